/*
 * A placeholder panel whose only content is its key, shown as a centered label.
 */
package solar5;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5ProtoPanel;

class DebugSolar5ProtoPanel extends Solar5ProtoPanel
{
    DebugSolar5ProtoPanel(String key, Solar5App solar5App, Solar5DataIntegrity dataIntegrity)
    {
        super(key, solar5App, dataIntegrity);

        // The key itself is the visible text, so each debug panel can be told apart on screen.
        add(new JLabel(key, SwingConstants.CENTER));
    }

    public final boolean next()
    {
        // Always true; this panel never holds anything back.
        return true;
    }

    // Made final so that subclasses cannot override it.

    public final Component add(Component comp)
    {
        return super.add(comp);
    }
}
