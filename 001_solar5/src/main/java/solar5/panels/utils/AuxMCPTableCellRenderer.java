/*
 * Header cell renderer that draws every cell as if it sat in one fixed row, auxHeaderRowIndex, of
 * the parent MCPTableCellRenderer.
 */
package solar5.panels.utils;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import solar5.Solar5App;

@SuppressWarnings("serial")
class AuxMCPTableCellRenderer extends MCPTableCellRenderer
{
	private final int	auxHeaderRowIndex;

	public final int getAuxHeaderRowIndex() {
		return auxHeaderRowIndex;
	}

	public	AuxMCPTableCellRenderer(	final int	auxHeaderRowIndex)
	{
		this.auxHeaderRowIndex = auxHeaderRowIndex;
	}

	@Override
	public Component	getTableCellRendererComponent(
    									final JTable	table,
										final Object	value,
										final boolean	isSelected,
										final boolean	hasFocus,
										final int		row,
										final int		column)
	{
		// The real row argument is dropped, and every call passes the stored row index instead.
		final Component	component = super.getTableCellRendererComponent(
											table,
											value,
											isSelected,
											hasFocus,
											getAuxHeaderRowIndex(),
											column);
		// The small size variant is requested only under the Mac OS X look and feel, and only when
		// the result is a JComponent.
		if (Solar5App.MAC_OS_X_LAF)
		{
			if (component instanceof JComponent)
			{
				((JComponent)component).putClientProperty("JComponent.sizeVariant", "small");
			}
		}
		return component;
	}
}
