package solar5.panels.utils.jogl;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import solar5.Logger;
import solar5.Properties;

//------------------------------------------------------------------------------
/**
 * A JOGL-based implementation for a rendering window to display a 3D
 * view of the building model.
 */
public class JOGLPanel extends JPanel
{
    private static final boolean TEST_GL_FIXES = true;

    /**
     * May be null. In that case addNotify shows a "3D view disabled" label instead.
     */
    private final ScalableGLJPanel _glPanel;

    // Create label to show that 3D view is disabled
    private static JLabel createViewDisabledLabel()
    {
        return new JLabel(Properties.getString("JOGL.3DViewDisabled"),
            SwingConstants.CENTER);
    }

    // Create a panel to hold a GLPanel, or display a message that it is disabled
    public JOGLPanel(final LayoutManager layout_,
        final ScalableGLJPanel glPanel_)
    {
        super(layout_);

        _glPanel = glPanel_;
    }

    // Create a panel to hold a GLPanel, or display a message that it is disabled
    public JOGLPanel(final ScalableGLJPanel glPanel_)
    {
        this(new BorderLayout(), glPanel_);
    }

    public final ScalableGLJPanel getGLPanel()
    {
        return _glPanel;
    }

    @Deprecated
    protected final boolean haveGLPanel()
    {
        return (_glPanel != null);
    }

    public final BufferedImage createImage()
    {
        Logger.entering();

        final BufferedImage image = ScreenshotListener.createImage(_glPanel);

        Logger.exiting(image);

        return image;
    }

    /**
     * The child is added before super.addNotify, so it joins the hierarchy as the panel becomes
     * displayable. A new label is created on each call when there is no GL panel.
     */
    @Override
    public void addNotify()
    {
        Logger.entering();

        if (_glPanel != null)
        {
            add(_glPanel);
        }
        else
        {
            add(createViewDisabledLabel());
        }

        super.addNotify();

        Logger.exiting();
    }

    @Override
    public void removeNotify()
    {
        Logger.entering();

        // Undoes addNotify for the GL panel, so it can be added again the next time this panel
        // becomes displayable.
        super.removeNotify();

        if (_glPanel != null)
        {
            remove(_glPanel);
        }

        Logger.exiting();
    }
}
