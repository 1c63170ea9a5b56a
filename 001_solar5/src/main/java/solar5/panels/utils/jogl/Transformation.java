package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

/**
 * Interface for implementers of 3-D transforms.
 */

public interface Transformation
{
    /**
     * Applies to the GL matrix state, or to a matrix array in double or float precision.
     */
    public void applyTo(GL2 gl);
    public void applyTo(double[] m);
    public void applyTo(float[] m);
}
// End of Transformation Interface
