/*
 * Turns a grid of x values, y values and one height per grid point into interleaved vertex data,
 * an index list and OpenGL draw calls for a shaded surface, which can be closed into a solid with
 * a floor plate and four side walls. createVertices converts the heights to view-space z and
 * builds one node per grid point, handing chunks of rows as tasks to
 * Solar5App.executeConcurrently. It then lets each node build corner and center normals from its
 * neighbours and writes every node's vertices row-major into the vertex buffer. createElements
 * writes indices into that layout in a fixed order: cell fans, then solid floor and walls, then
 * major and minor grid lines. drawPolygons and drawLines walk the index buffer in that same order,
 * using the grid size and polygon index count saved by the build methods, so both build methods
 * must run before drawing.
 */
package heed.plot3d;

import com.jogamp.common.nio.PointerBuffer;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.fixedfunc.GLPointerFunc;
import com.jogamp.opengl.util.GLBuffers;

import heed.logging.Logger;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import solar5.Solar5App;
import solar5.utils.S53DPlotDataModel;
import solar5.utils.S5Range;

/**
 * A plot mode that renders the x, y and 3-d data columns as a
 * 3-d surface or solid plot.
 */
public class SurfacePlot extends Plot {
  // Vertex identifiers per node
  static final int CORNER_OFFSET = 0;
  /**
   * Float offsets into the per-node scratch buffer in createVertices; each vertex takes six
   * floats, three for the normal followed by three for the position, so the corner, center and
   * bottom vertices start at 0, 6 and 12.
   */
  static final int CENTER_OFFSET = 6;
  static final int BOTTOM_OFFSET = 12;

  // Vertex array indices
  private int _trianglesVertexStart;
  private int _minorGridLinesVertexStart;
  private int _majorGridLinesVertexStart;
  private int _trianglesVertexCount;
  private int _minorGridLinesVertexCount;
  private int _majorGridLinesVertexCount;
  private int _totalVertexCount;

  /**
   * Saved by createVertices and read by drawPolygons and drawLines to size their draw calls.
   */
  private int _rowCount;
  private int _columnCount;
  /**
   * Number of indices written for polygons (surface fans plus solid floor and walls), recorded by
   * createElements; drawLines starts reading line indices right after it. Being volatile, a value
   * written on one thread is visible to a later read on another.
   */
  private volatile int _polygonElementCount;

  private float _savedDeltaX;
  private float _savedDeltaY;

  private float[][] savedZ;
  private float[][] _savedIArray;
  private float[][] _savedJArray;
  private float[][] _savedKArray;
  private float[][] _savedCenterZArray;
  private float[][] _savedCenterIArray;
  private float[][] _savedCenterJArray;
  private float[][] _savedCenterKArray;

  /**
   * Indices per wall node: each node on a wall contributes its bottom and its corner vertex;
   * elementCount uses this to size the solid walls.
   */
  private static final int STEP_EDGE_COUNT = 2;

  /**
   * Adds the unit normal of the triangle spanned by vectors A and B (C = A × B, scaled by the
   * inverse length) to element ni of the first accumulator set, element nj of the second and
   * element vi of the third. Because it only adds, callers must start the accumulators at zero and
   * normalize them once all contributions are in. When B follows A counterclockwise seen from
   * above with positive dx and dy, the k part is positive: A = (-dx, -dy, a) and B = (dx, -dy, b)
   * give 2·dx·dy.
   */
  private static void buildNormals(
      float[] npl1i, float[] npl1j, float[] npl1k, int ni,
      float[] npl2i, float[] npl2j, float[] npl2k, int nj,
      float[] nvi, float[] nvj, float[] nvk, int vi,
      float vecAi, float vecAj, float vecAk,
      float vecBi, float vecBj, float vecBk) {
    // Cross product.
    float vecCi = vecAj * vecBk - vecAk * vecBj;
    float vecCj = vecAk * vecBi - vecAi * vecBk;
    float vecCk = vecAi * vecBj - vecAj * vecBi;

    // Inverse vector length.
    float l = PlotNode.invHypot(vecCi, vecCj, vecCk);

    // Unit vector in the direction of the cross product.
    float ui = vecCi * l;
    float uj = vecCj * l;
    float uk = vecCk * l;

    // Sum unit vectors for each of the 3 vertices
    npl1i[ni] += ui;
    npl1j[ni] += uj;
    npl1k[ni] += uk;

    npl2i[nj] += ui;
    npl2j[nj] += uj;
    npl2k[nj] += uk;

    nvi[vi] += ui;
    nvj[vi] += uj;
    nvk[vi] += uk;
  }

