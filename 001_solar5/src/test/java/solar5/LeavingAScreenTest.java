package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import solar5.panels.Advanced.InternalLoadsPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5InputField;

/** A screen the user leaves through the menus closes first, as with Next: it stores what was typed, or keeps the user. */
class LeavingAScreenTest {
	private static final int LIGHTING = 5; // the Internal Loads line of the lighting power

	/** Picks an item of a menu of the menu bar, as the user does. */
	private static Object pick(final Solar5App app, final String menu, final String item) throws Exception {
		EventQueue.invokeAndWait(() -> {
			final JMenuBar bar = app.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				final JMenu m = bar.getMenu(i);
				// Only the items of the named menu; null items, the separators, are skipped.
				for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
					final JMenuItem it = m.getItem(j);
					if (it != null && item.equals(it.getText())) {
						// A disabled item fails here rather than doing nothing.
						assertTrue(it.isEnabled(), item);
						it.doClick();
					}
				}
			}
		});
		RunningHEED.drain();
		// The screen showing after the pick.
		return app.getCurrentPanel();
	}

	/** Types text into the lighting power field of the Internal Loads screen, which keeps the focus. */
	private static void type(final Solar5App app, final String text) throws Exception {
		final InternalLoadsPanel panel = (InternalLoadsPanel) app.getCurrentPanel();
		EventQueue.invokeAndWait(() -> {
			panel.setItemString(LIGHTING, text);
			for (Solar5InputField field : RunningHEED.all(panel, Solar5InputField.class)) {
				// The field showing the text takes the focus, so leaving the screen must check it.
				if (text.equals(field.getText())) field.requestFocus();
			}
		});
		// At most 5 seconds for the focus to arrive.
		for (int i = 0; i < 50 && !(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof Solar5InputField); i++) {
			Thread.sleep(100);
		}
		final Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		assertTrue(owner instanceof Solar5InputField && text.equals(((Solar5InputField) owner).getText()), "typed in " + owner);
	}

	@Test
	void aScreenLeftByTheMenusStoresWhatWasTypedOrKeepsTheUser() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		final int scheme = sdi.getIdnum0();
		sdi.copyScheme(1, 2); // a design of the user's own
		sdi.setLstskm(2, "Design");
		sdi.setIdnum0(2);
		sdi.setMenumode(1);
		RunningHEED.click(Solar5Constants.INTERNAL_LOADS);
		final float lights = sdi.getLights();

		type(app, "bright");
		// Not a number: the screen stays and the lighting power keeps its value.
		assertTrue(pick(app, "Advanced", "Climate") instanceof InternalLoadsPanel, "bad input keeps the user on the screen");
		assertEquals(lights, sdi.getLights(), 0.0001f);

		type(app, "0.75");
		// By the panel's text form, which for a Swing component starts with its class name.
		assertTrue(String.valueOf(pick(app, "Advanced", "Climate")).contains("ClimatePanel"), "good input lets the user go");
		assertEquals(0.75f, sdi.getLights(), 0.0001f, "the screen stored the typed value on leaving");
		// Leaves the screen and restores the scheme current before the test.
		RunningHEED.click(Solar5Constants.TITLESCREEN);
		sdi.setIdnum0(scheme);
	}
}
