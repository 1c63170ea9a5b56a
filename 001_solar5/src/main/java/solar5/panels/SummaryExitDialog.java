/*
 * Shows the summary screen, built in its dialog form, inside an option dialog with Back and Exit
 * buttons, and reports whether Exit was chosen. The panel is passed as the dialog's content and
 * Exit is the default button. The result depends only on the identity of the returned choice.
 */
package solar5.panels;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5LAFUtils;

public class SummaryExitDialog extends JFrame {
	public static boolean displayDialog(Solar5App inSolar5App, Solar5DataIntegrity integrity) {
		final String exitOptionString = Properties.getActionName("Exit");
		final String cancelOptionString = Properties.getActionName("Back");
		
		Object[] options;
		if (S5LAFUtils.isWindowsLAF()) {
			// For Windows, put the cancel on the left.
			final Component cancelFill = Box.createHorizontalGlue();
			
			options = new Object[] {
					cancelFill,
	                cancelOptionString,
					exitOptionString,
	                };
		}
		else {
			// For the Mac and Linux, put the exit on the left.
			options = new Object[] {
					exitOptionString,
	                cancelOptionString,
	                };
		}

        Object choice = inSolar5App.showOptionDialog(
        		new SummaryExitPanel(inSolar5App, integrity, true), 
        		null, 
        		JOptionPane.OK_CANCEL_OPTION, 
        		JOptionPane.PLAIN_MESSAGE, 
        		null, 
        		// the title of buttons 
                options, 
                // default button title 
                exitOptionString);
        
        // The result is true when the choice is the exit string object itself or is null; Back
        // gives false.
        return (choice == exitOptionString) || (choice == null);
	}

}
