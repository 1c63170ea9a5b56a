package solar5.panels.utils;

import javax.swing.JComboBox;

import solar5.Solar5App;

/**
 * An editable {@link javax.swing.JComboBox}, pre-initialized with its items and selection.
 */
public class Solar5EditableComboBox extends JComboBox {

  public Solar5EditableComboBox(Object[] objects, Object selection) {
    super(objects);
    // Must come before setSelectedItem, because a non-editable box ignores a selection that is not
    // among its items.
    setEditable(true);
    setSelectedItem(selection);
    if (Solar5App.MAC_OS_X_LAF) {
      /*
       *  Use the small size variant of the Mac OS X look and feel.
       */
      putClientProperty("JComponent.sizeVariant", "small");
    }
  }
}
