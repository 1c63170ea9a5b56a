/*
 * JLabel that replaces its default font with the bold variant Solar5Fonts derives from it.
 */
package solar5.panels.Evaluate;

import javax.swing.JLabel;

import solar5.panels.utils.Solar5Fonts;

class BoldJLabel extends JLabel {
	public BoldJLabel() {
		this(null);
	}
	public BoldJLabel(String screenText) {
		super(screenText);
		setFont(Solar5Fonts.createBoldFontVariant(getFont()));
	}
}
