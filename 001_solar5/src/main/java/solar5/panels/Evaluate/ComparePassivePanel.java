/*
 * Passes the screen name ComparePassive and the number 134 to S3DComparePanel, then gives
 * solar5App.setItemy the same number.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.S3DComparePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class ComparePassivePanel extends S3DComparePanel
{
	public ComparePassivePanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
		super("ComparePassive", solar5App, solar5DataIntegrity, 134);
        solar5App.setItemy(134);
	}
}
