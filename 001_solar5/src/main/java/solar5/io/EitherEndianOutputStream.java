/*
 * Writes a header of three big-endian ints (magic number, version and subfile byte count) as soon
 * as it is built, then passes each write call straight to the wrapped DataOutputStream, so all
 * data comes out big endian. Any data written through this object therefore follows the header.
 * writeUTF always fails, and writeAlpha writes fixed-width text fields.
 */
package solar5.io;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writer twin of <code>EitherEndianInputStream</code>: writes in native
 * (big endian) byte order the magic number, the file version and the
 * byte count of the subfile that follows, then the data itself.
 */
public class EitherEndianOutputStream implements FortranDataOutput {
    
    /**
     * Every write, flush and close delegates to this stream, so closing this object also closes
     * it.
     */
    private DataOutputStream out;   // real output stream
    
    public EitherEndianOutputStream (DataOutputStream out, int nativeMagic,
            int version, int subfileBytes)
    throws IOException
    {
        super ();
        this.out = out;
        // The order is magic, version, byte count. The count is written as given and is not
        // checked against the bytes that follow.
        out.writeInt (nativeMagic);
        out.writeInt (version);
        out.writeInt (subfileBytes);
    }
    
    public void flush () throws IOException {
        out.flush ();
    }
    
    public void close () throws IOException {
        out.close ();
    }
    
    public void write (int b) throws IOException {
        out.write (b);
    }
    
    public void write (byte[] b) throws IOException {
        out.write (b);
    }
    
    public void write (byte[] b, int off, int len) throws IOException {
        out.write (b, off, len);
    }
    
    public void writeBoolean (boolean b) throws IOException {
        out.writeBoolean (b);
    }
    
    public void writeByte (int b) throws IOException {
        out.writeByte (b);
    }
    
    public void writeShort (int s) throws IOException {
        out.writeShort (s);
    }
    
    public void writeChar (int c) throws IOException {
        out.writeChar (c);
    }
    
    public void writeInt (int i) throws IOException {
        out.writeInt (i);
    }
    
    public void writeLong (long l) throws IOException {
        out.writeLong (l);
    }
    
    public void writeFloat (float f) throws IOException {
        out.writeFloat (f);
    }
    
    /**
     * Each element takes four bytes, so n floats add 4n bytes. An empty array writes nothing, and
     * a null array throws NullPointerException at f.length.
     */
    public void writeFloat (float[] f) throws IOException {
        for (int i = 0; i < f.length; i++)
            out.writeFloat (f[i]);
    }
    
    public void writeDouble (double d) throws IOException {
        out.writeDouble (d);
    }
    
    /**
     * DataOutputStream keeps only the low byte of each char here.
     */
    public void writeBytes (String s) throws IOException {
        out.writeBytes (s);
    }
    
    public void writeChars (String s) throws IOException {
        out.writeChars (s);
    }
    
    /**
     * Always throws IOException, whatever the string.
     */
    public void writeUTF (String s) throws IOException {
        throw new IOException
                ("writeUTF not implemented for EitherEndianOutputStreams.");
    }
    
    /**
     * For example, "AB" with len 4 writes 'A', 'B', ' ', ' '. Each char goes through writeByte, so
     * only its low 8 bits are kept, and a len of zero or less writes nothing.
     */
    public void writeAlpha (String s, int len) throws IOException {
        // Fixed width field: cut to len, padded with trailing spaces.
        for (int i = 0; i < len; i++)
            out.writeByte (i < s.length () ? s.charAt (i) : ' ');
    }
}
