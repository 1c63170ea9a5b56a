/*
 * Sets up a list that allows one selected entry at a time, reports selection changes to the given
 * listener, and has a 4-pixel empty border.
 */
package solar5.help;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * <pre>
 * TermList.java
 * </pre>
 * <pre>
 * List of terms for help.
 * </pre>
 */

class TermList extends JList {
    
    public TermList (String[] listData,
            ListSelectionListener listSelectionListener) {
        
        super ();
        addListSelectionListener (listSelectionListener);
        setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        setBorder (HelpBorderFactory.createEmptyBorder ());
    }
}
