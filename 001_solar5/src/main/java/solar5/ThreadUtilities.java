/*
 * Runs work on the AWT event dispatch thread, either as a Runnable the caller does not wait for,
 * or as a Callable whose result the caller blocks on. The name arguments of the named overloads
 * are accepted but not passed on.
 */
package solar5;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Helpers for running code on the event dispatch thread.
 */
@SuppressWarnings("PublicInnerClass")
final class ThreadUtilities {

    public static final boolean DEBUG_THREADS = false;

    static final void invokeOnEventDispatchThread(final String name, final Runnable runnable) {
        // On the dispatch thread the runnable runs at once, before this method returns; from any
        // other thread it is queued and this method returns before it runs.
        if (java.awt.EventQueue.isDispatchThread()) {
            runnable.run();
        } else {
            java.awt.EventQueue.invokeLater(runnable);
        }
    }

    static final void invokeOnEventDispatchThread(final Runnable runnable) {
        invokeOnEventDispatchThread(null, runnable);
    }

    static final <T> T invokeAndWait(Callable<T> callable) throws InterruptedException, java.util.concurrent.ExecutionException {
        Logger.entering(callable);
        final FutureTask<T> futureTask = new FutureTask<T>(callable);
        // get() blocks the calling thread until the queued task has run; an exception thrown by
        // the callable comes back wrapped in ExecutionException.
        java.awt.EventQueue.invokeLater(futureTask);
        T result = futureTask.get();
        Logger.exiting(result);
        return result;
    }

    public static final <T> T invokeAndWait(final String name, Callable<T> callable) throws InterruptedException, java.util.concurrent.ExecutionException {
        return invokeAndWait(callable);
    }
}
