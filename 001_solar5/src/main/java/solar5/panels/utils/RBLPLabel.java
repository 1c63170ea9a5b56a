package solar5.panels.utils;

import javax.swing.JLabel;

import solar5.Solar5App;

/**
 * Label shown beside a radio button; uses the small size variant under the
 * Mac OS X look and feel.
 */
class RBLPLabel extends JLabel {
    RBLPLabel(String sLabel) {
        super(sLabel);
        // Keyed on the look and feel in use, not on the operating system.
        if (Solar5App.MAC_OS_X_LAF) {
            this.putClientProperty("JComponent.sizeVariant", "small");
        }
    }
}
