package solar5.panels.Basic;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import solar5.panels.utils.floorplanner.PaintPalette;

/**
 * Site plan in the centre with the paint palette scrolling underneath.
 */
final class EditorPanel extends JPanel {

	private final SitePanel _sitePanel;
	private final JScrollPane _paintPalette;
	
	EditorPanel(SitePanel sitePanel, PaintPalette paintPalette) {
		super(new BorderLayout());
		_sitePanel = sitePanel;
		// a palette wider than the site plan scrolls, so that each of its buttons can be reached
		_paintPalette = new JScrollPane(paintPalette, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	}

	/** As wide as the site plan, so that the plan gets its preferred width. */
	@Override
	public Dimension getPreferredSize() {
		final Dimension size = super.getPreferredSize();
		size.width = _sitePanel.getPreferredSize().width;
		return size;
	}

	@Override
	public Dimension getMinimumSize() {
		// Minimum equals preferred, so the layout never squeezes the plan below its width.
		return getPreferredSize();
	}

	/**
	 * Re-adding a child that is already present first removes it, so repeated calls create no
	 * duplicates. Children are added before super.addNotify so that they are realized with the
	 * panel.
	 */
	public final void addNotify() {
		add(_sitePanel);
		add(_paintPalette, BorderLayout.SOUTH);
		super.addNotify();
	}

}
