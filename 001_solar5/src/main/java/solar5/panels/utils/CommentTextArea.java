package solar5.panels.utils;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * Text area whose width follows the root pane and the described component rather than its own
 * text.
 */
public class CommentTextArea extends Solar5TextArea
{
	private JComponent component;

	private JComponent label;

	/**
	 * Constructor.
	 * 
	 * @param aString The comment text.
	 * @param aComponent The component the comment is sized against.
	 * @param aLabel The marker label shown beside the comment.
	 **/
	public CommentTextArea ( final String aString, final JComponent aComponent, final JComponent aLabel )
	{
		super ( aString );

		component = aComponent;

		label = aLabel;

		setMargin ( new Insets ( 0, 2, 0, 0 ) );
	}

	/**
	 * Provide an instance of {@link Dimension} describing the preferred size.
	 * 
	 * @return An instance of {@link Dimension} describing the preferred size.
	 **/
	@Override
	public Dimension getPreferredSize()
	{
		final Dimension preferredSize = super.getPreferredSize();

		// Valid only once the area is inside a root pane, because getRootPane() returns null
		// before that.
		final Dimension rootPaneSize = getRootPane().getSize();

		final Dimension preferredComponentSize = component.getPreferredSize();

		final Dimension preferredLabelSize = label.getPreferredSize();

		final Dimension minimumSize = getMinimumSize();

		final int defaultPreferredWidth = (int) ( ( rootPaneSize.width * 0.9 ) - preferredLabelSize.width );

		final int minMaxPreferredWidth = rootPaneSize.width - 40 - preferredLabelSize.width;

		final int farMaxPreferredWidth = rootPaneSize.width - 100 - preferredLabelSize.width;

		final int componentScaledPreferredWidth = (int) ( ( preferredComponentSize.width * 1.5 ) - preferredLabelSize.width );

		final int minimumPreferredWidth = minimumSize.width;

		// Clamps in order: at most minMax, at least farMax, at most the scaled component width,
		// then at least the minimum; the last clamp wins. Example: root pane 1000, label 20,
		// component 400 gives 880, 880, 580, then 580 against a minimum of 380.
		int rightwardPreferredWidth = defaultPreferredWidth;

		if ( minMaxPreferredWidth < rightwardPreferredWidth )
		{
			rightwardPreferredWidth = minMaxPreferredWidth;
		}

		if ( farMaxPreferredWidth > rightwardPreferredWidth )
		{
			rightwardPreferredWidth = farMaxPreferredWidth;
		}

		if ( componentScaledPreferredWidth < rightwardPreferredWidth )
		{
			rightwardPreferredWidth = componentScaledPreferredWidth;
		}

		if ( minimumPreferredWidth > rightwardPreferredWidth )
		{
			rightwardPreferredWidth = minimumPreferredWidth;
		}

		final Dimension returnPreferredSize = new Dimension ( rightwardPreferredWidth, (int) preferredSize.getHeight() );

		return returnPreferredSize;
	}

	/**
	 * Provide an instance of {@link Dimension} describing the minimum size.
	 * 
	 * @return An instance of {@link Dimension} describing the minimum size.
	 **/
	@Override
	public Dimension getMinimumSize()
	{
		final Dimension minimumSize = component.getMinimumSize();

		final Dimension minimumLabelSize = label.getMinimumSize();

		final Dimension minimumTextAreaSize = super.getMinimumSize();

		// Component minimum width less the label minimum width, so marker plus text fit under the
		// component. Example: 400 - 20 = 380.
		final Dimension returnMinimumSize = new Dimension ( (int) ( minimumSize.getWidth() - minimumLabelSize.getWidth() ), minimumTextAreaSize.height );

		return returnMinimumSize;
	}

	/**
	 * Provide an instance of {@link Dimension} describing the maximum size.
	 * 
	 * @return An instance of {@link Dimension} describing the maximum size.
	 **/
	@Override
	public Dimension getMaximumSize()
	{
		// Maximum equals preferred, so layouts that honour the maximum do not stretch the area.
		final Dimension returnMaximumSize = getPreferredSize();

		return returnMaximumSize;
	}
}
