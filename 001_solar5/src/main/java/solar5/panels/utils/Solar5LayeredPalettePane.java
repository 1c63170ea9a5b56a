/*
 * Stacks two components in one layered pane: a default layer that sets the pane's preferred and
 * minimum sizes, and a transparent palette layer drawn above it. Both layers always get the same
 * bounds, which are the pane's area inside its insets.
 */
package solar5.panels.utils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

public class Solar5LayeredPalettePane extends JLayeredPane {

  /**
   * While this is true, validate() does nothing, so the constructor can add both layers without
   * validating after each one.
   */
  private boolean adjusting;

  private boolean isAdjusting() {
    return adjusting;
  }

  private void setAdjusting(boolean adjusting) {
    this.adjusting = adjusting;
  }

  @Override
  public void validate() {
    if (!isAdjusting()) {
      super.validate();
    }
  }

  private JComponent defaultLayer;

  private JComponent getDefaultLayer() {
    return defaultLayer;
  }

  private void setDefaultLayer(JComponent component) {
    // Removing the old component first keeps only one component in each layer when a layer is
    // replaced.
    if (defaultLayer != null) remove(defaultLayer);
    defaultLayer = component;
    add(defaultLayer, DEFAULT_LAYER);
    validate();
  }

  private JComponent paletteLayer;

  private JComponent getPaletteLayer() {
    return paletteLayer;
  }

  private void setPaletteLayer(JComponent component) {
    if (paletteLayer != null) remove(paletteLayer);
    paletteLayer = component;
    add(paletteLayer, PALETTE_LAYER);
    paletteLayer.setOpaque(false);
    validate();
  }

  public Solar5LayeredPalettePane(JComponent defaultLayer, JComponent paletteLayer) {
    // Saves the previous flag and restores it afterwards, instead of forcing it back to false.
    boolean adjusting = isAdjusting();
    setAdjusting(true);
    setDefaultLayer(defaultLayer);
    setPaletteLayer(paletteLayer);
    setAdjusting(adjusting);
  }

  private Rectangle tempBounds;
  private Insets tempInsets;

  {
    tempBounds = new Rectangle();
    tempInsets = new Insets(0, 0, 0, 0);
  }

  /** The size of the default layer, which fills the pane (see doLayout). */
  @Override
  public Dimension getPreferredSize() {
    return getDefaultLayer().getPreferredSize();
  }

  @Override
  public Dimension getMinimumSize() {
    return getDefaultLayer().getMinimumSize();
  }

  @Override
  public void doLayout() {
    super.doLayout();
    // Passing in the reused rectangle and insets avoids new allocations on each layout. For
    // example, a 300x200 pane with 5-pixel insets gives both layers the bounds (5,5,290,190).
    tempBounds = getBounds(tempBounds);
    tempInsets = getInsets(tempInsets);
    tempBounds.x = tempInsets.left;
    tempBounds.y = tempInsets.top;
    tempBounds.width -= tempInsets.left + tempInsets.right;
    tempBounds.height -= tempInsets.top + tempInsets.bottom;
    getDefaultLayer().setBounds(tempBounds);
    getPaletteLayer().setBounds(tempBounds);
  }
}
