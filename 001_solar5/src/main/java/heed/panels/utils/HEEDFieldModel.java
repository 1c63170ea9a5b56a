package heed.panels.utils;

import java.beans.PropertyChangeListener;

/**
 * A field value with display hints. Value changes are reported as PropertyChangeEvents named
 * VALUE.
 */
public interface HEEDFieldModel {



    /**
     * A PropertyChangeEvent is fired under this name when the value changes.
     */
    String                      VALUE           = "VALUE";



    /**
     * POST: Returns the Integer id of the HEEDFieldModel.
     */
    int getID ();



    /**
     * POST: Sets the value Object. This must be the same type as
     * getValuePrototype.
     */
    Object setValue (Object value);



    /**
     * POST: Returns the value Object.
     */
    Object getValue ();



    /**
     * Returns the prototype value to be used to determine the display size for
     * this HEEDFieldModel.
     */
    Object getValuePrototype ();



    /**
     * Returns the String that describes the value of this HEEDFieldModel as
     * intended for display by users.
     */
    String getLabelText ();



    /**
     * Listeners added here hear only VALUE events.
     */
    void addValuePropertyChangeListener (PropertyChangeListener l);



    void removeValuePropertyChangeListener (PropertyChangeListener l);
}
