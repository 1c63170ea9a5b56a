/*
 * Base for combo-box field models that holds a fixed id and a PropertyChangeSupport, while
 * subclasses store the value, prototype, label and combo-box model factory. Subclasses report
 * value changes through fireValuePropertyChange, which reaches only listeners registered for the
 * VALUE property through the add and remove methods here.
 */
package heed.panels.utils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class HEEDAbstractComboBoxFieldModel
    implements HEEDComboBoxFieldModel {



    /**
     * The id of the HEEDFieldModel.
     */
    protected final int                 id;



    public final int getID () {
        return id;
    }



    public abstract Object setValue (Object value);



    public abstract Object getValue ();



    public abstract void setValuePrototype (Object valuePrototype);



    public abstract Object getValuePrototype ();



    public abstract void setLabelText (String labelText);



    public abstract String getLabelText ();



    public abstract void setComboBoxModelFactory (
        HEEDComboBoxModelFactory factory);



    public abstract HEEDComboBoxModelFactory getComboBoxModelFactory ();



    /**
     * Provides change support.
     */
    protected final PropertyChangeSupport propertyChangeSupport;



    public HEEDAbstractComboBoxFieldModel (int id) {
        this.id = id;
        // The support uses this model as the event source, so listeners get the model itself from
        // getSource.
        propertyChangeSupport = new PropertyChangeSupport(this);
    }



    /**
     * PropertyChangeSupport fires nothing when old and new values are equal and both non-null, so
     * setting the same value again notifies no one.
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



    /**
     * Calls the abstract getters, so toString depends on the subclass being able to answer them at
     * that moment.
     */
    protected String paramString () {
        return "id=" + id +
            ",propertyChangeSupport=" + propertyChangeSupport +
            ",value=" + getValue() + ",valuePrototype=" + getValuePrototype() +
            ",labelText=" + getLabelText();
    }



    public String toString () {
        return super.toString() + "[" + paramString() + "]";
    }
}
