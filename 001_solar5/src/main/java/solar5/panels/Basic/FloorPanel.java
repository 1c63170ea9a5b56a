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

public class FloorPanel extends RadioButtonPanel implements ActionListener {

    // newData
    int idnum0;
    /**
     * Both are static, so every FloorPanel shares them. Each constructor replaces the timer, and
     * once the counter reaches 1 no later panel starts it again.
     */
    private static Timer timer;
    private static int timerCounter = 0;
    // end newData

    // model variables

    private ButtonGroup
            floor = new ButtonGroup(),
            under_floor = new ButtonGroup();
    /**
     * titleList, start and stop are parallel, one entry per group. Group 0 is the floor title at
     * row 1 with rows 2..12, and group 1 is the under-floor title at row 14 with rows 15..20.
     */
    private static final int[] titleList = {1, 14};
    private static final int[] start = {2, 15};
    private static final int[] stop = {12, 20};
    /**
     * Rows 17 and 20 are hidden but stay in the under_floor button group.
     */
    private static final int[] hideItems = {17, 20};
    private static final int[] turnOffItems = {22};
    private static final int COMMENTROW = 22;

    // strat field value for each row
    private int[] remap = {0, 0, 3, 2, 4, 5, 6, 7, 9, 8, 10, 13, 17, 0, 0, 1, 2, 3, 4, 5, 6, 7, 0};
    private static final int[] commentList = {0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 2, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    ;

    /**
     * Sizes stratIds and selected, and bounds every loop over the parallel group arrays.
     */
    private static final int MAX = 2;

    private int[] stratIds;
    private int[] selected = new int[MAX];

    private String[] sRestoreLabels;
    private String[] sMiscLabels;


    /**
     * Sets the disabled items accordingly in the "Under Floor" section.
     * (Criterion has been partitioned into his own method.)
     */
    private void setEnabledStateForUnderFloor() {
        final int UNDER_FLOOR_START = start[1];
        final Solar5DataIntegrity sdi = getSDIRef();
        // Only a stored floor value from 1 to 17 drives the under-floor rows. Zero, negative or
        // larger values leave their enabled state unchanged.
        final int SCO = (int)sdi.getStratfield(idnum0, stratIds[0]);
        if ((0 < SCO) && (SCO < 18)) {
            // Code i maps to row start[1] + i - 1, so code 3 is row 17. This matches remap, where
            // rows 15..20 hold 1..6.
            for (int i = 1; i <= 6; i++) {
                if (sdi.isFloorUnderFloorCompatible(SCO, i, false)) {
                    setItemEnabled(UNDER_FLOOR_START + i - 1, true);
                } else {
                    setItemEnabled(UNDER_FLOOR_START + i - 1, false);
                }
            }
        }
    }


    /**
     * Constructor from programmer-defined model and displayed view.
     *
     * @param app the parent application.
     */
    public FloorPanel(Solar5App app, Solar5DataIntegrity sdivalue) {
        super("Floor", app, sdivalue);

        boolean startTimer = false;

        // size the stratIds array
        stratIds = new int[MAX];

        // get id
        idnum0 = sdivalue.getIdnum0();

        sRestoreLabels = Properties.getScreenLines("FloorEnable");
        sMiscLabels = Properties.getScreenLines("FloorMisc");


        // Index 0 must stay the floor field, because setEnabledStateForUnderFloor reads
        // stratIds[0].
        stratIds[0] = 32;
        stratIds[1] = 48;


        timer = new Timer(1000, this);

        // do titles
        for (int i = 0; i < MAX; i++) {
            setLargeFont(titleList[i]);

            // A negative stored value marks the group as off. Its rows are disabled and the title
            // keeps its restore label. A positive value turns the title off.
            float stratField = sdivalue.getStratfield(idnum0, stratIds[i]);
            // The result is negative when the stored value is the negation of a remap entry. For
            // example, stored -3 gives -2, so row 2 is shown selected but disabled.
            int remapRow = getStratFieldRowRemap(sdivalue, start[i], stop[i], stratIds[i]);
            if (stratField > 0) {
                turnOffItem(titleList[i]);
            } else {
                setLabeltext(titleList[i], sRestoreLabels[i]);
            }
            // The timer is started only if some group is off and no timer has ticked yet.
            if (stratField < 0 && timerCounter <= 0) {
                startTimer = true;
            }

            for (int j = start[i]; j <= stop[i]; j++) {
                // add to correct group

                switch (i) {
                    case 0:
                        addItemToButtonGroup(j, floor);
                        break;
                    case 1:
                        addItemToButtonGroup(j, under_floor);
                        break;
                    default:
                        break;
                }

                // select
                if (remapRow == j) {

                    setItemSelected(j, true);

                    selected[i] = j;
                    if (commentList[j] != -1) {
                    }

                } else if (stratField < 0) {
                    setItemEnabled(j, false);
                    if (remapRow * -1 == j) {
                        setItemSelected(j, true);
                    }
                }
            } // for all rows in group
        } // for all


        /**
         * NOTE: Do this after all ButtonGroups have been populated!
         */
        this.setEnabledStateForUnderFloor();

        // hide items requested to be hidden
        hideItem(hideItems[0]);
        hideItem(hideItems[1]);

        // turn requested items off
        turnOffItem(turnOffItems[0]);

        if (startTimer == true) {
            timer.start();
        }


    } // constructor

    public void actionPerformed(java.awt.event.ActionEvent e) {
        Solar5DataIntegrity sdi = getSDIRef();

        // One tick stops the timer, and the counter never goes above 1.
        if (timer != null) {
            timer.stop();
            if (timerCounter <= 0) {
                timerCounter++;
            }
        }
    }  // actionPerformed

    /**
     * Validate input entered into the specified line.
     *
     * @param lineNumber the line number.
     * @param jc         the component being validated.
     * @return true if the input was valid.
     */
    public boolean validateInput(int lineNumber, JComponent jc) {
        Logger.entering("lineNumber: {0}", lineNumber);

        int index = lineNumber;

        idnum0 = sdi.getIdnum0();

        Logger.debug.println("radio line # = " + index);

        // disable affected things for selected title
        for (int i = 0; i < titleList.length; i++) {
            // Clicking a title re-enables its group. The stored value is made positive (for field
            // 32, field 29 as well), the matching row is reselected, and the title is soft turned
            // off.
            if (index == titleList[i]) {
                // enable all items
                for (int row = start[i]; row <= stop[i]; row++) {
                    setItemEnabled(row, true);
                }
                restoreLabelText(index);
                sdi.setPositive(stratIds[i]);
                if (stratIds[i] == 32) {
                    sdi.setPositive(29);
                }

                int stratField = (int)sdi.getStratfield(idnum0, stratIds[i]);
                // index now holds a data row, so the loop below treats it as a row choice.
                // selected[i] is updated first, so that loop writes nothing back.
                index = getStratFieldRowRemap(sdi, start[i], stop[i], stratIds[i]);
                setItemSelected(index, true);

                // disable selected
                setItemSelected(lineNumber, false);
                softTurnOffItem(lineNumber);

                // reset selected
                selected[i] = index;
                break;
            } // if title selected
        } // for titles

        // check if current row is selected
        for (int i = 0; i < MAX; i++) {
            if (index >= start[i] && index <= stop[i]) {
                // The model is written only when the chosen row differs from the last one
                // recorded.
                if (selected[i] != index) {
                    selected[i] = index;
                    setStratFieldFromRowPos(sdi, stratIds[i], index);
                    Logger.debug.println("sdi.getStratfield(FLOOR)=" + sdi.getStratfield(idnum0, stratIds[i]));

                    if (commentList[index] != -1) {
                    }
                }
                break;
            }
        }

        // force a compute
        sdi.setCalcbasic();

        /**
         * Force a update the "Under Floor" section.
         */
        this.setEnabledStateForUnderFloor();

        // no errors so yes to nexting
        return true;

    } // validate input

    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();
    }   // removeNotify

