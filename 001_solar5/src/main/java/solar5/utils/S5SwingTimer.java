package solar5.utils;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Swing Timer with a separate enabled flag, and a pause state that only applies while enabled.
 */
public class S5SwingTimer
        extends Timer
{
    /**
     * This swing timer has started.
     */
    private boolean hasEverStarted;

    /**
     * Used to record if this timer was running when stopIfRunning was called.
     * Use to restart when calling restartIfWasRunning.
     */
    private boolean wasRunning = false;

    /**
     * A javax.swing.Timer has no memory if it is enabled or not. This caches the
     * enabled value as set by the user.
     */
    private boolean enabled;

    /**
     * Enables or disables the Timer. Returns true if the timer's enabled value changed.
     *
     * @param flag
     * @return true if the timer's enabled value changed.
     */
    public synchronized boolean setEnabled(final boolean flag)
    {
        boolean enabledChanged = false;

        if (flag != enabled)
        {
            enabledChanged = true;
            enabled = flag;

            if (flag)
            {
                // The first enable uses start(). Later enables use restart(), which drops any
                // pending event and waits the initial delay again.
                if (hasEverStarted)
                    super.restart();
                else
                {
                    super.start();
                    hasEverStarted = true;
                }
            }
            else
                super.stop();
        }

        return enabledChanged;
    }

    /**
     * Convenience method for checking if the S5Timer is enabled as opposed to
     * paused.
     *
     * @return flag set by setEnabled
     */
    public synchronized boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Convenience method for using javax.swing.Timer parent class's stop and
     * restart methods. If true stops the timer, else restarts it. Only sets
     * state if isEnabled is true and state is not equal to the current pause
     * state.
     *
     * @param flag if true this timer is paused, otherwise it is restarted.
     * @return if the state of the timer changed. This is only true if
     * isEnabled() is true and flag is not equal to isPaused()
     */
    public synchronized boolean setPaused(final boolean flag)
    {
        boolean stateChanged = false;

        // Paused is derived from isRunning(), so a timer stopped directly through stop() also
        // counts as paused.
        if (enabled && flag != isPaused())
        {
            stateChanged = true;
            if (flag)
                super.stop();
            else
                super.restart();
        }

        return stateChanged;
    }

    /**
     * Evaluates if this timer is enabled but not running.
     *
     * @return true if isRunning returns false AND isEnabled() is true.
     */
    public synchronized boolean isPaused()
    {
        // A non-repeating timer that has already fired is no longer running, so it reads as paused
        // while enabled.
        return enabled && !isRunning();
    }

    /**
     * Creates a Timer and initializes both the initial delay and between-event
     * delay to delay milliseconds.
     *
     * @param delay milliseconds for the initial and between-event delay
     * @param listener an initial listener; can be null
     * @see java.awt.event.ActionEvent
     * @see #addActionListener
     * @see #setInitialDelay
     * @see #setRepeats
     */
    public S5SwingTimer(final int delay, final ActionListener listener)
    {
        super(delay, listener);
    }

    @Override
    public String toString()
    {
        return super.toString() + ',' + "hasEverStarted=" + hasEverStarted + ',' + "enabled=" + enabled;
    }

    /**
     * If this swing timer is running then it is stopped.
     */
    public void stopIfRunning()
    {
        // Not synchronized and independent of the enabled flag. Calls must not nest: a second call
        // on a stopped timer clears wasRunning and the first record is lost.
        if (isRunning())
        {
            stop();
            wasRunning = true;
        }
        else
            wasRunning = false;
    }

    /**
     * If this swing timer was running when stopIfRunning() was called then it is restarted.
     */
    public void restartIfWasRunning()
    {
        if (wasRunning)
        {
            // restart() waits the initial delay before the next event.
            restart();
            wasRunning = false;
        }
    }
}
