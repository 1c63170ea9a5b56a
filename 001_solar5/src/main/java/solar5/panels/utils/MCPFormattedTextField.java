/*
 * Text field that holds a typed value and shows it through an optional Format. setValue stores the
 * value, records its class and rewrites the text. commitEdit parses the text, falling back to a
 * plain number format, converts numbers to the recorded class and stores the result. revertEdit
 * rewrites the text from the unchanged value. On the Mac OS X look and feel it uses the small
 * variant at a fixed height.
 */
package solar5.panels.utils;

import java.awt.Dimension;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.JTextField;

import solar5.Logger;
import solar5.Solar5App;

@SuppressWarnings("serial")
class MCPFormattedTextField
  extends JTextField
{
  private static final int
    SMALL_OSX_HEIGHT = 18;
  private static final Format
    plainFormat = NumberFormat.getInstance();
  /**
   * Class of the last stored value; parseText converts parsed numbers back to it, so a Double cell
   * stays a Double.
   */
  private Class
    __valueClass;
  private Object
    __value;
  private Format
    __format;
  private Class getValueClass()
  {
    return __valueClass;
  }
  private void setValueClass(Class valueClass)
  {
    __valueClass = valueClass;
  }
  protected Object getValue()
  {
    return __value;
  }
  protected void setValue(Object value)
  {
    __value = value;
    setValueClass(value != null ? value.getClass() : null);
    formatText();
  }
  protected Format getFormat()
  {
    return __format;
  }
  protected void setFormat(Format format)
  {
    setFormat(format, true);
  }
  private void setFormat(Format format, boolean formatText)
  {
    __format = format;
    // The constructor passes false so the text is written only once, by setValue, after both
    // format and value are in place.
    if (formatText)
      formatText();
  }
  private void formatText()
  {
    try
    {
      Object value = getValue();
      Format format = getFormat();
      // With no format it uses String.valueOf, and a null value with no format shows the <<NULL>>
      // marker.
      setText(format != null ? format.format(value) : (value != null ? String.valueOf(value) : "<<NULL>>"));
    }
    catch(java.lang.IllegalArgumentException iae)
    {
      // A format that rejects the value, such as a NumberFormat given a String, throws
      // IllegalArgumentException; it is logged here and the field keeps its previous text.
      Logger.notice.println(this, "TASK_1045 ERROR CATCH");
      Logger.notice.println(this, "TASK_1045 ERROR CATCH");
      Logger.notice.println(this, "TASK_1045 ERROR CATCH");
      Logger.notice.println(this, "TASK_1045 ERROR CATCH");
      Logger.notice.println(this, ".formatText: TASK_1045 ERROR: " + iae.getMessage());
      iae.printStackTrace();
    }
  }
  public MCPFormattedTextField()
  {
    this(null, null);
  }
  private MCPFormattedTextField(Format format, Object value)
  {
    super();
    if (Solar5App.MAC_OS_X_LAF)
      putClientProperty("JComponent.sizeVariant", "small");
    setFormat(format, false);
    setValue(value);
  }
  public Dimension getPreferredSize()
  {
    Dimension dimension = super.getPreferredSize();
    // Height is pinned to 18 pixels there; the default width is kept.
    if (Solar5App.MAC_OS_X_LAF)
      dimension.height = SMALL_OSX_HEIGHT;
    return dimension;
  }
  /**
   * @todo Needs to reuse ParsePosition objects.
   */
  private Object parseText(String text, Format format)
    throws
      ParseException
  {
    Object value;
    if (format == null)
      value = text;
    else
    {
      try
      {
        ParsePosition pp;
        int index;
        pp = new ParsePosition(0);
        // parseObject with a ParsePosition returns null on failure instead of throwing, so a
        // failure or leftover text becomes a ParseException at the offending offset; for example,
        // 12x stops at index 2 and reports x.
        if ((value = format.parseObject(text, pp)) == null)
          throw new ParseException("Error parsing: " + text.substring(index = pp.getErrorIndex()), index);
        if ((index = pp.getIndex()) != text.length())
          throw new ParseException("Error parsing: " + text.substring(index), index);
      }
      catch(ParseException pe)
      {
        // Fall back to a plain number format before giving up.
        ParsePosition pp;
        // The fallback must also consume the whole text, or the original exception from the
        // field's own format is rethrown.
        pp = new ParsePosition(0);
        if ((value = plainFormat.parseObject(text, pp)) == null || pp.getIndex() != text.length())
          throw pe;
      }
    }
    return value;
  }
  private Object parseText()
    throws
      ParseException
  {
    String text = getText();
    Format format = getFormat();
    Class valueClass = getValueClass();
    Logger.notice.println(this, ".parseText: text: " + text + ", format: " + format + ", valueClass: " + valueClass);
    Object value = parseText(text, format);
    // Converts a parsed Number to the stored value's class: a DecimalFormat parse of 3 gives a
    // Long, which becomes the Double 3.0 for a Double cell. Values that are not numbers, and
    // classes not listed here, pass through unchanged.
    if (value instanceof Number) {
      if (valueClass == Double.class && !(value instanceof Double))
        value = new Double(((Number) value).doubleValue());
      else if (valueClass == Float.class && !(value instanceof Float))
        value = new Float(((Number) value).floatValue());
      else if (valueClass == Long.class && !(value instanceof Long))
        value = new Long(((Number) value).longValue());
      else if (valueClass == Integer.class && !(value instanceof Integer))
        value = new Integer(((Number) value).intValue());
      else if (valueClass == Short.class && !(value instanceof Short))
        value = new Short(((Number) value).shortValue());
      else if (valueClass == Byte.class && !(value instanceof Byte))
        value = new Byte(((Number) value).byteValue());
    }
    return value;
  }
  protected void commitEdit()
    throws ParseException
  {
    Logger.notice.println(this, ".commitEdit (IN)");
    setValue(parseText());
    Logger.notice.println(this, ".commitEdit (OUT): value: " + getValue());
  }
  protected void revertEdit()
  {
    Logger.notice.println(this, ".revertEdit (IN): text: " + getText() + ", value: " + getValue());
    // Setting the same value again rewrites the text from it, which throws away the user's edits.
    setValue(getValue());
    Logger.notice.println(this, ".revertEdit (OUT)");
  }
  public String getText()
  {
    return super.getText();
  }
  protected String paramString()
  {
    StringBuffer sb;
    sb = new StringBuffer();
    sb.append(super.paramString());
    sb.append(", valueClass: " + __valueClass + ", value: " + __value + ", format: " + __format);
    return sb.toString();
  }
}
