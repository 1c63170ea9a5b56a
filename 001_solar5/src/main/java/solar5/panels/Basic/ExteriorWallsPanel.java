/*
 * Builds a radio-button screen for picking one wall strategy. Rows 2 to 14 form a single button
 * group, and each row maps through remap to a strategy number kept in sdi. The constructor reads
 * the stored strategy field: a positive value turns off the title, and a negative one disables the
 * rows and preselects the row whose mapped number equals its magnitude. validateInput handles
 * clicks: a title click re-enables the rows and restores the stored choice, and a row click writes
 * that row's number through setStratWall. refreshRadioButtonSetting then reselects the row
 * matching the stored strategy, with a reentrancy counter and the ignoreNextValidateInput flag
 * guarding against repeated writes.
 */
package solar5.panels.Basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class ExteriorWallsPanel 
  extends RadioButtonPanel
  implements ActionListener  {

  int idnum0;
  /**
   * Static, so all instances share it; each constructor replaces it with a new one-second timer.
   */
  private static Timer timer = null;
  // counts timer firings so the timer is started only once
  private static int timerCounter = 0;

  private ButtonGroup wall         = new ButtonGroup();

  /**
   * titleList, start and stop are indexed by group: group 0 has its title on row 1 and its buttons
   * on rows 2 through 14 inclusive.
   */
  private int[] titleList = { 
    1   //  wall   
  };

  private int[] start = {
    2  //  wall
  };
  
  private int[] stop = {
    14      //  wall
  };

  /**
   * Parallel to isHeed: row off[i] stays visible in small font when isHeed[i] agrees with the Heed
   * GUI mode, otherwise it is hidden.
   */
  private int[] off = {
    16, 17, 18, 19, 20, 21, 22, 23, 24, 25
  };

  private int[] isHeed = {
                    1, 1,      1, 1, 1, 0, 0, 0, 0, 0
  };

  /**
   * Rows relabeled in climate zone 16, paired by index with sLabelsCECZone16.
   */
  private int[] cecZone16 = {
    10, 11, 12           
  };

  // label row -> wall strategy number (0: no strategy)
  private int[] remap = {
    0, 0,  1,  8,   2,  9,  10,   14,  11,  3,   4,  6,   7,  12, 13, 0, 0, 0, 0, 0, 0
   };

  /**
   * Number of groups; it sizes stratIds and selected.
   */
  private static final int MAX = 1;

  private int[] stratIds = new int[MAX];
  /**
   * Last row recorded per group, so a click on that same row skips writing the strategy again.
   */
  private int[] selected = new int[MAX];
  private String[] sRestoreLabels;
  private String[] sLabels;
  private String[] sLabelsCECZone16;

  /**
   * Above zero while refreshRadioButtonSetting runs, making nested calls return at once.
   */
  private int INrefreshRadioButtonSetting;
  private boolean ignoreNextValidateInput;
  
  // Constructor
  public ExteriorWallsPanel (Solar5App theApp, Solar5DataIntegrity sdi) {

    super (/*screenName*/"ExteriorWalls", theApp, sdi);

    boolean needTimer = false; 
    
    sRestoreLabels = Properties.getScreenLines("ExteriorWallsEnable");
    sLabels = Properties.getScreenLines("ExteriorWalls");
    sLabelsCECZone16 = Properties.getScreenLines("ExteriorWallsCECZone16");

    if (sdi.getDebugPause()) {
      for (int line=0; line<sLabels.length; line++)
        localSetLabelText( line, sLabels[line]);
    }

    idnum0 = sdi.getIdnum0();
    int group=0;

    // Group 0 reads and writes strategy field 30.
    stratIds[group++] = 30; 

    INrefreshRadioButtonSetting = 0;
    ignoreNextValidateInput     = false;
    timer = new Timer(1000, this);

    // set the titles and buttons
    for (group=0; group<MAX; group++) {
      setLargeFont(titleList[group]);
      // Example: a field of -8 disables rows 2 to 14 and selects row 3, because remap[3] is 8.
      float stratfield = sdi.getStratfield(idnum0, stratIds[group]);

      if (stratfield > 0) {
        turnOffItem(titleList[group]);
      } else {
        localSetLabelText( titleList[group], sRestoreLabels[group]);
      }

      // The timer is needed only for a negative field and only while no earlier firing has been
      // counted.
      if (stratfield < 0 && timerCounter <= 0) {
        needTimer=true;
      }

      for (int item= start[group] ; item<= stop[group] ; item++) {
        switch (group) {
          case 0: addItemToButtonGroup(item, wall);            break;
          default:  break;
        }

        // wall strategy number of this row
        int externalNumber = remap[item];

        if (stratfield<0) {
          setItemEnabled(item, false);
          if ( stratfield*-1 == externalNumber) {
            setItemSelected(item, true);
          }
        }
      }
    }

    if ( ((int) sdi.getCeczone() ) == 16) {
      for (int i=0 ; i<cecZone16.length ; i++) {
        setLabeltext(cecZone16[i], sLabelsCECZone16[i]);
      }
    }

    boolean isHeedTRUE = sdi.isHeedGUI();

    // With Heed mode on, rows 16 to 20 stay and rows 21 to 25 disappear; with it off, the reverse.
    for (int i=0; i<off.length; i++) {
      if ((isHeedTRUE && isHeed[i]==1 ) || 
          (!isHeedTRUE && isHeed[i]==0) ) {
        turnOffItem(off[i]);
        setSmallFont(off[i]);
      } else {
        makeRowDisappear(off[i]);
      }
    }

    refreshRadioButtonSetting();
    if (needTimer) 
      timer.start();

  }

  public void actionPerformed(ActionEvent e) {
    Solar5DataIntegrity sdi = this.getSDIRef();
    if (timer!=null) {
      timer.stop();
      // timerCounter only moves from 0 to 1, so later constructors no longer start the timer.
      if (timerCounter <= 0)
        timerCounter++;
    }
  }


  /**
   * "_BLANK_" leaves the label unchanged; in debug pause, a mapped row shows its number first,
   * e.g. row 3 reads "8:" plus its label.
   */
  void localSetLabelText(int line, String label) {
    if ( label.compareTo("_BLANK_") == 0 )
      return;

    if (remap[line]==0 || !sdi.getDebugPause()) 
      setLabeltext(line, label);
    else // here we are MOST interested in showing the remapped number
      setLabeltext(line, remap[line]+":"+label);
  }



  /**
   * Takes a group and a row, and records the row only when it was not already selected.
   */
  private void setItemSelected(int group, int newItem) {
    if (!isItemSelected(newItem)) {
      setItemSelected(newItem, true);
      selected[group] = newItem;
    }
  }

  void refreshRadioButtonSetting() {
    if (INrefreshRadioButtonSetting>0)
      return;
    INrefreshRadioButtonSetting++;
    Solar5DataIntegrity sdi = this.getSDIRef();
    int group=0;

    int stratWall     = (int) sdi.getStratWall();
    // The values remap holds for rows 2 to 14 are distinct, so at most one row matches; a
    // stratWall of 9 selects row 5.
    for (int row= start[group] ; row<= stop[group] ; row++) {
      int externalNumber = remap[row];
      if (externalNumber!=0 && stratWall==externalNumber) {
        System.err.println("refreshRadioButtonSetting:" + "row=" + row + " is logical "+ (row-start[group]+1) +" maps to "+externalNumber);
        setItemSelected(group, row);
      }
    }
    INrefreshRadioButtonSetting--;
  }


  public boolean validateInput (int line, JComponent comp) {

    if (ignoreNextValidateInput) {
      System.err.println("ignoreNextValidateInput = true!!!!!!!!!!!!!!");
      refreshRadioButtonSetting();
      ignoreNextValidateInput = false;
      return true;
    }
    idnum0 = sdi.getIdnum0();
    System.err.println(" ");
    System.err.println("radio line # = "+line);


    // we do an inverse test -- is it a title?
    for (int group=0; group<titleList.length; group++) {
      // After a title click, line becomes the row holding the stored value so the next loop writes
      // it; if no row matches, line stays the title row, which that loop skips.
      if (line==titleList[group]) {
        for (int row= start[group] ; row<= stop[group] ; row++) {
          setItemEnabled(row, true);
        }
        restoreLabelText(line);
        sdi.setPositive(stratIds[group]);
        int setval = (int) sdi.getStratfield(idnum0, stratIds[group]);
        setItemSelected(line, false);
        softTurnOffItem(line);
        for (int row= start[group] ; row<= stop[group] ; row++) { if (remap[row]==setval) line=row; } // line holding the stored value
        setItemSelected(group, line);
        // this is requisite, to make sure that we write the value to stratwall below
        break;
      }
    }

    for (int group=0; group<MAX; group++) {
      if (line<start[group] || line>stop[group])
        continue;
      // The same row was already recorded, so nothing is written, but the refresh and
      // recalculation below still run.
      if (selected[group]==line) {
        break;
      }
      int externalNumber = remap[line];

      // The stored strategy already equals this row's number, so only the record changes and no
      // recalculation is requested.
      if ( externalNumber == sdi.getStratWall()) {
        System.err.println("no change: line="+line+" "+externalNumber);
        selected[group] = line;
        return true;
      }
      // On failure the clicked row is cleared, and the flag makes the next validateInput call only
      // refresh and return.
      boolean success = sdi.setStratWall(externalNumber);
      if (success) {
        // works - so this line is true
      }
      else {
        // fails - so replace the line w/ the one in sdi -- is
        // consequentially selected = sdi.getStratWall
        setItemSelected(line, false);
        // set this so that we don't go through this loop
        // again after refreshRadioButtonSetting fires
        ignoreNextValidateInput = true;
        refreshRadioButtonSetting(); // refresh the radio button panel 
        return true; // don't continue with button pressed
      }
      break;
    }
    // Reselects from the stored strategy, then asks sdi to recalculate.
    refreshRadioButtonSetting();
    sdi.setCalcbasic();
    return true; 
  }


  public void removeNotify() {
    Logger.debug.println(this, ".removeNotify");
    super.removeNotify();
  }

  /**
   * Always allows the screen to close.
   */
  public boolean canClose() {
    Logger.debug.println(this, ".canClose");
    Logger.debug.println("Item 0 is: " + getItemInputText(0));
    return true;
  }

  /**
   * Always returns false.
   */
  public boolean next() {
    Logger.debug.println(this, ".next");
    return false;
  }

  public boolean buttonPressed() {
    return true;
  }


}
