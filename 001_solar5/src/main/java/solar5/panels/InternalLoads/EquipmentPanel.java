/*
 * Defines the Equipment graph screen, which GraphPanePanel builds from the title, both references
 * and the value 13.
 */
package solar5.panels.InternalLoads;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class EquipmentPanel extends GraphPanePanel {

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param solar5AppReference
	 * @param sdiReference
	 */
	public EquipmentPanel(Solar5App solar5AppReference, Solar5DataIntegrity sdiReference) {
		super("Equipment", solar5AppReference, sdiReference, 13);
		// This runs only after the parent constructor has built the panel, and passes 115 to the
		// application.
		solar5AppReference.setItemy(115);
	}
	
}
