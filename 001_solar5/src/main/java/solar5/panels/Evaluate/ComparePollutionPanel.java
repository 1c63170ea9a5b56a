/*
 * Passes the screen name ComparePollution and the number 133 to S3DComparePanel, then gives
 * solar5App.setItemy the same number.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.S3DComparePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class ComparePollutionPanel extends S3DComparePanel
{
	public ComparePollutionPanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
		super("ComparePollution", solar5App, solar5DataIntegrity, 133);
	    solar5App.setItemy(133);
	}
}
