/*
 * Walks one level's cell grid in row-major order, skipping cells the filter rejects, and reports
 * each accepted position by moving a single shared neighbour set to it. hasNext does the search
 * and caches the position it finds. next consumes that position and steps one column past it, so
 * the following search resumes from there. Callers must read what they need from the returned set
 * before calling next again, because the same object is moved.
 */
package solar5.model.buildingModel3D;

import java.util.Iterator;
import java.util.NoSuchElementException;

import solar5.model.BuildingModel3D;

// An Iterator which returns a neighbor set for each of a particular
// BuildingCellGrid's cells accepted by the filter (all cells if there is
// no filter), one at a time, row by row. The same neighbor set instance
// is moved and returned on every call.
//
final class BuildingCellNeighborSetIterator implements Iterator<BuildingCellNeighborSet> {

  private final BuildingCellGrid buildingCellGrid;
  private final int level;
  private final BuildingCellFilter buildingCellFilter;

  private final BuildingCellNeighborSet buildingCellNeighborSet;

  /**
   * These hold the position the next search starts from, or, after a successful hasNext, the
   * accepted position that next has not yet returned.
   */
  private int nextRow;
  private int nextColumn;
  private boolean finished;

  /**
   * Set when hasNext has found a position that next has not yet returned, so repeated hasNext
   * calls neither rescan nor skip a cell.
   */
  private boolean unconsumed;

  BuildingCellNeighborSetIterator(BuildingModel3D buildingModel3D,
                          BuildingCellGrid buildingCellGrid,
                          int level,
                          BuildingCellFilter buildingCellFilter) {
    this.buildingCellGrid = buildingCellGrid;
    this.level = level;
    this.buildingCellFilter = buildingCellFilter;

    this.buildingCellNeighborSet = new BuildingCellNeighborSet(buildingModel3D);
  }

  public boolean hasNext() {
    if (finished == true) {
      return false;
    }

    if (unconsumed == true) {
      return true;
    }

    int numRows = buildingCellGrid.getRowCount();
    int numColumns = buildingCellGrid.getColumnCount();

    int startRow = nextRow;

    for (int i = startRow; i < numRows; ++ i) {
      // Only the first row searched starts at the saved column; nextColumn is reset to 0 after
      // each row. For example, in a 2x3 grid resuming at (0,2), it checks (0,2), then (1,0), (1,1)
      // and (1,2).
      int startColumn = nextColumn;
      for (int j = startColumn; j < numColumns; ++ j) {
        // A null filter accepts every cell.
        if (buildingCellFilter != null ?
              buildingCellFilter.accept(buildingCellGrid.getBuildingCellAt(i, j)) :
                true) {
          nextRow = i;
          nextColumn = j;
          unconsumed = true;
          return true;
        }
      }

      nextColumn = 0;
    }

    // Once the grid is exhausted this flag stays set, so later hasNext calls return false without
    // rescanning.
    finished = true;
    return false;
  }

  public BuildingCellNeighborSet next() {
    if (hasNext() == true) {
      buildingCellNeighborSet.moveTo(level, nextRow, nextColumn);
      // Steps past the returned cell. If this goes past the last column, the next scan of that row
      // checks nothing and moves on to the following row.
      ++ nextColumn;
      unconsumed = false;
      return buildingCellNeighborSet;
    }
    throw new java.util.NoSuchElementException("BuildingCellNeighborSetIterator: No remaining elements.");
  }

  public void remove() {
    throw new java.lang.UnsupportedOperationException("BuildingCellNeighborSetIterator: The remove operation is not supported.");
  }

  public String toString() {
    return super.toString() + "[" +
      "buildingCellGrid=" + buildingCellGrid +
      ",level=" + level +
      ",buildingCellFilter=" + buildingCellFilter +
      ",buildingCellNeighborSet=" + buildingCellNeighborSet +
      ",nextRow=" + nextRow +
      ",nextColumn=" + nextColumn +
      ",finished=" + finished +
      ",unconsumed=" + unconsumed +
    "]";
  }
}
