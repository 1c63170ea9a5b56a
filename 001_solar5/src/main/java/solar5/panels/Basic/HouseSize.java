/*
 * Holds the habitable footprint of a 3D building model as an immutable width and depth, with the
 * area computed once in the constructor. Instances are built only through the static factory. Two
 * instances are equal when their width and depth match.
 */
package solar5.panels.Basic;

import java.awt.Dimension;

import solar5.Logger;
import solar5.model.BuildingModel3D;

final class HouseSize {

    // Fields -----------------------------------------------------------------

    private final int _width;
    private final int _depth;

    private final int _area;

    // Constructor ------------------------------------------------------------

    private HouseSize(final int width, final int depth) {
        _width = width;
        _depth = depth;

        _area = width * depth;
    }

    // Accessors --------------------------------------------------------------

    final int getWidth() {
        return _width;
    }

    final int getDepth() {
        return _depth;
    }

    final int getArea() {
        return _area;
    }

    // Protected --------------------------------------------------------------

    protected final boolean fieldsEqual(HouseSize houseSize) {
        return this.getWidth() == houseSize.getWidth() && this.getDepth() == houseSize.getDepth();
    }

    // Static -----------------------------------------------------------------

    static final HouseSize houseSizeFromBuildingModel3D(BuildingModel3D buildingModel3D) {
        // Starting from the negated time and adding the end time leaves the elapsed milliseconds
        // of the bounds search.
        long timeMillis = -System.currentTimeMillis();
        Dimension size = buildingModel3D.findModelCellBoundsForHabitable().getSize();
        timeMillis += System.currentTimeMillis();
        Logger.finer("Completed in {0} milliseconds.", timeMillis);

        // Cell counts are scaled to real size: 10 cells at width 2 gives 20. The bounds' height
        // becomes the depth.
        size.width *= buildingModel3D.getBuildingGridCellWidth();
        size.height *= buildingModel3D.getBuildingGridCellHeight();

        return new HouseSize(size.width, size.height);
    }

    // Overrides --------------------------------------------------------------

    @Override public final boolean equals(Object obj) {
        // Equality uses only width and depth; the area follows from them.
        return this == obj || (obj instanceof HouseSize && ((HouseSize) obj).fieldsEqual(this));
    }

    @Override public final int hashCode() {
        final int width = this.getWidth();
        final int height = this.getDepth();
        // Depth is rotated by 16 bits before the XOR. Width 3 and depth 1 give 3 ^ 65536 = 65539.
        return width ^ ((height << 16) | (height >>> 16));
    }
}
