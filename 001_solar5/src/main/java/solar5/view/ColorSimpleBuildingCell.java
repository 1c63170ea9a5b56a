/*
 * Picks display colors for building-model cells from the color preferences. The cell's kind
 * selects a base color through an ordered chain of predicates. cellPaintForDepth then shifts that
 * color in HSB space by sample depth: built cells are muted, other cells lightened, and lawn is
 * left as is. Roof colors for numbered roof strategies sit in a table filled from the default and
 * cool roof preferences when the class loads and refilled by roofColorsChanged. The refill and
 * findSDIRoofColor lock on that table.
 */
package solar5.view;

import heed.prefs.ColorPreferences;

import java.awt.Color;
import java.awt.Paint;

import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Provides a method to compute the ideal
 * color to show for a cell in the buiding model
 * views.
 */
public class ColorSimpleBuildingCell {


  /**
   * These values index the roofColors array built in loadRoofStrategyColorMap, so 0 must stay the
   * default roof color and 1 the cool roof color.
   */
  private static final int ROOF_COLOR_MEDIUM_INDEX = 0;
  private static final int ROOF_COLOR_LIGHT_INDEX = 1;

  /**
   * For each roof strategy, the index of its roof color:
   * medium (default roof color) or light (cool roof color).
   */
  private static final int[] ROOF_STRATEGY_COLOR_MAP_INDICES = new int[]{
    ROOF_COLOR_MEDIUM_INDEX,
    ROOF_COLOR_MEDIUM_INDEX,
    ROOF_COLOR_LIGHT_INDEX,
    ROOF_COLOR_MEDIUM_INDEX,
    ROOF_COLOR_LIGHT_INDEX,
    ROOF_COLOR_LIGHT_INDEX,
    ROOF_COLOR_MEDIUM_INDEX,
    ROOF_COLOR_MEDIUM_INDEX,
    ROOF_COLOR_MEDIUM_INDEX,
    ROOF_COLOR_MEDIUM_INDEX,
    ROOF_COLOR_LIGHT_INDEX,
    ROOF_COLOR_LIGHT_INDEX,
  };

  /**
   * Saturation and brightness multipliers for muting built cells:
   * base + factor * scale, where the factor is the proportion
   * of the sample depth towards the maximum adjustment depth.
   */
  private static final float MUTE_SATURATION_BASE = 1.00F;
  /**
   * Depth 0 gives saturation ×1.0 and brightness ×1.5, depth 1 gives ×0.875 and ×1.125, and depth
   * 2 or more gives ×0.75 for both.
   */
  private static final float MUTE_BRIGHTNESS_BASE = 1.50F;
  private static final float MUTE_SATURATION_SCALE = -0.25F;
  private static final float MUTE_BRIGHTNESS_SCALE = -0.75F;

  /**
   * Saturation and brightness multipliers for lightening unbuilt cells,
   * interpolated in the same way as the mute multipliers.
   */
  private static final float LIGHTEN_SATURATION_BASE = 1.00F;
  /**
   * Depth 0 leaves the color unchanged, while depth 2 or more gives saturation ×0.75 and
   * brightness ×1.25.
   */
  private static final float LIGHTEN_BRIGHTNESS_BASE = 1.00F;
  private static final float LIGHTEN_SATURATION_SCALE = -0.25F;
  private static final float LIGHTEN_BRIGHTNESS_SCALE = 0.25F;


  private static final void loadRoofStrategyColorMap(){
    final Color[] roofColors = new Color[]{
      ColorPreferences.getDefaultRoofColor(), // medium
      ColorPreferences.getCoolRoofColor()   // light
    };
    // findSDIRoofColor takes the same lock, so a lookup never runs while the table is half
    // refilled.
    synchronized ( ROOF_STRATEGY_COLOR_MAP ) {
      for (int i = 0; i < ROOF_STRATEGY_COLOR_MAP_INDICES.length; i++) {
        // Entry i of the index table decides strategy i's color; for example, strategy 2 maps to
        // index 1 and gets the cool roof color.
        final int roofIndex = ROOF_STRATEGY_COLOR_MAP_INDICES[i];
        final Color color = roofColors[roofIndex];
        ROOF_STRATEGY_COLOR_MAP[i] = color;
      }
    }
  }

