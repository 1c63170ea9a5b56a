package solar5.panels.EnvelopeLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank / Edit Building) Edit Building-Edit Envelope Load ( 2nd rank / Edit
 * Envelope Load-West Wall)
 */

public class WestWallsPanel extends GraphPanePanel {

	public WestWallsPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// West follows South: 6 and 107.
		super("WestWalls", app, sdi, 6);
		app.setItemy(107);
	}

}
