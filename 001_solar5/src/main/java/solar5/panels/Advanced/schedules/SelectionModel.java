/*
 * A DefaultListSelectionModel whose toString adds the anchor and lead selection indices to the
 * default text.
 */
package solar5.panels.Advanced.schedules;

import javax.swing.DefaultListSelectionModel;

@SuppressWarnings( "serial" )
class SelectionModel extends DefaultListSelectionModel
{
	@Override
	public final String toString()
	{
		return super.toString() + ",anchorSelectionIndex=" + getAnchorSelectionIndex()
		   + ",leadSelectionIndex=" + getLeadSelectionIndex();
	}
}
