package solar5.zipcode;

import java.util.Hashtable;

/***
 *** <p><b>Title: </b> ZipCodeHash.java
 *** </p>
 *** <p><b>Description: </b> Search cache for zipcodes.
 *** <br>Maps each zip code to the array of all ZipCode entries read for it.
 *** </p>
 **/

class ZipCodeHash
extends Hashtable<Integer, ZipCode[]>
{
    // Appends zipCode to the entries for zip; returns the previous array,
    // or null if there was none:
    
    public ZipCode[] put(Integer zip, ZipCode zipCode)
    {
	// The first entry for a zip gets a one-element array.
	if (containsKey(zip) == false)
	{
	    ZipCode[] zipCodeArray = { zipCode };

	    super.put(zip, zipCodeArray);

	    return(null);
	}

	// Entries are copied into a new array one longer, so arrays handed out earlier are not
	// changed. For example, 2 entries become 3, with the new one at index 2.
	ZipCode[] oldArray = get(zip);
	int newArraySize = oldArray.length + 1;

	ZipCode[] newZipCodeArray = new ZipCode[newArraySize];
	System.arraycopy(oldArray, 0, newZipCodeArray, 0, oldArray.length);
	newZipCodeArray[oldArray.length] = zipCode;

	super.put(zip, newZipCodeArray);

	return(oldArray);
    }
}
