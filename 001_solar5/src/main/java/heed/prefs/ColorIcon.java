/*
 * Keeps a fixed swatch size and a changeable color. setColor only replaces the stored color, so
 * the owner must repaint before the change shows, as ColorButton does.
 */
package heed.prefs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon of fixed size that paints a solid rectangle in a settable color.
 */
final class ColorIcon implements Icon
{
   private final int _width;
   private final int _height;
   private Color _color;

   public ColorIcon(final int width, final int height, final Color color)
   {
      this._width = width;
      this._height = height;
      this._color = color;
   }

   final void setColor(final Color color)
   {
      this._color = color;
   }

   public final int getIconWidth()
   {
      return this._width;
   }

   public final int getIconHeight()
   {
      return this._height;
   }

   /**
    * Fills the whole icon area from the given origin; the component argument is not used.
    */
   public final void paintIcon(final Component c, final Graphics g, int x, int y)
   {
      g.setColor(this._color);
      g.fillRect(x, y, this._width, this._height);
   }
}
