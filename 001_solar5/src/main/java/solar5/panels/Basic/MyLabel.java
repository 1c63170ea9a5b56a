package solar5.panels.Basic;

import javax.swing.JLabel;

import solar5.Solar5App;

/**
 * For now, a subclass of {@link JLabel} whose sole purpose is to ensure the
 * use of the small size variant on Mac OS.
 */
class MyLabel extends JLabel
{
  MyLabel()
  //-------------------------------------------------------------------------
  {
    super();

    // Applies only under the Mac OS X look and feel. Other looks keep the default label size.
    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");
  }


  /**
   *
   * @param text The text to be used by the label.
   */
  MyLabel(String text)
  //-------------------------------------------------------------------------
  {
    super(text);

    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");
  }


  /**
   *
   * @param text  The text to be used by the label.
   * @param   horizontalAlignment
   *          One of the following constants defined in SwingConstants:
   *          LEFT,
   *          CENTER,
   *          RIGHT,
   *          LEADING or
   *          TRAILING.
   * @exception  IllegalArgumentException
   *          if {@code horizontalAlignment} is an invalid value
   */
  MyLabel(String text, int horizontalAlignment)
  //-------------------------------------------------------------------------
  {
    // An invalid alignment throws before the size variant is set.
    super(text, horizontalAlignment);

    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");
  }
}
