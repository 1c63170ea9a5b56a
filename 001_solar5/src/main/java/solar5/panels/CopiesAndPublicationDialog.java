/*
 * Shows a CopiesAndPublicationPanel, created with a false third argument, in the application's
 * plain message dialog, and always returns true.
 */
package solar5.panels;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;

public class CopiesAndPublicationDialog extends JFrame
{
    public static boolean displayDialog(Solar5App s5appRef, Solar5DataIntegrity s5di)
    {
        s5appRef.showMessageDialog(new CopiesAndPublicationPanel(s5appRef, s5di, false), JOptionPane.PLAIN_MESSAGE);
        return true;
    }
}
