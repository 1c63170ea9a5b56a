/*
 * Shows the stored-heat graph screen through GraphPanePanel and sets the frame's item value after
 * the superclass constructor runs.
 */
package solar5.panels.Evaluate;

import solar5.Solar5App;
import solar5.panels.utils.GraphPanePanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class StoredHeatPanel
extends GraphPanePanel
{
  public StoredHeatPanel(final Solar5App app, final Solar5DataIntegrity integrity)
  {
    super("StoredHeat", app, integrity, 18);

    app.setItemy(119);
  } // end StoredHeatPanel/2

} // end class StoredHeatPanel
