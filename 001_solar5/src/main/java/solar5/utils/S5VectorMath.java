package solar5.utils;

import com.jogamp.opengl.math.FloatUtil;

/**
 * Collection of vector algebra utility functions.
 *
 */
public final class S5VectorMath {
  /**
   * Number of float values in a 3-dimensional vector.
   */
  public static final int VEC3_LEN = 3;

  /**
   * Number of float values in a 4-dimensional vector.
   */
  public static final int VEC4_LEN = 4;

  /**
   * Number of float values in a 4x4 matrix.
   */
  public static final int MAT44_LEN = 16;


  /**
   * Generate a 4x4 matrix.
   * @return the new matrix.
   * @see #matrix44f()
   */
  @Deprecated
  public static final float[] createMatrix44f() {
    // Returns the zero matrix from matrix44f; no identity is loaded.
    return matrix44f();
  }

  /**
   * Generate a 4x4 double matrix.
   * @return the new matrix.
   */
  @Deprecated
  private static final double[] matrix44d() {
    return new double[MAT44_LEN];
  }

  /**
   * Generate a 4x4 float matrix.
   * @return the new matrix.
   */
  public static final float[] matrix44f() {
    // Java zero-fills new arrays, so this is the zero matrix, not the identity.
    return new float[MAT44_LEN];
  }

  /**
   *
   * @param matrix
   * @return
   * @see #loadIdentityMatrix44(float[])
   */
  @Deprecated
  public static final float[] identityMatrix44(float[] matrix) {
    return loadIdentityMatrix44(matrix);
  }

  /**
   * Load the identity into the given 4x4 double matrix.
   *
   * @param matrix the matrix to overwrite
   * @return the same matrix
   */
  @Deprecated
  private static final double[] loadIdentityMatrix44(double[] matrix) {
    for (int i = 0; i < MAT44_LEN; i++) {
      matrix[i] = 0.0;
    }
    // Indices 0, 5, 10 and 15 are the diagonal of a 16-entry array, stepping by 5.
    matrix[15] = 1.0;
    matrix[10] = 1.0;
    matrix[5] = 1.0;
    matrix[0] = 1.0;
    return matrix;
  }

  public static final float[] loadIdentityMatrix44(float[] matrix) {
    return FloatUtil.makeIdentity(matrix);
  }

  /**
   * Generate a new 4x4 double identity matrix.
   * @return the new matrix.
   */
  @Deprecated
  public static final double[] identityMatrix44d() {
    return loadIdentityMatrix44(matrix44d());
  }

  /**
   * Generate a new 4x4 float identity matrix.
   * @return the new matrix.
   */
  public static final float[] identityMatrix44f() {
    return loadIdentityMatrix44(matrix44f());
  }

  public static final float[] loadMatrix44(float[] matrix,
                                           float[] source) {
    // Exactly 16 values are copied, so source must hold at least 16. System.arraycopy behaves as
    // if through a temporary copy, so matrix and source may be the same array.
    System.arraycopy(source, 0, matrix, 0, MAT44_LEN);
    return matrix;
  }

  @Deprecated
  private static final double[] translationMatrix44(double[] matrix,
                                                    double x, double y, double z) {
    loadIdentityMatrix44(matrix);
    // Translation goes into indices 12 to 14, column 3 of a column-major matrix, the layout OpenGL
    // expects.
    matrix[12] = x;
    matrix[13] = y;
    matrix[14] = z;
    return matrix;
  }

  public static final float[] translationMatrix44(float[] matrix,
                                                  float x, float y, float z) {
    // Passing true makes FloatUtil start from the identity, so values left in a reused array do
    // not survive.
    return FloatUtil.makeTranslation(matrix, true, x, y, z);
  }

  /**
   * Generate a 4x4 translation matrix.  The matrix is a double
   * matrix.
   *
   * @param x the x translation
   * @param y the y translation
   * @param z the z translation
   * @return the translation matrix
   * @see #translationMatrix44(float[], float, float, float)
   */
  @Deprecated
  private static final double[] translationMatrix44(double x, double y, double z) {
    return translationMatrix44(matrix44d(), x, y, z);
  }

  /**
   * Generate a 4x4 translation matrix.  The matrix is a float
   * matrix.
   *
   * @param x the x translation
   * @param y the y translation
   * @param z the z translation
   * @return the translation matrix
   * @see #translationMatrix44(float[], float, float, float)
   */
  public static final float[] translationMatrix44(float x, float y, float z) {
    return translationMatrix44(matrix44f(), x, y, z);
  }

  /**
   * @param matrix
   * @param x
   * @param y
   * @param z
   * @return
   * @see #scalingMatrix44(float[], float, float, float)
   */
  @Deprecated
  private static final double[] scalingMatrix44(double[] matrix,
                                                double x, double y, double z) {
    loadIdentityMatrix44(matrix);
    // The scale factors replace the identity diagonal; the fourth diagonal entry stays 1.
    matrix[0] = x;
    matrix[5] = y;
    matrix[10] = z;
    return matrix;
  }

  public static final float[] scalingMatrix44(float[] matrix,
                                              float x, float y, float z) {
    // Passing true starts from the identity, so only the diagonal carries x, y and z and a reused
    // array keeps no stale entries.
    return FloatUtil.makeScale(matrix, true, x, y, z);
  }

  /**
   * @param x
   * @param y
   * @param z
   * @return
   * @see #scalingMatrix44(float[], float, float, float)
   */
  @Deprecated
  private static final double[] scalingMatrix44(double x, double y, double z) {
    return scalingMatrix44(matrix44d(), x, y, z);
  }

  /**
   * @param x
   * @param y
   * @param z
   * @return
   * @see #scalingMatrix44(float[], float, float, float)
   */
  public static final float[] scalingMatrix44(float x, float y, float z) {
    return scalingMatrix44(matrix44f(), x, y, z);
  }

  /**
   * Generate a 4x4 rotation matrix, based on the supplied sine and cosine
   * values, and normalized rotation axis vector.  The rotation axis
   * must be normalized (its length must be 1).
   * This implementation uses Rodriguez's rotation formula.
   *
   * @param matrix the rotation matrix.
   * @param sin    the sine.
   * @param cos    the cosine.
   * @param x      the rotation axis x coordinate.
   * @param y      the rotation axis y coordinate.
   * @param z      the rotation axis z coordinate.
   * @return the transformation matrix.
   * @see #rotationMatrix44(double, double, double, double, double)
   */
  @Deprecated
  private static final double[] rotationMatrix44(double[] matrix,
                                                 double sin, double cos,
                                                 double x, double y, double z) {
    final double mcos = (1.0 - cos);
    final double x2 = x * x;
    final double y2 = y * y;
    final double z2 = z * z;
    final double xyMcos = (x * y * mcos);
    final double yzMcos = (y * z * mcos);
    final double xzMcos = (x * z * mcos);
    // Identity is loaded after the products so the untouched row 3 and column 3 read 0, 0, 0, 1.
    loadIdentityMatrix44(matrix);
    // Rodrigues' formula stored column-major: entries 0 to 2 are the image of the x axis, 4 to 6
    // of y, and 8 to 10 of z. Example: axis (0, 0, 1) with sin 1 and cos 0 gives matrix[1] = 1 and
    // matrix[4] = -1, turning x onto y. A non-unit axis gives a matrix that also scales and skews.
    matrix[0] = (x2 * mcos) + cos;
    matrix[1] = xyMcos + (z * sin);
    matrix[2] = xzMcos - (y * sin);

    matrix[4] = xyMcos - (z * sin);
    matrix[5] = (y2 * mcos) + cos;
    matrix[6] = yzMcos + (x * sin);

    matrix[8] = xzMcos + (y * sin);
    matrix[9] = yzMcos - (x * sin);
    matrix[10] = (z2 * mcos) + cos;


    return matrix;
  }

  /**
   * Generate a 4x4 rotation matrix, based on the supplied sine and cosine
   * values, and normalized rotation axis vector.  The rotation axis
   * must be normalized (its length must be 1).
   * This implementation uses Rodriguez's rotation formula.
   *
   * @param matrix the rotation matrix.
   * @param sin    the sine.
   * @param cos    the cosine.
   * @param x      the rotation axis x coordinate.
   * @param y      the rotation axis y coordinate.
   * @param z      the rotation axis z coordinate.
   * @return
   * @see #rotationMatrix44(double, double, double, double, double)
   */
  public static final float[] rotationMatrix44(float[] matrix,
                                               double sin, double cos,
                                               double x, double y, double z) {
    // The float literal is widened to double, so the whole matrix is computed in double and each
    // entry narrowed once.
    final double mcos = (1.0f - cos);
    final double x2 = x * x;
    final double y2 = y * y;
    final double z2 = z * z;
    final double xyMcos = (x * y * mcos);
    final double yzMcos = (y * z * mcos);
    final double xzMcos = (x * z * mcos);
    // Identity supplies row 3 and column 3; only the upper 3x3 block is overwritten below.
    loadIdentityMatrix44(matrix);
    matrix[0] = (float) ((x2 * mcos) + cos);
    matrix[1] = (float) (xyMcos + (z * sin));
    matrix[2] = (float) (xzMcos - (y * sin));

    matrix[4] = (float) (xyMcos - (z * sin));
    matrix[5] = (float) ((y2 * mcos) + cos);
    matrix[6] = (float) (yzMcos + (x * sin));

    matrix[8] = (float) (xzMcos + (y * sin));
    matrix[9] = (float) (yzMcos - (x * sin));
    matrix[10] = (float) ((z2 * mcos) + cos);


    return matrix;
  }

  /**
   * Generate a 4x4 rotation matrix, based on the supplied sine and cosine
   * values, and normalized rotation axis vector.  The rotation axis
   * must be normalized (its length must be 1).
   * This implementation uses Rodriguez's rotation formula.
   * The new matrix is generated via the {@link #rotationMatrix44(double[], double, double, double, double, double)} method.
   *
   * @param sin the sine.
   * @param cos the cosine.
   * @param x   the rotation axis x coordinate.
   * @param y   the rotation axis y coordinate.
   * @param z   the rotation axis z coordinate.
   * @return the transformation matrix.
   * @see #rotationMatrix44(double[], double, double, double, double, double)
   */
  @Deprecated
  private static final double[] rotationMatrix44(double sin, double cos,
                                                 double x, double y, double z) {
    return rotationMatrix44(matrix44d(), sin, cos, x, y, z);
  }

