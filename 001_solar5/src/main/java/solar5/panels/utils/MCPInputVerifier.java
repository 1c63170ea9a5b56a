/*
 * Binds an MCPTable to the row and column being edited and forwards the four verification steps to
 * that table with those indices.
 */
package solar5.panels.utils;

/**
 * Forwards input verification for one cell of an
 * <code>MCPTable</code> to that table.
 */
class MCPInputVerifier
{
  private final MCPTable
    __mcpTable;
  /**
   * Row and column start at 0 until setCell is called, and must be set for each cell before its
   * input is checked.
   */
  private int
    __rowIndex;
  private int
    __columnIndex;
  private final MCPTable getMCPTableRef()
  {
    return __mcpTable;
  }
  private final int getRowIndex()
  {
    return __rowIndex;
  }
  private final void setRowIndex(int rowIndex)
  {
    __rowIndex = rowIndex;
  }
  private final int getColumnIndex()
  {
    return __columnIndex;
  }
  private final void setColumnIndex(int columnIndex)
  {
    __columnIndex = columnIndex;
  }
  public MCPInputVerifier(MCPTable mcpTable)
  {
    __mcpTable = mcpTable;
  }
  /**
   * Each call replaces the target cell, so one verifier can serve many cells in turn.
   */
  protected final void setCell(int rowIndex, int columnIndex)
  {
    setRowIndex(rowIndex);
    setColumnIndex(columnIndex);
  }
  public String willParseInput(String input)
  {
    return getMCPTableRef().willParseInput(input, getRowIndex(), getColumnIndex());
  }
  public boolean verifyInput(Object value)
  {
    return getMCPTableRef().verifyInput(value, getRowIndex(), getColumnIndex());
  }
  public Object verifyFailed(Object value)
  {
    return getMCPTableRef().verifyFailed(value, getRowIndex(), getColumnIndex());
  }
  public void parseFailed(String badInput)
  {
    getMCPTableRef().parseFailed(badInput, getRowIndex(), getColumnIndex());
  }
  protected String paramString()
  {
    StringBuffer sb;
    sb = new StringBuffer();
    sb.append("rowIndex=" + __rowIndex);
    sb.append(",columnIndex=" + __columnIndex);
    return sb.toString();
  }
}
