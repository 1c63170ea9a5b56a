package solar5.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;

import solar5.Logger;
import solar5.utils.S5ComparableUtils;

/**
 * <pre>
 * FileBasedObject.java
 * </pre>
 * <pre>
 * Abstract superclass for data classes obtained from files.
 * An implementation for each data type handles a single data file.
 * </pre>
 */

public abstract class FileBasedObject extends DataFileObject {

	/**
	 * Packs four ASCII characters with the first in the high byte, so magicToString returns them
	 * in the order written here.
	 */
	private static final int NATIVE_MAGIC
            = ('5' << 24) | ('L' << 16) | ('O' << 8) | 'S';

	/**
	 * Returns a DataInputStream that has been constructed with a
	 * BufferedInputStream that has been constructed with a
	 * FileInputStream that has been constructed with f.
	 */
	protected static final DataInputStream newInputStream (File f)
            throws IOException
	{
		FileInputStream fis = new FileInputStream (f);
		BufferedInputStream bis = new BufferedInputStream (fis);
		return new DataInputStream (bis);
	}

	/**
	 * Returns a DataOutputStream that has been constructed with a
	 * BufferedOutputStream that has been constructed with a
	 * FileOutputStream that has been constructed with f.
	 */
	protected static final DataOutputStream newOutputStream (File f)
            throws IOException
	{
		FileOutputStream fos = new FileOutputStream (f);
		BufferedOutputStream bos = new BufferedOutputStream (fos);
		return new DataOutputStream (bos);
	}

	/**
	 * File version number.
	 */
	private int version;		// internal file version number

	/**
	 * Recognized file versions.
	 * The last entry is the most recent version.
	 * All other entries are older versions that are still recognized.
	 */
	private int[] versions;

