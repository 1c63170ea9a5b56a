/*
 * Runs a two-group radio screen tied to a Solar5DataIntegrity model: insulation on rows 2 to 7 in
 * stratfield 29, and a second group on rows 11 to 16 in stratfield 30. remap turns each row into
 * its stored number, and cecnr names the CEC number whose value is formatted into rows 11 to 16.
 * The constructor selects the row matching each stored value; a negative value disables the group
 * and shows restore text in its title. validateInput writes clicked choices back, re-resolves a
 * group when its title is clicked, resyncs insulation and requests a basic calculation. A static
 * timer and counter shared by every instance run only until the first tick.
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
 * The panel registers itself as its Timer's listener, so ticks arrive in actionPerformed.
 */
public class InsulationWallsSBEEDPanel extends RadioButtonPanel implements ActionListener {

    int idnum0;

    /**
     * Static, so each construction replaces the timer that every instance sees.
     */
    private static Timer timer;
    /**
     * Shared: the timer starts only while this is 0 or less, and the first tick sets it to 1.
     */
    private static int timerCounter = 0;
    private ButtonGroup insulation = new ButtonGroup();
    private ButtonGroup radiantBarrier = new ButtonGroup();

    // lines not containing stratfield data and/or are unmapped
    private final int INSULATIONTITLE = 1;
    /**
     * Indexed by group, 0 for insulation and 1 for the second group; start and stop are inclusive
     * row bounds.
     */
    private int[] titleList = { INSULATIONTITLE, 10 }; //EVERY TITLE
    private int[] start = { 2, 11 }; //FIRST LINE OF EACH GROUP
    private int[] stop = { 7, 16 }; //LAST LINE OF EACH GROUP
    /**
     * Turned off after the group loop.
     */
    private int[] off = { 5, 8, 18 }; //ALL INVISIBLE OBJECTS
    /**
     * Rows 5 and 8 have remap 0; row 5 sits inside the insulation range but is skipped as a
     * choice.
     */
    private int[] indent= { 5, 8 };

