package heed.prefs;

import heed.logging.Logger;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;

/**
 * The heed color prefs class stores the current color settings for various categories
 * in the heed desktop application.
 */
public class ColorPreferences extends heed.prefs.Preferences
{
   private static final boolean VERBOSE_DEBUGGING = false; // trace color handling

   /**
    * These strings are the stored preference names. Renaming one orphans saved colors unless the
    * old name is added to the migration map below.
    */
   public static final String KEY_GRASS = "GRASS";
      public static final String KEY_BUILDING = "BUILDING";
   public static final String KEY_GARAGE = "GARAGE";
      public static final String KEY_NEIGHBOR = "NEIGHBOR";
      public static final String KEY_OPEN_TO_BELOW = "OPEN_TO_BELOW";
      public static final String KEY_NON_ZONE = "NON_ZONE";
   public static final String KEY_BALCONY = "BALCONY";
   public static final String KEY_PORCH = "PORCH";
   public static final String KEY_PAVING = "PAVING";

   public static final String KEY_TREE_CROWN = "TREE_CROWN";
   public static final String KEY_TREE_TRUNK = "TREE_TRUNK";

   public static final String KEY_LIGHT_WELL = "LIGHT_WELL";
   public static final String KEY_TERRAIN = "TERRAIN";

   /**
    * Keys from here on are grouped by prefix (ROOF_, FENESTRATION_, PANEL_, DOME_). A new key in a
    * group must keep its prefix for isRoofKey and the other prefix tests to see it.
    */
   public static final String KEY_ROOF_DEFAULT = "ROOF_DEFAULT";
   public static final String KEY_ROOF_COOL = "ROOF_COOL";
   public static final String KEY_FENESTRATION_WINDOW = "FENESTRATION_WINDOW";
   public static final String KEY_FENESTRATION_DOOR = "FENESTRATION_DOOR";
   public static final String KEY_PANEL_PV = "PANEL_PV";
   public static final String KEY_PANEL_SHW = "PANEL_SHW";
   public static final String KEY_PANEL_SOLAR_READY = "PANEL_SOLAR_READY";

   public static final String KEY_DOME_SKY_ZENITH = "DOME_SKY_ZENITH";
   public static final String KEY_DOME_SKY_HORIZON = "DOME_SKY_HORIZON";
   public static final String KEY_DOME_EARTH_HORIZON = "DOME_EARTH_HORIZON";
   public static final String KEY_DOME_EARTH_NADIR = "DOME_EARTH_NADIR";

   /** The roof key begins with this prefix.*/
   public static final String ROOF_KEY_START = "ROOF_";

   /** The fenestration key begins with this prefix.*/
   public static final String FENESTRATION_KEY_START = "FENESTRATION_";

   /** The panel key begins with this prefix.*/
   public static final String PANEL_KEY_START = "PANEL_";

   /** The dome key begins with this prefix.*/
   public static final String DOME_KEY_START = "DOME_";

   /**
    * Defaults are read from application resources once, when the class initializes.
    */
   public static final java.awt.Color DEFAULT_GRASS_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Grass");

   public static final java.awt.Color DEFAULT_BUILDING_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Building");

   public static final java.awt.Color DEFAULT_GARAGE_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Garage");

   public static final java.awt.Color DEFAULT_NEIGHBOR_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Neighbor");

   public static final java.awt.Color DEFAULT_OPEN_TO_BELOW_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Open");

   public static final java.awt.Color DEFAULT_NON_ZONE_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.NonZone");

   public static final java.awt.Color DEFAULT_BALCONY_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Balcony");

   public static final java.awt.Color DEFAULT_PORCH_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Porch");

   public static final java.awt.Color DEFAULT_PAVING_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Paving");

   public static final java.awt.Color DEFAULT_TREE_CROWN_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Trees");

   public static final java.awt.Color DEFAULT_TREE_TRUNK_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Trunks");

   public static final java.awt.Color DEFAULT_LIGHT_WELL_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.LightWell");

   public static final java.awt.Color DEFAULT_TERRAIN_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Terrain");

