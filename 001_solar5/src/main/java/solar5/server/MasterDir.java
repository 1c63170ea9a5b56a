package solar5.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.Field;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

import solar5.Logger;
import solar5.io.DataFileObject;
import solar5.io.FixedLengthFieldReader;
import solar5.utils.S5ComparableUtils;

/**
 * Scheme directory file: nine rows of index and scheme name, then nine rows of combo value and
 * combo text, all fixed-width.
 */
public class MasterDir extends DataFileObject {
   //! The length of the arrays (9).
   public static final int ITEMS_SIZE = 9;
   /*! The maximum length for each string in the arrays (24)
      which is the width of the field for each item in MasterDir's file.
   */
   public static final int ITEMS_LEN = 24;

   //! No error flag.
   public static final int NO_ERROR = 0;
   //! Set when the scheme names had to be recovered.
   public static final int MASTER_DIR_ZERO = 1;

   /*! List model for the scheme names.
   */
   class SchemeListModel extends AbstractListModel {
      private final String[] data;
      /*! Returns an item at i.
      */
      @Override
      public final Object getElementAt(int i) {
         // Null entries read as an empty string, so list views never see null.
         return data[i] != null ? data[i] : "";
      }
      /*! Returns the size of the array.
      */
      @Override
      public final int getSize() { return data.length; }

      /*! Assigns an item to i if different.
      */
      public final void setElementAt(int i, String value) {
          // Only a real change fires contentsChanged, so setting an equal value sends no event.
          if(!equalsAt(value, i)) {
            data[i] = value;
            fireContentsChanged(this, i, i);
         }
      }
      /*! Sole ctor.
      */
      SchemeListModel(int n) { data = new String[n]; }
      /*! Returns the item at i.
      */
      public final String get(int i) { return (String) getElementAt(i); }
      /*! Assigns an item to i if different.
      */
      public final void set(int i, String s) { setElementAt(i, s); }
      /*! Compares data[i] to s for equality. */
      public final boolean equalsAt(String s, int i) { return data[i] == s || data[i] != null && data[i].equals(s); }
   }

   /*! Last error to be retrieved via getLastError.
   */
   private int lastError = 0;

   public void addSchemeListListener(ListDataListener listener) { schemeListModel.addListDataListener(listener); }

   public void removeSchemeListListener(ListDataListener listener) { schemeListModel.removeListDataListener(listener); }

   @Override
   protected void reflectOnDeclaredFields(Class c, PrintWriter writer) {
      // Superclass fields are handled first, then this class's own fields; a field that cannot be
      // read is logged and skipped.
      super.reflectOnDeclaredFields(c.getSuperclass(), writer);
      Field[] fields = c.getDeclaredFields();
      for(int i = 0; i < fields.length; i++) {
         try {
            S5ComparableUtils.reflectOnField(fields[i], fields[i].get(this), writer);
         }
         catch (IllegalAccessException iae) {
            System.err.println("fields[" + i + "]: IllegalAccessException: " + iae);
         }
         catch (IllegalArgumentException iae) {
            System.err.println("fields[" + i + "]: IllegalArgumentException: " + iae);
         }
      }
   }

   //! Index values stored in the first column of the file.
   @Deprecated private final int[] index = new int[ITEMS_SIZE];
   //! The user scheme list box items.
   private final SchemeListModel schemeListModel = new SchemeListModel(ITEMS_SIZE);
   //! The combo box parameters.
   private final int[] ncombo = new int[ITEMS_SIZE];
   //! The combo box text selections.
   private final String[] lstcom = new String[ITEMS_SIZE];

   //! Gets an index.
   @Deprecated
   public final int getIndex(int index) { return this.index[index]; }
   //! Sets an index.
   @Deprecated
   public final void setIndex(int index, int value) { this.index[index] = value; unsync(); }

   //! Gets a list box text item.
   public final String getLstskm(int index) { return schemeListModel.get(index); }
   //! Sets a list box text item.
   public final void setLstskm(int index, String value){
     // unsync is skipped when the value is unchanged, using the model's own equality test.
     if(!schemeListModel.equalsAt(value, index)) {
      schemeListModel.set(index, value);
      unsync();
     }
   }

   //! Gets a combo value.
   public final int getNcombo(int index) { return ncombo[index]; }
   //! Sets a combo value.
   public final void setNcombo(int index, int v){ ncombo[index] = v; unsync(); }

   //! Gets a combo box text item.
   public final String getLstcom(int index) { return lstcom[index] != null ? lstcom[index] : ""; }
   //! Sets a combo box text item.
   public final void setLstcom(int index, String value){ lstcom[index] = value; unsync(); }

