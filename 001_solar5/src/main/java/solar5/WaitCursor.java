package solar5;

/**
 * A class to set busy {@link java.awt.Cursor} on a window and remove it later.
 */
final class WaitCursor {

    /**
     * Pushes and pops nest. Only the outermost push sets the wait cursor, and only the matching
     * last pop clears it. Push, push, pop keeps the wait cursor; the second pop restores the
     * window's own cursor.
     */
    private final java.awt.Cursor _cursor;
    private final java.awt.Window _window;
    private int _pushPopDepth;

    /**
     * Creates a wait cursor for the given window.
     */
    public WaitCursor(final java.awt.Window window) {
        _window = window;
        _cursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);
    }

    private void pushPrivate() {
        final boolean pushCursor;
        // Post-increment: depth is compared before it grows, so only the push from 0 sets the
        // cursor.
        pushCursor = 0 == _pushPopDepth++;
        if (pushCursor) {
            _window.setCursor(_cursor);
        }
    }

    private void popPrivate() {
        final boolean popCursor;
        // Pre-decrement: only the pop that brings depth back to 0 clears the cursor.
        popCursor = 0 == --_pushPopDepth;
        if (popCursor) {
            _window.setCursor(null);
        }
    }

    /**
     * Push cursor on stack, possibly modifying the cursor of the window used to construct.
     */
    @SuppressWarnings({"CallToThreadRun", "SleepWhileInLoop"})
    void push() {
        // The depth counter is touched only on the event dispatch thread. Calls from other threads
        // are queued, and invokeLater keeps their push/pop order.
        if (!java.awt.EventQueue.isDispatchThread()) {
            Logger.warning("NOT called from event dispatch thread.");
            java.awt.EventQueue.invokeLater(new Runnable() {

                @Override
                public final void run() {
                    pushPrivate();
                }
            });
            return;
        }
        Logger.info("Called from event dispatch thread (as should be).");
        pushPrivate();
    }

    /**
     * Pop cursor on stack, possibly restoring the cursor of the window used to construct.
     */
    @SuppressWarnings("CallToThreadRun")
    void pop() {
        if (!java.awt.EventQueue.isDispatchThread()) {
            Logger.warning("NOT called from event dispatch thread.");
            java.awt.EventQueue.invokeLater(new Runnable() {

                @Override
                public final void run() {
                    popPrivate();
                }
            });
            return;
        }
        Logger.info("Called from event dispatch thread (as should be).");
        popPrivate();
    }
}
// end of WaitCursor
