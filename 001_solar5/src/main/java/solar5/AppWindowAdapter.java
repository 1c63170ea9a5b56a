/*
 * Keeps the app's in-background flag current: activation from a window outside the app clears it,
 * and deactivation to such a window sets it.
 */
package solar5;

import java.awt.event.WindowEvent;

class AppWindowAdapter extends NoseyWindowAdapter
{
	@Override public void  windowActivated(final WindowEvent event)
	{
		super.windowActivated(event);
		
		if (event.getOppositeWindow() == null)
		{
            Solar5App.setInBackground(false);
		}
	}

	@Override public void  windowDeactivated(final WindowEvent event)
	{
		super.windowDeactivated(event);

		if (event.getOppositeWindow() == null)
		{
            Solar5App.setInBackground(true);
		}
	}
}
