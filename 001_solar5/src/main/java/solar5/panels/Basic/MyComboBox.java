package solar5.panels.Basic;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;

import solar5.Solar5App;
import solar5.utils.S5ComboBox;

/**
 * A class that is used by the Basic UI for managing
 * combo boxes used in the simulation panel.
 */
class MyComboBox extends S5ComboBox
{
  /**
   * Snapshot of the selection taken by clearChanged, against which isChanged compares.
   */
  private volatile int    lastSelectedIndex;
  private volatile Object lastSelectedItem;

  protected int getLastSelectedIndex()
  //-------------------------------------------------------------------------
  {
    return lastSelectedIndex;
  }


  protected void setLastSelectedIndex(int lastIndex)
  //-------------------------------------------------------------------------
  {
    lastSelectedIndex = lastIndex;
  }


  protected Object getLastSelectedItem()
  //-------------------------------------------------------------------------
  {
    return lastSelectedItem;
  }


  protected void setLastSelectedItem(Object lastItem)
  //-------------------------------------------------------------------------
  {
    lastSelectedItem = lastItem;
  }


  /**
   * With no selected index (an edited value not in the list), items are compared by reference. An
   * equal but distinct String therefore counts as a change.
   */
  public boolean isChanged()
  //-------------------------------------------------------------------------
  {
    int selexIndex = getSelectedIndex();
    return selexIndex != getLastSelectedIndex() ||
         (selexIndex == -1 && getSelectedItem() != getLastSelectedItem());
  }


  /**
   * Takes a new snapshot, so the current selection no longer counts as a change.
   */
  public void clearChanged()
  //-------------------------------------------------------------------------
  {
    setLastSelectedIndex(getSelectedIndex());
    setLastSelectedItem(getSelectedItem());
  }


  /**
   * Selects without leaving a pending change. Any action event raised by setSelectedIndex reaches
   * listeners before the snapshot is retaken, so they still see isChanged() as true.
   */
  public void setItemIndex(int itemIndex)
  //-------------------------------------------------------------------------
  {
    setSelectedIndex(itemIndex);
    clearChanged();
  }


  private void init(ActionListener actionListener, int formMode)
  //-------------------------------------------------------------------------
  {
    // Taken before the listener is attached, so the initial or preselected item never counts as a
    // change.
    clearChanged();

    // form mode 0 is read-write; any other mode disables the combo box
    if (formMode == 0)
      addActionListener(actionListener);
    else
      setEnabled(false);
  }


  public MyComboBox(ActionListener actionListener, int formMode)
  //-------------------------------------------------------------------------
  {
    // Applies only under the Mac OS X look and feel.
    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");

    init(actionListener, formMode);
  }


  public MyComboBox(ComboBoxModel comboBoxModel,
                    ActionListener actionListener,
                    int formMode,
                    boolean isEditable)
  //-------------------------------------------------------------------------
  {
    super(comboBoxModel);

    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");

    setEditable(isEditable);

    init(actionListener, formMode);
  }


  /**
   *  Constructor
   *
   *  @param  items           A non-null array of Objects.
   *  @param  actionListener  The ActionListener object.
   *  @param  formMode        The form mode (0 for read-write, otherwise
   *                          the combo box is disabled).
   */
  public MyComboBox(Object[] items,
                    ActionListener actionListener,
                    int formMode)
  //-------------------------------------------------------------------------
  {
    // A null selectedItem keeps the combo box's default selection.
    this(items, null, actionListener, formMode);
  }


  /**
   *  Constructor
   *
   *  @param  items           A non-null array of Objects.
   *  @param  selectedItem    The Object with which to initialize the combo
                              box.
   *  @param  actionListener  The ActionListener object.
   *  @param  formMode        The form mode (0 for read-write, otherwise
   *                          the combo box is disabled).
   */
  public MyComboBox(Object[] items,
                    Object selectedItem,
                    ActionListener actionListener,
                    int formMode)
  //-------------------------------------------------------------------------
  {
    this(items, selectedItem, actionListener, formMode, false);
  }


  /**
   *  Constructor
   *
   *  @param  items           A non-null array of Objects.
   *  @param  selectedItem    The Object with which to initialize the combo
                              box.
   *  @param  actionListener  The ActionListener object.
   *  @param  formMode        The form mode (0 for read-write, otherwise
   *                          the combo box is disabled).
   *  @param  isEditable      If 'true', the combo box will be editable.
   */
  public MyComboBox(Object[] items,
                    Object selectedItem,
                    ActionListener actionListener,
                    int formMode,
                    boolean isEditable)
  //-------------------------------------------------------------------------
  {
    super(items);

    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");

    // Set before selecting: a non-editable combo box ignores a selectedItem that is not in its
    // list.
    setEditable(isEditable);

    // The listener is attached later in init, so this preselection sends it no event.
    if (selectedItem != null)
      setSelectedItem(selectedItem);

    init(actionListener, formMode);
  }
}
