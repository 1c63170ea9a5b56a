/*
 * Fills a rectangle of a BuildingCellGrid with BuildingCell pieces picked by the rectangle's
 * shape. A single cell gets one piece, and a single row or column gets a middle piece and two end
 * pieces. Larger shapes get an inner field ringed by four edges and four corners. Each piece is
 * written with the same filter, and setBuildingCellArea is called with a y, an x, a row count and
 * a column count. fills compares a colour with the range colour, here by exact equality, and the
 * constructor only stores the sixteen pieces, the filter and a label used in toString.
 */
package solar5.panels.utils.floorplanner;

import java.awt.Rectangle;

import solar5.Logger;
import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.BuildingCellGrid;
import solar5.model.buildingModel3D.BuildingCellGridRangeFiller;

class ComplexFiller implements BuildingCellGridRangeFiller {

  private final BuildingCell     _field;
  private final BuildingCell     _rightEdge;
  private final BuildingCell     _backEdge;
  private final BuildingCell     _leftEdge;
  private final BuildingCell     _frontEdge;
  private final BuildingCell     _rightBackCorner;
  private final BuildingCell     _backLeftCorner;
  private final BuildingCell     _leftFrontCorner;
  private final BuildingCell     _frontRightCorner;
  private final BuildingCell     _singleRowField;
  private final BuildingCell     _singleRowRightEnd;
  private final BuildingCell     _singleRowLeftEnd;
  private final BuildingCell     _singleColumnField;
  private final BuildingCell     _singleColumnBackEnd;
  private final BuildingCell     _singleColumnFrontEnd;
  private final BuildingCell     _singleCell;
  private final BuildingCellFilter _filter;
  private final String            _debugID;

  /**
   * Exact match of the two packed RGB ints.
   */
  @Override
  public boolean fills(final int colorRGB, final int rangeColorRGB) {
    return colorRGB == rangeColorRGB;
  }

  @Override
  public void fill(final BuildingModel3D model, final BuildingCellGrid cells, final int colorRGB,
                   final int rangeColorRGB, final Rectangle range) {
    // A null range or one with zero width or height is logged and skipped, so the arithmetic below
    // never runs on it.
    if ((range == null) || (range.width == 0) || (range.height == 0)) {
      Logger.warning("Empty Range: {0}", range);
      return;
    }

    // firstX and firstY are the first inner column and row; nextX and nextY are the last column
    // and row themselves, not one past them; dx and dy are the inner width and height. Example: x
    // 2, y 5, width 4, height 3 give firstX 3, nextX 5, firstY 6, nextY 7, dx 2, dy 1.
    final int firstX = range.x + 1;
    final int nextX = range.x + range.width - 1;
    final int firstY = range.y + 1;
    final int nextY = range.y + range.height - 1;
    final int dx = range.width - 2;
    final int dy = range.height - 2;

    // Single column: the ends go on rows range.y and nextY with the middle piece in between; with
    // height 2, dy is 0, so the middle call gets a height of 0.
    if (range.width == 1) {
      if (range.height == 1) {
        cells.setBuildingCellRange(range, _singleCell, _filter);
      } else {
        cells.setBuildingCellArea(firstY, range.x, dy, 1, _singleColumnField, _filter);
        cells.setBuildingCellArea(range.y, range.x, 1, 1, _singleColumnFrontEnd, _filter);
        cells.setBuildingCellArea(nextY, range.x, 1, 1, _singleColumnBackEnd, _filter);
      }
    } else if (range.height == 1) {
      cells.setBuildingCellArea(range.y, firstX, 1, dx, _singleRowField, _filter);
      cells.setBuildingCellArea(range.y, range.x, 1, 1, _singleRowLeftEnd, _filter);
      cells.setBuildingCellArea(range.y, nextX, 1, 1, _singleRowRightEnd, _filter);
    } else {
      cells.setBuildingCellArea(firstY, firstX, dy, dx, _field, _filter);

      cells.setBuildingCellArea(range.y, firstX, 1, dx, _frontEdge, _filter);
      cells.setBuildingCellArea(nextY, firstX, 1, dx, _backEdge, _filter);
      cells.setBuildingCellArea(firstY, range.x, dy, 1, _leftEdge, _filter);
      cells.setBuildingCellArea(firstY, nextX, dy, 1, _rightEdge, _filter);

      cells.setBuildingCellArea(range.y, range.x, 1, 1, _leftFrontCorner, _filter);
      cells.setBuildingCellArea(range.y, nextX, 1, 1, _frontRightCorner, _filter);
      cells.setBuildingCellArea(nextY, range.x, 1, 1, _backLeftCorner, _filter);
      cells.setBuildingCellArea(nextY, nextX, 1, 1, _rightBackCorner, _filter);
    }
  }

  ComplexFiller(final BuildingCell field, final BuildingCell rightEdge, final BuildingCell backEdge,
                final BuildingCell leftEdge, final BuildingCell frontEdge, final BuildingCell rightBackCorner,
                final BuildingCell backLeftCorner, final BuildingCell leftFrontCorner, final BuildingCell frontRightCorner,
                final BuildingCell singleRowField, final BuildingCell singleRowRightEnd,
                final BuildingCell singleRowLeftEnd, final BuildingCell singleColumnField,
                final BuildingCell singleColumnBackEnd, final BuildingCell singleColumnFrontEnd,
                final BuildingCell singleCell, final BuildingCellFilter filter, final String debugID) {
    _field = field;
    _rightEdge = rightEdge;
    _backEdge = backEdge;
    _leftEdge = leftEdge;
    _frontEdge = frontEdge;
    _rightBackCorner = rightBackCorner;
    _backLeftCorner = backLeftCorner;
    _leftFrontCorner = leftFrontCorner;
    _frontRightCorner = frontRightCorner;
    _singleRowField = singleRowField;
    _singleRowRightEnd = singleRowRightEnd;
    _singleRowLeftEnd = singleRowLeftEnd;
    _singleColumnField = singleColumnField;
    _singleColumnBackEnd = singleColumnBackEnd;
    _singleColumnFrontEnd = singleColumnFrontEnd;
    _singleCell = singleCell;
    _filter = filter;
    _debugID = debugID;
  }

  @Override
  public String toString() {
    return super.toString() +
           "[field=" + _field +
           ",rightEdge=" + _rightEdge +
           ",backEdge=" + _backEdge +
           ",leftEdge=" + _leftEdge +
           ",frontEdge=" + _frontEdge +
           ",rightBackCorner=" + _rightBackCorner +
           ",backLeftCorner=" + _backLeftCorner +
           ",leftFrontCorner=" + _leftFrontCorner +
           ",frontRightCorner=" + _frontRightCorner +
           ",singleRowField=" + _singleRowField +
           ",singleRowRightEnd=" + _singleRowRightEnd +
           ",singleRowLeftEnd=" + _singleRowLeftEnd +
           ",singleColumnField=" + _singleColumnField +
           ",singleColumnBackEnd=" + _singleColumnBackEnd +
           ",singleColumnFrontEnd=" + _singleColumnFrontEnd +
           ",singleCell=" + _singleCell +
           ",filter=" + _filter +
           ",debugID=" + _debugID +
           "]";
  }
}
