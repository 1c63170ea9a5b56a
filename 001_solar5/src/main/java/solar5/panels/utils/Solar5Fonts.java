package solar5.panels.utils;

import java.awt.Font;

/**
 * This is a collection of <code>Font</code> utility functions.
 */
public class Solar5Fonts {

  /**
   * Derives a font from another one, adjusting the size by a specified delta. If the specified delta is positive, the
   * derived font will be larger relative to the base font, and <i>vice-versa</i>.
   *
   * @param f the base font
   * @param sizeDelta the adjustment of the <code>Font</code> size
   *
   * @return a new font created by adjusting the size of
   *         <code>f</code> by <code>sizeDelta</code>
   */
  public static Font createFontVariant(final Font f, final float sizeDelta) {
    // getSize() is the integer point size, so any fraction in the base size is dropped before the
    // delta is added. The style is kept.
    return f.deriveFont((float) (f.getSize() + sizeDelta));
  }

  public static Font createFontVariantRescale(final Font sourceFont, final float scaleFactor) {
    // Keeps the style. 12pt scaled by 1.5 gives 18pt.
    return sourceFont.deriveFont((float) (sourceFont.getSize() * scaleFactor));
  }

  /**
   * Derives a font from another one, adjusting the size by a specified delta and resetting the style. If
   * <code>sizeDelta</code> is positive, the derived font will be larger relative to the base font, and
   * <i>vice-versa</i>.
   * <p>
   * The returned font may also be a style variant.
   *
   * @param f the base font
   * @param style the style of the derived font, which can be any combination of valid logical or physical
   *        attributes as described in {@link java.awt.Font}
   * @param sizeDelta the adjustment of the <code>Font</code> size
   * @param scaleFactor the scaling factor against which the size adjustment is applied
   *
   * @return a new font created by applying the style and adjustment to
   *         <code>f</code>
   *
   * @see java.awt.Font
   */
  public static Font createFontVariant(final Font f, final int style,
    final float sizeDelta, final float scaleFactor) {
    // The delta is added before scaling: 12pt with delta 2 and factor 1.5 gives (12 + 2) * 1.5 =
    // 21pt, not 20. The given style replaces the base style rather than adding to it.
    return f.deriveFont(style, (float) ((f.getSize() + sizeDelta) * scaleFactor));
  }

  /**
   * Adjust font size and style. The derived font will be larger or smaller relative to the base font, depending upon a
   * non-zero valued adjustment of font size. Furthermore, the derived font will reflect a precise style transformation,
   * rather than an implied one.
   * <p>
   * The returned font may also be a style variant.
   *
   * @param f the base font
   * @param style to be applied to derived font
   * @param sizeAdjustment the adjustment of the <code>Font</code> size
   *
   * @return <code>f</code> with a specified style and adjustment
   *         applied
   *
   */
  public static Font createFontVariant(final Font f, final int style, final float sizeAdjustment) {
    // A factor of 1.0 leaves the size at base size plus delta, for example 12 + 2 = 14pt.
    return createFontVariant(f, style, sizeAdjustment, 1.0F);
  }

  /**
   * Creates a bold style variant of an existing base font.
   *
   * @param f the base font
   *
   * @return a bold style variant of <code>f</code>
   *
   * @see #createFontVariant(java.awt.Font, int, float, float)
   */
  public static Font createBoldFontVariant(final Font f) {
    // Same size as f, with bold replacing its current style, so italic is dropped.
    return createBoldFontVariant(f, 0.0F);
  }

  /**
   * Creates a larger or smaller bold style variant of an existing base font.
   *
   * @param f the base font
   * @param sizeDelta the amount of adjustment
   * @param scaleFactor the factor by which adjustment is accomplished
   *
   * @return a bold style variant of <code>f</code>
   *
   * @see #createFontVariant(java.awt.Font, int, float, float)
   */
  public static Font createBoldFontVariant(final Font f, final float sizeDelta, final float scaleFactor) {
    return createFontVariant(f, Font.BOLD, sizeDelta, scaleFactor);
  }

  /**
   * Creates a larger or smaller bold style variant of an existing base font.
   *
   * @param f the base font
   * @param sizeDelta the amount of adjustment
   *
   * @return a bold style variant of <code>f</code>
   *
   * @see #createFontVariant(java.awt.Font, int, float, float)
   */
  public static Font createBoldFontVariant(final Font f, final float sizeDelta) {
    return createFontVariant(f, Font.BOLD, sizeDelta, 1.0F);
  }

  /**
   * Gets an existing base font modified by its current style and a specified adjustment of font size.
   *
   * @param f the base font
   * @param sizeDelta the adjustment of the <code>Font</code> size
   *
   * @return a variant of <code>f</code> with a specified size
   *         applied
   */
  public static Font getResizedFont(final Font f, final float sizeDelta) {
    // Keeps f's own style and changes only the size, for example 12pt italic with delta -2 gives
    // 10pt italic.
    return createFontVariant(f, f.getStyle(), sizeDelta);
  }
}
