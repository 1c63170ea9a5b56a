package heed.utils;

import com.jogamp.opengl.DebugGL2;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLException;
import com.jogamp.opengl.TraceGL2;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;
import com.jogamp.opengl.util.GLBuffers;

import heed.jogl.OpenGLInfo;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import solar5.Logger;
import solar5.Solar5App;
import solar5.model.Draggable;
import solar5.model.DraggableKind;
import solar5.utils.S5VectorMath;

/**
 ** {@link Renderer} is a {@link GLEventListener} that renders shadeable {@link
 ** Draggable}s and reads back their pixels, using {@code GL2} buffer and
 ** framebuffer objects when available.
 **
 ** @see		GL2
 ** @see		GLEventListener
 */

class Renderer
	implements GLEventListener
{

/**
 ** Specify whether to force use of {@code DebugGL}.
 */
private static final boolean	ALWAYS_USE_DEBUG_GL = true;

/**
 ** Specify whether to force use of {@code TraceGL}.
 */
private static final boolean	ALWAYS_USE_TRACE_GL = false;

/**
 ** Specify whether to want display lists.
 */
private static final boolean	WANT_DISPLAY_LISTS = true;

/**
 ** Specify whether to want vertex array buffer objects.
 */
private static final boolean	WANT_VERTEX_ARRAY_BUFFER_OBJECTS = true;

/**
 ** Specify whether to want vertex element array buffer objects.
 */
private static final boolean	WANT_VERTEX_ELEMENT_ARRAY_BUFFER_OBJECTS = true;

/**
 ** Specify whether to want pixel pack buffer objects.
 */
private static final boolean	WANT_PIXEL_PACK_BUFFER_OBJECTS = true;

/**
 ** Specify whether to want framebuffer objects.
 */
private static final boolean	WANT_FRAMEBUFFER_OBJECTS = true;

/**
 ** Specify whether to want only one {@code glReadPixels}.
 */
static final boolean	WANT_SINGLE_READ_PIXELS = true;

/**
 ** Specify whether to enable extra debug logging.
 */
private static final boolean	CARLOS_DEBUGGING = false;

/**
 ** Specify whether to enable verbose row bytes debugging.
 */
private static final boolean	DEBUG_ROWBYTES_VERBOSE = false;

/**
 ** Specify whether to enable display debugging.
 */
private static final boolean	DEBUG_DISPLAY = false;

/**
 ** Specify whether to enable shadeable drawing debugging.
 */
private static final boolean	DEBUG_DRAW_SHADEABLE = false;

/**
 ** Specify whether to enable verbose shadeable drawing debugging.
 */
private static final boolean	DEBUG_DRAW_SHADEABLE_VERBOSE = false;

/**
 ** Specify whether to enable luminance reading debugging.
 */
private static final boolean	DEBUG_READ_LUMINANCE = false;

/**
 ** Specify whether to enable verbose luminance reading debugging.
 */
private static final boolean	DEBUG_READ_LUMINANCE_VERBOSE = false;

/**
 ** Specify whether to enable luminance saving debugging.
 */
private static final boolean	DEBUG_SAVE_LUMINANCE = false;

/**
 ** Specify whether to enable log flushing.
 */
private static final boolean	DEBUG_FLUSH_LOG = false;

/**
 ** Specify whether to enable timing output.
 */
private static final boolean	DEBUG_SHOW_NANOS = false;

/**
 ** Specify whether to enable framebuffer blitting.
 */
private static final boolean	DEBUG_USE_BLIT_FRAMEBUFFER = false;

/**
 ** Number of buffer objects.
 */
private static final int	VBO_COUNT = 4;

/**
 ** VBO for model {@link DraggableKind}s' vertices.
 */
private static final int	VBO_VERTICES = 0;

/**
 ** VBO for model {@link DraggableKind}s' elements.
 */
private static final int	VBO_ELEMENTS = 1;

/**
 ** VBO for model luminance pixels.
 */
private static final int	VBO_LUMINANCE = 2;

/**
 ** VBO for model image pixels.
 */
private static final int	VBO_IMAGE = 3;

/**
 ** FBO color/depth count.
 */
private static final int	FBO_COUNT = 2;

/**
 ** FBO color/depth A index.
 */
private static final int	FBO_A = 0;

/**
 ** FBO color/depth B index.
 */
private static final int	FBO_B = 1;

/**
 ** Fence objects count.
 */
private static final int	FENCE_COUNT = 7;

/**
 ** Fence object index for rendering.
 */
private static final int	FENCE_RENDER = 0;

/**
 ** Fence object index for {@link #readLuminancePixels}.
 */
private static final int	FENCE_READ_LUMINANCE_PIXELS = 1;

/**
 ** Fence object index for {@link #readImagePixels}.
 */
private static final int	FENCE_READ_IMAGE_PIXELS = 2;

/**
 ** Fence object index for {@link #saveLuminancePixels}.
 */
private static final int	FENCE_SAVE_LUMINANCE_PIXELS = 3;

/**
 ** Fence object index for {@link #saveImagePixels}.
 */
private static final int	FENCE_SAVE_IMAGE_PIXELS = 4;

/**
 ** Fence object index for reading per-kind luminance pixels.
 */
private static final int	FENCE_READ_KIND_LUMINANCE_PIXELS = 5;

/**
 ** Vertices of a {@link Draggable}' rectangle, in draw order.
 */
private static final int[]	DRAGGABLE_VERTICES = {
	0, 0,
	1, 0,
	1, 1,
	0, 1
};

/**
 ** Vertex indices of a {@link Draggable}' rectangle, in draw order.
 */
private static final byte[]	DRAGGABLE_INDICES = {
	0, 1, 2, 3
};

/**
 ** Default GL_PACK_ALIGNMENT requirement.
 */
private static final int	DEFAULT_PACK_ALIGNMENT = 4;

/**
 ** Size of 1 luminance pixel, in bytes.
 */
static final int	LUMINANCE_PIXEL_SIZE = 1;

/**
 ** Size of 1 RGBA pixel, in bytes.
 */
static final int	RGBA_PIXEL_SIZE = 4;

/**
 ** Return the number of bytes for a row of {@code width} pixels of {@code
 ** bytesPerPixel} bytes each, rounded up to a multiple of {@code alignment}.
 */
private static int
rowBytes (int width, int bytesPerPixel, int alignment)
{
	// This product overflows int for very large widths.
	int columnBytes = width * bytesPerPixel;

	// For example, rowBytes(10, 1, 4) gives (10 + 3) / 4 * 4 = 12, and rowBytes(10, 4, 4) gives
	// 40.
	return ((columnBytes + alignment - 1) / alignment)*alignment;
}

/**
 ** Return the number of bytes for a row of {@code width} pixels of {@code
 ** bytesPerPixel} bytes each, rounded up to a multiple of {@link
 ** #DEFAULT_PACK_ALIGNMENT}.
 */
static final int
rowBytes (int width, int bytesPerPixel)
{
	return rowBytes(width,bytesPerPixel,DEFAULT_PACK_ALIGNMENT);
}

private final IntBuffer		draggableVertices;
private final ByteBuffer	draggableVertexElements;
private final int[]		bufferObjectIDs;
private final int[]		framebufferObjectIDs;
private final int[]		colorbufferObjectIDs;
private final int[]		depthbufferObjectIDs;
private final int[]		fences;
private final boolean[]		setFences;

private final Model		_model;
private final byte[]		_luminanceArray;
private final byte[]		_imageArray;
private final ByteBuffer	luminanceBuffer;
private final ByteBuffer	imageBuffer;
private final int		kindCount;

/**
 * drawTimeState and finishedTimeState are volatile so that a write by setTimeState, or a read by
 * timeState, on another thread sees the value display last stored. readTimeState is only touched
 * inside display.
 */
volatile private TimeState	drawTimeState;

private TimeState		readTimeState;

volatile private TimeState	finishedTimeState;

private int			luminanceBufferLength;
private int			imageBufferLength;
private int			drawFramebufferID;
private int			readFramebufferID;

private boolean	haveGL11;
private boolean	haveGL12;
private boolean	haveGL13;
private boolean	haveGL14;
private boolean	haveGL15;
private boolean	haveGL20;
private boolean	haveGL21;
private boolean	haveARBVertexBufferObject;
private boolean	haveARBPixelBufferObject;
private boolean	haveEXTPixelBufferObject;
private boolean	haveARBFramebufferObject;
private boolean	haveEXTFramebufferObject;
private boolean	haveARBColorBufferFloat;
private boolean	haveARBImaging;

private boolean	useVertexBufferObjects;
private boolean	useVertexElementBufferObjects;
private boolean	usePixelPackBufferObjects;
private boolean	useFramebufferObjects;

private int	displayListID;
private GLU	glu;
private GLUquadric	quadric;

/**
 ** Attach color and depth renderbuffers of the given size to the framebuffer
 ** at {@code index}.
 */

private void
initFramebuffer (GL2 gl, int width, int height, int index)
{
	// The framebuffer at index is left bound, so the caller can check its status next.
	OpenGLInfo.checkGLErrors(gl,"Starting");
	gl.glBindFramebuffer(GL2.GL_FRAMEBUFFER,framebufferObjectIDs[index]);
	gl.glBindRenderbuffer(GL2.GL_RENDERBUFFER,colorbufferObjectIDs[index]);
	// The color attachment is a single red channel, which is what readLuminancePixels reads.
	gl.glRenderbufferStorage(GL2.GL_RENDERBUFFER,GL2.GL_RED,width,height);
	gl.glBindRenderbuffer(GL2.GL_RENDERBUFFER,depthbufferObjectIDs[index]);
	gl.glRenderbufferStorage(GL2.GL_RENDERBUFFER,GL2.GL_DEPTH_COMPONENT,width,height);
	gl.glBindRenderbuffer(GL2.GL_RENDERBUFFER,0);
	gl.glFramebufferRenderbuffer(GL2.GL_FRAMEBUFFER,GL2.GL_COLOR_ATTACHMENT0,GL2.GL_RENDERBUFFER,colorbufferObjectIDs[index]);
	gl.glFramebufferRenderbuffer(GL2.GL_FRAMEBUFFER,GL2.GL_DEPTH_ATTACHMENT,GL2.GL_RENDERBUFFER,depthbufferObjectIDs[index]);
}

/**
 ** Log and return the status of the currently bound framebuffer.
 */

private int
checkFramebuffer (GL2 gl, String name)
{
	// Callers compare the result with GL_FRAMEBUFFER_COMPLETE. Any other status is logged as a
	// warning.
	int	status = gl.glCheckFramebufferStatus(GL2.GL_FRAMEBUFFER);
	switch (status) {
	case GL2.GL_FRAMEBUFFER_COMPLETE: {
		Logger.finer("Framebuffer {0}: COMPLETE",name);
		break;
	}
	case GL2.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT: {
		Logger.warning("Framebuffer {0}: INCOMPLETE_ATTACHMENT",name);
		break;
	}
	case GL2.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT: {
		Logger.warning("Framebuffer {0}: INCOMPLETE_MISSING_ATTACHMENT",name);
		break;
	}
	case GL2.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER: {
		Logger.warning("Framebuffer {0}: INCOMPLETE_DRAW_BUFFER",name);
		break;
	}
	case GL2.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER: {
		Logger.warning("Framebuffer {0}: INCOMPLETE_READ_BUFFER",name);
		break;
	}
	case GL2.GL_FRAMEBUFFER_UNSUPPORTED: {
		Logger.warning("Framebuffer {0}: UNSUPPORTED",name);
		break;
	}
	case GL2.GL_FRAMEBUFFER_INCOMPLETE_MULTISAMPLE: {
		Logger.warning("Framebuffer {0}: INCOMPLETE_MULTISAMPLE",name);
		break;
	}
	case GL2.GL_FRAMEBUFFER_UNDEFINED: {
		Logger.warning("Framebuffer {0}: UNDEFINED",name);
		break;
	}
	default: {
		Logger.warning("Framebuffer {0}: UNKNOWN STATUS: ",name,status);
		break;
	}
	}
	return status;
}

/**
 ** Let the model prepare its 3D building model.
 */

private void
initBuildingModel3D (GL2 gl)
{
	_model.initBuildingModel3D(gl);
}

/**
 ** Let the model draw its 3D building model.
 */

private void
drawBuildingModel3D (GL2 gl, GLU glu, GLUquadric quadric)
{
	_model.drawBuildingModel3D(gl,glu,quadric);
}

/**
 ** Draw the building model into the depth buffer only, then draw the
 ** {@code draggable}'s rectangle with the sheared matrices.
 */

private void
drawShadeable (GL2 gl, float[] viewMatrix, float modelScale, Draggable draggable, GLU glu, GLUquadric quadric)
{
	float[]	modelViewMatrix = _model.draggableModelViewMatrix(draggable,viewMatrix);
	float[]	shearingMatrix = _model.shearingMatrix(modelViewMatrix);
	float[]	shearedViewMatrix = S5VectorMath.multMatrix44(shearingMatrix,viewMatrix,S5VectorMath.matrix44f());
	float[]	shearedModelViewMatrix = S5VectorMath.multMatrix44(shearingMatrix,modelViewMatrix,S5VectorMath.matrix44f());
	float[]	projectionMatrix = Model.projectionMatrix(Model.draggableBounds(shearedModelViewMatrix,modelScale));
	gl.glMatrixMode(GL2.GL_PROJECTION);
	gl.glLoadMatrixf(projectionMatrix,0);
	gl.glMatrixMode(GL2.GL_MODELVIEW);
	gl.glLoadMatrixf(shearedViewMatrix,0);

	// The building is drawn with color writes off, so it fills only the depth buffer. The
	// rectangle drawn next then keeps only the fragments the building does not hide. Pushing
	// GL_COLOR_BUFFER_BIT saves the color mask, and popping it turns color writes back on.
	gl.glPushAttrib(GL2.GL_COLOR_BUFFER_BIT);
	gl.glColorMask(false,false,false,false);
	// A display list ID of 0 means none could be made in init, so the building is drawn directly
	// instead.
	if (displayListID != 0) {
		gl.glCallList(displayListID);
	} else {
		drawBuildingModel3D(gl,glu,quadric);
	}
	gl.glPopAttrib();

	// The building and the rectangle share the same shearing and projection. Only the model-view
	// matrix changes between them.
	gl.glLoadMatrixf(shearedModelViewMatrix,0);
	gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);

	if (useVertexBufferObjects) {
		gl.glBindBuffer(GL2.GL_ARRAY_BUFFER,bufferObjectIDs[VBO_VERTICES]);
		// With a buffer bound to GL_ARRAY_BUFFER, the last argument is a byte offset into that
		// buffer, not a client array.
		gl.glVertexPointer(2,GL2.GL_INT,0,0L);
	} else {
		gl.glVertexPointer(2,GL2.GL_INT,0,draggableVertices);
	}
	if (useVertexElementBufferObjects) {
		gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER,bufferObjectIDs[VBO_ELEMENTS]);
		gl.glDrawElements(GL2.GL_QUADS,DRAGGABLE_INDICES.length,GL2.GL_UNSIGNED_BYTE,0L);
		// Unbinding here keeps later glDrawElements calls with client arrays from being read as
		// offsets into this buffer.
		gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER,0);
	} else {
		gl.glDrawElements(GL2.GL_QUADS,DRAGGABLE_INDICES.length,GL2.GL_UNSIGNED_BYTE,draggableVertexElements);
	}
	if (useVertexBufferObjects) {
		gl.glBindBuffer(GL2.GL_ARRAY_BUFFER,0);
	}
	gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);
}

