/*
 * Combo box model whose items depend on one revised flag: when unrevised it shows only No, and
 * when revised it shows Yes plus the restore entry.
 */
package solar5.panels.Advanced.schedules;

import javax.swing.DefaultComboBoxModel;

final class RevisedComboBoxModel extends DefaultComboBoxModel {

    private static final String NO_STRING = "No";

    private static final String YES_STRING = "Yes";

    static final String RESTORE_STRING = "Restore Original Data";

    private boolean _revised;

    private void revisedChanged(final boolean revised) {

        // Clearing first keeps the old items from piling up when the flag flips.
        removeAllElements();

        if (revised) {

            addElement(YES_STRING);

            addElement(RESTORE_STRING);

        } else {

            addElement(NO_STRING);
        }
    }

    RevisedComboBoxModel(final boolean revised) {

        _revised = revised;

        revisedChanged(revised);
    }

    final boolean isRevised() {

        return _revised;
    }

    final void setRevised(final boolean revised) {

        // An unchanged flag is ignored, so the items are not rebuilt and the current selection is
        // kept.
        if (_revised != revised) {

            _revised = revised;

            revisedChanged(revised);
        }
    }
}
