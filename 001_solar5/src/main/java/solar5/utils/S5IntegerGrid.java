/*
 * Keeps a rowCount × columnCount grid of ints in one array, row by row. Reads by row and column
 * outside the grid return a fixed value, while index-based access and writes do no bounds
 * checking.
 */
package solar5.utils;

/**
 * A grid of integer values, rowCount by columnCount, stored row by row.
 * Reading outside the grid gives the outside value.
 */

public class S5IntegerGrid
	{
	protected final int rowCount,columnCount;
	private final int outsideValue;
	private final int[] values;

	public S5IntegerGrid(int rowCount,int columnCount,int initialValue,int outsideValue)
		{
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.outsideValue = outsideValue;
		values = new int[rowCount*columnCount];
		java.util.Arrays.fill(values,initialValue);
		}

	public final int getGridIndexAt(int row,int column)
		{
		// Row-major index: on a 10-column grid, row 2 and column 3 give 23. A column past the end
		// points into the next row.
		return row*columnCount+column;
		}

	public final int getValueAt(int gridIndex)
		{
		return values[gridIndex];
		}

	public final void setValueAt(int value,int gridIndex)
		{
		values[gridIndex] = value;
		}

	public final int getValueAt(int row,int column)
		{
		// Only this read guards the bounds, so reading just outside the edge returns outsideValue
		// instead of throwing.
		return (row<0 || row>=rowCount || column<0 || column>=columnCount) ? outsideValue : values[getGridIndexAt(row,column)];
		}

	public final void setValueAt(int value,int row,int column)
		{
		// Writes are not checked against the grid, so a cell outside the array throws
		// ArrayIndexOutOfBoundsException.
		values[getGridIndexAt(row,column)] = value;
		}
	}
