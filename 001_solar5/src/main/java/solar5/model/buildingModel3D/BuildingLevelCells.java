/*
 * Owns the cell grid of one level and is the only place that swaps it for an edited version.
 * Single-cell reads and writes and the iterators go straight to the current grid. Edits are made
 * on a copy from beginBuildingCellGridChanges and installed by commitBuildingCellGridChanges. When
 * the grid really changed, commit dehashes the old grid's cells against the model, installs a new
 * grid built from the edited one, and enhashes that grid's cells, in that order. Every constructor
 * stores a new BuildingCellGrid built from its argument rather than the argument itself.
 */
package solar5.model.buildingModel3D;

import heed.utils.EqualsUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Iterator;

import solar5.model.BuildingModel3D;

public final class BuildingLevelCells implements Serializable {

  private final static long serialVersionUID = 2239987430573494223L;

  private static int nextSerialNumber = 0;

  private transient int serialNumber = nextSerialNumber ++;

  /**
   * This field is not final because commit replaces it; the methods reach it through the private
   * getter and setter.
   */
  private BuildingCellGrid buildingCellGrid;

  private final void setBuildingCellGrid(BuildingCellGrid buildingCellGrid) {
    this.buildingCellGrid = buildingCellGrid;
  }

  private final BuildingCellGrid getBuildingCellGrid() {
    return buildingCellGrid;
  }

  public final boolean hasBuildingCellAt(int row,
                                         int column) {

    return getBuildingCellGrid().hasBuildingCellAt(row, column);
  }

  public final void setBuildingCellAt(int row,
                                      int column,
                                      BuildingCell buildingCell) {

    getBuildingCellGrid().setBuildingCellAt(row, column, buildingCell);
  }

  public final BuildingCell getBuildingCellAt(int row,
                                              int column) {

    return getBuildingCellGrid().getBuildingCellAt(row, column);
  }

  public final BuildingCellGrid beginBuildingCellGridChanges() {

    return new BuildingCellGrid(getBuildingCellGrid());
  }

  public final boolean commitBuildingCellGridChanges(BuildingModel3D buildingModel3D,
                                                     BuildingCellGrid newBuildingCellGrid) {

    // If the grids are equal under EqualsUtils.objectsEqual, nothing is touched and false is
    // returned.
    boolean hasChanged = !EqualsUtils.objectsEqual(buildingCellGrid, newBuildingCellGrid);

    if (hasChanged == true) {

      // Dehashing has to happen before the swap, because afterwards this object no longer holds
      // the old grid.
      getBuildingCellGrid().dehashBuildingCells(buildingModel3D);

      // Stores a new BuildingCellGrid built from the committed one, not the committed object
      // itself.
      setBuildingCellGrid(new BuildingCellGrid(newBuildingCellGrid));

      // Enhashes only after the new grid is installed, so it acts on the grid this object now
      // holds.
      getBuildingCellGrid().enhashBuildingCells(buildingModel3D);
    }

    return hasChanged;
  }

  public final Iterator<BuildingCell> buildingCells() {
    return getBuildingCellGrid().buildingCells();
  }

  public final Iterator<BuildingCell> buildingCells(BuildingCellFilter filter) {
    return getBuildingCellGrid().buildingCells(filter);
  }

  /**
   * The level index is passed through because the grid is not given it anywhere else here.
   */
  public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSets(BuildingModel3D buildingModel3D,
                                                                          int level,
                                                                          BuildingCellFilter filter) {
    return getBuildingCellGrid().buildingCellNeighborSets(buildingModel3D, level, filter);
  }

  @Deprecated
  public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSetsRef(BuildingModel3D buildingModel3D,
                                                                             int level,
                                                                             BuildingCellFilter filter) {
    return buildingCellNeighborSets(buildingModel3D, level, filter);
  }

  public BuildingLevelCells(BuildingCellGrid buildingCellGrid) {

    setBuildingCellGrid(new BuildingCellGrid(buildingCellGrid));
  }

  public BuildingLevelCells(BuildingLevelCells buildingLevelCell) {
    this(buildingLevelCell.getBuildingCellGrid());
  }

  /**
   * Builds the grid from another holder's grid together with the given BuildingGrid and default
   * cell.
   */
  public BuildingLevelCells(BuildingGrid buildingGrid,
                            BuildingLevelCells buildingLevelCells,
                            BuildingCell defaultBuildingCell) {
    setBuildingCellGrid(new BuildingCellGrid(buildingLevelCells.getBuildingCellGrid(), buildingGrid, defaultBuildingCell));
  }

  private final void readObject(ObjectInputStream buildingLevelCellsInputStream)
      throws IOException, ClassNotFoundException {

    buildingLevelCellsInputStream.defaultReadObject();

    serialNumber = nextSerialNumber ++;
  }

  protected final boolean fieldsEqual(BuildingLevelCells anotherBuildingLevelCells) {

    return getBuildingCellGrid().equals(anotherBuildingLevelCells.getBuildingCellGrid());
  }

  public final boolean equals(Object o) {

    return this == o ||
           o instanceof BuildingLevelCells &&
           ((BuildingLevelCells)o).fieldsEqual(this);
  }

  /**
   * Uses the grid's hash, which matches equals, since equals also compares only the grids.
   */
  public final int hashCode() {

    return getBuildingCellGrid().hashCode();
  }

  public String toString() {
    return super.toString() + "[" +
      "serialNumber=" + serialNumber +
      ",buildingCellGrid=" + buildingCellGrid +
    "]";
  }
}
