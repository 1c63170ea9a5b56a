package heed.panels.utils;

import javax.swing.Action;
import javax.swing.JButton;

import solar5.Solar5App;

/**
 * Button bound to an action; on Mac OS it uses the small size variant and takes no focus.
 *
 */
class MainButton extends JButton implements Solar5App.OperatingSystemQueryable
{
    public MainButton(final Action action)
    {
        // The action supplies the button's text, icon and enabled state.
        super(action);
        // Same Mac OS treatment as the tagged radio buttons: small variant, no focus.
        if (MAC_OS)
        {
            setFocusable(false);
            putClientProperty( "JComponent.sizeVariant", "small" );
        }
    }

}
