/*
 * Defines the Occupants graph screen, which GraphPanePanel builds from the title, both references
 * and the value 14.
 */
package solar5.panels.InternalLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class OccupantsPanel extends GraphPanePanel {

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param solar5AppReference
	 * @param sdiReference
	 */
	public OccupantsPanel(Solar5App solar5AppReference,
			Solar5DataIntegrity sdiReference) {
		super("Occupants", solar5AppReference, sdiReference, 14);
		// This runs only after the parent constructor has built the panel, and passes 114 to the
		// application.
		solar5AppReference.setItemy(114);
	}
}
