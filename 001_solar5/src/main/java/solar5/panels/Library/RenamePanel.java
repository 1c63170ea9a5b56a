/*
 * Lists up to nine schemes as radio items on screen items 2 to 10 and lets the user rename the
 * selected one through an input dialog. createScreenLines puts a "_BLANK_" or "_DUMMY_" marker in
 * each slot's screen line, depending on whether getLstskm(i) is empty. setSchemes then sets the
 * real labels, hides empty slots and greys out the first two schemes and HVAC combos.
 * validateInput tracks the clicked slot in idnum0, and buttonPressed prompts for and stores the
 * new name. When a calc mode is active, the constructor instead cancels all items, and a one-shot
 * timer calls menuCalcAndReturn(245).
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
import solar5.panels.utils.RadioButtonLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class RenamePanel extends RadioButtonLibraryPanel implements ActionListener {
	private Timer timer;
	private ButtonGroup copy = new ButtonGroup();
	private static final String[] renamemisc = Properties.getScreenLines("renamemisc");
	private static final int[] titleList = {0};
	private static final int[] start = {2};
	private static final int[] stop = {10};
	private static final int MAX = 1;
	int idnum0;

	protected String[] createScreenLines(String id, Solar5DataIntegrity sdi) {
		String zz[] = super.createScreenLines(id, sdi);
		for (int i = 0; i < 9; i++) {
			int item = start[0] + i;
			if (sdi.getLstskm(i).length() == 0)
				zz[item] = "_BLANK_";
			else
				zz[item] = "_DUMMY_";
		}
		return zz;
	}

	public void setSchemes(Solar5DataIntegrity sdi) {
		for (int i = 0; i < 9; i++) {
			int item = start[0] + i;
			if (sdi.getLstskm(i).length() == 0) {
				setLabeltext(item, "");
				hideItem(item);
			} else {
				// The label shows the scheme number counted from 1. Scheme index 4 is shown as
				// renamemisc[0] followed by " 5 : " and its name.
				setLabeltext(item, new String(renamemisc[0] + " " + Integer.toString((i + 1)) + " : " + sdi.getLstskm(i)));
				showItem(item);
			}
			// A greyed item is never preselected by this code, because the else branch runs only
			// for items that are not greyed out. It also requires idnum0 to be 2 or more.
			if (i < 2 || sdi.isHVACCombo(i)) {
				greyOutItem(item);
			} else if (idnum0 == i && idnum0 > 1)
				setItemSelected(item, true);
		}
	}

	public RenamePanel(Solar5App who, Solar5DataIntegrity sdi) {
		super("rename", who, sdi);
		if (sdi.getCalcmode() != 0) {
			cancelAllItems();
			timer = new Timer(100, this);
			timer.start();
		} else {
			idnum0 = sdi.getIdnum0();
			Logger.debug.println("idnum0=" + idnum0);
			addButton(renamemisc[1]);
			setLargeFont(titleList[0]);
			turnOffItem(titleList[0]);
			for (int i = 0; i < 9; i++)
				addItemToButtonGroup(start[0] + i, copy);
			setSchemes(sdi);
		}
	}

	public boolean validateInput(int line, JComponent component) {
		idnum0 = sdi.getIdnum0();
		Logger.debug.println("radio line # = " + line);

		if (line >= start[0] && line <= stop[0]) {
			idnum0 = line - start[0];
		}

		return true;
	}

	public boolean buttonPressed() {
		Solar5DataIntegrity sdi = getSDIRef();
		Object newName = null;

		// Does nothing unless the radio item for idnum0 is actually selected.
		if (!isItemSelected(start[0] + idnum0))
			return false;

		// Loops until isSchemeNameValid accepts the entry, and an invalid name opens the dialog
		// again. A null result returns true without renaming.
		while (newName == null) {
			newName = showInputDialog(
					renamemisc[4],
					renamemisc[5],
					3,
					null,
					null,
					sdi.getLstskmRaw(idnum0));

			if (newName == null) {
				return true;
			}
			if (!sdi.isSchemeNameValid(newName))
				newName = null;
		}
		sdi.setLstskm(idnum0, newName.toString());
		// Relabels the items so the new name appears at once.
		setSchemes(sdi);
		return true;
	}

	public void actionPerformed(ActionEvent ae) {
		if (timer != null)
			timer.stop(); // only fire once
		executeSerially(getClass().getName() + ".actionPerformed",
			new Runnable() {
				public void run() {
					if (getSDIRef().getCalcmode() != 0) {
						menuCalcAndReturn(245);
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
		Logger.debug.println("Item 0 is: " + getItemInputText(0));
		return true;
	}

	public boolean next() {
		doBackNoPop();
		return true;
	}
}
