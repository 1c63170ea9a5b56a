/*
 * Pairs a label, on the west, with a catalog-window component in the center, as one padded,
 * transparent row of a parameter list. It passes orientation changes, tooltip updates, enabling
 * and selection on to that component.
 */
package solar5.panels.utils;

import heed.utils.AbsoluteOrientation;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel for placement in a parameter list that contains
 * a label (described by a string) next to and associated with
 * a <code>CatalogWindowComponent</code> for the parameter value.
 *
 * @see CatalogWindowComponent
 */
@SuppressWarnings("serial")
class LabeledCatalogWindowComponent
  extends JPanel
{
  private static final int BORDER_SIZE = 2;
  private final CatalogWindowComponent _catalogWindowComponent;
  private final JLabel _label;

  private CatalogWindowComponent getCatalogWindowComponent()
  {
    return _catalogWindowComponent;
  }
  private JLabel getLabel()
  {
    return _label;
  }
  final void containerCompassOrientationChanged(AbsoluteOrientation containerCompassOrientation)
  {
    getCatalogWindowComponent().containerCompassOrientationChanged(containerCompassOrientation);
  }
  final void updateToolTipText()
  {
    getCatalogWindowComponent().updateToolTipText();
  }
  LabeledCatalogWindowComponent(CatalogWindowComponent catalogWindowComponent, String labelText)
  {
    super(new BorderLayout());
    _catalogWindowComponent = catalogWindowComponent;
    _label = new CPLabel(labelText);
  }
  public void addNotify()
  {
    // Children, transparency and the 2-pixel empty border are applied here rather than in the
    // constructor, just before the peer is created.
    add(getLabel(), BorderLayout.WEST);
    add(getCatalogWindowComponent(), BorderLayout.CENTER);
    setOpaque(false);
    setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
    super.addNotify();
  }
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Label and component follow the row's enabled state, so the whole row greys out together.
    getCatalogWindowComponent().setEnabled(enabled);
    getLabel().setEnabled(enabled);
  }
  final void setSelected(boolean selected)
  {
    // The cast treats any editable component as an EditableCatalogWindowComponent; non-editable
    // components ignore selection.
    if (getCatalogWindowComponent().isEditable())
      ((EditableCatalogWindowComponent)getCatalogWindowComponent()).setSelected(selected);
  }
  protected String paramString()
  {
    StringBuffer sb;

    sb = new StringBuffer();
    sb.append(super.paramString());
    sb.append(",catalogWindowComponent=" + _catalogWindowComponent);
    return sb.toString();
  }
}
