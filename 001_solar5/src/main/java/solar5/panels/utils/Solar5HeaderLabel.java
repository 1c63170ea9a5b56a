/*
 * A label that, when shown, switches to a bold font enlarged by RelativeSize.LARGE, except while
 * the application is printing.
 */
package solar5.panels.utils;

import javax.swing.JLabel;

import solar5.Solar5App;

class Solar5HeaderLabel extends JLabel {

  Solar5HeaderLabel(final String text) {
    super(text);
  }

  @Override
  public void addNotify() {
    if (!Solar5App.isPrinting()) {
      setFont(Solar5Fonts.createBoldFontVariant(getFont(), RelativeSize.LARGE));
    }
    super.addNotify();
  }
}
