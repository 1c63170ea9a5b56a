/*
 * Opens the color preferences dialog by wiring a new model to the dialog's editor panel through a
 * controller and binding a keyboard shortcut that closes the dialog.
 */
package heed.prefs;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public final class ColorPreferencesEditor {

    private static final void setupCloseAction(final ColorPreferencesEditorPanel panel, final JDialog dialog) {

	// The menu shortcut mask is Command on macOS and Control elsewhere, so the key is Command-W or
	// Control-W.
	KeyStroke closeKey = KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        AbstractAction closeAction = new AbstractAction("Close Window") {
	    public final void actionPerformed(ActionEvent event) {
		dialog.setVisible(false);
		dialog.dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW fires the key wherever focus is inside the dialog, not only on
        // the panel itself.
        panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(closeKey, "closeWindow");
        panel.getActionMap().put("closeWindow", closeAction);
    }

    public static final void showDialog(JFrame parent) {

        ColorPreferencesModel model = new ColorPreferencesModel();
        PreferenceDialog dialog = new PreferenceDialog(parent);

 	ColorPreferencesEditorPanel panel = dialog.getColorPreferencesEditorPanel();
	// The controller is not stored here; it stays reachable as the model's delegate.
	new ColorPreferencesEditorPanelController(model, panel);
	setupCloseAction(panel, dialog);

	dialog.showDialog(parent);
    }
}
