/*
 * Textured background panel whose constructors optionally set a layout and a preferred size, then,
 * except on macOS, blend the inherited background toward its darker shade.
 */
package solar5.panels.utils;

import heed.panels.utils.HEEDTexturedBackgroundPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class EdisonBGPanel extends HEEDTexturedBackgroundPanel {
    private void commonInit() {
        if (!MAC_OS) {
            final Color bg = getBackground();
            // The exact-class test blends only a plain Color; subclasses of Color, such as
            // look-and-feel resource colors, keep their value.
            if (bg.getClass() == Color.class) {
                setBackground(ColorBlender.blend(bg, bg.darker(), 0.25d));
            }
        }
    }

    public EdisonBGPanel() {
        commonInit();
    }

    public EdisonBGPanel(final int prefWidth, final int prefHeight) {
        setPreferredSize(new Dimension(prefWidth, prefHeight));
        commonInit();
    }

    public EdisonBGPanel(final LayoutManager layoutManager) {
        super(layoutManager);
        commonInit();
    }

    public EdisonBGPanel(final LayoutManager layoutManager, int prefWidth, int prefHeight) {
        super(layoutManager);
        setPreferredSize(new Dimension(prefWidth, prefHeight));
        commonInit();
    }
}
