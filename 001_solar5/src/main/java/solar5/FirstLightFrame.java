/*
 * A small progress window shown while the application loads, with its title, icon and message
 * taken from screen properties. start centers and shows it only if stop has not run yet. stop
 * marks it stopped and disposes it on the event dispatch thread, so a late start after stop opens
 * nothing.
 */
package solar5;

import java.awt.EventQueue;

import javax.swing.ImageIcon;

import solar5.utils.S5ProgressDialog;

public class FirstLightFrame extends S5ProgressDialog {

    private static final String DIALOG_ICON = "DialogIcon";

    private static final String FIRST_LIGHT = "FirstLight";

    private static final String LOADING = "loading";

    private static String title() {
        return Properties.getScreenTitle(FIRST_LIGHT);
    }

    private static ImageIcon icon() {
        // OSX?
        ImageIcon icon = Solar5App.isMacOS() ? Properties.getMacOSXBundleResourcesImageIcon(DIALOG_ICON) : null;

        // OSX but no dialog icon in bundle?
        // or other operating system?
        //
        if (icon == null) {
            // Use the screen dialog icon
            icon = Properties.getScreenImage(DIALOG_ICON);
        }

        return icon;
    }

    private static String message() {
        return Properties.getScreenString(FIRST_LIGHT, LOADING);
    }

    /**
     * volatile because stop and start may run on different threads.
     */
    private volatile boolean stopped;

    public final void start() {
        // Do not open once stopped.
        if (!stopped) {
            Solar5App.centerOnScreen(this, /*setVisible*/true);
        }
    }

    public final void stop() {
        stopped = true;

        // dispose runs directly on the event dispatch thread; from any other thread it is queued
        // there with invokeLater.
        if (EventQueue.isDispatchThread()) {
            dispose();

        } else {
            EventQueue.invokeLater(new Runnable() {

                public void run() {
                    dispose();
                }
            });
        }
    }

    public FirstLightFrame() {
        super(title(), icon(), message());
    }
}
