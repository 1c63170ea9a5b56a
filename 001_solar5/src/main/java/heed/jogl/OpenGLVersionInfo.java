/*
 * Asks the OpenGL driver what it reports for a profile and hands the answers to a callback as a
 * snapshot that never changes. collectProfileInfo picks a profile, GL2 unless one is given. The
 * internal method then builds a 16x16 offscreen auto-drawable, attaches a listener and calls
 * display(), which makes JOGL run the listener's init with a current context. init reads version,
 * GLSL, extension, quirk, vendor and renderer data plus the maximum texture size into a new
 * instance and passes it to the Delegate. The drawable is then destroyed. Instances are created
 * only inside that init, because every query needs a current context.
 */
package heed.jogl;

import com.jogamp.common.util.VersionNumber;
import com.jogamp.common.util.VersionNumberString;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.GLRendererQuirks;

import heed.logging.Logger;

public final class OpenGLVersionInfo
{
    private final GLProfile _glProfile;

    private final GLCapabilities _glCapabilities;

    /**
     * Fields from here through _glRendererQuirks come from JOGL's GLContext accessors.
     */
    private final VersionNumberString _glVendorVersionNumber;

    private final String _glVersion;

    private final VersionNumber _glVersionNumber;

    private final String _glslVersionString;

    private final VersionNumber _glslVersionNumber;

    private final String _glExtensionsString;

    private final GLRendererQuirks _glRendererQuirks;

    /**
     * This field and the next three hold the raw glGetString results for GL_VENDOR, GL_RENDERER,
     * GL_VERSION and GL_EXTENSIONS. So _glExtensionsString0 is the driver's own string, while
     * _glExtensionsString comes from the context.
     */
    private final String _glVendorString;

    private final String _glRendererString;

    private final String _glVersionString;

    private final String _glExtensionsString0;

    /**
     * Largest texture width or height the driver accepts, read as GL_MAX_TEXTURE_SIZE; it is 0 if
     * the query wrote nothing.
     */
    private final int _glMaxTextureSize;

    /**
     * Needs a GL context current on this thread. The one-element array starts at 0 and only index
     * 0 is written, so a query that writes nothing makes the method return 0.
     */
    private static int maxTextureSize( final GL gl )
    {
        final int[] values = new int[] { 0 };
        gl.glGetIntegerv( GL.GL_MAX_TEXTURE_SIZE, values, 0 );
        return values[ 0 ];
    }

    @Override
    public final String toString()
    {
        return super.toString() +
            "[" +
            "glProfile=" + this._glProfile +
            ",glCapabilities=" + this._glCapabilities +
            ",glVendorVersionNumber=" + this._glVendorVersionNumber +
            ",glVersion=" + this._glVersion +
            ",glVersionNumber=" + this._glVersionNumber +
            ",glslVersionString=" + this._glslVersionString +
            ",glslVersionNumber=" + this._glslVersionNumber +
            ",glExtensionsString=" + this._glExtensionsString +
            ",glRendererQuirks=" + this._glRendererQuirks +
            ",glVndorString=" + this._glVendorString +
            ",glRendererString=" + this._glRendererString +
            ",glVersionString=" + this._glVersionString +
            ",glExtensionsString0=" + this._glExtensionsString0 +
            ",glMaxTextureSize=" + this._glMaxTextureSize +
            "]";
    }

    /**
     * Stores each value as given, with no copying or null checks; all fields are final, so a
     * snapshot does not change after this.
     */
    private OpenGLVersionInfo( final GLProfile glProfile, final GLCapabilities glCapabilities,
            final VersionNumberString glVendorVersionNumber, final String glVersion, final VersionNumber glVersionNumber,
            final String glslVersionString, final VersionNumber glslVersionNumber, final String glExtensionsString,
            final GLRendererQuirks glRendererQuirks, final String glVendorString, final String glRendererString,
            final String glVersionString, final String glExtensionsString0, final int glMaxTextureSize )
    {
        this._glProfile = glProfile;
        this._glCapabilities = glCapabilities;
        this._glVendorVersionNumber = glVendorVersionNumber;
        this._glVersion = glVersion;
        this._glVersionNumber = glVersionNumber;
        this._glslVersionString = glslVersionString;
        this._glslVersionNumber = glslVersionNumber;
        this._glExtensionsString = glExtensionsString;
        this._glRendererQuirks = glRendererQuirks;
        this._glVendorString = glVendorString;
        this._glRendererString = glRendererString;
        this._glVersionString = glVersionString;
        this._glExtensionsString0 = glExtensionsString0;
        this._glMaxTextureSize = glMaxTextureSize;
    }

    private OpenGLVersionInfo( final GLProfile glProfile, final GLCapabilities glCapabilities, final GLContext glContext,
            final GL gl )
    {
        // Evaluates every context and glGetString query in argument order before delegating. The
        // values are real only while glContext is current, which is why this is reached only from
        // the listener's init.
        this( glProfile, glCapabilities, glContext.getGLVendorVersionNumber(), glContext.getGLVersion(), glContext.getGLVersionNumber(),
            glContext.getGLSLVersionString(), glContext.getGLSLVersionNumber(), glContext.getGLExtensionsString(), glContext.getRendererQuirks(),
            gl.glGetString( GL.GL_VENDOR ), gl.glGetString( GL.GL_RENDERER ), gl.glGetString( GL.GL_VERSION ), gl.glGetString( GL.GL_EXTENSIONS ),
            OpenGLVersionInfo.maxTextureSize( gl ) );
    }

