/*
 * Centred JLabel that uses the small size variant on macOS and switches its font to bold once it
 * becomes displayable.
 */
package solar5.panels.Basic.windowlayout;

import java.awt.Font;

import javax.swing.JLabel;

import solar5.Solar5App;

class Label extends JLabel {

	Label(String text) {
		super(text, JLabel.CENTER);
		if (Solar5App.isMacOS()) {
			this.putClientProperty("JComponent.sizeVariant", "small");
		}
	}

    @Override
	public void addNotify() {
		this.setFont(this.getFont().deriveFont(Font.BOLD));
		super.addNotify();
	}
}