  /**
   * Handles one grid cell whose corners are columns i and j of two adjacent rows: p1 is row 1
   * column i, p2 row 1 column j, p3 row 2 column j, p4 row 2 column i. It fans four triangles from
   * the cell center to consecutive corner pairs, walking p1 to p4 counterclockwise with horizontal
   * offsets ±dx and ±dy. Each triangle's unit normal is added to its two corners and to center
   * slot i, which must be zero beforehand. The center normal is complete after this call; corner
   * normals still gather contributions from neighbouring cells.
   */
  private static void buildNormals(
      float[] npl1i, float[] npl1j, float[] npl1k, float[] pl1v,
      float[] npl2i, float[] npl2j, float[] npl2k, float[] pl2v,
      float[] nvi, float[] nvj, float[] nvk, float[] vv,
      float dx, float dy, int i, int j) {
    // The center height is the mean of the four corner heights; corners 1, 3, 5 and 7 give 4, and
    // the corners relative to the center become -3, -1, 1 and 3.
    float v = (pl1v[i] + pl1v[j] + pl2v[i] + pl2v[j]) / 4f;

    // Heights are taken relative to the center so that each corner vector starts at the center
    // point.
    float pl1vi = pl1v[i] - v;
    float pl1vj = pl1v[j] - v;
    float pl2vj = pl2v[j] - v;
    float pl2vi = pl2v[i] - v;

    // The center height is stored per cell, indexed by the cell's first column i.
    vv[i] = v;

    // Floor normals sum:
    // p1-p2, i and j edges
    buildNormals(npl1i, npl1j, npl1k, i, npl1i, npl1j, npl1k, j,
        nvi, nvj, nvk, i,
        -dx, -dy, pl1vi, dx, -dy, pl1vj);

    // p1-p3, i and j edges
    buildNormals(npl1i, npl1j, npl1k, j, npl2i, npl2j, npl2k, j,
        nvi, nvj, nvk, i,
        dx, -dy, pl1vj, dx, dy, pl2vj);

    // p3-p4, i and j edges
    buildNormals(npl2i, npl2j, npl2k, j, npl2i, npl2j, npl2k, i,
        nvi, nvj, nvk, i,
        dx, dy, pl2vj, -dx, dy, pl2vi);

    // p4-p1, i and j edges
    buildNormals(npl2i, npl2j, npl2k, i, npl1i, npl1j, npl1k, i,
        nvi, nvj, nvk, i,
        -dx, dy, pl2vi, -dx, -dy, pl1vi);

    // Normalize floor normal
    float l = PlotNode.invHypot(nvi[i], nvj[i], nvk[i]);

    nvi[i] *= l;
    nvj[i] *= l;
    nvk[i] *= l;
  }

  /**
   * Computes smooth normals for a whole height grid by visiting every pair of adjacent rows and
   * adjacent columns and accumulating that cell's four fan-triangle normals. An interior corner
   * normal is therefore the sum of eight triangles, two from each of the four cells touching it,
   * with fewer on the grid's border. vni, vnj and vnk hold corner normals by [row][column] and
   * must start at zero; vvi, vvj, vvk and vv receive per-cell center normals and heights. With one
   * row or one column no cell is visited and only the normalization pass runs.
   */
  private static void buildNormals(float[][] vni, float[][] vnj, float[][] vnk,
                                   float[][] viewZ,
                                   float[][] vvi, float[][] vvj, float[][] vvk,
                                   float[][] vv,
                                   float dx, float dy, int rowCount, int columnCount) {
    int rowCountLess1 = rowCount - 1;
    int columnCountLess1 = columnCount - 1;
    float[] pl1i = vni[0];
    float[] pl1j = vnj[0];
    float[] pl1k = vnk[0];
    float[] pl1v = viewZ[0];

    float[] pl2i, pl2j, pl2k, pl2v;

    for (int i = 0; i < rowCountLess1; ++i) {
      int i1 = i + 1;
      pl2i = vni[i1];
      pl2j = vnj[i1];
      pl2k = vnk[i1];
      pl2v = viewZ[i1];

      float[] nvi = vvi[i];
      float[] nvj = vvj[i];
      float[] nvk = vvk[i];
      float[] vvi2 = vv[i];

      for (int j = 0; j < columnCountLess1; ++j) {
        int j1 = j + 1;

        buildNormals(pl1i, pl1j, pl1k, pl1v, pl2i, pl2j, pl2k, pl2v,
            nvi, nvj, nvk, vvi2,
            dx, dy, j, j1);
      }

      // The upper row of this pair is the lower row of the next pair, so its arrays are carried
      // over rather than looked up again.
      pl1i = pl2i;
      pl1j = pl2j;
      pl1k = pl2k;
      pl1v = pl2v;
    }

    // Normalize vertex normals.
    for (int i = 0; i < rowCount; ++i) {
      float[] nvi = vni[i];
      float[] nvj = vnj[i];
      float[] nvk = vnk[i];

      for (int j = 0; j < columnCount; ++j) {
        // This pass comes only after every cell has added its share, since a corner normal
        // collects contributions from up to four cells.
        float l = PlotNode.invHypot(nvi[j], nvj[j], nvk[j]);

        nvi[j] *= l;
        nvj[j] *= l;
        nvk[j] *= l;
      }
    }
  }

