/*
 * Holds one Color that can be replaced, and sends registered listeners a "Color" property change
 * event whenever the value actually changes.
 */
package solar5.utils;

import heed.utils.EqualsUtils;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class S5MutableColor
{
    /**
     * Field initializers run before any constructor body, so this is ready when the constructor
     * calls setColor.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport (this);

    private Color color;

    public Color getColor ()
    {
        return color;
    }

    public void setColor (final Color newColor)
    {
        // Equal values, including two nulls, fire nothing; the constructors route through here,
        // but no listener can be registered yet, so construction notifies no one.
        if (!EqualsUtils.objectsEqual (color, newColor))
        {
            final Color oldColor = color;
            color = newColor;
            propertyChangeSupport.firePropertyChange ("Color", oldColor, newColor);
        }
    }

    public S5MutableColor ()
    {
        this (null);
    }

    public S5MutableColor (final Color theColor)
    {
        setColor (theColor);
    }

    public void addPropertyChangeListener (final PropertyChangeListener obj)
    {
        propertyChangeSupport.addPropertyChangeListener (obj);
    }

    public void removePropertyChangeListener (final PropertyChangeListener obj)
    {
        propertyChangeSupport.removePropertyChangeListener (obj);
    }

    @Override
    public String toString ()
    {
        return super.toString () + ",color=" + color;
    }
}
