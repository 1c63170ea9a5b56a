package heed.panels;

import heed.panels.utils.HEEDComboBoxFieldModel;
import heed.panels.utils.HEEDComboBoxModelFactory;
import heed.panels.utils.HEEDFieldLabel;
import heed.utils.EqualsUtils;
import heed.utils.HEEDNamedEntity;
import heed.utils.namedEntity.HEEDNamedEntityComboBox;
import heed.utils.namedEntity.HEEDNamedEntityComboBoxModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.Border;

import solar5.Logger;

/**
 * PVComboBoxController Class for controlling a
 * HEEDComboBoxFieldModel and maintaining the synchronization of that
 * model to a Mfr HEEDNamedEntityComboBox and Mod HEEDNamedEntityComboBox.
 */
class PVComboBoxController implements ComboBoxController {

    /* class shared variables */

    /** The mod combo box item count at which the lone mod entity is
        selected, as opposed to the 0 index. */
    private static final int SINGLE_ITEM_COMBO_BOX_COUNT = 2;

    /** The border to space label from components. */
    private static final Border LABEL_BORDER = MAC_OS ?
                                            BorderFactory.createEmptyBorder(0, 0, 0, 4) :
                                            BorderFactory.createEmptyBorder(0, 0, 0, 10);

    /* Instance variables */
    private final int id;

    private final HEEDComboBoxFieldModel model;
    private final JLabel label;
    private final JComboBox mfrCB;
    private final JComboBox modCB;
    private final PropertyChangeListener modelListener;
    private final ActionListener mfrCBListener;
    private final ActionListener modCBListener;

    /**
     * The value starts as null and changes only through setSelectedValue, that is, from model
     * events. The constructor never sets it, even when the model already holds a value.
     */
    private HEEDNamedEntity selectedValue;

    /**
     * Update the ComboBoxes members to correlate with the current values
     * maintained by ComboBoxController.
     */
    public final void updateComboBoxes() {
        Logger.notice.println(this, ".updateComboBoxes: selectedValue: " + selectedValue);

        /* The initial selectedValue is null. */
        if (selectedValue != null) {
            // The mod's parent is its mfr. A mod without a parent leaves both boxes as they are.
            HEEDNamedEntity mfr = selectedValue.getParent();

            if(mfr != null) {
                // The order matters: mfrChanged rebuilds the mod list for this mfr. Selecting the
                // mod before that would search the previous list.
                mfrCB.setSelectedItem(mfr);
                /* Update the modCB. */
                mfrChanged();
                /* Select the previous modCB selected item. */
                modCB.setSelectedItem(selectedValue);
            }
        }
    }

    /**
     * Sets the selected item maintained by this ComboBoxController and set each
     * ComboBox's selected item to correlate with that value.
     * @param value The Object to be selected by the selected Object maintained
     * by this ComboBoxController.
     */
    final void setSelectedValue(HEEDNamedEntity value) {
        Logger.notice.println(
            this,
            ".setSelectedValue: value: " + value +
                ", old value: " + modCB.getSelectedItem());  //debug

        // Equal values do nothing. Setting null stores null, but updateComboBoxes then leaves the
        // boxes on their previous selection.
        if (!EqualsUtils.objectsEqual(selectedValue, value)) {
            selectedValue = value;
            updateComboBoxes();
        }
    }

    /**
     * Returns the selected item maintained by this ComboBoxController.
     */
    final HEEDNamedEntity getSelectedValue() {
                return selectedValue;
    }

    /**
     * Sets the ComboBoxFieldModel
     * @param value The Object to be selected in the model.
     */
    final void setModelValue(HEEDNamedEntity value) {
        Logger.notice.println(
            this,
            ".setModelValue: value: " + value +
                 ", old value: " + model.getValue());  //debug
        model.setValue(value);
    }
    
    /**
     * Handle changes to the Mfr combo box selection.
     */
    final void mfrChanged() {
        Logger.notice.println(this, ".mfrChanged: this: " + this);  //debug

        // -1 means nothing is selected, and the mod box is left untouched. Entry 0 counts as no
        // mfr: the mod box goes back to its entry 0 and is disabled. Any other entry rebuilds the
        // mod list.
        switch (mfrCB.getSelectedIndex()) {
        case -1:
            break;
        case 0:
            Logger.notice.println(this, ".mfrChanged: mfrCB: " + mfrCB);  //debug
            /* Reset modCB to the unselected state. */
            modCB.setSelectedIndex(0);
            modCB.setEnabled(false);
            break;
        default:
            Logger.notice.println(this, ".mfrChanged: this: " + this);  //debug
            HEEDNamedEntity mfr = (HEEDNamedEntity)mfrCB.getSelectedItem();

            Logger.notice.println(this, ".mfrChanged: mfr: " + mfr +
                                            ", selectedIndex: " + mfrCB.getSelectedIndex());  //debug

            /* Replace the modCB ComboBoxModel with the models of the selected mfr. */
            modCB.setModel(new HEEDNamedEntityComboBoxModel(id, mfr));
            modCB.setEnabled(true);

            // The counts include the entry at index 0. A count of 2 means exactly one real mod,
            // which is then picked automatically. A count of 1, or more than 2, leaves index 0
            // selected.
            switch (modCB.getItemCount()) {
            case 0:
                /* Nothing to select. */
                return;
            case SINGLE_ITEM_COMBO_BOX_COUNT:
                // Selecting an index fires the mod box's action listener, which writes the chosen
                // mod into the model.
                modCB.setSelectedIndex(1);
                return;
            default:
                modCB.setSelectedIndex(0);
            }
        }
    }