  /**
   * Builds the columnCount nodes of row i; each node owns the cell between rows i and i + 1 and
   * columns j and j + 1. Corner heights are passed counterclockwise: (i, j), (i, j + 1), (i + 1, j
   * + 1), (i + 1, j). It needs i + 1 < rowCount, so createVertices calls it only for rows before
   * the last. Solid nodes also take viewZOfZeroZ, the floor height.
   */
  private static SurfacePlotNode[] createRowNodes(final boolean solid, final int i, final int columnCount,
                                                  final float[] xAxisValues, final float[] yAxisValues, final float[][] viewZValues, final float viewZOfZeroZ) {
    SurfacePlotNode[] rowNodes = new SurfacePlotNode[columnCount];
    int i1 = i + 1;
    int columnCountLess1 = columnCount - 1;
    float currentY = yAxisValues[i];
    float nextY = yAxisValues[i1];
    float[] currentRowViewZ = viewZValues[i];
    float[] nextRowViewZ = viewZValues[i1];
    float currentX = xAxisValues[0];
    float currentViewZ = currentRowViewZ[0];
    float currentNextRowViewZ = nextRowViewZ[0];

    // Each iteration's right-hand values become the next iteration's left-hand values, so each
    // height is read from the arrays once.
    for (int j = 0; j < columnCountLess1; ++j) {
      int j1 = j + 1;
      float nextX = xAxisValues[j1];
      float nextViewZ = currentRowViewZ[j1];
      float nextNextRowViewZ = nextRowViewZ[j1];

      if (solid) {
        rowNodes[j] = new SolidSurfacePlotNode(
            currentX,
            nextX,
            currentY,
            nextY,
            currentViewZ,
            nextViewZ,
            nextNextRowViewZ,
            currentNextRowViewZ,
            viewZOfZeroZ);
      } else {
        rowNodes[j] = new SurfacePlotNode(
            currentX,
            nextX,
            currentY,
            nextY,
            currentViewZ,
            nextViewZ,
            nextNextRowViewZ,
            currentNextRowViewZ);
      }

      currentX = nextX;
      currentViewZ = nextViewZ;
      currentNextRowViewZ = nextNextRowViewZ;
    }

    // Process the last surface node
    if (solid) {
      // The last column has no cell to its right, so its node is built from its own point alone.
      rowNodes[columnCountLess1] = new SolidSurfacePlotNode(
          xAxisValues[columnCountLess1], currentY,
          currentRowViewZ[columnCountLess1], viewZOfZeroZ);
    } else {
      rowNodes[columnCountLess1] = new SurfacePlotNode
          (xAxisValues[columnCountLess1],
              currentY,
              currentRowViewZ[columnCountLess1]);

    }

    return rowNodes;
  }

  private static int nodeVertexCount(boolean solid) {
    // Vertices per node: corner and center, plus a bottom vertex for solid plots, giving 3 versus
    // 2.
    return solid ? 15 / 5 : 10 / 5;
  }

  @Override
  protected final int vertexCount(int rowCount, int columnCount, boolean solid) {
    // Multiplied by 6 floats per vertex (normal plus position), this is the number of floats
    // createVertices writes; 4 rows by 5 columns, not solid, gives 4·5·2·6 = 240.
    return rowCount * columnCount * nodeVertexCount(solid) * 6;
  }

  /**
   * Must equal the number of indices createElements writes. Every row and every column is drawn
   * once, as either a major or a minor line, which is why each line kind adds
   * rowCount·columnCount.
   */
  @Override
  protected final int elementCount(final int rowCount, final int columnCount, final boolean solid) {
    int rowCountLess1 = rowCount - 1;
    int colCountLess1 = columnCount - 1;

    // Surface polygons
    int result = 2 * 3 * rowCountLess1 * colCountLess1
        // Row lines
        + rowCount * columnCount
        // Column lines
        + rowCount * columnCount;

    if (solid) {
      result
          // Bottom plate
          += 2 * rowCountLess1 * columnCount
          // First and last row walls
          + 2 * columnCount * STEP_EDGE_COUNT
          // First and last column walls
          +  2 * rowCount * STEP_EDGE_COUNT;
    }

    return result;
  }

