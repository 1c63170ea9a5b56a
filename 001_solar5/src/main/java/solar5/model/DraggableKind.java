/*
 * Base for items such as doors, windows and panels that are drawn as a box against a building face
 * and dragged via AWT data transfer. Subclasses give sizes, color, offset and attach rules. This
 * class turns those into an interleaved color/normal/position buffer of six quads. Calls must run
 * in order: init() allocates and fills the buffer, initGL() marks it ready, then displayGL()
 * draws. colorsChanged() refills the buffer when its preference key matches. The kind itself is
 * the transferred object.
 */
package solar5.model;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.GLBuffers;

import heed.jogl.OpenGLInfo;
import heed.utils.AbsoluteOrientation;
import heed.utils.RelativeOrientation;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.nio.FloatBuffer;
import java.util.Arrays;

import solar5.Properties;
import solar5.panels.utils.Solar5DataIntegrity;

public abstract class DraggableKind implements Cloneable, Transferable {
    public static final int UNDEFINED_KIND = -1;

    /**
     * Box depth: the back face lies at surfaceOffset() - 0.5.
     */
    protected static final float THICKNESS = 0.5f;
    protected static final int FACE_VERTEX_COUNT = 4;
    protected static final int FACE_COUNT = 6;
    /**
     * Six quads of four vertices give 24 vertices per box.
     */
    protected static final int VERTEX_COUNT = FACE_VERTEX_COUNT * FACE_COUNT;
    /**
     * Ten floats per vertex: 4 RGBA color, 3 normal and 3 position, matching GL_C4F_N3F_V3F.
     */
    protected static final int INTERLEAVED_VERTEX_LENGTH = 10;
    protected static final Color COLOR_SIDE = Properties.getResourceColor("ModelView3DColor.draggableSide");
    /**
     * Computed once at class load, so the four side faces keep this color when preferences change.
     */
    protected static final float[] MAT_SIDE = COLOR_SIDE.getRGBComponents(null);

    // Indexed by RelativeOrientation.asIndex().
    private static final int[][] INSIDE_DIRECTIONS = {
        { 0, 1, 0 },
        { 1, 0, 0 },
        { 0, -1, 0 },
        { -1, 0, 0 },
        { 0, 0, -1 },
        { 0, 0, 1 },
    };

    /**
     * Returns a copy so callers cannot alter the shared table. For example, index 2 gives {0, -1,
     * 0}.
     */
    protected static final int[] staticInsideDirectionForRelativeOrientation(RelativeOrientation relativeOrientation) {
        final int[] directions = INSIDE_DIRECTIONS[relativeOrientation.asIndex()];
        return Arrays.copyOf(directions, directions.length);
    }

    /**
     * The base has no flavor; subclasses declare their own static method of this name.
     */
    public static DataFlavor dataFlavorForClass() {
        return null;
    }

    /**
     * One normal per face, in FACE_VERTEX_INDICES row order: front +z, back -z, bottom -y, right
     * +x, top +y, left -x.
     */
    protected static final float[][] FACE_NORMALS = {
        { 0, 0, 1 },
        { 0, 0, -1 },
        { 0, -1, 0 },
        { 1, 0, 0 },
        { 0, 1, 0 },
        { -1, 0, 0 },
    };

    /**
     * Rows index the eight corners from vertices(). Corners 0-3 form the front at the surface
     * offset and 4-7 the back. The back row runs in reverse so it faces -z.
     */
    protected static final int[][] FACE_VERTEX_INDICES = {
        { 0, 1, 2, 3 },
        { 7, 6, 5, 4 },
        { 0, 4, 5, 1 },// Bottom
        { 1, 5, 6, 2 },// Right
        { 2, 6, 7, 3 },// Top
        { 3, 7, 4, 0 },// Left
    };

    protected final Solar5DataIntegrity sdi;
    
    protected final int index;

    /**
     * Null until init(). After that, each refill writes into the same buffer.
     */
    private volatile FloatBuffer vertexBuffer;

