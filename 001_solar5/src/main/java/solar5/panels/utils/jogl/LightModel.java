/*
 * Holds the scene-wide OpenGL lighting settings that apply to all lights: global ambient colour,
 * colour control, local viewer and two-sided lighting. Its ambient array is copied on set and on
 * get, so callers never share it. apply writes all four settings into the GL2 context on each call
 * and overwrites whatever was set before. The shorter constructors fill in a 0.2 grey ambient,
 * single-colour control and both flags off.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import java.util.Arrays;

import solar5.utils.S5VectorMath;

class LightModel
{
    private static final float[] DEFAULT_AMBIENT =
        new float[]
            {
            0.2f, 0.2f, 0.2f, 1.0f
            };

    /**
     * GL_SINGLE_COLOR adds specular light before texturing; the other setting,
     * GL_SEPARATE_SPECULAR_COLOR, adds it after texturing.
     */
    private static final int DEFAULT_COLOR_CONTROL =
        GL2.GL_SINGLE_COLOR;

    private static final boolean DEFAULT_LOCAL_VIEWER = false;

    private static final boolean DEFAULT_TWO_SIDE = false;

    @SuppressWarnings("unused")
    private static final float DEFAULT_SPOT_EXPONENT = 0.0f;

    @SuppressWarnings("unused")
    private static final float DEFAULT_SPOT_CUTOFF = 180.0f;

    @SuppressWarnings("unused")
    private static final float DEFAULT_CONSTANT_ATTENUATION = 1.0f;

    @SuppressWarnings("unused")
    private static final float DEFAULT_LINEAR_ATTENUATION = 0.0f;

    @SuppressWarnings("unused")
    private static final float DEFAULT_QUADRATIC_ATTENUATION = 0.0f;

    // GL_LIGHT_MODEL_AMBIENT - A scene's global ambient light.
    private float[] ambient;

    // GL_LIGHT_MODEL_COLOR_CONTROL - GL_SEPARATE_SPECULAR_COLOR or
    // GL_SINGLE_COLOR
    private int colorControl;

    // GL_LIGHT_MODEL_LOCAL_VIEWER - false or true
    private boolean localViewer;

    // GL_LIGHT_MODEL_TWO_SIDE - false or true
    private boolean twoSide;

    /**
     * Stores a copy, so the caller's array can change later without affecting the model.
     */
    final void setAmbient(float[] ambient_)
    {
        ambient = (ambient_ != null) ?
            Arrays.copyOf(ambient_, ambient_.length) : null;
    }

    final void setColorControl(final int colorControl_)
    {
        colorControl = colorControl_;
    }

    final void setLocalViewer(final boolean localViewer_)
    {
        localViewer = localViewer_;
    }

    final void setTwoSide(final boolean twoSide_)
    {
        twoSide = twoSide_;
    }

    final float[] getAmbient()
    {
        return (ambient != null) ?
            Arrays.copyOf(ambient, ambient.length) : null;
    }

    final int getColorControl()
    {
        return colorControl;
    }

    final boolean isLocalViewer()
    {
        return localViewer;
    }

    final boolean isTwoSide()
    {
        return twoSide;
    }

    LightModel(final float[] ambient_,
               final int colorControl_,
               final boolean localViewer_,
               final boolean twoSide_)
    {
        super();

        setAmbient(ambient_);
        setColorControl(colorControl_);
        setLocalViewer(localViewer_);
        setTwoSide(twoSide_);

        return;
    }

    /**
     * Uses the given ambient colour and the default values for the other three settings.
     */
    LightModel(final float[] ambient_)
    {
        this(ambient_,
             DEFAULT_COLOR_CONTROL, DEFAULT_LOCAL_VIEWER, DEFAULT_TWO_SIDE);
    }

    LightModel()
    {
        this(DEFAULT_AMBIENT);
    }

    /**
     * Sends the stored ambient array unchanged, with no default substituted, and converts each
     * boolean flag to GL_TRUE or GL_FALSE for glLightModeli.
     */
    void apply(GL2 gl_)
    {
        // Set ambient
        gl_.glLightModelfv(GL2.GL_LIGHT_MODEL_AMBIENT, ambient, 0);

        // Set color control
        gl_.glLightModeli(GL2.GL_LIGHT_MODEL_COLOR_CONTROL, colorControl);

        // Set local viewer
        gl_.glLightModeli(GL2.GL_LIGHT_MODEL_LOCAL_VIEWER,
            (localViewer) ? GL2.GL_TRUE : GL2.GL_FALSE);

        // Set twoSide
        gl_.glLightModeli(GL2.GL_LIGHT_MODEL_TWO_SIDE,
            (twoSide) ? GL2.GL_TRUE : GL2.GL_FALSE);

        return;
    }

    @Override
    public String toString()
    {
        // Prints the two known colour-control enums by name and any other value as a number.
        return super.toString() +
            "[ambient=" + S5VectorMath.toString(ambient) +
            ",colorControl=" +
            ((colorControl == GL2.GL_SINGLE_COLOR) ? "GL_SINGLE_COLOR" :
                ((colorControl == GL2.GL_SEPARATE_SPECULAR_COLOR) ?
                    "GL_SEPARATE_SPECULAR_COLOR" : Integer.valueOf(colorControl))) +
            ",localViewer=" + localViewer +
            ",twoSide=" + twoSide +
            "]";
    }
}