  /**
   * Fills vertexBuffer with every node's vertices, row-major, so node (r, c) starts at vertex
   * (r·columnCount + c)·nodeVertexCount, and saves the grid size for the draw methods. The steps
   * run in order: view-z heights, nodes for all rows, a corner-normal pass over all nodes, then a
   * pass that builds center normals and writes the vertices.
   */
  @Override
  protected final void createVertices(final FloatBuffer vertexBuffer,
                                      final S53DPlotDataModel dataModel, final S5Range valueRange,
                                      final boolean solid) {
    int rowCount = dataModel.getRowCount();
    int columnCount = dataModel.getColumnCount();
    final float[] xAxisValues = dataModel.getXAxisValues();
    final float[] yAxisValues = dataModel.getYAxisValues();
    // Each row array is allocated here and filled in place by the data model's getViewZValues.
    final float[][] viewZValues = new float[rowCount][];

    for (int i = 0; i < rowCount; ++i) {
      viewZValues[i] = new float[columnCount];
    }

    dataModel.getViewZValues(viewZValues, valueRange);

    final float viewZOfZeroZ;
    // The floor plate is 0.05 deep in world-space.
    if (solid) {
      final float minimumModelZ = dataModel.getValueRange().getMinimumValue();
      // The floor height is the view z of the data's minimum value, lowered by that depth; plots
      // that are not solid have no floor and mark it with NaN.
      viewZOfZeroZ = dataModel.convertModelZToViewZ(minimumModelZ, valueRange) - 0.05f;
    } else {
      viewZOfZeroZ = Float.NaN;
    }

    _rowCount = rowCount;
    _columnCount = columnCount;

    final int rowCountLess1 = rowCount - 1;
    final int columnCountLess1 = columnCount - 1;

    // Build the surface node array.
    final SurfacePlotNode[][] nodes = new SurfacePlotNode[rowCount][];

    List<Callable<Void>> tasks = new ArrayList<Callable<Void>>(rowCountLess1);

    final int procs = Solar5App.getConcurrentExecutorAvailableProcessors();

    // Integer ceil((double)rowCountLess1 / procs)
    final int segmentSize = ((rowCountLess1 + procs - 1) / procs);
    // Cell rows are split into chunks of segmentSize: 10 cell rows on 4 processors give (10 + 3) /
    // 4 = 3 and tasks for rows 0–2, 3–5, 6–8 and 9, the last one capped by Math.min. Each task
    // writes only its own entries of nodes. With a single grid row no task is made.
    int base = 0;
    int rowNumber = rowCountLess1;

    while (rowNumber > 0) {
      final int taskBaseRow = base;
      final int count = Math.min(segmentSize, rowNumber);
      tasks.add(new Callable<Void>() {
        @Override
        public Void call() {
          for (int i = 0; i < count; ++i) {
            int row = i + taskBaseRow;

            nodes[row] = createRowNodes(solid, row, columnCount, xAxisValues, yAxisValues, viewZValues, viewZOfZeroZ);
          }

          return null;
        }
      });

      base += segmentSize;
      rowNumber -= segmentSize;
    }

    try {
      Solar5App.executeConcurrently(tasks);
    } catch (InterruptedException e) {
      // On interruption the exception is logged and the thread's interrupt flag is set again so
      // callers can still see it; the method then carries on.
      Logger.throwing(e);
      Thread.currentThread().interrupt();
    }

    // Add the N-1 (last) row to nodes.
    SurfacePlotNode[] lastRowNodes = new SurfacePlotNode[columnCount];
    // The last row has no row above it, so its nodes are single-point nodes, built on the calling
    // thread.
    float lastRowY = yAxisValues[rowCountLess1];
    float[] lastRowViewZ = viewZValues[rowCountLess1];
    for (int i = 0; i < columnCount; ++i) {
      if (solid) {
        lastRowNodes[i] = new SolidSurfacePlotNode(xAxisValues[i], lastRowY,
            lastRowViewZ[i], viewZOfZeroZ);
      } else {
        lastRowNodes[i] = new SurfacePlotNode(xAxisValues[i], lastRowY, lastRowViewZ[i]);
      }
    }

    nodes[rowCountLess1] = lastRowNodes;

    // Build the corner normals.
    for (int r = 0; r < rowCount; ++r) {
      // Indices wrap with modulo, so row 0 pairs with the last row and column 0 with the last
      // column; r = 0 with 5 rows gives r1 = 4. Each corner normal is built from the node in the
      // previous column, the node in the previous row and previous column, and the node in the
      // previous row.
      int r1 = (r + rowCount - 1) % rowCount;
      SurfacePlotNode[] currentNodes = nodes[r];
      SurfacePlotNode[] previousNodes = nodes[r1];

      for (int c = 0; c < columnCount; ++c) {
        int c1 = (c + columnCount - 1) % columnCount;
        SurfacePlotNode result = currentNodes[c];
        result.buildCornerNormal(currentNodes[c1], previousNodes[c1], previousNodes[c]);
      }
    }

    // Build center normals.
    float[] buffer = new float[nodeVertexCount(solid) * 6];

    // This pass starts only after every corner normal has been built. The scratch buffer holds one
    // node's vertices and is fully overwritten for each node, 12 floats for corner and center or
    // 18 with the bottom vertex, before being appended.
    for (int r = 0; r < rowCount; ++r) {
      SurfacePlotNode[] curCoIn = nodes[r];
      // Neighbours come from the next row and the next column, again wrapping to row 0 and column
      // 0.
      SurfacePlotNode[] nexCoIn = nodes[(r + 1) % rowCount];

      for (int c = 0; c < columnCount; ++c) {
        int c1 = (c + 1) % columnCount;
        SurfacePlotNode npL = curCoIn[c];

        npL.buildCenterNormal(curCoIn[c1], nexCoIn[c1], nexCoIn[c]);
        npL.getCornerNormal(buffer, CORNER_OFFSET);
        npL.getCornerVertex(buffer, CORNER_OFFSET + 3);
        npL.getCenterNormal(buffer, CENTER_OFFSET);
        npL.getCenterVertex(buffer, CENTER_OFFSET + 3);

        if (solid) {
          final SolidSurfacePlotNode solidNode = (SolidSurfacePlotNode) npL;
          solidNode.getBottomNormal(buffer, BOTTOM_OFFSET);
          solidNode.getBottomVertex(buffer, BOTTOM_OFFSET + 3);
        }
        // Vertices go out in corner, center, bottom order, which is why createElements uses the
        // node's first index + 1 for the center and + 2 for the bottom.
        vertexBuffer.put(buffer);
      }
    }
  }

