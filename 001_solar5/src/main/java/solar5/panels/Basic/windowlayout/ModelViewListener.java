/*
 * Draws the window-layout model in the shared OpenGL panel and accepts catalog drops of doors,
 * skylights and windows onto it. The constructor ties the view to the Model: each compass change
 * recomputes the relative view orientation, and each rotation change repaints. A drop is converted
 * to pixel units, hit-tested against the building and moved by the base class's drop offset. If
 * the resulting place is valid, it is counted in the data source and added to the windows model.
 */
package solar5.panels.Basic.windowlayout;

import com.jogamp.opengl.awt.GLJPanel;

import heed.utils.AbsoluteOrientation;
import heed.utils.RelativeOrientation;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import solar5.Logger;
import solar5.Solar5App;
import solar5.model.DoorKind;
import solar5.model.Draggable;
import solar5.model.DraggableKind;
import solar5.model.SkylightKind;
import solar5.model.WindowKind;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.jogl.JOGLEventListener;
import solar5.panels.utils.jogl.ScalableGLJPanel;
import solar5.utils.S5Point3D;

@SuppressWarnings("hiding")
final class ModelViewListener extends JOGLEventListener implements DropTargetListener {
	/**
	 * Passed to the base constructor: no compass rose is drawn and textures are wanted.
	 */
	private static final boolean NO_COMPASS_ROSE = false;
	private static final boolean WANT_TEXTURE = true;

	private final Model _model;

	ModelViewListener(final Solar5App solar5App, final Model model, final ScalableGLJPanel panel) {
        super(solar5App, model.getSDI(), panel, model.getProjection(), model.getViewRotation(), model.getViewOffset(), model.getBuildingRotation(), NO_COMPASS_ROSE, model.getWindowsModel3D(), WANT_TEXTURE);
		_model = model;
		model.addCompassOrientationPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(PropertyChangeEvent pce) {
				// The user orientation is read on each event, so the relative orientation follows
				// the current setting.
				final int referenceOrientationOrdinal = (int)solar5App.getSDI().getUserOrientation();
				AbsoluteOrientation compassOrientation = model.getCompassOrientation();
				RelativeOrientation relativeOrientation = compassOrientation.relativeOrientationWithReferenceOrientationOrdinal(referenceOrientationOrdinal);
				setViewOrientation(relativeOrientation);
			}
		});
		model.getViewRotation().addRotationPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(PropertyChangeEvent pce) {
				panel.repaint();
			}
		});
	}

	private void dropDraggable(Draggable draggable) {
		// The first three entries of the offset array are read as x, y and z.
		double[] dropOffsets = findDraggableDropOffset(draggable);
		float x = (float)dropOffsets[0];
		float y = (float)dropOffsets[1];
		float z = (float)dropOffsets[2];
		draggable.moveBy(x, y, z);
	}

	private void addDraggableKindToModel(DraggableKind draggableKind, Point point) {
		final S5Point3D location = new S5Point3D();
		// select3D fills location with the hit point and returns the face that was hit, or -1 for
		// none; the drop also needs a face this kind can attach to.
		int face = this.select3D(point, -100, location, draggableKind.isAttachableFace(4));
		if (face != -1 && draggableKind.isAttachableFace(face)) {
			final int draggableIndex = draggableKind.index();
			// The current count for this kind goes into the new draggable, and the count is raised
			// by one only when the moved location is valid; an invalid drop leaves the data source
			// and windows model untouched.
			final int quantity = (int)_model.getSDI().getWindowquantity(draggableIndex);
			Draggable draggable = new Draggable(draggableKind, quantity, location);
			dropDraggable(draggable);
			if (isLocationValid(draggable, _model.getRelativeOrientation())) {
				Solar5DataIntegrity sdi = _model.getSDI();
				sdi.setWindowquantity(draggableIndex, quantity + 1);
				draggable.updateSDILocation(sdi);
				_model.getWindowsModel3D().addDraggable(draggable);
			}
		}
	}

	@Override
	public final void drop(DropTargetDropEvent event) {
		Point point = event.getLocation();
		final int[] pixels = new int[] { point.x, point.y };
		GLJPanel panel = this.panel();
		// Drop coordinates arrive in window units, but the GL hit test needs pixel units, which
		// differ on scaled displays.
		panel.getNativeSurface().convertToPixelUnits(pixels);
		boolean acceptedDropTransfer = false;
		try {
			Transferable transferable = event.getTransferable();
			DataFlavor[] dataFlavors = new DataFlavor[] {
					DoorKind.dataFlavorForClass(),
					SkylightKind.dataFlavorForClass(),
					WindowKind.dataFlavorForClass() };
			// Each of the three flavors is checked in turn; any supported one accepts the drop as
			// a copy and adds its kind at the converted point.
			for (DataFlavor dataFlavor : dataFlavors) {
				if (transferable.isDataFlavorSupported(dataFlavor)) {
					Logger.finer("data flavor {0} supported.", dataFlavor);
					event.acceptDrop(DnDConstants.ACTION_COPY);
					acceptedDropTransfer = true;
					DraggableKind draggableKind = (DraggableKind)transferable.getTransferData(dataFlavor);
					point.setLocation(pixels[0], pixels[1]);
					addDraggableKindToModel(draggableKind, point);
					event.getDropTargetContext().dropComplete(true);
					panel.repaint();
				} else {
					Logger.warning("data flavor {0} not supported.", dataFlavor);
				}
			}
			// No flavor matched, so the drop is refused.
			if (!acceptedDropTransfer) {
				Logger.warning("no data flavors supported: DROP REJECTED");
				event.rejectDrop();
			}
		} catch (IOException | UnsupportedFlavorException e) {
			Logger.severe(e);
			event.rejectDrop();
		}
	}

	/**
	 * No feedback is given during the drag; all the work happens in drop.
	 */
	@Override
	public final void dragEnter(DropTargetDragEvent event) {}

	@Override
	public final void dragOver(DropTargetDragEvent event) {}

	@Override
	public final void dragExit(DropTargetEvent event) {}

	@Override
	public final void dropActionChanged(DropTargetDragEvent event) {}

}
