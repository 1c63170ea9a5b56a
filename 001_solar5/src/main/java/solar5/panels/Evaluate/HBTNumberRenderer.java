package solar5.panels.Evaluate;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A custom right justified label that is used to display and format
 * {@link Float} objects as a string of characters.
 */
class HBTNumberRenderer implements TableCellRenderer {

	/**
	 * The label that the numbers will be rendered within, also used as the
	 * value that is returned for the cell component.
	 */
	private final JLabel renderer = new JLabel ("", SwingConstants.RIGHT);

	/**
	 * The number formatting style that is used convert numbers to strings and to
	 * add grouping characters.
	 */
	private final NumberFormat numberFormat = NumberFormat.getIntegerInstance ();
	
	
	
	HBTNumberRenderer () {
		// Grouping inserts the locale's separator; the integer format also rounds, so 1234.6 shows
		// as "1,235" in an English locale.
		numberFormat.setGroupingUsed (true);
	}

	
	
	/**
	 * A non-Number value leaves the shared label's previous text in place.
	 */
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value instanceof Number)
			renderer.setText (numberFormat.format (((Number)value).doubleValue()));
		
		return renderer;
	}
		
} /* class HBTNumberRenderer */
