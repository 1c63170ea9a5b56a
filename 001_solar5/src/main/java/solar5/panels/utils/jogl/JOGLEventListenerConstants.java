package solar5.panels.utils.jogl;

/**
 * <p>
 * Named constants for {@link JOGLEventListener}.
 * </p>
 *
 */
public interface JOGLEventListenerConstants {

    /**
     * <p>
     * Initial orthographic <i>lower left</i>.. <i>upper right</i> dimensions
     * semi-radius value.
     * </p>
     */
    float ORTHO_RADIUS  =  80.0f;
    /**
     * Symmetric horizontal extent: -80 to 80, 160 units wide.
     */
    float ORTHO_LEFT    = -ORTHO_RADIUS;
    float ORTHO_RIGHT   =  ORTHO_RADIUS;
    /**
     * NaN sets no initial value. Any arithmetic with NaN yields NaN, and NaN compares unequal to
     * everything.
     */
    float ORTHO_BOTTOM  =  Float.NaN;
    float ORTHO_TOP     =  Float.NaN;

    /**
     * <p>
     * Initial orthographic <i>near</i> and <i>far plane</i>.
     * </p>
     */
    float ORTHO_NEAR    =   0.0f;
    float ORTHO_FAR     = 800.0f;

    /**
     * <p>
     * Initial perspective <i>field of view</i>, <i>near</i>, and <i>far plane</i>.
     * </p>
     */
    float PERSP_FOV     =  20.0f;
    float PERSP_NEAR    = 100.0f;
    float PERSP_FAR     = 800.0f;

    /**
     * <p>
     * Initial {@link ViewTransformation view} <i>X</i> and <i>Y translation</i>,
     * and <i>Z depth</i>.
     * </p>
     */
    float VIEW_OFFSET_X =    0.0f;
    float VIEW_OFFSET_Y =    0.0f;
    /**
     * Puts the origin 300 units before the eye, between PERSP_NEAR (100) and PERSP_FAR (800).
     */
    float VIEW_OFFSET_Z = -300.0f;

}
