package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import java.util.Arrays;

import solar5.utils.S5VectorMath;

/**
 * The appearance of an object is based on its color and on the way light is
 * reflected by surfaces, and light is absorbed by objects.
 * <UL>
 * <LI> {@link #ambient} - The ambient color component of an object
 * <LI> {@link #diffuse} - The diffuse color component of an object
 * <LI> {@link #specular} - The specular color component of an object
 * <LI> {@link #emission} - The light emitted from a material
 * <LI> {@link #shininess} - The shininess of the material
 * <LI> {@link #ambientEqualsDiffuse} - false or true if the {@link #ambient} and {@link #diffuse} components are identical
 * </UL>
 */
class Material
{
    /**
     * These defaults equal OpenGL's own material defaults. apply uses them for any component left
     * null.
     */
    private static final float[] DEFAULT_AMBIENT =
        new float[]
            {
            0.2f, 0.2f, 0.2f, 1.0f
            };

    private static final float[] DEFAULT_DIFFUSE =
        new float[]
            {
            0.8f, 0.8f, 0.8f, 1.0f
            };

    private static final float[] DEFAULT_SPECULAR =
        new float[]
            {
            0.0f, 0.0f, 0.0f, 1.0f
            };

    private static final float[] DEFAULT_EMISSION =
        new float[]
            {
            0.0f, 0.0f, 0.0f, 1.0f
            };

    private static final int DEFAULT_SHININESS = 0;

    // The face
    private int face;

    // GL_AMBIENT - The ambient color component of an object.
    private float[] ambient;

    // GL_DIFFUSE - The diffuse color component of an object.
    private float[] diffuse;

    // GL_SPECULAR - The specular color component of an object.
    private float[] specular;

    // GL_EMISSION - The light emitted from a material.
    private float[] emission;

    // GL_SHININESS - The shininess of the material.
    private float shininess;

    // true if the ambient and diffuse components of a material are identical
    private boolean ambientEqualsDiffuse;

    // Update whether ambient and diffuse represent the same value
    private void updateAmbientEqualsDiffuse()
    {
        // True only when ambient is non-null and matches diffuse, either as the same array or with
        // equal contents. Two null components count as not equal.
        ambientEqualsDiffuse = ((ambient != null) && (ambient == diffuse || Arrays.equals(ambient, diffuse)));
        return;
    }

    final void setFace(final int face_)
    {
        face = face_;
    }

    final void setAmbient(float[] ambient_)
    {
        ambient = (ambient_ != null) ?
            Arrays.copyOf(ambient_, ambient_.length) : null;
        // Recomputed on every change, so the flag never goes stale whichever component was set
        // last.
        updateAmbientEqualsDiffuse();
    }

    final void setDiffuse(float[] diffuse_)
    {
        diffuse = (diffuse_ != null) ?
            Arrays.copyOf(diffuse_, diffuse_.length) : null;
        updateAmbientEqualsDiffuse();
    }

    final void setSpecular(float[] specular_)
    {
        specular = (specular_ != null) ?
            Arrays.copyOf(specular_, specular_.length) : null;
    }

    final void setEmission(float[] emission_)
    {
        emission = (emission_ != null) ?
            Arrays.copyOf(emission_, emission_.length) : null;
    }

    final void setShininess(final float shininess_)
    {
        shininess = shininess_;
    }

    final int getFace()
    {
        return face;
    }

    final float[] getAmbient()
    {
        return (ambient != null) ?
            Arrays.copyOf(ambient, ambient.length) : null;
    }

    final float[] getDiffuse()
    {
        return (diffuse != null) ?
            Arrays.copyOf(diffuse, diffuse.length) : null;
    }

    final float[] getSpecular()
    {
        return (specular != null) ?
            Arrays.copyOf(specular, specular.length) : null;
    }

    final float[] getEmission()
    {
        return (emission != null) ?
            Arrays.copyOf(emission, emission.length) : null;
    }

