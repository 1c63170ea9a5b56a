/*
 * Building cell filter that accepts a cell only when its zone counts as habitable.
 */
package solar5.model;

import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.Cellular;
import solar5.model.buildingModel3D.SimpleBuildingCell;

/**
 * Targets Habitable zone types.
 */
final class HabitableFilter implements BuildingCellFilter {
    @Override
    public final boolean accept(Cellular cell) {
        return SimpleBuildingCell.isHabitableZone(cell.getZone());
    }
}
