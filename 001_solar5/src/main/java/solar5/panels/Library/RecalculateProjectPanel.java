/*
 * Lets the user pick one stored project and recalculate it, or runs the pending calculation when a
 * calc mode is already active. With a nonzero calc mode, the constructor disables all items and
 * starts a 100 ms timer whose handler calls menuCalcAndReturn(225). Otherwise it builds one radio
 * item per project from screen item 2 onward, preselects the current project, and creates the
 * timer without starting it. validateInput records the clicked project and starts that timer. The
 * button calls recalculateExistingProject, which switches sdi to the chosen project, sets the
 * recalculation flags and clicks 264.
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

public class RecalculateProjectPanel extends RadioButtonProjectPanel implements ActionListener {
	private Timer timer;
	private ButtonGroup copy = new ButtonGroup();
	private String[] recalcProjectMisc;
/*  Label list    recalculate     selectprj      buttontext */
/*  ----------------------------------------------------------*/
/* for 0        for 0           for 0          for button text */
	private int[] titleList = {0};
	private int[] start = {2};
	private int[] stop = {10};
	private static final int MAX = 1;
	/**
	 * This field is static, so every instance shares it and each constructor overwrites it. The
	 * timer task reads it to decide whether to run the pending calculation.
	 */
	private static boolean recalcFirst;
	private boolean inActionPerformed;
	Object titleObj;
	int projectID;

	public RecalculateProjectPanel(Solar5App who, Solar5DataIntegrity sdi) {
		super("RecalculateProject", who, sdi, false, false, true, false);
		if (sdi.getCalcmode() != 0) {
			disableAllItems();
			timer = new Timer(100, this);
			timer.start();
			recalcFirst = true;
		} else {
			recalcFirst = false;
			recalcProjectMisc = Properties.getScreenLines("RecalculateProjectMisc");
			inActionPerformed = false;
			addButton(recalcProjectMisc[0]);
			setLargeFont(titleList[0]);
			turnOffItem(titleList[0]);
			for (int i = 0; i < sdi.getNumprojects(); i++)
				addItemToButtonGroup(start[0] + i, copy);
			// The radio item for project n is start[0] + n, so project 3 is item 5. validateInput
			// subtracts the same offset.
			setItemSelected(start[0] + sdi.getProjectID(), true);
			projectID = sdi.getProjectID();
			timer = new Timer(100, this);
		} // if not already recalculating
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

	private void recalculateExistingProject(int index) {
		Solar5DataIntegrity sdi = getSDIRef();
		// Pending work on the current scheme is settled before setProjectID switches projects. The
		// project config is written only after the switch.
		sdi.recalcCurrentSchemeIfNecessary();
		sdi.setProjectID(index);
		sdi.writeProjectcfg();
		sdi.setMenumode(1);
		sdi.resetRecalcAllCount();
		sdi.setNflag(79, true);
		sdi.checkKernelResult();
		sdi.setCalcadvanced();
		sdi.setRecalcAllSchemes(true, 225);
		doClick(264);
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
		// With fewer than three schemes the panel refuses to close. next() uses the same threshold
		// to exit at once instead of calling doBackNoPop.
		if (getSDIRef().numSchemes() < 3)
			return false;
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
					// recalcFirst is true only when the constructor found an active calc mode and
					// started the timer itself.
					if (recalcFirst) {
						menuCalcAndReturn(225);
						return;
					}
				}
			});
	}

	public boolean buttonPressed() {
		recalculateExistingProject(projectID);
		return true;
	}
}
