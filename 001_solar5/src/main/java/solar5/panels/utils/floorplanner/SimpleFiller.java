/*
 * Paints one building cell value across a rectangle of the grid, optionally through a filter, by
 * handing both to the grid's setBuildingCellRange.
 */
package solar5.panels.utils.floorplanner;

import java.awt.Rectangle;

import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.BuildingCellGrid;
import solar5.model.buildingModel3D.BuildingCellGridRangeFiller;

class SimpleFiller implements BuildingCellGridRangeFiller {

    @Override
    public String toString() {
        return super.toString() + '[' + "cell=" + _cell + ",filter=" + _filter + ",debugID=" + _debugID + ']';
    }

    private final BuildingCell _cell;
    private final BuildingCellFilter _filter;
    private final String _debugID;

    SimpleFiller(BuildingCell cell, BuildingCellFilter filter) {
        this(cell, filter, null);
    }

    SimpleFiller(BuildingCell cell) {
        this(cell, null, null);
    }

    SimpleFiller(BuildingCell cell, String debugID) {
        this(cell, null, debugID);
    }

    /**
     * Filter and debug id may be null; the shorter constructors pass null for whichever they omit,
     * and the debug id appears only in toString.
     */
    SimpleFiller(BuildingCell cell, BuildingCellFilter filter, String debugID) {
        _cell = cell;
        _filter = filter;
        _debugID = debugID;
    }

    public final BuildingCell getCell() {
        return _cell;
    }

    public final BuildingCellFilter getFilter() {
        return _filter;
    }

    public final String getDebugID() {
        return _debugID;
    }

    /**
     * Accepts only positions on the diagonal: fills(2, 2) is true and fills(2, 3) is false.
     */
    @Override
    public boolean fills(int row, int column) {
        return row == column;
    }
    /**
     * Uses only the range, cell and filter; the model, row and column are ignored.
     */
    @Override
    public void fill(BuildingModel3D buildingModel, BuildingCellGrid buildingCellGrid, int row, int column, Rectangle range) {
        buildingCellGrid.setBuildingCellRange(range, getCell(), getFilter());
    }
}
