/*
 * Builds a Swing file chooser preset with a title, starting directory, default file and one filter
 * per extension. It then shows the chooser as a save or open dialog and returns the chosen file,
 * or null when the user does not approve.
 */
package solar5.utils;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Custom JFileChooser.
 */

class S5FileChooser extends JFileChooser
	{
	private final File defaultFile;

	private FileFilter createFileFilter
		(
		final String extension,
		final String description
		)
		{
		return
			new FileFilter()
				{
				public boolean accept(File file)
					{
					// Directories always pass so the user can navigate; files match by extension
					// suffix, ignoring case.
					return file.isDirectory() || file.getName().toLowerCase().endsWith(extension.toLowerCase());
					}

				public String getDescription()
					{
					return description;
					}
				};
		}

	private FileFilter createFileFilter
		(
		int index,
		String[] extensions,
		String[] descriptions
		)
		{
		// Gives null past the end of extensions; a missing description entry leaves the filter's
		// description null.
		return (extensions!=null && extensions.length>index) ?
		         createFileFilter(extensions[index], (descriptions!=null && descriptions.length>index) ? descriptions[index] : null) :
		         null;
		}

	S5FileChooser
		(
		String dialogTitle,
		File currentDirectory,
		String defaultFilename,
		String[] extensions,
		String[] descriptions,
		boolean isAcceptAllExtensions
		)
		{
		super(currentDirectory);
		if (dialogTitle!=null && dialogTitle.length()>0)
			{ setDialogTitle(dialogTitle); }
		defaultFile = (defaultFilename!=null && defaultFilename.length()>0) ? new File(defaultFilename) : null;
		if (defaultFile!=null)
			{ setSelectedFile(defaultFile); }
		if (extensions!=null)
			{
			// The first extension becomes the active filter; the rest are only offered in the
			// list.
			FileFilter primaryFileFilter = createFileFilter(0,extensions,descriptions);
			if (primaryFileFilter!=null)
				{
				setFileFilter(primaryFileFilter);
				addChoosableFileFilter(primaryFileFilter);
				}
			for (int i=1; i<extensions.length; i++)
				{ addChoosableFileFilter(createFileFilter(i,extensions,descriptions)); }
			}
		else
			{ isAcceptAllExtensions=true; }
		// Without extensions, accept-all is forced on, since no other filter would exist.
		setAcceptAllFileFilterUsed(isAcceptAllExtensions);
		setFileHidingEnabled(true);
		}

	File selectSaveFile(Component parent)
		{
		return (showSaveDialog(parent)==JFileChooser.APPROVE_OPTION) ? getSelectedFile() : null;
		}

	File selectLoadFile(Component parent)
		{
		return (showOpenDialog(parent)==JFileChooser.APPROVE_OPTION) ? getSelectedFile() : null;
		}
	}
