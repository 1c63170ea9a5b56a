/*
 * Number field model that keeps no value of its own. Reads and writes go through its factory, with
 * the factory id as the row and this model's id as the field index.
 */
package heed.panels;

import heed.panels.utils.HEEDAbstractNumberFieldModel;

import java.text.Format;

import solar5.Logger;

final class PVNumberFieldModel extends HEEDAbstractNumberFieldModel {

    private final PVNumberFieldModelFactory modelFactory;

    /**
     * Fires a change from the old value to the requested one, stores it, then fires a change from
     * the requested value to the one read back, since these can differ. A non-Number argument
     * throws ClassCastException.
     */
    public final Object setValue(Object newValue) {
        Logger.notice.println(this, ".setValue: value: " + newValue);
        fireValuePropertyChange(getValue(), newValue);
        modelFactory.SetNumber(modelFactory.getID(), getID(), (Number) newValue);
        Object value = getValue();
        fireValuePropertyChange(newValue, value);
        return value;
    }

    public final Object getValue() {
        return modelFactory.GetNumber(modelFactory.getID(), getID());
    }

    PVNumberFieldModel(final int id, final PVNumberFieldModelFactory modelFactory, Number prototype, Number min, Number max, Format format, String labelText, Boolean readOnly, Boolean visible) {
        super(id, prototype, min, max, format, labelText, readOnly, visible);
        this.modelFactory = modelFactory;
    }
}
