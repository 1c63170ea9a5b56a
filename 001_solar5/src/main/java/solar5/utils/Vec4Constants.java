/*
 * Adds the fourth component's index, 3, and the length 4 of a four-element vector to the
 * three-component constants.
 */
package solar5.utils;

interface Vec4Constants
   extends Vec3Constants
{
   int  T_INDEX = 3,
        VEC4_LENGTH = 4;
}
