/*
 * A JLabel that applies its stored font only when it is added to a hierarchy; the two-argument
 * constructor centers the text.
 */
package solar5.panels.Basic;

import javax.swing.JLabel;

class SiteLabel extends JLabel
{
	private final java.awt.Font	_font;

	SiteLabel( String text, int horizontalAlignment, java.awt.Font font )
	{
		super( text, horizontalAlignment );
		_font = font;
	}

	SiteLabel( String text, java.awt.Font font )
	{
		this( text, JLabel.CENTER, font );
	}

	@Override
	public void addNotify()
	{
		setFont( _font );
		super.addNotify();
	}
}
