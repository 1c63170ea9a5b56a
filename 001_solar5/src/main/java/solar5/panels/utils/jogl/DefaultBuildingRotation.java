/*
 * Holds a rotation angle in degrees about the Z axis and applies it either to the current GL2
 * matrix through glRotatef or to a 4x4 matrix array through S5VectorMath. setRotation checks
 * immutability, then asks the vetoable listeners. Only if none of them vetoes does it store the
 * angle and fire a ROTATION property change, which the base class holds back while a change is in
 * progress.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import solar5.utils.S5VectorMath;

/**
 * <p>
 * Rotation of the building model around the Z axis. A change of the rotation
 * may be vetoed by a vetoable change listener, and the rotation can be made
 * immutable.
 * </p>
 *
 */
public class DefaultBuildingRotation
        extends AbstractTransformation
        implements BuildingRotation {

    /**
     * A single name serves both the vetoable and the plain property change, so each kind of
     * listener is registered under it.
     */
    private static final String ROTATION = "ROTATION";

    private final VetoableChangeSupport _vetoableChangeSupport =
        new VetoableChangeSupport(this);

    /**
     * The angle is not wrapped into a range, so 370 and 10 count as different values.
     */
    private float _rotation;

    public DefaultBuildingRotation(final boolean immutable,
            final float rotation) {
        super(immutable);
        _rotation = rotation;
    }

    public DefaultBuildingRotation(final float rotation) {
        this(false, rotation);
    }

    public DefaultBuildingRotation() {
        this(0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getRotation() {
        return _rotation;
    }

    /**
     * Set the rotation, unless a vetoable change listener vetoes it.
     */
    @Override
    public void setRotation(final float rotation) {
        checkImmutable();
        // An equal value returns without asking listeners or firing. NaN never equals itself, so
        // setting NaN over NaN still goes through.
        if (_rotation != rotation) {
            final float oldValue = _rotation;
            try {
                // Vetoable listeners see the change before it is stored. If one throws
                // PropertyVetoException, VetoableChangeSupport reports the revert to those already
                // told and rethrows, and the angle stays unchanged.
                _vetoableChangeSupport.fireVetoableChange(ROTATION,
                    Float.valueOf(oldValue), Float.valueOf(rotation));
            } catch (final PropertyVetoException e) {
                return;
            }
            // The angle is stored before firing, so property listeners that read getRotation see
            // the new angle.
            _rotation = rotation;
            firePropertyChange(ROTATION, oldValue, _rotation);
        }
    }

    public final void setRotationImmutable(final boolean immutable) {
        // While the flag is true, setRotation throws UnsupportedOperationException from
        // checkImmutable.
        setImmutable(immutable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final GL2 gl) {
        // The current GL matrix is multiplied by a rotation of getRotation() degrees about the
        // axis (0, 0, 1).
        gl.glRotatef(getRotation(), 0.0f, 0.0f, 1.0f);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final double[] values) {
        S5VectorMath.zRotateMatrix44Degrees(values, getRotation());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyTo(final float[] matrix) {
        S5VectorMath.zRotateMatrix44Degrees(matrix, getRotation());
    }

    public void addRotationPropertyChangeListener(
            final PropertyChangeListener listener) {
        super.addPropertyChangeListener(ROTATION, listener);
    }

    public void addRotationVetoableChangeListener(
            final VetoableChangeListener listener) {
        _vetoableChangeSupport.addVetoableChangeListener(ROTATION, listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String paramString() {
        return super.paramString()
                + ",rotation=" + _rotation;
    }

}
