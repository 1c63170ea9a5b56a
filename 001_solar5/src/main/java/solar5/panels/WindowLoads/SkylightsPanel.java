/*
 * Builds GraphPanePanel 'Skylights' with index 4, then calls setItemy(105) on the app once the
 * superclass constructor has run.
 */
package solar5.panels.WindowLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Displays Skylight Load Information
 */
@SuppressWarnings("serial")
public class SkylightsPanel extends GraphPanePanel {

	public SkylightsPanel(Solar5App app, Solar5DataIntegrity solar5dataintegrity) {
		super("Skylights", app, solar5dataintegrity, 4);
		app.setItemy(105);
	}
}