/**
 ** Clear the drawable and draw every drawable shadeable {@link Draggable},
 ** placing each kind's draggables side by side.
 */

private void
drawShadeables (GL2 gl, GLU glu, GLUquadric quadric)
{
	float[]	viewMatrix = drawTimeState.viewMatrix();
	float	modelScale = _model.modelScale();
	int[]	offsets = new int[kindCount];
	// GL_SCISSOR_TEST is enabled in init, and glClear obeys the scissor box. The box is therefore
	// widened to the whole drawable first, so the clear covers it all.
	gl.glScissor(0,0,drawTimeState.drawableWidth(),drawTimeState.drawableHeight());
	gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);

	for (Draggable draggable : _model.draggables()) {
		DraggableKind	draggableKind = draggable.draggableKind();
		if (draggableKind.isShadeable()) {
			int	index = draggableKind.index();
			if (drawTimeState.kindDrawable(index)) {
				Rectangle	viewport = drawTimeState.kindDrawableBounds(index);
				// Draggables of the same kind sit side by side, each starting where the last one
				// ended. For example, with a kind viewport 64 wide, they start at x = 0, 64 and
				// 128. The viewport's own x is not used.
				gl.glScissor(offsets[index],viewport.y,viewport.width,viewport.height);
				gl.glViewport(offsets[index],viewport.y,viewport.width,viewport.height);
				drawShadeable(gl,viewMatrix,modelScale,draggable,glu,quadric);
				offsets[index] += viewport.width;
			}
		}
	}
}

