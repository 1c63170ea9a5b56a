/*
 * Keeps numbered zip archives of earlier logs next to the given log path. Existing archives are
 * shifted up one number, which discards the highest, and then a fresh archive is written as number
 * 0. Failures are logged at SEVERE and never reach the caller.
 */
package solar5;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import solar5.utils.S5Zipper;

class LogArchiver {

    private static final String NUMBERED_LOG_ARCHIVE_NAME_FORMAT = "log{0}.zip";
    private static final String LOG_ARCHIVE_MESSAGE = "HEED Log Files";

    /**
     * MessageFormat groups digits, so index 1000 would give "log1,000.zip"; small indexes give
     * "log0.zip", "log1.zip" and so on.
     */
    private static String createLogArchiveName(final int i) {
        return MessageFormat.format(NUMBERED_LOG_ARCHIVE_NAME_FORMAT, i);
    }

    private static String createDefaultLogArchiveName() {
        return createLogArchiveName(0);
    }

    private static String createArchiveComment(final File file) {
        return S5Zipper.createMessageTimeStampComment(LOG_ARCHIVE_MESSAGE, file.lastModified());
    }

    /**
     * An existing target is deleted first because renameTo can fail when the target exists; either
     * failure becomes an IOException.
     */
    private static void rename(final File oldFile, final File newFile) throws IOException {
        if (newFile.exists() && !newFile.delete()) {
            throw new IOException(MessageFormat.format("Delete failed: file: {0}", newFile));
        } else if (!oldFile.renameTo(newFile)) {
            throw new IOException(MessageFormat.format("Rename failed: oldFile: {0}, newFile: {1}", oldFile, newFile));
        }
    }

    /**
     * With maxFiles 10 the loop renames log8 to log9, then log7 to log8, down to log0 to log1,
     * which leaves log0 free. A missing number is skipped, but newFile still steps down, so a gap
     * remains. maxFiles of 1 or less renames nothing.
     */
    private static void rotateLogs(final File archiveDirectory, final int maxFiles) {
        File newFile;
        File oldFile;

        newFile = new File(archiveDirectory, createLogArchiveName(maxFiles - 1));
        for (int i = maxFiles - 1; --i >= 0;) {
            oldFile = new File(archiveDirectory, createLogArchiveName(i));
            if (oldFile.exists()) {
                try {
                    rename(oldFile, newFile);
                } catch (final IOException e) {
                    Log.severe("Rename of " + oldFile + " to " + newFile + " failed.", e);
                }
            }
            newFile = oldFile;
        }
    }

    /**
     * The archive is written into logFile's parent directory. Rotation runs first, so a failed zip
     * still leaves the older archives shifted. The filter given to zipIt accepts only files that
     * are not hidden.
     */
    static void archiveLogs(final File logFile, final int maxArchivedFiles) {
        final File directory = logFile.getParentFile();
        rotateLogs(directory, maxArchivedFiles);
        try {
            try {
                S5Zipper.zipIt(new File(directory, createDefaultLogArchiveName()),
                        createArchiveComment(logFile), logFile, null,
                        new S5Zipper.FileFilter() {
                            @Override
                            public boolean accept(final File file) {
                                return !file.isHidden();
                            }
                        });
            } catch (IOException e) {
                throw new IOException("solar5.utils.S5Zipper.zipIt failed!", e);
            }
        } catch (IOException e) {
            Log.severe("Unable to archive old log files.", e);
        }
    }

}
