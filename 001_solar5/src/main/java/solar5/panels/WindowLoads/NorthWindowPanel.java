/*
 * Builds GraphPanePanel 'NorthWindow' with index 2, then calls setItemy(103) on the app once the
 * superclass constructor has run.
 */
package solar5.panels.WindowLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Displays North Window Load Information
 */
@SuppressWarnings("serial")
public class NorthWindowPanel extends GraphPanePanel {

	public NorthWindowPanel(Solar5App app, Solar5DataIntegrity solar5dataintegrity) {
		super("NorthWindow", app, solar5dataintegrity, 2);
		app.setItemy(103);
	}
}
