/*
 * Records the mouse position and view state at the moment a mouse button goes down, so later drag
 * events can be measured against it. The constructor scales the event point, reads the transform
 * center from the model, and takes the starting angle around that center. It also derives trigger
 * flags from the modifier keys and copies the current offsets, rotations, zoom, field of view and
 * compass angle. After that nothing changes: deltaPoint and deltaAngle compare each later point
 * with the captured ones.
 */
package solar5.panels.utils.jogl;

import heed.logging.Logger;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 *
 * Contains initial values for changeable state when a mouse event occurs.
 *
 */
final class MouseDownState {
    /**
     * Per-axis factors applied by scaledPoint to raw event coordinates; with 2.0 on both axes, an
     * event at (10,5) becomes (20,10).
     */
    private final float _surfaceScaleX, _surfaceScaleY;
    /**
     * Already scaled, and it is the origin for deltaPoint and the reference for _initialAngle.
     */
    private final Point2D _initialPoint;
    /**
     * Read from the model once, in the constructor, so every angle measured during this press uses
     * the same center even if the model's center moves.
     */
    private final Point2D _matrixTransformCenter;
    /**
     * Radians from atan2, in the range -π to π; deltaAngle subtracts it from each later angle.
     */
    private final double _initialAngle;
    /**
     * Starting view values for this press, copied from viewOffset, viewRotation, projection and
     * the compass angle, and never updated afterwards.
     */
    final float initialXOffset;
    final float initialYOffset;
    final float initialZOffset;
    final float initialXRotation;
    final float initialYRotation;
    final float initialZRotation;
    final float initialZoom;
    final float initialFieldOfView;
    final float initialBuildingRotation;
    /**
     * Gesture flags derived from the Alt, Meta and Shift keys in the constructor; several can be
     * true at once.
     */
    final boolean isDragTrigger;
    final boolean isDollyTrigger;
    final boolean isZoomTrigger;
    final boolean isRotateBuildingTrigger;
    final boolean isGridDisableTrigger;
    // -----------------------------------------------------------------
    private static double angleTo(final Point2D p, final Point2D c) {
        // Angle of p around c, measured from the positive x axis; p=(1,1), c=(0,0) gives π/4.
        return Math.atan2(p.getY() - c.getY(), p.getX() - c.getX());
    }
    // -----------------------------------------------------------------
    private Point2D scaledPoint(double x, double y) {
        return new Point2D.Double(x * _surfaceScaleX, y * _surfaceScaleY);
    }
    // -----------------------------------------------------------------
    private final double angleTo(Point2D point) {
        return angleTo(point, _matrixTransformCenter);
    }
    // -----------------------------------------------------------------
    private double deltaAngle(double angle) {
        // Converted to degrees with no wrap-around, so moving across the ±π line gives a jump: a
        // start at 170° and a current angle of -170° give -340, not 20.
        return Math.toDegrees(angle - _initialAngle);
    }
    // -----------------------------------------------------------------
    final Point2D scaledPoint(Point2D point) {
        Logger.entering(point);
        Point2D result = scaledPoint(point.getX(), point.getY());
        Logger.exiting(result);
        return result;
    }
    // -----------------------------------------------------------------
    final Point2D deltaPoint(final Point2D point) {
        // Subtracts the scaled initial point, so the caller should pass a point that is already
        // scaled; a raw event point would mix units.
        return new Point2D.Double(point.getX() - _initialPoint.getX(), point.getY() - _initialPoint.getY());
    }
    // -----------------------------------------------------------------
    final double deltaAngle(final Point2D point) {
        // Angle of the point around the stored center, minus the starting angle, in degrees.
        return deltaAngle(angleTo(point));
    }
    // -----------------------------------------------------------------
    MouseDownState(
        float sx, float sy,
        MouseEvent mouseEvent,
        boolean allowBuildingRotation,
        ViewOffset viewOffset,
        ViewRotation viewRotation,
        Projection projection,
        float compassAngle,
        JOGLEventListener model
    ) {
        _surfaceScaleX = sx;
        _surfaceScaleY = sy;
        // The scale fields must be assigned above this line; before assignment a final float reads
        // as 0, and every point would collapse to (0,0).
        _initialPoint = scaledPoint(mouseEvent.getPoint());
        _matrixTransformCenter = model.getMatrixTransformCenter();
        // Uses the static two-argument form with the center that was just fetched.
        _initialAngle = angleTo(_initialPoint, _matrixTransformCenter);
        final boolean altDown = mouseEvent.isAltDown();
        final boolean metaDown = mouseEvent.isMetaDown();
        final boolean shiftDown = mouseEvent.isShiftDown();
        // Alt alone gives zoom and Alt with Meta gives dolly, so these two flags never both hold;
        // Shift sets drag whatever else is pressed, so Alt+Shift sets both zoom and drag.
        isZoomTrigger = altDown && !metaDown;
        isDollyTrigger = altDown && metaDown;
        isDragTrigger = shiftDown;
        // Building rotation is on whenever the caller allows it and Meta is up, including when no
        // modifier is pressed.
        isRotateBuildingTrigger = allowBuildingRotation && !metaDown;
        // Meta alone, with neither Alt nor Shift, disables the grid.
        isGridDisableTrigger = metaDown && !altDown && !shiftDown;
        initialXOffset = viewOffset.getXOffset();
        initialYOffset = viewOffset.getYOffset();
        initialZOffset = viewOffset.getZOffset();
        initialXRotation = viewRotation.getXRotation();
        initialYRotation = viewRotation.getYRotation();
        initialZRotation = viewRotation.getZRotation();
        initialZoom = viewOffset.zoom();
        // Note that only perspective projections have initial field of view
        if (projection instanceof PerspectiveProjection) {
            initialFieldOfView = ((PerspectiveProjection) projection).getFieldOfView();
        } else {
            // Orthographic and other non-perspective projections record 0 here.
            initialFieldOfView = 0f;
        }
        initialBuildingRotation = compassAngle;
    }
    // -----------------------------------------------------------------
    @Override
    public String toString() {
        // Lists every captured value after Object's identity string, for logging.
        return super.toString()
            + "["
            + "surfaceScale: ["
            + _surfaceScaleX
            + ", "
            + _surfaceScaleY
            + "]"
            + ", initialPoint: "
            + _initialPoint
            + ", matrixTransformCenterX: "
            + _matrixTransformCenter
            + ", initialAngle: "
            + _initialAngle
            + ", initialXOffset: "
            + initialXOffset
            + ", initialYOffset: "
            + initialYOffset
            + ", initialZOffset: "
            + initialZOffset
            + ", initialXRotation: "
            + initialXRotation
            + ", initialYRotation: "
            + initialYRotation
            + ", initialZRotation: "
            + initialZRotation
            + ", initialZoom: "
            + initialZoom
            + ", initialFieldOfView: "
            + initialFieldOfView
            + ", initialBuildingRotation: "
            + initialBuildingRotation
            + ", isDragTrigger: "
            + isDragTrigger
            + ", isDollyTrigger: "
            + isDollyTrigger
            + ", isZoomTrigger: "
            + isZoomTrigger
            + ", isRotateBuildingTrigger: "
            + isRotateBuildingTrigger
            + ", isGridDisableTrigger: "
            + isGridDisableTrigger
            + "]";
    }
    // -----------------------------------------------------------------
}
// End of MouseDownState class
