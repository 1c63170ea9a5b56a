/*
 * A check box that, once added, is not focusable and uses the small size variant under the Mac
 * look and feel.
 */
package solar5.panels.utils;

import javax.swing.JCheckBox;

import solar5.Solar5App;

final class CheckBox extends JCheckBox {
  @Override
  public final void addNotify() {
    // disable focusability for checkboxes:
    setFocusable(false);

    // Mac OSX:
    if (Solar5App.MAC_OS_X_LAF) {
      putClientProperty("JComponent.sizeVariant", "small");
    }
    super.addNotify();
  }
}
