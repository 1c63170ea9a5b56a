package solar5.panels.Evaluate;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This table meant to be used within a compare user interface in order to
 * visually compare values within two sets that both share the same ordered
 * names.
 * 
 * @see SComparePanel
 */
class HorizontalBarTable extends JTable {

	/**
	 * JTable's constructor calls createDefaultColumnsFromModel before this initializer runs, so
	 * the field is still null then; hence the null checks below. Afterward it has one slot per
	 * column.
	 */
	private int[] minColumnWidths = new int[getColumnCount()];

	/**
	 * A column index beyond the array is not stored, but it still adjusts the column itself.
	 */
	void setMinColumnWidth (int column, int width)
	{
		if (minColumnWidths != null)
			if (minColumnWidths.length > column)
				minColumnWidths[column] = width;

		TableColumn tableColumn = getColumnModel ().getColumn (column);
		// The max is raised before the min is set, so the min never exceeds the max.
		if (tableColumn.getMaxWidth() < width) tableColumn.setMaxWidth(width);
		if (tableColumn.getMinWidth() != width) tableColumn.setMinWidth(width);
		if (tableColumn.getWidth()    < width) tableColumn.setWidth(width);
	}		
	
	int getMinColumnWidth(int column)
	{
		return ((minColumnWidths != null) && minColumnWidths.length > column) ? minColumnWidths[column] : 0;
	}

	/*
	 *  Find the maximum preferred cell width in the column, or, if larger, the
	 *  minimum width set through setMinColumnWidth.
	 */
	private int findPreferredColumnWidth(int columnIndex) {
		int maxWidth = 0;
		final int rowCount = getRowCount();

		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			// Each row's renderer component is measured, so the cost grows with the row count.
			final TableCellRenderer renderer  = getCellRenderer(rowIndex, columnIndex);
			final Component         component = renderer.getTableCellRendererComponent(this, getValueAt(rowIndex, columnIndex), false, false, rowIndex, columnIndex);
			final Dimension         dimension = component.getPreferredSize();
			if (maxWidth < dimension.width) maxWidth = dimension.width;
		}

		// With a 40-pixel widest cell and the default 1-pixel margin, this gives 40 + 1 + 5 = 46.
		int newWidth = maxWidth + getIntercellSpacing().width;

		/* Make the column no smaller than the setMinColumnWidth set width. */
		final int minColumnWidth = getMinColumnWidth(columnIndex);
		if (newWidth < minColumnWidth)
			newWidth = minColumnWidth;

		return newWidth;
	}
	
	/*
	 *  Find the maximum preferred row height
	 */
	private int findPreferredRowHeight() {
		getColumnModel();
		int maxHeight = 0;
		final int columnCount = getColumnCount ();

		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			// Only row 0 is measured, so the model needs at least one row; all rows get this
			// height.
			final TableCellRenderer tableCellRenderer = getCellRenderer (0, columnIndex);
			final Component         component         = tableCellRenderer.getTableCellRendererComponent(this, getValueAt(0, columnIndex), false, false, 0, columnIndex);
			final Dimension         dimension         = component.getPreferredSize ();
			if (maxHeight < dimension.height) maxHeight = dimension.height;
		}

		return maxHeight + getIntercellSpacing ().height;
	}
	
	
	
	/**
	 * JTable calls this on construction and on every structure change. Each call makes a bar
	 * renderer from the model's current min and max.
	 */
	public void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();

		final TableColumnModel columnModel = getColumnModel ();

		/* Fetch the columns that have data to be renderered. */
		final TableColumn TitleColumn   = columnModel.getColumn(HBTModel.ROW_TITLES_COLUMN    );
		final TableColumn barColumn     = columnModel.getColumn(HBTModel.BAR_COLUMN           );
		final TableColumn firstValuesColumn   = columnModel.getColumn(HBTModel.FIRST_VALUES_COLUMN );
		final TableColumn secondValuesColumn  = columnModel.getColumn(HBTModel.SECOND_VALUES_COLUMN);

		/* Create the renderers for each column. */
		final HBTModel       model           = (HBTModel)getModel();  
		final HBTStringRenderer stringRenderer = new HBTStringRenderer  ();
		final HBTBarPairRenderer  barRenderer    = new HBTBarPairRenderer (model.getMinValue(), model.getMaxValue());
		final HBTNumberRenderer numberRenderer = new HBTNumberRenderer();

		/* Assign the designated renderers to their columns. */
		TitleColumn .setCellRenderer(stringRenderer);
		barColumn   .setCellRenderer(barRenderer   );
		firstValuesColumn .setCellRenderer(numberRenderer );
		secondValuesColumn.setCellRenderer(numberRenderer );

		/*
		 *  Fix the row title column and both values columns to their preferred
		 *  widths, so the bar column takes the remaining space.
		 */
		/*
		 * Set the Row Title Column Width.
		 */
		int preferredSize;
		// Equal min and max fix these columns, so the bar column takes the remaining width.
		preferredSize = findPreferredColumnWidth(HBTModel.ROW_TITLES_COLUMN);
		TitleColumn     .setMinWidth (preferredSize);
		TitleColumn     .setMaxWidth (preferredSize);

		/*
		 * Set the First Selected Values Column Width.
		 */
		preferredSize = findPreferredColumnWidth(HBTModel.FIRST_VALUES_COLUMN);
		firstValuesColumn .setMinWidth (preferredSize);
		firstValuesColumn .setMaxWidth (preferredSize);

		/*
		 * Set the Second Selected Values Column Width.
		 */
		preferredSize    = findPreferredColumnWidth (HBTModel.SECOND_VALUES_COLUMN);
		secondValuesColumn.setMinWidth (preferredSize);
		secondValuesColumn.setMaxWidth (preferredSize);
	}

	
	HorizontalBarTable(HBTModel model) {
		super(model);

		/* Let the background of the parent show through. */
		setOpaque(false);
		setShowVerticalLines(false);
		setGridColor(getBackground().darker());

		/* The table is for display only, so no selection is allowed. */
		setRowSelectionAllowed   (false);
		setColumnSelectionAllowed(false);

		// Runs after super(model), so the renderers already exist.
		setRowHeight(findPreferredRowHeight());
	}
	
	/**
	 * Adds 5 pixels of horizontal spacing on every call; the height is left unchanged.
	 */
	public Dimension getIntercellSpacing() {
		Dimension intercellSpacing = super.getIntercellSpacing ();
		intercellSpacing.width += 5;
		return intercellSpacing;
	}

} /* class HorizontalBarTable */
