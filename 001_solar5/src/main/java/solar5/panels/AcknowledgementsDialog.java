/*
 * Shows the acknowledgements in the application's plain message dialog. A dialog-mode
 * AcknowledgementsPanel is wrapped in a 750 by 500 scroll pane with a permanent vertical bar and
 * no horizontal bar. The method always returns true.
 */
package solar5.panels;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;

public class AcknowledgementsDialog extends JFrame
{
    public static boolean displayDialog(Solar5App s5appRef, Solar5DataIntegrity s5di)
    {
        final AcknowledgementsPanel ackPan = new AcknowledgementsPanel(s5appRef, s5di, true);
        
        final JScrollPane scrollPane = new JScrollPane(ackPan, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        	JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        // Each unit scroll step moves 20 pixels vertically.
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(40);
        scrollPane.setPreferredSize(new Dimension(750, 500));                
        s5appRef.showMessageDialog(scrollPane, JOptionPane.PLAIN_MESSAGE);
                
        return true;
    }
}
