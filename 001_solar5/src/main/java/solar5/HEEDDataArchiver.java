/*
 * Writes a zip archive of chosen parts of the application's data directory. The user picks a
 * target through a save dialog; a missing .zip extension is added, and the file is checked for a
 * writable directory, visibility and name, with re-prompting until it passes or the user gives up.
 * An option bit mask then decides which top-level entries of the data directory the S5Zipper
 * filter accepts, under a HEEDData/ root entry. The app logger is paused for the whole zip run and
 * always resumed afterwards.
 */
package solar5;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.zip.ZipEntry;

import javax.swing.JOptionPane;

import solar5.utils.S5FileSelector;
import solar5.utils.S5Zipper;

class HEEDDataArchiver {

    // log files: log/log#.zip
    public static final int OPTION_LOG_FILES = 1 << 0;

    // current project {file, folder:{file}}
    public static final int OPTION_CURRENT_PROJECT = 1 << 1;

    // other projects: project/*; projNNN/*
    public static final int OPTION_OTHER_PROJECTS = 1 << 2;

    // shared util folder
    public static final int OPTION_UTIL_DIRECTORY = 1 << 3;

    // shared tmy folder
    public static final int OPTION_TMY_DIRECTORY = 1 << 4;

    // Useful combinations.

    // Log files only.
    public static final int OPTION_SHORT = OPTION_LOG_FILES;

    // Log files, current project and util folder.
    public static final int OPTION_NORMAL = OPTION_LOG_FILES | OPTION_CURRENT_PROJECT | OPTION_UTIL_DIRECTORY;

    // Everything.
    public static final int OPTION_FULL = -1;

    /**
     * OPTION_NORMAL is 1|2|8 = 11. OPTION_FULL is -1, with every bit set, so each (options & bit)
     * != 0 test passes.
     */
    public static final int OPTION_DEFAULT = OPTION_NORMAL;

    // Key prefix for the property strings.
    private static final String PROPERTY_STRING_KEY = "HEEDDataArchiver";

    /**
     * Dialog texts are resolved once, when the class loads, from properties under the
     * HEEDDataArchiver prefix, with the English text as fallback.
     */
    private static final String DIALOG_TITLE = getPropertyString("dialogTitle.SaveArchiveAs", "Save Archive As");

    /**
     * MessageFormat fills {0,date} with the current date in selectSaveFile, so the default name
     * changes from day to day.
     */
    private static final String DEFAULT_NAME_FORMAT = getPropertyString("defaultName.HEEDDataZip", "Heed Data Archive from {0,date}.zip");

    /**
     * validateArchiveFile appends the first extension; descriptions pair with extensions by index.
     */
    private static final String[] FILTER_EXTENSIONS = { ".zip" };

    private static final String[] FILTER_DESCRIPTIONS = { getPropertyString("fileFilter.ZipFileFilterDescription", "Zip Archive Files") };

    // Gets a property string with an explicit default.
    private static String getPropertyString(String name, String defaultValue) {
        String key = Properties.buildKey(PROPERTY_STRING_KEY, name);

        String value = Properties.getString(key, defaultValue);

        return value;
    }