    /**
     * For each of the six faces it writes four vertices of color s[i], normal and corner v[index].
     * That is 24 × 10 = 240 floats, and it advances fb's position so subclasses can append after
     * it. s needs six color rows.
     */
    protected static final void loadVertexBuffer(FloatBuffer fb, float[][] s, float[][] v) {
        float[] faceColor;
        float[] normal;
        int[] vIndex;
        for (int i = 0; i < FACE_COUNT; ++i) {
            faceColor = s[i];
            normal = FACE_NORMALS[i];
            vIndex = FACE_VERTEX_INDICES[i];
            for (int j = 0; j < FACE_VERTEX_COUNT; ++j) {
                fb.put(faceColor);
                fb.put(normal);
                fb.put(v[vIndex[j]]);
            }
        }
    }

    /**
     * Box with one corner at the origin, spanning instanceWidth() on x and instanceHeight() on y.
     * With offset 0.05, width 3 and height 7, the front is at z 0.05 and the back at z -0.45.
     */
    private float[][] vertices() {
        final float xSize = instanceWidth(), ySize = instanceHeight();
        final float zSizePlus = surfaceOffset(), zSizeMinus = zSizePlus - THICKNESS;
        return new float[][] {
            { 0, 0, zSizePlus },
            { xSize, 0, zSizePlus },
            { xSize, ySize, zSizePlus },
            { 0, ySize, zSizePlus },
            { 0, 0, zSizeMinus },
            { xSize, 0, zSizeMinus },
            { xSize, ySize, zSizeMinus },
            { 0, ySize, zSizeMinus },
        };
    }

    private volatile boolean vertexBufferInitialized;

    /**
     * Throws if called twice without the flag being reset. Front and back take the kind's color,
     * and the four sides take MAT_SIDE.
     */
    protected void initVertexBuffer(FloatBuffer fb) {
        if (vertexBufferInitialized) {
            throw new RuntimeException("Vertex buffer is already initialized: " + this);
        }
        final float[] myColor = color().getRGBComponents(null);
        loadVertexBuffer(fb,
            new float[][] {
                myColor, myColor,
                MAT_SIDE, MAT_SIDE, MAT_SIDE, MAT_SIDE,
            }, vertices());
        vertexBufferInitialized = true;
    }

    /**
     * Empty in the base; drawing happens only where a subclass overrides this.
     */
    public void display(GL2 gl, boolean mySelected, int mySelectName, boolean lighted, boolean isStatusSelection) {
        //! Not implemented in abstract base.
    }

    protected int vertexCount() {
        return VERTEX_COUNT;
    }

    /**
     * Four vertices is one quad. displayGL uses it for selection, so only the first face, the
     * front, is drawn.
     */
    protected final int selectVertexCount() {
        return FACE_VERTEX_COUNT;
    }

    public final int index() {
        return index;
    }

    public final int face() {
        return relativeOrientation().face();
    }

    public abstract int quantity();

    /**
     * Opaque only at full alpha 255; any translucency counts as not opaque.
     */
    public final boolean isOpaque() {
        return color().getAlpha() == 255;
    }

    /**
     * Depends on the user orientation in sdi, truncated to int, so the same absolute orientation
     * can map to different relative ones.
     */
    public final RelativeOrientation relativeOrientation() {
        return absoluteOrientation()
            .relativeOrientationWithReferenceOrientationOrdinal((int) sdi.getUserOrientation());
    }

    public abstract AbsoluteOrientation absoluteOrientation();

    public abstract float width();

    public abstract float height();

    public abstract float sill();

    public abstract float facing();

    public abstract float tilt();

    public abstract int kind();

    public abstract String colorPreferencesKey();

    public abstract Color color();

    public abstract DataFlavor dataFlavor();

    public abstract int selectName();

    public abstract float surfaceOffset();

    public abstract int instanceCount();

    /**
     * Unit-based value for OpenGL vertex processing.
     */
    public abstract float instanceWidth();

    /**
     * Unit-based value for OpenGL vertex processing.
     */
    public abstract float instanceHeight();

    /**
     * Indicates whether or not an item of this kind can be attached, positioned, or dragged against the indicated face.
     */
    public abstract boolean isAttachableFace(int face);

    /**
     * Indicates whether or not an item of this kind can be attached, positioned, or dragged against the indicated
     * buildingcell.
     */
    public abstract boolean isAttachableKind(byte buildingCellKind);

    /**
     * Indicates whether or not an item of this kind can be attached, positioned, or dragged against the indicated
     * buildingcell.
     */
    public abstract boolean isAttachableZone(byte buildingCellZoneType);

