package solar5.panels.utils;

import javax.swing.JRadioButton;

import solar5.Solar5App;

/**
 * Radio button that uses the small size variant under the Mac OS X look and
 * feel.
 */
class RBLPRadioButton extends JRadioButton {
    RBLPRadioButton(String sLabel) {
        super(sLabel);
        // Follows the look and feel flag, unlike RBPLabel, which tests the operating system.
        if (Solar5App.MAC_OS_X_LAF) {
            this.putClientProperty("JComponent.sizeVariant", "small");
        }
    }
}