    /**
     * Expects a lower-cased name. The trimmed name must be longer than the extension, and the
     * untrimmed name must end with it. So "a.zip" passes (5 > 4), while ".zip" and "a.zip " fail.
     */
    private static boolean isGoodArchiveFileName(String unsignedLowerCaseName) {

        for (String archiveFileExtension : FILTER_EXTENSIONS) {

            // The base file name must not be empty.
            if ((unsignedLowerCaseName.trim().length() > archiveFileExtension.length())
                    && unsignedLowerCaseName.endsWith(archiveFileExtension.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks run in order: writable parent, then not hidden, then a valid name. The first failure
     * supplies the reason shown in a warning dialog, and false sends the caller back to the file
     * chooser.
     */
    @SuppressWarnings("boxing")
    private boolean isGoodArchiveFile(File archiveFile) {

        // Good until proven otherwise.
        String badReason = null;

        if (!archiveFile.getParentFile().canWrite()) {
            badReason = getPropertyString("errorReason.ReadOnlyDirectory", "the directory is read-only");

        } else if (archiveFile.isHidden()) {
            badReason = getPropertyString("errorReason.HiddenFile", "the file would be a hidden file");

        } else if (!isGoodArchiveFileName(archiveFile.getName().toLowerCase())) {
            badReason = getPropertyString("errorReason.InvalidName", "the file name is invalid");
        }

        if (badReason != null) {

            String title = getPropertyString("dialogTitle.PleaseTryAgain", "Please Try Again");

            String messageFormat = getPropertyString("dialogTemplate.PleaseTryAgain", "The file name {0}\nis not allowed because\n{1}.\nPlease try again.");

            String badFileMessage = MessageFormat.format(messageFormat, archiveFile.getName(), badReason);

            Object[] message = new Object[] { badFileMessage };

            // Tell the user why the file was rejected.
            solar5App.showWarningMessageDialog(message, title);

            return false;
        }

        return true;
    }

    /**
     * A null selection stays null. A name that already ends in .zip, in any case, is kept as is.
     * Otherwise the trimmed name gets .zip appended in the same parent, so "backup " becomes
     * "backup.zip". Whether the result is acceptable is left to isGoodArchiveFile.
     */
    private File validateArchiveFile(File unvalidatedArchiveFile) {
        String archiveFileExtension = FILTER_EXTENSIONS[0].toLowerCase();

        File archiveFile;

        if (unvalidatedArchiveFile == null) {
            archiveFile = null;

        } else {

            String unvalidatedName = unvalidatedArchiveFile.getName().toLowerCase();

            if (unvalidatedName.endsWith(archiveFileExtension)) {
                archiveFile = unvalidatedArchiveFile;

            } else {
                String baseFileName = unvalidatedArchiveFile.getName().trim();
                File unvalidatedArchiveFileParent = unvalidatedArchiveFile.getParentFile();
                archiveFile = new File(unvalidatedArchiveFileParent, baseFileName + archiveFileExtension);
            }
        }

        return archiveFile;
    }

    private final Solar5App solar5App;

    private final File defaultDirectory;

    HEEDDataArchiver(Solar5App solar5App, File defaultDirectory) {
        this.solar5App = solar5App;
        this.defaultDirectory = defaultDirectory;
    }

    final File selectSaveFile() {
        Date now = new Date();
        // The default name carries today's date and is proposed in defaultDirectory.
        String defaultFileName = MessageFormat.format(DEFAULT_NAME_FORMAT, now);
        File selectedFile = selectSaveFile(DIALOG_TITLE, defaultDirectory, defaultFileName, FILTER_EXTENSIONS, FILTER_DESCRIPTIONS);
        return selectedFile;
    }

    final File selectSaveFile(String dialogTitle, File defaultDirectory, String defaultArchiveFileUnsignedName, String[] filterExtensions,
            String[] filterDescriptions) {
        // acceptAllFileFilterUsed is true, so the user can choose a name without .zip;
        // validateArchiveFile then adds the extension.
        File archiveFile = S5FileSelector.selectSaveFile(solar5App, dialogTitle, defaultDirectory, defaultArchiveFileUnsignedName, filterExtensions,
                filterDescriptions, /*acceptAllFileFilterUsed*/true);
        return archiveFile;
    }

    final int getUserArchiveOptionsChoice() {
        String logFilesOnly = getPropertyString("dialogPopupText.LogFilesOnly", "Log Files Only");
        String commonDataFiles = getPropertyString("dialogPopupText.CommonDataFiles", "Common Data Files");
        String allDataFiles = getPropertyString("dialogPopupText.AllDataFiles", "All Data Files");
        Object[] options = new Object[] { logFilesOnly, commonDataFiles, allDataFiles };

        String dialogTitle = getPropertyString("dialogTitle.ArchiveOptions", "Archive Options");
        String message = getPropertyString("dialogMessage.ArchiveOptions", "What Would You Like to Archive?");
        // Common data files are preselected.
        Object inputChoice = solar5App.showInputDialog(message, dialogTitle, JOptionPane.QUESTION_MESSAGE, /*icon*/null, options, /*initialValue*/options[1]);

        int optionsChoice;

        // Compared by identity with the exact strings placed in options.
        if (inputChoice == logFilesOnly) {
            optionsChoice = OPTION_LOG_FILES;
        } else if (inputChoice == commonDataFiles) {
            optionsChoice = OPTION_NORMAL;
        } else if (inputChoice == allDataFiles) {
            optionsChoice = OPTION_FULL;
        } else {
            // Any other result, including null, gives 0. With no option bits set, no top-level
            // entry passes the filter's option tests.
            optionsChoice = 0;
        }

        return optionsChoice;
    }

    /**
     * Returns true only after a successful zip; a null selection or an IOException gives false.
     */
    private boolean archiveHeedData(final File dataDirectory, final int archiveOptions, final String archiveComment, final String currentProjectName,
            final AppLogger appLogger) {
        File unvalidatedArchiveFile = selectSaveFile();
        File archiveFile = validateArchiveFile(unvalidatedArchiveFile);
        // Keeps prompting until the chosen file passes isGoodArchiveFile or the selection comes
        // back null.
        while ((archiveFile != null) && (!isGoodArchiveFile(archiveFile))) {
            unvalidatedArchiveFile = selectSaveFile();
            archiveFile = validateArchiveFile(unvalidatedArchiveFile);
        }

        if (archiveFile != null) {
            // Create the comment message.
            long currentTime = System.currentTimeMillis();
            // The caller's comment is stamped with the current time before it is stored in the
            // zip.
            String comment = S5Zipper.createMessageTimeStampComment(archiveComment, currentTime);

            // Root folder:

            // e.g. HEEDData/
            final ZipEntry rootEntry = new ZipEntry("HEEDData/");

            // Filter:

            // Select which top-level files and directories of the data directory
            // to archive based on the archive options.
            //
            S5Zipper.FileFilter dataDirectoryFilter = new S5Zipper.FileFilter() {

                // True if the file lies directly inside the data directory.
                private boolean isTopLevel(File parentDirectoryFile) {

                    // The argument is the candidate file. It counts as top level when its parent
                    // equals dataDirectory under File.equals, which compares abstract paths, so
                    // both must be formed the same way.
                    boolean topLevel = parentDirectoryFile.getParentFile().equals(dataDirectory);

                    return topLevel;
                }

                private boolean matchesAnyDirectoryOption(String directoryName) {

                    // && binds tighter than ||, so each clause is one self-contained option test.
                    // Names arrive lower-cased, which is why currentProjectName is lower-cased as
                    // well. "proj\\d\\d\\d" matches "proj042" but not "proj42".
                    return // log files
                    ((archiveOptions & OPTION_LOG_FILES) != 0) && directoryName.equals("log")
                            ||
                            // current project folder/files
                            ((archiveOptions & OPTION_CURRENT_PROJECT) != 0) && (currentProjectName != null) && directoryName.equals(currentProjectName.toLowerCase())
                            ||
                            // other projects (/ and /proj???/)
                            ((archiveOptions & OPTION_OTHER_PROJECTS) != 0) && (directoryName.equals("project") || directoryName.matches("proj\\d\\d\\d"))
                            ||
                            // common utilities
                            ((archiveOptions & OPTION_UTIL_DIRECTORY) != 0) && (directoryName.equals("util"))
                            ||
                            // tmy folder
                            ((archiveOptions & OPTION_TMY_DIRECTORY) != 0) && directoryName.equals("tmy");
                }

                // Restriction for top-level files.
                private boolean matchesAnyFileOption(String directoryName) {

                    // Applies to top-level plain files only. "log\\d\\.zip" matches log0.zip to
                    // log9.zip but not log10.zip. project.cfg is included when either project
                    // option is set.
                    return // log files
                    ((archiveOptions & OPTION_LOG_FILES) != 0) && directoryName.matches("log\\d\\.zip")
                    || // project file
                    ((archiveOptions & (OPTION_CURRENT_PROJECT | OPTION_OTHER_PROJECTS)) != 0) && directoryName.equals("project.cfg");
                }

                private boolean matchesAnyOption(File file) {
                    String unqualifiedLoweCaseFileName = file.getName().toLowerCase();
                    boolean matchesAnyOption = file.isDirectory() ? matchesAnyDirectoryOption(unqualifiedLoweCaseFileName)
                            : matchesAnyFileOption(unqualifiedLoweCaseFileName);
                    return matchesAnyOption;
                }

                @Override
                public boolean accept(File file) {
                    // Hidden entries are rejected at every level. Below the top level every other
                    // entry is accepted; at the top level an entry must match a selected option.
                    boolean accepted = !file.isHidden() && (!isTopLevel(file) || matchesAnyOption(file));
                    return accepted;
                }

            };

            try {
                // Logging stays paused for the whole zip run, and the finally block resumes it
                // whether zipping succeeds or throws.
                appLogger.pause();

                // Zip it.
                S5Zipper.zipIt(archiveFile, comment, dataDirectory, rootEntry, dataDirectoryFilter);

                return true;

            } catch (IOException e) {
                Logger.severe("S5Zipper.zipIt failed", e);
                Logger.err.println(e);

                return false;

            } finally {
                // A resume failure is only logged, so it cannot replace the method's return value
                // or exception.
                try { appLogger.resume(); } catch (IOException e) { Logger.severe("appLogger.resume failed", e); }
            }
        }

        // Reached only when the file selection ended with null.
        return false;
    }

    final boolean archiveHeedData(final File dataDirectory, final String currentProjectName, final AppLogger appLogger) {
        // OPTION_DEFAULT stands for log files, the current project and the util folder.
        boolean archivedHeedData = archiveHeedData(dataDirectory, OPTION_DEFAULT, currentProjectName, appLogger);
        return archivedHeedData;
    }

    final boolean archiveHeedData(final File dataDirectory, final int archiveOptions, final String currentProjectName, final AppLogger appLogger) {
        // This fixed text becomes the zip comment once the time stamp is added.
        String defaultComment = "Archive of HEED Project Data";
        boolean archivedHeedData = archiveHeedData(dataDirectory, archiveOptions, defaultComment, currentProjectName, appLogger);
        return archivedHeedData;
    }
}
