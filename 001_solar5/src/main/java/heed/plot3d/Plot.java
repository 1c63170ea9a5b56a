package heed.plot3d;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GL2GL3;
import com.jogamp.opengl.GLException;
import com.jogamp.opengl.util.GLBuffers;

import heed.jogl.OpenGLInfo;
import heed.logging.Logger;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;

import solar5.Solar5App;
import solar5.utils.S53DPlotDataModel;
import solar5.utils.S5Range;

/**
 * Base class for 3D plots that build interleaved normal/vertex geometry and
 * draw it with OpenGL.
 *
 */
abstract public class Plot implements Solar5App.OperatingSystemQueryable {

  // Constants
  private static final boolean WANT_VERTEX_ARRAY_BUFFER_OBJECTS = MAC_OS;
  /**
   * While this is false, willDraw always reuploads changed data with glBufferData and never maps a
   * buffer.
   */
  private static final boolean WANT_VERTEX_BUFFER_MAPPING = false;

  /**
   * These are slots in _vboNames; VBO_BUFFER_COUNT must stay one more than the highest slot.
   */
  private static final int VBO_VERTEX_BUFFER_INDEX = 0;
  private static final int VBO_ELEMENT_BUFFER_INDEX = 1;
  private static final int VBO_BUFFER_COUNT = 2;
  private final int[] _vboNames = new int[VBO_BUFFER_COUNT];
  /**
   * These flags are written by init and read by the draw methods, so they must be set before the
   * first draw.
   */
  private volatile boolean _useMultiDrawArrays, _useVertexBufferObjects, _useVertexBufferMapping;

  private static final byte[] COLOR_BLACK_UBV
          = new byte[]{0, 0, 0};
  /**
   * As unsigned bytes for glColor3ubv, -1 is 0xFF, which is full intensity.
   */
  private static final byte[] COLOR_WHITE_UBV
          = new byte[]{-1, -1, -1};

  protected static final int LINE_VERTEX_COUNT = 2;
  protected static final int TRIANGLE_VERTEX_COUNT = 3;
  protected static final int QUAD_VERTEX_COUNT = 4;
  protected static final int VEC3_LENGTH = 3;

  // Layout of an interleaved normal (N3) + vertex (V3) record
  protected static final int N3_V3_NORMAL_INDEX = 0;
  protected static final int N3_V3_VERTEX_INDEX = 1;
  protected static final int N3_V3_COUNT = 2;
  /**
   * Each record is six floats: the normal at offset 0, then the vertex at offset 3, matching
   * GL_N3F_V3F with a stride of 0.
   */
  protected static final int N3_V3_LENGTH = 6;
  protected static final int N3_V3_NX_INDEX = 0;
  protected static final int N3_V3_NY_INDEX = 1;
  protected static final int N3_V3_NZ_INDEX = 2;
  protected static final int N3_V3_VX_INDEX = 3;
  protected static final int N3_V3_VY_INDEX = 4;
  protected static final int N3_V3_VZ_INDEX = 5;
  protected static final int N3_V3_NORMAL_OFFSET = 0;
  protected static final int N3_V3_VERTEX_OFFSET = 3;

  protected static final int MONTH_DAY_MAJOR_GRID_LINE_MODULE = 3;
  protected static final int HOUR_MAJOR_GRID_LINE_MODULE = 6;
  protected static final int MAJOR_GRID_LINE_WIDTH = 2;
  protected static final int MINOR_GRID_LINE_WIDTH = 1;

  /**
   * This returns a copy so callers cannot change the shared constant.
   */
  protected static final byte[]
          getColorBlackUBV() {
    return Arrays.copyOf(COLOR_BLACK_UBV, COLOR_BLACK_UBV.length);
  }

  protected static final byte[]
          getColorWhiteUBV() {
    return Arrays.copyOf(COLOR_WHITE_UBV, COLOR_WHITE_UBV.length);
  }

  private void bindBuffer(GL2 gl, int target, int buffer) {

    gl.glBindBuffer(target, buffer);
  }

  private void bufferData(GL2 gl, int target, int size, Buffer data, int usage) {

    gl.glBufferData(target, size, data, usage);
  }

  private ByteBuffer mapBuffer(GL2 gl, int target, int access) {

    return gl.glMapBuffer(target, access);
  }

