/*
 * Takes a one-time snapshot of what a JOGL drawable's OpenGL context supports and logs it,
 * alongside static helpers that drain and describe the GL error queue. The constructor probes
 * version and extension names through the GL2 object and test-runs the buffer-object entry points.
 * It then copies context queries and the drawable's chosen capabilities into final fields, logging
 * each group at one shared level, followed by the profile and the JOGL package's manifest data.
 * Because it issues GL calls, construction has to happen while the drawable's context is current
 * on the calling thread. Afterwards the object does not change and a few getters expose selected
 * flags; the static checkGLErrors overloads can be called from any rendering code to report and
 * clear pending error flags.
 */
package heed.jogl;

import com.jogamp.common.util.VersionNumber;
import com.jogamp.common.util.VersionNumberString;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilitiesImmutable;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLException;
import com.jogamp.opengl.GLProfile;

import heed.logging.Logger;

import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * Declared final and holding only final instance fields, so an instance never changes after its
 * constructor returns.
 */
public final class OpenGLInfo
{
    private static final boolean WANT_VERBOSE_GL_ERROR_CHECK = false;

    /**
     * Every log call in the constructor passes this level, so changing it moves the whole
     * capability dump to another level at once.
     */
    private static final Level LOG_LEVEL = Level.FINEST;
    
    /**
     * Arguments for the glGenBuffers probe: ask for one buffer name and write it at index 0 of the
     * array. The array must be at least offset plus count long, here 0 + 1 = 1.
     */
    private static final int GEN_BUFFERS_TEST_ID_COUNT = 1, GEN_BUFFERS_TEST_ID = 0;
    
    /**
     * Index into Thread.getStackTrace() on a typical JVM: 0 is getStackTrace itself, 1 is
     * getCallerStackTraceElement, 2 is checkGLErrors, so 3 is whoever called checkGLErrors. Adding
     * or removing a method between them shifts the frame this picks.
     */
    private static final int CALLER_STACK_FRAME_OFFSET = 3;

    /**
     * Gives the right frame only when called directly from the checkGLErrors overload that logs
     * the call stack; from anywhere else it reports some other frame.
     */
    private static StackTraceElement getCallerStackTraceElement()
    {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        
        return stack[CALLER_STACK_FRAME_OFFSET];
    }
    
    /**
     * Returns true when the core-named buffer-object entry points cannot be relied on: either one
     * of the five names is not reported available, or creating and deleting a test buffer throws a
     * GLException. Returns false only when all five are reported and that round trip succeeds.
     */
    private static boolean mustUseARBVertexBufferObjectFunctions(GL2 gl)
    {
        // the buffer functions that have to be available for the core path.
        final String[] functions = { "glGenBuffers", "glBindBuffer", "glBufferData", "glMapBuffer", "glUnmapBuffer" };
        
        for (String function : functions)
        {
            // if functions are not available, we cannot use them.
            boolean isFunctionAvailable = gl.isFunctionAvailable(function);            
            // The first missing name decides the answer, so later names in the array are not
            // queried.
            if (isFunctionAvailable == false)
            {
                return true;
            }
        }
    
        // The probe creates one buffer name and deletes it straight away, so no buffer object
        // outlives the check.
        try
        {
            // the functions are reported as available; check that they actually work.
            int[] ids = new int[GEN_BUFFERS_TEST_ID_COUNT];
            // A GLException from either this call or the delete below sends control to the catch
            // block, which makes the method answer true.
            gl.glGenBuffers(GEN_BUFFERS_TEST_ID_COUNT, ids, GEN_BUFFERS_TEST_ID);
            gl.glDeleteBuffers(GEN_BUFFERS_TEST_ID_COUNT, ids, GEN_BUFFERS_TEST_ID);
            
            return false;
        }
        catch (GLException e)
        {
            // The exception is logged and then swallowed; the caller learns the outcome only
            // through the returned true.
            Logger.throwing(e);
            Logger.printStackTrace(e);
            
            return true;
        }
    }
    
