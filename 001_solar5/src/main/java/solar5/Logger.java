/*
 * Syslog-style logging layer built on Log. Each instance carries one numeric priority, lower
 * meaning more severe. Its println methods map that priority onto a java.util.logging level, log
 * through the shared Log logger, and show a message dialog when the priority passes the dialog
 * threshold, using the registered Solar5App or a plain JOptionPane. The thresholds, the enabled
 * flag and the dialog delegate are static and shared by every instance. initialize prepares the
 * log directory, archiving and emptying it when it exists or validating it when it does not, and
 * then redirects System.out and System.err into files there.
 */
package solar5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import solar5.utils.Directory;

public class Logger extends Log {

    /**
     * NEVER through DEBUG rise in number as severity falls. CONSOLE, DIALOG and FILE lie far above
     * DEBUG, so threshold comparisons never select them; println matches DIALOG explicitly.
     */
    public final static int NEVER = 0;
    public final static int EMERG = 1;
    public final static int ALERT = 2;
    public final static int CRIT = 3;
    public final static int ERR = 4;
    public final static int WARNING = 5;
    public final static int NOTICE = 6;
    public final static int INFO = 7;
    public final static int DEBUG = 8;
    public final static int CONSOLE = 97;
    public final static int DIALOG = 98;
    public final static int FILE = 99;
    private static int consoleLevel = NOTICE;
    private static int dialogLevel = WARNING;
    private static int fileLevel = DEBUG;
    /**
     * Created during class initialisation, after Log's LOGGER, because the superclass is
     * initialised first.
     */
    public static final Logger emerg = new Logger(EMERG);
    public static final Logger alert = new Logger(ALERT);
    public static final Logger crit = new Logger(CRIT);
    public static final Logger err = new Logger(ERR);
    public static final Logger warning = new Logger(WARNING);
    public static final Logger notice = new Logger(NOTICE);
    public static final Logger info = new Logger(INFO);
    public static final Logger debug = new Logger(DEBUG);
    public static final Logger console = new Logger(CONSOLE);
    public static final Logger dialog = new Logger(DIALOG);
    public static final Logger file = new Logger(FILE);
    private static boolean enabled = true;
    /**
     * Volatile so that the delegate set from MainPanel.addNotify is seen by any thread that later
     * logs.
     */
    private static volatile Solar5App dialogDelegate;
    private static PrintWriter logWriter;

    ////////////////////////////////////////////////////////////////////////////
    //
    // Begin class Logger Static Methods
    //
    private static final String STD_OUT_LOG = "STD_OUT.log";
    private static final String STD_ERR_LOG = "STD_ERR.log";
    private static final int MAXIMUM_ARCHIVED_LOG_FILE_COUNT = 10;

    /**
     * Tries to delete every entry in the directory. A failed delete, for instance of a non-empty
     * subdirectory, is logged and the loop goes on. A null listing, meaning not a directory or an
     * I/O error, ends the method quietly.
     */
    private static void deleteOldLogFiles(final File logDirectory) {
        final File[] files = logDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (final File file : files) {
            try {
                if (!file.delete()) {
                    throw new IOException("Could not delete file: " + file);
                }
            } catch (IOException e) {
                Logger.severe(e);
            }
        }
    }

    public final static int getConsoleLogLevel() {
        return consoleLevel;
    }

    public final static void setConsoleLogLevel(final int consoleLevel) {
        Logger.consoleLevel = consoleLevel;
    }

    public final static int getDialogLogLevel() {
        return dialogLevel;
    }

    public final static void setDialogLogLevel(final int dialogLevel) {
        Logger.dialogLevel = dialogLevel;
    }

    public final static int getFileLogLevel() {
        return fileLevel;
    }

    public final static void setFileLogLevel(final int fileLevel) {
        Logger.fileLevel = fileLevel;
    }

    public final static void setDialogDelegate(final Solar5App dialogDelegate) {
        Logger.dialogDelegate = dialogDelegate;
    }

