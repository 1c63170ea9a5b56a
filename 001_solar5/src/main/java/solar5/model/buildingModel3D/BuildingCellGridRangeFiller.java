/*
 * Declares a filler that says, by zone id and type id, whether it handles them, and fills a
 * rectangle of a grid.
 */
package solar5.model.buildingModel3D;

import java.awt.Rectangle;

import solar5.model.BuildingModel3D;

public interface BuildingCellGridRangeFiller {
    public boolean fills(int zoneId, int typeId);

    public void fill(BuildingModel3D buildingModel,
		     BuildingCellGrid buildingCellGrid,
		     int zoneId, int typeId,
		     Rectangle range);
}
