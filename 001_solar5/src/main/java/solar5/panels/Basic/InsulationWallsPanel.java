/*
 * Runs a radio-button screen with two groups tied to a Solar5DataIntegrity model: insulation on
 * rows 2 to 8, read from stratfield 29, and radiant barrier on rows 14 to 16, read from the
 * radiant barrier GUI value. The remap table turns each row into the number stored for it. The
 * constructor selects the row whose number matches the stored value; when the value is negative it
 * disables the group and shows the group's restore text in its title. validateInput handles each
 * click: a title click re-enables its group and reselects from the model, while a row click writes
 * the new value back. After either, the insulation group is resynced, a basic calculation is
 * requested and the note rows are rebuilt.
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


/**
 * The panel registers itself as its Timer's listener, so each timer tick arrives in
 * actionPerformed.
 */
public class InsulationWallsPanel extends RadioButtonPanel implements ActionListener {

    /**
     * First key for stratfield reads; enableDisableRadiantBarrier does nothing while it is below
     * 2.
     */
    int idnum0;

    /**
     * Static, so each new panel replaces the timer that every instance sees, and actionPerformed
     * stops whichever timer was built last.
     */
    private static Timer timer;
    /**
     * Shared by all instances: the constructor starts the timer only while this is 0 or less, and
     * the first tick raises it to 1, so panels built afterwards never start one.
     */
    private static int timerCounter = 0;
    /**
     * Only mapped rows are added, keeping each group's choices mutually exclusive.
     */
    private ButtonGroup insulation = new ButtonGroup();
    private ButtonGroup radiantBarrier = new ButtonGroup();

    // lines not containing stratfield data and/or are unmapped
    private final int PREVIOUSENERGYCODE = 6;
    /**
     * Used both as the insulation title row and, in enableDisableRadiantBarrier, as an index; as
     * index 1 it addresses the radiant barrier group.
     */
    private final int INSULATIONTITLE = 1;
    /**
     * Indexed by group, 0 for insulation and 1 for radiant barrier; start and stop are inclusive,
     * so group 0 spans rows 2 to 8 and group 1 spans rows 14 to 16.
     */
    private int[] titleList = { INSULATIONTITLE, 13 }; //EVERY TITLE
    private int[] start = { 2, 14 }; //FIRST LINE OF EACH GROUP
    private int[] stop = { 8, 16 }; //LAST LINE OF EACH GROUP
    /**
     * Turned off near the end of the constructor; setNote still writes text into rows 18 to 20.
     */
    private int[] off = { 9, 10, 15, 18, 19, 20 }; //ALL INVISIBLE OBJECTS
    private int[] indent= { 9, 10 };
    private int[] vanish= { 11 };
    /**
     * In CEC zone 16 these rows are relabelled from sMiscLabels[13] and [14].
     */
    private int[] cecZone16 = { 8, 9 };

    // maps each line to its stratfield value (0 = unmapped line)
    private int[] remap = { 0, 0, 1, 4, 5, 9, 10, 6, 7, 0, 0, 0, 0, 0, 1, 0, 2, 0, 0, 0, 0 };

    /**
     * Number of groups; it sizes stratIds and selected and bounds the constructor's group loop.
     */
    private static final int MAX=2;
    
    /**
     * 29 for insulation and 34 for radiant barrier. The constructor reads only 29; validateInput
     * uses both when a title row is clicked.
     */
    private int [] stratIds;
    /**
     * Last row chosen per group; validateInput compares against it to skip a click on the already
     * chosen row.
     */
    private int [] selected = new int[MAX];
    private String[] sRestoreLabels, sMiscLabels, sLabels, sRBNotesLabels;    
    /**
     * Set after the model rejects an insulation value; the next validateInput call then only
     * resyncs and clears it.
     */
    private boolean ignoreNextValidateInput;


    

    // utility method for remap table: in debug mode prefixes mapped lines with their value
    
    void localSetLabelText(int line, String str ) {

        // A "_BLANK_" entry leaves the row's current label as it is.
        if (str.compareTo("_BLANK_")==0) return;
        
        // In debug mode a mapped row shows its number first, so row 3 (remap 4) reads "4:" plus
        // its text.
        if (remap[line]==0 || !sdi.getDebugPause()) setLabeltext(line, str);
        else setLabeltext(line, remap[line]+":"+str);
    }


