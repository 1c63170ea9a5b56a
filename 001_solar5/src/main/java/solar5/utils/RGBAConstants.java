/*
 * Adds the alpha slot, index 3, and the four-entry length to the RGB array indexes.
 */
package solar5.utils;

interface RGBAConstants extends RGBConstants {

  static final int ALPHA_INDEX = 3;
  static final int RGBA_LENGTH = 4;
}
