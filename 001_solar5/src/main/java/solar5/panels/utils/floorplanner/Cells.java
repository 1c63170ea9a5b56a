/*
 * Keeps a fixed rows-by-columns grid of byte modes in a CellsModel, laid out row by row, so cell
 * (row, column) lives at flat index row * columnCount + column. The package-level methods take
 * grid coordinates. Writes and range reads check those coordinates against the grid size, turn
 * them into flat indexes and hand them to the private overloads, which call the model. Cell values
 * are stored as their enum ordinal, so getCell and setCell convert between a Cell and its byte
 * through Cell.values().
 */
package solar5.panels.utils.floorplanner;

import java.text.MessageFormat;

import solar5.Logger;

final class Cells {
  private final int _rowCount;
  private final int _columnCount;
  private final CellsModel _model;

  /**
   * Flat index of column 0 in the given row; with 4 columns, row 2 starts at 8 and cell (2, 3) is
   * index 11.
   */
  private int baseIndexForRowIndex(final int rowIndex) {
    return rowIndex * _columnCount;
  }

  private byte getMode(final int index) {
    return _model.get(index);
  }

  private void setMode(final int index, final byte mode) {
    _model.set(index, mode);
  }

  private void setModeIfDidEqual(final byte expected, final int index, final byte mode) {
    _model.setIfDidEqual(expected, index, mode);
  }

  /**
   * A stored byte outside 0 to Cell.values().length - 1, which setMode can write, makes this array
   * lookup throw ArrayIndexOutOfBoundsException.
   */
  private Cell getCell(final int index) {
    final byte mode = getMode(index);
    return Cell.values()[mode];
  }

  private void setCell(final int index, final Cell cell) {
    setMode(index, (byte)cell.ordinal());
  }

  private boolean containsCell(final int row, final int column) {
    return (row >= 0) && (row < _rowCount)
           && (column >= 0) && (column < _columnCount);
  }

  /**
   * The half-open range [firstIndex, nextIndex) must start inside 0..count-1 and end no later than
   * count. With count 5, [4, 5) and [2, 2) pass but [5, 5) fails, and a count of 0 rejects every
   * range.
   */
  private boolean countContainsRange(final int count, final int firstIndex, final int nextIndex) {
    return (firstIndex >= 0) && (firstIndex < count)
           && (nextIndex >= firstIndex) && (nextIndex <= count);
  }

  private boolean containsRange(final int row, final int firstColumn, final int nextColumn) {
    return (row >= 0) && (row < _rowCount)
           && countContainsRange(_columnCount, firstColumn, nextColumn);
  }

  /**
   * Both the row range and the column range must pass the same half-open test.
   */
  private boolean containsRange(final int firstRow, final int nextRow, final int firstColumn, final int nextColumn) {
    return countContainsRange(_rowCount, firstRow, nextRow)
           && countContainsRange(_columnCount, firstColumn, nextColumn);
  }

  /**
   * Placeholders {0} and {1} are the cell; {2} and {3} are the row and column counts.
   */
  private static final String CELL_ERROR_FORMAT = "({0}, {1}): Row index must be in the range [0..{2}) and column index must be in the range [0..{3})";

  /**
   * Runs before every single-cell write, so an out-of-range cell throws before the model is
   * touched and nothing changes.
   */
  private void checkCell(final int row, final int column) {
    if (!contains(row, column)) {
      throw new IllegalArgumentException(MessageFormat.format(CELL_ERROR_FORMAT, row, column, _rowCount, _columnCount));
    }
  }

  private static final String COLUMN_RANGE_ERROR_FORMAT = "({0}, [{1}..{2})): Row index must be in the range [0..{3}), first column index must be in the range [0..{4}), and last column index must be in the range [<first column index>..{4}]";

  /**
   * Throws IllegalArgumentException for a row outside the grid or a column range that fails
   * countContainsRange.
   */
  private void checkRange(final int row, final int firstColumn, final int nextColumn) {
    if (!containsRange(row, firstColumn, nextColumn)) {
      throw new IllegalArgumentException(MessageFormat.format(COLUMN_RANGE_ERROR_FORMAT, row, firstColumn, nextColumn, _rowCount, _columnCount));
    }
  }

