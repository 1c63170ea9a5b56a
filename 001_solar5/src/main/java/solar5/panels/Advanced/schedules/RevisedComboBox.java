/*
 * Combo box over a RevisedComboBoxModel that is enabled only while the model reports revised data.
 */
package solar5.panels.Advanced.schedules;

import javax.swing.JComboBox;

final class RevisedComboBox extends JComboBox {

    private final RevisedComboBoxModel _revisedComboBoxModel;

    private void revisedChanged(final boolean revised) {

        setEnabled(revised);
    }

    RevisedComboBox(final RevisedComboBoxModel revisedComboBoxModel) {

        super(revisedComboBoxModel);

        _revisedComboBoxModel = revisedComboBoxModel;

        revisedChanged(revisedComboBoxModel.isRevised());
    }

    /**
     * Updates the model first, which rebuilds its items, and then the enabled state, so the two
     * stay in step.
     */
    final void setRevised(final boolean revised) {

        _revisedComboBoxModel.setRevised(revised);

        revisedChanged(revised);
    }
}
