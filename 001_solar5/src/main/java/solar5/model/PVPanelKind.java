/*
 * Photovoltaic panel kind. It fixes type code 100, the PANEL_PV color key and color, its own drag
 * flavor and pick name. It marks panels as shadow-casting, shadeable and lit, and not removable by
 * dragging. Sizes and placement come from PanelKind via sdi.
 */
package solar5.model;

import heed.prefs.ColorPreferences;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;

import solar5.panels.utils.Solar5DataIntegrity;

public class PVPanelKind extends PanelKind {

    private static final String PV_PANEL_DATA_FLAVOR_NAME = "PV Panel";
    private static final DataFlavor PV_PANEL_DATA_FLAVOR = new DataFlavor(PVPanelKind.class, PV_PANEL_DATA_FLAVOR_NAME);

    public static DataFlavor dataFlavorForClass() {
        return PVPanelKind.PV_PANEL_DATA_FLAVOR;
    }

    /**
     * Negative pick name kept apart from doors' -202.
     */
    private static final int PV_PANEL_SELECT_NAME = -204;

    @Override
    public int kind() {
        return 100;
    }

    @Override
    public String colorPreferencesKey() {
        return "PANEL_PV";
    }

    @Override
    public Color color() {
        return ColorPreferences.getPVPanelColor();
    }

    @Override
    public DataFlavor dataFlavor() {
        return PVPanelKind.PV_PANEL_DATA_FLAVOR;
    }

    @Override
    public int selectName() {
        return PV_PANEL_SELECT_NAME;
    }

    @Override
    public boolean isCanDragToDelete() {
        return false;
    }

    @Override
    public boolean isCastsShadows() {
        return true;
    }

    @Override
    public boolean isShadeable() {
        return true;
    }

    @Override
    public boolean isLightable() {
        return true;
    }

    /**
     * index is the draggable index; panelIndex becomes panelID, the key for each sdi lookup.
     */
    public PVPanelKind(Solar5DataIntegrity sdi, int index, int panelIndex) {
        super(sdi, index, panelIndex);
    }

}
