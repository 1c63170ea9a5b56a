/*
 * Deprecated building cell filter that accepts a cell only when its zone counts as outdoors.
 */
package solar5.model;

import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.Cellular;
import solar5.model.buildingModel3D.SimpleBuildingCell;

/**
 * Targets Outdoors zone types.
 */
@Deprecated
final class OutdoorZoneFilter implements BuildingCellFilter {
    @Override
    public final boolean accept(Cellular cell) {
        return SimpleBuildingCell.isOutdoorsZone(cell.getZone());
    }
}
