/*
 * Shorthand constructors for Swing styled-document element specs: one for content covering all of
 * a string's characters, and one for a start or end tag with no text.
 */
package solar5.panels.utils;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

class ElementSpec extends DefaultStyledDocument.ElementSpec {

    private ElementSpec(final SimpleAttributeSet sas, final char[] charArr) {
        // Uses the whole array, from offset 0 for its full length.
        super(sas, ElementSpec.ContentType, charArr, 0, charArr.length);
    }

    ElementSpec(final SimpleAttributeSet sas, final String str) {
        this(sas, str.toCharArray());
    }

    ElementSpec(final SimpleAttributeSet sas, final boolean isStart) {
        super(sas, isStart ? ElementSpec.StartTagType : ElementSpec.EndTagType, null, 0, 0);
    }
}
