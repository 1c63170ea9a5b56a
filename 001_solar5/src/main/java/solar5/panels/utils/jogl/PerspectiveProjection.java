package solar5.panels.utils.jogl;

/**
 * Interface to get and set the vertical field of view, near clip and far clip of a
 * perspective projection
 *
 */

public interface PerspectiveProjection extends Projection
{
    /**
     * Vertical field of view; MouseDownState records it as the starting value for a mouse gesture.
     */
    public float getFieldOfView();
    public float getNearClip();
    public float getFarClip();
    public void setFieldOfView(float fieldOfView);
    public void setNearClip(float nearClip);
    public void setFarClip(float farclip);
}
// End of PerspectiveProjection Interface
