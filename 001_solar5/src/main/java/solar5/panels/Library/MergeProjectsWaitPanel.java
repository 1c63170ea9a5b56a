/*
 * Shows a wait screen that the user cannot leave by hand; it leaves on its own. The constructor
 * enlarges and disables screen items 0 and 3, then starts a 500 ms Swing timer with the panel
 * itself as the listener. When the timer fires, actionPerformed queues a serial task that issues
 * menu click 261. The panel therefore moves on about half a second after it is built, while next()
 * refuses to advance.
 */
package solar5.panels.Library;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

public class MergeProjectsWaitPanel extends TwoColumnPanel implements ActionListener {
	private String[] label = Properties.getScreenLines("MergeProjectsWait");
	private Timer timer;

	public MergeProjectsWaitPanel(Solar5App who, Solar5DataIntegrity sdi) {
		this(who, sdi, false);
	}

	public MergeProjectsWaitPanel(Solar5App who, Solar5DataIntegrity sdi, boolean confirm) {
		super("MergeProjectsWait", who, sdi);
		setLargeFont(0);
		cancelInput(0);
		setLargeFont(3);
		cancelInput(3);
		timer = new Timer(500, this);
		timer.start();
	}

	public boolean validateInput(int line, JComponent component) {
		return true;
	}

	public void addNotify() {
		super.addNotify();
	}

	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	public boolean next() {
		// do nothing; only way out is to cause another thread to
		// activate a menu-click corresponding to an action (e.g.
		// done)
		Logger.debug.println(this, ".next");
		return false;
	}

	public void actionPerformed(ActionEvent ae) {
		if (timer != null) {
			// A Swing timer repeats by default, so it is stopped before the task is queued to make
			// it fire only once. The stop inside the task repeats this after the queued work has
			// run.
			timer.stop();
			executeSerially(getClass().getName() + ".actionPerformed",
				new Runnable() {
					public void run() {
						menuClick(261);
						timer.stop();
					}
				});
		}
	}
}