  /**
   * Generate a 4x4 rotation matrix, based on the supplied sine and cosine
   * values, and normalized rotation axis vector.  The rotation axis
   * must be normalized (its length must be 1).
   * This implementation uses Rodriguez's rotation formula.
   * The new matrix is generated via the {@link #rotationMatrix44(float[], double, double, double, double, double)} method.
   *
   * @param sin the sine.
   * @param cos the cosine.
   * @param x   the rotation axis x coordinate.
   * @param y   the rotation axis y coordinate.
   * @param z   the rotation axis z coordinate.
   * @return the transformation matrix.
   * @see #rotationMatrix44(double, double, double, double, double)
   */
  public static final float[] rotationMatrix44(double sin, double cos,
                                               float x, float y, float z) {
    return rotationMatrix44(matrix44f(), sin, cos, x, y, z);
  }

  /**
   * Generate a 4x4 rotation matrix, based on the supplied rotation
   * angle and axis vector.
   *
   * @param angle the rotation angle.
   * @param x     the rotation axis x coordinate.
   * @param y     the rotation axis y coordinate.
   * @param z     the rotation axis z coordinate.
   * @return the transformation matrix.
   * @see #rotationMatrix44(float[], double, double, double, double, double)
   */
  @Deprecated
  private static final double[] rotationMatrix44(double[] matrix,
                                                 double angle,
                                                 double x, double y, double z) {
    return rotationMatrix44(matrix, Math.sin(angle), Math.cos(angle), x, y, z);
  }

  /**
   * Generate a 4x4 rotation matrix, based on the supplied rotation
   * angle and axis vector.
   *
   * @param matrix the rotation matrix.
   * @param angle  the rotation angle.
   * @param x      the rotation axis x coordinate.
   * @param y      the rotation axis y coordinate.
   * @param z      the rotation axis z coordinate.
   * @return
   * @see #rotationMatrix44(float[], double, double, double, double, double)
   */
  public static final float[] rotationMatrix44(float[] matrix,
                                               float angle,
                                               float x, float y, float z) {
    // The float angle is in radians and widened to double for sin and cos.
    return rotationMatrix44(matrix, Math.sin(angle), Math.cos(angle), x, y, z);
  }

  /**
   * Generate a 4x4 rotation matrix, about the x axis, by the given sine
   * and cosine values.
   *
   * @param matrix the rotation matrix.
   * @param sin    the sine.
   * @param cos    the cosine.
   * @return
   * @see #xRotationMatrix44f(double, double)
   * @see #yRotationMatrix44f(double, double)
   * @see #zRotationMatrix44f(double, double)
   */
  @Deprecated
  private static final double[] xRotationMatrix44(double[] matrix,
                                                  double sin, double cos) {
    loadIdentityMatrix44(matrix);
    // The y axis maps to (0, cos, sin) and z to (0, -sin, cos), so a positive angle turns y toward
    // z.
    matrix[5] = cos;
    matrix[6] = sin;
    matrix[9] = -sin;
    matrix[10] = cos;

    return matrix;
  }

  /**
   * Generate a 4x4 rotation matrix, about the x axis, by the given sine
   * and cosine values.
   *
   * @param matrix the rotation matrix.
   * @param sin    the sine.
   * @param cos    the cosine.
   * @return
   * @see #xRotationMatrix44f(double, double)
   * @see #yRotationMatrix44f(double, double)
   * @see #zRotationMatrix44f(double, double)
   */
  public static final float[] xRotationMatrix44(float[] matrix,
                                                double sin, double cos) {
    FloatUtil.makeIdentity(matrix);
    // Same layout as the double version: a positive angle turns y toward z.
    matrix[5] = (float) cos;
    matrix[6] = (float) sin;
    matrix[9] = (float) -sin;
    matrix[10] = (float) cos;
    return matrix;
  }

  /**
   * Generate a 4x4 rotation matrix, about the y axis, by the given sine
   * and cosine values.
   *
   * @param matrix the rotation matrix.
   * @param sin    the sine.
   * @param cos    the cosine.
   * @return
   * @see #yRotationMatrix44f(double, double)
   * @see #zRotationMatrix44f(double, double)
   */
  @Deprecated
  private static final double[] yRotationMatrix44(double[] matrix,
                                                  double sin, double cos) {
    loadIdentityMatrix44(matrix);
    // The x axis maps to (cos, 0, -sin) and z to (sin, 0, cos), so a positive angle turns z toward
    // x.
    matrix[0] = cos;
    matrix[2] = -sin;
    matrix[8] = sin;
    matrix[10] = cos;

    return matrix;
  }

  /**
   * Generate a 4x4 rotation matrix, about the y axis, by the given sine
   * and cosine values.
   *
   * @param matrix the rotation matrix.
   * @param sin    the sine.
   * @param cos    the cosine.
   * @return
   * @see #xRotationMatrix44f(double, double)
   * @see #zRotationMatrix44f(double, double)
   */
  public static final float[] yRotationMatrix44(float[] matrix,
                                                double sin, double cos) {
    FloatUtil.makeIdentity(matrix);
    // Same layout as the double version: a positive angle turns z toward x.
    matrix[0] = (float) cos;
    matrix[2] = (float) -sin;
    matrix[8] = (float) sin;
    matrix[10] = (float) cos;
    return matrix;
  }

  /**
   * Generate a 4x4 rotation matrix, about the z axis, by the given sine
   * and cosine values.
   *
   * @param matrix the rotation matrix.
   * @param sin    the sine.
   * @param cos    the cosine.
   * @return
   * @see #zRotationMatrix44f(double, double)
   */
  @Deprecated
  private static final double[] zRotationMatrix44(double[] matrix,
                                                  double sin, double cos) {
    loadIdentityMatrix44(matrix);
    // The x axis maps to (cos, sin, 0) and y to (-sin, cos, 0). Example: sin 1, cos 0 sends (1, 0,
    // 0) to (0, 1, 0).
    matrix[0] = cos;
    matrix[1] = sin;
    matrix[4] = -sin;
    matrix[5] = cos;

    return matrix;
  }

  /**
   * Generate a 4x4 rotation matrix, about the z axis, by the given sine
   * and cosine values.
   *
   * @param matrix the rotation matrix.
   * @param sin    the sine.
   * @param cos    the cosine.
   * @return
   * @see #zRotationMatrix44f(double, double)
   */
  public static final float[] zRotationMatrix44(float[] matrix,
                                                double sin, double cos) {
    // loadIdentityMatrix44 delegates to FloatUtil.makeIdentity, so this starts from the same
    // identity as the x and y versions.
    loadIdentityMatrix44(matrix);
    matrix[0] = (float) cos;
    matrix[1] = (float) sin;
    matrix[4] = (float) -sin;
    matrix[5] = (float) cos;
    return matrix;
  }

  /**
   * Generate a 4x4 double rotation matrix, around the x axis, and with the angle
   * at the given sin/cosin.
   *
   * @param sin the sine.
   * @param cos the cosine.
   * @return a new matrix.
   * @see #xRotationMatrix44f(double, double)
   */
  @Deprecated
  private static final double[] xRotationMatrix44d(double sin, double cos) {
    return xRotationMatrix44(matrix44d(), sin, cos);
  }

  /**
   * Generate a 4x4 float rotation matrix, around the x axis, and with the angle
   * at the given sin/cosin.
   *
   * @param sin the sine.
   * @param cos the cosine.
   * @return a new matrix.
   * @see #xRotationMatrix44f(double, double)
   */
  public static final float[] xRotationMatrix44f(double sin, double cos) {
    return xRotationMatrix44(matrix44f(), sin, cos);
  }

  /**
   * Generate a 4x4 double rotation matrix, around the y axis, and with the angle
   * at the given sin/cosin.
   *
   * @param sin the sine.
   * @param cos the cosine.
   * @return a new matrix.
   * @see #yRotationMatrix44f(double, double)
   */
  @Deprecated
  private static final double[] yRotationMatrix44d(double sin, double cos) {
    return yRotationMatrix44(matrix44d(), sin, cos);
  }

  /**
   * Generate a 4x4 float rotation matrix, around the y axis, and with the angle
   * at the given sin/cosin.
   *
   * @param sin the sine.
   * @param cos the cosine.
   * @return a new matrix.
   * @see #yRotationMatrix44f(double, double)
   */
  public static final float[] yRotationMatrix44f(double sin, double cos) {
    return yRotationMatrix44(matrix44f(), sin, cos);
  }

  /**
   * Generate a 4x4 double rotation matrix, around the z axis, and with the angle
   * at the given sin/cosin.
   *
   * @param sin the sine.
   * @param cos the cosine.
   * @return a new matrix.
   * @see #zRotationMatrix44f(double, double)
   */
  @Deprecated
  private static final double[] zRotationMatrix44d(double sin, double cos) {
    return zRotationMatrix44(matrix44d(), sin, cos);
  }

  /**
   * Generate a 4x4 float rotation matrix, around the z axis, and with the angle
   * at the given sin/cosin.
   *
   * @param sin the sine.
   * @param cos the cosine.
   * @return a new matrix.
   * @see #zRotationMatrix44f(double, double)
   */
  public static final float[] zRotationMatrix44f(double sin, double cos) {
    return zRotationMatrix44(matrix44f(), sin, cos);
  }

  /**
   * Generate a 4x4 double rotation matrix, based on the supplied double rotation
   * angle (in radians) and axis vector.
   *
   * @param angle the rotation angle.
   * @param x     the rotation axis x coordinate.
   * @param y     the rotation axis y coordinate.
   * @param z     the rotation axis z coordinate.
   * @return a new matrix.
   * @see #rotationMatrix44(double[], double, double, double, double, double)
   */
  @Deprecated
  private static final double[] rotationMatrix44Radians(double angle,
                                                        double x, double y, double z) {
    return rotationMatrix44(Math.sin(angle), Math.cos(angle), x, y, z);
  }

  /**
   * Generate a 4x4 float rotation matrix, based on the supplied rotation
   * angle (in radians) and axis vector.
   *
   * @param angle the rotation angle.
   * @param x     the rotation axis x coordinate.
   * @param y     the rotation axis y coordinate.
   * @param z     the rotation axis z coordinate.
   * @return a new matrix.
   * @see #rotationMatrix44(float[], double, double, double, double, double)
   */
  public static final float[] rotationMatrix44Radians(double angle,
                                                      float x, float y, float z) {
    // Sine and cosine are taken in double; the axis must have unit length.
    return rotationMatrix44(Math.sin(angle), Math.cos(angle), x, y, z);
  }

