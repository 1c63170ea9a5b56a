package solar5.panels.EnvelopeLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Building) Edit Building-Edit Envelope Load ( 2nd rank / Edit
 * Envelope Load-South Wall)
 */

public class SouthWallsPanel extends GraphPanePanel {

	public SouthWallsPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// South is first in the wall sequence: 5 and 106.
		super("SouthWalls", app, sdi, 5);
		app.setItemy(106);
	}

}
