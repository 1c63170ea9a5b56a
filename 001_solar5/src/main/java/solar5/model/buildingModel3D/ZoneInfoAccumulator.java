package solar5.model.buildingModel3D;

import heed.utils.HEEDIteratorWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import solar5.Logger;
import solar5.model.BuildingModel3D;

/**
 * <p>
 * <code>ZoneInfoAccumulator</code> generates zone information for building
 * model instances.
 * </p>
 */
public class ZoneInfoAccumulator {

    /**
     * <p>
     * <code>Face</code> identifies the faces of a specific zone within the
     * building model.
     * </p>
     */
    public enum Face {

        // Vertical faces are listed first; ordinals are used as direction
        // indices. ORDINAL DEPENDENCY!!!
        FRONT {

            @Override
            final Face opposingFace() {
                return REAR;
            }
        },
        RIGHT {

            @Override
            final Face opposingFace() {
                return LEFT;
            }
        },
        REAR {

            @Override
            final Face opposingFace() {
                return FRONT;
            }
        },
        LEFT {

            @Override
            final Face opposingFace() {
                return RIGHT;
            }
        },
        BELOW {

            @Override
            final Face opposingFace() {
                return ABOVE;
            }
        },
        // ABOVE ALWAYS LAST. ORDINAL DEPENDENCY!!!
        ABOVE {

            @Override
            final Face opposingFace() {
                return BELOW;
            }
        };

        /**
         * The vertical (wall) faces.
         */
        static final EnumSet<Face> VERTICAL_FACE_SET
                = EnumSet.of(FRONT, RIGHT, REAR, LEFT);

        /**
         * <p>
         * Gets the opposing <code>Face</code> from any other
         * <code>Face</code> passed to this method.
         * </p>
         */
        abstract Face opposingFace();
    }

    /**
     * <code>EXPOSED_ZONES</code> is an array of the zones which are considered
     * to be exposed to outdoors.
     */
    private static final byte[] EXPOSED_ZONES
            = new byte[]{-2, -7};

    /**
     * <code>ROOF_ZONES</code> is an array of the zones whose above-face area
     * counts as roof area.
     */
    private static final byte[] ROOF_ZONES
            = new byte[]{-8, -2, -7};

    /**
     * <p>
     * <code>HASH_MAP_DEFAULT_LOAD_FACTOR</code> is the <i>load factor</i>,
     * a measure of how full the underlying hash map data structure is allowed
     * to get before it is resized. If this factor is set too low, it wastes
     * memory, and if it is set too high it wastes CPU cycles.
     *
     * The default value specified by <code>HashMap</code> is <code>0.75</code>.
     */
    private static final float HASH_MAP_DEFAULT_LOAD_FACTOR = 0.75f;

    /**
     * <p>
     * <code>hashMapCapacityForSize</code> calculates the allocation size
     * necessary to store <code>size</code> elements in a hash table.
     * </p>
     *
     * @param size the maximum number of elements that will be stored in the
     * hash table.
     * @returns the allocation size for the underlying hash map.
     */
    private static int hashMapCapacityForSize(int size) {
        return (int) Math.ceil(size / HASH_MAP_DEFAULT_LOAD_FACTOR);
    }

    private static final boolean USE_REPORT_ZONE_INFO = false;

    /**
     * <p>
     * <code>append</code> appends a new line to the content of the specified
     * <code>StringBuilder</code>
     * </p>
     *
     * @param sb the buffer.
     * @returns <code>sb</code> to allow the return to be chained.
     */
    private static StringBuilder append(final StringBuilder sb) {
        return sb.append("%n");
    }

    /**
     * <p>
     * <code>append</code> appends indented <b>attribute: value</b> content to
     * the specified <code>StringBuilder</code>.
     * </p>
     *
     * @param sb the buffer.
     * @param indent a prefix string used for indenting the line.
     * @param attributeName the attribute name.
     * @param attributeValue the value to associate with the attribute.
     * @returns <code>sb</code> to allow the return to be chained.
     */
    private static StringBuilder append(final StringBuilder sb,
            final String indent, final String attributeName,
            final Face attributeValue) {
        return sb.append(String.format("%s%16s: %s%n", indent, attributeName,
                attributeValue));
    }

    /**
     * <p>
     * <code>append</code> appends indented <b>attribute: value</b> content to
     * the specified <code>StringBuilder</code>.
     * </p>
     *
     * @param sb the buffer.
     * @param indent a prefix string used for indenting the line.
     * @param attributeName the attribute name.
     * @param attributeValue the value to associate with the attribute.
     * @returns <code>sb</code> to allow the return to be chained.
     */
    private static StringBuilder append(final StringBuilder sb,
            final String indent, final String attributeName,
            final double attributeValue) {
        return sb.append(String.format("%s%16s: %,10.2f%n", indent,
                attributeName, attributeValue));
    }

    /**
     * <p>
     * <code>append</code> appends indented <b>attribute: value</b> content to
     * the specified <code>StringBuilder</code>.
     * </p>
     *
     * @param sb the buffer.
     * @param indent a prefix string used for indenting the line.
     * @param attributeName the attribute name.
     * @param attributeValue the value to associate with the attribute.
     * @returns <code>sb</code> to allow the return to be chained.
     */
    private static StringBuilder append(final StringBuilder sb,
            final String indent, final String attributeName,
            final int attributeValue) {
        return sb.append(String.format("%s%16s: %,7d%n", indent, attributeName,
                attributeValue));
    }

    /**
     * <p>
     * <code>append</code> appends indented <b>attribute: value</b> content to
     * the specified <code>StringBuilder</code>.
     * </p>
     *
     * @param sb the buffer.
     * @param indent a prefix string used for indenting the line.
     * @param attributeName the attribute name.
     * @param attributeValue the value to associate with the attribute.
     * @returns <code>sb</code> to allow the return to be chained.
     */
    private static StringBuilder append(final StringBuilder sb,
            final String indent, final String attributeName,
            final boolean attributeValue) {
        return sb.append(String.format("%s%16s: %b%n", indent, attributeName,
                attributeValue));
    }

    /**
     * <p>
     * <code>append</code> appends indented <b>attribute: value</b> content to
     * the specified <code>StringBuilder</code>.
     * </p>
     *
     * @param sb the buffer.
     * @param indent a prefix string used for indenting the line.
     * @param attributeName the attribute name.
     * @param attributeValue the value to associate with the attribute.
     * @returns <code>sb</code> to allow the return to be chained.
     */
    private static StringBuilder append(final StringBuilder sb,
            final String indent, final String attributeName,
            final String attributeValue) {
        return sb.append(String.format("%s%16s: %s%n", indent, attributeName,
                attributeValue));
    }

    /**
     * <p>
     * <code>append</code> appends a new line to the specified
     * <code>StringBuilder</code> consisting of [<i>indent</i>] [<i>attribute
     * name</i>]: [<i>value</i>] (<i>description</i>).
     * </p>
     *
     * @param sb the buffer.
     * @param indent a prefix string used for indenting the line.
     * @param attributeName the attribute name.
     * @param attributeValue the value to associate with the attribute.
     * @param description a description of the value.
     * @returns <code>sb</code> to allow the return to be chained.
     */
    private static StringBuilder append(final StringBuilder sb,
            final String indent, final String attributeName,
            final int attributeValue,
            final String description) {
        return sb.append(String.format("%s%16s: %d (%s)%n", indent,
                attributeName, attributeValue, description));
    }

    /**
     * Attributes of a face of a cell.
     */
    private static final class InternalFaceInfo implements FaceInfo {

        /**
         * Running totals for one face. The add methods accumulate over cells during accumulate.
         */
        private double _area;
        private double _perimeter;

        private final void setArea(final double area) {
            this._area = area;
        }

        private final void addArea(final double area) {
            this._area += area;
        }

        private final void setPerimeter(final double perimeter) {
            this._perimeter = perimeter;
        }

        private final void addPerimeter(final double perimeter) {
            this._perimeter += perimeter;
        }

        public final StringBuilder format(final StringBuilder sb,
                final String indent, final Face face) {
            append(sb, indent, "FaceInfo Face", face);
            append(sb, indent + "\t", "area", getArea());
            append(sb, indent + "\t", "perimeter", getPerimeter());
            return sb;
        }

        @Override
        public String toString() {
            return "FaceInfo:[area=" + _area + ",perimeter=" + _perimeter + "]";
        }

        /**
         * Creates and initializes a cell face information with the specified
         * values.
         *
         * @param area the face area.
         * @param perimeter the face perimeter.
         */
        private InternalFaceInfo(final double area, final double perimeter) {
            this._area = area;
            this._perimeter = perimeter;
        }

        /**
         * Creates and initializes a cell face information with default values.
         */
        private InternalFaceInfo() {
            this(0.0, 0.0);
        }

        /**
         * Gets the total area.
         *
         * @return the total area.
         */
        @Override
        public final double getArea() {
            return this._area;
        }

        /**
         * Gets the total perimeter.
         *
         * @return the total perimeter.
         */
        @Override
        public final double getPerimeter() {
            return this._perimeter;
        }
    }

    private static final class InternalZoneToZoneInfo implements ZoneToZoneInfo {

