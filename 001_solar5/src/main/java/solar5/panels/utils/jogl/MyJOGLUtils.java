/*
 * Emits one lit quad through OpenGL's immediate-mode calls: a normal computed from the first three
 * corners, followed by the four corner vertices. The caller must already have opened a primitive
 * with glBegin, because vertex calls are only valid inside one.
 */
package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;

import solar5.utils.S5VectorMath;

/**
 *
 * Class containing utilities that we can't find in JOGL
 *
 */

class MyJOGLUtils {

    /**
     * Shared by every call to the four-point overload, so each such call overwrites the normal and
     * scratch values left by the previous one.
     */
    private static final float[] NORMAL = {0,0,0};
    private static final float[] SCRATCH1 = {0,0,0};
    private static final float[] SCRATCH2 = {0,0,0};

    // -----------------------------------------------------------------
    public static final void loadQuad(GL2 gl,
                                      float[] p1, float[] p2, float[] p3, float[] p4)
    {
        loadQuad(gl, p1, p2, p3, p4, NORMAL, SCRATCH1, SCRATCH2);
    }

    public static final void loadQuad(GL2 gl,
                                      float[] p1, float[] p2, float[] p3, float[] p4,
                                      float[] normal, float[] scratch1, float[] scratch2)
    {
        // Writes into normal using p1, p2 and p3, with the two scratch arrays as working space; p4
        // plays no part in the normal.
        S5VectorMath.crossProduct(normal, p1,p2,p3,  scratch1, scratch2);
        // The normal is set before the vertices because OpenGL applies the current normal to each
        // vertex that follows.
        gl.glNormal3fv(normal, 0);
        gl.glVertex3fv(p1, 0);
        gl.glVertex3fv(p2, 0);
        gl.glVertex3fv(p3, 0);
        gl.glVertex3fv(p4, 0);
    }
}