/**
 ** Copy the luminance pixel pack buffer into the luminance array.
 */

private void
saveLuminancePixels (GL2 gl)
{
	long	startNanos = -System.nanoTime();

	gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,bufferObjectIDs[VBO_LUMINANCE]);

	long	bindNanos = startNanos + System.nanoTime();
	long	mapStartNanos = -System.nanoTime();

	ByteBuffer	buffer = gl.glMapBuffer(GL2.GL_PIXEL_PACK_BUFFER,GL2.GL_READ_ONLY);

	long	mapNanos = mapStartNanos + System.nanoTime();
	long	getStartNanos = -System.nanoTime();

	// The luminance array must be at least luminanceBufferLength bytes long.
	buffer.get(_luminanceArray,0,luminanceBufferLength);

	long	getNanos = getStartNanos + System.nanoTime();
	long	unmapStartNanos = -System.nanoTime();

	gl.glUnmapBuffer(GL2.GL_PIXEL_PACK_BUFFER);

	long	unmapNanos = unmapStartNanos + System.nanoTime();
	long	unbindStartNanos = -System.nanoTime();

	gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,0);

	long	unbindNanos = unbindStartNanos + System.nanoTime();
}

/**
 ** Copy the image pixel pack buffer into the image array.
 */

private void
saveImagePixels (GL2 gl)
{
	long	startNanos = -System.nanoTime();

	gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,bufferObjectIDs[VBO_IMAGE]);

	long	bindNanos = startNanos + System.nanoTime();
	long	mapStartNanos = -System.nanoTime();

	ByteBuffer	buffer = gl.glMapBuffer(GL2.GL_PIXEL_PACK_BUFFER,GL2.GL_READ_ONLY);

	long	mapNanos = mapStartNanos + System.nanoTime();
	long	getStartNanos = -System.nanoTime();

	// The image array must be at least imageBufferLength bytes long.
	buffer.get(_imageArray,0,imageBufferLength);

	long	getNanos = getStartNanos + System.nanoTime();
	long	unmapStartNanos = -System.nanoTime();

	gl.glUnmapBuffer(GL2.GL_PIXEL_PACK_BUFFER);

	long	unmapNanos = unmapStartNanos + System.nanoTime();
	long	unbindStartNanos = -System.nanoTime();

	gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,0);

	long	unbindNanos = unbindStartNanos + System.nanoTime();
}

