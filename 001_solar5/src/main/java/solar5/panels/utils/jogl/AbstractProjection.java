/*
 * Keeps the viewport rectangle for a projection and derives its aspect ratio from it, which the
 * orthographic projection uses to fill in a NaN bottom or top. initViewport hands the stored
 * rectangle to glViewport, so the setters must run before it for a new size to reach GL.
 * paramString adds the viewport to the base description.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

/**
 * The viewport that the orthographic and perspective projections share.
 */
public abstract class AbstractProjection
        extends AbstractTransformation
        implements Projection {

    private int _viewportX;
    private int _viewportY;
    /**
     * Width and height start at 1, so before any viewport is set the aspect ratio is 1 and
     * glViewport gets a 1x1 area.
     */
    private int _viewportWidth = 1;
    private int _viewportHeight = 1;

    @Override
    public final int getViewportX() {
        return _viewportX;
    }

    @Override
    public final int getViewportY() {
        return _viewportY;
    }

    @Override
    public final int getViewportWidth() {
        return _viewportWidth;
    }

    @Override
    public final int getViewportHeight() {
        return _viewportHeight;
    }

    /**
     * Width divided by height of the viewport (1 for an empty viewport).
     */
    @Override
    public final float getAspectRatio() {
        // Example: 800x600 gives 800/600 ≈ 1.333. A zero or negative side falls back to 1 instead
        // of a ratio of 0, infinity or a negative value.
        return _viewportWidth > 0 && _viewportHeight > 0
            ? (float) _viewportWidth / _viewportHeight : 1.0f;
    }

    @Override
    public final void initViewport(final GL2 gl) {
        // Only the stored values reach GL, so a later setter has no effect on rendering until this
        // runs again.
        gl.glViewport(_viewportX, _viewportY, _viewportWidth, _viewportHeight);
    }

    @Override
    public final void setViewportX(final int viewportX) {
        _viewportX = viewportX;
    }

    @Override
    public final void setViewportY(final int viewportY) {
        _viewportY = viewportY;
    }

    @Override
    public final void setViewportWidth(final int viewportWidth) {
        _viewportWidth = viewportWidth;
    }

    @Override
    public final void setViewportHeight(final int viewportHeight) {
        _viewportHeight = viewportHeight;
    }

    @Override
    public final void setViewport(final int x, final int y,
            final int width, final int height) {
        // Values are stored as given, with no check of their sign.
        _viewportX = x;
        _viewportY = y;
        _viewportWidth = width;
        _viewportHeight = height;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String paramString() {
        return super.paramString()
                + ",viewport=" + _viewportX + "," + _viewportY
                + "," + _viewportWidth + "x" + _viewportHeight;
    }

}