  /**
   * Clamps to [0, 1], which is needed because the brightness multipliers reach 1.5 or 1.25; for
   * example, brightness 0.8 × 1.5 = 1.2 becomes 1.
   */
  private static final float clipColorComponent(final float component){
    return ((component < 0)? 0 : ((component > 1)? 1 : component));
  }

  /**
   * This declaration must stay above the static block below. Static initializers run in text
   * order, so otherwise the block would synchronize on a still-null table and fail.
   */
  private static final Color[] ROOF_STRATEGY_COLOR_MAP = new Color[ ROOF_STRATEGY_COLOR_MAP_INDICES.length ];
  /**
   * Load the static table with Color instances
   * ROOF_STRATEGY_COLOR_MAP[ strat ] is the Color map.
   */
  static {
    loadRoofStrategyColorMap();
  }

  /**
   * callback - the roof colors were changed; re-load
   * the map.
   */
  public static final void roofColorsChanged(final String _propertyName){
    // ignored param.
    loadRoofStrategyColorMap();
  }


  public static final Color findSDIRoofColor(final Solar5DataIntegrity _data){
    // rint rounds to the nearest integer, with ties going to even, and abs folds negative values
    // onto the same entry. For example, 2.4 gives 2 and -4.6 gives 5, and both get the cool roof
    // color. The rounded magnitude must be at most 11, the last table index, or the lookup throws.
    final int stratRoof = (int) Math.rint( _data.getStratRoof() );
    final Color color;
    synchronized ( ROOF_STRATEGY_COLOR_MAP ) {
      color = ROOF_STRATEGY_COLOR_MAP[Math.abs(stratRoof)];
    }
    return color;
  }



  public static Color baseColor(final SimpleBuildingCell _cell){
    // The first matching predicate wins, so the order sets precedence; a cell that is both
    // habitable and roof gets the building color. Null comes back when nothing matches.
    if( _cell.isZoneNonZone() ){
      return ColorPreferences.getNonZoneColor();
    } else if( _cell.isOpen() ){
      return ColorPreferences.getOpenToBelowColor();
    } else if( _cell.isHabitable() ) {
      return ColorPreferences.getBuildingColor();
    } else if( _cell.isRoof() ){
      return ColorPreferences.getDefaultRoofColor();
    } else if( _cell.isEnclosed() ){
      return ColorPreferences.getGarageColor();
    } else if( _cell.isZoneNull() ){
      return ColorPreferences.getNeighborColor();
    } else if( _cell.isOutsidePaving() ){
      return ColorPreferences.getPavingColor();
    } else if( _cell.isOutsideTrees() ){
      return ColorPreferences.getTreeCrownColor();
    } else if( _cell.isOutsidePorch() ) {
      return ColorPreferences.getPorchColor();
    } else if( _cell.isOutsideBalcony() ) {
      return ColorPreferences.getBalconyColor();
    } else if( _cell.isOutsideUnderEaves() ){
      return ColorPreferences.getUnderEaveColor();
    } else if( _cell.isLightWell() ){
      return ColorPreferences.getLightWellColor();
    } else if( _cell.isOutsideDefault() ) {
      return ColorPreferences.getGrassColor();
    } else {
      return null;
    }
  }

