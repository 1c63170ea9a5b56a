package solar5.view;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;

import heed.jogl.OpenGLInfo;
import heed.logging.Logger;
import heed.utils.HEEDBuildingCellGLDelegate;
import heed.utils.RelativeOrientation;

import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import solar5.Properties;
import solar5.Solar5App;
import solar5.model.BuildingModel3D;
import solar5.model.Draggable;
import solar5.model.DraggableKind;
import solar5.model.PanelKind;
import solar5.model.WindowsModel3D;
import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingLevel;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.panels.WaitPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5Point3D;
import solar5.utils.S5VectorMath;

/**
 * Dynamic model view for <code>Solar5App</code>.
 * 
 */
@SuppressWarnings("unchecked")
public final class ModelView3D {

	/**
	 * My debugging.
	 */
	private static final boolean DEBUGGING_WINDOW_PLACEMENT = false;
	private static final float WINDOW_THICKNESS = 0.5f;
	public static final int DEFAULT_FLOOR_DEPTH = 1;

	public static final int AUTO_PLACE_STATUS_NORMAL = 0;
	public static final int AUTO_PLACE_STATUS_SITE_EXTENTS_EXCEEDED_DURING_AUTO_PLACEMENT = 1;

	/** {@link #_sdi <code>_sdi</code>} . . . <code>final</code> <code>cached value</code> */
	private final float _baseElevation;

	/** {@link #_sdi <code>_sdi</code>} . . . <code>final</code> <code>cached value</code> */
	private final float _buildingElevation;

	/** {@link #_sdi <code>_sdi</code>} . . . <code>final</code> <code>cached value</code> */
	private final float _gradeElevation;

	/** {@link #_sdi <code>_sdi</code>} . . . <code>final</code> <code>cached value</code> */
	private final boolean _hasCrawlSpace;

	/** {@link #_sdi <code>_sdi</code>} . . . <code>final</code> <code>cached value</code> */
	private final float _baseHeight;

	/** {@link #_sdi <code>_sdi</code>} . . . <code>final</code> <code>cached value</code> */
	private final boolean _hasBasement;

	/** {@link #_sdi <code>_sdi</code>} . . . <code>final</code> <code>cached value</code> */
	private final float _frontAngleFromSouth;

	/**
	 * <i>(initialized at construction)</i>
	 */
	private final solar5.Solar5App _solar5App;

	/**
	 * <i>(initialized at construction)</i>
	 */
	private final solar5.panels.utils.Solar5DataIntegrity _sdi;

	/**
	 * <i>(initialized at construction)</i>
	 */
	private final solar5.model.BuildingModel3D _buildingModel3D;

	/**
	 * <i>(initialized at construction)</i>
	 */
	private final solar5.model.WindowsModel3D _windowsModel3D;

	/**
	 * <i>(initialized at construction)</i>
	 */
	private final HEEDModelView3DController _controller;

	private ArrayList __outsideFaces;

	/**
	 * @param outsideFaces
	 *            the outsideFaces to set
	 * @see #__outsideFaces <code>__outsideFaces</code>
	 */
	private void setOutsideFacesRef(ArrayList outsideFaces) {
		__outsideFaces = outsideFaces;
	}

	/**
	 * @return the outsideFaces
	 * @see #__outsideFaces <code>__outsideFaces</code>
	 */
	private ArrayList getOutsideFacesRef() {
		return __outsideFaces;
	}

	private ArrayList __roofFaces;

	/**
	 * @param roofFaces
	 *            the roofFaces to set
	 * @see #__roofFaces <code>__roofFaces</code>
	 */
	private void setRoofFacesRef(ArrayList roofFaces) {
		__roofFaces = roofFaces;
	}

	/**
	 * @return the roofFaces
	 * @see #__roofFaces <code>__roofFaces</code>
	 */
	private ArrayList getRoofFacesRef() {
		return __roofFaces;
	}

	/**
	 * @see #__lostWindowsCount <code>__lostWindowsCount</code>
	 */
	private void incrementLostWindowsCount() {
		++__lostWindowsCount;
	}

	/**
	 * @see #__lostWindowsCount <code>__lostWindowsCount</code>
	 */
	private void resetLostWindowsCount() {
		__lostWindowsCount = 0;
	}

	/**
	 * @return the lostWindowsCount
	 * @see #__lostWindowsCount <code>__lostWindowsCount</code>
	 */
	private int getLostWindowsCount() {
		return __lostWindowsCount;
	}

	private int __lostWindowsCount;

	/**
	 * The delta is applied only to PanelKind in applyDraggableTransforms, and never in
	 * findDraggableTransforms.
	 */
	private float _facingDelta;

	/**
	 * @param facingDelta
	 *            the facingOffset to set
	 * @see #_facingDelta <code>_facingDelta</code>
	 */
	public final void setFacingDelta(float facingDelta) {
		_facingDelta = facingDelta;
	}

	/**
	 * @return the facingOffset
	 * @see #_facingDelta <code>_facingDelta</code>
	 */
	public final float getFacingDelta() {
		return _facingDelta;
	}

	/**
	 * @param roofColorIndex
	 *            <br>
	 *            <i>(passed thru to {@link #_controller <code>_controller</code>})</i>
	 * @see #_controller <code>_controller</code>
	 */
	public final double[] getNormal(int roofColorIndex) {
		return _controller.getNormal(roofColorIndex);
	}