  private void unmapBuffer(GL2 gl, int target) {

    gl.glUnmapBuffer(target);
  }
  /**
   * These buffers are replaced only inside buildGeometry's event-thread runnable. The flags below
   * tell willDraw what still has to be uploaded.
   */
  private volatile FloatBuffer _vertexBuffer;
  private volatile IntBuffer _elementBuffer;

  private volatile boolean _vertexBufferChanged;
  private volatile boolean _vertexBufferLimitChanged;
  private volatile boolean _elementBufferChanged;
  private volatile boolean _elementBufferLimitChanged;
  private volatile int _elementCount;

  @Override
  public String toString() {
    return super.toString() + ",[vertexBuffer=" + _vertexBuffer + ",elementBuffer=" + _elementBuffer + ",vertexBufferChanged=" + _vertexBufferChanged + ",vertexBufferLimitChanged=" + _vertexBufferLimitChanged + ",elementBufferChanged=" + _elementBufferChanged + ",elementBufferLimitChanged=" + _elementBufferLimitChanged + ",_elementCount=" + _elementCount + "]";
  }

  protected Plot() {
    super();
  }

  /**
   * Answer whether multi-draw-arrays should be used.
   *
   * @return whether multi-draw-arrays should be used.
   */
  final protected boolean isUseMultiDrawArrays() {
    return this._useMultiDrawArrays;
  }

  /**
   * Answer the number of vertices that are required to build the
   * {@linkplain FloatBuffer} containing the plot's vertices.
   * <p>
   * This method is called within the {@linkplain #buildGeometry(solar5.utils.S53DPlotDataModel, solar5.utils.S5Range, boolean) buildGeometry} method.
   * </p>
   *
   * @param rowCount the number of rows.
   * @param columnCount the number of columns.
   * @param haveDataDomain whether to use the real-world domain for the X and Y
   * vertex components?
   * @return the number of vertices that are required to build the
   * {@linkplain FloatBuffer} containing the plot's vertices.
   */
  abstract protected int vertexCount(final int rowCount, final int columnCount, final boolean haveDataDomain);

  /**
   * Answer the number of elements that are required to build the
   * {@linkplain IntBuffer} containing the plot's elements.
   * <p>
   * For example, the number of elements required to represent a triangle
   * might be three because three vertices in the {@linkplain FloatBuffer}
   * comprise a triangle.
   * </p>
   * <p>
   * This method is called within the {@linkplain #buildGeometry(solar5.utils.S53DPlotDataModel, solar5.utils.S5Range, boolean) buildGeometry} method.
   * </p>
   *
   * @param rowCount the number of rows.
   * @param columnCount the number of columns.
   * @param haveDataDomain whether to use the real-world domain for the X and Y
   * vertex components?
   * @return the number of elements that are required to build the
   * {@linkplain IntBuffer} containing the plot's elements.
   */
  abstract protected int elementCount(final int rowCount, final int columnCount, final boolean haveDataDomain);

  /**
   * Build the buffer containing the plot's vertices.
   * <p>
   * This method is called within the {@linkplain #buildGeometry(solar5.utils.S53DPlotDataModel, solar5.utils.S5Range, boolean) buildGeometry} method.
   * </p>
   *
   * @param vertexBuffer the {@linkplain FloatBuffer} to receive the vertices.
   * @param dataModel the {@linkplain S53DPlotDataModel} for the plot.
   * @param zRange the {@linkplain S5Range} required for scaling the model's Z
   * coordinate.
   * @param haveDataDomain whether to use the real-world domain for the X and Y
   * vertex components?
   */
  abstract protected void createVertices(final FloatBuffer vertexBuffer, final S53DPlotDataModel dataModel, final S5Range zRange, final boolean haveDataDomain);

  /**
   * Build the buffer containing the plot's elements.
   * <p>
   * This method is called within the {@linkplain #buildGeometry(solar5.utils.S53DPlotDataModel, solar5.utils.S5Range, boolean) buildGeometry} method.
   * </p>
   *
   * @param elementBuffer the {@linkplain IntBuffer} to receive the elements.
   * @param dataModel the {@linkplain S53DPlotDataModel} for the plot.
   * @param haveDataDomain whether to use the real-world domain for the X and Y
   * vertex components?
   */
  abstract protected void createElements(final IntBuffer elementBuffer, final S53DPlotDataModel dataModel, final boolean haveDataDomain);

