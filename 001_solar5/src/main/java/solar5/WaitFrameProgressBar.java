/*
 * Progress bar from 0 to MAX that shows the current step's name as its text and moves one step per
 * showProgress call. Callers are expected to be off the event dispatch thread: each call logs how
 * long the previous step took, then queues the text and value update to the dispatch thread. Once
 * the count passes the maximum, the bar turns indeterminate instead of going past it.
 */
package solar5;

final class WaitFrameProgressBar extends javax.swing.JProgressBar {

    private final String _message;
    @SuppressWarnings("VolatileArrayField")
    private volatile long time;
    private volatile String previousProgressID;
    private volatile int count;

    public WaitFrameProgressBar(final String message, final int MAX) {
        super(0, MAX);
        _message = message;
        count = 0;
    }

    @Override
    public final void addNotify() {
        // The message is painted on the bar as soon as it gets a peer, and step timing starts from
        // this moment.
        setString(_message);
        setStringPainted(true);
        super.addNotify();
        time = -System.currentTimeMillis();
    }

    @Override
    public final void setString(final String string) {
        super.setString(string);
    }

    @Override
    public final void setValue(final int n) {
        super.setValue(n);
    }

    @Override
    public final void setIndeterminate(final boolean poss) {
        super.setIndeterminate(poss);
    }

    public void showProgress(final String progressID) {
        if (java.awt.EventQueue.isDispatchThread()) {
            Logger.err.println("Error: WaitFrameProgressBar.showProgress called from EventDispatchThread!");
        }
        // A step that began at 2000 stores -2000; a call at 2300 makes time 300, which is logged
        // before the timer restarts.
        time += System.currentTimeMillis();
        count++;
        Logger.finer("value: {0}, count: {1} ({2} to {3}) completed in {4} milliseconds.", getValue(), count, previousProgressID, progressID, time);
        previousProgressID = progressID;
        time = -System.currentTimeMillis();
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                Logger.entering("<progressID: {0}>", progressID);
                setString(progressID);
                // With MAX 94, the 94th update sets value 94; a 95th finds 95 above the maximum
                // and makes the bar indeterminate, leaving the value at 94.
                final int newValue = getValue() + 1;
                if (newValue <= getMaximum()) {
                    setValue(newValue);
                } else {
                    setIndeterminate(true);
                }
            }
        });
    }

    public void stopProgress(final String message) {
        Logger.entering(message);
        if (java.awt.EventQueue.isDispatchThread()) {
            Logger.err.println("Error: WaitFrameProgressBar.stopProgress called from EventDispatchThread!");
        }
        // The final message counts as one more step, so the stop text replaces the step name and
        // the bar advances once more.
        showProgress(message);
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // This runs after the queued value updates; count is higher than the value when
                // more steps than the maximum were reported, since the value stops at the maximum,
                // and the gap is only logged.
                if (count != getValue()) {
                    Logger.info("Count is {0} but should be {1}", count, getMaximum());
                }
                Logger.finer("Progress has been stopped after {0} steps. The final value was expected to be {1}.", count, getMaximum());
            }
        });
        Logger.exiting();
    }
}
