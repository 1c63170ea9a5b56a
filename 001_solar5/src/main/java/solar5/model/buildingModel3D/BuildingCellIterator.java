/*
 * Walks a BuildingCellGrid lazily in row-major order, yielding only the cells the optional filter
 * accepts; the filter also sees null positions. hasNext searches forward from nextRow and
 * nextColumn and stops on the match with unconsumed set, so repeated hasNext calls do not advance.
 * next then consumes that position. Once a scan reaches the end, finished makes every later call
 * return false.
 */
package solar5.model.buildingModel3D;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@link BuildingCellGrid} クラスのセルのイテレータを表します。
 */
final class BuildingCellIterator implements Iterator<BuildingCell> {
    private final BuildingCellGrid buildingCellGrid;
    private final BuildingCellFilter buildingCellFilter;

    private int nextRow;
    private int nextColumn;
    private boolean finished;
    private boolean unconsumed;

    /**
     * {@link BuildingCellIterator} オブジェクトを初期化します。
     * @param buildingCellGrid セルを繰り返しアクセスする {@link BuildingCellGrid} オブジェクト。
     * @param buildingCellFilter セルの状態を調べる {@link BuildingCellFilter} オブジェクト。
     */
    @SuppressWarnings("hiding")
    BuildingCellIterator(BuildingCellGrid buildingCellGrid, BuildingCellFilter buildingCellFilter) {
	this.buildingCellGrid = buildingCellGrid;
	this.buildingCellFilter = buildingCellFilter;
    }

    @Override
    public boolean hasNext() {
	if (finished)
	    return false;

	if (unconsumed)
	    return true;

	int rowLimit = buildingCellGrid.getRowCount();
	int columnLimit = buildingCellGrid.getColumnCount();

	// Only the first row scanned resumes at nextColumn, and the column resets to 0 after each row.
	// Example: in a 3-column grid, once (0, 2) is returned nextColumn is 3, the inner loop is
	// skipped and the search moves on to row 1.
	for (int row = nextRow; row < rowLimit; row++) {
	    for (int column = nextColumn; column < columnLimit; column++) {
		if (buildingCellFilter == null
		    || buildingCellFilter.accept(buildingCellGrid.getBuildingCellAt(row, column))) {
		    nextRow = row;
		    nextColumn = column;
		    unconsumed = true;
		    return true;
		}
	    }

	    nextColumn = 0;
	}

	finished = true;
	return false;
    }

    @Override
    public BuildingCell next() {
	if (hasNext()) {
	    BuildingCell buildingCell = buildingCellGrid.getBuildingCellAt(nextRow, nextColumn);

	    // Moving past the returned column keeps the next hasNext from finding the same cell again.
	    nextColumn++;

	    unconsumed = false;

	    return buildingCell;
	}

	throw new NoSuchElementException("BuildingCellIterator: No remaining elements.");
    }

    @Override
    public void remove() {
	throw new UnsupportedOperationException("BuildingCellIterator: The remove operation is not supported.");
    }

    @Override
    public String toString() {
	return super.toString()
	    + "[buildingCellGrid=" + buildingCellGrid
	    + ",buildingCellFilter=" + buildingCellFilter
	    + ",nextRow=" + nextRow
	    + ",nextColumn=" + nextColumn
	    + ",finished=" + finished
	    + ",unconsumed=" + unconsumed
	    + "]";
    }
}
