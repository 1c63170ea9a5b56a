/*
 * Reads registry values by running the reg command and capturing its standard output. Both
 * readRegistry and readRegistryNoParse start the process, drain its output on a StreamReader
 * thread, wait for the process to exit and then wait for the reader to finish. readRegistry
 * extracts the value from the last field of the output, while readRegistryNoParse returns the raw
 * text. The three is... checks treat any non-empty raw text as present, and every failure is
 * printed as a stack trace and returned as null.
 */
package solar5.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

/**
 * A utility to read the Windows Registry by calling out to the
 * "reg query" command via a Process.
 */
public class WindowsRegistry
{
   /**
    * Reads the stream on its own thread so the child process does not stall on a full output pipe
    * while the caller waits for it to exit.
    */
   static class StreamReader
      extends Thread
   {
      private InputStream input;
      private StringWriter writer;


      public StreamReader( InputStream input )
      {
         writer = new StringWriter();
         this.input = input;
      }


      @Override
      public void run()
      {
         try
         {
            int nextByte;
            // Each byte becomes one char, so only single-byte text survives unchanged; bytes above
            // 127 become chars 128 to 255.
            while ( (nextByte = input.read()) != -1 )
            {
               writer.write( nextByte );
            }
         }
         catch ( IOException ex )
         {
            // Prints the current thread's stack, not the exception, and stops; getResult then
            // returns whatever was read before the failure.
            Thread.dumpStack();
         }
      }


      public String getResult()
      {
         return writer.toString();
      }
   }


   public static String readRegistry( final String regKey,
                                      final String regEntry )
   {
      try
      {
         // Run reg query, then read output with StreamReader (internal class)
         final String query = "reg query \"" + regKey + "\" /v " + regEntry;
         // The argument array passes regKey as a single argument even when it contains spaces; the
         // quotes in query appear only in the log line.
         final Process process = Runtime.getRuntime().exec( new String[] { "reg", "query", regKey, "/v", regEntry } );
         StreamReader reader = new StreamReader( process.getInputStream() );

         reader.start();
         process.waitFor();
         // Waiting for the reader after the process ensures the stream has reached its end before
         // the result is taken.
         reader.join();

         final String result = reader.getResult();
         
         System.out.println( "readRegistry\nregQuery=["+query+"]\noutput=["+result+"]" );

         // Output has the following format:
         // \n<Version information>\n\n<key>\n\t<registry value name>\t<reg value type>\t<value>\r\n\r\n
         // (newer versions separate the fields with four spaces instead of tabs)
         int p = result.contains( "\t" ) || result.contains( "    " ) ? 0 : -1;

         if ( p >= 0 )
         {
            // Keeping only the last field isolates the value, and the cut at the first carriage
            // return drops the trailing line breaks, e.g. "    v    REG_SZ    abc\r\n\r\n" yields
            // "abc". A value that itself contains the separator keeps only its last part.
            final String[] lines = result.split( result.contains( "\t" ) ? "\t" : "    " );
            final String last = lines[lines.length - 1];
            final String liness[] = last.split("\r");
            final String value = liness[0];
            return value.substring( 0, value.length() );
         }
      }
      catch ( Exception ex )
      {
         Thread.dumpStack();
      }

      // Reached on any exception, or when the output contains neither separator, e.g. when the
      // command printed nothing.
      return null;
   }


   /**
    * Returns the whole output, or an empty string if the command printed nothing to standard
    * output.
    */
   public static String readRegistryNoParse( final String regKey,
                                             final String regEntry )
   {
      try
      {
         // Run reg query, then read output with StreamReader (internal class)
         final String query = "reg query \"" + regKey + "\" /v " + regEntry;
         final Process process = Runtime.getRuntime().exec( new String[] { "reg", "query", regKey, "/v", regEntry } );
         StreamReader reader = new StreamReader( process.getInputStream() );

         reader.start();
         process.waitFor();
         reader.join();

         final String result = reader.getResult();
         
         System.out.println( "readRegistryNoParse\nregQuery=["+query+"]\noutput=["+result+"] length="+result.length() );
         
         return result;
      }
      catch ( Exception ex )
      {
         Thread.dumpStack();
      }

      return null;
   }
   
   
   public static boolean isClimateConsultantInstalled()
   {
      String regKey = "HKLM\\SOFTWARE\\Energy Design Tools\\Climate Consultant";
      String regEntry = "(Default)";
      String value = readRegistryNoParse( regKey, regEntry );
      // A null or empty result falls back to the same key under Wow6432Node, where 64-bit Windows
      // keeps entries for 32-bit programs.
      if ( null == value || 0 >= value.length() )
      {
         regKey = "HKLM\\SOFTWARE\\Wow6432Node\\Energy Design Tools\\Climate Consultant";
         value = readRegistryNoParse( regKey, regEntry );
      }
      
      System.out.println( "isClimateConsultantInstalled value=["+value+"]" );
            
      // True whenever the query printed anything to standard output.
      if ( null == value )
      {
         return false;
      }
      else if ( 0 >= value.length() )
      {
         return false;
      }
      else
      {
         return true;
      }
   }
   
   
   public static boolean isCSVMappingPresent()
   {
      // Any non-empty output counts as a mapping for the extension.
      final String value = readRegistryNoParse( "HKCR\\.csv", "(Default)" );
      System.out.println( "isCSVMappingPresent value=["+value+"]" );
      if ( null == value )
      {
         return false;
      }
      else if ( 0 >= value.length() )
      {
         return false;
      }
      else
      {
         return true;
      }
   }
   
   
   public static boolean isCCLINKMappingPresent()
   {
      final String value = readRegistryNoParse( "HKCR\\.cclink", "(Default)" );
      System.out.println( "isCCLINKMappingPresent value=["+value+"]" );
      if ( null == value )
      {
         return false;
      }
      else if ( 0 >= value.length() )
      {
         return false;
      }
      else
      {
         return true;
      }
   }
   
}
