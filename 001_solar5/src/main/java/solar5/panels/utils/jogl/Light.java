/*
 * Stores the settings of one fixed-function OpenGL light and sends them to a GL2 context. Every
 * array is copied when it is set and again when it is read, so callers never share the stored
 * arrays. A null array stays null until drawing time, when apply, applyPosition and showLightRay
 * substitute a default. For diffuse and specular that default is white for GL_LIGHT0 and black for
 * any other light. apply pushes the whole state and turns the light on or off, while applyPosition
 * resends only the position.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import java.util.Arrays;

import solar5.utils.S5VectorMath;

class Light
{
    private static final float[] DEFAULT_AMBIENT =
        new float[]
            {
            0.0f, 0.0f, 0.0f, 1.0f
            };

    private static final float[] DEFAULT_ALL_ZEROS =
        new float[]
            {
            0.0f, 0.0f, 0.0f, 0.0f
            };

    private static final float[] DEFAULT_ALL_ONES =
        new float[]
            {
            1.0f, 1.0f, 1.0f, 1.0f
            };

    /**
     * A w of 0 marks a directional light, so by default the light shines along the +Z axis rather
     * than from a point in the scene.
     */
    private static final float[] DEFAULT_POSITION =
        new float[]
            {
            0.0f, 0.0f, 1.0f, 0.0f
            };

    private static final float[] DEFAULT_SPOT_DIRECTION = new float[]
        {
            0.0f, 0.0f, -1.0f
        };

    private static final float DEFAULT_SPOT_EXPONENT = 0.0f;

    /**
     * A cutoff of 180 degrees turns off the spotlight cone, so the light is not limited to a cone.
     */
    private static final float DEFAULT_SPOT_CUTOFF = 180.0f;

    /**
     * Constant 1 with linear and quadratic 0 gives an attenuation factor of 1/(1 + 0*d + 0*d^2) =
     * 1, so light does not fade with distance.
     */
    private static final float DEFAULT_CONSTANT_ATTENUATION = 1.0f;

    private static final float DEFAULT_LINEAR_ATTENUATION = 0.0f;

    private static final float DEFAULT_QUADRATIC_ATTENUATION = 0.0f;

    /**
     * OpenGL light enum, such as GL_LIGHT0, used both as the target of glLight calls and as the
     * capability passed to glEnable or glDisable.
     */
    private int light;

    /**
     * A null value here and in the arrays below is kept as null; the default is chosen only when
     * the light is applied.
     */
    private float[] ambient;

    private float[] diffuse;

    private float[] specular;

    private float[] position;

    private float[] spotDirection;

    private float spotExponent;

    private float spotCutoff;

    private float constantAttenuation;

    private float linearAttenuation;

    private float quadraticAttenuation;

    private boolean enabled;

    final void setLight(final int light_)
    {
        light = light_;
    }

    /**
     * Copies the caller's array, so later edits to that array do not change the light.
     */
    final void setAmbient(final float[] ambient_)
    {
        ambient = (ambient_ != null) ?
            Arrays.copyOf(ambient_, ambient_.length) : null;
    }

    final void setDiffuse(final float[] diffuse_)
    {
        diffuse = (diffuse_ != null) ?
            Arrays.copyOf(diffuse_, diffuse_.length) : null;
    }

    final void setSpecular(final float[] specular_)
    {
        specular = (specular_ != null) ?
            Arrays.copyOf(specular_, specular_.length) : null;
    }

    final void setPosition(final float[] position_)
    {
        position = (position_ != null) ?
            Arrays.copyOf(position_, position_.length) : null;
    }

    final void setSpotDirection(final float[] spotDirection_)
    {
        spotDirection = (spotDirection_ != null) ?
            Arrays.copyOf(spotDirection_, spotDirection_.length) : null;
    }

    final void setSpotExponent(final float spotExponent_)
    {
        spotExponent = spotExponent_;
    }

    final void setSpotCutoff(final float spotCutoff_)
    {
        spotCutoff = spotCutoff_;
    }

    final void setConstantAttenuation(final float constantAttenuation_)
    {
        constantAttenuation = constantAttenuation_;
    }

    final void setLinearAttenuation(final float linearAttenuation_)
    {
        linearAttenuation = linearAttenuation_;
    }

    final void setQuadraticAttenuation(final float quadraticAttenuation_)
    {
        quadraticAttenuation = quadraticAttenuation_;
    }

    final void setEnabled(final boolean enabled_)
    {
        enabled = enabled_;
    }

    final int getLight()
    {
        return light;
    }

    /**
     * Returns a copy, so a caller that edits the result does not change the stored value.
     */
    final float[] getAmbient()
    {
        return (ambient != null) ? Arrays.copyOf(ambient, ambient.length) : null;
    }

    final float[] getDiffuse()
    {
        return (diffuse != null) ? Arrays.copyOf(diffuse, diffuse.length) : null;
    }

    final float[] getSpecular()
    {
        return (specular != null) ? Arrays.copyOf(specular, specular.length) : null;
    }

    final float[] getPosition()
    {
        return (position != null) ? Arrays.copyOf(position, position.length) : null;
    }

    final float[] getSpotDirection()
    {
        return (spotDirection != null) ?
            Arrays.copyOf(spotDirection, spotDirection.length) : null;
    }

    final float getSpotExponent()
    {
        return spotExponent;
    }

    final float getSpotCutoff()
    {
        return spotCutoff;
    }

    final float getConstantAttenuation()
    {
        return constantAttenuation;
    }

    final float getLinearAttenuation()
    {
        return linearAttenuation;
    }

    final float getQuadraticAttenuation()
    {
        return quadraticAttenuation;
    }

    final boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Routes every value through its setter, so all four arrays are copied in one place.
     */
    Light(final int light_,
          final float[] ambient_, final float[] diffuse_,
          final float[] specular_, final float[] position_,
          final float[] spotDirection_, final float spotExponent_,
          final float spotCutoff_, final float constantAttenuation_,
          final float linearAttenuation_, final float quadraticAttenuation_,
          final boolean enabled_)
    {
        super();

        setLight(light_);

        setAmbient(ambient_);
        setDiffuse(diffuse_);
        setSpecular(specular_);
        setPosition(position_);
        setSpotDirection(spotDirection_);
        setSpotExponent(spotExponent_);
        setSpotCutoff(spotCutoff_);
        setConstantAttenuation(constantAttenuation_);
        setLinearAttenuation(linearAttenuation_);
        setQuadraticAttenuation(quadraticAttenuation_);

        setEnabled(enabled_);

        return;
    }

    /**
     * Leaves the spot direction null and uses the default spotlight and attenuation values, which
     * makes the light a plain non-spot light.
     */
    Light(final int light_,
          final float[] ambient_, final float[] diffuse_,
          final float[] specular_, final float[] position_,
          final boolean enabled_)
    {
        this(light_,
             ambient_, diffuse_, specular_, position_,
             null, DEFAULT_SPOT_EXPONENT, DEFAULT_SPOT_CUTOFF,
             DEFAULT_CONSTANT_ATTENUATION, DEFAULT_LINEAR_ATTENUATION,
             DEFAULT_QUADRATIC_ATTENUATION,
             enabled_);
    }

    /**
     * Only GL_LIGHT0 starts enabled. With all arrays null, GL_LIGHT0 ends up as a white
     * directional light and any other light contributes no diffuse or specular colour.
     */
    Light(final int light_)
    {
        this(light_,
             null, null, null, null,
             (light_ == GL2.GL_LIGHT0));
    }

    Light()
    {
        this(GL2.GL_LIGHT0);
    }

    /**
     * The position goes through the modelview matrix that is current when this runs, so the matrix
     * set beforehand decides where the light ends up.
     */
    void apply(GL2 gl_)
    {
        // Set ambient
        gl_.glLightfv(light, GL2.GL_AMBIENT,
            (this.ambient != null) ? this.ambient : DEFAULT_AMBIENT, 0);

        // Set diffuse
        gl_.glLightfv(light, GL2.GL_DIFFUSE,
            (this.diffuse != null) ? this.diffuse :
                (light == GL2.GL_LIGHT0) ?
                    DEFAULT_ALL_ONES : DEFAULT_ALL_ZEROS, 0);

        // Set specular
        gl_.glLightfv(light, GL2.GL_SPECULAR,
            (this.specular != null) ? this.specular :
                (light == GL2.GL_LIGHT0) ?
                    DEFAULT_ALL_ONES : DEFAULT_ALL_ZEROS, 0);

        // Set position
        gl_.glLightfv(light, GL2.GL_POSITION,
            (this.position != null) ? this.position : DEFAULT_POSITION, 0);

        // Set spot direction, spot exponent, and spot cutoff
        gl_.glLightfv(light, GL2.GL_SPOT_DIRECTION,
            (this.spotDirection != null) ?
                this.spotDirection : DEFAULT_SPOT_DIRECTION, 0);

        // The spotlight and attenuation values are plain floats with no null case, so they are
        // always sent exactly as stored.
        gl_.glLightf(light, GL2.GL_SPOT_EXPONENT, spotExponent);

        gl_.glLightf(light, GL2.GL_SPOT_CUTOFF, spotCutoff);

        // Set F(d) = 1/(k0 + k1*d + k2*d^2)
        gl_.glLightf(light, GL2.GL_CONSTANT_ATTENUATION, constantAttenuation);
        gl_.glLightf(light, GL2.GL_LINEAR_ATTENUATION, linearAttenuation);
        gl_.glLightf(light, GL2.GL_QUADRATIC_ATTENUATION, quadraticAttenuation);

        // Turn on/off GL_LIGHT
        if (enabled)
        {
            gl_.glEnable(light);
        }
        else
        {
            gl_.glDisable(light);
        }

        return;
    }

    /**
     * Resends only the position, so it is placed under whatever modelview matrix is current,
     * without touching the light's colours or its on/off state.
     */
    void applyPosition(GL2 gl_)
    {
        gl_.glLightfv(light, GL2.GL_POSITION,
            (this.position != null) ? this.position : DEFAULT_POSITION, 0);

        return;
    }

    /**
     * Colour of the debug ray drawn by showLightRay. It is an RGB triple, so the alpha comes from
     * glColor3fv.
     */
    private final float[] RAY_COLOR =
        new float[]
            {
            1.0f, 0.0f, 0.0f
            };

    /**
     * Draws a line from the origin toward the light position as a visual aid. It saves and
     * restores the matrix and the current colour, so the caller's state is left as it was.
     */
    void showLightRay(GL2 gl_)
    {
        gl_.glPushMatrix();

        // Offset the ray slightly along Z
        gl_.glTranslated(0.0, 0.0, 0.1);

        // Saves the current colour so that glPopAttrib undoes the glColor3fv call below.
        gl_.glPushAttrib(GL2.GL_CURRENT_BIT);

        gl_.glColor3fv(RAY_COLOR, 0);

        gl_.glBegin(GL2.GL_LINES);
        {
            gl_.glVertex3f(0.0f, 0.0f, 0.0f);
            // Passes all four components. With the default w of 0 the end point is a homogeneous
            // point at infinity, so the line runs along the light's direction.
            gl_.glVertex4fv((this.position != null) ? this.position : DEFAULT_POSITION,
                            0);
        }
        gl_.glEnd();

        gl_.glPopAttrib();

        gl_.glPopMatrix();

        return;
    }

    @Override
    public String toString()
    {
        // The GL_LIGHTi enums are consecutive, so subtracting GL_LIGHT0 gives the index: GL_LIGHT0
        // + 2 prints as GL_LIGHT2.
        return super.toString() +
            "[light=GL_LIGHT" + (light - GL2.GL_LIGHT0) +
            ",enabled=" + enabled +
            ",ambient=" + S5VectorMath.toString(ambient) +
            ",diffuse=" + S5VectorMath.toString(diffuse) +
            ",specular=" + S5VectorMath.toString(specular) +
            ",position=" + S5VectorMath.toString(position) +
            ",spotDirection=" + S5VectorMath.toString(spotDirection) +
            ",spotExponent=" + spotExponent +
            ",spotCutoff=" + spotCutoff +
            ",constantAttenuation=" + constantAttenuation +
            ",linearAttenuation=" + linearAttenuation +
            ",quadraticAttenuation=" + quadraticAttenuation +
            "]";
    }
}
