/*
 * Puts a MainPanel built from the application frame and the data-integrity object into the center
 * pane, reports that the screen can always close and has no next step, and passes every
 * full-screen window event straight to the superclass.
 */
package solar5.panels.Evaluate;

import heed.logging.Logger;
import heed.solarpositionview.view.MainPanel;

import java.awt.Window;

import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;

@SuppressWarnings("serial")
public class ShadowsAndSunlightPanel
  extends Solar5Panel
{
  private static final String SHADOWS_AND_SUNLIGHT = "ShadowsAndSunlight";
  private final MainPanel _mainPanel;

  public ShadowsAndSunlightPanel(final Solar5App frame,
                                 final Solar5DataIntegrity sdi) {
    super(SHADOWS_AND_SUNLIGHT, frame, sdi);
    frame.setItemy(222);

    this._mainPanel = new MainPanel(frame, sdi);
    this.getCenterPaneRef().add(_mainPanel);
  } // end ShadowsAndSunlightPanel/2


  /**
   * Logs entry to finalize before running the superclass cleanup.
   */
  @Override
  protected void finalize() throws Throwable {
    Logger.logEntering(this, "finalize");
    super.finalize();
  }


  /**
   * Closing is never refused.
   */
  @Override
  public boolean canClose() { return true; }


  /**
   * Logs the call and returns false.
   */
  @Override
  public boolean next() {
    solar5.Logger.debug.println(this, ".next");
    return false;
  }


  @Override
  public void windowEnteringFullScreen(Window window) {
    super.windowEnteringFullScreen(window);
  }


  @Override
  public void windowEnteredFullScreen(Window window) {
    super.windowEnteredFullScreen(window);
  }


  @Override
  public void windowExitingFullScreen(Window window) {
    super.windowExitingFullScreen(window);
  }


  @Override
  public void windowExitedFullScreen(Window window) {
    super.windowExitedFullScreen(window);
  }


}
