/*
 * Shows a help window with a list of term names above a wrapping text area, split vertically.
 * setTopic loads a topic's terms from Properties into the parallel arrays termNames and termDefs
 * and puts the names into the list. Selecting a name then triggers doValueChanged, which shows the
 * definition at the same index. The constructor sizes the window and centres it within the bounds
 * it is given.
 */
package solar5.help;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import solar5.Logger;
import solar5.Properties;

/**
 * <pre>
 * TermHelp.java
 * </pre>
 * <pre>
 * Help window.
 * </pre>
 */

public class TermHelp extends JFrame {
    
    private String[] termNames, termDefs;
    private TermList termList;
    private TermDefArea termDefArea;
    private TermHelpScrollPane termListScrollPane, termDefScrollPane;
    
    /**
     * Upper limit for the window size; smaller bounds shrink the window to fit.
     */
    private static final Dimension
            desiredSize  = new Dimension (500, 480);
            
    private static final Insets
            screenInsets = new Insets (0, 0, 0, 0);
    
    /**
     * Caps the size at desiredSize, or shrinks it to fit bounds, then centres the window in
     * bounds. Example: bounds 1000x800 at (0,0) give size 500x480 at (250,160).
     */
    private void positionOnScreen (Rectangle bounds) {
        Dimension d = bounds.getSize ();
        if (d.width > desiredSize.width) d.width = desiredSize.width;
        if (d.height > desiredSize.height) d.height = desiredSize.height;
        setLocation (new Point (bounds.x + (bounds.width - d.width) / 2,
                bounds.y + (bounds.height - d.height) / 2));
        setSize (d);
    }
    
    /**
     * An index of -1 can arrive when the selection is cleared, as setTopic does before loading new
     * data. That case and a null definition are only logged, and the text area keeps its previous
     * text.
     */
    private void doValueChanged (ListSelectionEvent e) {
        int index = termList.getSelectedIndex ();
        if (index >= 0 && index < termDefs.length) {
            String t = termDefs[index];
            if (t != null)
                termDefArea.setText (t);
            else
                Logger.debug.println (this, ".valueChanged: termDefs[" + index
                        + "] is null.");
        } else
            Logger.debug.println (this, ".valueChanged: index: " + index
                    + " is out of range [0, " + (termDefs.length - 1) + "].");
    }
    
    public TermHelp (Rectangle bounds) {
        
        super ();
        Logger.debug.println (this, ".TermHelp()");
        
        // Selection events go to doValueChanged, which reads the termDefs array that setTopic
        // fills.
        termList = new TermList (termNames, new ListSelectionListener () {
            public void valueChanged (ListSelectionEvent e) {
                doValueChanged (e);
            }
        });
        
        termDefArea = new TermDefArea ();
        termListScrollPane = new TermHelpScrollPane (termList);
        termDefScrollPane = new TermHelpScrollPane (termDefArea);
        getContentPane ().add (new SplitHelpPane (termListScrollPane, termDefScrollPane));
        
        positionOnScreen (bounds);
    }
    
    /**
     * A null title is logged and ignored, so the window keeps its previous title.
     */
    public void setTitle (String t) {
        if (t != null)
            super.setTitle (t);
        else
            Logger.debug.println (this, ".setTitle: title is null.");
    }
    
    /**
     * If the topic has no term list, nothing changes: the old terms, text and title remain.
     * Otherwise both arrays are rebuilt with one entry per term id, so list index i always matches
     * definition i.
     */
    public void setTopic (String topic) {
        
        Logger.debug.println (this, ".setTopic: Requesting topic " + topic
                + ".");
        
        String[] lookups;
        String text;
        
        // Get the topic's term list.
        lookups = Properties.getHelpTopicTerms (topic);
        if (lookups == null) {
            Logger.debug.println (this, ".setTopic: Topic " + topic
                    + " not found.");
            return;
        } else {
            int size = lookups.length;
            termNames = new String[size];
            termDefs = new String[size];
            for (int index = 0; index < size; index++) {
                String id = lookups[index];
                termNames[index]   = Properties.getHelpTermName (id);
                termDefs[index] = Properties.getHelpTermDefinition (id);
            }
        }
        
        // Load the list with the terms and show the topic's default text.
        termList.clearSelection ();
        // The selection was cleared just before, so no stale index refers into the rebuilt arrays.
        termList.setListData (termNames);
        // This is the text shown before any term is picked; if it is null, the area keeps its
        // previous text.
        text = Properties.getHelpTopicDefault (topic, null);
        if (text != null)
            termDefArea.setText (text);
        else
            Logger.debug.println (this,
                    ".setTopic: solar5.Properties.getHelpTopicDefault("
                    + topic + ") returned null.");
        
        // Set the full topic name in the window title.
        setTitle (Properties.getHelpResourceString ("help.window.basename")
                + Properties.getHelpTopicName (topic));
    }
}
