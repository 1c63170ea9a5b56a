/*
 * Builds the About screen's text when the panel is added to its container. The screen string
 * "bodytext" serves as a MessageFormat pattern, filled with the release version, build and date,
 * the OS name and version, the Java version, the OpenGL version, and the JOGL specification title
 * and version. The text goes into an AboutTextArea 640 pixels wide. Next and back both call
 * doBackNoPop and return true, and canClose always returns true.
 */
package solar5.panels;

import heed.jogl.JOGLPackageInfo;
import heed.jogl.OpenGLVersionInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5ProtoPanel;
import solar5.utils.S5LAFUtils;

public class AboutPanel extends Solar5ProtoPanel
{
    private static final int PREFERRED_WIDTH = 640;
    private static final int MAX_HEIGHT = 480;
    
    private static final int TOP_BORDER = 30;
    private static final int LEFT_BORDER = 30;
    private static final int BOTTOM_BORDER = 0;
    private static final int RIGHT_BORDER = 30;
    
    public AboutPanel(Solar5App s5appRef, Solar5DataIntegrity s5di)
    {
        super(new BorderLayout(), "About", s5appRef, s5di);
        s5appRef.setItemy(206);
    }
    
    @Override
    public void addNotify()
    {
        String bodytext = getScreenString("bodytext");
        
        final OpenGLVersionInfo openglVersionInfo = Solar5App.getOpenGLVersionInfo();
        
        final JOGLPackageInfo joglPackageInfo = Solar5App.getJOGLPackageInfo();
        
        // Placeholders {0} to {8} in the pattern take these nine values in order; a value whose
        // placeholder is absent from the pattern is simply left out of the text.
        bodytext = MessageFormat.format(bodytext, Properties.getReleaseString("version"),
            Properties.getReleaseString("build"), Properties.getReleaseString("date"), Solar5App.getOperatingSystemName(), S5LAFUtils.getOSVersion(), Solar5App.getJavaVersion(),
            openglVersionInfo.getGLVersion(), joglPackageInfo.getSpecificationTitle(), joglPackageInfo.getSpecificationVersion());
                
        final AboutTextArea aboutTextArea = new AboutTextArea(bodytext, PREFERRED_WIDTH);
        
        // Text taller than 480 pixels goes into a scroll pane fixed at 640 by 480, with the pane
        // and its viewport non-opaque so the panel background shows through.
        if (aboutTextArea.getPreferredSize().height > MAX_HEIGHT) {
            final JScrollPane jsp = new JScrollPane(aboutTextArea);
            (jsp.getViewport()).setOpaque(false);
            jsp.setOpaque(false);
            jsp.setPreferredSize(new Dimension(PREFERRED_WIDTH, MAX_HEIGHT));
            add(jsp);
        } else {
            add(aboutTextArea);
        }
        
        // Empty border of 30 pixels on the top, left and right, and none at the bottom.
        setBorder(BorderFactory.createEmptyBorder(TOP_BORDER, LEFT_BORDER, BOTTOM_BORDER, RIGHT_BORDER));
                
        // Children added above become displayable together with the panel in super.addNotify.
        super.addNotify();
    }
    
    @Override
    public boolean canClose()
    {
        return true;
    }
    
    @Override
    public boolean next()
    {
        doBackNoPop();
        return true;
    }
    
    @Override
    public boolean back()
    {
        doBackNoPop();
        return true;
    }
    
}
