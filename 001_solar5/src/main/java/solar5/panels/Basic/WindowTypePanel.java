/*
 * Lets the user pick one row in each of four radio groups (era, Wtype, Stype, Dtype) and stores
 * the matching code in the data-integrity object. A value of zero or below marks a group as not
 * yet enabled. Clicking the group's title makes the value positive again and reselects its row.
 * The remap table turns rows into stored codes, and getLinePosition turns codes back into rows.
 * updateScreen refills the glazing labels and enables groups 1 to 3 only while the era is 4. A 500
 * ms timer fires once to show the evaporative-cooler warning.
 */
package solar5.panels.Basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.Solar5Server;

public class WindowTypePanel extends RadioButtonPanel implements
  ActionListener {
	
    Solar5Server lserver;
    int idnum0;
    
    private static Timer timer;

    //these are the button groups of radio buttons
    private ButtonGroup bgEra = new ButtonGroup();
    private ButtonGroup bgWtype = new ButtonGroup();
    private ButtonGroup bgStype = new ButtonGroup();
    private ButtonGroup bgDtype = new ButtonGroup();

    //row layout of each radio button group
    private int[] titleList = {0, 6, 11, 16};
    private int[] start = {1, 7, 12, 17};
    private int[] stop = {4, 10, 14, 18};
   
    /**
     * Indexed by row: the code stored when that row is picked. For example, row 2 stores era 3 and
     * row 13 stores Stype 6. Title rows (0, 6, 11, 16) map to 0.
     */
    private int[] remap = {0,1,3,4,6,0,0,1,2,3,4,0,5,6,7,0,0,8,9};

    /**
     * Rows whose label text is a pattern filled with glazing numbers by updateScreen. Their order
     * gives the third argument to getNrGlazing (1 to 9).
     */
    private int[] modifiedLabels = {7,8,9,10,12,13,14,17,18};

	private static final int MAX = 4;
	private static int velocityMax = 0;
	private static int ventilationMax = 0;
	
	private int [] selected = new int[MAX];

	private String[] sMiscLabels;
	private String[] sLabels;
	
	Solar5DataIntegrity m_sdi;
	/**
	 * This method determines what item is selected and makes the
	 * associated items visible based upon statics in the wins array.
	 * 
	 */
	private void updateScreen(boolean refresh) {
        
		int group;
		// The era code picks the glazing numbers and decides whether groups 1 to 3 may be edited.
		int winClas = m_sdi.getEra();
		// Each of the nine labels is formatted with three numbers from getNrGlazing, for the
		// second argument 1, 2 and 3.
		for (int iter = 0; iter < modifiedLabels.length; iter++) {
			Object[] labArr = { new Float(m_sdi.getNrGlazing(winClas,1,iter+1)), 
								new Float(m_sdi.getNrGlazing(winClas,2,iter+1)),
								new Float(m_sdi.getNrGlazing(winClas,3,iter+1))};
			String label = MessageFormat.format(sLabels[modifiedLabels[iter]], labArr);
			setLabeltext(modifiedLabels[iter], label);
			
		}		
		// Group 0 (era) is skipped, so it stays as the constructor set it. With a positive value,
		// the group's rows are enabled only for era 4. Otherwise only the title row is, so the
		// user can click it to turn the group back on.
		for (group = 1; group < 4; group++) {

				if (getValue(group) > 0) {
					int i;
					for (i=start[group]; i<=stop[group]; i++) {
						if (winClas == 4)
							setItemEnabled(i, true);
						else
							setItemEnabled(i, false);
					}
				}
				else {
				
					if (winClas == 4)
						setItemEnabled(titleList[group], true);
					else
						setItemEnabled(titleList[group], false);
				}
			
		}
	}
	private int getValue(int iter) {
		switch(iter) {
			case 0: return m_sdi.getEra();
			case 1: return m_sdi.getWtype();
			case 2: return m_sdi.getStype();
			case 3: return m_sdi.getDtype();
		}
		return 0;
	}
	private void setValue(int iter, int val) {
		switch(iter) {
			case 0: m_sdi.setEra(val); break;
			case 1: m_sdi.setWtype(val); break;
			case 2: m_sdi.setStype(val); break;
			case 3: m_sdi.setDtype(val); break;
			
		}
	}

	/*
	 * Start and stop reflect where the group starts as values.
	 * 
	 */
	private int getLinePosition(int value, int start, int stop) {
		// Returns the first row in start..stop whose remap code equals value. If no row matches,
		// it returns 0. For example, value 3 in rows 1..4 gives row 2, and a negative value gives
		// 0, because remap holds no negatives.
		for(int index=start; index <= stop; index++) {
			if (remap[index] == value) {
				return(index);
			}
		}
		return(0);
	}

	/**
	 * This constructor creates the new panel.
	 * @param app solar5 application reference
	 * @param sdi solar5 data integrity reference
	 */
	public WindowTypePanel(Solar5App app, Solar5DataIntegrity sdi) {
		super("WindowType", app, sdi);
		m_sdi = sdi;
		sLabels = Properties.getScreenLines("WindowType");
		sMiscLabels = Properties.getScreenLines("WindowTypeMisc");
		idnum0 = m_sdi.getIdnum0();
		int group;
		for (group = 0; group < 4; group++) {
			setLargeFont(titleList[group]);
			int value = getValue(group);
			int line = getLinePosition(value, 
									start[group], 
									stop[group]);
			
			// A group with no positive value shows the prompt text from the Misc labels on its
			// title. Otherwise the title is turned into a passive label.
			if (value <= 0)
				setLabeltext(titleList[group], sMiscLabels[group]); 
			else {
				softTurnOffItem(titleList[group]);
				
			}
            for(int iter = start[group]; iter <= stop[group]; iter++) {
                
                switch (group) {
                    case 0: addItemToButtonGroup(iter, bgEra);
                            break;
                    case 1: addItemToButtonGroup(iter, bgWtype);
                            break;
                    case 2: addItemToButtonGroup(iter, bgStype);
                            break;
                    case 3: addItemToButtonGroup(iter, bgDtype);
                            break;
                }
				
				// Only a row matching the stored value is selected. For a value of zero or below,
				// line is 0, so every row of the group is disabled instead.
				if (line == iter) {
					setItemSelected(iter, true);
					selected[group] = iter;
				}
				else if (value <= 0) {
					setItemEnabled(iter, false);
					if (line*-1 == iter)
						setItemSelected(iter, true);
				}
			}
		}
		updateScreen(true);
        // The timer field is static, so building a second panel replaces the timer of the first.
        timer = new Timer(500, this);
        if (timer != null)
            timer.start();
    }

  	/**
  	 *  This method checks the timer(500 ms) to see if it needs to update
  	 *  the evap cooling warnings.
  	 * 
  	 */
  	public void actionPerformed(ActionEvent evt) {
        
        // The timer stops on its first tick, so the warning is shown at most once per timer.
        if (timer != null) {
            timer.stop();
            if (m_sdi.isEvaporativeCooler()) {
				m_sdi.displayWarning(255);
            }
            return;
        }
    }

	/**
	 * This method remaps the value of the wins array to the
	 * index of the radio button.
	 * 
	 * @param start 		starting position
	 * @param stop 		stopping position
	 * @param idnum 	wins look up index
	 * @return 			the radio button selection
	 */
	int getStratFieldRowRemap(int start, int stop, int idnum) {
		int val, index;

		idnum0 = m_sdi.getIdnum0();
		val = (int)m_sdi.getStratfield(idnum0, idnum);
		// Returns the row whose remap code equals the stored value, or minus that row if the value
		// is the negated code, or start if neither matches. For example, a value of -3 over rows
		// 1..4 gives -2.
		for(index=start; index<=stop; index++) {
			if (val == remap[index]) {
				return (index);
			}
			else if (val == -1*remap[index]) {
				return (-1*index);
			}
		}
		return(start);
	}

	/**
	 * This method sets the selected row remap value for the given group.
	 * 
	 * @param idnum 		group index
	 * @param rownum 		row number
	 */
	void setValueFromRowPos(int idnum, int rownum) {
		// For example, row 8 gives remap code 1, which is passed to setWtype.
		int realval =  remap[rownum];
		switch(idnum) {
			case 0: m_sdi.setEra(realval); 
					break;
			case 1: m_sdi.setWtype(realval); 
					break;
			case 2: m_sdi.setStype(realval); 
					break;
			case 3: m_sdi.setDtype(realval); 
					break;
		}
	}
	/**
	 * Flips a negative stored value to positive and writes it back, so the group's earlier choice
	 * comes back when it is re-enabled.
	 */
	private int restorePositiveValue(int item) {
		int val = getValue(item);
		if (val < 0) {
			val = val * -1;
			setValue(item, val);
		}
		return val;
	}

	/**
	 * This method loops through the rows and selects the one the user
	 * has pressed.
	 * 
	 * @param row 		row pressed
	 */
	public boolean validateInput(int row, JComponent list) {
		int index;
		int rownum = (int)row;
		
		int secondIndex = -1;
		
		Logger.debug.println(
			"radio line # = " + rownum);
		
		for (index=0; index < titleList.length; index++) {

			// A click on a title turns its group back on. The restored value picks the row to
			// select, the title gets its normal label, and the code below treats the click as if
			// that row had been chosen.
			if (rownum==titleList[index]) {
				
				int startpos = getLinePosition(restorePositiveValue(index), start[index], stop[index]);
				int iter12 ;
                for(iter12 = start[index]; iter12 <= stop[index]; iter12++) {
					setItemEnabled(iter12, true);				
				}
				setItemSelected(rownum, false);
				setItemSelected(startpos, true);
				softTurnOffItem(titleList[index]);
				setLabeltext(titleList[index], sLabels[titleList[index]]);
				rownum = startpos;
				selected[index] = rownum;
				// Groups 1 and 2 are paired. Turning one on queues the other, so it is turned on
				// too if its value is still negative.
				switch(index) {
					case 1: secondIndex = index+1;
							break;
					case 2: secondIndex = index-1;
							break;
				}
			}
		}
		for( index = 0; index < MAX; index++) {
			int jndex = 0;
			// Finds the group holding rownum. If rownum is a title or outside every group, nothing
			// is stored. Otherwise the new row's code is stored only when it differs from the row
			// already selected.
			while (jndex < MAX) {
				if (rownum >= start[jndex] && rownum <= stop[jndex]) {
					break;
				}
				jndex++;
			}
			if (jndex >= MAX) break;
			if (rownum >= start[index] && rownum <= stop[index]) {
				if (selected[index] != rownum) {
					int type = rownum;
					selected[index] = type;
					setValueFromRowPos(index, rownum); 
				}
				break;
			}
		}
		
		m_sdi.setCalcbasic();
		// The recursive call goes through the partner's title. In that call the first group is
		// already positive, so the pairing stops after one step.
		if (secondIndex != -1) {
			if (getValue(secondIndex) < 0)
				validateInput(titleList[secondIndex], list);
		}
		else
			updateScreen(false);
		return true;
	}

    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();
    }

    public boolean canClose() {
        Logger.debug.println(this, ".canClose");
        Logger.debug.println(
            "Item 0 is: " + getItemInputText(0));
        return true;
    }
    
    public boolean next() {
    	Logger.debug.println(this, ".next");
    	float velocityRow = m_sdi.getStratfield(27);
    	float ventilationRow = m_sdi.getStratfield(24);
    	// The warning counter is static, so warning 243 is shown at most twice over all instances.
    	if (velocityRow == 2 && ventilationRow == 6 && velocityMax < 2) {
    		Solar5DataIntegrity tempSdi = m_sdi;
    		tempSdi.displayWarning(243);
    		velocityMax++;
    	}
    	
	   	return false;
	}
	
    public boolean buttonPressed(){
    	return true;
    }

}
