/*
 * Renders a 3D plot through JOGL: the GL callbacks init, reshape, display and dispose read all
 * view and data state from one S53DPlotJOGLEventListenerModel, which the property-change methods
 * write into from outside. init sets up lighting, depth testing and the topo texture name; reshape
 * only records the viewport; display clears, builds projection and modelview from the model,
 * refreshes the 1D topo texture when the model marks it invalid, then calls drawScene before
 * painting the overlay. The draw helpers share the matrices, vectors and quaternion of one
 * RenderScratch, so each helper saves the current modelview from GL and reloads it before
 * returning.
 */
package solar5.utils;

import com.jogamp.opengl.DebugGL2;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.Threading;
import com.jogamp.opengl.TraceGL2;
import com.jogamp.opengl.math.FloatUtil;
import com.jogamp.opengl.math.Quaternion;
import com.jogamp.opengl.util.GLBuffers;
import com.jogamp.opengl.util.awt.TextRenderer;

import heed.jogl.OpenGLInfo;
import heed.plot3d.Plot;

import java.awt.EventQueue;
import java.awt.Font;
import java.nio.FloatBuffer;
import java.util.List;

import solar5.Logger;
import solar5.Solar5App;

/**
 * GLEventListener whose callbacks must run with the drawable's GL context current; the draw
 * helpers assume display has already loaded the projection and modelview.
 */
public class S53DPlotJOGLEventListener implements GLEventListener, Vec3Constants, RGBAConstants, MatrixConstants {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  CONSTANTS
    ///////////////////////////////////////////////////////////////////////////////////////////////
    
    private static final boolean ALWAYS_USE_DEBUG_GL = true;

    /**
     * When true, init wraps the GL in TraceGL2 on top of DebugGL2 even without the application
     * flag; TraceGL2 writes to System.err.
     */
    private static final boolean ALWAYS_USE_TRACE_GL = false;

    /**
     * Holds 2π/360 ≈ 0.0174533, the factor every angle from the model is multiplied by before
     * reaching FloatUtil or Quaternion; for example, 90 × 0.0174533 ≈ 1.5708 radians.
     */
    private static final float RADIANS_PER_REVOLUTION = (float) ((2 * Math.PI) / 360);

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  FIELDS
    ///////////////////////////////////////////////////////////////////////////////////////////////
    
    private final RenderScratch _renderScratch;

    /**
     * Single source of view, lighting, texture and billboard state; it is also passed to the
     * overlay, so both read the same values.
     */
    private final S53DPlotJOGLEventListenerModel _model;

    /**
     * One-element array that receives the texture name from glGenTextures in init, is bound in
     * validateTopoTexture and is released in dispose.
     */
    private final int [] _topoTextures;

    /**
     * Overlay painted after the 3D scene in display; the data and range change methods invalidate
     * it.
     */
    private final PaintableOverlay _overlay;

    /**
     * Created in init from the drawable and passed to the plot's init; it stays null until init
     * has run.
     */
    private OpenGLInfo _openGLInfo;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  METHODS
    ///////////////////////////////////////////////////////////////////////////////////////////////

    final RenderScratch getRenderScratch() {
        return _renderScratch;
    }

    final S53DPlotJOGLEventListenerModel getModel() {
        return _model;
    }

    final PaintableOverlay getOverlay() {
        return _overlay;
    }

    /**
     * Returns the array itself, so glGenTextures in init fills index 0 in place.
     */
    final int [] getTopoTextures() {
        return _topoTextures;
    }

    final OpenGLInfo getOpenGLInfo() {
        return _openGLInfo;
    }

