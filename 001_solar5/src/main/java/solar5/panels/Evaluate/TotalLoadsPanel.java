/*
 * Shows the TotalLoads graph screen by passing that name and 16 to GraphPanePanel, then calling
 * setItemy(117) on the app.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class TotalLoadsPanel extends GraphPanePanel {
  /**
   * 
   *
   * TotalLoadsPanel
   * Description: Displays the Total Loads screen
   */
  public TotalLoadsPanel(Solar5App s5app, Solar5DataIntegrity sdiRef) {
    super("TotalLoads", s5app, sdiRef, 16);
    s5app.setItemy(117);

  }
}
