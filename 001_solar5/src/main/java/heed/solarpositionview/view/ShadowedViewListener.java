package heed.solarpositionview.view;

import com.jogamp.opengl.DebugGL2;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.TraceGL2;
import com.jogamp.opengl.awt.GLJPanel;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;

import heed.jogl.OpenGLInfo;
import heed.logging.Logger;
import heed.utils.AbsoluteOrientation;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.MouseInputAdapter;

import solar5.Solar5App;
import solar5.model.WindowsModel3D;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.jogl.DefaultBuildingRotation;
import solar5.panels.utils.jogl.DefaultOrthographicProjection;
import solar5.panels.utils.jogl.DefaultViewOffset;
import solar5.panels.utils.jogl.DefaultViewRotation;
import solar5.panels.utils.jogl.JOGLEventListener;
import solar5.panels.utils.jogl.OrientableViewRotation;
import solar5.panels.utils.jogl.Projection;
import solar5.panels.utils.jogl.ViewOffset;
import solar5.panels.utils.jogl.ViewRotation;
import solar5.utils.S5VectorMath;

/**
 * The ShadowedViewListener control the GLEvents and draws the scene with shadows.
 */
public class ShadowedViewListener extends JOGLEventListener implements ShadowedViewListenerConstants {

    /**
     * Enables OpenGL debugging in <code>init(GLAutoDrawable)</code>.
     */
    private static final boolean ALWAYS_USE_DEBUG_GL = true;

    private static final boolean ALWAYS_USE_TRACE_GL = false;

    private static final boolean WANT_FRAMEBUFFER_OBJECTS = true;

    private static final int SHADOW_MAP_TEXTURE_COUNT = 1;

    private static final int SHADOW_MAP_TEXTURE_INDEX = 0;

    private static final int FBO_COUNT = 1;

    private static final int FBO_INDEX = 0;

    private static final int LIGHT_POSITION_SCALE = 1000;

    private static final int TEXTURE_MIN_FILTER = GL.GL_LINEAR;

    private static final int TEXTURE_MAG_FILTER = GL.GL_LINEAR;

    private final static float ZENITH_ANGLE = 90.0f;

    private static final float[] SHADOW_MODEL_AMBIENT_LIGHT = { 0.3f, 0.3f, 0.3f, 1.0f };

    private static final float[] SHADOW_AMBIENT_LIGHT = { 0.3f, 0.3f, 0.3f, 1.0f };

    private static final float[] SHADOW_DIFFUSE_LIGHT = { 0.3f, 0.3f, 0.3f, 1.0f };

    private static final float[] SHADOW_SPECULAR_LIGHT = { 0f, 0f, 0f, 1f };

    private static final boolean WANT_SCALED_SHADOW_TEXTURE_TEST = false;

    /**
     * Minimum angle, in degrees, between the sun and the horizon outside of sun's eye view.
     */
    private static final float MIN_ANGLE_FROM_HORIZON = 3.0f;

    /**
     * Minimum angle, in degrees, between the sun's bearing and the X or Y axis outside of sun's eye view.
     */
    private static final float MIN_ANGLE_FROM_X_OR_Y_AXIS = 3.0f;

    private final int[] _shadowMapTexture = new int[SHADOW_MAP_TEXTURE_COUNT];

    private final int[] _framebufferObjectIDs = new int[FBO_COUNT];

    private final float[] _sunProjectionMatrix = S5VectorMath.createMatrix44f();

    private final float[] _sunViewMatrix = S5VectorMath.createMatrix44f();

    private final float[] _textureMatrix = S5VectorMath.createMatrix44f();

    private final ViewOffset _viewOffset;

    private final float _frontBearing;

    private final GLEventListener _pbufferGLEventListener;

    private boolean _haveShadowMapExtensions;

    private boolean _useFramebufferObjects;

    private GLOffscreenAutoDrawable _shadowMapOffscreenAutoDrawable;

    private int _shadowMapWidth;

    private int _shadowMapHeight;

    /**
     * If this is false, then the <code>display(GLAutoDrawable)</code> function will regenerate the shadow map texture
     * before rendering.
     */
    private boolean _shadowMapTextureValid;

    /**
     * Are we using the sun's eye view, which looks along the ray from the sun to the center of the 3D building model.
     */
    private boolean _sunsEyeView;

    /**
     * Altitude of the sun
     */
    private double _altitude;

    /**
     * Azimuth of the sun
     */
    private double _azimuth;

    /**
     * @return If true, then we are using the sun's eye view, which looks along the ray from the sun to the center of the
     *         3D building model.
     * @see #azimuth
     * @see #altitude
     */
    protected final boolean isSunsEyeView() {
        return _sunsEyeView;
    }

    /**
     * See the discussion on <code>{@link #isSunsEyeView()}</code>.
     * 
     * @param sunsEyeView
     *            If true, then we are using the sun's eye view, which looks along the ray from the sun to the center of
     *            the 3D building model.
     * @see #isSunsEyeView()
     * @see #azimuth
     * @see #altitude
     */
    protected final void setSunsEyeView(boolean sunsEyeView) {
        _sunsEyeView = sunsEyeView;
    }

    /**
     * Altitude of the sun
     * 
     * @return Altitude of the sun.
     * @see #setAltitude(double)
     */
    protected final double altitude() {
        return _altitude;
    }

    /**
     * Sets the altitude angle of the sun in degrees.
     * 
     * @param altitude
     *            Altitude of the sun.
     * @see #altitude()
     * @see #isSunsEyeView()
     */
    protected final void setAltitude(double altitude) {
        _altitude = altitude;
    }