	/**
	 * Used by .compareTo to reflect on private fields
	 * when all else fails.
	 */
	protected void reflectOnDeclaredFields (Class cls, PrintWriter out) {
		// Lists the superclass's declared fields before this class's own fields.
		super.reflectOnDeclaredFields (cls.getSuperclass (), out);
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
	 * Constructs an empty object that recognizes only the given version.
	 */
	protected FileBasedObject (int obsoleteVersion) {
		super ();
		this.version = obsoleteVersion;
		versions = new int[1];
		versions[0] = obsoleteVersion;
	}

	/**
	 * Constructs an empty object that can be read from files of any version in
	 * versions and is then ready to write with the most recent version.
	 */
	protected FileBasedObject (int[] versions) {
		super ();
		this.versions = versions;
		// The last entry is taken as the newest version; versions must not be empty.
		this.version = versions[versions.length-1];
	}

	/**
	 * After read, the version number of the object's data, if any.
	 * After write, the version number it was written in.
	 * After construction, the most recent version number.
	 */
	public int getVersion () {
		return version;
	}

	/**
	 * true when version is most recent version number.
	 * false if older supported version number.
	 */
	public boolean isLatestVersion () {
		return version == versions[versions.length-1];
	}

	/**
	 * Reads data from the specified input file, handles read
	 * errors, including I/O errors and corrupted file errors where possible.
	 *
	 * @param f file to be read
	 * @return true if no errors were detected, false otherwise.
	 */
	public final boolean read (File f) {
		try {
			// The stream is closed by the read below, both on success and on error.
			return read (newInputStream (f));
		} catch (IOException e) {	// Error constructing InputStream
			Logger.err.println (e.getMessage ());
			e.printStackTrace ();
			Logger.debug.println (this, ".read(File...): " + e.getMessage ());
			return false;
		}
	}

	/**
	 * Reads data from the input file with the specified InputStream,
     * handles read errors, including I/O errors and corrupted file errors
     * where possible.
	 *
	 * @param nativeInStream stream to be read
	 * @return true if no errors were detected, false otherwise.
	 */
	public final synchronized boolean read (DataInputStream nativeInStream) {
		try {
			EitherEndianInputStream in
                = new EitherEndianInputStream (nativeInStream, NATIVE_MAGIC);
			try {
	            int readVersion = in.getVersion ();
                // 0 serves as the not-found marker, so a listed version of 0 would still be
                // rejected.
                version = 0;
                for (int i = 0;  i < versions.length;  i++) {
                    if (versions[i] == readVersion) {
                        version = readVersion;
                        break;
                    }
                }
                if (version == 0) {
                    // Reset to the newest version so a later write does not reuse the unrecognized
                    // value.
                    version = versions[versions.length-1];
                    throw new IOException ("invalid file version: 0x"
                            + Integer.toHexString (in.getVersion ())
                            + " [ should be 0x"
                            + Integer.toHexString (version)
                            + "].");
                }
                // The first int after the header bounds the data; reading past it throws
                // EOFException, while leftover bytes are only logged.
                in.setSubfileBytes (in.readInt ());
				read (in);
                if (in.getSubfileBytes () != 0)
                    Logger.debug.println ("File read complete with "
                            + in.getSubfileBytes ()
                            + " bytes remaining in subfile.");
				return true;
            } catch (IOException e) {	// Read error.
                Logger.debug.println
                        (this, ".read: Read error at byte offset "
                        + in.getOffset () + " in:" + nativeInStream
                        + ": " + e.getMessage ());
                Logger.err.println
                        ("File will be updated, please click up to 9 times\n"
                        + "(once to update each scheme)");
				e.printStackTrace ();
				return false;
			} finally {
                // Closes nativeInStream as well.
                in.close ();
            }
		} catch (IOException e) {
			Logger.debug.println (this,
                    ".read: Error creating input stream: " + e.getMessage ());
			return false;
		}
	}

	/**
	 * Writes the data to the specified file and marks this object as
	 * synced.
	 *
	 * @param f file to be written
	 * @return true if the operation was
     * successful, false otherwise.
	 */
	public final synchronized boolean write (File f) {
        // A full write always upgrades the file to the newest version.
        version = versions[versions.length-1];
		try {
			boolean result = write (newOutputStream (f));
			// Marked synced only if every byte was written.
			if (result) sync ();
			return result;
		} catch (IOException e) {	// Error from newOutputStream(f)
			Logger.err.println (e.getMessage ());
			return false;
		}
	}

	/**
	 * Writes the data to the specified file.
	 *
	 * @param f file to be written
	 * @return true if the operation was
     * successful, false otherwise.
	 */
	public final synchronized boolean writeCopy (File f) {
		boolean result = false;
		try {
			result = write (newOutputStream (f));
		} catch (IOException e) {	// Error from newOutputStream(f)
			Logger.err.println (e.getMessage ());
		}
		return result;
	}

    /**
     * Runs the subclass write against a byte counter to learn the output size ahead of time. The
     * subclass write therefore runs twice per save and must give the same bytes both times.
     * Returns -1 on failure.
     */
    private int findRequiredWriteBufferSize () {
        try {
            ByteCountingOutputStream bcos = new ByteCountingOutputStream ();
            try {
                // Resolves to the abstract write(FortranDataOutput), because
                // ByteCountingOutputStream implements that interface.
                write (bcos);
                return bcos.getByteCount ();
            } catch (IOException e) {   // Error from write(bcos)
                Logger.err.println (e.getMessage ());
            } finally {
                bcos.close ();
            }
        } catch (IOException e) {   // Error constructing ByteCountingOutputStream
            Logger.err.println (e.getMessage ());
        }
        return -1;
    }

	/**
	 * Writes the data to the specified OutputStream.
	 *
	 * @param nativeOutStream to be written
	 * @return true if the operation was
     * successful, false otherwise.
	 */
	public final boolean write (DataOutputStream nativeOutStream) {
   		try {
        	EitherEndianOutputStream out = new EitherEndianOutputStream (nativeOutStream, NATIVE_MAGIC, version, findRequiredWriteBufferSize ());
			try {
        		write (out);
				return true;
   			} catch (IOException e) {   // Error from write(...)
  				Logger.err.println (e.getMessage ());
				return false;
			} finally {
				// Runs even after a failed write, so partial output is flushed and the stream is
				// always closed.
				out.flush();
    	    	out.close ();
			}
		} catch (IOException e) {	// Error constructing ...
  			Logger.err.println (e.getMessage ());
			return false;
		}
	}

    /**
     * Reads data from in to the object.
     */
	protected abstract void read (FortranDataInput in) throws IOException;

    /**
     * Writes data from the object to out.
     */
	protected abstract void write (FortranDataOutput out) throws IOException;

	/**
	 * Returns a String whose ASCII values are the bytes of magic.
	 */
	public static String magicToString (int magic) {
		// Takes bytes from most to least significant, matching the packing of NATIVE_MAGIC.
		byte[] bytes = new byte[4];
		for (int i = 0, l = 24;  i < 4;  i++, l -= 8)
			bytes[i] = (byte) (magic >> l);
		return new String (bytes);
	}

}
