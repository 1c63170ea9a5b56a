/*
 * Builds a horizontal strip with buttons for adding and removing a level. Its owner enables the
 * buttons and attaches listeners through the methods here. The buttons are placed into the box
 * only in addNotify, just before the panel becomes displayable, and the sizes of all components
 * are equalized there.
 */
package solar5.panels.Basic;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;

import solar5.Solar5App;

class LevelsPanel extends Box
{
  /**
   * Field initializers run before the constructor body, so the constructor can already set the
   * tooltips on both buttons.
   */
  private final JButton levelAddButton =
    ControlPanelButton.newButtonWithKey("LevelAddButtonText");

  private final JButton levelRemoveButton =
    ControlPanelButton.newButtonWithKey("LevelRemoveButtonText");


  final void setAddLevelButtonEnabled(boolean yn)
  //-------------------------------------------------------------------------
  {
    levelAddButton.setEnabled(yn);
  }


  final void setRemoveLevelButtonEnabled(boolean yn)
  //-------------------------------------------------------------------------
  {
    levelRemoveButton.setEnabled(yn);
  }


  final void addLevelAddButtonActionListener(ActionListener actionListener)
  //-------------------------------------------------------------------------
  {
    levelAddButton.addActionListener(actionListener);
  }


  final void removeLevelAddButtonActionListener(ActionListener actionListener)
  //-------------------------------------------------------------------------
  {
    levelAddButton.removeActionListener(actionListener);
  }


  final void addLevelRemoveButtonActionListener(ActionListener actionListener)
  //-------------------------------------------------------------------------
  {
    levelRemoveButton.addActionListener(actionListener);
  }


  final void removeLevelRemoveButtonActionListener(ActionListener actionListener)
  //-------------------------------------------------------------------------
  {
    levelRemoveButton.removeActionListener(actionListener);
  }


  LevelsPanel()
  //-------------------------------------------------------------------------
  {
    // LINE_AXIS follows the container's component orientation, so the order flips for
    // right-to-left locales.
    super(BoxLayout.LINE_AXIS);

    levelAddButton.setToolTipText(
      FloorPlannerPanel.screenStringWithKey("LevelAddButtonToolTipText"));
    levelRemoveButton.setToolTipText(
      FloorPlannerPanel.screenStringWithKey("LevelRemoveButtonToolTipText"));
  }


  /**
   * Lays out the content of the panel slightly differently depending on
   * which platform is in use.  On Mac OS horizontal glue is placed between
   * the add and remove buttons.
   */
  @Override
  public final void addNotify()
  //-------------------------------------------------------------------------
  {
    // Adding here rather than in the constructor means getComponents() below sees the final set,
    // including the glue on Mac OS.
    add(levelAddButton);
    if (Solar5App.isMacOS())
      add(Box.createHorizontalGlue());
    add(levelRemoveButton);

    Component[] components = getComponents();
    ControlPanelButton.equalizeMinimumSizes(components);
    ControlPanelButton.equalizePreferredSizes(components);

    // Leaves 5 pixels above and below and no side inset.
    setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

    // Called last so the peer is created after the components, sizes and border are in place.
    super.addNotify();
  }
}
