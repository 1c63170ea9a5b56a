/*
 * Exit screen whose content is built in addNotify, when the panel joins a component hierarchy,
 * rather than in the constructor. On macOS with a non-Spanish default locale, the text comes from
 * an RTF resource named by the screen's resourcePath string and is shown in a read-only,
 * transparent text pane. Otherwise one label per screen line is placed at an absolute position, 18
 * pixels per row. The constructor only records the screen name and, when the panel is not a
 * dialog, updates the menu mode and item position. The preferred size is fixed at 750 by 500.
 */
package solar5.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.rtf.RTFEditorKit;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5ProtoPanel;
import solar5.utils.S5ResourceUtils;

public class ExitPanel extends Solar5ProtoPanel implements Solar5App.OperatingSystemQueryable {
	
	// Also needed on the Mac, where Spanish text uses the label layout.
	protected static final GridBagConstraints GBC = new GridBagConstraints(); 
	private GridBagLayout gbLayout;

	String[] itemNames;

	//STATIC
	@SuppressWarnings("serial")
	class MonoLabel extends JLabel {
		MonoLabel() {
			this(null);
		}
		MonoLabel(String text) {
			super(text);
			if (Solar5App.OperatingSystemQueryable.MAC_OS) {
				javax.swing.JComponent.class.cast(this).putClientProperty("JComponent.sizeVariant", "small");
			}
		}
		MonoLabel(String text, int horizontalAlignment) {
			super(text, horizontalAlignment);
			if (Solar5App.OperatingSystemQueryable.MAC_OS) {
				javax.swing.JComponent.class.cast(this).putClientProperty("JComponent.sizeVariant", "small");
			}
		}
	}
	
    JList itemList;
    JTextField[] titles; 
    


    public ExitPanel(Solar5App Solar5App, Solar5DataIntegrity integrity) {
    	this(Solar5App, integrity, false);
	}
    
    public ExitPanel(Solar5App Solar5App, Solar5DataIntegrity integrity, boolean isDialog) {
        super("exit", Solar5App, integrity);
        
        if (! isDialog) {
	        Solar5App.setMenumode(3);
 	        Solar5App.setItemy(203);
        }
    }
    
    public Dimension getPreferredSize() {
    	return new Dimension(750, 500);
    }
    
    public void addNotify() {
    	
    	// Spanish text always uses the label layout, as does every system other than macOS.
    	if (MAC_OS && ! Locale.getDefault().getLanguage().equals("es")) {
    		
    		final String resourcePath = getScreenString("resourcePath");
    		Logger.finer("resourcePath: {0}", resourcePath);
    		setLayout(new BorderLayout());
    		final JTextPane textPane = new JTextPane();
    		final RTFEditorKit rtf = new RTFEditorKit();
    		try {
				// Any failure while reading the RTF, including a missing resource, is logged and
				// rethrown unchecked, so adding the panel fails instead of showing it empty.
				rtf.read(S5ResourceUtils.getResourceAsStream(resourcePath), textPane.getDocument(), 0);
			} catch (FileNotFoundException e) {
				Logger.severe(e);
				throw new RuntimeException(e);
			} catch (BadLocationException e) {
				Logger.severe(e);
				throw new RuntimeException(e);
			} catch (IOException e) {
				Logger.severe(e);
				throw new RuntimeException(e);
			} catch (Exception e) {
				Logger.severe(e);
				throw new RuntimeException(e);
			}
    		
    		textPane.setEditable(false);
    		textPane.setOpaque(false);
    		// Leaves 18 pixels of padding on top, 36 on each side and none below.
    		textPane.setBorder(BorderFactory.createEmptyBorder(18,36,0,36));
    		add(textPane, BorderLayout.CENTER);
    	}
    	else {
	    	GBC.anchor = GridBagConstraints.WEST;
	
	    	String[] ss  = getScreenLines();
	    	gbLayout = new GridBagLayout();
	        this.setLayout(gbLayout);
	        
	        // The layout is null here as well, so labels are placed only through setBounds.
	        this.setLayout(null);
	        
	
	        GBC.anchor = GridBagConstraints.WEST;
	        GBC.gridwidth = 1;
	        GBC.insets = new Insets(0,0,0,0);
	
	        // Starts at 1, which skips the first screen line; rows 1 and 20 are headings in a
	        // large bold font.
	        for (int n=1; n<ss.length; n++) {
	
	            GBC.insets = new Insets(0,10,0,0);
	
	           	 JLabel lbl = new MonoLabel();
				
	           	 switch(n) {            
	              case 1:
	              case 20:

	                  lbl.setFont(Solar5Fonts.createBoldFontVariant(getFont(), RelativeSize.LARGE));
	                  break;
	            }
	            String temp = ss[n];
	            lbl.setText(temp);
	            if (ss[n].equals("_BLANK_"))
	                	lbl.setText(" ");
	            add(lbl, GBC);
	            lbl.setBounds(100,18*n,600,20);
	            
	        }
    	}
    	// The superclass call comes after the content is built, so the child components already
    	// exist when their peers are created.
    	super.addNotify();

    }

    public void removeNotify() {
        super.removeNotify();
    }

    public boolean canClose() {
            return true;
    }
    
    /**
     * Fires menu code 346 and always returns false; back instead sets menu mode 1.
     */
    public boolean next() {
        menuClick(346);
        return false;
    }
    
    public boolean back() {
        getSolar5AppRef().setMenumode(1);

        return false;
    }

}
