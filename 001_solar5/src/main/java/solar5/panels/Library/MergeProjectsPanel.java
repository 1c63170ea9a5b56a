/*
 * Builds a check-box list of every project and its named schemes, lets the user check one base
 * scheme (slot 0 or 1) plus other schemes, and combines them into a project named "MERGED
 * SCHEMES". createScreenLines fills positionMap, positionID and positionSelected, which the
 * constructor, validateInput and buttonPressed then read line by line. buttonPressed copies the
 * project that owns the checked base scheme, moves each other checked scheme into slots 2 to 8,
 * and recalculates every filled slot before going to screen 264. Code that switches the sdi's
 * current project sets it back afterwards.
 */
package solar5.panels.Library;

import java.awt.event.ActionListener;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.CheckBoxLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Allows us to have a screen with check boxes to COMBINE schemes and
 * to be put in a single file. 
 *
 */
public class MergeProjectsPanel extends CheckBoxLibraryPanel implements ActionListener
{
	int idnum0;
	int idnum0Erase;
	int [] idnumList;
	/**
	 * ID_IGNORE and MAP_IGNORE mark lines that are neither project headings nor schemes, such as
	 * the standard property lines and the trailing blank.
	 */
	private static final int ID_IGNORE = -1; // If we are to ignore the figure in the result
	private static final int MAP_IGNORE = -1;
	private static final int MAP_PROJECT = 1;
	private static final int MAP_SCHEME = 2;
	private javax.swing.Timer timer;	
	int currentProjectID;
	/**
	 * Indexed by screen line: positionMap holds the line kind, positionID holds a project id for
	 * headings and a scheme slot 0-8 for schemes, and positionSelected is 1 while the line is
	 * checked.
	 */
	int [] positionMap;
	int [] positionID;
	int [] positionSelected;
	/**
	 * Set while a slot 0 or 1 scheme is checked; buttonPressed shows an error and stops without
	 * it.
	 */
	boolean baseSchemeSelected;

	int numCombines;
	int combineVal;
	int firstCombine0;
	String comboTitle;
	private static int IGNORE = 1; // ignore all labels up to and including the number

	private javax.swing.ButtonGroup copy = new javax.swing.ButtonGroup(); // To set up radio buttons

    private static final String [] combineMisc = Properties.getScreenLines ("MergeProjectsMisc");
    private static final int [] titleList = { 0 };
    private static final int [] start  = { 6 };
    private static final int [] stop   = { 105 };
    private static final int [] comments = { 2,3,4 };

	/**
	 * Appends one heading per project and one line per named scheme after the standard lines.
	 * Example: 7 standard lines and two projects whose getNumSchemes values are 3 and 2 give
	 * length 7+2+5+1=15; if those are the named slots, headings go at 7 and 11, schemes at 8-10
	 * and 12-13, and the blank at 14.
	 */
	protected String[] createScreenLines (String propName, Solar5DataIntegrity sdi)
	{
		String[] screen = super.createScreenLines(propName, sdi);
		int stdlen = screen.length;
		int numprojects = sdi.getNumprojects();
		int numTotalSchemes = 0;
		int tempProject = 0;
		int internalItemNum = 0;
		// In calculation mode the position arrays stay null; the constructor's calc branch never
		// reads them.
		if (sdi.getCalcmode() != 0)
		{
			return screen;
		}
		currentProjectID = sdi.getProjectID();
		for (int i = 0; i<numprojects; i++)
		{
			int projectID = i;
			// getNumSchemes reads the current project, so each project is made current in turn.
			sdi.setProjectID(projectID);
			numTotalSchemes = numTotalSchemes + sdi.getNumSchemes();
		}
		sdi.setProjectID (currentProjectID);
		String [] newScreen = new String [stdlen+numprojects+numTotalSchemes+1]; // BLANK at end
		positionMap = new int [stdlen+numprojects+numTotalSchemes+1];
		positionID = new int [stdlen+numprojects+numTotalSchemes+1];
		positionSelected = new int [stdlen+numprojects+numTotalSchemes+1];
		for (int i = 0; i < positionMap.length; i++)
		{
			positionMap[i] = MAP_IGNORE;
			positionID[i] = ID_IGNORE;
			positionSelected[i] = 0;
		}
		for (int i = 0; i < stdlen; i++)
		{
			newScreen[i] = screen[i];
		}

		int iStartFill = stdlen;
		for (int i = 0; i<numprojects; i++)
		{
		  internalItemNum = iStartFill;
		  newScreen[internalItemNum] = "PROJECT "+(i+1)+" : "+sdi.getProjectname(i);
		  int projectID = i;
		  sdi.setProjectID(projectID);
		  positionMap[internalItemNum] = MAP_PROJECT;
		  positionID[internalItemNum] = projectID;
		  iStartFill++;
		  // All nine slots are scanned, but only named ones get a line and advance iStartFill, so
		  // positionID holds the slot number, not the line's place.
		  for (int j = 0; j < 9; j++)
		  {
			tempProject = j;
			internalItemNum = iStartFill;
			if (sdi.getLstskm(j).length() != 0)
			{
				newScreen [iStartFill] = "Scheme "+(j+1)+" : "+sdi.getLstskm(j);
				positionMap[internalItemNum] = MAP_SCHEME;
				positionID[internalItemNum] = tempProject;
			    iStartFill++;
			}
		  } 
		}
		newScreen[stdlen+numprojects+numTotalSchemes] = "_BLANK_";
		sdi.setProjectID(currentProjectID);
		return newScreen;
	}