    /**
     * Azimuth of the sun
     * 
     * @return Azimuth of the sun.
     * @see #setAzimuth(double)
     */
    protected final double azimuth() {
        return _azimuth;
    }

    /**
     * Sets the azimuth angle of the sun in degrees.
     * 
     * @param azimuth
     *            Azimuth of the sun.
     * @see #azimuth()
     * @see #isSunsEyeView()
     */
    protected final void setAzimuth(double azimuth) {
        _azimuth = azimuth;
    }

    /**
     * North azimuth angle.
     */
    private static final int NORTH_AZIMUTH = 0;

    /**
     * South azimuth angle.
     */
    private static final int SOUTH_AZIMUTH = NORTH_AZIMUTH + 180;

    /**
     * Returns true if the value is in an interval of type [0, modulus).
     * 
     * @param value
     *            value to check.
     * @param modulus
     *            modulus to test for.
     * @return true if the value is in an interval of type [0, modulus).
     */
    private static boolean isReducedToUnsignedModulo(final double value, final double modulus) {
        return 0.0 <= value && value < modulus;
    }

    /**
     * Returns true if the value is in an interval of type (-modulus, modulus].
     * 
     * @param value
     *            value to check.
     * @param modulus
     *            modulus to test for.
     * @return true if the value is in an interval of type (-modulus, modulus].
     */
    private static boolean isReducedToSignedModulo(final double value, final double modulus) {
        return -modulus < value && value <= modulus;
    }

    /**
     * Returns value modulo the given modulus to an interval of type [0, modulus).
     * 
     * @param value
     *            value to reduce to the interval.
     * @param modulus
     *            modulus to reduce the value to.
     * @return Value modulo the given modulus reduced to an interval of type [0, modulus).
     */
    private static double uncheckedReduceToUnsignedModulo(final double value, final double modulus) {
        // Using floor keeps the result non-negative for negative input: -30 mod 360 = -30 - (-1 ×
        // 360) = 330.
        return value - (Math.floor(value / modulus) * modulus);
    }

    /**
     * Returns an angle modulo the given modulus to an interval of type [0, modulus).
     * 
     * @param value
     *            Angle to reduce to the interval.
     * @param modulus
     *            Modulus to reduce the value to.
     * @return Value modulo the given modulus reduced to an interval of type [0, modulus).
     */
    private static double reduceToUnsignedModulo(final double value, final double modulus) {
        // Values already in range come back unchanged, without the arithmetic.
        if (isReducedToUnsignedModulo(value, modulus)) {
            return value;
        }
        return uncheckedReduceToUnsignedModulo(value, modulus);
    }

    /**
     * Returns an angle modulo the given modulus to an interval of type (-modulus, modulus].
     * 
     * @param value
     *            Angle to reduce to the interval.
     * @param modulus
     *            Modulus to reduce the value to.
     * @return Angle modulo the given modulus reduced to an interval of type (-modulus, modulus].
     */
    private static double reduceToSignedModulo(final double value, final double modulus) {
        if (isReducedToSignedModulo(value, modulus)) {
            return value;
        }
        // Reduces modulo 2 × modulus, not modulus. With 45, a value of 60 gives 45 - ((45 - 60)
        // mod 90) = 45 - 75 = -30, 90 gives 0, and -45 gives 45.
        return modulus - uncheckedReduceToUnsignedModulo(modulus - value, 2 * modulus);
    }

    /**
     * Returns an angle modulo 360 to an interval of type [0, 360).
     * 
     * @param angle
     *            Angle to reduce to the interval.
     * @return Angle modulo 360 reduced to an interval of type [0, 360).
     * @see #reduceToUnsignedModulo(double, double)
     */
    private static double reduceToUnsigned360(final double angle) {
        return reduceToUnsignedModulo(angle, 360);
    }

    /**
     * Returns an angle modulo 90 to an interval of type [0, 90).
     * 
     * @param angle
     *            Angle to reduce to the interval.
     * @return Angle modulo 90 reduced to an interval of type [0, 90).
     * @see #reduceToUnsignedModulo(double, double)
     */
    private static double reduceToUnsigned90(final double angle) {
        return reduceToUnsignedModulo(angle, 90);
    }

    /**
     * Returns an angle modulo 45 to an interval of type (-45, 45].
     * 
     * @param angle
     *            Angle to reduce to the interval.
     * @return Angle modulo 45 reduced to an interval of type (-45, 45].
     * @see #reduceToSignedModulo(double, double)
     */
    private static double reduceToSigned45(final double angle) {
        // Because the reduction is modulo 90, the result is the signed distance to the nearest
        // multiple of 90, i.e. to the nearest X or Y axis: 93 gives 3, 268 gives -2.
        return reduceToSignedModulo(angle, 45);
    }

