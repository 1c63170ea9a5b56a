package solar5.panels.Basic;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import solar5.Solar5App;
import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCellGrid;
import solar5.model.buildingModel3D.BuildingCellGridRangeFiller;
import solar5.panels.utils.FloorPlannerComponent;
import solar5.panels.utils.floorplanner.PaintPalette;

/**
 * Mouse listeners to handle user-input for the FloorPlannerComponent.
 */
class FloorPlanMouseInputAdapter extends MouseInputAdapter {

    private final FloorPlannerPanel _floorPlannerPanel;
    private final FloorPlannerComponent _floorPlannerComponent;
    private final BuildingModel3D _buildingModel3D;
    private final PaintPalette _paintPalette;
    /**
     * Non-null only between a press with editing enabled and the next release.
     */
    private Point _dragStart;

    /**
     * Set the FloorPlannerComponent's selected cells from pixel coordinates
     * representing a rectangular area.
     *
     * @param area the rectangular area.
     */
    private void selectCellsFromPixels(final Rectangle area) {
        if (area != null) {
            final Rectangle cellArea = _floorPlannerComponent
                    .convertPixelsToCells(area);
            _floorPlannerComponent.setCurrentCellSelection(cellArea);
        } else {
            _floorPlannerComponent.setCurrentCellSelection(null);
        }
    }

    /**
     * Set the FloorPlannerComponent's selected cells from two pixel
     * coordinates (diagonal points of a rectangular area).
     *
     * @param p1 pixel coordinate 1.
     * @param p2 pixel coordinate 2.
     */
    private void selectPixelsFromDiagonal(final Point p1, final Point p2) {
        // A missing corner collapses the area onto the other point. With both missing, the
        // selection is cleared.
        if ((p1 != null) && (p2 != null)) {
            final Rectangle area = new Rectangle();
            area.setFrameFromDiagonal(p1, p2);
            selectCellsFromPixels(area);
        } else if (p1 != null) {
            selectPixelsFromDiagonal(p1, p1);
        } else if (p2 != null) {
            selectPixelsFromDiagonal(p2, p2);
        } else {
            _floorPlannerComponent.setCurrentCellSelection(null);
        }
    }

    /**
     * Set the FloorPlannerComponent's selected cells from a single pixel
     * coordinate.
     *
     * @param p the pixel coordinate.
     */
    private void selectPixel(final Point p) {
        if (p != null) {
            // The second corner is offset by one so the area is one pixel wide and high instead of
            // empty.
            selectPixelsFromDiagonal(p, new Point(p.x + 1, p.y + 1));
        } else {
            _floorPlannerComponent.setCurrentCellSelection(null);
        }
    }

    /**
     * Set all of the cells in the given floor and cell range.
     *
     * @param level    the target minimum level being edited.
     * @param floor    the zero-based floor to edit.
     * @param cellArea the area of the cells to set.
     * @param filler   the cell area filler.
     */
    private void setBuildingCellRange(final int level, final int floor,
                                      final Rectangle cellArea, final BuildingCellGridRangeFiller filler) {
        BuildingCellGrid cellGrid = _buildingModel3D
                .beginBuildingCellGridChanges(floor);
        filler.fill(_buildingModel3D, cellGrid, level, floor, cellArea);
        // Edits made on the grid from beginBuildingCellGridChanges are committed only when the
        // panel accepts the new floor plan.
        if (_floorPlannerPanel.isFloorPlanChangeValid(floor, cellGrid)) {
            _buildingModel3D.commitBuildingCellGridChanges(floor, cellGrid);
        }
    }

    /**
     * The selected cells will be committed by painting them in the background
     * using the current paint operand.
     */
    private void commitCurrentSelectionInBackground() {
        // Selection, level and filler are read on the AWT thread before the task is queued, so
        // later selection changes do not alter this paint.
        final Rectangle cellArea = _floorPlannerComponent
                .getCurrentCellSelection();
        final int level = _floorPlannerComponent.getEditLevel();
        final BuildingCellGridRangeFiller filler = _paintPalette
                .buildingCellGridRangeFiller();
        // With no filler, the selection is kept and the background task throws AssertionError.
        if (filler != null) {
            // Clear the selection before painting.
            _floorPlannerComponent.setCurrentCellSelection(null);
        }
        Solar5App.execute(new Runnable() {
            public final void run() {
                if (filler != null) {
                    // pushChanging and popChanging bracket the edits to every floor as one change.
                    _buildingModel3D.pushChanging();
                    // Floors 0 through the edit level inclusive are candidates, each filtered by
                    // filler.fills.
                    for (int floor = 0; floor <= level; floor++) {
                        if (filler.fills(level, floor)) {
                            FloorPlanMouseInputAdapter.this.setBuildingCellRange(
                                    level, floor, cellArea, filler);
                        }
                    }
                    _buildingModel3D.popChanging();
                } else {
                    throw new AssertionError("Filler is null!");
                }
            }
        });
    }

    /**
     * Create a new FloorPlanMouseInputAdapter.
     *
     * @param floorPlannerPanel     the FloorPlannerPanel.
     * @param floorPlannerComponent the FloorPlannerComponent.
     * @param buildingModel3D       the BuildingModel3D.
     * @param paintPalette          the painting palette.
     */
    FloorPlanMouseInputAdapter(final FloorPlannerPanel floorPlannerPanel,
                               final FloorPlannerComponent floorPlannerComponent,
                               final BuildingModel3D buildingModel3D, final PaintPalette paintPalette) {
        _floorPlannerPanel = floorPlannerPanel;
        _floorPlannerComponent = floorPlannerComponent;
        _buildingModel3D = buildingModel3D;
        _paintPalette = paintPalette;
    }

    /**
     * Handle mouse clicked events on the FloorPlannerComponent.
     *
     * @param e the mouse event.
     */
    public final void mouseClicked(final MouseEvent e) {
        if (_paintPalette.isEditingEnabled()) {
            selectPixel(e.getPoint());
            commitCurrentSelectionInBackground();
        }
    }

    /**
     * Handle mouse dragged events on the FloorPlannerComponent.
     * <p>
     * NOTE: The mouse listener is called on the AWT thread.
     *
     * @param e the mouse event.
     */
    public final void mouseDragged(final MouseEvent e) {
        // Drags are ignored unless the press happened while editing was enabled.
        if (_dragStart != null) {
            selectPixelsFromDiagonal(_dragStart, e.getPoint());
        }
    }

    /**
     * Handle mouse pressed events on the FloorPlannerComponent.
     * <p>
     * NOTE: The mouse listener is called on the AWT thread.
     *
     * @param e the mouse event.
     */
    public final void mousePressed(final MouseEvent e) {
        if (_paintPalette.isEditingEnabled()) {
            selectPixel(null);
            // A press clears any previous selection before the new drag begins.
            _dragStart = e.getPoint();
        }
    }

    /**
     * Handle mouse released events on the FloorPlannerComponent.
     * <p>
     * NOTE: The mouse listener is called on the AWT thread.
     *
     * @param e the mouse event.
     */
    public final void mouseReleased(final MouseEvent e) {
        if (_dragStart != null) {
            // Cleared before committing, so a second release without a press commits nothing.
            _dragStart = null;
            commitCurrentSelectionInBackground();
        }
    }


}
