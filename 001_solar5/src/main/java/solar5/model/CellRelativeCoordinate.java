/*
 * Pairs an integer level/row/column cell position, used for selecting and indexing, with a float
 * x/y/z world position used for display, so one location can carry both. Both nested holders are
 * mutable with public fields, have a copy constructor, and print their fields after Object's
 * default class-and-hash string. The outer constructors route through the two-part constructor,
 * which copies each non-null part, so later changes to the caller's objects do not reach this
 * instance.
 */
package solar5.model;

/**
 * A combined location using the building cell matrix and the world matrix.
 * This is useful for relating a location in a cell grid needed for selecting and indexing to a location in the
 * 3-D world needed for display.
 */
public class CellRelativeCoordinate {

    /**
     * Provide a coordinate in a 3-D cell grid needed for selecting and indexing.
     */
    public static class CellCoordinate {
        public int level;
        public int row;
        public int column;

        public CellCoordinate() {
            super();
        }

        public CellCoordinate(int level, int row, int column) {
            this();
            this.level = level;
            this.row = row;
            this.column = column;
        }

        /**
         * Reads coord's fields directly, so a null coord throws NullPointerException.
         */
        public CellCoordinate(CellCoordinate coord) {
            this();
            this.level = coord.level;
            this.row = coord.row;
            this.column = coord.column;
        }

        protected String paramString() {
            StringBuilder sb = new StringBuilder();
            sb.append("level=").append(level);
            sb.append(",row=").append(row);
            sb.append(",column=").append(column);
            return sb.toString();
        }

        @Override
        public String toString() {
            return super.toString() + ":[" + paramString() + "]";
        }
    }

    /**
     * Provide a coordinate in a 3-D world matrix needed for display.
     */
    public static class WorldCoordinate {
        public float x;
        public float y;
        public float z;

        public WorldCoordinate() {
            super();
        }

        public WorldCoordinate(float x, float y, float z) {
            this();
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Reads coord's fields directly, so a null coord throws NullPointerException.
         */
        public WorldCoordinate(WorldCoordinate coord) {
            this();
            this.x = coord.x;
            this.y = coord.y;
            this.z = coord.z;
        }

        protected String paramString() {
            StringBuilder sb = new StringBuilder();
            sb.append("x=").append(x);
            sb.append(",y=").append(y);
            sb.append(",z=").append(z);
            return sb.toString();
        }

        @Override
        public String toString() {
            return super.toString() + ":[" + paramString() + "]";
        }
    }

    /**
     * Private, so only this class can use it; it yields a cell of level 0, row 0, column 0 at
     * world point 0, 0, 0.
     */
    private CellRelativeCoordinate() {
        this(new CellCoordinate(), new WorldCoordinate());
    }

    public CellRelativeCoordinate(int cellLevel, int cellRow, int cellColumn,
        float worldX, float worldY, float worldZ) {
        this(new CellCoordinate(cellLevel, cellRow, cellColumn),
            new WorldCoordinate(worldX, worldY, worldZ));
    }

    /**
     * Unlike the two-part constructor, this reads other's parts directly, so a null part in other
     * throws NullPointerException instead of staying null.
     */
    public CellRelativeCoordinate(CellRelativeCoordinate other) {
        this(new CellCoordinate(other.cellCoordinate), new WorldCoordinate(other.worldCoordinate));
    }
    
    /**
     * A null part stays null, and a non-null part is copied, so the two parts never share an
     * object with the caller.
     */
    public CellRelativeCoordinate(CellCoordinate cellCoord, WorldCoordinate worldCoord) {
        this.cellCoordinate = cellCoord != null ? new CellCoordinate(cellCoord) : null;
        this.worldCoordinate = worldCoord != null ? new WorldCoordinate(worldCoord) : null;
    }

    /**
     * Declared after the constructors but set by them. Both fields are public and reassignable, so
     * either may be null.
     */
    public CellCoordinate cellCoordinate;
    public WorldCoordinate worldCoordinate;

    protected String paramString() {
        StringBuilder sb = new StringBuilder();
        sb.append("cellCoordinate=").append(cellCoordinate);
        sb.append(",worldCoordinate=").append(worldCoordinate);
        return sb.toString();
    }

    @Override
    public String toString() {
        // The text is the class name and hash code, then the bracketed parts, each printed with
        // its own toString.
        return super.toString() + ":[" + paramString() + "]";
    }
}
