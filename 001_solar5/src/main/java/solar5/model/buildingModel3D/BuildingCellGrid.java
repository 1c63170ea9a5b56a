/*
 * Holds a rectangular grid of BuildingCell references, one array per row, sized from a
 * BuildingGrid's row and column counts. Positions may be null and may share one cell instance, and
 * the copying and resizing constructors copy references rather than cells. Callers fill rectangles
 * through an optional BuildingCellFilter, walk the cells with BuildingCellIterator or the
 * neighbour-set iterator, and pass every cell through a BuildingModel3D with enhashBuildingCells
 * and dehashBuildingCells. Equality and hashing compare the size and the cells by value.
 */
package solar5.model.buildingModel3D;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;

import solar5.model.BuildingModel3D;

public final class BuildingCellGrid implements Serializable {
    static private final long serialVersionUID = -4460343940799282942L;

    private static int nextSerialNumber = 0;

    private transient int serialNumber;

    { // Initializer
	// The instance initializer runs once per construction, before the constructor body;
	// deserialization does not run it, so readObject assigns the number there.
	serialNumber = nextSerialNumber++;
    }

    // ------------------------------------------------------------

    private final Dimension gridSize;
    /**
     * Indexed [row][column]; gridSize keeps the column count as width and the row count as height.
     */
    private final BuildingCell buildingCells[][];

    // ------------------------------------------------------------

    public final int getRowCount() {
	return gridSize.height;
    }

    public final int getColumnCount() {
	return gridSize.width;
    }

    // ------------------------------------------------------------

    public final boolean hasBuildingCellAt(int row, int column) {
	// Checks against the arrays themselves and rejects negative indices.
	return (row >= 0 && row < buildingCells.length
		&& column >= 0 && column < buildingCells[row].length);
    }

    public final BuildingCell getBuildingCellAt(int row, int column) {
	// Returns null both outside the grid and for empty positions, so the result alone cannot tell
	// the two apart.
	return hasBuildingCellAt(row, column)
	    ? buildingCells[row][column] : null;
    }

    public final void setBuildingCellAt(int row, int column, BuildingCell value) {
	// Unlike the getter, this does no bounds check, so out-of-range indices throw
	// ArrayIndexOutOfBoundsException.
	buildingCells[row][column] = value;
    }

    public final void setBuildingCellArea(int rowBase, int columnBase,
					  int rowCount, int columnCount,
					  BuildingCell value, BuildingCellFilter filter) {
	// Limits are exclusive: rowBase 2 with rowCount 3 covers rows 2, 3 and 4, and a count of zero
	// or less writes nothing.
	int rowLimit = rowBase + rowCount;
	int columnLimit = columnBase + columnCount;

	for (int row = rowBase; row < rowLimit; row++)
	    for (int column = columnBase; column < columnLimit; column++) {
		// The filter sees the cell currently stored, possibly null, and decides whether it is
		// overwritten; with no filter every position in the area is written.
		if (filter == null
		    || filter.accept(getBuildingCellAt(row, column))) {
		    setBuildingCellAt(row, column, value);
		}
	    }
    }

    public final void setBuildingCellRange(Rectangle range, BuildingCell value, BuildingCellFilter filter) {
	// Rectangle y and height select rows, x and width select columns; a null range does nothing.
	if (range != null)
	    setBuildingCellArea(range.y, range.x, range.height, range.width, value, filter);
    }

    public final void setBuildingCellRange(Rectangle range, BuildingCell value) {
	setBuildingCellRange(range, value, null);
    }

    // ------------------------------------------------------------

    public final Iterator<BuildingCell> buildingCells() {
	return buildingCells(null);
    }

    public final Iterator<BuildingCell> buildingCells(BuildingCellFilter filter) {
	return new BuildingCellIterator(this, filter);
    }

    public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSets(BuildingModel3D model,
									    int level) {
	return buildingCellNeighborSets(model, level, null);
    }

