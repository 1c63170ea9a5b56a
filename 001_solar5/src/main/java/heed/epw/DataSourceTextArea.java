/*
 * A word-wrapping text area in the text-field font, with a sunken border and a 4-pixel inner
 * margin. Its copy action also refreshes a shared clipboard model, so that model's observers react
 * to the copied text.
 */
package heed.epw;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

class DataSourceTextArea extends DialogTextArea
{
    @Override
    public String toString()
    {
        return (super.toString() +
                '[' +
                "clipboardModel=" + _clipboardModel +
                ']');
    }

    private static final int SOURCE_TEXT_MARGIN = 4;

    private final ClipboardModel _clipboardModel;

    DataSourceTextArea(final int rows, final int columns, final ClipboardModel clipboardModel)
    {
        super(rows, columns);
        _clipboardModel = clipboardModel;
        setFont(UIManager.getFont("JTextField"));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                     BorderFactory.createEmptyBorder(SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN)));
    }

    @Override
    public void copy()
    {
        // The model is refreshed after the copy, so it re-reads its clipboard once the selected
        // text has been copied.
        super.copy();
        _clipboardModel.update();
    }
}