/**
 ** Read the red channel of the read time state's drawable, into the pixel
 ** pack buffer when available, else directly into the luminance buffer.
 */

private void
readLuminancePixels (GL2 gl)
{
	// Rounding the width up to a multiple of the pack alignment makes every row exactly as long as
	// GL packs it, so the rows lie back to back with no padding. For example, a width of 10 reads
	// 12 pixels per row, and a height of 5 fills 60 bytes. The luminance array must hold at least
	// rowBytes(width, 1) * height bytes.
	int	readWidth = rowBytes(readTimeState.drawableWidth(),LUMINANCE_PIXEL_SIZE);
	int	readHeight = readTimeState.drawableHeight();

	if (this.usePixelPackBufferObjects) {
		gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,bufferObjectIDs[VBO_LUMINANCE]);
		long	startNanos = -System.nanoTime();
		gl.glReadPixels(0,0,readWidth,readHeight,GL2.GL_RED,GL2.GL_UNSIGNED_BYTE,0L);
		long	readNanos = startNanos + System.nanoTime();

		gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,0);

		// saveLuminancePixels copies exactly this many bytes, so this must be set before it runs.
		luminanceBufferLength = readWidth*readHeight*LUMINANCE_PIXEL_SIZE;
	} else {
		long	startNanos = -System.nanoTime();

		gl.glReadPixels(0,0,readWidth,readHeight,GL2.GL_RED,GL2.GL_UNSIGNED_BYTE,luminanceBuffer);

		long	readNanos = startNanos + System.nanoTime();
	}
}

