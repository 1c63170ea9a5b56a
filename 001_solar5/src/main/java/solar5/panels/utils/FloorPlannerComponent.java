/*
 * Draws one level of a BuildingModel3D grid as a floor plan, with grid row 0 at the bottom,
 * painting each cell through one CellRendererPane and one FloorPlanCellRenderer. Each cell shows
 * the highest non-default cell found at or below the edit level, colored by how far below that
 * level it lies. The grid is centered in the component's actual size by adjustedInsets, which both
 * pixel/cell conversions and painting share. A cell selection is clipped to the grid, turned into
 * a pixel rectangle and overlaid in translucent gray, and a model change listener triggers
 * repaints until removeNotify detaches it.
 */
package solar5.panels.utils;

import heed.utils.EqualsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.CellRendererPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import solar5.Logger;
import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.view.ColorSimpleBuildingCell;

/**
 * A component that draws one level of the building's grid as a floor plan
 * and keeps track of a rectangular selection of its cells.
 */
public final class FloorPlannerComponent extends JPanel {
  /**
   * Unselected cells get a null background paint and selected cells dark gray; paintComponent
   * passes these to the cell renderer unchanged.
   */
  private static final Paint BACKGROUND_NORMAL_PAINT;
  private static final Paint BACKGROUND_SELECTED_PAINT;
  static {
    BACKGROUND_NORMAL_PAINT = null;
    BACKGROUND_SELECTED_PAINT = Color.darkGray;
  }

  /**
   * This determines the extra insets that need to be added in order to
   * tile the cell renderers properly.
   * If the cell insets already have a right and bottom value, then the
   * extra insets will be zero.  Otherwise the left and top values are
   * repeated on the right and bottom of the last column and row.
   * @param cellInsets the cell insets as initialized by the user.
   * @return a dimension indicating the extras to be added to the cell insets.
   */
  private static Dimension findExtraCellInsets(final Insets cellInsets) {
    // A side that is already set gives no extra. For example, Insets(top 2, left 3, bottom 0,
    // right 0) gives extras of 3 wide and 2 high, while a right inset of 5 would make the width
    // extra 0.
    final int extraRight = cellInsets.right == 0 ? cellInsets.left : 0;
    final int extraBottom = cellInsets.bottom == 0 ? cellInsets.top : 0;
    return new Dimension(extraRight, extraBottom);
  }

  private final BuildingModel3D _buildingModel3D;

  private final Dimension _cellSize;
  private final Insets _cellInsets;
  private final Dimension _extraCellInsets;

  private final CellRendererPane _cellRendererPane;
  private final FloorPlanCellRenderer _floorPlanCellRenderer;

  private final ChangeListener _buildingModel3DChangeListener;

  private final Color _selectionColor;

  private int _editLevel;
  private int _selectMode;
  private Rectangle _currentPixelSelection;
  private Rectangle _currentCellSelection;

  /**
   * Scans down from editLevel to level 1 and returns the first level whose cell is not the default
   * cell; level 0 is returned unchecked. With editLevel 3, default cells at levels 3 and 2 and a
   * real cell at 1, the result is 1; editLevel 0 skips the loop.
   */
  private static int observedLevel(final BuildingModel3D buildingModel3D,
                                   final int editLevel, final int yIndex, final int xIndex) {
    for(int colorLevel = editLevel; colorLevel>0; colorLevel--) {
      final SimpleBuildingCell sbc =
          (SimpleBuildingCell) buildingModel3D.getBuildingCellAt(colorLevel, yIndex, xIndex);
      if (!sbc.isDefaultBuildingCell()) {
        return colorLevel;
      }
    }
    // Fall back to the lowest level.
    return 0;
  }

  private static Paint buildingCellForegroundPaint(final BuildingModel3D buildingModel3D,
                                                   final int editLevel, final int yIndex, final int xIndex, final boolean isSelected) {
    final int observedLevel = observedLevel(buildingModel3D, editLevel, yIndex, xIndex);

    final SimpleBuildingCell buildingCell =
        (SimpleBuildingCell)buildingModel3D.getBuildingCellAt(observedLevel, yIndex, xIndex);
    // Depth below the edit level, e.g. edit level 3 and observed level 1 give 2, which picks the
    // paint for that depth.
    final int levelDelta = editLevel - observedLevel;

    return ColorSimpleBuildingCell.cellPaintForDepth(buildingCell,levelDelta);
  }

  private static Paint buildingCellBackgroundPaint(final BuildingModel3D buildingModel3D,
                                                   final int editLevel, final int yIndex, final int xIndex, final boolean isSelected) {
    return isSelected ? BACKGROUND_SELECTED_PAINT : BACKGROUND_NORMAL_PAINT;
  }