  /**
   * Answer the plot's mode.
   *
   * @return the plot's mode.
   */
  abstract public S53DPlotDataModel.PlotMode getPlotMode();

  abstract public void drawPolygons(final GL2 gl, final IntBuffer indices, final boolean havePolygonOffsetFill);

  abstract public void drawLines(final GL2 gl, final IntBuffer indices);

  public void drawNormals(final GL2 gl, final FloatBuffer vertexBuffer, final boolean haveDataDomain) {
  }

  /**
   * Build the buffers containing the vertices and elements, then hand them
   * over on the event dispatching thread.
   * <p>
   * The <code>vertex</code> buffer contains the vertices required to draw the plot.
   * </p>
   * <p>
   * The <code>element</code> buffer contains indices that reference the vertices
   * required to draw the plot. It is only rebuilt when the element count changes.
   * </p>
   *
   * @param dataModel the {@linkplain S53DPlotDataModel} for the plot.
   * @param zRange the {@linkplain S5Range} required for scaling the model's Z
   * coordinate.
   * @param haveDataDomain whether to use the real-world domain for the X and Y
   * vertex components?
   */
  final public void buildGeometry(final S53DPlotDataModel dataModel, final S5Range zRange, final boolean haveDataDomain) {

    // The start time is negated so that start + System.nanoTime() gives the elapsed time directly.
    final long start = -System.nanoTime();
    final int rowCount = dataModel.getRowCount();
    final int columnCount = dataModel.getColumnCount();

    // Vertices
    final FloatBuffer vertexBuffer = GLBuffers.newDirectFloatBuffer(this.vertexCount(rowCount, columnCount, haveDataDomain));
    this.createVertices(vertexBuffer, dataModel, zRange, haveDataDomain);
    // Flipping sets the limit to what createVertices wrote and rewinds to 0. Without it, GL would
    // read from the end of the buffer.
    vertexBuffer.flip();
    final FloatBuffer readOnlyVertexBuffer = vertexBuffer.asReadOnlyBuffer();

    // Elements
    final IntBuffer readOnlyElementBuffer;
    final int newElementCount = this.elementCount(rowCount, columnCount, haveDataDomain);
    // _elementCount starts at 0, so elements are built on the first call whenever the count is
    // non-zero. After that they are rebuilt only when the count differs, so the element layout
    // must depend on the count alone.
    final boolean elementCountChanged = this._elementCount != newElementCount;
    if (elementCountChanged) {
      this._elementCount = newElementCount;
      final IntBuffer elementBuffer = GLBuffers.newDirectIntBuffer(newElementCount);
      this.createElements(elementBuffer, dataModel, haveDataDomain);
      elementBuffer.flip();
      readOnlyElementBuffer = elementBuffer.asReadOnlyBuffer();
    } else {
      // Null here means the current element buffer is kept.
      readOnlyElementBuffer = null;
    }

    // Swap the new buffers in on the event dispatching thread.
    final long nanos = start + System.nanoTime();
    Logger.finer("nanos: {0}", nanos);
    try {
      // This blocks until the swap is done. EventQueue.invokeAndWait throws an Error if it is
      // called from the event dispatching thread itself.
      EventQueue.invokeAndWait(new Runnable() {
        @Override
        final public void run() {
          Plot.this._vertexBufferChanged = true;
          // The limit must be compared before the buffer is replaced. A changed size forces
          // reallocation, because a mapped store keeps its old size.
          Plot.this._vertexBufferLimitChanged = (Plot.this._vertexBuffer == null || Plot.this._vertexBuffer.limit() != readOnlyVertexBuffer.limit());
          Plot.this._vertexBuffer = readOnlyVertexBuffer;
          if (elementCountChanged) {
            Plot.this._elementBufferChanged = true;
            Plot.this._elementBufferLimitChanged = (Plot.this._elementBuffer == null || Plot.this._elementBuffer.limit() != readOnlyElementBuffer.limit());
            Plot.this._elementBuffer = readOnlyElementBuffer;
          }
        }
      });
    } catch (InterruptedException exception) {
      Logger.throwing(exception);
      // The swap may not have happened. The interrupt flag is restored for the caller.
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException exception) {
      Logger.throwing(exception);
      Logger.printStackTrace(exception);
      throw new RuntimeException(exception);
    }
  }

