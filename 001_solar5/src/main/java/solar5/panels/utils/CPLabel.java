/*
 * Centered Swing label that asks for the small size variant under the Mac OS X look and feel.
 */
package solar5.panels.utils;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solar5.Solar5App;

/**
 * Component Panel Label
 */
@SuppressWarnings("serial")
class CPLabel extends JLabel {

	CPLabel(final String text) {
		super(text, SwingConstants.CENTER);
		if (Solar5App.MAC_OS_X_LAF) {
			putClientProperty("JComponent.sizeVariant", "small");
		}
	}
}
