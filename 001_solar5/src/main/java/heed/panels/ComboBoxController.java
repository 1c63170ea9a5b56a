/*
 * Declares a combo box controller that can be stopped and refreshed.
 */
package heed.panels;

import solar5.Solar5App;

interface ComboBoxController extends Solar5App.OperatingSystemQueryable {
    
    /**
       Stop the controller.
     */
    public void      destruct();
      
    public void      updateComboBoxes();
}