	private boolean _glDestroyed;

	/**
	 * Side length of the legacy (square) building model.
	 */
	static final float LEGACY_MODEL_SIZE = 120.0f;

	/**
	 * 
	 * @param solar5App
	 * @param sdi
	 * @param buildingModel3D
	 * @param windowsModel3D
	 * @param glDestroyed
	 * @see #_solar5App
	 * @see #_sdi
	 * @see #_buildingModel3D
	 * @see #_windowsModel3D
	 * @see #_controller <code>_controller</code>
	 */
	public ModelView3D(solar5.Solar5App solar5App, solar5.panels.utils.Solar5DataIntegrity sdi,
			solar5.model.BuildingModel3D buildingModel3D, solar5.model.WindowsModel3D windowsModel3D,
			boolean glDestroyed
	) {
		super();
		this._solar5App = solar5App;
		this._sdi = sdi;
		this._buildingModel3D = buildingModel3D;
		this._windowsModel3D = windowsModel3D;
		// Every final field is assigned before validateWindowPlacement runs, because
		// auto-placement reads _baseElevation, _frontAngleFromSouth and _controller.
		this._controller = new HEEDModelView3DController(sdi, buildingModel3D, sdi.getRoofGradient(), glDestroyed);
		this._baseElevation = sdi.findModelBaseElevation();
		this._buildingElevation = sdi.findModelBuildingElevation();
		this._gradeElevation = sdi.findModelGradeElevation();
		this._hasCrawlSpace = sdi.findModelHasCrawlSpace();
		// Example: grade 8 and base 0 give a base height of 8.
		this._baseHeight = _gradeElevation - _baseElevation;
		this._hasBasement = sdi.isBasement();
		this._frontAngleFromSouth = sdi.getSfaces();
		// This may move draggables and update their locations through _sdi while the view is still
		// being built.
		this.validateWindowPlacement();
	}

	/**
	 * some convenience methods for {@link #_sdi <code>_sdi</code>}
	 * </p>
	 * 
	 * @see #_baseElevation <code>_baseElevation</code>
	 * @see #_buildingElevation <code>_buildingElevation</code>
	 * @see #_gradeElevation <code>_gradeElevation</code>
	 * @see #_hasCrawlSpace <code>_hasCrawlSpace</code>
	 * @see #_hasBasement <code>_hasBasement</code>
	 */
	final float baseElevation() {
		return _baseElevation;
	}

	final float buildingElevation() {
		return _buildingElevation;
	}

	final float gradeElevation() {
		return _gradeElevation;
	}

	final boolean hasCrawlSpace() {
		return _hasCrawlSpace;
	}

	final float baseHeight() {
		return _baseHeight;
	}

	final boolean hasBasement() {
		return _hasBasement;
	}

	final float frontAngleFromSouth() {
		return _frontAngleFromSouth;
	}

	/**
	 * @param gl
	 *            <br>
	 *            <i>(passed thru to {@link #_controller <code>_controller</code>})</i>
	 * @see #_controller <code>_controller</code>
	 * @see HEEDModelView3DController#initGL
	 */
	public void initGL(GL2 gl) {
		this._controller.initGL(gl);
	}

	public void roofColorsChanged(String colors) {
		// Roof colors go to a static method of ColorSimpleBuildingCell, not to this view's
		// controller as dome colors do.
		ColorSimpleBuildingCell.roofColorsChanged(colors);
	}

	public void domeColorsChanged(String colors) {
		_controller.domeColorsChanged(colors);
	}

	/**
	 * Logs the exit after finalization.
	 * 
	 * @throws Throwable
	 *             <br>
	 *             <i>(for {@link Object#finalize <code>finalize()</code>})</i>
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// This runs on the finalizer thread, whenever the collector gets to it.
		Logger.exiting();
	}

	/**
	 * Hypotenuse for legacy building model size.
	 * <p>
	 * 
	 * @see #LEGACY_MODEL_SIZE <code>LEGACY_MODEL_SIZE</code>
	 */
	private static final double LEGACY_MODEL_HYPOT = Math.hypot(LEGACY_MODEL_SIZE, LEGACY_MODEL_SIZE);

	/**
	 * Hypotenuse for the dimensions of <code>{@link #_buildingModel3D <code>_buildingModel3D</code>}</code>.
	 * <p>
	 * 
	 * @return
	 */
	private double modelHypot() {
		// If both width and depth are 0, this returns 0.
		return Math.hypot(_buildingModel3D.modelWidth(), _buildingModel3D.modelDepth());
	}

	/**
	 * Ratio of the {@link #LEGACY_MODEL_HYPOT <code>LEGACY_MODEL_HYPOT</code>} to the
	 * {@link #modelHypot() <code>modelHypot()</code>}.
	 * <p>
	 * 
	 * @return <code>modelScale</code>
	 * @see #LEGACY_MODEL_SIZE <code>LEGACY_MODEL_SIZE</code>
	 * @see #LEGACY_MODEL_HYPOT <code>LEGACY_MODEL_HYPOT</code>
	 */
	public float modelScale() {
		// The scale maps the model's diagonal onto the legacy 120 by 120 diagonal, about 169.7.
		// Example: a 60 by 80 model has a diagonal of 100, giving a scale of about 1.697. A zero
		// diagonal gives Infinity.
		return (float) (LEGACY_MODEL_HYPOT / modelHypot());
	}

