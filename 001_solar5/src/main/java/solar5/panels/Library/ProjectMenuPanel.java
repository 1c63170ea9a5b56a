/*
 * A radio-button project menu screen built on the "projectmenu" screen id. Validation, the button,
 * closing and advancing all succeed without any check, and removal is only logged before it is
 * passed to the superclass.
 */
package solar5.panels.Library;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonProjectPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class ProjectMenuPanel extends RadioButtonProjectPanel {
	public ProjectMenuPanel(Solar5App who, Solar5DataIntegrity sdi) {
		super("projectmenu", who, sdi);
	}

	public boolean validateInput(int line, JComponent component) {
		/* Nothing */

		return true;
	}

	public boolean buttonPressed() {
		return true;
	}

	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	public boolean canClose() {
		Logger.debug.println(this, ".canClose");
		return true;
	}

	public boolean next() {
		return true;
	}
}