  private static final String ROW_COLUMN_RANGE_ERROR_FORMAT = "([{0}..{1}), [{2}..{3})): First row index must be in the range [0..{4}), last row index must be in the range [<first row index>..{4}], first column index must be in the range [0..{5}), and last column index must be in the range [<first column index>..{5}]";

  private void checkRange(final int firstRow, final int nextRow, final int firstColumn, final int nextColumn) {
    if (!containsRange(firstRow, nextRow, firstColumn, nextColumn)) {
      throw new IllegalArgumentException(MessageFormat.format(ROW_COLUMN_RANGE_ERROR_FORMAT, firstRow, nextRow, firstColumn, nextColumn, _rowCount, _columnCount));
    }
  }

  private byte[] getModeRange(final int first, final int next) {
    return _model.getRange(first, next);
  }

  /**
   * Copies the modes first, then maps each byte to its Cell by ordinal, so later grid changes do
   * not show up in the returned array.
   */
  private Cell[] getCellRange(final int first, final int next) {
    final byte[] modes = getModeRange(first, next);
    final Cell[] values = Cell.values();
    final Cell[] cells = new Cell[modes.length];
    for (int i = 0; i < cells.length; i++) {
      cells[i] = values[modes[i]];
    }
    return cells;
  }

  /**
   * Returns how many cells were written, which for this unconditional fill is next - first.
   */
  private int fillModeRange(final int first, final int next, final byte mode) {
    return _model.fillRange(first, next, mode);
  }

  /**
   * Returns only the number of cells that held expected and were therefore changed.
   */
  private int fillModeRangeIfDidEqual(final byte expected, final int first, final int next,
                                      final byte mode) {
    return _model.fillRangeIfDidEqual(expected, first, next, mode);
  }

  private int fillCellRange(final int first, final int next, final Cell cell) {
    return fillModeRange(first, next, (byte)cell.ordinal());
  }

  @Override
  public final String toString() {
    return super.toString() + "[rowCount=" + _rowCount + ",columnCount=" + _columnCount
           + ",model=" + _model + "]";
  }

  /**
   * Uses the model as given; the other constructors build one sized rowCount * columnCount, and a
   * negative product makes the array allocation in CellsModel throw.
   */
  private Cells(final int rowCount, final int columnCount, final CellsModel model) {
    _rowCount = rowCount;
    _columnCount = columnCount;
    _model = model;
  }

  Cells(final int rowCount, final int columnCount, final byte mode) {
    this(rowCount, columnCount, new CellsModel(rowCount * columnCount, mode));
  }

  Cells(final int rowCount, final int columnCount, final Cell initialCell) {
    this(rowCount, columnCount, (byte)initialCell.ordinal());
  }

  final int getRowCount() {
    return _rowCount;
  }

  final int getColumnCount() {
    return _columnCount;
  }

  final boolean contains(final int row, final int column) {
    return containsCell(row, column);
  }

  final byte getMode(final int row, final int column) {
    return getMode(baseIndexForRowIndex(row) + column);
  }

  /**
   * Returns the mode held before the write, so callers can restore or compare it.
   */
  final byte setMode(final int row, final int column, final byte mode) {
    checkCell(row, column);
    final int index = baseIndexForRowIndex(row) + column;
    final byte oldMode = getMode(index);
    setMode(index, mode);
    return oldMode;
  }

  /**
   * Returns the mode read before the conditional write whether or not the write happened; the cell
   * changed only if that value equals expected. Example: a cell holding 1 with expected 1 and mode
   * 2 returns 1 and now holds 2, while a cell holding 3 returns 3 and keeps it.
   */
  final byte setModeIfDidEqual(final byte expected, final int row, final int column, final byte mode) {
    checkCell(row, column);
    final int index = baseIndexForRowIndex(row) + column;
    final byte oldMode = getMode(index);
    setModeIfDidEqual(expected, index, mode);
    return oldMode;
  }

  final Cell getCell(final int row, final int column) {
    return getCell(baseIndexForRowIndex(row) + column);
  }

  /**
   * Returns the Cell held before the write, read by ordinal as in getCell.
   */
  final Cell setCell(final int row, final int column, final Cell cell) {
    checkCell(row, column);
    final int index = baseIndexForRowIndex(row) + column;
    final Cell oldCell = getCell(index);
    setCell(index, cell);
    return oldCell;
  }

