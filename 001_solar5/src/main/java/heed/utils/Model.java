package heed.utils;

import static solar5.utils.S5VectorMath.*;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;

import heed.jogl.OpenGLInfo;
import heed.solarpositionview.model.SolarCalculator;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import solar5.Logger;
import solar5.Solar5App;
import solar5.model.Draggable;
import solar5.model.DraggableKind;
import solar5.model.WindowsModel3D;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.view.ModelView3D;

class Model {
	
	/**
	 * Offsets into a column-major 4x4 float matrix: the local X axis (i) is at 0-3, Y (j) at 4-7,
	 * Z (k) at 8-11 and the translation at 12-14.
	 */
	private static final int IX_OFFSET = 0;
	private static final int IY_OFFSET = 1;
	private static final int JX_OFFSET = 4;
	private static final int JY_OFFSET = 5;
	private static final int KZ_OFFSET = 10;
	private static final int TX_OFFSET = 12;
	private static final int TY_OFFSET = 13;
	private static final int TZ_OFFSET = 14;
	
	/**
	 * A window counts as facing the camera only when its unit local Z axis has at least this much
	 * camera-space Z. Windows seen nearly edge-on fall below it and are skipped.
	 */
	private static final float MIN_KZ = 0.0175F;
	
	private static final float VIEW_OFFSET_X = 0.0f;
	private static final float VIEW_OFFSET_Y = 0.0f;
	/**
	 * This puts the model origin at depth 300, midway between ORTHO_NEAR and ORTHO_FAR, which
	 * leaves 100 units of depth on each side.
	 */
	private static final float VIEW_OFFSET_Z = -300.0f;
	
	private static final float ORTHO_NEAR = 200.0f;
	private static final float ORTHO_FAR = 400.0f;
	
	private final Solar5DataIntegrity _sdi;
	private final WindowsModel3D _windowsModel3D;
	private final SolarCalculator calculator;
	private final ArrayList<DraggableKind> draggableKindList;
	private final ArrayList<Draggable> draggableList;
	private final ModelView3D modelView3D;
	private final float frontFacingAngle;
	private final int draggableKindCount;
	private final boolean[] draggableKindShadeables;
	private final int[] draggableKindInstanceCounts;
	private final float[][] draggableKindModelMatrices;
	/**
	 * Volatile so that an exception recorded on one thread is seen when another thread reads it.
	 */
	private volatile Exception _exception;

	/**
	 * Window's local to model matrix.  This rotates by the kind's facing
	 * (relative to the front facing angle) and tilt, centers and offsets
	 * the window from its surface, and scales it to the instance size.
	 * 
	 * @param wsdk  The draggable kind.
	 * @param frontFacingAngle  Towards +Y, result local +Z.
	 * @return a window's local to model matrix.
	 */
	private static float[] draggableKindModelMatrix(DraggableKind wsdk, float frontFacingAngle) {
		float[] matrix = identityMatrix44f();
		final float MW = wsdk.instanceWidth();
		final float MH = wsdk.instanceHeight();
		// Negated half sizes center a model spanning 0..MW by 0..MH on the origin; for example, 2
		// by 1 gives -1, -0.5.
		final float TX = -MW / 2F;
		final float TY = -MH / 2F;
		// A kind facing exactly the front facing angle gets no Z rotation.
		zRotateMatrix44Degrees(matrix, -(wsdk.facing() - frontFacingAngle));
		xRotateMatrix44Degrees(matrix, wsdk.tilt());
		translateMatrix44(matrix, TX, TY, wsdk.surfaceOffset() * 2);
		scaleMatrix44(matrix, MW, MH, 1);
		return matrix;
	}

	static final String formatNanos(String name, long nanos) {
		// Integer division truncates to whole microseconds, so 1,234,567 ns prints as "1,234µs"
		// with the locale's grouping separator.
		return String.format("%s: %,d\u00B5s", name, nanos / 1000);
	}

	static final String formatNanos(long nanos) {
		return formatNanos("Elapsed Time", nanos);
	}
	
	/**
	 * Is the window local Z axis facing the camera--towards +Z.
	 * 
	 * @param modelViewMatrix  The model view matrix from local to camera.
	 * @param modelViewMatrixScaleFactor  The model view matrix scale factor.
	 * @return whether the window local Z axis facing the camera--towards +Z.
	 */
	private static boolean frontFacingZ(float[] modelViewMatrix, float modelViewMatrixScaleFactor) {
		float KZ = modelViewMatrix[KZ_OFFSET];
		// Dividing out the scale leaves the Z component of the unit axis. A zero scale factor
		// gives infinity or NaN rather than an exception, and NaN compares false, so it is not
		// front-facing.
		float unitKZ = KZ / modelViewMatrixScaleFactor;
		boolean frontFacingZ = unitKZ >= MIN_KZ;
		return frontFacingZ;
	}

