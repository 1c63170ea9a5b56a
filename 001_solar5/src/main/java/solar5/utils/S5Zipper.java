/*
 * Writes a file or a whole directory tree into a new zip archive. The public zipIt opens the
 * archive, sets its comment and picks a read buffer, then hands off to the private recursive
 * zipIt. That method walks the tree depth first, builds each entry name from its parent's name via
 * createZipEntry, and streams every plain file through zipChannel. One ByteBuffer is shared by all
 * files in a run, so it must be heap-backed and at position 0 when passed in; createBuffer makes
 * such a buffer.
 */
package solar5.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import solar5.Log;

public class S5Zipper
{
   // Default read buffer size, 16,384 bytes.
   private final static int DEFAULT_BUFFER_SIZE_KB = 16;
   /**
    * 16 * 1024 = 16384 bytes, the size createBuffer() allocates when the caller supplies no
    * buffer.
    */
   private final static int DEFAULT_BUFFER_SIZE_BYTES= DEFAULT_BUFFER_SIZE_KB * 1024;
   
   /**
    * A trailing slash marks a directory entry; ZipEntry.isDirectory tests for it.
    */
   private final static String ZIP_ENTRY_SEPARATOR = "/";
   
   /**
    * Argument 0 is the message; argument 1, a Date, is printed twice, once in full date style and
    * once in full time style.
    */
   private final static String MESSAGE_TIME_STAMP_COMMENT_PATTERN = "{0} - {1,date,full} @ {1,time,full}";
   

   /**
    * Decides for each File whether it goes into the archive; rejecting a directory also drops
    * everything under it, and a null filter accepts everything.
    */
   public interface FileFilter
   {
      boolean accept( File pathname );
   }


   /**
    * Only the name carries over: an entry already ending in "/" is returned as is, otherwise a new
    * one is made, e.g. "data" becomes "data/".
    */
   private static ZipEntry createZipDirectoryEntry( final ZipEntry zipEntry )
   {
      return zipEntry.isDirectory() ? zipEntry
                                    : new ZipEntry( zipEntry.getName()
                                                            + ZIP_ENTRY_SEPARATOR );
   }


   /**
    * Creates a {@link ZipEntry} for the file <code>file</code>,
    * relative to the ZipEntry <code>zipEntry</code>
    * 
    * @param zipEntry The <code>ZipEntry</code> in relation to
    *        which the new ZipEntry is created.
    * @param file The file for which the new ZipEntry is created.
    * @return the new ZipEntry.
    */
   private static ZipEntry createZipEntry( final ZipEntry zipEntry,
                                           final File file )
   {
      final String fileName = file.getName();
      // With a parent, the name is the parent's name forced to end in "/" plus the file name, e.g.
      // parent "data" and file "a.txt" give "data/a.txt"; without a parent it is just "a.txt".
      final ZipEntry myZipEntry = new ZipEntry( zipEntry != null ? createZipDirectoryEntry( zipEntry ).getName()
                                                                         + fileName
                                                                : fileName );
      // A directory gets a trailing "/" so its children's names nest under it, e.g. "data/sub/".
      return file.isDirectory() ? createZipDirectoryEntry( myZipEntry )
                                : myZipEntry;
   }


   /**
    * Each read fills the buffer from its position, but write always starts at array index 0, so
    * the buffer must arrive at position 0; clearing after every write keeps it there for the next
    * file. A read of 0 or -1 ends the copy.
    */
   private static void zipChannel( final FileChannel fileChannel,
                                  final OutputStream output,
                                  final ByteBuffer byteBuffer )
      throws IOException
   {
      final byte[] buffer = byteBuffer.array();
      int bytesRead = fileChannel.read( byteBuffer );
      while ( bytesRead > 0 )
      {
         output.write( buffer, 0, bytesRead );
         byteBuffer.clear();
         bytesRead = fileChannel.read( byteBuffer );
      }
   }


