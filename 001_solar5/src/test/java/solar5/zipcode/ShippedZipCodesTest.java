/*
 * Reads every line of the shipped zipcodes.sce as a ZipCode. It checks each line's fields and that
 * the three climate files of its zone exist beside it.
 */
package solar5.zipcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.jupiter.api.Test;

class ShippedZipCodesTest
{
    private static final String TMY = "/solar5/resources/tmy/";

    @Test
    void everyShippedZipCodeNamesACityAndAClimateZoneWhoseFilesAreShipped() throws Exception
    {
	BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(TMY + "zipcodes.sce")));
	int count = 0;
	// count is bumped only after a line has passed its checks, so it counts the lines read.
	for (String line = r.readLine(); line != null; line = r.readLine(), count++)
	{
	    ZipCode zipCode = new ZipCode(line);
	    // The ID, padded to five digits, must equal the line's first five characters, so leading
	    // zeros survive.
	    assertEquals(line.substring(0, 5), String.format("%05d", zipCode.getID()));
	    assertTrue(zipCode.getCity().length() > 0, line);
	    int zone = zipCode.getClimateZone();
	    assertTrue(zone >= 1 && zone <= 16, line);
	    assertEquals(zone, zipCode.getCecZone(), line);
	    assertTrue(zipCode.getLatitude() > 32 && zipCode.getLatitude() < 42, line);
	    // The zone number names each file, e.g. zone 9 needs r00009.txt, station.009 and
	    // zone9.txh.
	    assertNotNull(getClass().getResource(TMY + String.format("r%05d.txt", zone)), line);
	    assertNotNull(getClass().getResource(TMY + String.format("station.%03d", zone)), line);
	    assertNotNull(getClass().getResource(TMY + "zone" + zone + ".txh"), line);
	}
	r.close();
	// Sixteen zones need at least sixteen lines.
	assertTrue(count >= 16);
    }
}
