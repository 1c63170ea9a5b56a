/*
 * Holds a view rotation as three angles in degrees about the X, Y and Z axes and applies them, in
 * that order, to an OpenGL matrix stack or to a 4x4 matrix array. Each setter checks mutability
 * through the superclass, stores a changed angle and fires an axis-specific property change
 * followed by a general ROTATION change. setRotation sets all three angles between pushChanging
 * and popChanging. The applyTo methods read all three angles under the instance lock before using
 * them.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import java.beans.PropertyChangeListener;

import solar5.utils.S5VectorMath;

/**
 * <p>
 * View rotation around the X, Y and Z axes. By default the view is rotated by
 * -45 degrees around the X axis and not rotated around the Y and Z axes.
 * </p>
 *
 */
public class DefaultViewRotation
        extends AbstractTransformation
        implements ViewRotation {

    /**
     * The general ROTATION event carries null old and new values, so its listeners must read the
     * getters to learn the new angles.
     */
    private static final String ROTATION = "ROTATION";

    private static final String X_ROTATION = "X_ROTATION";
    private static final String Y_ROTATION = "Y_ROTATION";
    private static final String Z_ROTATION = "Z_ROTATION";

    /**
     * These are ints, so they are widened to float when passed to the constructors.
     */
    private static final int DEFAULT_X_ROTATION = -45;
    private static final int DEFAULT_Y_ROTATION = 0;
    private static final int DEFAULT_Z_ROTATION = 0;

    private float _xRotation;

    private float _yRotation;

    private float _zRotation;

    /**
     * The immutable flag goes to the superclass, and checkImmutable in every setter consults it.
     */
    public DefaultViewRotation(final boolean immutable,
            final float xRotation, final float yRotation,
            final float zRotation) {
        super(immutable);
        _xRotation = xRotation;
        _yRotation = yRotation;
        _zRotation = zRotation;
    }

    public DefaultViewRotation(final float xRotation, final float yRotation,
            final float zRotation) {
        super();
        _xRotation = xRotation;
        _yRotation = yRotation;
        _zRotation = zRotation;
    }

    public DefaultViewRotation(final boolean immutable) {
        this(immutable, DEFAULT_X_ROTATION, DEFAULT_Y_ROTATION,
                DEFAULT_Z_ROTATION);
    }

    public DefaultViewRotation() {
        this(DEFAULT_X_ROTATION, DEFAULT_Y_ROTATION, DEFAULT_Z_ROTATION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setXRotation(final float xRotation) {
        // The check runs before the comparison, so an immutable instance is rejected even when the
        // value would not change. With != a NaN argument never equals the stored value, so setting
        // NaN always fires both events.
        checkImmutable();
        if (_xRotation != xRotation) {
            final float oldValue = _xRotation;
            _xRotation = xRotation;
            firePropertyChange(X_ROTATION, oldValue, _xRotation);
            // ROTATION follows the axis event, so a general listener already sees the new value
            // through getXRotation.
            firePropertyChange(ROTATION, null, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getXRotation() {
        return _xRotation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setYRotation(final float yRotation) {
        checkImmutable();
        if (_yRotation != yRotation) {
            final float oldValue = _yRotation;
            _yRotation = yRotation;
            firePropertyChange(Y_ROTATION, oldValue, _yRotation);
            firePropertyChange(ROTATION, null, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getYRotation() {
        return _yRotation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setZRotation(final float zRotation) {
        checkImmutable();
        if (_zRotation != zRotation) {
            final float oldValue = _zRotation;
            _zRotation = zRotation;
            firePropertyChange(Z_ROTATION, oldValue, _zRotation);
            firePropertyChange(ROTATION, null, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getZRotation() {
        return _zRotation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void setRotation(final float xRotation,
            final float yRotation, final float zRotation) {
        // Each setter still checks mutability and fires only when its own angle differs. For
        // example, setRotation(-45, 10, 0) on a default instance fires Y_ROTATION and ROTATION
        // once each. pushChanging and popChanging bracket all three calls and must stay paired.
        checkImmutable();
        pushChanging();
        setXRotation(xRotation);
        setYRotation(yRotation);
        setZRotation(zRotation);
        popChanging();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final synchronized void applyTo(final GL2 gl) {
        final float xRotation;
        final float yRotation;
        final float zRotation;
        // Reading all three angles under one lock keeps them consistent with a concurrent
        // synchronized setRotation. The outer lock is already held, so this reentrant block adds
        // no waiting.
        synchronized (this) {
            xRotation = getXRotation();
            yRotation = getYRotation();
            zRotation = getZRotation();
        }
        // glRotatef multiplies onto the current matrix, so with calls in X, Y, Z order vertices
        // are effectively rotated about Z first and about X last.
        gl.glRotatef(xRotation, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(yRotation, 0.0f, 1.0f, 0.0f);
        gl.glRotatef(zRotation, 0.0f, 0.0f, 1.0f);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final synchronized void applyTo(final double[] values) {
        // The float angles are widened to double here because S5VectorMath receives a double
        // matrix.
        final double xRotation;
        final double yRotation;
        final double zRotation;
        synchronized (this) {
            xRotation = getXRotation();
            yRotation = getYRotation();
            zRotation = getZRotation();
        }
        // The rotations are applied in the same X, Y, Z order as the GL variant, so both produce
        // the same composed matrix.
        S5VectorMath.xRotateMatrix44Degrees(values, xRotation);
        S5VectorMath.yRotateMatrix44Degrees(values, yRotation);
        S5VectorMath.zRotateMatrix44Degrees(values, zRotation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final synchronized void applyTo(final float[] matrix) {
        final float xRotation;
        final float yRotation;
        final float zRotation;
        synchronized (this) {
            xRotation = getXRotation();
            yRotation = getYRotation();
            zRotation = getZRotation();
        }
        // This is the float-matrix counterpart of the double variant, with the same order of
        // rotations.
        S5VectorMath.xRotateMatrix44Degrees(matrix, xRotation);
        S5VectorMath.yRotateMatrix44Degrees(matrix, yRotation);
        S5VectorMath.zRotateMatrix44Degrees(matrix, zRotation);
    }

    /**
     * These listeners hear every axis change through the single ROTATION event, with null values.
     */
    public void addRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.addPropertyChangeListener(ROTATION, listener);
    }

    public void removeRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.removePropertyChangeListener(ROTATION, listener);
    }

    /**
     * These listeners receive the old and new X angle as values, unlike the general ROTATION
     * listeners.
     */
    public void addXRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.addPropertyChangeListener(X_ROTATION, listener);
    }
    public void removeXRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.removePropertyChangeListener(X_ROTATION, listener);
    }

    public void addYRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.addPropertyChangeListener(Y_ROTATION, listener);
    }

    public void removeYRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.removePropertyChangeListener(Y_ROTATION, listener);
    }

    public void addZRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.addPropertyChangeListener(Z_ROTATION, listener);
    }

    public void removeZRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.removePropertyChangeListener(Z_ROTATION, listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String paramString() {
        // The three angles are appended to the superclass parameters for debugging output.
        return super.paramString()
                + ",xRotation=" + _xRotation
                + ",yRotation=" + _yRotation
                + ",zRotation=" + _zRotation;
    }

}
