package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.logging.Logger;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import solar5.Solar5App;
import solar5.utils.S53DPlotDataModel;
import solar5.utils.S5Range;

/**
 * Each row of data is drawn as a flat ribbon from its own y to the next row's y, with one node per
 * column. Node (row, column) starts at vertex (row * columnCount + column) * nodeVertexCount, and
 * createElements, drawPolygons and drawLines all rely on this layout and on one shared order of
 * index runs.
 */
public class RibbonPlot extends Plot
{
    // The .._OFFSET constants are the float index, in the vertex data of one node, where the data for that part is.
    // Each part is a normal (3 floats) followed by a vertex (3 floats).
    static final int FRONT_OFFSET = 0;                          // float[3] normal, float[3] front vertex
    /**
     * One node takes 12 floats in a transparent plot (front and rear) and 18 in a solid plot
     * (front, rear and bottom).
     */
    static final int REAR_OFFSET = FRONT_OFFSET + 6;            // float[3] normal, float[3] rear vertex
    static final int BOTTOM_OFFSET = REAR_OFFSET + 6;           // float[3] bottom normal, float[3] bottom vertex

    private static final boolean TEST_NEW_WAY = true;
    private static final int STEP_EDGE_COUNT = 2;

    private int _quadsVertexStart;
    private int _minorGridLinesVertexStart,
                _majorGridLinesVertexStart,
                _quadsVertexCount,
                _minorGridLinesVertexCount,
                _majorGridLinesVertexCount,
                _totalVertexCount,
                _rowCount,
                _columnCount;
    private volatile int _polygonElementCount,
                         _majorGridlineElementCount,
                         _verticalMinorGridlineElementCount,
                         _horizontalMinorGridlineElementCount;

    private volatile int _normalOffset;

    private float _savedDeltaX, _savedDeltaY,
                  _savedIArray[][], _savedKArray[][], _savedZArray[][];

    /**
     * For each row, builds per-column 2D normals as the average of the unit normals of the
     * segments on either side. The output arrays are added to, so they must start at zero and hold
     * columnCount entries per row.
     */
    private static void buildNormals(final float normalXRows[][], final float normalYRows[][], final float zRows[][],
                                     final float deltaX, final int rowCount, final int columnCount)
    {
        final int lastColumn = columnCount - 1;
        float dz, temp;

        //Build normalX and normalY vectors. Normalize after accumulating.
        for(int row = 0;row < rowCount;++row)
        {
            final float[] normalX = normalXRows[row];
            final float[] normalY = normalYRows[row];
            final float[] z = zRows[row];

            // Stops one short of the last column because each segment spans column and column + 1.
            for(int column = 0;column < lastColumn;++column)
            {
                final int nextColumn = column + 1;
                dz = z[column] - z[nextColumn];

                //normalize 2D vector
                temp = PlotNode.invHypot(deltaX, dz);
                dz *= temp;
                temp *= deltaX;

                //Accumulate the segment normal into both of its end columns.
                normalX[column] += dz;
                normalX[nextColumn] += dz;
                normalY[column] += temp;
                normalY[nextColumn] += temp;
            }

            //Normalize 2D vectors.
            for(int column = 0;column < columnCount;++column)
            {
                temp = PlotNode.invHypot(normalX[column], normalY[column]);
                normalX[column] *= temp;
                normalY[column] *= temp;
            }
        }
    }

    /**
     * Needs yValues[rowIndex + 1], so it cannot build the last row. Every node except the last
     * gets the normal of the segment to the next column.
     */
    private static RibbonPlotNode[] createRowNodes(final boolean solidPlot, final int rowIndex, final int columnCount,
                                                   final float[] xValues, final float[] yValues, final float[][] zValues,
                                                   final float viewZBottom)
    {
        final RibbonPlotNode[] nodes = new RibbonPlotNode[columnCount];
        final int nextRow = rowIndex + 1;
        final int lastColumn = columnCount - 1;
        final float y0 = yValues[rowIndex], y1 = yValues[nextRow];
        final float[] zRow = zValues[rowIndex];
        float x0 = xValues[0], z0 = zRow[0];
        // x0 and z0 carry over from the previous column, so each x and z value is read once.
        for(int column = 0;column < lastColumn;++column)
        {
            final int nextColumn = column + 1;
            final float x1 = xValues[nextColumn], z1 = zRow[nextColumn];
            if(solidPlot)
                nodes[column] = new SolidRibbonPlotNode(x0, x1, y0, y1, z0, z1, viewZBottom);
            else
                nodes[column] = new RibbonPlotNode(x0, x1, y0, y1, z0, z1);
            x0 = x1;
            z0 = z1;
        }
        // The last column has no next column, so it uses the constructor with a zero right normal.
        if(solidPlot)
            nodes[lastColumn] = new SolidRibbonPlotNode(xValues[lastColumn], y0, y1, zRow[lastColumn], viewZBottom);
        else
            nodes[lastColumn] = new RibbonPlotNode(xValues[lastColumn], y0, y1, zRow[lastColumn]);
        return nodes;
    }