        /**
         * Built with the no-arg constructor, this map always holds all six faces.
         */
        private final EnumMap<Face, InternalFaceInfo> _faceToFaceInfoMap;

        /**
         * The parameters run front, rear, left, right, which differs from the enum order.
         * Positional callers must follow this signature.
         */
        private static EnumMap<Face, InternalFaceInfo> createFaceInfoMap(
                final InternalFaceInfo front,
                final InternalFaceInfo rear,
                final InternalFaceInfo left,
                final InternalFaceInfo right,
                final InternalFaceInfo below,
                final InternalFaceInfo above) {

            final EnumMap<Face, InternalFaceInfo> map
                    = new EnumMap<Face, InternalFaceInfo>(Face.class);

            // Cardinal surfaces.
            map.put(Face.FRONT, front);
            map.put(Face.REAR, rear);
            map.put(Face.LEFT, left);
            map.put(Face.RIGHT, right);

            // Horizontal surfaces.
            map.put(Face.BELOW, below);
            map.put(Face.ABOVE, above);
            return map;
        }

        private Map<? extends Face, ? extends InternalFaceInfo> getInternalFaceToFaceInfoMap() {
            // The map view is unmodifiable, but the InternalFaceInfo values in it are the live
            // accumulators. Adding through them updates this entry.
            return Collections.unmodifiableMap(_faceToFaceInfoMap);
        }

        private InternalFaceInfo getInternalFaceInfo(final Face face) {
            return getInternalFaceToFaceInfoMap().get(face);
        }

        private final StringBuilder format(final StringBuilder sb,
                final String indent, final byte zone) {

            append(sb, indent, "ZoneToZoneInfo Zone", zone,
                    SimpleBuildingCell.getDebugZoneName(zone));

            final Map<? extends Face, ? extends InternalFaceInfo> faceToFaceInfoMap
                    = getInternalFaceToFaceInfoMap();
            // The report lists the faces in enum ordinal order.
            final Face[] faces
                    = new Face[]{Face.FRONT, Face.RIGHT, Face.REAR, Face.LEFT,
                Face.BELOW, Face.ABOVE};

            Face face;
            for (int i = 0; i < faces.length; i++) {
                face = faces[i];
                // No null check is needed here because instances built with the no-arg constructor
                // always hold all six faces.
                faceToFaceInfoMap.get(face).format(sb, indent + "\t", face);
            }

            return sb;
        }

        @Override
        public String toString() {
            return "ZoneToZoneInfo:[faceToFaceInfoMap=" + _faceToFaceInfoMap + "]";
        }

        private InternalZoneToZoneInfo(
                final EnumMap<Face, InternalFaceInfo> faceInfoMap) {
            this._faceToFaceInfoMap = faceInfoMap;
        }

        private InternalZoneToZoneInfo(
                final InternalFaceInfo front,
                final InternalFaceInfo rear,
                final InternalFaceInfo left,
                final InternalFaceInfo right,
                final InternalFaceInfo below,
                final InternalFaceInfo above) {
            this(createFaceInfoMap(front, rear, left, right, below, above));
        }

        private InternalZoneToZoneInfo() {
            // Every face starts with its own zeroed InternalFaceInfo, so the faces never share one
            // accumulator.
            this(new InternalFaceInfo(),
                    new InternalFaceInfo(),
                    new InternalFaceInfo(),
                    new InternalFaceInfo(),
                    new InternalFaceInfo(),
                    new InternalFaceInfo());
        }

        /**
         * Gets an unmodifiable map of the face information for each face
         * through which the neighbor zone is reached.
         *
         * @return an unmodifiable <code>Map</code> of <code>{@link Face Face}</code>
         * keys to their {@link FaceInfo}.
         */
        @Override
        public final Map<? extends Face, ? extends FaceInfo> getFaceToFaceInfoMap() {
            return Collections.unmodifiableMap(_faceToFaceInfoMap);
        }

        /**
         * Gets the {@link FaceInfo} which describes the size of the faces of
         * cells that border the neighbor zone on the specified face.
         *
         * @param face the face of the neighbor zone.
         * @return a {@link FaceInfo} instance giving the measured attributes of
         * the face or <code>null</code> if no face exists on the specified
         * facing.
         */
        @Override
        public final FaceInfo getFaceInfo(final Face face) {
            // This returns null only if the map lacks the face. Entries created by this class
            // always hold all six faces.
            return getFaceToFaceInfoMap().get(face);
        }

        /**
         * Gets the total area of all faces facing <code>face</code>.
         *
         * @param face the target face.
         * @return the total area.
         */
        @Override
        public final double getFaceArea(final Face face) {
            final FaceInfo faceInfo = this.getFaceInfo(face);
            // A missing face counts as 0.0 area rather than failing.
            return faceInfo != null ? faceInfo.getArea() : 0.0;
        }

        /**
         * Gets the total perimeter of all faces facing <code>face</code>.
         *
         * @param face the target face.
         * @return the total perimeter.
         */
        @Override
        public final double getFacePerimeter(final Face face) {
            final FaceInfo faceInfo = this.getFaceInfo(face);
            return faceInfo != null ? faceInfo.getPerimeter() : 0.0;
        }
    }

    private static final class InternalLevelInfo implements LevelInfo {

        /**
         * Map of directly neighboring zones by neighbor zone ID.
         */
        private final Map<Byte, InternalZoneToZoneInfo> _zoneToZoneInfoMap;
        /**
         * On a per-level instance these are set once when the level ends. On the aggregate
         * instance the same fields are added to for each level.
         */
        private int _cellCount;
        private double _width;
        private double _depth;
        private double _area;
        private double _volume;
        private double _interiorVolume;

        /**
         * Creates zone to zone transition information for the specified zone
         * and adds this information to <code>_zoneToZoneInfoMap</code>.
         *
         * @param zone the zone for which transition information is to be
         * created.
         * @return the new zone to zone transition information instance.
         */
        private final InternalZoneToZoneInfo createZoneToZoneInfo(
                final byte zone) {

            final InternalZoneToZoneInfo zoneToZoneInfo
                    = new InternalZoneToZoneInfo();
            // put replaces any existing entry for the zone. Callers reach this only after
            // hasZoneToZoneInfo returned false.
            _zoneToZoneInfoMap.put(zone, zoneToZoneInfo);
            return zoneToZoneInfo;
        }

        /**
         * Gets the zone to zone transition information instance associated with
         * the specified neighboring zone, creating this instance and caching it
         * in <code>_zoneToZoneInfoMap</code> if one does not already exist.
         *
         * @param zone the zone reachable from this zone through one of its
         * faces.
         * @return the associated zone to zone transition information instance,
         * created and cached if one does not already exist.
         */
        private final InternalZoneToZoneInfo getInternalZoneToZoneInfo(
                final byte zone) {
            // Looking up an entry has a side effect: a missing zone gets an empty entry that stays
            // in the map afterwards, and that entry counts in getZoneToZoneInfoMap().size().
            return hasZoneToZoneInfo(zone) ? _zoneToZoneInfoMap.get(zone)
                    : createZoneToZoneInfo(zone);
        }

        private final void setCellCount(final int cellCount) {
            this._cellCount = cellCount;
        }

        private final void setWidth(final double width) {
            this._width = width;
        }

        private final void setDepth(final double depth) {
            this._depth = depth;
        }

        private final void setArea(final double area) {
            this._area = area;
        }

        private final void setVolume(final double volume) {
            this._volume = volume;
        }

        private final void setInteriorVolume(final double interiorVolume) {
            this._interiorVolume = interiorVolume;
        }

        private final void addCellCount(final int cellCount) {
            this._cellCount += cellCount;
        }

        private final void addArea(final double area) {
            this._area += area;
        }

        private final void addVolume(final double volume) {
            this._volume += volume;
        }

        private final void addInteriorVolume(final double volume) {
            this._interiorVolume += volume;
        }

        private final StringBuilder format(final StringBuilder sb,
                final String indent, final String label) {

            append(sb, indent, "LevelInfo", label);
            append(sb, indent + "\t", "width", getWidth());
            append(sb, indent + "\t", "depth", getDepth());
            append(sb, indent + "\t", "cellCount", getCellCount());
            append(sb, indent + "\t", "area", getArea());
            append(sb, indent + "\t", "volume", getVolume());
            append(sb, indent + "\t", "interiorVolume", getInteriorVolume());

            // The zone entries come from a HashMap, so their order in the report is unspecified
            // and may differ between runs.
            for (Map.Entry<Byte, InternalZoneToZoneInfo> entry : _zoneToZoneInfoMap.entrySet()) {
                entry.getValue().format(sb, indent + "\t", entry.getKey());
            }

            return sb;
        }

        @Override
        public String toString() {
            return "LevelInfo:[" + "zoneToZoneInfoMap=" + _zoneToZoneInfoMap
                    + ",cellCount=" + _cellCount + ",width=" + _width
                    + ",depth=" + _depth + ",area=" + _area + ",volume="
                    + _volume + ",interiorVolume=" + _interiorVolume + "]";
        }

        private InternalLevelInfo(
                final Map<Byte, InternalZoneToZoneInfo> zoneInfoMap,
                final int cellCount,
                final double width,
                final double depth,
                final double area,
                final double volume,
                final double interiorVolume) {

            this._zoneToZoneInfoMap = zoneInfoMap;
            this._width = width;
            this._depth = depth;
            this._cellCount = cellCount;
            this._area = area;
            this._volume = volume;
            this._interiorVolume = interiorVolume;
        }

