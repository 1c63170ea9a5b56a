/*
 * Places top-level windows on the default screen using the toolkit's screen size and a fixed set
 * of insets. Callers either center a built window, which is packed and placed from its preferred
 * size, or give a JFrame default bounds. Those bounds are capped to a 900 by 675 design size, grow
 * by the menu bar's height, and are placed inside the inset screen area. When MAC_OS is set, the
 * vertical offset uses a third of the free space instead of half.
 */
package solar5;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

final class ScreenCenterer implements Solar5App.OperatingSystemQueryable {
    
    /**
     * With a 900-pixel-high area and a 600-pixel window, the 300 spare pixels give y = 100 when
     * MAC_OS is set and y = 150 otherwise.
     */
    private final static int CENTER_HEIGHT_DENOMINATOR = MAC_OS ? 3 : 2;
    /**
     * Upper bound applied to the default frame size before the menu bar height is added.
     */
    private final static Dimension DESIGN_SCREEN_SIZE = new Dimension(900, 675);
    /**
     * These insets are fixed and not asked of the toolkit: 25 pixels stay free at the bottom, and
     * no other side has an inset.
     */
    private final static Insets SCREEN_INSETS = new Insets(0, 0, 25, 0);
    protected int extraSpaceForMenuBar;

    /**
     * Must run on the event dispatch thread. pack() comes first so the preferred size reflects the
     * laid-out contents. The position uses the whole screen, ignores SCREEN_INSETS, and goes
     * negative on any axis where the window is larger than the screen.
     */
    private static void centerOnScreenInternal(final Window w, final boolean makeVisible) {
        Logger.entering();
        Logger.finer("WILL pack");
        w.pack();
        Logger.finer("DID pack");
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Logger.finer("screenSize: {0}", screenSize);
        final Dimension preferredSize = w.getPreferredSize();
        Logger.finer("preferredSize: {0}", preferredSize);
        w.setLocation((screenSize.width - preferredSize.width) / 2,
                      (screenSize.height - preferredSize.height) / CENTER_HEIGHT_DENOMINATOR);
        Logger.finer("DID window.setLocation(...)");
        if (makeVisible) {
            w.setVisible(true);
            Logger.finer("DID setVisible(true)");
        }
        Logger.exiting();
    }
    
    final static void centerOnScreen(final Window w, final boolean makeVisible) {
        Logger.entering("window: {0}, makeVisible: {1}", w, makeVisible);
        // Off the event thread the work is queued, so this method returns before the window is
        // packed, placed or shown.
        if (EventQueue.isDispatchThread()) {
            centerOnScreenInternal(w, makeVisible);
        } else {
            EventQueue.invokeLater(new Runnable() {
                @Override public void run() {
                    centerOnScreenInternal(w, makeVisible);
                }
            });
        }
        Logger.exiting();
    }
    
    private static Dimension getScreenSizeStatic() { Logger.entering();
        final Dimension ret = Toolkit.getDefaultToolkit().getScreenSize();
        Logger.exiting(ret);
        return ret;
    }
    
    private static Dimension getDesignScreenSizeStatic() { Logger.entering();
        // A copy is returned so a caller that changes it leaves the shared constant intact; the
        // insets getter below clones for the same reason.
        final Dimension ret = DESIGN_SCREEN_SIZE != null ? new Dimension(DESIGN_SCREEN_SIZE) : null;
        Logger.exiting(ret);
        return ret;
    }
    
    private static Insets getScreenInsetsStatic() { Logger.entering();
        final Insets ret = SCREEN_INSETS != null ? (Insets) SCREEN_INSETS.clone() : null;
        Logger.exiting(ret);
        return ret;
    }
    
    final static Rectangle getScreenBoundsStatic() {
        final Rectangle ret = getScreenBoundsStatic(getScreenSizeStatic(), getScreenInsetsStatic());
        Logger.exiting(ret);
        return ret;
    }
    
    final static Rectangle getScreenBoundsStatic(final Dimension screenSize, final Insets screenInsets) { Logger.entering("screenSize: {0}, screenInsets: {1}", screenSize, screenInsets);
        // Example: a 1440 by 900 screen with a bottom inset of 25 gives x 0, y 0, width 1440,
        // height 875.
        final Rectangle ret = new Rectangle(
            screenInsets.left, // x
            screenInsets.top,  // y
            screenSize.width - (screenInsets.right  + screenInsets.left), // width
            screenSize.height - (screenInsets.top + screenInsets.bottom)  // height
        );
        return ret;
    }
    
    final static Dimension getScreenSize() {
        return getScreenSizeStatic();
    }
    
    final static Dimension getDesignScreenSize() {
        return getDesignScreenSizeStatic();
    }
    
    final static Insets getScreenInsets() {
        return getScreenInsetsStatic();
    }
    
    final static Rectangle getScreenBounds() {
        return getScreenBoundsStatic(getScreenSize(), getScreenInsets());
    }
    
    final static int extraSpaceNeededForMenuBar(final JFrame frame) {
        
        final JMenuBar mb = frame.getJMenuBar();
        final int ret = mb != null ? mb.getPreferredSize().height : 0;
        
        return ret;
    }

    final static void setPositionCenteredOnScreen(final JFrame f, final Dimension appSize) {
        Logger.entering("frame: {0}, dimension: {1}", f, appSize);
        final Dimension size = appSize;
        final Rectangle screenBounds = getScreenBoundsStatic();
        // Example: with bounds of 1440 by 875 and a size of 900 by 700, x = 540 / 2 = 270 and y =
        // 175 / 2 = 87, or 175 / 3 = 58 when MAC_OS is set.
        final Point loc =
            new Point(
                screenBounds.x +                 // Accounts for extra left-hand screen real estate
                (screenBounds.width  - size.width) / 2,
                screenBounds.y +                 // Accounts for extra top screen real estate
                (screenBounds.height - size.height) / CENTER_HEIGHT_DENOMINATOR
            );
        final int topinset =
            // the passed-in Dimension should already have accounted for menu bar height
            // in default-sized screen bounds
            getScreenInsets().top; 
        // Only y is clamped: a size taller than the bounds makes y negative, and it is raised to
        // the top inset. An over-wide size keeps its negative x.
        if (loc.y < topinset) { 
            // Size was probably more than the height of the screen;
            // in any case, move flush against top regardless.
            loc.y = topinset;
        }
        f.setBounds(loc.x, loc.y, size.width, size.height);
        Logger.finer("frame.bounds: " + f.getBounds() +
                              ", frame.size: " + f.getSize() +
                              ", frame.content.bounds: " + f.getContentPane().getBounds());
        Logger.exiting();
    }

    final static void setDefaultPositionOnScreen(final JFrame f) { Logger.entering(f);
        final Rectangle screenBounds = getScreenBounds();
        final Dimension designScreenSize = getDesignScreenSize();
        final Dimension appSize = screenBounds.getSize();
        // Example: bounds of 1440 by 875 are capped to 900 by 675. A 22-pixel menu bar then makes
        // the frame 900 by 697, because the menu height is added after the cap.
        if (appSize.width > designScreenSize.width) appSize.width = designScreenSize.width;
        if (appSize.height > designScreenSize.height) appSize.height = designScreenSize.height;
        appSize.height += extraSpaceNeededForMenuBar(f);
        setPositionCenteredOnScreen(f, appSize);
        Logger.finer("screenBounds: " + screenBounds + 
                              ", designScreenSize: " + designScreenSize +
                              ",  appSize: " + appSize);
        Logger.exiting();
    }
}
