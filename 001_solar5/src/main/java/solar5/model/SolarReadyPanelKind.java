/*
 * A PanelKind that draws nothing and takes no part in shadows or lighting. It counts only while
 * sdi's strategy PV value, after rounding, is a solar-ready code of -80 or lower. Negative
 * strategy values encode the reserved area, and the size constructor turns that area into a width
 * at a fixed height of 10.
 */
package solar5.model;

import com.jogamp.opengl.GL2;

import heed.prefs.ColorPreferences;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;

import solar5.panels.utils.Solar5DataIntegrity;

/**
 *  SR Panel Kind
 */
public class SolarReadyPanelKind extends PanelKind {
	public static final double SOLAR_READY_ROOF_THRESHOLD = -80;
	private static final float DEFAULT_HEIGHT = 120/12f;

	public static final boolean isSolarReadyRoofStrategyPV(double strategyPV) {
		// Math.rint rounds to the nearest integer, so -79.6 becomes -80 and qualifies, while -79.4
		// becomes -79 and does not.
		return Math.rint(strategyPV) <= SOLAR_READY_ROOF_THRESHOLD;
	}
	// Given strategy pv as float, return panel size in ft^2
	public static final float panelAreaFromStrategyPV(float strategyPV) {
		// A strategy value of -100 gives 100 ft^2.
		return -strategyPV;
	}

	private static final String SOLAR_READY_PANEL_DATA_FLAVOR_NAME = "Solar Ready Panel";
	private static final DataFlavor SOLAR_READY_PANEL_DATA_FLAVOR
		= new DataFlavor(SolarReadyPanelKind.class, SOLAR_READY_PANEL_DATA_FLAVOR_NAME);
	public static DataFlavor dataFlavorForClass() { return SOLAR_READY_PANEL_DATA_FLAVOR; }

	private static final int SOLAR_READY_PANEL_SELECT_NAME		= -206;
	private final float width;
	private final float height;

	// solar ready panels draw nothing
    @Override
    public void display(GL2 gl, boolean isSelected, int pass, boolean forPick, boolean forGrid)
    {
	}

	@Override public int quantity() {
		// Ignores the quantity passed to the constructor: it is 1 while the strategy PV is solar
		// ready and 0 otherwise, re-evaluated on every call.
		return isSolarReadyRoofStrategyPV(sdi.getStrategyPV()) ? 1 : 0;
	}

	@Override public float width() { return width; }
	@Override public float height() { return height; }

	@Override public final float sill() { return 0; }
	/**
	 * Tilt is read from sdi.getSlat() on each call instead of being stored.
	 */
	@Override public final float tilt() { return sdi.getSlat(); }
	@Override public final int control() {
		return 0; }
	@Override public final float stand() { return 0; }
	@Override public final float string() { return 0; }
	@Override public float instanceWidth() { return width(); }
	@Override public float instanceHeight() { return height(); }

	@Override public int kind() { return 300; }

	@Override public String colorPreferencesKey() { return "PANEL_SOLAR_READY"; }
	@Override public Color color() {
		return ColorPreferences.getSolarReadyPanelColor();
	}

	@Override public DataFlavor dataFlavor() { return SOLAR_READY_PANEL_DATA_FLAVOR; }

	@Override public int selectName() { return SOLAR_READY_PANEL_SELECT_NAME; }
	@Override public boolean isCanDragToDelete() { return false; }

	@Override public boolean isCastsShadows() { return false; }
	@Override public boolean isShadeable() { return false; }
	@Override public boolean isLightable() { return false; }

	public SolarReadyPanelKind(Solar5DataIntegrity sdi, int quantity, float width, float height) {
		// The index passed to PanelKind is always 0.
		super(sdi, quantity, 0);
		this.width = width;
		this.height = height;
	}


	public SolarReadyPanelKind(Solar5DataIntegrity sdi, int quantity, float size) {
		// Width is the area divided by DEFAULT_HEIGHT, so size 150 gives a 15 by 10 panel.
		this(sdi, quantity, size / DEFAULT_HEIGHT, DEFAULT_HEIGHT);
	}
}
