/*
 * Immutable holder of a label's text, font and integer percent; toString appends all three to the
 * default object description.
 */
package solar5.panels.Basic;

import java.awt.Font;

/**
 * Text, font and percent of a grid label.
 */
class GridLabelModel {
	public final String toString() {
		return super.toString() + "[text=" + _text + ",font=" + _font +
			"percent=" + _percent + "]";
	}

	GridLabelModel(String text, Font font, int percent) {
		_text = text;
		_font = font;
		_percent = percent;
	}

	final String getText() { return _text; }
	final Font getFont() { return _font; }
	final int getPercent() { return _percent; }
	private final String _text;
	private final Font _font;
	private final int _percent;
}
