/*
 * Door variant of the finned window kind. It keeps the window's overhang and fin geometry and
 * sizes, and supplies type code 10, the door color key and color, its own drag flavor and pick
 * name, a thicker surface offset and door names for each orientation. Doors are lit but not
 * shadeable.
 */
package solar5.model;

import heed.prefs.ColorPreferences;
import heed.utils.RelativeOrientation;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;

import solar5.Properties;
import solar5.panels.utils.Solar5DataIntegrity;

public class DoorKind extends FinnedWindowKind {

    /**
     * Indexed by RelativeOrientation.asIndex(). It holds four names, so only orientations whose
     * index is 0 to 3 have a name here.
     */
    private static final String[] ORIENTATION_NAMES = {
        Properties.getString("WindowOrientationName.frontdoor"),
        Properties.getString("WindowOrientationName.leftsidedoor"),
        Properties.getString("WindowOrientationName.reardoor"),
        Properties.getString("WindowOrientationName.rightsidedoor"),
    };

    private static final String DOOR_KIND_DATA_FLAVOR_NAME = "Door";
    private static final DataFlavor DOOR_KIND_DATA_FLAVOR = new DataFlavor(DoorKind.class, DOOR_KIND_DATA_FLAVOR_NAME);

    public static DataFlavor dataFlavorForClass() {
        return DOOR_KIND_DATA_FLAVOR;
    }

    /**
     * Negative pick name kept apart from other kinds, such as -204 for PV panels.
     */
    private static final int DOOR_SELECT_NAME = -202;
    /**
     * With THICKNESS 0.5, the door box's front face sits at z 0.05 and its back face at 0.05 - 0.5
     * = -0.45.
     */
    private static final float DOOR_SURFACE_OFFSET = 0.05f;

    @Override
    public int kind() {
        return 10;
    }

    @Override
    public String colorPreferencesKey() {
        return "FENESTRATION_DOOR";
    }

    @Override
    public Color color() {
        return ColorPreferences.getDoorColor();
    }

    @Override
    public DataFlavor dataFlavor() {
        return DOOR_KIND_DATA_FLAVOR;
    }

    @Override
    public int selectName() {
        return DOOR_SELECT_NAME;
    }

    @Override
    public float surfaceOffset() {
        return DOOR_SURFACE_OFFSET;
    }

    @Override
    public String nameForRelativeOrientation(RelativeOrientation relativeOrientation) {
        return ORIENTATION_NAMES[relativeOrientation.asIndex()];
    }

    @Override
    public boolean isShadeable() {
        return false;
    }

    @Override
    public boolean isLightable() {
        return true;
    }

    /**
     * The parent constructor builds the overhang and both fins from the same sdi and index.
     */
    public DoorKind(Solar5DataIntegrity sdi, int index) {
        super(sdi, index);
    }

}
