package solar5.panels.EnergyCosts;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Buildings) Edit Buildings-Energy Costs (2nd rank/ Edit
 * Buildings-Gas Costs)
 */
public class GasCostsPanel extends GraphPanePanel {

	public GasCostsPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// The 22 and 123 are the lowest of the three energy cost pairs; see ElectricityCostsPanel.
		super("GasCosts", app, sdi, 22);
		app.setItemy(123);
	}

}