	public MergeProjectsPanel (Solar5App parent, Solar5DataIntegrity sdi) 
	{
		// Property Key is defined as 'MergeProjects'
		super ("MergeProjects", parent, sdi, false, false, true, false);
		if (sdi.getCalcmode() != 0)
		{
			timer = new javax.swing.Timer (500, this); // Fire after 500 msec.
			timer.start ();
		} else {
			baseSchemeSelected = false;
			idnum0 = sdi.getIdnum0(); // do we want to use?
			idnum0Erase = idnum0;
			Logger.debug.println("idnum0="+idnum0);
			addButton(combineMisc[1]);

			setLargeFont(titleList[0]);
			turnOffItem (titleList[0]);

			for (int i = 0; i<9; i++)
			{
				int item = start[0] + i;
			}
			for (int i = 0; i<3; i++) {
				setAsComment (comments[i]);
			}
			// Project headings are turned off so only scheme lines act as check boxes.
			for (int i = 0; i<positionMap.length; i++) {
				if (positionMap[i] == MAP_PROJECT) {
					turnOffItem (i);  // All headings are dull
				}
			}
			// The timer also starts here; with calcmode 0 the timer run does nothing.
			timer = new javax.swing.Timer (500, this); // Fire after 500 msec.
			timer.start ();
		}
	}

	/**
	 * True for scheme lines in slot 0 or 1 of any project.
	 */
	private boolean isBaseScheme(int which) {
		if ((positionMap[which] == MAP_SCHEME) && 
				( (positionID[which] == 0) || (positionID[which] == 1) )) {
			return true;
		}
		return false;
	}

