package heed.panels;

import heed.panels.utils.HEEDAbstractComboBoxFieldModel;
import heed.panels.utils.HEEDComboBoxModelFactory;

import solar5.Logger;

/**
 * Holds only its id. Value, prototype, label and item models are all kept by the factory under
 * that id, so models built for the same id share one state.
 */
final class SHWComboBoxFieldModel extends HEEDAbstractComboBoxFieldModel {

    private final SHWComboBoxFieldModelFactory factory;

    /**
     * Fires one event, from the old value to the value the factory returns. The factory returns
     * the requested value, not a re-read. The value must be a non-null Boolean for the accessors.
     */
    public Object setValue(final Object value) {
        Logger.notice.println(this, ".setValue: " + value);
        Object old = getValue();
        Object newValue = factory.setModelValue(id, value);
        Logger.notice.println(this, ".setValue: new value: " + newValue + ", old value: " + old);
        fireValuePropertyChange(old, newValue);
        return newValue;
    }

    public Object getValue() {
        return factory.getModelValue(id);
    }

    /**
     * Sets the value prototype; delegated to the factory, which does not support it.
     *
     * @param prototypeValue the prototypeValue to set.
     *
     * @throws UnsupportedOperationException always.
     */
    public final void setValuePrototype(Object prototypeValue) {
        factory.setModelValuePrototype(id, prototypeValue);
    }

    /**
     * Gets the value prototype.
     *
     * @return the value prototype.
     */
    public final Object getValuePrototype() {
        // Null when neither the row nor the key defines a prototype.
        return factory.getModelValuePrototype(id);
    }

    /**
     * Sets the label's text; delegated to the factory, which does not support it.
     *
     * @param labelText the textual label to set.
     *
     * @throws UnsupportedOperationException always.
     */
    public final void setLabelText(String labelText) {
        factory.setModelLabelText(id, labelText);
    }

    /**
     * Gets the label's text.
     *
     * @return the textual label.
     */
    public final String getLabelText() {
        return factory.getModelLabelText(id);
    }

    /**
     * Not supported.
     *
     * @param comboBoxModelFactory the model factory to set.
     *
     * @throws UnsupportedOperationException always.
     */
    public final void setComboBoxModelFactory(final HEEDComboBoxModelFactory comboBoxModelFactory) {
        throw new UnsupportedOperationException();
    }

    /**
     * Gets the model used to show the list of combo box items.
     *
     * @return the model factory.
     */
    public final HEEDComboBoxModelFactory getComboBoxModelFactory() {
        // Each row owns a factory with a single ComboBoxModel at index 0.
        return factory.getModelComboBoxModelFactory(id);
    }

    SHWComboBoxFieldModel(final int id, final SHWComboBoxFieldModelFactory factory) {
        super(id);
        this.factory = factory;
    }
}
