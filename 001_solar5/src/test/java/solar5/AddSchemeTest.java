/*
 * Runs Add a Scheme through the real UI and checks that the new scheme is named and calculated. It
 * picks the first empty scheme slot, clicks Add, then polls the windows from the test thread for
 * the name dialog, types a name and presses OK. It then checks that no "Calculation Failed" dialog
 * appeared after the click, that flag 79 is set and that summary row 46 is positive.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import solar5.panels.utils.Solar5DataIntegrity;

/** Schemes, Add a Scheme as the user does it: the scheme to start from, Add the scheme, a name, OK. */
class AddSchemeTest {

	@Test
	void anAddedSchemeIsCalculated() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		// With nine or more schemes, the name at index 8 is emptied, so the search below stops at
		// index 8 at the latest.
		if (sdi.numSchemes() >= 9) sdi.setLstskm(8, "");
		sdi.setIdnum0(0); // the scheme to start from: the basecase (earlier tests may leave a scheme they cleared current)
		int added = 0;
		while (sdi.getLstskm(added).length() > 0) added++;
		// Only dialogs recorded after this count are checked for a failure.
		final int dialogs = RunningHEED.DIALOGS.size();
		RunningHEED.click(Solar5Constants.ADD);
		final boolean[] named = new boolean[1];
		RunningHEED.keepDialogs = true;
		try {
			final AbstractButton add = RunningHEED.button((Component) app.getCurrentPanel(), "Add the scheme");
			// The click is queued rather than waited for, so the test thread stays free to look
			// for the name dialog the click opens.
			EventQueue.invokeLater(add::doClick);
			// Polls for up to 300 x 100 ms, about 30 seconds.
			for (int i = 0; i < 300 && !named[0]; i++) {
				Thread.sleep(100);
				EventQueue.invokeAndWait(() -> {
					for (Window window : Window.getWindows()) {
						final JTextField name = window instanceof JDialog && window.isShowing()
							&& RunningHEED.find(window, JOptionPane.class) != null ? RunningHEED.find(window, JTextField.class) : null;
						if (name != null) {
							name.setText("Added design");
							RunningHEED.button(window, "OK").doClick();
							named[0] = true;
						}
					}
				});
			}
		} finally {
			RunningHEED.keepDialogs = false;
		}
		assertTrue(named[0], "the name dialog");
		RunningHEED.drain();
		Thread.sleep(1000); // a warning would be shown by now
		RunningHEED.drain();

		assertEquals("Added design", sdi.getLstskm(added));
		// Only the dialogs shown since the click.
		final List<String> shown = RunningHEED.DIALOGS.subList(dialogs, RunningHEED.DIALOGS.size());
		assertFalse(shown.stream().anyMatch(d -> d.contains("Calculation Failed")), shown.toString());
		assertTrue(app.getServer().getSchemeDat(added).getNflag(79), "a good calculation of the new scheme");
		assertTrue(sdi.getSummary(added, 46) > 0, "annual energy cost of the new scheme");
	}
}
