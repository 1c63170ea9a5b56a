/*
 * Label that is shrunk when displayed. On macOS it asks for the small size variant; elsewhere its
 * font is derived two points smaller, for example 12 to 10.
 */
package heed.solarpositionview.view;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Label.
 */
final class CPLabel extends JLabel {

	private static final int PC_FONT_SIZE_DELTA = -2;

    CPLabel(String text) {
        super(text);
    }

    @Override
    public void addNotify() {
        if (CPOS.MAC_OS) {
            CPClientProperties.putSmallSizeProperty(this);
        } else {
            Font font = getFont();
            setFont(font.deriveFont(font.getSize2D() + PC_FONT_SIZE_DELTA));
        }
        super.addNotify();
    }
}