    /**
     * @param solidPlot true means a solid plot, false means a transparent plot.
     * @return Number of vertices per node: front and rear, plus bottom for a solid plot.
     */
    private static int nodeVertexCount(final boolean solidPlot) {return solidPlot ? SolidRibbonPlotNode.SOLID_RIBBON_PLOT_NODE_VERTEX_COUNT : RibbonPlotNode.RIBBON_PLOT_NODE_VERTEX_COUNT;}

    @Override
    protected final int vertexCount(final int rowCount, final int columnCount, final boolean solidPlot)
    {
        // Counts floats: vertices per node times 6 floats (normal plus position). Example: 4 rows,
        // 5 columns, solid gives 4 * 5 * 3 * 6 = 360.
        return rowCount * columnCount * nodeVertexCount(solidPlot) * 6;
    }

    @Override
    protected final int elementCount(final int rowCount, final int columnCount, final boolean solidPlot)
    {
        // Counts ints in the index buffer; each strip and each line run uses two indices per
        // column.
        final int rowCountMinusOne = rowCount - 1, columnCountMinusOne = columnCount - 1;
        int result = //Ribbon tops.
                     rowCount * columnCount * 2
                     //Vertical grid lines.
                     + rowCountMinusOne * columnCount * 2
                     //Horizontal grid lines.
                     + rowCountMinusOne * columnCount * 2;
        if(solidPlot)
        {
            //Bottoms.
            result += rowCountMinusOne * columnCount * 2
                      //Front, rear and end faces.
                      + rowCountMinusOne * (columnCount + 2) * 2 * 2;
        }
        return result;
    }

