package solar5.panels.utils;

import java.text.Format;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The class <code>MCPTable</code> is the table of a multi-column panel.
 * Its columns are sized to their prototype values and headers; the
 * cell formats, alignment, shading, hiding, tool tips and input
 * verification come from its <code>MCPTableModel</code>.
 * Above its header it stacks one auxiliary header per list of auxiliary
 * column names of the model; auxiliary header i of n is header row i-n-1,
 * so that the rows count up to -1, the header, and on to the body.
 */
@SuppressWarnings("serial")
public class MCPTable
    extends JTable {

  /** The headers shown above the table, made on first request. */
  private Box __tableHeaders;

  /**
   * Constructor
   *
   * @param tableModel the model of the multi-column panel.
   */
  public MCPTable(MCPTableModel tableModel) {
    // with a column model given, JTable leaves the columns to be made below
    super(tableModel, new DefaultTableColumnModel());
    // One editor serves both Object and Number cells, so numbers are edited as text like other
    // values instead of with JTable's own number editor.
    MCPTextFieldCellEditor textFieldCellEditor = new MCPTextFieldCellEditor();
    setDefaultEditor(Object.class, textFieldCellEditor);
    setDefaultEditor(Number.class, textFieldCellEditor);
    // Rows are as tall as the editor's text field, so a cell being edited is not clipped.
    setRowHeight(textFieldCellEditor.getComponent().getPreferredSize().height);
    // JTable made no columns because a column model was given; turning this on calls
    // createDefaultColumnsFromModel now and again whenever the model's structure changes.
    setAutoCreateColumnsFromModel(true);
  }

  private MCPTableModel getMCPTableModel() {
    return (MCPTableModel)getModel();
  }

  @Override
  protected JTableHeader createDefaultTableHeader() {
    // JTable's constructor calls this before any field of this class is set, so it may use only
    // JTable's columnModel.
    return new MCPTableHeader(columnModel);
  }

  /** The value whose size sets the least width of a column: the longest row label for the row label column, else its format pattern. */
  private Object findPrototypeDisplayValue(int columnNumber) {
    MCPTableModel model = getMCPTableModel();
    // Only a static column is sized to its row labels, and only when the model has labels; other
    // columns use the model's prototype value.
    if (!model.isColumnStatic(columnNumber) || model.getRowLabelsCount() <= 0) {
      return model.getPrototypeDisplayValue(columnNumber);
    }
    String longestRowLabel = "";
    for (int i = 0, n = model.getRowLabelsCount(); i < n; i++) {
      String rowLabel = model.getRowLabel(i);
      // Null labels are skipped; when every label is null the prototype is the empty string.
      if (rowLabel != null && rowLabel.length() > longestRowLabel.length()) {
        longestRowLabel = rowLabel;
      }
    }
    return longestRowLabel;
  }

  @Override
  public void createDefaultColumnsFromModel() {
    MCPTableModel model = getMCPTableModel();
    TableColumnModel tableColumnModel = getColumnModel();
    // Columns of an earlier model structure are removed first, else each rebuild would add a
    // second set.
    while (tableColumnModel.getColumnCount() > 0) {
      tableColumnModel.removeColumn(tableColumnModel.getColumn(0));
    }
    for (int i = 0, n = model.getColumnCount(); i < n; i++) {
      addColumn(new MCPFormattedTableColumn(i,
          Boolean.class.equals(model.getColumnClass(i)) ?
          new MCPBooleanTableCellRenderer(getDefaultRenderer(Boolean.class)) :
          new MCPTableCellRenderer(),
          this, findPrototypeDisplayValue(i)));
    }
    // There is no header stack to update until getTableHeaders is first called.
    if (__tableHeaders != null) {
      layOutTableHeaders();
    }
  }

  /** Stacks the auxiliary headers, made for the current columns, above the table header. */
  private void layOutTableHeaders() {
    MCPTableModel model = getMCPTableModel();
    int auxHeaderCount = 0;
    while (model.hasAuxTableHeaderColumnNames(auxHeaderCount)) {
      auxHeaderCount++;
    }
    __tableHeaders.removeAll();
    for (int auxIndex = 0; auxIndex < auxHeaderCount; auxIndex++) {
      TableColumnModel auxColumnModel = new DefaultTableColumnModel();
      AuxMCPTableHeader auxTableHeader =
          new AuxMCPTableHeader(auxColumnModel, auxIndex - auxHeaderCount - 1);
      auxTableHeader.setTable(this);
      for (int i = 0, n = getColumnCount(); i < n; i++) {
        TableColumn tableColumn = getColumnModel().getColumn(i);
        AuxMCPTableColumn auxColumn = new AuxMCPTableColumn(auxTableHeader, tableColumn);
        // Looked up by model index, so a column that was moved keeps its own auxiliary names.
        auxColumn.setHeaderValue(getAuxTableHeaderValue(auxIndex, tableColumn.getModelIndex()));
        auxColumnModel.addColumn(auxColumn);
      }
      __tableHeaders.add(auxTableHeader);
    }
    // The table header is added last, so it sits below every auxiliary header and next to the
    // body.
    __tableHeaders.add(getTableHeader());
    // The box may already be showing, so its layout and painting are redone.
    __tableHeaders.revalidate();
    __tableHeaders.repaint();
  }

  /**
   * Returns the auxiliary headers above the table header, in one component.
   *
   * @return a JComponent
   */
  public JComponent getTableHeaders() {
    if (__tableHeaders == null) {
      __tableHeaders = Box.createVerticalBox();
      layOutTableHeaders();
    }
    return __tableHeaders;
  }

  public Object getAuxTableHeaderValue(int auxHeaderIndex, int columnNumber) {
    return getMCPTableModel().getAuxTableHeaderColumnName(auxHeaderIndex, columnNumber);
  }

  private boolean isEditableTextCell(int rowNumber, int columnNumber) {
    // Hidden cells and cells with any other editor, such as a check box, are never selected.
    return isCellEditable(rowNumber, columnNumber) &&
        !isCellHidden(rowNumber, columnNumber) &&
        getCellEditor(rowNumber, columnNumber) instanceof MCPFormattedTextFieldCellEditor;
  }

  /** Selects the first editable text cell of the table, if any. */
  public void selectFirstEditableTextCell() {
    selectFirstEditableTextCellStartingAt(0, 0, false);
  }

  /**
   * Selects the first editable text cell at or after the given cell, row by row.
   *
   * @param rowNumber the row to start at
   * @param columnNumber the column to start at
   * @param lastRowIsWithinADay whether the search ends with the starting row
   */
  public void selectFirstEditableTextCellStartingAt(int rowNumber, int columnNumber,
      boolean lastRowIsWithinADay) {
    // With lastRowIsWithinADay the search stays in the starting row; a start beyond the last row
    // finds nothing.
    int lastRow = lastRowIsWithinADay ? Math.min(rowNumber, getRowCount() - 1) : getRowCount() - 1;
    for (int row = Math.max(rowNumber, 0); row <= lastRow; row++) {
      // Only the starting row begins at columnNumber; every later row starts at column 0, and a
      // negative start counts as 0.
      for (int column = row == rowNumber ? Math.max(columnNumber, 0) : 0; column < getColumnCount(); column++) {
        if (isEditableTextCell(row, column)) {
          changeSelection(row, column, false, false);
          return;
        }
      }
    }
  }

  public Format getCellFormat(Object value, int rowNumber, int columnNumber) {
    return getMCPTableModel().getCellFormat(value, rowNumber, columnNumber);
  }

  public int getCellHorizontalAlignment(Object value, int rowNumber, int columnNumber) {
    return getMCPTableModel().getCellHorizontalAlignment(value, rowNumber, columnNumber);
  }

  public MCPInputVerifier getCellInputVerifier(int rowNumber, int columnNumber) {
    return getMCPTableModel().getCellInputVerifier(rowNumber, columnNumber);
  }

  public String getCellToolTipText(int rowNumber, int columnNumber) {
    return getMCPTableModel().getCellToolTipText(rowNumber, columnNumber);
  }

  public boolean isCellHidden(int rowNumber, int columnNumber) {
    return getMCPTableModel().isCellHidden(rowNumber, columnNumber);
  }

  public boolean isCellShaded(int rowNumber, int columnNumber) {
    return getMCPTableModel().isCellShaded(rowNumber, columnNumber);
  }

  public String willParseInput(String input, int rowNumber, int columnNumber) {
    return getMCPTableModel().willParseInput(input, rowNumber, columnNumber);
  }

  public boolean verifyInput(Object value, int rowNumber, int columnNumber) {
    return getMCPTableModel().verifyInput(value, rowNumber, columnNumber);
  }

  public Object verifyFailed(Object value, int rowNumber, int columnNumber) {
    return getMCPTableModel().verifyFailed(value, rowNumber, columnNumber);
  }

  public void parseFailed(String input, int rowNumber, int columnNumber) {
    getMCPTableModel().parseFailed(input, rowNumber, columnNumber);
  }
}
