/*
 * Menu whose title comes from Properties. Each added action gets a tooltip and a CommentListener
 * that reports its short description to a shared label.
 */
package solar5;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

class Solar5Menu extends JMenu {

    private final Solar5App solar5App;
    private final JLabel commentLabel;

    public Solar5Menu(Solar5App solar5App, String menuKey, JLabel commentLabel, boolean enabled) {
        super(Properties.getMenuName(menuKey));
        this.solar5App = solar5App;
        this.commentLabel = commentLabel;
        setEnabled(enabled);
    }

    public JMenuItem add(Action action, boolean enabled) {
        // A null short description clears the tooltip. CommentListener is given UNDEFINED because
        // the item is tied to no screen.
        JMenuItem newItem = super.add(action);
        String actionShortDescription = (String)action.getValue(Action.SHORT_DESCRIPTION);
        newItem.setToolTipText(actionShortDescription);
        newItem.addMouseListener(new CommentListener(solar5App,
                                                     actionShortDescription,
                                                     commentLabel,
                                                     Solar5Constants.UNDEFINED));
                                             
        // The enabled state is set on the action, not the item, so every component built from the
        // same action follows it.
        action.setEnabled(enabled);
        return newItem;
    }
}
