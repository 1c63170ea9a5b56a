package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import solar5.panels.utils.Solar5DataIntegrity;

/** Schemes, Create a Project after a project of another kind and size: the new one is made from its own inputs. */
class CreateProjectTest {

	@Test
	void aProjectCreatedAfterAnotherStartsFromTheDefaults() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		// kinds[0] is the default kind of home, kinds[1] the townhouse.
		final String[] kinds = Properties.getScreenChoices("Basecase", "WhatKindOfHomeWillItBe");
		RunningHEED.openNewProjectBasecase(app);
		final int first = sdi.getProjectID();
		basecase(app, kinds[1], "2", "3000"); // a townhouse, from the start screen
		// The first project's window area a square foot; the second is expected to scale by its
		// own area.
		final float perSquareFoot = windows(sdi, 0) / 3000;
		final boolean[] named = new boolean[1];
		RunningHEED.answering(() -> {
			app.doNext(); // names the first design as the dialog proposes
			RunningHEED.drain();
			// Sets named, so the wait ends as soon as the next screen is reached.
			return named[0] = true;
		}, () -> named[0], CreateProjectTest::agree);
		RunningHEED.drain();

		// Only what is thrown from here on is checked below.
		final int uncaught = RunningHEED.UNCAUGHT.size();
		RunningHEED.answering(() -> {
			RunningHEED.click(Solar5Constants.CREATEPROJECT); // names the project as the dialog proposes
			// At most 30 seconds for the Basecase screen.
			for (int i = 0; i < 300 && app.getCurrentItem() != Solar5Constants.BASECASE; i++) Thread.sleep(100);
			return RunningHEED.drain();
		}, () -> app.getCurrentItem() == Solar5Constants.BASECASE, CreateProjectTest::agree);
		assertEquals(Solar5Constants.BASECASE, app.getCurrentItem());
		// The default kind, not the townhouse of the project before.
		assertTrue(RunningHEED.button((Component) app.getCurrentPanel(), kinds[0]).isSelected(), "the default kind of home");
		basecase(app, kinds[0], "1", "1200");

