/*
 * Two-column adapter over OldStyleForm. Each row holds a Solar5TextField in column 0 and a JLabel
 * in column 1, and these methods address a row's field or label by row index. Numbers written to a
 * field are formatted by that field, and negative values appear in a configurable color. Freezing
 * and petrifying first check that the slot holds a text field and log a notice instead of casting
 * when it does not.
 */
package solar5.panels.utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;

import solar5.Logger;
import solar5.panels.utils.forms.OldStyleForm;

class TCBPForm extends OldStyleForm
  {
  private static final int
    TWO_COLUMN_FIELD_ITEM	= 0,
    TWO_COLUMN_LABEL_ITEM	= 1;

  /**
   * Initialized from the form's foreground when the object is built, so until
   * setColorForNegativeValue is called, negative values look like any other value.
   */
  private Color	negativeColor	= getForeground	();

  TCBPForm(Component[][] componentSet){ super(componentSet); }
  public void setColorForNegativeValue(Color negativeColor_)
    { negativeColor = negativeColor_; }

  /**
   * Targets the field column (index 0); the cast throws ClassCastException if that slot holds a
   * non-Swing component.
   */
  void setLineInputBorderOff(final int row)
    { Solar5TextField.makeBorderTransparent((JComponent)getComponent(row, 0)); }
  void setLineLabel(int row, final JLabel label)
    { setComponent(row, TWO_COLUMN_LABEL_ITEM, label);	}
  JLabel getLineLabel(final int row)
    { return (JLabel)getComponent(row, TWO_COLUMN_LABEL_ITEM); }

  /**
   * Throws ClassCastException if the field column holds another type; every value accessor below
   * goes through this.
   */
  private Solar5TextField getLineTextField(final int row)
    { return (Solar5TextField)getComponent(row, TWO_COLUMN_FIELD_ITEM); }
  void setLineValue(final int row, double val)
    {
    final Solar5TextField lineTextField = getLineTextField(row);
    lineTextField.setValue(val);
    // The color is chosen on every write: -3.5 gets negativeColor, while 0 and 2.0 revert to the
    // form foreground.
    if (val < 0d) lineTextField.setForeground(negativeColor);
    else        lineTextField.setForeground(getForeground());
    }
  /**
   * The string form writes the text as given and leaves the color unchanged.
   */
  void setLineValue(final int row, String val)
    { getLineTextField(row).setValue(val);	}
  /**
   * Null when the field's text fails to parse.
   */
  Number getLineValue(final int row)
    { return  getLineTextField(row).getValue(); }
  String getLineValueAsString(final int row)
    { return  getLineTextField(row).getValueAsString(); }
  void setLineInputFormatPattern(final int row, final String formatPattern)
    { getLineTextField(row).setFormatPattern(formatPattern);	}
  void setFieldVisible(final int row,final boolean visible)
    { setLineItemVisible(row, TWO_COLUMN_FIELD_ITEM, visible); }
  void setLabelVisible(final int row,final boolean visible)
    { setLineItemVisible(row, TWO_COLUMN_LABEL_ITEM, visible); }
  void setLineItemFrozen(final int row, final int item, final boolean frozen)
    {
    final Component component = getComponent(row,item);
    if (component instanceof Solar5TextField)
      { ((Solar5TextField)component).setFrozen(frozen); }
    else
      {
      // The notice names the component's class, or NULL for an empty slot, to help find a
      // mis-built row.
      Logger.notice.println(this, 
	".setLineItemFrozen: line: " + row + ", item: " + item
	+ ", component is a " + ((component != null)? component.getClass().getName(): "NULL"));
      }
    }
  void setLineItemPetrified(final int row, final int item, final boolean petrified)
    {
    final Component component = getComponent(row, item);
    if (component instanceof Solar5TextField)
      { ((Solar5TextField)component).setPetrified(petrified); }
    else
      {
      Logger.notice.println(this,
	".setLineItemPetrified: line: " + row + ", item: " + item
	+ ", component is a " + ((component != null)? component.getClass().getName(): "NULL"));
      }
    }
  /**
   * Shorthands acting on the field column only.
   */
  void freezeLine(int row) { setLineItemFrozen(row, TWO_COLUMN_FIELD_ITEM, true); }
  void thawLine(int row)   { setLineItemFrozen(row, TWO_COLUMN_FIELD_ITEM, false); }
  void petrifyLine(int row){ setLineItemPetrified(row, TWO_COLUMN_FIELD_ITEM, true); }
  }
