package heed.plot3d;

final class SolidRibbonPlotNode extends RibbonPlotNode
{
    /**
     * Bottom is the third vertex of a node. createElements hard-codes 3 and + 2 to match.
     */
    final static int BOTTOM_INDEX = RibbonPlotNode.REAR_INDEX + 1,
                     SOLID_RIBBON_PLOT_NODE_VERTEX_COUNT = BOTTOM_INDEX + 1;
    /**
     * Gap in view z between the lowest possible top and the bottom.
     */
    final static float BOTTOM_MINIMUM_HEIGHT = .05F;

    private final float _zBottom;

    @Override
    public String toString() {return "[" + super.toString() + ",zBottom=" + _zBottom + "]";}

    /**
     * Creates a ribbon node that also has a bottom vertex.
     *
     * @param x0      x of this node.
     * @param x1      x of the next node.
     * @param y0      Front y.
     * @param y1      Rear y.
     * @param z0      z of this node.
     * @param z1      z of the next node.
     * @param zBottom z of the bottom vertex.
     */
    SolidRibbonPlotNode(final float x0, final float x1,
                        final float y0, final float y1,
                        final float z0, final float z1, final float zBottom)
    {
        super(x0, x1, y0, y1, z0, z1);
        _zBottom = zBottom;
    }

    SolidRibbonPlotNode(final float x, final float y0, final float y1, final float z, final float zBottom)
    {
        super(x, y0, y1, z);
        _zBottom = zBottom;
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

    /**
     * The bottom lies under the front vertex, at y0. The rear face reaches down to the next row's
     * bottom vertex.
     */
    final void getBottomVertex(final float[] a, final int index)
    {
        super.getFrontVertex(a, index);
        a[index + 2] = _zBottom;
    }
}
