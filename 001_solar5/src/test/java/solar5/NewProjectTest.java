/*
 * Walks one new project through the screens as a user would, on the shared running HEED. An
 * unknown zip code must be refused at Next with a single LocationNotSelected dialog; a known one
 * moves on to Home Energy Rating, with the name and kind of home kept in the header and in
 * project.cfg. A further Next accepts the proposed design name and lands on the floor planner with
 * every menu enabled. Erasing that design then empties its master.dir entry and lowers the scheme
 * count.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.MasterDir;

/** A new project as the user makes it: Basecase screen, Home Energy Rating, its first design, Erase a Scheme. */
class NewProjectTest {

	@Test
	void badLocationStopsNextNameAndKindOfHomeAreKeptTheNamedDesignOpensItsScreensAndAnEraseIsStored() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		RunningHEED.openNewProjectBasecase(app);
		final Component basecase = app.getCurrentPanel();
		// Index 2 of the screen's choices is the kind of home clicked below. The same string must
		// come back from getIdtype.
		final String apartment = Properties.getScreenChoices("Basecase", "WhatKindOfHomeWillItBe")[2];
		EventQueue.invokeAndWait(() -> {
			for (JComboBox<?> box : RunningHEED.all(basecase, JComboBox.class)) {
				if (box.isEditable()) box.setSelectedItem("12345"); // the zip code, typed
			}
			for (JTextField field : RunningHEED.all(basecase, JTextField.class)) {
				// Takes plain text fields only, skipping formatted fields and the editor inside a
				// combo box. The focus events around setText let a field that reacts to focus
				// changes see the edit as typed.
				if (!(field instanceof JFormattedTextField) && SwingUtilities.getAncestorOfClass(JComboBox.class, field) == null) {
					field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
					field.setText("Alpha House"); // the project name
					field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
				}
			}
			RunningHEED.button(basecase, apartment).doClick();
		});
		// Counts the recorded dialogs first so the assertion below sees only those this Next
		// opened. For example, with 3 already recorded, subList(3, size) must hold exactly the one
		// LocationNotSelected entry.
		final int dialogs = RunningHEED.DIALOGS.size();
		app.doNext();
		RunningHEED.drain();
		assertEquals(Solar5Constants.BASECASE, app.getCurrentItem(), "an unknown zip code stops at Next");
		assertEquals(List.of(Properties.getDialogTitle("LocationNotSelected") + ": " + Properties.getDialogText("LocationNotSelected")),
				RunningHEED.DIALOGS.subList(dialogs, RunningHEED.DIALOGS.size()));

		EventQueue.invokeAndWait(() -> {
			for (JComboBox<?> box : RunningHEED.all(basecase, JComboBox.class)) {
				if (box.isEditable()) box.setSelectedItem("90024");
			}
		});
		app.doNext();
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);
		assertEquals(Solar5Constants.HOME_ENERGY_RATING, app.getCurrentItem());
		assertEquals("Alpha House", sdi.getIdproj(), "the header's project");
		assertEquals(apartment, sdi.getIdtype(), "the header's building type");
		assertTrue(Files.readString(new File(app.getDataDirectory(), "project.cfg").toPath()).contains("Alpha House"), "project.cfg");

		// One flag per answering step. A step sets its flag when it is over, which stops the
		// thread that calls agree every 100 ms.
		final boolean[] over = new boolean[2];
		RunningHEED.answering(() -> {
			app.doNext(); // names the design as the dialog proposes
			RunningHEED.drain();
			return over[0] = true;
		}, () -> over[0], NewProjectTest::agree);
		RunningHEED.drain();
		assertEquals(Solar5Constants.FLOOR_PLANNER, app.getCurrentItem(), "Next goes on into the design screens");
		// Three schemes once the new design is named; after the erase below, the count must drop
		// to 2.
		assertEquals(3, sdi.numSchemes());
		for (int i = 0; i < app.getJMenuBar().getMenuCount(); i++) {
			final JMenu menu = app.getJMenuBar().getMenu(i);
			assertTrue(menu.isEnabled(), menu.getText() + " unlocked");
		}

		RunningHEED.click(Solar5Constants.ERASE);
		final String erase = Properties.getScreenLines("erasemisc")[1];
		// Polls up to 100 times, 100 ms apart (about 10 s), for the erase button to show before it
		// is clicked.
		for (int i = 0; i < 100 && RunningHEED.button(app.getCurrentPanel(), erase) == null; i++) {
			Thread.sleep(100); // the screen first recalculates what the design screens changed
			RunningHEED.drain();
		}
		RunningHEED.answering(() -> {
			EventQueue.invokeAndWait(() -> RunningHEED.button(app.getCurrentPanel(), erase).doClick());
			RunningHEED.drain();
			return over[1] = true;
		}, () -> over[1], NewProjectTest::agree);
		// Reads master.dir back from the project directory so the erase is checked on disk, not
		// only in memory.
		final MasterDir stored = new MasterDir();
		stored.read(new File(app.getServer().getProjectDirPath(), "master.dir"));
		assertEquals("", stored.getLstskm(2).trim(), "master.dir without the erased design");
		assertEquals(2, sdi.numSchemes());
		RunningHEED.click(Solar5Constants.TITLESCREEN); // not Copy a Scheme, where a project without a design stays
	}

	/** Answers the message showing now, if any, with OK or Yes. */
	private static void agree() {
		// Runs on the event thread through answering. In each showing dialog that holds a
		// JOptionPane it clicks OK, or Yes when there is no OK.
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && RunningHEED.find(window, JOptionPane.class) != null) {
				final AbstractButton ok = RunningHEED.button(window, "OK");
				(ok != null ? ok : RunningHEED.button(window, "Yes")).doClick();
			}
		}
	}
}
