/*
 * Passes the screen name ComparePeaks and the number 132 to S3DComparePanel, then gives
 * solar5App.setItemy the same number.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.S3DComparePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class ComparePeaksPanel extends S3DComparePanel
{
	public ComparePeaksPanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
		super("ComparePeaks", solar5App, solar5DataIntegrity, 132);
        solar5App.setItemy(132);
	}
}
