/*
 * Reuses ComplexFiller's shape-based layout of pieces and changes only fills, which accepts any
 * colour whose int value is at least the range colour.
 */
package solar5.panels.utils.floorplanner;

import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellFilter;

class ComplexRoofFiller extends ComplexFiller {

  @Override
  public boolean fills(final int colorRGB, final int rangeColorRGB) {
    // Compares the packed ints numerically: with a range value of 100, a colour of 150 passes and
    // 99 does not; packed values with the top bit set are negative ints and compare below all
    // others.
    return colorRGB >= rangeColorRGB;
  }

  /**
   * Passes every piece, the filter and the label straight to ComplexFiller.
   */
  ComplexRoofFiller(final BuildingCell field, final BuildingCell rightEdge, final BuildingCell backEdge,
                    final BuildingCell leftEdge, final BuildingCell frontEdge, final BuildingCell rightBackCorner,
                    final BuildingCell backLeftCorner, final BuildingCell leftFrontCorner, final BuildingCell frontRightCorner,
                    final BuildingCell singleRowField, final BuildingCell singleRowRightEnd,
                    final BuildingCell singleRowLeftEnd, final BuildingCell singleColumnField,
                    final BuildingCell singleColumnBackEnd, final BuildingCell singleColumnFrontEnd,
                    final BuildingCell singleCell, final BuildingCellFilter filter, final String debugID) {
    super(field, rightEdge, backEdge, leftEdge, frontEdge, rightBackCorner, backLeftCorner, leftFrontCorner,
          frontRightCorner, singleRowField, singleRowRightEnd, singleRowLeftEnd, singleColumnField,
          singleColumnBackEnd, singleColumnFrontEnd, singleCell, filter, debugID);
  }
}
