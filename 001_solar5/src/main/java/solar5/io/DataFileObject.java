package solar5.io;

import java.io.PrintWriter;
import java.lang.reflect.Field;

import solar5.utils.S5Comparable;
import solar5.utils.S5ComparableUtils;

/**
 * <pre>
 * DataFileObject.java
 * </pre>
 * <pre>
 * Abstract class with the sync/unsync methods and the compareTo method.
 * </pre>
 */

public abstract class DataFileObject implements S5Comparable {

    /**
     * Whether this object's data is the same as that in the file
     * corresponding to the object.
     */
    private boolean synced;

    /**
     * Indicates that this object's data is now the same as that in the
     * file it was obtained from or that it was most recently written to.
     */
    protected final synchronized void sync () {
        // The flag is synchronized so isSynced sees changes made from other threads.
        synced = true;
    }

    /**
     * Indicates that this object's data is now different from that in the
     * file it was obtained from [or that it was most recently written to].
     */
    protected final synchronized void unsync () {
        synced = false;
    }

    /**
     * Returns whether this object's data is the same as that in the file
     * corresponding to the object.
     */
    public final synchronized boolean isSynced () {
        return synced;
    }

    /**
     * Uses reflection to list the declared fields of this object
     * when all else fails.
     */
    protected void reflectOnDeclaredFields (Class cls, PrintWriter out) {
        // Private fields are not made accessible here. Each failed field is logged to System.err
        // and the rest are still listed.
        Field[] fields = cls.getDeclaredFields ();
        for (int i = 0; i < fields.length; i++) {
            try {
                S5ComparableUtils.reflectOnField
                        (fields[i], fields[i].get (this), out);
            } catch (IllegalAccessException e) {
                System.err.println ("fields[" + i
                        + "]: IllegalAccessException: " + e);
            } catch (IllegalArgumentException e) {
                System.err.println ("fields[" + i
                        + "]: IllegalArgumentException: " + e);
            }
        }
    }

    /**
     * Tests this object for equality with otherObject.
     * Two objects are equal if and only if they are of the same type
     * and have exactly the same field values.
     *
     * @param otherObject the other solar5.utils.S5Comparable object.
     * compareTo uses Java reflection to compare the declared
     * fields of this object to those of otherobject.
     *
     * @param thisLabel a label for this object to use in messages
     * describing differences it finds with otherObject.
     *
     * @param otherLabel a label for otherObject to use in messages
     * describing differences this object finds with it.
     *
     * @param out a PrintWriter to receive messages describing
     * differences this object finds with otherObject.
     *
     * @return true if the objects are equal, false if they differ.
     */
    public boolean compareTo (S5Comparable otherObject, String thisLabel,
            String otherLabel, PrintWriter out) {

        // Compares only fields declared by the runtime class itself, not inherited ones.
        Class thisClass = getClass ();

        // First try comparing otherObject to this object by class type.
        if (thisClass.isInstance (otherObject)) {
            boolean identical = true;
            Field[] fields = thisClass.getDeclaredFields ();
            // Without this, private fields would throw IllegalAccessException and never be
            // compared.
            Field.setAccessible (fields, true);

            for (int i = 0; i < fields.length; i++) {
                try {
                    // After the first difference, && skips the later comparisons, so only the
                    // first differing field is reported. A field that throws is logged and does
                    // not make the result false.
                    identical = identical && S5ComparableUtils.compareObjects
                            (fields[i].get (this), fields[i].get (otherObject),
                            thisLabel, otherLabel, fields[i], out);
                } catch (IllegalAccessException e) {
                    System.err.println ("fields[" + i
                            + "]: IllegalAccessException: " + e);
                } catch (IllegalArgumentException e) {
                    System.err.println ("fields[" + i
                            + "]: IllegalArgumentException: " + e);
                }
            }

            return identical;
        }

        // Then try otherObject's compareTo method.
        else if (otherObject != null
                && otherObject.getClass ().isInstance (this)
        ) {
            return otherObject.compareTo (this, otherLabel, thisLabel, out);
        }

        // Anything else gets the big guns.
        else {
            // Reached when otherObject is null or unrelated by class; the result is always false.
            S5ComparableUtils.logMessage
                    (out, "Values of " + thisLabel + " (by reflection):");
            reflectOnDeclaredFields (thisClass, out);
            return false;
        }
    }
}
