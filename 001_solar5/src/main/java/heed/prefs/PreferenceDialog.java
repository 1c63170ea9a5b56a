/*
 * A fixed-size dialog that holds one color preferences editor panel and gives callers access to
 * it. Its title comes from the color preferences property strings. showDialog sizes the dialog to
 * its content, centers it on the parent and shows it, and closing the dialog disposes it.
 */
package heed.prefs;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class PreferenceDialog extends JDialog {
    private static final String title = ColorPreferencesModel.getPropertiesString("title");
    private final ColorPreferencesEditorPanel _colorPreferencesEditorPanel;

    final ColorPreferencesEditorPanel getColorPreferencesEditorPanel() {
        return _colorPreferencesEditorPanel;
    }

    final void showDialog(final JFrame parent) {
        // Packing comes before positioning so that centering uses the dialog's final size.
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    PreferenceDialog(final JFrame parent) {
        super(parent, title);
        ColorPreferencesEditorPanel colorPreferencesEditorPanel = new ColorPreferencesEditorPanel();
        add(colorPreferencesEditorPanel);
        _colorPreferencesEditorPanel = colorPreferencesEditorPanel;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        OSXtras.setOSXWindowStyle(getRootPane(), OSXtras.SIZE_SMALL);
    }
}
