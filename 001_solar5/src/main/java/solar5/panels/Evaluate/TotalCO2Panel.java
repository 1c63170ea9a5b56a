/*
 * Shows the TotalCO2 graph screen: the constructor passes that name and 136 to GraphPanePanel,
 * then calls setItemy(162) on the app.
 */
package solar5.panels.Evaluate;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class TotalCO2Panel extends GraphPanePanel {
  /**
   * 
   * 
   * TotalCO2Panel
   * Description: Displays the Total CO2 Emissions screen
   * 
   */
  public TotalCO2Panel(Solar5App s5app, Solar5DataIntegrity sdiRef) {
    super("TotalCO2", s5app, sdiRef, 136);
    s5app.setItemy(162);
  }

  @Override
  public void removeNotify() {
    Logger.debug.println(this, ".removeNotify");
    super.removeNotify();
  }

  /**
   * Logs and always allows the panel to close; next logs and returns false.
   */
  @Override
  public boolean canClose() {
    Logger.debug.println(this, ".canClose");
    return true;
  }

  @Override
  public boolean next() {
    Logger.debug.println(this, ".next");
    return false;
  }
}