  /**
   * Writes indices in a fixed order: one 6-index triangle fan per cell; for solid plots the floor
   * strips and four walls; then major row lines (every third row), major column lines (every sixth
   * column), minor row lines and minor column lines. drawPolygons and drawLines read the buffer
   * back in exactly this order, so they must change together. Node (i, j)'s corner vertex is
   * i·nodeRowWidth + j·nodeVertexCount, matching createVertices.
   */
  @Override
  protected final void createElements(final IntBuffer elementArrayBuffer,
                                      final S53DPlotDataModel dataModel, final boolean solid) {
    final int rowCount = dataModel.getRowCount();
    final int columnCount = dataModel.getColumnCount();
    final int rowCountLess1 = rowCount - 1;
    final int columnCountLess1 = columnCount - 1;
    final int nodeVertexCount = nodeVertexCount(solid);
    int i, j;

    // Surface polygons, each a triangle fan around the node's center vertex.
    // offsets of vertices
    final int offsetA = 0;
    // A, B, C and D are the corner vertices of the cell's own node, the next node in the row, the
    // next node in the next row, and the same column's node in the next row.
    final int offsetB = offsetA + nodeVertexCount;
    final int offsetC = offsetA + nodeVertexCount + columnCount * nodeVertexCount;
    final int offsetD = offsetA + 0 + columnCount * nodeVertexCount;
    final int nodeRowWidth = columnCount * nodeVertexCount;

    for (i = 0; i < rowCountLess1; ++i) {
      for (j = 0; j < columnCountLess1; ++j) {
        int nodeIndex = i * nodeRowWidth + j * nodeVertexCount;

        // The fan starts at the cell's center vertex (corner + 1), visits A, B, C and D, and
        // repeats A to close the fourth triangle. With 4 columns, not solid (nodeRowWidth 8), cell
        // (1, 2) has nodeIndex 12 and gives 13, 12, 14, 22, 20, 12.
        elementArrayBuffer.put(new int[]{
            nodeIndex + 1,
            nodeIndex + offsetA,
            nodeIndex + offsetB,
            nodeIndex + offsetC,
            nodeIndex + offsetD,
            nodeIndex + offsetA,
        });
      }
    }

    if (solid) {
      // COM_OFFSETS_BOTTOM equals the solid node's vertex count of 3, so a node's bottom vertex
      // sits 2 past its corner.
      final int COM_OFFSETS_BOTTOM = 3;
      // Vertex offsets within a solid node.
      final int CORNER_VERTEX = 0;
      final int BOTTOM_VERTEX = 2;
      // First index of the last row's first node; the next constant is the first index of row 0's
      // last node.
      final int COM_OFFSETS_BOTTOM_ROW_LAST = rowCountLess1 * columnCount * COM_OFFSETS_BOTTOM;
      final int COM_OFFSETS_BOTTOM_COL_LAST = columnCountLess1 * COM_OFFSETS_BOTTOM;
      final int[] walls = new int[2];

      // The bottom plate strips
      for (i = 0; i < rowCountLess1; ++i) {
        for (j = 0; j < columnCount; ++j) {
          // Each floor strip alternates the bottom vertex of node (i, j) and of node (i + 1, j),
          // giving 2·columnCount indices per strip, as drawPolygons expects.
          final int nodeStart = i * nodeRowWidth + j * COM_OFFSETS_BOTTOM + BOTTOM_VERTEX;
          walls[0] = nodeStart;
          walls[1] = nodeStart + nodeRowWidth;
          elementArrayBuffer.put(walls);
        }
      }

      // The first row wall
      for (i = 0; i < columnCount; ++i) {
        // Row 0 wall, walked from column 0 to the last column, pairing each node's bottom and
        // corner vertex.
        final int niT = i * COM_OFFSETS_BOTTOM;

        walls[0] = niT + BOTTOM_VERTEX;
        walls[1] = niT + CORNER_VERTEX;
        elementArrayBuffer.put(walls);
      }

      // The last row wall
      for (i = columnCountLess1; i >= 0; --i) {
        // Last row wall, walked from the last column back to column 0.
        final int niT = COM_OFFSETS_BOTTOM_ROW_LAST + i * COM_OFFSETS_BOTTOM;

        walls[0] = niT + BOTTOM_VERTEX;
        walls[1] = niT + CORNER_VERTEX;
        elementArrayBuffer.put(walls);
      }

      // The first column wall
      for (i = rowCountLess1; i >= 0; --i) {
        // As i counts down from rowCountLess1 to 0, this start moves from row 0 to the last row in
        // column 0.
        final int NPLJ2 = COM_OFFSETS_BOTTOM_ROW_LAST - i * nodeRowWidth;

        walls[0] = NPLJ2 + BOTTOM_VERTEX;
        walls[1] = NPLJ2 + CORNER_VERTEX;
        elementArrayBuffer.put(walls);
      }

      // The last column wall
      for (i = 0; i < rowCount; ++i) {
        // Last column wall, from row 0 to the last row.
        final int niT = COM_OFFSETS_BOTTOM_COL_LAST + i * nodeRowWidth;

        walls[0] = niT + BOTTOM_VERTEX;
        walls[1] = niT + CORNER_VERTEX;
        elementArrayBuffer.put(walls);
      }
    }

    // The polygon indices end here, and the line indices start at this position.
    _polygonElementCount = elementArrayBuffer.position();

    // Major surface row-lines
    for (i = 0; i < rowCount; i += 3) {
      // Major row lines use rows 0, 3, 6 and so on, and list the corner vertex of every node in
      // the row, so grid lines pass only through corner vertices.
      final int nodeStart = i * nodeRowWidth;
      for (j = 0; j < columnCount; ++j) {
        elementArrayBuffer.put(nodeStart + j * nodeVertexCount);
      }
    }

    // Major surface column-lines:
    for (i = 0; i < columnCount; i += 6) {
      for (int row = 0; row < rowCount; ++row) {
        // Major column lines use columns 0, 6, 12 and so on; successive rows are nodeRowWidth
        // apart.
        elementArrayBuffer.put(i * nodeVertexCount + row * nodeRowWidth);
      }
    }

    // Minor surface row-lines
    for (i = 0; i < rowCount; ++i) {
      final int nodeStart = i * nodeRowWidth;
      // Minor lines are the rows and columns skipped above; 7 rows give major rows 0, 3 and 6 and
      // minor rows 1, 2, 4 and 5, so each row appears once.
      if ((i % 3) != 0) {
        for (j = 0; j < columnCount; ++j) {
          elementArrayBuffer.put(nodeStart + j * nodeVertexCount);
        }
      }
    }

    // Minor surface column-lines:
    for (i = 0; i < columnCount; ++i) {
      final int nodeStart = i * nodeVertexCount;
      if ((i % 6) != 0) {
        for (int row = 0; row < rowCount; ++row) {
          elementArrayBuffer.put(nodeStart + row * nodeRowWidth);
        }
      }
    }
  }

