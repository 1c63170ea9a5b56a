package heed.panels.utils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.Format;

/**
 * Holds the display settings of a number field: prototype, bounds, format, label, editability and
 * visibility. Subclasses store the value and must call fireValuePropertyChange when it changes.
 */
public abstract class HEEDAbstractNumberFieldModel
    implements HEEDNumberFieldModel {



    /**
     * Provides change support.
     */
    private final PropertyChangeSupport propertyChangeSupport;



    /**
     * The id of the HEEDFieldModel.
     */
    private final int                   id;



    // A prototypical value for use in defining the display width of the field.
    private Object                      valuePrototype;



    // The minimum value of the Number.
    private Number                      valueMin;



    // The maximum value of the Number.
    private Number                      valueMax;



    // The format of this HEEDFieldModel, one that corresponds to the type of
    // the value property.
    private Format                      format;



    /**
     * The text displayed to describe this HEEDFieldModel.
     */
    private String                      labelText;



    // Tells whether the value of the field is editable.
    private boolean                     valueEditable;



    // Tells whether this field is visible to the user.
    private boolean                     visible;



    public abstract Object setValue (Object value);



    public abstract Object getValue ();



    public int getID () {
        return id;
    }



    public void setValuePrototype (Object valuePrototype) {
        this.valuePrototype = valuePrototype;
    }



    public Object getValuePrototype () {
        return valuePrototype;
    }



    /**
     * The bounds are only recorded here. This class does not apply them to the value; setValue
     * belongs to subclasses.
     */
    public void setValueMin (Number min) {
        valueMin = min;
    }



    public Number getValueMin () {
        return valueMin;
    }



    public void setValueMax (Number max) {
        valueMax = max;
    }



    public Number getValueMax () {
        return valueMax;
    }



    public void setFormat (Format format) {
        this.format = format;
    }



    public Format getFormat () {
        return format;
    }



    public void setLabelText (String text) {
        labelText = text;
    }



    public String getLabelText () {
        return labelText;
    }



    public void setValueEditable (boolean editable) {
        valueEditable = editable;
    }



    public HEEDAbstractNumberFieldModel (int id) {
        this.id = id;
        propertyChangeSupport = new PropertyChangeSupport(this);
    }



    /**
     * readOnly and visible are unboxed, so both must be non-null or a NullPointerException is
     * thrown. The field is editable exactly when readOnly is false.
     */
    public HEEDAbstractNumberFieldModel (
        int id, Number valuePrototype, Number valueMin, Number valueMax,
        Format format, String labelText, Boolean readOnly, Boolean visible) {
        this(id);
        setValuePrototype(valuePrototype);
        setValueMin(valueMin);
        setValueMax(valueMax);
        setFormat(format);
        setLabelText(labelText);
        if (!readOnly) { valueEditable = true; } else { valueEditable = false; }
        this.visible = visible;
    }



    /**
     * Reaches only listeners added for VALUE. No event is fired when old and new values are equal
     * and non-null.
     */
    protected void fireValuePropertyChange (Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(VALUE, oldValue, newValue);
    }



    public void addValuePropertyChangeListener (PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(VALUE, l);
    }



    public void removeValuePropertyChangeListener (PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(VALUE, l);
    }



    ////////////////////////////////////////////////////////////////////////////
    //
    // POST: Returns a String representing the fields of this object.

    public String toString () {
        return super.toString() + " [" + "id=" + id + ",valuePrototype=" +
            valuePrototype + ",valueMin=" + valueMin + ",valueMax=" + valueMax +
            ",format=" + format + ",labelText=" + labelText + ",valueEditable=" +
            valueEditable + ",propertyChangeSupport=" + propertyChangeSupport +
            "]";
    }
}
