/*
 * Creates the water heater design panel, wiring a combo-box model factory and a number-field model
 * factory to the same data object and system index.
 */
package heed.panels;

import heed.panels.utils.HEEDSameSizeDelegate;
import heed.utils.HEEDProperties;

import solar5.panels.utils.Solar5DataIntegrity;

final class WaterHeaterDesignPanel extends HEEDSolarSystemComponentDesignPanel
{
  private final static String WH_DESIGN_SCREEN_KEY = "scr.SolarSystemDesign";
  private final static byte WH_PANEL_KIND_ID = 2;
  private final static byte WH_CHOICES_PROPERTIES_ID = 0;
  private final static byte WH_ITEMS_PROPERTIES_ID = 1;
  /**
   * The panel key is built from the design screen key and kind 2; under it, choices use sub-id 0
   * and number items use sub-id 1.
   */
  private final static String WH_PANEL_KEY = HEEDProperties.getID( WH_DESIGN_SCREEN_KEY, WH_PANEL_KIND_ID );
  private final static String WH_CHOICES_KEY = HEEDProperties.getID( WH_PANEL_KEY, WH_CHOICES_PROPERTIES_ID );
  private final static String WH_ITEMS_KEY = HEEDProperties.getID( WH_PANEL_KEY, WH_ITEMS_PROPERTIES_ID );
  private final static String WH_PANEL_NAME = HEEDProperties.getName( WH_PANEL_KEY );


  WaterHeaterDesignPanel( Solar5DataIntegrity sdi, final int id, final HEEDSameSizeDelegate[] d )
  {
    super( WH_PANEL_NAME, d, new SHWComboBoxFieldModelFactory( sdi, id, WH_CHOICES_KEY ), new WHNumberFieldModelFactory( sdi, id, WH_ITEMS_KEY ), true );
  }
}
