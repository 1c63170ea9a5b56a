/*
 * Wraps a Cells grid sized from mapSize, with height as rows and width as columns, in which every
 * cell starts as GRASS, and exposes read, write and fill calls on it by row and column. Every
 * write first marks the cached metrics stale. The count and bounding size of HOME cells are
 * rebuilt by one full scan the next time a calc method asks for them. Each instance also takes the
 * next number from a static counter, which appears in toString.
 */
package solar5.panels.utils.floorplanner;

import java.awt.Dimension;
import java.awt.Rectangle;

import solar5.Logger;

public final class CellsPanel {
  private static final boolean VERBOSE_LOGGING = false;

  public static final byte HOME = 0;
  public static final byte GRASS = 1;
  public static final byte PAVING = 2;
  public static final byte GARAGE = 3;
  public static final byte NEIGHBOR = 4;
  public static final byte BASEMENT = 5;
  public static final byte DIRT = 6;
  public static final byte FILL = 0;
  public static final byte ERASE = 1;

  private static int _nextSerialNumber = 0;

  /** Cell grid backing this panel. */
  private final Cells _cells;
  private transient int _serialNumber;
  /**
   * False whenever a write may have changed the grid; the three _filledCell fields hold current
   * values only while this is true.
   */
  private boolean _validMetrics;
  private int _filledCellCount;
  private int _filledCellWidth;
  private int _filledCellHeight;

  /**
   * Logs only on the change from valid to stale, so a run of writes logs once.
   */
  private void invalidateMetrics() {
    if (_validMetrics) {
      Logger.entering();
    }
    _validMetrics = false;
  }

  /**
   * Scans every row. The first home cell sets the rectangle's corner, and later ones widen it with
   * Rectangle.add, which makes width and height max minus min, hence the +1. Example: home cells
   * at (column 2, row 1) and (column 4, row 3) give width 2 + 1 = 3 and height 3. With no home
   * cells the count is 0 while width and height both come out as 1.
   */
  private void validateMetrics() {
    if (!_validMetrics) {
      final int rowCount;
      final int columnCount;
      {
        final Cells cellsPanel = _cells;
        rowCount = cellsPanel.getRowCount();
        columnCount = cellsPanel.getColumnCount();
      }
      int cellCount = 0;
      final Rectangle cellBounds = new Rectangle();
      for (int row = 0; row < rowCount; row++) {
        final Cell[] cellRow = _cells.getCellRange(row, 0, columnCount);
        for (int column = 0; column < columnCount; column++) {
          if (cellRow[column].isHome()) {
            if (cellCount == 0) {
              cellBounds.setLocation(column, row);
            } else {
              cellBounds.add(column, row);
            }
            cellCount++;
          }
        }
      }
      _filledCellCount = cellCount;
      _filledCellWidth = cellBounds.width + 1;
      _filledCellHeight = cellBounds.height + 1;
      _validMetrics = true;
    }
  }

  /**
   * Each calc method refreshes the metrics first if a write has made them stale.
   */
  @Deprecated
  public final int calcuCellsNum() {
    validateMetrics();
    return _filledCellCount;
  }

  @Deprecated
  public final int calcuWidth() {
    validateMetrics();
    return _filledCellWidth;
  }

  @Deprecated
  public final int calcuHeight() {
    validateMetrics();
    return _filledCellHeight;
  }

  public final int getHeightInCells() {
    return _cells.getRowCount();
  }

  public final int getWidthInCells() {
    return _cells.getColumnCount();
  }

  /**
   * Shows cached numbers only when they are current, so toString never triggers a rescan.
   */
  private String metricsString() {
    if (_validMetrics) {
      return "filledCellCount=" + _filledCellCount + ",filledCellWidth=" + _filledCellWidth
             + ",filledCellHeight=" + _filledCellHeight;
    } else {
      return "Metrics not valid.";
    }
  }

  @Override
  public final String toString() {
    return "CellsPanel[id=" + _serialNumber + ",cells=" + _cells + "," + metricsString() + "]";
  }

  /**
   * Rows come from mapSize.height and columns from mapSize.width, and every cell starts as GRASS.
   */
  public CellsPanel(final Dimension mapSize, final Dimension frontBeltSize) {
    _serialNumber = _nextSerialNumber++;
    _cells = new Cells(mapSize.height, mapSize.width, Cell.GRASS);
  }

