/*
 * Holds a ControlPanel on the west and a CatalogPanel in the centre, both built on the same Model,
 * and repaints the catalog when colours change.
 */
package solar5.panels.Basic.windowlayout;

import java.awt.BorderLayout;

import javax.swing.JPanel;

final class UpperPanel extends JPanel {
	private final CatalogPanel catalogPanel;

	UpperPanel(final Model model) {
		super(new BorderLayout());
		final CatalogPanel catalogPanel = new CatalogPanel(model);
		this.catalogPanel = catalogPanel;
        add(new ControlPanel(model), BorderLayout.WEST);
        add(catalogPanel);
	}
	
	/**
	 * The key is ignored, so any colour change repaints the catalog.
	 */
	final void colorsChanged(final String key) {
		catalogPanel.repaint();
	}

}