        private InternalLevelInfo() {
            // New levels start with an empty neighbor map and all totals at zero. A level where
            // the zone has no cells keeps these zero values.
            this(new HashMap<Byte, InternalZoneToZoneInfo>(),
                    0, 0.0, 0.0, 0.0, 0.0, 0.0);
        }

        @Override
        public final int getCellCount() {
            return _cellCount;
        }

        @Override
        public final double getWidth() {
            return _width;
        }

        @Override
        public final double getDepth() {
            return _depth;
        }

        @Override
        public final double getArea() {
            return _area;
        }

        @Override
        public final double getVolume() {
            return _volume;
        }

        @Override
        public final double getInteriorVolume() {
            return _interiorVolume;
        }

        @Override
        public Map<? extends Byte, ? extends ZoneToZoneInfo> getZoneToZoneInfoMap() {
            return Collections.unmodifiableMap(_zoneToZoneInfoMap);
        }

        @Override
        public final boolean hasZoneToZoneInfo(final byte zone) {
            // The byte is boxed to Byte for the map lookup.
            return _zoneToZoneInfoMap.containsKey(zone);
        }

        @Override
        public final ZoneToZoneInfo getZoneToZoneInfo(final byte zone) {
            // This returns null for an unknown zone, while getZoneFaceArea and
            // getZoneFacePerimeter return 0.0 for the same case.
            return _zoneToZoneInfoMap.get(zone);
        }

        @Override
        public final FaceInfo getZoneFaceInfo(
                final byte zone,
                final Face face) {
            final ZoneToZoneInfo zoneToZoneInfo = this.getZoneToZoneInfo(zone);

            return zoneToZoneInfo != null
                    ? zoneToZoneInfo.getFaceInfo(face) : null;
        }

        @Override
        public final double getZoneFaceArea(
                final byte zone,
                final Face face) {
            final ZoneToZoneInfo zoneToZoneInfo = this.getZoneToZoneInfo(zone);

            return zoneToZoneInfo != null
                    ? zoneToZoneInfo.getFaceArea(face) : 0.0;
        }

        @Override
        public final double getZoneFacePerimeter(
                final byte zone,
                final Face face) {
            final ZoneToZoneInfo zoneToZoneInfo = this.getZoneToZoneInfo(zone);

            return zoneToZoneInfo != null
                    ? zoneToZoneInfo.getFacePerimeter(face) : 0.0;
        }
    }

    /**
     * Holds one LevelInfo per model level, indexed by level number, plus an aggregate LevelInfo
     * with the zone-wide totals and transitions. accumulate fills both once, in the accumulator
     * constructor.
     */
    public static class ZoneInfo {

        private final List<InternalLevelInfo> _levelInfoList;
        private final InternalLevelInfo _aggregateLevelInfo;
        private final byte _zoneID;
        private boolean _nonZoneCells;

        private List<? extends InternalLevelInfo> getInternalLevelInfoList() {
            return Collections.unmodifiableList(_levelInfoList);
        }

        /**
         * ArrayList.add at an index only accepts levelID up to the current size. A levelID beyond
         * that throws IndexOutOfBoundsException, and a smaller one would shift the existing
         * levels.
         */
        private final InternalLevelInfo createLevelInfo(final int levelID) {

            final InternalLevelInfo levelInfo = new InternalLevelInfo();
            _levelInfoList.add(levelID, levelInfo);

            return levelInfo;
        }

        private final InternalLevelInfo getInternalLevelInfo(
                final int levelID) {
            // An existing level is returned as is. Any levelID at or beyond the current size goes
            // to createLevelInfo, which only succeeds when levelID equals the size.
            return levelID < getZoneLevelCount()
                    ? _levelInfoList.get(levelID)
                    : createLevelInfo(
                            levelID);
        }

        private final InternalZoneToZoneInfo getInternalZoneToZoneInfo(
                final byte zone) {
            // Zone-wide transitions live in the aggregate LevelInfo, and this lookup creates a
            // zeroed entry on a miss.
            return _aggregateLevelInfo.getInternalZoneToZoneInfo(zone);
        }

        private final void setCellCount(final int cellCount) {
            _aggregateLevelInfo.setCellCount(cellCount);
        }

        private final void setWidth(final double width) {
            _aggregateLevelInfo.setWidth(width);
        }

        private final void setDepth(final double depth) {
            _aggregateLevelInfo.setDepth(depth);
        }

        private final void setArea(final double area) {
            _aggregateLevelInfo.setArea(area);
        }

        private final void addCellCount(final int cellCount) {
            _aggregateLevelInfo.addCellCount(cellCount);
        }

        private final void addArea(final double area) {
            _aggregateLevelInfo.addArea(area);
        }

        private final void addVolume(final double volume) {
            _aggregateLevelInfo.addVolume(volume);
        }

        private final void addInteriorVolume(final double volume) {
            _aggregateLevelInfo.addInteriorVolume(volume);
        }

        /**
         * Only the four wall neighbors go into this map, because below and above are handled
         * separately. EnumMap iterates in ordinal order: FRONT, RIGHT, REAR, LEFT.
         */
        private Map<Face, BuildingCell> createNeighborMap(
                final BuildingCellNeighborSet neighborSet) {
            final Map<Face, BuildingCell> map
                    = new EnumMap<Face, BuildingCell>(Face.class);
            map.put(Face.FRONT, neighborSet.getFrontCell());
            map.put(Face.RIGHT, neighborSet.getRightCell());
            map.put(Face.REAR, neighborSet.getRearCell());
            map.put(Face.LEFT, neighborSet.getLeftCell());
            return map;
        }

