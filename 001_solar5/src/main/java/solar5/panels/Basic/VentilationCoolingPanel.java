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

public class VentilationCoolingPanel extends RadioButtonPanel implements
  ActionListener {
	
	/* These are the list of triples that are toggled when the user enables them */
	
    Solar5Server lserver;
    int idnum0;
    
    private static Timer timer;

    //these are the button groups of radio buttons
    private ButtonGroup indoorAirVelocity = new ButtonGroup();
    private ButtonGroup naturalVentilation = new ButtonGroup();
    private ButtonGroup fanForcedVentilation = new ButtonGroup();

    //row layout of each radio button group
    private int[] titleList = {0, 6, 12}, reload = {1, 7, 13}, 
       start = {2, 8, 14}, stop = {4, 9, 19}, stratIds = {27, 28, 24};
    private int[] indentLabel = {5, 10, 11, 20, 21, 22};

    /**
     * Row number to stored code: a group's strat field holds remap[row] for its chosen row, and
     * the code is negated while the group is switched off. Only entries between a group's start
     * and stop rows are read.
     */
    private int[] remap = {0, 0, 1, 2, 3, 0,
                           0, 0, 1, 2, 0,
                           0, 0, 0, 1, 5, 6, 10, 11,
                           7, 0, 0, 0};

	private static final int MAX = 3;
	/**
	 * Static, so each warning in next() is shown at most twice per run, counted across every panel
	 * of this class.
	 */
	private static int velocityMax = 0;
	private static int ventilationMax = 0;
	
	private int [] selected = new int[MAX];

	private String[] sRestoreLabels;
	private String[] sMiscLabels;
	private String[] sLabels = Properties.getScreenLines("VentilationCooling");

	/**
	 * This method determines what item is selected and makes the
	 * associated items visible based upon statics in the stktrl(stratField)
	 * array.
	 * 
	 */
	private void updateScreen(Solar5DataIntegrity sdi, boolean refresh) {
        
		// Each group has a title row, a reload row, radio rows start..stop and the strat field
		// stratIds[group]. A negative stored value greys the radio rows and shows the reload row
		// instead of the title.
		int group;
		for (group=0; group < 3; group++) {
			int i;
			int offset = 0;
            
			offset = (int)sdi.getStratfield(stratIds[group]);
			if (offset < 0) {
                
				for (i=start[group]; i<=stop[group]; i++) {
					setItemEnabled(i, false);
				}
				makeRowDisappear(titleList[group]);
				makeRowReappear(reload[group]);
			}
			else {
                
				for (i=start[group]; i<=stop[group]; i++) {
					setItemEnabled(i, true);
				}
				makeRowDisappear(reload[group]);
				makeRowReappear(titleList[group]);
			}
		}
	}
	
	/**
	 * This constructor creates the new panel.
	 * @param app solar5 application reference
	 * @param sdi solar5 data integrity reference
	 */
	public VentilationCoolingPanel(Solar5App app, Solar5DataIntegrity sdi) {
		super("VentilationCooling", app, sdi);
		sMiscLabels = Properties.getScreenLines("VentilationCoolingMisc");
		sRestoreLabels = Properties.getScreenLines("VentilationCoolingEnable");
		idnum0 = sdi.getIdnum0();
		int i;
		for (int iter7 = 0; iter7 < 3; iter7++) {
			i = iter7;
			setLargeFont(titleList[i]);
			setLargeFont(reload[i]);
			float stratfieldValue = sdi.getStratfield(idnum0, stratIds[i]);
			int startpos = getStratFieldRowRemap(sdi, start[i], stop[i], stratIds[i]);
			softTurnOffItem(titleList[i]);

			if (stratfieldValue > 0) {
				makeRowDisappear(reload[i]);
			}
			else {
				makeRowDisappear(titleList[i]);
				setItemEnabled(reload[i], true);
			}
            
            for(int iter8 = start[i]; iter8 <= stop[i]; iter8++) {
                switch (i) {
                case 0: addItemToButtonGroup(iter8, indoorAirVelocity);
                        break;
                case 1: addItemToButtonGroup(iter8, naturalVentilation);
                        break;
                case 2: addItemToButtonGroup(iter8, fanForcedVentilation);
                        break;
                }
				
				// startpos is the row of a positive code, or minus the row of a negated one, so a
				// switched-off group keeps its saved choice selected but greyed.
				if (startpos == iter8) {
					setItemSelected(iter8, true);
					selected[i] = iter8;
				}
				else if (stratfieldValue < 0) {
					setItemEnabled(iter8, false);
					if (startpos*-1 == iter8)
						setItemSelected(iter8, true);
				}
			}
		}
		// Row 20 is indented here but rewritten below, so its later text repeats the eight-space
		// prefix.
		for(i=0;i<indentLabel.length;i++) {
		    setAsComment(indentLabel[i]);
		    setLabeltext(indentLabel[i], "        "+ sLabels[indentLabel[i]]);
		}
			
		// Row 23 takes getComlow() as argument {0} and is indented twice as deep as the other
		// comment rows.
		Object[] labArr = { new Double(sdi.getComlow()) };
		String label = MessageFormat.format(sLabels[23], labArr);
		setAsComment(23);
		setLabeltext(23, "                " + label);
		if (sdi.isHeedGUI()) {
			if (sdi.getHrveff()>0 || sdi.getWcfmiaq()>0) {
				setLabeltext(14, sMiscLabels[0]);
				setLabeltext(20, "        " + sMiscLabels[1]);
			} else {
				setLabeltext(14, sMiscLabels[2]);
				setLabeltext(20, "        " +sMiscLabels[3]);
			}
		} else {
			setLabeltext(14, sMiscLabels[4]);
			double natrate = sdi.getDValueNR(6);
			double vn = sdi.notZero(sdi.getVolume());
			// notZero guards the volume divisor. For example natrate 0.1, getAreat() 1500 and
			// volume 12000 give 0.1 * 60 * 1500 / 12000 = 0.75.
			double arate = natrate*60.0*sdi.getAreat()/vn;
			Object [] objs = {new Double (natrate), new Double(arate)};
			label = MessageFormat.format(sMiscLabels[5], objs);
			setLabeltext(15,label );
			setLabeltext(16,sMiscLabels[6]);
			setLabeltext(17,sMiscLabels[7]);
			setLabeltext(18,sMiscLabels[8]);
			setLabeltext(20, "        " +sMiscLabels[1]);
		}
		
		
		updateScreen(sdi, true);
        // One-shot: actionPerformed stops it on the first tick, so the evaporative cooler warning
        // shows once, half a second after the panel is built.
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
        Solar5DataIntegrity sdi = getSDIRef();
        if (timer != null) {
            timer.stop();
            if (sdi.isEvaporativeCooler()) {
				sdi.displayWarning(255);
            }
            return;
        }
    }

	/**
	 * This method remaps the value of the stktrl(stratField) array to the
	 * index of the radio button.
	 * 
	 * @param sdi 		solar5 data integrity reference
	 * @param start 		starting position
	 * @param stop 		stopping position
	 * @param idnum 	stktrl look up index
	 * @return 			the radio button selection
	 */
	int getStratFieldRowRemap(Solar5DataIntegrity sdi, int start, int stop, int idnum) {
		int val, index;

		idnum0 = sdi.getIdnum0();
		val = (int)sdi.getStratfield(idnum0, idnum);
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
	 * This method sets the selected row remap value in the stktrl array.
	 * @param sdi 			solar5 data integrity reference
	 * @param idnum 		stktrl(StratField) index
	 * @param rownum 		row number
	 */
	void setStratFieldFromRowPos(Solar5DataIntegrity sdi, int idnum, int rownum) {
		sdi.debugPause("sdi.setStratfield(" + idnum + ","+remap[rownum]+")");
		sdi.setStratfield(idnum, remap[rownum]);		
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
		Logger.debug.println(
			"radio line # = " + rownum);
		
		for (index=0; index < titleList.length; index++) {
						
			// A reload row turns its group back on: the stored code is made positive and its row
			// selected. selected[] is updated first, so the loop below does not write the code
			// again.
			if (rownum==reload[index]) {
				int startpos, iter12;
				for(iter12 = start[index]; iter12 <= stop[index]; iter12++) {
                    setItemEnabled(iter12, true);				
				}
				sdi.setPositive(stratIds[index]);
				startpos = getStratFieldRowRemap(sdi, start[index], stop[index], stratIds[index]);
				
				setItemSelected(startpos, true);
				setItemSelected(rownum, false);
				
				makeRowDisappear(reload[index]);
				makeRowReappear(titleList[index]);
				rownum = startpos;
				selected[index] = rownum;
				sdi.debugPause("WARNING : Setting AirChgS to -0.99");
				sdi.setAirchgsFlag();
			}
		}
		// Finds the group that holds rownum. A title, reload or comment row ends the loop without
		// storing anything, and a radio row is stored only when it differs from the group's
		// current selection.
		for( index = 0; index < MAX; index++) {
			int jndex = 0;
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
					setStratFieldFromRowPos(sdi, stratIds[jndex], rownum); 
				}
				break;
			}
		}
		sdi.setCalcbasic();
		updateScreen(sdi, false);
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
    	float velocityRow = sdi.getStratfield(27);
    	float ventilationRow = sdi.getStratfield(24);
    	// Code 2 in field 27 is row 3 and code 6 in field 24 is row 16; code 3 and code 5 below
    	// are rows 4 and 15. Always returns false.
    	if (velocityRow == 2 && ventilationRow == 6 && velocityMax < 2) {
    		Solar5DataIntegrity tempSdi = sdi;
    		tempSdi.displayWarning(243);
    		velocityMax++;
    	}
    	if (velocityRow == 3 && ventilationRow == 5 && ventilationMax < 2) {
    		Solar5DataIntegrity tempSdi = sdi;
    		tempSdi.displayWarning(245);
    		ventilationMax++;
    	}
    	
	   	return false;
	}
	
    public boolean buttonPressed(){
    	return true;
    }

}
