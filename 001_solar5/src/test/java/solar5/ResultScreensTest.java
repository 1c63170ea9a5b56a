package solar5;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The result screens of the Evaluate menu, drawn for the calculated schemes. */
class ResultScreensTest {
	private static final int SITE_ENERGY_KWH = 4; // the Energy Costs screen's list: "Site energy (kWh/yr)"

	private static int[] pixels(final JPanel chart) {
		final BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics g = image.createGraphics();
		chart.paint(g);
		g.dispose();
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Test
	void energyCostsDrawsTheBarsOfTheQuantityPickedTheFirstTime() throws Exception {
		final Solar5App app = RunningHEED.start();
		RunningHEED.openNewProjectBasecase(app);
		app.doNext();
		RunningHEED.waitFor(app, Solar5Constants.HOME_ENERGY_RATING);
		RunningHEED.click(Solar5Constants.ENERGY_COSTS);
		final JPanel screen = (JPanel) app.getCurrentPanel();
		JPanel found = null;
		for (JPanel p : RunningHEED.all(screen, JPanel.class)) if (p.getClass().getName().endsWith("$CenterPanel")) found = p;
		final JPanel chart = found;
		@SuppressWarnings("unchecked")
		final JComboBox<Object> quantities = RunningHEED.find(screen, JComboBox.class);
		EventQueue.invokeAndWait(() -> pixels(chart)); // drawn with the energy costs

		final CountDownLatch held = new CountDownLatch(1), changed = new CountDownLatch(1);
		Solar5App.executeSerially(() -> { // the pick is taken up once the event thread waits for it, so no repaint comes first
			try {
				held.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		EventQueue.invokeAndWait(() -> quantities.setSelectedIndex(SITE_ENERGY_KWH));
		Solar5App.executeSerially(changed::countDown);
		final int[][] drawn = new int[2][];
		EventQueue.invokeAndWait(() -> { // the first drawing after the pick, then the next
			held.countDown();
			try {
				assertTrue(changed.await(60, TimeUnit.SECONDS));
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			drawn[0] = pixels(chart);
			drawn[1] = pixels(chart);
		});
		assertArrayEquals(drawn[1], drawn[0]);
	}
}
