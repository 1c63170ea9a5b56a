/*
 * Building cell filter that accepts a cell only when its kind counts as roof.
 */
package solar5.model;

import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.Cellular;
import solar5.model.buildingModel3D.SimpleBuildingCell;

/**
 * Targets Roof kind types.
 */
final class RoofCellFilter implements BuildingCellFilter {
    @Override
    public final boolean accept(Cellular cell) {
        return SimpleBuildingCell.isRoofKind(cell.getKind());
    }
}
