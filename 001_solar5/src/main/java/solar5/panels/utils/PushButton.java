/*
 * JButton that turns off focus painting and, under the Mac OS X look and feel, requests the small
 * size variant before addNotify.
 */
package solar5.panels.utils;

import javax.swing.JButton;

import solar5.Solar5App;

final class PushButton extends JButton {
    @Override
    public final void addNotify() {
        setFocusPainted(false);
        if (Solar5App.MAC_OS_X_LAF)
            this.putClientProperty("JComponent.sizeVariant", "small");
        super.addNotify();
    }
}