    public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSets(BuildingModel3D model,
									    int level,
									    BuildingCellFilter filter) {
	return new BuildingCellNeighborSetIterator(model, this, level, filter);
    }

    // ------------------------------------------------------------

    @Deprecated
    public final Iterator<BuildingCell> buildingCellsRef() {
	return buildingCells(null);
    }

    @Deprecated
    public final Iterator<BuildingCell> buildingCellsRef(BuildingCellFilter filter) {
	return buildingCells(filter);
    }

    @Deprecated
    public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSetsRef(BuildingModel3D model,
									       int level) {
	return buildingCellNeighborSets(model, level);
    }

    @Deprecated
    public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSetsRef(BuildingModel3D model,
									       int level,
									       BuildingCellFilter filter) {
	return buildingCellNeighborSets(model, level, filter);
    }

    // ------------------------------------------------------------

    @Deprecated
    boolean iterateOverWith(GridIterator iterator) {
	final int rowCount = getRowCount();
	final int columnCount = getColumnCount();

	for (int row = 0; row < rowCount; row++) {
	    // startRow is called before each row's cells. A false from it or from iterateOn stops the
	    // walk at once and makes this return false, while true means every position was visited.
	    if (!iterator.startRow(row)) {
		return false;
	    }

	    for (int column = 0; column < columnCount; column++) {
		if (!iterator.iterateOn(getBuildingCellAt(row, column),
					row, column)) {
		    return false;
		}
	    }
	}

	return true;
    }

    // ------------------------------------------------------------
    // Constructors

    /**
     *
     * @param sizeGrid Grid whose row and column counts give the size of this grid.
     * @param cell Building cell with which to initialize, or null. May be the same value for many cells.
     */
    public BuildingCellGrid(BuildingGrid sizeGrid, BuildingCell cell) {
	final int columnCount = sizeGrid.getColumnCount();
	final int rowCount = sizeGrid.getRowCount();

	gridSize = new Dimension(columnCount, rowCount);

	// Each row gets its own array, but every position receives the same cell reference, or null.
	buildingCells = new BuildingCell[rowCount][];

	for (int row = 0; row < rowCount; row++) {
	    buildingCells[row] = new BuildingCell[columnCount];
	    for (int column = 0; column < columnCount; column++) {
		buildingCells[row][column] = cell;
	    }
	}
    }

    public BuildingCellGrid(BuildingGrid sizeGrid) {
	// The cast selects the (BuildingGrid, BuildingCell) constructor, leaving every position null.
	this(sizeGrid, (BuildingCell) null);
    }

    public BuildingCellGrid(BuildingCellGrid source) {
	final int rowCount = source.getRowCount();
	final int columnCount = source.getColumnCount();

	gridSize = new Dimension(columnCount, rowCount);

	// Cloning the outer array copies only the row references, so each row is cloned below to keep
	// this grid's rows separate from the source; the cells themselves stay shared.
	buildingCells = (BuildingCell[][]) source.buildingCells.clone();

	for (int row = 0; row < rowCount; row++) {
	    buildingCells[row] = (BuildingCell[]) buildingCells[row].clone();
	}
    }

