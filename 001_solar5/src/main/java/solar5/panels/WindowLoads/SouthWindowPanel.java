/*
 * Builds GraphPanePanel 'SouthWindow' with index 0, then calls setItemy(101) on the app once the
 * superclass constructor has run.
 */
package solar5.panels.WindowLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Displays South Window Load Information
 */
@SuppressWarnings("serial")
public class SouthWindowPanel extends GraphPanePanel {

	public SouthWindowPanel(Solar5App app, Solar5DataIntegrity solar5dataintegrity) {
		super("SouthWindow", app, solar5dataintegrity, 0);
		app.setItemy(101);
	}
}
