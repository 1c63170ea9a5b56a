/*
 * Shows the TotalSiteEnergy graph screen: the constructor passes that name and 135 to
 * GraphPanePanel, then calls setItemy(161) on the app.
 */
package solar5.panels.Evaluate;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class TotalSiteEnergyPanel extends GraphPanePanel {
	/*
	 * 
	 * 
	 * TotalSiteEnergyPanel
	 * Description: Displays the Total Site Energy screen
	 */
	public TotalSiteEnergyPanel(Solar5App s5app, Solar5DataIntegrity sdiRef) {
		super("TotalSiteEnergy", s5app, sdiRef, 135);
		s5app.setItemy(161);

	}

	/**
	 * Each override only adds debug logging; closing is always allowed, and next returns false.
	 */
	@Override
	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	@Override
	public boolean canClose() {
		Logger.debug.println(this, ".canClose");
		return true;
	}

	@Override
	public boolean next() {
		Logger.debug.println(this, ".next");
		return false;
	}

}
