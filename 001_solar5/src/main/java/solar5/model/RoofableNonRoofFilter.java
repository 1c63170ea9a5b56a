/*
 * Accepts cells that can carry a roof but are not already roof kind, wherever a BuildingCellFilter
 * is expected.
 */
package solar5.model;

import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.Cellular;
import solar5.model.buildingModel3D.SimpleBuildingCell;

/**
 * Filter INSIDE_KIND Cells that are not roof kind, or OUTSIDE_COVERED_KIND Cells
 */
final class RoofableNonRoofFilter implements BuildingCellFilter {

	@Override
	public final boolean accept(Cellular cell) {
		byte kind = cell.getKind();
		// Because && binds tighter than ||, the roof-kind exclusion applies only to inside cells,
		// and outside-covered cells pass regardless.
		return !SimpleBuildingCell.isRoofKind(kind) && SimpleBuildingCell.isInsideKindAndZone(kind, cell.getZone())
    			|| SimpleBuildingCell.isOutsideCoveredKindAndAttributes(kind, cell.getAttributes());
    }

}
