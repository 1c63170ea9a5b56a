/*
 * Edits one strategy field, id 23, through radio rows 3 to 10, with remap turning each row
 * position into a stored value. A negative stored value marks the strategy as disabled: its rows
 * are greyed out and a reload row, 1, replaces the title row, 0. Clicking reload makes the value
 * positive again and reselects the matching row. Choosing a row writes its remapped value and
 * flags a basic calculation, and updateScreen then re-applies the enabled or disabled layout
 * according to the value's sign.
 */
package solar5.panels.Basic;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.Solar5Server;

/* Represents the Infiltration Screen (a radio button screen) */
public class InfiltrationPanel extends RadioButtonPanel {

    Solar5Server lserver;
    int idnum0;

    private ButtonGroup infiltration = new ButtonGroup();
    private ButtonGroup ventilation = new ButtonGroup();

    /**
     * Single-element arrays indexed by h; MAX is 1, so only group 0 is used.
     */
    private int[] titleList = {0};
    private int[] reload = {1};
    private int[] start = {3};
    private int[] stop = {10};

    /**
     * Rows that get an indent prefix; row 17 is also a note row.
     */
    private int[] indentLabel = {11, 12, 17};
    private int[] noteLabel = {13, 14, 15, 16, 17, 18, 19};

    // Strategy value for each row position.
    private int[] remap = {0, 0, 0, 1, 2, 3, 4, 6, 7, 8, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Only slot 0 is filled, with strategy 23.
     */
    private int stratIds[];
    private int selected[] = new int[1];

    private static final int MAX = 1;

    private String[] sRestoreLabels;

    private String[] sLabels;
    private String[] sLabelsMisc;

    private void updateScreen(Solar5DataIntegrity sdi, boolean loadTime) {
        // The sign of the stored value alone decides the layout; updateScreen reads it without the
        // scheme id.
        if ((int) sdi.getStratfield(23) < 0) {
            for (int i = start[0]; i <= stop[0]; i++) {
                setItemEnabled(i, false);
            }
            makeRowDisappear(titleList[0]);
            makeRowReappear(reload[0]);
        } else {
            for (int i = start[0]; i <= stop[0]; i++) {
                setItemEnabled(i, true);
            }
            makeRowDisappear(reload[0]);
            makeRowReappear(titleList[0]);
        }
        sdi.debugPause("sdi.getCfmmax() = " + sdi.getCfmmax());
    }

    public InfiltrationPanel(Solar5App app, Solar5DataIntegrity sdi) {
        super("infiltrate", app, sdi);
        this.stratIds = new int[2];

        sRestoreLabels = Properties.getScreenLines("infiltrateEnable");
        sLabels = Properties.getScreenLines("infiltrate");
        sLabelsMisc = Properties.getScreenLines("infiltrateMisc");

        idnum0 = sdi.getIdnum0();
        stratIds[0] = 23;

        sdi.debugPause("Strategy INFILTRATION = " + sdi.getStratfield(idnum0, stratIds[0]));

        for (int h = 0; h < MAX; h++) {
            setLargeFont(titleList[h]);
            setLargeFont(reload[h]);
            final float setTo = sdi.getStratfield(idnum0, stratIds[h]);
            final int f = getStratFieldRowRemap(sdi, start[h], stop[h], stratIds[h]);

            softTurnOffItem(titleList[h]);
            // A value of zero also takes the else branch here, but the final updateScreen call
            // then shows the title row again, because zero is not negative.
            if (setTo > 0) {
                makeRowDisappear(reload[h]);
            } else {
                makeRowDisappear(titleList[h]);
                setItemEnabled(reload[h], true);
            }

            for (int l = start[h]; l <= stop[h]; l++) {
                switch (h) {
                    case 0:
                        addItemToButtonGroup(l, infiltration);
                        break;
                }
                if (f == l) {
                    setItemSelected(l, true);
                    selected[h] = l;
                } else
                {
                    // A disabled strategy shows its row selected but greyed out.
                    if (setTo < 0) {
                        setItemEnabled(l, false);
                        // For example, a stored -6 matches row 7, so f is -7 and row 7 is selected
                        // but disabled.
                        if (f * -1 == l) {
                            setItemSelected(l, true);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < indentLabel.length; i++) {
            softTurnOffItem(indentLabel[i]);
            setLabeltext(indentLabel[i], "           " + sLabels[indentLabel[i]]);
        }
        for (int i = 0; i < noteLabel.length; i++) {
            softTurnOffItem(noteLabel[i]);
        }
        // SBEED mode replaces the note text on rows 13 to 15; otherwise row 15 is shown again.
        if (sdi.isSbeedGUI()) {
            setLabeltext(13, sLabelsMisc[0]);

            setLabeltext(14, "           " + sLabelsMisc[1]);

            setLabeltext(15, sLabelsMisc[2]);
        } else {
            makeRowReappear(15);
        }

        updateScreen(sdi, true);
    }

    /**
     * Scans rows from start to stop and returns the first row whose remap equals the value, or its
     * negation when the value equals the row's negated remap. With no match it returns start: a
     * stored 5 or 0 gives row 3, since remap holds neither 5 nor 0 in rows 3 to 10.
     */
    int getStratFieldRowRemap(Solar5DataIntegrity sdi, int start, int stop, int stratId) {
        idnum0 = sdi.getIdnum0();

        int value = (int) sdi.getStratfield(idnum0, stratId);
        for (int i = start; i <= stop; i++) {
            if (value == remap[i]) {
                return i;
            }
            // A negative value means the strategy is disabled; return the negated row.
            if (value == (-1 * remap[i])) {
                return i * -1;
            }
        }
        return (start);
    }

    void setStratFieldFromRowPos(Solar5DataIntegrity sdi, int stratId, int pos) {
        // Row 7 writes 6; the write uses the form without a scheme id.
        int theSsbeed = remap[pos];

        sdi.setStratfield(stratId, theSsbeed);
    }

    @Override
    public boolean validateInput(int listener, JComponent comp) {
        int click = listener; // line #

        Logger.debug.println("radio line # = " + click);

        for (int h = 0; h < titleList.length; h++) {
            // A reload click re-enables the rows, selects the row for the now-positive value and
            // swaps the reload row for the title row.
            if (click == reload[h]) {
                for (int l = start[h]; l <= stop[h]; l++) {
                    setItemEnabled(l, true);
                }
                // Re-enable the strategy, then select the row matching its value.
                sdi.setPositive(stratIds[h]);

                final int touse = getStratFieldRowRemap(sdi, start[h], stop[h], stratIds[h]);
                setItemSelected(touse, true);
                setItemSelected(click, false);
                makeRowDisappear(reload[h]);
                makeRowReappear(titleList[h]);

                // The click becomes the restored row, and selected already equals it, so the loop
                // below finds it in range but writes nothing.
                click = touse;
                selected[h] = click;
                sdi.debugPause("WARNING : Setting AirChgS to -0.99");
                sdi.setAirchgsFlag();
            }
        }

        for (int h = 0; h < MAX; h++) {
            // Clicks on the title, reload or note rows fall outside 3 to 10 and are skipped.
            if ((click < start[h]) || (click > stop[h])) {
                continue; // Not mine
            }
            // The field is written only when the selection actually changes.
            if (selected[h] != click) {
                selected[h] = click;
                setStratFieldFromRowPos(sdi, stratIds[h], click);
            }
            break;
        }
        // The basic calculation flag is set on every click, including ones that changed nothing.
        sdi.setCalcbasic();
        updateScreen(sdi, false);

        return (true);
    }

    @Override
    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();
    }

    /* Returns a boolean if it can be closed */
    @Override
    public boolean canClose() {
        Logger.debug.println(this, ".canClose");
        Logger.debug.println("Item 0 is: " + getItemInputText(0));
        return (true);
    }

    @Override
    public boolean next() {
        Logger.debug.println(this, ".next");
        return (false);
    }

    @Override
    public boolean buttonPressed() {
        return (true);
    }
}