    /**
     * Sets radiant barrier rows 14 to 16 from the model: all disabled when the heated unit is
     * upstairs or the roof code is 1 or less, otherwise enabled, then the row matching the GUI
     * value is selected.
     */
    void enableDisableRadiantBarrier(Solar5DataIntegrity s) {

        if (idnum0<2) return;

        // Exact float comparison; any other value goes on to the roof check.
        if (s.getHeatedunitupstairs() == 1.0F) {

            setItemEnabled(14, false);
            setItemEnabled(15, false);
            setItemEnabled(16, false);
            return;

        }

        s.enableDisableRadiantBarrier();

        s.getRadiantBarrier();

        float sdiRoofCode=s.getStratRoof();

        // Roof code 1 or less disables the group but still lets the GUI value below select a row.
        if (sdiRoofCode<=1.0F) {

            setItemEnabled(14, false);
            setItemEnabled(15, false);
            setItemEnabled(16, false);

        } else {

            setItemEnabled(14, true);
            setItemEnabled(15, true);
            setItemEnabled(16, true);

        }

        float sdiRadiantBarrierGUI = s.getRadiantBarrierGUI();
        
        // INSULATIONTITLE is 1, so this walks start[1] to stop[1], rows 14 to 16, and records the
        // pick in selected[1]. A GUI value of 2 selects row 16; a negative value disables rows 14
        // and 16 and selects neither.
        for (int i = start[INSULATIONTITLE]; i <= stop[INSULATIONTITLE]; i++) {
                
            int b = remap[i];
                
            if (b != 0) {

                if (sdiRadiantBarrierGUI == b) {

                    setItemSelected(INSULATIONTITLE, i);

                } else if (sdiRadiantBarrierGUI < 0) {

                    setItemEnabled(i, false);
                        
                }

            }
        }
    }


    /**
     * Selects row i and records it as group s's choice only when it is not already selected, so a
     * selected row leaves selected[s] unchanged; the (int, boolean) call inside is a different
     * overload.
     */
    private void setItemSelected(int s, int i) {

        if (!isItemSelected(i)) { 
                
            setItemSelected(i, true);
            selected[s]=i;
                
        }
    }

    
    /**
     * Fills the note rows: 19 and 20 get fixed texts, and 18 gets a zone note formatted with the
     * CEC zone number.
     */
    private void setNote( Solar5DataIntegrity s ) {
        
        localSetLabelText(19,sMiscLabels[4]);
        localSetLabelText(20,sMiscLabels[5]);

        int ceczone = (int) s.getCeczone();

        Object[] args = { new Integer(ceczone) };
  
        String prominentNote;
        
        // Zones 1 and 16 use sMiscLabels[8], every other zone uses [6]; MessageFormat puts the
        // integer zone into any {0} placeholder.
        if (ceczone==1 || ceczone==16) prominentNote=MessageFormat.format(sMiscLabels[8]
                                                                          ,args);
        else prominentNote=MessageFormat.format(sMiscLabels[6],args);

        int zipcode = (int) s.getZipcode();

        // A zip code of -1 or less replaces the zone note with one of two fixed texts, chosen by
        // getRbreqd().
        if (zipcode<=-1) {

            if (s.getRbreqd()) prominentNote=sMiscLabels[11];
            else prominentNote=sMiscLabels[12];

        }

        localSetLabelText(18, prominentNote);

    }
    
    @Deprecated
    private void HIDE_setNote(Solar5DataIntegrity s) {
    }

    /**
     * Codes 14, 15, 16 and 1 give 21, codes 11 to 13 give 19, anything else gives 13; getWall(12)
     * returns 19.
     */
    double getWall(int i) {
         
        switch (i) {
             
        case 14: case 15: case 16: case  1: return 21;
             
        case 11: case 12: case 13:         return 19;

        default:                           return 13;

        }

    }

    /**
     * The seven codes 1 and 11 to 16 give 38, every other code gives 30.
     */
    double getCeiling(int i) {

        switch (i) {
             
        case 14: case 15: case 16: case  1:    
        case 11: case 12: case 13:             
                                   return 38;

            
        default: return 30;

        }

    }