        /**
         * Gathers all information about the zone identified on construction
         * over all levels of the specified model.
         *
         * @param model the model to examine.
         * @param steppedFraction the fraction used to compute the height of
         * height-stepped cells.
         */
        private void accumulate(final BuildingModel3D model,
                final double steppedFraction) {

            // msec starts as the negated start time, so adding the end time at the finish leaves
            // the elapsed time. For example, -1000 + 1250 = 250 milliseconds.
            long msec = -System.currentTimeMillis();

            final byte zoneID = this.getZoneID();
            // This is the entry for this zone's own ID. Its vertical faces collect the length of
            // the zone boundary toward other zones, and its BELOW/ABOVE faces collect floor and
            // roof area per level. It never receives wall area, because wall area is only credited
            // when the neighbor zone differs.
            final InternalZoneToZoneInfo aggregateZoneToZoneInfo
                    = this.getInternalZoneToZoneInfo(zoneID);

            // The model iterator returns only neighbor sets whose center cell is in zoneID, so
            // every center cell below belongs to this zone. Null cells are rejected before getZone
            // is called.
            final BuildingCellFilter acceptOnlyZoneID
                    = new BuildingCellFilter() {

                        @Override
                        public boolean accept(final Cellular cell) {
                            return cell != null && cell.getZone() == zoneID;
                        }
                    };

            // Aggregate values.
            final double siteWidth = model.getBuildingGridCellWidth();
            final double siteDepth = model.getBuildingGridCellHeight();
            final double cellArea = siteWidth * siteDepth;
            // The stepped height is derived from the grid cell width, not from the floor height.
            // For example, a fraction of 0.5 and a width of 4.0 give 0.5 * 4.0 / 2.0 = 1.0.
            final double steppedHeight = steppedFraction * siteWidth / 2.0;

            // The bounds start inverted so that the first real value replaces them. They are
            // merged only from levels that found at least one cell.
            int minRow = Integer.MAX_VALUE,
                    maxRow = Integer.MIN_VALUE,
                    minCol = Integer.MAX_VALUE,
                    maxCol = Integer.MIN_VALUE;
            InternalLevelInfo levelInfo;
            InternalZoneToZoneInfo floorZoneToZoneInfo;
            int levelCellCount;
            double floorHeight, floorThickness, perimeterFloorArea,
                    horizontalFloorArea;

            final int modelLevelCount = model.getBuildingLevelsCount();
            for (int level = 0; level < modelLevelCount; level++) {
                // A LevelInfo is appended for every model level in ascending order, including
                // levels where this zone has no cells. getInternalLevelInfo can only append at the
                // current list size, so the loop must start at 0 and never skip a level.
                levelInfo = this.getInternalLevelInfo(level);
                // This also creates a self entry on every level, even when the level has no cells.
                // Such an entry keeps all faces at zero.
                floorZoneToZoneInfo = levelInfo.getInternalZoneToZoneInfo(zoneID);

                floorHeight = model.getFloorToFloorHeightAt(level);
                floorThickness = model.getFloorThicknessAt(level);
                perimeterFloorArea = siteWidth * floorHeight;
                horizontalFloorArea = siteDepth * floorHeight;
                levelCellCount = 0;

                // Initialize the level bounds so that the first cell found
                // sets them.
                int targetMinRow = Integer.MAX_VALUE;
                int targetMaxRow = Integer.MIN_VALUE;
                int targetMinCol = Integer.MAX_VALUE;
                int targetMaxCol = Integer.MIN_VALUE;

                double aggregateVolume = 0.0;
                double aggregateFloorArea = 0.0;
                double aggregateRoofArea = 0.0;

                final Iterator<? extends BuildingCellNeighborSet> neighborSets
                        = model.buildingCellNeighborSets(level, acceptOnlyZoneID);

                for (BuildingCellNeighborSet neighborSet : new HEEDIteratorWrapper<BuildingCellNeighborSet>(
                        neighborSets)) {

                    // Increment the cell count for this zone.
                    levelCellCount++;

                    // Update floor min and max coordinates for this zone.
                    final int neighborRow = neighborSet.getRow();
                    if (targetMinRow > neighborRow) {
                        targetMinRow = neighborRow;
                    }
                    if (targetMaxRow < neighborRow) {
                        targetMaxRow = neighborRow;
                    }

                    final int neighborCol = neighborSet.getColumn();
                    if (targetMinCol > neighborCol) {
                        targetMinCol = neighborCol;
                    }
                    if (targetMaxCol < neighborCol) {
                        targetMaxCol = neighborCol;
                    }

                    final BuildingCell neighborCenterCell
                            = neighborSet.getCenterCell();
                    final byte centerKind = neighborCenterCell.getKind();
                    final BuildingCell neighborBelowCell
                            = neighborSet.getBelowCell();
                    final BuildingCell neighborAboveCell
                            = neighborSet.getAboveCell();

                    // A height-stepped center cell uses the stepped height for its walls and
                    // volume, and any other cell uses the full floor-to-floor height of this
                    // level.
                    final double centerHeight
                            = neighborCenterCell.isHeightStepped()
                            ? steppedHeight : floorHeight;

                    Map<Face, BuildingCell> localNeighborMap
                            = this.createNeighborMap(neighborSet);

                    // Transitions are from underneath and to above.
                    final byte belowZone = neighborBelowCell.getZone();
                    final byte aboveZone = neighborAboveCell.getZone();

                    // The kind of the cell below decides two things. It picks on-grade zones
                    // instead of belowZone for the floor transition, and it decides whether
                    // zone-wide neighbor perimeter is counted.
                    boolean zeroBelow = neighborBelowCell.getKind() == 60;

                    // The non-zone flag is only ever set here and never cleared, so one non-zone
                    // cell anywhere (below, above or beside) marks the whole zone.
                    if (SimpleBuildingCell.isZoneNonZone(belowZone)) {
                        this.setNonZoneCells(true);
                    }

                    if (SimpleBuildingCell.isZoneNonZone(aboveZone)) {
                        this.setNonZoneCells(true);
                    }

                    // Accumulate wall areas and perimeters for neighboring zones.
                    for (Map.Entry<Face, BuildingCell> entry : localNeighborMap.entrySet()) {
                        final Face neighborFace = entry.getKey();
                        final BuildingCell neighborNeighborCell = entry.getValue();
                        final byte neighborZone = neighborNeighborCell.getZone();
                        // findArea takes the face as its ordinal, so the enum order FRONT=0,
                        // RIGHT=1, REAR=2, LEFT=3, BELOW=4, ABOVE=5 serves as the direction index.
                        // Reordering or inserting Face constants changes which side of the cell
                        // gets measured.
                        final double neighborArea = neighborCenterCell.findArea(siteWidth, centerHeight, neighborFace.ordinal());

                        // AGGREGATE NEIGHBOR FOR aggregateID.
                        final InternalZoneToZoneInfo neighborZoneToZoneInfo
                                = this.getInternalZoneToZoneInfo(neighborZone);
                        final InternalZoneToZoneInfo localNeighborZoneToZoneInfo
                                = levelInfo.getInternalZoneToZoneInfo(neighborZone);
                        final InternalFaceInfo neighborFaceInfo
                                = neighborZoneToZoneInfo.getInternalFaceInfo(neighborFace);
                        final InternalFaceInfo localNeighborFaceInfo
                                = localNeighborZoneToZoneInfo.getInternalFaceInfo(neighborFace);

                        // Area determination varies for stepped-in cells.
                        if (neighborNeighborCell.isHeightStepped()) {
                            // The stepped neighbor is measured on its own face that points back at
                            // this cell, which is the opposing face. For a FRONT neighbor that is
                            // its REAR face. The result is an area, whatever the variable name
                            // says.
                            final double neighborHeight
                                    = neighborNeighborCell.findArea(siteWidth, steppedHeight, neighborFace.opposingFace().ordinal());
                            // If this cell's face is larger than the stepped neighbor's facing
                            // side, only the overlap is credited to the neighbor zone and the
                            // difference goes to zone -2. For example, faces of 12.0 and 4.0 give
                            // 8.0 to zone -2 and 4.0 to the neighbor.
                            final double excessHeight
                                    = neighborArea - neighborHeight;

                            // Accumulate the excess for the exposed zone.
                            if (excessHeight > 0.0) {
                                // The excess is filed under zone -2 even when the neighbor cell is
                                // in this same zone. Only the overlap part is skipped for
                                // same-zone neighbors.
                                final InternalZoneToZoneInfo exposedZoneToZoneInfo
                                        = this.getInternalZoneToZoneInfo(
                                                (byte) -2);
                                final InternalZoneToZoneInfo localExposedZoneToZoneInfo
                                        = levelInfo.getInternalZoneToZoneInfo((byte) -2);
                                final InternalFaceInfo exposedFaceInfo
                                        = exposedZoneToZoneInfo.getInternalFaceInfo(neighborFace);
                                final InternalFaceInfo localExposedFaceInfo
                                        = localExposedZoneToZoneInfo.getInternalFaceInfo(neighborFace);

                                // Aggregate excessHeight for the exposed zone.
                                exposedFaceInfo.addArea(excessHeight);
                                // Accumulate excessHeight for the exposed zone.
                                localExposedFaceInfo.addArea(excessHeight);

                                // Aggregate neighborHeight for neighborZone.
                                if (neighborZone != zoneID) {
                                    neighborFaceInfo.addArea(neighborHeight);
                                    // Accumulate neighborHeight for local info.
                                    localNeighborFaceInfo.addArea(neighborHeight);
                                }
                            } else if (neighborZone != zoneID) {
                                // Aggregate neighborArea for aggregateID, neighborZone.
                                neighborFaceInfo.addArea(neighborArea);
                                // Accumulate neighborArea for local info.
                                localNeighborFaceInfo.addArea(neighborArea);
                            }
                        } else if (neighborZone != zoneID) {
                            // Aggregate neighborArea for aggregateID, neighborZone.
                            neighborFaceInfo.addArea(neighborArea);
                            // Accumulate neighborArea for local info.
                            localNeighborFaceInfo.addArea(neighborArea);
                        }

                        if (SimpleBuildingCell.isZoneNonZone(neighborZone)) {
                            this.setNonZoneCells(true);
                        }

                        // Each wall that borders a different zone adds one grid cell width of
                        // perimeter. For example, 3 cells whose FRONT neighbor is in another zone
                        // add 3 * siteWidth to FRONT. This is added to the zone-wide self entry,
                        // the per-level self entry and the per-level neighbor entry.
                        if (neighborZone != zoneID) {
                            // Aggregate perimeter in the direction of neighborZone.
                            aggregateZoneToZoneInfo.getInternalFaceInfo(neighborFace).addPerimeter(siteWidth);
                            // Accumulate perimeter on local info.
                            floorZoneToZoneInfo.getInternalFaceInfo(neighborFace).addPerimeter(siteWidth);
                            // Accumulate perimeter for neighbors on local info.
                            localNeighborFaceInfo.addPerimeter(siteWidth);
                            // Aggregate neighbor perimeter only over zero-height cells below.
                            if (zeroBelow) {
                                neighborFaceInfo.addPerimeter(siteWidth);
                            }
                        }
                    }

                    // Volume uses the full grid cell area and the same height as the walls, so
                    // stepped cells contribute a reduced volume.
                    final double volume = neighborCenterCell.findVolume(cellArea, centerHeight);
                    // This one below-face area is used for four things: the below transition, the
                    // above transition, the roof total and the floor total.
                    final double localAreaBelow = neighborCenterCell.findArea(siteWidth, centerHeight, Face.BELOW.ordinal());

                    // Accumulate bottoms transitions for neighbor that differ.

                    if (belowZone != zoneID) {

                        final InternalZoneToZoneInfo belowZoneToZoneInfo;
                        final InternalZoneToZoneInfo localBelowZoneToZoneInfo;

                        if (zeroBelow) {
                            // Accumulate perimeter for on-grade zones.

                            final byte onGradeZone;
                            // The on-grade zone depends on the center cell kind, and kinds 2 and 3
                            // share one zone. Any other kind falls back to belowZone and is
                            // reported to both the error stream and the warning log, but
                            // accumulation continues.
                            switch (centerKind) {
                                case 0: {
                                    onGradeZone = -3;
                                    break;
                                }
                                case 1: {
                                    onGradeZone = -4;
                                    break;
                                }
                                case 2: {
                                    onGradeZone = -5;
                                    break;
                                }
                                case 3: {
                                    onGradeZone = -5;
                                    break;
                                }
                                default: {
                                    onGradeZone = belowZone;
                                    Logger.err.println(
                                            "Unexpected on-grade cell kind: "
                                            + SimpleBuildingCell.getDebugKindName(centerKind));
                                    Logger.warning(
                                            "Unexpected on-grade cell kind: {0}, "
                                            + "centerCell: {1}, "
                                            + "belowCell: {2}",
                                            centerKind,
                                            neighborCenterCell,
                                            neighborBelowCell);
                                }
                            }

                            // Get on-grade aggregator objects.
                            belowZoneToZoneInfo
                                    = this.getInternalZoneToZoneInfo(onGradeZone);
                            localBelowZoneToZoneInfo
                                    = levelInfo.getInternalZoneToZoneInfo(onGradeZone);

                            // On-grade perimeter is added only for walls whose neighbor is an
                            // outdoors zone. This is separate from the wall area and perimeter
                            // loop above and uses the same four neighbors.
                            for (Map.Entry<Face, BuildingCell> entry : localNeighborMap.entrySet()) {
                                final Face neighborFace = entry.getKey();
                                final BuildingCell neighborNeighborCell = entry.getValue();
                                final byte neighborZone = neighborNeighborCell.getZone();

                                // Only accumulate perimeter where on-grade interfaces
                                // outside areas.
                                if (SimpleBuildingCell.isOutdoorsZone(neighborZone)) {
                                    belowZoneToZoneInfo.getInternalFaceInfo(neighborFace).addPerimeter(siteWidth);
                                    localBelowZoneToZoneInfo.getInternalFaceInfo(neighborFace).addPerimeter(siteWidth);
                                }
                            }
                        } else {
                            belowZoneToZoneInfo
                                    = this.getInternalZoneToZoneInfo(belowZone);
                            localBelowZoneToZoneInfo
                                    = levelInfo.getInternalZoneToZoneInfo(belowZone);
                        }
                        // Aggregate localArea Face.BELOW.ordinal().
                        belowZoneToZoneInfo.getInternalFaceInfo(Face.BELOW).addArea(localAreaBelow);
                        // Accumulate localArea Face.BELOW.ordinal().
                        localBelowZoneToZoneInfo.getInternalFaceInfo(Face.BELOW).addArea(localAreaBelow);
                    }

                    // Accumulate tops for neighbor that is different.
                    if (aboveZone != zoneID) {
                        // Aggregate localArea Face.ABOVE.ordinal().
                        final InternalZoneToZoneInfo aboveZoneToZoneInfo
                                = this.getInternalZoneToZoneInfo(aboveZone);
                        final InternalFaceInfo aboveFaceInfo = aboveZoneToZoneInfo.getInternalFaceInfo(Face.ABOVE);
                        final InternalZoneToZoneInfo localAboveZoneToZoneInfo
                                = levelInfo.getInternalZoneToZoneInfo(aboveZone);
                        final InternalFaceInfo localAboveFaceInfo
                                = localAboveZoneToZoneInfo.getInternalFaceInfo(Face.ABOVE);
                        // The top transition area is taken as the cell's below-face area, and no
                        // separate top-face measurement is made.
                        aboveFaceInfo.addArea(localAreaBelow);
                        localAboveFaceInfo.addArea(localAreaBelow);
                    }

                    // Calculate roof area.
                    if (!SimpleBuildingCell.isOpenKind(neighborAboveCell.getKind())) {
                        // Roof area counts whenever the cell above is not an open kind, whatever
                        // zone that cell is in. This includes a cell of this same zone, and every
                        // counted square also reduces interior volume.
                        aggregateRoofArea += localAreaBelow;
                    }

                    // Calculate floor area.
                    if (!SimpleBuildingCell.isOpenKind(centerKind)) {
                        // As long as nothing is open from this cell,
                        // include the floor area.
                        aggregateFloorArea += localAreaBelow;
                    } else if (!((SimpleBuildingCell) neighborBelowCell).isHabitable()) {
                        // An open cell over a non-habitable cell still counts its floor area,
                        // after a warning. The cast requires the below cell to be a
                        // SimpleBuildingCell, otherwise it throws ClassCastException.
                        Logger.warning(
                                "Cell at row: {0}, column: {1}, is open to below but "
                                + "cell below is not habitable. Ignoring open to below attribute. "
                                + "(below cell: {2}",
                                neighborSet.getRow(),
                                neighborSet.getColumn(),
                                neighborBelowCell);
                        aggregateFloorArea += localAreaBelow;
                    }

                    // Calculate volume.
                    aggregateVolume += volume;

                } // End of neighborSet iteration for level.

                // Accumulate available values for level-wide zonal aggregation.
                if (levelCellCount > 0) {

                    // Interior volume subtracts one floor slab under every roofed cell. For
                    // example, a volume of 300.0, a roof area of 100.0 and a thickness of 0.3 give
                    // 300.0 - 30.0 = 270.0. The level fields below use set, since each LevelInfo
                    // is filled only once, while the zone-wide totals use add.
                    final double levelInteriorVolume = aggregateVolume - aggregateRoofArea * floorThickness;

                    //  LEVEL-WIDE VALUES.

                    // Accumulate level cell count.
                    levelInfo.setCellCount(levelCellCount);
                    // Accumulate level width.
                    levelInfo.setWidth((targetMaxCol - targetMinCol + 1) * siteWidth);
                    // Accumulate level depth.
                    levelInfo.setDepth((targetMaxRow - targetMinRow + 1) * siteDepth);
                    // Accumulate level floor area.
                    levelInfo.setArea(aggregateFloorArea);
                    // Aggregate level volume.
                    levelInfo.setVolume(aggregateVolume);
                    // Aggregate levelInteriorVolume.
                    levelInfo.setInteriorVolume(levelInteriorVolume);

                    // Aggregate bounding box coordinates.
                    if (minCol > targetMinCol) {
                        // The zone bounding box is merged from each level's box. For example,
                        // level 0 at columns 0..3 and level 1 at columns 2..6 give columns 0..6.
                        minCol = targetMinCol;
                    }
                    if (maxCol < targetMaxCol) {
                        maxCol = targetMaxCol;
                    }
                    if (minRow > targetMinRow) {
                        minRow = targetMinRow;
                    }
                    if (maxRow < targetMaxRow) {
                        maxRow = targetMaxRow;
                    }

                    //  AGGREGATE ZONE-WIDE VALUES.
                    addCellCount(levelCellCount);
                    // These zone-wide totals are added, not set, so accumulate must run only once
                    // per ZoneInfo, or every total doubles.
                    addArea(aggregateFloorArea);

                    // Accumulate floor area Face.BELOW.ordinal().
                    aggregateZoneToZoneInfo.getInternalFaceInfo(Face.BELOW).addArea(aggregateFloorArea);
                    // On the self entry, BELOW holds floor area and ABOVE holds roof area, kept
                    // both zone-wide and per level.
                    floorZoneToZoneInfo.getInternalFaceInfo(Face.BELOW).addArea(aggregateFloorArea);
                    // Accumulate roof area Face.ABOVE.ordinal().
                    aggregateZoneToZoneInfo.getInternalFaceInfo(Face.ABOVE).addArea(aggregateRoofArea);
                    floorZoneToZoneInfo.getInternalFaceInfo(Face.ABOVE).addArea(aggregateRoofArea);

                    addVolume(aggregateVolume);
                    addInteriorVolume(levelInteriorVolume);
                }
            } // End of levels iteration.

            // Calculate zone-wide coordinate-based aggregated attributes.
            this.setWidth((maxCol - minCol + 1) * siteWidth);
            // The zone width and depth come from the bounding box over all levels, not from the
            // widest single level. For example, columns 0..6 with a width of 2.0 give 7 * 2.0 =
            // 14.0.
            this.setDepth((maxRow - minRow + 1) * siteDepth);

            msec += System.currentTimeMillis();
            Logger.notice.println(this, ".accumulate: Completed in " + msec + " milliseconds.");
        }

