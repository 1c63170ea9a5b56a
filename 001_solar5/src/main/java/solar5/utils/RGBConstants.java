/*
 * Red, green and blue positions within a three-entry color array.
 */
package solar5.utils;

interface RGBConstants {

  static final int RED_INDEX = 0;
  static final int GREEN_INDEX = 1;
  static final int BLUE_INDEX = 2;
  static final int RGB_LENGTH = 3;
}
