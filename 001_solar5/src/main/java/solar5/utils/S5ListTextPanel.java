package solar5.utils;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

/**
 * Shows a text of lines, each a paragraph. A line "label\titem" is a list
 * item: its label stands in a column as wide as the widest label given,
 * its item wraps with a hanging indent. Lines without a tab are plain paragraphs.
 */
public class S5ListTextPanel extends JPanel
	{
	public S5ListTextPanel(String text,String widestLabel,int top,int left,int bottom,int right)
		{
		super(new BorderLayout());
		final JTextPane textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setOpaque(false);
		textPane.setMargin(new Insets(top,left,bottom,right));
		// The indent in pixels is the width of the widest label in the pane's font.
		final float indent = textPane.getFontMetrics(textPane.getFont()).stringWidth(widestLabel);
		final SimpleAttributeSet item = new SimpleAttributeSet();
		StyleConstants.setLeftIndent(item,indent);
		// A negative first-line indent pulls the label back to the margin, while wrapped lines
		// stay at the indent.
		StyleConstants.setFirstLineIndent(item,-indent);
		// tab stops count from the left indent: the label's tab goes to where the wrapped lines start
		StyleConstants.setTabSet(item,new TabSet(new TabStop[] {new TabStop(0)}));
		final StyledDocument document = textPane.getStyledDocument();
		try
			{
			// split drops trailing empty lines, and an empty text gives one empty paragraph.
			for (String line : text.split("\n"))
				{
				final int start = document.getLength();
				// A newline goes before every line but the first, so no empty paragraph trails.
				document.insertString(start,(start>0 ? "\n" : "")+line,null);
				if (line.indexOf('\t')>=0)
					document.setParagraphAttributes(document.getLength()-1,1,item,false);
				}
			}
		catch (BadLocationException e)
			{
			throw new IllegalStateException(e);
			}
		add(textPane,BorderLayout.CENTER);
		}
	}