    /**
     * Returns a string that describes an OpenGL error.
     */
    private static String getGLErrorAsString(int errorCode)
    {
        // Never returns null: every branch assigns a string. Codes outside the five handled fall
        // to the default, e.g. 42 becomes "UNKNOWN ERROR NO: 42".
        String error = null;
        
        switch (errorCode)
        {
            case GL.GL_INVALID_ENUM:
                error = "GL_INVALID_ENUM: An unacceptable value is specified for an enumerated argument. The offending command is ignored and has no other side effect than to set the error flag.";
                break;
                
            case GL.GL_INVALID_VALUE:
                error = "GL_INVALID_VALUE: A numeric argument is out of range. The offending command is ignored and has no other side effect than to set the error flag.";
                break;
                
            case GL.GL_INVALID_OPERATION:
                error = "GL_INVALID_OPERATION: The specified operation is not allowed in the current state. The offending command is ignored and has no other side effect than to set the error flag.";
                break;
                
            case GL.GL_INVALID_FRAMEBUFFER_OPERATION:
                error = "GL_INVALID_FRAMEBUFFER_OPERATION: The framebuffer object is not complete. The offending command is ignored and has no other side effect than to set the error flag.";
                break;
                
            case GL.GL_OUT_OF_MEMORY:
                error = "GL_OUT_OF_MEMORY: There is not enough memory left to execute the command. The state of the GL is undefined, except for the state of the error flags, after this error is recorded.";
                break;
                
            default:
                error = "UNKNOWN ERROR NO: " + errorCode;
                break;
        }
        
        return error;
    }
    
    /**
     * Formats a description, optionally logs which method called it, then reads glGetError until
     * it returns GL_NO_ERROR and logs every collected code in one warning. The format string
     * follows MessageFormat rules, so single quotes and braces in it are special. It is formatted
     * even when no error is pending.
     */
    public static final void checkGLErrors(GL2 gl, boolean alsoLogCallStack, String format, Object... arguments)
    {
        String description = MessageFormat.format(format, arguments);
        if (alsoLogCallStack)
        {
            // Called directly from here so that CALLER_STACK_FRAME_OFFSET lands on this method's
            // caller. The entry is logged whether or not an error turns out to be pending, which
            // shows in a trace where each check ran.
            StackTraceElement caller = getCallerStackTraceElement();
            Logger.entering("method: {0}.{1}, when: {2}", caller.getClassName(), caller.getMethodName(), description);
        }
        
        if (gl != null)
        {
            // glGetError hands back one pending flag per call and clears it, so this first call
            // decides whether there is anything to report.
            int errorCode = gl.glGetError();
            if (errorCode != GL.GL_NO_ERROR)
            {
                StringBuilder allErrors = new StringBuilder(getGLErrorAsString(errorCode));
                // Keeps reading until the queue is empty, so the next check does not report errors
                // left over from this one. Example: two pending flags GL_INVALID_ENUM and
                // GL_INVALID_VALUE produce both descriptions joined by ", " in the order
                // glGetError returns them.
                for (errorCode = gl.glGetError(); errorCode != GL.GL_NO_ERROR; errorCode = gl.glGetError())
                {
                    allErrors.append(", ").append(getGLErrorAsString(errorCode));
                }
                
                Logger.warning("checkGLErrors: glGetError returned the following error codes when {0}: {1}.", description, allErrors);
            }
        }
        else
        {
            // With no GL object nothing can be queried, so only the description is logged, as a
            // warning.
            Logger.warning("checkGLErrors: gl was null when {0}.", description);
        }
    }
    
