package solar5.panels.Evaluate;

import javax.swing.event.ChangeEvent;

/**
 * Change event asking for the table columns to be refilled.
 *
 */

class RefillColumnsEvent extends ChangeEvent {

    /**
     * Carried with the event. It is set at construction and can be changed later through
     * setFirstTime.
     */
    private boolean firstTime;

    void setFirstTime(boolean b) {this.firstTime = b;}

    boolean isFirstTime() { return this.firstTime; }
    
    RefillColumnsEvent (Object source, boolean firstTime) {
        super (source);

        setFirstTime (firstTime);
    }
}