   public static final java.awt.Color DEFAULT_DEFAULT_ROOF_COLOR =
      solar5.Properties.getResourceColor("BuildingCellColor.Roof");
      
   public static final java.awt.Color DEFAULT_COOL_ROOF_COLOR =
         solar5.Properties.getResourceColor("BuildingCellColor.LightRoof");

   public static final java.awt.Color DEFAULT_DOOR_COLOR =
      solar5.Properties.getResourceColor("ModelView3DColor.door");

   public static final java.awt.Color DEFAULT_PV_PANEL_COLOR =
      solar5.Properties.getResourceColor("ModelView3DColor.pvPanel");

   public static final java.awt.Color DEFAULT_SHW_PANEL_COLOR =
      solar5.Properties.getResourceColor("ModelView3DColor.shwPanel");

   public static final java.awt.Color DEFAULT_SOLAR_READY_PANEL_COLOR =
      solar5.Properties.getResourceColor("ModelView3DColor.solarReadyPanel");

   public static final java.awt.Color DEFAULT_SKYLIGHT_COLOR =
      solar5.Properties.getResourceColor("ModelView3DColor.skylight");

   public static final java.awt.Color DEFAULT_WINDOW_COLOR =
      solar5.Properties.getResourceColor("ModelView3DColor.window");

   /** Color at the zenith of the dome.*/
   public static final java.awt.Color DEFAULT_SKY_ZENITH_COLOR = new java.awt.Color(102, 204, 255);

   /** Color at the horizon in the dome sky.*/
   public static final java.awt.Color DEFAULT_SKY_HORIZON_COLOR = new java.awt.Color(229, 244, 254);

   /** Color at the horizon below the dome.*/
   public static final java.awt.Color DEFAULT_EARTH_HORIZON_COLOR = new java.awt.Color(140, 175, 128);

   /** Color at the nadir of the dome.*/
   public static final java.awt.Color DEFAULT_EARTH_NADIR_COLOR = new java.awt.Color(140, 175, 128);

// ================================ constants =======================================

   private static final String COLORS_NODE_NAME = "colors";

   /**
    * The static block below uses this node. Static initializers run in source order, so moving
    * that block above this line leaves the node null when it runs.
    */
   private static final java.util.prefs.Preferences COLORS_NODE = userHEEDNode().node(COLORS_NODE_NAME);

