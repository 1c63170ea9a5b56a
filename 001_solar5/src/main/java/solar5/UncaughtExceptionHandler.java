/*
 * Thread uncaught-exception handler that logs the throwable as severe and lets the application
 * keep running. uncaughtException passes straight to handle, which can also be called directly.
 */
package solar5;

/**
 * Logs uncaught exceptions without terminating.
 *
 */
final class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final static boolean TREAT_UNCAUGHT_EXCEPTIONS_AS_UNRECOVERABLE = false;

    public final void handle( final Throwable throwable) {
        Log.entering( throwable);
        Solar5App.getApplication();
        Log.severe("Uncaught exception: NOT TERMINATING.", throwable);
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        handle(throwable);
    }
}