/**
 ** Read the RGBA pixels of the read time state's drawable, into the pixel
 ** pack buffer when available, else directly into the image buffer.
 */

private void
readImagePixels (GL2 gl)
{
	int	readWidth = readTimeState.drawableWidth();
	int	readHeight = readTimeState.drawableHeight();

	if (this.usePixelPackBufferObjects) {
		long	bindStartNanos = -System.nanoTime();
		gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,bufferObjectIDs[VBO_IMAGE]);
		long	bindNanos = bindStartNanos + System.nanoTime();

		long	readStartNanos = -System.nanoTime();

		gl.glReadPixels(0,0,readWidth,readHeight,GL2.GL_RGBA,GL2.GL_UNSIGNED_BYTE,0L);

		long	readNanos = readStartNanos + System.nanoTime();

		long	unbindStartNanos = -System.nanoTime();
		gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,0);
		long	unbindNanos = unbindStartNanos + System.nanoTime();

		// RGBA rows are 4 bytes per pixel and so are already a multiple of the pack alignment of
		// 4. A 10 by 5 read fills 200 bytes.
		imageBufferLength = readWidth*readHeight*4;
	} else {
		long	startNanos = -System.nanoTime();

		gl.glReadPixels(0,0,readWidth,readHeight,GL2.GL_RGBA,GL2.GL_UNSIGNED_BYTE,imageBuffer);

		long	readNanos = startNanos + System.nanoTime();
	}
}

/**
 ** Set {@link Renderer}'s {@link #drawTimeState}
 **
 ** @see	#drawTimeState
 **
 ** @param	tState	New {@link #drawTimeState}
 */

final void
setTimeState (TimeState tState)
{
	this.drawTimeState = tState;
}

/**
 ** Get {@link Renderer}'s {@link #finishedTimeState}
 **
 ** @see	#finishedTimeState
 */

final TimeState
timeState ()
{
	return finishedTimeState;
}

/**
 ** Construct a {@link Renderer} for {@code Model model}.
 **
 ** @param	model		{@code Model} for this {@code Renderer}.
 ** @param	luminanceArray	The {@code byte[]} array to hold luminance pixels read.
 ** @param	imageArray	The {@code byte[]} array to hold image pixels read.
 */

