package heed.panels;

import heed.panels.utils.HEEDComboBoxFieldModel;
import heed.panels.utils.HEEDFieldLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.Border;

import solar5.Logger;
import solar5.utils.S5ComboBox;

/**
 * Creates a label and a combo box for a HEEDComboBoxFieldModel.
 *
 */
class SHWComboBoxController implements ComboBoxController {

    /** Label border appropriate to current platform (Mac is slightly different). */
    private static final Border LABEL_BORDER =
            MAC_OS ? BorderFactory.createEmptyBorder(0, 0, 0, 4) : BorderFactory.createEmptyBorder(0, 0, 0, 10);

    /**
     * Used only by toString.
     */
    private final int id;

    /** The combo box model that has the items to put the combo box. */
    private final HEEDComboBoxFieldModel model;

    /** Label to indicate what the combo box is for. */
    private final JLabel label;

    /** Combo box to allow a new item to be selected. */
    private final JComboBox comboBox;

    /** Listens to the combo box for updates. */
    private final ActionListener comboBoxListener;

    /*
     * Public
     */

    /**
     * Update the combo box to reflect the new state of the data
     * model: index 1 when the model value is true, otherwise index 0.
     */
    public final void updateComboBoxes() {
        // After construction the listener is attached. setSelectedIndex fires an action event, so
        // this writes the same boolean back through model.setValue. A non-Boolean value throws
        // ClassCastException.
        Object modelValue = model.getValue();
        Logger.notice.println(this, ".updateComboBoxes: modelValue: " + modelValue);
        // WARNING: modelValue may be null here:
        comboBox.setSelectedIndex((modelValue != null && ((Boolean) modelValue).booleanValue()) ? 1 : 0);
    }

    /**
     * Returns the Label
     */
    final JLabel getLabel() {
        return label;
    }

    /**
     * Returns the ComboBox
     */
    final JComboBox getComboBox() {
        return comboBox;
    }

    /**
     * Binds the label and a two-state combo box to the model's first ComboBoxModel. Index 0 means
     * false and every other index means true.
     */
    SHWComboBoxController(final int id, final HEEDComboBoxFieldModel model) {
        Logger.notice.println(this, ".SHWComboBoxController: HEEDComboBoxFieldModel: " + model + ", model value: " + model.getValue());
        this.id = id;

        this.model = model;

        label = new HEEDFieldLabel(model.getLabelText());
        label.setBorder(LABEL_BORDER);

        // combo box:
        final ComboBoxModel cbm = model.getComboBoxModelFactory().getModelAt(0);
        comboBox = new S5ComboBox(cbm);

        // Runs before the listener is added, so setting the initial selection does not write back
        // to the model.
        updateComboBoxes();

        // Listen for selection changes in the combo box:
        comboBoxListener = new ActionListener() {

            public void actionPerformed(final ActionEvent event) {
                // getSelectedIndex() returns -1 when nothing is selected, and that is also not 0,
                // so it is stored as true.
                Logger.notice.println(this, ".<comboBoxListener>actionPerformed: selected index: " + comboBox.getSelectedIndex());

                // any item other than the first one means true
                model.setValue((comboBox.getSelectedIndex() != 0));
            }
        };
        comboBox.addActionListener(comboBoxListener);
    }

    /*
     * ComboBoxController implementation: public methods (no test)
     */

    /**
     * {@inheritDoc}
     */
    public void destruct() {
        // After this, selections no longer reach the model. The label and combo box stay usable.
        comboBox.removeActionListener(comboBoxListener);
        Logger.notice.println(this, ".destruct <DID DESTRUCT>");
    }


    /**
     * get Label String
     */
    public final String getLabelString() {
        return label.getText();
    }

    /**
     * set Label String
     */
    public final void setLabelString(final String strLabel) {
        label.setText(strLabel);
    }


    /*
     * Object overriding
     */

    /**
     * Overrides Object.toString() to provide useful textual representation of this
     * instance.
     *
     * @return SHWComboBoxController[...]
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("[id=").append(id);
        sb.append(",model=").append(model);
        sb.append(",label=").append(label);
        sb.append(",comboBox=").append(comboBox);
        sb.append(",comboBoxListener=").append(comboBoxListener);
        sb.append("]");
        return sb.toString();
    }
}
