/*
 * Callback taking a GL2 context, surfaces object and textures, returning an Object array.
 */
package heed.utils;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.texture.Texture;

interface HEEDBuildingCellPrepareGLTexturesDelegate { 
	Object[] prepareGLTextures(GL2 gl, Object surfacesObj, Texture[] dataTextures);
}
