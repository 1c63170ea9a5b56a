/*
 * Text toggle button that remembers its segment position, MIDDLE by default, and applies platform
 * styling when added to a hierarchy.
 */
package heed.solarpositionview.view;

import javax.swing.JToggleButton;

class CPToggleButton extends JToggleButton implements CPSegmentedButton {

  private final static float PC_SIZE_DELTA = -2F;

  private final String _position;

  CPToggleButton(String text, String position) {
    super(text);
    _position = position;
  }

  CPToggleButton(String text) {
    this(text, CPSegmentedButton.MIDDLE);
  }

  /**
   * Before super.addNotify, makes the button non-focusable, then applies small segmented
   * properties and text margins on Mac OS, or the PC margin elsewhere.
   */
  @Override
  public void addNotify() {
    setFocusable(false);
    if ( CPOS.MAC_OS ) {
      CPClientProperties.putSmallSegmentedProperties(this, _position);
      setMargin(MAC_TEXT_BUTTON_MARGIN);
    }
    else {
      setMargin(PC_BUTTON_MARGIN);
    }
    super.addNotify();
  }

}
