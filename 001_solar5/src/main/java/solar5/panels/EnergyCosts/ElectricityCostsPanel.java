package solar5.panels.EnergyCosts;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Buildings) Edit Buildings-Energy Costs (2nd rank/ Edit
 * Buildings-Electricity Costs)
 */
public class ElectricityCostsPanel extends GraphPanePanel {

	public ElectricityCostsPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// Gas, Electricity and Total use 22, 23 and 24 here, with setItemy 123, 124 and 125; each
		// pair changes together.
		super("ElectricityCosts", app, sdi, 23);
		app.setItemy(124);
	}

}
