package heed.prefs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Displays a preview of the original color beside the current color.
 */
final class PreviewPanel extends JComponent {
    private static final int PREFERRED_WIDTH = 400;
    private static final int PREFERRED_HEIGHT = 100;

    /**
     * The original color in this preview panel.
     */
    private Color _originalColor;

    /**
     * Gets the original color.
     */
    final Color getOriginalColor() {
        return _originalColor;
    }

    /**
     * Sets the original color; the current color is set to it as well.
     * @param color The original color.
     */
    final void setOriginalColor(Color color) {
        // Resetting the current color too makes both halves show the same color until
        // setCurrentColor is called.
        _currentColor = color;
        _originalColor = color;

        repaint();
    }

    /**
     * The current color in this preview panel.
     */
    private Color _currentColor;

    /**
     * Sets the current color.
     */
    final void setCurrentColor(Color color) {
        _currentColor = color;

        repaint();
    }

    /**
     * Constructs a new preview panel.
     */
    PreviewPanel() {
        setBorder(BorderFactory.createLoweredBevelBorder());
        setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
    }

    @Override
    public final void paintComponent(final Graphics g) {
        super.paintComponent(g);

        // Painting stays inside the insets so the bevel border is not covered.
        final Insets insets = getInsets();
        final int horizontalInsets = insets.left + insets.right;
        final int verticalInsets = insets.top + insets.bottom;
        final int contentWidth = getWidth() - horizontalInsets;
        final int contentHeight = getHeight() - verticalInsets;
        // Integer division gives any odd pixel to the right half. For example, a content width of
        // 397 gives 198 on the left and 199 on the right, so every column is painted.
        final int firstHalfWidth = contentWidth / 2;
        g.setColor(_originalColor);
        g.fillRect(insets.left, insets.top, firstHalfWidth, contentHeight);
        g.setColor(_currentColor);
        g.fillRect(insets.left + firstHalfWidth, insets.top, contentWidth - firstHalfWidth, contentHeight);
    }
}
