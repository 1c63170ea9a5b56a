/*
 * A Swing label that switches between its starting font and a bold copy of it to show a
 * highlighted state; setHighlighted changes the font only when the state really changes, and it
 * starts out not highlighted.
 */
package heed.prefs;

import java.awt.Font;

import javax.swing.JLabel;

final class Label extends JLabel {
    private final Font _normalFont;
    private final Font _highlightedFont;
    private boolean _highlighted;

    final void setHighlighted(final boolean highlighted) {
        if (_highlighted != highlighted) {
            _highlighted = highlighted;
            setFont(highlighted ? _highlightedFont : _normalFont);
        }
    }

    Label(final String labelText, final String toolTipText) {
        super(labelText);
        setToolTipText(toolTipText);
        OSXtras.setOSXSizeVariant(this, OSXtras.SIZE_SMALL);
        _normalFont = getFont();
        _highlightedFont = _normalFont.deriveFont(Font.BOLD);
    }
}
