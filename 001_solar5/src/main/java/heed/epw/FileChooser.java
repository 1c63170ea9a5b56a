/*
 * Shows an open-file dialog and returns the chosen file, or null when the user cancels. On Mac OS
 * X it uses the native AWT FileDialog, and elsewhere a Swing JFileChooser. On both paths a file is
 * accepted when any of the caller's filters accepts it, each filter getting the lowercased name
 * along with the File itself.
 */
package heed.epw;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JFileChooser;

/**
 * Implements OSConstants so that HAVE_MAC_OS_X can be read without qualification.
 */
final class FileChooser implements OSConstants
{

    /**
     * A caller-supplied test for one file. The name arrives already lowercased, so a filter can
     * compare suffixes without regard to case.
     */
    interface FileFilter
    {
        boolean accept(String lowerCaseFileName, File file);
    }

    /**
     * The dialog starts at the initial selection's path, or at an implementation default when that
     * is null. setVisible blocks because a LOAD FileDialog is modal. getFile is null after a
     * cancel; otherwise the result joins the chosen directory and file name.
     */
    private static File showFileDialogOpenDialog(
            final FileDialog fileDialog,
            final String title,
            final File initialSelection,
            final File initialVisibleDirectory,
            final FileFilter[] fileFilters)
    {
        fileDialog.setDirectory(initialSelection != null ? initialSelection.toString() : null);
        fileDialog.setFilenameFilter(new FilenameFilter()
        {
            @Override
            public boolean accept(final File dir, final String fileName)
            {
                final String lowerCaseFileName = fileName.toLowerCase();
                // With an empty filter array, no file is accepted.
                for (FileFilter fileFilter : fileFilters) {
                    if (fileFilter.accept(lowerCaseFileName, new File(dir, fileName))) {
                        return true;
                    }
                }
                return false;
            }
        });
        fileDialog.setVisible(true);
        final String fileString = fileDialog.getFile();
        return fileString != null ? new File(fileDialog.getDirectory(), fileString) : null;
    }

    /**
     * Builds a load dialog owned by a Dialog. It differs from the Frame overload below only in the
     * owner type.
     */
    private static File showFileDialogOpenDialog(
            final Dialog parent,
            final String title,
            final File initialSelection,
            final File initialVisibleDirectory,
            final FileFilter[] fileFilters)
    {
        final FileDialog fileDialog = new FileDialog(parent, title, FileDialog.LOAD);
        return showFileDialogOpenDialog(fileDialog, title, initialSelection, initialVisibleDirectory, fileFilters);
    }

    private static File showFileDialogOpenDialog(
            final Frame parent,
            final String title,
            final File initialSelection,
            final File initialVisibleDirectory,
            final FileFilter[] fileFilters)
    {
        final FileDialog fileDialog = new FileDialog(parent, title, FileDialog.LOAD);
        return showFileDialogOpenDialog(fileDialog, title, initialSelection, initialVisibleDirectory, fileFilters);
    }

    /**
     * Directories always pass the filter so the user can move through folders. Files need some
     * filter to accept them, so an empty filter array leaves only directories visible. The initial
     * selection goes to the constructor as the starting directory.
     */
    private static File showJFileChooserOpenDialog(
            final Component parent,
            final String title,
            final File initialSelection,
            final File initialVisibleDirectory,
            final FileFilter[] fileFilters,
            final String filterDescription)
    {
        final JFileChooser chooser = new JFileChooser(initialSelection);
        final javax.swing.filechooser.FileFilter epwFileFilter = new javax.swing.filechooser.FileFilter()
        {
            @Override
            public boolean accept(final File f)
            {
                if (f.isDirectory()) {
                    return true;
                }
                else {
                    final String fileName = f.getName();
                    final String lowerCaseFileName = fileName.toLowerCase();
                    for (FileFilter fileFilter : fileFilters) {
                        if (fileFilter.accept(lowerCaseFileName, f)) {
                            return true;
                        }
                    }
                    return false;
                }
            }

            @Override
            public String getDescription()
            {
                return filterDescription;
            }
        };
        chooser.setFileFilter(epwFileFilter);
        // Turning off the accept-all choice leaves this filter as the only one offered.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(epwFileFilter);
        chooser.setDialogTitle(title);
        final int returnVal = chooser.showOpenDialog(parent);
        File ret = null;
        // Only the approve choice yields a file; a cancel or an error gives null.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            ret = chooser.getSelectedFile();
        }
        return ret;
    }

    /**
     * Entry point for a Dialog owner. It picks the platform the same way as the Frame overload.
     */
    public static final File showOpenDialog(
            final Dialog parent,
            final String title,
            final File initialSelection,
            final File initialVisibleDirectory,
            final FileFilter[] fileFilters,
            final String filterDescription)
    {
        final File ret;
        if (HAVE_MAC_OS_X) {
            ret = showFileDialogOpenDialog(parent, title, initialSelection, initialVisibleDirectory, fileFilters);
        }
        else {
            ret = showJFileChooserOpenDialog(parent, title, initialSelection, initialVisibleDirectory, fileFilters, filterDescription);
        }
        return ret;
    }

    public static final File showOpenDialog(
            final Frame parent,
            final String title,
            final File initialSelection,
            final File initialVisibleDirectory,
            final FileFilter[] fileFilters,
            final String filterDescription)
    {
        final File ret;
        if (HAVE_MAC_OS_X) {
            ret = showFileDialogOpenDialog(parent, title, initialSelection, initialVisibleDirectory, fileFilters);
        }
        else {
            ret = showJFileChooserOpenDialog(parent, title, initialSelection, initialVisibleDirectory, fileFilters, filterDescription);
        }
        return ret;
    }
}
