package solar5.zipcode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import solar5.Logger;

/***
 *** <p><b>Title: </b> ZipCodeDB.java
 *** </p>
 *** <p><b>Description: </b>Fast, RAM-based access to ZipCodes.
 *** </p>
 **/
public class ZipCodeDB
{
    /***************************************************************************
     *** Singleton support:
     ***************************************************************************/
    
    private static ZipCodeDB zipCodeDB = null;
    
    // Get the zipCodeDB singleton, reading it on first use. Returns null if
    // the file can't be read:
    
    public static ZipCodeDB getZipCodeDBInstance(File eekaaDotDir)
    {
	// A failed read leaves the field null, so a later call tries the file again.
	if (zipCodeDB == null)
	{
	    try
	    {
		// Determine the zipcodes.sce file:
		
		File zipCodesSceFile = new File(eekaaDotDir, "zipcodes.sce");

		// Construct the zipcode database:
		
		zipCodeDB = new ZipCodeDB(zipCodesSceFile);
	    }
	    
	    catch (IOException e)
	    {
		Logger.err.println(ZipCode.class, ".getZipCodeDBInstance: " +
		    e.getMessage());
		e.printStackTrace();
		return(null);
	    }
	}
	
	// Return the singleton object:
	
	return(zipCodeDB);
    }
    
    
    /***************************************************************************
     *** Members:
     ***************************************************************************/
    
    private ZipCodeHash zipCodeHash = new ZipCodeHash();
    private static final String RULER_80 =
	"----+----|----+----|----+----|----+----|----+----|----+----|----+----|----+----|";
    
    /***************************************************************************
     *** Read from file:
     ***************************************************************************/
    
    private void readTextFrom(File zipCodesSceFile)
	
	throws IOException
	
    {
	BufferedReader r = new BufferedReader(new FileReader(zipCodesSceFile));
	
	// The finally block closes the file even when readLine throws partway through.
	try
	{
	    String zipCodeLine = r.readLine();
	    
	    while (zipCodeLine != null)
	    {
		// Only exceptions that escape ZipCode drop a line. A line whose fields fail to read inside
		// ZipCode is still stored with default values.
		try
		{
		    // Construct the ZipCode object:
		    
		    ZipCode zipCode = new ZipCode(zipCodeLine);
		    
		    // Write it to the hash:
		    
		    Integer id = new Integer(zipCode.getID());
		    // When ids repeat, the entries are appended in file order rather than replacing
		    // earlier ones.
		    zipCodeHash.put(id, zipCode);
		}
		
		catch (Exception e)
		{
		    // Ignore lines that can't be parsed
		}
		
		// Read the next line:

		zipCodeLine = r.readLine();
	    }
	}
	
	finally
	{
	    r.close();
	}
    }
    
    /***************************************************************************
     *** Constructors:
     ***************************************************************************/

    // Standard constructor. Reads the database:
    
    public ZipCodeDB(File zipCodesSceFile)
	
	throws IOException
	
    {
	Logger.notice.println(this, ".ZipCodeDB(" + zipCodesSceFile + "): " +
	    "Reading Zipcodes.");

	// Recall the time:
	
	long startTime = -System.currentTimeMillis();
	
	// Read the file:
	
	readTextFrom(zipCodesSceFile);
	
	// Compute how long that took:
		
	long deltaTime = startTime + System.currentTimeMillis();
	Logger.notice.println(this, ".ZipCodeDB: Finished reading Zipcodes in " + deltaTime + " milliseconds.");
    }

    /***************************************************************************
     *** Search:
     ***************************************************************************/
    
    public ZipCode[] getZipCodeArray(int zip)
    {
	Integer zipKey = new Integer(zip);
	
	// This returns the stored array itself, or null when the zip is absent.
	if (zipCodeHash.containsKey(zipKey))
	    return(zipCodeHash.get(zipKey));
	
	return(null);
    }
	
}
