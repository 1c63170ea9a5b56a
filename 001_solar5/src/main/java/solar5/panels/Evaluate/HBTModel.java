package solar5.panels.Evaluate;

import javax.swing.table.AbstractTableModel;

/**
 * The row titles, and columns of numbers that the table uses to build the
 * horizontal bar graphs, row titles and columns of number that appear in the
 * {@link HorizontalBarTable}.
 * 
 * @see HorizontalBarTable
 */
class HBTModel extends AbstractTableModel {

	/** The column index where the row titles are stored. */
	final static int ROW_TITLES_COLUMN = 0;
	
	/** The column index where the data is stored that is translated into a horizontal bar. */
	final static int BAR_COLUMN        = ROW_TITLES_COLUMN + 1;
	
	/** The column index where the first column of numbers is stored. */
	final static int FIRST_VALUES_COLUMN  = BAR_COLUMN + 1;
	
	/** The column index where the second column of numbers is stored. */
	final static int SECOND_VALUES_COLUMN = FIRST_VALUES_COLUMN  + 1;
	
	
	
	/** The titles that precede a row in the table. */
	private String[] rowTitles;
	
	/** The first column of numbers. */
	private double[] firstValues;
	
	/** The second column of numbers. */
	private double[] secondValues;
	
	/**
	 * The lower bound for the numbers in both columns and the lower bound for
	 * the lower inclusive end of the range for the fixed-range number line.
	 * <p>
	 * Computed by {@link #modelChanged()}.
	 * 
	 * @see #getMinValue()
	 */
	private double min;
	
	/**
	 * The upper bound for the numbers in both columns and the upper bound for
	 * the upper inclusive end of the range for the fixed-range number line.
	 * <p>
	 * Computed by {@link #modelChanged()}.
	 * 
	 * @see #getMaxValue()
	 */	
	private double max;
	
	

	final void setRowTitles (String[] rowTitles) {
		this.rowTitles = rowTitles;
	}
	
	final String[] getRowTitles () {
		return rowTitles;
	}

		
	/**
	 * Does not update min or max; call modelChanged afterwards.
	 */
	final void setFirstValues (double[] firstValues) {
		this.firstValues = firstValues;
	}
	
	final double[] getFirstValues () {
		return firstValues;
	}

		
	/**
	 * Does not update min or max; call modelChanged afterwards.
	 */
	final void setSecondValues (double[] secondValues) {
		this.secondValues = secondValues;
	}
	
	final double[] getSecondValues () {
		return secondValues;
	}
	
	
	
	/**
	 * Sets the {@link #min} and {@link #max} fields to be the computed
	 * extremes that are contained within the two columns of numbers, or zero, if
	 * all the numbers are positive or all the numbers are negative.
	 * <p>
	 * Call this method when any of the numbers contained within the model have
	 * been changed.
	 * 
	 * @see #firstValues
	 * @see #secondValues
	 * @see #min
	 * @see #max
	 */
	void modelChanged() {
		// Starting at zero keeps zero inside the range. For example, values {3, 7} give min 0, max
		// 7, and {-2, 5} give min -2, max 5. A null array is skipped.
		max = 0;
		min = 0;
		
		/* Check the extremes of the columns of numbers and keep track of them. */
		if (firstValues != null)
			for (int i = 0; i < firstValues.length; i++) {
				final double n = firstValues[i];
				if (min > n) min = n;
				if (max < n) max = n;
			}
		
		/* Check the extremes of the columns of numbers and keep track of them. */
		if (secondValues != null)
			for (int i = 0; i < secondValues.length; i++) {
				final double n = secondValues[i];
				if (min > n) min = n;
				if (max < n) max = n;
			}
	}

	

	/**
	 * modelChanged runs here so min and max are valid before the table builds its renderers.
	 */
	HBTModel(String[] rowTitles, double[] firstValues, double[] secondValues) {
		setRowTitles  (rowTitles);
		setFirstValues(firstValues);
		setSecondValues(secondValues);
		
		modelChanged();
	}



	/**
	 * rowTitles must not be null. Both value arrays must be at least this long, or getValueAt
	 * throws.
	 */
	public int getRowCount () {
		return rowTitles.length;
	}

		
	/**
	 * Returns 4 as the number of columns that this table model contains.
	 * <p>
	 * The columns are, in order, the row titles, the horizontal bar graphs,
	 * column values from the user selected column values data set "one", and
	 * then the user selected column values data set "two".
	 * 
	 * @see #ROW_TITLES_COLUMN
	 * @see #BAR_COLUMN
	 * @see #FIRST_VALUES_COLUMN
	 * @see #SECOND_VALUES_COLUMN
	 */
	public int getColumnCount () {
		return 4;
	}

		
	/**
	 * The bar column gets a new two-element array {first, second}, which is the shape
	 * HBTBarPairRenderer expects. The number columns narrow the double to Float. Any other column
	 * gives null.
	 */
	public Object getValueAt (int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case ROW_TITLES_COLUMN   : return                   rowTitles[rowIndex         ];
			case BAR_COLUMN          : return new double[] {  firstValues[rowIndex         ]
			                                                , secondValues[rowIndex       ] };
			case FIRST_VALUES_COLUMN : return new Float (  firstValues[rowIndex]);
			case SECOND_VALUES_COLUMN: return new Float (secondValues[rowIndex]);
		}
		
		return null;
	}
	
		
	public double getMinValue() {
		return min;
	}
	
		
	public double getMaxValue() {
		return max;
	}
	
} /* class */
