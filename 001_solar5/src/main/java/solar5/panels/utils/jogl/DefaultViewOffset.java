/*
 * Shifts the view by an X, Y and Z offset and then scales it uniformly by a zoom factor. The same
 * translate-then-scale order is used for a GL2 context and for 4x4 double or float matrices, so
 * the three apply paths stay in step. The offsets can be set one by one or all at once, and the
 * zoom is set on its own.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import solar5.utils.S5VectorMath;

/**
 * <p>
 * Offset of the view in the X, Y and Z directions, followed by a uniform
 * zoom (scale) about the shifted origin. The zoom starts at 1.
 * </p>
 *
 */
public class DefaultViewOffset
        extends AbstractTransformation
        implements ViewOffset {

    private float _xOffset;
    private float _yOffset;
    private float _zOffset;
    /**
     * A zoom of 1 leaves sizes unchanged, so a new offset only shifts the view until setZoom is
     * called.
     */
    private float _zoom = 1.0f;

    public DefaultViewOffset(final float xOffset, final float yOffset,
            final float zOffset) {
        super();
        _xOffset = xOffset;
        _yOffset = yOffset;
        _zOffset = zOffset;
    }

    @Override
    public final float getXOffset() {
        return _xOffset;
    }

    @Override
    public final float getYOffset() {
        return _yOffset;
    }

    @Override
    public final float getZOffset() {
        return _zOffset;
    }

    @Override
    public final float zoom() {
        return _zoom;
    }

    @Override
    public final void setXOffset(final float xOffset) {
        _xOffset = xOffset;
    }

    @Override
    public final void setYOffset(final float yOffset) {
        _yOffset = yOffset;
    }

    @Override
    public final void setZOffset(final float zOffset) {
        _zOffset = zOffset;
    }

    @Override
    public final void setZoom(final float zoom) {
        _zoom = zoom;
    }

    @Override
    public final void setOffset(final float xOffset, final float yOffset,
            final float zOffset) {
        // Only the three offsets change here; the zoom keeps its current value.
        _xOffset = xOffset;
        _yOffset = yOffset;
        _zOffset = zOffset;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final GL2 gl) {
        // Translating before scaling makes the zoom act about the shifted origin: with offset (0,
        // 0, -10) and zoom 2, vertex (1, 0, 0) lands at (2, 0, -10).
        gl.glTranslatef(_xOffset, _yOffset, _zOffset);
        // A zoom of 0 collapses all geometry to the offset point, and a negative zoom mirrors it.
        gl.glScalef(_zoom, _zoom, _zoom);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final double[] matrix) {
        // The steps follow the same order as the GL path, so both paths give the same transform.
        S5VectorMath.translateMatrix44(matrix, _xOffset, _yOffset, _zOffset);
        S5VectorMath.scaleMatrix44(matrix, _zoom, _zoom, _zoom);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final float[] matrix) {
        S5VectorMath.translateMatrix44(matrix, _xOffset, _yOffset, _zOffset);
        S5VectorMath.scaleMatrix44(matrix, _zoom, _zoom, _zoom);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String paramString() {
        return super.paramString()
                + ",xOffset=" + _xOffset + ",yOffset=" + _yOffset
                + ",zOffset=" + _zOffset + ",zoom=" + _zoom;
    }

}