        @Override
        public String toString() {
            return "ZoneInfo:[" + "zoneID=" + _zoneID + ","
                    + "levelInfoList=" + _levelInfoList + ","
                    + "aggregateLevelInfo=" + _aggregateLevelInfo + ","
                    + "nonZoneCells=" + _nonZoneCells
                    + "]";
        }

        /**
         * Initializes a new <code>ZoneInfo</code> instance associated with the
         * specified zone.
         *
         * @param zoneID the zone for which information is to be obtained.
         */
        private ZoneInfo(final byte zoneID) {
            // The lists and totals start empty. Nothing is populated until accumulate runs.
            this._zoneID = zoneID;
            this._levelInfoList = new ArrayList<InternalLevelInfo>();
            this._aggregateLevelInfo = new InternalLevelInfo();
        }

        /**
         * Gets an unmodifiable map of the zones that directly neighbor upon
         * this zone, aggregated over all levels.
         *
         * @return an unmodifiable <code>Map</code> of <code>Byte</code> zone
         * IDs to the transition information for each neighbor zone.
         */
        public final Map<? extends Byte, ? extends ZoneToZoneInfo> getZoneToZoneInfoMap() {
            // The zone-wide map includes an entry keyed by this zone's own ID, which holds its
            // floor, roof and boundary perimeter.
            return _aggregateLevelInfo.getZoneToZoneInfoMap();
        }