   // Migrate colors stored under old keys to their current keys.
   static
   {
      // The start is negated so that adding the end time gives elapsed nanos: start 1000 and end
      // 1600 give -1000 + 1600 = 600.
      final long timeStart = -System.nanoTime();
      try {
         // If listing fails, the BackingStoreException is logged, nothing is migrated and the
         // class still initializes; the next class load tries again.
         final String[] oldKeys = COLORS_NODE.keys();
         // An empty node skips building the map. This block runs on every class load; once the old
         // names are gone the loop finds nothing to map.
         if (oldKeys.length > 0) {
            // Eleven entries; a capacity of 11 rounds up to 16 buckets, which holds them without
            // rehashing.
            final Map<String,String> oldKeyToNewKeyMap = new HashMap<String,String>(11);
            oldKeyToNewKeyMap.put("ERASE", KEY_GRASS);
            // The new names carry the group prefixes, so migrated roof, fenestration, panel and
            // dome colors are recognized by the prefix tests.
            oldKeyToNewKeyMap.put("DEFAULT_ROOF", KEY_ROOF_DEFAULT);
            oldKeyToNewKeyMap.put("COOL_ROOF", KEY_ROOF_COOL);
            oldKeyToNewKeyMap.put("WINDOW", KEY_FENESTRATION_WINDOW);
            oldKeyToNewKeyMap.put("DOOR", KEY_FENESTRATION_DOOR);
            oldKeyToNewKeyMap.put("PV_PANEL", KEY_PANEL_PV);
            oldKeyToNewKeyMap.put("SHW_PANEL", KEY_PANEL_SHW);
            oldKeyToNewKeyMap.put("SKY_ZENITH", KEY_DOME_SKY_ZENITH);
            oldKeyToNewKeyMap.put("SKY_HORIZON", KEY_DOME_SKY_HORIZON);
            oldKeyToNewKeyMap.put("EARTH_HORIZON", KEY_DOME_EARTH_HORIZON);
            oldKeyToNewKeyMap.put("EARTH_NADIR", KEY_DOME_EARTH_NADIR);
            // Keys not in the map, current ones included, are left as they are.
            for (final String oldKey : oldKeys) {
               if (oldKeyToNewKeyMap.containsKey(oldKey)) {
                  final String newKey = oldKeyToNewKeyMap.get(oldKey);
                  // The key was just listed, so the WHITE fallback applies only when its stored
                  // value does not parse as a number; white is then what gets migrated.
                  final Color oldColor = getColor(oldKey, Color.WHITE);
                  Logger.logFiner(ColorPreferences.class, "<static-init>",
                     "Replacing {0} with {1} (color: {2} hex: 0x{3})",
                      new Object[]{oldKey, newKey, oldColor, Integer.toHexString(oldColor.getRGB())});
                  // Written under the new key before the old key is removed, so an exception from
                  // the write leaves the old entry in place. A value already stored under the new
                  // key is overwritten by the old one.
                  putColor(newKey, oldColor);
                  COLORS_NODE.remove(oldKey);
               }
            }
         }
      } catch (BackingStoreException bse) {
         Logger.logThrowing(ColorPreferences.class, "<static-init>", bse);
      }
      final long timeEnd = timeStart + System.nanoTime();
      // timeEnd holds the elapsed time, not a clock reading.
      Logger.logFiner(ColorPreferences.class, "<static-init>", "Execution time was {0} nanos.", Long.valueOf(timeEnd));
   }

// ================================ for subclasses ==================================

   protected static final java.util.prefs.Preferences colorsNode()
   {
      // Shared node for subclasses; changes made through it reach the listeners registered below.
      return COLORS_NODE;
   }

   protected static final java.awt.Color getColor(final String key, final java.awt.Color defaultColor)
   {
      // Long.MAX_VALUE marks a missing entry, since stored values are ints and never reach it.
      // getLong also returns it when the stored text is not a number, so such entries fall back to
      // the default as well.
      final long colorValue = COLORS_NODE.getLong(key, Long.MAX_VALUE);
      // The cast keeps the low 32 bits and Color(int) ignores the top byte, so alpha always reads
      // back as 255. A stored -16776961 (0xFF0000FF) gives Color(0, 0, 255).
      return (colorValue == Long.MAX_VALUE) ? defaultColor : new java.awt.Color((int)colorValue);
   }

   protected static final void putColor(final String key, final java.awt.Color color)
   {
      // Stores getRGB, alpha included, as an int; opaque red is stored as -65536. A null color
      // throws NullPointerException before anything is written.
      COLORS_NODE.putInt(key, color.getRGB());
   }

   protected static final void removeColor(final String key)
   {
      // Removing a key that is not set does nothing; the getter then returns the default.
      COLORS_NODE.remove(key);
   }

// ======================================= get ======================================

  /**
   * Get the current color for the grass type.
   * @return The current grass color.
   */
   public static final java.awt.Color getGrassColor()
   {
      // Each getter returns the stored color, or the default when nothing is stored or the entry
      // does not parse.
      return getColor(KEY_GRASS, DEFAULT_GRASS_COLOR);
   }

  /**
   * Get the current color for the building type.
   * @return The current building color.
   */
   public static final java.awt.Color getBuildingColor()
   {
      return getColor(KEY_BUILDING, DEFAULT_BUILDING_COLOR);
   }

  /**
   * Get the current color for the garage type.
   * @return The current garage color.
   */
   public static final java.awt.Color getGarageColor()
   {
      return getColor(KEY_GARAGE, DEFAULT_GARAGE_COLOR);
   }

