/*
 * Numeric input field for column-aligned tables. Each field parses and formats its text through an
 * InputFieldProperties object. It registers with a Solar5TableColumnHeader so that every field in
 * a column reports the same preferred and minimum width. Frozen or petrified fields cannot be
 * edited. When an attached HiddenState reports hidden, the attribute setters route to it instead
 * of the component. While focused, the field clears the root pane's default button so that Enter
 * does not trigger it.
 */
package solar5.panels.utils;

import heed.logging.Logger;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

import solar5.Properties;
import solar5.Solar5App;
import solar5.utils.HiddenState;
import solar5.utils.Hideable;

public class Solar5TextField extends JTextField
  implements Hideable, Solar5App.OperatingSystemQueryable
  {
  private static final String		USE_TEXT_FIELD_BORDER_PADDING = "solar5.useTextFieldBorderPadding";

  private static final boolean		useTextFieldBorderPadding
  = Properties.getResourceBoolean (USE_TEXT_FIELD_BORDER_PADDING);

  /**
   * Border of a fresh JTextField, captured once so the look-and-feel border can be restored after
   * a transparent one has replaced it.
   */
  private static final Border		uiTextFieldBorder = (new JTextField()).getBorder();

  private Solar5TableColumnHeader	__tableColumnHeaderRef			;
  private InputFieldProperties		__inputFieldProperties			;
  private boolean			frozen					;
  private HiddenState			__hiddenState				;

  /**
   * Fixed pixel height that getPreferredSize forces on Mac.
   */
  private static final int SMALL_OSX_HEIGHT = 18;


  /**
   * The field is editable and opaque only when it is neither frozen nor hidden; opacity goes
   * through the overridden setOpaque, so when hidden it is passed to the HiddenState.
   */
  public void setFrozen(boolean frozen)
    {
    this.frozen = frozen;
    final boolean enabled = ! frozen && ! isHidden();
    setEditable(enabled);
    setOpaque(enabled);
    }
  public boolean isFrozen()
    { return frozen; }

  /**
   *  Non-visual representation occasionally used
   */
  private final void setHiddenStateRef(HiddenState hiddenState_)
    { __hiddenState = hiddenState_; }
  private final HiddenState getHiddenStateRef()
    { return __hiddenState; }

  /**
   *  Visual representation occasionally used (controls 'X' display)
   *  @param newHiddenFlag    If true, display 'X'
   */
  public final void setHidden (boolean newHiddenFlag)
    {
    // Acts only on a change; switching to hidden writes X with super.setText, which bypasses the
    // delegating override. The hidden flag itself is read from the HiddenState, not stored here.
    if (isHidden() != newHiddenFlag)
      {
      if (newHiddenFlag)
	{
	super.setText("X");
	}
      }
    }
  public final boolean isHidden()
    {
    HiddenState hiddenStateRef = getHiddenStateRef();
    // A field with no HiddenState is never hidden.
    return hiddenStateRef != null && hiddenStateRef.isHidden();
    }

  /**
   *  If hidden, then delegate; otherwise, set attribute normally
   *  @param enabled  New attribute value to set or delegate
   */
    public void setEnabled(boolean enabled)
      {
      HiddenState hiddenStateRef = getHiddenStateRef();
      // isHidden is true only when the reference is non-null, so the delegation here and in the
      // setters below cannot dereference null.
      if (isHidden()) hiddenStateRef.setEnabled(enabled);
      else super.setEnabled(enabled);
      }
  /**
   *  If hidden, then delegate; otherwise, set attribute normally
   *  @param opaque  New attribute value to set or delegate
   */
    public void setOpaque(boolean opaque)
      {
      HiddenState hiddenStateRef = getHiddenStateRef();
      if (isHidden()) hiddenStateRef.setOpaque(opaque);
      else super.setOpaque(opaque);
      }
  /**
   *  If hidden, then delegate; otherwise, set attribute normally
   *  @param border  New attribute value to set or delegate
   */
    public void setBorder(Border border)
      {
      HiddenState hiddenStateRef = getHiddenStateRef();
      if (isHidden()) hiddenStateRef.setBorder(border);
      else super.setBorder(border);
      }
  /**
   *  If hidden, then delegate; otherwise, set attribute normally
   *  @param text  New attribute value to set or delegate
   */
    public void setText(String text)
      {
      HiddenState hiddenStateRef = getHiddenStateRef();
      if (isHidden()) hiddenStateRef.setText(text);
      else super.setText(text);
      }
  /**
   *  If hidden, then delegate; otherwise, set attribute normally
   *  @param toolTipText  New attribute value to set or delegate
   */
    public void setToolTipText(String toolTipText)
      {
      HiddenState hiddenStateRef = getHiddenStateRef();
      if (isHidden()) hiddenStateRef.setToolTipText(toolTipText);
      else super.setToolTipText(toolTipText);
      }

  /**
   * Links both ways: the field remembers its header, and the header lists the field for later
   * doAddSizeConstraints calls. A null header throws NullPointerException.
   */
  private void addTo(Solar5TableColumnHeader tableColumnHeader_)
    {
    setTableColumnHeaderRef(tableColumnHeader_);
    tableColumnHeader_.add(this);
    }

  protected String paramString()
    {
    return
      super.paramString()		+
      ",tableColumnHeaderRef="		+ __tableColumnHeaderRef	+
      ",hiddenState="			+ __hiddenState			+
      ",frozen="			+ frozen			;
    }

  private final Solar5TableColumnHeader getTableColumnHeaderRef()
    { return __tableColumnHeaderRef; }

  private final void setTableColumnHeaderRef(Solar5TableColumnHeader tableColumnHeader)
    { __tableColumnHeaderRef = tableColumnHeader; }

  private final InputFieldProperties getInputFieldPropertiesRef()
    { return __inputFieldProperties; }

  private final void setInputFieldPropertiesRef(InputFieldProperties inputFieldProperties)
    { __inputFieldProperties = inputFieldProperties; }

  public Solar5TextField
    (
    Solar5TableColumnHeader	tableColumnHeader,
    Object			defaultValue,
    String			formatPattern     )
    { this(tableColumnHeader, new InputFieldProperties(defaultValue, formatPattern) ); }

  public Solar5TextField
    (
    Solar5TableColumnHeader	tableColumnHeader,
    InputFieldProperties	inputFieldProperties	)
    { this (tableColumnHeader, inputFieldProperties, false); }

  public Solar5TextField
    (
    Solar5TableColumnHeader	tableColumnHeader,
    InputFieldProperties	inputFieldProperties	,
    boolean			squashed		)
    {
    super();
    // Requests the small size variant of the Mac look-and-feel.
    if (MAC_OS) putClientProperty("JComponent.sizeVariant", "small");

    if (squashed)
      {
      // Squashed fields are two points smaller, frozen, and later given a transparent border.
      setFont(Solar5Fonts.getResizedFont( getFont(), -2f ));
      setFrozen(true);
      }

    // inputFieldProperties must be non-null.
    setHorizontalAlignment(inputFieldProperties.getAlignment());
    addTo(tableColumnHeader);

    // Must be set before any call to getValue, setValue, setFormatPattern or findMinimumWidth.
    setInputFieldPropertiesRef(inputFieldProperties);
    addFocusListener(new FocusAdapter()
      {
      // Holds the default button removed on focus gain so that focus loss can put it back.
      JButton savedDefaultButton;

      public void focusGained (FocusEvent focusEvent)
        {
        JRootPane rootPane = getRootPane();
        // Not yet inside a root pane, so there is no default button to save; log a warning and
        // return.
        if (rootPane == null)
          {
          Logger.logWarning(this, "focusGained", "getRootPane returned null");
          return;
          }

        savedDefaultButton = rootPane.getDefaultButton();
        rootPane.setDefaultButton(null);
        // Temporary focus changes, such as switching windows, leave the selection untouched.
        if (! focusEvent.isTemporary()) selectAll();
        }
      public void focusLost (FocusEvent focusEvent)
        {
        JRootPane rootPane = getRootPane();
        if (rootPane == null)
          {
          Logger.logWarning(this, "focusLost", "getRootPane returned null");
          return;
          }

        rootPane.setDefaultButton(savedDefaultButton);
        }
      });
    // Runs last so the transparent border copies the insets of the border currently installed.
    if (squashed) makeBorderTransparent();
    else setBorder(uiTextFieldBorder);
    }


  public Number getValue()
    { return getValue(false); }

  /**
   * Parses the text through InputFieldProperties; a ParseException is logged and null is returned,
   * so callers must handle null.
   */
  public Number getValue(boolean noComma)
    {
    try
      {
      return getInputFieldPropertiesRef().parse(getText());
      }
    catch(ParseException e)
      {
      solar5.Logger.notice.println(this, ".getValue: Parse Exception: " + e.getMessage());
      return null;
      }
    }

  /**
   * Writes through super.setText, so the formatted value lands in the field itself even when it is
   * hidden.
   */
  public void setValue(double val)
    { super.setText(getInputFieldPropertiesRef().format(val)); }

  public final void setValue
    (
    String val			)
    { super.setText(val); }

  /**
   * Returns the component's own text, not any text passed to a HiddenState.
   */
  public String getValueAsString()
    { return super.getText(); }

  /**
   * Affects later parsing and formatting; the text already shown is not reformatted.
   */
  public void setFormatPattern(String pattern)
    {
    solar5.Logger.notice.println(this, ".setFormatPattern: " + pattern);
    getInputFieldPropertiesRef().setFormatPattern(pattern);
    }

    /**
     * Replaces the border with an empty one of identical insets, so the text keeps its position
     * while the outline disappears. A component without a border is left unchanged. On a
     * Solar5TextField, setBorder goes through the hidden-state override.
     */
    public static void makeBorderTransparent(JComponent comp)
      {
      Border border = comp.getBorder();
      if (border != null)
        {
        Insets insets = border.getBorderInsets(comp);
        Border empty = BorderFactory.createEmptyBorder
          (
           insets.top,
           insets.left,
           insets.bottom,
           insets.right
          );
        comp.setBorder(empty);
	}
      }

    public void makeBorderTransparent()
      { makeBorderTransparent(this); }

    /**
     * Unlike setFrozen, this also swaps the border and does not consult the frozen flag or hidden
     * state. Clearing the flag restores the captured look-and-feel border.
     */
    public void setPetrified(boolean flag)
      {
      boolean editable = ! flag;
      setEditable(editable);
      setOpaque(editable);
      if (flag) makeBorderTransparent(this);
      else  setBorder(uiTextFieldBorder);
      }

  /**
   * Frozen or hidden fields are skipped in focus traversal.
   */
  public boolean isFocusable()
    { return ! frozen && ! isHidden() && super.isFocusable(); }

  /**
   * Content width measured by InputFieldProperties for the current font, plus left and right
   * insets; for example, 40 plus insets of 3 and 3 gives 46.
   */
  public int findMinimumWidth()
    {
    Insets insets = getInsets();
    return
      insets.left + insets.right +
      getInputFieldPropertiesRef().findMinimumWidth(getFontMetrics(getFont()));
    }

  /**
   * Reports the same width as both minimum and preferred, with no upper bound, so the header's
   * leastMaximumSize stays at MAX_VALUE. For example, a width of 46 is sent as (46, 46,
   * MAX_VALUE).
   */
  public void doAddSizeConstraints(Solar5TableColumnHeader tableColumnHeader)
    {
    int minimumWidth = findMinimumWidth();
    tableColumnHeader.addSizeConstraints(minimumWidth, minimumWidth, Integer.MAX_VALUE);
    }

  /**
   * Width becomes the column's greatest preferred width, so every field in a column is equally
   * wide. The first call triggers the header's lazy computation across all registered fields. On
   * Mac the height is forced to 18.
   */
  public Dimension getPreferredSize()
    {
    Dimension dim = super.getPreferredSize();
    Solar5TableColumnHeader tableColumnHeaderRef = getTableColumnHeaderRef();
    if (tableColumnHeaderRef != null)
      dim.width = tableColumnHeaderRef.getGreatestPreferredSize();

    if (MAC_OS)
      dim.height = SMALL_OSX_HEIGHT;

    return  dim;
    }

  public Dimension getMinimumSize()
    {
    Dimension dim = super.getMinimumSize();
    Solar5TableColumnHeader tableColumnHeaderRef = getTableColumnHeaderRef();
    // Column-wide minimum, so no field in the column can shrink below the widest field's need.
    if (tableColumnHeaderRef != null) dim.width = tableColumnHeaderRef.getGreatestMinimumSize();
    return  dim;
    }

  }
