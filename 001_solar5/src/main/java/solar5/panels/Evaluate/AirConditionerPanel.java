package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 *(1st rank/ Edit Building) Edit Building-Edit Evaluate (2nd rank/ editing windows)
 *Air Conditioner
 */

public class AirConditionerPanel extends GraphPanePanel {

	public AirConditionerPanel(final Solar5App app, final Solar5DataIntegrity sdi) {
		// The 20 and 121 are passed as they stand, like the other panels.
		super("AirConditioner", app, sdi, 20);
		app.setItemy(121);
	}

}
