package solar5.panels.utils;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The class <code>MCPTableHeader</code> defines the view
 * for Multi-Column Table headers.
 * 
 */
class MCPTableHeader
    extends JTableHeader {

  /**
   * Constructor
   *                              
   * @param columnModel the table column model.
   */
  public MCPTableHeader(TableColumnModel columnModel) {
    // -1 fills the header line count, which the two-argument constructor ignores.
    this(columnModel, - 1);
  }

  /**
   * Constructor
   * 
   * @param columnModel the table column model.
   * @param auxHeaderLineCount not used.
   */
  public MCPTableHeader(TableColumnModel columnModel, int auxHeaderLineCount) {
    super(columnModel);
    // Header cells render with negative rows and take the header branch of this renderer.
    setDefaultRenderer(new MCPTableCellRenderer());
    setBackground(MCPTableCellRenderer.panelBackground);
    setReorderingAllowed(false);
  }
}
