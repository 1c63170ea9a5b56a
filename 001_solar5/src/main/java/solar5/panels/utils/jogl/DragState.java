package solar5.panels.utils.jogl;

import solar5.model.Draggable;
import solar5.model.DraggableKind;
import solar5.utils.S5Point3D;

/**
 * <p>
 * Drag state for {@link Draggable} instances.
 * </p>
 *
 */
final class DragState {

    /**
     * <p>
     * Whether {@link Draggable} instances may be dropped on the model base.
     * </p>
     */
    static final boolean ALLOW_MODEL_BASE_DROPS = true;

    /**
     * Index of the <i>x</i> coordinate relative to the draggable in 3D space.
     */
    private static final int X_INDEX = 0;

    /**
     * Index of the <i>y</i> coordinate relative to the draggable in 3D space.
     */
    private static final int Y_INDEX = 1;

    /**
     * Index of the <i>z</i> coordinate relative to the draggable in 3D space.
     */
    private static final int Z_INDEX = 2;

    /**
     * <p>
     * This drag's event listener.
     * </p>
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final JOGLEventListener eventListener;

    /**
     * <p>
     * The dragged draggable's hit ID.
     * </p>
     */
    private final int hitID;

    /**
     * <p>
     * The {@link Draggable} on which this drag started.
     * </p>
     */
    private final Draggable draggable;

    /**
     * <p>
     * The draggable's start location in 3D space.
     * </p>
     */
    @Deprecated private final S5Point3D startLocation;

    /**
     * <p>
     * Offset of the {@link #draggable draggable} from the pointer location,
     * derived from its kind's tilt and height.
     * </p>
     */
    @Deprecated private final S5Point3D offset;

    /**
     * <p>
     * Draggable instance for which this drag was started.
     * </p>
     *
     * @return The draggable instance for which this drag was started.
     */
    Draggable draggable() {
        return this.draggable;
    }

    /**
     * <p>
     * Start a drag in the given event listener.
     * </p>
     *
     * @param listener Event listener which starts this draggable.
     * @param anId A draggable's hit ID.
     * @param location New 3D location of the draggable which is being dragged.
     */
    DragState(final JOGLEventListener listener, final int anId,
            final S5Point3D location) {
        super();
        this.eventListener = listener;
        this.hitID = anId;
        // startDragging runs first because the draggable comes from the listener's answer for this
        // hit ID.
        this.draggable = listener.startDragging(this.hitID);
        // The start location must be captured before setLocation below moves the draggable;
        // restoreDraggable relies on this copy.
        this.startLocation =
                new S5Point3D(this.draggable.x(),
                this.draggable.y(),
                this.draggable.z());
        final DraggableKind myKind = draggable.draggableKind();
        // Vertical lift of half the tilted height; tilt is in degrees. Example: tilt 30 and height
        // 2 give sin(30°) * 2 / 2 = 0.5. A tilt of 0 gives no lift.
        final float myOffset =
                (float) (Math.sin(Math.toRadians(myKind.tilt()))
                * myKind.instanceHeight() / 2.0);
        this.draggable.setLocation(
                location.x(),
                location.y(),
                location.z() + myOffset);
        // Only z is offset, so placeDraggable keeps the same lift as the initial placement.
        this.offset = new S5Point3D(0.0f, 0.0f, myOffset);
    }

    /**
     * <p>
     * Place the draggable in a new location.
     * </p>
     *
     */
    void placeDraggable(final S5Point3D location) {
        this.draggable.setLocation(
                location.x() + offset.x(),
                location.y() + offset.y(),
                location.z() + offset.z());
    }

    /**
     * <p>
     * Restore this drag's draggable to this drag's start location.
     * </p>
     */
    void restoreDraggable() {
        this.draggable.setLocation(
                this.startLocation.x(),
                this.startLocation.y(),
                this.startLocation.z());
    }

    /**
     * <p>
     * Move the draggable by the drop offset found by the event listener.
     * </p>
     */
    void dropDraggable(boolean allowModelBaseDrops) {
        // Only the first three entries of the returned offset are used, as x, y and z.
        final double[] myDropOffset =
                eventListener.findDraggableDropOffset(this.draggable);
        // moveBy shifts the draggable relative to where the last placeDraggable left it.
        this.draggable.moveBy(
                (float) myDropOffset[0], // x
                (float) myDropOffset[1], // y
                (float) myDropOffset[2]  // z
        );
    }

    /**
     * <p>
     * Textual representation of my internal state for debugging.
     * </p>
     */
    public String toString() {
        return super.toString()
                + "[hitID=" + this.hitID
                + ",draggable=" + this.draggable
                + ",startLocation=" + this.startLocation
                + ",offset=" + this.offset
                + "]";
    }

}
