/*
 * Lays out the people image at the top of a left column and fills the rest with the given catalog
 * pane inside a scroll pane that scrolls only horizontally. The whole panel sits inside a thin
 * empty border.
 */
package solar5.panels.Basic;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import solar5.panels.utils.CatalogPane;

/**
 * Shows a catalog pane in a horizontal scroll pane, beside the people image
 * (as the window layout's catalog panel does with its own catalog).
 */
final class CatalogPanel extends JPanel {
	/**
	 * All border values are in pixels.
	 */
	private static final int PANEL_BORDER = 2;
	private static final int PEOPLE_TOP_BORDER = 26;
	private static final int PEOPLE_LEFT_BORDER = 8;
	private static final int PEOPLE_BOTTOM_BORDER = 0;
	private static final int PEOPLE_RIGHT_BORDER = 8;

	CatalogPanel(CatalogPane catalogPane) {
		super(new BorderLayout());
		JLabel peopleLabel = new JLabel(CatalogPane.peopleImageIcon());
		// The arguments run top, left, bottom, right: 26 above, 8 on each side and none below.
		peopleLabel.setBorder(BorderFactory.createEmptyBorder(PEOPLE_TOP_BORDER, PEOPLE_LEFT_BORDER, PEOPLE_BOTTOM_BORDER, PEOPLE_RIGHT_BORDER));
		Box leftBox = new Box(BoxLayout.Y_AXIS);
		leftBox.add(peopleLabel);
		// The glue takes up the spare height, which keeps the label at the top.
		leftBox.add(Box.createVerticalGlue());
		this.add(leftBox, BorderLayout.WEST);
		// The horizontal bar is always shown, so its height never appears or vanishes as the
		// catalog's width changes.
		JScrollPane sp = new JScrollPane(catalogPane, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		this.setBorder(BorderFactory.createEmptyBorder(PANEL_BORDER, PANEL_BORDER, PANEL_BORDER, PANEL_BORDER));
		// With no constraint, BorderLayout puts this in CENTER, where it gets all the space the
		// WEST box leaves.
		this.add(sp);
	}
}
