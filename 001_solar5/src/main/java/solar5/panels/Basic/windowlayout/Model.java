/*
 * Holds the shared state of the window-layout view: the data source, the 3D models, the fixed
 * projection and offset, and the current compass orientation. Every orientation change goes
 * through setCompassOrientation, which updates the view rotation and fires one event that the
 * control panel, catalog pane and 3D listener follow. Changes made inside the view rotation flow
 * back in through the rotation's own listener.
 */
package solar5.panels.Basic.windowlayout;

import heed.utils.AbsoluteOrientation;
import heed.utils.RelativeOrientation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import solar5.model.BuildingModel3D;
import solar5.model.WindowsModel3D;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.jogl.DefaultBuildingRotation;
import solar5.panels.utils.jogl.DefaultOrthographicProjection;
import solar5.panels.utils.jogl.DefaultViewOffset;
import solar5.panels.utils.jogl.OrientableViewRotation;

class Model {
	protected static final String COMPASS_ORIENTATION_PROPERTY = "COMPASS_ORIENTATION_PROPERTY";
	/**
	 * The projection spans -80 to 80 across, with the near plane at 0 and the far plane at 800;
	 * bottom and top are passed as NaN.
	 */
	private static final float ORTHO_RADIUS = 80F;
	private static final float ORTHO_LEFT = -ORTHO_RADIUS;
	private static final float ORTHO_RIGHT = ORTHO_RADIUS;
	private static final float ORTHO_BOTTOM = Float.NaN;
	private static final float ORTHO_TOP = Float.NaN;
	private static final float ORTHO_NEAR = 0F;
	private static final float ORTHO_FAR = ORTHO_RADIUS * 10F;
	private static final float VIEW_OFFSET_X = 0F;
	private static final float VIEW_OFFSET_Y = 0F;
	/**
	 * Worked out as -800 * 0.375, giving an offset of -300 along z.
	 */
	private static final float VIEW_OFFSET_Z = -ORTHO_FAR * 0.375F;

	private final PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);
	private final Solar5DataIntegrity _sdi;
	/**
	 * Read once at construction, so rotateView keeps stepping from this value, while
	 * getRelativeOrientation reads the data source afresh on each call.
	 */
	private final AbsoluteOrientation _userOrientation;
	private final BuildingModel3D _buildingModel3D;
	private final WindowsModel3D _windowsModel3D;
	private final DefaultOrthographicProjection _projection;
	private final OrientableViewRotation _viewRotation;
	private final DefaultViewOffset _viewOffset;
	private final DefaultBuildingRotation _buildingRotation;
	private AbsoluteOrientation _compassOrientation;

	final Solar5DataIntegrity getSDI() {
		return _sdi;
	}

	final BuildingModel3D getBuildingModel3D() {
		return _buildingModel3D;
	}

	final WindowsModel3D getWindowsModel3D() {
		return _windowsModel3D;
	}

	final DefaultOrthographicProjection getProjection() {
		return _projection;
	}

	final OrientableViewRotation getViewRotation() {
		return _viewRotation;
	}

	final DefaultViewOffset getViewOffset() {
		return _viewOffset;
	}

	final DefaultBuildingRotation getBuildingRotation() {
		return _buildingRotation;
	}

	/**
	 * Compares by identity and acts only on a real change, which stops the listener loops between
	 * this model, the view rotation and the panels that push orientations back.
	 */
	final void setCompassOrientation(AbsoluteOrientation compassOrientation) {
		if (_compassOrientation != compassOrientation) {
			_compassOrientation = compassOrientation;
			_viewRotation.setViewOrientation(compassOrientation);
			this.fireCompassOrientationPropertyChange();
		}
	}

	final AbsoluteOrientation getCompassOrientation() {
		return _compassOrientation;
	}

	final RelativeOrientation getRelativeOrientation() {
		int referenceOrientationOrdinal = (int)_sdi.getUserOrientation();
		return _compassOrientation.relativeOrientationWithReferenceOrientationOrdinal(referenceOrientationOrdinal);
	}

	Model(Solar5DataIntegrity sdi) {
		super();
		_sdi = sdi;
		_userOrientation = AbsoluteOrientation.orientationWithOrdinal((int)sdi.getUserOrientation());
		_windowsModel3D = new WindowsModel3D(sdi);
		_buildingModel3D = sdi.getBuildingModel3DRef();
		_projection = new DefaultOrthographicProjection(ORTHO_LEFT, ORTHO_RIGHT, ORTHO_BOTTOM, ORTHO_TOP, ORTHO_NEAR, ORTHO_FAR);
		_viewRotation = new OrientableViewRotation(AbsoluteOrientation.orientationWithOrdinal((int)sdi.getUserOrientation()));
		_viewOffset = new DefaultViewOffset(VIEW_OFFSET_X, VIEW_OFFSET_Y, VIEW_OFFSET_Z);
		_buildingRotation = new DefaultBuildingRotation();
		// Syncs the starting value before the listener is added; with _compassOrientation still
		// null, the call counts as a change unless the rotation reports null, and it fires while
		// no listeners exist yet.
		this.setCompassOrientation(_viewRotation.getCompassOrientation());
		_viewRotation.addCompassOrientationPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(PropertyChangeEvent pce) {
				Model.this.setCompassOrientation(_viewRotation.getCompassOrientation());
			}
		});
	}

	final void rotateView(boolean clockwise) {
		// Steps one compass position from the current one in the chosen direction, relative to the
		// user orientation captured at construction.
		setCompassOrientation(_compassOrientation.nextCompassOrientation(_userOrientation, clockwise));
	}

	public final void addCompassOrientationPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
		_propertyChangeSupport.addPropertyChangeListener(COMPASS_ORIENTATION_PROPERTY, propertyChangeListener);
	}

	public final void removeCompassOrientationPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
		_propertyChangeSupport.removePropertyChangeListener(COMPASS_ORIENTATION_PROPERTY, propertyChangeListener);
	}

	protected final void fireCompassOrientationPropertyChange() {
		// The old and new values are both null, which PropertyChangeSupport still delivers, so
		// listeners must read the new state through the getters.
		_propertyChangeSupport.firePropertyChange(COMPASS_ORIENTATION_PROPERTY, null, null);
	}

	@Override
	public String toString() {
		return super.toString() +
				'['
				+ "compassOrientation=" + _compassOrientation
				+ ']';
	}
}
