/*
 * Reads only the first line of a weather file. That line must be a LOCATION record with at least
 * ten comma-separated values, which are kept as name, region, country, source, station, latitude,
 * longitude, time zone and elevation. The first three have their capitalization softened during
 * construction. createSelector turns them into a display label, and isValidEPWFile tests a file by
 * attempting this construction.
 */
package solar5.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

import solar5.Logger;
import solar5.Properties;

public class S5EPWFileLocation
	{

	private final String name;
	private final String stateProvinceRegion;
	private final String country;
	private final String source;
	private final String wmo;
	private final String strLatitude;
	private final String longitude;
	private final String timeZone;
	private final String elevation;

	public S5EPWFileLocation
		(
	  File file
	  )
		throws IOException
		{
		super();
		try
			{
			FileReader reader = new FileReader(file);
			try
				{
				BufferedReader bufferedReader = new BufferedReader(reader);
				try
					{
					String line = bufferedReader.readLine();
					// An empty file and a malformed first line each fail with a localized message
					// formatted with the file path.
					if (line==null)
						{
						String s = Properties.getScreenString("Basecase","EPWFileIsEmpty");
						String message = MessageFormat.format(s,file.getPath());
						throw new IOException(message);
						}
					String[] tokens = S5StringUtils.split(line,",");
					if (tokens.length<10 || tokens[0]==null || !tokens[0].equals("LOCATION"))
						{
						String s = Properties.getScreenString("Basecase","EPWFileIsDamaged");
						String message = MessageFormat.format(s,file.getPath());
						throw new IOException(message);
						}
					// Renders wierd capitalization more user friendly.
					// For now, only convert sequences of uppercase
					// letters to title case.
					String newName = tokens[1];
					// Only all-uppercase names change: underscores become spaces, space runs split
					// words, and each word goes through S5StringUtils.toTitleCase before rejoining
					// with single spaces, so SAN_JOSE becomes the words SAN and JOSE first.
					if (newName.equals(newName.toUpperCase()))
						{
						String [] newNameStrings = newName.replace('_',' ').split(" +");
						for (int i=0; i<newNameStrings.length; i++)
							{ newNameStrings[i] = S5StringUtils.toTitleCase(newNameStrings[i]); }
						newName = S5StringUtils.join(newNameStrings," ");
						}
					name = newName;
					String newStateProvinceRegion = tokens[2];
					// Uppercase region codes of two characters or fewer, such as CA, stay as
					// written; longer uppercase values are title-cased.
					if (newStateProvinceRegion.equals(newStateProvinceRegion.toUpperCase()))
						{
						if (newStateProvinceRegion.length()>2)
							{ newStateProvinceRegion = S5StringUtils.toTitleCase(newStateProvinceRegion); }
						}
					stateProvinceRegion = newStateProvinceRegion;
					String newCountry = tokens[3];
					// Countries keep up to three uppercase characters, so a code like USA is
					// unchanged.
					if (newCountry.equals(newCountry.toUpperCase()))
						{
						if (newCountry.length()>3)
							{ newCountry = S5StringUtils.toTitleCase(newCountry); }
						}
					country = newCountry;
					source = tokens[4];
					wmo = tokens[5];
					strLatitude = tokens[6];
					longitude = tokens[7];
					timeZone = tokens[8];
					elevation = tokens[9];
					}
				finally
					{ bufferedReader.close(); }
				}
			finally
				{ reader.close(); }
			}
		catch (FileNotFoundException e)
			{
			// FileNotFoundException is an IOException; both catches rewrap into a plain
			// IOException carrying only the message, so the localized text reaches callers
			// unchanged.
			throw new IOException(e.getMessage());
			}
		catch (IOException e)
			{
			throw new IOException(e.getMessage());
			}
		}

	public String createSelector()
		{
		// Joins the name, a non-empty region and a non-empty country with ", " and appends the
		// source, giving Name, Region, Country (Source); null is returned when none of the three
		// is present.
		String selector = null;
		Vector<String> fields = new Vector<String>();
		if (name!=null)
			{
			fields.add(name);
			}
		if (stateProvinceRegion!=null && stateProvinceRegion.length()!=0)
			{
			fields.add(stateProvinceRegion);
			}
		if (country!=null && country.length()!=0)
			{
			fields.add(country);
			}
		String [] fieldStrings = new String[fields.size()];
		fields.copyInto(fieldStrings);
		if (fieldStrings.length!=0)
			{
			selector = S5StringUtils.join(fieldStrings,", ");
			if (source!=null)
				{ selector += " ("+source+")"; }
			}
		return selector;
		}

	protected String paramString()
		{
		return
			"LOCATION:"+
			"name="+name+
			","+"stateProvinceRegion="+stateProvinceRegion+
			","+"country="+country+
			","+"source="+source+
			","+"wmo="+wmo+
			","+"latitude="+strLatitude+
			","+"longitude="+longitude+
			","+"timeZone="+timeZone+
			","+"elevation="+elevation;
		}

	@Override
	public String toString()
		{ return super.toString() + "[" + paramString() + "]"; }

  public static boolean isValidEPWFile(File file)
  	{
  	// A file passes only if the constructor succeeds; any failure is logged as a notice and
  	// reported as false, and the parsed location is discarded.
  	try
  		{
  	  new S5EPWFileLocation(file);
  	  return true;
  		}
  	catch (IOException e)
  		{
  		Logger.notice.println("solar5.utils.S5EPWFileLocation",".isValidEPWFile: "+file+
  		                     ": IOException: "+e.getMessage());
  		return false;
  		}
  	}
  	
	}