	/**
	 * Center of the model footprint at base elevation.
	 */
	float[] modelCenter() {
		return new float[] { (_buildingModel3D.modelLeft() + _buildingModel3D.modelRight()) / 2, (_buildingModel3D.modelFront() + _buildingModel3D.modelRear()) / 2, _baseElevation, };
	}

	/**
	 * Translate and scale to the standard dimensions and orientation.
	 * <p>
	 * 
	 * @param gl
	 * @see #modelCenter() <code>modelCenter()</code>
	 * @see #modelScale() <code>modelScale()</code>
	 */
	public void applyBuildingModelTransformsTo(GL2 gl) {
		float[] center = modelCenter();
		float scale = modelScale();
		// Because GL applies the later call first, vertices are centered before scaling. Swapping
		// the order would scale the offset too.
		gl.glScalef(scale, scale, scale);
		gl.glTranslatef(-center[0], -center[1], -center[2]);
	}

	/**
	 * Translate and scale to the standard dimensions and orientation.
	 * <p>
	 * 
	 * @param transforms
	 * @see #modelCenter() <code>modelCenter()</code>
	 * @see #modelScale() <code>modelScale()</code>
	 */
	public void applyBuildingModelTransformsTo(float[] transforms) {
		float[] center = modelCenter();
		float scale = modelScale();
		// This keeps the same order as the GL overload, so both produce the same placement.
		S5VectorMath.scaleMatrix44(transforms, scale, scale, scale);
		S5VectorMath.translateMatrix44(transforms, -center[0], -center[1], -center[2]);
	}

	/**
	 * Draw the building model.
	 * <p>
	 * 
	 * @param gl
	 * @param selecting
	 * @param glu
	 * @param quadric
	 */
	public void displayBuildingModel3D(GL2 gl, boolean selecting, GLU glu, GLUquadric quadric) {
		this._controller.displayBuildingModel3D(gl, this, selecting, glu, quadric);
	}

	/**
	 * Draw the building model for {@link solar5.model.ShadowMap <code>ShadowMap</code>} generation . . . Nasty hack
	 * using a lot of the infestructure used for selection . . .
	 * <p>
	 * 
	 * @param gl
	 * @param glu
	 * @param quadric
	 */
	public void displayBuildingModel3DForShadowMap(GL2 gl, GLU glu, GLUquadric quadric) {
		Logger.entering();
		// The error checks on either side attribute any GL error to this call.
		OpenGLInfo.checkGLErrors(gl, "WILL _controller.displayBuildingModel3DForShadowMap");
		this._controller.displayBuildingModel3DForShadowMap(gl, this, glu, quadric);
		OpenGLInfo.checkGLErrors(gl, "DID _controller.displayBuildingModel3DForShadowMap");
		Logger.exiting();
	}

	public void displayDraggableKindsWithSelectWithNonOpaque(GL2 gl, boolean selecting, boolean nonOpaque) {
		ArrayList draggables = this._windowsModel3D.copyOfDraggableList();
		int drawSeq = 0;
		// drawSeq advances for every list entry, including ones the display call skips, so an
		// item's selection number is its index in the list.
		for (Iterator draggableI = draggables.iterator(); draggableI.hasNext();) {
			Draggable draggable = (Draggable) draggableI.next();
			OpenGLInfo.checkGLErrors(gl, "WILL displayDraggableWithForShadowMapWithNonOpaque");
			this.displayDraggableWithForShadowMapWithNonOpaque(gl, selecting, drawSeq++, draggable, false, nonOpaque);
			OpenGLInfo.checkGLErrors(gl, "DID displayDraggableWithForShadowMapWithNonOpaque");
		}
	}

	/**
	 * Nasty hack for ShadowMap generation . . . (see <code>displayBuildingModel3DForShadowMap()</code>) This, too, needs a lot
	 * of the infestructure used for selection . . . (see <code>displayDraggableKindsWithSelectWithNonOpaque()</code>)
	 * <p>
	 * 
	 * @param gl
	 * @see #displayDraggableWithForShadowMapWithNonOpaque
	 */
	public void displayDraggableKindsForShadowMap(GL2 gl) {
		Logger.entering();
		ArrayList draggables = this._windowsModel3D.copyOfDraggableList();
		int drawSeq = 0;
		for (Iterator draggableI = draggables.iterator(); draggableI.hasNext();) {
			Draggable draggable = (Draggable) draggableI.next();
			OpenGLInfo.checkGLErrors(gl, "WILL displayDraggableWithForShadowMapWithNonOpaque");
			// Shadow map mode uses no selection and the opaque pass only, so only opaque kinds
			// that cast shadows reach the map.
			this.displayDraggableWithForShadowMapWithNonOpaque(gl, false, drawSeq++, draggable, true, false);
			OpenGLInfo.checkGLErrors(gl, "DID displayDraggableWithForShadowMapWithNonOpaque");
		}
		Logger.exiting();
	}

	/**
	 * @param gl
	 * @param selecting
	 * @see #_controller <code>_controller</code>
	 */
	public void displayBase(GL2 gl, boolean selecting, boolean cullingCheckTop, GLU glu, GLUquadric quadric) {
		_controller.displayBase(gl, this, selecting, cullingCheckTop, glu, quadric);
	}