  /**
   * These getters return copies, so callers may change the result without touching the fields.
   */
  private Dimension getCellSize() {
    return new Dimension(_cellSize);
  }
  /**
   * paintComponent adds the extra insets to this copy; doing that to the field would grow the
   * insets on every paint.
   */
  private Insets getCellInsets() {
    return (Insets)_cellInsets.clone();
  }
  private Dimension getExtraCellInsets() {
    return new Dimension(_extraCellInsets);
  }

  public final int getEditLevel() {
    return _editLevel;
  }

  public void setEditLevel(final int newEditLevel) {
    // Levels outside 0..levelsCount-1 are ignored without a repaint.
    if (newEditLevel >= 0 &&
            newEditLevel < _buildingModel3D.getBuildingLevelsCount()) {
      _editLevel = newEditLevel;
      repaint();
    }
  }

  private void setCurrentPixelSelection(final Rectangle currentPixelSelection) {
    _currentPixelSelection = currentPixelSelection;
  }
  private Rectangle getCurrentPixelSelection() {
    return _currentPixelSelection;
  }
  private int getSelectMode() {
    return _selectMode;
  }
  private void setSelectMode(final int selectMode) {
    _selectMode = selectMode;
  }

  /**
   * Cell rows count up from the bottom, so the top pixel edge is the height minus the bottom inset
   * minus the rows up to the selection's top. With height 200, left and bottom insets 10, 20x20
   * cells and cells (1,2,3,1), the result is x 30, y 130, width 60, height 20. A null input gives
   * null.
   */
  private Rectangle convertCellsToPixels(final Rectangle cells) {
    Rectangle pixels = null;

    if (cells != null) {
      final Insets insets = adjustedInsets(getSize());
      final int height = getHeight();
      final Dimension cellSize = getCellSize();
      final Dimension extraCellInsets = getExtraCellInsets();

      pixels = new Rectangle(
              insets.left + cells.x * cellSize.width,
              height - insets.bottom -
                      (cells.y + cells.height) * cellSize.height,
              cells.width * cellSize.width,
              cells.height * cellSize.height);

      // The trailing padding is added only to a non-empty side, so an empty selection stays
      // zero-sized.
      if (pixels.width > 0) {
        pixels.width += extraCellInsets.width;
      }
      if (pixels.height > 0) {
        pixels.height += extraCellInsets.height;
      }
    }

    return pixels;
  }

  /**
   * Adjusts the insets by the difference between the given size and the
   * preferred size, so that the grid stays centered in the component.
   * @param clipBounds the actual size of this component.
   * @return the adjusted insets.
   */
  private Insets adjustedInsets(final Dimension clipBounds) {
    // A size gap is split between opposite sides, with an odd pixel going to right or bottom.
    // Width 105 against a preferred 100 adds 2 on the left and 3 on the right; a smaller component
    // gives a negative gap and shrinks the insets.
    final Dimension size = getPreferredSize();
    final int gapX = clipBounds.width - size.width;
    final int gapY = clipBounds.height - size.height;
    final int adjustX = gapX / 2;
    final int adjustY = gapY / 2;

    final Insets offsetInsets = getInsets();
    offsetInsets.left += adjustX;
    offsetInsets.top += adjustY;
    offsetInsets.right += (gapX - adjustX);
    offsetInsets.bottom += (gapY - adjustY);

    return offsetInsets;
  }

