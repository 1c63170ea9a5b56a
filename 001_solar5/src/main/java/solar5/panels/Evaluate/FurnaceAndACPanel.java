package solar5.panels.Evaluate;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * This Panel shows the inputs for the Furnace and AC.
 * 
 */
public class FurnaceAndACPanel extends GraphPanePanel {

	/** Creates a new instance of FurnaceAndACPanel */
	public FurnaceAndACPanel(Solar5App frame, Solar5DataIntegrity solar5DataIntegrity) {
		// The same number goes to the superclass and to frame.setItemy.
		super("FurnaceAndAC", frame, solar5DataIntegrity, 127);
		frame.setItemy(127);
	}

	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	/**
	 * Logs the call, then always returns true, so this panel never blocks closing.
	 */
	public boolean canClose() {
		Logger.debug.println(this, ".canClose");
		return true;
	}

	/**
	 * Logs the call, then always returns false.
	 */
	public boolean next()
	{
		Logger.debug.println(this, ".next");
		return false;
	}
}