Renderer (Model model, byte[] luminanceArray, byte[] imageArray)
{
	Logger.entering("model: {0}",model);

	draggableVertices = GLBuffers.newDirectIntBuffer(DRAGGABLE_VERTICES.length);
	draggableVertexElements = GLBuffers.newDirectByteBuffer(DRAGGABLE_INDICES.length);
	draggableVertices.put(DRAGGABLE_VERTICES);
	draggableVertexElements.put(DRAGGABLE_INDICES);
	// Flipping sets the position to 0 and the limit to the element count. glBufferData and the
	// client-array pointers use these values.
	draggableVertices.flip();
	draggableVertexElements.flip();
	bufferObjectIDs = new int[VBO_COUNT];
	framebufferObjectIDs = new int[FBO_COUNT];
	colorbufferObjectIDs = new int[FBO_COUNT];
	depthbufferObjectIDs = new int[FBO_COUNT];
	fences = new int[FENCE_COUNT];
	setFences = new boolean[FENCE_COUNT];

	_model = model;
	_luminanceArray = luminanceArray;
	_imageArray = imageArray;
	kindCount = model.draggableKindCount();
	// The luminance array is always wrapped, so it must not be null. A null image array turns off
	// every image read and save.
	luminanceBuffer = ByteBuffer.wrap(luminanceArray);
	imageBuffer = (imageArray != null? ByteBuffer.wrap(imageArray): null);
}

/**
 ** {@inheritDoc}
 */