  public static Paint basePaint(final SimpleBuildingCell _cell){
    // Same chain and same colors as baseColor, returned as a Paint.
    if( _cell.isZoneNonZone() ){
      return ColorPreferences.getNonZoneColor();
    } else if( _cell.isOpen() ){
      return ColorPreferences.getOpenToBelowColor();
    } else if( _cell.isHabitable() ) {
      return ColorPreferences.getBuildingColor();
    } else if( _cell.isRoof() ){
      return ColorPreferences.getDefaultRoofColor();
    } else if( _cell.isEnclosed() ){
      return ColorPreferences.getGarageColor();
    } else if( _cell.isZoneNull() ){
      return ColorPreferences.getNeighborColor();
    } else if( _cell.isOutsidePaving() ){
      return ColorPreferences.getPavingColor();
    } else if( _cell.isOutsideTrees() ){
      return ColorPreferences.getTreeCrownColor();
    } else if( _cell.isOutsidePorch() ) {
      return ColorPreferences.getPorchColor();
    } else if( _cell.isOutsideBalcony() ) {
      return ColorPreferences.getBalconyColor();
    } else if( _cell.isOutsideUnderEaves() ){
      return ColorPreferences.getUnderEaveColor();
    } else if( _cell.isLightWell() ){
      return ColorPreferences.getLightWellColor();
    } else if( _cell.isOutsideDefault() ) {
      return ColorPreferences.getGrassColor();
    } else {
      return null;
    }
  }

  private static final int MAX_COLOR_ADJUSTMENT_DEPTH = 2;

  private static final Color colorMutedForDepth(final Color _base, final int _sampleDepth){
    final float[] hsbVec = Color.RGBtoHSB( _base.getRed(), _base.getGreen(), _base.getBlue(), null );
    // Depth is capped at MAX_COLOR_ADJUSTMENT_DEPTH, so f runs from 0 to 1; for example, depth 1
    // gives f = 0.5.
    final int adjustedDepth = (( _sampleDepth  > MAX_COLOR_ADJUSTMENT_DEPTH ) ? MAX_COLOR_ADJUSTMENT_DEPTH : _sampleDepth);
    final float f = (float) ((double) (adjustedDepth) / (double) MAX_COLOR_ADJUSTMENT_DEPTH);
    // Hue is kept, and only saturation and brightness are scaled and then clipped.
    final Color muteAdjusted = Color.getHSBColor(
      hsbVec[0],
      clipColorComponent( hsbVec[1] * ( MUTE_SATURATION_BASE + ( f * MUTE_SATURATION_SCALE ) ) ),
      clipColorComponent( hsbVec[2] * ( MUTE_BRIGHTNESS_BASE + ( f * MUTE_BRIGHTNESS_SCALE ) ) )
    );
    return muteAdjusted;
  }

  private static final Color colorLightenedForDepth(final Color _base, final int _sampleDepth){
    final float[] hsbVec = Color.RGBtoHSB( _base.getRed(), _base.getGreen(), _base.getBlue(), null );
    // Same cap and factor as the muted case; only the multipliers differ.
    final int adjustedDepth = (( _sampleDepth  > MAX_COLOR_ADJUSTMENT_DEPTH ) ? MAX_COLOR_ADJUSTMENT_DEPTH : _sampleDepth);
    final float f = (float) ((double) (adjustedDepth) / (double) MAX_COLOR_ADJUSTMENT_DEPTH);
    final Color muteAdjusted = Color.getHSBColor(
      hsbVec[0],
      clipColorComponent( hsbVec[1] * ( LIGHTEN_SATURATION_BASE + ( f * LIGHTEN_SATURATION_SCALE ) ) ),
      clipColorComponent( hsbVec[2] * ( LIGHTEN_BRIGHTNESS_BASE + ( f * LIGHTEN_BRIGHTNESS_SCALE ) ) )
    );
    return muteAdjusted;
  }


  /**
   * return the base paint for the cell; lawn is left unchanged,
   * built cells are muted and other cells lightened with depth.
   */
  public static Paint cellPaintForDepth(final SimpleBuildingCell _cell, final int _sampleDepth){
    final Color color = baseColor(_cell);
    // Lawn is tested before isBuilt, so it keeps its base color at every depth. A non-lawn cell
    // must match one of baseColor's kinds, since a null base color would be dereferenced when
    // converted to HSB.
    return ((_cell.isOutsideLawn())
      ? color
      : (_cell.isBuilt())
        ? colorMutedForDepth(color, _sampleDepth)
        : colorLightenedForDepth(color, _sampleDepth)
      );
  }
}
