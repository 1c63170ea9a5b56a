package solar5;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class DialogTimer extends Timer
{
    /**
     * Volatile because the timer sets it on the event thread and other threads may read it.
     */
    private volatile boolean fired;

    final boolean isFired()
    {
        return fired;
    }

    DialogTimer(final int delay, final ActionListener listener)
    {
        super(delay, listener);

        // Single-shot: the action fires once per start.
        setRepeats(false);
    }

    public final void setRepeats(boolean repeats)
    {
        // Final so that subclasses cannot override it.
        super.setRepeats(repeats);
    }

    protected final void fireActionPerformed(ActionEvent e)
    {
        // Record that timer has fired before allowing the event to be fired.
        fired = true;

        super.fireActionPerformed(e);
    }

    public final void start()
    {
        // Cleared on each start and restart, so isFired reports only the current run.
        fired = false;
        super.start();
    }

    public final void restart()
    {
        fired = false;
        super.restart();
    }

    public final String toString()
    {
        return super.toString() + "[fired=" + fired + "]";
    }
}
