/*
 * Lays two components out in equal halves of one row, the primary on the left and the comparison
 * on the right, both framed by one shared border. The components are stored at construction and
 * are only added to the panel in addNotify, when the panel is about to be displayed.
 */
package solar5.panels.utils;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

final class SideBySidePanel extends JPanel {

  private static final int TOP_BORDER = 0;
  private static final int LEFT_BORDER = 4;
  private static final int BOTTOM_BORDER = 4;
  private static final int RIGHT_BORDER = 4;

  /**
   * The nesting runs from the outside in: an empty margin (none on top, 4 pixels elsewhere), then
   * a lowered etched line, then a lowered bevel next to the content.
   */
  private static Border createBorder() {
    return BorderFactory.createCompoundBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createEmptyBorder(TOP_BORDER, LEFT_BORDER, BOTTOM_BORDER, RIGHT_BORDER), BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)), BorderFactory.createBevelBorder(BevelBorder.LOWERED)
    );
  }

  private static final Border BORDER = createBorder();

  private final JComponent _primaryComponent;
  private final JComponent _comparisonComponent;

  SideBySidePanel(final JComponent primaryComponent, final JComponent comparisonComponent) {
    super(new GridLayout(1, 2));
    primaryComponent.setBorder(BORDER);
    comparisonComponent.setBorder(BORDER);
    _primaryComponent = primaryComponent;
    _comparisonComponent = comparisonComponent;
  }

  @Override
  public final void addNotify() {
    add(_primaryComponent);
    add(_comparisonComponent);
    super.addNotify();
  }
}
