package solar5;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class MyFirstLightFrame extends FirstLightFrame {

    final private WindowListener _windowListener;

    MyFirstLightFrame() {
        Logger.entering();
        // Assigned before start() so the final field is set if start() leads to addNotify.
        _windowListener = new WindowListener() {
            // Invoked when the Window is set to be the active Window.
            @Override
            public final void windowActivated(final WindowEvent e) {
                Logger.entering(e);
            }

// Invoked when a window has been closed as the result of calling dispose on the window.
            @Override
            public final void windowClosed(final WindowEvent e) {
                Logger.entering(e);
            }

// Invoked when the user attempts to close the window from the window's system menu.
            @Override
            public final void windowClosing(final WindowEvent e) {
                Logger.entering(e);
            }

// Invoked when a Window is no longer the active Window.
            @Override
            public final void windowDeactivated(final WindowEvent e) {
                Logger.entering(e);
            }

// Invoked when a window is changed from a minimized to a normal state.
            @Override
            public final void windowDeiconified(final WindowEvent e) {
                Logger.entering(e);
            }

// Invoked when a window is changed from a normal to a minimized state.
            @Override
            public final void windowIconified(final WindowEvent e) {
                Logger.entering(e);
            }

// Invoked the first time a window is made visible.
            @Override
            public final void windowOpened(final WindowEvent e) {
                Logger.entering(e);
            }
        };
        start();
        Logger.exiting();
    }

    @Override
    public void addNotify() {
        Logger.entering();
        // Added in addNotify and removed in removeNotify, so it is registered only while the frame
        // has a native peer and never twice after re-display.
        addWindowListener(_windowListener);
        super.addNotify();
        Logger.exiting();
    }

    @Override
    public void removeNotify() {
        Logger.entering();
        removeWindowListener(_windowListener);
        super.removeNotify();
        Logger.exiting();
    }

}