   /**
    * Directory entries themselves are never written, so an empty directory leaves no trace in the
    * archive.
    */
   private final static void zipIt( final ZipOutputStream output,
                                    final File file,
                                    final ZipEntry zipEntry,
                                    final FileFilter fileFilter,
                                    final ByteBuffer byteBuffer )
      throws IOException
   {
      Log.entering( file );

      if ( fileFilter == null || fileFilter.accept( file ) )
      {

         final ZipEntry myZipEntry = createZipEntry( zipEntry, file );

         if ( file.isDirectory() )
         {
            final File[] files = file.listFiles();
            // listFiles gives null when the path cannot be listed; this becomes an IOException
            // rather than a NullPointerException in the loop.
            if ( files == null )
            {
               throw new IOException( MessageFormat.format( "Directory {0} could not be listed.",
                                                            file ) );
            }
            for ( final File child : files )
            {
               zipIt( output, child, myZipEntry, fileFilter, byteBuffer );
            }
         }
         else if ( file.isFile() )
         {
            // The entry must be opened before its bytes are written and closed afterwards, so that
            // the next putNextEntry starts a fresh entry.
            output.putNextEntry( myZipEntry );
            final FileInputStream input = new FileInputStream( file );
            zipChannel( input.getChannel(), output, byteBuffer );
            input.close();
            output.closeEntry();
         }
         else
         {
            // Reached for a path that does not exist or is some other kind of file-system object.
            throw new IOException( MessageFormat.format( "File {0} is neither a plain file nor a directory.",
                                                         file ) );
         }
      }
      return;
   }


   public static ByteBuffer createBuffer()
   {
      return createBuffer( DEFAULT_BUFFER_SIZE_BYTES );
   }


   public static ByteBuffer createBuffer( final int bufferSize )
   {
      // Heap allocation gives zipChannel the backing array it needs; byte order affects only
      // multi-byte gets and puts, not the byte copying done here.
      return ByteBuffer.allocate( bufferSize ).order( ByteOrder.nativeOrder() );
   }


   private static ZipOutputStream createZipOutputStream( final File zipFile )
      throws FileNotFoundException
   {
      // The target file is created or truncated here, before anything is zipped.
      return new ZipOutputStream( new BufferedOutputStream( new FileOutputStream( zipFile ) ) );
   }
   

   public static String createMessageTimeStampComment( final String message, final long timeStamp )
   {
      return MessageFormat.format( MESSAGE_TIME_STAMP_COMMENT_PATTERN, message, new Date( timeStamp ) );
   }


   /**
    * Lets the other overload allocate the default 16 KiB buffer.
    */
   public static void zipIt( final File zipFile,
                             final String zipComment,
                             final File file,
                             final ZipEntry zipEntry,
                             final FileFilter fileFilter )
      throws FileNotFoundException, IOException
   {
      zipIt( zipFile, zipComment, file, zipEntry, fileFilter, (ByteBuffer)null );
   }


   /**
    * zipEntry is an optional parent whose name prefixes every entry; with null, file sits at the
    * archive root. Passing a buffer lets repeated calls reuse one allocation.
    */
   public static void zipIt( final File zipFile,
                             final String zipComment,
                             final File file,
                             final ZipEntry zipEntry,
                             final FileFilter fileFilter,
                             final ByteBuffer optionalByteBuffer )
      throws FileNotFoundException, IOException
   {
      final ZipOutputStream output = createZipOutputStream( zipFile );

      if ( zipComment != null )
      {
         output.setComment( zipComment );
      }

      final ByteBuffer byteBuffer = optionalByteBuffer != null ? optionalByteBuffer
                                                              : createBuffer();
      try
      {
         zipIt( output, file, zipEntry, fileFilter, byteBuffer );
      }
      finally
      {
         // Closing writes the end of the archive, including the comment, and releases the file
         // even when zipping throws; after an exception the partial archive stays on disk.
         output.close();
      }
      return;
   }

}
