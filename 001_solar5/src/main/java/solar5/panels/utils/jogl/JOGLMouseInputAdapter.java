package solar5.panels.utils.jogl;

import com.jogamp.opengl.awt.GLJPanel;

import heed.logging.Logger;
import heed.utils.RelativeOrientation;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JOptionPane;

import solar5.Properties;
import solar5.Solar5App;
import solar5.model.Draggable;
import solar5.utils.S5Point3D;

/**
 * Turns mouse input on the GL panel into either a drag of a model object or a change of view zoom,
 * offset, dolly, rotation or building rotation. A press decides the mode and later events reuse
 * the state captured then.
 */
public final class JOGLMouseInputAdapter
{
    private final Solar5App _solar5App;
    private final GLJPanel _panel;

    // References extracted from the listener for simplified access
    private final ViewOffset _viewOffset;

    private final ViewRotation _viewRotation;

    private final BuildingRotation _buildingRotation;

    // Current projection
    private final Projection _projection;

    // true if the scene has a compass rose, false otherwise
    private final boolean _hasCompassRose;

    // true if the listener is read-only, false otherwise
    private final boolean _readOnly;

    /**
     * One point shared as the output of every select3D call. Its contents only mean something
     * right after the call that filled it.
     */
    private final S5Point3D _hitLocation;

    private MouseDownState _mouseDownState;

    /**
     * Non-null only from a press that hit a face until the next release, which clears it.
     */
    private DragState _dragState;

    private void setMouseDownState(final MouseDownState mouseDownState_)
    {
        _mouseDownState = mouseDownState_;
        return;
    }

    private MouseDownState getMouseDownState()
    {
        return _mouseDownState;
    }

    JOGLMouseInputAdapter(final Solar5App solar5App_, final JOGLEventListener glListener_,
        final GLJPanel panel_)
    {
        super();

        _solar5App = solar5App_;
        _panel = panel_;

        _viewOffset = glListener_.getViewOffset();
        _viewRotation = glListener_.getViewRotation();
        _buildingRotation = glListener_.getBuildingRotation();
        _projection = glListener_.getProjection();
        _hasCompassRose = glListener_.isHasCompassRose();
        _readOnly = glListener_.isReadOnly();

        _hitLocation = new S5Point3D();

        return;
    }

    private void dragDraggable(final JOGLEventListener glListener_,
        final MouseEvent mouseEvent_)
    {
        // Project into scene and move draggable
        final Point2D drawableDownPointScaled =
            getMouseDownState().scaledPoint(mouseEvent_.getPoint());

        // Only the hit location matters here, so the returned face index is ignored. The flag is
        // whether face 4 of this draggable's kind is attachable.
        glListener_.select3D(drawableDownPointScaled, 0, _hitLocation,
            _dragState.draggable().draggableKind()
                .isAttachableFace(4));

        _dragState.placeDraggable(_hitLocation);

        return;
    }

    public final void mousePressed(final JOGLEventListener glListener_,
        final MouseEvent mouseEvent_)
    {
        // Drawable-to-panel scale (above 1 on scaled displays). It is captured once at the press
        // so every later point of the gesture is scaled the same way.
        final float[] drawableDimensions_fa =
            _panel.getCurrentSurfaceScale(new float[2]);
        final float drawableXScale = drawableDimensions_fa[0];
        final float drawableYScale = drawableDimensions_fa[1];

        // Preserve the invariants at point of mouse press
        final MouseDownState mouseDownState =
            new MouseDownState(drawableXScale, drawableYScale,
                mouseEvent_, _hasCompassRose, _viewOffset, _viewRotation,
                _projection, _buildingRotation.getRotation(), glListener_);
        // mouseDragged and mouseReleased read this state without a null check, so they rely on a
        // press having come first.
        setMouseDownState(mouseDownState);

        // Attempt to select object
        if (!_readOnly)
        {
            // Project into scene and find object
            final Point2D drawableDownPointScaled =
                mouseDownState.scaledPoint(mouseEvent_.getPoint());

            // Find the location in the scene of the select object
            final int faceIndex =
                glListener_.select3D(drawableDownPointScaled, -200,
                    _hitLocation, true);

            // If a draggable was found, set up a drag
            if (faceIndex >= 0)
            {
                // A non-negative face index means something was hit. DragState copies what it
                // needs now, because _hitLocation is overwritten by the next select3D.
                _dragState = new DragState(glListener_, faceIndex, _hitLocation);
            }
        }

        return;
    }

    /**
     * A negative face index means nothing was hit, so nothing can be dropped.
     */
    private boolean isDroppable(final int faceIndex_)
    {
        if (faceIndex_ >= 0)
        {
            final boolean canDrop =
                _dragState.draggable().draggableKind()
                    .isAttachableFace(faceIndex_);

            Logger.finer("attachable: {0}", Boolean.valueOf(canDrop));

            return canDrop;
        }

        return false;
    }

