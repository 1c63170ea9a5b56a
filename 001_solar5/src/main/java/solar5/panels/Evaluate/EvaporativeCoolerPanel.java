package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * This Panel shows the inputs for the Evaporative Cooler.
 *
 */
public class EvaporativeCoolerPanel extends GraphPanePanel {
	/**
	 * Passes the panel name and integrity object up, then calls frame.setItemy once the superclass
	 * is built.
	 */
	public EvaporativeCoolerPanel(Solar5App frame, Solar5DataIntegrity solar5DataIntegrity) {
		super("EvaporativeCooler", frame, solar5DataIntegrity, 20); 
		frame.setItemy(234);
	}  
}
