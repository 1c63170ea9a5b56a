package solar5.help;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * <pre>
 * SplitHelpPane.java
 * </pre>
 * <pre>
 * Vertical split pane for the help window.
 * </pre>
 */

class SplitHelpPane extends JSplitPane {
    
    /**
     * The first component goes on top and the second below it; panes resize continuously while
     * dragged.
     */
    public SplitHelpPane (JComponent top_or_left, JComponent bottom_or_right) {
        
        super (JSplitPane.VERTICAL_SPLIT, true, top_or_left, bottom_or_right);
    }
}
