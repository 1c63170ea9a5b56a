/*
 * Holds the editable colors, with one item model per preference, and tracks which item is being
 * edited. Each item reads its stored custom color and its default when it is built. On a change it
 * either stores the new color or, when the color equals the default, removes the stored one. The
 * outer model forwards chooser edits to the selected item and tells its single delegate to reload
 * the edited item's color on setDelegate, on a switch of item and on a revert. Items report color,
 * revert state and selection to their own delegate.
 */
package heed.prefs;

import java.awt.Color;
import java.util.Arrays;

import solar5.Properties;

final class ColorPreferencesModel {

    /*--------------------- private static execution ---------------------*/

    private static final String PROPERTIES_KEY = "ColorPreferencesEditor";

    /**
     * Item texts and instruction keys are all composed under this class prefix, for example
     * buildKey("ColorPreferencesEditor", key).
     */
    static final String getPropertiesString(String key) {

	return Properties.getString(Properties.buildKey(PROPERTIES_KEY, key));
    }

    static final int getPropertiesInt(String key) {

	// Reads the number resource for the composed key and returns its int value.
	return Properties.getResourceNumber(Properties.buildKey(PROPERTIES_KEY, key)).intValue();
    }

    /*--------------------- inner classes ---------------------*/
 
    abstract class ColorEditorItemModel {

	/**
	 * Nests the item prefix inside the class prefix, so the building label is looked up as
	 * buildKey(PROPERTIES_KEY, buildKey("building", "labelText")).
	 */
	private final String getItemPropertiesString(String key) {

	    return getPropertiesString(Properties.buildKey(_keyPrefix, key));
	}

	// Final accessors.
	// 
	final String getLabelText() { return getItemPropertiesString("labelText"); }

	final String getToolTipText() { return getItemPropertiesString("toolTipText"); }

	final Color getColor() { return _color; }

	// Stores the color and revert state and notifies the delegate.
	// 
  	private final void setColorInternal(Color color, boolean canRevertColor) {

  	    // Both fields are set before the delegate is called, so a delegate that reads them sees
  	    // the new state; with no delegate yet, only the fields change.
  	    _color = color;
 	    _canRevertColor = canRevertColor;

	    if (_delegate != null) {
		_delegate.colorChanged(color, canRevertColor);
	    }
  	}

  	private final void setColor(Color color) {

	    // Repeating the current color stores nothing and notifies no one. This also ends the round
	    // trip if a color pushed into the chooser by colorChanged comes back through the chooser's
	    // change listener.
	    if (_color.equals(color)) {
		return;
	    }

	    // Revertible means different from the default. With default D, picking X stores X as the
	    // custom color, while picking D again removes the stored entry and turns revert off. color
	    // must not be null here, since it is dereferenced.
	    boolean canRevertColor = !color.equals(_defaultColor);

	    setColorInternal(color, canRevertColor);

	    // Storage comes after the in-memory update and notification; a default color is kept by
	    // removing the custom entry rather than by storing it.
	    if (canRevertColor) {
		setCustomColor(color);
	    } else {
		removeCustomColor();
	    }
  	}

	// Marks this item as selected or not and notifies the delegate.
	// 
  	private final void setSelected(boolean selected) {
  	
  	    // Only a real change notifies, so repeated calls with the same flag are silent.
  	    if (_selected != selected) {
  		_selected = selected;
  		if (_delegate != null) {
  		    _delegate.selectedChanged(selected);
  		}
  	    }
  	}

	/**
	 * Replays the current color, revert state and selection at once so a new view starts in sync;
	 * the delegate must not be null, because it is called directly.
	 */
	final void setDelegate(ColorEditorItemModelDelegate delegate) {
 
	    _delegate = delegate;
	    delegate.colorChanged(_color, _canRevertColor);
	    delegate.selectedChanged(_selected);
	}

	// Makes this item the one being edited.
	// 
	final void select() {

	    // If the item is already selected this does nothing; otherwise the outer model deselects
	    // the old item, selects this one and reports its color to the model delegate.
	    if (!_selected) {
		setColorEditorItemModel(this);
	    }
	}

