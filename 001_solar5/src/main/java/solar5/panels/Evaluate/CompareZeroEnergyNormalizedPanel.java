/*
 * Passes the screen name CompareZeroEnergyNormalized and the number 275 to S3DComparePanel, then
 * gives solar5App.setItemy that same number.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.S3DComparePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class CompareZeroEnergyNormalizedPanel extends S3DComparePanel
{
	public CompareZeroEnergyNormalizedPanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
		super("CompareZeroEnergyNormalized", solar5App, solar5DataIntegrity, 275);
        solar5App.setItemy(275);
	}
}
