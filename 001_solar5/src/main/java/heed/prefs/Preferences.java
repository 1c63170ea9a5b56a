package heed.prefs;

/**
 * Provides access to the user's HEED preferences.
 */
public class Preferences {
    private static final String HEED_NODE_NAME = "edu/ucla/aud/energy-design-tools-group/HEED";
    /**
     * Obtained once at class load. Every caller of userHEEDNode shares this node under the user
     * root.
     */
    private static final java.util.prefs.Preferences USER_HEED_NODE = java.util.prefs.Preferences.userRoot().node(HEED_NODE_NAME);

    /**
     * <p>Returns the user node for the HEED preferences.</p>
     * @return The user node for the HEED preferences.
     */
    protected static final java.util.prefs.Preferences userHEEDNode() {
        return USER_HEED_NODE;
    }
}
