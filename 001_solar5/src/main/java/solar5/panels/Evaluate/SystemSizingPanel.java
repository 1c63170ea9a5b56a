/*
 * Builds a read-only table of 17 rows and 5 columns showing heat loss and gain figures, reading
 * areas, U-values, the difference of getComlow and getDesmin, and heat loss values from the
 * Solar5DataIntegrity object. If a calculation mode is set at construction, the table reports no
 * rows and a timer later runs menuCalcAndReturn. Otherwise, outside 12-day mode, a timer later
 * checks a flag and may show an information message. getValueAt shifts columns so column 0 holds
 * labels, maps rows through row_reindex to data indices, and then overrides the basement,
 * air-change and two summary rows.
 */
package solar5.panels.Evaluate;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;

@SuppressWarnings("serial")
public class SystemSizingPanel extends MultiColumnPanel implements ActionListener {
  /**
   *
   *
   * SystemSizingPanel
   * Description: Displays the Heat Loss and Gain/Small Systems Sizing screen
   */
  private static final int DHEATLOSS = 15;
  private static final int DHEATGAIN = 16;
  /**
   * Static, so it is shared by all instances; actionPerformed stops it on its first tick, and
   * removeNotify stops it and clears it.
   */
  private static Timer timer;
  String[] miscStrings;
  /**
   * Counts calls to displayWarning across all instances; nothing in this class resets it.
   */
  static int warningCount = 0;
  /**
   * Static and assigned only in the constructor branch for calculation mode 0 outside 12-day mode;
   * when true, rows 12 and 13 show basement labels and values in place of the row_reindex ones.
   */
  static boolean isBasement;
  /**
   * Set only in the constructor; while true, the panel reports zero rows, String column classes
   * and no hidden cells, getValueAt returns 0 for every cell, and initializeTableModel stops after
   * getScreen.
   */
  boolean recalcInProgress = false;

  /**
   * The 100 ms timer is used when a calculation mode is set, so recalculation starts shortly after
   * construction; with mode 0 in 12-day mode, no timer is created at all.
   */
  public SystemSizingPanel(Solar5App s5app, Solar5DataIntegrity sdiRef) {
    super("SystemSizing", s5app, sdiRef);
    if (sdiRef.getCalcmode() != 0) {
      timer = new Timer(100, this);
      timer.start();
      recalcInProgress = true;
    } else if (!sdiRef.is12Day()) {
      timer = new Timer(1000, this);
      timer.start();
      sdiRef.getStratfield(32);
      isBasement = sdiRef.isBasement();
    }
  }

  /**
   * Only increments the shared warningCount; verifyFailed calls it.
   */
  void displayWarning() {
    if (warningCount == 0) {
    }
    warningCount++;

  }

  @Override
  public void removeNotify() {
    Logger.debug.println(this, ".removeNotify");
    if (timer != null) {
      timer.stop();
      timer = null;
    }
    super.removeNotify();
  }

  @Override
  public boolean canClose() {
    Logger.debug.println(this, ".canClose");
    return true;
  }

  @Override
  public boolean next() {
    Logger.debug.println(this, ".next");
    return false;
  }

