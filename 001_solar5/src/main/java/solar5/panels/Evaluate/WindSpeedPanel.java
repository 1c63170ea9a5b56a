package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class WindSpeedPanel extends GraphPanePanel {
	/**
	 * WindSpeedPanel Description: Displays the Annual Wind Speed graphic 
	 */
	public WindSpeedPanel(Solar5App s5app, Solar5DataIntegrity sdiRef) {
		// Unlike its sibling graph panels, this constructor leaves the app's itemy unchanged.
		super("WindSpeed", s5app, sdiRef, 138);
	}
}