	/**
	 * Apply GL transforms to move selectable object (<code>{@link solar5.model.Draggable Draggable}</code>) to its
	 * position and orientation.
	 * <p>
	 * 
	 * @param gl
	 * @param draggableKind
	 * @param x
	 * @param y
	 * @param z
	 * @see DraggableKind#facing() <code>DraggableKind.facing()</code>
	 * @see #displayDraggableWithForShadowMapWithNonOpaque
	 */
	private void applyDraggableTransforms(GL2 gl, solar5.model.DraggableKind draggableKind, float x, float y, float z) {
		float centroidXOffset = draggableKind.instanceWidth() * -0.5f;
		float centroidYOffset = draggableKind.instanceHeight() * -0.5f;
		// only panels get the extra facing delta
		float facingDeg;
		if (draggableKind instanceof PanelKind) {
			float facingOffset = this.getFacingDelta();
			// Example: front angle 30, facing 10 and delta 5 give 25 degrees. A non-panel with the
			// same values gets 20.
			facingDeg = (_frontAngleFromSouth - draggableKind.facing()) + facingOffset;
		} else {
			facingDeg = (_frontAngleFromSouth - draggableKind.facing());
		}
		// Tilt 90 gives a slope of 0, which leaves the item upright after the stand-up turn. Tilt
		// 0 gives -90.
		float slopeDeg = draggableKind.tilt() - 90;
		gl.glTranslatef(x, y, z);
		// Read bottom-up: the vertices are moved so the instance's center is at the local origin,
		// tilted about X, turned to face about Y, stood up by the 90-degree turn about X, then
		// moved to (x, y, z). With the 90-degree turn outside the facing turn, facing turns about
		// the world Z axis.
		gl.glRotatef(90, 1, 0, 0);
		gl.glRotatef(facingDeg, 0, 1, 0);
		gl.glRotatef(slopeDeg, 1, 0, 0);
		gl.glTranslatef(centroidXOffset, centroidYOffset, 0);
	}

	/**
	 * Apply GL transforms to move selectable object (<code>{@link solar5.model.Draggable Draggable}</code>) to its
	 * position and orientation.
	 * <p>
	 * 
	 * @param gl
	 * @param draggable
	 * @see #applyDraggableTransforms(com.jogamp.opengl.GL2,solar5.model.DraggableKind,float,float,float)
	 *      <code>applyDraggableTransforms(GL2,DraggableKind,float,float,float)</code>
	 * @see #displayDraggableWithForShadowMapWithNonOpaque
	 */
	private void applyDraggableTransforms(GL2 gl, Draggable draggable) {
		applyDraggableTransforms(gl, draggable.draggableKind(), draggable.x(), draggable.y(), draggable.z());
	}

	/**
	 * Builds the model transform matrix for a draggable kind at the given position (without the panel facing delta).
	 * 
	 * @param draggableKind
	 * @param x
	 * @param y
	 * @param z
	 * @see #applyDraggableTransforms(com.jogamp.opengl.GL2,DraggableKind,float,float,float)
	 */
	public final double[] findDraggableTransforms(DraggableKind draggableKind, float x, float y, float z) {
		float centroidXOffset = draggableKind.instanceWidth() * -0.5f;
		float centroidYOffset = draggableKind.instanceHeight() * -0.5f;
		// Unlike applyDraggableTransforms, this matrix never includes the panel facing delta. With
		// a nonzero delta, the drawn panel and this matrix differ.
		float facingDeg = _frontAngleFromSouth - draggableKind.facing();
		float slopeDeg = draggableKind.tilt() - 90;
		double[] transforms = S5VectorMath.identityMatrix44d();
		S5VectorMath.translateMatrix44(transforms, x, y, z);
		S5VectorMath.xRotateMatrix44Degrees(transforms, 90.0);
		S5VectorMath.yRotateMatrix44Degrees(transforms, facingDeg);
		S5VectorMath.xRotateMatrix44Degrees(transforms, slopeDeg);
		S5VectorMath.translateMatrix44(transforms, centroidXOffset, centroidYOffset, 0.0);
		return transforms;
	}

	/**
	 * @param draggable
	 * @see #findDraggableTransforms(DraggableKind,float,float,float)
	 */
	public final double[] findDraggableTransforms(Draggable draggable) {
		return findDraggableTransforms(draggable.draggableKind(), draggable.x(), draggable.y(), draggable.z());
	}

	/**
	 * Drop offset for the transformed centroid and corners of a draggable.
	 * 
	 * @see S5VectorMath#findDropOffset
	 */
	private double[] findDraggableDropOffset(double[] transforms, double instanceWidth, double instanceHeight, double[] center, double[] vector) {
		// The points use w = 1, so the translation parts of the matrix apply to them. The centroid
		// comes first, followed by the four corners.
		double[][] points = new double[][] {
		// centroid
				new double[] { instanceWidth * 0.5d, instanceHeight * 0.5d, 0, 1 },
				// corners: CCW from "LLC"
				new double[] { 0, 0, 0, 1 }, new double[] { instanceWidth, 0, 0, 1 }, new double[] { instanceWidth, instanceHeight, 0, 1 }, new double[] { 0, instanceHeight, 0, 1 }, };
		S5VectorMath.applyMatrix44(transforms, points, points);
		return S5VectorMath.findDropOffset(center, vector, points);
	}

