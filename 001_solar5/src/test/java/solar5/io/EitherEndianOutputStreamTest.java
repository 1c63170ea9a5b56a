/*
 * Writes a small record through FileBasedObject, checks the header and the fixed-width text field
 * in the raw bytes, then reads the same bytes back into a fresh record and compares the fields.
 * Record's write and read must list the same fields in the same order and widths, because the
 * reader takes the bytes in sequence and the header's byte count is checked against what the
 * fields use. A second case shows a name longer than its field being cut on the way out.
 */
package solar5.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class EitherEndianOutputStreamTest
{
    private static final int VERSION = 0x60005;

    /** A data file of a name, a flag, a count and values, as the scheme files are. */
    private static final class Record extends FileBasedObject
    {
        String name = "";
        boolean flag;
        int count;
        float[] values = new float[3];
        /**
         * Set by read to the bytes still left in the subfile after the last field; it stays -1
         * until a read runs, so a 0 afterwards shows the fields used exactly the count in the
         * header.
         */
        int subfileBytesLeft = -1;

        /**
         * The single version passed to super is the one written into the header, which the test
         * finds at offset 4.
         */
        Record() { super(new int[] { VERSION }); }

        @Override
        protected void read(FortranDataInput in) throws IOException
        {
            name = in.readAlpha(12);
            flag = in.readBoolean();
            count = in.readInt();
            for (int i = 0; i < values.length; i++) values[i] = in.readFloat();
            // Taken after all fields are read, so it counts only bytes the fields left unread.
            subfileBytesLeft = ((EitherEndianInputStream) in).getSubfileBytes();
        }

        @Override
        protected void write(FortranDataOutput out) throws IOException
        {
            out.writeAlpha(name, 12);
            out.writeBoolean(flag);
            out.writeInt(count);
            out.writeFloat(values);
        }
    }

    @Test
    void whatTheWriterWritesTheReaderReadsBack() throws IOException
    {
        final Record written = new Record();
        written.name = "Base case";
        written.flag = true;
        written.count = -7;
        written.values = new float[] { 1.5f, -2.25f, 1e6f };
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        assertTrue(written.write(new DataOutputStream(bytes)));

        // header: magic "5LOS", version, then the byte count of the data that follows
        final ByteBuffer buffer = ByteBuffer.wrap(bytes.toByteArray());
        assertEquals("5LOS", FileBasedObject.magicToString(buffer.getInt(0)));
        assertEquals(VERSION, buffer.getInt(4));
        // The data length is 29: 12 bytes of name, 1 of boolean, 4 of int and 3 floats of 4 bytes
        // each.
        assertEquals(12 + 1 + 4 + 3 * 4, buffer.getInt(8));
        // The header holds three ints (magic at 0, version at 4, count at 8), so the whole output
        // is 12 + 29 = 41 bytes.
        assertEquals(12 + buffer.getInt(8), bytes.size());
        // a short name is padded with spaces to its field width
        assertEquals("Base case   ", new String(bytes.toByteArray(), 12, 12));

        final Record read = new Record();
        assertTrue(read.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
        assertEquals("Base case", read.name);
        assertTrue(read.flag);
        assertEquals(-7, read.count);
        assertArrayEquals(written.values, read.values);
        assertEquals(0, read.subfileBytesLeft);
    }

    @Test
    void aNameLongerThanItsFieldIsCut() throws IOException
    {
        final Record written = new Record();
        written.name = "A scheme name too long";
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        assertTrue(written.write(new DataOutputStream(bytes)));
        final Record read = new Record();
        assertTrue(read.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
        // The 22-character name keeps only its first 12 characters, and the 0 bytes left shows the
        // cut did not shift the fields after it.
        assertEquals("A scheme nam", read.name);
        assertEquals(0, read.subfileBytesLeft);
    }
}
