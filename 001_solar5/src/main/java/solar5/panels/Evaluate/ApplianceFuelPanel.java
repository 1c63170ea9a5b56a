package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Buildings) Edit Buildings-Evaluate (2nd rank/ editing
 * windows) Appliance fuel
 */
public class ApplianceFuelPanel extends GraphPanePanel {

	public ApplianceFuelPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// The 129 and 272 are one above AppliancekWhrPanel's 128 and 271.
		super("ApplianceFuel", app, sdi, 129);
		app.setItemy(272);
	}

}
