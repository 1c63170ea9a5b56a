/*
 * Table header over the given column model whose default renderer draws every header cell as row
 * auxHeaderRowIndex.
 */
package solar5.panels.utils;

import javax.swing.table.TableColumnModel;

@SuppressWarnings("serial")
class AuxMCPTableHeader extends MCPTableHeader
{
	public	AuxMCPTableHeader(
				final TableColumnModel	cm,
				final int				auxHeaderRowIndex)
	{
		super(cm);
		setDefaultRenderer(
			new AuxMCPTableCellRenderer(auxHeaderRowIndex));
	}
}
