package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.Test;

import solar5.panels.utils.Solar5DataIntegrity;

/** The basecase of a new project of 3 storeys and 3,000 sq ft, typed on the Basecase screen as the user does. */
class BasecaseModelTest {

	@Test
	void theBasecaseSchemesAreTheHouseTypedWithItsWindows() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		RunningHEED.openNewProjectBasecase(app);
		EventQueue.invokeAndWait(() -> {
			final List<JFormattedTextField> fields = RunningHEED.all(app.getCurrentPanel(), JFormattedTextField.class);
			// Only the integer fields, in screen order: stories first, then square feet.
			fields.removeIf(f -> !f.getClass().getSimpleName().equals("IntegerFormattedTextField"));
			type(fields.get(0), "3"); // stories
			type(fields.get(1), "3000"); // square feet
		});
		app.doNext();
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);

		assertEquals(Solar5Constants.HOME_ENERGY_RATING, app.getCurrentItem());
		for (int s = 0; s < 2; s++) {
			sdi.setIdnum0(s);
			final String scheme = "scheme " + (s + 1);
			// the model follows the floors and area typed, with the level of its sloped roof (as the Floor Planner counts them)
			assertEquals(4, sdi.getBuildingModel3DRef().getBuildingLevelsCount(), scheme);
			for (int level = 0; level < 3; level++) {
				final float area = sdi.getSquareFootageForLevel(level);
				// 3000 square feet over 3 floors is 1000 a floor; each may fall short by up to 50.
				assertTrue(area > 950 && area <= 1000, scheme + " floor " + (level + 1) + ": " + area);
			}
			// Within 1 square foot.
			assertEquals(3000f, sdi.getAdjustedSquareFootage(), 1f, scheme);
			// Plan area times floor height, within 15% of the volume.
			assertEquals(sdi.getFloorPlanArea() * sdi.getFltoce(), sdi.getVolume(), 0.15f * sdi.getVolume(), scheme + " volume");
			// the windows survive the basecase: listed for the screens, with their area in the scheme
			assertTrue(sdi.getNumWindowAssemblies() >= 4, scheme + " windows: " + sdi.getNumWindowAssemblies());
			// Side 1 to 4 matches area index 0 to 3.
			for (int side = 1; side <= 4; side++) {
				assertTrue(sdi.getWindowAreaOrient(side) > 0, scheme + " side " + side);
				assertEquals(sdi.getWindowAreaOrient(side), sdi.getArea(side - 1), 0.01f, scheme + " side " + side);
			}
		}

		// the Basecase screen of the basecase shown again, before a design is named, keeps the storeys typed
		sdi.setIdnum0(0);
		RunningHEED.click(Solar5Constants.BASECASE);
		EventQueue.invokeAndWait(() -> {
			final List<JFormattedTextField> fields = RunningHEED.all(app.getCurrentPanel(), JFormattedTextField.class);
			fields.removeIf(f -> !f.getClass().getSimpleName().equals("IntegerFormattedTextField"));
			assertEquals("3", fields.get(0).getText());
		});
		RunningHEED.click(Solar5Constants.HOME_ENERGY_RATING);
		// The storeys typed survive returning to the rating screen.
		assertEquals(3f, sdi.getFloors());
		sdi.setIdnum0(1);
	}

	/** Types the text and leaves the field, as the user does. */
	private static void type(final JFormattedTextField field, final String text) {
		field.setText(text);
		// The verifier is what runs when the field is left; it must accept the text.
		assertTrue(field.getInputVerifier().verify(field), text);
	}
}
