/*
 * Window listener that logs, at FINEST, a description of the event's window and of the opposite
 * window for activation, deactivation, opening and closing. Other window events fall to the
 * adapter's empty defaults.
 */
package solar5;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NoseyWindowAdapter extends WindowAdapter {

    /**
     * Uses the title for dialogs and frames, falling back to toString when the title is null.
     * Returns null for a null window, which getOppositeWindow gives for opened and closed events.
     */
    private String getTitle(final Window w) {
        if (w instanceof Dialog) {
            final String title = ((Dialog) w).getTitle();
            return title != null ? "Dialog Title: " + title : "Dialog: " + w;
        } else if (w instanceof Frame) {
            final String title = ((Frame) w).getTitle();
            return title != null ? "Frame Title: " + title : "Frame: " + w;
        } else if (w != null) {
            return "Window: " + w.toString();
        }
        return null;
    }

    @Override
    public void windowActivated(final WindowEvent e) {
        Logger.finest("window: {0}", this.getTitle(e.getWindow()));
        Logger.finest("oppositeWindow: {0}", this.getTitle(e.getOppositeWindow()));
    }

    @Override
    public void windowClosed(final WindowEvent e) {
        Logger.finest("window: {0}", this.getTitle(e.getWindow()));
        Logger.finest("oppositeWindow: {0}", this.getTitle(e.getOppositeWindow()));
    }

    @Override
    public void windowDeactivated(final WindowEvent e) {
        Logger.finest("window: {0}", this.getTitle(e.getWindow()));
        Logger.finest("oppositeWindow: {0}", this.getTitle(e.getOppositeWindow()));
    }

    @Override
    public void windowOpened(WindowEvent e) {
        Logger.finest("window: {0}", this.getTitle(e.getWindow()));
        Logger.finest("oppositeWindow: {0}", this.getTitle(e.getOppositeWindow()));
    }

}