	// Method restores the default color for this model (clean revert).
	// 
	final void revert() {
	    
	    // Bypasses setColor, so revert always notifies and clears storage even when the color
	    // already equals the default. It runs before the selection switch, so the color reported
	    // there is already the default.
	    setColorInternal(_defaultColor, false);
	    
	    // Revert the current color in the model if current, otherwise still set the ColorEditorItemModel.
	    // 
	    if (_selected) {
		// When this item is selected, setColorEditorItemModel(this) would return early as a no-op,
		// so the default is pushed to the model delegate directly to reload the chooser.
		colorChanged(_defaultColor); 
	    } else {
		setColorEditorItemModel(this);
	    }

	    removeCustomColor();
        }
	
  	// Abstract methods.

  	abstract String getKeyPrefix();

  	abstract Color getDefaultColor();

  	abstract Color getCustomColor();

  	abstract void setCustomColor(Color color);
  	
  	abstract void removeCustomColor();

  	// Private data.
  	// 
  	private final String _keyPrefix = getKeyPrefix();

  	private final Color _defaultColor = getDefaultColor();

  	/**
  	 * Starts as the stored custom color; a null from getCustomColor would throw at the next line.
  	 */
  	private Color _color = getCustomColor();

 	/**
 	 * Declared after _color and _defaultColor because it reads them, and initializers run in
 	 * declaration order. An item whose stored color equals its default starts out not revertible.
 	 */
 	private boolean _canRevertColor = !_color.equals(_defaultColor);

  	/**
  	 * Starts false; the outer constructor selects the first item.
  	 */
  	private boolean _selected;

	/**
	 * Null until a view attaches; setColorInternal and setSelected both check for that.
	 */
	private ColorEditorItemModelDelegate _delegate;
    }

    /*--------------------- final private methods ---------------------*/
    
    private final ColorEditorItemModel[] createColorEditorItemModelArray() {

	// The array order is the order in which the controller adds rows. Each of the 24 items pairs a
	// key prefix with its matching default, getter, setter and remover in ColorPreferences.
	ColorEditorItemModel[] itemModels =  new  ColorEditorItemModel[] {

	    new ColorEditorItemModel() {

		// The prefix picks this item's label and tool tip text, for example labelText under
		// building.
		public final String getKeyPrefix() { return "building"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_BUILDING_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getBuildingColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setBuildingColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeBuildingColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "garage"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_GARAGE_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getGarageColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setGarageColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeGarageColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "neighbor"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_NEIGHBOR_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getNeighborColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setNeighborColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeNeighborColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "openToBelow"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_OPEN_TO_BELOW_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getOpenToBelowColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setOpenToBelowColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeOpenToBelowColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "nonZone"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_NON_ZONE_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getNonZoneColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setNonZoneColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeNonZoneColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "balcony"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_BALCONY_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getBalconyColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setBalconyColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeBalconyColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "porch"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_PORCH_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getPorchColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setPorchColor(color); }

		public final void removeCustomColor() { ColorPreferences.removePorchColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "paving"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_PAVING_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getPavingColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setPavingColor(color); }

		public final void removeCustomColor() { ColorPreferences.removePavingColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "grass"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_GRASS_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getGrassColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setGrassColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeGrassColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "treeCrown"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_TREE_CROWN_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getTreeCrownColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setTreeCrownColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeTreeCrownColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "treeTrunk"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_TREE_TRUNK_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getTreeTrunkColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setTreeTrunkColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeTreeTrunkColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "lightWell"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_LIGHT_WELL_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getLightWellColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setLightWellColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeLightWellColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "terrain"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_TERRAIN_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getTerrainColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setTerrainColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeTerrainColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "defaultRoof"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_DEFAULT_ROOF_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getDefaultRoofColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setDefaultRoofColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeDefaultRoofColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "coolRoof"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_COOL_ROOF_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getCoolRoofColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setCoolRoofColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeCoolRoofColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "window"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_WINDOW_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getWindowColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setWindowColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeWindowColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "door"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_DOOR_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getDoorColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setDoorColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeDoorColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "pvPanel"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_PV_PANEL_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getPVPanelColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setPVPanelColor(color); }

		public final void removeCustomColor() { ColorPreferences.removePVPanelColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "shwPanel"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_SHW_PANEL_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getSHWPanelColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setSHWPanelColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeSHWPanelColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "solarReadyPanel"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_SOLAR_READY_PANEL_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getSolarReadyPanelColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setSolarReadyPanelColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeSolarReadyPanelColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "skyZenith"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_SKY_ZENITH_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getSkyZenithColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setSkyZenithColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeSkyZenithColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "skyHorizon"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_SKY_HORIZON_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getSkyHorizonColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setSkyHorizonColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeSkyHorizonColor(); }
	    },

	    new ColorEditorItemModel() {

		public final String getKeyPrefix() { return "earthHorizon"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_EARTH_HORIZON_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getEarthHorizonColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setEarthHorizonColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeEarthHorizonColor(); }
	    },


	    new ColorEditorItemModel() {

		// This is the last entry; a new color item means one more anonymous subclass here, with
		// its own prefix and storage calls.
		public final String getKeyPrefix() { return "earthNadir"; }

		public final Color getDefaultColor() { return ColorPreferences.DEFAULT_EARTH_NADIR_COLOR; }

		public final Color getCustomColor() { return ColorPreferences.getEarthNadirColor(); }

		public final void setCustomColor(Color color) { ColorPreferences.setEarthNadirColor(color); }

		public final void removeCustomColor() { ColorPreferences.removeEarthNadirColor(); }
	    },
	};

	return itemModels;
    }

