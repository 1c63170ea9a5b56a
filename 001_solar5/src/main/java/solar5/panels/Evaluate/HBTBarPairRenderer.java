package solar5.panels.Evaluate;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that contains a horizontal bar (histogram) that
 * represents and gives the position of a number, on a fixed number line.
 * 
 * @see HorizontalBarTable
 */
class HBTBarPairRenderer implements TableCellRenderer {
	
	/**
	 * Determines if this renderer will be using the mac platform graphic colors.
	 */
	static final boolean useMacColors = SComparePanel.MAC_OS;

	/**
	 * The graphical color with which the first data set will be painted. This
	 * fill color must stand out from the background color.
	 */
	static final Color upperFillColor = useMacColors ? Color.gray : Color.black;
	
	/**
	 * The graphical color with which the first data set boundary will be painted.
	 * This boundary color must stand out from the background color.
	 */
	static final Color upperDrawColor = useMacColors ? null : Color.black;
	
	/**
	 * The graphical color with which the second data set will be painted. This
	 * fill color must stand out from the background color.
	 */
	static final Color lowerFillColor = useMacColors ? Color.white : null;
	
	/**
	 * The graphical color with which the second data set boundary will be painted.
	 * This boundary color must stand out from the background color.
	 */
	static final Color lowerDrawColor = useMacColors ? Color.gray : Color.black;

	/** The first data set. */
	private final HorizontalBar upperHorizontalBar;
	/** The second data set. */
	private final HorizontalBar lowerHorizontalBar;
	
	/**
	 * The first and second data sets combined together horizontally, equal to
	 * each other in size.
	 * 
	 * @see #upperHorizontalBar
	 * @see #lowerHorizontalBar
	 */
	private final HorizontalBarPair renderer;
	
	
	
	/**
	 * Creates a renderer for first and second data sets that are contained
	 * within the range inclusively. After construction then the {@link
	 * #getTableCellRendererComponent(JTable,Object,boolean,boolean,int,int)} can
	 * be called and it will set the first and second data set values before it
	 * returns.
	 * 
	 * @param min the lower inclusive bound for data set values.
	 * @param max the upper inclusive bound for data set values.
	 */
	HBTBarPairRenderer (double min, double max) {
		// Both bars start at 0 and keep the min and max given here, so a model range change needs
		// a new renderer. On Mac the upper bar has no outline; elsewhere the lower bar has no fill
		// and is only outlined.
		upperHorizontalBar = new HorizontalBar (0, min, max, upperFillColor, upperDrawColor);
		lowerHorizontalBar = new HorizontalBar (0, min, max, lowerFillColor, lowerDrawColor);
		// The pair is the returned component; the bars are also kept here so that setValue can
		// reach them.
		renderer = new HorizontalBarPair (upperHorizontalBar, lowerHorizontalBar);
	}


		
	/**
	 * One shared component is returned for every cell, so its values are set just before
	 * returning. A value that is not a double[] of length 2 or more leaves whatever the previous
	 * cell set.
	 */
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value instanceof double[]) {
			final double[] values = (double[])value; 
			if (values.length > 1) {
				upperHorizontalBar.setValue (values[0]);
				lowerHorizontalBar.setValue (values[1]);
			}
		}
		
		return renderer;
	}
		
} /* class HBTBarPairRenderer */
