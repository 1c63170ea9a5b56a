package heed.plot3d;

final class SolidSurfacePlotNode extends SurfacePlotNode
{
    /**
     * Bottom is the third vertex of a node. Each bottom or vertical-face cell adds 2 strip
     * indices.
     */
    final static int BOTTOM_INDEX = 2,
                     SOLID_SURFACE_PLOT_NODE_VERTEX_COUNT = BOTTOM_INDEX + 1,
                     BOTTOM_CELL_TRIANGLE_COUNT = 2,
                     BOTTOM_CELL_ELEMENT_COUNT = 2,
                     VERTICAL_FACE_CELL_ELEMENT_COUNT = 2;
    /**
     * Gap in view z kept below the lowest surface height.
     */
    final static float BOTTOM_MINIMUM_HEIGHT = .05F;

    private final float _zBottom;

    @Override
    public String toString() {return "[" + super.toString() + ",zBottom=" + _zBottom + "]";}

    /**
     * @param z00     (column, row), z corner height.
     * @param z10     (column + 1, row), z corner height.
     * @param z01     (column, row + 1), z corner height.
     * @param z11     (column + 1, row + 1), z corner height.
     * @param x0      Min corner x (column).
     * @param x1      Max corner x (column + 1).
     * @param y0      Min corner y (row).
     * @param y1      Max corner y (row + 1).
     * @param zBottom Z bottom of plot data model range.
     */
    SolidSurfacePlotNode(final float z00, final float z10, final float z01, final float z11,
                         final float x0, final float x1,
                         final float y0, final float y1, final float zBottom)
    {
        super(z00, z10, z01, z11, x0, x1, y0, y1);
        _zBottom = zBottom;
    }

    SolidSurfacePlotNode(final float x, final float y, final float z, final float zBottom)
    {
        super(x, y, z);
        _zBottom = zBottom;
    }

    /**
     * Overwrites the z written by getCornerVertex with _zBottom, so the bottom sits directly below
     * the corner.
     */
    final void getBottomVertex(final float[] a, final int index)
    {
        getCornerVertex(a, index);
        a[index + 2] = _zBottom;
    }

    /**
     * The bottom always faces straight down.
     */
    final void getBottomNormal(final float[] a, final int index)
    {
        a[index + 0] = 0;
        a[index + 1] = 0;
        a[index + 2] = -1;
    }
}