    /**
     * Drains the error queue like the other overload but without looking up or logging the caller.
     * The constructor's initial check resolves to this overload, because "Starting" is a String
     * and not a boolean.
     */
    public static final void checkGLErrors(GL2 gl, String format, Object... arguments)
    {
        String description = MessageFormat.format(format, arguments);
        
        if (gl != null)
        {
            int errorCode = gl.glGetError();
            if (errorCode != GL.GL_NO_ERROR)
            {
                StringBuilder allErrors = new StringBuilder(getGLErrorAsString(errorCode));
                for (errorCode = gl.glGetError(); errorCode != GL.GL_NO_ERROR; errorCode = gl.glGetError())
                {
                    allErrors.append(", ").append(getGLErrorAsString(errorCode));
                }
                
                Logger.warning("checkGLErrors: glGetError returned the following error codes when {0}: {1}.", description, allErrors);
            }
        }
        else
        {
            Logger.warning("checkGLErrors: gl was null when {0}.", description);
        }
    }
    
    /**
     * Maps a pixel-data format constant, such as the value from getDefaultPixelDataFormat, to its
     * GL name by matching its numeric value. Any value not listed comes back as "Unknown Format
     * (n)" with the number, so the result is never null.
     */
    private static String stringForPixelDataFormat(int format)
    {
        String name = null;
        
        switch (format)
        {
            case 6400:
                name = "GL_COLOR_INDEX";
                break;
                
            case 6401:
                name = "GL_STENCIL_INDEX";
                break;
                
            case 6402:
                name = "GL_DEPTH_COMPONENT";
                break;
                
            case 6403:
                name = "GL_RED";
                break;
                
            case 6404:
                name = "GL_GREEN";
                break;
                
            case 6405:
                name = "GL_BLUE";
                break;
                
            case 6406:
                name = "GL_ALPHA";
                break;
                
            case 6407:
                name = "GL_RGB";
                break;
                
            case 32992:
                name = "GL_BGR";
                break;
                
            case 6408:
                name = "GL_RGBA";
                break;
                
            case 32993:
                name = "GL_BGRA";
                break;
                
            case 6409:
                name = "GL_LUMINANCE";
                break;
                
            case 6410:
                name = "GL_LUMINANCE_ALPHA";
                break;
                
            default:
                name = "Unknown Format (" + format + ")";
                break;                
        }
        
        return name;
    }
    
    /**
     * Maps a pixel-data type constant, such as the value from getDefaultPixelDataType, to its GL
     * name. Values outside the listed cases come back as "Unknown Type (n)", so the result is
     * never null.
     */
    private static String stringForPixelDataType(int type)
    {
        String name = null;
        
        switch (type)
        {
            case 6656:
                name = "GL_BITMAP";
                break;
                
            case 5120:
                name = "GL_BYTE";
                break;
                
            case 5121:
                name = "GL_UNSIGNED_BYTE";
                break;
                
            case 5122:
                name = "GL_SHORT";
                break;
                
            case 5123:
                name = "GL_UNSIGNED_SHORT";
                break;
                
            case 5124:
                name = "GL_INT";
                break;
                
            case 5125:
                name = "GL_UNSIGNED_INT";
                break;
                
            case 5126:
                name = "GL_FLOAT";
                break;
                
            case 32818:
                name = "GL_UNSIGNED_BYTE_3_3_2";
                break;
                
            case 33634:
                name = "GL_UNSIGNED_BYTE_2_3_3_REV";
                break;
                
            case 33635:
                name = "GL_UNSIGNED_SHORT_5_6_5";
                break;
                
            case 33636:
                name = "GL_UNSIGNED_SHORT_5_6_5_REV";
                break;
                
            case 32819:
                name = "GL_UNSIGNED_SHORT_4_4_4_4";
                break;
                
            case 33637:
                name = "GL_UNSIGNED_SHORT_4_4_4_4_REV";
                break;
                
            case 32820:
                name = "GL_UNSIGNED_SHORT_5_5_5_1";
                break;
                
            case 33638:
                name = "GL_UNSIGNED_SHORT_1_5_5_5_REV";
                break;

            case 32821:
                name = "GL_UNSIGNED_INT_8_8_8_8";
                break;

            case 33639:
                name = "GL_UNSIGNED_INT_8_8_8_8_REV";
                break;

            case 36342:
                name = "GL_UNSIGNED_INT_10_10_10_2";
                break;

            case 33640:
                name = "GL_UNSIGNED_INT_2_10_10_10_REV";
                break;
                                
            default:
                name = "Unknown Type (" + type + ")";
                break;
        }
        
        return name;
    }
    
