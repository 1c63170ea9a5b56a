/*
 * Static logging facade over a single java.util.logging logger named after the application's
 * configuration target. Every public method ends in one of the two logInternal overloads. Those
 * look up the calling frame on the current thread's stack and pass its class and method names to
 * logp, so records name the code that called the facade rather than this class. The frame
 * arithmetic assumes exactly one facade method sits between that code and logInternal. Logger
 * extends this class, so static calls such as Logger.info resolve here too.
 */
package solar5;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;

import solar5.utils.ConfigTarget;

/**
 * This is the root class for Loggers.
 */
public class Log {

    /**
     * Set during class initialisation of Log, that is, on the first use of the logging facade.
     */
    public static final long STARTUP_TIME = System.currentTimeMillis();
    private static final int LOG_CALLER_STACK_FRAME_OFFSET = 4;
    /**
     * Wall-clock times taken just before and after the logger lookup in getApplicationLogger,
     * written while LOGGER is being initialised.
     */
    static long getApplicationLoggerIn;
    static long getApplicationLoggerOut;
    
    /**
     * Level ALL lets the logger pass every record on to its handlers, so what finally appears is
     * decided by the handlers' own levels.
     */
    private static java.util.logging.Logger getApplicationLogger(final ConfigTarget configTarget) {
        getApplicationLoggerIn = System.currentTimeMillis();
        final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(configTarget.identifier());
        logger.setLevel(Level.ALL);
        getApplicationLoggerOut = System.currentTimeMillis();
        return logger;
    }
    /**
     * The two timing fields above have no initialisers of their own, so the values written during
     * this call are kept.
     */
    private static final java.util.logging.Logger LOGGER = getApplicationLogger(Solar5App.getConfigTarget());

    /**
     * Index 0 is normally Thread.getStackTrace itself, followed by this method, logInternal and
     * the facade method, so index 4 is the code that called the facade.
     */
    private static StackTraceElement getStackTraceElement(final int offset) {
        return Thread.currentThread().getStackTrace()[offset];
    }

    private static String stackTrace(final Throwable t) {
        final StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        finer("StringWriter.getBuffer: {0}", sw.getBuffer());
        return sw.toString();
    }

    /**
     * With frames 0 to 3 being Thread.getStackTrace, this method, printStackTrace and its caller,
     * the listing starts one frame above the code that called printStackTrace; each frame becomes
     * an "    at frame" line.
     */
    private static String stackTrace() {
        final StackTraceElement[] stackTraceElements
                = Thread.currentThread().getStackTrace();
        final StringBuilder sb = new StringBuilder();
        for (int i = LOG_CALLER_STACK_FRAME_OFFSET;
                i < stackTraceElements.length; i++) {
            sb.append(String.format("    at %s%n", stackTraceElements[i]));
        }
        return sb.toString();
    }

    /**
     * msg and params go to logp unformatted, and the handler's formatter substitutes the {0}-style
     * placeholders. The stack lookup runs even when the level turns out to be disabled.
     */
    protected static final void logInternal(
            final Level logLevel, final String msg, final Object... params) {
        final StackTraceElement lste = getStackTraceElement(LOG_CALLER_STACK_FRAME_OFFSET);
        LOGGER.logp(logLevel, lste.getClassName(),
                lste.getMethodName(), msg, params);
    }

    protected static final void logInternal(
            final Level logLevel, final String msg, final Throwable t) {
        final StackTraceElement lste = getStackTraceElement(LOG_CALLER_STACK_FRAME_OFFSET);
        LOGGER.logp(logLevel, lste.getClassName(),
                lste.getMethodName(), msg, t);
    }

    public static final java.util.logging.Logger getLogger() {
        return LOGGER;
    }

    /**
     * Checks only the logger's own level, which is ALL from start-up unless changed through
     * getLogger(), and not the handlers' levels.
     */
    public static final boolean isLoggable(final Level level) {
        return LOGGER.isLoggable(level);
    }

