/*
 * Collects element specs in call order and returns them as an array of DefaultStyledDocument
 * element specs. The caller must pair the start and end calls.
 */
package solar5.panels.utils;

import java.util.ArrayList;

import javax.swing.text.SimpleAttributeSet;

class ElementSpecList {
    private final ArrayList<ElementSpec> list = new ArrayList<ElementSpec>();

    void addElementSpec(final SimpleAttributeSet sas, final String str) {
        list.add(new ElementSpec(sas, str));
    }

    void startElementSpec(final SimpleAttributeSet sas) {
        list.add(new ElementSpec(sas, true));
    }

    void endElementSpec(final SimpleAttributeSet sas) {
        list.add(new ElementSpec(sas, false));
    }

    ElementSpec[] toElementSpecArray() {
        // Each call returns a new array and leaves the list unchanged, so later additions do not
        // alter arrays already returned.
        return list.toArray(new ElementSpec[0]);
    }
}
