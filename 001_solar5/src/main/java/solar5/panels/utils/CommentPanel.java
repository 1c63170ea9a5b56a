/*
 * Shows one comment under a component. A marker label and a CommentTextArea sit on a single
 * GridBagLayout row, and the text area is sized against the component passed in.
 */
package solar5.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class CommentPanel extends JPanel
{
	/**
	 * Constructor.
	 * 
	 * @param aCommentItems Items describing the item below; only the first is used.
	 * @param aComponent The item below.
	 **/
	public CommentPanel ( final CommentItem[] aCommentItems, final JComponent aComponent )
	{
		super ( new GridBagLayout() );

		// Only the first item is read. An empty array throws ArrayIndexOutOfBoundsException.
		final CommentItem aCommentItem = aCommentItems[0];

		final String description = aCommentItem.getText();
		final String marker = aCommentItem.getMarker();
		final String toolTipText = aCommentItem.getToolTip();

		final GridBagConstraints gridBagConstraints = new GridBagConstraints();

		final JLabel topCommentMarkerLabel = new JLabel ( marker );

		// RELATIVE makes the marker the next-to-last cell, and REMAINDER later ends the row with
		// the text area. NORTH keeps the marker at the top when the text wraps.
		gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;

		add ( topCommentMarkerLabel, gridBagConstraints );

		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

		// The marker label is passed in so the text area can take its width out of its own size.
		commentTA = new CommentTextArea ( description, aComponent, topCommentMarkerLabel );

		add ( commentTA, gridBagConstraints );

		setBorder ( BorderFactory.createEmptyBorder ( 5, 0, 0, 0 ) );
	}

	/**
	 * The comment text area.
	 **/
	public CommentTextArea commentTA;
}
