/*
 * Runs the same current scheme through the calculation once for each of two zip codes and adds up
 * its heating load, checking that the stored zip code sets the climate zone and that the colder
 * site needs clearly more heating.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solar5.panels.utils.Solar5DataIntegrity;

/** A scheme is calculated in the climate of the zip code the screens store. */
class ZipCodeClimateTest {

	@Test
	void theSameHouseNeedsMoreHeatingAtSouthLakeTahoeThanInLosAngeles() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		RunningHEED.click(Solar5Constants.ROOF_CONST);
		final int[] zipcodes = { 90024, 96150 }, zones = { 9, 16 };
		final float[] heating = new float[2];
		for (int z = 0; z < 2; z++) {
			sdi.setZipcode(zipcodes[z]);
			sdi.setCalcadvanced();
			app.doRecalc();
			RunningHEED.drain();
			RunningHEED.drain();
			// The months' heating loads are values at or below zero, so subtracting each one adds
			// its size, and heating[z] ends as a positive total for that zip code.
			for (double[] month : app.getSchemeHet(sdi.getIdnum0()).getHvacldNegOrZero())
				for (double load : month) heating[z] -= load;
			assertEquals(zones[z], sdi.getCeczone());
		}
		assertTrue(heating[1] > 1.5f * heating[0], "Tahoe " + heating[1] + ", Los Angeles " + heating[0]);
	}
}
