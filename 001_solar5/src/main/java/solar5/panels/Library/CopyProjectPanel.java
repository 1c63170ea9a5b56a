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
import solar5.panels.utils.RadioButtonProjectPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Copies an existing project into a new project under an entered name, then stores it.
 */
public class CopyProjectPanel extends RadioButtonProjectPanel implements ActionListener {

	Object titleObj;

	private Timer timer;

	private ButtonGroup copy = new ButtonGroup();

	private String[] copyprojectmisc;

	private int[] titleList = { 0 };

	private int[] start = { 2 };

	private int[] stop = { 10 };

	private static final int MAX = 1;

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param solar5AppReference
	 * @param sdiReference
	 */
	public CopyProjectPanel(Solar5App solar5AppReference, Solar5DataIntegrity sdiReference) {

		super("copyproject", solar5AppReference, sdiReference, false, false, true, false);

		if (sdiReference.getCalcmode() != 0) {
			disableAllItems();
			// set small timer to wait for solar5App to be initialized
			timer = new Timer(100,this);
			timer.start();
		} else {
			// Loaded only when no calculation is pending. The other branch never adds the button
			// whose handler uses these lines.
			copyprojectmisc = Properties.getScreenLines("copyprojectmisc");

			addButton(copyprojectmisc[1]);
			setLargeFont(titleList[0]);

			turnOffItem(titleList[0]);

			// Only as many lines as there are projects join the group. Line start[0] + n is
			// project n.
			for (int i = 0; i < sdiReference.getNumprojects(); i++) {
				addItemToButtonGroup(start[0] + i, copy);
			}

			// Preselects the current project, so pressing the button without a click copies it.
			setItemSelected(start[0]+sdiReference.getProjectID(),true);
		}
	}
	/**
	 * | <p>
	 * 
	 * @param selected
	 *            not used.
	 * @param focusComp
	 *            not used.
	 * 
	 * @return boolean has to return true for the code to continue to the
	 *         ItemListener().
	 */
	public boolean validateInput(int selected, JComponent focusComp) {
		// this needs to return true for the code to continue to the
		// ItemListener().
		return true;

	}

	/**
	 * | Adds a new project copied from the given project.
	 * 
	 * @param srcIdnum
	 * @param newprojname
	 */
	private void copyExistingProject(int srcIdnum, String newprojname) {
		Solar5App solar5AppReference = this.getSolar5AppRef();

		Solar5DataIntegrity sdiReference = this.getSDIRef();

		// If the project to be copied is different from the current one select it.
		if (srcIdnum != sdiReference.getProjectID()) {
			// The new project is created from the selected project, so the source must be selected
			// before addProject.
			sdiReference.setProjectID(srcIdnum);		
		} 

		// Create a new project with the given name.
		sdiReference.addProject(newprojname);

		solar5AppReference.pushWaitCursor();

		sdiReference.setData();
		sdiReference.storeProject();

		solar5AppReference.popWaitCursor();

		sdiReference.setMenumode(1);
		sdiReference.resetRecalcAllCount();

		this.doClick(264);
	}

	/*
	 * buttonPressed()
	 */
	public boolean buttonPressed() {
		Solar5DataIntegrity sdiReference = getSDIRef();

		// find the project to copy
		int m_srcIdnum0=0;
		for (int i = start[0]; i < start[0]+sdiReference.getNumprojects(); i++) {
			if (isItemSelected(i)) {
				m_srcIdnum0 = i - start[0];
				break;
			}
		}

		titleObj = null;
		// Repeats until isSchemeNameValid accepts the project name. Cancel returns without
		// creating a project.
		while (titleObj == null) {
			titleObj = showInputDialog(copyprojectmisc[4], copyprojectmisc[5], JOptionPane.QUESTION_MESSAGE,	null, null,
					getScreenString("NewProject"));
			// If titleObj is null the dialog was cancelled.
			if (titleObj == null) {
				return true;
			} else {
				// check if the text is allowed
				if (sdiReference.isSchemeNameValid(titleObj) == false) {
					// Set titleObj = null so that we will go through the loop again.
					titleObj = null;
				}
			}
		}
		copyExistingProject(m_srcIdnum0,titleObj.toString());
		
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
					menuCalcAndReturn(250);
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
	 * | This method is called by Solar5App to see if panel allows exit
	 */
	public boolean canClose() {
		Logger.debug.println(this,".canClose");

		return true;
	}

	/*
	 * | This method is called from the next button on a button panel
	 */
	public boolean next() {
		doBackNoPop();
		return true;
	}
}
