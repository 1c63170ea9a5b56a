package solar5.panels.utils.jogl;

/**
 * Interface to get and set offset values in the X, Y and Z directions, and also to get
 * and set the zoom
 *
 */

public interface ViewOffset extends Transformation {
    public float getXOffset();
    public float getYOffset();
    public float getZOffset();
    public float zoom();
    public void setXOffset(float xOffset);
    public void setYOffset(float yOffset);
    public void setZOffset(float zOffset);
    public void setZoom(float zoom);
    /**
     * Sets all three offsets together; zoom changes only through setZoom.
     */
    public void setOffset(float xOffset,float yOffset,float zOffset);
}
// End of ViewOffset Interface
