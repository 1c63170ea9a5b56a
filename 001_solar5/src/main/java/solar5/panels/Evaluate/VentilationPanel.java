package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * 
 * 
 * VentilationPanel
 * Description: Displays the Ventilation and Infiltration Results screen
 *
 */

@SuppressWarnings("serial")
public class VentilationPanel extends GraphPanePanel {
	public VentilationPanel(Solar5App s5app, Solar5DataIntegrity sdiRef) {
		// Screen key and graph number go to GraphPanePanel, then the app's itemy is set.
		super("Ventilation", s5app, sdiRef, 15);
		s5app.setItemy(116);		
	}
}
