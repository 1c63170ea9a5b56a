/*
 * Caches, from a GL2 context, whether textures with non-power-of-two sizes can be used.
 */
package solar5.utils;

import com.jogamp.opengl.GL2;

import solar5.Logger;

final class GLInfo {
    
    //-----------------------
    // implementation fields
    //-----------------------
    
    private final boolean _glHasTextureNonPowerOfTwo;
    
    //--------
    // public
    //--------
    
    final boolean isGLHasTextureNonPowerOfTwo() {
        return _glHasTextureNonPowerOfTwo;
    }
    
    //---------
    // helpers
    //---------
    
    GLInfo(final GL2 gl) {
        // Either the GL_VERSION_2_0 string or the ARB non-power-of-two extension counts; the
        // answer is taken once here and the context is not kept.
        _glHasTextureNonPowerOfTwo = (gl.isExtensionAvailable("GL_VERSION_2_0")
                                                  || gl.isExtensionAvailable("GL_ARB_texture_non_power_of_two"));
        Logger.finer("glHasTextureNonPowerOfTwo: {0}", _glHasTextureNonPowerOfTwo);
    }
    
}
