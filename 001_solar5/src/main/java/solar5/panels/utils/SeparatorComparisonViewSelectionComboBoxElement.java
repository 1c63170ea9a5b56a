/*
 * A combo-box separator element built with value -1 and no display name.
 */
package solar5.panels.utils;

final
class SeparatorComparisonViewSelectionComboBoxElement
  extends ComparisonViewSelectionComboBoxElement {
    
SeparatorComparisonViewSelectionComboBoxElement() {
    super(-1, null, false);
}

}