public void
init (GLAutoDrawable drawable)
{
	Logger.entering();

	// An exception stored by an earlier callback is rethrown here instead of running init on a
	// failed model.
	Exception	e = _model.exception();

	if (e != null) {
		Logger.severe(e);
		throw new RuntimeException(e);
	}
	try {
		if (ALWAYS_USE_DEBUG_GL) {
			Logger.config("Enabling DebugGL Mode");
			// TraceGL2, when enabled below, wraps this DebugGL2, so both stay active.
			drawable.setGL(new DebugGL2(drawable.getGL().getGL2()));
		}
		if (ALWAYS_USE_TRACE_GL || Solar5App.isTraceGL()) {
			Logger.config("Enabling TraceGL Mode");
			drawable.setGL(new TraceGL2(drawable.getGL().getGL2(),System.err));
		}
		GL2	gl = drawable.getGL().getGL2();
		glu = new GLU();
		quadric = glu.gluNewQuadric();
		OpenGLInfo.checkGLErrors(gl,"ENTERING init");

		haveGL11 = gl.isExtensionAvailable("GL_VERSION_1_1");
		haveGL12 = gl.isExtensionAvailable("GL_VERSION_1_2");
		haveGL13 = gl.isExtensionAvailable("GL_VERSION_1_3");
		haveGL14 = gl.isExtensionAvailable("GL_VERSION_1_4");
		haveGL15 = gl.isExtensionAvailable("GL_VERSION_1_5");
		haveGL20 = gl.isExtensionAvailable("GL_VERSION_2_0");
		haveGL21 = gl.isExtensionAvailable("GL_VERSION_2_1");
		haveARBVertexBufferObject = gl.isExtensionAvailable("GL_ARB_vertex_buffer_object");
		haveARBPixelBufferObject = gl.isExtensionAvailable("GL_ARB_pixel_buffer_object");
		haveEXTPixelBufferObject = gl.isExtensionAvailable("GL_EXT_pixel_buffer_object");
		haveARBFramebufferObject = gl.isExtensionAvailable("GL_ARB_Framebuffer_object");
		haveEXTFramebufferObject = gl.isExtensionAvailable("GL_EXT_framebuffer_object");
		haveARBColorBufferFloat = gl.isExtensionAvailable("GL_ARB_color_buffer_float");
		haveARBImaging = gl.isExtensionAvailable("GL_ARB_Imaging");
		useVertexBufferObjects = (WANT_VERTEX_ARRAY_BUFFER_OBJECTS) && (haveGL15 || haveARBVertexBufferObject);
		useVertexElementBufferObjects = ((WANT_VERTEX_ELEMENT_ARRAY_BUFFER_OBJECTS) && (haveGL15 || haveARBVertexBufferObject));
		usePixelPackBufferObjects = ((WANT_PIXEL_PACK_BUFFER_OBJECTS) && (haveGL21 || haveARBPixelBufferObject || haveEXTPixelBufferObject));
		useFramebufferObjects = (WANT_FRAMEBUFFER_OBJECTS) && haveEXTFramebufferObject;

		Logger.finest("haveGL11: {0}",haveGL11);
		Logger.finest("haveGL12: {0}",haveGL12);
		Logger.finest("haveGL13: {0}",haveGL13);
		Logger.finest("haveGL14: {0}",haveGL14);
		Logger.finest("haveGL15: {0}",haveGL15);
		Logger.finest("haveGL20: {0}",haveGL20);
		Logger.finest("haveGL21: {0}",haveGL21);

		Logger.finest("haveARBVertexBufferObject: {0}",haveARBVertexBufferObject);
		Logger.finest("haveARBPixelBufferObject: {0}",haveARBPixelBufferObject);
		Logger.finest("haveEXTPixelBufferObject: {0}",haveEXTPixelBufferObject);
		Logger.finest("haveARBFramebufferObject: {0}",haveARBFramebufferObject);
		Logger.finest("haveEXTFramebufferObject: {0}",haveEXTFramebufferObject);
		Logger.finest("haveARBImaging: {0}",haveARBImaging);
		Logger.finest("useVertexBufferObjects: {0}",useVertexBufferObjects);
		Logger.finest("useVertexElementBufferObjects: {0}",useVertexElementBufferObjects);
		Logger.finest("usePixelPackBufferObjects: {0}",usePixelPackBufferObjects);
		Logger.finest("useFramebufferObjects: {0}",useFramebufferObjects);
		if ((useVertexBufferObjects) || (useVertexElementBufferObjects) || (usePixelPackBufferObjects)) {
			try {
				// If generating buffers fails, all three buffer-object paths are turned off
				// together. Drawing and reading then fall back to client arrays.
				gl.glGenBuffers(VBO_COUNT,bufferObjectIDs,0);
			} catch (GLException x) {
				Logger.finest("GLException: {0}",x);
				Logger.finest(" Will try *ARB function names.");
				useVertexBufferObjects = false;
				useVertexElementBufferObjects = false;
				usePixelPackBufferObjects = false;
			}
		}
		if (useVertexBufferObjects) {
			Logger.finest("draggableVertices: {0}",draggableVertices);
			gl.glBindBuffer(GL2.GL_ARRAY_BUFFER,bufferObjectIDs[VBO_VERTICES]);
			gl.glBufferData(GL2.GL_ARRAY_BUFFER,draggableVertices.limit()*(Integer.SIZE/8),draggableVertices,GL2.GL_STATIC_DRAW);
			gl.glBindBuffer(GL2.GL_ARRAY_BUFFER,0);
		}
		if (useVertexElementBufferObjects) {
			gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER,bufferObjectIDs[VBO_ELEMENTS]);
			gl.glBufferData(GL2.GL_ELEMENT_ARRAY_BUFFER,draggableVertexElements.limit()*(Byte.SIZE/8),draggableVertexElements,GL2.GL_STATIC_DRAW);
			gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER,0);
		}
		if (usePixelPackBufferObjects) {
			gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,bufferObjectIDs[VBO_LUMINANCE]);
			// The pixel pack buffers are sized from the array lengths. A read larger than the
			// array does not fit in the buffer either.
			gl.glBufferData(GL2.GL_PIXEL_PACK_BUFFER,_luminanceArray.length*(Byte.SIZE/8),null,GL2.GL_STREAM_READ);
			if (_imageArray != null) {
				gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,bufferObjectIDs[VBO_IMAGE]);
				gl.glBufferData(GL2.GL_PIXEL_PACK_BUFFER,_imageArray.length*(Byte.SIZE/8),null,GL2.GL_STREAM_READ);
			}
			gl.glBindBuffer(GL2.GL_PIXEL_PACK_BUFFER,0);
		}
		if (useFramebufferObjects) {
			// Framebuffer objects are used only if both framebuffers check out complete. Otherwise
			// this stays false.
			useFramebufferObjects = false;
			// The renderbuffers are sized once from the surface here. reshape leaves them as they
			// are.
			int	width = drawable.getSurfaceWidth();
			int	height = drawable.getSurfaceHeight();

			gl.glGenFramebuffers(FBO_COUNT,framebufferObjectIDs,0);
			gl.glGenRenderbuffers(FBO_COUNT,colorbufferObjectIDs,0);
			gl.glGenRenderbuffers(FBO_COUNT,depthbufferObjectIDs,0);
			initFramebuffer(gl,width,height,FBO_A);
			if (checkFramebuffer(gl,"FBO_A") == GL2.GL_FRAMEBUFFER_COMPLETE) {
				initFramebuffer(gl,width,height,FBO_B);
				if (checkFramebuffer(gl,"FBO_B") == GL2.GL_FRAMEBUFFER_COMPLETE) {
					useFramebufferObjects = true;
					gl.glBindFramebuffer(GL2.GL_FRAMEBUFFER,0);
					// drawFramebufferID and readFramebufferID hold indices into
					// framebufferObjectIDs, not GL names.
					drawFramebufferID = FBO_A;
					readFramebufferID = FBO_B;
				}
			}
			if (!(useFramebufferObjects)) {
				Logger.finest("useFramebufferObjects changed to false");
			}
		}
		// rowBytes assumes this alignment when sizing reads. Changing one without the other puts
		// rows out of step.
		gl.glPixelStorei(GL2.GL_PACK_ALIGNMENT,DEFAULT_PACK_ALIGNMENT);
		gl.glClearColor(0.0f,0.0f,0.0f,1.0f);
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		gl.glEnable(GL2.GL_DEPTH_TEST);
		gl.glEnable(GL2.GL_CULL_FACE);
		gl.glEnable(GL2.GL_SCISSOR_TEST);
		// The building model is prepared before the display list is compiled, because compiling
		// records drawBuildingModel3D.
		initBuildingModel3D(gl);
		if (WANT_DISPLAY_LISTS) {
			displayListID = gl.glGenLists(1);
			if (displayListID != 0) {
				gl.glNewList(displayListID,GL2.GL_COMPILE);
				drawBuildingModel3D(gl,glu,quadric);
				gl.glEndList();
			}
		}
		OpenGLInfo.checkGLErrors(gl,"EXITING init");
	}
	catch (Exception x) {
		Logger.severe(x);
		_model.setException(x);
	}
	Logger.exiting();
}

