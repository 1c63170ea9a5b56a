package solar5.panels.utils.jogl;

import com.jogamp.opengl.GLAutoDrawable;

import java.awt.Component;

import solar5.Logger;

/**
 * <p>
 * Information about the drawable which exists only for a single rendering
 * pass.
 * </p>
 *
 */
final class Drawable2DInfo {

    /**
     * <p>
     * Width of the window excluding window system decoration like borders,
     * title bar etc.
     * </p>
     */
    private final int _surfaceWidth;

    /**
     * <p>
     * Height of the window excluding window system decoration like borders,
     * title bar etc.
     * </p>
     */
    private final int _surfaceHeight;

    /**
     * <p>
     * Scale for the current window.
     * </p>
     */
    private final ScalableGLJPanel.Scale _scale;

    /**
     * <p>
     * Minimum of {@link #_scale}'s <i>x</i> and <i>y</i>.
     * </p>
     */
    private final double _minScale;

    /**
     * <p>
     * <i>Get</i> method for the {@link #_surfaceWidth} property.
     * </p>
     *
     * @return Width of the window excluding window system decoration like
     *         borders, title bar etc.
     */
    final int getSurfaceWidth() {
        return this._surfaceWidth;
    }

    /**
     * <p>
     * <i>Get</i> method for the {@link #_surfaceHeight} property.
     * </p>
     *
     * @return Height of the window excluding window system decoration like
     *         borders, title bar etc.
     */
    final int getSurfaceHeight() {
        return this._surfaceHeight;
    }

    /**
     * <p>
     * <i>Get</i> method for the {@link #_scale} property.
     * </p>
     *
     * @return Scale of the current window.
     */
    final ScalableGLJPanel.Scale getScale() {
        return this._scale;
    }

    /**
     * <p>
     * <i>Get</i> method for {@link #getScale()}'s <i>x</i>.
     * </p>
     *
     * @return {@code getScale().getX()}.
     */
    final double getScaleX() {
        return this.getScale().getX();
    }

    /**
     * <p>
     * <i>Get</i> method for {@link #getScale()}'s <i>y</i>.
     * </p>
     *
     * @return {@code getScale().getY()}.
     */
    final double getScaleY() {
        return this.getScale().getY();
    }

    /**
     * <p>
     * <i>Get</i> method for the {@link #_minScale} property.
     * </p>
     *
     * @return Minimum of {@link #_scale}'s <i>x</i> and <i>y</i>.
     */
    final double getMinScale() {
        return this._minScale;
    }

    /**
     * <p>
     * Get a string representation of my instance data for
     * debugging.
     * </p>
     *
     * @return String representation of my instance data.
     */
    public final String toString() {
        return "[" + super.toString() + "],"
                + "surfaceWidth=" + this._surfaceWidth + ","
                + "surfaceHeight=" + this._surfaceHeight + ","
                + "scale=" + this._scale + ","
                + "minScale=" + this._minScale;
    }

    /**
     * <p>
     * Create a new instance.
     * </p>
     *
     * @param drawable A Drawable, must be an instance of
     *                 {@link Component}.
     */
    Drawable2DInfo(final GLAutoDrawable drawable) {
        super();
        // Surface sizes are read once, so they stay fixed for this rendering pass even if the
        // drawable is resized meanwhile.
        this._surfaceWidth = drawable.getSurfaceWidth();
        this._surfaceHeight = drawable.getSurfaceHeight();
        // The drawable must also be an AWT Component; any other drawable makes this cast throw
        // ClassCastException.
        this._scale = ScalableGLJPanel.hiDPIScale(((Component) drawable));
        // The smaller axis scale keeps scaled content inside both dimensions. Example: scale x 2.0
        // and y 1.5 gives 1.5.
        this._minScale = Math.min(this._scale.getX(), this._scale.getY());
        // Logged last because toString reads every field, and all of them are set by this point.
        Logger.exiting(this.toString());
    }

}
