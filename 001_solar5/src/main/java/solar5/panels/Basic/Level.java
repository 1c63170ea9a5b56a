/*
 * Immutable level record holding an id, name, button set id and enabled flag; the id
 * Integer.MAX_VALUE marks the roof.
 */
package solar5.panels.Basic;

class Level {

    /**
     * Sentinel id: a level built with it answers true from isRoof and isRoofLevelID.
     */
    static final int ROOF_LEVEL_ID = Integer.MAX_VALUE;

    static final boolean isRoofLevelID(int levelID) {
        return levelID == ROOF_LEVEL_ID;
    }

    public String toString() {
        return "[" + super.toString() + "]," +
            "id=" + _id + "," +
            "name=" + _name + "," +
            "buttonSetID=" + _buttonSetID + "," +
            "enabled=" + _enabled;
                
    }
    private final int _id;
    private final String _name;
    private final int _buttonSetID;
    private final boolean _enabled;

    Level(int id, String name, int buttonSetID, boolean enabled) {
        super();
        
        _id = id;
        _name = name;
        _buttonSetID = buttonSetID;
        _enabled = enabled;
    }

    /**
     * Shorthand that builds the level as enabled.
     */
    Level(int id, String name, int buttonSetID) {
        this(id, name, buttonSetID, true);
    }

    final int id() {
        return _id;
    }

    final String name() {
        return _name;
    }

    final int buttonSetID() {
        return _buttonSetID;
    }

    final boolean isEnabled() {
        return _enabled;
    }

    final boolean isRoof() {
        return isRoofLevelID(_id);
    }
}
