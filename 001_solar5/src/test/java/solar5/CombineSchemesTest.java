/*
 * Adds two schemes from schemes 1 and 2, combines them on the Combine screen, and checks that
 * scheme 5 is a combination. Its summary rows must be the sums of the parts, its floor area their
 * total, and its row 77 their area-weighted mean. add is shared with other tests and drives the
 * Add dialog through RunningHEED.answering.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import solar5.panels.utils.Solar5DataIntegrity;

/** Schemes, Combine Schemes as the user does it: two designs, parts of one house, become one scheme. */
class CombineSchemesTest {

	@Test
	void aCombinedSchemeIsTheSumOfItsParts() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = app.getSDI();
		RunningHEED.openNewProjectBasecase(app);
		app.doNext();
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);
		add(app, 0, "Code part"); // scheme 3
		add(app, 1, "Efficient part"); // scheme 4

		RunningHEED.click(Solar5Constants.COMBINE);
		EventQueue.invokeAndWait(() -> {
			final Component combine = (Component) app.getCurrentPanel();
			RunningHEED.button(combine, "Scheme 3 : Code part").doClick();
			RunningHEED.button(combine, "Scheme 4 : Efficient part").doClick();
			RunningHEED.button(combine, "Combine the schemes").doClick();
		});
		RunningHEED.drain();

		assertTrue(sdi.isHVACCombo(4), "scheme 5 combines them");
		for (int row : new int[] { 24, 34, 35, 46, 60, 65 }) { // kWh, gas and electricity cost, total cost, CO2, therms
			final float sum = sdi.getSummary(2, row) + sdi.getSummary(3, row);
			// Allowed error is 0.1% of the sum.
			assertEquals(sum, sdi.getSummary(4, row), 0.001f * sum, "summary row " + row);
		}
		final float area2 = sdi.getSummary(2, 0), area3 = sdi.getSummary(3, 0);
		assertEquals(area2 + area3, sdi.getSummary(4, 0), 1f, "floor area");
		// Area-weighted mean: areas 1000 and 2000 with indices 50 and 80 give (50000 + 160000) /
		// 3000 = 70.
		assertEquals((sdi.getSummary(2, 77) * area2 + sdi.getSummary(3, 77) * area3) / (area2 + area3), sdi.getSummary(4, 77), 0.1f, "energy index");
	}

	/** Schemes, Add a Scheme: the scheme to start from, Add the scheme, its name, OK. */
	static void add(final Solar5App app, final int from, final String name) throws Exception {
		// The scheme to start from is made current; the new one's name is expected at from + 2, so
		// from 0 gives index 2, "Scheme 3".
		app.getSDI().setIdnum0(from);
		RunningHEED.click(Solar5Constants.ADD);
		final boolean[] named = new boolean[1];
		// Three lambdas: the action, the condition that ends it, and the answer to showing
		// dialogs, which types the name and presses OK.
		RunningHEED.answering(() -> {
			EventQueue.invokeLater(RunningHEED.button((Component) app.getCurrentPanel(), "Add the scheme")::doClick);
			// Waits up to 30 seconds for the answer to set named.
			for (int i = 0; i < 300 && !named[0]; i++) Thread.sleep(100);
			return named[0];
		}, () -> named[0], () -> {
			for (Window window : Window.getWindows()) {
				final JTextField field = window instanceof JDialog && window.isShowing() && RunningHEED.find(window, JOptionPane.class) != null
					? RunningHEED.find(window, JTextField.class) : null;
				if (field != null) {
					field.setText(name);
					RunningHEED.button(window, "OK").doClick();
					named[0] = true;
				}
			}
		});
		RunningHEED.drain();
		assertEquals(name, app.getSDI().getLstskm(from + 2));
	}
}
