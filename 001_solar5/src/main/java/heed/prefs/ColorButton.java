package heed.prefs;

import javax.swing.JToggleButton;

/**
 * This subclass of JToggleButton changes its appearance to appear like a toggle group,
 * only meant to indicate that corresponding check boxes and, in this case, text labels
 * are selected together.
 */
final class ColorButton extends JToggleButton
{
   private static final int ICON_WIDTH = 80;
   private static final int ICON_HEIGHT = 14;

   private final heed.prefs.ColorIcon _colorIcon;

   public ColorButton(final java.awt.Color color, final String toolTip)
   {
      final heed.prefs.ColorIcon colorIcon = new ColorIcon(ICON_WIDTH, ICON_HEIGHT, color);
      super.setIcon(colorIcon);
      super.setToolTipText(toolTip);
      // The icon is kept so setColor can recolor it in place instead of replacing it.
      this._colorIcon = colorIcon;

      OSXtras.setOSXButtonType(this, "square");
   }

   final void setColor(final java.awt.Color color)
   {
      this._colorIcon.setColor(color);
      // ColorIcon.setColor only stores the color; the repaint is what shows it.
      super.repaint();
   }
}  // end ColorButton
