package solar5.panels.Basic;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5Fonts;

/**
 * The panel that displays information pertaining to the current level,
 * and has a pair of up/down buttons that allow the user to navigate
 * levels.
 */
final class LevelPanel extends Box
{
  /**
   * Its text is set once from the model in the constructor. Callers must update it through
   * setLevelLabelText.
   */
  private final JLabel          levelLabel;

  private final ControlPanelButton upButton;
  private final ControlPanelButton downButton;


  /**
   * The label does not follow the model. Call this whenever the current level changes.
   */
  final void setLevelLabelText(String string)
  //-------------------------------------------------------------------------
  {
    levelLabel.setText(string);
  }


  final void setUpButtonEnabled(boolean yn)
  //-------------------------------------------------------------------------
  {
    upButton.setEnabled(yn);
  }


  final void setDownButtonEnabled(boolean yn)
  //-------------------------------------------------------------------------
  {
    downButton.setEnabled(yn);
  }


  final void addUpButtonActionListener(ActionListener actionListener)
  //-------------------------------------------------------------------------
  {
    upButton.addActionListener(actionListener);
  }


  final void removeUpButtonActionListener(ActionListener actionListener)
  //-------------------------------------------------------------------------
  {
    upButton.removeActionListener(actionListener);
  }


  final void addDownButtonActionListener(ActionListener actionListener)
  //-------------------------------------------------------------------------
  {
    downButton.addActionListener(actionListener);
  }


  final void removeDownButtonActionListener(ActionListener actionListener)
  //-------------------------------------------------------------------------
  {
    downButton.removeActionListener(actionListener);
  }


  LevelPanel(LevelModel model)
  //-------------------------------------------------------------------------
  {
    super(BoxLayout.X_AXIS);

    // Only the model's current level name is read here, and the model is not kept.
    levelLabel = new JLabel(model.currentLevel().name());
    levelLabel.setFont(Solar5Fonts.createBoldFontVariant(levelLabel.getFont(),
                                                         RelativeSize.LARGE));

    upButton = ControlPanelButton.newButtonWithKey("Up");
    downButton = ControlPanelButton.newButtonWithKey("Down");
  }


  /**
   * Adds the components of the panel, equalizes the sizes of the buttons
   * and sets the border before the panel is shown.
   */
  @Override
  public final void addNotify()
  //-------------------------------------------------------------------------
  {
    // add the components in the correct order, and handle sizing of
    // the buttons
    add(downButton);
    // Glue on both sides centres the label between the two buttons.
    add(Box.createHorizontalGlue());
    add(levelLabel);
    add(Box.createHorizontalGlue());
    add(upButton);

    // All children are passed, including the glue and the label.
    Component[] components = getComponents();
    ControlPanelButton.equalizeMinimumSizes(components);
    ControlPanelButton.equalizePreferredSizes(components);

    // slightly increased bottom inset
    setBorder(BorderFactory.createEmptyBorder(5, 10, 20, 10));

    // Called last so children, sizes and border are in place when the peer is created.
    super.addNotify();
  }
}
