/*
 * Right-aligned formatted text field for numbers that formats and parses through a
 * NumberFormatFormatter built from the given Format. For same-size layout it can show its
 * prototype value as text for a while and later restore the saved text, so the object returned by
 * installSameSizePrototypeValue must be passed back to uninstallSameSizePrototypeValue. Commits
 * and invalid edits are logged before and after the superclass handles them.
 */
package heed.panels.utils;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.text.Format;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

import solar5.Logger;
import solar5.utils.S5LAFUtils;

public class HEEDFormattedNumberField
    extends HEEDFormattedTextField implements HEEDSameSizePrototype {



    /**
     * A prototypical value for use in defining the display width of this
     * Component.
     */
    private final Number valuePrototype;

    /**
     * Whether this Component is editable by the user at this time.
     */
    private boolean             editable;

    /**
     * super.setEditable is not called, so the flag lives only in this field, and isEditable
     * reports it from there.
     */
    public void setEditable (boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable () {
        return editable;
    }



    private final static String VALUE_PROPERTY_NAME;
    static {
        VALUE_PROPERTY_NAME = "value";
    }

    /**
     * Listens to the "value" bound property of JFormattedTextField, which fires when the committed
     * value changes.
     */
    public void addValuePropertyChangeListener (PropertyChangeListener l) {
        addPropertyChangeListener(VALUE_PROPERTY_NAME, l);
    }



    public HEEDFormattedNumberField (
        Number value, Format format, Number valueMin, Number valueMax,
        Number valuePrototype) {
        super(new NumberFormatFormatter(format));
        // Runs after the super constructor has installed the formatter, so the initial text is
        // produced by that formatter.
        setValue(value);
        this.valuePrototype = valuePrototype;
        setEditable(true);
        setHorizontalAlignment(TRAILING);
    }



    public Dimension getPreferredSize () {
        Dimension pref = super.getPreferredSize();
        if (S5LAFUtils.isWindowsLAF()) { pref.height -= 3; }
        return pref;
    }



    /**
     * Formats through the installed formatter; if there is none, or it throws ParseException, the
     * value's toString is logged and returned.
     */
    private String valueToString (Object value) {
            JFormattedTextField.AbstractFormatter formatter = getFormatter();
            if (formatter != null) {
                    try {
                            return formatter.valueToString(value);
                    } catch (ParseException _e) {
                            Logger.notice.println(this,
                                    ".valueToString: ParseException: " +
                                    _e.getMessage() + ", value: " + value + ", this: " + this);
                    }
            }
            Logger.notice.println(this, ".valueToString: result: " + value.toString());
            return value.toString();
    }



    /**
     * Shows the prototype's text so the display width can be taken from it, and returns the
     * previous text for restoring.
     */
    public Object installSameSizePrototypeValue () {
        String tempText = getText();
        setText(valueToString(valuePrototype));
        return tempText;
    }



    public void uninstallSameSizePrototypeValue (Object value) {
        // Expects the String returned by installSameSizePrototypeValue; any other type throws
        // ClassCastException.
        String tempText = (String)value;
        setText(tempText);
    }



    public void commitEdit ()
        throws ParseException {
        Logger.notice.println(this,
            ".commitEdit: <WILL COMMIT>: text: " + getText() +
            ", value: " + getValue());
        super.commitEdit();
        Logger.notice.println(this,
            ".commitEdit: <DID COMMIT>: text: " + getText() +
            ", value: " + getValue());
    }



    public void invalidEdit () {
        Logger.notice.println(this, ".invalidEdit: <WILL INVALID>: text: " +
            getText() + ", value: " + getValue());
        super.invalidEdit();
        Logger.notice.println(this, ".invalidEdit: <DID INVALID>: text: " +
            getText() + ", value: " + getValue() + ",this: " + this);
    }



    protected String paramString () {
        return super.paramString() +
            ",valuePrototype=" + valuePrototype +
            ",editable=" + editable;
    }
}
