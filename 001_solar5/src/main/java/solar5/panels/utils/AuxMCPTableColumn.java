/*
 * Header-only table column that wraps a delegate column. It keeps its own header value, forwards
 * most getters to the delegate, and ignores setters and listener changes, so the delegate stays
 * the source of sizes, renderers and model index. Its width is the delegate's width plus that of
 * each following view column whose auxiliary header is empty, and empty-header columns report
 * zero, so one header cell stretches across a group.
 */
package solar5.panels.utils;

import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import solar5.Logger;

class AuxMCPTableColumn extends TableColumn
{
	/**
	 * The header supplies the table and the column model used to find the column to the right in
	 * view order.
	 */
	private final JTableHeader	tableHeader;
	private final TableColumn	delegate;
	/**
	 * The header value is held here rather than in the delegate, and getHeaderValue and
	 * setHeaderValue use only this field.
	 */
	private Object				auxHeaderValue;

	private final void	setAuxHeaderValue(final Object auxHeaderValue)
	{
		this.auxHeaderValue	= auxHeaderValue;
	}

	private final Object	getAuxHeaderValue()
	{
		return auxHeaderValue;
	}

	public	AuxMCPTableColumn(	final JTableHeader	tableHeader,
								final TableColumn	delegate)
	{
		this.tableHeader	= tableHeader;
		this.delegate		= delegate;
	}

	/**
	 * Returns the model index of the column one place to the right in view order, or -1 when this
	 * column is the last one shown.
	 */
	private int	findNextViewColumnModelIndex(final int	modelIndex)
	{
		final JTable	table		= tableHeader.getTable();
		final int		columnCount	= table.getColumnCount();
		final int		viewIndex	= table.convertColumnIndexToView(modelIndex);

		final int	nextViewIndex	= viewIndex + 1;
		if (nextViewIndex < columnCount)
		{
			return table.convertColumnIndexToModel(nextViewIndex);
		}
		return -1;
	}

	private TableColumn	findNextViewColumn()
	{
		TableColumn	tableColumn = null;
		final int	modelIndex	= findNextViewColumnModelIndex(getModelIndex());
		if (modelIndex != -1)
		{
			tableColumn = tableHeader.getColumnModel().getColumn(modelIndex);
		}
		return tableColumn;
	}

	/**
	 * A header counts as empty only when it is null or a zero-length string; any other value, even
	 * whitespace, counts as a header.
	 */
	private boolean	isHeaderEmpty()
	{
		final Object	headerValue	= getHeaderValue();
		return headerValue == null || (headerValue instanceof String && ((String)headerValue).length() == 0);
	}

	// spans over the following columns whose auxiliary header is empty
	private int	findAvailableWidth()
	{
		// For example, A 'Heat' at width 100, B '' at width 50 and C 'Cool' at width 80 give A a
		// width of 150. The recursion stops at the first non-empty header, at a column that is not
		// auxiliary, or at the end of the table.
		int			width		= delegate.getWidth();
		final TableColumn	tableColumn	= findNextViewColumn();
		if (tableColumn instanceof AuxMCPTableColumn && ((AuxMCPTableColumn)tableColumn).isHeaderEmpty())
		{
			width	+= ((AuxMCPTableColumn)tableColumn).findAvailableWidth();
		}
		return width;
	}

	// **** override; changes to the delegate's state are ignored
	@Override
	public	void	addPropertyChangeListener(final PropertyChangeListener	listener)
	{
	}

	// **** support for normal auxiliary column behavior
	@Override
	public Object	getHeaderValue()
	{
		return getAuxHeaderValue();
	}
	@Override
	public void	setHeaderValue(final Object	headerValue)
	{
		setAuxHeaderValue(headerValue);
	}

	// **** implementation
	@Override
	public TableCellEditor	getCellEditor()
	{
		// Each lookup is logged at notice level before the call is delegated.
		Logger.notice.println(this, ".getCellEditor: model index: " + getModelIndex());
		return delegate.getCellEditor();
	}
	@Override
	public TableCellRenderer	getCellRenderer()
	{
		return delegate.getCellRenderer();
	}
	@Override
	public TableCellRenderer	getHeaderRenderer()
	{
		return delegate.getHeaderRenderer();
	}
	@Override
	public Object	getIdentifier()
	{
		return delegate.getIdentifier();
	}
	@Override
	public int	getMaxWidth()
	{
		return delegate.getMaxWidth();
	}
	@Override
	public int	getMinWidth()
	{
		return delegate.getMinWidth();
	}
	@Override
	public int	getModelIndex()
	{
		return delegate.getModelIndex();
	}
	@Override
	public int	getPreferredWidth()
	{
		return delegate.getPreferredWidth();
	}
	@Override
	public PropertyChangeListener[]	getPropertyChangeListeners()
	{
		// Listeners come from the delegate, even though adding or removing them here does nothing.
		return delegate.getPropertyChangeListeners();
	}
	@Override
	public boolean	getResizable()
	{
		return delegate.getResizable();
	}
	@Override
	public int	getWidth()
	{
		// In the example above, B reports 0 because A's width already covers it.
		return isHeaderEmpty() ? 0 : findAvailableWidth();
	}
	@Override
	public void	removePropertyChangeListener(final PropertyChangeListener	listener)
	{
	}
	/**
	 * All the setters below do nothing, so width, renderers and model index always follow the
	 * delegate.
	 */
	@Override
	public void	setCellEditor(final TableCellEditor	editor)
	{
	}
	@Override
	public void	setCellRenderer(final TableCellRenderer renderer)
	{
	}
	@Override
	public void	setHeaderRenderer(final TableCellRenderer renderer)
	{
	}
	@Override
	public void	setIdentifier(final Object identifier)
	{
	}
	@Override
	public void	setMaxWidth(final int width)
	{
	}
	@Override
	public void	setMinWidth(final int width)
	{
	}
	@Override
	public void	setModelIndex(final int width)
	{
	}
	@Override
	public void	setPreferredWidth(final int width)
	{
	}
	@Override
	public void	setResizable(final boolean resizable)
	{
	}
	@Override
	public void	setWidth(final int width)
	{
	}
	@Override
	public void	sizeWidthToFit()
	{
	}
}