  @Override
  protected void initializeTableModel(Solar5DataIntegrity sdiRef) {
    // In recalculation mode the misc strings and column names are never loaded; getValueAt does
    // not read them then, because it returns early.
    getScreen();
    if (recalcInProgress)
      return;
    miscStrings = Properties.getScreenLines("SystemSizingMisc");
    // In 12-day mode the main header uses the "e" labels, with eleven identical auxiliary header
    // rows from the "f" labels; otherwise one auxiliary row from getScreenColLabels sits over
    // getScreenColLabels2.
    if (sdiRef.is12Day()) {
      setColumnNamesRef(getScreenColLabelsAlpha("e"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
      addAuxTableHeaderColumnNames(getScreenColLabelsAlpha("f"));
    } else {
      setColumnNamesRef(getScreenColLabels2());
      addAuxTableHeaderColumnNames(getScreenColLabels());
    }
    for (int i = 0; i < row_indent.length; i++) {
      String s = "        " + getRowLabel(row_indent[i]);
      setRowLabel(row_indent[i], s);
    }
  }

  /*
   *
   * Define the table model, consisting of row and column count, cell values and editability, labels, etc.
   */
  private static final int[] row_reindex = new int[] {
                                                      -1,
                                                      0,
                                                      1,
                                                      2,
                                                      3,
                                                      4,
                                                      -1,
                                                      5,
                                                      6,
                                                      7,
                                                      8,
                                                      9,
                                                      10,
                                                      11,
                                                      18,
                                                      -1, //dheatloss
                                                      -1, //dheatgain
                                                      -1
  };
  /**
   * Rows whose labels initializeTableModel prefixes with eight spaces; rows 0 and 6 stay flush,
   * and they are the rows whose data cells isCellHidden hides.
   */
  private static final int[] row_indent = new int[] { 1, 2, 3, 4, 5, 7, 8, 9, 10 };

  /**
   * Reports 17 rows (indices 0 to 16), or none during recalculation.
   */
  @Override
  public final int getRowCount() { return (recalcInProgress) ? 0 : 17; }

  /**
   * One label column plus four data columns, which getValueAt addresses as 0 to 3 after its
   * decrement.
   */
  @Override
  public final int getColumnCount() { return 5; }

  @Override
  public Class getColumnClass(int column) {
    if (recalcInProgress)
      return String.class;
    return (column == 0) ? String.class : Float.class;
  }

  @Override
  public final Object getValueAt(int row, int column) {
    if (recalcInProgress)
      return new Float(0f);
    // Table column 0 becomes -1, the label, and table columns 1 to 4 become data columns 0 to 3.
    column--;
    Object o = null;
    final Solar5DataIntegrity sdiRef = getSDIRef();
    if (column == -1) {
      switch (row) {
      // With a basement, rows 12 and 13 take labels miscStrings[0] and miscStrings[1] through row
      // - 12; every other case returns the label set in initializeTableModel.
      case 13:
      case 12:
        if (isBasement)
          return miscStrings[0 + (row - 12)];
        break;
      }
      return getRowLabel(row);
    }
    // row_reindex gives the index passed to getArea, getUval and getHeatloss, so row 7 reads index
    // 5 and row 14 reads index 18; rows mapped to -1 (0, 6, 15, 16) leave o null.
    int i = row_reindex[row];
    if (i != -1) {
      switch (column) {
      case 0:
        switch (row) {
        case 14:
          NumberFormat nf = NumberFormat.getInstance();
          nf.setMinimumFractionDigits(2);
          nf.setMaximumFractionDigits(2);
          // Shows the air-change value as text with exactly two decimals and an asterisk, so in an
          // English locale 0.5 becomes "   0.50*".
          o = new String("   " + nf.format(sdiRef.getAirchgw()) + "*");
          break;
        // Without a basement, case 13 falls through to default and reads getArea(i); with one it
        // reads getArea(17).
        case 13:
          if (isBasement) {
            o = new Float(sdiRef.getArea(17));
            break;
          }
        default:
          o = new Float(sdiRef.getArea(i));
        }
        break;
      case 1:
        switch (row) {
        case 14:
          o = new String("   0.018**");
          break;
        // Same fall-through pattern: with a basement, only row 12 substitutes getUval(16).
        case 12:
          if (isBasement) {
            o = new Float(sdiRef.getUval(16));
            break;
          }
        default:
          o = new Float(sdiRef.getUval(i));
        }
        break;
      case 2:
        switch (row) {
        case 13:
        case 12:
          if (isBasement) {
            o = new String("                  ****");
            break;
          }
        default:
          // Every non-basement row shows the same value in this column.
          o = new Float(sdiRef.getComlow() - sdiRef.getDesmin());
        }
        break;
      case 3:
        switch (row) {
        case 13:
        case 12:
          if (isBasement) {
            // Basement rows read heat loss at row + 4, so row 12 reads index 16 and row 13 reads
            // index 17.
            o = new Float(sdiRef.getHeatloss(row + 4));
            break;
          }
        default:
          o = new Float(sdiRef.getHeatloss(i));
        }
        break;
      }
    }
    switch (row) {
    case DHEATLOSS:
      // With no heating system, the row shows misc strings 2, 3, 6 and 8 in place of a number;
      // otherwise labels 2 and 3 are shifted one column right and the last column shows
      // getHeatloss(26).
      if (sdiRef.isNoHeatingSystem()) {
        switch (column) {
        case 0:
          return new String(miscStrings[2]);
        case 1:
          return new String(miscStrings[3]);
        case 2:
          return new String("    " + miscStrings[6]);
        case 3:
          return new String(miscStrings[8]);
        }
      } else {
        switch (column) {
        case 0:
          return new String(" ");
        case 1:
          return new String("        " + miscStrings[2]);
        case 2:
          return new String(miscStrings[3]);
        case 3:
          return new Float(sdiRef.getHeatloss(26));
        }
      }
      break;
    case DHEATGAIN:
      // Mirrors the heat loss row, using misc strings 4, 5, 7 and 9 and getHeatgain(26).
      if (sdiRef.isNoCoolingSystem()) {
        switch (column) {
        case 0:
          return new String(miscStrings[4]);
        case 1:
          return new String(miscStrings[5]);
        case 2:
          return new String("    " + miscStrings[7]);
        case 3:
          return new String(miscStrings[9]);
        }
      } else {
        switch (column) {
        case 0:
          return new String(" ");
        case 1:
          return new String("        " + miscStrings[4]);
        case 2:
          return new String(miscStrings[5]);
        case 3:
          return new Float(sdiRef.getHeatgain(26));
        }
      }
      break;
    }
    // Any cell left without a value, such as the data cells of rows 0 and 6, shows 0.
    return (o != null) ? o : new Float(0f);
  }

  /**
  * Set the cells of specified row and column editable or not
  */
  @Override
  public final boolean isCellEditable(int row, int column) { return false; }

  /**
  * Set the cells of specified row and column shaded or not
  */
  @Override
  public final boolean isCellShaded(int row, int column) {
    // Uses table columns without the decrement: labels are never shaded, and from row 15 on, table
    // columns 2 and 3 (text in both summary layouts) are unshaded.
    if (column == 0)
      return false;
    else if (row >= DHEATLOSS && (column == 2 || column == 3))
      return false;
    return true;
  }

  @Override
  public final boolean isCellHidden(int row, int column) {
    // During recalculation nothing is hidden; in 12-day mode every cell is hidden; otherwise only
    // the data cells of rows 0 and 6 are.
    if (recalcInProgress)
      return false;
    Solar5DataIntegrity sdiRef = getSDIRef();
    if (sdiRef.is12Day())
      return true;
    else if (column != 0 && (row == 0 || row == 6))
      return true;
    return false;
  }

  @Override
  public int getCellHorizontalAlignment(Object o, int row, int column) {
    // Negative rows are aligned left directly; other rows shift the column as getValueAt does
    // before the base class decides.
    if (row <= -1)
      return JLabel.LEFT;
    column--;
    return super.getCellHorizontalAlignment(o, row, column);
  }

  /**
  * Called when value from cell in the table model is to be set to some specified value
  */
  @Override
  public final void setValueAt(Object aValue, int row, int column) {
    final Solar5DataIntegrity sdiRef = getSDIRef();
    // Read-only schemes ignore the call; otherwise aValue must be a Number, or the cast throws
    // ClassCastException before anything changes.
    if (sdiRef.isReadOnlyScheme())
      return;
    ((Number)aValue).floatValue();
    column--;
    // Rows mapped to -1 are logged and ignored; any other row goes on to setIdnum0 and
    // setCalcadvanced.
    if (row_reindex[row] == -1) {
      Logger.debug.println("Bad INDEX!\n");
      return;
    }

    sdiRef.setIdnum0();
    sdiRef.setCalcadvanced();
  }

  /**
  *  Function to be called when verification of user-entered data cell is needed
  */
  @Override
  public boolean verifyInput(Object o, int row, int column) { return false; }

  /**
  *  Function to be called when data input into data model cell is invalid
  */
  @Override
  public Object verifyFailed(Object o, int row, int column) {
    // Counts the warning and returns the input unchanged.
    displayWarning();
    return o;
  }

  /**
   * Invoke button action upon completion of recalc operation.
   *
   */
  @Override
  public void actionPerformed(ActionEvent ev) {
    // Stop timer to prevent multiple actionPerformed calls
    if (timer != null)
      timer.stop();
    // calcmode is read again when the serial task runs, so a non-zero mode runs menuCalcAndReturn
    // and skips the flag check.
    executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
      @Override
      public void run() {
        Solar5DataIntegrity sdiRef = getSDIRef();
        if (getSDIRef().getCalcmode() != 0) {
          menuCalcAndReturn();
          return;
        }
        // Only with calculation mode 0: if flag 51 is set, message 157 is shown with this panel as
        // its owner.
        if (sdiRef.getNflag(51)) {
          sdiRef.displayInformation(SystemSizingPanel.this, 157);
        }
      }
    });
  }

