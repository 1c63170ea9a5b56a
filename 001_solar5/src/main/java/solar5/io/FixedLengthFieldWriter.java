/*
 * Builds fixed-width text records in memory. Strings are left-aligned with trailing spaces,
 * numbers are right-aligned with leading spaces, and writeFill writes blanks. Padding is cut from
 * a preallocated array of maxWidth spaces.
 */
package solar5.io;

import java.io.IOException;
import java.io.StringWriter;

import solar5.Logger;

/**
 * <pre>
 * FixedLengthFieldWriter.java
 * </pre>
 * <pre>
 * Special fixed length field writer. Used for saving to
 * fixed field format files.
 * </pre>
 */

public class FixedLengthFieldWriter extends StringWriter {
    
    private int maxWidth;
    private char[] pad;
    
    /**
     * maxWidth also sets the initial buffer capacity and the most padding any one field can
     * receive.
     */
    public FixedLengthFieldWriter (int maxWidth) {
        
        super (maxWidth);
        this.maxWidth = maxWidth;
        pad = new char[maxWidth];
        for (int i = 0; i < maxWidth; i++) pad[i] = ' ';
    }
    
    /**
     * Clamps the width to 0..maxWidth. A value longer than its width gets no padding and is
     * written in full, so the field overflows rather than being cut.
     */
    private final String padding (int width) {
        if (width < 0) width = 0;
        return new String (pad, 0, width < maxWidth ? width : maxWidth);
    }
    
    public final void writeString (String s, int width) throws IOException {
        if (s == null) {
            s = "";
            Logger.notice.println (this, ".writeString: Null argument,"
                    + " substituting empty string.");
        }
        // Example: writeString("AB", 5) writes "AB   ".
        write (s + padding (width - s.length ()));
    }
    
    public final void writeFill (int width) throws IOException {
        write (padding (width));
    }
    
    private final void writeNumber (String s, int width) throws IOException {
        if (s == null) {
            s = "0";
            Logger.notice.println (this, ".writeString: Null argument,"
                    + " substituting zero.");
        }
        // Example: writeInt(42, 5) writes "   42".
        write (padding (width - s.length ()) + s);
    }
    
    public final void writeInt (int i, int width) throws IOException {
        writeNumber (Integer.toString (i), width);
    }
    
    public final void writeByte (byte b, int width) throws IOException {
        writeNumber (Byte.toString (b), width);
    }
    
    public final void writeFloat (float i, int width) throws IOException {
        // Float.toString can give exponent form, such as 1.0E10, and those characters count toward
        // the width.
        writeNumber (Float.toString (i), width);
    }
}
