/*
 * A text field that records the row and column it was built for. Both values are readable through
 * getters and are appended to paramString for debug output. The shorter constructors default the
 * column header to null and forceUp to false before passing them on to Solar5TextField.
 */
package solar5.panels.utils;

public class Solar5InputField extends Solar5TextField {

  private int row;
  private int col;

  @Override
  protected String paramString() {
    // Adds text such as ",row=2,col=5" to the inherited parameter string.
    StringBuilder params = new StringBuilder(super.paramString());
    params.append(",row=");
    params.append(row);
    params.append(",col=");
    params.append(col);
    return params.toString();
  }

  public Solar5InputField(final InputFieldProperties ifp, final int row, final int col) {
    this(null, ifp, row, col, false);
  }

  public Solar5InputField(final InputFieldProperties ifp, final int row, final int col, boolean forceUp) {
    this(null, ifp, row, col, forceUp);
  }

  public Solar5InputField(final Solar5TableColumnHeader columnHeader, final InputFieldProperties ifp, final int row, final int col) {
    this(columnHeader, ifp, row, col, false);
  }

  public Solar5InputField(final Solar5TableColumnHeader columnHeader, final InputFieldProperties ifp, final int row, final int col, boolean forceUp) {
    super(columnHeader, ifp, forceUp);
    this.row = row;
    this.col = col;
  }

  public final int getRow() {
    return row;
  }

  public final int getCol() {
    return col;
  }
}
