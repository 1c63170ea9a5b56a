package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import heed.utils.RelativeOrientation;

import org.junit.jupiter.api.Test;

import solar5.model.BuildingModel3D;
import solar5.model.Draggable;
import solar5.model.WindowsModel3D;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5VectorMath;
import solar5.view.ModelView3D;

/** A window added on the Windows screen stands upright and, dropped onto its wall, stays there (Window Layout). */
class WindowPlacementTest {

	@Test
	void aFrontWindowStandsInTheFrontWallWhereItIsDropped() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		// The current scheme is saved here and restored at the end.
		final int scheme = sdi.getIdnum0();
		sdi.copyScheme(1, 2); // a design of the user's own: the basecase schemes are read-only
		sdi.setIdnum0(2);
		// The new window's index equals the current count, so it is added after the existing
		// windows.
		final int window = sdi.getNumWindowAssemblies();
		sdi.rebuildWindowAssembly(window, 1, false, false); // "Front window", as the Windows screen adds it
		final BuildingModel3D model = sdi.getBuildingModel3DRef();
		final WindowsModel3D windows = new WindowsModel3D(sdi);
		// Building the view places any window that has no place yet, including the new one.
		final ModelView3D view = new ModelView3D(app, sdi, model, windows, false); // places the windows not yet placed
		Draggable draggable = null;
		// If no draggable has the window's index, draggable stays null and the next line fails.
		for (Draggable d : windows.copyOfDraggableList()) if (d.draggableKind().index() == window) draggable = d;
		assertEquals(RelativeOrientation.FRONT, draggable.draggableKind().relativeOrientation());

		// upright: its height goes up, and it faces out of the front (-y)
		final double[] m = view.findDraggableTransforms(draggable);
		// These homogeneous points are the origin, one unit along the window's height, and one
		// unit along its normal.
		final double[][] points = { { 0, 0, 0, 1 }, { 0, 1, 0, 1 }, { 0, 0, 1, 1 } };
		S5VectorMath.applyMatrix44(m, points, points);
		assertEquals(1.0, points[1][2] - points[0][2], 1e-6, "up");
		assertEquals(-1.0, points[2][1] - points[0][1], 1e-6, "out of the front");

		// the front wall of the house, in the middle of the model: the first built cell from the front
		final double x = (model.modelLeft() + model.modelRight()) / 2.0;
		double wallY = model.modelFront();
		while (!((SimpleBuildingCell) model.findContainingCell(0, x, wallY + 0.5)).isHabitable()) wallY += model.getBuildingGridCellHeight();
		// held 5 ft in front of the wall, 5 ft above the ground floor, and dropped onto it as the user looks north
		draggable.setLocation((float) x, (float) wallY - 5.0f, draggable.z() + 3.0f);
		// The plane (0, -1, 0, wallY) is the front wall's face. The view direction +y looks north.
		final double[] offset = view.findDraggableDropOffset(draggable, new double[] { 0, -1, 0, wallY }, new double[] { 0, 1, 0 });
		draggable.moveBy((float) offset[0], (float) offset[1], (float) offset[2]);
		assertEquals(wallY, draggable.y(), 0.01, "on the wall");
		assertTrue(view.isLocationValid(draggable, RelativeOrientation.FRONT), "a valid place: not refused");
		// The window is deleted and the scheme restored, leaving the shared app as this test found
		// it.
		sdi.deleteWindowAssembly(window);
		sdi.setIdnum0(scheme);
	}
}