  /**
   * Get the current color for the neighbor type.
   * @return The current neighbor color.
   */
   public static final java.awt.Color getNeighborColor()
   {
      return getColor(KEY_NEIGHBOR, DEFAULT_NEIGHBOR_COLOR);
   }

  /**
   * Get the current color for the open-to-below type.
   * @return The current open-to-below color.
   */
   public static final java.awt.Color getOpenToBelowColor()
   {
      return getColor(KEY_OPEN_TO_BELOW, DEFAULT_OPEN_TO_BELOW_COLOR);
   }

  /**
   * Get the current color for the non-zone type.
   * @return The current non-zone color.
   */
   public static final java.awt.Color getNonZoneColor()
   {
      return getColor(KEY_NON_ZONE, DEFAULT_NON_ZONE_COLOR);
   }

   /**
    * Get the current color for the balcony type.
    * @return The current balcony color.
    */
   public static final java.awt.Color getBalconyColor()
   {
      return getColor(KEY_BALCONY, DEFAULT_BALCONY_COLOR);
   }

   /**
    * Get the current color for the porch type.
    * @return The current porch color.
    */
   public static final java.awt.Color getPorchColor()
   {
      return getColor(KEY_PORCH, DEFAULT_PORCH_COLOR);
   }

   /**
    * Get the current color for the paving type.
    * @return The current paving color.
    */
   public static final java.awt.Color getPavingColor()
   {
      return getColor(KEY_PAVING, DEFAULT_PAVING_COLOR);
   }

   /**
    * Get the color used to render the top (crown) of trees.
    * @return The current tree-crown color.
    */
   public static final java.awt.Color getTreeCrownColor()
   {
      return getColor(KEY_TREE_CROWN, DEFAULT_TREE_CROWN_COLOR);
   }

   /**
    * Get the color used to render the bottom (trunk) of trees.
    * @return The current tree-trunk color.
    */
   public static final java.awt.Color getTreeTrunkColor()
   {
      return getColor(KEY_TREE_TRUNK, DEFAULT_TREE_TRUNK_COLOR);
   }

  /**
   * Get the current color for the light well type.
   * @return The current light well color.
   */
   public static final java.awt.Color getLightWellColor()
   {
      return getColor(KEY_LIGHT_WELL, DEFAULT_LIGHT_WELL_COLOR);
   }

   /**
    * Get the current color for the terrain type.
    * @return The current terrain color.
    */
   public static final java.awt.Color getTerrainColor()
   {
      return getColor(KEY_TERRAIN, DEFAULT_TERRAIN_COLOR);
   }

  /**
   * Get the current color for the default roof type.
   * @return The current default roof color.
   */
   public static final java.awt.Color getDefaultRoofColor()
   {
      return getColor(KEY_ROOF_DEFAULT, DEFAULT_DEFAULT_ROOF_COLOR);
   }

  /**
   * Get the current color for the cool roof type.
   * @return The current cool roof color.
   */
  public static final java.awt.Color getCoolRoofColor()
  {
     return getColor(KEY_ROOF_COOL, DEFAULT_COOL_ROOF_COLOR);
  }

  /**
   * Get the current color for the window type.
   * @return The current window color.
   */
   public static final java.awt.Color getWindowColor()
   {
      return getColor(KEY_FENESTRATION_WINDOW, DEFAULT_WINDOW_COLOR);
   }

  /**
   * Get the current color for the door type.
   * @return The current door color.
   */
   public static final java.awt.Color getDoorColor()
   {
      return getColor(KEY_FENESTRATION_DOOR, DEFAULT_DOOR_COLOR);
   }

  /**
   * Get the current color for the PV panel type.
   * @return The current PV panel color.
   */
   public static final java.awt.Color getPVPanelColor()
   {
      return getColor(KEY_PANEL_PV, DEFAULT_PV_PANEL_COLOR);
   }

  /**
   * Get the current color for the SHW panel type.
   * @return The current SHW panel color.
   */
   public static final java.awt.Color getSHWPanelColor()
   {
      return getColor(KEY_PANEL_SHW, DEFAULT_SHW_PANEL_COLOR);
   }