    /**
     * Update the view rotation for the current sun position.
     * 
     * @param viewRotation
     *            view rotation to be updated.
     */
    private void updateViewRotation(final ViewRotation viewRotation) {

        // Tilt about X: altitude 90 (zenith) gives 0, altitude 30 gives -60.
        final double axisX = _altitude - ZENITH_ANGLE;
        // Heading about Z, measured from south and relative to the building front, in [0, 360).
        // Azimuth 200 with a front bearing of 10 gives 200 - 180 - 10 = 10.
        final double axisZ = reduceToUnsigned360((_azimuth - SOUTH_AZIMUTH) - _frontBearing);

        final double rotationX;
        final double rotationZ;
        // In sun's eye view the exact angles are used. Otherwise the tilt is held at or above -87
        // (altitude 3), so an altitude of -10 is drawn as 3.
        if (_sunsEyeView) {
            rotationX = axisX;
            rotationZ = axisZ;
        } else {

            /*
             * Keep the sun at least 3 degrees above the horizon. The sun's eye view doesn't have this limitation.
             */
            rotationX = Math.max(axisX, -(ZENITH_ANGLE - MIN_ANGLE_FROM_HORIZON));

            /*
             * Keep the sun's bearing away from the X and Y axes.
             */
            final double reducedZ = reduceToSigned45(axisZ);
            // A reducedZ below 3 in magnitude means the bearing is within 3 degrees of an axis.
            // For reducedZ = 1, fudge is 2 and the bearing moves to 3 degrees from the axis.
            if (Math.abs(reducedZ) < MIN_ANGLE_FROM_X_OR_Y_AXIS) {
                double fudge = MIN_ANGLE_FROM_X_OR_Y_AXIS - reducedZ;
                if (reducedZ >= 0.0) {
                    rotationZ = axisZ + fudge;
                } else {
                    rotationZ = axisZ - fudge;
                }
            } else {
                rotationZ = axisZ;
            }
        }

        // The Y rotation is always 0; the sun is placed by tilt and heading alone.
        viewRotation.setRotation((float) rotationX, 0.0f, (float) rotationZ);
    }

    /**
     * Update the texture matrix.
     * 
     * <p>
     * Build the texture matrix, which is used with texture coordinate generation in the
     * <code>display(GLAutoDrawable)</code> method to produce correct <code>S, T, R</code> and <code>Q</code> values.
     * </p>
     */
    private void updateTextureMatrix() {
        // A fresh rotation object keeps the sun's angles out of the panel's camera rotation; only
        // shadowsChanged() in sun's eye view writes that one.
        ViewRotation viewRotation = new DefaultViewRotation();
        updateViewRotation(viewRotation);
        // Offset first, then rotation, the same order display() uses for the camera, so both views
        // rotate about the same point.
        S5VectorMath.identityMatrix44(_sunViewMatrix);
        _viewOffset.applyTo(_sunViewMatrix);
        viewRotation.applyTo(_sunViewMatrix);

        TextureUtil.loadTextureMatrix(_textureMatrix, _sunProjectionMatrix, _sunViewMatrix);
    }

    /**
     * Render the scene from the sun's eye view to the shadow map texture.
     * 
     * @param gl
     *            the GL context.
     */
    private void updateShadowMap(final GL2 gl) {
        // Both matrices are overwritten without being saved; display() reloads the camera matrices
        // after the map is built. The viewport is not restored here: the FBO caller restores it
        // through GL_ALL_ATTRIB_BITS, and the pbuffer has its own context.
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadMatrixf(_sunProjectionMatrix, 0);

        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadMatrixf(_sunViewMatrix, 0);

        /*
         * Use viewport the same size as the shadow map.
         */
        gl.glViewport(0, 0, _shadowMapWidth, _shadowMapHeight);

        /*
         * Set up the desired state for rendering into the shadow map depth buffer. Save the current GL state that we are
         * about to change.
         */
        gl.glPushAttrib(GL2.GL_POLYGON_BIT);

        /*
         * enable front face culling
         */
        gl.glCullFace(GL2.GL_FRONT);

        /*
         * Enable polygon offset to resolve depth-fighting isuses
         */
        gl.glEnable(GL2.GL_POLYGON_OFFSET_FILL);
        // Negative factor and units move stored depths slightly toward the sun. The GL_POLYGON_BIT
        // push above restores the cull face and offset settings.
        gl.glPolygonOffset(-1.0f, -1.0f);

        // Only depth is cleared; the map holds no colour.
        gl.glClear(GL2.GL_DEPTH_BUFFER_BIT);

        /*
         * Draw the scene.
         */
        drawSceneForShadowMap(gl);

        /*
         * Restore OpenGL states.
         */
        gl.glPopAttrib();
    }

    /**
     * Mark that the shadow map texture is invalid. So, the next time through the <code>display(GLAutoDrawable)</code>
     * method, we will regenerate the shadow map before rendering.
     */
    private void invalidateShadowMapTexture() {
        _shadowMapTextureValid = false;
    }

