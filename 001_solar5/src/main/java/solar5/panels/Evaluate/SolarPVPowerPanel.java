/*
 * Shows the PV power graph screen through GraphPanePanel; its overrides log each call, always
 * allow closing and always report no next step.
 */
package solar5.panels.Evaluate;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class SolarPVPowerPanel
  extends GraphPanePanel
{
  public SolarPVPowerPanel(final Solar5App frame,
                           final Solar5DataIntegrity sdi) {

    super("SolarPVPower", frame, sdi, 133);
    frame.setItemy(159);
  } // end SolarPVPowerPanel/2


  /**
   * Logs removal and then runs the superclass removeNotify.
   */
  @Override
  public void removeNotify() {
    Logger.debug.println(this, ".removeNotify");
    super.removeNotify();
  }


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


} // end class SolarPVPowerPanel
