package solar5.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CommentedTablePanel extends JPanel
{
	public CommentPanel getComment()
	{
		return commentp;
	}

	/**
	 * Constructor.
	 * 
	 * @param aComponent The component to show above the comment.
	 * @param aCommentItems The comment items for the component.
	 **/
	CommentedTablePanel ( final JComponent aComponent, final CommentItem[] aCommentItems )
	{
		super ( new GridBagLayout() );

		final GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// Component...
		{
			// Both adds reuse these constraints. REMAINDER gives the component and the comment a
			// row each, with the comment below, both anchored WEST.
			gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints.anchor = GridBagConstraints.WEST;

			add ( aComponent, gridBagConstraints );
		}

		// Comment...
		{
			// The comment is sized against aComponent.
			commentp = new CommentPanel ( aCommentItems, aComponent );

			add ( commentp, gridBagConstraints );
		}
	}

	/**
	 * The comment.
	 **/
	public CommentPanel commentp;
}
