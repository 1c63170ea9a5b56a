/*
 * Lays out its child components right-aligned in one row with spacing that depends on the
 * platform. On macOS there is no gap between buttons and a 16-pixel right margin. Elsewhere there
 * is a 4-pixel gap and a 20-pixel margin, applied as an empty border.
 */
package solar5;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

class ButtonsGroup extends JComponent {

    private static final int OSX_HGAP = 0;

    private static final int WIN_HGAP = 4;

    public static final int OSX_RMARGIN = 16;

    public static final int WIN_RMARGIN = 20;

    public ButtonsGroup() {
        final int HGAP;
        final int RMARGIN;

        if (Solar5BottomBar.MAC_OS) {
            HGAP = OSX_HGAP;
            RMARGIN = OSX_RMARGIN;
        } else {
            HGAP = WIN_HGAP;
            RMARGIN = WIN_RMARGIN;
        }

        setLayout(new FlowLayout(FlowLayout.RIGHT, HGAP, /*vgap*/0));

        setBorder(BorderFactory.createEmptyBorder(/*top*/0, /*left*/0, /*bottom*/0, RMARGIN));
    }
}
