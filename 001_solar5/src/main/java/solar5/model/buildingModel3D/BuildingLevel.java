/*
 * Represents one storey: its level index, floor-to-floor height, floor thickness and its cells,
 * which it holds in its own BuildingLevelCells and forwards cell reads, writes, iteration and grid
 * edits to. Grid edits follow two steps: beginBuildingCellGridChanges hands out a working grid,
 * the caller edits it, and commitBuildingCellGridChanges installs it, passing the model so the
 * cell holder can dehash and enhash cells against it. Every constructor ends in the main one,
 * which builds a new BuildingLevelCells from the one passed in, so a level never shares that
 * object with its source. Equality covers index, both heights and cells, but not the serial
 * number.
 */
package solar5.model.buildingModel3D;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Iterator;

import solar5.model.BuildingModel3D;

public final class BuildingLevel implements Serializable {

  private final static long serialVersionUID = -3442013250097634224L;

  /**
   * Both sentinels are negative, so isValidLevel rejects them; 0 and above count as valid.
   */
  public final static int INVALID_LEVEL_BELOW = -1;

  public final static int INVALID_LEVEL_ABOVE = -2;

  /**
   * Only the sign is checked; there is no upper bound against the number of levels.
   */
  public final static boolean isValidLevel(int level) {
    return level >= 0;
  }

  private static int nextSerialNumber = 0;

  private transient int serialNumber = nextSerialNumber ++;

  private final int level;

  private final BuildingLevelCells buildingLevelCells;

  /**
   * The heights can be changed after construction, unlike the index and the cell holder.
   */
  private double floorToFloorHeight;

  private double floorThickness;

  public final int getLevel() {
    return level;
  }

  public void setFloorToFloorHeight(double floorToFloorHeight) {
    this.floorToFloorHeight = floorToFloorHeight;
  }

  public final double getFloorToFloorHeight() {
    return floorToFloorHeight;
  }

  public void setFloorThickness(double floorThickness) {
    this.floorThickness = floorThickness;
  }

  public final double getFloorThickness() {
    return floorThickness;
  }

  public final void setBuildingCellAt(int row,
                                      int column,
                                      BuildingCell buildingCell) {
    buildingLevelCells.setBuildingCellAt(row, column, buildingCell);
  }

  public final BuildingCell getBuildingCellAt(int row,
                                              int column) {
    return buildingLevelCells.getBuildingCellAt(row, column);
  }

  /**
   * The returned grid is a new BuildingCellGrid built from the current one, so edits to it do not
   * reach this level until they are committed.
   */
  public final BuildingCellGrid beginBuildingCellGridChanges() {
    return buildingLevelCells.beginBuildingCellGridChanges();
  }

  /**
   * Returns true only when the committed grid differs from the current one; otherwise nothing is
   * replaced.
   */
  public final boolean commitBuildingCellGridChanges(BuildingModel3D buildingModel3D,
                                                     BuildingCellGrid newBuildingCellGrid) {

    return buildingLevelCells.commitBuildingCellGridChanges(buildingModel3D, newBuildingCellGrid);
  }

  public final Iterator<BuildingCell> buildingCells() {
    return buildingLevelCells.buildingCells();
  }

  public final Iterator<BuildingCell> buildingCells(BuildingCellFilter filter) {
    return buildingLevelCells.buildingCells(filter);
  }

  /**
   * Passes this level's own index, so every neighbour set the iterator yields is positioned on
   * this level.
   */
  public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSets(BuildingModel3D buildingModel3D,
                                                                          BuildingCellFilter filter) {
    return buildingLevelCells.buildingCellNeighborSets(buildingModel3D, level, filter);
  }

  /**
   * Returns the same iterator as buildingCellNeighborSets.
   */
  @Deprecated
  public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSetsRef(BuildingModel3D buildingModel3D,
                                                                             BuildingCellFilter filter) {
    return buildingCellNeighborSets(buildingModel3D, filter);
  }

  public BuildingLevel(int level,
                       BuildingLevelCells buildingLevelCells,
                       double floorToFloorHeight,
                       double floorThickness) {
    this.level = level;

    // The cell holder is rebuilt from the argument rather than stored, and the heights go through
    // the setters.
    this.buildingLevelCells = new BuildingLevelCells(buildingLevelCells);

    setFloorToFloorHeight(floorToFloorHeight);
    setFloorThickness(floorThickness);
  }

  public BuildingLevel(BuildingLevel aBuildingLevel) {
    this(aBuildingLevel.level,
         aBuildingLevel.buildingLevelCells,
         aBuildingLevel.getFloorToFloorHeight(),
         aBuildingLevel.getFloorThickness());
  }

  /**
   * Builds a new cell holder from the source level's cells, the given grid and the default cell,
   * then passes it to the main constructor, which builds yet another holder from it.
   */
  public BuildingLevel(BuildingLevel aBuildingLevel,
                       BuildingGrid buildingGrid,
                       BuildingCell defaultBuildingCell) {
    this(aBuildingLevel.level,
         new BuildingLevelCells(buildingGrid, aBuildingLevel.buildingLevelCells, defaultBuildingCell),
         aBuildingLevel.getFloorToFloorHeight(),
         aBuildingLevel.getFloorThickness());
  }

  private final void readObject(ObjectInputStream buildingLevelInputStream)
      throws IOException, ClassNotFoundException {

    buildingLevelInputStream.defaultReadObject();

    serialNumber = nextSerialNumber ++;
  }

  protected final boolean fieldsEqual(BuildingLevel anotherBuildingLevel) {

    return getLevel() == anotherBuildingLevel.getLevel() &&
           getFloorToFloorHeight() == anotherBuildingLevel.getFloorToFloorHeight() &&
           getFloorThickness() == anotherBuildingLevel.getFloorThickness() &&
           buildingLevelCells.equals(anotherBuildingLevel.buildingLevelCells);
  }

  public final boolean equals(Object o) {

    return this == o ||
           o instanceof BuildingLevel &&
           ((BuildingLevel)o).fieldsEqual(this);
  }

  public final int hashCode() {

    // The heights are narrowed to float before taking bits. Equal doubles give equal floats, so
    // levels that are equal always hash alike.
    return getLevel() +
      Float.floatToIntBits((float)getFloorToFloorHeight()) +
      Float.floatToIntBits((float)getFloorThickness()) +
      buildingLevelCells.hashCode();
  }

  public String toString() {
    return super.toString() + "[" +
      "serialNumber=" + serialNumber +
      ",level=" + level +
      ",floorToFloorHeight=" + floorToFloorHeight +
      ",floorThickness=" + floorThickness +
      ",buildingLevelCells=" + buildingLevelCells +
    "]";
  }
}