    public static final void log(final Level logLevel,
            final String msg, final Object... params) {
        logInternal(logLevel, msg, params);
    }

    public static final void log(final Level logLevel,
            final Object obj) {
        logInternal(logLevel, "{0}", obj);
    }

    public static final void log(final Level logLevel,
            final String msg, final Throwable t) {
        logInternal(logLevel, msg, t);
    }

    public static final void severe(
            final String msg, final Object... params) {
        logInternal(Level.SEVERE, msg, params);
    }

    public static final void warning(
            final String msg, final Object... params) {
        logInternal(Level.WARNING, msg, params);
    }

    public static final void info(
            final String msg, final Object... params) {
        logInternal(Level.INFO, msg, params);
    }

    public static final void config(
            final String msg, final Object... params) {
        logInternal(Level.CONFIG, msg, params);
    }

    public static final void fine(
            final String msg, final Object... params) {
        logInternal(Level.FINE, msg, params);
    }

    public static final void finer(
            final String msg, final Object... params) {
        logInternal(Level.FINER, msg, params);
    }

    public static final void finest(
            final String msg, final Object... params) {
        logInternal(Level.FINEST, msg, params);
    }

    public static final void severe(final String msg, final Throwable t) {
        logInternal(Level.SEVERE, msg, t);
    }

    public static final void severe(final Throwable t) {
        logInternal(Level.SEVERE, "THROW", t);
    }

    public static final void warning(final String msg, final Throwable t) {
        logInternal(Level.SEVERE, msg, t);
    }

    public static final void warning(final Throwable t) {
        logInternal(Level.WARNING, "THROW", t);
    }

    public static final void config(final String msg, final Throwable t) {
        logInternal(Level.SEVERE, msg, t);
    }

    public static final void config(final Throwable t) {
        logInternal(Level.WARNING, "THROW", t);
    }

    public static final void info(final String msg, final Throwable t) {
        logInternal(Level.SEVERE, msg, t);
    }

    public static final void info(final Throwable t) {
        logInternal(Level.WARNING, "THROW", t);
    }

    public static final void throwing(final String msg, final Throwable t) {
        logInternal(Level.FINER, msg, t);
    }

    public static final void throwing(final Throwable t) {
        logInternal(Level.FINER, "THROW", t);
    }

    public static final void entering(final String msg, final Object... params) {
        logInternal(Level.FINER, "ENTRY " + msg, params);
    }

    public static final void entering(final Object obj) {
        logInternal(Level.FINER, "ENTRY {0}", obj);
    }

    public static final void entering() {
        logInternal(Level.FINER, "ENTRY");
    }

    public static final void exiting(final Object obj) {
        logInternal(Level.FINER, "RETURN {0}", obj);
    }

    public static final void exiting() {
        logInternal(Level.FINER, "RETURN");
    }

    /**
     * Unlike the log overloads taking a Throwable, these write the trace into the message text
     * itself, so it appears whether or not the formatter prints attached throwables.
     */
    public static final void printStackTrace(final Level level, final String msg, final Throwable t) {
        logInternal(level, String.format("%s%n%s", msg, stackTrace(t)));
    }

    public static final void printStackTrace(final Level level, final Throwable t) {
        logInternal(level, stackTrace(t));
    }

    public static final void printStackTrace(final String msg, final Throwable t) {
        logInternal(Level.FINER, String.format("%s%n%s", msg, stackTrace(t)));
    }

    public static final void printStackTrace(final Throwable t) {
        logInternal(Level.FINER, stackTrace(t));
    }

    public static final void printStackTrace(final String msg) {
        logInternal(Level.FINER, String.format("%s%n%s", msg, stackTrace()));
    }

    public static final void printStackTrace() {
        logInternal(Level.FINER, String.format("%n%s", stackTrace()));
    }

}
