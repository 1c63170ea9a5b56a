package solar5.panels.utils;

import javax.swing.JLabel;

import solar5.Solar5App;

/**
 * Label shown beside a radio button; uses the small size variant on Mac OS.
 */
class RBPLabel extends JLabel {
    RBPLabel(String sLabel) {
        super(sLabel);
        // Tests the operating system, not the active look and feel.
        if (Solar5App.isMacOS())
         this.putClientProperty("JComponent.sizeVariant", "small");
    }
}
