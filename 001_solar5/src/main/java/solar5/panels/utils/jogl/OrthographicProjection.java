package solar5.panels.utils.jogl;

/**
 * Interface for an orthographic projection - OpenGL getting only a part of the global
 * coordinate space, within the box formed by the left, right, bottom, top, near and far
 * values.
 *
 */

public interface OrthographicProjection extends Projection
{
    /**
     * Left/right, bottom/top and near/far pairs bound the visible box.
     */
    float getLeft();
    float getRight();
    float getBottom();
    float getTop();
    float getNear();
    float getFar();
}
// End of OrthographicProjection Interface
