package heed.panels;

/**
 * Reads and writes one stored field, passed as a plain Object.
 */
interface Accessor {
    
    /** Retrieve the value of a field.
        @return The value of the field. */
    public Object                       get();
    
    /** Set the value of a field.
        @param value The new value of the field. */
    public void                         set(Object value);
}