  @Override
  public final S53DPlotDataModel.PlotMode getPlotMode() {
    return S53DPlotDataModel.PlotMode.SURFACE;
  }

  /**
   * Draws the surface fans and, for solid plots, the floor and walls from the index ranges
   * createElements wrote. A null indexBuffer means the indices are in a bound buffer object and
   * offsets are byte offsets at 4 bytes per unsigned int index. Otherwise offsets count indices,
   * and the client buffer's position selects where each draw starts.
   */
  @Override
  public final void drawPolygons(GL2 gl, IntBuffer indexBuffer, boolean solid) {
    final int rowCountLess1 = _rowCount - 1;
    final int colCountLess1 = _columnCount - 1;
    final int SIZEOF_UINT = 4;
    int offset = 0;

    if (indexBuffer == null) {
      Logger.finer("Using VBOs");

      // Draw the surface.
      if (isUseMultiDrawArrays()) {
        Logger.finer("Using multi-draw arrays");

        // There is one 6-index fan per cell, each starting 24 bytes after the previous one: 0, 24,
        // 48 and so on.
        final int drawCount = rowCountLess1 * colCountLess1;
        Logger.finer("drawCount: {0}", drawCount);

        final IntBuffer countsBuffer = GLBuffers.newDirectIntBuffer(drawCount);
        final PointerBuffer indicesBuffer = PointerBuffer.allocateDirect(drawCount);

        for (int i = 0; i < rowCountLess1; ++i) {
          for (int j = 0; j < colCountLess1; ++j) {
            countsBuffer.put(6);
            indicesBuffer.put(offset);

            offset += 6 * SIZEOF_UINT;
          }
        }

        // Rewinding sets the position back to 0 so GL reads the counts and pointers from the
        // start.
        countsBuffer.rewind();
        indicesBuffer.rewind();

        Logger.finer("countsBuffer: {0}", countsBuffer);
        Logger.finer("indicesBuffer: {0}", indicesBuffer);

        gl.glMultiDrawElements(GL.GL_TRIANGLE_FAN, countsBuffer, GL.GL_UNSIGNED_INT, indicesBuffer, drawCount);
      } else {
        Logger.finer("Not using multi draw arrays");

        for (int i = 0; i < rowCountLess1; ++i) {
          for (int j = 0; j < colCountLess1; ++j) {
            gl.glDrawElements(GL.GL_TRIANGLE_FAN, 6, GL.GL_UNSIGNED_INT, offset);
            offset += 6 * SIZEOF_UINT;
          }
        }
      }

      if (solid) {
        // Floor strips and row walls use 2 indices per column and column walls 2 per row, matching
        // createElements.
        final int rowWallIndexCount = _columnCount * 2;
        final int columnWallIndexCount = _rowCount * 2;

        // Draw the bottom plate.
        for (int i = 0; i < rowCountLess1; ++i) {
          gl.glDrawElements(GL.GL_TRIANGLE_STRIP, rowWallIndexCount, GL.GL_UNSIGNED_INT, offset);
          offset += rowWallIndexCount * SIZEOF_UINT;
        }

        // Draw the side walls with a fixed normal each.
        gl.glDisableClientState(GLPointerFunc.GL_NORMAL_ARRAY);

        // With the normal array off, each glNormal3f sets one normal for a whole wall; the array
        // stays disabled after this method returns. The walls follow createElements' order: row 0,
        // last row, column 0, last column.
        gl.glNormal3f(0f, -1f, 0f);
        gl.glDrawElements(GL.GL_TRIANGLE_STRIP, rowWallIndexCount, GL.GL_UNSIGNED_INT, offset);

        offset += rowWallIndexCount * SIZEOF_UINT;

        gl.glNormal3f(0f, 1f, 0f);
        gl.glDrawElements(GL.GL_TRIANGLE_STRIP, rowWallIndexCount, GL.GL_UNSIGNED_INT, offset);

        offset += rowWallIndexCount * SIZEOF_UINT;

        gl.glNormal3f(-1f, 0f, 0f);
        gl.glDrawElements(GL.GL_TRIANGLE_STRIP, columnWallIndexCount, GL.GL_UNSIGNED_INT, offset);

        offset += columnWallIndexCount * SIZEOF_UINT;

        gl.glNormal3f(1f, 0f, 0f);
        gl.glDrawElements(GL.GL_TRIANGLE_STRIP, columnWallIndexCount, GL.GL_UNSIGNED_INT, offset);
      }
    } else {
      Logger.finer("Using java.nio.Buffer objects");

      // Draw the surface.
      for (int i = 0; i < rowCountLess1; ++i) {
        for (int j = 0; j < colCountLess1; ++j) {
          // Here the offset counts indices, not bytes, and is applied through the buffer's
          // position.
          indexBuffer.position(offset);
          gl.glDrawElements(GL.GL_TRIANGLE_FAN, 6, GL.GL_UNSIGNED_INT, indexBuffer);
          offset += 6;
        }
      }

      if (solid) {
        final int rowWallIndexCount = _columnCount * 2;
        final int columnWallIndexCount = _rowCount * 2;

        // Draw the bottom plate.
        for (int i = 0; i < rowCountLess1; ++i) {
          indexBuffer.position(offset);
          gl.glDrawElements(GL.GL_TRIANGLE_STRIP, rowWallIndexCount, GL.GL_UNSIGNED_INT, indexBuffer);
          offset += rowWallIndexCount;
        }

        // Draw the side walls with a fixed normal each.
        gl.glDisableClientState(GLPointerFunc.GL_NORMAL_ARRAY);

        gl.glNormal3f(0f, -1f, 0f);
        indexBuffer.position(offset);
        gl.glDrawElements(GL.GL_TRIANGLE_STRIP, rowWallIndexCount, GL.GL_UNSIGNED_INT, indexBuffer);

        offset += rowWallIndexCount;

        gl.glNormal3f(0f, 1f, 0f);
        indexBuffer.position(offset);
        gl.glDrawElements(GL.GL_TRIANGLE_STRIP, rowWallIndexCount, GL.GL_UNSIGNED_INT, indexBuffer);

        offset += rowWallIndexCount;

        gl.glNormal3f(-1f, 0f, 0f);
        indexBuffer.position(offset);
        gl.glDrawElements(GL.GL_TRIANGLE_STRIP, columnWallIndexCount, GL.GL_UNSIGNED_INT, indexBuffer);

        offset += columnWallIndexCount;

        gl.glNormal3f(1f, 0f, 0f);
        indexBuffer.position(offset);
        gl.glDrawElements(GL.GL_TRIANGLE_STRIP, columnWallIndexCount, GL.GL_UNSIGNED_INT, indexBuffer);
      }
    }
  }

