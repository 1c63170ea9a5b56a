/*
 * Static float helpers for plot geometry that take cross products, normalize, and sum four
 * vectors, each writing into a caller-supplied three-element result array and returning it. normal
 * and average chain these, writing the cross product or sum into result and then normalizing
 * result in place.
 */
package heed.plot3d;

public class PlotNode {

  protected static final int X_INDEX = 0;
  protected static final int Y_INDEX = X_INDEX + 1;
  protected static final int Z_INDEX = Y_INDEX + 1;
  protected static final int VEC3_LENGTH = 3;

  final protected static float hypot(final float x, final float y, final float z) {

    return (float) Math.sqrt(x * x + y * y + z * z);
  }

  final protected static float invHypot(final float x, final float y, final float z) {

    return 1.0f / PlotNode.hypot(x, y, z);
  }

  final protected static float invHypot(final float a, final float b) {

    // Math.hypot works in double and avoids overflow in the squares before the reciprocal is cast
    // to float.
    return (float) (1 / Math.hypot(a, b));
  }

  /**
   *
   * Compute the cross product {@code a} × {@code b} and store it in
   * {@code result}
   *
   * @param result the vector receiving the cross product
   * @param a the left operand
   * @param b the right operand
   * @return {@code result}
   */
  final static protected float[] crossProduct(final float[] result, final float[] a, final float[] b) {
    // Components are held in locals before writing, so result may be the same array as a or b.
    float i = a[1] * b[2] - a[2] * b[1];
    float j = a[2] * b[0] - a[0] * b[2];
    float k = a[0] * b[1] - a[1] * b[0];

    result[0] = i;
    result[1] = j;
    result[2] = k;

    return result;
  }

  final static protected float[] normalize(final float[] result, final float[] v) {
    float x = v[0];
    float y = v[1];
    float z = v[2];
    // A zero-length vector gives an infinite reciprocal, so each component becomes NaN.
    final float invHypot = PlotNode.invHypot(x, y, z);
    result[0] = x * invHypot;
    result[1] = y * invHypot;
    result[2] = z * invHypot;
    return result;
  }

  final static protected float[] normal(final float[] result, final float[] a, final float[] b) {
    return normalize(result, crossProduct(result, a, b));
  }

  final static protected float[] sum(final float[] result, final float[] a, final float[] b, final float[] c, final float[] d) {

    for (int i = 0; i < PlotNode.VEC3_LENGTH; ++i) {
      result[i] = a[i] + b[i] + c[i] + d[i];
    }

    return result;
  }

  /**
   * Sums and normalizes; (1,0,0) plus (0,1,0) plus two zero vectors gives about (0.707, 0.707, 0).
   */
  final static protected float[] average(final float[] result, final float[] a, final float[] b, final float[] c, final float[] d) {

    return normalize(result, sum(result, a, b, c, d));
  }
}
