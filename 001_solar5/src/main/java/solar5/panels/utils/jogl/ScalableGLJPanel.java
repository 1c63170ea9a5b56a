/*
 * A GLJPanel that requests a GL2 profile, with optional 4-sample multisampling. When multisampling
 * is on and the WINDOWS_OS flag is set, double buffering is turned off. The static hiDPIScale
 * reads a component's display scale from its graphics configuration, and it reports 1 on Windows.
 * Every other override passes straight to the GLJPanel implementation.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.geom.AffineTransform;

import solar5.Logger;
import solar5.Solar5App;

/**
 *
 * A generic JOGL drawing panel, with optional multisampling and hi DPI scale support.
 *
 */

public class ScalableGLJPanel extends GLJPanel implements Solar5App.OperatingSystemQueryable
{
  /**
   * Offered to callers; the constructor takes its own flag, so nothing in this class reads this
   * value.
   */
  public static final boolean WANT_MULTISAMPLING = true;
  /**
   * Samples per pixel, used only when multisampling is requested.
   */
  private static final int MULTISAMPLE_NUM_SAMPLES = 4;

  /**
   * Immutable pair of horizontal and vertical scale factors returned by hiDPIScale.
   */
  public static final class Scale
  {
    private final double _x;
    private final double _y;
    
    public final double getX()
    {
      return _x;
    }
    
    public final double getY()
    {
      return _y;
    }
    
    public Scale(double x, double y)
    {
      super();
      _x=x;
      _y=y;
    }

    public String toString()
    {
      return "["+super.toString()+"],x="+_x+",y="+_y;
    }
  }
    
  private static GLCapabilities createCapabilities(boolean wantMultisampling)
  {
    final GLCapabilities capabilities = new GLCapabilities(GLProfile.get(GLProfile.GL2));
    if (wantMultisampling)
    {
      // Sample buffers must be enabled for the sample count on the next line to take effect.
      capabilities.setSampleBuffers(true);
      capabilities.setNumSamples(MULTISAMPLE_NUM_SAMPLES);
      
      // On Windows, multisampled capabilities are requested as single-buffered.
      if (WINDOWS_OS)
      {
        // No double buffering with multisampling on Windows
        capabilities.setDoubleBuffered(false);
      }
    }

    return capabilities;
  } 
  // -----------------------------------------------------------------
  /**
   * 
   * @param component
   * @return The scale for hi DPI rendering for this component
   * @see GraphicsConfiguration#getDefaultTransform()
   */
  public static final Scale hiDPIScale(final Component component)
  {
    Logger.entering(component);
    Scale result;
    // The component must already be placed in a displayable hierarchy; AWT returns null otherwise,
    // and the next line would then throw.
    final GraphicsConfiguration graphicsConfiguration =
        component.getGraphicsConfiguration();
    // The default transform carries the display's scale; on a 2x screen, getScaleX and getScaleY
    // return 2.0.
    final AffineTransform transform = graphicsConfiguration.getDefaultTransform();
    graphicsConfiguration.getNormalizingTransform();
    // On Windows the result is always 1 by 1, whatever the transform reports.
    if (WINDOWS_OS)
    {
      result = new Scale(1.,1.);
    }
    else
    {
      result = new Scale(transform.getScaleX(),transform.getScaleY());
    }
    Logger.exiting(result);
    return result;
  }
  // -----------------------------------------------------------------
  private ScalableGLJPanel(final GLCapabilities capabilities)
  {
    super(capabilities);
  }
  // -----------------------------------------------------------------
  public ScalableGLJPanel(final boolean wantMultisampling)
  {
    this(createCapabilities(wantMultisampling)); 
  }
  // -----------------------------------------------------------------
  public void destroy()
  {
    // This override and those below only call the GLJPanel implementation, so behavior matches the
    // superclass.
    super.destroy();
  }
  // -----------------------------------------------------------------
  public void display()
  {
    super.display();
  }
  // -----------------------------------------------------------------
  public void paint(Graphics g)
  {
    super.paint(g);
  }
  // -----------------------------------------------------------------
  public void print(Graphics g)
  {
    super.print(g);
  }
  // -----------------------------------------------------------------
  public void repaint(long tm, int x, int y, int width, int height)
  {
    super.repaint(tm, x, y, width, height);
  }
  // -----------------------------------------------------------------
  public void repaint(int x, int y, int width, int height)
  {
    super.repaint(x, y, width, height);
  }
  // -----------------------------------------------------------------
  public void repaint(long tm)
  {
    super.repaint(tm);
  }
  // -----------------------------------------------------------------
  public void repaint()
  {
    super.repaint();
  }
  // -----------------------------------------------------------------
  public void swapBuffers()
  {
    super.swapBuffers();
  }
  // -----------------------------------------------------------------
  public void update(Graphics g)
  {
    super.update(g);
  }
  // -----------------------------------------------------------------
}
// End of ScalableGLJPanel Class
