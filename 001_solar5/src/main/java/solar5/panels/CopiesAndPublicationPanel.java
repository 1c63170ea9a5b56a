/*
 * Builds a fixed-layout screen of text rows taken from the screen's lines, where some rows open an
 * external address when pressed. The constructor walks the lines from index 1 upward and creates
 * one label per line. It gives four of those labels a large bold font, attaches a mouse listener
 * to the clickable rows, and places each label at an absolute position. A click goes through
 * openFile, which hands the address to the Windows shell handler and on other systems shows a
 * not-available dialog. When the panel is built as a full screen rather than a dialog, the
 * constructor also updates the application's menu mode and item position; next and back handle
 * navigation after that.
 */
package solar5.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5ProtoPanel;

public class CopiesAndPublicationPanel extends Solar5ProtoPanel implements Solar5App.OperatingSystemQueryable {
	
	/**
	 * Because this is static, every instance of this panel shares one constraints object, so the
	 * constructor resets anchor, gridwidth and insets before using it.
	 */
	protected static GridBagConstraints gbc = new GridBagConstraints(); 
	private GridBagLayout gbLayout;

	String[] itemNames;

	//STATIC
	@SuppressWarnings("serial")
	class MonoLabel extends JLabel {
		MonoLabel() {
			this(null);
		}
		/**
		 * On macOS each label asks the look and feel for its small size variant through a client
		 * property; on other systems it behaves as a plain JLabel.
		 */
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
    
    private FocusListener focusListener;

   

	/**
	 * Passes inData to the Windows shell handler through rundll32 as a single command string. On
	 * any other system nothing is launched and a localized not-available dialog is shown instead.
	 * A launch failure is logged and its stack trace printed, but it is not rethrown.
	 */
	private void openFile(String inData) {
		Logger.notice.println(this, "\nopenFile(" + inData + ")\n");
		if (Solar5App.OperatingSystemQueryable.WINDOWS_OS) {
			String cmd = "rundll32" + " " + "url.dll,FileProtocolHandler"
					+ " " + inData;
			try {
				Runtime.getRuntime().exec(cmd);
			} catch (IOException inE) {
				Logger.err
						.println("solar5.solar5App.doAdvice: "
								+ "Error opening URL " + inData
								+ " with CMD " + cmd + ": " + inE);
				inE.printStackTrace();
			}
		}
		else {
			showErrorMessageDialog(Properties.getString("adviceNotAvailableDialogMsg"),
					 Properties.getString("adviceNotAvailableDialogTitle"));
		}
	}
	
    public CopiesAndPublicationPanel(Solar5App Solar5App, Solar5DataIntegrity integrity) {
    	this(Solar5App, integrity, false);
	}
    
    public CopiesAndPublicationPanel(Solar5App Solar5App, Solar5DataIntegrity integrity, boolean isDialog) {
        super("CopiesAndPublication", Solar5App, integrity);
        
        // Only the full-screen form changes the application's menu mode and item position; the
        // dialog form leaves that state alone.
        if (! isDialog) {
	        Solar5App.setMenumode(3);
	        gbc.anchor = GridBagConstraints.WEST;
	        Solar5App.setItemy(203);
        }

    	String[] ss  = getScreenLines();
    	gbLayout = new GridBagLayout();
        this.setLayout(gbLayout);
        
        // The panel ends up with no layout manager, so each label is positioned solely by its
        // setBounds call further down.
        this.setLayout(null);
        

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0,0,0,0);

        // Index 0 of the screen lines is skipped, and each later line gets one label.
        for (int n=1; n<ss.length; n++) {
            switch (n) {
                 // Row 17 is skipped when the integrity object reports the heed GUI; otherwise it
                 // falls through to default and gets a label like any other row.
                 case 17:
                 	if (integrity.isHeedGUI()) {
                 		break;
                 	}
                 default:
       
                     gbc.insets = new Insets(0,10,0,0);

                   	 JLabel lbl = new MonoLabel();
   				
   					//allows the label to react to clicks.
                   	 switch(n) {
   		              // Rows 18 to 22, 25, 26 and 14 call openFile with their own address on mouse
   		              // press; every other row only shows text.
   		              case 18: lbl.addMouseListener(new MouseInputAdapter() {
   		                  public void mousePressed(MouseEvent evt) {
   		                      openFile("https://www.youtube.com/watch?v=znoMYDq5T8Y");
   		                  }
   		              });
   		              break;
   		              case 19: lbl.addMouseListener(new MouseInputAdapter() {
   		                  public void mousePressed(MouseEvent evt) {
   		                      openFile("https://www.youtube.com/watch?v=kFhC821aXU8");
   		                  }
   		              });
   		              break;
   		              case 20: lbl.addMouseListener(new MouseInputAdapter() {
   		                  public void mousePressed(MouseEvent evt) {
   		                      openFile("https://www.youtube.com/watch?v=g-pdhm3rClk");
   		                  }
   		              });
   		              break;
   		              case 21: lbl.addMouseListener(new MouseInputAdapter() {
   		                  public void mousePressed(MouseEvent evt) {
   		                      openFile("https://www.youtube.com/watch?v=7pxpmdZptDM");
   		                  }
   		              });
   		              break;
   		              //PsyChart
   		              case 22: lbl.addMouseListener(new MouseInputAdapter() {
   		                  public void mousePressed(MouseEvent evt) {
   		                      openFile("http://www.downloads.example/PsyChart.zip");
   		                  }
   		              });
   		              break;
   		              case 25: lbl.addMouseListener(new MouseInputAdapter() {
		                  public void mousePressed(MouseEvent evt) {
		                      openFile("https://twitter.com/example_account");
		                  }
   		              });
   		              break; 
		          	 case 26: lbl.addMouseListener(new MouseInputAdapter() {
		                  public void mousePressed(MouseEvent evt) {
		                      openFile("https://www.facebook.com/pages/Example-Page/000000000000000");
		                  }
   		              }); break;
                   	
                   case 14: lbl.addMouseListener(new MouseInputAdapter() {
	                  public void mousePressed(MouseEvent evt) {
	                      openFile("mailto:contact@mail.example");
	                  }
	              });
	            }
                // Rows 1, 13, 16 and 24 are headings, drawn in a large bold variant of the panel
                // font.
                switch(n) {
                  case 1:
                  case 13:
                  case 16:
                  case 24:
                      lbl.setFont(Solar5Fonts.createBoldFontVariant(getFont(), RelativeSize.LARGE));
                      break;
                }
                String temp = ss[n];
                lbl.setText(temp);
                // A line reading _BLANK_ becomes a single space, so the row still holds a label of
                // normal height.
                if (ss[n].equals("_BLANK_"))
                    	lbl.setText(" ");
                add(lbl, gbc);
                // Rows are spaced 18 pixels apart at x 100, and each is 600 by 20; row 5, for
                // example, sits at y 90.
                lbl.setBounds(100,18*n,600,20);
            }
        }
        setPreferredSize(new Dimension(750, 500));
    }


    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();
        Logger.debug.println("exiting Exit");
    }

    public boolean canClose() {
            Logger.debug.println(this, ".canClose");
            return true;
    }
    
    /**
     * Moves on by firing the menu item with code 346, and always returns false.
     */
    public boolean next() {
        Logger.debug.println(this, ".next");
        menuClick(346);
        return false;
    }
    
    /**
     * Going back resets the application to menu mode 1 and always returns false.
     */
    public boolean back() {
        Logger.debug.println(this, ".back");
        getSolar5AppRef().setMenumode(1);

        return false;
    }

}
