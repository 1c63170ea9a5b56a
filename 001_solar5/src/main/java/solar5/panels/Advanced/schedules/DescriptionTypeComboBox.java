/*
 * Combo box over a DescriptionTypeComboBoxModel, with its popup sized to show every
 * DescriptionType constant without scrolling.
 */
package solar5.panels.Advanced.schedules;

import javax.swing.JComboBox;

import solar5.model.schedules.KernelConstants;

final class DescriptionTypeComboBox extends JComboBox {

    DescriptionTypeComboBox(final DescriptionTypeComboBoxModel descriptionTypeComboBoxModel) {

        super(descriptionTypeComboBoxModel);

        setMaximumRowCount(KernelConstants.DescriptionType.values().length);
    }
}
