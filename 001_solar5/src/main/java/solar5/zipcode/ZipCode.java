/*
 * Holds one entry of the zipcode database, either from explicit values or parsed from one
 * fixed-width text line. The string constructor hands the line to readFromString, which pulls
 * fields strictly left to right from a FixedLengthFieldReader, so each field's position depends on
 * the widths of every read and skip before it. An IOException during the field sequence is printed
 * to stderr rather than thrown.
 */
package solar5.zipcode;

import java.io.IOException;

import solar5.io.FixedLengthFieldReader;

/***
 *** <p><b>Title: </b> ZipCode.java
 *** </p>
 *** <p><b>Description: </b> One entry of the zipcode database,
 *** read from a fixed-length line.
 *** </p>
 **/

public class ZipCode
{
    /***********************************************************************
     *** Main metadata:
     ***************************************************************************/
    
    private int id;
    private String city;
    /**
     * When parsed from a line, -1 in a zone field and NaN in latitude are the defaults passed to
     * the reader.
     */
    private byte rateZone;
    private byte climateZone;
    private byte cecZone;
    private float latitude;
    private byte sceRateZone;
    
    /***************************************************************************
     *** Constructors.
     ***************************************************************************/

    public ZipCode(int id, String city,
		byte rateZone, byte climateZone, byte cecZone,
		float latitude,
		byte sceRateZone)
    {
	this.id = id;
	this.city = city;
	this.rateZone = rateZone;
	this.climateZone = climateZone;
	this.cecZone = cecZone;
	this.latitude = latitude;
	this.sceRateZone = sceRateZone;
    }
    
    public ZipCode(String zipCodeLine)
    
	throws IOException
	
    {
	// Read a line from the zipcodes.sce file:
	
	readFromString(zipCodeLine);
    }
    
    private final void readFromString(String zipCodeLine)
	
	throws IOException
	
    {
	FixedLengthFieldReader r = new FixedLengthFieldReader(zipCodeLine);
	
	// Columns in order: 5 id, 3 skipped, 24 city, 1 rate zone, 8 climate, 8 CEC, 5 skipped, 6
	// latitude, 8 SCE zone. Latitude therefore starts at offset 5+3+24+1+8+8+5 = 54 and the line
	// spans 68 columns, so changing one width shifts every later field.
	try
	{
	    // Read the ID (used as the lookup key)
	    
	    id = r.readIntField(5);
	    
	    // Skip 3:
	    
	    r.skip(3);
	    
	    // Read the city
	    
	    city = r.readStringField(24);
	    
	    // Read the zones:
	    
	    rateZone = (byte)r.readIntFieldWithDefault(1, -1);
	    // The byte cast keeps -1 intact but wraps any value outside -128..127, for example 200
	    // becomes -56.
	    climateZone = (byte)r.readIntFieldWithDefault(8, -1);
	    cecZone = (byte)r.readIntFieldWithDefault(8, -1);
	    
	    // Skip 5:
	    
	    r.skip(5);
	    
	    // Read latitude:
	    
	    latitude = r.readFloatFieldWithDefault(6, Float.NaN);
	    
	    // Read SCE Rate Zone:
	    
	    sceRateZone = (byte)r.readIntFieldWithDefault(8, -1);
	}
	
	catch (IOException e)
	{
	    // Fields assigned before the failure keep their parsed values. The rest stay at Java
	    // defaults (0, null, 0.0f), not the -1 or NaN defaults.
	    System.err.println(getClass().getName() + ".readFromString: " + e.getClass().getName() + ": " + e.getMessage());
	}

	r.close();
    }
    
    /***************************************************************************
     *** Accessors:
     ***************************************************************************/
    
    public final int getID() { return(id); }
    public final String getCity() { return(city); }
    public final byte getRateZone() { return(rateZone); }
    public final byte getClimateZone() { return(climateZone); }
    public final byte getCecZone() { return(cecZone); }
    public final float getLatitude() { return(latitude); }
    public final byte getSCERateZone() { return(sceRateZone); }
    
    /***************************************************************************
     *** Output support
     ***************************************************************************/
    
    public final String paramString()
    {
	return("id=" + id + ",city=\"" + city + "\"" +
	    ",rateZone=" + rateZone + ",climateZone=" + climateZone +
	    ",cecZone=" + cecZone +
	    ",latitude=" + latitude +
	    ",sceRateZone=" + sceRateZone);
    }
    
    @Override
    public String toString()
    {
	// Object.toString supplies the class name and hash code ahead of the bracketed fields.
	return(super.toString() + "[" + paramString() + "]");
    }
    
} // ZipCode
