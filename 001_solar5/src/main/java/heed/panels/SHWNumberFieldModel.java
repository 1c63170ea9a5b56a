package heed.panels;

import heed.panels.utils.HEEDAbstractNumberFieldModel;

import java.text.Format;

import solar5.Logger;

/**
 * Number field model whose value is read and written through an Accessor.
 *
 * <p>On constructing an instance of this class identify:</p>
 * <ol>
 *   <li>The ID of this field</li>
 *   <li>The access methods</li>
 *   <li>The field's value prototype
 *   <li>The field's minimum value
 *   <li>The field's maximum value
 *   <li>The field's format and label text</li>
 * </ol>
 */
final class SHWNumberFieldModel extends HEEDAbstractNumberFieldModel {

    /** Access methods. */
    private final Accessor accessor;

    /*
     * Public
     */

    /**
     * Sets the value in the model bean and fires a PropertyChangeEvent.
     * @param value the value to set.
     */
    public final Object setValue(final Object value) {
        // Fires twice: first from the current value to the requested one before writing, then from
        // the requested value to the value read back. Listeners therefore end on whatever the
        // accessor actually stored.
        Logger.notice.println(this, ".setValue: value: " + value);
        fireValuePropertyChange(getValue(), value);
        this.accessor.set(value);
        Object newValue = getValue();
        fireValuePropertyChange(value, newValue);
        return newValue;
    }

    /**
     * Gets the value from the model bean.
     * @return the model's value.
     */
    public final Object getValue() {
        // No cached value; every read goes through the accessor.
        return this.accessor.get();
    }

    /**
     * Constructs an <code>SHWNumberFieldModel</code> with the specified values.
     *
     * @param id
     *            an identifier to identify this model.
     * @param accessor
     *            the access methods.
     * @param prototype the object prototype for this model's field.
     * @param min       the minimum value for this model's field.
     * @param max       the maximum value for this model's field.
     * @param labelText the textual label for this model's field.
     */
    SHWNumberFieldModel(final int id, final Accessor accessor, Number prototype, final Number min, Number max, final Format format, String labelText, Boolean readOnly, Boolean visible) {
        super(id, prototype, min, max, format, labelText, readOnly, visible);

        this.accessor = accessor;
    }


    /*
     * Object support
     */

    /**
     * Overrides Object.toString() to provide useful textual representation of this
     * instance.
     *
     * @return SHWNumberFieldModel[...]
     */
    public String toString() {
        // 32 is only the initial capacity; the builder grows as needed.
        final StringBuilder sb = new StringBuilder(32);
        sb.append(super.toString());
        sb.append(", [accessor=").append(this.accessor).append("]");
        return sb.toString();
    }
}