	static final Rectangle2D draggableBounds(float[] modelViewMatrix, float modelViewMatrixScaleFactor) {
		// Stays null when the window does not face the camera.
		Rectangle2D bounds = null;
		if (frontFacingZ(modelViewMatrix, modelViewMatrixScaleFactor)) {
			float TX = modelViewMatrix[TX_OFFSET];
			float TY = modelViewMatrix[TY_OFFSET];
			float IX = modelViewMatrix[IX_OFFSET];
			float IY = modelViewMatrix[IY_OFFSET];
			float IH = modelViewMatrix[JY_OFFSET];
			float x = TX;
			float y = TY;
			float w = IX;
			float h = IH;
			// The Y part of the i axis slants the box, so the height grows by |IY|, and a negative
			// IY also moves the bottom down. Example: T=(10,20), IX=5, IY=-2, JY=3 gives x=10,
			// y=18, w=5, h=5.
			if (IY >= 0) {
				h += IY;
			} else {
				y += IY;
				h -= IY;
			}
			bounds = new Rectangle2D.Float(x, y, w, h);
		}
		return bounds;
	}

	static final float[] projectionMatrix(Rectangle2D bounds) {
		float left = (float) bounds.getX();
		float right = (float) (bounds.getX() + bounds.getWidth());
		// The box's smaller Y goes in the top slot and its larger Y in the bottom slot.
		float top = (float) bounds.getY();
		float bottom = (float) (bounds.getY() + bounds.getHeight());
		float[] projectionMatrix
				= orthoMatrix44(
					left,
					right,
					top,
					bottom,
					ORTHO_NEAR,
					ORTHO_FAR);
		return projectionMatrix;
	}

	/**
	 * Set or clear the exception.
	 * 
	 * null: Clear the exception.
	 * other: Record the exception.
	 * 
	 * @param exception  The exception to record, or null to clear any
	 *                   recorded exception.
	 */
	final void setException(Exception exception) {
		_exception = exception;
	}
	
	/**
	 * Get the exception if any.
	 * 
	 * @return null:  No recorded exception.
	 *         other: The recorded exception.
	 */
	final Exception exception() {
		return _exception;
	}

	/**
	 * Construct a model to represent the solar vector and the building model
	 * and windows therein.
	 * 
	 * @param solar5App  Solar5App for the model view.
	 * @param sdi        The data source.
	 * @param windowsModel3D  The windows model 3D.
	 */
	Model(
			Solar5App solar5App,
			Solar5DataIntegrity sdi,
			WindowsModel3D windowsModel3D) {
		_sdi = sdi;
		_windowsModel3D = windowsModel3D;
		calculator = new SolarCalculator(sdi.getSlat());
		draggableKindList = windowsModel3D.copyOfDraggableKindList();
		draggableList = windowsModel3D.copyOfDraggableList();
		modelView3D = new ModelView3D(solar5App, sdi, sdi.getBuildingModel3DRef(), windowsModel3D, false);
		frontFacingAngle = sdi.getSfaces();
		draggableKindCount = draggableKindList.size();
		draggableKindShadeables = new boolean[draggableKindCount];
		draggableKindInstanceCounts = new int[draggableKindCount];
		draggableKindModelMatrices = new float[draggableKindCount][];
		// The arrays are indexed by each kind's own index, so indices must be unique and within
		// 0..count-1. A duplicate overwrites; a missing index leaves false, 0 and null.
		for (DraggableKind wsdk : draggableKindList) {
			int wsdkIndex = wsdk.index();
			draggableKindShadeables[wsdkIndex] = wsdk.isShadeable();
			draggableKindInstanceCounts[wsdkIndex] = wsdk.instanceCount();
			draggableKindModelMatrices[wsdkIndex] = draggableKindModelMatrix(wsdk, frontFacingAngle);
		}
		setException(null);  // Clear any recorded exception.
	}

	/**
	 * Half the daylight hours of the given month, as computed by the
	 * solar calculator and truncated to whole hours.
	 * 
	 * @param month  January=0, February=1, etc.
	 * @return half the daylight hours of the month.
	 */
	final int halfDaylightHours(int month) {
		// This sets the shared calculator's month, which viewMatrix also sets, so the two must not
		// run at once.
		calculator.setMonth(month);
		// The cast truncates, so 5.9 becomes 5.
		int halfDaylightHours = (int) calculator.halfDaylightHours();
		return halfDaylightHours;
	}

	/**
	 * Compute the view matrix for the given month and hour.
	 * 
	 * @param month  Month 0-11
	 * @param hour   Hour 0-23
	 * @return the view matrix:
	 * 		-300 translation in Z,
	 *      the rotation to look along the sun vector (altitude, then
	 *      azimuth when defined),
	 *      the rotation by the front facing angle,
	 *      then the building model transforms.
	 */
	final float[] viewMatrix(int month, int hour) {
		calculator.setMonthAndHour(month, hour);
		float[] viewMatrix = translationMatrix44(VIEW_OFFSET_X, VIEW_OFFSET_Y, VIEW_OFFSET_Z);
		xRotateMatrix44(viewMatrix, (float) -calculator.cosAltitude(), (float) calculator.sinAltitude());
		// A NaN azimuth means none is defined, and only the altitude rotation is applied.
		if (!Double.isNaN(calculator.azimuth())) {
			zRotateMatrix44(viewMatrix, (float) -calculator.sinAzimuth(), (float) -calculator.cosAzimuth());
		}
		zRotateMatrix44Degrees(viewMatrix, -frontFacingAngle);
		modelView3D.applyBuildingModelTransformsTo(viewMatrix);
		return viewMatrix;
	}

