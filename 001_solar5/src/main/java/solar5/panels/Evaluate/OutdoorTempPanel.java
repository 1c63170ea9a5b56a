/*
 * Graph panel for the OutdoorTemp inputs: it hands 17 to GraphPanePanel, then sets the frame's
 * item y to 118.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * This Panel shows the inputs for the OutdoorTemp.
 * 
 */
public class OutdoorTempPanel extends GraphPanePanel {
    public OutdoorTempPanel(Solar5App frame, Solar5DataIntegrity solar5DataIntegrity) {
        super("OutdoorTemp", frame, solar5DataIntegrity, 17);
        frame.setItemy(118);
    }
}
