package solar5.panels.utils;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * A {@link DefaultComboBoxModel} to use with a {@link ComparisonViewSelectionComboBox} object.
 * <p>
 * NOTE: {@link SeparatorComparisonViewSelectionComboBoxElement} objects have {@link ComparisonViewSelectionComboBoxElement#getDisplayName()} of <code>null</code>, with special-casing in {@link ComparisonViewSelectionComboBoxRenderer} objects.
 **/
final class ComparisonViewSelectionComboBoxModel extends DefaultComboBoxModel
{
	/**
	 * How many {@link SeparatorComparisonViewSelectionComboBoxElement} objects we have.
	 **/
	private static final int SEPARATOR_COUNT = 1;

	/**
	 * How many {@link SchemeComparisonViewSelectionComboBoxElement} objects we have.
	 **/
	private final int _schemeCount;

	/**
	 * Index of the {@link SnapshotComparisonViewSelectionComboBoxElement} object.
	 **/
	private final int _snapshotIndex;

	/**
	 * How many {@link SnapshotComparisonViewSelectionComboBoxElement} objects we have.
	 **/
	private int _snapshotCount;

	/**
	 * Adds a {@link ComparisonViewSelectionComboBoxElement} object to <code>this</code> {@link ComparisonViewSelectionComboBoxModel}, and selects it if its ID equals the schemeID argument.
	 * 
	 * @param element A value for an element.
	 * @param schemeID ID of selected scheme.
	 **/
	private void addElement ( final ComparisonViewSelectionComboBoxElement element, final int schemeID )
	{
		// A matching ID selects through the overridden setSelectedItem, so a disabled match is
		// skipped. If several enabled elements match, the last one wins.
		addElement ( element );

		if ( element.getSchemeID() == schemeID )
		{
			setSelectedItem ( element );
		}
	}

	@Override
	public String toString()
	{
		return String.format ( "[%s],schemeCount=%d,snapshotIndex=%d,snapshotCount=%d", super.toString(), _schemeCount, _snapshotIndex, _snapshotCount );
	}

	/**
	 * Constructs a {@link ComparisonViewSelectionComboBoxModel} object.
	 * <p>
	 * The elements are the contents of <code>schemes</code>, followed, if <code>element</code> is not <code>null</code>, by a separator and <code>element</code>.
	 * 
	 * @param schemes Possibly empty {@link List} of {@link SchemeComparisonViewSelectionComboBoxElement} objects to be displayed.
	 * @param element Possibly <code>null</code> {@link SnapshotComparisonViewSelectionComboBoxElement} object.
	 * @param selectedSchemeID ID of selected scheme.
	 **/
	ComparisonViewSelectionComboBoxModel ( final List<SchemeComparisonViewSelectionComboBoxElement> schemes, final SnapshotComparisonViewSelectionComboBoxElement element, final int selectedSchemeID )
	{
		super();

		// Remaining elements...
		{
			for ( final SchemeComparisonViewSelectionComboBoxElement scheme : schemes )
			{
				addElement ( scheme, selectedSchemeID );
			}
		}

		// Layout: schemes at 0 to _schemeCount - 1, the separator at _schemeCount, the snapshot at
		// _schemeCount + 1. With 3 schemes, the separator is at 3 and the snapshot at 4.
		_schemeCount = schemes.size();

		// Computed even without a snapshot, because a snapshot added later is appended at this
		// index.
		_snapshotIndex = _schemeCount + SEPARATOR_COUNT;

		// If there's a snapshot...
		if ( element != null )
		{
			// Separator...
			{
				addElement ( new SeparatorComparisonViewSelectionComboBoxElement() );
			}

			// Snapshot...
			{
				addElement ( element, selectedSchemeID );

				_snapshotCount = 1;
			}
		}
		else
		{
			// 0 means neither the separator nor a snapshot is present.
			_snapshotCount = 0;
		}
	}

	/**
	 * Returns how many {@link SchemeComparisonViewSelectionComboBoxElement} objects we have.
	 * 
	 * @return How many {@link SchemeComparisonViewSelectionComboBoxElement} objects we have.
	 **/
	final int getSchemeCount()
	{
		return _schemeCount;
	}

	/**
	 * Returns how many {@link SnapshotComparisonViewSelectionComboBoxElement} objects we have.
	 * 
	 * @return How many {@link SnapshotComparisonViewSelectionComboBoxElement} objects we have.
	 **/
	final int getSnapshotCount()
	{
		return _snapshotCount;
	}

	/**
	 * Set our {@link SnapshotComparisonViewSelectionComboBoxElement} element to <code>element</code>.
	 * <p>
	 * Whether we create or replace the element, we select it.
	 * 
	 * @param element A value for the element.
	 **/
	private void setSnapshotComparisonViewSelectionComboBoxElement ( final SnapshotComparisonViewSelectionComboBoxElement element )
	{
		// Nothing displayed, so add...
		if ( _snapshotCount == 0 )
		{
			// Separator...
			{
				// The first snapshot appends the separator at _schemeCount, so the snapshot lands
				// at _snapshotIndex.
				addElement ( new SeparatorComparisonViewSelectionComboBoxElement() );

				_snapshotCount = 1;
			}
		}
		// else already displayed, so replace...
		else
		{
			// The snapshot is the last element, so appending after this removal puts the
			// replacement back at _snapshotIndex.
			removeElementAt ( _snapshotIndex );
		}

		// Snapshot (placed in same spot)...
		{
			addElement ( element );

			// Selection still passes through the enabled check.
			setSelectedItem ( element );
		}
	}

	/**
	 * Creates and uses the {@link SnapshotComparisonViewSelectionComboBoxElement} element.
	 * 
	 * @param uniqueName Unique name of snapshot to display.
	 **/
	final void setSnapshotDisplayName ( final String uniqueName )
	{
		final SnapshotComparisonViewSelectionComboBoxElement element = new SnapshotComparisonViewSelectionComboBoxElement ( uniqueName );

		setSnapshotComparisonViewSelectionComboBoxElement ( element );
	}

	/**
	 * Set the selected object, if it is enabled.
	 * 
	 * @param object The selected object.
	 **/
	@Override
	public void setSelectedItem ( final Object object )
	{
		// Every element must be a ComparisonViewSelectionComboBoxElement; null throws
		// NullPointerException. Selecting a disabled element is ignored and the previous selection
		// stays.
		if ( ( (ComparisonViewSelectionComboBoxElement) object ).isEnabled() )
		{
			super.setSelectedItem ( object );
		}
	}
}
