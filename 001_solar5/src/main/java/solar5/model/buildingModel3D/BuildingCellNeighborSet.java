/*
 * Acts as a movable cursor over a BuildingModel3D at a level, row and column, and reads the cell
 * there and its six face neighbours on demand. Each getter asks the model again on every call, so
 * moving the cursor with moveTo or the go methods changes what the getters return. Where the model
 * has no cell, a shared substitute from SimpleBuildingCell is returned instead of null.
 */
package solar5.model.buildingModel3D;

import solar5.model.BuildingModel3D;

public class BuildingCellNeighborSet {

  private final BuildingModel3D buildingModel3D;

  private int level;
  private int row;
  private int column;

  public final int getLevel() {
    return level;
  }

  public final int getRow() {
    return row;
  }

  public final int getColumn() {
    return column;
  }

  private final BuildingCell getBuildingCellAt(int level,
                                               int row,
                                               int column,
                                               BuildingCell defaultBuildingCell) {
    BuildingCell buildingCell = buildingModel3D.getBuildingCellAt(level, row, column);
    // Fallback order is the model's cell, then the caller's default, then the external instance;
    // only getBelowCell passes a default.
    return buildingCell != null ? buildingCell : defaultBuildingCell != null ? defaultBuildingCell : SimpleBuildingCell.getExternalBuildingCellInstance();
  }

  public BuildingCellNeighborSet(BuildingModel3D buildingModel3D,
                                 int level,
                                 int row,
                                 int column) {
    this.buildingModel3D = buildingModel3D;
    moveTo(level, row, column);
  }

  public BuildingCellNeighborSet(BuildingModel3D buildingModel3D) {
    // Starts at INVALID_LEVEL_BELOW with row and column -1, so the cursor must be placed with
    // moveTo or the go methods before the cells read make sense.
    this(buildingModel3D,
         BuildingLevel.INVALID_LEVEL_BELOW, -1, -1);
  }

  public final void moveTo(int level,
                           int row,
                           int column) {
    this.level = level;
    this.row = row;
    this.column = column;
  }

  public final BuildingCell getCenterCell() {
    return getBuildingCellAt(level, row, column, null);
  }

  public final BuildingCell getFrontCell() {
    // Front is row minus one, matching goForward; at row 3 the front cell is read from row 2 and
    // the rear from row 4.
    return getBuildingCellAt(level, row - 1, column, null);
  }

  public final BuildingCell getRearCell() {
    return getBuildingCellAt(level, row + 1, column, null);
  }

  public final BuildingCell getLeftCell() {
    return getBuildingCellAt(level, row, column - 1, null);
  }

  public final BuildingCell getRightCell() {
    return getBuildingCellAt(level, row, column + 1, null);
  }

  public final BuildingCell getAboveCell() {
    return getBuildingCellAt(level + 1, row, column, null);
  }

  public final BuildingCell getBelowCell() {
    // A missing cell below yields the below instance rather than the external one, so a cursor at
    // level 0 reading level -1 gets the below instance when the model returns null there.
    return getBuildingCellAt(level - 1, row, column,
                             SimpleBuildingCell.getBelowBuildingCellInstance());
  }

  /**
   * Each go method shifts one coordinate by one with no bounds check; the model lookup decides
   * what lies outside.
   */
  public final void goForward() {
    -- row;
  }

  public final void goBackward() {
    ++ row;
  }

  public final void goLeft() {
    -- column;
  }

  public final void goRight() {
    ++ column;
  }

  public final void goBelow() {
    -- level;
  }

  public final void goAbove() {
    ++ level;
  }

  public String toString() {
    return super.toString() + "[level=" + level + ",row=" + row + ",column=" + column + "]";
  }
}
