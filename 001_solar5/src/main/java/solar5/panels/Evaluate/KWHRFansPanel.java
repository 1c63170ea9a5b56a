package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * This Panel shows the inputs for the KWHR Fans.
 * 
 */
public class KWHRFansPanel extends GraphPanePanel {
	public KWHRFansPanel(Solar5App frame, Solar5DataIntegrity solar5DataIntegrity) {
		// The superclass and frame.setItemy receive different numbers.
		super("KWHRFans", frame, solar5DataIntegrity, 21); 
		frame.setItemy(122);
	}
}
