/*
 * Builds GraphPanePanel 'EastWindow' with index 3, then calls setItemy(104) on the app once the
 * superclass constructor has run.
 */
package solar5.panels.WindowLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class EastWindowPanel extends GraphPanePanel {

	public EastWindowPanel(Solar5App app, Solar5DataIntegrity solar5dataintegrity) {
		super("EastWindow", app, solar5dataintegrity, 3);
		app.setItemy(104);
	}

}