    /**
     * Generate the shadow map texture.
     * 
     * @param drawable
     *            the drawable being rendered.
     * @param gl
     *            the GL context.
     */
    private void validateShadowMapTexture(GLAutoDrawable drawable, GL2 gl) {
        // Rebuilt at most once per invalidation, although display() calls this on every shadowed
        // frame.
        if (!_shadowMapTextureValid) {

            // Must come before rendering the map: it recomputes _sunViewMatrix, which
            // updateShadowMap() loads.
            updateTextureMatrix();

            if (_useFramebufferObjects) {

                // While this FBO is bound, depth goes into _shadowMapTexture instead of the panel.
                gl.glBindFramebuffer(GL.GL_FRAMEBUFFER, _framebufferObjectIDs[FBO_INDEX]);

                /*
                 * Call updateShadowMap(gl) to update the _shadowMapTexture in the FBO.
                 */
                gl.glPushAttrib(GL2.GL_ALL_ATTRIB_BITS);

                /*
                 * This Depth Test makes the algorithm work.
                 */
                gl.glDepthFunc(GL.GL_LEQUAL);

                /*
                 * Need this to make depth test work.
                 */
                gl.glEnable(GL.GL_DEPTH_TEST);

                /*
                 * Cut down use of the triangle rasterizer for this rendering.
                 */
                gl.glEnable(GL.GL_CULL_FACE);

                updateShadowMap(gl);

                /*
                 * Restore all of those settings.
                 */
                gl.glPopAttrib();

                // Returns drawing to the panel's own framebuffer before the camera pass.
                gl.glBindFramebuffer(GL.GL_FRAMEBUFFER, 0);

            } else {

                // Without FBOs, init() must have created the pbuffer. When the shadow extensions
                // are missing, display() never calls this method.
                if (_shadowMapOffscreenAutoDrawable == null) {
                    throw new RuntimeException("Shadow map pixel buffer is null!");
                }

                Logger.finer("Will shadowMapPbuffer.display(()");

                OpenGLInfo.checkGLErrors(gl, "WILL _shadowMapOffscreenAutoDrawable.display");

                // Runs the pbuffer listener built in the constructor, which renders the map and
                // copies its depth into _shadowMapTexture.
                _shadowMapOffscreenAutoDrawable.display();
            }

            // Not reached when the exception above is thrown, so the flag stays false.
            _shadowMapTextureValid = true;
        }
    }

    private void shadowsChanged() {
        // Sun's eye view draws no shadows, so only the camera is moved. Otherwise the map is
        // marked stale and rebuilt on the next display().
        if (isSunsEyeView()) {
            updateViewRotation(viewRotation);
        } else {
            invalidateShadowMapTexture();
        }
        panel().repaint();
    }

    private void viewModeChangeNotify(boolean sunsEyeView) {
        // An unchanged mode does nothing, so repeated events cause no repaint.
        if (isSunsEyeView() != sunsEyeView) {
            setSunsEyeView(sunsEyeView);
            shadowsChanged();
        }
    }

    /**
     * Solar position change notification method.
     * 
     * @param controlPanel
     *            control panel holding the solar position, i.e., altitude and azimuth.
     */
    private void solarPositionChangeNotify(ControlPanel controlPanel) {

        double altitude = controlPanel.getAltitude();
        double azimuth = controlPanel.getAzimuth();

        // Nothing happens unless a value changed; both fields start at 0.
        if ((altitude() != altitude) || (azimuth() != azimuth)) {

            // Both fields are set before shadowsChanged(), which reads them through
            // updateViewRotation().
            setAzimuth(azimuth);
            setAltitude(altitude);

            double altitudeCos = controlPanel.getCosAltitude();

            // Light vector of length 1000 from the sun's angles. Altitude 30 and azimuth 90 give
            // (866, 0, 500) when the panel's sines and cosines match its angles.
            setLightPosition((float) ((LIGHT_POSITION_SCALE) * controlPanel.getSinAzimuth() * altitudeCos),
                    (float) ((LIGHT_POSITION_SCALE) * controlPanel.getCosAzimuth() * altitudeCos),
                    (float) ((LIGHT_POSITION_SCALE) * controlPanel.getSinAltitude()));

            shadowsChanged();
        }
    }

    /**
     * Draws the building and its windows, not the model base, into the shadow map: the base is a flat plate that only
     * takes shadows, and in the map (front faces culled, offset toward the sun) its bottom would shade its own top.
     */
    @Override
    protected void displayBuildingModel3DForShadowMap(final GL2 gl, final GLU glu, final GLUquadric quadric) {
        modelView3D.displayDraggableKindsForShadowMap(gl);
        modelView3D.displayBuildingModel3DForShadowMap(gl, glu, quadric);
    }

    @Override
    protected void windowModel3DChangeNotify() {
        super.windowModel3DChangeNotify();
        // A window change alters what casts shadows, so the map must be rebuilt.
        invalidateShadowMapTexture();
    }

