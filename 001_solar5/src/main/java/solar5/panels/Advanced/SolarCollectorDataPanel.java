/*
 * Shows and edits the rated solar collector record for collector index 1 as a two-column form,
 * with one button that opens a ratings web page. Items 5 to 8 hold text fields and items 9 to 12
 * hold numbers. Lines below TITLE_OFFSET count as titles, and the first NUM_TITLES of them are
 * enlarged and read-only. validateInput parses an edited line, stores it in the shared data object
 * and reloads every item through loadData, so the form mirrors the stored values. buttonPressed
 * picks how to open the page based on the operating system.
 */
package solar5.panels.Advanced;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnButtonPanel;

public class SolarCollectorDataPanel extends TwoColumnButtonPanel
									 implements ActionListener, Solar5App.OperatingSystemQueryable {

	/**
	 * Collector index passed to every getter and setter, so the panel only touches this one
	 * record.
	 */
	private static final int ID = 1;
	private static final int TITLE_OFFSET = 5;
	private static final int NUM_TITLES = 4;
	/**
	 * Screen strings for this panel; entry 0 is the button label, so it must be loaded before
	 * addButton.
	 */
	String[] strMisc;
	private static final String webSite = "http://www.solar-rating.org/ratings/index.html";

	/**
	 * Copies the four text fields and four numeric fields of record ID into items 5 to 12, and
	 * also discards a rejected edit by overwriting it.
	 */
	private void loadData(final Solar5DataIntegrity sdi) {
		setItemString( 5, sdi.getSRCCrefNo( ID));
		setItemString( 6, sdi.getSRCCMfgr(  ID));
		setItemString( 7, sdi.getSRCCBrand( ID));
		setItemString( 8, sdi.getSRCCModel( ID));
		setItemValue(  9, sdi.getSFluid(    ID));
		setItemValue( 10, sdi.getSSRCCAreaC(ID));
		setItemValue( 11, sdi.getSFrTa(     ID));
		setItemValue( 12, sdi.getSFrUL(     ID));
	}

	private void initSolarCollectorDataPanel(final Solar5DataIntegrity sdi) {
		strMisc = Properties.getScreenLines("SolarCollectorDataMisc");

		loadData(sdi);

		// Items 0 to 3 are headings: they get a large font and accept no input.
		for (int i = 0; i < NUM_TITLES; i++) {
			setLargeFont(i);
			cancelInput(i);
		}
	}

	/**
	 * Constructor 1
	 */
	public SolarCollectorDataPanel(final Solar5App ui,
								   final Solar5DataIntegrity sdi,
								   final boolean noDefaults) {
		super("SolarCollectorData", ui, sdi, false);
		initSolarCollectorDataPanel(sdi);
		// Needs strMisc, so it must follow initSolarCollectorDataPanel.
		addButton( strMisc[0]);
	}

	/**
	 * Constructor 2
	 */
	public SolarCollectorDataPanel(final Solar5App ui,
								   final Solar5DataIntegrity sdi) {
		super("SolarCollectorData", ui, sdi, false);
		initSolarCollectorDataPanel(sdi);
		addButton( strMisc[0]);
	}

	/**
	 ** Validate the input here.
	 */
	public boolean validateInput(int line, JComponent jp) {
		Float f;

		int iLine = line - TITLE_OFFSET;

		Logger.debug.println(this,
							 ".validateInput: Validating line " + line +
							 " => dataIndex=" + iLine);
		if (iLine < 0) {
			// It was one of the uneditable titles:
			return true;
		}
		Logger.debug.println(this,
							 ".validateInput: Data is " +
							 getItemValueAsString(line) + ".");

		String s = "";

		try {
			switch(iLine) {
				case 0: // line 5: string
				case 1: // line 6: string
				case 2: // line 7: string
				case 3: // line 8: string
					// Text lines need no parsing; a zero placeholder keeps f non-null for the
					// conversions below.
					f = new Float(0.0f);
					s = getItemValueAsString(line);
					break;
				default: // lines 9 and up: values
					// Unparseable text throws here, and the handler below rejects the edit.
					f = new Float(getItemValueAsString(line));
			}
		} catch (Exception ex) {
			Logger.err.println(Properties.getErrorString("badInput"));
			// Reloading every item replaces the bad entry with the stored value.
			loadData(sdi); // resets the value
			return false;
		}

		float x = f.floatValue();
		// The fluid is stored as an integer, and intValue truncates toward zero, so 2.9 becomes 2.
		int j = f.intValue();

		sdi.setIdnum0();
		sdi.setCalcadvanced();

		switch(iLine) {

			case 0:
				sdi.setSRCCrefNo(ID, s);
				break;
			case 1:
				sdi.setSRCCMfgr(ID, s);
				break;
			case 2:
				sdi.setSRCCBrand(ID, s);
				break;
			case 3:
				sdi.setSRCCModel(ID, s);
				break;
			case 4:
				sdi.setSFluid(ID, j);
				break;
			case 5:
				sdi.setSSRCCAreaC(ID, x);
				break;
			case 6:
				sdi.setSFrTa(ID, x);
				break;
			case 7:
				sdi.setSFrUL(ID, x);
				break;
			default:
				Logger.debug.println("Unknown index!");
				break;
		}
		// Reload so the form shows each value as stored, including the truncated fluid.
		loadData(sdi);

		return true;
	}

	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	public boolean canClose() {
		Logger.debug.println(this, ".canClose");
		Logger.debug.println("Item 0 is: " + getItemValueAsString(0));
		return true;
	}

	public boolean next() {
		Logger.debug.println(this, ".next");
		return false;
	}

	// ==============================

	private void displayURL(final String url) {
		// On Windows the URL is handed to rundll32's FileProtocolHandler through Runtime.exec; on
		// any other system only an error dialog appears.
		if (WINDOWS_OS) {
			// Use Windows!
			String cmd = "rundll32" + " " +
				"url.dll,FileProtocolHandler" + " " + url;
			try {
				Runtime.getRuntime().exec(cmd);
			} catch (IOException e) {
				Logger.err.println("solar5.solar5App.doAdvice: Error opening URL " + url + " with CMD " + cmd + ": " + e);
				e.printStackTrace();
			}
		} else {
			showErrorMessageDialog(Properties.getString("adviceNotAvailableDialogMsg"),
							 Properties.getString("adviceNotAvailableDialogTitle"));
		}
	}

	public boolean buttonPressed(int n) {
		// Mac opens the page through the application's browseURI; every other system goes through
		// displayURL.
		if (MAC_OS) {
			try {
				solar5App.browseURI(new URI(webSite));
			} catch (URISyntaxException use) {
				heed.logging.Logger.logWarning(this, "buttonPressed", "URISyntaxException: {0}", use);
			} catch (IOException ioe) {
				heed.logging.Logger.logWarning(this, "buttonPressed", "IOException: {0}", ioe);
			}
		} else {
			displayURL(webSite);
		}

		// Returns true whether or not the page opened; failures are only logged.
		return true;
	}

	public void actionPerformed(final ActionEvent ae) {
	}
}