  /**
   * Checks the column range within one row, then copies that slice; [0, columnCount) returns the
   * whole row.
   */
  final Cell[] getCellRange(final int row, final int firstColumn, final int nextColumn) {
    checkRange(row, firstColumn, nextColumn);
    final int baseIndex = baseIndexForRowIndex(row);
    return getCellRange(baseIndex + firstColumn, baseIndex + nextColumn);
  }

  final int fillModeRange(final int row, final int firstColumn, final int nextColumn, final byte mode) {
    Logger.entering("({0}, [{1}..{2})): {3}", row, firstColumn, nextColumn, mode);
    checkRange(row, firstColumn, nextColumn);
    final int baseIndex = baseIndexForRowIndex(row);
    return fillModeRange(baseIndex + firstColumn, baseIndex + nextColumn, mode);
  }

  final int fillModeRangeIfDidEqual(final byte expected, final int row, final int firstColumn,
                                    final int nextColumn, final byte mode) {
    Logger.entering("{0}, ({1}, [{2}..{3})): {4}", expected, row, firstColumn, nextColumn, mode);
    checkRange(row, firstColumn, nextColumn);
    final int baseIndex = baseIndexForRowIndex(row);
    return fillModeRangeIfDidEqual(expected, baseIndex + firstColumn, baseIndex + nextColumn, mode);
  }

  final int fillCellRange(final int row, final int firstColumn, final int nextColumn, final Cell cell) {
    checkRange(row, firstColumn, nextColumn);
    final int baseIndex = baseIndexForRowIndex(row);
    return fillCellRange(baseIndex + firstColumn, baseIndex + nextColumn, cell);
  }

  /**
   * Checks the whole rectangle once, then fills it one row at a time, because each row's slice is
   * contiguous in the flat array while rows are split by the columns outside the range. Example: 4
   * columns, rows [1, 3) and columns [1, 3) fill indexes [5, 7) and [9, 11) and return 4.
   */
  final int fillModeRange(final int firstRow, final int nextRow, final int firstColumn, final int nextColumn, final byte mode) {
    Logger.entering("([{0}..{1}), [{2}..{3})): {4}", firstRow, nextRow, firstColumn, nextColumn, mode);
    checkRange(firstRow, nextRow, firstColumn, nextColumn);
    int result = 0;
    for (int row = firstRow; row < nextRow; row++) {
      final int baseIndex = baseIndexForRowIndex(row);
      result += fillModeRange(baseIndex + firstColumn, baseIndex + nextColumn, mode);
    }
    return result;
  }

  /**
   * Sums the per-row counts of cells that held expected, so the result ranges from 0 to the
   * rectangle's area.
   */
  final int fillModeRangeIfDidEqual(final byte expected, final int firstRow, final int nextRow, final int firstColumn,
                                    final int nextColumn, final byte mode) {
    Logger.entering("{0}, ([{1}..{2}), [{3}..{4})): {5}", expected, firstRow, nextRow, firstColumn, nextColumn, mode);
    checkRange(firstRow, nextRow, firstColumn, nextColumn);
    int result = 0;
    for (int row = firstRow; row < nextRow; row++) {
      final int baseIndex = baseIndexForRowIndex(row);
      result += fillModeRangeIfDidEqual(expected, baseIndex + firstColumn, baseIndex + nextColumn, mode);
    }
    return result;
  }

  /**
   * Uses the same row-by-row fill as fillModeRange, storing the cell's ordinal.
   */
  final int fillCellRange(final int firstRow, final int nextRow, final int firstColumn, final int nextColumn,
                          final Cell cell) {
    checkRange(firstRow, nextRow, firstColumn, nextColumn);
    int result = 0;
    for (int row = firstRow; row < nextRow; row++) {
      final int baseIndex = baseIndexForRowIndex(row);
      result += fillCellRange(baseIndex + firstColumn, baseIndex + nextColumn, cell);
    }
    return result;
  }

  /**
   * Passes the column count as the segment length, so each grid row prints as its own bracketed
   * line.
   */
  private String formatted(final StringBuilder b, final String prefix, final String lineSeparator,
                           final String suffix) {
    return _model.formatted(b, prefix, lineSeparator, suffix, _columnCount);
  }

}
