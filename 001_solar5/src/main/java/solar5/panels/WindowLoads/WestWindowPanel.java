/*
 * Builds GraphPanePanel 'WestWindow' with index 1, then calls setItemy(102) on the app once the
 * superclass constructor has run.
 */
package solar5.panels.WindowLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class WestWindowPanel extends GraphPanePanel {
	
	public WestWindowPanel(Solar5App app, Solar5DataIntegrity solar5dataintegrity) {
		super("WestWindow", app, solar5dataintegrity, 1);
		app.setItemy(102);
	}
}