		assertEquals(kinds[0], sdi.getIdtype());
		for (int s = 0; s < 2; s++) {
			final String scheme = "scheme " + (s + 1);
			// 1200 sq ft at the first project's rate, within 2%.
			assertEquals(perSquareFoot * 1200, windows(sdi, s), 0.02f * perSquareFoot * 1200, scheme + " windows for its area");
			// 90 degrees: upright glazing.
			assertEquals(90f, app.getServer().getSchemeDat(s).getTilt(0), scheme + " windows stand in their walls");
			assertTrue(sdi.isSlopedRoof(), scheme + " sloped roof");
			assertEquals(2, sdi.getBuildingModel3DRef().getBuildingLevelsCount(), scheme + " one floor and its sloped roof");
		}
		final List<Throwable> thrown = RunningHEED.UNCAUGHT.subList(uncaught, RunningHEED.UNCAUGHT.size());
		// Only assertion errors fail the test; other uncaught throwables are tolerated.
		assertFalse(thrown.stream().anyMatch(t -> t instanceof AssertionError), thrown.toString());
		RunningHEED.click(Solar5Constants.TITLESCREEN);
		// Erasing the last project, the one made here, after making the first current again.
		sdi.setProjectID(first); // the other tests find the one project they started with
		sdi.eraseProject(sdi.getNumprojects() - 1);
	}

	/** Projects, Merge Projects: a plain scheme of one project put where the other project holds a combined one stays plain. */
	@Test
	void aMergedSchemeShowsItsOwnResult() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		RunningHEED.openNewProjectBasecase(app);
		final int first = sdi.getProjectID();
		app.doNext();
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);
		CombineSchemesTest.add(app, 0, "Code part"); // scheme 3
		CombineSchemesTest.add(app, 1, "Efficient part"); // scheme 4
		RunningHEED.click(Solar5Constants.COMBINE);
		EventQueue.invokeAndWait(() -> {
			final Component combine = (Component) app.getCurrentPanel();
			RunningHEED.button(combine, "Scheme 3 : Code part").doClick();
			RunningHEED.button(combine, "Scheme 4 : Efficient part").doClick();
			RunningHEED.button(combine, "Combine the schemes").doClick(); // scheme 5
		});
		RunningHEED.drain();
		RunningHEED.answering(() -> { // a second project, with a plain design
			RunningHEED.click(Solar5Constants.CREATEPROJECT);
			for (int i = 0; i < 300 && app.getCurrentItem() != Solar5Constants.BASECASE; i++) Thread.sleep(100);
			return RunningHEED.drain();
		}, () -> app.getCurrentItem() == Solar5Constants.BASECASE, CreateProjectTest::agree);
		basecase(app, Properties.getScreenChoices("Basecase", "WhatKindOfHomeWillItBe")[0], "1", "1200");
		CombineSchemesTest.add(app, 0, "Plain"); // scheme 3
		final float own = sdi.getSummary(2, 46);

		RunningHEED.click(Solar5Constants.MERGEPROJECTS);
		EventQueue.invokeAndWait(() -> {
			final Component merge = (Component) app.getCurrentPanel();
			// Four picks; the assert reads the plain one at index 4, scheme 5, where the first
			// project holds its combined scheme.
			for (String scheme : new String[] { "Scheme 1 : " + sdi.getLstskm(0), "Scheme 3 : Code part", "Scheme 4 : Efficient part", "Scheme 3 : Plain" }) {
				RunningHEED.button(merge, scheme).doClick(); // the first project's basecase, its designs, the second one's
			}
			RunningHEED.button(merge, "Merge the projects").doClick();
		});
		RunningHEED.drain();

		assertEquals("Plain", sdi.getLstskm(4), "scheme 5 of the merged project");
		assertFalse(sdi.isHVACCombo(4), "a plain scheme");
		// Within 0.1% of its cost before the merge.
		assertEquals(own, sdi.getSummary(4, 46), 0.001f * own, "its own annual energy cost");
		RunningHEED.click(Solar5Constants.TITLESCREEN);
		sdi.setProjectID(first);
		// Removes the last two projects, leaving the first current.
		sdi.eraseProject(sdi.getNumprojects() - 1);
		sdi.eraseProject(sdi.getNumprojects() - 1);
	}

	/** Projects, Merge Projects with a Glass Type change not yet calculated: the scheme is calculated, then the screen shows. */
	@Test
	void mergeProjectsCalculatesAPendingChangeFirst() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		RunningHEED.openNewProjectBasecase(app);
		app.doNext();
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);
		CombineSchemesTest.add(app, 0, "Glass"); // scheme 3, calculated
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);
		final float before = sdi.getSummary(2, 46);
		sdi.setAllWindowGlazingsGUI(sdi.getWindowglazingGUIMapID(30), true); // Glass Type: another glass
		sdi.setEra(6);
		sdi.setCalcbasic();

		RunningHEED.click(Solar5Constants.MERGEPROJECTS);
		// At most 60 seconds, until no calculation is running and the merge screen shows.
		for (int i = 0; i < 600 && !(sdi.getCalcmode() == 0 && app.getCurrentItem() == Solar5Constants.MERGEPROJECTS); i++) Thread.sleep(100);
		RunningHEED.drain();
		assertEquals(Solar5Constants.MERGEPROJECTS, app.getCurrentItem());
		assertTrue(RunningHEED.button((Component) app.getCurrentPanel(), "Scheme 3 : Glass") != null, "the list of schemes");
		// A change of more than 0.01 shows the scheme was recalculated.
		assertTrue(Math.abs(sdi.getSummary(2, 46) - before) > 0.01f, "the new glass's cost " + sdi.getSummary(2, 46) + " was " + before);
	}

	/** On the Basecase screen: the kind of home, stories and square feet as the user gives them, then Next. */
	private static void basecase(final Solar5App app, final String kind, final String stories, final String area) throws Exception {
		EventQueue.invokeAndWait(() -> {
			final Component basecase = (Component) app.getCurrentPanel();
			RunningHEED.button(basecase, kind).doClick();
			final List<JFormattedTextField> fields = RunningHEED.all(basecase, JFormattedTextField.class);
			// Only the integer fields: stories first, then square feet.
			fields.removeIf(f -> !f.getClass().getSimpleName().equals("IntegerFormattedTextField"));
			for (int i = 0; i < 2; i++) {
				fields.get(i).setText(i == 0 ? stories : area);
				assertTrue(fields.get(i).getInputVerifier().verify(fields.get(i)));
			}
		});
		app.doNext();
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);
		assertEquals(Solar5Constants.HOME_ENERGY_RATING, app.getCurrentItem());
	}

	/** The window area of scheme s, made current. */
	private static float windows(final Solar5DataIntegrity sdi, final int s) {
		// Leaves s the current scheme.
		sdi.setIdnum0(s);
		return sdi.getArea(0) + sdi.getArea(1) + sdi.getArea(2) + sdi.getArea(3);
	}

	/** Answers the message showing now, if any, with OK. */
	private static void agree() {
		for (Window window : Window.getWindows()) {
			// OK on every showing message, not only the first.
			if (window instanceof JDialog && window.isShowing() && RunningHEED.find(window, JOptionPane.class) != null) {
				RunningHEED.button(window, "OK").doClick();
			}
		}
	}
}
