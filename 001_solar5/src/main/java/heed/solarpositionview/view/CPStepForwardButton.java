/*
 * Passes the next and faster image names to CPStepButton. The next images show normally and the
 * faster images once alternate icons are enabled.
 */
package heed.solarpositionview.view;

// Step-forward button; shows the faster icons while playing
final class CPStepForwardButton extends CPStepButton {

  static final String NEXT_IMAGE = "next-small";
  static final String NEXT_PRESSED_IMAGE = "next-pressed-small";
  static final String FASTER_IMAGE = "faster-small";
  static final String FASTER_PRESSED_IMAGE = "faster-pressed-small";

  CPStepForwardButton(String tooltip, String alternateTooltip) {
    super(NEXT_IMAGE, NEXT_PRESSED_IMAGE, FASTER_IMAGE, FASTER_PRESSED_IMAGE, CPSegmentedButton.FIRST, tooltip, alternateTooltip);
  }
}