    final JLabel getLabel() { return label; }
    final JComboBox getMfrComboBox() { return mfrCB; }
    final JComboBox getModComboBox() { return modCB; }

    PVComboBoxController(int id, HEEDComboBoxFieldModel model) {

        super();

        Logger.notice.println(this, ".PVComboBoxController: HEEDComboBoxFieldModel: " + model);  //debug

        // id is the row index from the factory and is passed to every mod list model built in
        // mfrChanged.
        this.id = id;
        this.model = model;
        label = new HEEDFieldLabel(model.getLabelText());
        label.setBorder(LABEL_BORDER);

        HEEDComboBoxModelFactory comboBoxModelFactory = model.getComboBoxModelFactory();
        ComboBoxModel mfrCBM = comboBoxModelFactory.getModelAt(HEEDSolarSystemComponentDesignPanel.MFR_INDEX);
        ComboBoxModel modCBM = comboBoxModelFactory.getModelAt(HEEDSolarSystemComponentDesignPanel.MOD_INDEX);

        mfrCB = new HEEDNamedEntityComboBox(mfrCBM);
        modCB = new HEEDNamedEntityComboBox(modCBM);
        
        // The model value must be a HEEDNamedEntity or null.
        HEEDNamedEntity mod = (HEEDNamedEntity)model.getValue();
        
        if (mod != null) {
            // The mfr is selected first, while the mod box still holds the factory's mod list
            // rather than one rebuilt for this mfr.
            mfrCB.setSelectedItem(mod.getParent());
            modCB.setSelectedItem(mod);
        } else {
            modCB.setEnabled(false);
        }
        // Both boxes start disabled whatever the initial value is. Only setEnabled, or mfrChanged
        // for the mod box, turns them on.
        mfrCB.setEnabled(false);
        modCB.setEnabled(false);
        
        // Listeners are attached only after the selections above, so those selections reach
        // neither the model nor mfrChanged.
        modelListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                setSelectedValue((HEEDNamedEntity)pce.getNewValue());
            }
        };
        mfrCBListener = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                Logger.notice.println(this, ".<mfrCBListener>actionPerformed: event: " + ae);  //debug
                mfrChanged();
            }
        };
        modCBListener = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                Logger.notice.println(this, ".<modCBListener>actionPerformed: event: " + ae);  //debug
                // The source is the mod box. An empty selection passes null to the model.
                setModelValue((HEEDNamedEntity)((JComboBox)ae.getSource()).getSelectedItem());
            }
        };
        /* Connect the ComboBoxController to the ComboBoxModel. */
        model.addValuePropertyChangeListener(modelListener);
        /* Connect the ComboBoxes to the ComboBoxController. */
        mfrCB.addActionListener(mfrCBListener);
        modCB.addActionListener(modCBListener);
    }

    /** Destructor. */
    public void destruct() {
        model.removeValuePropertyChangeListener(modelListener);
        mfrCB.removeActionListener(mfrCBListener);
        modCB.removeActionListener(modCBListener);
        Logger.notice.println(this, ".destruct <DID DESTRUCT>");
    }

    /** Enables the label and the mfr and mod combo boxes. */
    final void setEnabled(boolean enabled) {
        // The label and both boxes always share one enabled state here.
        getLabel().setEnabled(enabled);
        getMfrComboBox().setEnabled(enabled);
        getModComboBox().setEnabled(enabled);
    }

    /**
     * Returns the label string associated with this combo box.
     * @return String
     */
    public final String getLabelString() {
        return label.getText();
    }

    /**
     * Sets the label string associated with this combo box.
     * @param string The label text.
     */
    public final void setLabelString(String string) {
        label.setText(string);
    }

    /* Overrides Object methods */
    public String toString() {
        return super.toString() +
                '[' + "id=" + id +
                ",model=" + model +
                ",label=" + label +
                ",mfrCB=" + mfrCB +
                ",modCB=" + modCB +
                ",modelListener=" + modelListener +
                ",mfrCBListener=" + mfrCBListener +
                ",modCBListener=" + modCBListener +
                ']';
    }
}
