package solar5.panels.utils;

import java.awt.Component;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import solar5.Solar5App;

/**
 * The class <code>MCPTextFieldCellEditor</code> provides editing functionity for
 * multi-column panel cells containing text-fields.
 * 
 */
class MCPTextFieldCellEditor
    extends MCPFormattedTextFieldCellEditor {

  /** The constructor. */
  public MCPTextFieldCellEditor() {
  }

  /**
   * <code>getTableCellEditorComponent</code> method comment.
   *
   * @param table a table reference containing the multi-column panel
   * @param value an object with the current value to be edited
   * @param isSelected a boolean to control highlighting of the cell when selected
   * @param rowNumber the row number
   * @param columnNumber the column number
   * @return a Component that will do the edit.
   */
  @Override
  public java.awt.Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int rowNumber,
      int columnNumber) {
    MCPFormattedTextField editorComponent =
        (MCPFormattedTextField)super.getTableCellEditorComponent(table, value,
        isSelected, rowNumber, columnNumber);
    // The value is set after the superclass call, so the field always starts with this cell's
    // value.
    editorComponent.setValue(value);
    // For other tables the format, verifier, alignment, shading and font are left as the
    // superclass set them.
    if (table instanceof MCPTable) {
      MCPTable multiColumnPanelTable = (MCPTable)table;
      int horizontalAlignment =
          multiColumnPanelTable.getCellHorizontalAlignment(value, rowNumber,
          columnNumber);
      Format format =
          multiColumnPanelTable.getCellFormat(value, rowNumber, columnNumber);
      boolean isCellShaded =
          multiColumnPanelTable.isCellShaded(rowNumber, columnNumber);
      MCPInputVerifier cellInputVerifier =
          multiColumnPanelTable.getCellInputVerifier(rowNumber, columnNumber);
      // The format and verifier are set on every call, even when they are null.
      setFormat(format);
      setMCPInputVerifier(cellInputVerifier);
      if (cellInputVerifier != null) {
        // The verifier is told which cell it is checking.
        cellInputVerifier.setCell(rowNumber, columnNumber);
      }
      // These are the same alignment defaults as the renderer uses, so text does not jump when
      // editing starts.
      if (horizontalAlignment == - 1) {
        horizontalAlignment =
            value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT;
      }
      editorComponent.setHorizontalAlignment(horizontalAlignment);
      // Shaded cells are edited in panel colours, matching how they are drawn.
      if (isCellShaded) {
       editorComponent.setForeground(MCPTableCellRenderer.panelForeground);
       editorComponent.setBackground(MCPTableCellRenderer.panelBackground);
      }
      editorComponent.setFont(
          Solar5App.MAC_OS_X_LAF ? MCPTableCellRenderer.smallPanelFont
          : MCPTableCellRenderer.panelFont);
    }
    if (Solar5App.MAC_OS_X_LAF) {
      // This applies whenever the Mac look and feel is in use, even for tables that are not an
      // MCPTable.
      editorComponent.putClientProperty("JComponent.sizeVariant", "small");
    }
    // The model must be an MCPTableModel. Its willEditCell may replace the editor component.
    return ((MCPTableModel)table.getModel()).willEditCell(value, isSelected,
        rowNumber, columnNumber,
        editorComponent);
  }
}
