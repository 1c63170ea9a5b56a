/*
 * Table column fixed at its preferred width. That width covers the header, a prototype display
 * value and every visible cell rendered through the table's renderer, plus two pixels of margin.
 */
package solar5.panels.utils;

import java.awt.Dimension;

import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
class MCPFormattedTableColumn
  extends MCPPreferredCellSizeTableColumn
{
  private static final int
    COMBINED_MARGINS = 2;
  private final Object
    prototypeDisplayValue;
  private Dimension findPreferredCellSize(Object displayValue) {
    Dimension headerCellSize = findPreferredHeaderCellSize();
    final int modelIndex = getModelIndex();
    // Starts from the header size joined with the prototype value rendered as row 0, so an empty
    // table still gets a usable width.
    Dimension cellSize = DimensionUtilities.unionDimensions(
        headerCellSize,
        headerCellSize,
        getTableCellPreferredSizeRendererComponent(getMCPTableRef(), displayValue, false, false, 0, modelIndex).
          getPreferredSize()
      );
    // and every value of the column as it is shown
    for (int row = 0, n = getMCPTableRef().getRowCount(); row < n; row++)
      if (!getMCPTableRef().isCellHidden(row, modelIndex))
        DimensionUtilities.unionDimensions(cellSize, cellSize,
          getTableCellPreferredSizeRendererComponent(getMCPTableRef(), getMCPTableRef().getModel().getValueAt(row, modelIndex), false, false, row, modelIndex).
            getPreferredSize());
    // Only the width gets the margin: a widest cell of 40 pixels gives a column of 42.
    cellSize.setSize(cellSize.getWidth() + COMBINED_MARGINS, cellSize.getHeight());
    return cellSize;
  }
  protected Dimension findPreferredCellSize() {
    return findPreferredCellSize(prototypeDisplayValue);
  }
  public MCPFormattedTableColumn(int modelIndex, TableCellRenderer cellRenderer, MCPTable mcpTableRef, Object prototypeDisplayValue) {
    super(modelIndex, 0, cellRenderer, null);
    setMCPTableRef(mcpTableRef);
    this.prototypeDisplayValue = prototypeDisplayValue;
  }
  /**
   * Minimum, maximum and preferred widths all return one value, so the user cannot resize the
   * column.
   */
  public int getMaxWidth() {
    return getPreferredWidth();
  }
  public int getMinWidth() {
    return getPreferredWidth();
  }
  public int getPreferredWidth() {
    return super.getPreferredWidth();
  }
}
