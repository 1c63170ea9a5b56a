package solar5.utils;

import heed.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.jar.JarEntry;
import java.util.zip.CRC32;

/**
 * Classpath resource lookup, resource-to-file copying and CRC helpers.
 */
public class S5ResourceUtils
{
    /**
     * Convenience method for getting access to a java resource identified by
     * {@code resourcePath} relative to the package of this class.
     *
     * @param resourcePath
     *            containing name of the resource to be located.
     * @return URL to resource, or null if there is no corresponding resource
     * @see java.lang.Class#getResource(java.lang.String)
     */
    public static URL getResource (final String resourcePath)
    {
        // A relative path resolves against this class's package; a leading slash resolves from the
        // classpath root.
        return S5ResourceUtils.class.getResource (resourcePath);
    }

    public static InputStream getResourceAsStream (final String name)
    {
        return S5ResourceUtils.class.getResourceAsStream (name);
    }

    /**
     * 131072 bytes = 128 KiB.
     */
    private static final int DEFAULT_BUFFER_SIZE = 131072;

    public static ByteBuffer createDefaultSizeByteBuffer ()
    {
        // Allocated on the heap so that array() works in the copy and CRC methods; a direct buffer
        // would throw there. The byte order has no effect on plain byte copying.
        return ByteBuffer.allocate (DEFAULT_BUFFER_SIZE).order (ByteOrder.nativeOrder ());
    }

    public static void copyResourceToFile (final String resourceName, final File outputFile)
            throws IOException
    {
        final ByteBuffer tmpByteBuffer = createDefaultSizeByteBuffer ();
        copyResourceToFile (resourceName, outputFile, tmpByteBuffer);
    }

    /**
     * Copy the specified resource to the specified output file through the
     * specified ByteBuffer. The ByteBuffer is passed into this method to insure
     * reuse. Closes channels and streams. Does nothing if the resource is not
     * found. Does not catch IOException.
     *
     * @param resourceName
     * @param outputFile
     * @param tmpByteBuffer
     * @throws java.io.IOException
     */
    public static void copyResourceToFile (final String resourceName, final File outputFile,
            final ByteBuffer tmpByteBuffer)
            throws IOException
    {
        // A missing resource returns without creating or touching the output file.
        final InputStream resourceStream = getResourceAsStream (resourceName);

        if (resourceStream != null)
        {
            // FileOutputStream creates the file or truncates an existing one.
            @SuppressWarnings("resource") /* closed by this method */ final FileChannel outputChan = new FileOutputStream (
                    outputFile).getChannel ();
            copyStreamToFileChannel (resourceStream, outputChan, tmpByteBuffer);

            outputChan.close ();
            resourceStream.close ();
        }
    }

    /**
     * Helper method for copyResourceToFile, fills entire buffer with stream
     * data, puts buffer, and resets buffer until stream end.
     *
     * @param stream
     * @param fileChan
     * @param tmpByteBuffer
     * @throws java.io.IOException
     */
    public static void copyStreamToFileChannel (final InputStream stream, final FileChannel fileChan,
            final ByteBuffer tmpByteBuffer)
            throws IOException
    {
        /*
         * To correctly read and write from an array backed buffer we need to
         * set the buffer position to the number of bytes copied from the stream
         * and then before writing the buffer we need to flip the buffer.
         */
        final byte[] tmpBytes = tmpByteBuffer.array ();
        // The buffer must be array-backed with array offset 0, because bytes are read into the
        // whole backing array and position is set to the byte count.
        for (int bytesRead = stream.read (tmpBytes); bytesRead > 0; bytesRead = stream.read (tmpBytes))
        {
            tmpByteBuffer.position (bytesRead);
            // Sets the limit to the bytes just read, so only those bytes are written.
            tmpByteBuffer.flip ();
            fileChan.write (tmpByteBuffer);
            // Resets position and limit so the next read starts at index 0.
            tmpByteBuffer.clear ();
        }
    }

    /**
     * Returns the CRC of the jar entry behind the specified resource URL. Return
     * null if resourceURL is null, if the resourceURL's associated
     * URLConnection is not a JarURLConnection, or if it has no jar entry.
     * Catches all IOExceptions.
     *
     * @param resourceURL
     *            to be probed for a not null JarEntry
     * @return CRC of resourceURL's associated JarEntry, or null
     */
    public static Long getResourceJarEntryCrc (final URL resourceURL)
    {
        if (resourceURL != null)
            try
            {
                final URLConnection resourceURLConnection = resourceURL.openConnection ();
                if (resourceURLConnection instanceof JarURLConnection)
                {
                    final JarURLConnection resourceJarURLConnection = (JarURLConnection) resourceURLConnection;
                    final JarEntry resourceJarEntry = resourceJarURLConnection.getJarEntry ();
                    if (resourceJarEntry != null)
                        return Long.valueOf (resourceJarEntry.getCrc ());
                }
            }
            catch (final IOException ioe)
            {
                Logger.severe (ioe);
                solar5.Logger.err.println (S5ResourceUtils.class.getName (),
                        ".findResourceJarEntry(" + resourceURL + "): IOException: " + ioe.getMessage ());
            }
        return null;
    }

    /**
     * Utility method for computing CRC32 for a File. Useful for checking file
     * integrity.
     *
     * @param inputFile
     * @param tmpByteBuffer
     *            used to receive bytes read from the inputFile
     * @return CRC of the inputFile, or null if inputFile is not a file or
     *         cannot be opened
     */
    public static CRC32 findFileCRC32 (final File inputFile, final ByteBuffer tmpByteBuffer)
    {
        CRC32 resultCRC = null;

        // Anything that is not a regular file returns null without logging.
        if (inputFile.isFile ())
            try
            {
                final FileChannel inputFileChannel = new FileInputStream (inputFile).getChannel ();

                /*
                 * Read the file through the buffer and update the CRC with the
                 * bytes of each read.
                 */
                final byte[] tmpBytes = tmpByteBuffer.array ();
                final CRC32 currentCRC = resultCRC = new CRC32 ();
                // Bytes are taken from index 0 of the backing array, so the buffer must be cleared
                // by the caller before this first read.
                int inputBytesRead = inputFileChannel.read (tmpByteBuffer);
                while (inputBytesRead > 0)
                {
                    currentCRC.update (tmpBytes, 0, inputBytesRead);
                    // Clearing after each read makes the next read fill from index 0 again.
                    tmpByteBuffer.clear ();
                    inputBytesRead = inputFileChannel.read (tmpByteBuffer);
                }

                inputFileChannel.close ();
            }
            catch (final FileNotFoundException fnfe)
            {
                Logger.severe (fnfe);
                solar5.Logger.err.println (S5ResourceUtils.class.getName (),
                        ".findFileCRC32: FileNotFoundException: " + fnfe.getMessage ());
            }
            catch (final IOException ioe)
            {
                Logger.severe (ioe);
                solar5.Logger.err.println (S5ResourceUtils.class.getName (),
                        ".findFileCRC32: IOException: " + ioe.getMessage ());
            }
        return resultCRC;
    }
}
