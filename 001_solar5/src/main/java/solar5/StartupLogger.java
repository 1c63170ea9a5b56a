/*
 * Gives an AppLogger the file it writes startup messages to: a new temporary file in the given
 * directory whose name starts with the lower-cased target name, then "-startup-", and ends in
 * ".log". A fixed name, startup.log, is also offered to callers.
 */
package solar5;

import solar5.utils.ConfigTarget;

public class StartupLogger extends AppLogger {

    private static final String SEPARATOR = "-";
    private static final String PREFIX = "startup";
    private static final String SUFFIX = ".log";

    private static final String STARTUP_LOG_NAME_PERMANENT_NAME = PREFIX + SUFFIX;

    public static final String getStartupLogFilePermanentName() {
        return STARTUP_LOG_NAME_PERMANENT_NAME;
    }

    private static java.io.File createStartupLogFile(final ConfigTarget target, final java.io.File directory) {
        final String prefix = target.name().toLowerCase() + SEPARATOR + PREFIX + SEPARATOR;
        final java.io.File logFile;
        try {
            // createTempFile puts a generated unique part between prefix and suffix, so repeated
            // startups get separate files; on failure the error is logged and null goes to the
            // AppLogger constructor.
            logFile = java.io.File.createTempFile(prefix, SUFFIX, directory);
        } catch (final java.io.IOException ioe) {
            Log.severe("Could not create startup log file.", ioe);
            return null;
        }
        return logFile;
    }

    StartupLogger(final ConfigTarget target, final java.io.File directory) {
        super(createStartupLogFile(target, directory));
    }
}
