/*
 * Snapshots the shared Swing ToolTipManager's delays and popup settings at construction;
 * makePersistent then reset brings the global tooltip behaviour back to that snapshot.
 */
package heed.utils;

import javax.swing.ToolTipManager;

public class HEEDToolTipManagerState
{
  private final ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
  private final int initialDelay = toolTipManager.getInitialDelay();
  private final int dismissDelay = toolTipManager.getDismissDelay();
  private final int reshowDelay = toolTipManager.getReshowDelay();
  private final boolean enabled = toolTipManager.isEnabled();
  private final boolean lightWeightPopupEnabled = toolTipManager.isLightWeightPopupEnabled();

  public void makePersistent()
  {
    // Zero delay shows tooltips at once; the maximum dismiss delay keeps them up.
    this.toolTipManager.setInitialDelay( 0 );
    this.toolTipManager.setDismissDelay( Integer.MAX_VALUE );
    this.toolTipManager.setReshowDelay( Integer.MAX_VALUE );
  }

  public void reset()
  {
    this.toolTipManager.setInitialDelay( this.initialDelay );
    this.toolTipManager.setDismissDelay( this.dismissDelay );
    this.toolTipManager.setReshowDelay( this.reshowDelay );
    this.toolTipManager.setLightWeightPopupEnabled( this.lightWeightPopupEnabled );
    // The enabled flag is cycled only when the snapshot was enabled; a disabled snapshot leaves
    // the current state unchanged.
    if( this.enabled ) {
      this.toolTipManager.setEnabled( false );
      this.toolTipManager.setEnabled( this.enabled );
    }
  }
}