    @Override
    public void init(GLAutoDrawable drawable) {

        Logger.entering();

        super.init(drawable);

        if (ALWAYS_USE_DEBUG_GL) {
            Logger.config("Enabling DebugGL Mode");
            // Every GL call is then checked for errors.
            drawable.setGL(new DebugGL2(drawable.getGL().getGL2()));
        }

        if (Solar5App.isTraceGL()) {
            Logger.config("Enabling TraceGL Mode");
            // Wraps whatever GL is set, so with both enabled each call is traced before DebugGL2
            // checks it.
            drawable.setGL(new TraceGL2(drawable.getGL().getGL2(), System.err));
        }

        /*
         * Get the OpenGL graphics context.
         */
        GL2 gl2 = drawable.getGL().getGL2();
        OpenGLInfo.checkGLErrors(gl2, "ENTERING init");
        /*
         * Query OpenGL 2.0 support; the result is not used.
         */
        gl2.isExtensionAvailable("GL_VERSION_2_0");
        /*
         * We also need to make sure these particular extensions are available.
         */
        _haveShadowMapExtensions = gl2.isExtensionAvailable("GL_ARB_depth_texture")
                && gl2.isExtensionAvailable("GL_ARB_shadow");

        /*
         * Use framebuffer objects if GL_EXT_framebuffer_object is available.
         */
        _useFramebufferObjects = gl2.isExtensionAvailable("GL_EXT_framebuffer_object");

        // Without these extensions no texture, FBO or pbuffer is made, and display() falls back to
        // plain rendering.
        if (_haveShadowMapExtensions) {

            /*
             * First, create an empty texture for the DEPTH component of the frame buffer object.
             */
            gl2.glGenTextures(SHADOW_MAP_TEXTURE_COUNT, _shadowMapTexture, SHADOW_MAP_TEXTURE_INDEX);
            // The texture parameters set at the end of init() apply to this bound texture; the FBO
            // failure path rebinds it.
            gl2.glBindTexture(GL.GL_TEXTURE_2D, _shadowMapTexture[SHADOW_MAP_TEXTURE_INDEX]);

            int maxTextureSize = TextureUtil.maxTextureSize(gl2);
            /*
             * The shadow map must be big to support fine shadows when using many windows.
             */
            int maxShadowMapTextureSize = maxTextureSize / 2;
            // For example, a maximum of 8192 gives 4096 per side, or 2048 without FBOs.
            if (!_useFramebufferObjects) {
                /*
                 * Without FBO's the shadow map is limited to a smaller size.
                 */
                maxShadowMapTextureSize /= 2;
            }
            Dimension shadowMapTextureSize = TextureUtil.largestAvailableTexture2DSize(gl2, GL.GL_DEPTH_COMPONENT24, // internal
                                                                                                                     // format
                    maxShadowMapTextureSize, maxShadowMapTextureSize, // size
                    0, // border
                    GL2.GL_DEPTH_COMPONENT, // pixel format
                    GL2.GL_INT // pixel type
            );

            // A null size means no depth texture could be had; init() fails rather than draw
            // without shadows.
            if (shadowMapTextureSize == null) {
                throw new RuntimeException("Texture not available");
            }

            _shadowMapWidth = shadowMapTextureSize.width;
            _shadowMapHeight = shadowMapTextureSize.height;

            // Allocates storage with no data; the FBO rendering or the pbuffer copy fills it.
            gl2.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_DEPTH_COMPONENT24, _shadowMapWidth, _shadowMapHeight, 0,
                    GL2.GL_DEPTH_COMPONENT, GL2.GL_INT, null);

            /*
             * Next, create and set up a frame Buffer Object that will render its depth values into the depth texture. The
             * DEPTH component texture _shadowMapTexture[SHADOW_MAP_TEXTURE_INDEX] is attached to the FBO.
             */
            if (_useFramebufferObjects) {
                gl2.glGenFramebuffers(FBO_COUNT, _framebufferObjectIDs, FBO_INDEX);
                gl2.glBindFramebuffer(GL.GL_FRAMEBUFFER, _framebufferObjectIDs[FBO_INDEX]);
                /*
                 * Instruct the DEPTH component of the "frame buffer texture" to render directly into our previously
                 * created texture _shadowMapTexture[SHADOW_MAP_TEXTURE_INDEX].
                 */
                gl2.glFramebufferTexture2D(GL2.GL_DRAW_FRAMEBUFFER, // target
                        GL.GL_DEPTH_ATTACHMENT, // attachment (we want to attach the texture to the depth
                                                // component of the frame buffer)
                        GL.GL_TEXTURE_2D, _shadowMapTexture[SHADOW_MAP_TEXTURE_INDEX], // use
                                                                                       // _shadowMapTexture[SHADOW_MAP_TEXTURE_INDEX]
                                                                                       // as storage for the depth data
                        0); // mipmap level

                /*
                 * We don't need the colour buffer rendering. Tell this by setting the target for colour buffer drawing
                 * to GL_NONE
                 */
                gl2.glDrawBuffer(GL.GL_NONE);

                /*
                 * For the same reason, we set read target of colour buffer reading to GL_NONE. Remember: the depth
                 * values were rendered into our textures.
                 */
                gl2.glReadBuffer(GL.GL_NONE);

                // Checked after glDrawBuffer and glReadBuffer are set to GL_NONE, because a
                // depth-only FBO with a colour draw or read buffer can report incomplete.
                final int status = checkFramebuffer(gl2, "FBO");

                if (status == GL.GL_FRAMEBUFFER_COMPLETE) {
                    Logger.finer("Framebuffer Objects AVAILABLE.");
                    // Unbinds so rendering goes to the panel; validateShadowMapTexture() rebinds
                    // for each rebuild.
                    gl2.glBindFramebuffer(GL.GL_FRAMEBUFFER, 0);
                } else {
                    Logger.warning("Framebuffer Objects NOT AVAILABLE!");
                    // From here on the pbuffer path below is used instead.
                    _useFramebufferObjects = false;
                    gl2.glFramebufferTexture2D(GL.GL_FRAMEBUFFER, GL.GL_DEPTH_ATTACHMENT, GL.GL_TEXTURE_2D,
                            0, 0);
                    gl2.glBindTexture(GL.GL_TEXTURE_2D, 0);

                    gl2.glBindFramebuffer(GL.GL_FRAMEBUFFER, 0);
                    gl2.glDeleteFramebuffers(FBO_COUNT, _framebufferObjectIDs, FBO_INDEX);

                    // Rebound because the glTexImage2D and glTexParameteri calls below act on
                    // whatever texture is bound.
                    gl2.glBindTexture(GL.GL_TEXTURE_2D, _shadowMapTexture[SHADOW_MAP_TEXTURE_INDEX]);

                    /*
                     * Without FBO's the shadow map is limited to a smaller size.
                     */
                    _shadowMapWidth = _shadowMapWidth / 2;
                    _shadowMapHeight = _shadowMapHeight / 2;

                    Logger.finer("shadowMapWidth: {0}, shadowMapHeight: {1}", _shadowMapWidth, _shadowMapHeight);

                    // The proxy target only tests whether the driver accepts this size; nothing is
                    // allocated, and the result is only logged.
                    gl2.glTexImage2D(GL2.GL_PROXY_TEXTURE_2D, 0, GL.GL_DEPTH_COMPONENT24, _shadowMapWidth,
                            _shadowMapHeight, 0, GL2.GL_DEPTH_COMPONENT, GL2.GL_INT, null);

                    /*
                     * Retrieve texture size and print result.
                     */
                    final int[] textureWidthHeight = new int[2];

                    /*
                     * Get actual texture parameters. Check widh and height of the texture.
                     */
                    gl2.glGetTexLevelParameteriv(GL2.GL_PROXY_TEXTURE_2D, 0, GL2.GL_TEXTURE_WIDTH,
                            textureWidthHeight, 0);
                    gl2.glGetTexLevelParameteriv(GL2.GL_PROXY_TEXTURE_2D, 0, GL2.GL_TEXTURE_HEIGHT,
                            textureWidthHeight, 1);

                    Logger.finer("GL_TEXTURE_WIDTH: {0}, GL_TEXTURE_HEIGHT: {1}", textureWidthHeight[0],
                            textureWidthHeight[1]);

                    // The real texture is resized to the halved size before the pbuffer is made.
                    gl2.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_DEPTH_COMPONENT24, _shadowMapWidth, _shadowMapHeight,
                            0, GL2.GL_DEPTH_COMPONENT, GL2.GL_INT, null);

                    /*
                     * Get actual texture parameters.
                     */
                    gl2.glGetTexLevelParameteriv(GL2.GL_PROXY_TEXTURE_2D, 0, GL2.GL_TEXTURE_WIDTH,
                            textureWidthHeight, 0);
                    gl2.glGetTexLevelParameteriv(GL2.GL_PROXY_TEXTURE_2D, 0, GL2.GL_TEXTURE_HEIGHT,
                            textureWidthHeight, 1);

                    Logger.finer("GL_TEXTURE_WIDTH: {0}, GL_TEXTURE_HEIGHT: {1}", textureWidthHeight[0],
                            textureWidthHeight[1]);
                }
            }

