package solar5.panels.Library;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Adds a scheme by copying an existing one into the first blank of the nine slots, after asking
 * for a name that isSchemeNameValid accepts.
 */
public class AddPanel extends RadioButtonLibraryPanel {

	int idnum0;

	int idnumNew;

	Object titleObj;

	private ButtonGroup copy = new ButtonGroup();

	private static final String[] copymisc = Properties
			.getScreenLines("addmisc");

	private static final int[] titleList = { 0 };

	/**
	 * Scheme i (0 to 8) sits on dialog line start[0] + i, so the scheme lines run from 2 to 10,
	 * which is stop[0].
	 */
	private static final int[] start = { 2 };

	private static final int[] stop = { 10 };

	private static final int MAX = 1;

	/**
	 * createScreenLines() - Marks each scheme line of the raw dialog lines
	 * as blank or in use.
	 * <p>
	 * 
	 * @param rawPathString
	 * @param sdiReference
	 * @return String[]
	 */
	@Override
	protected String[] createScreenLines(String rawPathString, Solar5DataIntegrity sdiReference) {
		String[] screenLinesLocal = super.createScreenLines(rawPathString, sdiReference);
		// A scheme counts as blank when its name is the empty string, the same test setSchemes and
		// buttonPressed use.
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

	/**
	 * setSchemes
	 * <p>
	 * 
	 * @param sdiReference
	 * 
	 */
	public void setSchemes(Solar5DataIntegrity sdiReference) {
		String localStr1 = null;
		int localIndex = 0;
		for (int i = 0; i < 9; i++) {
			localIndex = start[0] + i;
			if (sdiReference.getLstskm(i).length() == 0) {
				setLabeltext(localIndex, "");
				hideItem(localIndex);
			} else {
				localStr1 = new String(copymisc[0] + " " + Integer.toString(i + 1) + " : " + sdiReference.getLstskm(i));
				setLabeltext(localIndex, localStr1);
				showItem(localIndex);
			}

			// Preselects the current scheme, so pressing the button without a click copies it.
			if (idnum0 == i) {
				setItemSelected(localIndex, true);
			}
		}
	}

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param solar5AppReference
	 * @param sdiReference
	 */
	public AddPanel(Solar5App solar5AppReference,
			Solar5DataIntegrity sdiReference) {

		super("add", solar5AppReference, sdiReference);
		idnum0 = sdiReference.getIdnum0();

		Logger.debug.println("idnum0="+idnum0);
		addButton(copymisc[1]);
		setLargeFont(titleList[0]);

		turnOffItem(titleList[0]);

		for (int i = 0; i < 9; i++) {
			addItemToButtonGroup(start[0] + i, copy);
		}

		setSchemes(sdiReference);
	}

	public boolean validateInput(int selected, JComponent focusComp) {
		// initialize to starting scheme.
		// Note: This original copy scheme number may be changed if the user
		// selects
		// a different scheme.
		idnum0 = sdi.getIdnum0();

		Logger.debug.println("radio line # = "+selected);

		if(selected>=start[0] && selected<=stop[0]) {
			idnum0 = selected-start[0];
		}
		return true;

	}

	/**
	 * Copies the selected scheme into the new slot, runs the kernel and names
	 * the new scheme.
	 */
	private void copyKernelWay() {
		// copy the scheme.
		sdi.copyScheme(idnum0, idnumNew);

		// Blank the name of the new scheme.
		sdi.setIdnum0(idnumNew);
		// setLstskm without an index writes to the scheme chosen by setIdnum0, so the order of
		// these calls decides which name changes.
		sdi.setLstskm("");

		// Reset back to the source scheme and set idnum2 to the
		// one-based number of the new scheme.
		sdi.setIdnum0(idnum0);
		// A new scheme at index 4 gives idnum2 the value 5.
		sdi.setIdnum2(idnumNew + 1);

		sdi.setCalcCopy();

		solar5App.pushWaitCursor();
		sdi.setData();
		sdi.storeData();
		runKernel();  

		solar5App.popWaitCursor();
		sdi.setCalcnone();
		// The new scheme keeps an empty name through the kernel run and only gets the entered
		// title afterwards, once it is the current scheme.
		sdi.setIdnum0(idnumNew);
		sdi.setLstskm(titleObj.toString());
		this.doClick(264);

	}

	/*
	 * buttonPressed()
	 */
	@Override
	public boolean buttonPressed() {
		Solar5DataIntegrity lsdi = getSDIRef();
		// All nine slots are taken, so there is no blank slot to copy into.
		if (lsdi.numSchemes() >= 9) {
			showMessageDialog(copymisc[3], copymisc[2], JOptionPane.ERROR_MESSAGE);
			return true;
		}

		// find the first blank scheme
		idnumNew = -1;
		// The first empty name wins, so new schemes fill gaps before the end.
		for (int i = 0; i < 9; i++) {
			if (lsdi.getLstskm(i).length() == 0) {
				idnumNew = i;
				break;
			}
		}

		titleObj = null;
		// Repeats until a name passes isSchemeNameValid. Cancel returns without copying anything.
		while (titleObj == null) {
			String initialValuestr = lsdi.getLstskm(idnum0);
			String dialogMsg = copymisc[4];

			if (idnumNew == 3) {
				// Adding the fourth scheme to a construction type 2 building
				// prompts with a different message.
				if(lsdi.getConstructiontype()==2.0F) {
					initialValuestr = copymisc[6];
					dialogMsg = copymisc[7];
				} 
			}

			titleObj = showInputDialog(dialogMsg, copymisc[5], JOptionPane.QUESTION_MESSAGE, null, null, initialValuestr);
			// If titleObj is null the dialog was cancelled.
			if (titleObj == null) {
				return true;
			} else {
				// check if the text is allowed
				if (lsdi.isSchemeNameValid(titleObj) == false) {
					// Set titleObj = null so that we will go through the loop again.
					titleObj = null;
				}
			}
		}
		this.copyKernelWay();

		return true;
	}

	/**
	 * Called when the panel is removed.
	 */
	public void removeNotify() {
		Logger.debug.println(this,".removeNotify");

		super.removeNotify();
	}

	/**
	 * This method is called by Solar5App to see if panel allows exit
	 * 
	 */
	public boolean canClose() {
		Logger.debug.println(this,".canClose");
		Logger.debug.println("Item 0 is: " + this.getItemInputText(0));
		return true;
	}

	/**
	 * This method is called from the next button on a button panel
	 * <p>
	 */
	@Override
	public boolean next() {
		doBackNoPop();
		return true;
	}

}
