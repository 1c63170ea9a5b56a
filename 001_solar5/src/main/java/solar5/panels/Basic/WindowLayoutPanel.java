/*
 * Shows the window layout editor inside a Solar5 panel and uses a timer to put up guidance
 * messages after set numbers of ticks. The constructor places a windowlayout Panel in the center
 * pane. Each tick either shows a message or restarts the timer. removeNotify releases the timer,
 * and stopTimers and restartTimers pause and resume it along with the inner panel's own timers.
 * The timer, the tick counter and the one-shot guard are static, so all instances share them.
 */
package solar5.panels.Basic;

import heed.logging.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.Basic.windowlayout.Panel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;
import solar5.utils.S5SwingTimer;

public class WindowLayoutPanel
    extends Solar5Panel implements
        ActionListener {

    private static final String WINDOW_LAYOUT = "WindowLayout";

    /** warning-message timer */
	private static S5SwingTimer timer;

	/** the number of timer ticks handled so far */
	private static int timerCounter = 0;

    /**
     * Static one-shot guard: after message 173 has been shown once it stays at 1, so no later
     * instance shows it again.
     */
    private static int display_rotate_building_once = 0;

    public static final String getPanelString(String identifier) {
        return Properties.getScreenString(WINDOW_LAYOUT, identifier);
    }

    /** the window panel */
	private Panel windowPanel;

	/** whether the user has dragged the building yet */
	private boolean userDraggedBuilding;

    public WindowLayoutPanel(Solar5App application, Solar5DataIntegrity sdi) {
        super(WINDOW_LAYOUT, application, sdi);
        windowPanel = new Panel(application, sdi);
        getCenterPaneRef().add(windowPanel);
    }

    /**
     * The timer is stopped at the start of each tick and restarted only on paths that want more
     * ticks. The first tick shows message 131. After that, ticks are counted, and at the 20th or
     * later tick message 173 is shown if the building was not dragged, there are fewer than 5
     * schemes and the guard is unset. The timer is then left stopped.
     */
    public void actionPerformed(ActionEvent e) {
        if (timer != null)
            timer.stop();

        // check timer
        if (timerCounter < 1) {
            timerCounter++;
            sdi.displayInformation(this, 131);
            if(timer != null)
                timer.start();
        }
        else {
            ++timerCounter;

            if (!userDraggedBuilding &&
                timerCounter >= 20 &&
                sdi.numSchemes() < 5 &&
                display_rotate_building_once < 1
            ) {
                ++display_rotate_building_once;
                sdi.displayInformation(this, 173);
            }
            else {
                if (timer != null)
                    timer.start();
            }
        }
    }

    public void removeNotify() {
        // Clears the static timer so ticks stop, and later null checks skip any further timer
        // calls.
        if (timer != null) {
            timer.stop();
            timer = null;
        }

        super.removeNotify();
    }

    public boolean canClose() {
        return true;
    }

    public boolean next() {
        Logger.entering();
        Logger.exiting(Boolean.FALSE);
        return false;
    }

    protected void finalize()
    throws
        Throwable {

        super.finalize();

        Logger.exiting();
    }

    /**
     *  Stops the timers.
     */
    public void stopTimers(){
        Logger.entering();
        if(timer != null)
            timer.stopIfRunning();
        windowPanel.stopTimers();
        Logger.exiting();
    } //stopTimers

    /**
     * Restarts the timers that were running.
     */
    public void restartTimers(){
        Logger.entering();
        if(timer != null)
            timer.restartIfWasRunning();
        windowPanel.restartTimers();
        Logger.exiting();
    } //restartTimers

}
