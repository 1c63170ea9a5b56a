/*
 * DecimalFormat that maps one sentinel float to a fixed string in both directions. format writes
 * the string in place of a number equal to the sentinel, and parse returns the sentinel when the
 * string appears at the parse position, ignoring case. The static factories take the locale's
 * plain or currency NumberFormat and copy its pattern and symbols when it is a DecimalFormat;
 * otherwise they fall back to the no-pattern constructor.
 */
package solar5.panels.Basic;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

class NANumberFormat extends DecimalFormat
{
	private final float naValue;
	private final String naString;
	private final int naStringLength;
	
	public NANumberFormat(final String pattern, final DecimalFormatSymbols symbols, final float naValue,
			final String naString)
	{
		super(pattern, symbols);
		this.naValue = naValue;
		this.naString = naString;
		this.naStringLength = naString.length();
	}
	
	/**
	 * Uses DecimalFormat's default pattern and symbols for the default locale.
	 */
	public NANumberFormat(final float naValue, final String naString)
	{
		this.naValue = naValue;
		this.naString = naString;
		this.naStringLength = naString.length();
	}
	
	// Formats the NA value as the NA string; only the end index of the
	// field position is advanced in that case.
	public StringBuffer format(final double in, final StringBuffer out, final FieldPosition fieldPosition)
	{
		// naValue is widened from float to double, so a value such as -999f matches an input of
		// -999.0. If naValue is NaN this test is never true, and NaN is formatted normally.
		if (in == naValue) {
			fieldPosition.setEndIndex(fieldPosition.getEndIndex() + naStringLength);
			return out.append(naString);
		}
		else {
			return super.format(in, out, fieldPosition);
		}
	}

	// Parses the NA string (case-insensitively) as the NA value.
	public Number parse(final String source, final ParsePosition parsePosition)
	{
		final int sourceIndex = parsePosition.getIndex();
		final int naEndIndex = sourceIndex + naStringLength;
		final Number result;
		// The bounds check comes before substring so a short tail cannot throw; with a 3-character
		// naString and a source of length 2 at index 0, naEndIndex is 3 > 2, and parsing falls
		// through to super.parse.
		if (naEndIndex <= source.length() && source.substring(sourceIndex, naEndIndex).equalsIgnoreCase(naString)) {
			// Advancing the position past the match tells the caller how much input was consumed.
			parsePosition.setIndex(naEndIndex);
			result = new Float(naValue);
		}
		else {
			result = super.parse(source, parsePosition);
		}
		return result;
	}

	private static final NumberFormat getInstance(final float naValue, final String naString,
			final NumberFormat baseNumberFormat)
	{
		final NumberFormat instance;
		if (baseNumberFormat instanceof DecimalFormat) {
			final DecimalFormat baseDecimalFormat = (DecimalFormat) baseNumberFormat;
			instance = new NANumberFormat(baseDecimalFormat.toPattern(),
					baseDecimalFormat.getDecimalFormatSymbols(), naValue, naString);
		}
		else {
			instance = new NANumberFormat(naValue, naString);
		}
		return instance;
	}

	static final NumberFormat getInstance(final float naValue, final String naString, final Locale locale)
	{
		return getInstance(naValue, naString, NumberFormat.getInstance(locale));
	}
	
	static final NumberFormat getCurrencyInstance(final float naValue, final String naString, final Locale locale)
	{
		return getInstance(naValue, naString, NumberFormat.getCurrencyInstance(locale));
	}
}
