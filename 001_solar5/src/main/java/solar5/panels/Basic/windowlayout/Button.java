/*
 * A JButton that asks for the small size variant on macOS.
 */
package solar5.panels.Basic.windowlayout;

import javax.swing.JButton;

import solar5.Solar5App;

class Button extends JButton {

	Button(String text) {
		super(text);
		if (Solar5App.isMacOS()) {
			this.putClientProperty("JComponent.sizeVariant", "small");
		}
	}
}
