/*
 * Builds the help window's borders: a 4-pixel empty margin on every side, and a compound border
 * that places that margin outside an etched line.
 */
package solar5.help;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * <pre>
 * HelpBorderFactory.java
 * </pre>
 * <pre>
 * Border factory.
 * </pre>
 */

class HelpBorderFactory {
    
    private static Border createEtchedBorder () {
        return BorderFactory.createEtchedBorder ();
    }
    
    static Border createEmptyBorder () {
        return BorderFactory.createEmptyBorder (4, 4, 4, 4);
    }
    
    static Border createCompoundBorder () {
        return BorderFactory.createCompoundBorder
                (createEmptyBorder (), createEtchedBorder ());
    }
}
