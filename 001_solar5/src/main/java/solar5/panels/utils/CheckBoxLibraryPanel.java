/*
 * Builds a form of check boxes from screen lines read from properties by screen name, one row per
 * line. Each line is split on tabs into a check box, or a blank row, and an optional label.
 * Clicking a box hands the line index and the box to the subclass's validateInput through the
 * serial executor. addButton appends a row with a button that calls buttonPressed the same way.
 * The item methods pass a line index on to the OldStyleForm, and sLabels keeps the loaded lines
 * for restoring text and counting rows.
 */
package solar5.panels.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.forms.DefaultFormModel;
import solar5.panels.utils.forms.OldStyleForm;
import solar5.panels.utils.forms.OldStyleFormPanel;
import solar5.utils.S5Button;

/**
 * This class provides an intermediate class between the Solar 4.5 style menu Panels and Swing panels.
 * 
 */
public abstract class CheckBoxLibraryPanel extends OldStyleFormPanel {
  private static final boolean WANT_INDENTED_BUTTON_TEXT = false;

  private CenterPanel centerPanel;

  private void checkIfInputAllowed(Solar5DataIntegrity sdi) {
  }

  private void checkIfEditingAllowed(Solar5DataIntegrity sdi) {
  }

  /**
   * The line index is captured so validateInput receives the same index as the row in sLabels and
   * in the form.
   */
  private JCheckBox createCheckBox(String labelText, final int line, final Solar5DataIntegrity sdi) {
    final JCheckBox result = new JCheckBox(labelText);

    if (Solar5App.MAC_OS_X_LAF) {
      result.putClientProperty("JComponent.sizeVariant", "small");
    }
    result.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The task name comes from the anonymous listener class, and the validation runs through
        // executeSerially instead of inline on the event thread.
        Solar5ProtoPanel.executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
          @Override
          public void run() {
            checkIfInputAllowed(sdi);
            if (!validateInput(line, result)) {
              // TODO: undo the change
            }
          }
        });
      }
    });

    return result;
  }

  // Each line is split on tabs: a check box (or blank line) followed by an optional label.
  private Component[][] createComponents(final String[] lines, final Solar5DataIntegrity sdi) {
    final Component[][] components = new Component[lines.length][];
    for (int i = 0; i < lines.length; i++) {
      // An empty line splits to a single empty field and so becomes a blank row.
      final String labels[] = lines[i].split("\t");
      components[i] = new Component[labels.length];
      if (isBlank(labels[0])) {
        components[i][0] = OldStyleForm.createBlankLine();
      }
      else {
        components[i][0] = createCheckBox(labels[0], i, sdi);
      }
      if (labels.length > 1) {
        components[i][1] = new JLabel(labels[1]);
      }
    }
    return components;
  }

  /**
   * Also stores the lines in sLabels as a side effect; getNumButtons and restoreLabelText depend
   * on this having run during construction.
   */
  protected String[] createScreenLines(String screenName, Solar5DataIntegrity sdi) {
    sLabels = Properties.getScreenLines(screenName);
    return sLabels;
  }

  // lines are buttons with comment on the right
  class CenterPanel extends OldStyleForm {
    public CenterPanel(String screenName, Solar5DataIntegrity sdi) {
      // The components are created before the OldStyleForm super constructor runs, because they
      // are its argument.
      super(createComponents(createScreenLines(screenName, sdi), sdi));
      checkIfEditingAllowed(sdi);
    }
  }

  /**
   * Only the most recent button is kept in the field; each call appends it on its own new last
   * line.
   */
  public void addButton(String labelText) {
    button = S5Button.createEdisonColorButton(labelText);
    button.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Solar5ProtoPanel.executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
          @Override
          public void run() {
            buttonPressed();
          }
        });
      }
    });

    final DefaultFormModel formModel = (DefaultFormModel) getFormRef().getFormModel();

    formModel.setChanging(true);

    formModel.appendLine();
    // The new line is the last one, so its index is getLineCount() - 1.
    formModel.appendComponent(formModel.getLineCount() - 1, button);

    // after all changes: notify others:
    formModel.setChanging(false);
  }

  /**
   * The raw screen lines, indexed like the form rows; a null here means the form has not been
   * built yet.
   */
  private String[] sLabels;

  private S5Button button;

  /**
   * Counts only the screen lines from properties, not the rows appended by addButton.
   */
  public int getNumButtons() {
    return (sLabels.length);
  }

  /**
   * When no form is present, the failure is logged to the error stream and nothing is changed.
   */
  public void setLabeltext(int buttonNum, String newLabel) {
    OldStyleForm ossf = getOldStyleFormRef();
    if (ossf != null)
      ossf.setLineText(buttonNum, newLabel);
    else
      Logger.err.println(this, ".setLabeltext: index: " + buttonNum + ", newLabel: " + newLabel + " (Center panel is null.)");
  }

  /**
   * Puts back the line exactly as it was loaded from properties, undoing setLabeltext.
   */
  public void restoreLabelText(int buttonNum) {
    setLabeltext(buttonNum, sLabels[buttonNum]);
  }

  public CheckBoxLibraryPanel(String screenName, Solar5App panelHolder, Solar5DataIntegrity sdi, boolean doTransferOnLeave,
      boolean doTransferOnLeave2, boolean doTransferOnLeave3, boolean doTransferOnLeaveShift) {
    super(screenName, panelHolder, sdi, doTransferOnLeave, doTransferOnLeave2, doTransferOnLeave3, doTransferOnLeaveShift);
    // The form is built only after the superclass constructor, so sLabels stays null until this
    // line completes.
    setForm(new CenterPanel(screenName, sdi));
  }

  // use default parameters for simple menus
  public CheckBoxLibraryPanel(String screenName, Solar5App panelHolder, Solar5DataIntegrity sdi) {
    super(screenName, panelHolder, sdi);
    setForm(new CenterPanel(screenName, sdi));
  }

  /**
   * This mechanism bypasses the selection update for small amounts of changes not in the form model. In this case it is
   * used when a formModel is changed a lot and may prove to be time consuming.
   */
  @Override
  public void setFormModelChanging(boolean formModelChanging) {
    // Set flag on the menu form's model
    getFormRef().setFormModelChanging(formModelChanging);
  }

  @Override
  public boolean isFormModelChanging() {
    // Read flag on the menu form's model
    return getFormRef().isFormModelChanging();
  }

  // Graphical element implementation

  public void setItemEnabled(int i, boolean newState) {
    // Like the methods below, this passes the line index on unchanged, and the indices match the
    // order of the screen lines.
    getOldStyleFormRef().setLineEnabled(i, newState);
  }

  public void setItemSelected(int i, boolean newState) {
    getOldStyleFormRef().setLineSelected(i, newState);
  }

  public boolean isItemSelected(int i) {
    return getOldStyleFormRef().isLineSelected(i);
  }

  public String getItemInputText(int i) {
    return getOldStyleFormRef().getLineInputText(i);
  }

  public void addItemToButtonGroup(int i, ButtonGroup buttonGroup) {
    getOldStyleFormRef().addLineToButtonGroup(i, buttonGroup);
  }

  public void turnOffItem(int i) {
    getOldStyleFormRef().turnOffLine(i);
  }

  public void softTurnOffItem(int i) {
    getOldStyleFormRef().softTurnOffLine(i);
  }

  public void setLargeFont(int i) {
    getOldStyleFormRef().setLargeFont(i);
  }

  /**
   * Greying out is the same as disabling the line.
   */
  public void greyOutItem(int i) {
    setItemEnabled(i, false);
  }

  public void disableAllItems() {
    getOldStyleFormRef().disableAllLines();
  }

  /**
   * Hides the given item.
   * 
   * @param i The number of the item to hide.
   */
  public void hideItem(int i) {
    final OldStyleForm oldStyleForm = getOldStyleFormRef();
    if (oldStyleForm != null) {
      oldStyleForm.hideLine(i);
    }
    else {
      // A missing form is logged with a stack trace and the item is left as is, rather than an
      // exception reaching the caller.
      try {
        throw new Exception("OldStyleForm is null.");
      }
      catch (Exception e) {
        Logger.notice.println(this, "CheckBoxLibraryPanel.hideItem: item: " + i + " Error: " + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  public void showItem(int i) {
    getOldStyleFormRef().showLine(i);
  }

  public void makeRowDisappear(int i) {
    getOldStyleFormRef().makeLineDisappear(i);
  }

  public void setAsComment(int i) {
    getOldStyleFormRef().setAsComment(i);
  }

  public void cancelItem(int i) {
    getOldStyleFormRef().cancelLine(i);
  }

  public void cancelAllItems() {
    // Goes through the screen lines only, so rows added by addButton are not cancelled.
    for (int i = 0; i < getNumButtons(); i++) {
      cancelItem(i);
    }
  }

  // ----------------------------------------------------------------------
  // Abstract methods that must be implemented
  // ----------------------------------------------------------------------

  @Override
  public abstract boolean validateInput(int i, JComponent thisComponent);

  /**
   * Called through the serial executor each time the button from addButton is pressed.
   */
  public abstract boolean buttonPressed();
}
