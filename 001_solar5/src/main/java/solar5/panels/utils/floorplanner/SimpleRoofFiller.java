/*
 * Paints the same way as SimpleFiller, but fills accepts the diagonal and every position below it.
 */
package solar5.panels.utils.floorplanner;

import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellFilter;

class SimpleRoofFiller extends SimpleFiller {

    SimpleRoofFiller(BuildingCell cell, BuildingCellFilter filter, String debugID) {
        super(cell, filter, debugID);
    }

    SimpleRoofFiller(BuildingCell cell) {
        super(cell);
    }

    SimpleRoofFiller(BuildingCell cell, BuildingCellFilter filter) {
        super(cell, filter);
    }

    SimpleRoofFiller(BuildingCell cell, String debugID) {
        super(cell, debugID);
    }

    /**
     * Accepts when row is at least column: fills(3, 1) and fills(2, 2) are true, fills(1, 3) is
     * false.
     */
    @Override
    public boolean fills(int row, int column) {
        return row >= column;
    }
}
