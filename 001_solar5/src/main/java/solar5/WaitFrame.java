/*
 * Startup dialog holding a WaitFramePanel whose progress bar moves one step per showProgress call,
 * out of MAX steps. Calls are synchronized on the dialog and ignored once stopProgress has run.
 * stopProgress finishes the bar, logs how long the dialog existed and disposes it on the event
 * dispatch thread. On macOS the dialog has no window decorations.
 */
package solar5;

/**
 * Dialog showing the startup progress.
 *
 */
public final class WaitFrame extends javax.swing.JDialog implements Solar5App.OperatingSystemQueryable {

    /**
     * a constant for the total steps of the WaitFrame Progress Bar
     */
    private static final int MAX = 94;

    /**
     * The listener is attached in addNotify and removed in removeNotify, so it is registered only
     * while the dialog has a native peer; here it just logs the open event.
     */
    private final java.awt.event.WindowListener windowListener;
    private final WaitFramePanel waitFramePanel;
    private long time;
    private boolean stopped;

    public WaitFrame() {
        // The start time is stored negated so that adding the stop time gives elapsed
        // milliseconds: a start of 1000 becomes -1000, and a stop at 3500 gives 2500.
        time = -System.currentTimeMillis();
        getContentPane().add(waitFramePanel = new WaitFramePanel(MAX));
        if (MAC_OS) {
            setUndecorated(true);
        }
        setResizable(false);

        windowListener = new java.awt.event.WindowAdapter() {

            @Override
            public final void windowOpened(final java.awt.event.WindowEvent windowEvent) {
                Logger.entering(windowEvent);
            }
        };
    }

    @Override
    public final void dispose() {
        Logger.entering();
        Logger.printStackTrace("Who called?");
        super.dispose();
        Logger.exiting();
    }

    @Override
    public final java.awt.Container getContentPane() {
        return super.getContentPane();
    }

    @Override
    public final void setUndecorated(boolean undecorated) {
        super.setUndecorated(undecorated);
    }

    @Override
    public final void setResizable(boolean resizable) {
        super.setResizable(resizable);
    }

    /**
     * Show the specified progress. This method is relatively thread-safe.
     *
     * @param progressID a progress to be pushed on the wait frame bar.
     */
    public synchronized void showProgress(final String progressID) {
        // After stopping, further progress reports are dropped so the finished bar is not moved
        // again.
        if (!stopped) {
            waitFramePanel.showProgress(progressID);
        }
    }

    /**
     * Stop all progress bars. This method is relatively thread-safe.
     */
    public synchronized void stopProgress() {
        if (!stopped) {
            // Setting the flag first, under the lock, makes any later stopProgress call do
            // nothing, so dispose is queued once.
            stopped = true;
            waitFramePanel.stopProgress();
            time += System.currentTimeMillis();
            Logger.finer("Progress stopped after " + time + " milliseconds.");
            // Disposal is queued to the event dispatch thread, behind the bar updates the panel
            // has just queued there.
            java.awt.EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    dispose();
                }
            });
        }
    }

    @Override
    public void addNotify() {
        Logger.entering();
        addWindowListener(windowListener);
        super.addNotify();
        Logger.exiting();
    }

    @Override
    public void removeNotify() {
        Logger.entering();
        removeWindowListener(windowListener);
        super.removeNotify();
        Logger.exiting();
    }
}
// end of WaitFrame
