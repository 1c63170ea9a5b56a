/*
 * Reads a small settings file holding a version number and, for version 1, an optional spreadsheet
 * command, then uses that command to open one of nine scheme CSV files under the project
 * directory. The constructor picks the folder separator by platform, setCsvIdnum0 chooses which
 * scheme file runExcel opens, and read must succeed first for excelCommand to be non-null. read
 * and doesFileExist call the base class's sync after success.
 */
package solar5.server;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import solar5.Logger;
import solar5.io.DataFileObject;

public class EnvironmentCfg extends DataFileObject {
   private Integer version;
   private static final String CRLF = "\r\n";
   private static final String CR = "\r";
   private static final String LF = "\n";
   private String eol = null;
   private String excelCommand;
   private String projectDir;
   private String defaultFolderSep;
   private int idnum0;
   /**
    * unix selects LF and "/", otherwise CRLF and "\\"; the separator is later used by runExcel to
    * build the CSV path.
    */
   public EnvironmentCfg(String projectDir,boolean unix){
      version = 0;
      excelCommand = null;
      idnum0 = 0;
      this.projectDir = projectDir;
      if(unix){
         eol = LF;
         defaultFolderSep = "/";
      } else {
         eol = CRLF;
         defaultFolderSep = "\\";
      }
   }

   public void setCsvIdnum0(int i){
      idnum0 = i;
   }

   /**
    * Returns "" on an I/O error, but readLine gives null at end of file, and that null reaches the
    * caller.
    */
   private String readPrint(RandomAccessFile raf){
      String msg;
      try {
         msg = raf.readLine();
      } catch (IOException ex) {
         Logger.err.println("Error reading file:\n" + ex.getMessage());
         return "";
      }
      return msg;
   }

   public synchronized final boolean read(File f) {
      String msg;
      RandomAccessFile raf = null;
      try {
         raf = new RandomAccessFile(f,"r");
         msg = this.readPrint(raf);
         // A non-numeric or missing first line throws NumberFormatException, caught below so read
         // returns false.
         version = new Integer(msg);
         switch (version) {
         case 1:
            // Version 1 layout: the second line is skipped, the third must be the marker
            // "_EXCEL_", and the fourth holds the command.
            msg = this.readPrint(raf);
            msg = this.readPrint(raf);
            if(msg.equals("_EXCEL_")){
               msg = this.readPrint(raf);
               excelCommand = msg;
               // "_UNDEFINED_" maps to null so runExcel returns false.
               if(excelCommand.equals("_UNDEFINED_")){
                  excelCommand = null;
               }                  
            }
            break;
         default:
            break;
         }
         raf.close();
      } catch (IOException | NumberFormatException ex) {
         Logger.err.println("Error reading file:" + f);
         Logger.err.println(ex.getMessage());
         return false;
      } finally {
         if (raf != null) {
            try {
               raf.close();
            } catch (IOException ex) {
            }
         }
      }
      sync();
      return true;
   }

   public String getExcelCommand(){
      return excelCommand;
   }

   /**
    * Checks existence by opening read-only; any IOException counts as missing.
    */
   public boolean doesFileExist(String dbFileName)
   {
      try {
         RandomAccessFile raf = new RandomAccessFile(dbFileName, "r");
         raf.close();
      } catch (IOException ex) {
         Logger.err.println("Error reading file:" + dbFileName);
         Logger.err.println(ex.getMessage());
          return false;
      }
      sync();
      return true;
   }

   //! Opens the current scheme's CSV file with the configured Excel command.
   public boolean runExcel(){
      if (excelCommand == null) return false;
      String fileNameStr;
      // idnum0 0 to 8 maps to scheme1.csv to scheme9.csv, e.g. 3 gives scheme4.csv; other values
      // return false.
      switch (idnum0) {
         case 0:
            fileNameStr = "scheme1.csv";
            break;
         case 1:
            fileNameStr = "scheme2.csv";
            break;
         case 2:
            fileNameStr = "scheme3.csv";
            break;
         case 3:
            fileNameStr = "scheme4.csv";
            break;
         case 4:
            fileNameStr = "scheme5.csv";
            break;
         case 5:
            fileNameStr = "scheme6.csv";
            break;
         case 6:
            fileNameStr = "scheme7.csv";
            break;
         case 7:
            fileNameStr = "scheme8.csv";
            break;
         case 8:
            fileNameStr = "scheme9.csv";
            break;
         default:
            return false;
      }
      
      // For example unix with projectDir "p" gives "solar5/p/scheme4.csv", relative to the working
      // directory.
      final String dbFileName = "solar5"+defaultFolderSep+projectDir+defaultFolderSep+fileNameStr;
      if (this.doesFileExist(dbFileName) == false){
         return false;
      }
        try {
         // exec splits this string on whitespace into the program and its arguments, and returns
         // without waiting for the process.
         String cmdStr = excelCommand+ " " +dbFileName;
         Runtime.getRuntime().exec(cmdStr);
      } catch (Exception e) {
         Logger.err.println(this, ".runKernel0: exec(S5K) completed: " + e.getMessage());
         e.printStackTrace();
         return false;
      }
      return true;
   }
   
}
