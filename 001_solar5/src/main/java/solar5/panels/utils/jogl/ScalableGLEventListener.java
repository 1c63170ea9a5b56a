package solar5.panels.utils.jogl;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import solar5.Logger;
import solar5.Solar5App;

/**
 *
 * A generic JOGL drawing context on Mac with wide Retina screen
 *
 */

public abstract class ScalableGLEventListener implements GLEventListener
{
    private final Solar5App _solar5App;

    // -----------------------------------------------------------------
    protected final Solar5App getSolar5App()
    {
        return _solar5App;
    }

    // -----------------------------------------------------------------
    protected ScalableGLEventListener(Solar5App solar5App)
    {
        super();
        _solar5App=solar5App;
    }

    // -----------------------------------------------------------------
    /**
     * Called when the OpenGL context is initialized.
     * @param drawable
     */
    public void init(GLAutoDrawable drawable)
    {
        Logger.entering(drawable);
        Logger.exiting();
    }

    // -----------------------------------------------------------------
    /**
     * 
     * @param drawable
     */
    public void dispose(GLAutoDrawable drawable)
    {
    }

    // -----------------------------------------------------------------
    public void reshape(
        GLAutoDrawable drawable,
        int x,
        int y,
        int width,
        int height)
    {
        Logger.entering(
          "drawable: {0}, x: {1}, y: {2}, width: {3}, height: {4}",
          drawable,
          x,
          y,
          width,
          height);
        Logger.exiting();
    }

    // -----------------------------------------------------------------
    /**
     * Called to render the drawable.
     * @param drawable
     */
    public final void display(GLAutoDrawable drawable)
    {
        Logger.entering();
        render(drawable);
        Logger.exiting();
    }

    // -----------------------------------------------------------------
    /**
     * Renders the drawable: the subclass's drawing, called by display.
     * @param drawable
     */
    protected abstract void render(GLAutoDrawable drawable);
}
// End of ScalableGLEventListener Class
