package solar5.panels.Library;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.CheckBoxLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Combines two or more of schemes 3 to 9 into a new scheme in the first blank slot. The combined
 * scheme numbers are kept as a digit code.
 */
public class CombinePanel extends CheckBoxLibraryPanel implements ActionListener {

	int idnum0;
	int idnum0Erase;
	int idnumList[];

	private Timer timer;
	
	// Schemes up to this index cannot be combined.
	private static int IGNORE = 1; 

	private ButtonGroup copy = new ButtonGroup();

	private static final String[] combineMisc = Properties
	.getScreenLines("CombineMisc");

	private static final int[] titleList = { 0 };

	private static final int[] start = { 6 }; // The zeroth line of the scheme selection is at line 6 of RawText.
	
	/**
	 * 14 is start[0] + 8, the line of the ninth scheme.
	 */
	private static final int[] stop = { 14 };

	// Lines shown as comments rather than checkboxes.
	private static final int[] comments = { 2, 3, 4};
	
	int numCombines;
	int combineVal;
	int firstCombine0; // this is the first scheme combined.
	String comboTitle;
	
	

	/** createScreenLines()
	 * | Marks each scheme line of the raw dialog lines as blank or in use.
	 * <p>
	 * @return String[]
	 */
	protected String[] createScreenLines(String rawPathString, Solar5DataIntegrity sdiReference)
	{
		String[] screenLinesLocal = super.createScreenLines(rawPathString, sdiReference);

		for(int i=0;i<9;i++) {
			int localIndex = start[0]+i;
			if(sdiReference.getLstskm(i).length()==0) {
				screenLinesLocal[localIndex] = "_BLANK_";
			} else {
				screenLinesLocal[localIndex] = "_DUMMY_";
			}
		}
		return screenLinesLocal;
	}




	/** setSchemes
	 * | <p>
	 * @param sdiReference
	 *
	 * @return void
	 */
	public void setSchemes(Solar5DataIntegrity sdiReference) {

		String localStr1 = null;

		// We must dynamically Label the scheme names for user selection.
		int localIndex=0;
		int lnumSchemes = sdiReference.numSchemes();

		// A line is greyed when its scheme is 1 or 2 (i <= IGNORE), when three or fewer schemes
		// exist, when none are available, when canCombineScheme refuses it, or when it is already
		// a combination.
		for (int i = 0; i < 9; i++) {
			localIndex = start[0] + i;
			if (sdiReference.getLstskm(i).length() == 0) {
				setLabeltext(localIndex, "");
				hideItem(localIndex);
			} else {
				localStr1 = new String(combineMisc[0] + " " + Integer.toString(i  + 1) + " : " + sdiReference.getLstskm(i));
				setLabeltext(localIndex, localStr1);
				showItem(localIndex);
			}
			// Disallow selection for those who can't be combined or disallowable by other parameters
			if( (i<=IGNORE) || ( lnumSchemes<=3 ) || 
					( !sdiReference.canCombineScheme(i) ) ||
					( sdiReference.getNumAvailableSchemes()==0 ) || 
					( sdiReference.isHVACCombo(i) ) 
				) {
				greyOutItem(localIndex);
			} 
		}
	}



	/**
	 * Constructor
	 * <p>
	 * 
	 * @param s5apRef
	 * @param sdiref
	 */
	public CombinePanel(Solar5App s5apRef, Solar5DataIntegrity sdiref) {

		super("Combine", s5apRef, sdiref);

		// While a calculation is pending, the items are cancelled and no scheme lines are set up.
		// The timer callback then runs the calculation.
		if (sdiref.getCalcmode() != 0 ) {
			cancelAllItems();

			// set small timer to wait for solar5App to be initialized 
			timer = new Timer(100,this);
			timer.start();
		} else {
			// 500ms timer before checking the schemes.
			timer = new Timer(500,this);
			timer.start();

			idnum0 = sdiref.getIdnum0();
			// idnum0Erase starts at the current scheme and then follows the last clicked scheme
			// line.
			idnum0Erase = idnum0;

			Logger.debug.println("idnum0="+idnum0);
			addButton(combineMisc[1]);
			setLargeFont(titleList[0]);

			turnOffItem(titleList[0]);

			for (int i = 0; i < 9; i++) {
				int localIndex = start[0] + i;
			}	
			for (int i = 0; i < comments.length; i++) {
				setAsComment(comments[i]);
			}	

			setSchemes(sdiref);
		}
	}

	/**
	 * | <p>
	 * 
	 * @param selected the selected line.
	 * @param focusComp not used.
	 *
	 * @return boolean has to return true for the code to continue to the
	 * ItemListener().
	 */
	public boolean validateInput(int selected, JComponent focusComp) {
		// initialize to starting scheme.
		idnum0 = sdi.getIdnum0();
				
		Logger.debug.println("radio line # = "+selected);
		
		if(selected>=start[0] && selected<=stop[0]) {
			idnum0Erase = selected-start[0];
		}
		
		// this needs to return true for the code to continue to the
		// ItemListener().
		return true;

	}