    /**
     * Builds the nodes of the plot, the rows in parallel tasks, and writes their normals and vertices.
     *
     * @param heap          The vertex buffer to be filled. Not null.
     * @param plotDataModel The plot data to be stored. Not null.
     * @param range         The plotDataModel zValue range. Not null.
     * @param solidPlot     true means a solid plot, false means a transparent plot.
     */
    protected final void createVerticesNewWay(final FloatBuffer heap, final S53DPlotDataModel plotDataModel,
                                              final S5Range range, final boolean solidPlot)
    {
        long nanosStart, nanosEnd;
        // The start is stored negated, so adding System.nanoTime() later gives the elapsed time.
        nanosStart = -System.nanoTime();
        final float[] vertexFloats;
        int nodeOffset, nodeVertexCount;

        final int rowCount = plotDataModel.getRowCount(), columnCount = plotDataModel.getColumnCount();
        final float[] xAxisValues = plotDataModel.getXAxisValues();
        final float[] yAxisValues = plotDataModel.getYAxisValues();
        final float[][] zValues = new float[rowCount][];
        for(int row = 0;row < rowCount;++row)
            zValues[row] = new float[columnCount];
        plotDataModel.getViewZValues(zValues, range);
        // Lowest view z of the value range minus 0.05, so even the lowest ribbon keeps a side face
        // of nonzero height. NaN for a transparent plot, whose nodes take no bottom.
        final float viewZBottom = solidPlot
                                  ? plotDataModel.convertModelZToViewZ(plotDataModel.getValueRange().getMinimumValue(), range) - SolidRibbonPlotNode.BOTTOM_MINIMUM_HEIGHT
                                  : Float.NaN;

        _rowCount = rowCount;
        _columnCount = columnCount;

        final int lastRow = rowCount - 1, lastColumn = columnCount - 1;

        final RibbonPlotNode[][] nodes = new RibbonPlotNode[rowCount][];

        //Create the nodes of every row but the last in parallel tasks.
        {
            final ArrayList<Callable<Void>> tasks = new ArrayList<Callable<Void>>(lastRow);
            // Example: 9 rows to build and 4 processors give ceil(2.25) = 3, so the tasks cover
            // rows 0 to 2, 3 to 5 and 6 to 8.
            final int rowsPerTask = (int) Math.ceil((float) lastRow / Solar5App.getConcurrentExecutorAvailableProcessors());
            int taskBaseRowIndexTemp = 0;
            // With a single data row, lastRow is 0 and no task is made.
            for(int rowCountMinusOne = lastRow;rowCountMinusOne > 0;rowCountMinusOne = rowCountMinusOne < rowsPerTask
                                                                                       ? 0
                                                                                       : rowCountMinusOne - rowsPerTask)
            {
                final int taskBaseRowIndexFinal = taskBaseRowIndexTemp;
                final int count = Math.min(rowsPerTask, rowCountMinusOne);
                // Each task writes only its own indexes of nodes, so the tasks share no written
                // state.
                tasks.add(new Callable<Void>()
                {
                    @Override
                    public final Void call()
                    {
                        for(int index = 0;index < count;++index)
                        {
                            final int row = index + taskBaseRowIndexFinal;
                            nodes[row] = createRowNodes(solidPlot, row, columnCount, xAxisValues, yAxisValues, zValues, viewZBottom);
                        }
                        return null;
                    }
                });
                taskBaseRowIndexTemp += rowsPerTask;
            }
            try
            {
                nanosEnd = -System.nanoTime();
                Solar5App.executeConcurrently(tasks);
                Logger.logFiner(this, "createVerticesNewWay", "invokeAllNanos: {0}", nanosEnd + System.nanoTime());
            }
            catch(InterruptedException e)
            {
                Logger.logThrowing(this, "createVerticesNewWay", e);
            }
        }
        //Creates the y = yAxisValues[lastRow] row of PlotNodes.
        {   //The last row has no next row, so its nodes have no rear y.
            final RibbonPlotNode[] rowPlotNodes = new RibbonPlotNode[columnCount];
            // The rear y is NaN. createElements never indexes this row's front or rear vertices,
            // only its bottom vertices, as the far edge of the previous row's bottom and rear
            // faces. The row is still written so the buffer keeps rowCount * columnCount nodes.
            final float y = yAxisValues[lastRow];
            final float[] zRowData = zValues[lastRow];
            for(int column = 0;column < columnCount;++column)
                if(solidPlot)
                    rowPlotNodes[column] = new SolidRibbonPlotNode(xAxisValues[column], y, Float.NaN, zRowData[column], viewZBottom);
                else
                    rowPlotNodes[column] = new RibbonPlotNode(xAxisValues[column], y, Float.NaN, zRowData[column]);
            nodes[lastRow] = rowPlotNodes;
        }

        //Add the normals. Add the nodes to the heap.
        vertexFloats = new float[nodeVertexCount(solidPlot) * 6];
        for(int row = 0;row < rowCount;++row)
        {
            final RibbonPlotNode[] rowPlotNodes = nodes[row];
            //Start each row with the last node, whose right normal is zero.
            RibbonPlotNode rightNode = rowPlotNodes[lastColumn];
            // Columns must go left to right: each node adds in the right normal of the node before
            // it.
            for(int column = 0;column < columnCount;++column)
            {
                final RibbonPlotNode midNode = rowPlotNodes[column];
                //Combine with the right normal of the previous node.
                midNode.addRightNormal(rightNode);
                // Floats 0 to 5 hold the front normal and vertex, 6 to 11 the rear. Both use the
                // left normal because the ribbon does not slope along y.
                nodeOffset = FRONT_OFFSET;
                nodeVertexCount = 3;
                midNode.getLeftNormal(vertexFloats, nodeOffset);
                midNode.getFrontVertex(vertexFloats, nodeOffset + nodeVertexCount);
                nodeOffset += nodeVertexCount + nodeVertexCount;
                midNode.getLeftNormal(vertexFloats, nodeOffset);
                midNode.getRearVertex(vertexFloats, nodeOffset + nodeVertexCount);
                if(solidPlot)
                {
                    nodeOffset = BOTTOM_OFFSET;
                    nodeVertexCount = 3;
                    ((SolidRibbonPlotNode) midNode).getBottomNormal(vertexFloats, nodeOffset);
                    ((SolidRibbonPlotNode) midNode).getBottomVertex(vertexFloats, nodeOffset + nodeVertexCount);
                }
                // vertexFloats is reused for every node; put copies its current contents into the
                // heap.
                heap.put(vertexFloats);
                // addRightNormal changed only midNode's left normal, so its right normal is still
                // its own segment normal.
                rightNode = midNode;
            }
        }
        // Elapsed time for the whole method, using the negated start.
        Logger.logFiner(this, "createVerticesNewWay", "Nanos: {0}", nanosStart + System.nanoTime());
    }

