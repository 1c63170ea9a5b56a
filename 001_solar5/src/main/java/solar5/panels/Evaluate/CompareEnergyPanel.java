/*
 * Passes the screen name CompareEnergy and the number 131 to S3DComparePanel, then gives
 * solar5App.setItemy the same number.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.S3DComparePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class CompareEnergyPanel extends S3DComparePanel
{
	public CompareEnergyPanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
		super("CompareEnergy", solar5App, solar5DataIntegrity, 131);
        solar5App.setItemy(131);
	}
}
