package solar5.panels.EnvelopeLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Building) Edit Building-Edit Envelope Load ( 2nd rank / Edit
 * Envelope Load-North Wall)
 */

public class NorthWallsPanel extends GraphPanePanel {

	public NorthWallsPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// The 7 and 108 sit between West (6, 107) and East (8, 109).
		super("NorthWalls", app, sdi, 7);
		app.setItemy(108);
	}

}
