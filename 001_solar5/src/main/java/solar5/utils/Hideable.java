/*
 * Contract for objects that can record whether they are hidden.
 */
package solar5.utils;

public interface Hideable {

    //-----------
    // interface
    //-----------

    public abstract void setHidden(boolean b);

    public abstract boolean isHidden();

}
