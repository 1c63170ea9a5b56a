/*
 * Decides how one input field reads and shows its value from a format pattern. A pattern starting
 * with M marks the field alphanumeric, one starting with B marks it boolean, and any other builds
 * a numeric format in a shared locale. After construction, callers use getAlignment,
 * findMinimumWidth, parse and format, and each of these depends on how the pattern was classified.
 */
package solar5.panels.utils;

import java.awt.FontMetrics;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JLabel;

import solar5.Logger;

/**
 * An object used to track the properties of an input field.
 */
public class InputFieldProperties
{
  private static Locale locale;
  /**
   * Chosen once per class load: the default locale, replaced by Locale.US when its country is the
   * US, so numeric formats use that locale's symbols.
   */
  static
  {
    locale = Locale.getDefault();
    if (locale.getCountry().equals(Locale.US.getCountry()))
      locale = Locale.US;
  }
  private Object id;
  private String formatPattern;
  private NumberFormat format;
  private boolean isAlpha;
  private boolean isBoolean;
  public String getFormatPattern()
  {
    return formatPattern;
  }
  public void setFormatPattern(String formatPattern)
  {
    this.formatPattern = formatPattern;

    // Cleared first so that an M or B pattern leaves no numeric format behind.
    format = null;
    if (formatPattern.startsWith("M"))
      setIsAlpha(true);
    else if (formatPattern.startsWith("B"))
      setIsBoolean(true);
    else
    {
      format = NumberFormat.getNumberInstance(locale);
      // applyPattern exists only on DecimalFormat; any other NumberFormat keeps its locale's
      // default pattern.
      if (format instanceof DecimalFormat)
      {
        DecimalFormat decimalFormat = (DecimalFormat) format;
        decimalFormat.applyPattern(formatPattern);
      }
    }
  }
  private final NumberFormat getFormatRef()
  {
    return format;
  }
  public final NumberFormat getFormat()
  {
    // Returns a clone so callers cannot change the format this object parses and formats with;
    // null for M or B patterns.
    NumberFormat __format = getFormatRef();
    return __format == null ? null : (NumberFormat) __format.clone();
  }
  public final boolean isAlpha()
  {
    return isAlpha;
  }
  private final void setIsAlpha(boolean isAlpha)
  {
    this.isAlpha = isAlpha;
  }
  public final boolean isBoolean()
  {
    return isBoolean;
  }
  private final void setIsBoolean(boolean isBoolean)
  {
    this.isBoolean = isBoolean;
  }
  protected String paramString()
  {
    StringBuffer sb;
    sb = new StringBuffer();
    sb.append("id=" + id);
    sb.append(",formatPattern:" + formatPattern);
    sb.append(",isAlpha:" + isAlpha);
    return sb.toString();
  }
  public String toString()
  {
    return super.toString() + "[" + paramString() + "]";
  }
  public InputFieldProperties(Object id, String formatPattern)
  {
    this.id = id;
    setFormatPattern(formatPattern);
  }
  public int getAlignment()
  {
    // Alphanumeric text lines up on the left, numbers on the right.
    return isAlpha ? JLabel.LEFT : JLabel.RIGHT;
  }
  public int findMinimumWidth(FontMetrics fontMetrics)
  {
    // Measures the pattern text itself, so the pattern #,##0.00 yields the pixel width of those
    // eight characters in the given font.
    return fontMetrics.stringWidth(getFormatPattern());
  }
  public Number parse(String string)
    throws ParseException
  {
    Logger.notice.println(this, ".parse: this: " + this + ", string: " + string + ".");
    if (isAlpha())
    {
      Logger.err.println(this, ".parse: Attempting to parse a number from a field marked as alphanumeric.");
      return null;
    }
    return format.parse(string);
  }
  public String format(double d)
  {
    if (isAlpha())
    {
      Logger.err.println(this, ".format: Attempting to format a number in a field marked as alphanumeric.");
      return null;
    }
    return format.format(d);
  }
}
