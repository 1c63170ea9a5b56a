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

/**
 * Advanced mode panel for water heater data.
 */
public class WaterHeaterDataPanel extends TwoColumnButtonPanel 
									implements ActionListener,
												  Solar5App.OperatingSystemQueryable
{
	// Panel ID.
	final private static int ID = 1;
	final private static int TITLE_OFFSET = 5;

	// Utility array.	
	String[] strMisc;

	/**
	 * Load local data.
	 */
	private void loadData(Solar5DataIntegrity sdi) {

		setItemString(TITLE_OFFSET, sdi.getSRefNo(ID));
		setItemString(TITLE_OFFSET+1, sdi.getSBrandName(ID));
		setItemString(TITLE_OFFSET+2, sdi.getSMfgrName(ID));
		setItemString(TITLE_OFFSET+3, sdi.getSModelNo(ID));
		setItemValue(TITLE_OFFSET+4, sdi.getSAFuelType(ID));
		setItemValue(TITLE_OFFSET+5, sdi.getSHeaterType(ID));
		setItemValue(TITLE_OFFSET+6, sdi.getSRatedGPM(ID));
		setItemValue(TITLE_OFFSET+7, sdi.getSEF(ID));
		setItemValue(TITLE_OFFSET+8, sdi.getSAVTank(ID));
		setItemValue(TITLE_OFFSET+9, sdi.getSInputRate(ID));
		setItemValue(TITLE_OFFSET+10, sdi.getSThermEff(ID));
	}

	private void initWaterHeaterDataPanel(Solar5DataIntegrity sdi) {

		strMisc = Properties.getScreenLines("WaterHeaterDataMisc");

		// Load local data.
		loadData(sdi);
		
		// Formatting. Titles are lines 0-3.
		for (int i = 0; i < 4; i++) {
			setLargeFont(i);	
			
			// Don't allow operations on these lines.
			cancelInput(i);	
		}

		// Add buttons.
		addButton(strMisc[0]);
	}

	public WaterHeaterDataPanel(Solar5App app, Solar5DataIntegrity sdi, boolean oversized) {

		super("WaterHeaterData", app, sdi, false);

		// Do init.
		initWaterHeaterDataPanel(sdi);
	}


	public WaterHeaterDataPanel(Solar5App app, Solar5DataIntegrity sdi) {

		super("WaterHeaterData", app, sdi, false);

		// Do init.
		initWaterHeaterDataPanel(sdi);
	}

	
	/**
	 * Verify the item in the specified line number in <code>aComponent</code> can be
	 * accepted and store it. On bad input the displayed data is reloaded and false is returned.
	 */
	public boolean validateInput(int lineNo, JComponent aComponent) {

		float fval;
		String newStringText;
		int ival;
		int itemNo = lineNo - TITLE_OFFSET;

		Logger.debug.println(this, ".validateInput: Validating line " + lineNo + ".");
		Logger.debug.println(this, ".validateInput: Data is " + getItemValueAsString(lineNo) + ".");
		
		// Input can be either a float or a string.
		try {
		// Items 0-3 are kept as typed text. Any other item must parse as a float, or the catch
		// below restores the display and rejects the entry.
		switch (itemNo) {
		case 0:
		case 1:
		case 2:
		case 3:
			fval = (float)0.0;
			newStringText = getItemValueAsString(lineNo);
			break;

		default:
			fval = (new Float(getItemValueAsString(lineNo))).floatValue();
			newStringText = "";
			break;
		}
		}
		catch (Exception ex) {
			// Log error.
			Logger.err.println(Properties.getErrorString("badInput"));

			// return without updating.
			loadData(sdi);
			return false;
		}
		
		// Truncates toward zero, e.g. 2.9 becomes 2. Only items 4 and 5 store this integer.
		ival = (int)fval;

		// Save changes. Set the calcadvanced flag.
		sdi.setIdnum0();
		// Both flags are set for every entry that parsed, before the item is stored.
		sdi.setCalcadvanced();

		switch (itemNo) {
			case 0:
				sdi.setSRefNo(ID, newStringText);
				break;
			case 1:
				sdi.setSBrandName(ID, newStringText);
				break;
			case 2:
				sdi.setSMfgrName(ID, newStringText);
				break;
			case 3:
				sdi.setSModelNo(ID, newStringText);
				break;
			case 4:
				sdi.setSAFuelType(ID, ival);
				break;
			case 5:
				sdi.setSHeaterType(ID, ival);
				break;
			case 6:
				sdi.setSRatedGPM(ID, fval);
				break;
			case 7:
				sdi.setSEF(ID, fval);
				break;
			case 8:
				sdi.setSAVTank(ID, fval);
				break;
			case 9:
				sdi.setSInputRate(ID, fval);
				break;
			case 10:
				sdi.setSThermEff(ID, fval);
				break;
			default:
				Logger.debug.println("Unknown index!");
				break;
		}

		// Reload data.
		loadData(sdi);
	
		// Return true to accept.
		return true;
	}

	public void removeNotify()
	{
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	/**
	 * Return true if there are no conditions on closing the panel.
	 */
	public boolean canClose() {
		Logger.debug.println(this, ".canClose");
		
		// Minimal action.
		Logger.debug.println("Item 0 is: " + getItemValueAsString(0));
		return true;
	}

	public boolean next() {
		Logger.debug.println(this, ".next");

		return false;
	}
	
	/**
	 * Display a Uniform Resource Locator (URL) in the default Windows browser. On other
	 * operating systems an error dialog is shown instead.
	 * 
	 * @param url the URL to be show.
	 */
	private void displayURL(String url) {
		
		if ( WINDOWS_OS )
		{

	        // Windows opens the URL with its registered handler. exec(String) splits the command
	        // on whitespace, so the URL must contain no spaces.
	        String 	cmd = "rundll32" + " " +
                    "url.dll,FileProtocolHandler" + " " +
                    url;
	        
	        try {
	            // exec does not wait for the browser. Only a failure to start the process is
	            // caught.
	            Runtime.getRuntime().exec(cmd);
	        } catch (IOException x) {

	        	// Log error if any.
	            Logger.err.println("solar5.solar5App.doAdvice: Error opening URL " + url + " with CMD " + cmd + ": " + x);
	            x.printStackTrace();
	        }
		}
        else {

            showErrorMessageDialog(
            		Properties.getString("adviceNotAvailableDialogMsg"),
            		Properties.getString("adviceNotAvailableDialogTitle"));
        }
	}

	/**
	 * Mac goes through the app's browser call. Every other system goes to displayURL, which shows
	 * the not-available dialog unless on Windows.
	 */
	public boolean buttonPressed(int buttonPressed) {

		// Go to the AHRI water heater directory web site.
		
		if ( MAC_OS )
		{

			try {

				// Open a vanilla browser window on the Mac.
				solar5App.browseURI(new URI("http://www.ahridirectory.org/ahridirectory/pages/rwh/defaultSearch.aspx"));
			} catch (URISyntaxException uriex) {
				// Failures are only logged, and the method still returns true.
				heed.logging.Logger.logWarning(this, "buttonPressed", "URISyntaxException: {0}", uriex);
			} catch (IOException ioex) {
				heed.logging.Logger.logWarning(this, "buttonPressed", "IOException: {0}", ioex);
			}
		}
		else
		{
			displayURL("http://www.ahridirectory.org/ahridirectory/pages/rwh/defaultSearch.aspx");
		}

		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