   //! Reads the indexes and items from a reader; fileName is only used in error messages.
   public final boolean read(Reader fr, String fileName) {
      // lineNo counts the lines consumed so far, so the message names the line that failed.
      int lineNo = 0;
      String line = "";
      try {
         BufferedReader br = new BufferedReader(fr);
         // Each setter marks the object unsynced; read(File) syncs only after all 18 lines are
         // read.
         for(int i = 0; i < ITEMS_SIZE; ++i) {
            ++lineNo;
            // Rows 1 to 9: a 2-wide index, 2 spacer characters, a 24-wide scheme name.
            FixedLengthFieldReader lineReader = new FixedLengthFieldReader(br.readLine());
            setIndex(i, lineReader.readIntField(2));
            lineReader.readStringField(2);
            setLstskm(i, lineReader.readStringField(24));
            fixLstskm(i);
         }
         // Rows 10 to 18: a 10-wide combo value, 2 spacer characters, a 24-wide combo text.
         for(int i = 0; i < ITEMS_SIZE; ++i) {
            ++lineNo;
            FixedLengthFieldReader lineReader = new FixedLengthFieldReader(br.readLine());
            setNcombo(i, lineReader.readIntField(10));
            lineReader.readStringField(2);
            setLstcom(i, lineReader.readStringField(24));
         }
         br.close();
      } catch (IOException ex) {
         Logger.err.println("The file \"" + fileName + "\" appears to be damaged at line number " + lineNo + ".");
         Logger.err.println("Damaged Line:");
         Logger.err.println(line);
         Logger.err.println("Error:");
         Logger.err.println(ex.getMessage());
         return false;
      }
      return true;
   }

   /*! Reads the indexes and items from a file.
      @param f the file to read.
      @return true if successful.
   */
   public final synchronized boolean read(File f) {
     try {
        // Syncs only after a full successful read; a missing file is logged at debug level and
        // returns false.
        boolean okay = read(new FileReader(f), f.toString());
        if(okay)
           sync();
        return okay;
     }
     catch (FileNotFoundException fnfe) {
        Logger.debug.println("Error reading file: " + f + "\n\nError:\n" + fnfe.getMessage());
        return false;
     }
   }

   //! Does nothing.
   @Deprecated
   private void fixLstskm(int i) {
   }

   /*! Writes the file and syncs on success.
      @return <code>true</code> if success.
   */
   public final synchronized boolean write(File f) {
      // Only write calls sync; writeCopy never does.
      boolean okay = writeCopy(f);
      if(okay)
         sync();
      return okay;
   }

   /*! Writes the current indexes and items to a file without syncing.
      @param f the file to write.
      @return true if successful.
   */
   public final synchronized boolean writeCopy(File f) {
      try {
         FileWriter fw = new FileWriter(f);
         BufferedWriter bw = new BufferedWriter(fw);
         PrintWriter pw = new PrintWriter(bw);

         for(int i = 0; i < ITEMS_SIZE; ++i) {
            fixLstskm(i);
            if(getLstskm(i) == null) {
               setLstskm(i, "");
            }
            // Example: index 3 and name "Base" give " 3", two spaces, then "Base" padded to 24, 28
            // characters in all; longer names are written whole, not cut.
            pw.printf("%2d%2s%-24s%n", getIndex(i), "", getLstskm(i));
         }

         for(int i = 0; i < ITEMS_SIZE; ++i) {
            // The value is right-aligned in 10 columns, so 5 becomes nine spaces then 5, matching
            // readIntField(10) in read.
            pw.printf("%10d%2s%-24s%n", getNcombo(i), "", getLstcom(i));
         }

         pw.flush();
         pw.close();
      }
      catch (IOException ex) {
         Logger.err.println(ex.getMessage());
         return false;
      }

      return true;
   }

   /*!
      @return the last error value, or 0 if none.
   */
   public int getLastError() {
      // Reading clears the error, so a second call returns NO_ERROR until the next recovery.
      int error = lastError;
      lastError = 0;
      return error;
   }

   //! Fills in default scheme names and flags MASTER_DIR_ZERO.
   public final void RecoverEmptyMasterDir() {
      // The flag is set before the names change; each changed name also marks the object unsynced.
      lastError = MASTER_DIR_ZERO;
      setLstskm(0, "Meets Energy Code");
      setLstcom(0, "Meets Energy Code");
      setLstskm(1, "More Energy Efficient");
      setLstcom(1, "More Energy Efficient");

      for (int i = 2; i < ITEMS_SIZE; i++) {
        // Rows 2 to 8 get "Recover Scheme 3" through "Recover Scheme 9", numbered from 1.
        setLstskm(i, "Recover Scheme " + Integer.toString(i + 1));
        setLstcom(i, "Recover Scheme " + Integer.toString(i + 1));
      }
   }
}
