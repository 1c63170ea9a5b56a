package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Buildings) Edit Buildings-Evaluate (2nd rank/ Edit Windows)
 * Appliance kWhr
 */
public class AppliancekWhrPanel extends GraphPanePanel {

	public AppliancekWhrPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// The 128 and 271 are one below ApplianceFuelPanel's 129 and 272.
		super("AppliancekWhr", app, sdi, 128);
		app.setItemy(271);
	}

}
