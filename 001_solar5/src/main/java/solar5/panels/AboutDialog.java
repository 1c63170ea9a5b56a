/*
 * Shows an AboutPanel, built with no data-integrity object, in the application's plain message
 * dialog.
 */
package solar5.panels;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import solar5.Solar5App;

public class AboutDialog extends JFrame
{
    public static void displayDialog(Solar5App s5appRef)
    {
        s5appRef.showMessageDialog(new AboutPanel(s5appRef, null), JOptionPane.PLAIN_MESSAGE);
    }
}