    /**
     * Each holds the answer of isExtensionAvailable for the matching GL_VERSION_x_y name at
     * construction time.
     */
    private final boolean _haveGL11;
    private final boolean _haveGL12;
    private final boolean _haveGL13;
    private final boolean _haveGL14;
    private final boolean _haveGL15;
    private final boolean _haveGL20;
    private final boolean _haveGL21;
    /**
     * Feature flags the constructor derives from a version flag or a named extension, whichever
     * one is reported.
     */
    private final boolean _haveVertexBufferObject;
    private final boolean _haveMultisample;
    private final boolean _haveTextureClampToBorder;
    private final boolean _haveMultiDrawArrays;
    /**
     * True when the buffer probe found a function name unavailable or its gen/delete round trip
     * threw.
     */
    private final boolean _mustUseARBVertexBufferObjectFunctions;
    
    /**
     * Copied from the GLContext during construction. They describe the context at that moment and
     * are not refreshed later.
     */
    private final VersionNumberString _glVendorVersionNumberString;
    private final String _glVersionString;
    private final VersionNumber _glVersionNumber;
    private final String _glslVersionString;
    private final VersionNumber _glslVersionNumber;
    private final String _glExtensionsString;
    private final String _platformExtensionsString;    
    private final int _defaultPixelDataFormat;
    private final int _defaultPixelDataType;
    private final int _maxRenderbufferSamples;
    private final boolean _hasBasicFBOSupport;
    private final boolean _hasFullFBOSupport;
    private final boolean _hasFP32CompatAPI;
    private final boolean _hasGLSL;
    private final boolean _hasNoDefaultVAO;
    private final boolean _isCPUDataSourcingAvail;
    private final boolean _isCreated;
    private final boolean _isCreatedWithARBMethod;
    private final boolean _isGL2;
    private final boolean _isGL3;
    private final boolean _isGL4;
    private final boolean _isGLCompatibilityProfile;
    private final boolean _isGLCoreProfile;
    private final boolean _isGLcore;
    private final boolean _isHardwareRasterizer;
    private final boolean _isNPOTTextureAvailable;
    private final boolean _isTextureFormatBGRA8888Available;
    
    /**
     * Bit depths from the drawable's chosen capabilities, meaning what the drawable actually got.
     */
    private final int _redBits;
    private final int _greenBits;
    private final int _blueBits;
    private final int _alphaBits;
    private final int _depthBits;
    private final int _stencilBits;
    private final int _accumRedBits;
    private final int _accumGreenBits;
    private final int _accumBlueBits;
    private final int _accumAlphaBits;
    
    /**
     * Surface kind and sampling settings, taken from the same chosen capabilities.
     */
    private final boolean _isPBuffer;
    private final boolean _isFBO;
    private final boolean _isOnscreen;
    private final int _numSamples;
    private final boolean _doubleBuffered;
    private final boolean _hardwareAccelerated;
    private final boolean _sampleBuffers;
    private final boolean _stereo;
    private final String _sampleExtension;
    
