/*
 * Styled text document for the info view. It appends three heading and body paragraph pairs taken
 * from screen strings, then replaces the placeholders {0} to {11} with formatted numbers. Values
 * from the original design are shown in blue and values from the current floor model in red. The
 * text is rebuilt lazily: setNewFloorInfoModel only marks it stale, and willRender, which the view
 * calls before painting, regenerates it when stale. All styles are created once in the
 * constructor, with smaller font sizes on Mac OS.
 */
package solar5.panels.Basic;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import solar5.Logger;
import solar5.Solar5App;

final class NewInfoDocument extends DefaultStyledDocument
{
	// The trailing newlines of the heading and body strings end their
	// paragraphs.
	private static final int HEADING_INDENT = 0;
	private static final int BODY_INDENT = 15;

	/**
	 * The integer format rounds the float arguments it receives, so a coverage of 37.6 shows as
	 * "38".
	 */
	private final NumberFormat _integerFormat = NumberFormat.getIntegerInstance();
    private final NumberFormat _decimalFormat;

	private final Style _headingParagraphStyle;
	private final Style _headingTextStyle;
	private final Style _subheadingTextStyle;
	private final Style  _redTextStyle;
	private final Style _blueTextStyle;
	private final Style _defaultStyle;

	private final String _head1;
	private final String _body1;
	private final String _head2;
	private final String _body2;
	private final String _head3;
	private final String _body3;
	
	private final ScreenStringDelegate _screenStringDelegate;
	private final int _gridSize;
	private final int _originalFloorCount;

	private final float _originalTotalArea;

	private NewFloorInfoModel _newFloorInfoModel;

	/**
	 * Starts false, so the first willRender builds the text.
	 */
	private boolean _textValid;
	
	/**
	 * The order matters: paragraph attributes are reset and the text is removed first, leaving one
	 * empty paragraph. Setting the default logical style on that paragraph makes the text appended
	 * next inherit its font and body indent.
	 */
	private void clear()
	{
		try {
			// Remove all paragraph formatting.
			setParagraphAttributes(0, getLength(), new SimpleAttributeSet(), true);
			
			// Remove the text.
			remove(0, getLength());

			// Restore the paragraph to the document's default style.
			setLogicalStyle(0, _defaultStyle);
		}
		catch (final BadLocationException badLocationException) {
			Logger.severe(badLocationException);
			throw new RuntimeException(badLocationException);
		}
	}

	/**
	 * Inserts at the end of the document with the character style. A null character style leaves
	 * the text on the paragraph's logical style. The paragraph style is merged (replace=false)
	 * over the inserted range, so the default style's font settings stay underneath.
	 */
	private void appendString(final String s, final Style characterStyle, final Style paragraphStyle)
	{
		try {
			final int offset = getLength();
			insertString(offset, s, characterStyle);
			if (paragraphStyle != null) {
				setParagraphAttributes(offset, s.length(), paragraphStyle, false);
			}
		}
		catch (final BadLocationException badLocationException) {
			Logger.severe(badLocationException);
			throw new RuntimeException(badLocationException);
		}
	}

	/**
	 * Replaces only the first occurrence of find. If find is absent, it returns false and leaves
	 * the document unchanged; the callers ignore the result.
	 */
	private boolean replaceString(final String find, final String replace, final AttributeSet replaceAttributes)
	{
		try {
			final String documentText = getText(0, getLength());
			final int findIndex = documentText.indexOf(find);
			final boolean replaceSucceeded = findIndex >= 0;
			if (replaceSucceeded) {
				replace(findIndex, find.length(), replace, replaceAttributes);
			}
			return replaceSucceeded;
		}
		catch (final BadLocationException badLocationException) {
			Logger.severe(badLocationException);
			throw new RuntimeException(badLocationException);
		}
	}

    private String _getScreenString(final String aKey)
    {
        return _screenStringDelegate.getScreenString(aKey);
    }