	/**
	 * @see #findDraggableDropOffset(double[],double,double,double[],double[])
	 *      <code>findDraggableDropOffset(double[],double,double,double[],double[])</code>
	 */
	public double[] findDraggableDropOffset(Draggable draggable, double[] center, double[] vector) {
		DraggableKind draggableKind = draggable.draggableKind();
		return findDraggableDropOffset(findDraggableTransforms(draggable), draggableKind.instanceWidth(), draggableKind.instanceHeight(), center, vector);
	}

	/**
	 * Draw one instance of this draggable kind at its position and appropriate orientation.
	 * <p>
	 * 
	 * @param gl
	 * @param selecting
	 * @param drawSeq
	 *            Sequence number (ordinal number) for instances in the draggable list.
	 *            Used to distinguish individual instances in selection <i>(via push and pop names)</i>
	 * @param draggable
	 * @param shadowMapMode
	 * @param nonOpaqueDraggables
	 * @see DraggableKind#selectName <code>DraggableKind.selectName</code>
	 * @see DraggableKind#isOpaque <code>DraggableKind.isOpaque</code>
	 * @see #applyDraggableTransforms <code>applyDraggableTransforms</code>
	 * @see DraggableKind#displayGL <code>DraggableKind.displayGL(GL2,boolean)</code>
	 */
	public void displayDraggableWithForShadowMapWithNonOpaque(GL2 gl, boolean selecting, int drawSeq, Draggable draggable, boolean shadowMapMode, boolean nonOpaqueDraggables) {
		OpenGLInfo.checkGLErrors(gl, "ENTERING displayDraggableWithForShadowMapWithNonOpaque");
		DraggableKind draggableKind = draggable.draggableKind();
		//
		if (nonOpaqueDraggables == draggableKind.isOpaque()) {
			return;
		}
		//
		if (shadowMapMode && (!draggableKind.isCastsShadows())) {
			return;
		}
		//
		if (selecting) {
			int face = draggableKind.relativeOrientation().face();
			float[] sel = new float[] { draggable.x(), draggable.y(), draggable.z(), };
			gl.glPushName(draggableKind.selectName());
			// Four entries go on the name stack: select name, draw sequence, the position as
			// names, then the face. The pops below must undo them in exactly the reverse order, or
			// later hits decode the wrong entries.
			gl.glPushName(drawSeq);
			//
			HEEDBuildingCellGLDelegate.pushFloatVec3AsNames(gl, sel);
			//
			gl.glPushName(face);
		}
		//
		gl.glPushMatrix();
		{
			// The push/pop pair keeps this draggable's transforms from carrying over to the next
			// one.
			applyDraggableTransforms(gl, draggable);
			//
			draggableKind.displayGL(gl, selecting);
		}
		gl.glPopMatrix();
		//
		if (selecting) {
			// This pops the face first, then the position names, the draw sequence and the select
			// name, the reverse of the push order.
			gl.glPopName();
			HEEDBuildingCellGLDelegate.popFloatVec3Names(gl);
			//
			gl.glPopName();
			//
			gl.glPopName();
		}
		OpenGLInfo.checkGLErrors(gl, "EXITING displayDraggableWithForShadowMapWithNonOpaque");
	}

	/**
	 * Next free auto-place position along each face.
	 */
	private final float[] nextAutoPlacePositions = { 0, 0, 0, 0, 0, 0, };
	/** Depth of the roof taken by the rows of draggables auto-placed there. */
	private float nextAutoPlaceRow = 0;
	/**
	 * 
	 */
	private static final int MAX_SITE_EXTENTS_MESSAGES_COUNT = 3;
	/**
	 * 
	 */
	private static final boolean[] SCHEME_SITE_EXTENTS_MESSAGE_SHOWN_COUNT = new boolean[9];
	/**
	 * 
	 */
	private static int totalSiteExtentsMessageShownCount = 0;

