/*
 * Holds form lines whose component at item 0 is the input field and at item 1 its label, and reads
 * or changes them by line number through the superclass's component grid. Value, format and freeze
 * operations go through a lookup that casts item 0 to Solar5TextField. When that lookup yields
 * null, a warning is logged and the operation does nothing or returns null. Numeric values below
 * zero are shown in a configurable colour.
 */
package solar5.panels.utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;

import solar5.Logger;
import solar5.panels.utils.forms.OldStyleForm;

/**
 * This form is meant to hold two elements of a line: an input field and its
 * label.
 */
class TwoColumnForm extends OldStyleForm {

    /**
     * Positions within a line; TwoColumnButtonPanel.createComponents puts the input field first
     * and the parameterized label second, matching these indices.
     */
    private static final int TWO_COLUMN_FIELD_ITEM = 0;
    private static final int TWO_COLUMN_LABEL_ITEM = 1;

    TwoColumnForm(final Component[][] linesContentStrings) {
        super(linesContentStrings);
    }

    /**
     * This color is used to indicate that the value is negative.
     */
    private Color negativeColor = getForeground();

    /**
     * @return the foreground as defined by the superclass.
     * @see java.awt.Component#getForeground()
     */
    @Override
    public final Color getForeground() {
        return super.getForeground();
    }

    /**
     * Used to change the default color which indicates a negative input value.
     * 
     * @param color
     *        the color to be used.
     */
    public void setColorForNegativeValue(final Color color) {
        negativeColor = color;
    }

    void setLineInputBorderOff(final int lineNo) {
        // Casts item 0 to JComponent, so this throws ClassCastException if that slot holds some
        // other component type.
        Solar5TextField.makeBorderTransparent((JComponent) getComponent(lineNo, TWO_COLUMN_FIELD_ITEM));
    }

    void setLineLabel(final int lineNo, final JLabel label) {
        setComponent(lineNo, TWO_COLUMN_LABEL_ITEM, label);
    }

    JLabel getLineLabel(final int lineNo) {
        return (JLabel) (getComponent(lineNo, TWO_COLUMN_LABEL_ITEM));
    }

    /**
     * Throws ClassCastException if item 0 is a non-null component of another type. A null is
     * logged with a stack trace and then returned, which is why every caller checks for null.
     */
    private Solar5TextField getLineTextField(int lineNo) {
        final Solar5TextField result = (Solar5TextField) getComponent(lineNo, TWO_COLUMN_FIELD_ITEM);
        if (result == null) {
            String txt = "Field is null: (Elvis has left the building.)";
            Logger.warning(txt);
            Logger.printStackTrace();
        }
        return result;
    }

    /**
     * The colour is reset on each call. For example, -2.5 paints the field in negativeColor, and a
     * later 3.0 or 0 restores the form's foreground. NaN fails the test, so it gets the normal
     * colour.
     */
    void setLineValue(final int lineNo, final double value) {
        final Solar5TextField lineField = getLineTextField(lineNo);
        if (lineField != null) {
            lineField.setValue(value);
            if (value < 0) {
                lineField.setForeground(negativeColor);
            } else {
                lineField.setForeground(getForeground());
            }
        } else {
            String txt = "Cannot setLineValue({0}, {1}): field is null";
            Logger.warning(txt, lineNo, value);
        }
    }

    /**
     * Leaves the colour as it is, so a field last set to a negative double keeps negativeColor.
     */
    void setLineValue(final int lineNo, final String value) {
        final Solar5TextField lineField = getLineTextField(lineNo);
        if (lineField != null) {
            lineField.setValue(value);
        } else {
            String txt = "Cannot setLineValue({0}, {1}): field is null";
            Logger.warning(txt, lineNo, value);
        }
    }

    /**
     * Returns null when the field is missing, so callers must not unbox the result blindly.
     */
    Number getLineValue(final int lineNo) {
        Logger.entering(lineNo);
        final Solar5TextField lineField = getLineTextField(lineNo);
        Number result;
        if (lineField != null) {
            result = lineField.getValue();
        } else {
            result = null;
            Logger.warning("Cannot getLineValue({0}): field is null", lineNo);
        }
        return result;
    }

    String getLineValueAsString(final int lineNo) {
        Logger.entering(lineNo);
        final Solar5TextField lineField = getLineTextField(lineNo);
        String result;
        if (lineField != null) {
            result = lineField.getValueAsString();
        } else {
            result = null;
            Logger.warning("Cannot getLineValueAsString({0}): field is null", lineNo);
        }
        return result;
    }
    
    void setLineInputFormatPattern(int lineNo, String mask) {
        final Solar5TextField lineField = getLineTextField(lineNo);
        if (lineField != null) {
            lineField.setFormatPattern(mask);
        } else {
            String txt = "Cannot setLineInputFormatPattern({0}, {1}): field is null";
            Logger.warning(txt, lineNo, mask);
        }
    }

    void setFieldVisible(final int lineNo, boolean visible) {
        setLineItemVisible(lineNo, TWO_COLUMN_FIELD_ITEM, visible);
    }
    
    void setLabelVisible(final int lineNo, boolean visible) {
        setLineItemVisible(lineNo, TWO_COLUMN_LABEL_ITEM, visible);
    }
    
    /**
     * Anything that is not a Solar5TextField, including null and label slots, is only logged at
     * finer level and is never an error.
     */
    void setLineItemFrozen(final int lineNo, final int item, boolean onOff) {
        Component component = getComponent(lineNo, item);
        if (component instanceof Solar5TextField) {
            Solar5TextField tf = (Solar5TextField)component;
            tf.setFrozen(onOff);
        } else {
            String componentClassName = component != null ? component.getClass().getName() : "NULL";
            String s = "line: " + lineNo + ", item: " + item + ", component is a " + componentClassName;
            Logger.finer(s);
        }
    }
    
    void setLineItemPetrified(int lineNo, int item, boolean onOff) {
        Component component = getComponent(lineNo, item);
        if (component instanceof Solar5TextField) {
            Solar5TextField tf = (Solar5TextField)component;
            tf.setPetrified(onOff);
        } else {
            String componentClassName = component != null ? component.getClass().getName() : "NULL";
            String s = "line: " + lineNo + ", item: " + item + ", component is a " + componentClassName;
            Logger.finer(s);
        }
    }
    
    /**
     * Only the field item is frozen; the label stays as it is. thawLine reverses this with the
     * same item index.
     */
    void freezeLine(int lineNo) {
        setLineItemFrozen(lineNo, TWO_COLUMN_FIELD_ITEM, true);
    }
    
    void thawLine(int lineNo) {
        setLineItemFrozen(lineNo, TWO_COLUMN_FIELD_ITEM, false);
    }
    
    void petrifyLine(int lineNo) {
        setLineItemPetrified(lineNo, TWO_COLUMN_FIELD_ITEM, true);
    }
}
