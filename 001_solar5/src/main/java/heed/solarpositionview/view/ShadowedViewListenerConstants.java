/*
 * Sun-side orthographic bounds that ShadowedViewListener passes to orthoMatrix44 to build its
 * shadow-map projection matrix.
 */
package heed.solarpositionview.view;

import solar5.panels.utils.jogl.JOGLEventListenerConstants;

interface ShadowedViewListenerConstants extends JOGLEventListenerConstants {

    /**
     * Makes the sun's box 5% wider than the ±80 view box, e.g. 80 × 1.05 = 84.
     */
    float ORTHO_SUN_SCALE = 1.05F;

    float ORTHO_LEFT_SUN = -80.0f * ORTHO_SUN_SCALE;

    float ORTHO_RIGHT_SUN = 80.0f * ORTHO_SUN_SCALE;

    float ORTHO_BOTTOM_SUN = -80.0f * ORTHO_SUN_SCALE;
    
    float ORTHO_TOP_SUN = 80.0f * ORTHO_SUN_SCALE;

    /**
     * With the view offset of -300 also applied to the sun view, the model centre sits midway
     * between near 200 and far 400.
     */
    float ORTHO_NEAR_SUN = 200.0f;

    float ORTHO_FAR_SUN = 400.0f;
}
