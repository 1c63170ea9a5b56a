/*
 * Panel that shows two components side by side in the centre of a BorderLayout, with an optional
 * control panel across the top. It adds its children only in addNotify, when the panel becomes
 * displayable, and not in the constructor.
 */
package solar5.panels.utils;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import solar5.Logger;

final class GraphPaneMainPanel extends JPanel
{
    private final SideBySidePanel _sideBySideComponent;
    private final JComponent      _controlPanelComponent;

    GraphPaneMainPanel ( final JComponent leftComponent, final JComponent rightComponent, final JComponent controlPanelComponent )
    {
        super( new BorderLayout () );

        _sideBySideComponent   = new SideBySidePanel( leftComponent, rightComponent );
        _controlPanelComponent = controlPanelComponent;
    }

    @Override
    public final void addNotify ()
    {
        Logger.entering();

        // Children are added before super.addNotify so they become displayable with this panel; a
        // null control panel is left out.
        add( _sideBySideComponent );

        if ( _controlPanelComponent != null )
            add( _controlPanelComponent, BorderLayout.PAGE_START );

        super.addNotify();

        Logger.exiting();
    }
}
