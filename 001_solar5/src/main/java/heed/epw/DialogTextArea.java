/*
 * A Swing text area that wraps long lines at word boundaries, set up the same way by both
 * constructors.
 */
package heed.epw;

import javax.swing.JTextArea;

class DialogTextArea extends JTextArea
{
    private void setupUI()
    {
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    DialogTextArea(final String text, final int rows, final int columns)
    {
        super(text, rows, columns);
        setupUI();
    }

    DialogTextArea(final int rows, final int columns)
    {
        super(rows, columns);
        setupUI();
    }
}