    float getShininess()
    {
        return shininess;
    }

    // Sets the ambient and diffuse components to the same color
    void setAmbientAndDiffuse(final float[] color_)
    {
        if (color_ == null)
        {
            ambient = null;
            diffuse = null;
            ambientEqualsDiffuse = false;
        }
        else
        {
            ambient = Arrays.copyOf(color_, color_.length);
            // Diffuse shares the ambient array. No method writes into a stored array and getters
            // return copies, so the two stay equal until a setter replaces one.
            diffuse = ambient;
            ambientEqualsDiffuse = true;
        }

        return;
    }

    boolean isAmbientAndDiffuseEqual()
    {
        return this.ambientEqualsDiffuse;
    }

    Material(final int face_,
       final float[] ambient_, final float[] diffuse_, final float[] specular_,
       final float[] emission_, final float shininess_)
    {
        super();

        setFace(face_);

        setAmbient(ambient_);
        // Diffuse is set after ambient, so the flag reflects both values once construction ends.
        setDiffuse(diffuse_);
        setSpecular(specular_);
        setEmission(emission_);
        setShininess(shininess_);

        return;
    }

    Material(final int face_,
       final float[] ambient_, final float[] diffuse_)
    {
        this(face_, ambient_, diffuse_, null, null, DEFAULT_SHININESS);
    }

    Material(final int face_, final float[] ambientAndDiffuse_)
    {
        // Each setter copies its input, so the arrays are distinct but equal, and the flag ends up
        // true when the colour is non-null.
        this(face_, ambientAndDiffuse_, ambientAndDiffuse_);
    }

    Material()
    {
        // Both components are null, so the flag is false and apply sends OpenGL's default ambient
        // and diffuse separately.
        this(GL2.GL_FRONT_AND_BACK, null, null);
    }

    /**
     * When the flag is set, one GL_AMBIENT_AND_DIFFUSE call replaces the separate ambient and
     * diffuse calls.
     */
    void apply(GL2 gl_)
    {
        // Set ambient
        if (ambientEqualsDiffuse)
        {
            gl_.glMaterialfv(face, GL2.GL_AMBIENT_AND_DIFFUSE,
                (this.ambient != null) ? this.ambient : DEFAULT_AMBIENT, 0);
        }
        else
        {
            gl_.glMaterialfv(face, GL2.GL_AMBIENT,
                (this.ambient != null) ? this.ambient : DEFAULT_AMBIENT, 0);

            // Set diffuse
            gl_.glMaterialfv(face, GL2.GL_DIFFUSE,
                (this.diffuse != null) ? this.diffuse : DEFAULT_DIFFUSE, 0);
        }

        // Set specular
        gl_.glMaterialfv(face, GL2.GL_SPECULAR,
            (this.specular != null) ? this.specular : DEFAULT_SPECULAR, 0);

        // Set emission
        gl_.glMaterialfv(face, GL2.GL_EMISSION,
            (this.emission != null) ? this.emission : DEFAULT_EMISSION, 0);

        // Set shininess
        gl_.glMaterialf(face, GL2.GL_SHININESS, shininess);

        return;
    }

    @Override
    public String toString()
    {
        // Known face constants print by name. Any other value prints as its integer.
        return super.toString() +
            "[face=" + ((face == GL2.GL_FRONT_AND_BACK) ? "GL_FRONT_AND_BACK" :
                    ((face == GL2.GL_FRONT) ? "GL_FRONT" :
                        ((face == GL2.GL_BACK) ? "GL_BACK" : Integer.valueOf(face)))) +
            ",ambient=" + S5VectorMath.toString(ambient) +
            ",diffuse=" + S5VectorMath.toString(diffuse) +
            ",specular=" + S5VectorMath.toString(specular) +
            ",emission=" + S5VectorMath.toString(emission) +
            ",shininess=" + shininess +
            ",ambientEqualsDiffuse=" + ambientEqualsDiffuse +
            "]";
    }
}
