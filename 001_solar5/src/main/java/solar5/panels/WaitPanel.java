/*
 * Panel shown while the kernel recalculation runs. It shows no rows, and once added to the display
 * it starts a WaitPanelToolkit run. A run starts only when Solar5App's calc mode is nonzero.
 * isDoingStuffInToolkit reports the toolkit's class-wide busy flag.
 */
package solar5.panels;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

/**
    WaitPanel is the panel which introduces the forced wait when the base
    case numbers are requested from the kernel.
 */

public
class WaitPanel extends TwoColumnPanel {
    private String label[];

    public static void doStuffInToolkit(Solar5App app, Solar5DataIntegrity sdi) {
        if (Solar5App.getCalc() != 0) {
            WaitPanelToolkit wpt = new WaitPanelToolkit(app, sdi);
            wpt.doStuff();
        }
    }

    public static boolean isDoingStuffInToolkit() {
        return WaitPanelToolkit.isBusy();
    }

    @Deprecated
    public WaitPanel(Solar5App app, Solar5DataIntegrity sdi) {
        this(app, sdi, false);   // False doesn't do anything.
    }

    @Deprecated
    public WaitPanel(Solar5App app, Solar5DataIntegrity sdi, boolean notUsed) {
        super("Wait", app, sdi);

        label = Properties.getScreenLines("Wait");

        // Calc mode 0 means nothing to compute, so it goes to panel 201 and skips hiding the rows.
        if (Solar5App.getCalc() == 0) {
            Logger.exiting("Bailing out.");
            menuClick(201);
            return;
        }

        for (int i = 0; i < label.length; i++) {
            turnOffItem(i);
        }

    }

    public boolean validateInput(int whichInput, JComponent component) {
        return true;
    }

    /**
     * Starts the run after the superclass has added the panel; each add starts a fresh toolkit,
     * which may wait for a run already in progress.
     */
    public void addNotify() {
        super.addNotify();
        doStuffInToolkit(getSolar5AppRef(), getSDIRef());
    }

    public boolean next() {
        return false;
    }
}