        /**
         * Indicates whether transition information exists for the specified
         * neighbor zone.
         *
         * @param zone the neighbor zone.
         * @returns <code>true</code> if information exists.
         */
        public final boolean hasZoneToZoneInfo(
                final byte zone) {
            return _aggregateLevelInfo.hasZoneToZoneInfo(zone);
        }

        /**
         * Transversal of this zone to some neighbor zone in this building
         * provides transfer zone information.
         * <BR/>
         * NOTE: Zone in this case identifies the immediately neighboring zone.
         *
         * @param zone the zone of the neighboring distinct neighbor zone.
         * @return a <code>ZoneToZoneInfo</code> instance describing this zone
         * with respect to the specified zone.
         */
        public final ZoneToZoneInfo getZoneToZoneInfo(final byte zone) {
            return _aggregateLevelInfo.getZoneToZoneInfo(zone);
        }

        /**
         * Gets the zone for which information will be calculated.
         *
         * @return the zone for which information will be calculated.
         */
        public final byte getZoneID() {
            return this._zoneID;
        }

        /**
         * Gets the sum of cell counts over all levels of the zone.
         *
         * @return the sum of cell counts over all levels of the zone.
         */
        public final int getCellCount() {
            return this._aggregateLevelInfo.getCellCount();
        }

        /**
         * Gets the width of the zone at its wider most point.
         *
         * @return the <i>width</i> of the zone.
         */
        public final double getWidth() {
            return _aggregateLevelInfo.getWidth();
        }

        /**
         * Gets the depth of the zone at its widest most point.
         *
         * @return the <i>depth</i> of the zone.
         */
        public final double getDepth() {
            return _aggregateLevelInfo.getDepth();
        }

        /**
         * Gets sum of node areas over all levels of zone.
         *
         * @return sum of node areas over all levels of zone.
         */
        public final double getArea() {
            return this._aggregateLevelInfo.getArea();
        }

        /**
         * Gets the volume contained by the zone as the sum of zone element
         * volumes.
         *
         * @return the sum of zone element volumes.
         */
        public final double getVolume() {
            return this._aggregateLevelInfo.getVolume();
        }

        /**
         * This is the sum of the per-level interior volumes: each level's volume minus its roof
         * area times its floor thickness.
         */
        public final double getInteriorVolume() {
            return this._aggregateLevelInfo.getInteriorVolume();
        }

        public List<? extends LevelInfo> getLevelInfoList() {
            return Collections.unmodifiableList(_levelInfoList);
        }

        /**
         * Gets the number of levels for which information has been recorded.
         * This method is a shortcut for <code>getLevelInfoList().size()</code>
         *
         * @return number of levels with recorded information.
         */
        public final int getZoneLevelCount() {
            return _levelInfoList.size();
        }

        /**
         * Indicates whether information exists for the specified level.
         *
         * @param level zone level.
         * @return <code>true</code> if information exists for the given level;
         * <code>false</code> otherwise.
         */
        public final boolean hasLevelInfo(final int level) {
            // After accumulate, the recorded level count equals the model's level count, whether
            // or not the zone has cells on a level.
            return level < getZoneLevelCount();
        }

        /**
         * Gets zone information node for specified level.
         *
         * @param level level for which to get zone information.
         * @return information for specified level or null if level not
         * specified.
         */
        public final LevelInfo getLevelInfo(final int level) {
            // Levels past the recorded count yield null, and the getLevel* helpers below turn that
            // into 0 or 0.0.
            return hasLevelInfo(level)
                    ? _levelInfoList.get(level) : null;
        }

        /**
         * Gets number of cells associated with zone on specified level.
         *
         * @param level level for which to get cell count.
         * @return zone cell count on specified model level.
         */
        public final int getLevelCellCount(final int level) {
            final LevelInfo levelInfo = getLevelInfo(level);
            return levelInfo != null ? levelInfo.getCellCount() : 0;
        }

        /**
         * Gets width of zone at its widest-most point for specified level.
         *
         * @param level level for which to get coordinate.
         * @return width of zone at its widest-most point on specified level.
         */
        public final double getLevelWidth(final int level) {
            final LevelInfo levelInfo = getLevelInfo(level);
            return levelInfo != null ? levelInfo.getWidth() : 0.0;
        }

        /**
         * Gets depth of zone at its deepest-most point for specified level.
         *
         * @param level level for which to get coordinate.
         * @return depth of zone at its deepest-most point on level.
         */
        public final double getLevelDepth(final int level) {
            final LevelInfo levelInfo = getLevelInfo(level);
            return levelInfo != null ? levelInfo.getDepth() : 0.0;
        }

        /**
         * Gets area sum of all zone nodes for level.
         *
         * @param level level for which to get surface area sum of level zone
         * information.
         * @return area sum of all level information zone nodes.
         */
        public final double getLevelArea(final int level) {
            final LevelInfo levelInfo = this.getLevelInfo(level);
            return levelInfo != null ? levelInfo.getArea() : 0.0;
        }

        /**
         * Gets the zone to zone transition information associated with
         * traversing this zone to the specified zone on the specified level.
         *
         * @param level a zero-based index identifying a distinct level in the
         * model.
         * @param zone the zone associated with the neighbor to this zone.
         * @return a zone to zone transition information instance.
         */
        public final ZoneToZoneInfo getZoneToZoneInfo(
                final int level,
                final byte zone) {

            final LevelInfo levelInfo = getLevelInfo(level);
            return levelInfo != null ? levelInfo.getZoneToZoneInfo(zone) : null;
        }

        /**
         * Gets aggregate total area of all zone nodes on given level having the
         * same facing and zone as this zone.
         *
         * @param level level to look for matching nodes.
         * @param zone zone to match by determining if another given zone is a
         * neighbor of another zone in the model.
         * @return the total surface area of all accumulated zone nodes on level
         * of the same facing and neighbor zone.
         */
        public final double getLevelZoneFaceArea(
                final int level,
                final byte zone,
                final Face face) {
            final ZoneToZoneInfo zoneZoneInfo = this.getZoneToZoneInfo(level, zone);
            return zoneZoneInfo != null ? zoneZoneInfo.getFaceArea(face) : 0.0;
        }

        /**
         * Gets the perimeter for a specified level which has the same facing
         * from this zone and the same neighbor zone.
         *
         * @param level level for zone information nodes.
         * @param zone a zone reachable directly from this zone.
         * @param face the face which looks out at the specified zone on level.
         * @return the perimeter for the zone pair.
         */
        public final double getLevelZoneFacePerimeter(
                final int level,
                final byte zone,
                final Face face) {
            final ZoneToZoneInfo zoneZoneInfo = this.getZoneToZoneInfo(level, zone);
            return zoneZoneInfo != null ? zoneZoneInfo.getFacePerimeter(face) : 0.0;
        }

        /**
         * Gets the zone to zone transition area associated with traversing
         * this zone to the specified zone through the specified face.
         *
         * @param zone the zone associated with the neighbor to this zone.
         * @return the transition area.
         */
        public final double getZoneFaceArea(
                final byte zone,
                final Face face) {

            final ZoneToZoneInfo zoneZoneInfo = this.getZoneToZoneInfo(zone);
            return zoneZoneInfo != null ? zoneZoneInfo.getFaceArea(face) : 0.0;
        }

        /**
         * Gets the zone to zone transition perimeter associated with traversing
         * this zone to the specified zone through the specified face.
         *
         * @param zone the zone associated with the neighbor to this zone.
         * @return the transition perimeter.
         */
        public final double getZoneFacePerimeter(
                final byte zone,
                final Face face) {

            final ZoneToZoneInfo zoneZoneInfo = this.getZoneToZoneInfo(zone);
            return zoneZoneInfo != null ? zoneZoneInfo.getFacePerimeter(face) : 0.0;
        }

        /**
         * accumulate only ever passes true, so the flag never goes back to false.
         */
        private final void setNonZoneCells(final boolean nonZoneCells) {
            this._nonZoneCells = nonZoneCells;
        }

        /**
         * Indicates if the zone model contains non-zone cells.
         *
         * @return <code>true</code> if the zone model contains non-zone cells;
         * <code>false</code> otherwise.
         */
        public final boolean haveNonZoneCells() {
            return this._nonZoneCells;
        }

        /**
         * <p>
         * Formats a textual report of the information for the target zone.
         * </p>
         *
         * @param sb the string buffer into which the report will be inserted.
         * @param indent the desired indentation to be used for each line.
         * @return the string buffer into which the report will be inserted.
         */
        public final StringBuilder format(final StringBuilder sb,
                final String indent) {

            final byte zoneID = this.getZoneID();
            append(sb, indent, "Zone Info for zone", zoneID,
                    SimpleBuildingCell.getDebugZoneName(zoneID));
            append(sb, indent + "\t", "zones",
                    this.getZoneToZoneInfoMap().size());
            append(sb, indent + "\t", "levels", getZoneLevelCount());
            append(sb, indent + "\t", "non-zone cells", haveNonZoneCells());

            // Aggregate values.
            _aggregateLevelInfo.format(sb, indent + "\t", "aggregate");

            // Zone and zone face neighbors.
            InternalLevelInfo levelInfo;
            // Levels are labelled by their position in the list, which is their model level index.
            int id = 0;
            for (Iterator<? extends InternalLevelInfo> iter = getInternalLevelInfoList().iterator();
                    iter.hasNext();) {
                levelInfo = iter.next();
                levelInfo.format(sb, indent + "\t", "Level " + id++);
            }

            return sb;
        }

