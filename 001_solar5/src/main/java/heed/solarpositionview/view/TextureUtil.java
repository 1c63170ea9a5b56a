/*
 * Reports the largest 2D texture size the GL driver will accept, and builds a texture matrix that
 * maps the current projection and model-view into [0, 1] texture space. The size search repeatedly
 * calls a proxy-texture probe, halving both dimensions each step. The matrix helpers use flat
 * 16-element arrays: loadTextureMatrix loads the bias, multiplies in projection and then
 * model-view, and transposes the result in place.
 */
package heed.solarpositionview.view;

import com.jogamp.opengl.GL2;

import java.awt.Dimension;

import solar5.utils.S5VectorMath;

class TextureUtil {
	private static final int MAX_TEXTURE_SIZE_COUNT = 1;
	private static final int MAX_TEXTURE_SIZE_INDEX = 0;

	private static final int TEXTURE_SIZE_COUNT = 2;
	private static final int TEXTURE_SIZE_WIDTH_INDEX = 0;
	private static final int TEXTURE_SIZE_HEIGHT_INDEX = 1;


	// Uses a proxy texture to ask the driver whether a texture of this size and format can be created.
	static final boolean isTextureSizeAvailable(GL2 gl, int level, int internalFmt, int w, int h, int border, int fmt, int type) {
		// With a proxy target no storage is allocated; if the driver cannot honour the request,
		// OpenGL reports width and height 0 for the proxy level instead of raising an error.
		gl.glTexImage2D(GL2.GL_PROXY_TEXTURE_2D, level, internalFmt, w, h, border, fmt, type, null);

		int[] textureSize = new int[TEXTURE_SIZE_COUNT];
		gl.glGetTexLevelParameteriv(GL2.GL_PROXY_TEXTURE_2D, level, GL2.GL_TEXTURE_WIDTH, textureSize, TEXTURE_SIZE_WIDTH_INDEX);
		gl.glGetTexLevelParameteriv(GL2.GL_PROXY_TEXTURE_2D, level, GL2.GL_TEXTURE_HEIGHT, textureSize, TEXTURE_SIZE_HEIGHT_INDEX);
		// The check passes only if both queried dimensions match the request exactly, so a
		// rejected proxy (reported as 0x0) gives false.
		return textureSize[TEXTURE_SIZE_WIDTH_INDEX] == w && textureSize[TEXTURE_SIZE_HEIGHT_INDEX] == h;
	}


	/**
	 * Reads GL_MAX_TEXTURE_SIZE into a one-element array. This is a per-dimension limit and does
	 * not account for format, so the proxy probe is still needed.
	 */
	static final int maxTextureSize(GL2 gl) {
		int[] maxTextureSize = new int[MAX_TEXTURE_SIZE_COUNT];
		gl.glGetIntegerv(GL2.GL_MAX_TEXTURE_SIZE, maxTextureSize, MAX_TEXTURE_SIZE_INDEX);
		return maxTextureSize[MAX_TEXTURE_SIZE_INDEX];
	}


	// Halves both dimensions until the driver accepts the texture size.
	static final Dimension largestAvailableTexture2DSize(GL2 gl, int internalFmt, int maxW, int maxH, int border, int fmt, int type) {
		// For example, maxW 4096 and maxH 2048 try 4096x2048, then 2048x1024, then 1024x512, and
		// so on. Integer halving keeps roughly the same aspect ratio. The loop stops as soon as
		// either side reaches 0, and then null is returned.
		int h = maxH;
		for (int w = maxW; w > 0 && h > 0; w /= 2, h /= 2)
			if (isTextureSizeAvailable(gl, 0, internalFmt, w, h, border, fmt, type))
				return new Dimension(w, h);
		return null;
	}



	/**
	 * Both arrays need at least 16 elements. Each off-diagonal pair is read into temp before
	 * either slot is written, so passing the same array as dest and src transposes it in place.
	 */
	static final void matrix44Transpose(float[] dest, float[] src) {
		dest[ 0] = src[ 0]; 
		dest[ 5] = src[ 5];
		dest[10] = src[10];
		dest[15] = src[15];

		float temp;
		temp  = src[ 4]; dest[ 4] = src[ 1]; dest[ 1] = temp;
		temp  = src[ 8]; dest[ 8] = src[ 2]; dest[ 2] = temp;
		temp  = src[12]; dest[12] = src[ 3]; dest[ 3] = temp;
		temp  = src[ 9]; dest[ 9] = src[ 6]; dest[ 6] = temp;
		temp  = src[13]; dest[13] = src[ 7]; dest[ 7] = temp;
		temp  = src[14]; dest[14] = src[11]; dest[11] = temp;
	}


	// Maps coordinates from [-1, 1] to [0, 1].
	private static final float[] BIAS_MATRIX = new float[] { 0.5f, .0f, .0f, .0f, .0f, .5f, .0f, .0f, .0f, .0f, .5f, .0f, .5f, .5f, .5f, 1.0f };

	/**
	 * Overwrites textureMatrix completely, so its previous contents don't matter. The
	 * multiplication order of bias, projection, then model-view depends on how
	 * S5VectorMath.multMatrix44 combines its arguments. The final transpose reuses the same array
	 * as source and destination.
	 */
	static final void loadTextureMatrix(float[] textureMatrix, float[] projectionMatrix, float[] modelViewMatrix) {
		S5VectorMath.loadMatrix44(textureMatrix, BIAS_MATRIX);
		S5VectorMath.multMatrix44(textureMatrix, projectionMatrix);
		S5VectorMath.multMatrix44(textureMatrix, modelViewMatrix);
		matrix44Transpose(textureMatrix, textureMatrix);
	}
}
