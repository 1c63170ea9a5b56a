/*
 * Describes the plan grid as column and row counts plus the width and height of one cell, and maps
 * plan coordinates to the column or row that contains them. Instances have no setters and compare
 * by counts and cell sizes, not by identity or serial number. Each instance, including
 * deserialized ones, takes a serial number from a static counter; the number appears only in
 * toString.
 */
package solar5.model.buildingModel3D;

import java.awt.Dimension;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class BuildingGrid implements Serializable {

  private final static long serialVersionUID = -3252132362649629537L;

  private static int nextSerialNumber = 0;

  /**
   * This field is transient, so it is not serialized; readObject assigns a fresh number after
   * reading.
   */
  private transient int serialNumber = nextSerialNumber ++;

  private final Dimension gridSize;

  private final double cellWidth;

  private final double cellHeight;

  public final int getColumnCount() {
    return gridSize.width;
  }

  public final int getRowCount() {
    return gridSize.height;
  }

  public final double getCellWidth() {
    return cellWidth;
  }

  public final double getCellHeight() {
    return cellHeight;
  }

  /**
   * Floor division sends negative coordinates to negative columns. For example, with cellWidth
   * 2.0, x = 3.9 gives column 1 and x = -0.5 gives column -1, where truncation would give 0. The
   * result is not checked against the column count.
   */
  public final int findColumnContainingX(double x) {
    return (int)Math.floor(x / cellWidth);
  }

  public final int findRowContainingY(double y) {
    return (int)Math.floor(y / cellHeight);
  }

  public BuildingGrid(int numColumns,
                      int numRows,
                      double cellWidth,
                      double cellHeight) {

    // The Dimension stores the column count as width and the row count as height, and the getters
    // read them back that way.
    this.gridSize = new Dimension(numColumns, numRows);

    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
  }

  /**
   * Without this, a deserialized grid would keep the default serial number 0 instead of drawing a
   * new one from the counter.
   */
  private final void readObject(ObjectInputStream buildingGridInputStream)
      throws IOException, ClassNotFoundException {

    buildingGridInputStream.defaultReadObject();

    serialNumber = nextSerialNumber ++;
  }

  protected final boolean fieldsEqual(BuildingGrid anotherBuildingGrid) {

    // Cell sizes are compared as exact doubles.
    return getColumnCount() == anotherBuildingGrid.getColumnCount() &&
           getRowCount() == anotherBuildingGrid.getRowCount() &&
           getCellWidth() == anotherBuildingGrid.getCellWidth() &&
           getCellHeight() == anotherBuildingGrid.getCellHeight();
  }

  public final boolean equals(Object o) {

    return this == o ||
           o instanceof BuildingGrid &&
           ((BuildingGrid)o).fieldsEqual(this);
  }

  public final int hashCode() {

    return getColumnCount() +
           getRowCount() << 8 +
           (int)getCellWidth() << 16 +
           (int)getCellHeight() << 24;
  }

  public final String toString() {
    return super.toString() + "[" +
      "serialNumber=" + serialNumber +
      ",gridSize=" + gridSize +
      ",cellWidth=" + cellWidth +
      ",cellHeight=" + cellHeight +
    "]";
  }
}
