/*
 * Opens a save or load prompt, using the AWT dialog when S5LAFUtils.isPreferAWTFileChooser is true
 * and the Swing chooser otherwise. Both paths return the chosen File, or null.
 */
package solar5.utils;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 * Chooses between the AWT file dialog and the Swing file chooser
 * according to the look-and-feel preference.
 */

public class S5FileSelector
	{
	public static File selectSaveFile
		(
		Frame    parent,
		String   dialogTitle,
		File     currentDirectory,
		String   defaultFilename,
		String[] extensions,
		String[] descriptions,
		boolean  isAcceptAllExtensions
		)
		{
		// The AWT path takes no descriptions, and S5FileDialog lowercases the caller's extension
		// array in place.
		return S5LAFUtils.isPreferAWTFileChooser() ?
			   new S5FileDialog(parent,dialogTitle,FileDialog.SAVE,currentDirectory,defaultFilename,extensions,isAcceptAllExtensions).selectFile() :
		       new S5FileChooser(dialogTitle,currentDirectory,defaultFilename,extensions,descriptions,isAcceptAllExtensions).selectSaveFile(parent);
		}

	public static File selectLoadFile
		(
		Frame    parent,
		String   dialogTitle,
		File     currentDirectory,
		String   defaultFilename,
		String[] extensions,
		String[] descriptions,
		boolean  isAcceptAllExtensions
		)
		{
		return S5LAFUtils.isPreferAWTFileChooser() ?
		       new S5FileDialog(parent,dialogTitle,FileDialog.LOAD,currentDirectory,defaultFilename,extensions,isAcceptAllExtensions).selectFile() :
		       new S5FileChooser(dialogTitle,currentDirectory,defaultFilename,extensions,descriptions,isAcceptAllExtensions).selectLoadFile(parent);
		}

	}
