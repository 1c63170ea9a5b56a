package heed.plot3d;

import java.util.Arrays;

/**
 * A node of a ribbon plot: a front and a rear vertex at the same x and z, with the normals used for both.
 */
class RibbonPlotNode extends PlotNode
{
    /**
     * Shared by every last-column node. It is only ever read, because addRightNormal writes only
     * _leftNormal.
     */
    private static final float[] ZERO_NORMAL = {0, 0, 0};

    private final float _x,
                        _y0, _y1,
                        _z;

    /**
     * Vertex positions within a node. createElements adds these to the node's first vertex index.
     */
    final static int FRONT_INDEX = 0,
                     REAR_INDEX = FRONT_INDEX + 1,
                     RIBBON_PLOT_NODE_VERTEX_COUNT = REAR_INDEX + 1,
                     CELL_TRIANGLE_STRIP_ELEMENT_COUNT = 2;

    /** Normal of the segment to the right of this node, combined with the previous node's right normal. */
    private final float[] _leftNormal,
    /** Normal of the segment to the right of this node, added to the next node's left normal. */
                          _rightNormal;

    /**
     * result = a + b;
     *
     * @return result.
     */
    static final float[] sum(final float[] result, final float[] a, final float[] b)
    {
        for(int index = 0;index < 3;++index)
            result[index] = a[index] + b[index];
        return result;
    }

    /**
     * Copies three floats and returns result.
     */
    static final float[] copy(final float[] result, final float[] a)
    {
        System.arraycopy(a, 0, result, 0, 3);
        return result;
    }

    @Override
    public String toString() {return "[" + super.toString() + ",x=" + _x + ",y0=" + _y0 + ",y1=" + _y1 + ",z=" + _z + ",leftNormal=" + Arrays.toString(_leftNormal) + ",rightNormal=" + Arrays.toString(_rightNormal) + "]";}

    /**
     * Creates a node whose left and right normals are both the normal of the ribbon segment to the next node.
     *
     * @param x0 x of this node.
     * @param x1 x of the next node.
     * @param y0 Front y.
     * @param y1 Rear y.
     * @param z0 z of this node.
     * @param z1 z of the next node.
     */
    RibbonPlotNode(final float x0, final float x1,
                   final float y0, final float y1,
                   final float z0, final float z1)
    {
        final float dx = x1 - x0, dy = y1 - y0;
        // tangentX runs along the ribbon to the next node, and tangentY runs across it from front
        // to rear. The segment normal is perpendicular to both.
        final float[] tangentX = new float[]{dx, 0, z1 - z0},
                      tangentY = new float[]{0, dy, 0};
        _x = x0;
        _y0 = y0;
        _y1 = y1;
        _z = z0;
        _leftNormal = normal(tangentX, tangentX, tangentY);
        //The right normal starts as a separate copy of the left normal.
        _rightNormal = copy(tangentY, tangentX);
    }

    RibbonPlotNode(final float x, final float y0, final float y1, final float z)
    {
        _x = x;
        _y0 = y0;
        _y1 = y1;
        _z = z;
        // This must be a fresh array, since addRightNormal adds into it. After that call it holds
        // only the previous segment's normal.
        _leftNormal = new float[]{0, 0, 0};
        // Zero, so when this node starts a row's pass, column 0 gets nothing added.
        _rightNormal = ZERO_NORMAL;
    }

    /**
     * Adds the right normal of the given node to this node's left normal and normalizes the result.
     */
    final void addRightNormal(final RibbonPlotNode next)
    {
        // The argument is the node to the left. Its right normal is added in, and the sum is
        // scaled back to unit length.
        for(int index = 0;index < 3;++index)
            _leftNormal[index] += next._rightNormal[index];
        normalize(_leftNormal, _leftNormal);
    }

    /**
     * Copies the left normal into the array.
     *
     * @param a buffer.
     * @param index on the buffer to start writing at.
     */
    void getLeftNormal(final float a[], final int index) {System.arraycopy(_leftNormal, 0, a, index, 3);}

    /**
     * Front and rear vertices share x and z and differ only in y.
     */
    void getFrontVertex(final float a[], final int index)
    {
        a[index + 0] = _x;
        a[index + 1] = _y0;
        a[index + 2] = _z;
    }

    void getRearVertex(final float a[], final int index)
    {
        a[index + 0] = _x;
        a[index + 1] = _y1;
        a[index + 2] = _z;
    }
}
