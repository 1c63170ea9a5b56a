/*
 * Startup choice screen built on a radio-button list whose rows are addressed by index. The
 * constructor selects row 2 and puts rows 2 to 4 and row 8 into one button group. It turns off the
 * other rows from 5 up, except row 8, and hides rows depending on how many schemes and projects
 * the integrity object holds. A row picked in validateInput is turned into value, and next then
 * branches on value and the scheme count to decide where the program goes.
 */
package solar5.panels;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.Solar5Server;

@SuppressWarnings("serial")
public class StartupPanel extends RadioButtonLibraryPanel {
	
    Solar5Server lserver;
    
    float value;
    private ButtonGroup Startup = new ButtonGroup();

    private int selected;

    /**
     * These are row indices in the radio list; MAX and TITLELIST both name row 1.
     */
    private static final int MAX = 1;
    private static final int TITLELIST = 1;
    private static final int START = 2;
    private static final int STOP = 4;
    private static final int DEMOTITLE = 6;
    private static final int DEMO = 8;

    public StartupPanel(Solar5App Solar5App, Solar5DataIntegrity integrity) {
        super("startup", Solar5App, integrity);
        setLargeFont(MAX);

        //set line 1 to false.
        turnOffItem(MAX);
        //Determine which item to start from.
        value = 1;

        // With value set to 1, the first pass (f = 2, so 2 - 2 + 1 = 1) selects row 2 and records
        // it in selected.
        for(int f = START; f <= STOP; f++) {
             addItemToButtonGroup(f, Startup);
             //If the item is already chosen, highlight it.
             if(value == ((f-START)+1)) {
                  setItemSelected(f, true);
                  selected = f;
             }
             else {    //If the value is negative then it is disabled.
                  if(value < 0) {
                       setItemEnabled(f, false);
                       if(value*-1 == ((f-START)+1)) {
                            setItemSelected(f, true);
                       }
                  }
             }
        }
        addItemToButtonGroup(DEMO, Startup);

        //Turn off all of the other items
        for(int i = STOP + 1; i < getNumButtons(); i++) {
             if (i != DEMO)
                  turnOffItem(i);
        }
        setLargeFont(DEMOTITLE);

        // With fewer than three schemes, rows 1 to 4 and row 8 are hidden; with fewer than two
        // projects, row 4 is hidden as well.
        if (integrity.numSchemes() < 3) {
        	makeRowDisappear(TITLELIST);
        	makeRowDisappear(START);
        	makeRowDisappear(3);
        	makeRowDisappear(STOP);
        	makeRowDisappear(DEMO);
        }
        if (integrity.getNumprojects() < 2)
        	makeRowDisappear(STOP);}

    public boolean validateInput(int whichRow, JComponent rb) {
    	Logger.debug.println("radio line # = " + whichRow);
    	boolean matchRow = false;
	    // Only rows 2 to 4 and row 8 count. For those, value becomes the row minus 1 (row 3 gives
	    // 2, row 8 gives 7) and next runs at once. Other rows are ignored, and true is returned
	    // either way.
	    if (whichRow >= START && whichRow <= STOP) {
	    	matchRow = true;
	    }
	    if (whichRow == DEMO) {
	    	matchRow = true;
	    }
    	if (matchRow) {
            selected = whichRow;
            value = (selected-START)+1;
            next();
        }
    	return true;
    }

    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();
    }

    public boolean canClose() {
            Logger.debug.println(this, ".canClose");
            Logger.debug.println("Item 0 is: " + getItemInputText(0) );
            return true;
    }
    
    public boolean next() {
        Solar5DataIntegrity di = getSDIRef();
        // Value 1 with at least three schemes sets menu mode 1 and starts the wait panel's toolkit
        // work. Value 2 fires menu code 254, value 3 fires 251, and value 7 goes to the base case
        // with id 0. With fewer than three schemes and a value other than 2 or 3, scheme slots 2
        // to 8, base-case input 0 and data sets 0 to 2 are reset before going to the base case.
        if ( value == 1 && di.numSchemes()>=3) {
            di.setMenumode(1);
            di.setIdnum0();
        	di.setCalcadvanced();
            WaitPanel.doStuffInToolkit(getSolar5AppRef(), getSDIRef());
        }
        else if ( value == 2) {
        	menuClick(254);
        }
        else if ( value == 3) {
            menuClick(251);
        }
        else if ( value == 7 && di.numSchemes()>=3) {
            di.setIdnum0(0);
            di.gotoBasecase();
        }
        else if (di.numSchemes()<3) {
        	int nidnum = 0;
        	di.setIdnum0(nidnum);
        	for (int i=2; i<9; ++i) {
        		di.setLstskm(i, "");
        	}
        	di.resetBasecaseInput(0);
        	for (int i=0; i<3; ++i) {
	            di.resetData(i);
        	}
            di.gotoBasecase();
        }
        Logger.debug.println(this, ".next");
        return true;
    }

    public boolean buttonPressed() {
        return true;
    }
}