    private OpenGLVersionInfo( final GLProfile glProfile, final GLCapabilities glCapabilities, final GLContext glContext )
    {
        this( glProfile, glCapabilities, glContext, glContext.getGL() );
    }

    /**
     * Callback for collectProfileInfo; notify is called from the listener's init, so each snapshot
     * arrives while the probe context is current.
     */
    public static interface Delegate
    {
        public void notify( OpenGLVersionInfo openGLVersionInfo );
    }

    private static void collectProfileInfoInternal( final GLProfile glProfile, final Delegate delegate )
    {
        Logger.entering( glProfile );
        // The same requested capabilities go to the drawable and into the snapshot, so the
        // snapshot records what was asked for, not the configuration the drawable settled on.
        final GLCapabilities glCapabilities = new GLCapabilities( glProfile );
        final GLEventListener gLEventListener = new GLEventListener()
        {
            // Runs with the probe context current, which the constructors' queries require.
            public final void init( final GLAutoDrawable glAutoDrawable )
            {
                Logger.entering();
                final GLContext glContext = glAutoDrawable.getContext();
                final OpenGLVersionInfo openGLVersionInfo = new OpenGLVersionInfo( glProfile, glCapabilities, glContext );
                delegate.notify( openGLVersionInfo );
                Logger.exiting();
            }
            // Nothing to release, since the probe creates no GL objects of its own.
            public void dispose( final GLAutoDrawable glAutoDrawable )
            {
                Logger.entering();
                Logger.exiting();
            }
            public final void display( final GLAutoDrawable glAutoDrawable )
            {
                Logger.entering();
                Logger.exiting();
            }
            public final void reshape( final GLAutoDrawable glAutoDrawable,
                    final int x, final int y, final int width, final int height )
            {
                Logger.entering( "x: {0}, y: {1}, width: {2}, height: {3}",
                    x, y, width, height );
                Logger.exiting();
            }
        };
        final GLDrawableFactory glDrawableFactory = GLDrawableFactory.getFactory( glProfile );
        // A null device and a null chooser select JOGL's defaults. 16x16 is enough because only a
        // context is needed and the display callback draws nothing.
        final GLAutoDrawable glAutoDrawable = glDrawableFactory.createOffscreenAutoDrawable( null, glCapabilities, null, 16, 16 );

        // The listener is added after creation, so its init is still pending and runs on the next
        // display().
        glAutoDrawable.addGLEventListener( gLEventListener );

        Logger.finer( "WILL display" );
        // This call is what triggers init, and with it delegate.notify.
        glAutoDrawable.display();
        Logger.finer( "DID display" );

        Logger.finer( "WILL destroy" );
        // Releases the context and the offscreen surface; JOGL calls the listener's dispose while
        // doing so.
        glAutoDrawable.destroy();
        Logger.finer( "DID destroy" );

        glAutoDrawable.removeGLEventListener( gLEventListener );

        Logger.exiting();
    }

    public static final void collectProfileInfo( final GLProfile glProfile, final Delegate delegate )
    {
        // Uses the caller's profile; entry and exit are logged both here and inside the internal
        // method.
        Logger.entering( glProfile );
        OpenGLVersionInfo.collectProfileInfoInternal( glProfile, delegate );
        Logger.exiting();
    }

    public static final void collectProfileInfo( final Delegate delegate )
    {
        // GLProfile.get throws GLException when GL2 is not available on this machine, and then no
        // probe runs.
        final GLProfile glProfile = GLProfile.get( GLProfile.GL2 );
        OpenGLVersionInfo.collectProfileInfo( glProfile, delegate );
    }

    public final GLProfile getGLProfile() { return this._glProfile; }

    public final GLCapabilities getGLCapabilities() { return this._glCapabilities; }

    public final String getGLVendorString() { return this._glVendorString; }

    public final String getGLRendererString() { return this._glRendererString; }

    public final String getGLVersionString() { return this._glVersionString; }

    public final String getGLExtensionsString0() { return this._glExtensionsString0; }

    public final VersionNumberString getGLVendorVersionNumber() { return this._glVendorVersionNumber; }

    public final String getGLVersion() { return this._glVersion; }

    public final VersionNumber getGLVersionNumber() { return this._glVersionNumber; }

    public final String getGLSLVersionString() { return this._glslVersionString; }

    public final VersionNumber getGLSLVersionNumber() { return this._glslVersionNumber; }

    public final String getGLExtensionsString() { return this._glExtensionsString; }

    /**
     * Returns a fresh GLRendererQuirks into which the stored quirks are added, so the caller gets
     * its own object and the snapshot keeps the probed quirks.
     */
    public final GLRendererQuirks getGLRendererQuirks()
    {
        Logger.entering();
        Logger.finer( "glRendererQuirks: {0}", this._glRendererQuirks );
        final GLRendererQuirks glRendererQuirks = new GLRendererQuirks();
        glRendererQuirks.addQuirks( this._glRendererQuirks );
        Logger.exiting( glRendererQuirks );
        return glRendererQuirks;
    }

    /**
     * A value of 0 means the query returned nothing; see maxTextureSize.
     */
    public final int getGLMaxTextureSize() { return this._glMaxTextureSize; }
}