  public final Rectangle convertPixelsToCells(final Rectangle pixels) {
    // Throws AssertionError off the event dispatch thread rather than reading layout state there.
    if (!EventQueue.isDispatchThread()) {
      throw new AssertionError(
              "Not running on event dispatch thread (possible Swing threading issues)");
    }

    // NOTE: We need to be careful here, because even though the cell
    // dimensions are integers, that does not mean that we can crop off
    // integer remainders.

    final Insets insets = adjustedInsets(getSize());
    final Dimension cellSize = getCellSize();
    final Insets cellInsets = getCellInsets();
    final Dimension extraCellInsets = getExtraCellInsets();
    // Subtracting cellSize-1 from a negative offset before dividing turns Java's truncation toward
    // zero into floor division. With 20-pixel cells, -5 becomes -24 and divides to -1.
    final int maxCellOffsetX = cellSize.width - 1;
    final int maxCellOffsetY = cellSize.height - 1;

    // Flips the caller's rectangle in place so y is measured up from the bottom edge, like cell
    // rows.
    pixels.y = getHeight() - pixels.y - pixels.height;

    // Negative offsets would round toward zero, so we have to tweak them.
    int cellOffsetX1 = pixels.x - insets.left - cellInsets.left;
    // The y origin is the bottom inset plus the extra bottom padding, while the x origin is the
    // left inset plus cellInsets.left.
    int cellOffsetY1 = pixels.y - insets.bottom - extraCellInsets.height;
    int cellOffsetX2 = cellOffsetX1 + pixels.width;
    int cellOffsetY2 = cellOffsetY1 + pixels.height;

    if (cellOffsetX1 < 0) {
      cellOffsetX1 -= maxCellOffsetX;
    }
    if (cellOffsetY1 < 0) {
      cellOffsetY1 -= maxCellOffsetY;
    }
    if (cellOffsetX2 < 0) {
      cellOffsetX2 -= maxCellOffsetX;
    }
    if (cellOffsetY2 < 0) {
      cellOffsetY2 -= maxCellOffsetY;
    }

    // At this stage, there shouldn't be any problem with rounding.
    int cellX1 = cellOffsetX1 / cellSize.width;
    int cellY1 = cellOffsetY1 / cellSize.height;
    // Adding cellSize-1 before dividing rounds the far edge up, so the result covers every cell
    // the pixels touch. An end offset of 45 becomes 64, which divides to 3; a negative end offset
    // returns to its own value and truncates up.
    cellOffsetX2 += maxCellOffsetX;
    cellOffsetY2 += maxCellOffsetY;
    int cellX2 = cellOffsetX2 / cellSize.width;
    int cellY2 = cellOffsetY2 / cellSize.height;

    return new Rectangle(cellX1, cellY1, cellX2 - cellX1, cellY2 - cellY1);
  }

  public final synchronized void setCurrentCellSelection(
          final Rectangle currentCellSelection) {
    // Clips to the grid at the origin. For example, a 10x8 grid and a selection of (8,6,5,5) give
    // (8,6,2,2); a selection outside the grid yields an empty intersection.
    Rectangle selection =
            currentCellSelection == null ? null :
                    currentCellSelection.intersection(new Rectangle(
                            _buildingModel3D.getBuildingGridColumnCount(),
                            _buildingModel3D.getBuildingGridRowCount()));

    // An unchanged selection causes no repaint.
    if (!EqualsUtils.objectsEqual(_currentCellSelection,selection)) {
      _currentCellSelection = selection;

      final Rectangle previousRect = getCurrentPixelSelection();
      final Rectangle selectionRect = convertCellsToPixels(selection);
      setCurrentPixelSelection(selectionRect);
      // The dirty area is whichever of the old and new pixel rectangles exists, or their union, so
      // the old overlay is erased and the new one drawn in one immediate paint.
      final Rectangle dirtyRect =
              selectionRect == null ? previousRect : previousRect == null ?
                      selectionRect : selectionRect.union(previousRect);

      if (dirtyRect != null) {
        // Repaint the old and new selection areas immediately.
        paintImmediately(dirtyRect);
      }
    }
  }

  public final synchronized Rectangle getCurrentCellSelection() {
    return _currentCellSelection;
  }

  /**
   * Fields are all set before the listener is registered and the selection reset, so a change
   * event never finds them unset.
   */
  public FloorPlannerComponent(final Solar5DataIntegrity integrity,
                               final BuildingModel3D buildingModel3D,
                               final Dimension cellSize, final Insets cellInsets,
                               final int editLevel) {
    {
      BuildingModel3D model = buildingModel3D;
      _buildingModel3D = model;
      _cellSize = cellSize;
      _cellInsets = cellInsets;
      _extraCellInsets = findExtraCellInsets(cellInsets);

      _cellRendererPane = new CellRendererPane();
      _floorPlanCellRenderer = new FloorPlanCellRenderer();

      _buildingModel3DChangeListener = new ChangeListener() {
        @Override
        public final void stateChanged(final ChangeEvent event) {
          repaint();
        }
      };

      // Alpha 64 out of 255 lets the cell colors show through the selection.
      _selectionColor = new Color(128, 128, 128, 64);
    }

    _buildingModel3D.addBuildingModel3DChangeListener(_buildingModel3DChangeListener);

    _editLevel = editLevel;
    setCurrentPixelSelection(null);
    setCurrentCellSelection(null);
  }

  @Override
  public final void removeNotify() {
    super.removeNotify();

    // Detaches the model listener once the component leaves its hierarchy.
    _buildingModel3D.removeBuildingModel3DChangeListener(_buildingModel3DChangeListener);
  }

