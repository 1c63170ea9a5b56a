package solar5;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.panels.utils.FloorPlannerComponent;

/** The Floor Planner paints the cell under the mouse, in the size its screen gives the plan. */
class FloorPlannerPickingTest {

	@Test
	void aClickPaintsTheCellUnderTheMouse() throws Exception {
		final Solar5App app = RunningHEED.start();
		final int scheme = app.getSDI().getIdnum0();
		app.getSDI().copyScheme(1, 2); // a design of the user's own: the basecase schemes are read-only
		app.getSDI().setIdnum0(2);
		RunningHEED.click(Solar5Constants.FLOOR_PLANNER);
		final BuildingModel3D model = app.getSDI().getBuildingModel3DRef();
		final FloorPlannerComponent plan = RunningHEED.find((Component) app.getCurrentPanel(), FloorPlannerComponent.class);
		final int level = plan.getEditLevel();
		final int row = 5, column = 10; // on the lawn, away from the house
		// The cell must start unbuilt, or the click proves nothing.
		assertFalse(((SimpleBuildingCell) model.getBuildingCellAt(level, row, column)).isHabitable());

		// the grid of 7-pixel cells, centred in the component, rows counted from the bottom
		final Dimension size = plan.getSize();
		final Dimension grid = plan.getPreferredSize();
		// Gaps around the preferred grid; odd gaps put the larger half at the bottom.
		final int gapX = size.width - grid.width, gapY = size.height - grid.height;
		// Centre of the cell: a 20-pixel gap and column 10 give 10 + 70 + 4 = 84.
		final int x = gapX / 2 + 7 * column + 4;
		// Rows count up from the bottom: height 200, gap 50, row 5 give 200 - 25 - 35 - 4 = 136.
		final int y = size.height - (gapY - gapY / 2) - 7 * row - 4;
		EventQueue.invokeAndWait(() -> plan.dispatchEvent(new MouseEvent(plan, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));

		// At most 10 seconds for the paint to reach the model.
		for (int i = 0; i < 100 && !((SimpleBuildingCell) model.getBuildingCellAt(level, row, column)).isHabitable(); i++) {
			Thread.sleep(100);
		}
		assertTrue(((SimpleBuildingCell) model.getBuildingCellAt(level, row, column)).isHabitable(), "the clicked cell is built");
		// Its neighbours stay unbuilt: the click paints one cell, not a wrong one.
		assertFalse(((SimpleBuildingCell) model.getBuildingCellAt(level, row + 1, column)).isHabitable(), "the cell above is not");
		assertFalse(((SimpleBuildingCell) model.getBuildingCellAt(level, row, column + 1)).isHabitable(), "the cell right of it is not");
		// Leaves the screen and restores the scheme current before the test.
		RunningHEED.click(Solar5Constants.TITLESCREEN);
		app.getSDI().setIdnum0(scheme);
	}
}
