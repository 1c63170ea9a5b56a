/*
 * Copies a file through NIO channels, and turns plain names into short hex strings from their
 * CRC-32 checksum. Copy failures never throw; each is logged as a notice and the copy reports
 * false.
 */
package solar5.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.zip.CRC32;

import solar5.Logger;

/**
 * Various, SOLAR 5.0 specific, file utilities
 */

public class S5FileUtils
	{

	public static boolean copyFile
		(
		File inputFile,
		File outputFile
		)
		{
		Logger.notice.println("solar5.utils.S5FileUtils",".copyFile:"+
		                                 " inputFile: "+inputFile+
		                                 ", outputFile: "+outputFile);
		try
			{
			FileInputStream inputStream = new FileInputStream(inputFile);
			// Stays false unless the transfer runs and moves exactly the input size.
			boolean success = false;
			try
				{
				try
					{
					FileOutputStream outputStream = new FileOutputStream(outputFile);
					try
						{
						FileChannel inputChannel = inputStream.getChannel();
						try
							{
							FileChannel outputChannel = outputStream.getChannel();
							try
								{
								try
									{
									long inputSize = inputChannel.size();
									// transferFrom may move fewer bytes than asked, so the count
									// is checked; a one-byte shortfall on a 1024-byte file reports
									// false.
									long bytesCopied = outputChannel.transferFrom(inputChannel,0,inputSize);
									Logger.notice.println("solar5.utils.S5FileUtils",".copyFile: bytes copied: "+bytesCopied);
									success = (bytesCopied==inputSize);
									}
								catch (IOException e)
									{ Logger.notice.println("solar5.utils.S5FileUtils",".copyFile: IOException: "+e.getMessage()); }			
								}
							finally
								{
								// Each resource closes in its own finally, innermost first, and a
								// close failure is only logged, leaving success as it was.
								try
									{ outputChannel.close(); }
								catch (IOException e)
									{ Logger.notice.println("solar5.utils.S5FileUtils",".copyFile: Output File Channel: "+outputChannel+", IOException: "+e.getMessage()); }
								}
							}
						finally
							{
							try
								{ inputChannel.close(); }
							catch (IOException e)
								{ Logger.notice.println("solar5.utils.S5FileUtils",".copyFile: Input File Channel: "+inputChannel+", IOException: "+e.getMessage()); }
							}
						}
					finally
						{
						try
							{ outputStream.close(); }
						catch (IOException e)
							{ Logger.notice.println("solar5.utils.S5FileUtils",".copyFile: File Output Stream: "+outputStream+", IOException: "+e.getMessage()); }
						}
					}
				catch (FileNotFoundException e)
					{ Logger.notice.println("solar5.utils.S5FileUtils",".copyFile: Output File: "+outputFile+", FileNotFoundException: "+e.getMessage()); }
				}
			finally
				{
				try
					{ inputStream.close(); }
				catch (IOException e)
					{ Logger.notice.println("solar5.utils.S5FileUtils",".copyFile: File Input Stream: "+inputStream+", IOException: "+e.getMessage()); }
				}
			// Reached once the input stream is closed, including when the output file could not be
			// opened, in which case success is still false.
			return success;
			}
		catch (FileNotFoundException e)
			{ Logger.notice.println("solar5.utils.S5FileUtils",".copyFile: Input File : "+inputFile+", FileNotFoundException: "+e.getMessage()); }

		return false;
		}


	/*
	 * Convert a simply-named string to a hex string.
	 * This digests readable paths and names
	 * into transforms unrelated to the textual form.
	 */
	static private CRC32 crc32;
	public static String nameHexify(String plainName)
		{
		if (crc32==null)
			{ crc32 = new CRC32(); }
		// The reset clears the previous name's checksum, so the result depends only on plainName.
		crc32.reset();
		crc32.update(plainName.getBytes());
		// The 32-bit value is cast to int and printed unsigned without leading zeros, so
		// 0x0000ABCD becomes abcd, and values with the high bit set give eight digits.
		return Integer.toHexString((int)crc32.getValue());
		}
	}