	/*
	 * | CreateCombinedHVACSchemes
	 */
	private void createCombinedHVACSchemes() {
		Solar5DataIntegrity lsdi=getSDIRef();
		
		// find the first blank scheme
		int idnumNew = -1;
		for (int i = 0; i < 9; i++) {
			if(lsdi.getLstskm(i).length() == 0 ) {
				idnumNew = i;
				break;
			}
		}
		
		lsdi.debugPause("createCombinedHVACSchemes() firstCombine0 = "+firstCombine0+"=> is12Day()="+lsdi.is12Day());
		
		// The new scheme takes all its inputs from the lowest-numbered selected scheme.
		lsdi.copyScheme(firstCombine0, idnumNew); // copy the first combined scheme into the blank scheme
		idnum0 = idnumNew;
		// From here the new slot is the current scheme, so setNcombo, the flag copy and setLstskm
		// all act on it.
		lsdi.setIdnum0(idnum0);
		lsdi.setNcombo(idnum0,combineVal); // set our ncomb to (e.g) 34 
		lsdi.setSummaryNFlagToSchemeNFlag();
		lsdi.setLstskm(comboTitle);
		
		lsdi.setData();
		lsdi.setCalcadvanced();
		lsdi.recalculate();
		
	}


	/**
	 * @return boolean
	 */
	public boolean buttonPressed() {
		Solar5DataIntegrity lsdi = getSDIRef();

		// First check to see if we have the max/min number of schemes
		if (lsdi.minSchemes()) {
			showMessageDialog(combineMisc[3], combineMisc[2], JOptionPane.ERROR_MESSAGE);
			return true;
		}
		// Combining needs at least four schemes. With nine there is no blank slot left for the
		// result.
		if(lsdi.numSchemes()<4) {
			showWarningMessageDialog(combineMisc[5], combineMisc[4]);
			return true;
		}
		
		if(lsdi.numSchemes()>8) {
			showWarningMessageDialog(combineMisc[6], combineMisc[4]);
			return true;
		}

		numCombines = 0;
		combineVal = 0;
		firstCombine0 = 0;
		comboTitle = "";
		
		for(int i=2;i<9;i++) {  // Start at i=2 for the 3rd scheme.
			if( this.isItemSelected(start[0]+i) ) {
				numCombines++;
				// Each scheme number from 3 to 9 fits in one digit. Selecting 3, 5 and 7 gives
				// combineVal 3, then 35, then 357, and comboTitle " 3 + 5 + 7". Seven digits at
				// most stay within int.
				combineVal = combineVal*10 + (i+1); // shift the existing values up and add in the next digit
				if(numCombines==1) {
					this.comboTitle = comboTitle + " "+(i+1);
					firstCombine0 = i; // this is the first scheme selected for combination and the
									   // one the new combo scheme is copied from.
				} else {
					this.comboTitle = comboTitle + " + "+(i+1);
				}
			}
		}
		// A combination needs at least two selected schemes.
		if(numCombines<2) { // only 1 scheme selected
			showWarningMessageDialog(combineMisc[7], combineMisc[4]);
			return true;
		}
		lsdi.debugPause("DEBUG : The Combination schemes will be "+combineVal);
		createCombinedHVACSchemes();
				
		return true;
	}  // end of method.


	/** actionPerformed()
	 * | Timer callback; if a calculation is pending it runs it and returns,
	 * | otherwise warns when the maximum number of schemes is reached.
	 * <p>
	 * @param ae
	 */
	public void actionPerformed(ActionEvent ae)
	{	
		if( timer != null)
		{
			// A Swing Timer repeats by default. Stopping it here makes this callback run once.
			timer.stop();
			}
		executeSerially(getClass().getName() + ".actionPerformed",
				new Runnable() {
					public void run() {
						Solar5DataIntegrity lsdi = getSDIRef();
						if(lsdi.getCalcmode()!=0) {
							menuCalcAndReturn(243);  
						} else {
							if( lsdi.numSchemes()==9 ) {
								lsdi.displayWarning(159);
							}

						}
					}
				});
	}

	/**
	 * | Called when the panel is removed; stops the timer.
	 */
	public void removeNotify()
	{
		Logger.debug.println(this,".removeNotify");
		if( timer != null )
		{
			// Stopping and clearing the timer keeps the callback from running after the panel is
			// removed.
			timer.stop();
			timer = null;
		}

		super.removeNotify();

	}

	/**
	 * | This method is called by Solar5App to see if panel allows exit
	 * 
	 */
	public boolean canClose()
	{
		Logger.debug.println(this,".canClose");		
		Logger.debug.println("Item 0 is: "+this.getItemInputText(0));
		return true;
	}

	/**
	 * | This method is called from the next button on a button panel
	 * | <p>
	 */
	public boolean next()
	{
		doBackNoPop();
		return true;

	}

}
