/*
 * Puts a CatalogPanel for the given catalog pane into a BorderLayout and draws a one-pixel line in
 * the divider colour along the top edge only.
 */
package solar5.panels.Basic;

import heed.panels.utils.HEEDDivider;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import solar5.panels.utils.CatalogPane;

class LowerPanel extends JPanel
{
  /**
   * Matte border widths in pixels; only the top width is non-zero.
   */
  private static final int TOP_BORDER = 1;
  private static final int LEFT_BORDER = 0;
  private static final int BOTTOM_BORDER = 0;
  private static final int RIGHT_BORDER = 0;

  private static final Color BORDER_COLOR = HEEDDivider.DEFAULT_BORDER_COLOR;


  LowerPanel(CatalogPane catalogPane)
  //-------------------------------------------------------------------------
  {
    super(new BorderLayout());

    // With no constraint, BorderLayout places the panel in CENTER, so it fills the whole panel.
    add(new CatalogPanel(catalogPane));

    setBorder(
      BorderFactory.createMatteBorder(
                      TOP_BORDER, LEFT_BORDER, BOTTOM_BORDER, RIGHT_BORDER,
                      BORDER_COLOR)
    );
  }
}
