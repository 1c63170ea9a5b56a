/*
 * Reads a binary file whose byte order is decided by its leading magic number. If the magic
 * matches nativeMagic, values are used as read; if it matches the byte-reversed magic, every
 * multi-byte number is swapped after reading. The constructor also reads the format version. Each
 * read first calls checkSubfileBytes, which advances the offset counter and, when a subfile byte
 * limit is set, deducts the read size or throws EOFException. mark and reset save and restore that
 * limit along with the underlying stream's position.
 */
package solar5.io;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class EitherEndianInputStream implements FortranDataInput {
    
    private static final int HEADER_LENGTH = 12;
    private int version;    // data file format version
    private DataInputStream in; // real input stream
    private boolean isSwapped;  // input stream is byte-swapped
    
    /**
     * offset starts at 8 and grows by the size of each read only when the following read begins,
     * so it lags one read behind: after the version read it is 8, and the next 4-byte read raises
     * it to 12. A subfileBytes of -1 means no limit.
     */
    private int
            offset      = 8,    // where next read is
            nextRead    = 0,    // how many bytes in next read
            subfileBytes
            = -1,   // bytes left in subfile
            markSubfileBytes;   // bytes left in subfile at mark
    
    /**
     * The magic is read directly from in, before the swap flag is known, so it bypasses
     * checkSubfileBytes. The version is read through readInt, so it is swapped like any other
     * field. An unrecognised magic throws IOException.
     */
    public EitherEndianInputStream (DataInputStream in, int nativeMagic)
    throws IOException
    {
        super ();
        this.in = in;
        int magic = in.readInt ();
        if (magic == nativeMagic) {
            isSwapped = false;
        } else if (magic == swap (nativeMagic)) {
            isSwapped = true;
        } else {
            throw new IOException
                    ("This file is not a Solar5 file."
                    + " Incorrect magic number: 0x" + Integer.toHexString (magic)
                    + " (" + FileBasedObject.magicToString (magic) + ").");
        }
        version = readInt ();
    }
    
    public void close () throws IOException {
        in.close ();
    }
    
    /**
     * Also remembers the subfile limit so that reset can restore it; offset and nextRead are not
     * restored.
     */
    public void mark (int readAheadLimit) {
        in.mark (readAheadLimit);
        markSubfileBytes = getSubfileBytes ();
    }
    
    public void reset () throws IOException {
        in.reset ();
        setSubfileBytes (markSubfileBytes);
    }
    
    public boolean markSupported () {
        return in.markSupported ();
    }
    
    public int getVersion () {
        return version;
    }
    
    public int getSubfileBytes () {
        return subfileBytes;
    }
    
    public void setSubfileBytes (int subfileBytes) {
        this.subfileBytes = subfileBytes;
    }
    
    public int getOffset () {
        return offset;
    }
    
    public short readShort () throws IOException {
        checkSubfileBytes (2);
        short i = in.readShort ();
        if (isSwapped)
            i = swap (i);
        return i;
    }
    
    public int readUnsignedShort () throws IOException {
        checkSubfileBytes (2);
        int i = in.readUnsignedShort ();
        // Swapping as a short and then masking with 0xFFFF keeps the result in 0..65535: raw
        // 0x00FF becomes 0xFF00 = 65280, not a negative short.
        if (isSwapped)
            i = swap ((short) i) & 0xFFFF;
        return i;
    }
    
    public int readInt () throws IOException {
        checkSubfileBytes (4);
        int i = in.readInt ();
        if (isSwapped)
            i = swap (i);
        return i;
    }
    
    public long readLong () throws IOException {
        checkSubfileBytes (8);
        long l = in.readLong ();
        if (isSwapped)
            l = swap (l);
        return l;
    }
    
    public float readFloat () throws IOException {
        checkSubfileBytes (4);
        // The raw bits are swapped as an int before conversion, because the swap must act on the
        // bytes and not on the float value.
        int i = in.readInt ();
        if (isSwapped)
            i = swap (i);
        return Float.intBitsToFloat (i);
    }
    
    public float[] readFloat (float[] f) throws IOException {
        throw new IOException
                ("Read float[] is undefined for EitherEndianInput files.");
    }
    
    public double readDouble () throws IOException {
        checkSubfileBytes (8);
        long l = in.readLong ();
        if (isSwapped)
            l = swap (l);
        return Double.longBitsToDouble (l);
    }
    
    public void readFully (byte[] b) throws IOException {
        checkSubfileBytes (b.length);
        in.readFully (b);
    }
    
    public void readFully (byte[] b, int off, int len) throws IOException {
        checkSubfileBytes (len);
        in.readFully (b, off, len);
    }
    
    public int skipBytes (int n) throws IOException {
        checkSubfileBytes (n);
        return in.skipBytes (n);
    }
    
    /**
     * Single bytes need no swap.
     */
    public int readUnsignedByte () throws IOException {
        checkSubfileBytes (1);
        return in.readUnsignedByte ();
    }
    
    public char readChar () throws IOException {
        checkSubfileBytes (2);
        return in.readChar ();
    }
    
    public boolean readBoolean () throws IOException {
        checkSubfileBytes (1);
        return in.readBoolean ();
    }
    
    public byte readByte () throws IOException {
        checkSubfileBytes (1);
        return in.readByte ();
    }
    
    public String readLine () throws IOException {
        throw new IOException ("Read line is undefined for binary files.");
    }
    
    public String readUTF () throws IOException {
        throw new IOException
                ("readUTF not implemented for EitherEndianInputStreams.");
    }
    
    /**
     * Trailing spaces are dropped, but the loop stops at index 1, so the first char is kept even
     * when it is blank. Eight bytes "AB      " give "AB", and four spaces give " ".
     */
    public String readAlpha (int len) throws IOException {
        checkSubfileBytes (len);
        byte[] buf = new byte[len];
        in.readFully (buf);
        
        // Don't copy trailing spaces.
        for (int i = len - 1; i > 0 && buf[i] == ' '; i--) len = i;
        // The bytes are decoded with the platform default charset.
        return new String (buf, 0, len);
    }
    
    /**
     * 0x1234 becomes 0x3412. The mask stops the sign bits, which >>> shifts down after int
     * promotion, from mixing into the low byte.
     */
    private static short swap (short i) {
        // swap most significant and least significant bytes
        return (short) ( i << 8 | (i >>> 8) & 0xFF);
    }
    
    /**
     * Swaps the 16-bit halves, then the bytes within each half: 0x12345678 becomes 0x56781234,
     * then 0x78563412.
     */
    private static int swap (int i) {
        // swap middle two bytes, then most significant and least significant bytes
        i = ( i << 16 | i >>> 16);
        return (i & 0X00FF00FF) << 8 | (i & 0XFF00FF00) >>> 8;
    }
    
    /**
     * Uses the same steps on 64 bits: first the halves, then the 16-bit pairs, then the bytes.
     * Together these reverse all eight bytes.
     */
    private static long swap (long i) {
        // swap the middle four bytes, then
        // swap the middle two bytes of those, then
        // swap the most significant and least significant bytes
        i = ( i << 32 | i >>> 32);
        i = (i &  0X0000FFFF0000FFFFL) << 16 | (i &  0XFFFF0000FFFF0000L) >>> 16;
        return (i &  0X00FF00FF00FF00FFL) << 8  | (i &  0XFF00FF00FF00FF00L) >>> 8;
    }
    
    private static float swap (float i) {
        return Float.intBitsToFloat (swap (Float.floatToIntBits (i)));
    }
    
    private static double swap (double i) {
        return Double.longBitsToDouble (swap (Double.doubleToLongBits (i)));
    }
    
    /**
     * Adds the previous read's size to offset before recording this one. When a limit is set and
     * this read is larger than what remains, the remaining bytes are skipped, the stack is printed
     * and EOFException is thrown; otherwise the read size is deducted. Example: with 6 bytes left,
     * readInt leaves 2, and a following readLong skips those 2 and fails.
     */
    private void checkSubfileBytes (int nextRead) throws IOException {
        if (this.nextRead != 0)
            offset += this.nextRead;
        this.nextRead = nextRead;
        if (subfileBytes != -1) {
            if (subfileBytes < nextRead) {
                if (subfileBytes != 0) {
                    in.skipBytes (subfileBytes);
                }
                Thread.dumpStack ();
                throw new EOFException ("Tried to read " + nextRead
                        + " bytes from subfile with only " + subfileBytes
                        + " remaining.");
            }
            subfileBytes -= nextRead;
        }
    }
}
