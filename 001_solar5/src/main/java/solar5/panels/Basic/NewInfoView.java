package solar5.panels.Basic;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;

/**
 * Read-only text pane over a NewInfoDocument; the document refreshes its text just before each
 * paint.
 */
final class NewInfoView extends JTextPane
{
	private static final int TOP_BORDER = 0;
	private static final int LEFT_BORDER = 10;
	private static final int BOTTOM_BORDER = 0;
	private static final int RIGHT_BORDER = 10;

	private final NewInfoDocument _newInfoDocument;

	NewInfoView(final NewInfoDocument newInfoDocument)
	{
		super(newInfoDocument);
		_newInfoDocument = newInfoDocument;
	}
	
	public final void addNotify()
	{
		// Don't paint the background, so that the containing panel shows
		// through.
		setOpaque(false);
		
		// Disable editing, hiliting, and drag and drop.  This is a viewer
		// like a label, so it's focusable but not otherwise interactive.
		setEditable(false);
		// With no highlighter, a selection is not drawn.
		setHighlighter(null);
		setDragEnabled(false);
		
        setBorder(BorderFactory.createEmptyBorder(TOP_BORDER, LEFT_BORDER, BOTTOM_BORDER, RIGHT_BORDER));

		super.addNotify();
	}

	public final void paint(final Graphics g)
	{
		// Must precede super.paint so that the current model's text is what gets painted.
		_newInfoDocument.willRender();
		super.paint(g);
	}
	
	// Copying is disabled.
	public final void copy()
	{
	}
}