    /**
     * Builds the screen in order: labels, each group's title and selection, hidden and indented
     * rows, the row 3 rule, radiant barrier state, notes, and last the timer.
     */
    public InsulationWallsPanel(Solar5App a, Solar5DataIntegrity s) {
        
        super("InsulationWalls", a, s);

        // Holds the current group's stored value while the group loop runs.
        float sdiContainerField=0; // start all containers at zero

        boolean doTimeOut=false;
 
        stratIds = new int[MAX]; // one for each title

         
        int ceczone = (int) s.getCeczone();
         
        // Diagnostic dump of the model's roof and radiant barrier values to standard error.
        System.err.println("-------------------------\n"+
                           "sdi.getStratRoof()      ="+s.getStratRoof()+"\n"+
                           "sdi.getNflag(RBReqd=85) ="+s.getNflag(84)+"=?=sdi.getRbreqd()="+s.getRbreqd()+"\n"+
                           "getRadiantBarrier()     ="+s.getRadiantBarrier()+"\n"+
                           "getRadiantBarrierGUI()  ="+s.getRadiantBarrierGUI()  );
        
        sRestoreLabels = Properties.getScreenLines("InsulationWallsEnable");
         
        sLabels  = Properties.getScreenLines("InsulationWalls");
        sMiscLabels = Properties.getScreenLines("InsulationWallsMisc");
        sRBNotesLabels = Properties.getScreenLines("RadiantBarrierNotesMisc");
        
        if (s.getDebugPause()) { for (int i=0; i<sLabels.length; i++) localSetLabelText(i,  sLabels[i]); }

        // The continue skips every entry unless the zone is 16.
        for (int i=0; i<cecZone16.length; i++)  { 

            if (ceczone!=16) continue;

            setLabeltext(cecZone16[i], sMiscLabels[i+13]);
            
        }

        idnum0 = s.getIdnum0();
        
        stratIds[0]=29;
        stratIds[1]=34;

        ignoreNextValidateInput=false;
         
        // A timer is built on each construction, but it runs only if a group value was negative.
        timer = new Timer(1000, /* 1 sec */ this);
         
        for(int j=0; j<MAX; j++) {
                 
            setLargeFont(titleList[j]);

            switch(j) {

            case 0: 

                // Insulation comes from stratfield 29 for the current idnum0.
                sdiContainerField=s.getStratfield(idnum0, stratIds[j]);
                break; 
                
            default: 

                // The radiant barrier group reads the GUI value rather than stratfield 34.
                sdiContainerField=s.getRadiantBarrierGUI();
                
            }
                 
            // A value of 0 or more turns the title off, and for the insulation title formats the
            // CEC zone into its label; a negative value shows the group's restore text in the
            // title instead.
            if (sdiContainerField>=0.0) {
                
                turnOffItem(titleList[j]);

                if (titleList[j]==INSULATIONTITLE) { // append CEC Zone #

                    Object[] args = { new Integer((int) s.getCeczone()) };
                     
                    localSetLabelText(INSULATIONTITLE, MessageFormat.format(sLabels[INSULATIONTITLE], args));

                }
                
            } else {

                localSetLabelText(titleList[j], sRestoreLabels[j]);
                
            }
            
                 
            if (sdiContainerField<0.0) {  // run timer?

                if (timerCounter<=0) doTimeOut=true;

            }

            for (int i=start[j]; i<=stop[j]; i++) {
                 
                int b = remap[i];

                // Rows with remap 0 are labels, not choices.
                if (b==0) continue; // skip unmapped lines
                 
                switch(j) {
                
                case 0: addItemToButtonGroup(i, insulation); break;
                    
                default:               addItemToButtonGroup(i, radiantBarrier); break;

                }
                     
                // For example, a stored insulation of 5 selects row 4.
                if (sdiContainerField==b) { setItemSelected(j, i); }
                     
                else if (sdiContainerField<0) { setItemEnabled(i, false); // negative value marks a disabled selection
                     
                    // A stored -5 disables every mapped insulation row and still selects row 4,
                    // whose remap is 5.
                    if (sdiContainerField*-1.0==b) setItemSelected(j, i);

                }
                
            }
        }
         
        for (int i=0; i<off.length; i++) turnOffItem( off[i]);
         
        for (int i=0; i<vanish.length; i++) makeRowDisappear(vanish[i]);

        // Rows 9 and 10 get six leading spaces.
        for (int i=0; i<indent.length; i++) localSetLabelText(indent[i], "      " + sLabels[indent[i]]);

        // Row 15 is an unmapped row inside the radiant barrier range; its label comes from
        // sMiscLabels[3].
        localSetLabelText(15, "                " + sMiscLabels[3]);
        
        int prevEnergyCode = (int) s.getStratfield(10);

        Object[] args= { new Integer( prevEnergyCode ) };
        
        // Disables row 3 (insulation 4) when idnum0 is above 1.
        if(s.getIdnum0()>1) setItemEnabled(3, false);
         
        // Runs after the group loop, so its enabling and selection override what that loop did to
        // rows 14 to 16.
        enableDisableRadiantBarrier(s); // updates GUI radiant barrier row
        
        setNote(s);

        if (doTimeOut) timer.start();

        System.err.println("Radiant Barrier = " + (int) s.getRadiantBarrier());
        
    }
     

    /**
     * Timer tick: refreshes the model reference, stops the shared timer and raises timerCounter
     * from 0 or less to 1.
     */
    public void actionPerformed(ActionEvent event) {
        
        getSDIRef();
        
        if (timer != null) timer.stop();
        
        else return;

        
        if (timerCounter <= 0) timerCounter++;
    }


