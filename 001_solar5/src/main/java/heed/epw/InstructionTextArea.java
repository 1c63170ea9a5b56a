/*
 * A read-only, transparent, word-wrapping text area for showing instruction text over its
 * container's background. It uses the option-pane message font and an 8-pixel empty margin.
 */
package heed.epw;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

class InstructionTextArea extends DialogTextArea
{
    private static final int INSTRUCTION_TEXT_MARGIN = 8;

    InstructionTextArea(final String text, final int rows, final int columns)
    {
        super(text, rows, columns);
        setFont(UIManager.getFont("OptionPane.messageFont"));
        setEditable(false);
        setOpaque(false);
        setBorder(
                BorderFactory.createEmptyBorder(
                        INSTRUCTION_TEXT_MARGIN, INSTRUCTION_TEXT_MARGIN, INSTRUCTION_TEXT_MARGIN, INSTRUCTION_TEXT_MARGIN));
    }
}
