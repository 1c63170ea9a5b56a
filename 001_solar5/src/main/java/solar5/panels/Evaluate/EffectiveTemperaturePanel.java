/*
 * Configures a GraphPanePanel with the screen name EffectiveTemperature and the number 137; unlike
 * the compare screens, it never calls setItemy.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class EffectiveTemperaturePanel extends GraphPanePanel {

    public EffectiveTemperaturePanel(Solar5App solar5App, Solar5DataIntegrity solar5DataIntegrity) {
        super("EffectiveTemperature", solar5App, solar5DataIntegrity, 137);
    }
}