    /**
     * Selects the insulation row whose remap equals the model's insulation; a value of 9 selects
     * row 5. It never clears a selection, and when no row matches it changes nothing.
     */
    private void refreshStratInsulationSetting(Solar5DataIntegrity s) {

        float sdiStratInsulation = s.getStratInsulation();
                
        for (int i=start[0]; i<=stop[0]; i++) {
                
            int b = remap[i];
                
            if (b!=0 && sdiStratInsulation==b) setItemSelected(0, i);

        }
    }

     
    /**
     * Handles a click on row j and always returns true. A title click moves k to the row holding
     * the model's value; a row k inside a group that differs from the group's last choice is
     * written to the model.
     */
    public boolean validateInput(int j ,JComponent component) {

        int k=j;

        if (ignoreNextValidateInput) {

            System.err.println("ignoreNextValidateInput = true!!!!!!!!!!!!!!");
             
            refreshStratInsulationSetting(sdi); // set GUI to agree with sdi
            ignoreNextValidateInput = false;

            return true; // don't return false ever
             
        }

        // Reread on every call so the stratfield read below uses the model's current value.
        idnum0 = sdi.getIdnum0();

        int i; 

        System.err.println("radio line # = "+k+" remap[line]="+remap[k]);

        for (int j1=0; j1<titleList.length; j1++) {
             
            if (k==titleList[j1]) { // title row
                 
                for (i=start[j1]; i<=stop[j1]; i++) { setItemEnabled(i,true); }

                if (titleList[j1]!=INSULATIONTITLE) { restoreLabelText(k); }
                else {

                    Object[] args = { new Integer((int) sdi.getCeczone()) };
                 
                    localSetLabelText(INSULATIONTITLE, MessageFormat.format(sLabels[INSULATIONTITLE], args));

                }

                // Called before the read so the model recalculates the field first.
                sdi.setPositive(stratIds[j1]); // force calculation

                // i is reused here to hold the stored value.
                i= (int) sdi.getStratfield(idnum0, stratIds[j1]);

                setItemSelected(k, false); // turn off disabled state

                softTurnOffItem(k); // unselect title row

                // If no row has that value, k stays the title row, which lies outside both ranges,
                // so the loop below writes nothing.
                for (int m=start[j1]; m<=stop[j1]; m++) { if (remap[m]==i) k=m; } // line holding the stored value
                 
                // When row k was not already selected, this stores it in selected[j1], so the loop
                // below finds no change and writes nothing back.
                setItemSelected(j1, k);

                // Repeats the constructor's row 3 rule, because the loop above re-enabled that
                // row.
                if (sdi.getIdnum0()>1) setItemEnabled(3, false);

                break;
            }
        }        
        
        for(int j1=0; j1<MAX; j1++) {
                 
            if (k>=start[j1] && k<=stop[j1]) { /* in range */
                     
                if (selected[j1]!=k) {
                         
                    selected[j1]=k;

                    int b = remap[k];

                    switch (j1) { // j1 == titleList index #
                         
                    case 0:

                        // The model already holds this value, so return at once and skip the
                        // resync, setCalcbasic and setNote below.
                        if (b==sdi.getStratInsulation()) {
                            
                            System.err.println("no change: line="+k+" "+b);

                            selected[j1]=k;

                            return true;
                            
                        }
                             
                        // If the model rejects the value, the clicked row is deselected and
                        // disabled and the model's current value is reselected. The flag makes the
                        // next validateInput call only resync.
                        if (!sdi.setStratInsulation(b)) { /* setting failed - restore GUI from sdi */
                             
                            setItemSelected(k, false); // turn off enableness state
                            setItemEnabled(k, false);
                             
                            ignoreNextValidateInput=true; // will change it back here

                            refreshStratInsulationSetting(sdi);

                            return true;

                        }
                        
                        break;

                    // Radiant barrier choices go to the GUI value, not to stratfield 34.
                    case  1: sdi.setRadiantBarrierGUI(b); break;

                    }
                }
                     
                break;
            }
        }
        
        refreshStratInsulationSetting(sdi); // makes sure GUI agrees with sdi

        // Requested after every accepted click, including a title click that wrote nothing.
        sdi.setCalcbasic();

        setNote(sdi); 
        
        return true;
    }



    public void removeNotify() {
        
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();

    }


    /**
     * Always allows closing; it only logs row 0's input text.
     */
    public boolean canClose() {         
        Logger.debug.println(this, ".canClose");
        Logger.debug.println("Item 0 is: " + getItemInputText(0));
        
        return true;
        
    }


    /**
     * Always returns false after logging.
     */
    public boolean next() {         

        Logger.debug.println(this, ".next");
        return false;
    }


    public boolean buttonPressed() { return true; }


}
