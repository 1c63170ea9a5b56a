/*
 * Builds an AWT file dialog whose filename filter hides entries by extension and by write
 * permission. It shows the dialog and returns the chosen directory and name as a File, or null
 * when nothing was chosen.
 */
package solar5.utils;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;

/**
 * Custom FileDialog.
 */

class S5FileDialog extends FileDialog
	{
	S5FileDialog
		(
		Frame       parent,
		String      dialogTitle,
		int         mode,
		File        currentDirectory,
		String      defaultFilename,
		String[]    acceptableFileExtensions,
		final boolean canAcceptAll
		)
		{
		super(parent, dialogTitle, mode);
		final int finalMode = mode;
		if (currentDirectory!=null)
			{ setDirectory(currentDirectory.getPath()); }
		if (defaultFilename!=null)
			{ setFile(defaultFilename); }
		final String [] finalAcceptableFileExtensions = acceptableFileExtensions;  // The inner class below needs to access this
		// The caller's own array is lowercased in place, and each name is lowercased before its
		// suffix is matched.
		if (acceptableFileExtensions!=null)
			{
			for (int i=0; i<acceptableFileExtensions.length; i++)
				{ acceptableFileExtensions[i] = acceptableFileExtensions[i].toLowerCase(); }
			}
		setFilenameFilter
			(
			new FilenameFilter()
				{
				private boolean matchesAnyAcceptableExtension(String filename)
					{
					filename = filename.toLowerCase();
					for (int i=0; i<finalAcceptableFileExtensions.length; i++)
						{
						if (filename.endsWith(finalAcceptableFileExtensions[i]))
							{ return true; }
						}
					// When no extension matches, canAcceptAll decides, so true lets every name
					// through.
					return canAcceptAll;
					}

				private boolean isWritePermissionAcceptable(File dir)
					{
					// Write access is demanded only in SAVE mode; LOAD skips it.
					return finalMode==LOAD || dir.canWrite();
					}

				private boolean isFileAcceptable(File file)
					{
					// Names not yet on disk pass; existing entries must be visible regular files,
					// and writable when saving.
					return (!file.exists()) ||
					       (file.isFile() && !file.isHidden() && isWritePermissionAcceptable(file));
					}

				public boolean accept
					(
					File    dir,
					String  filename
					)
					{
					return
						isWritePermissionAcceptable(dir) &&
								 (finalAcceptableFileExtensions==null || matchesAnyAcceptableExtension(filename)) &&
								 isFileAcceptable(new File(dir,filename));
					}
				}
			);
		}

	File selectFile ()
		{
		// FileDialog is modal, so this returns only after the dialog closes; a cancelled dialog
		// leaves getFile null.
		setVisible(true);
		String filename = getFile();
		String dirname = getDirectory();
		return (filename!=null && dirname!=null) ? new File(dirname,filename) : null;
		}


	}
