/*
 * Passes the screen name CompareZeroEnergy and the number 274 to S3DComparePanel, then gives
 * solar5App.setItemy that same number.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.S3DComparePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class CompareZeroEnergyPanel extends S3DComparePanel
{
	public CompareZeroEnergyPanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
		super("CompareZeroEnergy", solar5App, solar5DataIntegrity, 274);
        solar5App.setItemy(274);
	}
}
