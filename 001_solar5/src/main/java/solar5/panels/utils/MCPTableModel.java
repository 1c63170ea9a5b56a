package solar5.panels.utils;

import java.awt.Component;
import java.text.Format;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import solar5.Logger;

/**
 * The class <code>MCPTableModel</code> provides the model.
 * 
 */
class MCPTableModel
    extends AbstractTableModel
    implements CellEditorListener {

  /**
   * The variable <code>__multiColumnPanel</code> identifies the multi-column panel.
   */
  private final MultiColumnPanel __multiColumnPanel;

  /**
   * <code>getMultiColumnPanelRef</code> access method comment.
   *
   * @return a MultiColumnPanel reference
   */
  private final MultiColumnPanel getMultiColumnPanelRef() {
    return __multiColumnPanel;
  }

  /**
   * Constructor
   * 
   * @param multiColumnPanel the multi-column panel.
   */
  public MCPTableModel(MultiColumnPanel multiColumnPanel) {
    // Every query is passed to this panel, so it must be set before the model is used.
    __multiColumnPanel = multiColumnPanel;
  }

  /**
   * <code>willRenderCell</code> method comment.
   *
   * @param aCellValue an object that contains the cell value
   * @param isSelected a boolean that contains the selected state of the cell
   * @param hasFocus a boolean that contains the focus state of the cell
   * @param isEditable a boolean that contains the editable state of the cell
   * @param isHidden a boolean that contains the hidden state of the cell
   * @param isShaded a boolean that contains the shaded state of the cell
   * @param rowNumber the row number of the cell
   * @param columnNumber the column number of the cell
   * @param cellComponent the component of the cell that is rendered
   * @return a Component
   */
  protected Component willRenderCell(Object aCellValue,
      boolean isSelected, boolean hasFocus,
      boolean isEditable, boolean isHidden, boolean isShaded,
      int rowNumber, int columnNumber,
      Component cellComponent) {
    // The panel may adjust or replace the component, and its return value is what gets drawn.
    return
        getMultiColumnPanelRef().willRenderCell(aCellValue, isSelected, hasFocus,
        isEditable, isHidden, isShaded,
        rowNumber, columnNumber, cellComponent);
  }

  /**
   * <code>willEditCell</code> method comment.
   *
   * @param aCellValue an object that contains the cell value
   * @param isSelected a boolean that contains the selected state of the cell
   * @param rowNumber the row number of the cell
   * @param columnNumber the column number of the cell
   * @param cellComponent the component of the cell that will be edited
   * @return a Component
   */
  protected Component willEditCell(Object aCellValue,
      boolean isSelected,
      int rowNumber, int columnNumber,
      Component cellComponent) {
    // The component the panel returns is what the table uses for editing.
    return
        getMultiColumnPanelRef().willEditCell(aCellValue, isSelected,
        rowNumber, columnNumber, cellComponent);
  }

  /**
   * <code>getColumnClass</code> method comment.
   *
   * @param columnNumber the column number
   * @return a <code>Class</code> object
   */
  @Override
  public Class getColumnClass(int columnNumber) {
    // If the panel gives no class, the AbstractTableModel default, Object, is used.
    Class columnClass = getMultiColumnPanelRef().getColumnClass(columnNumber);
    if (columnClass == null) {
      columnClass = super.getColumnClass(columnNumber);
    }
    return columnClass;
  }

  /**
   * <code>getColumnCount</code> method comment.
   *
   * @return an <code>int</code> value
   */
  @Override
  public int getColumnCount() {
    return getMultiColumnPanelRef().getColumnCount();
  }

  /**
   * <code>getColumnName</code> method comment.
   *
   * @param columnNumber the column number
   * @return a column name
   */
  @Override
  public String getColumnName(int columnNumber) {
    // If the panel gives no name, the AbstractTableModel letter names are used. For example,
    // column 0 becomes "A" and column 26 becomes "AA".
    String columnName = getMultiColumnPanelRef().getColumnName(columnNumber);
    if (columnName == null) {
      columnName = super.getColumnName(columnNumber);
    }
    return columnName;
  }

  /**
   * <code>isColumnStatic</code> method comment.
   *
   * @param columnNumber the column number
   * @return a boolean
   */
  public boolean isColumnStatic(int columnNumber) {
    return getMultiColumnPanelRef().isColumnStatic(columnNumber);
  }

  /**
   * <code>getRowCount</code> method comment.
   *
   * @return a row count
   */
  @Override
  public int getRowCount() {
    return getMultiColumnPanelRef().getRowCount();
  }

  /**
   * <code>getValueAt</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return an object containing the value at that row and column
   */
  @Override
  public Object getValueAt(int rowNumber, int columnNumber) {
    return getMultiColumnPanelRef().getValueAt(rowNumber, columnNumber);
  }

  /**
   * <code>isCellEditable</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return true if that cell is editable, otherwise false.
   */
  @Override
  public boolean isCellEditable(int rowNumber, int columnNumber) {
    // Negative rows are header rows. They are never editable, and the panel is not asked about
    // them.
    return
        rowNumber < 0 ? false
                      : getMultiColumnPanelRef().isCellEditable(rowNumber, columnNumber);
  }

  /**
   * <code>setValueAt</code> method comment.
   *
   * @param aValue an object containing a value to be set
   * @param rowNumber the row number
   * @param columnNumber the column number
   */
  @Override
  public void setValueAt(Object aValue, int rowNumber, int columnNumber) {
    // The new value must be non-null because its equals method is called. Numbers are compared by
    // double value, so Integer 5 replacing Double 5.0 counts as no change and fires nothing.
    Object value = getValueAt(rowNumber, columnNumber);
    // Only update when the value actually changes
    if (!(aValue.equals(value)) &&
        !(aValue instanceof Number && value instanceof Number &&
        ((Number)aValue).doubleValue() == ((Number)value).doubleValue())) {
      getMultiColumnPanelRef().setValueAt(aValue, rowNumber, columnNumber);
      // The event fires only after the panel has stored the value, so listeners read the new one.
      fireTableCellUpdated(rowNumber, columnNumber);
    }
  }

  /**
   * <code>findColumn</code> method comment.
   *
   * @param columnName the column name
   * @return a column index number
   */
  @Override
  public int findColumn(String columnName) {
    // This searches by getColumnName, so fallback letter names match too. It returns -1 when no
    // column has that name.
    return super.findColumn(columnName);
  }

  /**
   * <code>fireTableCellUpdated</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   */
  @Override
  public void fireTableCellUpdated(int rowNumber, int columnNumber) {
    super.fireTableCellUpdated(rowNumber, columnNumber);
  }

  /**
   * <code>fireTableChanged</code> method comment.
   *
   * @param event a TableModel Event
   */
  @Override
  public void fireTableChanged(TableModelEvent event) {
    super.fireTableChanged(event);
  }

  /**
   * <code>fireTableDataChanged</code> method comment.
   */
  @Override
  public void fireTableDataChanged() {
    super.fireTableDataChanged();
  }

  /**
   * <code>fireTableRowsDeleted</code> method comment.
   *
   * @param row1 a row number
   * @param row2 a row number
   */
  @Override
  public void fireTableRowsDeleted(int row1, int row2) {
    super.fireTableRowsDeleted(row1, row2);
  }

  /**
   * <code>fireTableRowsInserted</code> method comment.
   *
   * @param row1 a row number
   * @param row2 a row number
   */
  @Override
  public void fireTableRowsInserted(int row1, int row2) {
    super.fireTableRowsInserted(row1, row2);
  }

  /**
   * <code>fireTableRowsUpdated</code> method comment.
   *
   * @param row1 a row number
   * @param row2 a row number
   */
  @Override
  public void fireTableRowsUpdated(int row1, int row2) {
    super.fireTableRowsUpdated(row1, row2);
  }

  /**
   * <code>fireTableStructureChanged</code> method comment.
   */
  @Override
  public void fireTableStructureChanged() {
    super.fireTableStructureChanged();
  }

  /**
   * <code>isCellSelectable</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a boolean
   */
  public boolean isCellSelectable(int rowNumber, int columnNumber) {
    return getMultiColumnPanelRef().isCellSelectable(rowNumber, columnNumber);
  }

  /**
   * <code>isCellFocusable</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a boolean
   */
  public boolean isCellFocusable(int rowNumber, int columnNumber) {
    return getMultiColumnPanelRef().isCellFocusable(rowNumber, columnNumber);
  }

  /**
   * <code>isCellHidden</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a boolean
   */
  public boolean isCellHidden(int rowNumber, int columnNumber) {
    return getMultiColumnPanelRef().isCellHidden(rowNumber, columnNumber);
  }

  /**
   * <code>isCellShaded</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a boolean
   */
  public boolean isCellShaded(int rowNumber, int columnNumber) {
    return getMultiColumnPanelRef().isCellShaded(rowNumber, columnNumber);
  }

  /**
   * <code>getCellHorizontalAlignment</code> method comment.
   *
   * @param aValue a <code>Object</code> representing the cell value
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a cell horizontal alignment
   */
  public int getCellHorizontalAlignment(Object aValue, int rowNumber,
      int columnNumber) {
    return getMultiColumnPanelRef().getCellHorizontalAlignment(aValue,
        rowNumber,
        columnNumber);
  }

  /**
   * <code>getCellFormat</code> method comment.
   *
   * @param aCellValue a <code>Object</code> representing the cell value
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a Format object
   */
  public Format getCellFormat(Object aCellValue, int rowNumber,
      int columnNumber) {
    // A null format leaves the renderer showing the value's default text.
    Format format =
        getMultiColumnPanelRef().getCellFormat(aCellValue, rowNumber, columnNumber);
    return format;
  }

  /**
   * <code>getCellInputVerifier</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a MCPInputVerifier
   */
  public MCPInputVerifier getCellInputVerifier(int rowNumber, int columnNumber) {
    // A null verifier is passed through. The editor then skips telling it which cell it checks.
    return getMultiColumnPanelRef().getCellInputVerifier(rowNumber, columnNumber);
  }

  /**
   * <code>willParseInput</code> method comment.
   *
   * @param currentValue a <code>String</code> representing the input text
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a String representing input text to parse
   */
  public String willParseInput(String currentValue, int rowNumber,
      int columnNumber) {
    // The string the panel returns is the text that gets parsed, not the raw input.
    String newValue =
        getMultiColumnPanelRef().willParseInput(currentValue, rowNumber, columnNumber);
    return newValue;
  }

  /**
   * <code>verifyInput</code> method comment.
   *
   * @param value a <code>Object</code> representing the cell value
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return true if the input is verified
   */
  public boolean verifyInput(Object value, int rowNumber, int columnNumber) {
    // The panel alone decides whether the input is accepted.
    boolean isInputVerified =
        getMultiColumnPanelRef().verifyInput(value, rowNumber, columnNumber);
    return isInputVerified;
  }

  /**
   * <code>verifyFailed</code> method comment.
   *
   * @param value a <code>Object</code> representing the cell value
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return an object containing the failed output
   */
  public Object verifyFailed(Object value, int rowNumber, int columnNumber) {
    // The panel decides what replaces input that failed verification.
    Object failedOutput =
        getMultiColumnPanelRef().verifyFailed(value, rowNumber, columnNumber);
    return failedOutput;
  }

  /**
   * <code>parseFailed</code> method comment.
   *
   * @param value a <code>String</code> representing the input text
   * @param rowNumber the row number
   * @param columnNumber the column number
   */
  public void parseFailed(String value, int rowNumber, int columnNumber) {
    // Reports unparseable text to the panel. The model's stored value is not touched.
    getMultiColumnPanelRef().parseFailed(value, rowNumber, columnNumber);
  }

  /**
   * <code>getCellToolTipText</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a String object representing the tool tip text
   */
  public String getCellToolTipText(int rowNumber, int columnNumber) {
    // Called for header rows as well, which have negative row numbers.
    return getMultiColumnPanelRef().getCellToolTipText(rowNumber, columnNumber);
  }

  /**
   * <code>getRowLabelsCount</code> method comment.
   *
   * @return the row label count
   */
  public int getRowLabelsCount() {
    // Row labels are kept separately from the row count.
    return getMultiColumnPanelRef().getRowLabelsCount();
  }

  /**
   * <code>getRowLabel</code> method comment.
   *
   * @param rowNumber the row number
   * @return a String representing the row label 
   */
  public String getRowLabel(int rowNumber) {
    return getMultiColumnPanelRef().getRowLabel(rowNumber);
  }

  /**
   * <code>getColumnFormat</code> method comment.
   *
   * @param columnNumber the column number
   * @return a Format object
   */
  public Format getColumnFormat(int columnNumber) {
    return getMultiColumnPanelRef().getColumnFormat(columnNumber);
  }

  /**
   * <code>getPrototypeDisplayValue</code> method comment.
   *
   * @param columnNumber the column number
   * @return an Object containing the value
   */
  public Object getPrototypeDisplayValue(int columnNumber) {
    return getMultiColumnPanelRef().getPrototypeDisplayValue(columnNumber);
  }

  /**
   * <code>editingCanceled</code> method comment.
   *
   * @param aChangeEvent a <code>ChangeEvent</code> object
   */
  @Override
  public void editingCanceled(ChangeEvent aChangeEvent) {
    // Cancelling an edit leaves the model unchanged, and only the event is logged.
    Logger.notice.println(this, ".editingCanceled (IN): changeEvent: " + aChangeEvent);
    Logger.notice.println(this, ".editingCanceled (OUT): changeEvent: " + aChangeEvent);
  }

  /**
   * <code>editingStopped</code> method comment.
   *
   * @param aChangeEvent a <code>ChangeEvent</code> object
   */
  @Override
  public void editingStopped(ChangeEvent aChangeEvent) {
    // Intentionally does nothing.
  }

  /**
   * <code>hasAuxTableHeaderColumnNames</code> method comment.
   *
   * @param columnNumber the column number
   * @return a boolean
   */
  public boolean hasAuxTableHeaderColumnNames(int columnNumber) {
    // Both the aux header queries are answered entirely by the panel.
    return getMultiColumnPanelRef().hasAuxTableHeaderColumnNames(columnNumber);
  }

  /**
   * <code>getAuxTableHeaderColumnName</code> method comment.
   *
   * @param columnNumber the column number
   * @param rowNumber the row number
   * @return a column name
   */
  public String getAuxTableHeaderColumnName(int columnNumber, int rowNumber) {
    return
        getMultiColumnPanelRef().getAuxTableHeaderColumnName(columnNumber, rowNumber);
  }

  /**
   * <code>doesColumnPreferredSizeUseAuxTableHeaderValue</code> method comment.
   *
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a boolean
   */
  public boolean doesColumnPreferredSizeUseAuxTableHeaderValue(int rowNumber,
      int columnNumber) {
    // The panel decides whether the aux header text counts toward the column width.
    return

        getMultiColumnPanelRef().doesColumnPreferredSizeUseAuxTableHeaderValue(rowNumber,
        columnNumber);
  }
}