	/**
	 * {@link #_windowsModel3D <code>_windowsModel3D</code>} . . . this rearranges the draggables' locations.
	 * 
	 * @see #autoPlace
	 * @see #_sdi
	 * @see #_solar5App
	 * @see #_windowsModel3D
	 */
	public void validateWindowPlacement() {
		// The cursors are reset so every run places items from the start of each face. Without the
		// reset, repeated runs would push items further along.
		for (int ordinal = 0; ordinal < nextAutoPlacePositions.length; ordinal++) {
			nextAutoPlacePositions[ordinal] = 0;
		}
		nextAutoPlaceRow = 0;
		ArrayList draggables = this._windowsModel3D.copyOfDraggableList();
		boolean anySiteExtents = false;
		for (Iterator draggableI = draggables.iterator(); draggableI.hasNext();) {
			Draggable draggable = (Draggable) draggableI.next();
			DraggableKind draggableKind = draggable.draggableKind();
			RelativeOrientation relativeOrientation = draggableKind.relativeOrientation();
			if (this.needsAutoPlacement(draggable, relativeOrientation)) {
				int status = this.autoPlace(draggable, relativeOrientation);
				//
				if (status == AUTO_PLACE_STATUS_SITE_EXTENTS_EXCEEDED_DURING_AUTO_PLACEMENT) {
					anySiteExtents = true;
				}
			}
		}
		int schemeIdnum0 = _sdi.getIdnum0();
		// The flags and the total are static. The warning appears at most once per scheme and at
		// most three times across all views. getIdnum0() indexes a 9-slot array, so values outside
		// 0..8 throw here, but only when some placement exceeded the extents.
		if (anySiteExtents && (!SCHEME_SITE_EXTENTS_MESSAGE_SHOWN_COUNT[schemeIdnum0])
				&& (totalSiteExtentsMessageShownCount < MAX_SITE_EXTENTS_MESSAGES_COUNT)) {
			SCHEME_SITE_EXTENTS_MESSAGE_SHOWN_COUNT[schemeIdnum0] = true;
			totalSiteExtentsMessageShownCount++;
			String titlePattern = Properties.getString("siteExtentsExceededDuringAutoPlace.title");
			final String message = Properties.getString("siteExtentsExceededDuringAutoPlace.message");
			//
			final String title = MessageFormat.format(titlePattern, _sdi.getIdnum1());
			// The dialog runs later through the message queue, so title and message are captured
			// as finals.
			Solar5App.submitNonCriticalMessageRunnable(new Runnable() {

				@Override
				public void run() {
					_solar5App.showWarningMessageDialog(message, title);
				}
			});
		}
		int lostWindowsCount = this.getLostWindowsCount();
		//
		if (WaitPanel.isDoingStuffInToolkit()) {
			// NOP
		} else {
			if (lostWindowsCount > 0) {
				this.resetLostWindowsCount();
				//
				String untitled = Properties.getString("detachedWindows.title");
				//
				String patternSingular = Properties.getString("detachedWindows.singularMessage");
				String patternPlural = Properties.getString("detachedWindows.pluralMessageFormat");
				//
				String message = MessageFormat.format(patternPlural, lostWindowsCount);
				//
				double[] choiceLimits = new double[] { 1, 2 };
				String[] choiceFormats = new String[] { patternSingular, message };
				ChoiceFormat choiceFormat = new ChoiceFormat(choiceLimits, choiceFormats);
				//
				String fmsg = choiceFormat.format(lostWindowsCount);
				//
				_solar5App.showInformationMessageDialog(fmsg, untitled);
			}
		}
	}

	/**
	 * Places the draggable at the next free position along its face.
	 * 
	 * @return {@link #AUTO_PLACE_STATUS_NORMAL} or
	 *         {@link #AUTO_PLACE_STATUS_SITE_EXTENTS_EXCEEDED_DURING_AUTO_PLACEMENT}
	 */
	private int autoPlace(Draggable draggable, RelativeOrientation relativeOrientation) {
		DraggableKind wnk = draggable.draggableKind();
		// A kind whose inside direction points downward for this orientation is always placed on
		// the roof, whatever face it was given.
		if (wnk.insideDirectionForRelativeOrientation(relativeOrientation)[2] < 0) // collectors lie on the roof, whichever way they face
			relativeOrientation = RelativeOrientation.TOP;
		float wnkInstanceWidth = wnk.instanceWidth();
		float wnkInstanceHeight = wnk.instanceHeight();
		//
		float halfWidth = wnkInstanceWidth / 2;
		float halfHeight = wnkInstanceHeight / 2;
		//
		float wnkAutoPlaceCentroidZ = _baseElevation + halfHeight;
		float y_top = halfHeight - 10;
		//
		int faceIndex = relativeOrientation.asIndex();
		// position is this item's center along the face: the cursor plus half the width. Each item
		// advances the cursor by its width plus a gap of 1. Example: two items 3 wide get centers
		// 1.5 and 5.5, and the cursor ends at 8.
		float position = nextAutoPlacePositions[faceIndex] + halfWidth;
		float actualWidth = wnkInstanceWidth + 1;
		float autoLengthLimit = 0;
		// along the house's walls (its habitable cells), not the site's edges
		java.awt.Rectangle house = _buildingModel3D.findModelCellBoundsForHabitable();
		float left = (float) (house.x * _buildingModel3D.getBuildingGridCellWidth()), right = left + (float) (house.width * _buildingModel3D.getBuildingGridCellWidth());
		float front = (float) (house.y * _buildingModel3D.getBuildingGridCellHeight()), rear = front + (float) (house.height * _buildingModel3D.getBuildingGridCellHeight());
		//
		switch (relativeOrientation) {
		case FRONT: {
			draggable.setLocation(left + position, front - WINDOW_THICKNESS - 0.01f, wnkAutoPlaceCentroidZ);
			autoLengthLimit = right - left;
			break;
		}
		case LEFT: {
			draggable.setLocation(left - WINDOW_THICKNESS - 0.01f, rear - position, wnkAutoPlaceCentroidZ);
			autoLengthLimit = rear - front;
			break;
		}
		case REAR: {
			draggable.setLocation(right - position, rear - (-WINDOW_THICKNESS
					- 0.01f), wnkAutoPlaceCentroidZ);
			autoLengthLimit = right - left;
			break;
		}
		case RIGHT: {
			draggable.setLocation(right - (-WINDOW_THICKNESS - 0.01f), front + position, wnkAutoPlaceCentroidZ);
			autoLengthLimit = rear - front;
			break;
		}
		case TOP: {
			// on the roof: in rows across the house, from its front back, each as deep as the item lies
			final float depth = (float) (wnkInstanceHeight * Math.abs(Math.cos(Math.toRadians(wnk.tilt())))) + 1;
			// A row wraps only if it already holds something. An item wider than the house still
			// takes an empty row instead of wrapping without end.
			if (position + halfWidth > right - left && nextAutoPlacePositions[faceIndex] > 0) {
				nextAutoPlaceRow += depth;
				nextAutoPlacePositions[faceIndex] = 0;
				position = halfWidth;
			}
			final int top = _buildingModel3D.getBuildingLevelsCount() - 1;
			draggable.setLocation(left + position, front + nextAutoPlaceRow + depth / 2, _baseElevation
					+ (float) (_buildingModel3D.findFloorElevationForLevel(top) + _buildingModel3D.getFloorToFloorHeightAt(top)));
			// Once the rows pass the rear, the limit drops to 0, so every later roof item reports
			// the extents as exceeded.
			autoLengthLimit = nextAutoPlaceRow + depth <= rear - front ? right - left : 0;
			break;
		}
		case BOTTOM: {
			draggable.setLocation(0, 0, _baseElevation);
			break;
		}
		}
		//
		nextAutoPlacePositions[faceIndex] += actualWidth;
		// The new location is written back right after it is set.
		draggable.updateSDILocation(_sdi);
		//
		boolean siteExtentsExceeded = position > autoLengthLimit;
		int status = siteExtentsExceeded ? AUTO_PLACE_STATUS_SITE_EXTENTS_EXCEEDED_DURING_AUTO_PLACEMENT : AUTO_PLACE_STATUS_NORMAL;
		if (siteExtentsExceeded) {
			Logger.info("Site extents exceeded during auto-placement. (scheme {0}, relative orientation: {1}, position: {2}, lastStep: {3})",
					_sdi.getIdnum0(), relativeOrientation, position, actualWidth);
		}
		return status;
	}

