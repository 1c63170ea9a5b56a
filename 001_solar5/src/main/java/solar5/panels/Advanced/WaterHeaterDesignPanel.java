package solar5.panels.Advanced;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;
import solar5.utils.S5SwingTimer;

/**
 * Advanced mode panel for water heater design conditions.
 *
 */
public class WaterHeaterDesignPanel extends TwoColumnPanel {

	// Local array.
	String[] miscStrings;

	// Panel ID.
	final private static int ID = 1;
	
	// Locate titles at the top of the panel, which don't need any info.
	private int[] title = {0, 1, 2, 3};
	
	// turn OFF these items.
	private int[] off = { 5, 7,8, 13, 18, 19};
	
	// Indent these labels.
	private int[] indent = { 18,19};
	
	// Input items.
	private int[] inputList = { 6, 9, 10, 11, 12, 14, 15, 16, 17};

	 /**
	  * Defers the oversize check. The listener stops and disables the timer on its first tick, so
	  * sdi.checkForOversizeSHW runs once per panel.
	  */
	 private final S5SwingTimer m_timerWarningSHW;

	/**
	 * Show an error if a water heater is selected but any of its values is not positive.
	 */
	void CheckForBadWaterHeaterData()
	{
		// Any positive type or -1 counts as a selected water heater. 0 and other negative types,
		// e.g. -2, skip the check.
		if ( (sdi.getWHtype() > 0 ) || (sdi.getWHtype() == -1) )
		{
			// A single error is shown however many of the eight values are zero or negative.
			if ((sdi.getSEF(ID) <= 0) || (sdi.getSAVTank(ID) <= 0) || (sdi.getSInputRate(ID) <= 0)
				|| (sdi.getSThermEff(ID) <= 0) || (sdi.getSTSet(ID) <= 0) || (sdi.getSTMax(ID) <= 0)
				|| (sdi.getSGPD(ID) <= 0) || (sdi.getSTankEnv(ID) <= 0) ) 
				sdi.displayError(229);
		}
	}
	
	public WaterHeaterDesignPanel(Solar5App s5app, Solar5DataIntegrity sdi) {

		super("WaterHeaterDesign", s5app, sdi);

		// Utility.
		miscStrings = Properties.getScreenLines("WaterHeaterDesignMisc");

		 m_timerWarningSHW= new S5SwingTimer(1000, new ActionListener() {
			@Override
			public final void actionPerformed(final ActionEvent e) {
				WaterHeaterDesignPanel.this.m_timerWarningSHW.stop();
				WaterHeaterDesignPanel.this.m_timerWarningSHW.setEnabled(false);
				sdi.checkForOversizeSHW();
			}
		});
	

		
		// Formatting. Titles are lines 0-3.				
		for ( int i=0; i<title.length; i++ )
		{
			setLargeFont(title[i]);
			cancelInput(title[i]);			
		}

		// Shut OFF these items.
		for ( int i=0; i<off.length; i++ ) turnOffItem(off[i]);

		// Indent these items.
		for ( int i=0; i<indent.length; i++ ) prependLabel(indent[i], "    ");
		
		// Indent the sub-titles.
		prependLabel(1,  "                  ");
		prependLabel(2,  "                  ");
		prependLabel(3,  "                  ");
		
		// SBEED GUI.
		if ( sdi.isSbeedGUI() )
		{
				// MessageFormat fills argument 0 with sdi.getDValueNR(4) and argument 1 with the
				// people count.
				Object[] messageArguments = {new Float(sdi.getDValueNR(4)), new Float(sdi.getPeople())};
				setLabel(16, MessageFormat.format(miscStrings[0], messageArguments));
		}
		else disableItem(16);
		
		// Load local data.
		loadData(sdi);
		
		// Check for invalid water heater data and warn the user.
		CheckForBadWaterHeaterData();
		
		// The timer starts only after the data is loaded and checked, so the oversize check
		// follows any bad-data error.
		m_timerWarningSHW.setEnabled(true);
		m_timerWarningSHW.start();
	}

	/**
	 * Load data from application user input.
	 */
	private void loadData(Solar5DataIntegrity sdi) {

		int value = sdi.getWHtype();
		
		setItemValue(4, value);
		setItemValue(6, sdi.getSEF(ID));
		setItemValue(9, sdi.getSAVTank(ID));
		setItemValue(10, sdi.getSInputRate(ID));
		setItemValue(11, sdi.getSThermEff(ID));
		setItemValue(12, sdi.getWHdistr());
		setItemValue(14, sdi.getSTSet(ID));
		setItemValue(15, sdi.getSTMax(ID));
		setItemValue(16, sdi.getSGPD(ID));
		setItemValue(17, sdi.getSTankEnv(ID));
		
		// Disable inputs when the water heater type is 0.
		if ( value == 0 ) for ( int i=0; i<inputList.length; i++ ) disableItem( inputList[i]);
		else for ( int i=0; i<inputList.length; i++ ) enableItem( inputList[i] );
			
		
	}

	
	/**
	 * Verify the item in the specified line number in <code>aComponent</code> can be
	 * accepted and store it. On bad input the displayed data is reloaded and false is returned.
	 */
	public boolean validateInput(int lineNo, JComponent aComponent) {

		float fval;
		int ival;

		Logger.debug.println(this, ".validateInput: Validating line " + lineNo + ".");
		Logger.debug.println(this, ".validateInput: Data is " + getItemValueAsString(lineNo) + ".");
		
		// Input must be a number.
		try {
			// Every line is numeric here. A parse failure restores the display and rejects the
			// entry.
			fval = (new Float(getItemValueAsString(lineNo))).floatValue();
		}
		catch (Exception ex) {
			// Log error.
			Logger.err.println(Properties.getErrorString("badInput"));

			// return without updating.
			loadData(sdi);
			return false;
		}
		
		ival = (int)fval;

		// Save changes. Set the calcadvanced flag.
		sdi.setIdnum0();
		sdi.setCalcadvanced();

		// Cases are display line numbers, with no offset. Lines outside the list still set both
		// flags above but store nothing.
		switch (lineNo) {
			case 4:
				sdi.setWHtype(ival);
				break;
			case 6:
				sdi.setSEF(ID, fval);
				break;
			case 9:
				sdi.setSAVTank(ID, fval);
				break;		
			case 10:
				sdi.setSInputRate(ID, fval);
				break;
			case 11:
				sdi.setSThermEff(ID, fval);
				break;
			case 12:
				sdi.setWHdistr(fval);
				break;
			case 14:
				sdi.setSTSet(ID, fval);
				break;
			case 15:
				sdi.setSTMax(ID, fval);
				break;
			case 16:
				sdi.setSGPD(ID, fval);
				break;
			case 17:
				sdi.setSTankEnv(ID, fval);
				break;
			default:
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

	public boolean next() {
		Logger.debug.println(this, ".next");

		return false;
	}

}
