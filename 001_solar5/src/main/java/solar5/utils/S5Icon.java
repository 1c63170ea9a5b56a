/*
 * Paints a fixed-size rectangle filled with one colour and outlined with another, then puts the
 * Graphics colour back the way it was.
 */
package solar5.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A rectangular swatch icon: filled with one colour and outlined with another.
 */
public final class S5Icon implements Icon {

    private final int _width;
    private final int _height;
    private final Color _fillColor;
    private final Color _borderColor;

    public S5Icon(final int width, final int height, final Color fillColor, final Color borderColor) {
        _width = width;
        _height = height;
        _fillColor = fillColor;
        _borderColor = borderColor;
    }

    @Override
    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        // The caller's colour is saved here and restored at the end, so painting the icon leaves
        // the Graphics colour as it found it.
        final Color color = g.getColor();
        g.setColor(_fillColor);
        g.fillRect(x, y, _width, _height);
        g.setColor(_borderColor);
        // drawRect covers width + 1 pixels, so the -1 keeps the outline on the filled area: a
        // 30-wide icon is outlined from x to x + 29.
        g.drawRect(x, y, _width - 1, _height - 1);
        g.setColor(color);
    }

    @Override
    public int getIconWidth() {
        return _width;
    }

    @Override
    public int getIconHeight() {
        return _height;
    }
}
