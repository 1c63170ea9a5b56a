/*
 * Binds a number model to a formatted text field in both directions. A model change sets the
 * field's value, and a field change sets the model's value and re-broadcasts it as a VALUE
 * property to this controller's own listeners. The label gets a left inset that depends on the
 * platform. destruct removes the model-side listener.
 */
package heed.panels;

import heed.panels.utils.HEEDFieldLabel;
import heed.panels.utils.HEEDFormattedNumberField;
import heed.panels.utils.HEEDNumberFieldModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.border.Border;

import solar5.Logger;

/**
 * NumberFieldController Class for controlling a HEEDNumberFieldModel and
 * maintaining the synchronization of that model to a HEEDFormattedNumberField.
 */
class NumberFieldController {

    /* class shared variables */

    private static final String VALUE = "VALUE";

    /**
     * Left inset between field and label: 4 pixels on macOS, 10 elsewhere.
     */
    private static final Border LABEL_BORDER = ComboBoxController.MAC_OS ? 
                                                        BorderFactory.createEmptyBorder(0, 4, 0, 0) : 
                                                        BorderFactory.createEmptyBorder(0, 10, 0, 0);

    /* Instance variables */
    private final PropertyChangeSupport propertyChangeSupport;
    private final HEEDNumberFieldModel model;
    private final HEEDFormattedNumberField field;
    private final JLabel label;
    /**
     * Both listeners are stored so they can be removed later; removal needs the same instance that
     * was added.
     */
    private final PropertyChangeListener modelListener;
    private final PropertyChangeListener fieldListener;

    private final void setModelValue(Object value) {
        // Arguments are evaluated left to right, so the old value is read before setValue runs;
        // the new value is whatever setValue returns. PropertyChangeSupport fires nothing when the
        // old and new values are equal and non-null, so listeners see only real changes.
        propertyChangeSupport.firePropertyChange(VALUE, model.getValue(), model.setValue(value));
    }

    private final void setFieldValue(Object value) {
        field.setValue(value);
    }

    final JFormattedTextField getField() { return field; }
    final JLabel getLabel() { return label; }

    NumberFieldController(HEEDNumberFieldModel model) {

        super();

        propertyChangeSupport = new PropertyChangeSupport(this);
        this.model = model;
        // The field starts from the model's current value and takes its format, bounds and size
        // prototype from the model.
        field = new HEEDFormattedNumberField((Number) model.getValue(), model.getFormat(), model.getValueMin(), model.getValueMax(), (Number)model.getValuePrototype());
        label = new HEEDFieldLabel(model.getLabelText());
        label.setBorder(LABEL_BORDER);
        // Model to field: a model value change is pushed into the field.
        modelListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                setFieldValue(pce.getNewValue());
            }
        };
        // Field to model: an edited field value is written to the model and then re-broadcast
        // through setModelValue.
        fieldListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                setModelValue(pce.getNewValue());
            }
        };
        model.addValuePropertyChangeListener(modelListener);
        field.addValuePropertyChangeListener(fieldListener);
    }

    /** Destructor. */
    final void destruct() {
        // After this, model changes no longer reach the field.
        model.removeValuePropertyChangeListener(modelListener);
        field.removePropertyChangeListener(VALUE, modelListener);
        Logger.notice.println(this, ".destruct <DID DESTRUCT>");
    }

    /** Enables NumberField, and numberField label for this NumberField. */
    final void setEnabled(boolean enabled) {
        // Toggles the field and its label together.
        getField().setEnabled(enabled);
        getLabel().setEnabled(enabled);
    }
    
    /** Adds a value property change listener. */
    final void addValuePropertyChangeListener(PropertyChangeListener listener) {
        // Listeners receive the VALUE events fired by setModelValue, so they hear field edits only
        // after the model has been updated.
        propertyChangeSupport.addPropertyChangeListener(VALUE, listener);
    }
    
    /** Removes a value property change listener. */
    final void removeValuePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(VALUE, listener);
    }

    /* Overrides Object methods */
    public String toString() {
        return super.toString() +
                '[' +
                  ",model=" + model +
                ",field=" + field +
                ",label=" + label +
                ",modelListener=" + modelListener +
                ",fieldListener=" + fieldListener +
                ']';
    }
}
