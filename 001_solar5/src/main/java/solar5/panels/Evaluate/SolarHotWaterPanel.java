/*
 * Shows the solar hot-water graph screen and, two seconds after construction, asks the
 * data-integrity object once to check for an oversized system. Its lifecycle overrides only log
 * entry, allow closing and report no next step.
 */
package solar5.panels.Evaluate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5SwingTimer;

@SuppressWarnings("serial")
public class SolarHotWaterPanel
  extends GraphPanePanel
{
  private final S5SwingTimer m_timerWarningSHW;

  public SolarHotWaterPanel(final Solar5App frame, final Solar5DataIntegrity sdi) {
    super("SolarHotWater", frame, sdi, 134);
    frame.setItemy(160);

    // The callback stops and disables its own timer before the check, so the check runs only once.
    m_timerWarningSHW = new S5SwingTimer(2000, new ActionListener() {
      @Override
      public final void actionPerformed(final ActionEvent evnt) {
        m_timerWarningSHW.stop();
        m_timerWarningSHW.setEnabled(false);
        sdi.checkForOversizeSHW();
      }});

    m_timerWarningSHW.setEnabled(true);
    m_timerWarningSHW.start();
  }

  @Override
  public void removeNotify() {
    Logger.entering();
    super.removeNotify();
  }

  @Override
  public boolean canClose() {
    Logger.entering();
    return true;
  }

  @Override
  public boolean next() {
    Logger.entering();
    return false;
  }

} // end class SolarHotWaterPanel
