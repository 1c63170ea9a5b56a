/*
 * Swing action whose name, optional icon and tooltip are looked up in Properties by a property
 * name. It also stores that name under its own key so it can be read back later.
 */
package solar5;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class Solar5Action extends AbstractAction {

    protected final static String HEED_PROPERTY_NAME = "HEED_PROPERTY_NAME"; //This should not be confused with properties files.
    
    public final static boolean HAS_ICON = true;
    public final static boolean NO_ICON = false;

    public Solar5Action(final String propertyName) {
        this(propertyName, NO_ICON);
    }

    /**
     * With hasIcon false no icon lookup happens at all, and the action gets a null icon.
     */
    public Solar5Action(final String propertyName, boolean hasIcon) {
        this(propertyName, Properties.getActionName(propertyName),
             hasIcon ? Properties.getActionIcon(propertyName)
                     : null,
             Properties.getActionShortDescription(propertyName));
    }

    protected Solar5Action(final String propertyName, String actionName, Icon icon, String shortDescription) {
        super(actionName, icon);
        putValue(HEED_PROPERTY_NAME, propertyName);
        // The tooltip is stored only when Properties supplies one, so a missing entry leaves
        // SHORT_DESCRIPTION unset.
        if(shortDescription != null) {
            putValue(SHORT_DESCRIPTION, shortDescription);
        }
    }

    public void setActionName(String actionName) {
        // putValue fires a property change, so buttons built from this action update their text.
        putValue(NAME, actionName);
    }
    
    public String getActionName() {
        return (String)getValue(NAME);
    }

    public String getPropertyName() {
        // Returns the key passed to the constructor, not the displayed NAME, which setActionName
        // may since have changed.
        return (String)getValue(HEED_PROPERTY_NAME);
    }
    
    public String getShortDescription() {
        return (String)getValue(SHORT_DESCRIPTION);
    }
    
    /**
     * Ensures this method does nothing.  This might seem weird.
     *
     * Derived instances should override this.
     *
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        return;
    }
}
