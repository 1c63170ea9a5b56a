package solar5.panels.EnvelopeLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Building) Edit Building-Edit Envelope Load ( 2nd rank / Edit
 * Envelope Wall-East Wall)
 */

public class EastWallsPanel extends GraphPanePanel {

	public EastWallsPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// Walls use 5 to 8 here and setItemy 106 to 109, in South, West, North, East order.
		super("EastWalls", app, sdi, 8);
		app.setItemy(109);
	}

}
