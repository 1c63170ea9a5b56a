/*
 * Segmented toggle button that can be marked as highlighted, shown differently by platform.
 * Outside macOS the text turns bold; on macOS a blue bar is painted along the bottom edge.
 * setHighlighted stores the flag and triggers the matching font change or repaint, and
 * paintComponent draws the bar before the normal painting.
 */
package heed.solarpositionview.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class CPHighlightableToggleButton extends CPToggleButton {

    private static final String SUN_IMAGE = "/heed/resources/OpenSunIcon.png";
    private static final boolean MAC_OS = CPOS.MAC_OS;

    private static final boolean USES_BOLD = ! MAC_OS;
    private static final boolean USES_ICON = false;
    private static final boolean USES_BOX = MAC_OS;

    private static final Icon SUN_ICON = null;
    
    private static final int FILL_HEIGHT = 2;

    /**
     * This is captured during instance initialization, after the superclass constructor, so the
     * bold variant comes from the starting font and turning the highlight off restores that font
     * exactly.
     */
    private final Font plainFont = getFont();
    private final Font highlightFont = plainFont.deriveFont(Font.BOLD);
    private boolean highlighted;

    protected static final Icon getIconResource(String resourcePath) {
        return new ImageIcon(CPToggleButton.class.getResource(resourcePath));
    }

    final void setHighlighted(boolean highlighted) {
        // Acts only on a change, which avoids needless font resets and repaints.
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            if (USES_BOLD) {
                setFont(highlighted ? highlightFont : plainFont);
            } else if (USES_BOX) {
                repaint();
            }
        }
    }

    final boolean isHighlighted() {
        return highlighted;
    }

    CPHighlightableToggleButton(String text, String position) {
        super(text, position);
    }

    CPHighlightableToggleButton(String text) {
        this(text, "middle");
    }

    @Override
    public final Font getFont() {
        return super.getFont();
    }

    @Override
    public void paintComponent(Graphics graphics) {
        if (USES_BOX && highlighted) {
            Insets insets = getInsets();
            graphics.setColor(Color.BLUE);
            // For example, a 60 by 20 button with 3-pixel side insets gets a 54 by 2 bar at y 18,
            // drawn before the superclass paints over the rest.
            graphics.fillRect(insets.left, getHeight() - FILL_HEIGHT, getWidth() - insets.left - insets.right, FILL_HEIGHT);
        }
        super.paintComponent(graphics);
    }
}
