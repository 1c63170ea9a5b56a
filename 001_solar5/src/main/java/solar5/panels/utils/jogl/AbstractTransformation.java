package solar5.panels.utils.jogl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 * Common base of the transformations: property change support, immutability
 * and a changing depth. While a change is in progress (see
 * {@link #pushChanging()}), property changes are held back and fired once,
 * merged per property, when the outermost change ends.
 * </p>
 *
 */
public abstract class AbstractTransformation
        implements Transformation {

    /**
     * Listeners receive events whose source is this transformation.
     */
    private final PropertyChangeSupport _propertyChangeSupport =
        new PropertyChangeSupport(this);

    /** Property changes held back while changing, by property name. */
    private final Map<String, PropertyChangeEvent> _pendingChanges =
        new LinkedHashMap<String, PropertyChangeEvent>();

    /**
     * Guarded by this object's monitor; above zero means changes are held back.
     */
    private int _changingDepth;

    /**
     * Volatile, so checkImmutable reads the latest value without taking the lock.
     */
    private volatile boolean _immutable;

    protected AbstractTransformation(final boolean immutable) {
        super();
        _immutable = immutable;
    }

    protected AbstractTransformation() {
        this(false);
    }

    public final boolean isImmutable() {
        return _immutable;
    }

    protected final void setImmutable(final boolean immutable) {
        _immutable = immutable;
    }

    /**
     * @throws UnsupportedOperationException if this transformation is immutable.
     */
    protected final void checkImmutable() {
        if (_immutable) {
            throw new UnsupportedOperationException(
                "Immutable transformation: " + this);
        }
    }

    /**
     * Begin a change; property changes are held back until the matching
     * {@link #popChanging()}.
     */
    protected final synchronized void pushChanging() {
        ++_changingDepth;
    }

    /**
     * End a change; the outermost one fires the held back property changes.
     */
    protected final void popChanging() {
        final PropertyChangeEvent[] pendingChanges;
        synchronized (this) {
            // Nested pushes only count down; only the pop that brings the depth to zero fires the
            // held back changes.
            if (--_changingDepth > 0) {
                return;
            }
            // The held back events are copied and cleared under the lock, then fired outside it.
            // Listeners may then call back into this object without holding its monitor.
            pendingChanges = _pendingChanges.values().toArray(
                new PropertyChangeEvent[_pendingChanges.size()]);
            _pendingChanges.clear();
        }
        for (final PropertyChangeEvent pendingChange : pendingChanges) {
            _propertyChangeSupport.firePropertyChange(pendingChange);
        }
    }

    protected final void firePropertyChange(final String propertyName,
            final Object oldValue, final Object newValue) {
        synchronized (this) {
            if (_changingDepth > 0) {
                final PropertyChangeEvent pendingChange =
                    _pendingChanges.get(propertyName);
                // Keeps the first old value and the latest new value. For example, 10→20 then
                // 20→30 fires once as 10→30, and 10→20→10 fires nothing, because equal old and new
                // values are not fired. Re-putting a key keeps its first position in the
                // LinkedHashMap.
                _pendingChanges.put(propertyName, new PropertyChangeEvent(this,
                    propertyName,
                    pendingChange != null ? pendingChange.getOldValue() : oldValue,
                    newValue));
                return;
            }
        }
        _propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected final void firePropertyChange(final String propertyName,
            final float oldValue, final float newValue) {
        firePropertyChange(propertyName, Float.valueOf(oldValue),
            Float.valueOf(newValue));
    }

    public void addPropertyChangeListener(final String propertyName,
            final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final String propertyName,
            final PropertyChangeListener listener) {
        _propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Multiply the column-major 4x4 matrix by another, as glMultMatrix does,
     * storing the result in the first.
     */
    protected static final void multMatrix44(final double[] matrix,
            final double[] other) {
        // A separate product array is needed because matrix is both an input and the output.
        // Writing in place would corrupt terms still to be read.
        final double[] product = new double[16];
        for (int column = 0; column < 4; ++column) {
            for (int row = 0; row < 4; ++row) {
                double sum = 0.0;
                for (int k = 0; k < 4; ++k) {
                    // Element (row, column) lies at column * 4 + row. The result is matrix ×
                    // other, with other applied on the right.
                    sum += matrix[k * 4 + row] * other[column * 4 + k];
                }
                product[column * 4 + row] = sum;
            }
        }
        System.arraycopy(product, 0, matrix, 0, 16);
    }

    protected String paramString() {
        return "immutable=" + _immutable
                + ",changingDepth=" + _changingDepth;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return super.toString() + "[" + paramString() + "]";
    }

}