	/**
	 * Straight down.
	 */
	private static final int[] DIRECTION_UNDER = new int[] { 0, 0, -1, };

	/**
	 * Offset scales along the inside direction used to probe the cells outside and inside of a draggable.
	 * 
	 * @see #isLocationValid
	 * @see #findInsideCell
	 */
	private static final double OUTSIDE_DEPTH_SCALE = -0.1;
	private static final double INSIDE_DEPTH_SCALE = 4;

	/**
	 * Checks the location; invalid locations are counted as lost windows and logged verbosely.
	 */
	public boolean isLocationValid(Draggable draggable, RelativeOrientation relativeOrientation) {
		// The quiet check decides the result. On failure, the verbose rerun only logs the reasons
		// and does not count again.
		boolean hum = isLocationValid(draggable, relativeOrientation, false);
		if (!hum) {
			incrementLostWindowsCount();
			//
			Logger.info("NOPE! Here's why:");
			isLocationValid(draggable, relativeOrientation, true);
		}
		return hum;
	}

	/**
	 * @param verbose
	 * @see #INSIDE_DEPTH_SCALE <code>INSIDE_DEPTH_SCALE</code>
	 * @see #isLocationValid <code>isLocationValid(Draggable,RelativeOrientation,boolean)</code>
	 */
	private BuildingCell findInsideCell(double outsideX, double outsideY, double outsideZ, int[] insideDirection, boolean verbose) {
		BuildingCell insideCell;
		double insideX = outsideX + (double) insideDirection[0] * INSIDE_DEPTH_SCALE;
		double insideY = outsideY + (double) insideDirection[1] * INSIDE_DEPTH_SCALE;
		double insideZ = outsideZ + (double) insideDirection[2] * INSIDE_DEPTH_SCALE;
		if (verbose)
			Logger.finer("insideX: {0}, insideY: {1}, insideZ: {2}", insideX, insideY, insideZ);
		int insideLevel = _controller.findFloorLevelForElevation(insideZ);
		if (verbose)
			Logger.finer("insideLevel: {0}", insideLevel);
		insideCell = _controller.findContainingCell(insideLevel, insideX, insideY);
		return insideCell;
	}

