/*
 * Builds a styled text document for one screen from its property strings. The sections are a
 * header, three body paragraphs, a list, a bold line and two footer lines, in that order. Font
 * sizes are the screen's base size plus per-section deltas read from properties. Named styles form
 * a small hierarchy, so each section differs from the body only where it needs to. Every piece is
 * appended at the end of the document through appendText with one shared paragraph style.
 */
package solar5.panels;

import heed.logging.Logger;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import solar5.Properties;

@SuppressWarnings("serial")
class StyledTitleDocument extends DefaultStyledDocument {
	
	private static final String lineSeparator = System.getProperty("line.separator");

	private static final String paragraphSeparator = lineSeparator + lineSeparator;
	
	/**
	 * Reads the screen string fontSizeDelta.<key> and parses it as an int; a non-numeric value
	 * throws NumberFormatException.
	 */
	private static final int screenFontSizeDeltaWithKey(String screenFontName, String key) {
		Logger.entering("screenName: {0}, key: {1}", screenFontName, key);
		final int fontSizeDelta = Integer.parseInt(Properties.getScreenString(screenFontName, "fontSizeDelta." + key));
		Logger.exiting(Integer.valueOf(fontSizeDelta));
		return fontSizeDelta;
	}
	
	private static final String screenStringWithKey(String screenName, String key) {
		Logger.entering("screenName: {0}, key: {1}", screenName, key);
		final String retVal = Properties.getScreenString(screenName, key);
		Logger.exiting(retVal);
		return retVal;
	}
	
	/**
	 * Inserts at the current end, so successive calls append in order. Paragraph attributes are
	 * merged over just the inserted span, not replaced. A BadLocationException is logged and
	 * rethrown unchecked.
	 */
	private final void appendText(String text, Style characterStyle, Style paragraphStyle) {
		Logger.entering("text: {0}, characterStyle: {1}, paragraphStyle: {2}", text, characterStyle, paragraphStyle);
		try {
			final int location = getLength();
			insertString(location, text, characterStyle);
			if (paragraphStyle != null) {
				setParagraphAttributes(location, text.length(), paragraphStyle, false);
			}
		} catch (BadLocationException e) {
			Logger.logThrowing(this, "_appendParagraph", e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Appends two line separators, so consecutive sections are split by an empty line.
	 */
	private final void appendParagraph(Style characterStyle, Style paragraphStyle) {
		appendText(paragraphSeparator, characterStyle, paragraphStyle);
	}
	
	StyledTitleDocument(String screenName, String screenFontName, int screenFontSize) {
		Logger.entering("screenName: {0}, documentFontFamily: {1}, documentFontSize: {2}", screenName, screenFontName, Integer.valueOf(screenFontSize));
		
		// Each size is the base plus its delta: a base of 12 with a body delta of 2 gives 14, and
		// a negative delta gives a smaller size.
		final int bodyFontSize   = screenFontSize + screenFontSizeDeltaWithKey(screenName, "body");
		final int headerFontSize = screenFontSize + screenFontSizeDeltaWithKey(screenName, "header");
		final int footerFontSize = screenFontSize + screenFontSizeDeltaWithKey(screenName, "footer");
		
		// Body carries the font family and size, and List, Footer and Bold inherit from it.
		// Heading inherits from Bold, so headings come out bold, red and header-sized. The
		// paragraph style has no parent and gets no attributes here.
		final Style paragraphStyle = addStyle("Body Paragraph", null);
		final Style bodyStyle       = addStyle("Body",       null);
		final Style bodyListStyle   = addStyle("List",       bodyStyle);
		final Style footerStyle     = addStyle("Footer",     bodyStyle);
		final Style boldStyle       = addStyle("Bold",       bodyStyle);
		final Style headingStyle    = addStyle("Heading",    boldStyle);
		
		// Set font family and size
		StyleConstants.setFontFamily(bodyStyle,   screenFontName);
		StyleConstants.setFontSize(bodyStyle,     bodyFontSize);
		StyleConstants.setFontSize(headingStyle, headerFontSize);
		StyleConstants.setFontSize(footerStyle,   footerFontSize);
		
		StyleConstants.setBold(boldStyle, true);
		StyleConstants.setForeground(headingStyle, Color.RED);
		StyleConstants.setForeground(bodyListStyle, Color.BLUE);

		appendText(   screenStringWithKey(screenName, "header"), headingStyle,  paragraphStyle);
		appendParagraph(bodyStyle, paragraphStyle);
		appendText(   screenStringWithKey(screenName, "body1"), bodyStyle,     paragraphStyle);
		appendParagraph(bodyStyle, paragraphStyle);
		appendText(   screenStringWithKey(screenName, "body2"), bodyStyle,     paragraphStyle);
		appendParagraph(bodyStyle, paragraphStyle);
		appendText(   screenStringWithKey(screenName, "list"),  bodyListStyle, paragraphStyle);
		appendParagraph(bodyStyle, paragraphStyle);
		appendText(   screenStringWithKey(screenName, "body3"), bodyStyle,     paragraphStyle);
		appendParagraph(bodyStyle, paragraphStyle);
		appendText(   screenStringWithKey(screenName, "bold"),  boldStyle,     paragraphStyle);
		// The breaks before the footer lines use the footer style, so those blank lines take the
		// footer size rather than the body size.
		appendParagraph(footerStyle, paragraphStyle);
		appendText(   screenStringWithKey(screenName, "footer1"), footerStyle, paragraphStyle);
		appendParagraph(footerStyle, paragraphStyle);
		appendText(   screenStringWithKey(screenName, "footer2"), footerStyle,  paragraphStyle);
	}
}