  public final void willDraw(final GL2 gl) {

    // Pushing here lets didDraw undo the interleaved-array state set below.
    gl.glPushClientAttrib(GL2.GL_CLIENT_VERTEX_ARRAY_BIT);

    if (this._useVertexBufferObjects) {
      this.bindBuffer(gl, GL.GL_ARRAY_BUFFER, this._vboNames[VBO_VERTEX_BUFFER_INDEX]);
      this.bindBuffer(gl, GL.GL_ELEMENT_ARRAY_BUFFER, this._vboNames[VBO_ELEMENT_BUFFER_INDEX]);
      if (_vertexBufferChanged) {
        // Mapping is used only when the size is unchanged. Otherwise glBufferData reallocates the
        // store.
        if (this._useVertexBufferMapping && !_vertexBufferLimitChanged) {
          this.mapBuffer(gl, GL.GL_ARRAY_BUFFER, GL2GL3.GL_WRITE_ONLY).asFloatBuffer().put(this._vertexBuffer);
          this.unmapBuffer(gl, GL.GL_ARRAY_BUFFER);
        } else {
          this.bufferData(gl, GL.GL_ARRAY_BUFFER, this._vertexBuffer.limit() * Buffers.SIZEOF_FLOAT, this._vertexBuffer, GL2.GL_DYNAMIC_DRAW);
          // The limit flag is cleared only after a reallocation has actually taken place.
          this._vertexBufferLimitChanged = false;
        }
        this._vertexBufferChanged = false;
      }
      if (_elementBufferChanged) {
        if (this._useVertexBufferMapping && !_elementBufferLimitChanged) {
          this.mapBuffer(gl, GL.GL_ELEMENT_ARRAY_BUFFER, GL2GL3.GL_WRITE_ONLY).asIntBuffer().put(this._elementBuffer);
          this.unmapBuffer(gl, GL.GL_ELEMENT_ARRAY_BUFFER);
        } else {
          // Elements are rebuilt only when their count changes, so they are uploaded as static.
          // Vertices change on every build and use dynamic.
          this.bufferData(gl, GL.GL_ELEMENT_ARRAY_BUFFER, this._elementBuffer.limit() * Buffers.SIZEOF_INT, this._elementBuffer, GL2.GL_STATIC_DRAW);
          this._elementBufferLimitChanged = false;
        }
        this._elementBufferChanged = false;
      }
      // With an array buffer bound, a pointer of 0 is an offset into the buffer object.
      gl.glInterleavedArrays(GL2.GL_N3F_V3F, 0, 0);
    } else {
      // Without buffer objects, the client buffer is passed on every draw, so the change flags
      // only need clearing.
      gl.glInterleavedArrays(GL2.GL_N3F_V3F, 0, this._vertexBuffer);
      if (_vertexBufferChanged) {
        this._vertexBufferChanged = false;
      }
      if (_elementBufferChanged) {
        this._elementBufferChanged = false;
      }
    }
  }