    /**
     * Handles <code>Previous</code> event.
     */
    public boolean canClose() {
        Logger.debug.println(this, ".close");
        Logger.debug.println("Item 0 is: " + getItemInputText(0));

        /**
         * Verify the user selected all under-floor options.
         */
        boolean ret = this.getSDIRef().isFloorUnderFloorCompatible(
                true /* bSetError */);
        // Closing is allowed only if the floor and under-floor choices pass the compatibility
        // check, which also records an error.
        return ret;
    } // close

    /**
     * Handles <code>Next</code> event.
     */
    public boolean next() {
        Logger.debug.println(this, ".next");
        // Always false.
        return false;
    } // next

    /**
     * Handles button pressed event.
     */
    public boolean buttonPressed() {
        return true;
    } // buttonPressed


    /**
     * Gets ROW remap position given StratIds based on row range
     */

    int getStratFieldRowRemap(Solar5DataIntegrity sdi, int start, int stop, int stratCode) {

        idnum0 = sdi.getIdnum0();

        int value = (int)sdi.getStratfield(idnum0, stratCode);

        int zeRemap = 0;

        // The search is limited to the group's rows because remap repeats values across groups; 2
        // appears at rows 3 and 16. The first match wins.
        for (int i = start; i <= stop; i++) {
            if (value == remap[i]) {
                zeRemap = i;
                return zeRemap;
            } else if (value == -1 * remap[i]) {
                zeRemap = -i;
                return zeRemap;
            }
        }

        // With no match, including a stored 0, the first row of the range is reported.
        return start;
    }


    /**
     * Sets the strategy value at given positing and sets row
     * value and updates the model.
     */

    void setStratFieldFromRowPos(Solar5DataIntegrity sdi, int stratCode, int position) {
        idnum0 = sdi.getIdnum0();
        // position must be a row index within remap (0..22).
        sdi.setStratfield(idnum0, stratCode, remap[position]);
        Logger.notice.println(this, ".setStratFieldFromRowPos: stratID: " + stratCode + ", rowPos: " + position + ", idnum0: " + idnum0 + ", value: " + remap[position]);
    }
}

// end Floor Panel Class
