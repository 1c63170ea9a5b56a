package solar5.panels.utils;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

/**
 * A {@link ListCellRenderer} to use with a {@link ComparisonViewSelectionComboBox} object.
 **/
final class ComparisonViewSelectionComboBoxRenderer implements ListCellRenderer
{
	/**
	 * The {@link ListCellRenderer} we use to render most of the items.
	 **/
	private final ListCellRenderer _delegate;

	/**
	 * A {@link JSeparator} rendered for elements without a display name.
	 **/
	private final JSeparator _separator;

	/**
	 * Constructs a {@link ComparisonViewSelectionComboBoxRenderer} object.
	 * 
	 * @param delegate The {@link ListCellRenderer} we use to render most of the items.
	 **/
	ComparisonViewSelectionComboBoxRenderer ( final ListCellRenderer delegate )
	{
		_delegate = delegate;

		_separator = new JSeparator();

		// A disabled separator cannot appear selectable.
		_separator.setEnabled ( false );
	}

	/**
	 * Handles rendering for our combo box.
	 * 
	 * @param list The {@link JList} we're painting.
	 * @param Value Value of {@link ComparisonViewSelectionComboBoxElement} object to display.
	 * @param index The cell's index.
	 * @param isSelected Whether the specified value is selected.
	 * @param cellHasFocus Whether the cell has the focus.
	 * 
	 * @return the {@link Component} used for drawing the cell.
	 **/
	@Override
	public Component getListCellRendererComponent ( final JList list, final Object Value, final int index, final boolean isSelected, final boolean cellHasFocus )
	{
		final ComparisonViewSelectionComboBoxElement element = (ComparisonViewSelectionComboBoxElement) Value;

		final String displayName = element.getDisplayName();

		final boolean enabled = element.isEnabled();

		final Component component;

		// E.g. separator...
		if ( displayName == null )
		{
			// One shared separator instance serves every element without a name.
			component = _separator;
		}
		// Basically ordinary...
		else
		{
			// Disabled elements are never rendered as selected or focused.
			final boolean selectedAndEnabled = isSelected && enabled;

			final boolean focusAndEnabled = cellHasFocus && enabled;

			// The delegate receives the display name, not the element, so it renders text rather
			// than the element's toString.
			component = _delegate.getListCellRendererComponent ( list, displayName, index, selectedAndEnabled, focusAndEnabled );
		}

		// Set on every returned component, because the delegate may return the same component for
		// every cell.
		component.setEnabled ( enabled );

		return component;
	}
}