  /**
   * Unbinding keeps later client-array drawing from reading out of these buffer objects. The pop
   * matches the push in willDraw.
   */
  public final void didDraw(final GL2 gl) {

    if (this._useVertexBufferObjects) {
      this.bindBuffer(gl, GL.GL_ARRAY_BUFFER, 0);
      this.bindBuffer(gl, GL.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    gl.glPopClientAttrib();
  }

  private void drawSurface(final GL2 gl, final boolean havePolygonOffsetFill) {

    gl.glPushAttrib(GL2.GL_TEXTURE_BIT | GL2.GL_LIGHTING_BIT | GL2.GL_POLYGON_BIT);
    gl.glEnable(GL2.GL_LIGHTING);

    // Offset filled polygons behind the wireframe
    gl.glEnable(GL2.GL_POLYGON_OFFSET_FILL);
    // This pushes filled polygons slightly back in depth, so the wireframe drawn over the same
    // edges wins the depth test.
    gl.glPolygonOffset(1.0f, 1.0f);

    gl.glEnable(GL2.GL_TEXTURE_1D);
    gl.glEnable(GL2.GL_TEXTURE_GEN_S);

    if (this._useVertexBufferObjects) {
      // Null indices mean the element data comes from the bound element array buffer.
      this.drawPolygons(gl, null, havePolygonOffsetFill);
    } else {
      // A duplicate lets drawPolygons move the position without disturbing the shared element
      // buffer.
      this.drawPolygons(gl, this._elementBuffer.duplicate(), havePolygonOffsetFill);
    }

    gl.glDisable(GL2.GL_TEXTURE_1D);
    gl.glPopAttrib();
  }

  final private void drawAdornments(final GL2 gl) {

    // Color, line width, smoothing and blend changes below are undone by the pop.
    gl.glPushAttrib(GL2.GL_CURRENT_BIT | GL2.GL_LINE_BIT | GL2.GL_POLYGON_BIT | GL2.GL_COLOR_BUFFER_BIT);

    gl.glColor3ubv(S53DPlotDataModel.getColorWhiteUBV(), 0);
    gl.glLineWidth(MINOR_GRID_LINE_WIDTH);
    gl.glEnable(GL2.GL_LINE_SMOOTH);
    gl.glHint(GL2.GL_LINE_SMOOTH_HINT, GL2.GL_DONT_CARE);

    // Draw wireframe...
    gl.glEnable(GL.GL_BLEND);
    gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

    gl.glColor3ubv(getColorWhiteUBV(), 0);

    if (this._useVertexBufferObjects) {
      this.drawLines(gl, null);
    } else {
      this.drawLines(gl, this._elementBuffer.duplicate());
    }

    gl.glPopAttrib();
  }

  public void init(final GL2 gl, final OpenGLInfo info) {

    OpenGLInfo.checkGLErrors(gl, "Starting");

    gl.isExtensionAvailable("GL_VERSION_1_4");
    boolean haveOpenGL15 = gl.isExtensionAvailable("GL_VERSION_1_5");
    this._useMultiDrawArrays = info.isHaveMultiDrawArrays();

    final boolean haveVBO
            = gl.isExtensionAvailable("GL_ARB_vertex_buffer_object");
    // Buffer objects are used only when wanted and the context offers OpenGL 1.5 or the ARB
    // extension.
    this._useVertexBufferObjects = WANT_VERTEX_ARRAY_BUFFER_OBJECTS && (haveOpenGL15 || haveVBO);

    if (this._useVertexBufferObjects) {
      try {
        gl.glGenBuffers(_vboNames.length, _vboNames, 0);
      } catch (GLException exception) {
        Logger.throwing(exception);
        // If buffer names cannot be generated, drawing falls back to client-side arrays.
        this._useVertexBufferObjects = false;
      }
    }

    this._useVertexBufferMapping = WANT_VERTEX_BUFFER_MAPPING;

    if (this._useVertexBufferObjects) {
      this.bindBuffer(gl, GL.GL_ARRAY_BUFFER, this._vboNames[VBO_VERTEX_BUFFER_INDEX]);
      // This needs buildGeometry to have completed first. Otherwise _vertexBuffer and
      // _elementBuffer are still null.
      this.bufferData(gl, GL.GL_ARRAY_BUFFER, this._vertexBuffer.limit() * Buffers.SIZEOF_FLOAT, this._vertexBuffer, GL2.GL_DYNAMIC_DRAW);
      this.bindBuffer(gl, GL.GL_ARRAY_BUFFER, 0);
      // The flags are cleared so the first willDraw does not upload the same data again.
      this._vertexBufferChanged = false;
      this.bindBuffer(gl, GL.GL_ELEMENT_ARRAY_BUFFER, this._vboNames[VBO_ELEMENT_BUFFER_INDEX]);
      this.bufferData(gl, GL.GL_ELEMENT_ARRAY_BUFFER, this._elementBuffer.limit() * Buffers.SIZEOF_INT, this._elementBuffer, GL2.GL_STATIC_DRAW);
      this.bindBuffer(gl, GL.GL_ELEMENT_ARRAY_BUFFER, 0);
      this._elementBufferChanged = false;
    }

    OpenGLInfo.checkGLErrors(gl, "Finishing");
  }

  /**
   * The order matters. Arrays are set up first, the surface is drawn before the wireframe it sits
   * behind, and state is restored last.
   */
  public void draw(final GL2 gl, final boolean havePolygonOffsetFill) {

    this.willDraw(gl);
    this.drawSurface(gl, havePolygonOffsetFill);
    this.drawAdornments(gl);
    this.didDraw(gl);
  }
}
