/*
 * Defines the Lights graph screen, which GraphPanePanel builds from the title, both references and
 * the value 12.
 */
package solar5.panels.InternalLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class LightsPanel extends GraphPanePanel {

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param solar5AppReference
	 * @param sdiReference
	 */
	public LightsPanel(Solar5App solar5AppReference,
			Solar5DataIntegrity sdiReference) {
		super("Lights", solar5AppReference, sdiReference, 12);
		// This runs only after the parent constructor has built the panel, and passes 113 to the
		// application.
		solar5AppReference.setItemy(113);
	}
	
}