    /**
     * Probes and records the drawable's GL features, logging each group as it goes. It must be
     * called while the drawable's context is current, since it issues GL calls directly.
     */
    public OpenGLInfo(GLAutoDrawable drawable)
    {
        Logger.entering();
        // getGL2 throws a GLException when the GL object is not a GL2 implementation, so
        // construction fails for contexts without GL2.
        GL2 gl = drawable.getGL().getGL2();
        // Drains error flags left by earlier code first, so they are logged as pending at the
        // start and are not mixed into later results.
        checkGLErrors(gl, "Starting");
        
        this._haveGL11 = gl.isExtensionAvailable("GL_VERSION_1_1");
        this._haveGL12 = gl.isExtensionAvailable("GL_VERSION_1_2");
        this._haveGL13 = gl.isExtensionAvailable("GL_VERSION_1_3");
        this._haveGL14 = gl.isExtensionAvailable("GL_VERSION_1_4");
        this._haveGL15 = gl.isExtensionAvailable("GL_VERSION_1_5");
        this._haveGL20 = gl.isExtensionAvailable("GL_VERSION_2_0");
        this._haveGL21 = gl.isExtensionAvailable("GL_VERSION_2_1");

        // Each feature counts as present when the version named here is reported, otherwise when
        // its extension is. For example, a context without GL_VERSION_1_3 but with
        // GL_ARB_multisample still gets _haveMultisample true.
        this._haveVertexBufferObject = _haveGL11 || gl.isExtensionAvailable("GL_ARB_vertex_buffer_object");
        this._haveMultisample = _haveGL13 || gl.isExtensionAvailable("GL_ARB_multisample");
        this._haveTextureClampToBorder = _haveGL13 || gl.isExtensionAvailable("GL_ARB_texture_border_clamp");
        this._haveMultiDrawArrays = _haveGL14 || gl.isExtensionAvailable("GL_EXT_multi_draw_arrays");
        
        // Runs after the extension flags and issues real GL calls to generate and delete one
        // buffer. It therefore depends on the current context like the rest of the constructor.
        this._mustUseARBVertexBufferObjectFunctions = mustUseARBVertexBufferObjectFunctions(gl);
        
        Logger.log(LOG_LEVEL, "drawable: {0}", drawable);
        
        Logger.log(LOG_LEVEL, "GL");       
        Logger.log(LOG_LEVEL, "haveGL11: {0}", this._haveGL11);
        Logger.log(LOG_LEVEL, "haveGL12: {0}", this._haveGL12);
        Logger.log(LOG_LEVEL, "haveGL13: {0}", this._haveGL13);
        Logger.log(LOG_LEVEL, "haveGL14: {0}", this._haveGL14);
        Logger.log(LOG_LEVEL, "haveGL15: {0}", this._haveGL15);        
        Logger.log(LOG_LEVEL, "haveGL20: {0}", this._haveGL20);
        Logger.log(LOG_LEVEL, "haveGL21: {0}", this._haveGL21);
        Logger.log(LOG_LEVEL, "haveVertexBufferObject:      {0}", this._haveVertexBufferObject);
        Logger.log(LOG_LEVEL, "haveMultisample:             {0}", this._haveMultisample);
        Logger.log(LOG_LEVEL, "haveTextureClampToBorder:    {0}", this._haveTextureClampToBorder);
        Logger.log(LOG_LEVEL, "haveMultiDrawArrays:         {0}", this._haveMultiDrawArrays);
        Logger.log(LOG_LEVEL, "mustUseARBVertexBufferObjectFunctions:  {0}", this._mustUseARBVertexBufferObjectFunctions);
        
        // Every value from here to the capabilities block is read once from the context and
        // stored. Later changes to the context are not seen through this object.
        GLContext context = drawable.getContext();
        this._glVendorVersionNumberString = context.getGLVendorVersionNumber();
        this._glVersionString = context.getGLVersion();
        this._glVersionNumber = context.getGLVersionNumber();
        
        this._glslVersionString = context.getGLSLVersionString();
        this._glslVersionNumber = context.getGLSLVersionNumber();
        this._glExtensionsString = context.getGLExtensionsString();
        this._platformExtensionsString = context.getPlatformExtensionsString();
        this._defaultPixelDataFormat = context.getDefaultPixelDataFormat();
        this._defaultPixelDataType = context.getDefaultPixelDataType();
        this._maxRenderbufferSamples = context.getMaxRenderbufferSamples();
        this._hasBasicFBOSupport = context.hasBasicFBOSupport();
        this._hasFullFBOSupport = context.hasFullFBOSupport();
        this._hasFP32CompatAPI = context.hasFP32CompatAPI();
        this._hasGLSL = context.hasGLSL();
        this._hasNoDefaultVAO = context.hasNoDefaultVAO();
        this._isCPUDataSourcingAvail = context.isCPUDataSourcingAvail();
        this._isCreated = context.isCreated();
        this._isCreatedWithARBMethod = context.isCreatedWithARBMethod();
        this._isGL2 = context.isGL2();
        this._isGL3 = context.isGL3();
        this._isGL4 = context.isGL4();
        this._isGLCompatibilityProfile = context.isGLCompatibilityProfile();
        this._isGLCoreProfile = context.isGLCoreProfile();
        this._isGLcore = context.isGLcore();
        this._isHardwareRasterizer = context.isHardwareRasterizer();
        this._isNPOTTextureAvailable = context.isNPOTTextureAvailable();
        this._isTextureFormatBGRA8888Available = context.isTextureFormatBGRA8888Available();
        
        Logger.log(LOG_LEVEL, "Context:");
        Logger.log(LOG_LEVEL, "context: {0}", context);
        Logger.log(LOG_LEVEL, "context.getGLVendorVersionNumber:         {0}", this._glVendorVersionNumberString);
        Logger.log(LOG_LEVEL, "context.getGLVersionString:               {0}", this._glVersionString);
        Logger.log(LOG_LEVEL, "context.getGLVersionNumber:               {0}", this._glVersionNumber);
        Logger.log(LOG_LEVEL, "context.getGLSLVersionString:             {0}", this._glslVersionString);
        Logger.log(LOG_LEVEL, "context.getGLSLVersionNumber:             {0}", this._glslVersionNumber);
        Logger.log(LOG_LEVEL, "context.getGLExtensionsString:            {0}", this._glExtensionsString);
        Logger.log(LOG_LEVEL, "context.getPlatformExtensionsString:      {0}", this._platformExtensionsString);
        Logger.log(LOG_LEVEL, "context.getDefaultPixelDataFormat:        {0}", this._defaultPixelDataFormat);
        Logger.log(LOG_LEVEL, "context.getDefaultPixelDataType:          {0}", this._defaultPixelDataType);
        Logger.log(LOG_LEVEL, "context.getMaxRenderbufferSamples:        {0}", this._maxRenderbufferSamples);
        Logger.log(LOG_LEVEL, "context.hasBasicFBOSupport:               {0}", this._hasBasicFBOSupport);
        Logger.log(LOG_LEVEL, "context.hasFullFBOSupport:                {0}", this._hasFullFBOSupport);
        Logger.log(LOG_LEVEL, "context.hasFP32CompatAPI:                 {0}", this._hasFP32CompatAPI);
        Logger.log(LOG_LEVEL, "context.hasGLSL:                          {0}", this._hasGLSL);
        Logger.log(LOG_LEVEL, "context.hasNoDefaultVAO:                  {0}", this._hasNoDefaultVAO);
        Logger.log(LOG_LEVEL, "context.isCPUDataSourcingAvail:           {0}", this._isCPUDataSourcingAvail);
        Logger.log(LOG_LEVEL, "context.isCreated:                        {0}", this._isCreated);
        Logger.log(LOG_LEVEL, "context.isCreatedWithARBMethod:           {0}", this._isCreatedWithARBMethod);
        Logger.log(LOG_LEVEL, "context.isGL2:                            {0}", this._isGL2);
        Logger.log(LOG_LEVEL, "context.isGL3:                            {0}", this._isGL3);
        Logger.log(LOG_LEVEL, "context.isGL4:                            {0}", this._isGL4);
        Logger.log(LOG_LEVEL, "context.isGLCompatibilityProfile:         {0}", this._isGLCompatibilityProfile);
        Logger.log(LOG_LEVEL, "context.isGLCoreProfile:                  {0}", this._isGLCoreProfile);
        Logger.log(LOG_LEVEL, "context.isGLcore:                         {0}", this._isGLcore);
        Logger.log(LOG_LEVEL, "context.isHardwareRasterizer:             {0}", this._isHardwareRasterizer);
        Logger.log(LOG_LEVEL, "context.isNPOTTextureAvailable:           {0}", this._isNPOTTextureAvailable);
        Logger.log(LOG_LEVEL, "context.isTextureFormatBGRA8888Available: {0}", this._isTextureFormatBGRA8888Available);
        
        // The chosen capabilities of the drawable, as opposed to any requested set, supply the bit
        // depths and surface flags below.
        GLCapabilitiesImmutable capabilities = drawable.getChosenGLCapabilities();
        this._redBits = capabilities.getRedBits();
        this._greenBits = capabilities.getGreenBits();
        this._blueBits = capabilities.getBlueBits();
        this._alphaBits = capabilities.getAlphaBits();
        this._depthBits = capabilities.getDepthBits();
        this._stencilBits = capabilities.getStencilBits();
        this._accumRedBits = capabilities.getAccumRedBits();
        this._accumGreenBits = capabilities.getAccumGreenBits();
        this._accumBlueBits = capabilities.getAccumBlueBits();
        this._accumAlphaBits = capabilities.getAccumAlphaBits();
        
        this._isFBO = capabilities.isFBO();
        this._isPBuffer = capabilities.isPBuffer();

        this._isOnscreen = capabilities.isOnscreen();
        this._numSamples = capabilities.getNumSamples();
        this._doubleBuffered = capabilities.getDoubleBuffered();
        this._hardwareAccelerated = capabilities.getHardwareAccelerated();
        this._sampleBuffers = capabilities.getSampleBuffers();
        this._stereo = capabilities.getStereo();
        // Stored as returned, with no check or default applied.
        this._sampleExtension = capabilities.getSampleExtension();
        
        Logger.log(LOG_LEVEL, "Capabilities");
        Logger.log(LOG_LEVEL, "capabilities:                     {0}", capabilities);
        Logger.log(LOG_LEVEL, "capabilities.redBits:             {0}", this._redBits);
        Logger.log(LOG_LEVEL, "capabilities.greenBits:           {0}", this._greenBits);
        Logger.log(LOG_LEVEL, "capabilities.blueBits:            {0}", this._blueBits);
        Logger.log(LOG_LEVEL, "capabilities.alphaBits:           {0}", this._alphaBits);
        Logger.log(LOG_LEVEL, "capabilities.depthBits:           {0}", this._depthBits);
        Logger.log(LOG_LEVEL, "capabilities.stencilBits:         {0}", this._stencilBits);
        Logger.log(LOG_LEVEL, "capabilities.accumRedBits:        {0}", this._accumRedBits);
        Logger.log(LOG_LEVEL, "capabilities.accumGreenBits:      {0}", this._accumGreenBits);
        Logger.log(LOG_LEVEL, "capabilities.accumBlueBits:       {0}", this._accumBlueBits);
        Logger.log(LOG_LEVEL, "capabilities.accumAlphaBits:      {0}", this._accumAlphaBits);
        Logger.log(LOG_LEVEL, "capabilities.isFBO:               {0}", this._isFBO);
        Logger.log(LOG_LEVEL, "capabilities.isPBuffer:           {0}", this._isPBuffer);
        Logger.log(LOG_LEVEL, "capabilities.isOnscreen:          {0}", capabilities.isOnscreen());
        Logger.log(LOG_LEVEL, "capabilities.numSamples:          {0}", this._numSamples);
        Logger.log(LOG_LEVEL, "capabilities.doubleBuffered:      {0}", this._doubleBuffered);
        Logger.log(LOG_LEVEL, "capabilities.hardwareAccelerated: {0}", this._hardwareAccelerated);
        Logger.log(LOG_LEVEL, "capabilities.sampleBuffers:       {0}", this._sampleBuffers);
        Logger.log(LOG_LEVEL, "capabilities.stereo:              {0}", this._stereo);
        Logger.log(LOG_LEVEL, "capabilities.sampleExtension: {0}", this._sampleExtension);

        // The profile is only logged, never stored in a field, so none of its answers are
        // available after construction.
        GLProfile profile = capabilities.getGLProfile();
        
        Logger.log(LOG_LEVEL, "Profile");
        Logger.log(LOG_LEVEL, "profile: {0}", profile);
        Logger.log(LOG_LEVEL, "profile.getName:                {0}", profile.getName());
        Logger.log(LOG_LEVEL, "profile.getImplName:            {0}", profile.getImplName());
        Logger.log(LOG_LEVEL, "profile.getGLImplBaseClassName: {0}", profile.getGLImplBaseClassName());
        Logger.log(LOG_LEVEL, "profile.isGL2:                  {0}", profile.isGL2());
        Logger.log(LOG_LEVEL, "profile.isGL3:                  {0}", profile.isGL3());
        Logger.log(LOG_LEVEL, "profile.isGL4:                  {0}", profile.isGL4());
        Logger.log(LOG_LEVEL, "profile.hasGLSL:                {0}", profile.hasGLSL());
        Logger.log(LOG_LEVEL, "profile.isHardwareRasterizer:   {0}", profile.isHardwareRasterizer());
        
        Logger.log(LOG_LEVEL, "JOGL");
        
        // Looks up JOGL's package by name in order to log its manifest data.
        String joglPackageName = "com.jogamp.opengl";
        Package joglPackage = Package.getPackage(joglPackageName);
        
        // getPackage returns null when no package of that name is known to the caller's class
        // loader, and then this block is skipped. Individual manifest values can still be null and
        // are logged as they are.
        if (joglPackage != null)
        {
            Logger.log(LOG_LEVEL, "joglPackageName:                  {0}", joglPackage.getName());
            Logger.log(LOG_LEVEL, "joglPackageSpecificationTitle:    {0}", joglPackage.getSpecificationTitle());
            Logger.log(LOG_LEVEL, "joglPackageSpecificationVersion:  {0}", joglPackage.getSpecificationVersion());
            Logger.log(LOG_LEVEL, "joglPackageSpecificationVendor:   {0}", joglPackage.getSpecificationVendor());

            Logger.log(LOG_LEVEL, "joglPackageImplementationTitle:   {0}", joglPackage.getImplementationTitle());
            Logger.log(LOG_LEVEL, "joglPackageImplementationVersion: {0}", joglPackage.getImplementationVersion());
            Logger.log(LOG_LEVEL, "joglPackageImplementationVendor:  {0}", joglPackage.getImplementationVendor());
        }
        
        Logger.exiting();
    }

