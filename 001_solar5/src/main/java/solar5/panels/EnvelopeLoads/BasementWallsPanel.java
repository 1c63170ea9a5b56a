package solar5.panels.EnvelopeLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Building) Edit Building-Edit Envelope Load (2nd rank/ Edit
 * Envelope Load-Basement Walls)
 */

public class BasementWallsPanel extends GraphPanePanel {

	public BasementWallsPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// The 11 is shared with SlabOnGradePanel, so this index need not be unique.
		super("BasementWalls", app, sdi, 11);
		app.setItemy(260);
	}

}