    /**
     * Creates front normal and vertex, rear normal and vertex, and, if a solid plot, a bottom normal and vertex.
     *
     * @param heap          Memory to store plot data. Not null.
     * @param plotDataModel The plot data. Not null.
     * @param range         The plotDataModel zValue range. Not null.
     * @param solidPlot     true means a solid plot, false means a transparent plot.
     */
    @Override
    protected final void createVertices(final FloatBuffer heap, final S53DPlotDataModel plotDataModel,
                                        final S5Range range, final boolean solidPlot)
    {
        createVerticesNewWay(heap, plotDataModel, range, solidPlot);
    }

    /**
     * Creates the elements of the ribbon faces, followed by those of the major vertical, minor vertical and
     * horizontal grid lines.
     *
     * @param heap          Memory to store plot data. Not null.
     * @param plotDataModel The plot data. Not null.
     * @param solidPlot     true means a solid plot, false means a transparent plot.
     */
    @Override
    protected final void createElements(final IntBuffer heap, final S53DPlotDataModel plotDataModel,
                                        final boolean solidPlot)
    {
        int indexBase;
        int index;
        final int rowCount = plotDataModel.getRowCount(), columnCount = plotDataModel.getColumnCount();

        // Vertices per row. Example: 10 columns in a solid plot give 30.
        int rowCountMinusOne = rowCount - 1, columnCountTimesNodeVertexCount = columnCount * nodeVertexCount(solidPlot);

        int nodeVertexCount;

        //Ribbon tops, one triangle strip per row, rear and front vertex of each node.
        for(int row = 0;row < rowCountMinusOne;++row)
        {
            indexBase = row * columnCountTimesNodeVertexCount;
            for(int column = 0;column < columnCount;++column)
            {
                // Rear, then front for each column gives columnCount * 2 indices per strip, which
                // is the per-row count drawPolygons draws.
                index = indexBase + column * (nodeVertexCount = nodeVertexCount(solidPlot));
                heap.put(index + RibbonPlotNode.REAR_INDEX);
                heap.put(index + RibbonPlotNode.FRONT_INDEX);
            }
        }

        if(solidPlot)
        {
            //Bottoms, one triangle strip per row, from this row's bottom vertices to the next row's.
            for(int row = 0;row < rowCountMinusOne;++row)
                for(int column = 0;column < columnCount;++column)
                {
                    // 3 and + 2 match SOLID_RIBBON_PLOT_NODE_VERTEX_COUNT and BOTTOM_INDEX. The
                    // bottom spans from this row's bottom vertices to the next row's. The order
                    // within each pair sets which side is front-facing once drawPolygons enables
                    // GL_CULL_FACE.
                    heap.put(row * columnCountTimesNodeVertexCount + column * 3 + 2);
                    heap.put(row * columnCountTimesNodeVertexCount + column * 3 + 2 + columnCountTimesNodeVertexCount);
                }

            //Front faces, left to right.
            for(int row = 0;row < rowCountMinusOne;++row)
            {
                indexBase = row * columnCountTimesNodeVertexCount;
                for(int column = 0;column < columnCount;++column)
                {
                    // Front vertex, then the bottom vertex below it.
                    index = indexBase + column * 3;
                    heap.put(index + 0);
                    heap.put(index + 2);
                }
            }

            //Rear faces, right to left.
            for(int row = 0;row < rowCountMinusOne;++row)
            {
                indexBase = row * columnCountTimesNodeVertexCount;
                // Right to left, so the rear face winds the opposite way to the front face and
                // faces outward under culling. Its lower edge is the next row's bottom vertex,
                // which lies at this row's rear y.
                for(int column = columnCount - 1;column >= 0;--column)
                {
                    index = indexBase + column * 3;
                    heap.put(index + 1);
                    heap.put(index + 2 + columnCountTimesNodeVertexCount);
                }
            }
            //Right end faces.
            for(int row = 0;row < rowCountMinusOne;++row)
            {
                // First vertex of the row's last node. The four indices form one strip of two
                // triangles closing the ribbon's right end.
                index = (row + 1) * columnCountTimesNodeVertexCount - SolidRibbonPlotNode.SOLID_RIBBON_PLOT_NODE_VERTEX_COUNT;
                heap.put(index + 0);
                heap.put(index + 2);
                heap.put(index + 1);
                heap.put(index + 2 + columnCountTimesNodeVertexCount);
            }
            //Left end faces.
            for(int row = rowCountMinusOne - 1;row >= 0;--row)
            {
                // First node of the row. Rows go in reverse here, but each row is still drawn as
                // its own strip of 4 indices.
                index = row * columnCountTimesNodeVertexCount;
                heap.put(index + 1);
                heap.put(index + 2 + columnCountTimesNodeVertexCount);
                heap.put(index + 0);
                heap.put(index + 2);
            }
        }

        //--- Add grid lines.
        final int polygonLimit = heap.position();

        //Major vertical grid lines, every 6th column.
        for(int row = 0;row < rowCountMinusOne;++row)
        {
            indexBase = row * columnCountTimesNodeVertexCount;
            // Example: 13 columns give major lines at columns 0, 6 and 12, a front-to-rear pair
            // each.
            for(int column = 0;column < columnCount;column += 6)
            {
                index = indexBase + column * (nodeVertexCount = nodeVertexCount(solidPlot));
                heap.put(index + 0);
                heap.put(index + 1);
            }
        }
        final int majorLimit = heap.position();

        //Minor vertical grid lines, the other columns.
        for(int row = 0;row < rowCountMinusOne;++row)
        {
            indexBase = row * columnCountTimesNodeVertexCount;
            // Every column that is not a multiple of 6, so no column gets both a major and a minor
            // line.
            for(int column = 0;column < columnCount;++column)
                if(column % 6 != 0)
                {
                    index = indexBase + column * (nodeVertexCount = nodeVertexCount(solidPlot));
                    heap.put(index + 0);
                    heap.put(index + 1);
                }
        }
        final int verticalMinorLimit = heap.position();

        //Horizontal grid lines. For each row all front, then all rear.
        for(int row = 0;row < rowCountMinusOne;++row)
        {
            // columnCount front indices, then columnCount rear indices, matching the two
            // GL_LINE_STRIP runs per row in drawLines.
            indexBase = row * columnCountTimesNodeVertexCount;
            for(int column = 0;column < columnCount;++column)
            {
                index = indexBase + column * (nodeVertexCount = nodeVertexCount(solidPlot));
                heap.put(index + 0);
            }
            for(int column = 0;column < columnCount;++column)
            {
                index = indexBase + column * (nodeVertexCount = nodeVertexCount(solidPlot));
                heap.put(index + 1);
            }
        }
        final int horizontalMinorLimit = heap.position();

        // The counts are taken from absolute heap positions, so the heap is expected at position 0
        // on entry. drawLines starts the lines at element _polygonElementCount.
        _polygonElementCount = polygonLimit;
        _majorGridlineElementCount = majorLimit - polygonLimit;
        _verticalMinorGridlineElementCount = verticalMinorLimit - majorLimit;
        _horizontalMinorGridlineElementCount = horizontalMinorLimit - verticalMinorLimit;
    }

