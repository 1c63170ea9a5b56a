/*
 * Gates non-critical message runnables. With holding off they run at once on the submitting
 * thread; with it on they are queued. Switching holding off hands the queued ones, in FIFO order,
 * to the AWT event queue. Both methods synchronise on this object, so a submit cannot slip in
 * between the flag change and the drain.
 */
package solar5;

import java.awt.EventQueue;
import java.text.MessageFormat;
import java.util.concurrent.ConcurrentLinkedQueue;

class MessageQueueController {

    private final ConcurrentLinkedQueue<Runnable>
            _queue = new ConcurrentLinkedQueue<Runnable>();

    private boolean _holdNonCriticalMessages;

    //////////////////////////////////////////////////////////////////////////////////////
    //
    //   BEGIN Message Queue Controller Methods
    //
    final synchronized void submitNonCriticalMessageRunnable(final Runnable nonCriticalMessageRunnable) {
        if (_holdNonCriticalMessages) {
            _queue.add(nonCriticalMessageRunnable);
        } else {
            nonCriticalMessageRunnable.run();
        }
    }

    final synchronized void setHoldNonCriticalMessages(final boolean b) {
        Logger.entering("hold: {0}", b);
        // A call that would not change the state is reported at SEVERE with a stack trace and
        // through err, which under the default dialog threshold also shows a dialog. The queue is
        // left untouched.
        if (_holdNonCriticalMessages == b) {
            final String msg = MessageFormat.format("WHOOPS!!! setHoldNonCriticalMessages({0}) called when holdNonCriticalMessages is already {1}.",
                    b, _holdNonCriticalMessages);
            Logger.severe(msg);
            Logger.printStackTrace();
            Logger.err.println(msg);
            Logger.exiting();
            return;
        }
        _holdNonCriticalMessages = b;
        // Queued runnables are passed to invokeLater rather than run here, so they execute later
        // on the event dispatch thread. A runnable submitted right after the release runs
        // immediately on its own thread and can overtake them.
        if (!b) {
            //we need to dispatch them now.
            for (Runnable r = _queue.poll(); r != null; r = _queue.poll()) {
                EventQueue.invokeLater(r);
            }
        }
        Logger.exiting();
    }
    //
    //   END Message Queue Controller Methods
    //
    //////////////////////////////////////////////////////////////////////////////////////

}
