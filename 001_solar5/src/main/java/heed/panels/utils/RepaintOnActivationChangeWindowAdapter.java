/*
 * Repaints the whole of one component whenever the window it listens to is activated or
 * deactivated, so painting that depends on activation is refreshed.
 */
package heed.panels.utils;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Repaints the associated component on the activation change of a window.
 *
 *
 */
class RepaintOnActivationChangeWindowAdapter extends WindowAdapter
{
    private final Component _component;

    RepaintOnActivationChangeWindowAdapter(final Component component)
    {
        this._component = component;
    }

    private void repaint()
    {
        // Covers the full component bounds in its own coordinates, from the origin.
        this._component.repaint(0, 0, this._component.getWidth(), this._component.getHeight());
    }

    public void windowActivated(final WindowEvent e)
    {
        repaint();
    }

    public void windowDeactivated(final WindowEvent e)
    {
        repaint();
    }
}
