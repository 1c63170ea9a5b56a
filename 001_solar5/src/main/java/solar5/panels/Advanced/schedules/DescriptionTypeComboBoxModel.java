/*
 * Combo box model filled once, in the given set's iteration order; DefaultComboBoxModel selects
 * the first element added, and an empty set leaves the model empty.
 */
package solar5.panels.Advanced.schedules;

import java.util.Set;

import javax.swing.DefaultComboBoxModel;

final class DescriptionTypeComboBoxModel<DescriptionType> extends DefaultComboBoxModel {

    DescriptionTypeComboBoxModel(final Set<DescriptionType> descriptionTypeSet) {

        for (final DescriptionType descriptionType : descriptionTypeSet) {

            addElement(descriptionType);
        }
    }

}
