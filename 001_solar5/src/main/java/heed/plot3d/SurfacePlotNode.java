package heed.plot3d;

/*
 * This class is a data structure for a single node in a {@link SurfacePlot}. It
 * specifies the vertex to be used for a particular corner (XY location, Z height, and
 * normal), additional center values, and cell neighborhoods.<br />
 * <br />
 * Vertices are laid out as follows. The X axis increases to the right, the Y axis
 * increases to the top, and the Z axis increases toward the viewpoint.<br />
 * <br />
 * Note that the center vertex and normal are only meaningful if they are set, for all
 * four surrounding {@link SurfacePlotNode SurfacePlotNodes}.
 * 
 * Note that this class is <strong>not</strong> thread-safe.
 */
class SurfacePlotNode extends PlotNode
{
   static final int CORNER_INDEX = 0;
   static final int CENTER_INDEX = 1;
   static final int SURFACE_PLOT_NODE_VERTEX_COUNT = 2;
   static final int CELL_TRIANGLE_COUNT = 4;
   static final int CELL_ELEMENT_COUNT = 6;

   @Override
   public String toString()
   {
      final StringBuilder sb = new StringBuilder();
      sb.append("[");
      sb.append(super.toString());
      sb.append("\n cornerVertex=");sb.append(java.util.Arrays.toString(this._cornerVertex));
      sb.append("\n cornerNormal=");sb.append(java.util.Arrays.toString(this._cornerNormal));
      sb.append("\n centerVertex=");sb.append(java.util.Arrays.toString(this._centerVertex));
      sb.append("\n centerNormal=");sb.append(java.util.Arrays.toString(this._centerNormal));
      sb.append("\n corner1Normal=");sb.append(java.util.Arrays.toString(this._normal1));
      sb.append("\n corner2Normal=");sb.append(java.util.Arrays.toString(this._normal2));
      sb.append("\n corner3Normal=");sb.append(java.util.Arrays.toString(this._normal3));
      sb.append("]");
      return sb.toString();
   }

   private final float[] _cornerVertex, _cornerNormal;

   private final float[] _normal1, _normal2, _normal3;

   private final float[] _centerVertex, _centerNormal;

   /**
    * Shared by many nodes and never written in this class. Only _cornerNormal and _centerNormal
    * are written through average(), which is why those two get their own arrays.
    */
   private final static float[] ZERO_NORMAL = new float[]{0,0,0};

   /**
    * Creates a surface plot node branded with the supplied x and y coordinates. 
    * The center vertex and its normal, and the corner normals, are initialized to zero.  
    */
   SurfacePlotNode(final float x, final float y, final float z)
   {
      this._cornerVertex = new float[]{x,y,z};
      this._cornerNormal = new float[]{0,0,0};
      this._normal1 = ZERO_NORMAL;
      this._normal2 = ZERO_NORMAL;
      this._normal3 = ZERO_NORMAL;
      this._centerVertex = ZERO_NORMAL;
      this._centerNormal = new float[]{0,0,0};
   }

   /**
    * Creates a surface plot node for the cell spanning the supplied x and y bounds, having
    * the supplied corner heights. The corner normals are computed from the cell edges,
    * and the center normal is initialized to zero.
    */
   SurfacePlotNode(final float xMin, final float xMax, final float yMin, final float yMax, final float z0, final float z1, final float z2, final float z3)
   {
      final float cellDx = (xMax - xMin);
      final float cellDy = (yMax - yMin);

      // Edges are laid out as follows:
      //
      //     YMax
      //      e2
      // e3 z3-z2 e1
      // XMin 0-1 XMax
      //      e0
      //     YMin
      //
      final float[] e0 = new float[]{cellDx, 0, z1-z0};
      // Like e0, each edge runs counterclockwise from one corner to the next. With cellDx = 2, z0
      // = 1 and z1 = 2, e0 = (2, 0, 1).
      final float[] e1 = new float[]{0, cellDy, z2-z1};
      final float[] e2 = new float[]{-cellDx, 0, z3-z2};
      final float[] e3 = new float[]{0, -cellDy, z0-z3};

      this._cornerVertex = new float[]{xMin,yMin,z0};
      // Each corner normal uses the edge arriving at that corner and the edge leaving it. The
      // following calls pass an edge where this call passes a fresh array. Each edge must
      // therefore be read before a later call takes it in that slot, so keep this order.
      this._cornerNormal = normal(new float[3], e3, e0);
      this._normal1 = normal(e0, e0, e1);
      this._normal2 = normal(e1, e1, e2);
      this._normal3 = normal(e2, e2, e3);

      // x 0..2, y 0..4 and heights 1, 2, 3, 2 give a center of (1, 2, 2).
      this._centerVertex = new float[]{xMin+0.5f*cellDx, yMin+0.5f*cellDy, 0.25f*(z0+z1+z2+z3)};
      this._centerNormal = new float[]{0,0,0};
   }

   /**
    * Neighbors' corners 1, 2 and 3 must sit on this node's corner (xMin, yMin), which makes them
    * the -X cell, the -X -Y cell and the -Y cell. _cornerNormal is both input and output, so call
    * this once per node.
    */
   final void buildCornerNormal(final SurfacePlotNode neighbor1,
                                final SurfacePlotNode neighbor2,
                                final SurfacePlotNode neighbor3)
   {
      average(this._cornerNormal, this._cornerNormal, neighbor1._normal1, neighbor2._normal2, neighbor3._normal3);
   }

   /**
    * Reads the final corner normals of the nodes at this cell's other three corners, so run
    * buildCornerNormal over every node first.
    */
   final void buildCenterNormal(final SurfacePlotNode neighbor1,
                                final SurfacePlotNode neighbor2,
                                final SurfacePlotNode neighbor3)
   {
      average(this._centerNormal, this._cornerNormal, neighbor1._cornerNormal, neighbor2._cornerNormal, neighbor3._cornerNormal);
   }

   /**
    * Writes three floats starting at offset i, so the array needs room through i + 2.
    */
   void getCornerVertex(final float[] vertex, final int i)
   {
      vertex[i+0] = this._cornerVertex[0];
      vertex[i+1] = this._cornerVertex[1];
      vertex[i+2] = this._cornerVertex[2];
   }

   void getCornerNormal(final float[] normal, final int i)
   {
      normal[i+0] = this._cornerNormal[0];
      normal[i+1] = this._cornerNormal[1];
      normal[i+2] = this._cornerNormal[2];
   }

   void getCenterVertex(final float[] vertex, final int i)
   {
      vertex[i+0] = this._centerVertex[0];
      vertex[i+1] = this._centerVertex[1];
      vertex[i+2] = this._centerVertex[2];
   }

   void getCenterNormal(final float[] normal, final int i)
   {
      normal[i+0] = this._centerNormal[0];
      normal[i+1] = this._centerNormal[1];
      normal[i+2] = this._centerNormal[2];
   }
}
