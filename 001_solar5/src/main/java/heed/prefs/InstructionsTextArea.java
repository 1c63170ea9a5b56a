/*
 * A read-only, word-wrapped text area showing the editor's instructions. Its text and its row and
 * column counts come from properties nested under the model's key prefix.
 */
package heed.prefs;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import solar5.Properties;

final class InstructionsTextArea
    extends JTextArea {

    /*--------------------- private static execution ---------------------*/

    private static final String PROPERTIES_KEY = "instructions";

    private final static String getPropertiesString(String key) {
	// Keys nest twice, so "text" becomes buildKey("ColorPreferencesEditor",
	// buildKey("instructions", "text")).
	return ColorPreferencesModel.getPropertiesString(Properties.buildKey(PROPERTIES_KEY, key));
    }

    private static final int getPropertiesInt(String key) {
	return ColorPreferencesModel.getPropertiesInt(Properties.buildKey(PROPERTIES_KEY, key));
    }

    /*--------------------- Constants ---------------------*/

    private static final int INSTRUCTION_TEXT_MARGIN = 8;

    /*--------------------- Constructor ---------------------*/

    InstructionsTextArea() {

        super(getPropertiesString("text"), getPropertiesInt("rowCount"), getPropertiesInt("columnCount"));

	// Uses the option pane message font. Turning opacity off lets the panel behind show through,
	// and the 8-pixel empty border pads all four sides.
	setFont(UIManager.getFont("OptionPane.messageFont"));
	setEditable(false);
	setOpaque(false);
	setLineWrap(true);
	setWrapStyleWord(true);
	setBorder(BorderFactory.createEmptyBorder(INSTRUCTION_TEXT_MARGIN, INSTRUCTION_TEXT_MARGIN, INSTRUCTION_TEXT_MARGIN, INSTRUCTION_TEXT_MARGIN));

	// Use the small size variant on OS X.
	// 
	OSXtras.setOSXSizeVariant(this, "small");
    }
}
