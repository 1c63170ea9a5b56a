package solar5.panels.utils;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A column of an <code>MCPTable</code> whose preferred width is the width
 * of its preferred cell size.
 */
@SuppressWarnings("serial")
abstract class MCPPreferredCellSizeTableColumn
  extends TableColumn
{
  /**
   * Null until setMCPTableRef is called; the header size methods dereference it, so it must be set
   * before they run.
   */
  private MCPTable
    __mcpTable;
  protected final MCPTable getMCPTableRef()
  {
    return __mcpTable;
  }
  protected final void setMCPTableRef(MCPTable mcpTable)
  {
    __mcpTable = mcpTable;
  }
  public MCPPreferredCellSizeTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor)
  {
    super(modelIndex, width, cellRenderer, cellEditor);
  }
  /**
   * Returns the size the cells of this column need.
   */
  protected abstract Dimension findPreferredCellSize();
  /**
   * Renders the cell as the column's renderer does, for size calculations.
   */
  protected Component getTableCellPreferredSizeRendererComponent(MCPTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
  {
    TableCellRenderer renderer = getCellRenderer();
    // With no renderer of its own, the column falls back to the table's default renderer for the
    // model column's class.
    if (renderer == null)
      renderer = table.getDefaultRenderer(table.getModel().getColumnClass(getModelIndex()));
    // An MCPTableCellRenderer may hand back a separate component meant for sizing; any other
    // renderer gives its normal rendering component.
    return renderer instanceof MCPTableCellRenderer ?
      ((MCPTableCellRenderer) renderer).getTableCellPreferredSizeRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex) :
      renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
  }
  private Dimension findPreferredHeaderCellSize(TableCellRenderer renderer, Object headerValue)
  {
    // Row -1 stands for a header cell, unselected and unfocused; the column index passed is the
    // model index.
    return renderer.getTableCellRendererComponent(getMCPTableRef(), headerValue, false, false, -1, getModelIndex()).getPreferredSize();
  }
  /**
   * Returns the size of the header cell, grown to the auxiliary header
   * values that the table model says govern the size of this column.
   */
  protected Dimension findPreferredHeaderCellSize()
  {
    final MCPTable table = getMCPTableRef();
    final MCPTableModel model = (MCPTableModel) table.getModel();
    final TableCellRenderer renderer = getHeaderRenderer() != null ? getHeaderRenderer() : table.getTableHeader().getDefaultRenderer();
    final int modelIndex = getModelIndex();
    final Dimension size = findPreferredHeaderCellSize(renderer, getHeaderValue());
    // Stops at the first aux index with no header names. Only aux values the model links to this
    // model column count toward the size.
    for (int auxIndex = 0; model.hasAuxTableHeaderColumnNames(auxIndex); auxIndex++)
      if (model.doesColumnPreferredSizeUseAuxTableHeaderValue(auxIndex, modelIndex))
        DimensionUtilities.unionDimensions(size, size, findPreferredHeaderCellSize(renderer, table.getAuxTableHeaderValue(auxIndex, modelIndex)));
    return size;
  }
  public int getPreferredWidth()
  {
    // Recomputed on every call from the cell size, so any width stored through TableColumn's
    // setter is not returned here.
    return findPreferredCellSize().width;
  }
}
