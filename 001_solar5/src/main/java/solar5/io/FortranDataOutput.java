package solar5.io;

import java.io.DataOutput;
import java.io.IOException;

/**
 * <pre>
 * FortranDataOutput.java
 * </pre>
 * <pre>
 * This interface is intended to extend DataOutput in a manner comparable to
 * Fortran data file I/O.
 * </pre>
 */

public interface FortranDataOutput extends DataOutput {
    /**
     * Writes s as a fixed-width field of len bytes.
     */
    void writeAlpha (String s, int len) throws IOException;
    void writeFloat (float[] f) throws IOException;
}
