/*
 * Switches the application to another stored project as soon as the user clicks it. When a calc
 * mode is active, the constructor disables all items and starts a 100 ms timer whose handler calls
 * menuCalcAndReturn(251). Otherwise it lists one radio item per project from screen item 2,
 * preselects the current project and creates the timer without starting it. validateInput records
 * the clicked project and starts the timer, so the switch runs 100 ms later through
 * executeSerially. selectExistingProject then updates sdi step by step and clicks 264, while the
 * panel's button itself does nothing.
 */
package solar5.panels.Library;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonProjectPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class SelectProjectPanel extends RadioButtonProjectPanel implements ActionListener {
	private Timer timer;
	private ButtonGroup copy = new ButtonGroup();
	private String[] sMiscLabels;
	/**
	 * Label list
	 */
	/* recalculate */
	/* selectprj */
	/* buttontext */
	/* --------------- */
	/* for 0 */
	/* for 0 */
	/* for button text */
	private int[] titleList = {0};

	private int[] start = {2};
	private static final int MAX = 1;
	/**
	 * This field is static, so every instance shares it and each constructor overwrites it. The
	 * timer task checks it first, so in calc mode it never switches projects.
	 */
	private static boolean recalcFirst;
	/**
	 * Guards the timer task so that a second run arriving while selectExistingProject is still
	 * working returns at once. The flag is set before the call and cleared after it.
	 */
	private boolean inActionPerformed;
	Object titleObj;
	int projectID;

	public SelectProjectPanel(Solar5App who, Solar5DataIntegrity sdi) {
		super("selectproject", who, sdi, false, false, true, false);

		sMiscLabels = Properties.getScreenLines("selectprojectMisc");
		if (sdi.getCalcmode() != 0) {
			disableAllItems();
			timer = new Timer(100, this);
			timer.start();
			recalcFirst = true;
		} else {
			recalcFirst = false;
			inActionPerformed = false;
			setLargeFont(titleList[0]);
			turnOffItem(titleList[0]);
			for (int i = 0; i < sdi.getNumprojects(); i++)
				addItemToButtonGroup(start[0] + i, copy);
			setItemSelected(start[0] + sdi.getProjectID(), true);
			timer = new Timer(100, this);
		}
	}

	public boolean validateInput(int line, JComponent component) {
		Logger.debug.println("radio line # = " + line);
		if (line >= start[0] && line < sdi.getNumprojects() + start[0]) {
			projectID = line - start[0];
			if (timer != null)
				timer.start();
		}
		return true;
	}

	private void selectExistingProject(int index) {
		Solar5DataIntegrity sdi = getSDIRef();
		// The flag is cleared first, so the getRecalcAllSchemes test below is true only if one of
		// the calls in between turns it back on.
		sdi.setRecalcAllSchemes(false);
		sdi.recalcCurrentSchemeIfNecessary();
		heed.logging.Logger.logFiner(this, "selectExistingProject", "calling sdi.setProjectID({0})", index);
		sdi.setProjectID(index);
		heed.logging.Logger.logFiner(this, "selectExistingProject", "calling sdi.writeProjectcfg()");
		sdi.writeProjectcfg();
		heed.logging.Logger.logFiner(this, "selectExistingProject", "calling sdi.setMenumode(1)");
		sdi.setMenumode(1);
		heed.logging.Logger.logFiner(this, "selectExistingProject", "calling sdi.resetRecalcAllCount()");
		sdi.resetRecalcAllCount();
		sdi.setNflag(79, true);
		heed.logging.Logger.logFiner(this, "selectExistingProject", "calling sdi.checkKernelResult()");
		sdi.checkKernelResult();
		if (sdi.getRecalcAllSchemes()) {
			heed.logging.Logger.logFiner(this, "selectExistingProject", "calling sdi.setCalcadvanced()");
			sdi.setCalcadvanced();
		}
		// Uses the same three-scheme threshold as next(), which returns without calling
		// doBackNoPop when there are fewer schemes.
		if (sdi.getNumSchemes() < 3) {
			heed.logging.Logger.logFiner(this, "selectExistingProject", "calling sdi.setIdnum0(1)");
			sdi.setIdnum0(1);
		}
		heed.logging.Logger.logFiner(this, "selectExistingProject", "going to HOME_ENERGY_RATING");
		doClick(264);
	}

	public boolean buttonPressed() {
		return true;
	}

	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		if (timer != null) {
			timer.stop(); // kill the timer
			timer = null;
			// This will minimally keep a timer from going off after the panel is removed.
		}
		super.removeNotify();
	}

	public boolean canClose() {
		Logger.debug.println("Item 0 is: " + getItemInputText(0));
		return true;
	}

	public boolean next() {
		if (getSDIRef().numSchemes() < 3)
			return true; // There is something wrong, so just get out of it
		doBackNoPop(); // if recalculate done, should come here without popping anything
		return true;
	}

	public void actionPerformed(ActionEvent ae) {
		if (timer != null)
			timer.stop(); // only fire once
		executeSerially(getClass().getName() + ".actionPerformed",
			new Runnable() {
				public void run() {
					// In calc mode the constructor started the timer, so the pending calculation
					// runs here instead of a project switch.
					if (recalcFirst) {
						menuCalcAndReturn(251);
						return;
					}
					/*
					 * It appears we can get into some kind of race situation where this can be re-entered. Use a select function.
					 */
					if (inActionPerformed)
						return;

					inActionPerformed = true;

					// projectID is the last one recorded by validateInput. If no project line was
					// clicked, it keeps the int default of 0.
					selectExistingProject(projectID);
					inActionPerformed = false;
				}
			});
	}
}
