/*
 * A FinnedWindowKind for skylights whose absolute orientation comes from its facing angle and
 * whose inside direction is fixed to the top. It attaches only to faces numbered 5 or more. Kind
 * code 50, select name -203 and a class-based DataFlavor identify it.
 */
package solar5.model;

import heed.prefs.ColorPreferences;
import heed.utils.AbsoluteOrientation;
import heed.utils.RelativeOrientation;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;

import solar5.Properties;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Skylight Kind.
 */
public class SkylightKind extends FinnedWindowKind {
	/**
	 * Looked up by RelativeOrientation.asIndex(), so the entry order must follow those indices;
	 * the localized strings are read once, when the class loads.
	 */
	private static final String[] ORIENTATION_NAMES = {
			Properties.getString("WindowOrientationName.frontSkylight"),
			Properties.getString("WindowOrientationName.leftSideSkylight"),
			Properties.getString("WindowOrientationName.rearSkylight"),
			Properties.getString("WindowOrientationName.rightSideSkylight"),
			Properties.getString("WindowOrientationName.roofSkylight")};

	private static final String SKYLIGHT_DATA_FLAVOR_NAME = "Skylight";
	private static final DataFlavor SKYLIGHT_DATA_FLAVOR
		= new DataFlavor(SkylightKind.class, SKYLIGHT_DATA_FLAVOR_NAME);
	public static DataFlavor dataFlavorForClass() { return SKYLIGHT_DATA_FLAVOR; }

	private static final int SKYLIGHT_SELECT_NAME		= -203;

	@Override public AbsoluteOrientation absoluteOrientation() {
    	// Derived from the facing() angle on each call.
    	return AbsoluteOrientation.orientationWithAngle(facing());
    }

	// inside direction is always taken from the top, whatever the orientation
	@Override public int[] insideDirectionForRelativeOrientation(RelativeOrientation ro) {
		return staticInsideDirectionForRelativeOrientation(RelativeOrientation.TOP);
	}
	@Override public String nameForRelativeOrientation(RelativeOrientation ro) {
		return ORIENTATION_NAMES[ro.asIndex()];
	}

	@Override public int kind() { return 50; }

	@Override public Color color() {
		return ColorPreferences.getSkylightColor();
	}

	@Override public DataFlavor dataFlavor() { return SKYLIGHT_DATA_FLAVOR; }
	@Override public int selectName() { return SKYLIGHT_SELECT_NAME; }

	// Skylights can only be placed on Roofs
	@Override public boolean isAttachableFace(int faceIndex) {
		// Any face index below 5, negatives included, is rejected.
		return faceIndex >= 5;
	}

	public SkylightKind(Solar5DataIntegrity sdi, int quantity) {
		super(sdi, quantity);
	}
}
