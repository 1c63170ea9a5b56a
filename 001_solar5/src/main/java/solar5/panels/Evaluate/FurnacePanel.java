package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * This Panel shows the inputs for the Furnace.
 * 
 */
public class FurnacePanel extends GraphPanePanel {

	/** Creates a new instance of FurnacePanel */
	public FurnacePanel(Solar5App frame, Solar5DataIntegrity solar5DataIntegrity) {
		// The same number goes to the superclass and to frame.setItemy.
		super("Furnace", frame, solar5DataIntegrity, 126);
		frame.setItemy(126);
	}
}