  /**
   * Get the current color for the solar ready panel type.
   * @return The current solar ready panel color.
   */
   public static final java.awt.Color getSolarReadyPanelColor()
   {
      return getColor(KEY_PANEL_SOLAR_READY, DEFAULT_SOLAR_READY_PANEL_COLOR);
   }

   /**
    * Get the color for the sky dome at the zenith.
    * @return The current color at the zenith for the sky dome.
    */
   public static final java.awt.Color getSkyZenithColor()
   {
      return getColor(KEY_DOME_SKY_ZENITH, DEFAULT_SKY_ZENITH_COLOR);
   }

   /**
    * Get the color for the sky dome at the horizon.
    * @return The current color at the horizon for the sky dome.
    */
   public static final java.awt.Color getSkyHorizonColor()
   {
      return getColor(KEY_DOME_SKY_HORIZON, DEFAULT_SKY_HORIZON_COLOR);
   }

   /**
    * Get the color for the non-sky dome at the horizon.
    * @return The current color at the horizon for the non-sky dome.
    */
   public static final java.awt.Color getEarthHorizonColor()
   {
      return getColor(KEY_DOME_EARTH_HORIZON, DEFAULT_EARTH_HORIZON_COLOR);
   }

   /**
    * Get the color for the non-sky dome at the nadir.
    * @return The current color at the nadir for the non-sky dome.
    */
   public static final java.awt.Color getEarthNadirColor()
   {
      return getColor(KEY_DOME_EARTH_NADIR, DEFAULT_EARTH_NADIR_COLOR);
   }

// ======================================= set ======================================

  /**
   * Set the color for grass to the supplied color.
   * @param grassColor The grass color.
   */
   public static final void setGrassColor(final java.awt.Color grassColor)
   {
      // Each setter writes straight to the colors node, which notifies registered listeners; the
      // color must not be null.
      putColor(KEY_GRASS, grassColor);
   }

  /**
   * Set the color for building to the supplied color.
   * @param buildingColor The building color.
   */
   public static final void setBuildingColor(final java.awt.Color buildingColor)
   {
      putColor(KEY_BUILDING, buildingColor);
   }

  /**
   * Set the color for garage to the supplied color.
   * @param garageColor The garage color.
   */
   public static final void setGarageColor(final java.awt.Color garageColor)
   {
      putColor(KEY_GARAGE, garageColor);
   }

  /**
   * Set the color for neighbors to the supplied color.
   * @param neighborColor The neighbor color.
   */
   public static final void setNeighborColor(final java.awt.Color neighborColor)
   {
      putColor(KEY_NEIGHBOR, neighborColor);
   }

  /**
   * Set the color for open-to-below to the supplied color.
   * @param openToBelowColor The open-to-below color.
   */
   public static final void setOpenToBelowColor(final java.awt.Color openToBelowColor)
   {
      putColor(KEY_OPEN_TO_BELOW, openToBelowColor);
   }

  /**
   * Set the color for non-zones to the supplied color.
   * @param nonZoneColor The non-zone color.
   */
   public static final void setNonZoneColor(final java.awt.Color nonZoneColor)
   {
      putColor(KEY_NON_ZONE, nonZoneColor);
   }

   /**
    * Set the color for balcony to the supplied color.
    * @param balconyColor The balcony color.
    */
   public static final void setBalconyColor(final java.awt.Color balconyColor)
   {
      putColor(KEY_BALCONY, balconyColor);
   }

   /**
    * Set the color for porch to the supplied color.
    * @param porchColor The porch color.
    */
   public static final void setPorchColor(final java.awt.Color porchColor)
   {
      putColor(KEY_PORCH, porchColor);
   }

   /**
    * Set the color for paving to the supplied color.
    * @param pavingColor The paving color.
    */
   public static final void setPavingColor(final java.awt.Color pavingColor)
   {
      putColor(KEY_PAVING, pavingColor);
   }