        public final String format() {
            return this.format(new StringBuilder(), "").toString();
        }

        /*
         * Code below is tied to Face enumeration implementation.
         */
        private static Map<Face, Double> createFaceToDoubleMap() {

            // Every face is seeded with 0.0 so that callers can unbox and add with += without
            // meeting a null.
            final EnumMap<Face, Double> map
                    = new EnumMap<Face, Double>(Face.class);

            // Cardinal surfaces.
            map.put(Face.FRONT, 0.0);
            map.put(Face.RIGHT, 0.0);
            map.put(Face.REAR, 0.0);
            map.put(Face.LEFT, 0.0);

            // Horizontal surfaces.
            map.put(Face.BELOW, 0.0);
            map.put(Face.ABOVE, 0.0);

            return map;
        }

        /**
         * <p>
         * Creates a face-indexed map of the areas exposed to the outdoors.
         * </p>
         */
        public final Map<Face, Double> exposedAreaMap() {

            final Map<Face, Double> targetAreas = createFaceToDoubleMap();

            // Accumulate the areas categorized as exposed.
            ZoneToZoneInfo zoneToZoneInfo;
            Double targetArea;

            // Exposed zones with no recorded transition are skipped, and the others are summed
            // face by face over all six faces.
            for (byte zone : EXPOSED_ZONES) {
                zoneToZoneInfo = getZoneToZoneInfo(zone);

                if (zoneToZoneInfo != null) {
                    for (Face face : Face.values()) {
                        targetArea = targetAreas.get(face);
                        targetArea += zoneToZoneInfo.getFaceArea(face);
                        targetAreas.put(face, targetArea);
                    }
                }
            }

            return targetAreas;
        }

        /**
         * <p>
         * Creates a face-indexed map of the areas exposed to the outdoors for
         * a specific level.
         * </p>
         *
         * @param level a zero-based value identifying the level for which
         * information is to be obtained.
         */
        public final Map<Face, Double> exposedAreaMap(final int level) {

            final Map<Face, Double> targetAreas = createFaceToDoubleMap();

            // Accumulate the areas categorized as exposed.
            ZoneToZoneInfo zoneToZoneInfo;
            Double targetArea;

            // The level must have recorded information. Otherwise levelInfo is null and the next
            // line throws NullPointerException.
            final LevelInfo levelInfo = this.getLevelInfo(level);
            for (byte zone : EXPOSED_ZONES) {
                zoneToZoneInfo = levelInfo.getZoneToZoneInfo(zone);

                if (zoneToZoneInfo != null) {
                    for (Face face : Face.values()) {
                        targetArea = targetAreas.get(face);
                        targetArea += zoneToZoneInfo.getFaceArea(face);
                        targetAreas.put(face, targetArea);
                    }
                }
            }

            return targetAreas;
        }

        /**
         * <p>
         * Creates a face-indexed map of the exposed wall areas around the
         * building perimeter.
         * </p>
         */
        public final Map<Face, Double> exposedWallAreaMap() {
            final Map<Face, Double> targetAreas = createFaceToDoubleMap();

            // Accumulate the areas categorized as exposed.
            ZoneToZoneInfo zoneToZoneInfo;
            Double targetArea;

            for (byte zone : EXPOSED_ZONES) {
                zoneToZoneInfo = this.getZoneToZoneInfo(zone);
                if (zoneToZoneInfo != null) {
                    // Only wall faces are summed, so BELOW and ABOVE stay 0.0 in the returned map.
                    for (Face face : Face.VERTICAL_FACE_SET) {
                        targetArea = targetAreas.get(face);
                        targetArea += zoneToZoneInfo.getFaceArea(face);
                        targetAreas.put(face, targetArea);
                    }
                }
            }

            return targetAreas;
        }

        /**
         * <p>
         * Creates a face-indexed map of the exposed wall areas around the
         * building perimeter for a specific level.
         * </p>
         *
         * @param level a zero-based value identifying the level for which
         * information is to be obtained.
         */
        public final Map<Face, Double> exposedWallAreaMap(final int level) {
            final Map<Face, Double> targetAreas = createFaceToDoubleMap();

            // Accumulate the areas categorized as exposed.
            ZoneToZoneInfo zoneToZoneInfo;
            Double targetArea;

            // As in exposedAreaMap(level), the level must be within the recorded range, or
            // levelInfo is null.
            final LevelInfo levelInfo = this.getLevelInfo(level);
            for (byte zone : EXPOSED_ZONES) {
                zoneToZoneInfo = levelInfo.getZoneToZoneInfo(zone);

                if (zoneToZoneInfo != null) {
                    for (Face face : Face.VERTICAL_FACE_SET) {
                        targetArea = targetAreas.get(face);
                        targetArea += zoneToZoneInfo.getFaceArea(face);
                        targetAreas.put(face, targetArea);
                    }
                }
            }

            return targetAreas;
        }

        public final double roofArea() {
            double area = 0.0;
            // Roof area here is the ABOVE face area of the ROOF_ZONES transitions. This is a
            // different total from the roof area kept on the self entry's ABOVE face.
            for (byte zoneID : ROOF_ZONES) {
                final ZoneToZoneInfo zoneToZoneInfo = this.getZoneToZoneInfo(zoneID);
                if (zoneToZoneInfo != null) {
                    area += zoneToZoneInfo.getFaceArea(Face.ABOVE);
                }
            }
            return area;
        }
    }

    private final ZoneInfo _zoneInfo;

    /**
     * Creates a new zone information instance for the zone and model specified.
     */
    private ZoneInfoAccumulator(final byte zoneID,
            final BuildingModel3D model,
            final double steppedFraction) {

        this._zoneInfo = new ZoneInfo(zoneID);
        // accumulate runs exactly once, here, so the returned ZoneInfo is complete and its totals
        // are not added twice.
        _zoneInfo.accumulate(model, steppedFraction);
    }

    public final ZoneInfo getZoneInfo() {
        return _zoneInfo;
    }

    /**
     * Obtains building model zone information for the specified model and zone.
     *
     * @param model a model instance from which to obtain information.
     * @param zone the zone for which information is desired.
     * @param steppedFraction the fraction used to compute the height of
     * height-stepped cells.
     * @return a new {@link ZoneInfo} instance.
     */
    public static ZoneInfo queryModelZone(
            final BuildingModel3D model,
            final byte zone,
            final double steppedFraction) {

        // Each call builds a new accumulator and walks every level of the model again, and nothing
        // is cached between calls.
        return new ZoneInfoAccumulator(zone, model, steppedFraction).getZoneInfo();
    }

