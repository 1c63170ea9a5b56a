/*
 * Makes a new project's basecase and checks that both resulting schemes have a positive row 46 and
 * row 37. It also checks that the second scheme's row 37 is below the first's.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.SummaryDat;

/** A new project's basecase as the user makes it: start-up screen, Next, Basecase screen, Next. */
class BasecaseCalculationTest {

	@Test
	void theBasecaseScreenCalculatesTheBasecaseAndTheEnergyEfficientScheme() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		RunningHEED.openNewProjectBasecase(app);
		app.doNext();
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);

		assertEquals(Solar5Constants.HOME_ENERGY_RATING, app.getCurrentItem());
		assertEquals(2, sdi.numSchemes());
		final SummaryDat summary = app.getServer().getSummaryDat();
		for (int s = 0; s < 2; s++) {
			assertTrue(summary.getSummary(s, 46) > 0, "annual energy cost of scheme " + (s + 1));
			assertTrue(summary.getSummary(s, 37) > 0, "site energy per square foot of scheme " + (s + 1));
		}
		assertTrue(summary.getSummary(1, 37) < summary.getSummary(0, 37), "the energy-efficient scheme uses less");
	}
}
