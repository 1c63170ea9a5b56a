package solar5.panels.utils;

import java.awt.Graphics2D;

/**
 * An interface to paint a {@link Bar}.
 */
public interface BarRenderer {
	void paintBar(Graphics2D g2d, Bar bar, boolean onDisplay);
}
