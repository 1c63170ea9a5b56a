package heed.prefs;

import java.awt.Color;

// Notified when the color of the item being edited changes, for example,
// after a revert via revert().
//  
interface ColorPreferencesModelDelegate {

    /**
     * Also called once from setDelegate, and whenever a different item is selected.
     */
    void colorChanged(Color color);
}
