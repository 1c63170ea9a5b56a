/*
 * Toggle button that carries a fixed integer tag; the options panel uses it as the month index or
 * hour of day in its listeners.
 */
package heed.solarpositionview.view;

final class CPTaggedHighlightableToggleButton extends CPHighlightableToggleButton {

  private final int tag;

  final int getTag() {
    return tag;
  }

  CPTaggedHighlightableToggleButton(String text, int tag, String position) {
    super(text, position);
    this.tag = tag;
  }

  CPTaggedHighlightableToggleButton(String text, int tag) {
    this(text, tag, CPSegmentedButton.MIDDLE);
  }

}
