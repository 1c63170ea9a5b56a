/*
 * Builds the solar hot water panel of the solar system design screen. It derives keys from the
 * shared screen key with kind id 1, then passes the common superclass an SHW combo box factory for
 * the choices, an SHW number factory for the items, and a true flag.
 */
package heed.panels;

import heed.panels.utils.HEEDSameSizeDelegate;
import heed.utils.HEEDProperties;

import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Design component panel for the solar hot water system.
 *
 */
final class SHWComponentDesignPanel extends HEEDSolarSystemComponentDesignPanel {
    private static final String SHW_DESIGN_SCREEN_KEY = "scr.SolarSystemDesign";
    private static final byte SHW_PANEL_KIND_ID = 1;

    private static final byte SHW_CHOICES_PROPERTIES_ID = 0;
    private static final byte SHW_ITEMS_PROPERTIES_ID = 1;

    /**
     * Kind id 1 separates this panel from the photovoltaic one, which uses 0 under the same screen
     * key. The choices and items keys are child ids 0 and 1.
     */
    private static final String SHW_PANEL_KEY = HEEDProperties.getID(SHW_DESIGN_SCREEN_KEY, SHW_PANEL_KIND_ID);
    private static final String SHW_CHOICES_KEY = HEEDProperties.getID(SHW_PANEL_KEY, SHW_CHOICES_PROPERTIES_ID);
    private static final String SHW_ITEMS_KEY = HEEDProperties.getID(SHW_PANEL_KEY, SHW_ITEMS_PROPERTIES_ID);
    private static final String SHW_PANEL_NAME = HEEDProperties.getName(SHW_PANEL_KEY);

    SHWComponentDesignPanel(final Solar5DataIntegrity sdi, final int id, final HEEDSameSizeDelegate[] delegates) {
        // Call the super-class with the new model factories:

        super(SHW_PANEL_NAME, delegates, new SHWComboBoxFieldModelFactory(
                sdi, id, SHW_CHOICES_KEY),
                new SHWNumberFieldModelFactory(sdi, id, SHW_ITEMS_KEY), true);
    }
}