  @Override
  public final void drawLines(GL2 gl, IntBuffer indexBuffer) {
    gl.glLineWidth(2f);

    final int rowCount = _rowCount;
    final int colCount = _columnCount;
    final int rowCountLess1 = rowCount - 1;
    final int colCountLess1 = colCount - 1;

    final int SIZEOF_UINT = 4;

    if (indexBuffer == null) {
      Logger.finer("Using VBOs");

      // Byte offset of the first line index in the bound index buffer.
      int offset = _polygonElementCount * SIZEOF_UINT;
      Logger.finer("offset: {0}", offset);

      if (isUseMultiDrawArrays()) {
        Logger.finer("Using multi draw arrays");

        // Each set holds at most one strip per row plus one per column, so rowCount + colCount
        // slots suffice; countsCount and countsCountB track how many slots are used.
        final int cci = rowCount + colCount;

        final IntBuffer countsBuffer = GLBuffers.newDirectIntBuffer(cci);
        final IntBuffer countsBufferB = GLBuffers.newDirectIntBuffer(cci);
        final PointerBuffer indicesBuffer = PointerBuffer.allocateDirect(cci);
        final PointerBuffer indicesBufferB = PointerBuffer.allocateDirect(cci);

        int countsCount = 0;
        int countsCountB = 0;

        // Draw the j-line vertices
        for (int i = 0; i < rowCount; i += 3) {
          countsBuffer.put(colCount);
          indicesBuffer.put(offset);
          offset += colCount * SIZEOF_UINT;

          ++countsCount;
        }

        // Draw the i-line vertices
        for (int i = 0; i < colCount; i += 6) {
          countsBuffer.put(rowCount);
          indicesBuffer.put(offset);
          offset += rowCount * SIZEOF_UINT;

          countsCount += 1;
        }

        // Offsets keep running on from the major lines, so the minor strips begin where the major
        // ones end.
        for (int i = 0; i < rowCount; ++i) {
          if ((i % 3) != 0) {
            countsBufferB.put(colCount);
            indicesBufferB.put(offset);
            offset += colCount * SIZEOF_UINT;

            countsCountB += 1;
          }
        }

        // Draw the i-line vertices
        for (int i = 0; i < colCount; ++i) {
          if ((i % 6) != 0) {
            countsBufferB.put(rowCount);
            indicesBufferB.put(offset);
            offset += rowCount * SIZEOF_UINT;

            countsCountB += 1;
          }
        }

        countsBuffer.rewind();
        indicesBuffer.rewind();
        countsBufferB.rewind();
        indicesBufferB.rewind();

        gl.glMultiDrawElements(GL.GL_LINE_STRIP, countsBuffer, GL.GL_UNSIGNED_INT, indicesBuffer, countsCount);

        // The width drops to 1 between the major and the minor set.
        gl.glLineWidth(1f);
        gl.glMultiDrawElements(GL.GL_LINE_STRIP, countsBufferB, GL.GL_UNSIGNED_INT, indicesBufferB, countsCountB);
      } else {
        Logger.finer("Not using multi draw arrays");

        // Draw the j-line vertices
        for (int i = 0; i < rowCount; i += 3) {
          gl.glDrawElements(GL.GL_LINE_STRIP, colCount, GL.GL_UNSIGNED_INT, offset);
          offset += colCount * SIZEOF_UINT;
        }

        // Draw the i-line vertices
        for (int i = 0; i < colCount; i += 6) {
          gl.glDrawElements(GL.GL_LINE_STRIP, rowCount, GL.GL_UNSIGNED_INT, offset);
          offset += rowCount * SIZEOF_UINT;
        }

        gl.glLineWidth(1f);

        // Draw the j-line vertices
        for (int i = 0; i < rowCount; ++i) {
          if ((i % 3) != 0) {
            gl.glDrawElements(GL.GL_LINE_STRIP, colCount, GL.GL_UNSIGNED_INT, offset);
            offset += colCount * SIZEOF_UINT;
          }
        }

        // Draw the i-line vertices
        for (int i = 0; i < colCount; ++i) {
          if ((i % 6) != 0) {
            gl.glDrawElements(GL.GL_LINE_STRIP, rowCount, GL.GL_UNSIGNED_INT, offset);
            offset += rowCount * SIZEOF_UINT;
          }
        }
      }
    } else {
      Logger.finer("Using java.nio.Buffer objects");

      // Offset in indices for the client-side buffer path, set through the buffer's position
      // before each draw.
      int offset = _polygonElementCount;
      Logger.finer("offset: {0}", offset);

      // Draw the j-line vertices
      for (int i = 0; i < rowCount; i += 3) {
        indexBuffer.position(offset);
        gl.glDrawElements(GL.GL_LINE_STRIP, colCount, GL.GL_UNSIGNED_INT, indexBuffer);
        offset += colCount;
      }

      // Draw the i-line vertices
      for (int i = 0; i < colCount; i += 6) {
        indexBuffer.position(offset);
        gl.glDrawElements(GL.GL_LINE_STRIP, rowCount, GL.GL_UNSIGNED_INT, indexBuffer);
        offset += rowCount;
      }

      gl.glLineWidth(1f);

      // Draw the j-line vertices
      for (int i = 0; i < rowCount; ++i) {
        if ((i % 3) != 0) {
          indexBuffer.position(offset);
          gl.glDrawElements(GL.GL_LINE_STRIP, colCount, GL.GL_UNSIGNED_INT, indexBuffer);
          offset += colCount;
        }
      }

      // Draw the i-line vertices
      for (int i = 0; i < colCount; ++i) {
        if ((i % 6) != 0) {
          indexBuffer.position(offset);
          gl.glDrawElements(GL.GL_LINE_STRIP, rowCount, GL.GL_UNSIGNED_INT, indexBuffer);
          offset += rowCount;
        }
      }
    }
  }
}
