package solar5.model;

import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.Cellular;
import solar5.model.buildingModel3D.SimpleBuildingCell;

/**
 * Filter INSIDE_KIND or OUTSIDE_COVERED_KIND Cells
 */
final class RoofableFilter implements BuildingCellFilter {

	@Override
	public final boolean accept(Cellular cell) {
		// Accepts inside cells within their zone, and outside cells whose attributes mark them
		// covered.
		byte kind = cell.getKind();
    	// roofable is inside or outside covered
		return SimpleBuildingCell.isInsideKindAndZone(kind, cell.getZone())
    			|| SimpleBuildingCell.isOutsideCoveredKindAndAttributes(kind, cell.getAttributes());
    }

}