   /**
    * Set the color for the top (crown) of trees to the supplied color.
    * @param treeCrownColor The tree-crown color.
    */
   public static final void setTreeCrownColor(final java.awt.Color treeCrownColor)
   {
      putColor(KEY_TREE_CROWN, treeCrownColor);
   }

   /**
    * Set the color for the bottom (trunk) of trees to the supplied color.
    * @param treeTrunkColor The tree-trunk color.
    */
   public static final void setTreeTrunkColor(final java.awt.Color treeTrunkColor)
   {
      putColor(KEY_TREE_TRUNK, treeTrunkColor);
   }

  /**
   * Set the color for light well to the supplied color.
   * @param lightWellColor The light well color.
   */
   public static final void setLightWellColor(final java.awt.Color lightWellColor)
   {
      putColor(KEY_LIGHT_WELL, lightWellColor);
   }

   /**
    * Set the color for the terrain to the supplied color.
    * @param terrainColor The terrain color.
    */
   public static final void setTerrainColor(final java.awt.Color terrainColor)
   {
      putColor(KEY_TERRAIN, terrainColor);
   }

  /**
   * Set the color for default roof to the supplied color.
   * @param defaultRoofColor The default roof color.
   */
   public static final void setDefaultRoofColor(final java.awt.Color defaultRoofColor)
   {
      putColor(KEY_ROOF_DEFAULT, defaultRoofColor);
   }

  /**
   * Set the color for cool roof to the supplied color.
   * @param coolRoofColor The cool roof color.
   */
   public static final void setCoolRoofColor(final java.awt.Color coolRoofColor)
   {
      putColor(KEY_ROOF_COOL, coolRoofColor);
   }

  /**
   * Set the color for window to the supplied color.
   * @param windowColor The window color.
   */
   public static final void setWindowColor(final java.awt.Color windowColor)
   {
      putColor(KEY_FENESTRATION_WINDOW, windowColor);
   }

  /**
   * Set the color for door to the supplied color.
   * @param doorColor The door color.
   */
   public static final void setDoorColor(final java.awt.Color doorColor)
   {
      putColor(KEY_FENESTRATION_DOOR, doorColor);
   }

  /**
   * Set the color for PV panel to the supplied color.
   * @param pvPanelColor The PV panel color.
   */
   public static final void setPVPanelColor(final java.awt.Color pvPanelColor)
   {
      putColor(KEY_PANEL_PV, pvPanelColor);
   }

  /**
   * Set the color for SHW panel to the supplied color.
   * @param shwPanelColor The SHW panel color.
   */
   public static final void setSHWPanelColor(final java.awt.Color shwPanelColor)
   {
      putColor(KEY_PANEL_SHW, shwPanelColor);
   }

  /**
   * Set the color for solar ready panel to the supplied color.
   * @param solarReadyPanelColor The solar ready panel color.
   */
   public static final void setSolarReadyPanelColor(final java.awt.Color solarReadyPanelColor)
   {
      putColor(KEY_PANEL_SOLAR_READY, solarReadyPanelColor);
   }

   /**
    * Set the color at the zenith to that supplied for the sky dome.
    * @param skyZenithColor The color at the zenith for the sky dome.
    */
   public static final void setSkyZenithColor(final java.awt.Color skyZenithColor)
   {
      putColor(KEY_DOME_SKY_ZENITH, skyZenithColor);
   }

   /**
    * Set the color at the horizon to that supplied for the sky dome.
    * @param skyHorizonColor The color at the horizon for the sky dome.
    */
   public static final void setSkyHorizonColor(final java.awt.Color skyHorizonColor)
   {
      putColor(KEY_DOME_SKY_HORIZON, skyHorizonColor);
   }

   /**
    * Set the color at the horizon to that supplied for the non-sky dome.
    * @param earthHorizonColor The color at the horizon for the non-sky dome.
    */
   public static final void setEarthHorizonColor(final java.awt.Color earthHorizonColor)
   {
      putColor(KEY_DOME_EARTH_HORIZON, earthHorizonColor);
   }

