/*
 * Shared constants for segmented buttons: position names for segment styling, and per-platform
 * margins, with negative insets on Mac OS.
 */
package heed.solarpositionview.view;

import java.awt.Insets;

interface CPSegmentedButton {
  String FIRST = "first";
  String MIDDLE = "middle";
  String LAST = "last";
  String ONLY = "only";

  Insets PC_BUTTON_MARGIN = new Insets(2, 2, 2, 2);

  Insets MAC_TEXT_BUTTON_MARGIN = new Insets(-1, -5, -1, -5);
  Insets MAC_ICON_BUTTON_MARGIN = new Insets(-1, -5, -1, -5);
  Insets MAC_PLAY_ICON_BUTTON_MARGIN = new Insets(-1, -1, -1, -1);
}
