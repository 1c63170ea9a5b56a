package solar5.help;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * <pre>
 * TermHelpScrollPane.java
 * </pre>
 * <pre>
 * Scroll pane for the help window.
 * </pre>
 */


class TermHelpScrollPane extends JScrollPane {
    
    /**
     * No horizontal scroll bar; wrapping and list width keep content within the viewport.
     */
    public TermHelpScrollPane (Component view) {
        
        super (view,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        setBorder (HelpBorderFactory.createCompoundBorder ());
    }
}