            if (!_useFramebufferObjects) {

                // A repeated init() replaces the earlier pbuffer, detaching its listener first.
                if (_shadowMapOffscreenAutoDrawable != null) {
                    _shadowMapOffscreenAutoDrawable.removeGLEventListener(_pbufferGLEventListener);
                    _shadowMapOffscreenAutoDrawable.destroy();
                }

                _shadowMapOffscreenAutoDrawable = createOffscreenAutoDrawable(_shadowMapWidth, _shadowMapHeight);

                if (_shadowMapOffscreenAutoDrawable == null) {
                    throw new RuntimeException(
                            "Cannot create shadows: maximum texture size is " + _shadowMapWidth + " x "
                                    + _shadowMapHeight);
                }

                // Attached here so that the first display() of the pbuffer renders the map.
                _shadowMapOffscreenAutoDrawable.addGLEventListener(_pbufferGLEventListener);
                
                // The surface may differ from the request; the viewport and the depth copy follow
                // the surface size.
                _shadowMapWidth = _shadowMapOffscreenAutoDrawable.getSurfaceWidth();
                _shadowMapHeight = _shadowMapOffscreenAutoDrawable.getSurfaceHeight();
            }

            /*
             * Configure the shadow texture and initialize.
             */
            gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, TEXTURE_MIN_FILTER);
            gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, TEXTURE_MAG_FILTER);
            // Clamping keeps lookups outside the sun's box at the edge depth instead of wrapping
            // to the opposite side.
            gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
            gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);

            /*
             * To make a texture be a shadow map, we set the TEXTURE_COMPARE_MODE and the TEXTURE_COMPARE_FUNC parameters
             * of the texture, and the DEPTH_TEXTURE_MODE to INTENSITY.
             */
            gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL2.GL_TEXTURE_COMPARE_MODE, GL2.GL_COMPARE_R_TO_TEXTURE);
            // Compares the generated R coordinate with the stored depth: the result is 1 where R
            // is less or equal (lit) and 0 otherwise.
            gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL2.GL_TEXTURE_COMPARE_FUNC, GL.GL_LEQUAL);
            // GL_INTENSITY also puts the comparison result in alpha, which the alpha test in
            // display() reads.
            gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL2.GL_DEPTH_TEXTURE_MODE, GL2.GL_INTENSITY);
            gl2.glBindTexture(GL.GL_TEXTURE_2D, 0);

            // The first shadowed display() builds the map.
            invalidateShadowMapTexture();

            /*
             * This Depth Test makes the algorithm work.
             */
            gl2.glDepthFunc(GL.GL_LEQUAL);

        }
        OpenGLInfo.checkGLErrors(gl2, "EXITING init ");

        Logger.exiting();
    }

    @Override
    public void dispose(GLAutoDrawable drawable) {
        Logger.entering();
        GL2 gl2 = drawable.getGL().getGL2();
        OpenGLInfo.checkGLErrors(gl2, "ENTERING dispose ");
        // Deleted while the context is current, before the superclass tears down.
        gl2.glDeleteTextures(SHADOW_MAP_TEXTURE_COUNT, _shadowMapTexture, SHADOW_MAP_TEXTURE_INDEX);
        super.dispose(drawable);
        OpenGLInfo.checkGLErrors(gl2, "EXITING dispose");
        Logger.exiting();
    }

    /**
     * GLEventListener's display() method implemented for ShadowedViewListener. This method renders the scene for
     * shadows.</P> Note: Shadows are not offered in sun's eye view mode. If Transparency is set, shadows are seen on the
     * walls but not on the windows.
     * 
     * @param drawable
     *            GLAutoDrawable to render
     */
    @Override
    public final void display(GLAutoDrawable drawable) {

        // Plain rendering when shadows are unsupported, in sun's eye view, or when isSelectMode()
        // is true.
        if (!_haveShadowMapExtensions || isSunsEyeView() || isSelectMode()) {
            super.display(drawable);
        } else {

            GL2 gl2 = drawable.getGL().getGL2();

            // The validate call below must come before the camera matrices are set, because
            // updateShadowMap() overwrites the projection and modelview.
            OpenGLInfo.checkGLErrors(gl2, "ENTERING display");

            final float modelAmbientLight[];
            final float ambientLight[];
            final float diffuseLight[];
            final float specularLight[];
            /*
             * Is the shadow map texture dirty? If so, we need to regenerate it before rendering.
             */
            validateShadowMapTexture(drawable, gl2);

            /*
             * Set the projection matrix via the projection (e.g., DefaultOrthographicProjection).
             */
            gl2.glMatrixMode(GL2.GL_PROJECTION);
            gl2.glLoadIdentity();
            projection.applyTo(gl2);

            /*
             * Position the camera using a ViewOffset and a ViewRotation.
             */
            gl2.glMatrixMode(GL2.GL_MODELVIEW);
            gl2.glLoadIdentity();
            _viewOffset.applyTo(gl2);
            validateViewMatrix(gl2);
            viewRotation.applyTo(gl2);

            gl2.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);

            // The current lights are saved so the dim shadow lighting applies to the first pass
            // only.
            modelAmbientLight = getModelAmbientLight();
            ambientLight = getAmbientLight();
            diffuseLight = getDiffuseLight();
            specularLight = getSpecularLight();

            setModelAmbientLight(SHADOW_MODEL_AMBIENT_LIGHT);
            setAmbientLight(SHADOW_AMBIENT_LIGHT);
            setDiffuseLight(SHADOW_DIFFUSE_LIGHT);
            setSpecularLight(SHADOW_SPECULAR_LIGHT);

            /*
             * Draw the scene with the dim shadow lighting.
             */
            drawSceneForShadowsWithNonOpaque(gl2, false);

            // Restored before the textured pass, which draws lit areas with normal lighting.
            setModelAmbientLight(modelAmbientLight);
            setAmbientLight(ambientLight);
            setDiffuseLight(diffuseLight);
            setSpecularLight(specularLight);

            /*
             * These attributes get restored on our call to glPopAttrib().
             */
            gl2.glPushAttrib(GL2.GL_TEXTURE_BIT | GL.GL_COLOR_BUFFER_BIT);

            /*
             * Bind the shadow map texture.
             */
            gl2.glBindTexture(GL2.GL_TEXTURE_2D, _shadowMapTexture[SHADOW_MAP_TEXTURE_INDEX]);

            /*
             * Set up tex gen.
             */
            gl2.glTexGeni(GL2.GL_S, GL2.GL_TEXTURE_GEN_MODE, GL2.GL_EYE_LINEAR);
            gl2.glTexGeni(GL2.GL_T, GL2.GL_TEXTURE_GEN_MODE, GL2.GL_EYE_LINEAR);
            gl2.glTexGeni(GL2.GL_R, GL2.GL_TEXTURE_GEN_MODE, GL2.GL_EYE_LINEAR);
            gl2.glTexGeni(GL2.GL_Q, GL2.GL_TEXTURE_GEN_MODE, GL2.GL_EYE_LINEAR);

            // Eye planes are transformed by the inverse of the modelview in effect now, which is
            // the camera matrix loaded above, so this must stay after that load. Offsets 0, 4, 8
            // and 12 give the four 4-float planes.
            gl2.glTexGenfv(GL2.GL_S, GL2.GL_EYE_PLANE, _textureMatrix, 0);
            gl2.glTexGenfv(GL2.GL_T, GL2.GL_EYE_PLANE, _textureMatrix, 4);
            gl2.glTexGenfv(GL2.GL_R, GL2.GL_EYE_PLANE, _textureMatrix, 8);
            gl2.glTexGenfv(GL2.GL_Q, GL2.GL_EYE_PLANE, _textureMatrix, 12);

            gl2.glEnable(GL2.GL_TEXTURE_GEN_S);
            gl2.glEnable(GL2.GL_TEXTURE_GEN_T);
            gl2.glEnable(GL2.GL_TEXTURE_GEN_R);
            gl2.glEnable(GL2.GL_TEXTURE_GEN_Q);
            gl2.glEnable(GL.GL_TEXTURE_2D);

            /*
             * We are going to use a DEPTH comparison. We need the ALPHA test so that we don't get shadows projected onto
             * places we shouldn't.
             */
            gl2.glAlphaFunc(GL.GL_GEQUAL, 0.99f);
            // Only fragments whose comparison result in alpha is 0.99 or more are drawn, so
            // shadowed areas keep the dim first pass. The GL_LEQUAL depth test set in init() lets
            // this pass redraw the same depths.
            gl2.glEnable(GL2.GL_ALPHA_TEST);

            /*
             * Render the scene again with the shadow map texture.
             */
            drawSceneForShadowsWithNonOpaque(gl2, false);

            /*
             * Restore our OpenGL states.
             */
            gl2.glDisable(GL.GL_TEXTURE_2D);
            gl2.glPopAttrib();

            /*
             * Draw the non-opaque parts of the scene.
             */
            drawSceneForShadowsWithNonOpaque(gl2, true);

            OpenGLInfo.checkGLErrors(gl2, "EXITING display");
        }
    }

    private ShadowedViewListener(final Solar5App app, final Solar5DataIntegrity dataIntegrity,
            final GLJPanel panel, final Projection projection, final ViewRotation viewRotation,
            final ViewOffset viewOffset, final DefaultBuildingRotation buildingRotation, final WindowsModel3D model,
            final ControlPanel controlPanel) {

        super(app, dataIntegrity, panel, projection, viewRotation, viewOffset, buildingRotation, false, model, false);

        _viewOffset = viewOffset;
        // Used in updateViewRotation() to measure the sun's heading from the building front.
        _frontBearing = dataIntegrity.getSfaces();

        // The sun's box reaches 84 each way, 5% wider than the camera's 80. Near 200 and far 400
        // bracket the 300 offset by 100 on each side.
        S5VectorMath.orthoMatrix44(_sunProjectionMatrix, ORTHO_LEFT_SUN, ORTHO_RIGHT_SUN, ORTHO_BOTTOM_SUN,
                ORTHO_TOP_SUN, ORTHO_NEAR_SUN, ORTHO_FAR_SUN);

        // Used only without FBOs. It runs in the pbuffer's own context, so it sets its own depth
        // state in init().
        _pbufferGLEventListener = new GLEventListener() {

            @Override
            public final void init(GLAutoDrawable drawable) {

                Logger.entering();

                final GL2 gl2 = drawable.getGL().getGL2();

                OpenGLInfo.checkGLErrors(gl2, "ENTERING init");

                gl2.glDepthFunc(GL.GL_LEQUAL);
                gl2.glEnable(GL.GL_DEPTH_TEST);
                gl2.glEnable(GL.GL_CULL_FACE);

                OpenGLInfo.checkGLErrors(gl2, "EXITING init");

                Logger.exiting();
            }

            @Override
            public final void display(GLAutoDrawable drawable) {

                final GL2 gl2 = drawable.getGL().getGL2();

                OpenGLInfo.checkGLErrors(gl2, "ENTERING display");

                // Renders into the pbuffer's depth buffer; updateTextureMatrix() has already set
                // the sun matrices.
                updateShadowMap(gl2);

                /*
                 * These attributes get restored with the corresponding glPopAttrib() below.
                 */
                gl2.glPushAttrib(GL2.GL_TEXTURE_BIT);

                /*
                 * Copy the depth buffer of the pbuffer to our Texture...
                 */
                gl2.glBindTexture(GL.GL_TEXTURE_2D, _shadowMapTexture[SHADOW_MAP_TEXTURE_INDEX]);
                Logger.finer("WILL glCopyTexSubImage2D: width: {0}, height: {1}", _shadowMapWidth, _shadowMapHeight);
                // Redefines the texture at the surface size from the pbuffer's depth buffer on
                // every rebuild.
                gl2.glCopyTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_DEPTH_COMPONENT24, 0, 0, _shadowMapWidth,
                        _shadowMapHeight, 0);

                gl2.glPopAttrib();

                // Issues the queued commands before control returns to the panel's context.
                gl2.glFlush();

                OpenGLInfo.checkGLErrors(gl2, "EXITING display");
            }

            @Override
            public final void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
                Logger.entering();
                Logger.exiting();
            }

            public void dispose(GLAutoDrawable drawable) {
                Logger.entering();
                Logger.exiting();
            }
        };

        /*
         * Dragging in the panel leaves sun's eye view.
         */
        panel.addMouseMotionListener(new MouseInputAdapter() {

            @Override
            public final void mouseDragged(MouseEvent e) {
                controlPanel.setSunsEyeView(false);
            }
        });

        controlPanel.addModePropertyChangeListener(new PropertyChangeListener() {

            @Override
            public final void propertyChange(PropertyChangeEvent event) {
                // Reads the panel's current mode rather than the event; an unchanged mode is
                // ignored.
                viewModeChangeNotify(controlPanel.isSunsEyeView());
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                Logger.exiting();
            }
        });

        controlPanel.addSolarPositionPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public final void propertyChange(PropertyChangeEvent event) {
                solarPositionChangeNotify(controlPanel);
            }

            @Override
            protected void finalize() throws Throwable {
                Logger.entering();
                super.finalize();
            }
        });

        setLightTracksModel(true);

        // Deferred to the event thread so the first light position and rotation are set after
        // construction completes.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public final void run() {
                solarPositionChangeNotify(controlPanel);
            }
        });
    }

    public ShadowedViewListener(final Solar5App app, final Solar5DataIntegrity dataIntegrity,
            final GLJPanel panel, final ControlPanel controlPanel) {

        // The camera box is 80 each way; the sun's box in ShadowedViewListenerConstants is 5%
        // wider. The offset of -300 sits midway between the sun's near (200) and far (400) planes.
        this(app, dataIntegrity, panel, new DefaultOrthographicProjection(-80.0f, 80.0f, Float.NaN, Float.NaN, 0, 800),
                new OrientableViewRotation(AbsoluteOrientation.orientationWithOrdinal(
                        (int) dataIntegrity.getUserOrientation())),
                new DefaultViewOffset(0.0f, 0.0f, -300.0f), new DefaultBuildingRotation(),
                new WindowsModel3D(dataIntegrity), controlPanel);

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.exiting();
    }

}
