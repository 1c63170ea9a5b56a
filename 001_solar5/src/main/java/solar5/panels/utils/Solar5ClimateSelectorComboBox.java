package solar5.panels.utils;

/**
 * An editable combo box used for selecting a climate.
 */
public class Solar5ClimateSelectorComboBox extends Solar5EditableComboBox {

  /**
   * Package-private, so only classes in this package create it.
   */
  Solar5ClimateSelectorComboBox(Object[] objects, Object selection) {
    super(objects, selection);
  }
}
