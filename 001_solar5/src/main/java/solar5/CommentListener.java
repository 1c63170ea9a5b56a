/*
 * Replaces a label's text with a hover message while the mouse is over the watched component, and
 * puts the earlier text back when the mouse leaves.
 */
package solar5;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class CommentListener extends MouseAdapter {

    private final Solar5App solar5App;

    private final String text;

    private final JLabel label;

    private final String defaultText;

    private final int itemy;

    public CommentListener(final Solar5App solar5App, final String text, final JLabel label, final int itemy) {
        this.solar5App = solar5App;
        this.text = text;
        this.label = label;
        // The label text captured here is what mouseExited restores, so the listener must be
        // created before the label shows hover text.
        defaultText = label.getText();
        this.itemy = itemy;
        // itemy goes to the app once, at construction, not on each hover.
        solar5App.setItemy(itemy);
    }

    public void mouseEntered(@SuppressWarnings("unused") MouseEvent e) {
        label.setText(text);
    }

    public void mouseExited(@SuppressWarnings("unused") MouseEvent e) {
        label.setText(defaultText);
    }
}
