package solar5.panels.EnergyCosts;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Buildings) Edit Buildings-Energy Costs (2nd rank/ Edit
 * Buildings-Total Energy Costs)
 */
public class TotalEnergyCostsPanel extends GraphPanePanel {

	public TotalEnergyCostsPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// The 24 and 125 are the highest of the three energy cost pairs; see
		// ElectricityCostsPanel.
		super("TotalEnergyCosts", app, sdi, 24);
		app.setItemy(125);
	}

}
