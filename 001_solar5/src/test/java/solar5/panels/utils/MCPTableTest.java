/*
 * Drives MCPTable over a stub model whose cells are bit flags: E editable, H hidden, and B in a
 * column's first row makes that whole column Boolean. Two tests check which cell the search for an
 * editable text cell selects, with and without its row-limited mode. The third checks the stack of
 * header components and the row index each header passes to the model's alignment call, which the
 * stub records in a list.
 */
package solar5.panels.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class MCPTableTest
{
  private static final int E = 1, H = 2, B = 4; // editable, hidden, check box column

  /** A table of cells flagged E/H; the columns whose first cell has B hold Booleans. */
  private static MCPTable table(final int[][] cells, final List<Integer> alignmentRows)
  {
    return new MCPTable(new MCPTableModel(null) {
      @Override public int getRowCount() { return cells.length; }
      @Override public int getColumnCount() { return cells[0].length; }
      // Only row 0's flags decide the class, so column 0 holds Booleans in every row.
      @Override public Class getColumnClass(int c) { return (cells[0][c] & B) != 0 ? Boolean.class : Double.class; }
      @Override public String getColumnName(int c) { return "Column " + c; }
      @Override public Object getValueAt(int r, int c) { return (cells[0][c] & B) != 0 ? (Object) Boolean.TRUE : (Object) 1.5; }
      @Override public boolean isCellEditable(int r, int c) { return (cells[r][c] & E) != 0; }
      @Override public boolean isCellHidden(int r, int c) { return (cells[r][c] & H) != 0; }
      @Override public boolean isColumnStatic(int c) { return false; }
      @Override public Object getPrototypeDisplayValue(int c) { return getValueAt(0, c) instanceof Boolean ? (Object) Boolean.TRUE : "000.00"; }
      // Indexes 0 and 1 have auxiliary names, giving two extra headers above the table's own.
      @Override public boolean hasAuxTableHeaderColumnNames(int i) { return i < 2; }
      @Override public String getAuxTableHeaderColumnName(int i, int c) { return "Aux " + i; }
      @Override public boolean doesColumnPreferredSizeUseAuxTableHeaderValue(int r, int c) { return false; }
      // Records each row index it is asked about, so a test can see which row a header's renderer
      // passes in.
      @Override public int getCellHorizontalAlignment(Object v, int r, int c) { alignmentRows.add(r); return -1; }
      @Override public String getCellToolTipText(int r, int c) { return null; }
      @Override protected java.awt.Component willRenderCell(Object v, boolean s, boolean f, boolean e, boolean h, boolean sh, int r, int c, java.awt.Component component) { return component; }
    });
  }

  /**
   * Row 1 is the first with an editable text cell: column 0 is Boolean, column 1 is hidden, so
   * column 2 is chosen; row 2 has no editable cell, and row 3 column 1 is the next editable one.
   */
  private static final int[][] CELLS = {
    { B,     0,     0     },
    { E,     E | H, E     },
    { 0,     0,     0     },
    { 0,     E,     0     },
  };

  @Test
  void theFirstEditableTextCellSkipsReadOnlyHiddenAndCheckBoxCells()
  {
    final MCPTable table = table(CELLS, new ArrayList<Integer>());
    table.selectFirstEditableTextCell();
    assertEquals(1, table.getSelectedRow());
    assertEquals(2, table.getSelectedColumn());
  }

  @Test
  void withinADayTheSearchEndsWithItsRowOtherwiseItGoesOn()
  {
    final MCPTable table = table(CELLS, new ArrayList<Integer>());
    // From (1,0) the search selects (1,2); started in row 2 with true it finds nothing there and
    // the selection stays in row 1, while with false it goes on to (3,1).
    table.selectFirstEditableTextCellStartingAt(1, 0, false);
    table.selectFirstEditableTextCellStartingAt(2, 0, true);
    assertEquals(1, table.getSelectedRow());
    table.selectFirstEditableTextCellStartingAt(2, 0, false);
    assertEquals(3, table.getSelectedRow());
    assertEquals(1, table.getSelectedColumn());
  }

  @Test
  void auxiliaryHeadersStackAboveTheHeaderAsRowsCountingUpToMinusOne()
  {
    final List<Integer> rows = new ArrayList<Integer>();
    final MCPTable table = table(CELLS, rows);
    final JComponent headers = table.getTableHeaders();
    // Two auxiliary headers plus the table's own header, which comes last.
    assertEquals(3, headers.getComponentCount());
    assertTrue(headers.getComponent(2) == table.getTableHeader());
    for (int i = 0; i < 3; i++) {
      final JTableHeader header = (JTableHeader) headers.getComponent(i);
      rows.clear();
      header.getDefaultRenderer().getTableCellRendererComponent(table, header.getColumnModel().getColumn(0).getHeaderValue(), false, false, -1, 0);
      // Header i renders with row i - 3: -3 and -2 for the auxiliary headers, -1 for the table's
      // own.
      assertEquals(List.of(i - 3), rows);
    }
    assertEquals("Aux 1", ((JTableHeader) headers.getComponent(1)).getColumnModel().getColumn(2).getHeaderValue());
    assertTrue(table.getColumnModel().getColumn(0).getPreferredWidth() > 0);
  }
}