	/**
	 * A location is valid when the cell just outside is outdoors (or a wall) and the cell inside is habitable, or
	 * the cell underneath is attachable.
	 * 
	 * @see #findInsideCell
	 */
	private boolean isLocationValid(Draggable draggable, RelativeOrientation relativeOrientation, boolean verbose) {
		if (verbose)
			Logger.entering("draggable: {0}, relativeOrientation: {1}", draggable, relativeOrientation);
		DraggableKind draggableKind = draggable.draggableKind();
		//
		int[] insideDirection = draggableKind.insideDirectionForRelativeOrientation(relativeOrientation);
		if (verbose)
			Logger.info("insideDirection: {0}", Arrays.toString(insideDirection));
		// outside Draggable
		double outsideX = draggable.x() + ((double) insideDirection[0]) * OUTSIDE_DEPTH_SCALE;
		double outsideY = draggable.y() + ((double) insideDirection[1]) * OUTSIDE_DEPTH_SCALE;
		double outsideZ = draggable.z() + ((double) insideDirection[2]) * OUTSIDE_DEPTH_SCALE;
		if (verbose)
			Logger.info("outsideX: {0,number,0.0000}, outsideY: {1,number,0.0000}, outsideZ: {2,number,0.0000}", outsideX, outsideY,
					outsideZ);
		int outsideLevel = _controller.findFloorLevelForElevation(outsideZ);
		if (verbose)
			Logger.info("outsideLevel: {0}", outsideLevel);
		BuildingCell outsideCell = _controller.findContainingCell(outsideLevel, outsideX, outsideY);
		if (verbose)
			Logger.info("outsideCell: {0}", outsideCell);
		boolean outsideOK;
		// A kind 6 cell passes before any other test. On level 0 of a house with a basement,
		// nothing else passes.
		if ((outsideCell != null) && (outsideCell.getKind() == 6)) {
			outsideOK = true;
		} else if ((outsideLevel == 0) && hasBasement()) {
			outsideOK = false;
		} else {
			// Outside passes when there is no cell, the zone is outdoors, or the probe point lies
			// outside the cell's volume.
			outsideOK = ((outsideCell == null) || SimpleBuildingCell.isOutdoorsZone(outsideCell.getZone()) || (!_controller.cellContains(
					outsideCell, outsideLevel, outsideX, outsideY, outsideZ)));
		}
		if (verbose)
			Logger.info("outsideOK: {0}", outsideOK);
		if (outsideOK) {
			BuildingCell insideCell;
			if (verbose)
				Logger.info("insideCell<containingCell> (follows):");
			// On a valid level the neighbouring cell is used. Otherwise the inside cell is found
			// by probing 4 units along the direction.
			if (BuildingLevel.isValidLevel(outsideLevel)) {
				insideCell = _controller.findAdjacentCell(outsideLevel, outsideX, outsideY, insideDirection);
			} else {
				insideCell = findInsideCell(outsideX, outsideY, outsideZ, insideDirection, verbose);
			}
			if (verbose)
				Logger.info("insideCell: {0}", insideCell);
			if (insideCell != null) {
				byte insideKind = insideCell.getKind();
				byte insideZone = insideCell.getZone();
				if (verbose)
					Logger.info("insideKind: {0}, insideZone: {1}", insideKind, insideZone);
				boolean insideOK = //
				SimpleBuildingCell.isHabitableZone(insideZone) //
				|| (SimpleBuildingCell.isRoofKind(insideKind) && SimpleBuildingCell.isAtticZone(insideZone));
				if (verbose)
					Logger.info("insideOK: {0}", insideOK);
				if (insideOK)
					return true;
			}
			// This is a fallback for kinds attachable on face 5. Its probe starts 0.1 above the
			// draggable and looks 4 units down.
			if (draggableKind.isAttachableFace(5)) {
				BuildingCell underCell = findInsideCell(draggable.x() + ((double) DIRECTION_UNDER[0]) * OUTSIDE_DEPTH_SCALE,
						draggable.y() + ((double) DIRECTION_UNDER[1]) * OUTSIDE_DEPTH_SCALE,
						draggable.z() + ((double) DIRECTION_UNDER[2]) * OUTSIDE_DEPTH_SCALE, DIRECTION_UNDER, verbose);
				//
				if (verbose)
					Logger.info("DIRECTION_UNDER: {0}, underCell: {1}", Arrays.toString(DIRECTION_UNDER), underCell);
				byte underKind;
				byte underZone;
				//
				boolean underOK;
				//
				if (underCell != null) {
					underKind = underCell.getKind();
					underZone = underCell.getZone();
				} else {
					// When there is no cell underneath, fixed kind and zone values are tested, so
					// the kind's own attachable rules decide.
					underKind = 59;
					underZone = -7;
				}
				//
				if (verbose)
					Logger.info("underKind: {0}, underZone: {1}", underKind, underZone);
				//
				underOK = draggableKind.isAttachableKind(underKind) && draggableKind.isAttachableZone(underZone);
				if (verbose)
					Logger.info("underOK: {0}", underOK);
				if (underOK)
					return true;
			}
		}
		return false;
	}

	/**
	 * @see S5Point3D#isUninitializedXYZ <code>S5Point3D.isUninitializedXYZ</code>
	 */
	private boolean needsAutoPlacement(Draggable draggable, RelativeOrientation relativeOrientation) {
		float x = draggable.x();
		float y = draggable.y();
		float z = draggable.z();
		//
		return S5Point3D.isUninitializedXYZ(x, y, z) || _buildingModel3D.isXYOutsideModelBounds(x, y) || (!isLocationValid(
				draggable, relativeOrientation));
	}

	/**
	 * 
	 * @see #_baseElevation <code>_baseElevation</code>
	 * @see #_buildingElevation <code>_buildingElevation</code>
	 * @see #_gradeElevation <code>_gradeElevation</code>
	 * @see #_hasCrawlSpace <code>_hasCrawlSpace</code>
	 * @see #_hasBasement <code>_hasBasement</code>
	 * @see #_frontAngleFromSouth <code>_frontAngleFromSouth</code>
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString()).append('[');
		//
		sb.append("baseElevation=").append(_baseElevation);
		sb.append(",buildingElevation=").append(_buildingElevation);
		sb.append(",gradeElevation=").append(_gradeElevation);
		sb.append(",hasCrawlSpace=").append(_hasCrawlSpace);
		sb.append(",baseHeight=").append(_baseHeight);
		sb.append(",hasBasement=").append(_hasBasement);
		sb.append(",frontAngleFromSouth=").append(_frontAngleFromSouth);
		//
		sb.append(']');
		return sb.toString();
	}
}
