/*
 * Lets the user make one of up to nine schemes the active one. Screen items 2 to 10 are radio
 * buttons for slots 0 to 8. A slot is hidden when its name is empty and labelled with
 * MessageFormat otherwise, and the current idnum0 is preselected. Clicking a different item in
 * validateInput, or pressing the button after a change, runs selectKernelWay. That method writes
 * the new index to sdi, saves the data, runs the kernel and clicks 264. When a calc mode is
 * active, the constructor cancels all items, and a one-shot timer calls menuCalcAndReturn(241).
 */
package solar5.panels.Library;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class SelectPanel extends RadioButtonLibraryPanel implements ActionListener {
	private Timer timer;
	private ButtonGroup select = new ButtonGroup();
	private static final String[] selectmisc = Properties.getScreenLines("selectmisc");
	/* Label list */
	/* ------------------ */
	/* select */
	private static final int[] titleList = {0};

	private static final int[] start = {2};
	private static final int[] stop = {10};
	private static final int MAX = 1;
	int idnum0;

	/**
	 * Uses the same markers as the rename screen: a slot with an empty name gets "_BLANK_", any
	 * other gets "_DUMMY_". The constructor later hides or labels these items.
	 */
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

	public SelectPanel(Solar5App who, Solar5DataIntegrity sdi) {
		super("select", who, sdi);
		if (sdi.getCalcmode() != 0) {
			cancelAllItems();
			timer = new Timer(100, this);
			timer.start();
		} else {
			idnum0 = sdi.getIdnum0();
			Logger.debug.println("idnum0=" + idnum0);
			setLargeFont(titleList[0]);
			turnOffItem(titleList[0]);
			for (int i = 0; i < 9; i++) {
				int item = start[0] + i;
				addItemToButtonGroup(item, select);
				if (sdi.getLstskm(i).length() == 0)
					hideItem(item);
				else
					setLabeltext(item, MessageFormat.format(
							"{0} {1} : {2}",
							selectmisc[0],
							Integer.toString(i + 1),
							sdi.getLstskm(i)));
				// Preselection does not depend on the hiding above; it only compares the slot
				// index with sdi's active index.
				if (idnum0 == i)
					setItemSelected(item, true);
			}
		}
	}

	private void selectKernelWay() {

		// The new index goes into sdi before any data or kernel call. The wait cursor covers the
		// kernel run and the title update, and setCalcnone and the click follow once it is popped.
		solar5App.pushWaitCursor();
		sdi.setIdnum0(idnum0);
		sdi.setData();
		sdi.setCalcadvanced();
		sdi.setData();
		sdi.storeData();
		sdi.vintageHomeNotice();
		runKernel();
		solar5App.setHVACTitle();
		solar5App.popWaitCursor();
		sdi.setCalcnone();
		doClick(264);
	}

	public boolean validateInput(int line, JComponent component) {
		idnum0 = sdi.getIdnum0();
		Logger.debug.println("radio line # = " + line);

		// Work is done only on a change, so clicking the scheme that is already active does
		// nothing. Indices 0 and 1 first show readOnlyMessage, and the selection still goes ahead
		// after it.
		if (line >= start[0] && line <= stop[0]) {
			idnum0 = line - start[0];
			if (sdi.getIdnum0() != idnum0) {
				if (idnum0 < 2)
					sdi.readOnlyMessage();
				selectKernelWay();
			}
		}

		return true;
	}

	public boolean buttonPressed() {
		// Runs the selection only when idnum0 differs from sdi's active index. Otherwise the
		// button does nothing but still returns true.
		if (getSDIRef().getIdnum0() != idnum0) {
			/* idnum0 has changed */
			selectKernelWay();
		}

		return true;
	}

	public void actionPerformed(ActionEvent ae) {
		if (timer != null)
			timer.stop(); // only fire once
		executeSerially(getClass().getName() + ".actionPerformed",
			new Runnable() {
				public void run() {
					if (getSDIRef().getCalcmode() != 0) {
						menuCalcAndReturn(241);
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
