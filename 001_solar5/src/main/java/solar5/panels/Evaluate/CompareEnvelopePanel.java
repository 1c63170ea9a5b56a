/*
 * Passes the screen name CompareEnvelope and the number 135 to S3DComparePanel, then gives
 * solar5App.setItemy the same number.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.S3DComparePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class CompareEnvelopePanel extends S3DComparePanel
{
	public CompareEnvelopePanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
		super("CompareEnvelope", solar5App, solar5DataIntegrity, 135);
        solar5App.setItemy(135);
	}
}
