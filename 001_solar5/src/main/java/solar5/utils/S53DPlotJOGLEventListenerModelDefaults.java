package solar5.utils;

/**
 * Constants for {@link S53DPlotJOGLEventListenerModel}
 */
/* package */interface S53DPlotJOGLEventListenerModelDefaults {
/* Begin Constants */
    /* default */ static final boolean DEFAULT_OVERLAY_GRID_VISIBLE = true;
    /* default */ static final boolean DEFAULT_LEGEND_VISIBLE = true;

    /**
     * The default clear color: very slightly gray, (R, G, B, A) =(0.95f, 0.95f,
     * 0.95f, 1.0f)
     */
    /* default */ static final float[] DEFAULT_CLEAR_COLOR =
        new float[] {0.95f, 0.95f, 0.95f, 1.0f};

    /** The default value for GL_LIGHT_MODEL_AMBIENT */
    /* default */ static final float[] DEFAULT_AMBIENT_LIGHT =
        new float[] {0.3f, 0.3f, 0.3f, 1.0f};

    /**
     * The default value for GLMaterial front ambient colors or null if is has not
     * been set
     */
    static final float[] DEFAULT_MATERIAL_FRONT_AMBIENT =
        null;

    /**
     * The default value for GLMaterial front diffuse colors; null if is has not been
     * set
     */
    static final float[] DEFAULT_MATERIAL_FRONT_DIFFUSE =
        null;

    /**
     * The default value for GLMaterial front specular; null if is has not been set
     */
    static final float[] DEFAULT_MATERIAL_FRONT_SPECULAR =
        new float[] {1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * The default value for GLMaterial front shininess; null if is has not been set
     */
    static final float[] DEFAULT_MATERIAL_FRONT_SHININESS =
        new float[] {25};

    /**
     * The default value for GLMaterial front emission; null if is has not been set
     */
    static final float[] DEFAULT_MATERIAL_FRONT_EMISSION =
        null;

    /**
     * The default value for GLMaterial back ambient colors; null if is has not been
     * set
     */
    static final float[] DEFAULT_MATERIAL_BACK_AMBIENT =
        null;

    /**
     * The default value for GLMaterial back diffuse colors; null if is has not been
     * set
     */
    static final float[] DEFAULT_MATERIAL_BACK_DIFFUSE =
        null;

    /**
     * The default value for GLMaterial back specular; null if it has not been set
     */
    static final float[] DEFAULT_MATERIAL_BACK_SPECULAR =
        null;

    /**
     * The default value for GLMaterial back shininess or null if is has not been set
     */
    static final float[] DEFAULT_MATERIAL_BACK_SHININESS =
        null;

    /**
     * The default value for GLMaterial back emission; or null if is has not been
     * set
     */
    static final float[] DEFAULT_MATERIAL_BACK_EMISSION =
        null;
/* End Constants */
}
/* End of File */