    /**
     * Matches NEVER to DEBUG exactly and case-sensitively. null, any other spelling, and CONSOLE,
     * DIALOG and FILE all give -1, which callers must treat as unknown.
     */
    public final static int getLevelFromString(String level) {
        if (level == null) {
            return -1;
        }
        if (level.equals("NEVER")) {
            return NEVER;
        }
        if (level.equals("EMERG")) {
            return EMERG;
        }
        if (level.equals("ALERT")) {
            return ALERT;
        }
        if (level.equals("CRIT")) {
            return CRIT;
        }
        if (level.equals("ERR")) {
            return ERR;
        }
        if (level.equals("WARNING")) {
            return WARNING;
        }
        if (level.equals("NOTICE")) {
            return NOTICE;
        }
        if (level.equals("INFO")) {
            return INFO;
        }
        if (level.equals("DEBUG")) {
            return DEBUG;
        }
        return -1;
    }

    /**
     * Archiving runs before deleteOldLogFiles so old files are zipped before they are removed. The
     * directory itself is passed as the log path, so the archives go to its parent, outside the
     * files being deleted. A path that is not yet a directory goes to Directory.validate, and a
     * failure there is rethrown with context.
     */
    public static synchronized void initialize(final File logDirectory)
            throws IOException {
        if (logDirectory.isDirectory()) {
            LogArchiver.archiveLogs(logDirectory, MAXIMUM_ARCHIVED_LOG_FILE_COUNT);
            deleteOldLogFiles(logDirectory);
        } else {
            try {
                Directory.validate(logDirectory);
            } catch (IOException e) {
                throw new IOException("Could not initialize logging.", e);
            }
        }
        // Unless the Java console is in use, standard output and error go to files in the log
        // directory, and FileOutputStream truncates any existing file. If one stream cannot be
        // opened, the failure is logged and reported through emerg, whose priority also passes the
        // default dialog threshold, and the other stream is still tried.
        if (!Solar5App.isUseJavaConsole()) {
            try {
                System.setOut(new PrintStream(new FileOutputStream(new File(logDirectory, STD_OUT_LOG))));
            } catch (FileNotFoundException e) {
                Logger.severe(e);
                Logger.emerg.println(Logger.class, ".initialize: FileNotFoundException: " + e.getMessage());
            }
            try {
                System.setErr(new PrintStream(new FileOutputStream(new File(logDirectory, STD_ERR_LOG))));
            } catch (FileNotFoundException e) {
                Logger.severe(e);
                Logger.emerg.println(Logger.class, ".initialize: FileNotFoundException: " + e.getMessage());
            }
        }
    }

    //
    // End class Logger Static Methods
    //
    ////////////////////////////////////////////////////////////////////////////
    public synchronized boolean isEnabled() {
        // The flag is static, so enabling or disabling any instance affects all of them.
        return enabled;
    }

