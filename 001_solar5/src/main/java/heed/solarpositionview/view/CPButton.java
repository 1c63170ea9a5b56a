/*
 * Compact segmented push button whose look is chosen when it is made displayable. On macOS it gets
 * small segmented client properties for its position; elsewhere its font is derived two points
 * smaller.
 */
package heed.solarpositionview.view;

import java.awt.Font;

import javax.swing.JButton;

/**
 * Segmented push button.
 */
final class CPButton extends JButton implements CPSegmentedButton {

	private static final int PC_FONT_SIZE_DELTA = -2;

	private final String _position;

	CPButton(String text, String position) {
        super(text);
        _position = position;
    }

	CPButton(String text) {
        // The position defaults to "middle" and is passed on as the segment position client
        // property.
        this(text, "middle");
    }

    @Override
    public void addNotify() {
        setFocusable(false);
        if (CPOS.MAC_OS) {
            CPClientProperties.putSmallSegmentedProperties(this, _position);
            setMargin(MAC_TEXT_BUTTON_MARGIN);
        } else {
            Font font = getFont();
            setFont(font.deriveFont(font.getSize2D() + PC_FONT_SIZE_DELTA));
            setMargin(PC_BUTTON_MARGIN);
        }
        super.addNotify();
    }
}
