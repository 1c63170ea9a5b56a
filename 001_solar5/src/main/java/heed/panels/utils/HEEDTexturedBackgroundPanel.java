/*
 * Paints, on Mac OS only, a vertical grey gradient over the area inside the panel's insets. The
 * static palette is used when the static-texture flag is set; otherwise the active or inactive
 * palette is chosen by whether the window is active. addNotify attaches a
 * RepaintOnActivationChangeWindowAdapter to the top-level window so the gradient is redrawn on
 * activation changes, and removeNotify detaches it. A static factory builds a
 * ChangeBorderOnActivationChangeWindowAdapter from two matte borders in the active and inactive
 * border colours.
 */
package heed.panels.utils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import solar5.Solar5App;

/**
 * Panel that paints a gradient background on Mac OS, depending on whether
 * the texture is static and on the activation state of its window.
 *
 */
public class HEEDTexturedBackgroundPanel extends JPanel implements Solar5App.OperatingSystemQueryable
{
    /**
     * COLOR_1 is the top colour and COLOR_2 the bottom colour of each gradient; the border colours
     * feed matte borders.
     */
    public static final Color
        ACTIVE_COLOR_1           = new Color(203, 203, 203),
        ACTIVE_COLOR_2           = new Color(167, 167, 167),
        ACTIVE_BORDER_COLOR      = new Color(81, 81, 81),
        INACTIVE_COLOR_1         = new Color(234, 234, 234),
        INACTIVE_COLOR_2         = new Color(216, 216, 216),
        INACTIVE_BORDER_COLOR    = new Color(153, 153, 153),
        STATIC_COLOR_1           = new Color(236, 236, 236),
        STATIC_COLOR_2           = new Color(216, 216, 216),
        STATIC_BORDER_COLOR      = new Color(184, 184, 184)
        ;

    /**
     * Both borders have the same widths and differ only in colour, so using one in place of the
     * other leaves the component's insets unchanged.
     */
    public static WindowAdapter createChangeBorderOnActivationChangeWindowAdapter(final JComponent component, final int top, final int left, final int bottom, final int right)
    {
        final MatteBorder activeBorder = BorderFactory.createMatteBorder(top, left, bottom, right, ACTIVE_BORDER_COLOR);
        final MatteBorder inactiveBorder = BorderFactory.createMatteBorder(top, left, bottom, right, INACTIVE_BORDER_COLOR);
        return new ChangeBorderOnActivationChangeWindowAdapter(component, activeBorder, inactiveBorder);
    }

    /**
     * Read on every paint, so a change shows at the next repaint; the setter does not repaint by
     * itself.
     */
    private boolean _staticTexture;

    public void setStaticTexture(final boolean staticTexture)
    {
        _staticTexture = staticTexture;
    }

    public boolean isStaticTexture()
    {
        return _staticTexture;
    }

    public HEEDTexturedBackgroundPanel() { }

    public HEEDTexturedBackgroundPanel(int width, int height) {
        super();
        setPreferredSize(new Dimension(width, height));
    }

    public HEEDTexturedBackgroundPanel(LayoutManager layout) {
        super(layout);
    }

    public HEEDTexturedBackgroundPanel(LayoutManager layout, int width, int height) {
        super(layout);
        setPreferredSize(new Dimension(width, height));
    }

    private Window _window;
    private WindowListener _windowListener;

    @Override
    public void addNotify()
    {
        super.addNotify();
        // The listener is attached only on Mac OS, the only case in which painting depends on
        // window activation.
        if (MAC_OS)
        {
            final Container tla = getTopLevelAncestor();
            if (tla instanceof Window)
            {
                _windowListener = new RepaintOnActivationChangeWindowAdapter(this);
                ( _window = (Window) tla).addWindowListener(this._windowListener);
            }
        }
    }

    @Override
    public void removeNotify()
    {
        super.removeNotify();
        // Both fields are set together in addNotify. Clearing them detaches the listener once per
        // attach and lets a later addNotify attach to a new window.
        if (_window != null && this._windowListener != null)
        {
            _window.removeWindowListener(this._windowListener);
            this._windowListener = null;
            this._window         = null;
        }
    }

    public boolean isTopLevelAncestorActiveWindow()
    {
        final Container tla = getTopLevelAncestor();
        return (tla instanceof Window && ((Window) tla).isActive());
    }

    @Override
    protected void paintComponent(final Graphics g)
    {
        super.paintComponent(g);
        // Non-opaque panels get no gradient, so whatever lies behind them stays visible.
        if (MAC_OS && isOpaque())
        {
            final Graphics2D g2d   = (Graphics2D) g;
            final Paint      paint = g2d.getPaint();
            final Insets   insets  = getInsets();
            final int     iWidth   = getWidth()  - insets.left - insets.right;
            // Example: a 200x100 panel with 5-pixel insets fills 190x90 at (5,5). The gradient
            // runs from y=0 to iHeight and is not shifted by the top inset.
            final int     iHeight  = getHeight() - insets.top  - insets.bottom;

            g2d.setPaint(
                    (isStaticTexture()) ? new GradientPaint(0, 0, STATIC_COLOR_1, 0, iHeight, STATIC_COLOR_2) :
                    (isTopLevelAncestorActiveWindow() ?
                        new GradientPaint(0, 0, ACTIVE_COLOR_1, 0, iHeight, ACTIVE_COLOR_2) :
                        new GradientPaint(0, 0, INACTIVE_COLOR_1, 0, iHeight, INACTIVE_COLOR_2)));
            g2d.fillRect(insets.left, insets.top, iWidth, iHeight);
            // Restores the caller's paint so later drawing on this Graphics is unaffected.
            g2d.setPaint(paint);
        }
    }

}
