/*
 * Base for the step buttons. It forwards the four image names and two tooltips, with the PNG
 * extension and resource root, to StepButton.
 */
package heed.solarpositionview.view;

import heed.solarpositionview.util.StepButton;

// Step button for the Solar Position View controls
class CPStepButton extends StepButton implements CPSegmentedButton {

  static final String RESOURCE_ROOT = "/solar5/resources/solarposition";

  static final String PNG_EXT = "png";

  CPStepButton(String normalImage, String pressedImage, String alternateImage, String alternatePressedImage, String position,
      String tooltip, String alternateTooltip) {
    super(normalImage, pressedImage, alternateImage, alternatePressedImage, tooltip, alternateTooltip, PNG_EXT, RESOURCE_ROOT);
  }

  /**
   * Before the peer is created, makes the button non-focusable and applies Mac OS small bevel
   * styling with icon margins, or the PC margin on other platforms.
   */
  @Override
  public void addNotify() {
    setFocusable(false);
    if ( CPOS.MAC_OS ) {
      CPClientProperties.putButtonTypeProperty(this, "bevel");
      CPClientProperties.putSmallSizeProperty(this);
      setMargin(MAC_ICON_BUTTON_MARGIN);
    }
    else
      setMargin(PC_BUTTON_MARGIN);
    super.addNotify();
  }
}
