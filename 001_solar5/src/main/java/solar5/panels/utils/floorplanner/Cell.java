/*
 * Kinds of floor plan cells, with FILL and ERASE as aliases for HOME and GRASS.
 */
package solar5.panels.utils.floorplanner;

public enum Cell
{
    HOME,
    GRASS,
    PAVING,
    GARAGE,
    NEIGHBOR,
    BASEMENT,
    DIRT;

    public final static Cell
            FILL = HOME,
            ERASE = GRASS;

    public final boolean isHome() {
        return HOME.equals(this);
    }
}
