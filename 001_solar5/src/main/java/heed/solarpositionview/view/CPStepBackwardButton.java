/*
 * Passes the previous and slower image names to CPStepButton. The previous images show normally
 * and the slower images once alternate icons are enabled.
 */
package heed.solarpositionview.view;

// Step-backward button; shows the slower icons while playing
final class CPStepBackwardButton extends CPStepButton {

  static final String PREVIOUS_IMAGE = "previous-small";
  static final String PREVIOUS_PRESSED_IMAGE = "previous-pressed-small";
  static final String SLOWER_IMAGE = "slower-small";
  static final String SLOWER_PRESSED_IMAGE = "slower-pressed-small";

  CPStepBackwardButton(String tooltip, String alternateTooltip) {
    super(PREVIOUS_IMAGE, PREVIOUS_PRESSED_IMAGE, SLOWER_IMAGE, SLOWER_PRESSED_IMAGE, CPSegmentedButton.LAST, tooltip, alternateTooltip);
  }
}