    /*--------------------- private data ---------------------*/

    private final ColorEditorItemModel[] _colorEditorItemModelArray = createColorEditorItemModelArray();

    /**
     * The first entry is the item edited at start, so the array must not be empty; this
     * initializer runs before the constructor body, which relies on this field.
     */
    private ColorEditorItemModel _colorEditorItemModel = _colorEditorItemModelArray[0];

    private ColorPreferencesModelDelegate _delegate;

    /*--------------------- Constructor ---------------------*/

    ColorPreferencesModel() {

	// No delegate exists yet at either level, so selecting here only sets the flag; views learn of
	// it when they attach through setDelegate.
	_colorEditorItemModel.setSelected(true);
    }

    /*--------------------- final accessors ---------------------*/

    final ColorEditorItemModel[] getColorEditorItemModelArray() {
	// A copy, so callers cannot replace entries in the model's own array; the item models
	// themselves are shared, not copied.
	return Arrays.copyOf(_colorEditorItemModelArray, _colorEditorItemModelArray.length);
    }

    final void setDelegate(ColorPreferencesModelDelegate delegate) { 

	// Pushes the current item's color at once, so delegate must not be null; a later call replaces
	// the earlier delegate, which then gets no more updates.
	_delegate = delegate;
	delegate.colorChanged(_colorEditorItemModel.getColor());
    }

    // The item to edit is set here and the delegate notified of its color.
    // 
    private final void setColorEditorItemModel(ColorEditorItemModel colorEditorItemModel) {

 	// The item class does not override equals, so this is an identity check, and reselecting the
 	// current item does nothing.
 	if (!_colorEditorItemModel.equals(colorEditorItemModel)) {

	    // The old item is deselected before the new one is selected, so item delegates see the
	    // deselect first and no two items are ever selected at once.
	    _colorEditorItemModel.setSelected(false);

	    _colorEditorItemModel = colorEditorItemModel;
	    colorEditorItemModel.setSelected(true);

	    // Reports the new item's color to the model delegate; switching from building to grass,
	    // for example, reports the grass color.
	    colorChanged(_colorEditorItemModel.getColor());
 	}
    }

    // Sets the color of the item being edited.
    // 
    final void setColor(Color color) {

 	// Edits go only to the current item, and the model delegate is not told, since the caller
 	// already holds the color.
 	_colorEditorItemModel.setColor(color);
    }

    /*--------------------- privates ---------------------*/

    private final void colorChanged(Color color) {

	// Guarded because items can switch or revert before any delegate is set.
	if (_delegate != null) {
	    _delegate.colorChanged(color);
	}
    }
}