    public BuildingCellGrid(BuildingCellGrid source, BuildingGrid sizeGrid, BuildingCell cell) {
	// Every target position starts as cell, and positions the copy below does not reach keep it.
	this(sizeGrid, cell);

	final int targetRowCount = sizeGrid.getRowCount();
	final int targetColumnCount = sizeGrid.getColumnCount();
	final int sourceRowCount = source.getRowCount();
	final int sourceColumnCount = source.getColumnCount();

	// Copy the source cells centered into the new grid
	final int rowDelta = (targetRowCount - sourceRowCount) / 2;
	// Integer division truncates toward zero: growing 6 rows to 10 gives rowDelta 2, and shrinking
	// 8 rows to 5 gives (5 - 8) / 2 = -1.
	final int columnDelta = (targetColumnCount - sourceColumnCount) /2;

	// rowBase0/columnBase0 index this grid, rowBase1/columnBase1 the source
	int copyRowCount, rowBase0, rowBase1;
	// Growing puts the whole source at the offset, e.g. source rows 0–5 go to rows 2–7 of a 10-row
	// grid. Otherwise leading source rows are skipped: 8 into 5 copies source rows 1–5, and 6 into
	// 7 (delta 0) copies rows 0–5 and leaves row 6 as cell.
	if (rowDelta > 0) {
	    copyRowCount = sourceRowCount;
	    rowBase0 = rowDelta;
	    rowBase1 = 0;
	} else {
	    copyRowCount = Math.min(targetRowCount, sourceRowCount);
	    rowBase0 = 0;
	    rowBase1 = -rowDelta;
	}

	int copyColumnCount, columnBase0, columnBase1;
	// Columns are handled the same way and independently of rows, so a grid can grow in one
	// direction and shrink in the other.
	if (columnDelta > 0) {
	    copyColumnCount = sourceColumnCount;
	    columnBase0 = columnDelta;
	    columnBase1 = 0;
	} else {
	    copyColumnCount = Math.min(targetColumnCount, sourceColumnCount);
	    columnBase0 = 0;
	    columnBase1 = -columnDelta;
	}

	for (int row0 = rowBase0, row1 = rowBase1, iRow = 0; iRow < copyRowCount; iRow++, row0++, row1++) {
	    for (int column0 = columnBase0, column1 = columnBase1, iColumn = 0; iColumn < copyColumnCount; iColumn++, column0++, column1++) {
		// References are copied, so the new grid shares cell instances with the source.
		buildingCells[row0][column0] = source.buildingCells[row1][column1];
	    }
	}
    }

    // ------------------------------------------------------------

    private final void readObject(ObjectInputStream inputStream)
	throws IOException, ClassNotFoundException {
	// Restores the final fields, then draws a fresh serial number because the initializer block
	// does not run during deserialization.
	inputStream.defaultReadObject();
	serialNumber = nextSerialNumber++;
    }

    // ------------------------------------------------------------

    protected final boolean fieldsEqual(BuildingCellGrid other) {
	// Arrays.deepEquals compares the cells with BuildingCell.equals, so separate but equal cell
	// instances still match.
	return (gridSize.equals(other.gridSize)
		&& Arrays.deepEquals(buildingCells, other.buildingCells));
    }

    @Override
    public final boolean equals(Object object) {
	return (this == object
		|| (object instanceof BuildingCellGrid
		    && ((BuildingCellGrid) object).fieldsEqual(this)));
    }

    @Override
    public final int hashCode() {
	// Uses the same two parts as fieldsEqual, which keeps it consistent with equals.
	return gridSize.hashCode() + Arrays.deepHashCode(buildingCells);
    }

    // ------------------------------------------------------------

    public void enhashBuildingCells(BuildingModel3D model) {
	final int rowCount = getRowCount();
	final int columnCount = getColumnCount();

	for (int row = 0; row < rowCount; row++)
	    for (int column = 0; column < columnCount; column++) {
		// Each position, null included, is handed to the model and replaced with what the model
		// returns, row by row.
		setBuildingCellAt(row, column,
				  model.enhashBuildingCell(getBuildingCellAt(row, column)));
	    }
    }

    public void dehashBuildingCells(BuildingModel3D model) {
	final int rowCount = getRowCount();
	final int columnCount = getColumnCount();

	for (int row = 0; row < rowCount; row++)
	    for (int column = 0; column < columnCount; column++) {
		// Passes each cell to the model without changing the grid, one call per position in the
		// same order as enhashBuildingCells.
		model.dehashBuildingCell(getBuildingCellAt(row, column));
	    }
    }

    // ------------------------------------------------------------

    @Override
    public String toString() {
	// Prints only the serial number and the size, not the cells.
	return super.toString() + "[serialNumber=" + serialNumber + ",gridSize=" + gridSize + "]";
    }

    // ------------------------------------------------------------

}