	private void _validateText()
	{
		if (!_textValid) {
			clear();
			// Headings get a bold heading or subheading character style plus the heading paragraph
			// style at indent 0. Bodies get no styles, so they keep the default style with indent
			// 15.
			appendString(_head1, _headingTextStyle, _headingParagraphStyle);
			appendString(_body1, null, null);
			appendString(_head2, _subheadingTextStyle, _headingParagraphStyle);
			appendString(_body2, null, null);
			appendString(_head3, _subheadingTextStyle, _headingParagraphStyle);
			appendString(_body3, null, null);
			final HouseSize houseSize = _newFloorInfoModel.getHouseSize();
			// Each key is substituted once, at its first occurrence, so a key repeated in the
			// screen strings leaves its later copies literal. "{1}" never matches inside "{10}" or
			// "{11}", so the order of these calls is free.
			replaceString("{0}", _integerFormat.format(_gridSize), _blueTextStyle);
			replaceString("{1}", _integerFormat.format(_gridSize), _blueTextStyle);
			replaceString("{2}", _integerFormat.format(_originalTotalArea), _blueTextStyle);
			replaceString("{3}", _integerFormat.format(_originalFloorCount), _blueTextStyle);
			replaceString("{4}", _integerFormat.format(_newFloorInfoModel.getHouseAdjustedSquareFootage()),
					_redTextStyle);
			replaceString("{5}", _integerFormat.format(_newFloorInfoModel.getFloorCount()), _redTextStyle);
			replaceString("{6}", _decimalFormat.format(_newFloorInfoModel.getFloorAdjustedSquareFootage()),
					_redTextStyle);
			replaceString("{7}", _integerFormat.format(houseSize.getWidth()), _redTextStyle);
			replaceString("{8}", _integerFormat.format(houseSize.getDepth()), _redTextStyle);
			replaceString("{9}", _integerFormat.format(_newFloorInfoModel.getCoveragePercent()), _redTextStyle);
			replaceString("{10}", _integerFormat.format(_newFloorInfoModel.getSiteWidth()), _redTextStyle);
			replaceString("{11}", _integerFormat.format(_newFloorInfoModel.getSiteDepth()), _redTextStyle);

			_textValid = true;
		}
	}

    NewInfoDocument(final ScreenStringDelegate screenStringDelegate, final String familyName,
			final int defaultFontSize, final int headingTextSize, final int subheadingTextSize, final int gridSize,
			final int originalFloorCount, final float originalTotalArea,
			final NewFloorInfoModel newFloorInfoModel)
	{
		_integerFormat.setGroupingUsed(true);

		// For floats, use generic decimal format with exactly 2 fraction
		// digits and grouping.
		_decimalFormat = NumberFormat.getInstance();
		_decimalFormat.setGroupingUsed(true);
		_decimalFormat.setMinimumFractionDigits(2);
		_decimalFormat.setMaximumFractionDigits(2);

        _screenStringDelegate = screenStringDelegate;

		_head1 = _getScreenString("head1") + '\n';  // Don't remove trailing '\n'.
		_body1 = _getScreenString("body1") + '\n';
		_head2 = _getScreenString("head2") + '\n';
		_body2 = _getScreenString("body2") + '\n';
		_head3 = _getScreenString("head3") + '\n';
		// The last paragraph takes no newline; the document's implicit final newline ends it.
		_body3 = _getScreenString("body3");

		_gridSize = gridSize;
		_originalFloorCount = originalFloorCount;
		_originalTotalArea = originalTotalArea;
		_newFloorInfoModel = newFloorInfoModel;

		final int effectiveDefaultFontSize;
		final int effectiveHeadingTextSize;
		final int effectiveSubheadingTextSize;
		
		// For Mac OS X, reduce the font sizes of all of the styles.
		if (Solar5App.isMacOS()) {
			effectiveDefaultFontSize = defaultFontSize - 2;
			effectiveHeadingTextSize = headingTextSize - 3;
			effectiveSubheadingTextSize = effectiveHeadingTextSize;
		}
		else {
			effectiveDefaultFontSize = defaultFontSize;
			effectiveHeadingTextSize = headingTextSize;
			effectiveSubheadingTextSize = subheadingTextSize;
		}
		
        _headingParagraphStyle = addStyle("Heading Paragraph", null);
		_headingTextStyle = addStyle("Heading Text", null);
        // Resolves through the heading text style, so subheadings inherit bold and override only
        // the size.
        _subheadingTextStyle = addStyle("Subheading Text", _headingTextStyle);
        _blueTextStyle = addStyle("Blue Text", null);
        _redTextStyle = addStyle("Red Text", null);
        StyleConstants.setLeftIndent(_headingParagraphStyle, HEADING_INDENT);
        StyleConstants.setFontSize(_headingTextStyle, effectiveHeadingTextSize);
		StyleConstants.setBold(_headingTextStyle, true);
		StyleConstants.setFontSize(_subheadingTextStyle, effectiveSubheadingTextSize);
		StyleConstants.setForeground(_blueTextStyle, Color.BLUE);
		StyleConstants.setForeground(_redTextStyle, Color.RED);


		// Created last, but clear installs it as the logical style, so it governs all body text.
		_defaultStyle = addStyle("Default", null);
		StyleConstants.setFontFamily(_defaultStyle, familyName);
		StyleConstants.setFontSize(_defaultStyle, effectiveDefaultFontSize);
        StyleConstants.setLeftIndent(_defaultStyle, BODY_INDENT);
	}

	final NewFloorInfoModel getNewFloorInfoModel()
	{
		return _newFloorInfoModel;
	}

	/**
	 * Only marks the text stale; the rebuild waits for the next willRender.
	 */
	final void setNewFloorInfoModel(final NewFloorInfoModel newFloorInfoModel)
	{
		_newFloorInfoModel = newFloorInfoModel;
		_textValid = false;
	}

	final void willRender()
	{
		_validateText();
	}
}
