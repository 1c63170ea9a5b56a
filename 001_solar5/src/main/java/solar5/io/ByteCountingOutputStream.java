/*
 * Measures how many bytes a sequence of writes would produce without storing anything: each write
 * method adds its value's encoded size to a running total. FileBasedObject runs its write against
 * this stream to size the buffer for the real output stream. resetByteCount sets the total back to
 * zero so one instance can measure again.
 */
package solar5.io;

import java.io.IOException;

public class ByteCountingOutputStream implements FortranDataOutput {
    
    /**
     * Running total kept as an int, so a count beyond Integer.MAX_VALUE wraps to a negative
     * number.
     */
    private int byteCount;
    
    public ByteCountingOutputStream () throws IOException {
        super ();
        resetByteCount ();
    }
    
    public void close () {
        // do nothing
    }
    
    private void addBytes (int nBytes) {
        byteCount += nBytes;
    }
    
    public int getByteCount () {
        return byteCount;
    }
    
    public void resetByteCount () {
        byteCount = 0;
    }
    
    public void write (int n) {
        addBytes (1);
    }
    
    public void writeBoolean (boolean b) {
        addBytes (1);
    }
    
    public void writeByte (int b) {
        addBytes (1);
    }
    
    public void writeShort (int s) {
        addBytes (2);
    }
    
    public void writeChar (int c) {
        addBytes (2);
    }
    
    public void writeInt (int i) {
        addBytes (4);
    }
    
    public void writeLong (long l) {
        addBytes (8);
    }
    
    public void writeFloat (float f) {
        addBytes (4);
    }
    
    /**
     * Four bytes per element: a 3-element array adds 12.
     */
    public void writeFloat (float[] f) {
        addBytes (4 * f.length);
    }
    
    public void writeDouble (double d) {
        addBytes (8);
    }
    
    /**
     * One byte per char, because DataOutput.writeBytes keeps only the low byte of each char.
     */
    public void writeBytes (String s) {
        addBytes (s.length ());
    }
    
    /**
     * Two bytes per char.
     */
    public void writeChars (String s) {
        addBytes (2 * s.length ());
    }
    
    public void writeUTF (String s) throws IOException {
        throw new IOException
                ("writeUTF not implemented for ByteCountingOutputStreams.");
    }
    
    /**
     * Counts len, the fixed field width, whatever the length of s.
     */
    public void writeAlpha (String s, int len) {
        addBytes (len);
    }
    
    public void write (byte[] b, int off, int len) {
        addBytes (len);
    }
    
    public void write (byte[] b) {
        addBytes (b.length);
    }
}
