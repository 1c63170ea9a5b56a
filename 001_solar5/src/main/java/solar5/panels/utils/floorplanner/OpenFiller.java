package solar5.panels.utils.floorplanner;

import java.awt.Rectangle;

import solar5.Logger;
import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellGrid;
import solar5.model.buildingModel3D.SimpleBuildingCell;

/**
 * Handles the "open" type filling.
 *
 */
class OpenFiller extends SimpleFiller {

	OpenFiller(BuildingCell buildingCell, String title) {
		super(buildingCell, null, title);
	}

	@Override
	public void fill(BuildingModel3D model, BuildingCellGrid grid, int gridSize, int floor, Rectangle rect) {
		// Floor 0 has no floor below to check, so nothing is filled there; a null rect is likewise
		// ignored.
		if ((rect != null) && (floor > 0)) {
			int belowFloor = floor - 1;

			int y1 = rect.y;
			// End bounds are exclusive: y=2, height=3 covers rows 2 to 4.
			int y2 = y1 + rect.height;
			int x1 = rect.x;
			int x2 = x1 + rect.width;
			for (int y = y1; y < y2; ++y) {
				for (int x = x1; x < x2; x++) {
					// Every cell below must be a SimpleBuildingCell, or the cast throws
					// ClassCastException.
					SimpleBuildingCell below = (SimpleBuildingCell) model.getBuildingCellAt(belowFloor, y, x);
					if (below.isHabitable()) {
						// The cell below is habitable, OK to fill.
						grid.setBuildingCellAt(y, x, getCell());
					} // else: The cell below is not habitable, do not change this cell.
					else {
						// Only this cell is skipped; the loop goes on and logs once per
						// non-habitable cell.
						Logger.warning("Fill aborted. Below cell is NOT habitable. ({0})", below);
					}
				}
			}
		}
	}
}
