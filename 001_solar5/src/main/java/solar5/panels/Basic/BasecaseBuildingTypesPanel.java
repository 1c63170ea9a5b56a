/*
 * Builds a radio-button list for choosing the base-case building type and writes the choice into
 * the shared Solar5DataIntegrity object. The remap array ties each GUI row to a building type
 * code, with negative sentinels for title, blank and hidden rows. The constructor selects the row
 * matching the current type, validateInput records a new choice when a different editable row is
 * clicked, and storeInput pushes it to the shared object. canClose and next share the nextPressed
 * flag, so the first close before next runs the wait panel instead of closing.
 */
package solar5.panels.Basic;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import solar5.Logger;
import solar5.panels.utils.RadioButtonLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class BasecaseBuildingTypesPanel extends RadioButtonLibraryPanel {

    int idnum0;
    private ButtonGroup buildingtype = new ButtonGroup();
    private int titleList = 0;
    private int start = 2;
    private int stop = 19; // Limits list of editable radios. use NUMROW to make uneditable

    private int m_Rntype;
    private int selected;
    final static int TITLE = -1;
    final static int BLANK = -2;
    final static int HIDE = -3;		// for unused 'block' entries
    
    /**
     * Index is the GUI row and value is a building type code or a sentinel; e.g. row 9 maps to
     * type 7 and row 2 to type 1.
     */
    private int[] remap={
        TITLE, BLANK, 1, HIDE, HIDE, HIDE,	// 0-5
        3, HIDE, 2, 7, HIDE, HIDE, // 6-11
        14, 10, HIDE, 4, HIDE, 12, 		 // 12-17
        11, HIDE }; // 18-19 

    int getGUIRow(Solar5DataIntegrity sdi,int rntype){
    	// Returns the first row in start..stop whose code equals rntype, or start when none
    	// matches.
    	for (int i=start;i<=stop;i++)
    		if (rntype==remap[i])
    			return i; 
    	return start;
    } //// get GUI index from internal value
        
    private boolean nextPressed;

    public BasecaseBuildingTypesPanel(solar5.Solar5App app, solar5.panels.utils.Solar5DataIntegrity sdi) {
        super("BasecaseBuildingTypes", app, sdi);

        idnum0 = sdi.getIdnum0();
        nextPressed = false;

    	// With fewer than three schemes the type is forced to 7, and a type absent from remap
    	// falls back to 1.
    	if (sdi.getNumSchemes() < 3)
        		 m_Rntype=7;
    		 else
    					 m_Rntype = sdi.getRntype();
		 
		 int index;
		 for (index=0;(index<remap.length)&&(remap[index]!=m_Rntype);index++);
		 if (index>=remap.length)
								 m_Rntype = 1; // default

        selected = (int) (start);

        for (int i = 0; i < remap.length; i++) {
        	// Title rows get a large font and are turned off, hidden rows join the button group
        	// but vanish, and every other row joins the group and is selected if it matches the
        	// current type.
        	switch(remap[i]){
        	case TITLE:
                this.setLargeFont(i);
        		this.turnOffItem(i);
        		break;
        	case BLANK:
        		break;
        	case HIDE: // invisible radiobutton
           		this.addItemToButtonGroup(i, buildingtype);
        		this.makeRowDisappear(i);
        		break;
        	default:
           		this.addItemToButtonGroup(i, buildingtype);
				if (remap[i] == m_Rntype) { 
					selected = i; // the current building type is selected
					this.setItemSelected(i, true);
				} 
       		break;

        	}// switch

        	// A nonzero idnum0 greys out every row.
        	if (idnum0 != 0) {
        		this.greyOutItem(i); // grey out every item
        	}// if 
        }// for
    }// constructor

    @Override
    public boolean validateInput(int radioline, JComponent field) {
        idnum0 = sdi.getIdnum0();
        Logger.debug.println("radio line # = " + radioline);
        // Only a click on a row in start..stop that differs from the current selection stores
        // input, while setCalcbasic runs on every call.
        if ((radioline >= start) && (radioline <= stop) && (selected!=radioline)) {
            selected = radioline;
            m_Rntype =remap[selected];		
	        sdi.debugPause("validateInput("+radioline+",) m_Rntype="+this.m_Rntype+" idnum0="+sdi.getIdnum0());
            this.storeInput();
        }// if
		sdi.setCalcbasic();
        return true;
    }

    private void storeInput() {
        solar5.panels.utils.Solar5DataIntegrity sdiRef = this.getSDIRef();        
        sdiRef.setRntype(m_Rntype);
        sdiRef.setCalctitle24B();
        // Housetype is reset to 2.0 only in the under-three-schemes case, the same case in which
        // the constructor forces type 7.
        if (sdiRef.getNumSchemes() < 3) {
            sdiRef.setHousetype(2.0F);
        }
        sdiRef.setData();
    }// storeInput

    public boolean removeNotifyPlaceholderUnused() {
        return false;
    }

    @Override
    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();
    }

    @Override
    public boolean canClose() {
        Logger.debug.println(this, ".close");
        Logger.debug.println("Item 0 is: " + this.getItemInputText(0));
        // on the first close before next was pressed, run the wait panel instead of closing
        if (!nextPressed && this.getSDIRef().getIdnum0() == 0) {
            // Setting the flag before starting the wait panel makes the following close return
            // true.
            nextPressed = true;
            solar5.panels.WaitPanel.doStuffInToolkit(
                    this.getSolar5AppRef(), this.getSDIRef());
            return false;
        }
        return true;
    }

    @Override
    public boolean next() {
    	nextPressed=true;
        solar5.panels.utils.Solar5DataIntegrity sdi = this.getSDIRef();

        // idnum0 0 or 1 stores the selection and goes to menu 142, or to 232 outside the HEED GUI
        // when construction type exceeds 1.0; any other idnum0 goes to 264 without storing.
        switch (sdi.getIdnum0())
        {
        default:
        	this.menuClick(264);
        	break;
        case 0:
        case 1:
            this.storeInput();
            if(sdi.isHeedGUI()){
            	this.menuClick(142);
            } // else <=> SbeedGUI
            else{
                if (sdi.getConstructiontype() > 1.0F) {
                	this.menuClick(232);
            	}// if
            	else{
                	this.menuClick(142);
            	}//else	
            }// else
        }// switch        
        return true;
    }

    @Override
    public boolean buttonPressed() {
        return true;
    }
}// class BasecaseBuildingTypesPanel
