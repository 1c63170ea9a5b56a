/*
 * Shows three radio groups, furnace (rows 2 to 7), air conditioner (11 to 16) and heat pump (20 to
 * 22), each tied to a stored field keyed by stratIds whose value is the 1-based button position.
 * Each group has a title row and a restore row that swap visibility: the title shows while the
 * stored value is in range, and the restore row shows, with buttons disabled, while it is not.
 * validateInput stores clicks, restores groups and switches between furnace/air conditioner and
 * heat pump through setSelections; reloadSettings then re-reads every stored value.
 */
package solar5.panels.Basic;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class HeatingCoolingPanel
	extends RadioButtonPanel {
	private Solar5DataIntegrity	sdi	= null;
	int	idnum0;
	private ButtonGroup	restore	= new ButtonGroup();
	private ButtonGroup	furnace	= new ButtonGroup();
	private ButtonGroup	aircon	= new ButtonGroup();
	private ButtonGroup	heat_pump	= new ButtonGroup();
	private static final int[]	titleList	= {0, 9, 18}; // offsets of enable/disable text
private static final	int[] 	restoreList	= {1, 10, 19}; 
	private static final int[]	start	= {2, 11, 20}; // starting points of sets of radio buttons 
	private static final	int[]	stop	= {7, 16, 22};  // Ending points of sets of radio buttons
	private static final int[]	disabled	= {24, 25, 26};  // Disabled radio buttons
	/**
	 * Field keys for the three groups, set in the constructor to 17, 19 and 200 in furnace, air
	 * conditioner, heat pump order.
	 */
	private int[]	stratIds;
/**
 * array of user selections furnace air conditioner heat pump
 **/
	private int[]	selected	= new int[MAX]; // init to zero
	private	static final int MAX	= 3;
	private	String[]	sLabels;
	private	String[]	sRestoreLabels;

	private	Component[]	cRestore	= null;
	private	Component[]	cTitle	= null;

/**
 * 
 * @param parent - group 0-2
 * @param value - value
 * @return true if the value is a valid selection for the group
 */
private boolean WithinInputRange(int parent, int value) {
	Logger.notice.println(this, "WithinInputRange(" + parent + "," + value + ")");
	switch (parent) {
		case 0:	//"Furnace",
		case 1: //"Air Conditioner-Outside",
			// Furnace and air conditioner accept 1 to 6 (stop - start + 1); the heat pump accepts
			// any positive value, so a negative stored value always counts as out of range.
			int size = stop[parent] - start[parent] + 1;
			if (value > 0 && value <= size ) {
				return true;
			}
			break;
		case 2: //"Heat_Pump_Outside",
		default:
			if (value > 0) {
				return true;
			}
			break;
	}
	return false;
}

public HeatingCoolingPanel(Solar5App parentFrame,
	Solar5DataIntegrity sdi) {
	super("heatcool", parentFrame, sdi);
	this.sdi = sdi;
	stratIds	= new int[MAX];
	cRestore	= new Component[MAX];
	cTitle	= new Component[MAX];
	sLabels = Properties.getScreenLines("heatcool");
	sRestoreLabels = Properties.getScreenLines("heatcoolenable");
	idnum0 = sdi.getIdnum0();
	stratIds[0] = 17;
	stratIds[1] = 19;
	stratIds[2] = 200;
	for (int radio = 0; radio < MAX; radio++) {
		setLargeFont(titleList[radio]);
		setLargeFont(restoreList[radio]);
		float f0 = sdi.getStratfieldHeatingCooling(idnum0, stratIds[radio]);
		Logger.notice.println(this, "HeatingCoolingPanel stratIds[" 
				+ radio + "] value=" + f0);
		switch (radio) {
			case 0:	//Furnace
				// Title and restore rows join the group's ButtonGroup as well, so selecting one of
				// them deselects the group's buttons.
				cTitle[radio] = addItemToButtonGroup(titleList[radio], furnace);
				cRestore[radio] = addItemToButtonGroup(restoreList[radio], furnace);
				break;
			case 1: //Air Conditioner
				cTitle[radio] = addItemToButtonGroup(titleList[radio], aircon);
				cRestore[radio] = addItemToButtonGroup(restoreList[radio], aircon);
				break;
			case 2: //Heat pump
				cTitle[radio] = addItemToButtonGroup(titleList[radio], heat_pump);
				cRestore[radio] = addItemToButtonGroup(restoreList[radio], heat_pump);
				break;
		}
		boolean inRange = WithinInputRange(radio, (int)f0);
		if (inRange) {
			cTitle[radio].setVisible(true);
			cRestore[radio].setVisible(false);
			softTurnOffItem(titleList[radio]);
		} else {
			cTitle[radio].setVisible(false);
			cRestore[radio].setVisible(true);
		} 
		for (int position = start[radio]; position <= stop[radio];position++) {
			switch (radio) {
				case 0:	//Furnace
					addItemToButtonGroup(position, furnace);
					break;
				case 1: //Air Conditioner
					addItemToButtonGroup(position, aircon);
					break;
				case 2: //Heat pump
					addItemToButtonGroup(position, heat_pump);
					break;
			}
			int xPosition = position - start[radio] + 1;
			// For a stored -3, every button is disabled and button 3 (furnace row 4) is selected,
			// while selected[radio] is left at 0.
			if (f0 == (xPosition)) {
				setItemSelected(position, true);
				selected[radio] = position;
			} else {
				if (!inRange) {
					setItemEnabled(position, false);
					if (f0 * (-1) == (xPosition)) {
						setItemSelected(position, true);
					}
				}
			}
		}
	}
	// These hidden, disabled buttons let reloadSettings clear a group's visible choice, since
	// selecting one button of a ButtonGroup deselects the rest.
	addItemToButtonGroup(disabled[0], furnace).setVisible(false);
	addItemToButtonGroup(disabled[1], aircon).setVisible(false);
	addItemToButtonGroup(disabled[2], heat_pump).setVisible(false);
	setItemEnabled(disabled[0],false); // make sure it is disabled
	setItemEnabled(disabled[1],false); // make sure it is disabled
	setItemEnabled(disabled[2],false); // make sure it is disabled
	}

	/**
	 * Keeps the heat pump apart from the other two groups: picking furnace or air conditioner
	 * disables the heat pump (and, with seen, enables the other group), while picking the heat
	 * pump disables both.
	 */
	private void setSelections(int subSection, boolean seen) {
	switch(subSection) {
		case 0:
			enableHeatingAndCooling(0);
			if( seen ) {
				enableHeatingAndCooling(1);
			}
			disableHeatingAndCooling(2);
			break;
		case 1:
			if( seen ) {
				enableHeatingAndCooling(0);
			}
			enableHeatingAndCooling(1);
			disableHeatingAndCooling(2);
			break;
		case 2:
			disableHeatingAndCooling(0);
			disableHeatingAndCooling(1);
			enableHeatingAndCooling(2);
			break;
		}
	}

	/**
	 * Re-selects each group's stored position, then selects the hidden button of the inactive
	 * groups according to sdi.isHeatPump(). selected then points at that hidden row, so the next
	 * click on any real button in the group counts as a change.
	 */
	private void reloadSettings() {
		for (int radio = 0; radio < MAX; radio++) {
			float f0 = sdi.getStratfieldHeatingCooling(idnum0, stratIds[radio]);
			for (int position = start[radio]; position <= stop[radio]; position++) {
				if( f0 == (position-start[radio]+1)) {
					setItemSelected(position,true);
					selected[radio] = position;
				}
			}
		}
		if( sdi.isHeatPump()) {
			setItemSelected(disabled[0],true);
			selected[0] = disabled[0];
			setItemSelected(disabled[1],true);
			selected[1] = disabled[1];
		} else {
			setItemSelected(disabled[2],true);
			selected[2] = disabled[2];
		}
	}

	/**
	 * 
	 * @param subSection - radio group index
	 */
	void disableHeatingAndCooling(int subSection) {
		// Disables the group's buttons and shows its restore row in place of its title;
		// enableHeatingAndCooling does the reverse.
		for(int idx=start[subSection]; idx <= stop[subSection]; idx ++) {
			setItemEnabled(idx,false);
		}
		cTitle[subSection].setVisible(false);
		makeRowDisappear(titleList[subSection]);
		cRestore[subSection].setVisible(true);
		makeRowReappear(restoreList[subSection]);

	}

	void enableHeatingAndCooling(int subSection) {
		for(int idx=start[subSection]; idx <= stop[subSection]; idx ++) {
			setItemEnabled(idx,true);
		}
		cTitle[subSection].setVisible(true);
		makeRowReappear(titleList[subSection]);
		softTurnOffItem(titleList[subSection]);
		cRestore[subSection].setVisible(false);
		makeRowDisappear(restoreList[subSection]);
	}


/**
 * Handles a click and always returns true. A restore row calls sdi.setPositive for its field,
 * re-selects the stored position and treats the click as that button. A button row writes its
 * 1-based position when it changes; for example, row 13 stores 13 - 11 + 1 = 3 for field 19. Then
 * setCalcbasic runs and reloadSettings re-syncs all groups.
 */
public boolean validateInput(int index0Based, JComponent j) {
 	idnum0 = sdi.getIdnum0();
	int myconv = index0Based;
	// special case restore labels
	for(int i=0; i < restoreList.length; i++ ) {
		if(myconv == restoreList[i]) {
			for(int idx=start[i]; idx <= stop[i]; idx ++) {
				setItemEnabled(idx,true);
			}

			sdi.setPositive(stratIds[i]);
			int value =(int) sdi.getStratfieldHeatingCooling(idnum0,stratIds[i]);

		// special case, restore action
			setItemSelected(start[i] + value -1,true);

			setItemSelected(myconv,false);
			cRestore[i].setVisible(false);
			makeRowDisappear(restoreList[i]);
			cTitle[i].setVisible(true);
			makeRowReappear(titleList[i]);
			// myconv now names the restored button and selected[i] matches it, so the loop below
			// finds no change and writes nothing.
			myconv = start[i] + value -1;
			selected[i] = myconv;
			setSelections(i, true);
			break;
		}
	}
	for(int i=0; i < MAX; i++ ) {
		if( (myconv < start[i])  || (myconv > stop[i]) ) {
			continue;
		} else {
			if( selected[i] != myconv) { 
				selected[i] = myconv;
				sdi.setStratfield(idnum0,stratIds[i],myconv - start[i] + 1);
				setItemSelected(myconv,true);
				solar5App.setHVACTitle();
			}
			break;   // when found, exit loops.
		}
	}
	sdi.setCalcbasic();
	reloadSettings();
	return true;
}


public boolean canClose() {
	Logger.debug.println(this, ".close");
	Logger.debug.println("Item 0 is: "+getItemInputText(0));
	return true;
}

public boolean next() {
	Logger.debug.println(this, ".next");
	return false;
}


	public boolean buttonPressed() { return true;}

}
