package solar5.panels.Basic;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import solar5.panels.utils.floorplanner.PaintPalette;

final class EditorPanel extends JPanel {

	private final SitePanel _sitePanel;
	private final PaintPalette _paintPalette;
	
	EditorPanel(SitePanel sitePanel, PaintPalette paintPalette) {
		super(new BorderLayout());
		_sitePanel = sitePanel;
		_paintPalette = paintPalette;
	}

	public final void addNotify() {
		add(_sitePanel);
		add(_paintPalette, BorderLayout.SOUTH);
		super.addNotify();
	}

}