    public abstract int[] insideDirectionForRelativeOrientation(RelativeOrientation relativeOrientation);

    public abstract String nameForRelativeOrientation(RelativeOrientation relativeOrientation);

    public abstract String toolTipText(String orientationName, RelativeOrientation relativeOrientation,
        boolean isStatusSelection);

    public abstract boolean isCanDragToDelete();

    public abstract boolean isCastsShadows();

    public abstract boolean isShadeable();

    public abstract boolean isLightable();

    @Override
    public Object getTransferData(DataFlavor flavor) {
        return this;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { this.dataFlavor() };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return this.dataFlavor().equals(flavor);
    }

    public DraggableKind(Solar5DataIntegrity sdi, int draggableIndex) {
        super();
        this.sdi = sdi;
        this.index = draggableIndex;
    }

    /**
     * Resets the guard so initVertexBuffer can refill. flip() then sets the limit to the floats
     * written and rewinds for GL. A later refill starts at 0 under that limit, so it must not
     * write more floats than the first fill.
     */
    private void buildVertexBufferObjects() {
        this.vertexBufferInitialized = false;
        this.initVertexBuffer(this.vertexBuffer);
        this.vertexBuffer.flip();
    }

    /**
     * Throws on a second call. Capacity is vertexCount() × 10 floats, for example 240 for a plain
     * 24-vertex box.
     */
    public void init() {
        if (vertexBuffer != null) {
            throw new RuntimeException("Vertex buffer already initialized: " + this);
        }
        this.vertexBuffer = GLBuffers.newDirectFloatBuffer(vertexCount() * INTERLEAVED_VERTEX_LENGTH);
        this.buildVertexBufferObjects();
    }

    /**
     * Makes no GL calls; it only checks that init() ran and sets the flag displayGL requires.
     */
    public final void initGL(GL2 gl) {
        if (!vertexBufferInitialized) {
            throw new RuntimeException("Vertex buffer was not initialized: " + this);
        }
        this.glInitialized = true;
    }

    private volatile boolean glInitialized;

    /**
     * Throws unless initGL() ran. Client and lighting state are pushed and popped so the caller's
     * state is restored. Kinds that are not lightable are drawn with lighting off. Selected draws
     * only the front quad, otherwise all vertexCount() vertices.
     */
    public final void displayGL(GL2 gl, boolean mySelected) {
        OpenGLInfo.checkGLErrors(gl, "ENTERING displayGL");
        if (!glInitialized) {
            throw new RuntimeException("GL was not initialized: " + this);
        }
        gl.glPushClientAttrib(GL2.GL_CLIENT_VERTEX_ARRAY_BIT);
        gl.glInterleavedArrays(GL2.GL_C4F_N3F_V3F, 0, this.vertexBuffer);
        final boolean lighted = isLightable();
        if (!lighted) {
            gl.glPushAttrib(GL2.GL_LIGHTING_BIT);
            gl.glDisable(GL2.GL_LIGHTING);
        }
        gl.glDrawArrays(GL2.GL_QUADS, 0, mySelected ? selectVertexCount() : vertexCount());
        if (!lighted) {
            gl.glPopAttrib();
        }
        gl.glPopClientAttrib();
        OpenGLInfo.checkGLErrors(gl, "EXITING displayGL");
    }

    /**
     * Only a matching key triggers a refill of this kind's buffer.
     */
    public void colorsChanged(String colorPreferenceKey) {
        if (colorPreferencesKey().equals(colorPreferenceKey)) {
            this.buildVertexBufferObjects();
        }
    }

    /**
     * Calls the abstract getters, so each value comes from the subclass, often through sdi.
     */
    protected String paramString() {
        StringBuilder sb = new StringBuilder();
        sb.append("index=").append(index);
        sb.append(",face=").append(face());
        sb.append(",quantity=").append(quantity());
        sb.append(",absoluteOrientation=").append(absoluteOrientation());
        sb.append(",relativeOrientation=").append(relativeOrientation());
        sb.append(",width=").append(width());
        sb.append(",height=").append(height());
        sb.append(",sill=").append(sill());
        sb.append(",facing=").append(facing());
        sb.append(",tilt=").append(tilt());
        return sb.toString();
    }

    @Override
    public String toString() {
        return super.toString() + "[" + paramString() + "]";
    }

}
