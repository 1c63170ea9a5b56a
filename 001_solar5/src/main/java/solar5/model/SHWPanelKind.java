/*
 * A PanelKind identified by kind code 200, select name -205, color key PANEL_SHW and a class-based
 * DataFlavor for data transfer. It cannot be removed by dragging and reports true for casting
 * shadows, shadeable and lightable.
 */
package solar5.model;

import heed.prefs.ColorPreferences;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;

import solar5.panels.utils.Solar5DataIntegrity;

/**
 *  SHW Panel Kind
 */
public class SHWPanelKind extends PanelKind {
	private static final String SHW_PANEL_DATA_FLAVOR_NAME = "SHW Panel";
	/**
	 * Built once, so the static dataFlavorForClass and the instance dataFlavor return the same
	 * object.
	 */
	private static final DataFlavor SHW_PANEL_DATA_FLAVOR
		= new DataFlavor(SHWPanelKind.class, SHW_PANEL_DATA_FLAVOR_NAME);
	public static DataFlavor dataFlavorForClass() { return SHW_PANEL_DATA_FLAVOR; }

	private static final int SHW_PANEL_SELECT_NAME		= -205;

	@Override public int kind() { return 200; }
	@Override public String colorPreferencesKey() { return "PANEL_SHW"; }

	@Override public Color color() {
		return ColorPreferences.getSHWPanelColor();
	}

	@Override public DataFlavor dataFlavor() { return SHW_PANEL_DATA_FLAVOR; }

	@Override public int selectName() { return SHW_PANEL_SELECT_NAME; }
	@Override public boolean isCanDragToDelete() { return false; }

	@Override public boolean isCastsShadows() { return true; }	// Casts and receives shadow
	@Override public boolean isShadeable() { return true; }		// Casts and receives shadow
	@Override public boolean isLightable() { return true; }		// Casts and receives shadow

	/**
	 * The quantity and index are passed unchanged to PanelKind.
	 */
	public SHWPanelKind(Solar5DataIntegrity sdi, int quantity, int index) {
		super(sdi, quantity, index);
	}
}
