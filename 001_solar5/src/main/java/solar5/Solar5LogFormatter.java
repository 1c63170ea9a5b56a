/*
 * Turns java.util.logging records into text with level, time, thread, source class and method, and
 * message. When a Throwable is attached, its stack trace follows.
 */
package solar5;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats each log record on one line, followed by the stack trace if there is one.
 * 
 */
final class Solar5LogFormatter extends Formatter {
    
    /**
     * Both timestamps are taken during class initialization in textual order, so STARTUP_TIME_END
     * minus STARTUP_TIME spans only the initialization between them.
     */
    final static long STARTUP_TIME = System.currentTimeMillis();
    
    /**
     * The thread name is the thread doing the formatting, which may not be the one that logged.
     * Stack traces already end in a line separator, so the final %n adds a blank line after them.
     */
    @Override public final String format(final LogRecord lr) {
        final Throwable t = lr.getThrown();
        if (t != null) {
            final StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            return String.format("%s %s %s %s.%s %s %s%n",
                lr.getLevel(),
                LogDateTimeFormats.TIME_FORMAT.format(lr.getMillis()),
                Thread.currentThread().getName(),
                lr.getSourceClassName(),
                lr.getSourceMethodName(),
                formatMessage(lr),
                sw.toString());
        }
        return String.format("%s %s %s %s.%s %s%n",
            lr.getLevel(),
            LogDateTimeFormats.TIME_FORMAT.format(lr.getMillis()),
            Thread.currentThread().getName(),
            lr.getSourceClassName(),
            lr.getSourceMethodName(),
            formatMessage(lr));
    }
    
    final static long STARTUP_TIME_END = System.currentTimeMillis();
}
