/*
 * A small button whose text and tool tip are read once, when the class loads, from the color
 * preferences strings under the revertButton key prefix; it can never become the dialog's default
 * button.
 */
package heed.prefs;

import javax.swing.JButton;

import solar5.Properties;

final class RevertButton extends JButton {
    private static final String PROPERTIES_KEY = "revertButton";

    private static final String getPropertiesString(final String subkey) {
        return ColorPreferencesModel.getPropertiesString(Properties.buildKey(PROPERTIES_KEY, subkey));
    }

    private static final String text = getPropertiesString("text");
    private static final String toolTipText = getPropertiesString("toolTipText");

    RevertButton() {
        super(text);
        setDefaultCapable(false);
        setToolTipText(toolTipText);
        OSXtras.setOSXSizeVariant(this, OSXtras.SIZE_SMALL);
    }
}
