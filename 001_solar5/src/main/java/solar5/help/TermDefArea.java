/*
 * Sets up a read-only text area that wraps long lines at word boundaries, has 8-pixel margins on
 * each side, and uses a sans-serif font with the default style and size.
 */
package solar5.help;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextArea;

/**
 * <pre>
 * TermDefArea.java
 * </pre>
 * <pre>
 * Window for displaying help definitions.
 * </pre>
 */

class TermDefArea extends JTextArea {
    
    public TermDefArea () {
        
        super ();
        setEditable (false);
        setLineWrap (true);
        setWrapStyleWord (true);
        Insets margins = new Insets (8, 8, 8, 8);
        setMargin  (margins);
        Font oldFont = getFont ();
        Font f = new Font ("sansserif", oldFont.getStyle (), oldFont.getSize ());
        setFont (f);
    }
}
