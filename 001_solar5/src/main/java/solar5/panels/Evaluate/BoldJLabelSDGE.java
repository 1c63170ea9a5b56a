/*
 * JLabel that replaces its default font with the bold variant from Solar5Fonts; one constructor
 * also passes a horizontal alignment to JLabel.
 */
package solar5.panels.Evaluate;

import javax.swing.JLabel;

import solar5.panels.utils.Solar5Fonts;

class BoldJLabelSDGE extends JLabel {
	public BoldJLabelSDGE() {
		this(null);
	}
	public BoldJLabelSDGE(String screenText) {
		super(screenText);
		setFont(Solar5Fonts.createBoldFontVariant(getFont()));
	}
	public BoldJLabelSDGE(String screenText, int align) {
		super(screenText, align);
		setFont(Solar5Fonts.createBoldFontVariant(getFont()));
	}
}
