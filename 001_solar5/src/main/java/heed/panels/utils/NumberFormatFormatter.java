package heed.panels.utils;

import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.JFormattedTextField;

/**
 * Delivers a formatter for JFormattedTextFields for NumberFormat-s.
 * <p>
 * @see java.text.NumberFormat
 * @see javax.swing.JFormattedTextField.AbstractFormatter
 *
 */
class NumberFormatFormatter extends JFormattedTextField.AbstractFormatter
{
    private final Format format;
    /**
     * One position object is reused for every parse, so stringToValue resets it each time.
     */
    private final ParsePosition pos;

    /**
     * Create a formatter for the given format.  The whole text
     * must be consumed by the format for a parse to succeed.
     *
     * @param format format
     */
    NumberFormatFormatter(final Format format)
    {
        this.format = format;
        this.pos    = new ParsePosition(0);
    }

    /**
     * Helper method to throw parse exception.
     *
     * @param text a text to parse
     * @param errorIndex parse error index
     * @throws ParseException parse exception on text
     */
    private void invalidEdit(final String text, final int errorIndex) throws ParseException
    {
        // Signals the edit error through the formatter before the exception leaves.
        invalidEdit();
        throw new ParseException("Error parsing "+text+".", errorIndex);
    }

    /**
     * Utility to parse the value.
     *
     * @param text a text to parse
     * @throws ParseException if this formatter was unable to process the string
     */
    public Object stringToValue(final String text) throws ParseException
    {
        // Both values must be reset, because the previous parse leaves its end or error index
        // behind.
        pos.setIndex(0);
        pos.setErrorIndex(-1);
        // parseObject signals failure by returning null and setting the error index, not by
        // throwing.
        final Object value = format.parseObject(text, pos);
        if (value == null)
        {
            invalidEdit(text, pos.getErrorIndex());
        }
        else if (pos.getIndex() != text.length())
        {
            invalidEdit(text, pos.getIndex());
        }
        return value;
    }

    /**
     * Utility to format the value.
     *
     * @param value value to format
     * @throws ParseException if this formatter was unable to format the value
     */
    public String valueToString(Object value) throws ParseException
    {
        try
        {
            return format.format(value);
        }
        catch (IllegalArgumentException e)
        {
            // A value the format cannot handle becomes a ParseException at offset 0, the only
            // checked exception this method may throw.
            throw new ParseException(e.getMessage(), 0);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "[format=" + format + ",pos=" + pos + "]";
    }
}
