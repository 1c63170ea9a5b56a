/*
 * Groups reusable render buffers: an RGB byte vector, two 3-vectors, two matrices and a
 * quaternion. The constructor creates each of them once through MatrixUtilities factories or the
 * Quaternion constructor. The getters return these same objects rather than copies, so callers
 * write into them instead of allocating new ones.
 */
package solar5.utils;

import com.jogamp.opengl.math.Quaternion;

final class RenderScratch {

  final byte[] _vecRGB;
  final float[] _vec0;
  final float[] _vec1;
  final float[] _matrix0;
  final float[] _matrix1;
  final Quaternion _quaternion;

  final byte[] getVecRGB() {
    return _vecRGB;
  }

  final float[] getVec0() {
    return _vec0;
  }

  final float[] getVec1() {
    return _vec1;
  }

  final float[] getMatrix0() {
    return _matrix0;
  }

  final float[] getMatrix1() {
    return _matrix1;
  }

  final Quaternion getQuaternion() {
    return _quaternion;
  }

  RenderScratch() {
    _vecRGB = MatrixUtilities.newVecRGB();
    _vec0 = MatrixUtilities.newVec3();
    _vec1 = MatrixUtilities.newVec3();
    _matrix0 = MatrixUtilities.newMatrix();
    _matrix1 = MatrixUtilities.newMatrix();
    _quaternion = new Quaternion();
  }
}
