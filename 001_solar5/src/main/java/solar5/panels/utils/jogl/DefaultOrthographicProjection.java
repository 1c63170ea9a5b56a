package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import solar5.utils.S5VectorMath;

/**
 * <p>
 * Orthographic projection of the box given by left, right, bottom, top, near
 * and far. A bottom or top that is NaN follows the viewport: it is the left
 * or right value divided by the viewport's aspect ratio, so that the view
 * keeps its proportions whatever the shape of the viewport.
 * </p>
 *
 */
public class DefaultOrthographicProjection
        extends AbstractProjection
        implements OrthographicProjection {

    /**
     * The box never changes after construction. Only a NaN bottom or top varies, following the
     * viewport.
     */
    private final float _left;
    private final float _right;
    private final float _bottom;
    private final float _top;
    private final float _near;
    private final float _far;

    public DefaultOrthographicProjection(final float left, final float right,
            final float bottom, final float top,
            final float near, final float far) {
        super();
        _left = left;
        _right = right;
        _bottom = bottom;
        _top = top;
        _near = near;
        _far = far;
    }

    @Override
    public final float getLeft() {
        return _left;
    }

    @Override
    public final float getRight() {
        return _right;
    }

    @Override
    public final float getBottom() {
        // Computed on every call, so it tracks viewport changes. For example, left -10 and right
        // 10 with an 800x400 viewport (aspect 2) give bottom -5 and top 5.
        return Float.isNaN(_bottom) ? _left / getAspectRatio() : _bottom;
    }

    @Override
    public final float getTop() {
        return Float.isNaN(_top) ? _right / getAspectRatio() : _top;
    }

    @Override
    public final float getNear() {
        return _near;
    }

    @Override
    public final float getFar() {
        return _far;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final GL2 gl) {
        gl.glOrtho(_left, _right, getBottom(), getTop(), _near, _far);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final double[] matrix) {
        // The ortho matrix is multiplied onto the given matrix from the right, as glOrtho does to
        // the current matrix.
        multMatrix44(matrix, S5VectorMath.orthoMatrix44(
            new double[S5VectorMath.MAT44_LEN],
            _left, _right, getBottom(), getTop(), _near, _far));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final float[] matrix) {
        S5VectorMath.multMatrix44(matrix, S5VectorMath.orthoMatrix44(
            S5VectorMath.matrix44f(),
            _left, _right, getBottom(), getTop(), _near, _far));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String paramString() {
        // Prints the stored fields, so a viewport-following bottom or top shows as NaN rather than
        // its derived value.
        return super.paramString()
                + ",left=" + _left + ",right=" + _right
                + ",bottom=" + _bottom + ",top=" + _top
                + ",near=" + _near + ",far=" + _far;
    }

}
