package heed.panels.utils;

import javax.swing.Action;
import javax.swing.Box;

/**
 * A box holding a MainButton for each of the given actions.
 *
 *
 */
class MainControls extends Box
{
    MainControls(final int axis, final Action[] actions)
    {
        super(axis);
        // One button per action, in array order. An empty array gives an empty box.
        for (int i=0; i<actions.length; i++)
        {
            add(new MainButton(actions[i]));
        }
    }
}
