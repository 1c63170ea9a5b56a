/*
 * Array indices of the x, y and z components of a three-element vector, plus that vector's length.
 */
package solar5.utils;

interface Vec3Constants
{
   int X_INDEX = 0,
       Y_INDEX = 1,
       Z_INDEX = 2,
       VEC3_LENGTH = 3;
}