/**
 ** {@inheritDoc}
 */

public void
dispose (GLAutoDrawable drawable)
{
	Logger.entering();
	Logger.exiting();
}

/**
 ** {@inheritDoc}
 */

public void
reshape (GLAutoDrawable drawable, int x, int y, int width, int height)
{
	Exception	e = _model.exception();

	if (e != null) {
		Logger.severe(e);
		throw new RuntimeException(e);
	}
}

/**
 ** {@inheritDoc}
 */

public void
display (GLAutoDrawable drawable)
{
	Exception	e = _model.exception();

	if (e != null) {
		Logger.severe(e);
		throw new RuntimeException(e);
	}
	try {
		GL2	gl = drawable.getGL().getGL2();
		OpenGLInfo.checkGLErrors(gl,"ENTERING display");

		if (this.useFramebufferObjects) {
			if (drawTimeState != null) {
				gl.glBindFramebuffer(GL2.GL_DRAW_FRAMEBUFFER,framebufferObjectIDs[drawFramebufferID]);
				drawShadeables(gl,glu,quadric);
				gl.glBindFramebuffer(GL2.GL_DRAW_FRAMEBUFFER,0);
			}
			if (readTimeState != null) {
				gl.glBindFramebuffer(GL2.GL_READ_FRAMEBUFFER,framebufferObjectIDs[readFramebufferID]);
				readLuminancePixels(gl);
				if (_imageArray != null) {
					readImagePixels(gl);
				}
				gl.glBindFramebuffer(GL2.GL_READ_FRAMEBUFFER,0);
			}
			// Swap the draw and read framebuffers for the next frame.
			int	d = drawFramebufferID;
			drawFramebufferID = readFramebufferID;
			readFramebufferID = d;
		} else {
			// Without framebuffer objects, drawing and reading share the drawable, and
			// drawShadeables clears it. Reading first picks up the pixels drawn in the previous
			// call before they are cleared.
			if (readTimeState != null) {
				readLuminancePixels(gl);
				if (_imageArray != null) {
					readImagePixels(gl);
				}
			}
			if (drawTimeState != null) {
				drawShadeables(gl,glu,quadric);
			}
		}
		// The pixel pack buffers were filled by the reads above. Copying them into the arrays here
		// uses the lengths those reads just set. Without pixel pack buffers, the reads wrote
		// straight into the wrapped arrays.
		if ((usePixelPackBufferObjects) && (readTimeState != null)) {
			saveLuminancePixels(gl);
			if (_imageArray != null) {
				saveImagePixels(gl);
			}
		}
		// The time states form a three-step pipeline. A state passed to setTimeState is drawn in
		// this call, read in the next one, and returned by timeState after the call after that. A
		// null stage skips its draw or read for that call.
		finishedTimeState = readTimeState;
		readTimeState = drawTimeState;
		drawTimeState = null;
		OpenGLInfo.checkGLErrors(gl,"EXITING display");
	}
	catch (Exception x) {
		Logger.severe(x);
		_model.setException(x);
	}
}

/**
 ** Release the GLU quadric and the GLU instance.
 */

void
dispose ()
{
	// This requires init to have run first, because glu is null until then.
	glu.gluDeleteQuadric(quadric);
	quadric = null;
	glu = null;
}

}
