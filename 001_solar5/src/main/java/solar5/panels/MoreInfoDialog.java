/*
 * Modal dialog titled More Info that shows a block of text in a monospaced, padded, scrollable
 * text area above its parent dialog.
 */
package solar5.panels;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

//=== class EXTENSIONS TO SWING DIALOG CLASS =============================
//-------------------------------------------------------------------------
//   Creates border and scroll pane for dialog window
//-------------------------------------------------------------------------

@SuppressWarnings("serial")
class MoreInfoDialog extends JDialog   {
        MoreInfoDialog(Dialog parent, String text) {
            super(parent, "More Info", true);
            setLayout(new BorderLayout());
            JTextArea tta = new JTextArea(text);
            tta.setFont(new Font("Monospaced", Font.PLAIN, 12));
            tta.setBorder(new EmptyBorder(8, 8, 8, 8));
            add(new JScrollPane(tta), BorderLayout.CENTER);
            // Packing before wrapping is turned on sizes the window to the text's longest
            // unwrapped line. Wrapping then breaks any lines that no longer fit once the width is
            // capped below.
            pack();
        	tta.setLineWrap(true);
        	tta.setWrapStyleWord(true);
            int w  = getWidth();
            int h  = getHeight();            
            // Width is capped at 1000 while height stays as packed; a packed width of 1400, for
            // example, becomes 1000.
            if (w>1000)
            	w = 1000;
            setSize(w,h);
        }
    }
