package solar5.panels.Library;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Copies one scheme into the first blank slot under a new name and recalculates. Combination
 * schemes cannot be chosen as the source.
 */
public class CopyPanel extends RadioButtonLibraryPanel implements ActionListener {

	int m_srcIdnum0;
	int m_destIdnum0;
	Object titleObj;
	private Timer timer;

	private ButtonGroup copy = new ButtonGroup();

	private static final String[] copymisc = Properties
	.getScreenLines("copymisc");

	private static final int[] titleList = { 0 };

	private static final int[] start = { 2 }; // line of the first scheme selection

	/**
	 * 10 is start[0] + 8, the line of the ninth scheme.
	 */
	private static final int[] stop = { 10 };

	private static final int MAX = 1;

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

	/** setSchemes()
	 * | <p>
	 * @param sdiReference
	 *
	 * @return void
	 */
	public void setSchemes(Solar5DataIntegrity sdiReference) {

		String localStr1 = null;
		// We must dynamically Label the scheme names for user selection.
		int localIndex=0;
		for (int i = 0; i < 9; i++) {
			localIndex = start[0] + i;

			if (sdiReference.getLstskm(i).length()==0) {
				setLabeltext(localIndex, "");
				hideItem(localIndex);
			} else {
				localStr1 = new String(copymisc[0] + " " + Integer.toString(i  + 1) + " : " +
						sdiReference.getLstskm(i));
				setLabeltext(localIndex, localStr1);
				showItem(localIndex);
			}

			// Disallow selection for Combo schemes which can't be copied!
			if(sdiReference.isHVACCombo(i)) {
				greyOutItem(localIndex);
			} else {
				// A combination scheme is never preselected, even when it is the current scheme.
				if (m_srcIdnum0 == i) {
					setItemSelected(localIndex, true);
				}
			}
		}
	}

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param solar5App
	 * @param sdi
	 */
	public CopyPanel(Solar5App solar5App, Solar5DataIntegrity sdi) {

		super("copy", solar5App, sdi );

		if (sdi.getCalcmode() != 0) {
			cancelAllItems();

			// set small timer to wait for solar5App to be initialized
			timer = new Timer(100,this);
			timer.start();
		} else {
			// Must be set before setSchemes, which reads it to preselect the source line.
			m_srcIdnum0 = sdi.getIdnum0();

			Logger.debug.println("m_srcIdnum0="+m_srcIdnum0);
			addButton(copymisc[1]);
			setLargeFont(titleList[0]);

			turnOffItem(titleList[0]);

			for (int i = 0; i < 9; i++) {
				addItemToButtonGroup(start[0] + i, copy);
			}
			setSchemes(sdi);

			m_srcIdnum0 = sdi.getIdnum0();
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
		// Note: This original copy scheme number may be changed if the user
		// selects
		// a different scheme.
		m_srcIdnum0 = sdi.getIdnum0();

		Logger.debug.println("radio line # = "+selected);

		// Only the scheme lines change the source scheme.
		if(selected>=start[0] && selected<=stop[0]) {
			m_srcIdnum0 = selected-start[0];
		}
		// this needs to return true for the code to continue to the
		// ItemListener().
		return true;

	}

	/**
	 * | Copy the source scheme to the destination scheme and recalculate.
	 */
	private void copyKernelWay() {
		// copy the scheme.
		sdi.copyScheme(m_srcIdnum0, m_destIdnum0);

		// Blank the name of the destination scheme.
		sdi.setIdnum0(m_destIdnum0);
		// setLstskm without an index writes to the scheme chosen by setIdnum0, so the destination
		// is made current first.
		sdi.setLstskm("");

		// Reset back to the source scheme and set idnum2 to the
		// one-based number of the destination scheme.
		sdi.setIdnum0(m_srcIdnum0);
		sdi.setIdnum2(m_destIdnum0 + 1);
		// The name is written by index, so the source stays the current scheme for the
		// calculation.
		sdi.setLstskm(m_destIdnum0, titleObj.toString());

		sdi.setCalcCopy();

		// The data is set and stored before recalculate, so the calculation sees the copied
		// scheme.
		sdi.setData();
		sdi.storeData();
		sdi.recalculate();
	}

	/*
	 * buttonPressed()
	 */
	public boolean buttonPressed() {
		Solar5DataIntegrity lsdi = getSDIRef();

		// Returns false, unlike every other exit, when the remembered source line is not selected.
		// For example, a greyed combination scheme is never preselected.
		if (!isItemSelected(start[0] + m_srcIdnum0))
			return false;

		if (lsdi.numSchemes() >= 9) {
			showMessageDialog(copymisc[3], copymisc[2], JOptionPane.ERROR_MESSAGE);
			return true;
		}

		// find the scheme to copy
		for (int i = start[0]; i < stop[0]; i++) {
			// A checked line overrides the source remembered from validateInput.
			if (isItemSelected(i)) {
				m_srcIdnum0 = i - start[0];
				break;
			}
		}

		// find the first blank scheme
		m_destIdnum0 = -1;
		for (int i = 0; i < 9; i++) {
			if (lsdi.getLstskm(i).length() == 0) {
				m_destIdnum0 = i;
				break;
			}
		}

		titleObj = null;
		while (titleObj == null) {

			String dialogInitStr;
			String dialogTitle;
			lsdi.debugPause("m_srcIdnum0="+m_srcIdnum0+" getConstructiontype"+lsdi.getConstructiontype(m_srcIdnum0));
			// Copying scheme 2 of a building with construction type 2 or more suggests a name from
			// the vintage of the home. The year is cast to int, so 1985.6 is formatted as 1985.
			// Years from 1 to 1977 and values of zero or less get fixed texts.
			if(m_srcIdnum0==1 && (lsdi.getConstructiontype(m_srcIdnum0)>=2.0F)) {

				// The suggested name depends on the vintage of the home.
				float tVintageHome = lsdi.getVintageHome();
				if (tVintageHome >= 1978) {
					Object[] arg = { new Integer((int) tVintageHome) };
					dialogInitStr = MessageFormat.format(
							copymisc[8], arg);
				} else if (tVintageHome > 0) {
					dialogInitStr = copymisc[9];
				} else {
					dialogInitStr = copymisc[10];
				}
				dialogTitle = copymisc[4];
			} else if (m_destIdnum0==3 && ( lsdi.getConstructiontype()==2.0F) ) {
					// Adding the fourth scheme to a construction type 2 building
					// prompts with a different message.
					dialogInitStr = copymisc[6];
					dialogTitle = copymisc[7];
				} else {
					// Otherwise the prompt starts from the source scheme's name.
					dialogInitStr = lsdi.getLstskmRaw(m_srcIdnum0);
					dialogTitle = copymisc[4];
				}

			// Repeats until isSchemeNameValid accepts the name. Cancel returns without copying.
			titleObj = showInputDialog(dialogTitle, copymisc[5], JOptionPane.QUESTION_MESSAGE,
					null, null, dialogInitStr);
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
		copyKernelWay();

		return true;
	}

	/************************** actionPerformed **************************/

	/**
	 * | Timer callback; runs a pending calculation and returns.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (timer != null) {
			timer.stop();
		}
		executeSerially(getClass().getName() + ".actionPerformed",
				new Runnable() {
			public void run() {
				if (getSDIRef().getCalcmode() != 0) {
					menuCalcAndReturn(240);  
				} 
			}
		});
	}

	/*
	 * | Called when the panel is removed; stops the timer.
	 */
	public void removeNotify() {
		Logger.debug.println(this,".removeNotify");
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		super.removeNotify();
	}

	/*
	 * | This method is called by Solar5App to see if panel allows exit | | Not
	 * allowed with fewer than three schemes.
	 */
	public boolean canClose() {
		// next() applies the same three-scheme limit by staying on the panel instead of going
		// back.
		if (getSDIRef().numSchemes() < 3 ) {
			return false;
		}
		Logger.debug.println("Item 0 is: " + this.getItemInputText(0));
		return true;
	}

	/*
	 * | This method is called from the next button on a button panel | | With
	 * fewer than three schemes the panel stays.
	 */
	public boolean next() {
		if (getSDIRef().numSchemes() < 3 ) {
			return true;
		}
		doBackNoPop();
		return true;

	}

}