   /**
    * Set the color at the nadir to that supplied for the non-sky dome.
    * @param earthNadirColor The color at the nadir for the non-sky dome.
    */
   public static final void setEarthNadirColor(final java.awt.Color earthNadirColor)
   {
      putColor(KEY_DOME_EARTH_NADIR, earthNadirColor);
   }

// ====================================== remove ====================================

  /**
   * Remove the user setting for grass, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeGrassColor()
   {
      removeColor(KEY_GRASS);
   }

  /**
   * Remove the user setting for building, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeBuildingColor()
   {
      removeColor(KEY_BUILDING);
   }

  /**
   * Remove the user setting for garage, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeGarageColor()
   {
      removeColor(KEY_GARAGE);
   }

  /**
   * Remove the user setting for neighbor, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeNeighborColor()
   {
      removeColor(KEY_NEIGHBOR);
   }

  /**
   * Remove the user setting for open-to-below, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeOpenToBelowColor()
   {
      removeColor(KEY_OPEN_TO_BELOW);
   }

  /**
   * Remove the user setting for non-zones, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeNonZoneColor()
   {
      removeColor(KEY_NON_ZONE);
   }

   /**
    * Remove the user setting for balcony, defaulting the setting on the next retrieval for this
    * color.
    */
   public static final void removeBalconyColor()
   {
      removeColor(KEY_BALCONY);
   }

   /**
    * Remove the user setting for porch, defaulting the setting on the next retrieval for this
    * color.
    */
   public static final void removePorchColor()
   {
      removeColor(KEY_PORCH);
   }

   /**
    * Remove the user setting for paving, defaulting the setting on the next retrieval for this
    * color.
    */
   public static final void removePavingColor()
   {
      removeColor(KEY_PAVING);
   }

   /**
    * Remove the user setting for the top of trees (the crown), defaulting the setting on the
    * next retrieval for this color.
    */
   public static final void removeTreeCrownColor()
   {
      removeColor(KEY_TREE_CROWN);
   }

   /**
    * Remove the user setting for the bottom of trees (the trunk), defaulting the setting on
    * the next retrieval for this color.
    */
   public static final void removeTreeTrunkColor()
   {
      removeColor(KEY_TREE_TRUNK);
   }

  /**
   * Remove the user setting for light well, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeLightWellColor()
   {
      removeColor(KEY_LIGHT_WELL);
   }

   /**
    * Remove the user setting for terrain, defaulting the setting on the next retrieval for this
    * color.
    */
   public static final void removeTerrainColor()
   {
      removeColor(KEY_TERRAIN);
   }

  /**
   * Remove the user setting for default roof, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeDefaultRoofColor()
   {
      removeColor(KEY_ROOF_DEFAULT);
   }

  /**
   * Remove the user setting for cool roof, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeCoolRoofColor()
   {
      removeColor(KEY_ROOF_COOL);
   }

  /**
   * Remove the user setting for window, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeWindowColor()
   {
      removeColor(KEY_FENESTRATION_WINDOW);
   }

  /**
   * Remove the user setting for door, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeDoorColor()
   {
      removeColor(KEY_FENESTRATION_DOOR);
   }

  /**
   * Remove the user setting for PV panel, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removePVPanelColor()
   {
      removeColor(KEY_PANEL_PV);
   }

  /**
   * Remove the user setting for SHW panel, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeSHWPanelColor()
   {
      removeColor(KEY_PANEL_SHW);
   }

  /**
   * Remove the user setting for solar ready panel, defaulting the setting on the next retrieval for this
   * color.
   */
   public static final void removeSolarReadyPanelColor()
   {
      removeColor(KEY_PANEL_SOLAR_READY);
   }

   /**
    * Remove the user setting for the dome zenith, defaulting the setting on the next retrieval for this
    * color.  Only sky domes use the color at the zenith.
    */
   public static final void removeSkyZenithColor()
   {
      removeColor(KEY_DOME_SKY_ZENITH);
   }

   /**
    * Remove the user setting for the dome horizon above the horizontal plane, defaulting
    * the setting on the next retrieval for this color.  Only sky domes use it.
    */
   public static final void removeSkyHorizonColor()
   {
      removeColor(KEY_DOME_SKY_HORIZON);
   }