    public synchronized void setEnabled(final boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * Fixed priority of this instance: one of the constants above or any other int.
     */
    private final int _level;

    /**
     * Constructor for class Logger
     *
     * @param level the priority level for this Logger object.
     */
    public Logger(final int level) {
        _level = level;
    }

    /**
     * Example: err (4) logs at SEVERE and notice (6) at INFO; unknown priorities fall to FINEST
     * like DEBUG and FILE. The given class and method names are used instead of a stack lookup,
     * with "?" for either when null.
     */
    private final void printlnInternal(final String className, final String methodName,
            final String message) {
        final String cn = className != null ? className : "?";
        final String mn = methodName != null ? methodName : "?";
        Level level;
        switch (_level) {
            case NEVER:
                level = Level.OFF;
                break;
            case EMERG:
            case ALERT:
            case CRIT:
            case ERR:
                level = Level.SEVERE;
                break;
            case WARNING:
                level = Level.WARNING;
                break;
            case NOTICE:
            case INFO:
            case CONSOLE:
            case DIALOG:
                level = Level.INFO;
                break;
            case DEBUG:
            case FILE:
                level = Level.FINEST;
                break;
            default:
                level = Level.FINEST;
                break;
        }

        getLogger().logp(level, cn, mn, message);
    }

    /**
     * With the default dialogLevel WARNING (5), emerg through warning show a dialog, while notice
     * (6), info and debug do not; DIALOG always does. A disabled logger does neither. The instance
     * lock is held while a dialog is shown, and a JOptionPane dialog blocks until it is dismissed.
     */
    @Deprecated
    public synchronized void println(final String className, final String methodName,
            final String message) {
        if (!enabled) {
            return;
        }
        printlnInternal(className, methodName, message);
        //display dialog if priority meets current dialog visibility threshold.
        if (_level <= dialogLevel || _level == DIALOG) {
            showDialog(_level, message);
        }
    }

    /**
     * Handles the ".method: text" convention. ".initialize: FileNotFoundException: x" splits at
     * the first colon into method "initialize" and text " FileNotFoundException: x", with the
     * leading space kept. A leading dot with no colon makes the rest the method name with an empty
     * message; any other message is logged with no method name.
     */
    @Deprecated
    private void println(final String className, final String message) {
        if (message.startsWith(".")) {
            final String substring = message.substring(1);
            if (substring.contains(":")) {
                final String[] split = substring.split(":", 2);
                // TODO set calling method!!!
                println(className, split[0], split[1]);
            } else {
                // TODO set calling method!!!
                println(className, substring, "");
            }
        } else {
            println(className, null, message);
        }
    }

    /**
     * A Class argument selects this overload, so the class's own name is logged rather than
     * java.lang.Class.
     */
    @Deprecated
    public void println(final Class c, final String message) {
        println(c != null ? c.getName() : null, message);
    }

    @Deprecated
    public void println(final Object o, final String message) {
        println(o != null ? o.getClass().getName() : null, message);
    }

    /**
     * object must be non-null; it is logged with unknown class and method.
     */
    @Deprecated
    public void println(final Object object) {
        println(null, null, object.toString());
    }

    /**
     * Uses the application's own dialog when a delegate is registered; otherwise shows a
     * JOptionPane with no parent component.
     */
    private void showMessageDialog(
            final Object message, final String title, final int messageType) {
        if (dialogDelegate != null) {
            dialogDelegate.showMessageDialog(message, title, messageType);
        } else {
            JOptionPane.showMessageDialog(null, message, title, messageType);
        }
    }

    /**
     * Chooses a resource key, a fallback title and an icon type per priority. DIALOG and unknown
     * priorities keep an empty key and title with the error icon.
     */
    private void showDialog(final int priority, final String message) {
        String name = "";
        String defaultTitle = "";
        int messageType = JOptionPane.ERROR_MESSAGE;
        switch (priority) {
            case EMERG:
                name = "Logger.str.emerg";
                defaultTitle = "Emergency";
                messageType = JOptionPane.ERROR_MESSAGE;
                break;
            case ALERT:
                name = "Logger.str.alert";
                defaultTitle = "Alert";
                messageType = JOptionPane.ERROR_MESSAGE;
                break;
            case CRIT:
                name = "Logger.str.crit";
                defaultTitle = "Critical";
                messageType = JOptionPane.ERROR_MESSAGE;
                break;
            case ERR:
                name = "Logger.str.err";
                defaultTitle = "Error";
                messageType = JOptionPane.WARNING_MESSAGE;
                break;
            case WARNING:
                name = "Logger.str.warning";
                defaultTitle = "Warning";
                messageType = JOptionPane.INFORMATION_MESSAGE;
                break;
            case NOTICE:
                name = "Logger.str.notice";
                defaultTitle = "Notice";
                messageType = JOptionPane.INFORMATION_MESSAGE;
                break;
            case INFO:
                name = "Logger.str.info";
                defaultTitle = "Information";
                messageType = JOptionPane.INFORMATION_MESSAGE;
                break;
            case DEBUG:
                name = "Logger.str.debug";
                defaultTitle = "Debug";
                messageType = JOptionPane.PLAIN_MESSAGE;
                break;
            default:
                break;
        }
        // If the resource lookup throws NullPointerException, the dialog is still shown with the
        // fallback title, and the exception is then rethrown to the println caller.
        try {
            final String title = Properties.getResourceString(name);
            showMessageDialog(message, title, messageType);
        } catch (final NullPointerException e) {
            showMessageDialog(message, defaultTitle, messageType);
            throw e;
        }
    }

}
