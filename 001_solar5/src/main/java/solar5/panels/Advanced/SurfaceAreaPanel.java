/*
 * Shows the building's surfaces as a 14-row, 7-column table: column 0 holds row labels, and the
 * others hold the getArea, getPercnt, getAbsorb, getUval, getTmlag and getDecr values of the
 * shared Solar5DataIntegrity object. getValueAt, setValueAt, isCellEditable, isCellHidden and
 * getCellHorizontalAlignment first shift the column down by one, so the label column becomes -1.
 * Rows are then mapped to data indices through reindex, and in basement schemes the last two rows
 * use the basement entries instead. For basement schemes the constructor also starts a one-second
 * timer that fires once and may show an insulation hint. isBasement and timer are static, so the
 * most recently constructed panel sets them for every instance.
 */
package solar5.panels.Advanced;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class SurfaceAreaPanel extends MultiColumnPanel implements ActionListener
  {
  /**
   * Filled by initializeTableModel. Indices 0 and 1 are the warning dialog, 2 is the row 13 note,
   * 3 and 4 are the basement labels, and 7 to 9 are the basement hints.
   */
  String miscStrings[];             //Miscellaneous strings from the screen properties
  /**
   * Static, so the warning dialog appears only once per run across all panels of this class.
   */
  static int warningCount = 0;
  
  /**
   * Static counters that allow each basement hint at most three showings per run; nothing here
   * resets them.
   */
  static int basementInteriorInsulationMessageCount = 0;
  static int basementExteriorFoamMessageCount = 0;
  static boolean isBasement;
  static Timer timer;

  public SurfaceAreaPanel (Solar5App solar5App,Solar5DataIntegrity sdiRef)
    {
    super("surfaces", solar5App,sdiRef);
    isBasement = sdiRef.isBasement();
    // Fires after 1000 ms. actionPerformed stops it on the first firing, so it acts as a one-shot
    // delay.
    timer = new Timer(1000,this);
    if(isBasement)
      {
      timer.start();
      }
    }

  // Handles basement insulation messages
  public void actionPerformed(ActionEvent e) 
    {
    // Stopping the timer first keeps the hint from repeating every second.
    if(timer != null) 
      {
      timer.stop();
      }

    if(isBasement)
      {
      // The absolute value is truncated to int, so -13.4 selects case 13. Case 13 shows the
      // interior hint unless getUval(17) is already 13.0, and case 17 shows the foam hint unless
      // it is 5.0. Any other value shows nothing.
      switch((int)Math.abs(sdi.getStratfield(32)))
        {
        case 13:
          // check for Basement Interior Insulation
          if(basementInteriorInsulationMessageCount < 3 && sdi.getUval(17) != 13.0f)
            {
            basementInteriorInsulationMessageCount += 1;
            showInformationMessageDialog(miscStrings[8],miscStrings[7]);
            }
          break;
        case 17:
          // check for Basement Exterior Foam Panels message
          if(basementExteriorFoamMessageCount < 3 && sdi.getUval(17) != 5.0f)
            {
            basementExteriorFoamMessageCount += 1;
            showInformationMessageDialog(miscStrings[9],miscStrings[7]);
            }
          break;
        }
      }
    }
  
  void displayWarning()
    {
    // Only the first call shows the dialog; later calls just count.
    if (warningCount == 0)
      {
      showInformationMessageDialog(miscStrings[1],miscStrings[0]);
      }
    warningCount++;
    }

  public void removeNotify()
    {
    Logger.debug.println(this,".removeNotify");
    // Nulling the static timer makes a later actionPerformed or removeNotify skip it.
    if (timer != null)
    {
      timer.stop();
      timer = null;
    }
    super.removeNotify();
    }

  public boolean canClose()
    {
    Logger.debug.println(this,".canClose");
    return true;
    }

  public boolean next()
    {
    Logger.debug.println(this,".next");
    return false;
    }

  protected void initializeTableModel(Solar5DataIntegrity sdiRef)
    {
    getScreen();
    setColumnNamesRef(getScreenColLabels2());
    addAuxTableHeaderColumnNames(getScreenColLabels());

    // getValueAt and actionPerformed index miscStrings, so they depend on this method having run
    // first.
    miscStrings = Properties.getScreenLines("surfacesMisc");

    // Indent various row labels.
    for (int i=0; i < indent.length; i++)
      {
      // Eight leading spaces mark rows 1 to 5 and 7 to 10 as sub-rows.
      String cid = "        " + getRowLabel(indent[i]);
      setRowLabel(indent[i], cid);
      }
    }

  public final int getRowCount()
    {
    return 14;
    }

  public final int getColumnCount()
    {
    return 7;
    }

  public Class getColumnClass (int col)
    {
     return (col==0) ? String.class : Float.class;
    }

  public final Object getValueAt(int row, int col)
    {
    col--;
    Object retval = null;
    Solar5DataIntegrity sdiRef = getSDIRef();

    if (col==-1)
      {
      switch (row)
        {
        // In basement schemes, rows 12 and 13 take their labels from miscStrings[3] and
        // miscStrings[4]; for example, row 12 gives 3+0.
        case 12:
        case 13:
        if (isBasement)
          return miscStrings[3+(row-12)];
        }

      return getRowLabel(row);
      }

    else if (row==13 && col==2)
      {
      // Cell (13, 2) holds the text note miscStrings[2] instead of a number, and is blanked in
      // basement schemes.
      if (isBasement)
        {
        retval = " ";
        }
      else
        {
        retval = miscStrings[2];
        }
      }

    else
      {
      // Rows 0 and 6 map to -1, so their data cells stay null.
      int index = reindex[row];

      // In basement schemes, area, percent and U-value on rows 12 and 13 come from reindex[14]=16
      // and reindex[15]=17, while other columns keep indices 10 and 11. For example, row 13 col 3
      // reads getUval(17).
      if (isBasement &&
          row>=12 && (col==0 || col==1 || col==3)
         )
        {
        index = reindex[row+2];
        }

      if (index != -1)
        {
        switch (col)
          {
          case 0:
            retval = new Float (sdiRef.getArea(index));
            break;
          case 1:
            retval = new Float (sdiRef.getPercnt(index));
            break;
          case 2:
            // Absorb applies only to rows below 12, and time lag and decrement only to rows 7 and
            // up.
            retval = (row < 12) ? new Float (sdiRef.getAbsorb(index)) : null;
            break;
          case 3:
            retval = new Float (sdiRef.getUval(index));
            break;
          case 4:
            retval = (row > 6) ? new Float (sdiRef.getTmlag(index)) : null;
            break;
          case 5:
            retval = (row > 6) ? new Float (sdiRef.getDecr(index)) : null;
            break;
          }
        }
      }

    return retval;
    }

  public final boolean isCellEditable(int row, int col)
    {
    col--;
    // Only rows 7 and up are editable, in columns 3 to 5, or in column 2 for rows 7 to 11; area
    // and percent are never editable. row-2 equals reindex[row] on rows 7 to 13 (row 9 gives 7),
    // so a zero area locks the row.
    boolean retval = (row > 6) && ((col > 2) || ((col == 2) && (row < 12)));
    retval = retval && (getSDIRef().getArea(row - 2) != 0);

    // Time lag and decrement on rows 12 and 13 are locked in basement schemes, and on row 13
    // always.
    if (row > 11 && col > 3)
      {
      if (isBasement)
        retval = false;

      if (row == 13)
        retval = false;
      }

    if (row == 12 && col > 2 && isBasement)
      retval = false;

    // A sloped roof locks all of row 11.
    if (getSDIRef().isSlopedRoof() && row == 11)
      {
      retval = false;
      }

    return retval;
    }


  public final boolean isCellHidden(int row, int col)
    {
    col--;
    // Hides data cells on rows 0 and 6, time lag and decrement on rows 1 to 5, and column 2 of row
    // 12.
    boolean retval = (col>=0) && ((row == 0) || (row == 6) || (col > 3 && row < 7) ||
                                  (col == 2 && row==12));

    if (isBasement && row == 13 && col == 3)
      retval = true;

    return retval;
    }

  // overrides super class method
  public int getCellHorizontalAlignment(Object value, int row, int col)
    {
    // Negative rows are headers and are centred; the row 13 note is right-aligned.
    if (row <= -1)
      return SwingConstants.CENTER;
    col--;
    return (row == 13 && col == 2) ? SwingConstants.RIGHT :
           super.getCellHorizontalAlignment(value,row, col);
    }

  public final void setValueAt(Object entry, int row, int col)
    {
    Solar5DataIntegrity sdiRef = getSDIRef();
    // Read-only schemes drop edits silently.
    if (sdiRef.isReadOnlyScheme()) return;

    // The entry must be a Number; any other type throws ClassCastException.
    float value = ((Number) entry).floatValue();
    sdiRef.debugPause("setValueAt("+value+","+row+","+col+")");
    col--;
    int index = reindex[row];

    if (isBasement &&
        row>=12 && (col==0 || col==1 || col==3)
       )
      {
      index = reindex[row+2];
      }

    if (index == -1)
      {
      Logger.debug.println("Bad INDEX!\n");
      return;
      }

    // Both flags are set even when the switch writes nothing, for example an area on row 8.
    sdiRef.setIdnum0();
    sdiRef.setCalcadvanced();

    if (row > 6)
      switch (col)
        {
        case 0:
          // Area is written only for rows 10 and up, through setAreaFloorSlab.
          if (row > 9)
            sdiRef.setAreaFloorSlab(index,value);
          break;
        case 1:
          sdiRef.setPercnt(index,value);
          break;
        case 2:
          if (row < 12)
            sdiRef.setAbsorb(index,value);
          break;
        case 3:
          sdiRef.setUval(index,value);
          break;
        case 4:
          sdiRef.setTmlag(index,value);
          break;
        case 5:
          sdiRef.setDecr(index,value);
          break;
        default:
          Logger.debug.println("Unknown column!");
        }
    }

  public boolean verifyInput(Object val, int r, int c)
    {
    // Returns false for every value and cell.
    return false;
    }

  // Called when verifyInput fails.
  public Object verifyFailed(Object val, int r, int c)
    {
    displayWarning();
    return val;
    }

  // Maps screen rows to data indices; -1 marks rows without data.
  // The last two entries are used for the basement rows.
  private static final int[] reindex =
    {
    -1,
    0,1,2,3,4,
    -1,
    5,6,7,8,9,10,11,
    16,17
    };

  private static final int[] indent = {1,2,3,4,5,7,8,9,10};

  }
