/*
 * Abstract Swing action bound to one keystroke, with an action-map key that by default is derived
 * from that keystroke. The convenience constructors all lead into the two-argument one.
 */
package heed.solarpositionview.view;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

abstract class KeyAction extends AbstractAction
{
    private static String actionMapKeyForKeyStroke(final KeyStroke keyStroke)
    {
        // Adds a fixed prefix to the keystroke's string form, so actions built for the same key
        // and modifiers end up with the same map key.
        return "EDT_ACTION_MAP_KEY_" + keyStroke.toString();
    }

    private final KeyStroke _keyStroke;
    final KeyStroke getKeyStroke()                      { return _keyStroke; }

    private final String _actionMapKey;
    final String getActionMapKey()                      { return _actionMapKey; }

    @Override
    public String toString()
    {
        return "[" + super.toString() + "],keyStroke=" + _keyStroke + ",actionMapKey=" + _actionMapKey;
    }

    KeyAction(final KeyStroke keyStroke, final String actionMapKey)
    {
        // The action-map key also becomes the action's name.
        super(actionMapKey);
        _keyStroke = keyStroke;
        _actionMapKey = actionMapKey;
    }

    KeyAction(final KeyStroke keyStroke)
    {
        this(keyStroke, actionMapKeyForKeyStroke(keyStroke));
    }

    KeyAction(final int vkCode, final int modifiers, final boolean onKeyRelease)
    {
        this(KeyStroke.getKeyStroke(vkCode, modifiers, onKeyRelease));
    }

    KeyAction(final int vkCode, final int modifiers)
    {
        this(KeyStroke.getKeyStroke(vkCode, modifiers));
    }

    /**
     * Uses no modifiers; KeyStroke.getKeyStroke(vkCode, 0) fires on key press, not on release.
     */
    KeyAction(final int vkCode)
    {
        this(vkCode, 0);
    }

}