  @Override
  public Dimension getPreferredSize() {
    // The size is the cell grid plus trailing padding plus border insets. Ten 20-pixel columns,
    // extra width 2 and insets 5 and 5 give 212.
    final int buildingGridColumnCount = _buildingModel3D.getBuildingGridColumnCount();
    final int buildingGridRowCount = _buildingModel3D.getBuildingGridRowCount();
    final Dimension cellSize = getCellSize();
    final Dimension extraCellInsets = getExtraCellInsets();
    final Insets insets = getInsets();
    if (insets == null) {
      Logger.info("Insets are null."); // DEBUG
    }

    final Insets insets1 = insets != null ? insets : new Insets(0,0,0,0);

    Logger.finer("buildingGridColumnCount: {0}, buildingGridRowCount: {1}", buildingGridColumnCount, buildingGridRowCount); // DEBUG
    Logger.finer("cellSize: {0}, extraCellInsets: {1}, insets: {2}", cellSize, extraCellInsets, insets1); // DEBUG
    
    final int width = buildingGridColumnCount * cellSize.width +
                      extraCellInsets.width + insets1.left + insets1.right;
    final int height = buildingGridRowCount * cellSize.height +
                       extraCellInsets.height + insets1.top + insets1.bottom;
    return new Dimension(width,height);
  }

  @Override
  public Dimension getMaximumSize() {
    // Minimum and maximum both equal the preferred size, so layouts that honor them keep the grid
    // at exact cell size.
    return getPreferredSize();
  }

  @Override
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  @Override
  public void paintComponent(final Graphics g) {
    super.paintComponent(g);

    final Graphics2D g2d = (Graphics2D)g;
    final Shape clipShape = g.getClip();

    final int buildingGridRowCount = _buildingModel3D.getBuildingGridRowCount();
    final int buildingGridColumnCount = _buildingModel3D.getBuildingGridColumnCount();

    final Dimension cellSize = getCellSize();
    final Insets cellInsets = getCellInsets();
    final int editLevel = getEditLevel();

    final int basePitchX = cellSize.width;
    final int basePitchY = cellSize.height;
    final Dimension clipBounds = getSize();
    final Insets insets = adjustedInsets(clipBounds);
    final Dimension extraCellInsets = getExtraCellInsets();
    // Each cell is drawn padded by the extra insets but placed one base pitch apart, so neighbors
    // overlap by that padding. Only the last column and row show it, as the trailing border. With
    // 20-pixel cells and extra 2, cells sit at 10, 30, 50, each 22 wide.
    cellInsets.right += extraCellInsets.width;
    cellInsets.bottom += extraCellInsets.height;
    final int paddedPitchX = cellSize.width + extraCellInsets.width;
    final int paddedPitchY = cellSize.height + extraCellInsets.height;

    // Reverses the building renderer grid rows, so if the user has four rows of
    // renderers, render the first row in the fourth row of screen space
    // (reading from the bottom)
    int yScreen = clipBounds.height - insets.bottom - paddedPitchY;
    for (int yIndex = 0; yIndex < buildingGridRowCount;
         yIndex++, yScreen -= basePitchY) {
      // Rows outside the clip are skipped whole before testing their cells.
      if (clipShape.intersects(0, yScreen, clipBounds.width, paddedPitchY)) {
        int xScreen = insets.left;
        for (int xIndex = 0; xIndex < buildingGridColumnCount;
             xIndex++, xScreen += basePitchX) {
          // Only paint cells that intersect the clip area.
          if (clipShape.intersects(xScreen, yScreen, paddedPitchX, paddedPitchY)) {
            final Paint fgPaint =
                    buildingCellForegroundPaint(_buildingModel3D, editLevel, yIndex, xIndex, false);
            final Paint bgPaint =
                    buildingCellBackgroundPaint(_buildingModel3D, editLevel, yIndex, xIndex, false);

            final Component cellRendererComponent =
                    _floorPlanCellRenderer.getFloorPlanCellRendererComponent(cellInsets, fgPaint, bgPaint);

            _cellRendererPane.paintComponent(g, cellRendererComponent, this, xScreen, yScreen, paddedPitchX, paddedPitchY);
          }
        }
      }
    }

    // Overlay the current selection with a translucent gray.
    final Rectangle currentSelection = convertCellsToPixels(_currentCellSelection);
    setCurrentPixelSelection(currentSelection);
    if (currentSelection != null) {
      g2d.setPaint(_selectionColor);
      g2d.fillRect(
              currentSelection.x, currentSelection.y, currentSelection.width,
              currentSelection.height);
    }
  }
}
