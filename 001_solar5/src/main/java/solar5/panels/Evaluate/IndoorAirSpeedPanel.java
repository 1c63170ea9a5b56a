package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * This Panel shows the inputs for the Indoor Air Speed.
 * 
 */
public class IndoorAirSpeedPanel extends GraphPanePanel {
	public IndoorAirSpeedPanel(Solar5App frame, Solar5DataIntegrity solar5DataIntegrity) {
		// Unlike most sibling panels, this constructor does not call frame.setItemy.
		super("IndoorAirSpeed", frame, solar5DataIntegrity, 139); 
	}
}
