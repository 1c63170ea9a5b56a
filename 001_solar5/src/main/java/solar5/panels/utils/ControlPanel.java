package solar5.panels.utils;

import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * A {@link JPanel} for controlling graph and snapshot comparison.
 **/
final class ControlPanel extends JPanel
{
	/**
	 * {@link PushButton} for capturing snapshots.
	 **/
	private final PushButton _captureSnapshotButton;

	/**
	 * {@link CheckBox} for enabling/ disabling relative scale.
	 **/
	private final CheckBox _useRelativeScaleCheckBox;

	/**
	 * {@link CheckBox} for enabling/ disabling common legends.
	 **/
	private final CheckBox _useCommonLegendsCheckBox;

	/**
	 * {@link ComparisonViewSelectionComboBox} for displaying alternative views.
	 **/
	private final ComparisonViewSelectionComboBox _comparisonViewSelectionComboBox;

	/**
	 * Constructs a {@link ControlPanel} object.
	 **/
	ControlPanel()
	{
		// Any number of rows, two columns. The two boxes added in addNotify fill one row side by
		// side.
		super ( new GridLayout ( 0, 2 ) );

		_captureSnapshotButton = new PushButton();

		_useRelativeScaleCheckBox = new CheckBox();

		_useCommonLegendsCheckBox = new CheckBox();

		_comparisonViewSelectionComboBox = new ComparisonViewSelectionComboBox();
	}

	/**
	 * Lays out the controls in two boxes.
	 * 
	 * @see JPanel#addNotify()
	 **/
	@Override
	public final void addNotify()
	{
		// Top line.
		{
			// Controls are created in the constructor so the getters work before display; the
			// boxes are built only here.
			final Box horizontalBox = Box.createHorizontalBox();

			// Glue on both sides centres the controls within their box.
			horizontalBox.add ( Box.createHorizontalGlue() );

			horizontalBox.add ( _captureSnapshotButton );

			horizontalBox.add ( _useRelativeScaleCheckBox );

			horizontalBox.add ( _useCommonLegendsCheckBox );

			horizontalBox.add ( Box.createHorizontalGlue() );

			add ( horizontalBox );
		}

		// Bottom line.
		{
			final Box horizontalBox = Box.createHorizontalBox();

			horizontalBox.add ( Box.createHorizontalGlue() );

			horizontalBox.add ( _comparisonViewSelectionComboBox );

			horizontalBox.add ( Box.createHorizontalGlue() );

			add ( horizontalBox );
		}

		// super.addNotify() runs after the children are added.
		super.addNotify();
	}

	/**
	 * Provides the {@link PushButton} for capturing snapshots.
	 **/
	final PushButton getCaptureSnapshotButton()
	{
		return _captureSnapshotButton;
	}

	/**
	 * Provides the {@link CheckBox} for enabling/ disabling relative scale.
	 **/
	final CheckBox getUseRelativeScaleCheckBox()
	{
		return _useRelativeScaleCheckBox;
	}

	/**
	 * Provides the {@link CheckBox} for enabling/ disabling common legends.
	 **/
	final CheckBox getUseCommonLegendsCheckBox()
	{
		return _useCommonLegendsCheckBox;
	}

	/**
	 * Provides the {@link ComparisonViewSelectionComboBox} for displaying alternative views.
	 **/
	final ComparisonViewSelectionComboBox getComparisonViewSelectionComboBox()
	{
		return _comparisonViewSelectionComboBox;
	}
}
