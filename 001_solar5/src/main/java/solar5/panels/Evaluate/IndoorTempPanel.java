package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * This Panel shows the inputs for the Indoor Temp.
 * 
 */
public class IndoorTempPanel extends GraphPanePanel {
	public IndoorTempPanel(Solar5App frame, Solar5DataIntegrity solar5DataIntegrity) {
		// The same number goes to the superclass and to frame.setItemy.
		super("IndoorTemp", frame, solar5DataIntegrity, 130); 
		frame.setItemy(130);
	}
}