    /**
     * A null material value is skipped, so the earlier GL state stays in force; in particular, the
     * white ambient and diffuse set on both faces in init remain unless the model supplies a
     * replacement.
     */
    private void setupMaterial(final GL2 gl) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        float [] value;
        value = inModel.getMaterialFrontAmbient();
        if (value != null) {
            gl.glMaterialfv(GL.GL_FRONT, GL2.GL_AMBIENT, value, 0);
        }
        value = inModel.getMaterialFrontDiffuse();
        if (value != null) {
            gl.glMaterialfv(GL.GL_FRONT, GL2.GL_DIFFUSE, value, 0);
        }
        value = inModel.getMaterialFrontSpecular();
        if (value != null) {
            gl.glMaterialfv(GL.GL_FRONT, GL2.GL_SPECULAR, value, 0);
        }
        value = inModel.getMaterialFrontShininess();
        if (value != null) {
            gl.glMaterialfv(GL.GL_FRONT, GL2.GL_SHININESS, value, 0);
        }
        value = inModel.getMaterialFrontEmission();
        if (value != null) {
            gl.glMaterialfv(GL.GL_FRONT, GL2.GL_EMISSION, value, 0);
        }
        value = inModel.getMaterialBackAmbient();
        if (value != null) {
            gl.glMaterialfv(GL.GL_BACK, GL2.GL_AMBIENT, value, 0);
        }
        value = inModel.getMaterialBackDiffuse();
        if (value != null) {
            gl.glMaterialfv(GL.GL_BACK, GL2.GL_DIFFUSE, value, 0);
        }
        value = inModel.getMaterialBackSpecular();
        if (value != null) {
            gl.glMaterialfv(GL.GL_BACK, GL2.GL_SPECULAR, value, 0);
        }
        value = inModel.getMaterialBackShininess();
        if (value != null) {
            gl.glMaterialfv(GL.GL_BACK, GL2.GL_SHININESS, value, 0);
        }
        value = inModel.getMaterialBackEmission();
        if (value != null) {
            gl.glMaterialfv(GL.GL_BACK, GL2.GL_EMISSION, value, 0);
        }
    }

    ///////////////////////
    //  TOPO TEXTURES  ///
    ///////////////////////

    /**
     * Returns the first width, starting at the desired width and halving each time,
     * that the proxy 1D texture accepts.
     *
     * @param gl GL context
     * @param desiredTextureWidth first width to try
     * @return possible texture width, or 0 if none is accepted
     */
    private int availableTextureWidth(final GL2 gl, final int desiredTextureWidth) {
        // Single-element array into which the proxy query writes the width it would accept.
        final int [] result = new int[1];
        int textureWidth = desiredTextureWidth;
        while (textureWidth > 0) {
            // A proxy texture allocates no storage; it only lets OpenGL report whether an RGB
            // texture of this width would fit.
            gl.glTexImage1D(GL2.GL_PROXY_TEXTURE_1D, 0, GL.GL_RGB, textureWidth, 0, GL.GL_RGB, GL.GL_UNSIGNED_BYTE, null);
            gl.glGetTexLevelParameteriv(GL2.GL_PROXY_TEXTURE_1D, 0, GL2.GL_TEXTURE_WIDTH, result, 0);
            // An unsupported width makes the proxy report 0, so only an exact match counts as
            // accepted.
            if (result[0] == textureWidth) {
                if (textureWidth != desiredTextureWidth) {
                    Logger.info("Desired texture width not available: desiredTextureWidth: {0}, result: {1}", desiredTextureWidth, textureWidth);
                }
                return textureWidth;
            }
            // Integer halving, for example 1000 → 500 → 250 → … → 1 → 0; the loop ends once the
            // width reaches 0. A desired width of 0 or less returns 0 without any query.
            textureWidth /= 2;
        }
        return 0;
    }

    /**
     * Runs from display while a texture name exists, which init provides; it does nothing while
     * the model reports the topo texture as valid.
     */
    private void validateTopoTexture(final GL2 gl, final S53DPlotJOGLEventListenerModel inModel, final S53DPlotDataModel plotDataModel) {
        if (!inModel.isTopoTextureValid()) {
            final boolean hasNPOT = inModel.isGLHasTextureNonPowerOfTwo();
            final int availableTextureWidth;

            if (hasNPOT) {
                // non-power-of-two widths are supported, so no width is probed:
                availableTextureWidth = 0;
            } else {
                availableTextureWidth = availableTextureWidth(gl, plotDataModel.getPreferredTopoTextureWidth());
            }
            // The probed width (or 0) is stored in the model, but the image uploaded below takes
            // its width and bytes from the TopoTextureModel.
            inModel.setAvailableTextureWidth(availableTextureWidth);

            final TopoTextureModel topoTextureModel = inModel.getTopoTextureModel();
            // The name created in init must be bound before glTexImage1D and glTexParameteri,
            // because these calls act on the bound texture.
            gl.glBindTexture(GL2.GL_TEXTURE_1D, getTopoTextures()[0]);
            gl.glTexImage1D(GL2.GL_TEXTURE_1D, 0, GL.GL_RGB, topoTextureModel.getWidth(), 0,
                    GL.GL_RGB, GL.GL_UNSIGNED_BYTE, topoTextureModel.getBuffer());
            gl.glTexParameteri(GL2.GL_TEXTURE_1D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);
            // Minification always uses nearest sampling; magnification switches to linear only
            // when non-power-of-two textures are not supported.
            gl.glTexParameteri(GL2.GL_TEXTURE_1D, GL.GL_TEXTURE_MAG_FILTER, hasNPOT ? GL.GL_NEAREST : GL.GL_LINEAR);
            // Clamping stops coordinates just outside 0..1 from wrapping to the opposite end of
            // the colour ramp.
            gl.glTexParameteri(GL2.GL_TEXTURE_1D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
            //
            // tell OpenGL to generate texture coordinates:
            //
            gl.glTexGeni(GL2.GL_S, GL2.GL_TEXTURE_GEN_MODE, GL2.GL_EYE_LINEAR); // keep eye linear!
        }
    }

    ///////////////////
    //  BILLBOARDS  ///
    ///////////////////

    private void validateBillboards(final GL2 gl) {
        // The model decides whether billboards need recomputing; when they do, it receives the
        // modelview matrix that is current right now.
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        if (!inModel.isBillboardsValid()) {
            final float [] modelviewMatrixDouble = new float [16];
            // Called from drawBillboards within drawScene, so the matrix captured here already
            // includes the model translation applied there.
            gl.glGetFloatv(GL2.GL_MODELVIEW_MATRIX, modelviewMatrixDouble, 0);
            inModel.validateBillboards(modelviewMatrixDouble);
        }
    }

    ////////////////
    //  DRAWING  ///
    ////////////////

    private void drawPlot(final GL2 gl, final boolean solidPlot) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        // The solid flag comes from the model on every frame, so solidPlotChanged takes effect at
        // the next display.
        final Plot mPlot = inModel.getPlot();
        mPlot.draw(gl, solidPlot);
    }

    /**
     * Draws the outline of the rectangle from (0, 0) to (sizeX, sizeY) at the reference height,
     * converted from model Z to view Z.
     */
    private void drawReferencePlane(final GL2 gl, final S53DPlotDataModel plotDataModel) {
        final float sizeX = plotDataModel.getSizeX();
        final float sizeY = plotDataModel.getSizeY();
        final float viewZ = _model.convertModelZToViewZ(plotDataModel.getModelReferenceZ());
        final float [] verts = {
            0, 0, viewZ, 
                sizeX, 0, viewZ, 
                sizeX, sizeY, viewZ, 
                0, sizeY, viewZ 
        };
        // The pushed attribute groups cover the colour, line width, smoothing, blending and hint
        // changes below, so glPopAttrib undoes all of them for the later draw calls.
        gl.glPushAttrib(GL2.GL_CURRENT_BIT | GL2.GL_LINE_BIT | GL.GL_COLOR_BUFFER_BIT | GL2.GL_HINT_BIT);
        {
            gl.glColor3bv(S53DPlotDataModel.getColorBlackUBV(), 0);
            gl.glLineWidth(0.5f);
            gl.glEnable(GL2.GL_LINE_SMOOTH);
            gl.glHint(GL2.GL_LINE_SMOOTH_HINT, GL.GL_NICEST);
            gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
            gl.glEnable(GL.GL_BLEND);
            gl.glPushClientAttrib(GL2.GL_CLIENT_VERTEX_ARRAY_BIT);
            {
                gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
                // The four vertices are copied into a new buffer on each frame; the array holds
                // three floats per vertex, which matches the size of 3 given here.
                gl.glVertexPointer(3, GL.GL_FLOAT, 0, GLBuffers.copyFloatBuffer(FloatBuffer.wrap(verts)));
                {
                    // GL_LINE_LOOP joins the fourth vertex back to the first, so four vertices
                    // give the four edges.
                    gl.glDrawArrays(GL.GL_LINE_LOOP, 0, 4);
                }
            }
            gl.glPopClientAttrib();
        }
        gl.glPopAttrib();
    }

    private void drawLabelLeaders(final GL2 gl) {
        // Same line style as the reference plane, saved and restored so the blending and smoothing
        // do not carry over to the scale arrows.
        gl.glPushAttrib(GL2.GL_CURRENT_BIT | GL2.GL_LINE_BIT | GL.GL_COLOR_BUFFER_BIT);
        {
            //
            // Blend the smoothed lines.
            //
            gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
            gl.glEnable(GL.GL_BLEND);
            gl.glLineWidth(0.5f);
            gl.glEnable(GL2.GL_LINE_SMOOTH);
            gl.glHint(GL2.GL_LINE_SMOOTH_HINT, GL.GL_NICEST);
            gl.glColor3ubv(S53DPlotDataModel.getColorBlackUBV(), 0);
            // The model owns this buffer; it holds x, y, z triples, and each pair of vertices
            // forms one leader segment.
            final FloatBuffer _labelLeadersBuffer = _model.getLabelLeadersBuffer();
            gl.glPushClientAttrib(GL2.GL_CLIENT_VERTEX_ARRAY_BIT);
            {
                gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
                gl.glVertexPointer(3, GL.GL_FLOAT, 0, _labelLeadersBuffer);
                {
                    // The vertex count is limit / 3; a limit of 12 floats gives 4 vertices, which
                    // GL_LINES draws as 2 segments.
                    gl.glDrawArrays(GL.GL_LINES, 0, _labelLeadersBuffer.limit() / 3);
                }
            }
            gl.glPopClientAttrib();
        }
        gl.glPopAttrib();
    }

    /**
     * Relies on the caller's vertex pointer for the three triangle vertices and on drawArrow
     * having filled the RGB colour into renderScratch.
     */
    private void drawScaleArrow(final GL2 gl, final float xRotation, final float zRotation, final float[] viewXYZ, final RenderScratch renderScratch) {
        // A new array is used for the saved modelview because both scratch matrices are
        // overwritten below.
        final float [] inMatrix = MatrixUtilities.newMatrix();
        final float [] outMatrix = renderScratch.getMatrix0();
        final float[] translateMatrix = renderScratch.getMatrix1();
        //
        // Save the modelview matrix.
        //
        gl.glGetFloatv(GL2.GL_MODELVIEW_MATRIX, inMatrix, 0);
        //
        // Create a transformed matrix that will move this arrow to its anchor point.
        //
        FloatUtil.makeTranslation(translateMatrix, 0, true, viewXYZ[0], viewXYZ[1], viewXYZ[2]);
        // outMatrix = saved modelview × translation, so the arrow's origin lands on viewXYZ.
        FloatUtil.multMatrix(inMatrix, 0, translateMatrix, 0, outMatrix, 0);
        //
        // Apply the 'reverse' rotations to the outMatrix so the arrow faces the front of the display.
        //
        final Quaternion quaternion = renderScratch.getQuaternion();
        quaternion.setIdentity();
        // display rotates by X, then Z; multiplying by Z(−z), then X(−x) applies the inverse of
        // that rotation, so the triangle faces the viewer whatever the plot's orientation.
        quaternion.rotateByAngleZ(-zRotation * RADIANS_PER_REVOLUTION);
        quaternion.rotateByAngleX(-xRotation * RADIANS_PER_REVOLUTION);
        quaternion.toMatrix(translateMatrix, 0);
        FloatUtil.multMatrix(outMatrix, 0, translateMatrix, 0);
        //
        // Load the outMatrix into the modelview.
        //
        gl.glLoadMatrixf(outMatrix, 0);
        //
        // Draw the triangle.
        //
        gl.glColor3ubv(renderScratch.getVecRGB(), 0);
        // Draws the three vertices set up by drawScaleArrows.
        gl.glDrawArrays(GL.GL_TRIANGLES, 0, 3);
        //
        // Restore the saved modelview matrix.
        //
        gl.glLoadMatrixf(inMatrix, 0);
    }

    private void drawArrow(final GL2 gl, final float viewZ, final float [] viewXYZ, final float xRotation, final float zRotation, final S53DPlotJOGLEventListenerModel inModel, 
                final S53DPlotDataModel plotDataModel, final TopoTextureModel topoTextureModel, final RenderScratch renderScratch) {
        // The colour comes from the topo texture at the arrow's height, so each arrow matches the
        // plot colour at that level.
        final float textureZ = inModel.convertViewZToTextureZ(viewZ);
        topoTextureModel.getColorBytesAtLocation(renderScratch.getVecRGB(), textureZ);
        // Overwrites only Z in the shared anchor array; X and Y stay at the grid point chosen by
        // drawScaleArrows.
        viewXYZ[2] = viewZ;
        drawScaleArrow(gl, xRotation, zRotation, viewXYZ, renderScratch);
    }

    /**
     * Marks the minimum, maximum and reference values with small triangles placed beside the plot,
     * each coloured from the topo texture at its height.
     */
    private void drawScaleArrows(final GL2 gl, final S53DPlotJOGLEventListenerModel inModel, final S53DPlotDataModel plotDataModel, final RenderScratch renderScratch) {
        final S5Range valueRange = plotDataModel.getValueRange();
        final float viewZMin = inModel.convertModelZToViewZ(valueRange.getMinimumValue());
        final float viewZMax = inModel.convertModelZToViewZ(valueRange.getMaximumValue());
        final float viewZRef = inModel.convertModelZToViewZ(plotDataModel.getModelReferenceZ());
        //
        // Triangle vertices (x, y pairs).
        //
        final float [] scalearrow = { 
            0, 0, -0.15f, 
            0.08660251f, -0.15f, -0.08660251f, 
        };
        final float [] scalearrowcenter = MatrixUtilities.newVec3();
        // Anchors all arrows at the grid point of the last row and first column; drawArrow then
        // replaces Z for each arrow.
        inModel.getViewXYZAt(scalearrowcenter, plotDataModel.getRowCount() - 1, 0);
        gl.glPushAttrib(GL2.GL_CURRENT_BIT | GL2.GL_POLYGON_BIT | GL.GL_COLOR_BUFFER_BIT | GL2.GL_HINT_BIT);
        {
            gl.glEnable(GL2.GL_POLYGON_SMOOTH);
            gl.glHint(GL2.GL_POLYGON_SMOOTH_HINT, GL.GL_NICEST);
            gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
            gl.glEnable(GL.GL_BLEND);
            gl.glPushClientAttrib(GL2.GL_CLIENT_VERTEX_ARRAY_BIT);
            {
                gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
                // The vertex size of 2 matches the x, y pairs; Z is implied as 0 in the arrow's
                // own frame.
                gl.glVertexPointer(2, GL.GL_FLOAT, 0, GLBuffers.copyFloatBuffer(FloatBuffer.wrap(scalearrow)));
                {
                    final float xRotation = inModel.getXRotation();
                    final float zRotation = inModel.getZRotation();
                    final TopoTextureModel topoTextureModel = inModel.getTopoTextureModel();
                    // When min and max lie within 0.01 view units, three arrows would overlap, so
                    // only the maximum arrow is drawn; for example, min 0.50 and max 0.505 give a
                    // single arrow.
                    if (viewZMax - viewZMin > 0.01) {
                        drawArrow(gl, viewZMin, scalearrowcenter, xRotation, zRotation, inModel, plotDataModel, topoTextureModel, renderScratch);
                        drawArrow(gl, viewZMax, scalearrowcenter, xRotation, zRotation, inModel, plotDataModel, topoTextureModel, renderScratch);
                        drawArrow(gl, viewZRef, scalearrowcenter, xRotation, zRotation, inModel, plotDataModel, topoTextureModel, renderScratch);
                    } else {
                        drawArrow(gl, viewZMax, scalearrowcenter, xRotation, zRotation, inModel, plotDataModel, topoTextureModel, renderScratch);
                    }
                }
            }
            gl.glPopClientAttrib();
        }
        gl.glPopAttrib();
    }

    /**
     * Places one label: it translates to the anchor, cancels the view rotation so the text faces
     * the viewer, and then applies the offset in that facing frame.
     */
    private void drawBillboard(final GL2 gl, final float xRotation, final float zRotation, final TextRenderer textRenderer, final S5GLBillboard billboard, final RenderScratch renderScratch) {
        final float[] anchorScratch = renderScratch.getVec0();
        final float[] offsetScratch = renderScratch.getVec1();
        // This is the same scratch matrix that drawScene loaded from; that is harmless because
        // drawScene has already handed it to GL, and the matrix saved here comes from GL.
        final float[] inMatrix    = renderScratch.getMatrix0();
        final float[] translateMatrix = renderScratch.getMatrix1();
        //
        // Find the 'anchor' point of this label in 3D space:
        // Find the offset of this label's background relative to its anchor point in 3D space.
        //
        final float[] anchor = billboard.getLocation(anchorScratch);
        final float[] offset = billboard.getOffset(offsetScratch);
        final float[] outputMatrix = MatrixUtilities.newMatrix();
        //
        // Save the modelview matrix before and restore it after.
        //
        gl.glGetFloatv(GL2.GL_MODELVIEW_MATRIX, outputMatrix, 0);
        //
        // Create a transformed matrix that will move this label to its anchor point.
        //
        if (anchor != null) {
            FloatUtil.makeTranslation(translateMatrix, 0, true, anchor[0], anchor[1], anchor[2]);
            FloatUtil.multMatrix(outputMatrix, 0, translateMatrix, 0, inMatrix, 0);
        } else {
            //
            // Do not do an 'initial' translation.
            //
            System.arraycopy(outputMatrix, 0, inMatrix, 0, 16);
        }
        //
        // To make the label always readable from the front, do reversed rotations
        // on the modelview matrix.
        //
        final Quaternion quaternion = renderScratch.getQuaternion();
        quaternion.setIdentity();
        quaternion.rotateByAngleZ(-zRotation * RADIANS_PER_REVOLUTION);
        quaternion.rotateByAngleX(-xRotation * RADIANS_PER_REVOLUTION);
        //
        // Apply the 'reverse' rotations to the inMatrix *before* the offsets are applied
        // so they are not affected by the constant rotations:
        //
        quaternion.toMatrix(translateMatrix, 0);
        // Because the inverse rotation is applied before the offset, the offset moves the label in
        // screen-aligned directions rather than in plot axes.
        FloatUtil.multMatrix(inMatrix, 0, translateMatrix, 0);
        //
        // Translate by the label's offset from its anchor point.
        //
        if (offset != null) {
            FloatUtil.makeTranslation(translateMatrix, 0, true, offset[0], offset[1], offset[2]);
            FloatUtil.multMatrix(inMatrix, 0, translateMatrix, 0);
        }
        //
        // Load the inMatrix into the modelview.
        //
        gl.glLoadMatrixf(inMatrix, 0);
        //
        // Draw the actual text.
        //
        billboard.draw3D(textRenderer);
        //
        // Restore the saved modelview matrix.
        //
        gl.glLoadMatrixf(outputMatrix, 0);
    }

    private void drawBillboards(final GL2 gl, final TextRenderer textRenderer, final List<S5GLBillboard> billboards, final float xRotation, final float zRotation, final RenderScratch renderScratch) {
        // Validation happens on each call, before any billboard is read, so a billboard is always
        // drawn from up-to-date positions.
        validateBillboards(gl);
        for (final S5GLBillboard billboard: billboards) {
            drawBillboard(gl, xRotation, zRotation, textRenderer, billboard, renderScratch);
        }
    }

    /**
     * Applies the model's own translation on top of the view matrix from display, then draws the
     * layers in order: plot, reference plane, leaders, scale arrows and billboards.
     */
    private void drawScene(final GL2 gl, final S53DPlotJOGLEventListenerModel inModel, final S53DPlotDataModel plotDataModel, final RenderScratch renderScratch) {
        Logger.entering();
        final float[] inMatrix    = renderScratch.getMatrix0();
        final float[] translateMatrix = renderScratch.getMatrix1();
        // Only the hint group is saved here; each draw helper saves and restores its own attribute
        // groups.
        gl.glPushAttrib(GL2.GL_HINT_BIT);
        {
            final float [] outputModelViewMatrix = MatrixUtilities.newMatrix();
            gl.glGetFloatv(GL2.GL_MODELVIEW_MATRIX, outputModelViewMatrix, 0);
            //
            // Translate by this model's translation.
            //
            FloatUtil.makeTranslation(translateMatrix, 0, true, _model.getModelXTranslation(), _model.getModelYTranslation(), _model.getModelZTranslation());
            // inMatrix = view × model translation; every layer below is drawn in this translated
            // frame.
            FloatUtil.multMatrix(outputModelViewMatrix, 0, translateMatrix, 0, inMatrix, 0);
            gl.glLoadMatrixf(inMatrix, 0);
            drawPlot(gl, inModel.isSolidPlot());
            drawReferencePlane(gl, plotDataModel);
            drawLabelLeaders(gl);
            drawScaleArrows(gl, inModel, plotDataModel, renderScratch);
            drawBillboards(gl, inModel.getTextRenderer(), inModel.getBillboards(), inModel.getXRotation(), inModel.getZRotation(), renderScratch);
            //
            // Restore the original modelview matrix.
            //
            gl.glLoadMatrixf(outputModelViewMatrix, 0);
        }
        gl.glPopAttrib();
        Logger.exiting();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  CONSTRUCTOR
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Construct a new instance.
     *
     * @param app application
     * @param font base text font
     * @param plot plot
     * @param plotDataModel plot data model
     * @param solidPlot true if solid plot; false if shell plot
     * @param drawable GL drawable for rendering overlay
     */
    public S53DPlotJOGLEventListener(final Solar5App app, final Font font, final Plot plot, final S53DPlotDataModel plotDataModel, final boolean solidPlot, final GLAutoDrawable drawable) {
        // Every draw helper uses this scratch object; it is created once, so rendering allocates
        // few temporary arrays per frame.
        _renderScratch = new RenderScratch();
        _model = new S53DPlotJOGLEventListenerModel(app, font, plot, plotDataModel, solidPlot);
        _overlay = new PaintableOverlay(drawable, _model);
        // Holds one texture name; it stays 0 until init calls glGenTextures.
        _topoTextures = new int [1];
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  GLEventListener
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void init(final GLAutoDrawable drawable) {
        // Kept for the plot's init below and is available through getOpenGLInfo.
        _openGLInfo = new OpenGLInfo(drawable);

        final S53DPlotJOGLEventListenerModel inModel = getModel();
        // Thread checks only log a warning and a stack trace; execution continues either way.
        if (Threading.isSingleThreaded() && !Threading.isOpenGLThread()) {
            Logger.warning("NOT RUNNING ON OPEN GL THREAD!");
            Logger.printStackTrace();
        }
        if (!EventQueue.isDispatchThread()) {
            Logger.warning("NOT RUNNING ON EVENT DISPATCH THREAD!");
            Logger.printStackTrace();
        }
        Logger.finer("drawable: {0}", drawable);
        Logger.finer("capabilities: {0}", drawable.getChosenGLCapabilities());
        if (ALWAYS_USE_DEBUG_GL) {
            Logger.config("Enabling DebugGL Mode");
            // The debug wrapper is installed because ALWAYS_USE_DEBUG_GL is true; it replaces the
            // drawable's GL, so every later getGL call, including those in display, goes through
            // it.
            drawable.setGL(new DebugGL2(drawable.getGL().getGL2()));
            if (ALWAYS_USE_TRACE_GL || Solar5App.isTraceGL()) {
                Logger.config("Enabling TraceGL Mode");
                // Wraps the GL that is already wrapped for debugging, so tracing and debug checks
                // both apply.
                drawable.setGL(new TraceGL2(drawable.getGL().getGL2(), System.err));
            }
        }
        // Fetched after the wrappers are installed so that the setup calls below go through them.
        final GL2 gl = drawable.getGL().getGL2();
        OpenGLInfo.checkGLErrors(gl, "entering");
        inModel.setGLInfo(new GLInfo(gl));
        //
        // Allocate the topo texture name.
        //
        gl.glGenTextures(1, getTopoTextures(), 0);
        //
        // Setup a white ambient and diffuse material for both faces.
        //
        gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE, S53DPlotJOGLEventListenerModel.getWhiteMaterial(), 0);
        //
        // Enable depth testing and normal rescaling.
        //
        gl.glEnable(GL.GL_DEPTH_TEST);
        // Depth testing hides plot parts behind nearer ones; rescaling normals keeps lighting
        // correct when display applies a uniform magnification scale.
        gl.glEnable(GL2.GL_RESCALE_NORMAL);
        //
        // Setup the light colors and position.
        //
        gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_DIFFUSE, S53DPlotJOGLEventListenerModel.getWhiteLight(), 0);
        gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_SPECULAR, S53DPlotJOGLEventListenerModel.getWhiteLight(), 0);
        gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_POSITION, S53DPlotJOGLEventListenerModel.getLight0Position(), 0);
        //
        // Turn on the light.
        //
        gl.glEnable(GL2.GL_LIGHT0);
        //
        // Configure the plot.
        //
        inModel.getPlot().init(gl, getOpenGLInfo());

        OpenGLInfo.checkGLErrors(gl, "exiting");
    }

    @Override
    public void dispose(final GLAutoDrawable drawable) {
        // Releases the name created in init; a context must be current, which JOGL guarantees
        // inside dispose.
        drawable.getGL().getGL2().glDeleteTextures(1, getTopoTextures(), 0);
    }

    @Override
    public void reshape(final GLAutoDrawable drawable, final int x, final int y, final int width, final int height) {
        Logger.entering("drawable: {0}, x: {1}, y: {2}, width: {3}, height: {4}", drawable, x, y, width, height);
        if (Threading.isSingleThreaded() && !Threading.isOpenGLThread()) {
            Logger.warning("NOT RUNNING ON OPEN GL THREAD!");
            Logger.printStackTrace();
        }
        if (!EventQueue.isDispatchThread()) {
            Logger.warning("NOT RUNNING ON EVENT DISPATCH THREAD!");
            Logger.printStackTrace();
        }
        final GL2 gl = drawable.getGL().getGL2();

        OpenGLInfo.checkGLErrors(gl, "entering");
        // Only stores the viewport; display reads its aspect ratio each frame to build the
        // perspective projection.
        final Viewport viewport = new Viewport(x, y, width, height);
        getModel().setViewport(viewport);
        OpenGLInfo.checkGLErrors(gl, "exiting");
    }

    @Override
    public void display(final GLAutoDrawable drawable) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        final S53DPlotDataModel plotDataModel = inModel.getPlotDataModel();
        // With no data model, nothing is cleared or drawn, and the thread and error checks are
        // skipped too.
        if (plotDataModel != null) {
            //
            // Get a reference to the render scratch once instead of multiple redundant method calls.
            //
            final RenderScratch renderScratch = getRenderScratch();
            // These two scratch matrices are reused inside drawScene and the draw helpers, so
            // their contents here are only valid until drawScene is called.
            final float[] inMatrix = renderScratch.getMatrix0();
            final float[] outMatrix = renderScratch.getMatrix1();
            if (Threading.isSingleThreaded() && !Threading.isOpenGLThread()) {
                Logger.warning("NOT RUNNING ON OPEN GL THREAD!");
                Logger.printStackTrace();
            }
            if (!EventQueue.isDispatchThread()) {
                Logger.warning("NOT RUNNING ON EVENT DISPATCH THREAD!");
                Logger.printStackTrace();
            }
            final GL2 gl = drawable.getGL().getGL2();
            OpenGLInfo.checkGLErrors(gl, "entering");
            final float[] clearColorRGBA = inModel.getClearColor();
            gl.glClearColor(
                    clearColorRGBA[0],
                    clearColorRGBA[1],
                    clearColorRGBA[2],
                    clearColorRGBA[3]
            );
            // Clears depth as well as colour, as depth testing was enabled in init.
            gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
            //
            // Setup the material properties.
            //
            setupMaterial(gl);
            //
            // Set the global ambient light.
            //
            gl.glLightModelfv(GL2.GL_LIGHT_MODEL_AMBIENT, inModel.getAmbientLight(), 0);
            //
            validateTopoTexture(gl, inModel, plotDataModel);
            //
            // Unlike 1D and 2D textures with coordinates per vertex, one specifies vectors in GL_EYE_LINEAR mode; the contents of the modelview
            // matrix will be applied to these vectors as they are transformed by the OpenGL pipeline.
            //
            gl.glTexGenfv(GL2.GL_S, GL2.GL_EYE_PLANE, inModel.getTopoTexGenParams(), 0);
            //
            //  SET UP 3D VIEWING
            //
            gl.glMatrixMode(GL2.GL_PROJECTION);
            // The field of view is in degrees and is converted here; for example, 45 × 0.0174533 ≈
            // 0.785 radians. The aspect ratio comes from the viewport stored by reshape.
            FloatUtil.makePerspective(inMatrix, 0, true,
                    inModel.getFieldOfView() * RADIANS_PER_REVOLUTION,
                    inModel.getViewport().getAspectRatio(),
                    inModel.getNearClip(),
                    inModel.getFarClip()
            );
            gl.glLoadMatrixf(inMatrix, 0);
            //
            gl.glMatrixMode(GL2.GL_MODELVIEW);
            //
            // Go from object to eye coordinates.
            //
            // First, do the translation.
            //
            FloatUtil.makeTranslation(inMatrix, 0, true, inModel.getXTranslation(), inModel.getYTranslation(), inModel.getZTranslation());
            //
            // Rotations are built with a quaternion:
            //
            final Quaternion quaternion = renderScratch.getQuaternion();
            quaternion.setIdentity();
            //
            // rotate about the x-axis:
            //
            quaternion.rotateByAngleX(inModel.getXRotation() * RADIANS_PER_REVOLUTION);
            //
            // rotate about the z-axis:
            //
            quaternion.rotateByAngleZ(inModel.getZRotation() * RADIANS_PER_REVOLUTION);
            //
            quaternion.toMatrix(outMatrix, 0);
            //
            FloatUtil.multMatrix(inMatrix, 0, outMatrix, 0); // inMatrix = inMatrix * outMatrix
            //
            // Apply magnification:
            //
            final float magnification = inModel.getMagnification();
            FloatUtil.makeScale(outMatrix, 0, true, magnification, magnification, magnification);
            // Now inMatrix = T × Rx × Rz × S; scaling is applied to vertices first, uniformly
            // along all three axes.
            FloatUtil.multMatrix(inMatrix, 0, outMatrix, 0); // inMatrix = inMatrix * outMatrix
            //
            gl.glLoadMatrixf(inMatrix, 0);
            Logger.finer("WILL drawScene");
            // drawScene starts from the modelview loaded just above and restores it before
            // returning.
            drawScene(gl, inModel, plotDataModel, renderScratch);
            Logger.finer("DID drawScene");
            //
            final PaintableOverlay overlay = getOverlay();
            // Drawn after the 3D scene so it appears on top; the overlay rebuilds itself only
            // after one of the change methods has invalidated it.
            overlay.validateAndDraw();
            //
            Logger.finer("WILL glFlush");
            // Submits the queued commands; swapping buffers is left to the drawable.
            gl.glFlush();
            Logger.finer("DID glFlush");
            Logger.config("autoSwapBufferMode: {0}", drawable.getAutoSwapBufferMode());
            Logger.config("context: {0}", drawable.getContext());
            Logger.config("contextCreationFlags: {0}", drawable.getContextCreationFlags());
            OpenGLInfo.checkGLErrors(gl, "exiting");
        }
        Logger.exiting();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  METHODS (PROPERTY CHANGE)
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public final void projectionChanged(final float fieldOfView, final float nearClip, final float farClip) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        inModel.setProjection(fieldOfView, nearClip, farClip);
    }

    public final void translationChanged(final float x, final float y, final float z) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        inModel.setTranslation(x, y, z);
    }

    /**
     * display reads only the X and Z rotations; the y value is simply passed to the model.
     */
    public final void rotationChanged(final float x, final float y, final float z) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        inModel.setRotation(x, y, z);
    }

    public final void magnificationChanged(final float magnification) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        inModel.setMagnification(magnification);
    }

    /**
     * Invalidates the overlay because its content depends on the data and ranges; the view-only
     * setters above leave it untouched.
     */
    public final void plotDataModelChanged(final S53DPlotDataModel plotDataModel, final S5Range plotRange, final S5Range legendRange) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        inModel.setPlotDataModel(plotDataModel, plotRange, legendRange);
        getOverlay().invalidate();
    }

    /**
     * Takes effect at the next display, where drawPlot passes this flag to the plot.
     */
    public final void solidPlotChanged(final boolean solidPlot) {
        getModel().setSolidPlot(solidPlot);
    }

    public final void plotRangeAndLegendRangeChanged(final S5Range plotRange, final S5Range legendRange) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        // Both ranges change together in the model before one overlay invalidation.
        inModel.setPlotAndLegendRange(plotRange, legendRange);
        getOverlay().invalidate();
    }

    public final void legendRangeChanged(final S5Range legendRange) {
        final S53DPlotJOGLEventListenerModel inModel = getModel();
        inModel.setLegendRange(legendRange);
        // Invalidates the overlay as with the other range changes, so its next validateAndDraw
        // rebuilds it.
        getOverlay().invalidate();
    }
}
