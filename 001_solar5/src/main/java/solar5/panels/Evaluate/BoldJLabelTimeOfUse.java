/*
 * JLabel that replaces its default font with the bold variant Solar5Fonts derives from it,
 * whichever constructor is used.
 */
package solar5.panels.Evaluate;

import javax.swing.JLabel;

import solar5.panels.utils.Solar5Fonts;

class BoldJLabelTimeOfUse extends JLabel {
	public BoldJLabelTimeOfUse() {
		this(null);
	}
	public BoldJLabelTimeOfUse(String screenText) {
		super(screenText);
		setFont(Solar5Fonts.createBoldFontVariant(getFont()));
	}
}