   /**
    * Remove the user setting for the dome horizon below the horizontal plane, defaulting
    * the setting on the next retrieval for this color.  Only non-sky domes use it.
    */
   public static final void removeEarthHorizonColor()
   {
      removeColor(KEY_DOME_EARTH_HORIZON);
   }

   /**
    * Remove the user setting for the dome nadir, defaulting the setting on the next retrieval
    * for this color.  Only non-sky domes use the color at the nadir.
    */
   public static final void removeEarthNadirColor()
   {
      removeColor(KEY_DOME_EARTH_NADIR);
   }

// ====================================== supporting ================================

  /**
   * Given a candidate color preference key, report back whether it represents one of the
   * roof colors.
   * @param candidate The candidate for a color preference key.
   * @return true if and only if the color preference key begins with the ROOF key starter.
   */
   public static final boolean isRoofKey(final String candidate)
   {
      // A null candidate throws NullPointerException. Any key starting with ROOF_ counts, whether
      // or not it is one of the keys above.
      return candidate.startsWith(ROOF_KEY_START);
   }

  /**
   * Given a candidate color preference key, report back whether it represents one of the
   * fenestration colors.
   * @param candidate The candidate for a color preference key.
   * @return true if and only if the color preference key begins with the FENESTRATION key starter.
   */
   public static final boolean isFenestrationKey(final String candidate)
   {
      return candidate.startsWith(FENESTRATION_KEY_START);
   }

  /**
   * Given a candidate color preference key, report back whether it represents one of the
   * panel colors.
   * @param candidate The candidate for a color preference key.
   * @return true if and only if the color preference key begins with the PANEL key starter.
   */
   public static final boolean isPanelKey(final String candidate)
   {
      return candidate.startsWith(PANEL_KEY_START);
   }

   /**
    * Given a candidate color preference key, report back whether it represents one of the
    * dome colors.
    * @param candidate The candidate for a color preference key.
    * @return true if and only if the color preference key begins with the DOME key starter.
    */
   public static final boolean isDomeKey(final String candidate)
   {
      // DOME_ covers both the sky colors and the earth colors.
      return (candidate.startsWith(DOME_KEY_START));
   }

  /**
   * Register the supplied preference change listener with the color preferences node.
   * @param preferenceChangeListener The preference change listener to be registered.
   * @see ColorPreferences#removePreferenceChangeListener
   * @see java.util.prefs.PreferenceChangeListener
   */
   public static final void addPreferenceChangeListener(final java.util.prefs.PreferenceChangeListener preferenceChangeListener)
   {
      // Registration is on the shared node, so the listener hears changes to every color key.
      // Through this class it can only be added after the migration above has finished.
      ColorPreferences.COLORS_NODE.addPreferenceChangeListener(preferenceChangeListener);
   }

  /**
   * Deregister the supplied preference change listener from the color preferences node.
   * @param preferenceChangeListener The preference change listener to be deregistered.
   * @see ColorPreferences#addPreferenceChangeListener
   * @see java.util.prefs.PreferenceChangeListener
   */
   public static final void removePreferenceChangeListener(final java.util.prefs.PreferenceChangeListener preferenceChangeListener)
   {
      // A listener that was never added makes the node throw IllegalArgumentException.
      ColorPreferences.COLORS_NODE.removePreferenceChangeListener(preferenceChangeListener);
   }

   /**
    * Get the color to be used for rendering under eaves; this is the balcony color.
    * @return The under-eave color.
    */
   public static final java.awt.Color getUnderEaveColor()
   {
      // Has no key of its own, so changing or removing the balcony color changes this too.
      return getBalconyColor();
   }

   /**
    * Get the color to be used for rendering a skylight; this is the window color.
    * @return The skylight color.
    */
   public static final java.awt.Color getSkylightColor()
   {
      // Has no key of its own; it follows the window setting and its default.
      return getWindowColor();
   }
}
