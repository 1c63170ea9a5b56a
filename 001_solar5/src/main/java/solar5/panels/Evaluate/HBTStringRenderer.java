package solar5.panels.Evaluate;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A custom fast string renderer that is used for the row titles column in
 * the {@link HorizontalBarTable}.
 */
class HBTStringRenderer implements TableCellRenderer {

	/**
	 * The label that the row titles will be rendered within, also used as the
	 * value that is returned for the cell component.
	 */
	private final JLabel renderer = new JLabel ("");
	
	
	
	/**
	 * value must not be null. One label is reused for every cell, and no selection or focus
	 * colours are applied.
	 */
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		renderer.setText (value.toString());
		return renderer;
	}

} /* class HBTStringRenderer */