    /**
     * Logs the zone-wide and per-level totals. The self entry is logged face by face, and all
     * other neighbor zones are summed per face.
     */
    static void test(ZoneInfo zoneInfo) {

        Logger.entering();

        // Zone Information.
        Map<? extends Byte, ? extends ZoneToZoneInfo> zoneToZoneInfoMap
                = zoneInfo.getZoneToZoneInfoMap();
        byte zoneID = zoneInfo.getZoneID();

        double totalWidth = zoneInfo.getWidth();
        double totalDepth = zoneInfo.getDepth();
        double totalArea = zoneInfo.getArea();
        double totalVolume = zoneInfo.getVolume();

        int totalCells = zoneInfo.getCellCount();
        int totalLevels = zoneInfo.getZoneLevelCount();
        int totalZones = zoneToZoneInfoMap.size();

        Logger.info("zoneID:      {0}", zoneID);
        Logger.info("totalWidth:  {0}", totalWidth);
        Logger.info("totalDepth:  {0}", totalDepth);
        Logger.info("totalArea:   {0}", totalArea);
        Logger.info("totalVolume: {0}", totalVolume);
        Logger.info("totalCells:  {0}", totalCells);
        Logger.info("totalLevels: {0}", totalLevels);
        Logger.info("totalZones:  {0}", totalZones);

        Map<Face, Double> totalFaceAreaMap
                = new EnumMap<Face, Double>(Face.class);
        totalFaceAreaMap.put(Face.FRONT, 0.0);
        totalFaceAreaMap.put(Face.RIGHT, 0.0);
        totalFaceAreaMap.put(Face.REAR, 0.0);
        totalFaceAreaMap.put(Face.LEFT, 0.0);
        totalFaceAreaMap.put(Face.BELOW, 0.0);
        totalFaceAreaMap.put(Face.ABOVE, 0.0);

        Map<Face, Double> totalFacePerimeterMap
                = new EnumMap<Face, Double>(Face.class);
        totalFacePerimeterMap.put(Face.FRONT, 0.0);
        totalFacePerimeterMap.put(Face.RIGHT, 0.0);
        totalFacePerimeterMap.put(Face.REAR, 0.0);
        totalFacePerimeterMap.put(Face.LEFT, 0.0);
        totalFacePerimeterMap.put(Face.BELOW, 0.0);
        totalFacePerimeterMap.put(Face.ABOVE, 0.0);

        for (Map.Entry<? extends Byte, ? extends ZoneToZoneInfo> entry
                : zoneInfo.getZoneToZoneInfoMap().entrySet()) {
            final byte neighborZoneID = entry.getKey();
            final Map<? extends Face, ? extends FaceInfo> faceInfoMap
                    = entry.getValue().getFaceToFaceInfoMap();

            // The self entry is kept out of the neighbor totals because its faces hold this zone's
            // own floor, roof and boundary perimeter, not transitions to another zone.
            if (neighborZoneID == zoneID) {
                Set<?
                        extends Map.Entry<? extends Face, ? extends FaceInfo>> faceInfoSet
                        = faceInfoMap.entrySet();

                for (Map.Entry<? extends Face, ? extends FaceInfo> faceInfoEntry
                        : faceInfoSet) {
                    Face neighborFace = faceInfoEntry.getKey();
                    FaceInfo faceInfo = faceInfoEntry.getValue();
                    Double targetArea = faceInfo.getArea();
                    Logger.info("self area ({0}): {1}", neighborFace, targetArea);
                }

                for (Map.Entry<? extends Face, ? extends FaceInfo> faceInfoEntry
                        : faceInfoSet) {
                    Face neighborFace = faceInfoEntry.getKey();
                    FaceInfo faceInfo = faceInfoEntry.getValue();
                    Double targetPerimeter = faceInfo.getPerimeter();
                    Logger.info("self perimeter ({0}): {1}", neighborFace, targetPerimeter);
                }
            } else {
                for (Map.Entry<? extends Face, ? extends FaceInfo> faceInfoEntry
                        : faceInfoMap.entrySet()) {
                    Face neighborFace = faceInfoEntry.getKey();
                    FaceInfo faceInfo = faceInfoEntry.getValue();

                    // All six faces were seeded with 0.0 above, so the unboxing += cannot meet a
                    // null for any face key.
                    Double targetArea = totalFaceAreaMap.get(neighborFace);
                    targetArea += faceInfo.getArea();
                    totalFaceAreaMap.put(neighborFace, targetArea);

                    Double targetPerimeter = totalFacePerimeterMap.get(neighborFace);
                    targetPerimeter += faceInfo.getPerimeter();
                    totalFacePerimeterMap.put(neighborFace, targetPerimeter);
                }
            }
        }

        for (Map.Entry<Face, Double> entry : totalFaceAreaMap.entrySet()) {
            Logger.info("total area ({0}): {1}", entry.getKey(),
                    entry.getValue());
        }

        for (Map.Entry<Face, Double> entry : totalFacePerimeterMap.entrySet()) {
            Logger.info("total perimeter ({0}): {1}", entry.getKey(),
                    entry.getValue());
        }

        int level = 0;
        for (LevelInfo levelInfo : zoneInfo.getLevelInfoList()) {
            Logger.info("levelID:  {0}", level);
            double levelWidth = levelInfo.getWidth();
            double levelDepth = levelInfo.getDepth();
            double levelArea = levelInfo.getArea();
            int levelCells = levelInfo.getCellCount();

            Map<Face, Double> levelFaceAreaMap
                    = new EnumMap<Face, Double>(Face.class);
            levelFaceAreaMap.put(Face.FRONT, 0.0);
            levelFaceAreaMap.put(Face.RIGHT, 0.0);
            levelFaceAreaMap.put(Face.REAR, 0.0);
            levelFaceAreaMap.put(Face.LEFT, 0.0);
            levelFaceAreaMap.put(Face.BELOW, 0.0);
            levelFaceAreaMap.put(Face.ABOVE, 0.0);

            Map<Face, Double> levelFacePerimeterMap
                    = new EnumMap<Face, Double>(Face.class);
            levelFacePerimeterMap.put(Face.FRONT, 0.0);
            levelFacePerimeterMap.put(Face.RIGHT, 0.0);
            levelFacePerimeterMap.put(Face.REAR, 0.0);
            levelFacePerimeterMap.put(Face.LEFT, 0.0);
            levelFacePerimeterMap.put(Face.BELOW, 0.0);
            levelFacePerimeterMap.put(Face.ABOVE, 0.0);

            for (Map.Entry<? extends Byte, ? extends ZoneToZoneInfo> entry
                    : levelInfo.getZoneToZoneInfoMap().entrySet()) {
                final byte neighborZoneID = entry.getKey();
                final Map<? extends Face, ? extends FaceInfo> faceInfoMap
                        = entry.getValue().getFaceToFaceInfoMap();

                if (neighborZoneID == zoneID) {
                    Set<?
                            extends Map.Entry<? extends Face, ? extends FaceInfo>> faceInfoSet
                            = faceInfoMap.entrySet();

                    for (Map.Entry<? extends Face, ? extends FaceInfo> faceInfoEntry
                            : faceInfoSet) {
                        Face neighborFace = faceInfoEntry.getKey();
                        FaceInfo neighborFaceInfo = faceInfoEntry.getValue();
                        Double targetArea = neighborFaceInfo.getArea();
                        Logger.info("self area ({0}): {1}", neighborFace, targetArea);
                    }

                    for (Map.Entry<? extends Face, ? extends FaceInfo> faceInfoEntry
                            : faceInfoSet) {
                        Face neighborFace = faceInfoEntry.getKey();
                        FaceInfo neighborFaceInfo = faceInfoEntry.getValue();
                        Double targetPerimeter = neighborFaceInfo.getPerimeter();
                        Logger.info("self perimeter ({0}): {1}", neighborFace, targetPerimeter);
                    }
                } else {
                    for (Map.Entry<? extends Face, ? extends FaceInfo> faceInfoEntry
                            : faceInfoMap.entrySet()) {
                        Face neighborFace = faceInfoEntry.getKey();
                        FaceInfo neighborFaceInfo = faceInfoEntry.getValue();

                        Double targetArea = levelFaceAreaMap.get(neighborFace);
                        targetArea += neighborFaceInfo.getArea();
                        levelFaceAreaMap.put(neighborFace, targetArea);

                        Double targetPerimeter = levelFacePerimeterMap.get(neighborFace);
                        targetPerimeter += neighborFaceInfo.getPerimeter();
                        levelFacePerimeterMap.put(neighborFace, targetPerimeter);
                    }
                }
            }

            for (Map.Entry<Face, Double> entry : levelFaceAreaMap.entrySet()) {
                Logger.info("level area ({0}): {1}", entry.getKey(),
                        entry.getValue());
            }

            for (Map.Entry<Face, Double> entry : levelFacePerimeterMap.entrySet()) {
                Logger.info("level perimeter ({0}): {1}", entry.getKey(),
                        entry.getValue());
            }

            ++level;
        }
    }

    public interface ZoneToZoneInfo {

        /**
         * Gets an unmodifiable map of the face information for each face
         * through which the neighbor zone is reached.
         *
         * @return an unmodifiable <code>Map</code> of <code>{@link Face Face}</code>
         * keys to their {@link FaceInfo}.
         */
        Map<? extends Face, ? extends FaceInfo> getFaceToFaceInfoMap();

        /**
         * Gets the {@link FaceInfo} which describes the size of the faces of
         * cells that border the neighbor zone on the specified face.
         *
         * @param face the face of the neighbor zone.
         * @return a {@link FaceInfo} instance giving the measured attributes of
         * the face or <code>null</code> if no face exists on the specified
         * facing.
         */
        FaceInfo getFaceInfo(Face face);

        /**
         * Gets the total area of all faces facing <code>face</code>.
         *
         * @param face the target face.
         * @return the total area.
         */
        double getFaceArea(Face face);

        /**
         * Gets the total perimeter of all faces facing <code>face</code>.
         *
         * @param face the target face.
         * @return the total perimeter.
         */
        double getFacePerimeter(Face face);
    }

    public interface FaceInfo {

        /**
         * Gets the total area.
         *
         * @return the total area.
         */
        double getArea();

        /**
         * Gets the total perimeter.
         *
         * @return the total perimeter.
         */
        double getPerimeter();
    }

    public interface LevelInfo {

        Map<? extends Byte, ? extends ZoneToZoneInfo> getZoneToZoneInfoMap();

        boolean hasZoneToZoneInfo(byte zone);

        /**
         * Gets the zone to zone transition information for the traversal from
         * this level to the specified zone.
         */
        ZoneToZoneInfo getZoneToZoneInfo(byte zone);

        /**
         * Gets the area and perimeter information for the traversal from this
         * level to the specified neighbor zone through a particular face.
         *
         * @param zone the neighbor zone related to the requested information.
         * @param face the face of this level through which the neighbor zone is
         * accessed.
         * @return the area and perimeter information, or <code>null</code> if
         * none exists.
         */
        FaceInfo getZoneFaceInfo(byte zone, Face face);

        /**
         * This returns 0.0 when the zone or face has no recorded information.
         */
        double getZoneFaceArea(byte zone, Face face);

        double getZoneFacePerimeter(byte zone, Face face);

        int getCellCount();

        double getWidth();

        double getDepth();

        double getArea();

        /**
         * Returns the total volume contained in this level as the sum of the
         * cell volumes.
         *
         * @return the total volume in this level.
         */
        double getVolume();

        /**
         * Returns the total interior volume for this level as the volume minus
         * the covered area multiplied by the floor thickness.
         *
         * @return the total interior level volume.
         */
        double getInteriorVolume();
    }

}
