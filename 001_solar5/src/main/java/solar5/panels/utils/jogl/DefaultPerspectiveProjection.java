/*
 * Holds a symmetric perspective frustum as a vertical field of view in degrees, a near plane and a
 * far plane, all changeable at any time, and applies it either to a GL2 context or to a 4x4 matrix
 * in double or float form. Each apply call reads the current fields and the aspect ratio kept by
 * the base class, so a setter takes effect on the next call.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import solar5.utils.S5VectorMath;

/**
 * <p>
 * Perspective projection of the frustum given by a vertical field of view in
 * degrees, the viewport's aspect ratio, and the near and far clipping planes.
 * </p>
 *
 */
public class DefaultPerspectiveProjection
        extends AbstractProjection
        implements PerspectiveProjection {

    private float _fieldOfView;
    private float _nearClip;
    private float _farClip;

    public DefaultPerspectiveProjection(final float fieldOfView,
            final float nearClip, final float farClip) {
        super();
        _fieldOfView = fieldOfView;
        _nearClip = nearClip;
        _farClip = farClip;
    }

    @Override
    public final float getFieldOfView() {
        return _fieldOfView;
    }

    @Override
    public final float getNearClip() {
        return _nearClip;
    }

    @Override
    public final float getFarClip() {
        return _farClip;
    }

    @Override
    public final void setFieldOfView(final float fieldOfView) {
        _fieldOfView = fieldOfView;
    }

    @Override
    public final void setNearClip(final float nearClip) {
        _nearClip = nearClip;
    }

    @Override
    public final void setFarClip(final float farClip) {
        _farClip = farClip;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final GL2 gl) {
        // Half the frustum's height at the near plane: with fieldOfView 60 and nearClip 1, top =
        // tan(30°) ≈ 0.577.
        final double top = _nearClip * Math.tan(Math.toRadians(_fieldOfView / 2.0));
        // The width follows from the height: with aspect ratio 1.5, right ≈ 0.577 × 1.5 ≈ 0.866.
        final double right = top * getAspectRatio();
        // glFrustum multiplies the current GL matrix rather than replacing it, so the caller
        // chooses the matrix mode and any reset beforehand.
        gl.glFrustum(-right, right, -top, top, _nearClip, _farClip);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final double[] matrix) {
        // A fresh array is needed for each call because the perspective matrix is built into it
        // and then multiplied into the caller's matrix.
        multMatrix44(matrix, S5VectorMath.perspectiveMatrix44(
            new double[S5VectorMath.MAT44_LEN],
            _fieldOfView, getAspectRatio(), _nearClip, _farClip));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final float[] matrix) {
        S5VectorMath.multMatrix44(matrix, S5VectorMath.perspectiveMatrix44(
            S5VectorMath.matrix44f(),
            _fieldOfView, getAspectRatio(), _nearClip, _farClip));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String paramString() {
        return super.paramString()
                + ",fieldOfView=" + _fieldOfView
                + ",nearClip=" + _nearClip + ",farClip=" + _farClip;
    }

}
