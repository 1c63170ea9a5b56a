/*
 * Uses a marker file's existence as a flag: set creates it, clear deletes it, and isSet tests for
 * it. On creation it records the file's modification time, so isTamperedWith can notice outside
 * writes, and keepAlive refreshes both the file time and that record. Apart from firstModified,
 * all state lives in the file system, so synchronized guards only against threads using the same
 * instance.
 */
package solar5.utils;

import java.io.File;
import java.io.IOException;

@Deprecated
public class SemaphoreFile extends File
{
   private long firstModified;
   
   public SemaphoreFile( final File aFile, String aStringFileName )
   {
      super( aFile, aStringFileName );
   }


   @Override
   public boolean createNewFile()
      throws IOException
   {
      return createNewFile( false );
   }


   public synchronized boolean createNewFile( final boolean survivesReboot )
      throws IOException
   {
      // Only a call that actually creates the file records firstModified; if the file already
      // existed, it stays 0 and isTamperedWith reports true.
      if ( super.createNewFile() )
      {
         if ( !survivesReboot )
         {
            // Unless asked to survive, the file is removed when the JVM exits normally.
            deleteOnExit();
         }
         firstModified = lastModified();
         return true;
      }
      return false;
   }
   
   
   public synchronized boolean lock()
      throws IOException
   {
      // True only if this call created the file, false if the file was already there.
      return createNewFile();
   }


   public synchronized void clear()
      throws IOException
   {
      if ( exists() )
      {
         if ( !delete() )
         {
            throw new IOException( "Cannot delete file " + this + "." );
         }
      }
   }


   public void set()
      throws IOException
   {
      set( false );
   }


   public synchronized void set( final boolean survivesReboot )
      throws IOException
   {
      // The result is ignored because a file that already exists also counts as set; only its
      // absence afterwards is an error.
      createNewFile( survivesReboot );
      if ( !exists() )
      {
         throw new IOException( "Cannot create file " + this + "." );
      }
   }


   public void reset()
      throws IOException
   {
      reset( false );
   }


   public synchronized void reset( final boolean survivesReboot )
      throws IOException
   {
      // Deleting first lets the new file be created, so firstModified takes that file's time.
      clear();
      set( survivesReboot );
   }


   public synchronized boolean isSet()
   {
      return exists();
   }


   public synchronized boolean isTamperedWith()
   {
      return lastModified() != firstModified;
   }


   public synchronized void keepAlive()
   {
      final long now = System.currentTimeMillis();
      setLastModified( now );
      firstModified = now;
   }


   public synchronized long getTimeSinceLastKeepAlive()
   {
      // File.lastModified gives 0 for a missing file, so the result is then roughly the current
      // epoch time in milliseconds.
      return System.currentTimeMillis() - lastModified();
   }

}
