/*
 * Defines a palette button whose caption comes from the FloorPlanner screen strings and which
 * carries the BuildingCellGridRangeFiller to use once it is chosen. Its numeric id becomes the
 * action command, and sharedSize goes to ButtonSetButton.
 */
package solar5.panels.utils.floorplanner;

import java.awt.Dimension;

import solar5.model.buildingModel3D.BuildingCellGridRangeFiller;

class PaintPaletteButton extends ButtonSetButton {

    @Override
    protected String paramString() {
        return super.paramString() + ",filler=" + filler;
    }

    private final BuildingCellGridRangeFiller filler;

    public final BuildingCellGridRangeFiller getBuildingCellGridRangeFiller() {
        return filler;
    }

    PaintPaletteButton(String screenStringId, int actionCommand, Dimension sharedSize,
                           BuildingCellGridRangeFiller filler) {
        super(PaintPalette.getFloorPlannerScreenString(screenStringId), actionCommand, sharedSize);
        this.filler = filler;
    }
}
