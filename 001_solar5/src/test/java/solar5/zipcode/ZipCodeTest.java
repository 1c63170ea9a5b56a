/*
 * Checks that ZipCode reads fixed-width columns, and that fields missing from a short line fall
 * back to defaults.
 */
package solar5.zipcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ZipCodeTest
{
    @Test
    void readsTheFixedLengthFieldsOfAZipCodesLine() throws Exception
    {
	// id(5) skip(3) city(24) rate(1) climate(8) cec(8) skip(5) latitude(6) sceRate(8)
	ZipCode zipCode = new ZipCode(String.format("%5d%3s%-24s%1d%8d%8d%5s%6.2f%8d",
	    90024, "", "Los Angeles", 3, 9, 9, "", 34.05f, 2));

	assertEquals(90024, zipCode.getID());
	assertEquals("Los Angeles", zipCode.getCity());
	assertEquals(3, zipCode.getRateZone());
	assertEquals(9, zipCode.getClimateZone());
	assertEquals(9, zipCode.getCecZone());
	assertEquals(34.05f, zipCode.getLatitude(), 1e-4);
	assertEquals(2, zipCode.getSCERateZone());
    }

    @Test
    void fieldsMissingAtTheEndOfALineTakeTheirDefaults() throws Exception
    {
	// Only id, gap and city; every later column is absent.
	ZipCode zipCode = new ZipCode(String.format("%5d%3s%-24s", 93721, "", "Fresno"));

	assertEquals(93721, zipCode.getID());
	// Missing integers come back as -1 and the missing latitude as NaN.
	assertEquals(-1, zipCode.getClimateZone());
	assertTrue(Float.isNaN(zipCode.getLatitude()));
	assertEquals(-1, zipCode.getSCERateZone());
    }
}
