/*
 * A MyLabel whose font, in every constructor, is replaced by a large bold variant of the font it
 * starts with.
 */
package solar5.panels.Basic;

import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5Fonts;

class MyBoldLabel extends MyLabel
{
  MyBoldLabel()
  //-------------------------------------------------------------------------
  {
    super();

    init();
  }


  /**
   *
   * @param text The text to be used by the label.
   */
  MyBoldLabel(String text)
  //-------------------------------------------------------------------------
  {
    super(text);

    init();
  }


  MyBoldLabel(String text, int horizontalAlignment)
  //-------------------------------------------------------------------------
  {
    super(text, horizontalAlignment);

    init();
  }


  private void init()
  //-------------------------------------------------------------------------
  {
    // Runs after the superclass constructor, so getFont() returns the label's existing font as the
    // base for the variant.
    setFont(Solar5Fonts.createBoldFontVariant(getFont(), RelativeSize.LARGE));
  }
}
