/*
 * Opens HEED, clicks the size-and-orientation screen, finds the GL canvas in its component tree
 * and checks that exactly one drawing listener is attached. Clicking on to the window layout
 * screen must then leave that same canvas with no listener, so the old screen has let go of it.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import org.junit.jupiter.api.Test;

import solar5.panels.utils.jogl.ScalableGLJPanel;

/** The 3D building screens as the menus open them on HEED as HEED.main starts it. */
class Model3DScreensTest {

	/**
	 * Depth-first search that checks the component itself first, then its children in order.
	 * Returns the first ScalableGLJPanel found, or null when the tree holds none.
	 */
	private static ScalableGLJPanel glPanelIn(final Component component) {
		if (component instanceof ScalableGLJPanel) return (ScalableGLJPanel) component;
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) {
				final ScalableGLJPanel found = glPanelIn(child);
				if (found != null) return found;
			}
		return null;
	}

	@Test
	void sizeAndOrientationDrawsTheBuildingAndWindowLayoutOpens() throws Exception {
		final Solar5App app = RunningHEED.start();
		assertTrue(String.valueOf(RunningHEED.click(Solar5Constants.ORIENTATION)).endsWith("SizeOrientationPanel"));
		final ScalableGLJPanel canvas = glPanelIn((Component) app.getCurrentPanel());
		assertEquals(1, canvas.getGLEventListenerCount(), "the view's listener draws on the canvas");
		assertTrue(String.valueOf(RunningHEED.click(Solar5Constants.WINDOW_LAYOUT)).endsWith("WindowLayoutPanel"));
		assertEquals(0, canvas.getGLEventListenerCount(), "the listener leaves the canvas with its screen");
	}
}
