/*
 * Keeps a running maximum of the preferred sizes reported by registered HEEDSameSizeContainer
 * clients and hands out copies of it. adjustPreferredSize only grows that maximum, so after a
 * client's content shrinks, recomputePreferredSize must clear it and ask every client to report
 * again.
 */
package heed.panels.utils;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the largest preferred size of its client containers.
 */
public class HEEDSameSizeDelegate
{
    private final List<HEEDSameSizeContainer> clients;
    private Dimension preferredSize;

    public HEEDSameSizeDelegate()
    {
        clients =  new ArrayList<HEEDSameSizeContainer>();
    }

    public void addClient(final HEEDSameSizeContainer client)
    {
        clients.add(client);
    }

    public void removeClient(final HEEDSameSizeContainer client)
    {
        clients.remove(client);
    }

    public void recomputePreferredSize()
    {
        resetPreferredSize();
        for (HEEDSameSizeContainer client : clients)
        {
            client.adjustPreferredSize();
        }
    }

    public Dimension getPreferredSize()
    {
        // Returns a copy, so callers such as HEEDSameSizeContainer.getPreferredSize can change it
        // without altering the shared maximum; null until a size is reported.
        return ((preferredSize != null) ? new Dimension(preferredSize) : null);
    }

    public void adjustPreferredSize(final Dimension pSize)
    {
        if (pSize != null)
        {
            if (preferredSize == null)
            {
                preferredSize = new Dimension(pSize);
            }
            else
            {
                // Width and height grow independently: 100x30 followed by 80x40 yields 100x40.
                if (preferredSize.width  < pSize.width)
                    preferredSize.width  = pSize.width;
                if (preferredSize.height < pSize.height)
                    preferredSize.height = pSize.height;
            }
        }
    }

    public void resetPreferredSize()
    {
        preferredSize = null;
    }

    public String toString()
    {
        return super.toString() + "[preferredSize=" + preferredSize + "]";
    }
}
