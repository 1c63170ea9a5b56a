/*
 * Summary screen reused as an exit screen. It sets menu mode 4 only when shown as a full screen,
 * fixes its preferred size at 750 by 500, and resets the exit condition whenever it leaves the
 * component hierarchy.
 */
package solar5.panels;

import java.awt.Dimension;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.Basic.SummaryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class SummaryExitPanel extends SummaryPanel {
	public SummaryExitPanel(Solar5App Solar5App, Solar5DataIntegrity integrity) {
		this(Solar5App, integrity, false);
	}
	public SummaryExitPanel(Solar5App Solar5App, Solar5DataIntegrity integrity, boolean isDialog) {
		super(Solar5App, integrity, isDialog);
		if (! isDialog) {
			Solar5App.setMenumode(4);
		}
		setPreferredSize(new Dimension(750, 500));
	}

    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        resetExitCondition();
        super.removeNotify();
    }

    public boolean canClose() {
            Logger.debug.println(this, ".canClose");
            Logger.debug.println("exiting Exit");
            return true;
    }
    
    public boolean next() {
        Logger.debug.println( this,".next" );
        return true;
    }

    /**
     * Back returns to menu mode 1 and returns false, while next only logs and returns true.
     */
    public boolean back() {
        Logger.debug.println(this, ".back");
        getSolar5AppRef().setMenumode(1);

        return false;
    }
}