  /**
   * Generate a 4x4 rotation matrix, about the x axis, by the given rotation
   * angle (in radians).
   *
   * @param matrix the rotation matrix.
   * @param angle  the rotation angle.
   * @return the given matrix.
   * @see #xRotationMatrix44(float[], double, double)
   */
  public static final float[] xRotationMatrix44Radians(float[] matrix, double angle) {
    return xRotationMatrix44(matrix, Math.sin(angle), Math.cos(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the y axis, by the given rotation
   * angle (in radians).
   *
   * @param matrix the rotation matrix.
   * @param angle  the rotation angle.
   * @return the given matrix.
   * @see #yRotationMatrix44(float[], double, double)
   */
  public static final float[] yRotationMatrix44Radians(float[] matrix, double angle) {
    return yRotationMatrix44(matrix, Math.sin(angle), Math.cos(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the z axis, by the given rotation
   * angle (in radians).
   *
   * @param matrix the rotation matrix.
   * @param angle  the rotation angle.
   * @return the given matrix.
   * @see #zRotationMatrix44(float[], double, double)
   */
  public static final float[] zRotationMatrix44Radians(float[] matrix, double angle) {
    return zRotationMatrix44(matrix, Math.sin(angle), Math.cos(angle));
  }

  /**
   * Generate a 4x4 double rotation matrix, relative to the x axis, by the given rotation
   * angle (in radians).
   *
   * @param angle the rotation angle.
   * @return a new matrix.
   * @see #xRotationMatrix44Radians(float[], double)
   * @see #xRotationMatrix44Radiansf(double)
   */
  @Deprecated
  private static final double[] xRotationMatrix44Radiansd(double angle) {
    return xRotationMatrix44d(Math.sin(angle), Math.cos(angle));
  }

  /**
   * Generate a 4x4 float rotation matrix, relative to the x axis, by the given rotation
   * angle (in radians).
   *
   * @param angle the rotation angle.
   * @return a new matrix.
   * @see #xRotationMatrix44Radians(float[], double)
   * @see #xRotationMatrix44f(double, double)
   */
  public static final float[] xRotationMatrix44Radiansf(double angle) {
    return xRotationMatrix44f(Math.sin(angle), Math.cos(angle));
  }

  /**
   * Generate a 4x4 double rotation matrix, relative to the y axis, by the given rotation
   * angle (in radians).
   *
   * @param angle the rotation angle.
   * @return a new matrix.
   * @see #yRotationMatrix44Radians(float[], double)
   * @see #yRotationMatrix44Radiansf(double)
   */
  @Deprecated
  private static final double[] yRotationMatrix44Radiansd(double angle) {
    return yRotationMatrix44d(Math.sin(angle), Math.cos(angle));
  }

  /**
   * Generate a 4x4 float rotation matrix, relative to the y axis, by the given rotation
   * angle (in radians).
   *
   * @param angle the rotation angle.
   * @return a new matrix.
   * @see #yRotationMatrix44Radians(float[], double)
   * @see #yRotationMatrix44f(double, double)
   */
  public static final float[] yRotationMatrix44Radiansf(double angle) {
    return yRotationMatrix44f(Math.sin(angle), Math.cos(angle));
  }

  /**
   * Generate a 4x4 double rotation matrix, relative to the z axis, by the given rotation
   * angle (in radians).
   *
   * @param angle the rotation angle.
   * @return a new matrix.
   * @see #zRotationMatrix44Radians(float[], double)
   * @see #zRotationMatrix44Radiansf(double)
   */
  @Deprecated
  private static final double[] zRotationMatrix44Radiansd(double angle) {
    return zRotationMatrix44d(Math.sin(angle), Math.cos(angle));
  }

  /**
   * Generate a 4x4 float rotation matrix, relative to the z axis, by the given rotation
   * angle (in radians).
   *
   * @param angle the rotation angle.
   * @return a new matrix.
   * @see #zRotationMatrix44Radians(float[], double)
   * @see #zRotationMatrix44f(double, double)
   */
  public static final float[] zRotationMatrix44Radiansf(double angle) {
    return zRotationMatrix44f(Math.sin(angle), Math.cos(angle));
  }


  /**
   * Generate a 4x4 rotation matrix, based on the supplied angle (in degrees)
   * and the axis vector.
   *
   * @param angle the rotation angle.
   * @param x     the rotation axis x coordinate.
   * @param y     the rotation axis y coordinate.
   * @param z     the rotation axis z coordinate.
   * @return
   * @see #rotationMatrix44Radians(double, double, double, double)
   */
  @Deprecated
  private static final double[] rotationMatrix44Degrees(double angle,
                                                        double x, double y, double z) {
    // Degrees become radians before the sine and cosine, e.g. 90 becomes pi / 2.
    return rotationMatrix44Radians(Math.toRadians(angle), x, y, z);
  }

  /**
   * Generate a 4x4 rotation matrix, based on the supplied angle (in degrees)
   * and the axis vector.
   *
   * @param angle the rotation angle.
   * @param x     the rotation axis x coordinate.
   * @param y     the rotation axis y coordinate.
   * @param z     the rotation axis z coordinate.
   * @return
   * @see #rotationMatrix44Radians(double, float, float, float)
   */
  public static final float[] rotationMatrix44Degrees(double angle,
                                                      float x, float y, float z) {
    return rotationMatrix44Radians(Math.toRadians(angle), x, y, z);
  }

  /**
   * Generate a 4x4 rotation matrix, about the x axis, by the supplied angle (in degrees).
   *
   * @param matrix the rotation matrix.
   * @param angle  the rotation angle.
   * @return
   * @see #xRotationMatrix44Radians(float[], double)
   */
  public static final float[] xRotationMatrix44Degrees(float[] matrix, double angle) {
    return xRotationMatrix44Radians(matrix, Math.toRadians(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the y axis, by the supplied angle (in degrees).
   *
   * @param matrix the rotation matrix.
   * @param angle  the rotation angle.
   * @return
   * @see #yRotationMatrix44Radians(float[], double)
   */
  public static final float[] yRotationMatrix44Degrees(float[] matrix, double angle) {
    return yRotationMatrix44Radians(matrix, Math.toRadians(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the z axis, by the supplied angle (in degrees).
   *
   * @param matrix the rotation matrix.
   * @param angle  the rotation angle.
   * @return
   * @see #zRotationMatrix44Radians(float[], double)
   */
  public static final float[] zRotationMatrix44Degrees(float[] matrix, double angle) {
    return zRotationMatrix44Radians(matrix, Math.toRadians(angle));
  }


  /**
   * Generate a 4x4 rotation matrix, about the x axis, by the given angle (in degrees)
   *
   * @param angle the rotation angle.
   * @return
   * @see #xRotationMatrix44Radiansd(double)
   */
  @Deprecated
  private static final double[] xRotationMatrix44Degrees(double angle) {
    return xRotationMatrix44Radiansd(Math.toRadians(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the x axis, by the given angle (in degrees)
   *
   * @param angle the rotation angle.
   * @return
   * @see #xRotationMatrix44Radiansf(double)
   */
  public static final float[] xRotationMatrix44Degrees(float angle) {
    // The float angle is widened to double before conversion, e.g. 180 becomes pi.
    return xRotationMatrix44Radiansf(Math.toRadians(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the y axis, by the given angle (in degrees)
   *
   * @param angle the rotation angle.
   * @return
   * @see #yRotationMatrix44Radiansd(double)
   */
  @Deprecated
  private static final double[] yRotationMatrix44Degrees(double angle) {
    return yRotationMatrix44Radiansd(Math.toRadians(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the y axis, by the given angle (in degrees)
   *
   * @param angle the rotation angle.
   * @return
   * @see #yRotationMatrix44Radiansf(double)
   */
  public static final float[] yRotationMatrix44Degrees(float angle) {
    return yRotationMatrix44Radiansf(Math.toRadians(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the z axis, by the given angle (in degrees)
   *
   * @param angle the rotation angle.
   * @return
   * @see #zRotationMatrix44Radiansd(double)
   */
  @Deprecated
  private static final double[] zRotationMatrix44Degrees(double angle) {
    return zRotationMatrix44Radiansd(Math.toRadians(angle));
  }

  /**
   * Generate a 4x4 rotation matrix, about the z axis, by the given angle (in degrees)
   *
   * @param angle the rotation angle.
   * @return
   * @see #zRotationMatrix44Radiansf(double)
   */
  public static final float[] zRotationMatrix44Degrees(float angle) {
    return zRotationMatrix44Radiansf(Math.toRadians(angle));
  }

  /**
   * Generate an orthogonal projection matrix.  The matrix
   * is a double matrix.
   *
   * @param matrix the matrix
   * @param left   the left edge coordinate of the projection
   * @param right  the right edge coordinate of the projection
   * @param bottom the bottom edge coordinate of the projection
   * @param top    the top edge coordinate of the projection
   * @param near   the near plane value
   * @param far    the far plane value
   * @see #orthographicMatrix44(double[], double, double, double, double, double, double)
   * @see #orthoMatrix44(float[], float, float, float, float, float, float)
   */
  @Deprecated
  public static final double[] orthoMatrix44(double[] matrix,
                                             double left, double right, double bottom, double top,
                                             double near, double far) {
    return orthographicMatrix44(matrix, left, right, bottom, top, near, far);
  }

  /**
   * Generate an orthogonal projection matrix.  The matrix
   * is a float matrix.
   *
   * @param matrix the matrix
   * @param left   the left edge coordinate of the projection
   * @param right  the right edge coordinate of the projection
   * @param bottom the bottom edge coordinate of the projection
   * @param top    the top edge coordinate of the projection
   * @param near   the near plane value
   * @param far    the far plane value
   * @see #orthographicMatrix44(float, float, float, float, float, float)
   */
  @Deprecated
  public static final float[] orthoMatrix44(float[] matrix,
                                            float left, float right, float bottom, float top,
                                            float near, float far) {
    // Offset 0 places the matrix at the start of the array, and true starts it from the identity
    // before the projection terms are set.
    return FloatUtil.makeOrtho(matrix, 0, true, left, right, bottom, top, near, far);
  }

  @Deprecated
  private static final double[] orthographicMatrix44(double[] matrix,
                                                     double left, double right, double bottom, double top,
                                                     double near, double far) {
    double width = right - left;
    double height = top - bottom;
    double depth = far - near;

    // Example: left 0, right 800 gives matrix[0] = 0.0025 and matrix[12] = -1, so x = 0 maps to -1
    // and x = 800 to 1. Equal left and right, bottom and top, or near and far give a zero extent
    // and infinite entries.
    matrix[0] = 2.0 / width;
    matrix[1] = 0.0;
    matrix[2] = 0.0;
    matrix[3] = 0.0;
    matrix[4] = 0.0;
    matrix[5] = 2.0 / height;
    matrix[6] = 0.0;
    matrix[7] = 0.0;
    matrix[8] = 0.0;
    matrix[9] = 0.0;
    // The negative depth flips the z axis: eye-space z = -near maps to -1 and z = -far to 1.
    matrix[10] = 2.0 / -depth;
    matrix[11] = 0.0;
    matrix[12] = (right + left) / -width;
    matrix[13] = (top + bottom) / -height;
    matrix[14] = (far + near) / -depth;
    matrix[15] = 1.0;
    return matrix;
  }

  public static final float[] perspectiveMatrix44(float[] matrix,
                                                  float left,
                                                  float right,
                                                  float bottom,
                                                  float top,
                                                  float near,
                                                  float far) {
    float width = right - left;
    float height = top - bottom;
    // depth is near - far, negative for the usual near < far, which keeps matrix[10] and
    // matrix[14] negative.
    float depth = near - far;

    float depth2 = 2.0f * near;

    matrix[0] = depth2 / width;
    matrix[1] = 0.0f;
    matrix[2] = 0.0f;
    matrix[3] = 0.0f;
    matrix[4] = 0.0f;
    matrix[5] = depth2 / height;
    matrix[6] = 0.0f;
    matrix[7] = 0.0f;
    matrix[8] = (right + left) / width;
    matrix[9] = (top + bottom) / height;
    matrix[10] = (far + near) / depth;
    // The -1 in row 3, column 2 makes the output w equal to the negated input z, which drives the
    // perspective divide. Example: near 1, far 100 gives matrix[10] about -1.0202 and matrix[14]
    // about -2.0202. z = -1 then ends at -1 after the divide and z = -100 at 1.
    matrix[11] = -1.0f;
    matrix[12] = 0.0f;
    matrix[13] = 0.0f;
    matrix[14] = 2.0f * far * near / depth;
    matrix[15] = 0.0f;

    return matrix;
  }

  /**
   * Generate a perspective projection matrix..  The matrix
   * is a double matrix.
   *
   * @param matrix the matrix
   * @param fovy   the field of view angle (in degrees)
   * @param aspect the aspect ratio
   * @param near   the near plane value
   * @param far    the far plane value
   * @see #perspectiveMatrix44(float[], float, float, float, float, float, float)
   */
  @Deprecated
  public static final double[] perspectiveMatrix44(double[] matrix,
                                                   double fovy, double aspect, double near, double far) {
    // f is the cotangent of half the vertical field of view given in degrees. Example: fovy 90
    // gives f = 1, and with aspect 16/9 matrix[0] is 0.5625. fovy 0 makes the tangent zero and f
    // infinite.
    double f = 1.0 / Math.tan(Math.toRadians(fovy / 2.0));
    double depth = near - far;

    matrix[0] = f / aspect;
    matrix[1] = 0.0;
    matrix[2] = 0.0;
    matrix[3] = 0.0;
    matrix[4] = 0.0;
    matrix[5] = f;
    matrix[6] = 0.0;
    matrix[7] = 0.0;
    matrix[8] = 0.0;
    matrix[9] = 0.0;
    // Same depth mapping as the frustum overload: near maps to -1 and far to 1 after the divide by
    // w.
    matrix[10] = (near + far) / depth;
    matrix[11] = -1.0;
    matrix[12] = 0.0;
    matrix[13] = 0.0;
    matrix[14] = 2.0 * near * far / depth;
    matrix[15] = 0.0;

    return matrix;
  }

  /**
   * Generate a perspective projection matrix..  The matrix
   * is a float matrix.
   *
   * @param matrix the matrix
   * @param fovy   the field of view angle (in degrees)
   * @param aspect the aspect ratio
   * @param near   the near plane value
   * @param far    the far plane value
   * @see #perspectiveMatrix44(double[], double, double, double, double)
   */
  public static final float[] perspectiveMatrix44(float[] matrix,
                                                  float fovy,
                                                  float aspect,
                                                  float near,
                                                  float far) {
    // Computed in double and narrowed once per entry. The float fovy is halved in float first.
    double f = 1.0 / Math.tan(Math.toRadians(fovy / 2.0f));
    double depth = near - far;

    matrix[0] = (float) (f / aspect);
    matrix[1] = 0.0f;
    matrix[2] = 0.0f;
    matrix[3] = 0.0f;
    matrix[4] = 0.0f;
    matrix[5] = (float) f;
    matrix[6] = 0.0f;
    matrix[7] = 0.0f;
    matrix[8] = 0.0f;
    matrix[9] = 0.0f;
    matrix[10] = (float) ((near + far) / depth);
    matrix[11] = -1.0f;
    matrix[12] = 0.0f;
    matrix[13] = 0.0f;
    matrix[14] = (float) (2.0f * near * far / depth);
    matrix[15] = 0.0f;

    return matrix;
  }

  /**
   * Generate an orthogonal projection matrix.  The matrix is a
   * float matrix, and the new matrix is created via the
   * {@link #orthoMatrix44(float[], float, float, float, float, float, float)}
   * method.
   *
   * @param left   the left edge coordinate of the projection
   * @param right  the right edge coordinate of the projection
   * @param bottom the bottom edge coordinate of the projection
   * @param top    the top edge coordinate of the projection
   * @param near   the near plane value
   * @param far    the far plane value
   * @return the new matrix
   * @see #orthographicMatrix44(float, float, float, float, float, float)
   * @see #orthoMatrix44(float[], float, float, float, float, float, float)
   */
  @Deprecated
  public static final float[] orthoMatrix44(float left, float right, float bottom, float top,
                                            float near, float far) {
    return orthographicMatrix44(left, right, bottom, top, near, far);
  }

  /**
   * Generate an orthogonal projection matrix.  The matrix is a
   * float matrix, and the new matrix is created via the
   * {@link #orthoMatrix44(float[], float, float, float, float, float, float)}
   * method.
   *
   * @param left   the left edge coordinate of the projection
   * @param right  the right edge coordinate of the projection
   * @param bottom the bottom edge coordinate of the projection
   * @param top    the top edge coordinate of the projection
   * @param near   the near plane value
   * @param far    the far plane value
   * @return the new matrix
   * @see #orthoMatrix44(float[], float, float, float, float, float, float)
   */
  public static final float[] orthographicMatrix44(float left, float right, float bottom,
                                                   float top,
                                                   float near, float far) {
    return orthoMatrix44(matrix44f(), left, right, bottom, top, near, far);
  }

  /**
   * Generate a perspective projection matrix.  The matrix is a
   * float matrix, and the new matrix is created via the
   * {@link #perspectiveMatrix44(float[], float, float, float, float, float, float)}
   * method.
   *
   * @param left
   * @param right
   * @param bottom
   * @param top
   * @param near   the near plane value
   * @param far    the far plane value
   * @return the new matrix
   * @see #perspectiveMatrix44(float[], float, float, float, float, float, float)
   */
  public static final float[] perspectiveMatrix44(float left,
                                                  float right,
                                                  float bottom,
                                                  float top,
                                                  float near,
                                                  float far) {
    return perspectiveMatrix44(matrix44f(), left, right, bottom, top, near, far);
  }

  /**
   * Generate a perspective projection matrix.  The matrix is a
   * float matrix, and the new matrix is created via the
   * {@link #perspectiveMatrix44(float[], float, float, float, float)}
   * method.
   *
   * @param fovy   the field of view angle (in degrees)
   * @param aspect the aspect ratio
   * @param near   the near plane value
   * @param far    the far plane value
   * @return the new matrix
   * @see #perspectiveMatrix44(float[], float, float, float, float)
   */
  public static final float[] perspectiveMatrix44(float fovy, float aspect, float near, float far) {
    return perspectiveMatrix44(matrix44f(), fovy, aspect, near, far);
  }

  /**
   * Multiply a 4x4 matrix by another, using
   * {@link FloatUtil#multMatrix(float[], float[], float[])}.
   *
   * @param result the first matrix argument
   * @param a      the second matrix argument
   * @param b      the third matrix argument
   * @return
   */
  @Deprecated
  public static final float[] multMatrix44(float[] result, float[] a, float[] b) {
    // The three arrays are forwarded in the same order. Which one receives the product is set by
    // FloatUtil.multMatrix's parameter order, not by these names.
    return FloatUtil.multMatrix(result, a, b);
  }

  /**
   * Multiply a 4x4 matrix by another.
   * Store the result in the first supplied matrix.
   *
   * @param matrix the matrix that will store the result
   * @param other  the matrix to multiply this by
   */
  @Deprecated
  private static final double[] multMatrix44(double[] matrix, double[] other) {
    double matrix1;
    double matrix2;
    double matrix3;
    double matrix4;

    // The arrays are column-major and the product stored back is matrix x other. Each pass
    // rewrites row i of matrix using only the old values of that row and the columns of other. The
    // four sums must therefore be held in locals until all of them are done.
    for (int i = 0; i < 4; i++) {
      int j = (i + 4);
      int k = (i + 8);
      int m = (i + 12);

      matrix1 = ((other[0] * matrix[i]) +
          (other[1] * matrix[j]) +
          (other[2] * matrix[k]) +
          (other[3] * matrix[m]));
      matrix2 = ((other[4] * matrix[i]) +
          (other[5] * matrix[j]) +
          (other[6] * matrix[k]) +
          (other[7] * matrix[m]));
      matrix3 = ((other[8] * matrix[i]) +
          (other[9] * matrix[j]) +
          (other[10] * matrix[k]) +
          (other[11] * matrix[m]));
      matrix4 = ((other[12] * matrix[i]) +
          (other[13] * matrix[j]) +
          (other[14] * matrix[k]) +
          (other[15] * matrix[m]));

      // Writing any of these earlier would feed an updated entry of row i into the sums still to
      // be computed for the same row.
      matrix[i] = matrix1;
      matrix[j] = matrix2;
      matrix[k] = matrix3;
      matrix[m] = matrix4;
    }

    return matrix;
  }

  /**
   * Multiply a 4x4 matrix by another.
   * Store the result in the first supplied matrix.
   *
   * @param result the matrix that will store the result
   * @param other  the matrix to multiply this by
   */
  @Deprecated
  public static final float[] multMatrix44(float[] result, float[] other) {
    // FloatUtil stores result x other back into result, the same order as the double version;
    // other is only read.
    return FloatUtil.multMatrix(result, other);
  }

  /**
   *
   * @param matrix
   * @param x
   * @param y
   * @param z
   * @return
   * @see #translationMatrix44(double,double,double)
   * @see #multMatrix44(double[],double[])
   */
  @Deprecated
  public static final double[] translateMatrix44(double[] matrix, double x, double y, double z) {
    // A fresh helper matrix is allocated on each call and post-multiplied. The translation
    // therefore acts on vertices before the transforms already held in matrix.
    return multMatrix44(matrix, translationMatrix44(x, y, z));
  }

  /**
   *
   * @param matrix
   * @param x
   * @param y
   * @param z
   * @return
   * @see #translationMatrix44(float,float,float)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] translateMatrix44(float[] matrix, float x, float y, float z) {
    // Allocates a 16-float helper on each call; the product replaces the contents of matrix.
    return multMatrix44(matrix, translationMatrix44(x, y, z));
  }

  /**
   *
   * @param matrix
   * @param x
   * @param y
   * @param z
   * @return
   * @see #scalingMatrix44(double,double,double)
   * @see #multMatrix44(double[],double[])
   */
  @Deprecated
  public static final double[] scaleMatrix44(double[] matrix, double x, double y, double z) {
    return multMatrix44(matrix, scalingMatrix44(x, y, z));
  }

  /**
   *
   * @param matrix
   * @param x
   * @param y
   * @param z
   * @return
   * @see #scalingMatrix44(float,float,float)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] scaleMatrix44(float[] matrix, float x, float y, float z) {
    // Post-multiplied like the translation. Example: matrix translating by (5, 0, 0), scaled by 2:
    // vertex (1, 0, 0) becomes (2, 0, 0), then (7, 0, 0).
    return multMatrix44(matrix, scalingMatrix44(x, y, z));
  }

  /**
   *
   * @param matrix
   * @param sin
   * @param cos
   * @param x
   * @param y
   * @param z
   * @return
   * @see #rotationMatrix44(double,double,float,float,float)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] rotateMatrix44(float[] matrix, double sin, double cos,
                                             float x, float y, float z) {
    // The axis must have unit length, as for rotationMatrix44. A new helper matrix is built on
    // each call.
    return multMatrix44(matrix, rotationMatrix44(sin, cos, x, y, z));
  }

  /**
   *
   * @param matrix
   * @param sin
   * @param cos
   * @return
   * @see #xRotationMatrix44f(double,double)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] xRotateMatrix44(float[] matrix, double sin, double cos) {
    return multMatrix44(matrix, xRotationMatrix44f(sin, cos));
  }

  /**
   *
   * @param matrix
   * @param sin
   * @param cos
   * @return
   * @see #yRotationMatrix44f(double,double)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] yRotateMatrix44(float[] matrix, double sin, double cos) {
    return multMatrix44(matrix, yRotationMatrix44f(sin, cos));
  }

  /**
   *
   * @param matrix
   * @param sin
   * @param cos
   * @return
   * @see #zRotationMatrix44f(double,double)
   */
  public static final float[] zRotateMatrix44(float[] matrix, double sin, double cos) {
    return multMatrix44(matrix, zRotationMatrix44f(sin, cos));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @param x
   * @param y
   * @param z
   * @return
   * @see #rotationMatrix44Radians(double,float,float,float)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] rotateMatrix44Radians(float[] matrix, float angle,
                                                    float x, float y, float z) {
    // The angle is in radians and widened to double. The helper matrix is allocated on each call.
    return multMatrix44(matrix, rotationMatrix44Radians(angle, x, y, z));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @return
   * @see #xRotationMatrix44Radiansf(double)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] xRotateMatrix44Radians(float[] matrix, float angle) {
    return multMatrix44(matrix, xRotationMatrix44Radiansf(angle));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @return
   * @see #yRotationMatrix44Radiansf(double)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] yRotateMatrix44Radians(float[] matrix, float angle) {
    return multMatrix44(matrix, yRotationMatrix44Radiansf(angle));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @return
   * @see #zRotationMatrix44Radiansf(double)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] zRotateMatrix44Radians(float[] matrix, float angle) {
    return multMatrix44(matrix, zRotationMatrix44Radiansf(angle));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @param x
   * @param y
   * @param z
   * @return
   * @see #rotationMatrix44Degrees(double,double,double,double)
   * @see #multMatrix44(double[],double[])
   */
  @Deprecated
  public static final double[] rotateMatrix44Degrees(double[] matrix, double angle,
                                                     double x, double y, double z) {
    return multMatrix44(matrix, rotationMatrix44Degrees(angle, x, y, z));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @param x
   * @param y
   * @param z
   * @return
   * @see #rotationMatrix44Degrees(double,float,float,float)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] rotateMatrix44Degrees(float[] matrix, float angle,
                                                    float x, float y, float z) {
    return multMatrix44(matrix, rotationMatrix44Degrees(angle, x, y, z));
  }

  /**
   * Rotate the given matrix around the x axis, by the given angle (in degrees).
   * Stores the result in the given matrix.
   * <p>
   * This is equivalent to the method <pre>rotateMatrix44Degrees(matrix, angle, 1.0, 0.0, 0.0)</pre>.
   *
   * @param matrix the matrix
   * @param angle  the rotation angle
   * @see #rotationMatrix44Degrees(double,double,double,double)
   */
  @Deprecated
  public static final double[] xRotateMatrix44Degrees(double[] matrix, double angle) {
    return multMatrix44(matrix, xRotationMatrix44Degrees(angle));
  }

  /**
   * Rotate the given matrix around the x axis, by the given angle (in degrees).
   * Stores the result in the given matrix.
   * <p>
   * This is equivalent to the method <pre>rotateMatrix44Degrees(matrix, angle, 1.0, 0.0, 0.0)</pre>.
   *
   * @param matrix the matrix
   * @param angle  the rotation angle
   * @see #rotationMatrix44Degrees(double,float,float,float)
   */
  public static final float[] xRotateMatrix44Degrees(float[] matrix, float angle) {
    return multMatrix44(matrix, xRotationMatrix44Degrees(angle));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @return
   * @see #yRotationMatrix44Degrees(double)
   * @see #multMatrix44(double[],double[])
   */
  @Deprecated
  public static final double[] yRotateMatrix44Degrees(double[] matrix, double angle) {
    return multMatrix44(matrix, yRotationMatrix44Degrees(angle));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @return
   * @see #yRotationMatrix44Degrees(float)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] yRotateMatrix44Degrees(float[] matrix, float angle) {
    return multMatrix44(matrix, yRotationMatrix44Degrees(angle));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @return
   * @see #zRotationMatrix44Degrees(double)
   * @see #multMatrix44(double[],double[])
   */
  @Deprecated
  public static final double[] zRotateMatrix44Degrees(double[] matrix, double angle) {
    return multMatrix44(matrix, zRotationMatrix44Degrees(angle));
  }

  /**
   *
   * @param matrix
   * @param angle
   * @return
   * @see #zRotationMatrix44Degrees(float)
   * @see #multMatrix44(float[],float[])
   */
  public static final float[] zRotateMatrix44Degrees(float[] matrix, float angle) {
    return multMatrix44(matrix, zRotationMatrix44Degrees(angle));
  }

  /**
   * Set the x, y, and z components of the given vector.
   *
   * @param vec a 3-component vector
   * @param x   the x component
   * @param y   the y component
   * @param z   the z component
   * @return a 3-component vector
   */
  public static final float[] set(float[] vec, float x, float y, float z) {
    // Only the first three entries are written, so a 4-component vector keeps its fourth value.
    vec[0] = x;
    vec[1] = y;
    vec[2] = z;
    return vec;
  }


  public static final float[] vec3Add(float[] dest, float[] vec1, float[] vec2) {
    // Each component is read before its own index is written, so dest may be vec1 or vec2.
    dest[0] = vec1[0] + vec2[0];
    dest[1] = vec1[1] + vec2[1];
    dest[2] = vec1[2] + vec2[2];
    return dest;
  }

  public static final float[] vec3AddTo(float[] vec1, float[] vec2) {
    vec1[0] += vec2[0];
    vec1[1] += vec2[1];
    vec1[2] += vec2[2];
    return vec1;
  }

  public static final float[] vec3Sub(float[] dest, float[] vec1, float[] vec2) {
    // Same per-index order as vec3Add, so dest may be either input.
    dest[0] = vec1[0] - vec2[0];
    dest[1] = vec1[1] - vec2[1];
    dest[2] = vec1[2] - vec2[2];
    return dest;
  }

  public static final float[] vec3SubFrom(float[] vec1, float[] vec2) {
    vec1[0] -= vec2[0];
    vec1[1] -= vec2[1];
    vec1[2] -= vec2[2];
    return vec1;
  }

  public static final float[] vec3Mul(float[] dest, float[] vec, double n) {
    // The product is formed in double and narrowed once per component; dest may be vec.
    dest[0] = (float) (vec[0] * n);
    dest[1] = (float) (vec[1] * n);
    dest[2] = (float) (vec[2] * n);
    return dest;
  }

  public static final float[] vec3MulBy(float[] vec, double n) {
    vec[0] = (float) (vec[0] * n);
    vec[1] = (float) (vec[1] * n);
    vec[2] = (float) (vec[2] * n);
    return vec;
  }

  public static final float[] vec3Div(float[] dest, float[] vec, double n) {
    // Division is done as one reciprocal and three multiplications. n of zero makes nn infinite:
    // nonzero components become infinite and zero components NaN.
    final double nn = 1.0 / n;
    dest[0] = (float) (vec[0] * nn);
    dest[1] = (float) (vec[1] * nn);
    dest[2] = (float) (vec[2] * nn);
    return dest;
  }

  public static final float[] vec3DivBy(float[] vec, double n) {
    // In-place form of vec3Div with the same reciprocal step and the same handling of n = 0.
    final double nn = 1.0 / n;
    vec[0] = (float) (vec[0] * nn);
    vec[1] = (float) (vec[1] * nn);
    vec[2] = (float) (vec[2] * nn);
    return vec;
  }

  /**
   * Calculate the dot product of two 3-component vectors.
   *
   * @param vec1 the first vector
   * @param vec2 the second vector
   * @return the resulting dot product
   */
  @Deprecated
  private static final double dotProduct(double[] vec1, double[] vec2) {
    return (vec1[0] * vec2[0]) +
        (vec1[1] * vec2[1]) +
        (vec1[2] * vec2[2]);
  }

  /**
   * Calculate the dot product of two 3-component vectors.
   *
   * @param vec1 the first vector
   * @param vec2 the second vector
   * @return the resulting dot product
   */
  static final float dotProduct(float[] vec1, float[] vec2) {
    // Only the first three entries are read, so a 4-component plane or vector can be passed.
    return (vec1[0] * vec2[0]) +
        (vec1[1] * vec2[1]) +
        (vec1[2] * vec2[2]);
  }

  /**
   * Calculate the cross product of two 3-component vectors, and return the
   * resulting vector.
   */
  public static final float[] crossProduct(float[] result, float[] vec1, float[] vec2) {
    // All six inputs are read into locals before any write, so result may be the same array as
    // vec1 or vec2. Products are taken in double and narrowed once. Example: (1, 0, 0) x (0, 1, 0)
    // = (0, 0, 1).
    double x1 = vec1[0];
    double y1 = vec1[1];
    double z1 = vec1[2];
    final double x2 = vec2[0];
    final double y2 = vec2[1];
    final double z2 = vec2[2];
    result[0] = (float) ((y1 * z2) - (z1 * y2));
    result[1] = (float) ((z1 * x2) - (x1 * z2));
    result[2] = (float) ((x1 * y2) - (y1 * x2));
    return result;
  }

  /**
   * Calculate the length/modulus of a 3-component vector.
   *
   * @param x the vector x component
   * @param y the vector y component
   * @param z the vector z component
   * @return the length/modulus of the 3-component vector
   */
  @Deprecated
  private static final double hypot3(double x, double y, double z) {
    return Math.sqrt((x * x) + (y * y) + (z * z));
  }

  /**
   * Calculate the length/modulus of a 3-component vector.
   *
   * @param x the vector x component
   * @param y the vector y component
   * @param z the vector z component
   * @return the length/modulus of the 3-component vector
   */
  public static final float hypot3(float x, float y, float z) {
    // The squares are summed in float before being widened to double for sqrt. Components above
    // roughly 1.8e19 therefore overflow to infinity.
    return (float) Math.sqrt((x * x) + (y * y) + (z * z));
  }

  /**
   * Calculate the length/modulus of a 3-component vector.
   *
   * @param vec the 3-component vector
   * @return the length/modulus of the 3-component vector
   */
  @Deprecated
  private static final double hypot3(double[] vec) {
    return hypot3(vec[0], vec[1], vec[2]);
  }

  /**
   * Calculate the length/modulus of a 3-component vector.
   *
   * @param vec the 3-component vector
   * @return the length/modulus of the 3-component vector
   */
  public static final float hypot3(float[] vec) {
    return hypot3(vec[0], vec[1], vec[2]);
  }

  /**
   * Normalize the supplied vector in place.
   *
   * @param vec the vector to normalize
   */
  public static final float[] normalize(float[] vec) {
    // A zero-length vector makes scale infinite, and every component becomes NaN, since zero times
    // infinity is NaN.
    final float scale = 1.0f / hypot3(vec);
    vec[0] *= scale;
    vec[1] *= scale;
    vec[2] *= scale;
    return vec;
  }

  /**
   * Take three coordinates, calculate the cross product of the two
   * edges meeting at the second one. The result is not normalized.
   */
  public static final float[] crossProduct(float[] normal,
                                           float[] x1,
                                           float[] x2,
                                           float[] x3,
                                           float[] temp1,
                                           float[] temp2) {
    // temp1 is filled before x1 and x2 are read for temp2, so temp1 must not be x1 or x2, and
    // temp2 must not be temp1. normal may share an array with temp1 or temp2, because the cross
    // product reads its inputs first. Example: x1 (1, 0, 0), x2 (0, 0, 0), x3 (0, 1, 0) give (0,
    // 0, -1).
    float[] t1 = vec3Sub(temp1, x3, x2);
    float[] t2 = vec3Sub(temp2, x1, x2);
    return crossProduct(normal, t1, t2);
  }


  /**
   * Take three coordinates, calculate the surface normal. Return
   * the normalized surface normal.
   */
  public static final float[] normal(float[] normal,
                                     float[] x1,
                                     float[] x2,
                                     float[] x3,
                                     float[] temp1,
                                     float[] temp2) {
    // Collinear or repeated points give a zero cross product. normalize then divides by a zero
    // length and fills the normal with NaN.
    return normalize(crossProduct(normal, x1, x2, x3, temp1, temp2));
  }

  @Deprecated
  private static final double det44(double[] matrix) {
    return (matrix[0] * ((matrix[5] * ((matrix[10] * matrix[15]) - (matrix[11] * matrix[14])))
        - (matrix[6] * ((matrix[9] * matrix[15]) - (matrix[11] * matrix[13])))
        + (matrix[7] * ((matrix[9] * matrix[14]) - (matrix[10] * matrix[13])))))
        - (matrix[1] * ((matrix[4] * ((matrix[10] * matrix[15]) - (matrix[11] * matrix[14])))
        - (matrix[6] * ((matrix[8] * matrix[15]) - (matrix[11] * matrix[12])))
        + (matrix[7] * ((matrix[8] * matrix[14]) - (matrix[10] * matrix[12])))))
        + (matrix[2] * ((matrix[4] * ((matrix[9] * matrix[15]) - (matrix[11] * matrix[13])))
        - (matrix[5] * ((matrix[8] * matrix[15]) - (matrix[11] * matrix[12])))
        + (matrix[7] * ((matrix[8] * matrix[13]) - (matrix[9] * matrix[12])))))
        - (matrix[3] * ((matrix[4] * ((matrix[9] * matrix[14]) - (matrix[10] * matrix[13])))
        - (matrix[5] * ((matrix[8] * matrix[14]) - (matrix[10] * matrix[12])))
        + (matrix[6] * ((matrix[8] * matrix[13]) - (matrix[9] * matrix[12])))));
  }

  public static final float det44(float[] matrix) {
    // Cofactor expansion over the first four entries. A matrix and its transpose have the same
    // determinant, so the result does not depend on row- or column-major layout. A singular matrix
    // yields 0.
    return (matrix[0] * ((matrix[5] * ((matrix[10] * matrix[15]) - (matrix[11] * matrix[14])))
        - (matrix[6] * ((matrix[9] * matrix[15]) - (matrix[11] * matrix[13])))
        + (matrix[7] * ((matrix[9] * matrix[14]) - (matrix[10] * matrix[13])))))
        - (matrix[1] * ((matrix[4] * ((matrix[10] * matrix[15]) - (matrix[11] * matrix[14])))
        - (matrix[6] * ((matrix[8] * matrix[15]) - (matrix[11] * matrix[12])))
        + (matrix[7] * ((matrix[8] * matrix[14]) - (matrix[10] * matrix[12])))))
        + (matrix[2] * ((matrix[4] * ((matrix[9] * matrix[15]) - (matrix[11] * matrix[13])))
        - (matrix[5] * ((matrix[8] * matrix[15]) - (matrix[11] * matrix[12])))
        + (matrix[7] * ((matrix[8] * matrix[13]) - (matrix[9] * matrix[12])))))
        - (matrix[3] * ((matrix[4] * ((matrix[9] * matrix[14]) - (matrix[10] * matrix[13])))
        - (matrix[5] * ((matrix[8] * matrix[14]) - (matrix[10] * matrix[12])))
        + (matrix[6] * ((matrix[8] * matrix[13]) - (matrix[9] * matrix[12])))));
  }

  @Deprecated
  private static final double[] planeLineIntersectionNumeratorMatrix(final double[] point0,
                                                                     final double[] point1,
                                                                     final double[] point2,
                                                                     final double[] point3) {
    // The first four entries are ones and the next three groups of four hold the x, y and z of the
    // four points. det44 gives the same value for a matrix and its transpose, so whether these
    // groups are read as rows or columns does not change the result.
    final double[] array = new double[16];
    array[0] = 1.0;
    array[1] = 1.0;
    array[2] = 1.0;
    array[3] = 1.0;
    array[4] = point0[0];
    array[5] = point1[0];
    array[6] = point2[0];
    array[7] = point3[0];
    array[8] = point0[1];
    array[9] = point1[1];
    array[10] = point2[1];
    array[11] = point3[1];
    array[12] = point0[2];
    array[13] = point1[2];
    array[14] = point2[2];
    array[15] = point3[2];
    return array;
  }

  private static final float[] planeLineIntersectionNumeratorMatrix(final float[] point0,
                                                                    final float[] point1,
                                                                    final float[] point2,
                                                                    final float[] point3) {
    // Float layout identical to the double numerator matrix: a group of ones, then the x, y and z
    // of the four points.
    final float[] array = new float[16];
    array[0] = 1.0f;
    array[1] = 1.0f;
    array[2] = 1.0f;
    array[3] = 1.0f;
    array[4] = point0[0];
    array[5] = point1[0];
    array[6] = point2[0];
    array[7] = point3[0];
    array[8] = point0[1];
    array[9] = point1[1];
    array[10] = point2[1];
    array[11] = point3[1];
    array[12] = point0[2];
    array[13] = point1[2];
    array[14] = point2[2];
    array[15] = point3[2];
    return array;
  }


  @Deprecated
  private static final double[] planeLineIntersectionDenominatorMatrix(final double[] point0,
                                                                       final double[] point1,
                                                                       final double[] point2,
                                                                       final double[] point3,
                                                                       final double[] point4) {
    // The fourth slot of each group holds the line direction point4 - point3, with a zero where
    // the numerator has a one. That swap is what turns the numerator layout into the denominator
    // of the intersection ratio.
    final double[] array = new double[16];
    array[0] = 1.0;
    array[1] = 1.0;
    array[2] = 1.0;
    array[3] = 0.0;
    array[4] = point0[0];
    array[5] = point1[0];
    array[6] = point2[0];
    array[7] = point4[0] - point3[0];
    array[8] = point0[1];
    array[9] = point1[1];
    array[10] = point2[1];
    array[11] = point4[1] - point3[1];
    array[12] = point0[2];
    array[13] = point1[2];
    array[14] = point2[2];
    array[15] = point4[2] - point3[2];
    return array;
  }

  private static final float[] planeLineIntersectionDenominatorMatrix(final float[] point0,
                                                                      final float[] point1,
                                                                      final float[] point2,
                                                                      final float[] point3,
                                                                      final float[] point4) {
    // Float layout identical to the double denominator matrix, with the line direction point4 -
    // point3 in the fourth slot of each group.
    final float[] array = new float[16];
    array[0] = 1.0f;
    array[1] = 1.0f;
    array[2] = 1.0f;
    array[3] = 0.0f;
    array[4] = point0[0];
    array[5] = point1[0];
    array[6] = point2[0];
    array[7] = point4[0] - point3[0];
    array[8] = point0[1];
    array[9] = point1[1];
    array[10] = point2[1];
    array[11] = point4[1] - point3[1];
    array[12] = point0[2];
    array[13] = point1[2];
    array[14] = point2[2];
    array[15] = point4[2] - point3[2];
    return array;
  }


  @Deprecated
  private static final double[] planeEquation(double[] point0, double[] point1, double[] point2) {
    final double vec0x = point1[0] - point0[0];
    final double vec0y = point1[1] - point0[1];
    final double vec0z = point1[2] - point0[2];
    final double vec1x = point2[0] - point0[0];
    final double vec1y = point2[1] - point0[1];
    final double vec1z = point2[2] - point0[2];
    // The normal is (point1 - point0) x (point2 - point0) and is not normalized. The fourth value
    // makes point0 give zero. Example: points (0, 0, 0), (1, 0, 0), (0, 1, 0) give (0, 0, 1, 0).
    // Collinear points give an all-zero plane.
    final double crossx = (vec0y * vec1z) - (vec0z * vec1y);
    final double crossy = (vec0z * vec1x) - (vec0x * vec1z);
    final double crossz = (vec0x * vec1y) - (vec0y * vec1x);
    final double crossw = -((point0[0] * crossx) + (point0[1] * crossy) + (point0[2] * crossz));
    return new double[]{crossx, crossy, crossz, crossw};
  }

  public static final float[] planeEquation(float[] point0, float[] point1, float[] point2) {
    final float vec0x = point1[0] - point0[0];
    final float vec0y = point1[1] - point0[1];
    final float vec0z = point1[2] - point0[2];
    final float vec1x = point2[0] - point0[0];
    final float vec1y = point2[1] - point0[1];
    final float vec1z = point2[2] - point0[2];
    // Same formula as the double overload, in float. Swapping point1 and point2 flips the sign of
    // all four values.
    final float crossx = (vec0y * vec1z) - (vec0z * vec1y);
    final float crossy = (vec0z * vec1x) - (vec0x * vec1z);
    final float crossz = (vec0x * vec1y) - (vec0y * vec1x);
    final float crossw = -((point0[0] * crossx) + (point0[1] * crossy) + (point0[2] * crossz));
    return new float[]{crossx, crossy, crossz, crossw};
  }

  @Deprecated
  public static final double[] planeEquation(double[] normal, double[] point) {
    final double planeA = normal[0];
    final double planeB = normal[1];
    final double planeC = normal[2];
    // The normal is used as given and not normalized, so the fourth value is -(normal . point) and
    // the plane passes through point.
    final double planeD = -((point[0] * planeA) + (point[1] * planeB) + (point[2] * planeC));
    return new double[]{planeA, planeB, planeC, planeD};
  }

  @Deprecated
  public static final double planeToPointDistance(double[] plane, double[] point) {
    // The result is signed and positive on the side the normal points to. It equals the geometric
    // distance only when the normal has unit length; otherwise it is scaled by that length.
    final double distance = (point[0] * plane[0]) +
        (point[1] * plane[1]) +
        (point[2] * plane[2]) +
        plane[3];
    return distance;
  }

  @Deprecated
  public static final double[] findBasePlane(final double[] normal, final double[][] coords) {
    // coords must hold at least one point, since coords[0] is read unconditionally.
    double[] basePlanePos = planeEquation(normal, coords[0]);
    double lowestDst = 0.0;
    int index = 0;

    // Distances are measured from the plane through coords[0], so coords[0] sits at 0 and the
    // starting lowestDst of 0.0 stands for it. Only a point strictly on the negative side of the
    // normal replaces it, and ties keep the earlier index.
    for (int i = 1; i < coords.length; i++) {
      double d = planeToPointDistance(basePlanePos, coords[i]);
      if (lowestDst > d) {
        lowestDst = d;
        index = i;
      }
    }

    // The returned plane passes through the point lying farthest against the normal. Every point
    // in coords is then on the plane or on its positive side.
    if (index == 0) {
      return basePlanePos;
    } else {
      return planeEquation(normal, coords[index]);
    }
  }

  @Deprecated
  private static double perpendicular2DropDistance(double dropDistance, double[] plane, double[] drop) {
    double dot = dotProduct(plane, drop);
    // dot / |drop| is the component of the unit drop direction along the plane normal, and
    // dividing the distance by it gives the length to travel along drop. dotProduct reads only the
    // first three plane entries. A drop parallel to the plane makes dot zero and the result
    // infinite.
    return dropDistance / (dot / hypot3(drop));
  }

  @Deprecated
  private static double vertical2PerpendicularDistance(double verticalDistance, double[] plane) {
    // For a unit normal, plane[2] is the cosine between the normal and the z axis. A vertical gap
    // h therefore corresponds to h * plane[2] measured along the normal.
    return verticalDistance * plane[2];
  }

  @Deprecated
  private static double findDropOffsetMultiplier(double[] plane, double[] drop, double[] position) {
    // The second line point lies one drop step from position, so the returned multiplier is
    // measured in drop lengths.
    double[] dropPoint = new double[]{
        position[0] + drop[0],
        position[1] + drop[1],
        position[2] + drop[2],
    };
    return planeLineIntersectionMultiplier(plane, position, dropPoint);
  }

  public static final double[] findDropOffset(double[] plane, double[] drop, double[][] coords,
                                              double dropLevelDistance, double verticalDropDistance) {
    // Each multiplier says how many drop vectors a point must travel to reach the plane, and the
    // smallest belongs to the point that reaches it first. Example: plane (0, 0, 1, 0), point (0,
    // 0, 5), drop (0, 0, -1) gives 5. coords must hold at least one point.
    double min = findDropOffsetMultiplier(plane, drop, coords[0]);
    for (int i = 1; i < coords.length; i++) {
      double v = findDropOffsetMultiplier(plane, drop, coords[i]);
      if (min > v) {
        min = v;
      }
    }
    // With no extra distance requested, the offset is drop scaled by the smallest multiplier, e.g.
    // (0, 0, -5) for the example above.
    if (dropLevelDistance == 0 && verticalDropDistance == 0) {
      return new double[]{
          drop[0] * min,
          drop[1] * min,
          drop[2] * min,
      };
    } else {

      // The vertical distance becomes a distance along the plane normal, and the larger of that
      // and dropLevelDistance is used. That distance is turned into a length along drop and
      // divided by the drop length, giving an extra multiplier added to min. These conversions
      // match true lengths only when the plane normal has unit length.
      double a = vertical2PerpendicularDistance(verticalDropDistance, plane);
      double min2 = min + (perpendicular2DropDistance(a > dropLevelDistance ? a : dropLevelDistance, plane, drop) / hypot3(drop));
      return new double[]{
          drop[0] * min2,
          drop[1] * min2,
          drop[2] * min2,
      };
    }
  }

  /**
   * Without extra distances the result is only drop scaled so that the first point of coords to
   * arrive touches the plane.
   */
  public static final double[] findDropOffset(double[] plane, double[] drop, double[][] coords) {
    return findDropOffset(plane, drop, coords, 0.0, 0.0);
  }

  @Deprecated
  public static final double planeLineIntersectionMultiplier(final double[] planePoint0,
                                                             final double[] planePoint1,
                                                             final double[] planePoint2,
                                                             final double[] linePoint0,
                                                             final double[] linePoint1) {
    // The parameter is a ratio of two 4x4 determinants built from the three plane points and the
    // two line points. A point on the line is linePoint0 + t * (linePoint1 - linePoint0), the same
    // form planeLineIntersection builds. When the line runs parallel to the plane, the denominator
    // determinant is zero and the division gives an infinite or NaN value rather than an
    // exception.
    final double result = -det44(planeLineIntersectionNumeratorMatrix(planePoint0, planePoint1, planePoint2, linePoint0)) /
        det44(planeLineIntersectionDenominatorMatrix(planePoint0, planePoint1, planePoint2, linePoint0, linePoint1));
    return result;
  }

  public static final float planeLineIntersectionMultiplier(final float[] planePoint0,
                                                            final float[] planePoint1,
                                                            final float[] planePoint2,
                                                            final float[] linePoint0,
                                                            final float[] linePoint1) {
    // Same determinant ratio as the double overload, but every product and sum stays in float, so
    // nearly parallel lines lose precision sooner.
    final float result = (-det44(planeLineIntersectionNumeratorMatrix(planePoint0, planePoint1, planePoint2, linePoint0)) /
        det44(planeLineIntersectionDenominatorMatrix(planePoint0, planePoint1, planePoint2, linePoint0, linePoint1)));
    return result;
  }

  @Deprecated
  public static final double planeLineIntersectionMultiplier(final double[] plane, final double[] point0, final double[] point1) {
    // The value is the plane expression at point0, negated and divided by its rate of change along
    // point1 - point0. t = 0 gives point0 and t = 1 gives point1. A segment parallel to the plane
    // makes the denominator zero.
    final double result = -((plane[0] * point0[0]) + (plane[1] * point0[1]) + (plane[2] * point0[2]) + plane[3]) / (plane[0] * (point1[0] - point0[0]) + plane[1] * (point1[1] - point0[1]) + plane[2] * (point1[2] - point0[2]));
    return result;
  }

  public static final float planeLineIntersectionMultiplier(final float[] plane, final float[] point0, final float[] point1) {
    // Float form of the same ratio; a segment parallel to the plane makes the denominator zero.
    final float result = -((plane[0] * point0[0]) + (plane[1] * point0[1]) + (plane[2] * point0[2]) + plane[3]) / (plane[0] * (point1[0] - point0[0]) + plane[1] * (point1[1] - point0[1]) + plane[2] * (point1[2] - point0[2]));
    return result;
  }

  @Deprecated
  public static final double planeLineIntersectionMultiplier(final double[] plane, final double p3, final double[] point0, final double[] point1) {
    // p3 replaces plane[3], so a plane shifted along its normal can be tested without building a
    // new array. Only plane[0] to plane[2] are read.
    final double result = -((plane[0] * point0[0]) + (plane[1] * point0[1]) + (plane[2] * point0[2]) + p3) / (plane[0] * (point1[0] - point0[0]) + plane[1] * (point1[1] - point0[1]) + plane[2] * (point1[2] - point0[2]));
    return result;
  }

  public static final float planeLineIntersectionMultiplier(final float[] plane, final float p3, final float[] point0, final float[] point1) {
    // p3 replaces plane[3] as in the double overload, so plane needs only three entries here.
    final float result = -((plane[0] * point0[0]) + (plane[1] * point0[1]) + (plane[2] * point0[2]) + p3) / (plane[0] * (point1[0] - point0[0]) + plane[1] * (point1[1] - point0[1]) + plane[2] * (point1[2] - point0[2]));
    return result;
  }

  @Deprecated
  public static final double[] planeLineIntersection(double[] result, double[] point0, double[] point1, double n) {
    // A result that is null or shorter than three is replaced by a new array. Callers must use the
    // returned array rather than assume result was filled.
    final double[] result2 = (result != null && result.length >= 3) ? result : new double[3];
    result2[0] = point0[0] + (point1[0] - point0[0]) * n;
    result2[1] = point0[1] + (point1[1] - point0[1]) * n;
    result2[2] = point0[2] + (point1[2] - point0[2]) * n;
    return result2;
  }

  public static final float[] planeLineIntersection(float[] result, float[] point0, float[] point1,
                                                    double n) {
    final float[] result2 = (result != null && result.length >= 3) ? result : new float[3];
    // The differences are widened to double before scaling by n, so each float output is rounded
    // only once.
    result2[0] = (float) (point0[0] + ((double) point1[0] - point0[0]) * n);
    result2[1] = (float) (point0[1] + ((double) point1[1] - point0[1]) * n);
    result2[2] = (float) (point0[2] + ((double) point1[2] - point0[2]) * n);
    return result2;
  }

  public static final void applyMatrix44(final double[] vector, final double[] src, final double[] dst) {
    // The first argument is read as a column-major 4x4 matrix and src as a 4-component column
    // vector, so dst[r] is row r dotted with src. All four sums are built before any write, so dst
    // may be the same array as src. Example: a translation by (1, 2, 3) maps (0, 0, 0, 1) to (1,
    // 2, 3, 1).
    double dst0 = (src[0] * vector[0]) + (src[1] * vector[4]) + (src[2] * vector[8]) + (src[3] * vector[12]);
    double dst1 = (src[0] * vector[1]) + (src[1] * vector[5]) + (src[2] * vector[9]) + (src[3] * vector[13]);
    double dst2 = (src[0] * vector[2]) + (src[1] * vector[6]) + (src[2] * vector[10]) + (src[3] * vector[14]);
    double dst3 = (src[0] * vector[3]) + (src[1] * vector[7]) + (src[2] * vector[11]) + (src[3] * vector[15]);
    dst[0] = dst0;
    dst[1] = dst1;
    dst[2] = dst2;
    dst[3] = dst3;
  }

  public static final void applyMatrix44(final double[] vector, final float[] src, final float[] dst) {
    // src values are widened to double for the sums and narrowed once when stored, so dst may
    // again be src.
    double dst0 = (src[0] * vector[0]) + (src[1] * vector[4]) + (src[2] * vector[8]) + (src[3] * vector[12]);
    double dst1 = (src[0] * vector[1]) + (src[1] * vector[5]) + (src[2] * vector[9]) + (src[3] * vector[13]);
    double dst2 = (src[0] * vector[2]) + (src[1] * vector[6]) + (src[2] * vector[10]) + (src[3] * vector[14]);
    double dst3 = (src[0] * vector[3]) + (src[1] * vector[7]) + (src[2] * vector[11]) + (src[3] * vector[15]);
    dst[0] = (float) dst0;
    dst[1] = (float) dst1;
    dst[2] = (float) dst2;
    dst[3] = (float) dst3;
  }

  public static final void applyMatrix44(final float[] vector, final float[] src, final float[] dst) {
    // All-float form; the sums are still complete before dst is written, so dst may be src.
    float dst0 = (src[0] * vector[0]) + (src[1] * vector[4]) + (src[2] * vector[8]) + (src[3] * vector[12]);
    float dst1 = (src[0] * vector[1]) + (src[1] * vector[5]) + (src[2] * vector[9]) + (src[3] * vector[13]);
    float dst2 = (src[0] * vector[2]) + (src[1] * vector[6]) + (src[2] * vector[10]) + (src[3] * vector[14]);
    float dst3 = (src[0] * vector[3]) + (src[1] * vector[7]) + (src[2] * vector[11]) + (src[3] * vector[15]);
    dst[0] = dst0;
    dst[1] = dst1;
    dst[2] = dst2;
    dst[3] = dst3;
  }

  public static final void applyMatrix44(final double[] vector, final double[][] src, final double[][] dst) {
    // The loop is bounded by src, so dst must have at least as many entries, each with four
    // components.
    for (int i = 0; i < src.length; i++) {
      applyMatrix44(vector, src[i], dst[i]);
    }
  }

  public static final void applyMatrix44(final double[] vector, final float[][] src, final float[][] dst) {
    // Same row-by-row application; dst needs at least src.length entries of four components.
    for (int i = 0; i < src.length; i++) {
      applyMatrix44(vector, src[i], dst[i]);
    }
  }

  public static final void applyMatrix44(final float[] vector, final float[][] src, final float[][] dst) {
    // Same row-by-row application; dst needs at least src.length entries of four components.
    for (int i = 0; i < src.length; i++) {
      applyMatrix44(vector, src[i], dst[i]);
    }
  }

  /**
   * Transform {@code length} 4-component vectors from {@code B} by the
   * 4x4 matrix {@code C}, writing them into {@code A}.
   */
  public static final double[] mmult16(final double[] A, final double[] C, final double[] B, final int length) {
    // B and A hold length consecutive 4-component vectors, so both need at least 4 * length
    // entries. Each vector's inputs are copied to locals first, so A may be the same array as B. C
    // is column-major.
    for (int i = 0; i < length; i++) {
      double b0 = B[(4 * i) + 0];
      double b1 = B[(4 * i) + 1];
      double b2 = B[(4 * i) + 2];
      double b3 = B[(4 * i) + 3];
      A[(4 * i) + 0] = (C[0] * b0) + (C[4] * b1) + (C[8] * b2) + (C[12] * b3);
      A[(4 * i) + 1] = (C[1] * b0) + (C[5] * b1) + (C[9] * b2) + (C[13] * b3);
      A[(4 * i) + 2] = (C[2] * b0) + (C[6] * b1) + (C[10] * b2) + (C[14] * b3);
      A[(4 * i) + 3] = (C[3] * b0) + (C[7] * b1) + (C[11] * b2) + (C[15] * b3);
    }

    return A;
  }

  /**
   * Transform {@code length} 4-component vectors from {@code B} by the
   * 4x4 matrix {@code C}, writing them into {@code A}.
   */
  public static final float[] mmult16(final float[] A, final float[] C, final float[] B, final int length) {
    for (int i = 0; i < length; i++) {
      // Float components are widened to double so each sum is rounded to float once. As in the
      // double version, A may be B.
      double b0 = B[(4 * i) + 0];
      double b1 = B[(4 * i) + 1];
      double b2 = B[(4 * i) + 2];
      double b3 = B[(4 * i) + 3];
      A[(4 * i) + 0] = (float) ((C[0] * b0) + (C[4] * b1) + (C[8] * b2) + (C[12] * b3));
      A[(4 * i) + 1] = (float) ((C[1] * b0) + (C[5] * b1) + (C[9] * b2) + (C[13] * b3));
      A[(4 * i) + 2] = (float) ((C[2] * b0) + (C[6] * b1) + (C[10] * b2) + (C[14] * b3));
      A[(4 * i) + 3] = (float) ((C[3] * b0) + (C[7] * b1) + (C[11] * b2) + (C[15] * b3));
    }
    return A;
  }

  public static final String toString(final double[][] value, final String format) {
    // A null outer array prints "null"; a null inner row prints "null" through the one-dimensional
    // overload.
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    // The flag puts a comma before every element but the first, so an empty array prints "[]".
    boolean separator = false;
    for (final double[] d : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(toString(d, format));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final float[][] value, final String format) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final float[] f : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(toString(f, format));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final int[][] value, final String format) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final int[] i : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(toString(i, format));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final double[] value, final String format) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final double d : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      // String.format uses the default locale, so the decimal separator can be a comma and read
      // like the "," between elements.
      sb.append(String.format(format, d));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final float[] value, final String format) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final float f : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(String.format(format, f));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final int[] value, final String format) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final int i : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(String.format(format, i));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final double[][] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final double[] d : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(toString(d));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final float[][] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final float[] f : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(toString(f));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final int[][] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final int[] i : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(toString(i));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final double[] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final double d : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      // Double.toString is independent of locale, unlike the formatted overloads.
      sb.append(Double.toString(d));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final float[] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final float f : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(Float.toString(f));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final int[] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final int i : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(Integer.toString(i));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final double[] v, final int offset, final int len, final String format) {
    if (v == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    // An offset at or past the end prints "[]". The end is clipped to the array length, so a len
    // reaching past the end is accepted.
    if (v.length > offset) {
      sb.append(String.format(format, v[offset]));
      final int end = Math.min(offset + len, v.length);
      for (int i = offset + 1; i < end; i++) {
        sb.append(",");
        sb.append(String.format(format, v[i]));
      }
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(final float[] v, final int offset, final int len, final String format) {
    if (v == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    if (v.length > offset) {
      sb.append(String.format(format, v[offset]));
      final int end = Math.min(offset + len, v.length);
      for (int i = offset + 1; i < end; i++) {
        sb.append(",");
        sb.append(String.format(format, v[i]));
      }
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toStringMatrix44(final double[] value, final String format, final String padding) {
    if (value == null) return "null";
    // Each group of four consecutive entries is printed on one line. With the column-major layout
    // used here, each printed line is a matrix column.
    final StringBuilder sb = new StringBuilder(String.format("%s[%n%s ", padding, padding));
    sb.append(toString(value, 0, 4, format));
    sb.append(String.format("%n%s ", padding));
    sb.append(toString(value, 4, 4, format));
    sb.append(String.format("%n%s ", padding));
    sb.append(toString(value, 8, 4, format));
    sb.append(String.format("%n%s ", padding));
    sb.append(toString(value, 12, 4, format));
    sb.append(String.format("%s]", padding));
    return sb.toString();
  }

  public static final String toStringMatrix44(final float[] value, final String format, final String padding) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder(String.format("%s[%n%s ", padding, padding));
    sb.append(toString(value, 0, 4, format));
    sb.append(String.format("%n%s ", padding));
    sb.append(toString(value, 4, 4, format));
    sb.append(String.format("%n%s ", padding));
    sb.append(toString(value, 8, 4, format));
    sb.append(String.format("%n%s ", padding));
    sb.append(toString(value, 12, 4, format));
    sb.append(String.format("%s]", padding));
    return sb.toString();
  }

  public static final String matrix44ToString(float[] value) {
    // The leading newline makes the matrix start on its own line when appended to a message.
    return "\n" + Matrix44.toString(value);
  }

  public static final String toString(byte[] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final byte i : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      sb.append(Byte.toString(i));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toUnsignedString(byte[] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final byte b : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      // Masking with 0xff reads each byte as 0 to 255, so -1 prints as 255.
      sb.append(Integer.toString(b & 0xff));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toHexString(byte[] value) {
    if (value == null) return "null";
    final StringBuilder sb = new StringBuilder("[");
    boolean separator = false;
    for (final byte b : value) {
      if (separator) {
        sb.append(",");
      } else {
        separator = true;
      }
      // No zero padding: 10 prints as "a" and 255 as "ff".
      sb.append(Integer.toHexString(b & 0xff));
    }
    sb.append("]");
    return sb.toString();
  }

  public static final String toString(String[] value) {
    if (value == null) return "null";
    // Every element is wrapped in quotes and embedded quotes are not escaped. A null element
    // prints as "null" between quotes.
    final StringBuilder sb = new StringBuilder("[\"");
    boolean separator = false;
    for (final String i : value) {
      if (separator) {
        sb.append("\",\"");
      } else {
        separator = true;
      }
      sb.append(i);
    }
    sb.append("\"]");
    return sb.toString();
  }


}
