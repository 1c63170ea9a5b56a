/*
 * Lets the user rename any stored project through an input dialog. When a calc mode is active, the
 * constructor disables all items and starts a one-shot 100 ms timer whose handler calls
 * menuCalcAndReturn(253). Otherwise it puts one radio item per project, from screen item 2 onward,
 * into the group copy and preselects the current project. buttonPressed finds the selected project
 * and prompts until it gets a valid name or null. renameExistingProject then stores the name under
 * that project's ID and restores the current project. It also updates the selected button's text
 * and the top panel's project name.
 */
package solar5.panels.Library;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonProjectPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class RenameProjectPanel extends RadioButtonProjectPanel implements ActionListener {
	private Timer timer;
	private ButtonGroup copy = new ButtonGroup();
	private String[] renameprojectmisc;

	/* Label list */
	/* renameproject */
	private int[] titleList = {0};

	private int[] start = {2};
	private int[] stop = {10};
	private static final int MAX = 1;
	Object titleObj;

	public RenameProjectPanel(Solar5App who, Solar5DataIntegrity sdi) {
		super("renameproject", who, sdi, false, false, true, false);
		if (sdi.getCalcmode() != 0) {
			disableAllItems();
			timer = new Timer(100, this);
			timer.start();
		} else {
			renameprojectmisc = Properties.getScreenLines("renameprojectmisc");
			addButton(renameprojectmisc[1]);
			setLargeFont(titleList[0]);
			turnOffItem(titleList[0]);
			for (int i = 0; i < sdi.getNumprojects(); i++)
				addItemToButtonGroup(start[0] + i, copy);
			setItemSelected(start[0] + sdi.getProjectID(), true);
		}
	}

	public boolean validateInput(int line, JComponent component) {
		return true;
	}

	/**
	 * A ButtonGroup lets at most one button be selected, so this returns that button, or null when
	 * none is selected.
	 */
	public AbstractButton findSelectedButton(ButtonGroup bg) {
		Enumeration e = bg.getElements();
		while (e.hasMoreElements()) {
			AbstractButton current = (AbstractButton) e.nextElement();
			if (current.isSelected())
				return current;
		}
		return null;
	}

	private void renameExistingProject(int projectID, String newName) {
		Solar5DataIntegrity sdi = getSDIRef();
		// The project being renamed may not be the current one. So the current ID is saved, the
		// target is stored with its new name, and then the current ID is restored and stored
		// again.
		int currentID = sdi.getProjectID();
		sdi.setProjectID(projectID);
		sdi.setProjectname(newName);
		sdi.storeProject();
		sdi.setProjectID(currentID);
		sdi.storeProject();
		sdi.setMenumode(1);
		// Updates the visible radio label in place instead of rebuilding the panel.
		findSelectedButton(copy).setText(newName);
		getTopPanel().setProjectName(sdi.getIdproj());
	}

	public boolean buttonPressed() {
		Solar5DataIntegrity sdi = getSDIRef();
		// Falls back to project 0 when no project item is selected. Otherwise the first selected
		// item is converted back to a project index, so item 4 gives project 2.
		int j = 0;
		for (int i = start[0]; i < start[0] + sdi.getNumprojects(); i++) {
			if (isItemSelected(i)) {
				j = i - start[0];
				break;
			}
		}
		titleObj = null;
		// Asks again whenever isSchemeNameValid rejects the name. A null dialog result returns
		// true without renaming anything.
		while (titleObj == null) {
			titleObj =
				showInputDialog(
					renameprojectmisc[4],
					renameprojectmisc[5],
					3,
					null,
					null,
					sdi.getProjectname(j));
			if (titleObj == null)
				return true;
			else if (!sdi.isSchemeNameValid(titleObj))
				titleObj = null;
		}
		renameExistingProject(j, titleObj.toString());
		return true;
	}

	public void actionPerformed(ActionEvent ae) {
		if (timer != null)
			timer.stop(); // only fire once
		executeSerially(getClass().getName() + ".actionPerformed",
			new Runnable() {
				public void run() {
					if (getSDIRef().getCalcmode() != 0) {
						menuCalcAndReturn(253);
						return;
					}
				}
			});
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
		Logger.debug.println(this, ".canClose");
		return true;
	}

	public boolean next() {
		doBackNoPop();
		return true;
	}
}
