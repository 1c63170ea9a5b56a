package solar5.panels.utils;

/**
 * A class that represents elements of a {@link ComparisonViewSelectionComboBoxModel} object.
 * The display name is <code>null</code> for {@link SeparatorComparisonViewSelectionComboBoxElement} objects.
 **/
class ComparisonViewSelectionComboBoxElement
{
	/**
	 * Immutable element. A null display name marks a separator, which the renderer draws as a
	 * JSeparator.
	 */
	@Override
	public final String toString()
	{
		return String.format ( "[%s],schemeID=%d,displayName=%s,enabled=%b", super.toString(), _schemeID, _displayName, _enabled );
	}

	/**
	 * ID of scheme to show.
	 **/
	private final int _schemeID;

	/**
	 * Displayed name, or <code>null</code> for a separator.
	 **/
	private final String _displayName;

	/**
	 * Whether this element is enabled.
	 **/
	private final boolean _enabled;

	/**
	 * Constructs a {@link ComparisonViewSelectionComboBoxElement} object.
	 * 
	 * @param schemeID ID of the scheme.
	 * @param displayName Displayed name, or <code>null</code> for a separator.
	 * @param enabled Whether <code>this</code> {@link ComparisonViewSelectionComboBoxElement} is enabled.
	 **/
	ComparisonViewSelectionComboBoxElement ( final int schemeID, final String displayName, final boolean enabled )
	{
		_schemeID = schemeID;
		_displayName = displayName;
		_enabled = enabled;
	}

	/**
	 * Returns the ID of the scheme.
	 * 
	 * @return ID of the scheme.
	 **/
	final int getSchemeID()
	{
		return _schemeID;
	}

	/**
	 * Returns the displayed name, or <code>null</code> for a separator.
	 * 
	 * @return Displayed name, or <code>null</code> for a separator.
	 **/
	final String getDisplayName()
	{
		return _displayName;
	}

	/**
	 * Returns whether this element is enabled.
	 * 
	 * @return Whether this element is enabled.
	 **/
	final boolean isEnabled()
	{
		// The model refuses to select a disabled element, and the renderer draws it greyed.
		return _enabled;
	}
}
