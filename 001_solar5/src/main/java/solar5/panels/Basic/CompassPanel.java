/*
 * Shows the building in 3D with a compass rose, driven by the given building rotation. When 3D
 * buildings are turned off, no GL panel or listener is made. Otherwise the listener's handlers are
 * attached in addNotify and detached in removeNotify, so they are active only while the panel is
 * in a displayed hierarchy.
 */
package solar5.panels.Basic;

import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.jogl.DefaultBuildingRotation;
import solar5.panels.utils.jogl.JOGLEventListener;
import solar5.panels.utils.jogl.JOGLPanel;
import solar5.panels.utils.jogl.ScalableGLJPanel;

/**
 * The 3D view of the building with a compass rose, in which the user turns
 * the building to its orientation (the given building rotation).
 */
final class CompassPanel extends JOGLPanel
{
	private JOGLEventListener	_listener;

	CompassPanel( Solar5App solar5App, Solar5DataIntegrity sdi, DefaultBuildingRotation buildingRotation )
	{
		super( Solar5App.isNo3DBuildings() ? null : new ScalableGLJPanel( true ) );

		final ScalableGLJPanel canvas = getGLPanel();
		// With no canvas, _listener stays null, and both notify methods check for this.
		if ( canvas != null ) {
			final ModelViewPanelModel model = new ModelViewPanelModel( solar5App, sdi );
			_listener = new JOGLEventListener( solar5App, sdi, canvas, model.getProjection(), model.getViewRotation(), model.getViewOffset(),
				buildingRotation, JOGLEventListener.WANT_COMPASS_ROSE, model.windowsModel3D(), true );
		}
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		if ( _listener != null ) {
			_listener.addListeners();
		}
	}

	@Override
	public void removeNotify()
	{
		// Listeners are detached before super.removeNotify, in the reverse order of addNotify.
		if ( _listener != null ) {
			_listener.removeListeners();
		}
		super.removeNotify();
	}
}
