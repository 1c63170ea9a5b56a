/*
 * Read-only, transparent text pane for a styled document, with no selection highlight or dragging,
 * and padding on top and both sides.
 */
package solar5.panels;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

@SuppressWarnings("serial")
class StyledTitlePanel extends JTextPane {
	StyledTitlePanel(StyledDocument document) {
		super(document);
		setOpaque(false);
		setEditable(false);
		setHighlighter(null);
		setDragEnabled(false);
		setBorder(BorderFactory.createEmptyBorder(18,36,0,36));
	}
}
