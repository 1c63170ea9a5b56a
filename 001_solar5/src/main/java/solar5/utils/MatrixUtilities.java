/*
 * Factories for zero-filled arrays: a 3-byte RGB triple, a 3-float vector and a 16-float matrix.
 */
package solar5.utils;

/*package*/ final class MatrixUtilities
        implements
        MatrixConstants,
        RGBConstants,
        Vec3Constants
{

    static byte[] newVecRGB() {
        return new byte[3];
    }

    static float[] newVec3() {
        return new float[3];
    }

    static float[] newMatrix() {
        return new float[FOUR_BY_FOUR_MATRIX_LENGTH];
    }

}
