/*
 * Builds the photovoltaic panel of the solar system design screen. It derives property keys from
 * the shared screen key, then hands the common superclass a combo box factory for the choices and
 * a number factory for the item fields.
 */
package heed.panels;

import heed.panels.utils.HEEDSameSizeDelegate;
import heed.utils.HEEDProperties;

import java.io.File;

import solar5.panels.utils.Solar5DataIntegrity;

final class PVComponentDesignPanel extends HEEDSolarSystemComponentDesignPanel {

    private static final String PV_DESIGN_SCREEN_KEY = "scr.SolarSystemDesign";
    private static final byte PV_PANEL_KIND_ID = 0;

    private static final byte PV_CHOICES_PROPERTIES_ID = 0;
    private static final byte PV_ITEMS_PROPERTIES_ID = 1;

    /**
     * Kind id 0 selects the photovoltaic panel under the shared screen key. The choices and items
     * keys are child ids 0 and 1 of this key, and only the choices factory gets the quotes file.
     */
    private static final String PV_PANEL_KEY = HEEDProperties.getID(PV_DESIGN_SCREEN_KEY, PV_PANEL_KIND_ID);
    private static final String PV_CHOICES_KEY = HEEDProperties.getID(PV_PANEL_KEY, PV_CHOICES_PROPERTIES_ID);
    private static final String PV_ITEMS_KEY = HEEDProperties.getID(PV_PANEL_KEY, PV_ITEMS_PROPERTIES_ID);
    private static final String PV_PANEL_NAME = HEEDProperties.getName(PV_PANEL_KEY);

    PVComponentDesignPanel(final Solar5DataIntegrity sdi, final int id, final HEEDSameSizeDelegate[] delegates, final File quotesFile) {

        super(PV_PANEL_NAME, delegates, new HEEDNamedEntityComboBoxFieldModelFactory(
                sdi, id, PV_CHOICES_KEY, quotesFile),
                new PVNumberFieldModelFactory(sdi, id, PV_ITEMS_KEY));
    }
}
