package solar5.model;

import heed.utils.AbsoluteOrientation;
import heed.utils.RelativeOrientation;

import solar5.panels.utils.Solar5DataIntegrity;

/**
 * A draggable backed by one panel record. panelID keys every sdi lookup, while index goes to
 * DraggableKind.
 */
public abstract class PanelKind extends DraggableKind {

    public static final int PANEL_ID_NONE = -1;

    private static final float PANEL_SURFACE_OFFSET = 0.005f;

    private final int panelID;

    public final int panelID() {
        return panelID;
    }

    @Override
    public int quantity() {
        // The stored quantity is cast to int, and instanceCount() returns this same value.
        return (int) sdi.getSQty(panelID);
    }

    @Override
    public final AbsoluteOrientation absoluteOrientation() {
        // Derived from the stored facing angle, not set separately.
        return AbsoluteOrientation.orientationWithAngle(facing());
    }

    @Override
    public float width() {
        return sdi.getSWidth(panelID);
    }

    @Override
    public float height() {
        return sdi.getSHeight(panelID);
    }

    @Override
    public float sill() {
        return sdi.getSSill(panelID);
    }

    @Override
    public float facing() {
        return sdi.getSFacing(panelID);
    }

    @Override
    public float tilt() {
        return sdi.getSTilt(panelID);
    }

    public int panel() {
        return sdi.getSPanel(panelID);
    }

    public int control() {
        return sdi.getSControl(panelID);
    }

    public float stand() {
        return sdi.getSStand(panelID);
    }

    public float string() {
        return sdi.getSString(panelID);
    }

    @Override
    public float surfaceOffset() {
        // With THICKNESS 0.5, the panel slab spans z 0.005 down to -0.495.
        return PANEL_SURFACE_OFFSET;
    }

    @Override
    public int instanceCount() {
        return quantity();
    }

    /**
     * Unit-based value for OpenGL vertex processing.
     * @return a value representing the width in feet.
     */
    @Override
    public float instanceWidth() {
        return width(); // feet, as the PV and solar hot water design screens give it
    }

    /**
     * Unit-based value for OpenGL vertex processing.
     * @return a value representing the height in feet.
     */
    @Override
    public float instanceHeight() {
        return height(); // feet: the collector's area over its width
    }

    /**
     * Indicates whether or not an item of this kind can be attached, positioned, or dragged against the indicated face.
     */
    @Override
    public boolean isAttachableFace(int face) {
        // Panels may go on any face, any cell kind and any zone.
        return true;
    }

    /**
     * Indicates whether or not an item of this kind can be attached, positioned, or dragged against the indicated buildingcell.
     */
    @Override
    public boolean isAttachableKind(byte buildingCellKind) {
        return true;
    }

    /**
     * Indicates whether or not an item of this kind can be attached, positioned, or dragged against the indicated buildingcell.
     */
    @Override
    public boolean isAttachableZone(byte buildingCellZoneType) {
        return true;
    }

    @Override
    public int[] insideDirectionForRelativeOrientation(RelativeOrientation relativeOrientation) {
        // Always TOP's inside direction, whatever orientation is passed.
        return staticInsideDirectionForRelativeOrientation(RelativeOrientation.TOP);
    }

    @Override
    public String nameForRelativeOrientation(RelativeOrientation relativeOrientation) {
        // One fixed name for every orientation.
        return "Panel";
    }

    @Override
    public String toolTipText(String orientationName, RelativeOrientation relativeOrientation, boolean isStatusSelection) {
        // Fixed text; none of the arguments are used.
        return "I am a panel.";
    }

    public PanelKind(Solar5DataIntegrity sdi, int index, int panelID) {
        super(sdi, index);
        this.panelID = panelID;
    }

    @Override
    protected String paramString() {
        // Reads four more values from sdi, so printing needs a live sdi and a valid panelID.
        StringBuilder sb = new StringBuilder();
        sb.append(super.paramString());
        sb.append(",panel=").append(panel());
        sb.append(",control=").append(control());
        sb.append(",stand=").append(stand());
        sb.append(",string=").append(string());
        sb.append(",panelID=").append(panelID);
        return sb.toString();
    }

}
