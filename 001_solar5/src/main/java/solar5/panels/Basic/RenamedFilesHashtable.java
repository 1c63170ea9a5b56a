/*
 * Keeps a Hashtable whose values are wrapped with the time they were stored, and persists it after
 * each change. putAndSave stores the wrapped value, rewrites the whole table to its file with Java
 * serialization, then appends one line for the entry to a log file. deserializeFrom reads a saved
 * table back and reattaches both files, because they are transient and are not saved with the
 * table; the constructor sets them for a new table. Read and write errors are logged and not
 * rethrown.
 */
package solar5.panels.Basic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import solar5.Logger;
import solar5.utils.S5StringUtils;

/**
 * Hashtable of time-stamped values that is saved to a file and
 * logged on every change.
 */
 
class RenamedFilesHashtable
extends Hashtable
{
	private static final long serialVersionUID = -541526184642036723L;
	private java.util.Date timeStamp;
	/**
	 * Transient, so a deserialized table has null files until deserializeFrom sets them; serialize
	 * and log need both.
	 */
	private transient File file;
	private transient File logFile;

/**
 * @return java.util.Date
 */
private java.util.Date getTimeStamp() {
	return this.timeStamp;
}

private void setTimeStamp(java.util.Date timeStamp) {
	this.timeStamp = timeStamp;
}
/**
 * @return java.io.File
 */
private File getFile() {
	return this.file;
}

private void setFile(File file) {
	this.file = file;
}
/**
 * @return java.io.File
 */
private File getLogFile() {
	return this.logFile;
}

private void setLogFile(File logFile) {
	this.logFile = logFile;
}
/**
 * Reads a serialized table from the given file.
 */
static RenamedFilesHashtable deserializeFrom (File p, File logFile) {
	java.io.FileInputStream fis = null;
	java.io.ObjectInputStream ois = null;
	RenamedFilesHashtable result = null;
	try {
		fis = new java.io.FileInputStream (p);
		try {
			ois = new java.io.ObjectInputStream (fis);
			try{
				result = (RenamedFilesHashtable)ois.readObject ();
			} finally {
				ois.close ();
			}
		} finally {
			fis.close ();
		}
    } catch (ClassNotFoundException e) {
		Logger.severe(e);
		Logger.err.println("solar5.panels.Basic.RenamedFilesHashtable.deserializeFrom: ClassNotFoundException: " + e.getMessage());    	
    } catch (FileNotFoundException e) {
    	Logger.severe(e);
    	Logger.err.println("solar5.panels.Basic.RenamedFilesHashtable.deserializeFrom: FileNotFoundException: " + e.getMessage());
	} catch (IOException e) {
		Logger.severe(e);
		Logger.err.println("solar5.panels.Basic.RenamedFilesHashtable.deserializeFrom: IOException: " + e.getMessage());
	}
	// result stays null if the file is missing, unreadable or names an unknown class, so callers
	// must handle a null return.
	if (result != null) {
		result.setFile(p);
		result.setLogFile(logFile);
	}
	return result;
}

RenamedFilesHashtable (File p,File logFile) {
	this.setFile (p);
	this.setLogFile(logFile);
}

	/**
	 * A non-static inner class, so each instance keeps a reference to its enclosing table, and
	 * serializing an entry also serializes that table.
	 */
	class TimeStampedObject
	implements java.io.Serializable {
	
		static final long serialVersionUID = -6839212444635576432L;
		final Object value;
		final java.util.Date timeStamp;
	
		TimeStampedObject (Object value) {
			this.value = value;
			// The stamp is taken when the wrapper is built, which in putAndSave is the moment the
			// value is stored.
			this.timeStamp = new java.util.Date ();
		}

		protected String paramString () {
			return "value=" + this.value + 
					",timeStamp=" + this.timeStamp;
		}

		public String toString () {
			return super.toString() + "[" + this.paramString() + "]";
		}	
	}

/** 
  * Stores the value with a time stamp, saves the table and logs the entry.
  * @see #put
 */
public void putAndSave (Object key, Object value) {
	TimeStampedObject tso = new RenamedFilesHashtable.TimeStampedObject (value);
	// The entry is put before serialize so the saved file already contains it, and it is logged
	// only after the save has been tried.
	this.put (key, tso);
	this.serialize ();
	this.log (key, tso);
}

private void serialize () {
	try {
		FileOutputStream fos = new FileOutputStream (this.getFile ());
		try {
			ObjectOutputStream oos = new ObjectOutputStream (fos);
			try {
				// Set just before writeObject so the saved table records the time of this write;
				// every call rewrites the whole file.
				this.setTimeStamp (new java.util.Date ());
				oos.writeObject (this);
			} finally {
				oos.flush ();
				oos.close ();
			}
		} finally {
			fos.close ();
		}
	} catch (FileNotFoundException fileNotFoundEx) {		
		Logger.err.println(this, ".serialize(1): " + fileNotFoundEx.getMessage());		
	} catch (IOException ioEx) {
		Logger.err.println (this, ".serialize(2): " + ioEx.getMessage ());
	}
}

private void log (Object key, TimeStampedObject tso) {
	try {
		// The second argument opens the log in append mode, so each putAndSave adds one line
		// instead of replacing the log.
		FileWriter fw = new FileWriter(this.getLogFile().getPath(), true);
		try {
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter pw = new PrintWriter(bw);
			// Each log line holds the entry's time stamp, key and value, in that order, joined
			// into one string.
			final String[] logEntry = { tso.timeStamp.toString(), key.toString(), tso.value.toString() };
			final String s = S5StringUtils.join (logEntry);
			pw.println(s);
			pw.flush();
			pw.close();
			bw.close();
		} catch (IOException ioEx) {
			Logger.err.println("solar5.panels.Basic.RenamedFilesHashtable.log: " + ioEx.getMessage());				
		}
		fw.close();
	} catch (IOException ioEx) {
		Logger.err.println("solar5.panels.Basic.RenamedFilesHashtable.log: " + ioEx.getMessage());
	}

}

protected String paramString () {
	return 	"timeStamp=" + this.timeStamp + 
			",file=" + this.file;
}

public String toString () {
	return super.toString() + "[" + this.paramString() + "]";
}
}
