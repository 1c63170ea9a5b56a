/*
 * Debug formatting and tolerance comparison for 4x4 matrices held as 16-float arrays.
 */
package solar5.utils;

import com.jogamp.opengl.math.FloatUtil;

/*package*/ 
final class Matrix44
{

    //------------
    // STATIC API
    //------------

    static final String toString(final float[] aMatrix44, final String aLabel) {
        final String s;
        // One shared StringBuilder is reused; the lock stops concurrent callers from clearing or
        // appending to it mid-format.
        synchronized (BUILDER) {
            BUILDER.setLength(0);
            final StringBuilder defaultFormatBuilder = FloatUtil.matrixToString(BUILDER, null, "%6.4f", aMatrix44, 0, 4, 4, true);
            // A null label adds no prefix; otherwise the label and a newline come before the
            // matrix.
            final String prefix = (aLabel != null) ? aLabel.toString() + ":\n" : "";
            s = prefix + defaultFormatBuilder.toString();
        }
        return s;
    }

    static final String toString(final float[] aMatrix44) {
        return toString(aMatrix44, null);
    }

    static boolean isEqual(final float[] matA, final float[] matB, final float eps) {
        // Both arrays must hold exactly 16 floats, or the exception message is the bad array
        // formatted with its name.
        if (matA.length != LENGTH) {
            throw new IllegalArgumentException(toString(matA, "matA"));
        }
        if (matB.length != LENGTH) {
            throw new IllegalArgumentException(toString(matB, "matB"));
        }
        for (int i = 0; i < LENGTH; i++) {
            // Returns false at the first pair of elements that FloatUtil.isEqual does not accept
            // within eps.
            if (!FloatUtil.isEqual(matA[i], matB[i], eps)) {
                return false;
            }
        }
        return true; // EQ
    }

    Matrix44() {
    }

    //-------------------------
    // IMPLEMENTATION CONCRETE
    //-------------------------

    private final static StringBuilder BUILDER = new StringBuilder();

    static final int LENGTH = 16;

}
