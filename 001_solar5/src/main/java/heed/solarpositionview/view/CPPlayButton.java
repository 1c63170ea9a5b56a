/*
 * Supplies the play and pause image names, PNG extension and resource root to PlayToggleButton,
 * and applies platform button styling when the button is added to a hierarchy.
 */
package heed.solarpositionview.view;

import heed.solarpositionview.util.PlayToggleButton;

// Play/pause toggle button for the Solar Position View controls
final class CPPlayButton extends PlayToggleButton implements CPSegmentedButton {

  static final String RESOURCE_ROOT = "/solar5/resources/solarposition";

  static final String PNG_EXT = "png";

  static final String PLAY_IMAGE = "play-small";
  static final String PLAY_PRESSED_IMAGE = "play-pressed-small";
  static final String PAUSE_IMAGE = "pause-small";
  static final String PAUSE_PRESSED_IMAGE = "pause-pressed-small";

  CPPlayButton(String playTooltip, String pauseTooltip) {
    super(PLAY_IMAGE, PLAY_PRESSED_IMAGE, PAUSE_IMAGE, PAUSE_PRESSED_IMAGE, playTooltip, pauseTooltip, PNG_EXT, RESOURCE_ROOT);
  }

  /**
   * Styling is applied before super.addNotify. Mac OS gets a small bevel button with tight
   * margins; other platforms get the shared PC margin. The button never takes focus.
   */
  @Override
  public void addNotify() {
    setFocusable(false);
    if ( CPOS.MAC_OS ) {
      CPClientProperties.putButtonTypeProperty(this, "bevel");
      CPClientProperties.putSmallSizeProperty(this);
      setMargin(MAC_PLAY_ICON_BUTTON_MARGIN);
    }
    else
      setMargin(PC_BUTTON_MARGIN);
    super.addNotify();
  }
}
