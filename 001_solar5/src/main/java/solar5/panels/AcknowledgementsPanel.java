/*
 * Lays out the acknowledgement screen lines from getScreenLines as absolutely positioned labels,
 * one per line, each 100 pixels from the left and 18 pixels below the one before. The preferred
 * size is 750 wide by 20 pixels per line, so an enclosing scroll pane can scroll it. When not
 * built for a dialog, the constructor also calls setMenumode(3) and setItemy(203) on the
 * application. next calls menuClick(346), back sets menu mode 1, and both return false.
 */
package solar5.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5ProtoPanel;

public class AcknowledgementsPanel extends Solar5ProtoPanel implements Solar5App.OperatingSystemQueryable
{
    
    /**
     * Static, so one instance is shared by every panel; the constructor overwrites its anchor,
     * gridwidth and insets before each use.
     */
    protected static GridBagConstraints gbc = new GridBagConstraints();
    
    private GridBagLayout gbLayout;
    
    JList list;
    
    String[] lines;
    
    JTextField titles[];
    
    private FocusListener focusListener;
    
    // Label that uses the small size variant on Mac OS
    class MonoLabel extends JLabel
    {
        /**
         * Starts with null text; the constructor loop sets the text afterwards with setText.
         */
        MonoLabel()
        {
            this(null);
        }
        
        MonoLabel(final String text)
        {
            super(text);
            if (Solar5App.OperatingSystemQueryable.MAC_OS) {
                putClientProperty("JComponent.sizeVariant", "small");
            }
        }
        
        MonoLabel(final String text, final int alignment)
        {
            super(text, alignment);
            if (Solar5App.OperatingSystemQueryable.MAC_OS) {
                putClientProperty("JComponent.sizeVariant", "small");
            }
        }
    }
    
    public AcknowledgementsPanel(
        Solar5App s5appRef,
        Solar5DataIntegrity s5di)
    {
        this(s5appRef, s5di, false);
    }

    /**
     * On Windows, the path is handed to rundll32 with url.dll's FileProtocolHandler, which opens
     * it with its associated program. On other systems, the "advice not available" error dialog is
     * shown instead. An IOException from starting the process is logged with the command and its
     * stack trace and is not rethrown.
     */
    private void openFile(String path)
	{
		Logger.notice.println(this, "\n" + "openFile" + "(" + path + ")" + "\n");
		
		if (WINDOWS_OS) {
			final String cmd = "rundll32" + " " + "url.dll,FileProtocolHandler" + " " + path;
			try {
				(Runtime.getRuntime()).exec(cmd);
			} catch (IOException ioe) {
				Logger.err.println(
						"solar5.solar5App.doAdvice: Error opening URL " + path + " with CMD " + cmd + ": " + ioe);
				ioe.printStackTrace();
			}
		} else {
			showErrorMessageDialog(Properties.getString("adviceNotAvailableDialogMsg"),
					Properties.getString("adviceNotAvailableDialogTitle"));
		}		
	}
    
    public AcknowledgementsPanel(
        Solar5App s5appRef,
        Solar5DataIntegrity s5di,
        boolean isForDialog)
    {
        super("Acknowledgements", s5appRef, s5di);
        
        final int SLOP = 10;
        int TO_LEFT = 100; // left offset of each line in the padded popup
        int TO_TOP = 18;
        int LINE_HEIGHT = 20;
        
        if (isForDialog == false) {
            s5appRef.setMenumode(3);
        }
        
        gbc.anchor = GridBagConstraints.WEST;
        
        if (isForDialog == false) {
            s5appRef.setItemy(203);
        }
        
        final String[] lines = getScreenLines();
        
        gbLayout = new GridBagLayout();
        
        setLayout(gbLayout);
        // With a null layout, the constraints passed to add do not decide placement; setBounds on
        // each label does.
        setLayout(null);
        
        JLabel textLabel;
        
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        for (int whichLine = 0; whichLine < lines.length; whichLine++) {
            gbc.insets = new Insets(0, SLOP, 0, 0);
            
            textLabel = new MonoLabel();
            
            // The marker line "_BLANK_" becomes a label holding a single space.
            if (lines[whichLine].equals("_BLANK_") == true) {
                textLabel.setText(" ");
            } else {
                textLabel.setText(lines[whichLine]);
            }
            add(textLabel, gbc);
            textLabel.setBounds(TO_LEFT, TO_TOP * whichLine, 600, LINE_HEIGHT);
        }
        
        // For example, 25 lines give 750 by 500, while the last label ends at 18 * 24 + 20 = 452,
        // leaving room below it.
        setPreferredSize(new Dimension(750, lines.length * LINE_HEIGHT));
    }
    
    public void removeNotify()
    {
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();
        
        Logger.debug.println("exiting Exit");
    }
    
    public boolean canClose()
    {
        Logger.debug.println(this, ".canClose");
        return true;
    }
    
    public boolean next()
    {
        Logger.debug.println(this, ".next");
        menuClick(346);
        return false;
    }
    
    public boolean back()
    {
        Logger.debug.println(this, ".back");
        getSolar5AppRef().setMenumode(1);
        return false;
    }
    
}
