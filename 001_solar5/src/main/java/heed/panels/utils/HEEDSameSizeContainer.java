/*
 * Wraps one component so that it reports the size kept by a shared HEEDSameSizeDelegate, letting
 * several wrappers line up at one size. The constructor feeds the component's preferred size to
 * the delegate and registers with it. getPreferredSize then replaces the width, the height or both
 * with the delegate's value, and the minimum and maximum sizes follow it. removeNotify unregisters
 * the container from the delegate.
 */
package heed.panels.utils;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * Wraps a component and sizes it along the chosen axes to the size shared by its delegate.
 */
public class HEEDSameSizeContainer extends JComponent
{
    /**
     * Bit flags for sameSizeAxes; BOTH is 3, and each axis is tested by its own bit.
     */
    public static final int HORIZONTAL = (1 << 0);
    public static final int  VERTICAL  = 2;
    public static final int BOTH       = (HORIZONTAL | VERTICAL);

    private final HEEDSameSizeDelegate   _sameSizeDelegate;
    private final JComponent _component;
    private final int        _sameSizeAxes;

    public HEEDSameSizeContainer(final HEEDSameSizeDelegate sameSizeDelegate,
                                 final JComponent           component,
                                 final int                  sameSizeAxes)
    {
        _sameSizeDelegate = sameSizeDelegate;
        _component        = component;
        _sameSizeAxes     = sameSizeAxes;

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        adjustPreferredSize();
        add(component);
        _sameSizeDelegate.addClient(this);
    }

    public HEEDSameSizeContainer(final HEEDSameSizeDelegate sameSizeDelegate, final JComponent component)
    {
        this(sameSizeDelegate, component, BOTH);
    }

    @Override
    public void removeNotify()
    {
        super.removeNotify();
        _sameSizeDelegate.removeClient(this);
    }

    @Override
    public Dimension getPreferredSize()
    {
        final Dimension ps = super.getPreferredSize();
        // Example: own preferred size 80x20, delegate size 120x24 and axes HORIZONTAL give 120x20.
        final Dimension gps = _sameSizeDelegate.getPreferredSize();
        if ((_sameSizeAxes & HORIZONTAL) != 0)
            ps.width = gps.width;
        if ((_sameSizeAxes & VERTICAL)   != 0)
            ps.height = gps.height;
        return ps;
    }

    @Override
    public Dimension getMinimumSize()
    {
        // Minimum and maximum equal the preferred size, so BoxLayout cannot stretch or shrink the
        // wrapper.
        return getPreferredSize();
    }

    @Override
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    public void adjustPreferredSize()
    {
        // A HEEDSameSizePrototype component installs its prototype value while it is measured and
        // gets its previous value back afterwards, so the shared size follows the prototype rather
        // than the current content.
        if (_component instanceof HEEDSameSizePrototype)
        {
            final Object prevValue = ((HEEDSameSizePrototype) _component).installSameSizePrototypeValue();
            _sameSizeDelegate.adjustPreferredSize(_component.getPreferredSize());
            ((HEEDSameSizePrototype) _component).uninstallSameSizePrototypeValue(prevValue);
        }
        else
        {
            _sameSizeDelegate.adjustPreferredSize(_component.getPreferredSize());
        }
    }
}