    /**
     * Dragging is always cancelled first. Then the object is either deleted after confirmation or
     * put back where it started.
     */
    private void cleanupInvalidDrop(final JOGLEventListener glListener_,
        final Draggable draggable_)
    {
        // We are not in the Scene, so cleanup - possible delete component
        glListener_.cancelDragging(draggable_);

        if (draggable_.draggableKind().isCanDragToDelete())
        {
            // Restore the draggable unless the user confirms the delete
            // and it succeeds
            final String title =
                Properties
                    .getString("JOGLWindowDesign.dialogTitle.DeleteWindow");
            final Object[] message =
                new Object[1];
            message[0] =
                Properties
                    .getString("JOGLWindowDesign.dialogMessage.ConfirmDelete");

            final int result =
                _solar5App.showConfirmDialog(message, title,
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            // The delete is only attempted when the user chose OK. Any other answer, or a delete
            // that fails, puts the draggable back.
            if ((result != JOptionPane.OK_OPTION) ||
                !glListener_.deleteDraggable(_dragState.draggable()))
            {
                _dragState.restoreDraggable();
            }
        }
        else
        {
            final String title = Properties.getString(
                "JOGLWindowDesign.dialogTitle.PVOrSHW");

            final String message =
                Properties.getString(
                    "JOGLWindowDesign.dialogMessage.PVOrSHWCantDelete");

            _solar5App.showInformationMessageDialog(message, title);

            _dragState.restoreDraggable();
        }

        return;
    }

    public final void mouseReleased(final JOGLEventListener glListener_,
        final MouseEvent mouseEvent_, final GLJPanel panel_)
    {
        if (_dragState != null)
        {
            final Draggable draggable = _dragState.draggable();
            if (draggable != null)
            {
                final RelativeOrientation desiredOrientation =
                    draggable.draggableKind().relativeOrientation();

                // Resolve plane intersection
                final Point2D drawableUpPointScaled =
                    getMouseDownState().scaledPoint(mouseEvent_.getPoint());

                // Find the location in the scene of the select draggable
                final int faceIndex =
                    glListener_.select3D(drawableUpPointScaled, -100,
                        _hitLocation,
                        draggable.draggableKind().isAttachableFace(4));

                if (isDroppable(faceIndex))
                {
                    // The drag was within the Scene so figure out which face it was dropped on
                    // and set the model
                    _dragState.dropDraggable(!_mouseDownState.isGridDisableTrigger);

                    if (glListener_.isLocationValid(draggable,
                            desiredOrientation))
                    {
                        glListener_.stopDragging(draggable);
                    }
                    else
                    {
                        cleanupInvalidDrop(glListener_, draggable);
                    }
                }
                else
                {
                    cleanupInvalidDrop(glListener_, draggable);
                }
            }

            // Send out a model changed event
            glListener_.windowModel3DChangeNotify();
            // Cleared even when the draggable was null, so a later release does not repeat the
            // drop handling.
            _dragState = null;
        }

        // Redraw
        panel_.repaint();

        Logger.exiting();
    }


    public final void mouseDragged(final JOGLEventListener glListener_,
        final MouseEvent mouseEvent_)
    {
        final MouseDownState mouseDownState = getMouseDownState();

        // Figure out difference between down and drag
        final Point2D newPoint =
            mouseDownState.scaledPoint(mouseEvent_.getPoint());

        final Point2D dragPoint = mouseDownState.deltaPoint(newPoint);

        final double angle = mouseDownState.deltaAngle(newPoint);

        // A zero width or height would make the rotation below an infinite or NaN float.
        final Dimension canvasSize = mouseEvent_.getComponent().getSize();

        final float deltaX = (float)dragPoint.getX();
        final float deltaY = (float)dragPoint.getY();

        if (_dragState != null)
        {
            dragDraggable(glListener_, mouseEvent_);
        }
        else if (mouseDownState.isZoomTrigger)
        {
            // Drag right to zoom in, left to zoom out.
            final float ratio =
                (deltaX >= 0) ?
                    1 + (deltaX / 100) : 1 / (1 - (deltaX / 100));

            // The ratio is symmetric and never reaches zero or below. For example, deltaX = 50
            // gives 1.5 and deltaX = -50 gives 1/1.5 ≈ 0.667, so dragging back to the start
            // restores the initial zoom.
            _viewOffset.setZoom(mouseDownState.initialZoom * ratio);
        }
        else if (mouseDownState.isDragTrigger)
        {
            // OK, drag in any direction to shift the view
            _viewOffset.setXOffset(mouseDownState.initialXOffset + deltaX);
            // AWT y grows downward, so the y delta is subtracted to move the view the way the
            // mouse moved.
            _viewOffset.setYOffset(mouseDownState.initialYOffset - deltaY);
        }
        else if (mouseDownState.isDollyTrigger)
        {
            // Move the view along the Z axis by the summed drag deltas
            _viewOffset.setZOffset(mouseDownState.initialZOffset + deltaX +
                deltaY);
        }
        else if (mouseDownState.isRotateBuildingTrigger)
        {
            // If we have an immutable model rotation then do nothing
            if (!((DefaultBuildingRotation)_buildingRotation).isImmutable())
            {
                // Rotate by the angle delta, rounded to whole degrees
                _buildingRotation.setRotation((float)Math.rint(
                    mouseDownState.initialBuildingRotation - angle));
            }
        }
        else
        {
            // Ordinary trackball-style rotate.
            // Dragging across the full window width or height rotates
            // by 180 degrees.
            final float deltaXRotateInDegrees =
                (deltaY / canvasSize.height) * 180.0f;
            // The axes cross over: vertical motion tilts about X and horizontal motion turns about
            // Z. On an 800-pixel-wide canvas, a 400-pixel horizontal drag turns the view by 90
            // degrees.
            final float deltaYRotateInDegrees =
                (deltaX / canvasSize.width) * 180.0f;

            float xr = mouseDownState.initialXRotation + deltaXRotateInDegrees;
            float yr = mouseDownState.initialZRotation + deltaYRotateInDegrees;

            // The tilt is clamped to [-90, 0] degrees. The Z rotation is not clamped.
            if (xr > 0)
            {
                xr = 0;
            }
            else if (xr < -90)
            {
                xr = -90;
            }

            _viewRotation.setRotation(xr, 0.0f, yr);
        }

        // Request a repaint when idle.
        _panel.repaint();

        Logger.exiting();
    }
}
