package heed.prefs;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;

final class OSXtras {
    /**
     * Evaluated once when the class loads. The lowercase prefix test makes the match
     * case-insensitive.
     */
    static final boolean HAVE_MAC_OS_X = System.getProperty("os.name").toLowerCase().startsWith("mac os x");

    // Standard size variants.
    static final String SIZE_SMALL = "small";

    // Standard OS X button types.
    static final String TYPE_SQUARE = "square";

    /**
     * <p>Sets the given <code>type</code> of button
     * for the given <code>button</code> on Mac OS X.</p>
     * @param button The button whose type will be changed.
     * @param type The new button type.
     */
    static final void setOSXButtonType(final AbstractButton button, final String type) {
        // On every other platform this and the sibling setters do nothing, so callers need no
        // platform check of their own.
        if (HAVE_MAC_OS_X)
            button.putClientProperty("JButton.buttonType", type);
    }

    /**
     * <p>Sets the given <code>style</code> of window on Mac OS X.</p>
     * @param rootPane The root pane whose style will be changed.
     * @param style The new window style.
     */
    static final void setOSXWindowStyle(final JRootPane rootPane, final String style) {
        if (HAVE_MAC_OS_X)
            rootPane.putClientProperty("Window.style", style);
    }

    /**
     * <p>Sets the given <code>size</code> variant of the given <code>component</code>
     * on Mac OS X.</p>
     * @param component The component to be resized.
     * @param size The new size variant.
     */
    static final void setOSXSizeVariant(final JComponent component, final String size) {
        if (HAVE_MAC_OS_X)
            component.putClientProperty("JComponent.sizeVariant", size);
    }
}