    @Override
    public String toString()
    {
        return super.toString() + "[quadsVertexStart=" + _quadsVertexStart
               + ",minorGridLinesVertexStart=" + _minorGridLinesVertexStart
               + ",majorGridLinesVertexStart=" + _majorGridLinesVertexStart
               + ",quadsVertexCount=" + _quadsVertexCount
               + ",minorGridLinesVertexCount=" + _minorGridLinesVertexCount
               + ",majorGridLinesVertexCount=" + _majorGridLinesVertexCount
               + ",totalVertexCount=" + _totalVertexCount + "]";
    }

    /**
     * @return PlotMode.RIBBON.
     */
    @Override
    public final S53DPlotDataModel.PlotMode getPlotMode() {return S53DPlotDataModel.PlotMode.RIBBON;}

    /**
     * Draws the ribbon tops, one triangle strip per row. For a solid plot then draws, with back faces culled,
     * the bottoms, the front and rear faces and the right and left end faces.
     *
     * @param gl          The OpenGL object. Not null.
     * @param indexHeap The vertex index IntBuffer. Null to draw from the bound element buffer.
     * @param solidPlot   true means solid, false means a transparent plot.
     */
    @Override
    public final void drawPolygons(final GL2 gl, final IntBuffer indexHeap, final boolean solidPlot)
    {
        // Draws must follow the run order of createElements: tops, bottoms, front, rear, right
        // ends, then left ends.
        final int trianglesStripVerticalCount = _rowCount - 1;
        final int triangleStripIndexesPerRowAndColumn = _columnCount * 2;
        //Byte offset into the bound element buffer, or element index into indexHeap.
        int offset = 0;

        // A bound element buffer takes a byte offset; the other branch sets the IntBuffer position
        // instead.
        if(indexHeap == null)
        {
            for(int row = 0;row < trianglesStripVerticalCount;++row)
            {
                gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, triangleStripIndexesPerRowAndColumn, GL2.GL_UNSIGNED_INT, offset);
                // 4 bytes per GL_UNSIGNED_INT index.
                offset += triangleStripIndexesPerRowAndColumn * 4;
            }
            if(solidPlot)
            {
                // GL_POLYGON_BIT saves the cull-face enable, which glPopAttrib restores.
                gl.glPushAttrib(GL2.GL_POLYGON_BIT);
                gl.glEnable(GL2.GL_CULL_FACE);
                //Bottoms.
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, triangleStripIndexesPerRowAndColumn, GL2.GL_UNSIGNED_INT, offset);
                    offset += triangleStripIndexesPerRowAndColumn * 4;
                }
                //The side faces use one normal each.
                gl.glDisableClientState(GL2.GL_NORMAL_ARRAY);
                //Front faces.
                gl.glNormal3f(0, -1, 0);
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, triangleStripIndexesPerRowAndColumn, GL2.GL_UNSIGNED_INT, offset);
                    offset += triangleStripIndexesPerRowAndColumn * 4;
                }
                //Rear faces.
                gl.glNormal3f(0, 1, 0);
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, triangleStripIndexesPerRowAndColumn, GL2.GL_UNSIGNED_INT, offset);
                    offset += triangleStripIndexesPerRowAndColumn * 4;
                }
                //Right end faces.
                gl.glNormal3f(1, 0, 0);
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, 4, GL2.GL_UNSIGNED_INT, offset);
                    // 4 indices of 4 bytes each.
                    offset += 16;
                }
                //Left end faces.
                gl.glNormal3f(-1, 0, 0);
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, 4, GL2.GL_UNSIGNED_INT, offset);
                    offset += 16;
                }
                gl.glPopAttrib();
            }
        }
        else
        {
            for(int row = 0;row < trianglesStripVerticalCount;++row)
            {
                // JOGL reads the indices from the buffer's current position, so it is set before
                // each draw.
                indexHeap.position(offset);
                gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, triangleStripIndexesPerRowAndColumn, GL2.GL_UNSIGNED_INT, indexHeap);
                offset += triangleStripIndexesPerRowAndColumn;
            }
            if(solidPlot)
            {
                gl.glPushAttrib(GL2.GL_POLYGON_BIT);
                gl.glEnable(GL2.GL_CULL_FACE);
                //Bottoms.
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    indexHeap.position(offset);
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, triangleStripIndexesPerRowAndColumn, GL2.GL_UNSIGNED_INT, indexHeap);
                    offset += triangleStripIndexesPerRowAndColumn;
                }
                //The side faces use one normal each.
                gl.glDisableClientState(GL2.GL_NORMAL_ARRAY);
                //Front faces.
                gl.glNormal3f(0, -1, 0);
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    indexHeap.position(offset);
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, triangleStripIndexesPerRowAndColumn, GL2.GL_UNSIGNED_INT, indexHeap);
                    offset += triangleStripIndexesPerRowAndColumn;
                }
                //Rear faces.
                gl.glNormal3f(0, 1, 0);
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    indexHeap.position(offset);
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, triangleStripIndexesPerRowAndColumn, GL2.GL_UNSIGNED_INT, indexHeap);
                    offset += triangleStripIndexesPerRowAndColumn;
                }
                //Right end faces.
                gl.glNormal3f(1, 0, 0);
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    indexHeap.position(offset);
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, 4, GL2.GL_UNSIGNED_INT, indexHeap);
                    offset += 4;
                }
                //Left end faces.
                gl.glNormal3f(-1, 0, 0);
                for(int row = 0;row < trianglesStripVerticalCount;++row)
                {
                    indexHeap.position(offset);
                    gl.glDrawElements(GL2.GL_TRIANGLE_STRIP, 4, GL2.GL_UNSIGNED_INT, indexHeap);
                    offset += 4;
                }
                gl.glPopAttrib();
            }
        }
    }

    /**
     * Draws the vertical grid lines, then the horizontal grid lines.
     *
     * @param gl The OpenGL object. Not null.
     * @param indexHeap The vertex index IntBuffer. Null to draw from the bound element buffer.
     */
    @Override
    public final void drawLines(final GL2 gl, final IntBuffer indexHeap)
    {
        // Major lines are drawn 2 wide; the rest are drawn after the width is set to 1.
        gl.glLineWidth(2.0F);
        final int rowCount = _rowCount, columnCount = _columnCount,
                rowCountMinusOne = rowCount - 1, columnCountMinusOne = columnCount - 1;

            if(indexHeap == null)
            {
                int elementOffset = _polygonElementCount;

                // _polygonElementCount is the element index where the grid lines start; times 4
                // gives the byte offset.
                gl.glDrawElements(GL2.GL_LINES, _majorGridlineElementCount, GL2.GL_UNSIGNED_INT, elementOffset * 4);
                elementOffset += _majorGridlineElementCount;

                gl.glLineWidth(1.0F);

                gl.glDrawElements(GL2.GL_LINES, _verticalMinorGridlineElementCount, GL2.GL_UNSIGNED_INT, elementOffset * 4);
                elementOffset += _verticalMinorGridlineElementCount;

                //For each row, the front horizontal lines, then the rear horizontal lines.
                for(int row = 0;row < rowCountMinusOne;++row)
                {
                    //Draw front horizontal lines of row.
                    gl.glDrawElements(GL2.GL_LINE_STRIP, columnCount, GL2.GL_UNSIGNED_INT, elementOffset * 4);
                    // Each row has two runs of columnCount indices, front then rear, as written by
                    // createElements.
                    elementOffset += columnCount;
                    //Draw rear horizontal lines.
                    gl.glDrawElements(GL2.GL_LINE_STRIP, columnCount, GL2.GL_UNSIGNED_INT, elementOffset * 4);
                    elementOffset += columnCount;
                }
            }
            else
            {
                int elementOffset = _polygonElementCount;
                indexHeap.position(elementOffset);

                gl.glDrawElements(GL2.GL_LINES, _majorGridlineElementCount, GL2.GL_UNSIGNED_INT, indexHeap);
                elementOffset += _majorGridlineElementCount;

                gl.glLineWidth(1.0F);

                indexHeap.position(elementOffset);
                gl.glDrawElements(GL2.GL_LINES, _verticalMinorGridlineElementCount, GL2.GL_UNSIGNED_INT, indexHeap);
                elementOffset += _verticalMinorGridlineElementCount;

                //For each row, the front horizontal lines, then the rear horizontal lines.
                for(int row = 0;row < rowCountMinusOne;++row)
                {
                    //Draw front horizontal lines of row.
                    indexHeap.position(elementOffset);
                    gl.glDrawElements(GL2.GL_LINE_STRIP, columnCount, GL2.GL_UNSIGNED_INT, indexHeap);
                    elementOffset += columnCount;
                    //Draw rear horizontal lines.
                    indexHeap.position(elementOffset);
                    gl.glDrawElements(GL2.GL_LINE_STRIP, columnCount, GL2.GL_UNSIGNED_INT, indexHeap);
                    elementOffset += columnCount;
                }
            }
    }
}