    // maps each line to its stratfield value (0 = unmapped line)
    private int[] remap = { 0, 0, 1, 4, 5, 0, 6, 7, 0, 0, 0, 21, 22, 23, 25, 27, 28, 0, 0, 0, 0, 0 };
    // CEC number shown in each line's label (0 = none)
    private int[] cecnr = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 36, 37, 33, 38, 2, 2, 0, 0, 0, 0, 0 };
    
    /**
     * Number of groups; it sizes stratIds and selected and bounds the constructor loop.
     */
    private static final int MAX=2;
    
    /**
     * 29 and 30; both groups are read from and written to these fields.
     */
    private int [] stratIds;
    /**
     * Last row chosen per group; validateInput uses it to skip repeat clicks.
     */
    private int [] selected = new int[MAX];
    private String[] sRestoreLabels, OFF_sMiscLabels, sLabels;    
    /**
     * Set after a rejected insulation write; the next validateInput call only resyncs and clears
     * it.
     */
    private boolean ignoreNextValidateInput;

    
    /**
     * Builds the screen in order: labels, each group's title and selection, hidden and indented
     * rows, CEC-number labels, then the timer.
     */
    public InsulationWallsSBEEDPanel(Solar5App a, Solar5DataIntegrity s) {
        
        super("InsulationWallsSBEED", a, s);

        float sdiContainerField=0; // start all containers at zero

        boolean doTimeOut=false;
 
        stratIds = new int[MAX]; // one for each title

         
        int ceczone = (int) s.getCeczone();
         
        System.err.println("-------------------------\n"+
                           "sdi.getStratRoof()      ="+s.getStratRoof()+"\n"+
                           "sdi.getNflag(RBReqd=85) ="+s.getNflag(84)+"=?=sdi.getRbreqd()="+s.getRbreqd()+"\n"+
                           "getRadiantBarrier()     ="+s.getRadiantBarrier()+"\n"+
                           "getRadiantBarrierGUI()  ="+s.getRadiantBarrierGUI()  );
        
        sRestoreLabels = Properties.getScreenLines("InsulationWallsSBEEDEnable");
         
        sLabels  = Properties.getScreenLines("InsulationWallsSBEED");
        
        if (s.getDebugPause()) { for (int i=0; i<sLabels.length; i++) localSetLabelText(i,  sLabels[i]); }
        
        idnum0 = s.getIdnum0();
        
        stratIds[0]=29;
        stratIds[1]=30;

        ignoreNextValidateInput=false;
         
        timer = new Timer(1000, /* 1 sec */ this);
         
        for(int j=0; j<MAX; j++) {
                 
            setLargeFont(titleList[j]);

            switch(j) {

            // j only takes 0 and 1 here, so both groups read their stratfield for the current
            // idnum0.
            case 0: case  1: sdiContainerField=s.getStratfield(idnum0, stratIds[j]); break;

            default: sdiContainerField=0;
                
            }
                 
            // A value of 0 or more turns the title off, and for the insulation title formats the
            // CEC zone into its label; a negative value shows the restore text instead.
            if (sdiContainerField>=0.0) {
                
                turnOffItem(titleList[j]);

                if (titleList[j]==INSULATIONTITLE) { // append CEC Zone #

                    Object[] args = { new Integer((int) s.getCeczone()) };
                     
                    localSetLabelText(INSULATIONTITLE, MessageFormat.format(sLabels[INSULATIONTITLE], args));

                }
                
            } else {

                localSetLabelText(titleList[j], sRestoreLabels[j]);
                
            }
            
                 
            // The timer is started only on a negative value and only while the shared counter is
            // still 0 or less.
            if (sdiContainerField<0.0) {  // run timer?

                if (timerCounter<=0) doTimeOut=true;

            }

            for (int i=start[j]; i<=stop[j]; i++) {
                 
                int b = remap[i];

                // Rows with remap 0 are not choices.
                if (b==0) continue; // skip unmapped lines
                 
                switch(j) {
                
                case 0: addItemToButtonGroup(i, insulation); break;
                    
                default:               addItemToButtonGroup(i, radiantBarrier); break;

                }
                     
                // For example, a stored 23 in the second group selects row 13.
                if (sdiContainerField==b) { setItemSelected(j, i); }
                     
                else if (sdiContainerField<0) { setItemEnabled(i, false); // negative value marks a disabled selection
                     
                    // A stored -25 disables rows 11 to 16 and still selects row 14, whose remap is
                    // 25.
                    if (sdiContainerField*-1.0==b) setItemSelected(j, i);

                }
                
            }
        }
         
        for (int i=0; i<off.length; i++) turnOffItem( off[i]);

        for (int i=0; i<indent.length; i++) localSetLabelText(indent[i], "      " + sLabels[indent[i]]);
        
        int prevEnergyCode = (int) s.getStratfield(10);

        Object[] args= { new Integer( prevEnergyCode ) };
         
        // Each row with a nonzero cecnr has its label formatted with that CEC value as a Float;
        // row 11 uses getCECnr(36), and rows 15 and 16 both use getCECnr(2).
        for (int j=0; j<cecnr.length; j++) {

            if (cecnr[j]!=0) {

                Object[] args0 = { new Float(s.getCECnr(cecnr[j])) };

                localSetLabelText(j, MessageFormat.format(sLabels[j], args0));
                
            }
        }

        // Row 4 (insulation 5) gets the large font.
        setLargeFont(4);

        if (doTimeOut) timer.start();

        System.err.println("Radiant Barrier = " + (int) s.getRadiantBarrier());
        
    }
     

    /**
     * Timer tick: refreshes the model reference, stops the shared timer and raises timerCounter to
     * 1, so panels built afterwards start no timer.
     */
    public void actionPerformed(ActionEvent event) {
        
        getSDIRef();
        
        if (timer != null) timer.stop();
        
        else return;

        if (timerCounter <= 0) timerCounter++;

    }

    
    void localSetLabelText(int line, String str ) {

        // A "_BLANK_" entry keeps the current label.
        if (str.compareTo("_BLANK_")==0) return;
        
        // In debug mode a mapped row shows its number first, so row 12 reads "22:" plus its text.
        if (remap[line]==0 || !sdi.getDebugPause()) setLabeltext(line, str);
        
        else setLabeltext(line, remap[line]+":"+str);

    }


    /**
     * Selects row i and records it for group s only if it is not already selected.
     */
    private void setItemSelected(int s, int i) {

        if (!isItemSelected(i)) { 
                
            setItemSelected(i, true);

            selected[s]=i;

        }
    }


    /**
     * Selects the insulation row whose remap equals the model's insulation, so 7 selects row 7; it
     * never clears a selection.
     */
    private void refreshStratInsulationSetting(Solar5DataIntegrity s) {                

        float sdiStratInsulation = s.getStratInsulation();
                
        for (int i=start[0]; i<=stop[0]; i++) {
                
            int b = remap[i];
                
            if (b!=0 && sdiStratInsulation==b) setItemSelected(0, i);

        }
    }

     
    /**
     * Handles a click on row j and always returns true. Title clicks re-resolve the group from the
     * model; new choices inside a group are written back, then insulation is resynced and a basic
     * calculation is requested.
     */
    public boolean validateInput(int j ,JComponent component) {

        int k=j;

        if (ignoreNextValidateInput) {

            System.err.println("ignoreNextValidateInput = true!!!!!!!!!!!!!!");
             
            refreshStratInsulationSetting(sdi); // set GUI to agree with sdi
            ignoreNextValidateInput = false;

            return true; // don't return false ever
             
        }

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

                i= (int) sdi.getStratfield(idnum0, stratIds[j1]);
                 
                setItemSelected(k, false); // turn off disabled state
                 
                softTurnOffItem(k); // unselect title row
                 
                // If no row matches, k stays title row 1 or 10, outside both ranges, so nothing is
                // written below.
                for (int m=start[j1]; m<=stop[j1]; m++) { if (remap[m]==i) k=m; } // line holding the stored value
                 
                // This normally records k in selected[j1], so the loop below treats it as no
                // change.
                setItemSelected(j1, k);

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

                        // The model already holds this value, so return before the resync and
                        // setCalcbasic.
                        if (b==sdi.getStratInsulation()) {
                            
                            System.err.println("no change: line="+k+" "+b);

                            selected[j1]=k;

                            return true;
                            
                        }
                             
                        // A rejected value deselects and disables the row and reselects the
                        // model's value; the flag makes the next call only resync.
                        if (!sdi.setStratInsulation(b)) { /* setting failed - restore GUI from sdi */
                             
                            setItemSelected(k, false); // turn off enableness state
                            setItemEnabled(k, false);
                             
                            ignoreNextValidateInput=true; // will change it back here

                            refreshStratInsulationSetting(sdi);

                            return true;

                        }
                        
                        break;

                    // The second group is stored straight into stratfield 30.
                    case  1: sdi.setStratfield(stratIds[1], b); break;
                        
                    default:
                    }
                }
                     
                break;
            }
        }

        refreshStratInsulationSetting(sdi); // makes sure GUI agrees with sdi

        sdi.setCalcbasic();
        
        return true;
    }



    public void removeNotify() {
        
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();

    }


    /**
     * Always allows closing after logging row 0's input text.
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
