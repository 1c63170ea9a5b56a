/*
 * A list cell renderer that passes each item's name, instead of the item, to a wrapped renderer
 * that does all the drawing.
 */
package heed.utils.namedEntity;

import heed.utils.HEEDNamedEntity;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

//-----------------------------------------------------------------------------
//
// HEED Named Entity Cell Renderer class.
//
class NamedEntityCellRenderer implements ListCellRenderer
{
    private final ListCellRenderer  renderDelegate;

    //-------------------------------------------------------------------------

	NamedEntityCellRenderer(ListCellRenderer renderDelegate)
	{
		this.renderDelegate = renderDelegate;
	}
	

	//-------------------------------------------------------------------------


	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
        // Each non-null value must be a HEEDNamedEntity or the cast throws, and null is passed on
        // as a null name.
        String  name = (value != null) ? ((HEEDNamedEntity) value).getName() : null;

		// All other arguments pass through unchanged, so selection and focus styling stay with the
		// delegate.
		return renderDelegate.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
	}
}
