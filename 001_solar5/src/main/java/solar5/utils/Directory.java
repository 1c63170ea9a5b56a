/*
 * Checks a directory and creates it when missing, so that it is readable and writable; each
 * failure is reported as an IOException with a localized message.
 */
package solar5.utils;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import solar5.Properties;

public class Directory {

    private static final String KEY_NOT_DIRECTORY  = "notDirectory";
    private static final String KEY_NOT_READABLE   = "notReadable";
    private static final String KEY_NOT_WRITABLE   = "notWritable";
    private static final String KEY_NOT_CREATED    = "notCreated";
    private static final String RESOURCE_PREFIX = "Directory.str.";

    //-----------------
    // static interface
    //-----------------

    @Deprecated
    public static void verifyDirectory(File folder) throws IOException {
        validate(folder);
    }

    //----------------
    // static methods
    //----------------

    private static String formatMessage(String key, Object... args) {
        // Message text comes from the resource key Directory.str. plus key, with the directory
        // filled into its placeholder by MessageFormat.
        return MessageFormat.format(Properties.getResourceString(RESOURCE_PREFIX + key), args);
    }

    public static final boolean isValid(File that) {
        // Only tests; unlike validate it never creates anything.
        return that.isDirectory() && that.canRead() && that.canWrite();
    }

    public static final void validate(File aDirectory) throws IOException {
        // Checks run in order, so a plain file is reported as not a directory before readability
        // is considered.
        if (aDirectory.exists()) {
            if (!aDirectory.isDirectory()) {
                // Fetch From Resource Bundle
                throw new IOException(formatMessage(KEY_NOT_DIRECTORY, aDirectory));
            }
            if (!aDirectory.canRead()) {
                // Fetch From Resource Bundle
                throw new IOException(formatMessage(KEY_NOT_READABLE, aDirectory));
            }
            if (!aDirectory.canWrite()) {
                // Fetch From Resource Bundle
                throw new IOException(formatMessage(KEY_NOT_WRITABLE, aDirectory));
            }
        } else {
            // Must make the folder if it does not exist
            final File parent = aDirectory.getParentFile();
            // Example: for a/b/c where only a exists, validate(a/b) first recurses to a, then
            // creates b and re-checks it, and only then is c created; a null parent ends the
            // recursion.
            if (parent != null) {
                // Must make all parents
                validate(parent);
            }
            // A failed mkdir is reported with the not-created message for this folder.
            if (!aDirectory.mkdir()) {
                throw new IOException(formatMessage(KEY_NOT_CREATED, aDirectory));
            }
            // RECUR TO VALIDATE
            validate(aDirectory);
        }
    }
}
