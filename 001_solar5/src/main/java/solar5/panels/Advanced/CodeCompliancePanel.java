/*
 * Builds the code-compliance panel: text rows from the CodeCompliance screen lines, plus up to
 * three buttons. At construction it looks for an external program in fixed install paths. It also
 * formats file names from idnum1 and the project directory, and chooses which rows and buttons
 * show from the project's 12-day mode and compatibility flag. buttonPressed then branches on the
 * OS flags. macOS goes through Solar5App to browse the website or open the scheme file. Other
 * systems use openFile, or launch the program that was found.
 */
package solar5.panels.Advanced;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnButtonPanel;

public class CodeCompliancePanel extends TwoColumnButtonPanel
	implements
		ActionListener,
		Solar5App.OperatingSystemQueryable {

	/**
	 * Index 0 means no program was found. Entry 0 of the table is a display name rather than a
	 * path, so the search starts at 1.
	 */
	private static final int CANT_FIND_ENERGY_PRO = 0;
	private static String[] m_energyProFiles = {
			"Energy Pro",
			"C:\\Program Files\\EnergyPro 6\\EnergyPro.exe",
			"C:\\Program Files (x86)\\EnergyPro 6\\EnergyPro.exe",
			"C:\\Program Files\\eEnergyPro 5\\EnergyPro.exe",
			"C:\\Program Files (x86)\\eEnergyPro 5\\EnergyPro.exe",
			"C:\\Program Files\\EnergyPro 5\\EnergyPro.exe",
			"C:\\Program Files (x86)\\EnergyPro 5\\EnergyPro.exe",
			"C:\\EP5\\EnergyPro.exe"
	};

	/**
	 * Rows 0 and 1 are title rows and are cancelled in both modes.
	 */
	private int titleList[] = { 0, 1 };
	private int numlines;
	private static final String webSite = "http://www.EnergySoft.com";

	private int m_energyProIndex = 0;	// index into table of files

	String screenLines[];
	String strMisc[];
	String schemeTxt;
	String pathToSchemeTxt;
	/**
	 * Built from the raw project directory, unlike pathToSchemeTxt, whose directory carries four
	 * leading spaces for display in row labels.
	 */
	private final File macSchemeTxtFile;

	public CodeCompliancePanel(Solar5App app, Solar5DataIntegrity sdi) {
		this(app, sdi, false);
	}

	private CodeCompliancePanel(Solar5App app, Solar5DataIntegrity sdi, boolean needsHelp) {
		super("CodeCompliance", app, sdi);	// set up here so we can check for EP5 before initializing !!

		// Must run before the buttons are added, since m_energyProIndex decides whether the third
		// button appears.
		checkForEnergyPro();

		screenLines =
			Properties.getScreenLines("CodeCompliance");
		numlines = screenLines.length;

		strMisc = Properties.getScreenLines("CodeComplianceMisc");

		String projectDirPath = "    " + sdi.getProjectDirPath();

		for (int i = 0; i < numlines; i++)
			turnOffItem(i);
		for (int i = 0; i < titleList.length; i++)
			cancelItem(titleList[i]);

		int idnum1 = sdi.getIdnum1();

		// MessageFormat applies the locale's number format to an Integer, so under a plain {0}
		// pattern idnum1 1234 can render as 1,234.
		schemeTxt =
			MessageFormat.format(strMisc[2], new Integer(idnum1));

		pathToSchemeTxt =
			MessageFormat.format(strMisc[3], new String(
				projectDirPath), new Integer(idnum1));
		macSchemeTxtFile = new File(sdi.getProjectDirPath(), schemeTxt);

		// Normal mode keeps the body rows and cancels only the last row; 12-day mode below does
		// the reverse.
		if (!sdi.is12Day()) {
			cancelItem(numlines - 1);

			// round this out by supplying params to each item

			setItemLabelParams(10, new Object[] { new Integer(idnum1)});

			setItemLabelParams(14, new Object[] { new Integer(idnum1),
					new Integer(idnum1)});

			setItemLabelParams(16, new Object[] {
					new String(projectDirPath), new Integer(idnum1)});

			setItemLabelParams(17, new Object[] {
					new String(projectDirPath), new Integer(idnum1)});

			setItemLabelParams(19, new Object[] { new Integer(idnum1)});

			setItemLabelParams(20, new Object[] { new Integer(idnum1)});

			// Compatible projects lose rows 20 and 21, and others lose rows 14 to 17 and 19, so
			// each case drops the rows meant for the other.
			if (sdi.isEnergyProCompatible()) {
				cancelItem(20);
				cancelItem(21);
			}

			else {
				cancelItem(14);
				cancelItem(15);
				cancelItem(16);
				cancelItem(17);
				cancelItem(19);
			}

			String buttonName1 = strMisc[0];
			String buttonName2 = strMisc[1];
			String buttonName3 = strMisc[4];

			// make button names the same length to make them look somewhat
			// uniform

			int b1Len = buttonName1.length();
			// Pads the shorter label with spaces past the longer one's length. With names of 4 and
			// 6 characters the loop runs for i = 4, 5 and 6 and appends three spaces.
			if (buttonName2.length() > b1Len) {
				b1Len = buttonName1.length();
				int b2Len = buttonName2.length();

				for (int i = b1Len; i <= b2Len; i++)
					buttonName1 = buttonName1 + " ";
			} else if (buttonName1.length() > buttonName2.length()) {
				b1Len = buttonName2.length();
				int b2Len = buttonName1.length();

				for (int i = b1Len; i <= b2Len; i++)
					buttonName2 = buttonName2 + " ";
			}

			addButton(buttonName1, 1);
			addButton(buttonName2, 2);
			// The launch button is offered only off macOS and only when a program path was found.
			if (!MAC_OS) {
				if (m_energyProIndex != CANT_FIND_ENERGY_PRO)
					addButton(buttonName3, 3);	// add button only if EP5 available on this machine
			}
		} else	// 12-day: cancel every item except the last one
		{
			turnOffItem(numlines - 1);

			for (int i = 0; i < numlines - 1; i++)
				cancelItem(i);
		}
	}

	@Override
	public boolean validateInput(int row, JComponent c) {
		return true;
	}

	@Override
	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	@Override
	public boolean canClose() {
		Logger.debug.println(this, ".canClose");
		Logger.debug.println("Item 0 is: " + getItemValueAsString(0));

		return true;
	}

	@Override
	public boolean next() {
		Logger.debug.println(this, ".next");

		return false;
	}

	/**
	 * On Windows, passes the url or path to the url.dll file protocol handler through rundll32, so
	 * the system's default handler opens it. A launch failure is logged, not shown. Other systems
	 * get an error dialog instead.
	 */
	private void openFile(String url) {
		if (WINDOWS_OS) {
			String cmdString =
				"rundll32" + " " + "url.dll,FileProtocolHandler" + " " + url;
			try {
				Runtime.getRuntime().exec(cmdString);
			} catch (java.io.IOException ex) {
				Logger.err.println("solar5.solar5App.doAdvice: "
					+ "Error opening URL " + url + " with CMD "
					+ cmdString + ": " + ex);
				ex.printStackTrace();
			}
		} else {
			this.showErrorMessageDialog(Properties
				.getString("adviceNotAvailableDialogMsg"),
				Properties.getString("adviceNotAvailableDialogTitle"));
		}
	}

	@Override
	public boolean buttonPressed(int row) {
		// On macOS, URI and I/O failures are logged as warnings and the method still returns true.
		// Row 3 only logs, since that button is never added on macOS.
		if (MAC_OS) {
			try {
				switch (row) {
					case 1:
						solar5App.browseURI(new URI(webSite));
						break;
					case 2:
						solar5App.openFile(macSchemeTxtFile);
						break;
					case 3:
						Logger.debug.println("Executing EP5 Supported in :[" + m_energyProFiles[m_energyProIndex] + "] but that's ok.");
						break;
				}
			} catch (URISyntaxException ex) {
				heed.logging.Logger.logWarning(this, "buttonPressed", "URISyntaxException: {0}", ex);
			} catch (IOException ex) {
				heed.logging.Logger.logWarning(this, "buttonPressed", "IOException: {0}", ex);
			}
		} else {
			switch (row) {
				case 1:	// www.EnergySoft.com
					openFile(webSite);
					break;
				case 2:	// schemeTxt
					openFile(pathToSchemeTxt);
					break;
				case 3:	// run EnergyPro
					try {
						// Returns false only when launching fails; a successful launch also shows
						// warning 265 from sdi.
						Runtime.getRuntime().exec(m_energyProFiles[m_energyProIndex]);
						sdi.displayWarning(265);
					} catch (IOException e) {
						Logger.err.println("Error executing program:[" + m_energyProFiles[m_energyProIndex] + "]");
						Logger.err.println(e.getMessage());
						return false;
					}
					break;
				default:
					break;
			}
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
	}

	/**
	 * Opening each candidate read-only and closing it at once tests that the file exists and can
	 * be read. The first success wins; if none succeeds, the index stays at CANT_FIND_ENERGY_PRO.
	 */
	public void checkForEnergyPro() {
		// Try each known install location of EnergyPro and remember the first one that exists
		m_energyProIndex = CANT_FIND_ENERGY_PRO;
		int i = 1;

		while (i < m_energyProFiles.length) {
			try {
				new RandomAccessFile(m_energyProFiles[i], "r").close();
				m_energyProIndex = i;
				return;
			} catch (IOException ex) {
				Logger.debug.println("Unable to open file:[" + m_energyProFiles[i] + "] but that's ok.");
				Logger.debug.println(ex.getMessage());

			}
			i++;
		}
	}
}