  /**
   * Returns 2 without copying anything when the sizes differ, 1 if a cell is out of range on
   * either side, and 0 after copying every cell. Copying goes through setCell, so each cell is
   * bounds-checked and the metrics become stale.
   */
  public int copyCellsFromCellsPanel(final CellsPanel panel) {
    final int columnCount = panel.getWidthInCells();
    final int rowCount = panel.getHeightInCells();
    Logger.finer("columnCount={0},rowCount={1}", columnCount, rowCount);
    if ((columnCount != getWidthInCells()) || (rowCount != getHeightInCells())) {
      Logger.severe("Unequal dimensions!");
      Logger.exiting(2);
      return 2;
    }
    {
      for (int row = 0; row < rowCount; row++) {
        for (int column = 0; column < columnCount; column++) {
          if (!contains(row, column) || !panel.contains(row, column)) {
            Logger.severe("Can't get cell({0}, {1})!", row, column);
            Logger.exiting(1);
            return 1;
          }
          setCell(row, column, panel.getCell(row, column));
        }
      }
    }
    return 0;
  }

  //Public API

  public boolean contains(final int row, final int column) {
    return _cells.contains(row, column);
  }

  public byte getMode(final int row, final int column) {
    return _cells.getMode(row, column);
  }

  /**
   * Metrics are invalidated before delegating, so they stay stale even when the delegate throws on
   * a bad cell.
   */
  public byte setMode(final int row, final int column, final byte mode) {
    invalidateMetrics();
    return _cells.setMode(row, column, mode);
  }

  public byte setModeIfDidEqual(final byte expected, final int row, final int column, final byte mode) {
    invalidateMetrics();
    return _cells.setModeIfDidEqual(expected, row, column, mode);
  }

  /**
   * Reads never touch the metrics flag.
   */
  public Cell getCell(final int row, final int column) {
    return _cells.getCell(row, column);
  }

  public Cell setCell(final int row, final int column, final Cell cell) {
    invalidateMetrics();
    return _cells.setCell(row, column, cell);
  }

  /**
   * Takes y as the row and x as the column, and is true only for a cell whose Cell reports isHome.
   */
  public boolean isFilled(final int y, final int x) {
    return _cells.getCell(y, x).isHome();
  }

  public final Cell[] getCellRange(final int row, final int firstColumn, final int nextColumn) {
    return _cells.getCellRange(row, firstColumn, nextColumn);
  }

  /**
   * Fill calls return the count from Cells: the range size for plain fills, and the number of
   * matching cells for the IfDidEqual forms.
   */
  public final int fillModeRange(final int row, final int firstColumn, final int nextColumn, final byte mode) {
    invalidateMetrics();
    return _cells.fillModeRange(row, firstColumn, nextColumn, mode);
  }

  public final int fillModeRangeIfDidEqual(final byte expected, final int row, final int firstColumn,
                                           final int nextColumn, final byte mode) {
    invalidateMetrics();
    return _cells.fillModeRangeIfDidEqual(expected, row, firstColumn, nextColumn, mode);
  }

  public final int fillCellRange(final int row, final int firstColumn, final int nextColumn, final Cell cell) {
    invalidateMetrics();
    return _cells.fillCellRange(row, firstColumn, nextColumn, cell);
  }

  public final int fillModeRange(final int firstRow, final int nextRow, final int firstColumn, final int nextColumn, final byte mode) {
    invalidateMetrics();
    return _cells.fillModeRange(firstRow, nextRow, firstColumn, nextColumn, mode);
  }

  public final int fillModeRangeIfDidEqual(final byte expected, final int firstRow, final int nextRow, final int firstColumn,
                                           final int nextColumn, final byte mode) {
    invalidateMetrics();
    return _cells.fillModeRangeIfDidEqual(expected, firstRow, nextRow, firstColumn, nextColumn, mode);
  }

  public final int fillCellRange(final int firstRow, final int nextRow, final int firstColumn, final int nextColumn,
                                 final Cell cell) {
    invalidateMetrics();
    return _cells.fillCellRange(firstRow, nextRow, firstColumn, nextColumn, cell);
  }

} // end class CellsPanel
