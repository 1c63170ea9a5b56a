/*
 * Edits the building's orientation through a compass panel and writes it back when the panel
 * closes. The stored facing value is negated to get the rotation shown, and negated again when it
 * is stored. In a read-only scheme the first attempted change shows a warning, makes the rotation
 * immutable, and is vetoed.
 */
package solar5.panels.Basic;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;
import solar5.panels.utils.jogl.DefaultBuildingRotation;

public class SizeOrientationPanel extends Solar5Panel
{
	private static final boolean	WANT_FIRST_TIME_WARNING = true;

	private final CompassPanel	_compassPanel;

	/**
	 * Rotation at open time; canClose compares the current rotation against it to decide whether
	 * anything is written back.
	 */
	private final float						_oldRotation;
	private final DefaultBuildingRotation	_buildingRotation;

	public SizeOrientationPanel( Solar5App solar5App, final Solar5DataIntegrity sdi )
	{
		super( "szorient", solar5App, sdi );
		setToolTipText( getScreenString( "tooltip" ) );

		_oldRotation = -sdi.getSfaces();

		final boolean readOnlyScheme = sdi.isReadOnlyScheme();
		if ( readOnlyScheme ) {
			_buildingRotation = new DefaultBuildingRotation( _oldRotation );
			_buildingRotation.addRotationVetoableChangeListener(
				new java.beans.VetoableChangeListener()
				{
					private boolean	userHasBeenWarned;

					public final void vetoableChange( java.beans.PropertyChangeEvent evt )
						throws java.beans.PropertyVetoException
					{
						// Only the first change is vetoed by this listener; later changes pass it,
						// by which point the rotation has been set immutable.
						if ( WANT_FIRST_TIME_WARNING && !userHasBeenWarned ) {
							sdi.readOnlyMessage();
							userHasBeenWarned = true;
							_buildingRotation.setRotationImmutable( true );

							throw new java.beans.PropertyVetoException( "Scheme is read only.", evt );
						}
					}
				}
			);
		} else {
			_buildingRotation = new DefaultBuildingRotation( readOnlyScheme, _oldRotation );
		}

		_compassPanel = new CompassPanel( solar5App, sdi, _buildingRotation );
	}

	@Override
	protected void finalize()
		throws Throwable
	{
		super.finalize();
		Logger.exiting();
	}

	@Override
	public void addNotify()
	{
		// The compass panel is added just before this panel's own addNotify runs.
		add( _compassPanel );
		super.addNotify();
	}

	@Override
	public boolean canClose()
	{
		final float newRotation = _buildingRotation.getRotation();

		// Example: a stored facing of 30 opens at rotation -30; turning to -45 stores 45, marks
		// the basic calculation for rerun, flags the orientation as defined and recomputes the
		// surface area.
		if ( newRotation != _oldRotation ) {
			sdi.setCalcbasic();

			System.err.println( "\nsdi.getSfaces()=" + sdi.getSfaces() + " sdi.getBuffer(0)=" + sdi.getBuffer( 0 ) + "\n" );

			sdi.setSfaces( -newRotation );
			sdi.setIsOrientationDefined( true );
			sdi.recalculateSurfaceArea( true );
		} else {
			System.err.println( "\nNo changes to orientation : sdi.getBuffer()=[" + sdi.getBuffer( 0 ) + "] newRotation=[" + newRotation + "]\n" );
		}

		return true;
	}

	@Override
	public boolean next()
	{
		return false;
	}
}
