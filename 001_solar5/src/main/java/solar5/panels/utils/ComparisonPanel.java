package solar5.panels.utils;

import java.awt.CardLayout;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import solar5.panels.utils.jogl.JOGLPanel;
import solar5.panels.utils.jogl.ScalableGLJPanel;

/**
 * A {@link JPanel} for graph and snapshot comparison.
 **/
final class ComparisonPanel extends JPanel
{
	private static final String DEFAULT_MESSAGE = "";

	/**
	 * Card for {@link JOGLPanel} objects.
	 **/
	private static final String CARD_GRAPH = "graph";

	/**
	 * Card for {@link SnapshotPanel} objects.
	 **/
	private static final String CARD_SNAPSHOT = "snapshot";

	/**
	 * Card for messages.
	 **/
	private static final String CARD_MESSAGE = "message";

	/**
	 * {@link ScalableGLJPanel} referenced by this {@link ComparisonPanel} object.
	 **/
	private final ScalableGLJPanel _glPanel;

	/**
	 * {@link JOGLPanel} link to {@link #_glPanel}.
	 **/
	private final JOGLPanel _joglPanel;

	/**
	 * {@link SnapshotPanel} to display snapshots.
	 **/
	private final SnapshotPanel _snapshotPanel;

	/**
	 * {@link JLabel} to display messages.
	 **/
	private final JLabel _messageLabel;

	/**
	 * The card to be displayed.
	 **/
	private String _currentCard;

	/**
	 * The card currently being displayed.
	 **/
	private String _showingCard;

	/**
	 * Shows the card to be displayed.
	 **/
	private void showCurrentCard()
	{
		if ( !_currentCard.equals ( _showingCard ) )
		{
			( (CardLayout) getLayout() ).show ( this, _currentCard );

			_showingCard = _currentCard;
		}
	}

	/**
	 * Updates the {@link #_currentCard} and shows it if this {@link ComparisonPanel} object holds its cards.
	 **/
	private void setCurrentCard ( final String currentCard )
	{
		_currentCard = currentCard;

		if ( isDisplayable() )
		{
			showCurrentCard();
		}
	}

	/**
	 * Constructs a {@link ComparisonPanel} object.
	 * 
	 * @param glPanel A {@link ScalableGLJPanel} object.
	 **/
	ComparisonPanel ( final ScalableGLJPanel glPanel )
	{
		super ( new CardLayout() );

		_glPanel = glPanel;

		_joglPanel = new JOGLPanel ( glPanel );

		_messageLabel = new JLabel ( "", SwingConstants.CENTER );

		_snapshotPanel = new SnapshotPanel();

		_currentCard = CARD_GRAPH;

		_showingCard = null;
	}

	/**
	 * Provides the {@link ScalableGLJPanel}.
	 **/
	final ScalableGLJPanel getGLPanel()
	{
		return _glPanel;
	}

	/**
	 * Adds the cards and shows the current one.
	 * 
	 * @see JPanel#addNotify()
	 **/
	@Override
	public void addNotify()
	{
		add ( _joglPanel, CARD_GRAPH );

		add ( _snapshotPanel, CARD_SNAPSHOT );

		add ( _messageLabel, CARD_MESSAGE );

		super.addNotify();

		showCurrentCard();
	}

	/**
	 * Reveals the {@link JOGLPanel}.
	 **/
	final void showGraph()
	{
		setCurrentCard ( CARD_GRAPH );
	}

	/**
	 * Updates and reveals the {@link SnapshotPanel}.
	 **/
	final void showSnapshot ( final Image image )
	{
		_snapshotPanel.setImage ( image );

		setCurrentCard ( CARD_SNAPSHOT );
	}

	/**
	 * Updates and reveals the message {@link JLabel}.
	 **/
	final void showMessage ( final String message )
	{
		_messageLabel.setText ( message );

		setCurrentCard ( CARD_MESSAGE );
	}
}