  /**
   * Created on the first render of a summary row and reused after that.
   */
  private Font strongFont = null;

  @Override
  protected Component willRenderCell(Object o, boolean isSelected, boolean hasFocus, boolean isShaded,
      boolean isHidden, boolean isHeader, int row,
      int column, Component c) {
    // Rows 15 and 16 render in a bold, larger variant of the panel font.
    switch (row) {
    case DHEATLOSS:
    case DHEATGAIN:
      if (strongFont == null)
        strongFont = Solar5Fonts.createBoldFontVariant(getFont(), RelativeSize.LARGE);
      c.setFont(strongFont);
      break;
    }
    return c;
  }

  @Override
  public boolean DisplayComment() {
    final Solar5DataIntegrity sdiRef = getSDIRef();
    // Comments are displayed only outside 12-day mode.
    return sdiRef.is12Day() ? false : true;
  }

  /**
   * Columns 1 and 3 get twelve leading spaces, columns 2 and 4 get twenty-four, and any other
   * index, including 0, is returned as is.
   */
  private String indentLabel(int i, String label) {
    switch (i) {
    case 1:
    case 3:
      return "            " + label;
    case 2:
    case 4:
      return "                        " + label;
    }
    return label;
  }

  @Override
  public String getAuxTableHeaderColumnName(int i, int j) {
    // Auxiliary headers are indented by their column index j, the same way as main column names.
    String label = super.getAuxTableHeaderColumnName(i, j);
    return indentLabel(j, label);
  }

  @Override
  public String getColumnName(int column) {
    String label = super.getColumnName(column);
    return indentLabel(column, label);
  }
}
