/*
 * Loads four building cell colors, keyed by name, into constants that are set once in the static
 * initializer before any of them can be read.
 */
package solar5.view;

import java.awt.Color;

import solar5.Properties;

/**
 * Building cell colors read from the resource properties.
 */
public class BuildingCellColor {
  
  @Deprecated
  public static final java.awt.Color ATTIC_COLOR;
  
  @Deprecated
  public static final java.awt.Color PAVEMENT_COLOR;
  
  @Deprecated
  public static final java.awt.Color LAWN_COLOR;
  
  @Deprecated
  public static final java.awt.Color FILL_COLOR;
  
  static{ // Initializer block:
    // Each value is fetched only when the class initializes, so later changes to what
    // getResourceColor returns never reach these constants.
    ATTIC_COLOR    = Properties.getResourceColor("BuildingCellColor.Attic");
    PAVEMENT_COLOR = Properties.getResourceColor("BuildingCellColor.Pavement");
    LAWN_COLOR     = Properties.getResourceColor("BuildingCellColor.Lawn");
    FILL_COLOR     = Properties.getResourceColor("BuildingCellColor.Fill");
  }

}
