/*
 * Sets up the comparison combo box just before it is displayed: a separator-aware renderer, 20
 * visible rows, no focus and a tool tip.
 */
package solar5.panels.utils;

import javax.swing.JComboBox;

import solar5.Solar5App;

/**
 * A {@link JComboBox} for showing alternative views.
 **/
final class ComparisonViewSelectionComboBox extends JComboBox
{
	@Override
	public final void addNotify()
	{
		// The instanceof test stops repeated addNotify calls from wrapping the renderer inside
		// itself again.
		if ( !( getRenderer() instanceof ComparisonViewSelectionComboBoxRenderer ) )
		{
			setRenderer ( new ComparisonViewSelectionComboBoxRenderer ( getRenderer() ) );
		}

		setMaximumRowCount ( 20 );

		setFocusable ( false );

		setToolTipText ( GraphPanePropertiesModel.getScreenString ( "CompareToScheme.toolTipText" ) );

		if ( Solar5App.MAC_OS_X_LAF )
		{
			putClientProperty ( "JComponent.sizeVariant", "small" );

			putClientProperty ( "JComboBox.isPopDown", Boolean.TRUE );
		}

		// The superclass call comes last, so every property is in place before the native peer is
		// created.
		super.addNotify();
	}
}
