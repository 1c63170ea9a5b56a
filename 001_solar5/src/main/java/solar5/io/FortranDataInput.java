package solar5.io;

import java.io.DataInput;
import java.io.IOException;

/**
 * <pre>
 * FortranDataInput.java
 * </pre>
 * <pre>
 * This interface is intended to extend DataInput in a manner comparable to
 * Fortran data file I/O.
 * </pre>
 */

public interface FortranDataInput extends DataInput {
    /**
     * Data file format version of the stream.
     */
    int getVersion();         // data file format version
    float[] readFloat (float[] f) throws IOException;
    /**
     * Reads a fixed-width text field of len bytes.
     */
    String readAlpha (int len) throws IOException;
    void mark(int readLimit);
    void reset() throws IOException;
    boolean markSupported();
}
