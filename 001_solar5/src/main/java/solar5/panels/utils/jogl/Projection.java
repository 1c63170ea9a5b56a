package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

/**
 * Interface common to several projection types, such as
 * OrthographicProjection and PerspectiveProjection.
 *
 * An OrthographicProjection maps a box onto the view volume, with parallel
 * lines staying parallel.
 *
 * A PerspectiveProjection maps a frustum of a pyramid onto the view volume, specified
 * by a view angle and an interval along the depth (z) axis.
 *
 */

public interface Projection extends Transformation
{
    /**
     * Viewport origin and size are whole pixels, matching the integer values OpenGL takes for a
     * viewport.
     */
    public int getViewportX();
    public int getViewportY();
    public int getViewportWidth();
    public int getViewportHeight();
    public float getAspectRatio();
    public void initViewport(GL2 gl);
    public void setViewportX(int viewportX);
    public void setViewportY(int viewportY);
    public void setViewportWidth(int viewportWidth);
    public void setViewportHeight(int viewportHeight);
    /**
     * Sets origin and size together in one call.
     */
    public void setViewport(int x,int y,int width,int height);
}
// End of Projection Interface
