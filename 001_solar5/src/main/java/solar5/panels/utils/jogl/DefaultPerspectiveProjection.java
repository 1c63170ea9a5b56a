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
        extends AbstractTransformation
        implements PerspectiveProjection {

    private float _fieldOfView;
    private float _nearClip;
    private float _farClip;

    private int _viewportX;
    private int _viewportY;
    private int _viewportWidth = 1;
    private int _viewportHeight = 1;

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
        return _viewportWidth > 0 && _viewportHeight > 0
            ? (float) _viewportWidth / _viewportHeight : 1.0f;
    }

    @Override
    public final void initViewport(final GL2 gl) {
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
        _viewportX = x;
        _viewportY = y;
        _viewportWidth = width;
        _viewportHeight = height;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final GL2 gl) {
        final double top = _nearClip * Math.tan(Math.toRadians(_fieldOfView / 2.0));
        final double right = top * getAspectRatio();
        gl.glFrustum(-right, right, -top, top, _nearClip, _farClip);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final double[] matrix) {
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
                + ",nearClip=" + _nearClip + ",farClip=" + _farClip
                + ",viewport=" + _viewportX + "," + _viewportY
                + "," + _viewportWidth + "x" + _viewportHeight;
    }

}