	final float modelScale() {
		return modelView3D.modelScale();
	}
	
	final int draggableKindCount() {
		return draggableKindCount;
	}
	
	final int draggableKindInstanceCount(int kindIndex) {
		return draggableKindInstanceCounts[kindIndex];
	}
	
	final boolean shouldDrawDraggableKind(int kindIndex, float[] viewMatrix, float modelScale) {
		boolean drawIt = false;
		if (draggableKindShadeables[kindIndex]) {
			// If front-facing, draw it.
			float[] modelViewMatrix = matrix44f();
			// The instance location is a pure translation, which leaves the rotation part
			// unchanged, so one test with the kind matrix alone holds for every instance.
			multMatrix44(viewMatrix, draggableKindModelMatrices[kindIndex], modelViewMatrix);
			drawIt = frontFacingZ(modelViewMatrix, modelScale);
		}
		return drawIt;
	}

	final float[] draggableModelViewMatrix(Draggable instance, float[] viewMatrix) {
		float[] kindModelMatrix = draggableKindModelMatrices[instance.draggableKind().index()];
		float[] locationMatrix = translationMatrix44(instance.x(), instance.y(), instance.z());
		float[] modelViewMatrix = matrix44f();
		// The kind matrix shapes and orients the window, the location moves it to the instance,
		// and the view maps it to camera space.
		multMatrix44(locationMatrix, kindModelMatrix, modelViewMatrix);
		float[] draggableModelViewMatrix = matrix44f();
		multMatrix44(viewMatrix, modelViewMatrix, draggableModelViewMatrix);
		return draggableModelViewMatrix;
	}

	final float[] shearingMatrix(float[] modelViewMatrix) {
		
		float IX = modelViewMatrix[IX_OFFSET];
		float IY = modelViewMatrix[IY_OFFSET];
		float JX = modelViewMatrix[JX_OFFSET];
		float JY = modelViewMatrix[JY_OFFSET];
		float TX = modelViewMatrix[TX_OFFSET];
		float TY = modelViewMatrix[TY_OFFSET];
		float TZ = modelViewMatrix[TZ_OFFSET];
		
		// Translating to the window origin and back makes the shear pivot there instead of at the
		// camera origin.
		float[] shearMatrix = translationMatrix44(TX, TY, TZ);
		// In column-major order these entries cancel the Y part of the i axis and the X part of
		// the j axis, which turns the projected parallelogram into an axis-aligned rectangle. An
		// IX or JY of zero gives infinite or NaN entries.
		final float[] SHEAR_MATRIX4F = {
				1, -(IY/IX), 0, 0,
				-(JX/JY), 1, 0, 0,
				0, 0, 1, 0,
				0, 0, 0, 1
		};
		multMatrix44(shearMatrix, SHEAR_MATRIX4F);
		translateMatrix44(shearMatrix, -TX, -TY, -TZ);
		
		return shearMatrix;
	}

	final Iterable<DraggableKind> draggableKinds() {
		// Returns a copy, so callers cannot alter the model's list.
		ArrayList<DraggableKind> dks = new ArrayList<>(draggableKindList);
		return dks;
	}

	final Iterable<Draggable> draggables() {
		// Returns a copy, so callers cannot alter the model's list.
		ArrayList<Draggable> ds = new ArrayList<>(draggableList);
		return ds;
	}

	/**
	 * Forward to the windows model for the panel kind index of the
	 * draggable kind index.
	 * 
	 * @param draggableKindIndex  The draggable kind index.
	 * @return the draggable kind's panel kind index.
	 */
	public final int panelKindIndexForDraggableKindAt(final int draggableKindIndex) {
		return _windowsModel3D.panelKindIndexForDraggableKindAt(draggableKindIndex);
	}

	final void initBuildingModel3D(GL2 gl2) {
		Logger.entering();
		for (DraggableKind wsdk : draggableKinds()) {
			wsdk.initGL(gl2);
		}
		modelView3D.initGL(gl2);
	}

	final void drawBuildingModel3D(GL2 gl2, GLU glu, GLUquadric quadric) {
		Logger.entering();
		// Saving and restoring every attribute keeps the shadow-map drawing from leaking GL state
		// into later passes.
		gl2.glPushAttrib(1048575);  // all attribute bits
		// Checks between the steps show which step left a GL error.
		OpenGLInfo.checkGLErrors(gl2, "Will displayDraggableKindsForShadowMap");
		modelView3D.displayDraggableKindsForShadowMap(gl2);
		OpenGLInfo.checkGLErrors(gl2, "Will displayBuildingModel3DForShadowMap");
		modelView3D.displayBuildingModel3DForShadowMap(gl2, glu, quadric);
		OpenGLInfo.checkGLErrors(gl2, "DID displayBuildingModel3DForShadowMap");
		gl2.glPopAttrib();
		Logger.exiting();
	}

}
