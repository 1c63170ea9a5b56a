package solar5.panels.utils;

import java.text.MessageFormat;

/**
 * The SchemeComparisonViewSelectionComboBoxElement class represents
 * an element in the combo box that allows a user to select a scheme
 * to compare against.
 */
final
class SchemeComparisonViewSelectionComboBoxElement
  extends ComparisonViewSelectionComboBoxElement {

/**
 * Loaded once, when the class is initialised.
 */
static private final String FORMAT_STRING = GraphPanePropertiesModel.getScreenString("CompareToScheme.text");
static private final MessageFormat FORMAT = new MessageFormat(FORMAT_STRING);

static private String createDisplayName(int value, String label) {
    // value is 0-based but shown 1-based. Value 2 fills argument {0} with 3, and the scheme name
    // fills {1}.
    return(FORMAT.format( new Object[] {Integer.valueOf(value + 1), label} ));
}

SchemeComparisonViewSelectionComboBoxElement(int value, String schemeName, boolean separatorRequired) {
    super(value, createDisplayName(value, schemeName), separatorRequired);
}

}
