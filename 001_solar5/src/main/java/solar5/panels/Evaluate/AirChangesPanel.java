package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * (1st rank/ Edit Building) Edit Building-Edit Evaluate (2nd rank/ editing
 * windows) air changes an hour
 */
public class AirChangesPanel extends GraphPanePanel {

	public AirChangesPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// Unlike its sibling panels, this one never calls app.setItemy.
		super("AirChanges", app, sdi, 19);
	}

}