    /**
     * Raw version string captured from the context at construction.
     */
    public final String getGLVersionString()
    {
        return this._glVersionString;
    }
    
    /**
     * Reports the GL_VERSION_1_2 answer from construction; the other version flags are only
     * logged.
     */
    public final boolean isHaveGL12()
    {
        return this._haveGL12;
    }
    
    /**
     * True when GL_VERSION_1_3 or GL_ARB_texture_border_clamp was reported at construction.
     */
    public final boolean isHaveTextureClampToBorder()
    {
        return this._haveTextureClampToBorder;
    }
    
    /**
     * True when GL_VERSION_1_4 or GL_EXT_multi_draw_arrays was reported at construction.
     */
    public final boolean isHaveMultiDrawArrays()
    {
        return this._haveMultiDrawArrays;
    }
    
    /**
     * True when GL_VERSION_1_1 or GL_ARB_vertex_buffer_object was reported. It does not take into
     * account the functional probe stored in _mustUseARBVertexBufferObjectFunctions.
     */
    public final boolean isHaveVertexBufferObject()
    {
        return this._haveVertexBufferObject;
    }
    
    /**
     * The context's answer on non-power-of-two textures, as recorded at construction.
     */
    public final boolean isNPOTTextureAvailable()
    {
        return this._isNPOTTextureAvailable;
    }
}