	public boolean validateInput (int which, JComponent textField)
	{
		idnum0 = sdi.getIdnum0();
		Logger.debug.println("radio line # = "+which);
		// Each call flips the line's checked state.
		if (positionSelected[which] == 0) {
			positionSelected[which] = 1;
			if (isBaseScheme(which)) {
				baseSchemeSelected = true;
			}
		}
		else {
			positionSelected[which] = 0;
			if (isBaseScheme(which)) {
				baseSchemeSelected = false;
			}
		}
		// Checking a base scheme disables every other base-scheme line across all projects;
		// unchecking re-enables them, so a second base can't be checked alongside it.
		if (isBaseScheme(which)) {
			for (int i=0; i<positionMap.length; i++) {
				if (which != i) {
					if (isBaseScheme(i)) {
						if (positionSelected[which] == 1) {
							this.setItemEnabled(i,false);
						}
						else {
							this.setItemEnabled(i,true );
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Makes projectID current, adds a project with the given name, and clears the names of slots
	 * 2-8, keeping slots 0 and 1, then stores it.
	 */
	private void copyExistingProject(int projectID, String projectname)
	{
		Solar5App parent = getSolar5AppRef();
		Solar5DataIntegrity sdi = this.getSDIRef ();
		if (projectID != sdi.getProjectID())
		{ // go to that project in memory
			sdi.setProjectID(projectID);
		}
		sdi.addProject(projectname);

		parent.pushWaitCursor ();
		for (int i = 2; i<9; i++)
		{
			sdi.setLstskm(i,"");
		}
		sdi.setData ();
		sdi.storeProject ( );
		parent.popWaitCursor ();
	}

	private void recalculate ()
	{
		Logger.debug.println ("CombinProjectsPanel:recalculate:");
		Solar5App parent = getSolar5AppRef();
		Solar5DataIntegrity sdi = this.getSDIRef();

		sdi.setData ();
		sdi.forceRebuildZoneInfoAccumulator ( );
		// Only slots above 1 get recalcAreatBM3D.
		if (sdi.getIdnum0() > 1) sdi.recalcAreatBM3D();
		sdi.recalculateSurfaceArea(true);
		sdi.setData ();
		// setData runs again after the area updates so the kernel sees them.
		runKernel ( false) ; // recalculate calls kernel only
		parent.setSCEorSMUDorSDGE();
		sdi.postCalculationResults();
		sdi.setCalcnone();
		sdi.setIdnum2(0);
	}

	public boolean buttonPressed()
	{ 
		Solar5DataIntegrity sdi = this.getSDIRef ();
		if ( ! baseSchemeSelected) {
			showErrorMessageDialog (combineMisc[3],combineMisc[2]);
			return false;
		}
		int newProjectID = 0;

		// newProjectID follows the latest heading, so it names the project that owns the first
		// checked base scheme; the loop stops after that one copy.
		for (int i=0; i<positionMap.length; i++) {
			if (positionMap[i] == MAP_PROJECT) {
				newProjectID = positionID[i];
			}
			if (isBaseScheme(i) && (positionSelected[i] == 1)) {
				copyExistingProject(newProjectID,"MERGED SCHEMES");
				break;
			}
		}
		// Re-read after the copy, so the schemes below go into whichever project the copy left
		// current.
		currentProjectID = sdi.getProjectID();
		String schemedesc = "";
		int projectID = 0;
		// Next free target slot; each copy advances it, and the loop ends at 9, so at most seven
		// schemes (slots 2-8) are copied.
		int schemeID = 2;
		
		for (int i=0; i<positionMap.length; i++) {
			if (isBaseScheme(i)) {
				continue;  // skip these guys, may not initialize yet
			}
			if (positionMap[i] == MAP_PROJECT) {
				projectID = positionID[i];
			}
			// Pushes the source scheme from its own project, then switches to the target project,
			// sets its name in slot schemeID and pops it there; a second copied scheme lands in
			// slot 3.
			if ((positionMap[i] == MAP_SCHEME) && (positionID[i] != 0) && (positionSelected[i] == 1)) {
				sdi.setProjectID(projectID);
				sdi.setIdnum0(positionID[i]); // this is the one we want to use
				schemedesc = sdi.getLstskm(positionID[i]);
				sdi.pushScheme();
				sdi.setProjectID(currentProjectID);
				sdi.setIdnum0(schemeID); // This is where the scheme goes
				sdi.setLstskm(schemeID,schemedesc);
				sdi.popScheme();
				sdi.setData();
				sdi.storeProject();
				schemeID++;
			}
			if (schemeID >= 9) {
				break;
			}
		}
		getSolar5AppRef().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		sdi.setProjectID(currentProjectID);
		sdi.setIdnum0(0);
		// recalculate all schemes
		sdi.setCalctitle24B();
		recalculate();
		for (int i=1; i<=1; i++) { // added scheme one, too
			sdi.setIdnum0(i);
			sdi.setCalcenergyefficient();
			recalculate();
		}
		for (int i=2; i<9; i++) {
			if (sdi.getLstskm(i).length() > 0) {
				sdi.setIdnum0(i);
				sdi.setCalcadvanced();
				recalculate();
			}
		}
		getSolar5AppRef().setCursor(java.awt.Cursor.getDefaultCursor());
		// Clears the recalc count before going to screen 264, since every scheme was just
		// recalculated.
		sdi.resetRecalcAllCount();  // Since we start fresh
		menuClick (264);		// Next screen!
		return true;
	}

	/**
	 * Invoked every time the timer fires or other events where serial action
	 * would be useful.
	 */
	public void actionPerformed (java.awt.event.ActionEvent evt)
	{
		if (timer != null) timer.stop();

		executeSerially (getClass().getName() + ".actionPerformed", new Runnable()
		{
			public void run()
			{
				Solar5DataIntegrity sdi = getSDIRef();
				if (sdi.getCalcmode() != 0)
				{
					// Only the calculation-mode path does work; it runs the calculation and
					// returns to screen 261.
					menuCalcAndReturn(261);
					return;
				}
			}
		});
	}

	public void removeNotify ()
	{
		Logger.debug.println (this, ".removeNotify");

		if (timer != null)
		{
			timer.stop();
			timer = null;
		}
		super.removeNotify();
	}

	/**
	 * Called when any attempt is about to be made to close the window.
	 */
	public boolean canClose ()
	{
		Logger.debug.println (this, ".canClose");
		Logger.debug.println ("Item 0 is: " + getItemInputText(0));
		return true;
	}

	/**
	 * Called when the user presses the Next button.
	 */
	public boolean next ()
	{
		doBackNoPop();
		return true;
	}
}
