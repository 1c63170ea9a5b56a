package heed.utils;

/**
 * <p>
 * RelativeOrientation will help with relative orientations.
 * <p>
 * These are for member elements of the "base" (AKA front) and "roof" (AKA top).
 * They are to be used when the referenced elements orientation is not to be
 * taken in to account.
 * <p>
 * UNDEFINED: Undefined orientation<p>
 * FRONT, LEFT, REAR, RIGHT, TOP, BOTTOM: Relative to the base of an element.
 * <p>
 * ROOF_&lt;Orientation&gt;: Same as &lt;Orientation&gt;, but relative to the
 * "roof" or top of an element.
 */
public enum RelativeOrientation {

    // Normally oriented as front, sides and top
    UNDEFINED, FRONT, LEFT, REAR, RIGHT, TOP, BOTTOM,
    // Relative to the roof
    ROOF_FRONT, ROOF_LEFT, ROOF_REAR, ROOF_RIGHT, ROOF_TOP, ROOF_BOTTOM;

    private static final boolean DEBUGGING = false;

    // Convenience values
    public static final int UNDEFINED_ORDINAL = UNDEFINED.ordinal();
    /**
     * Every range check, index and table here depends on declaration order: UNDEFINED 0, FRONT 1
     * to BOTTOM 6, ROOF_FRONT 7 to ROOF_BOTTOM 12.
     */
    public static final int FRONT_ORDINAL = FRONT.ordinal();
    public static final int LEFT_ORDINAL = LEFT.ordinal();
    public static final int REAR_ORDINAL = REAR.ordinal();
    public static final int RIGHT_ORDINAL = RIGHT.ordinal();
    public static final int TOP_ORDINAL = TOP.ordinal();
    public static final int BOTTOM_ORDINAL = BOTTOM.ordinal();
    /**
     * Index 0 of the base orientations; ordinalAsIndex and asIndex subtract it.
     */
    public static final int BASE_ORDINAL = FRONT_ORDINAL;

    public static final int ROOF_FRONT_ORDINAL = ROOF_FRONT.ordinal();
    public static final int ROOF_LEFT_ORDINAL = ROOF_LEFT.ordinal();
    public static final int ROOF_REAR_ORDINAL = ROOF_REAR.ordinal();
    public static final int ROOF_RIGHT_ORDINAL = ROOF_RIGHT.ordinal();
    public static final int ROOF_TOP_ORDINAL = ROOF_TOP.ordinal();
    public static final int ROOF_BOTTOM_ORDINAL = ROOF_BOTTOM.ordinal();
    public static final int ROOF_BASE_ORDINAL = ROOF_FRONT_ORDINAL;

    /**
     * One past ROOF_BOTTOM, so 13.
     */
    public static final int LIMIT_ORDINAL = RelativeOrientation.values().length;

    /**
     * Indexed by asIndex() for FRONT through TOP only: FRONT to LEFT, LEFT to REAR, REAR to RIGHT,
     * RIGHT to TOP, TOP to FRONT. BOTTOM, UNDEFINED and roof values fall outside and throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final RelativeOrientation forwardRelativeOrientations[] = {
        LEFT,
        REAR,
        RIGHT,
        TOP,
        FRONT
    };

    /**
     * Same indexing with the cycle run backwards: FRONT to TOP, TOP to RIGHT, and so on.
     */
    private static final RelativeOrientation reverseRelativeOrientations[] = {
        TOP,
        FRONT,
        LEFT,
        REAR,
        RIGHT
    };

    /**
     * Position is face index plus FACE_RELATIVE_ORIENTATION_MAP_ZERO_OFFSET: face 0 is FRONT, 1
     * RIGHT, 2 REAR, 3 LEFT, 4 BOTTOM, 5 TOP, and -1 lands on UNDEFINED. The table below must stay
     * its inverse.
     */
    private static final int relativeOrientationsFromBuildingCellFaceMap[] = {
        UNDEFINED_ORDINAL, // SHOULD NOT HAPPEN !!!
        FRONT_ORDINAL,
        RIGHT_ORDINAL,
        REAR_ORDINAL,
        LEFT_ORDINAL,
        BOTTOM_ORDINAL,
        TOP_ORDINAL
    };

    // Now invert this mapping
    private static final int buildingCellFacesFromRelativeOrientationsMap[] = {
        -1,
        0,
        3,
        2,
        1,
        5,
        4,};

    /**
     * Shifts a zero-based ordinal by one so slot 0 can hold -1: FRONT reads slot 1 for face 0, TOP
     * slot 5 for face 5, BOTTOM slot 6 for face 4.
     */
    private static final int FACE_RELATIVE_ORIENTATION_MAP_ZERO_OFFSET = 1;

    /**
     * Return the RelativeOrientation with the given ordinal.
     *
     * @param ordinal
     * @return the orientation at that ordinal.
     */
    public static final RelativeOrientation orientationWithOrdinal(final int ordinal) {
        // Throws ArrayIndexOutOfBoundsException outside 0 to 12.
        return RelativeOrientation.values()[ordinal];
    }

    /**
     * Return RelativeOrientation at a specific degree angle.
     *
     * @param angle
     * @return Orientation at specific ordinal number of the angle in degrees.
     */
    public static final RelativeOrientation orientationWithAngle(final double angle) {
        return orientationWithOrdinal(Facing.ordinalFromAngle(angle));
    }

    /**
     * Check an ordinal for valid orientation ordinality.
     *
     * @param ordinal
     * @return true if ordinal is between UNDEFINED_ORDINAL and LIMIT_ORDINAL,
     * exclusive.
     */
    public static final boolean isValidOrdinal(final int ordinal) {
        // UNDEFINED is excluded.
        return (ordinal > UNDEFINED_ORDINAL) && (ordinal < LIMIT_ORDINAL);
    }

    /**
     * Check an ordinal for front, left, rear, right orientation ordinality.
     * Useful for quadrilateral facets.
     *
     * @param ordinal
     * @return true if ordinal is between FRONT_ORDINAL and RIGHT_ORDINAL,
     * inclusive.
     */
    public static final boolean isFrontLeftRearOrRightOrdinal(final int ordinal) {
        return (ordinal >= FRONT_ORDINAL) && (ordinal <= RIGHT_ORDINAL);
    }

    /**
     * Returns either an RelativeOrientation or an Integer acceptable as a
     * key/index object.
     *
     * @param ordinal
     * @return RelativeOrientation object matching a valid ordinal. Else, new
     * Integer object.
     */
    public static final Object orientationOrOrdinalAsObjectFromOrdinal(final int ordinal) {
        // UNDEFINED and out-of-range ordinals come back as Integer, which never equals an enum
        // key.
        return isValidOrdinal(ordinal)
                ? orientationWithOrdinal(ordinal)
                : new Integer(ordinal);
    }

    /**
     * Returns an ordinal as an index into array of orientations.
     *
     * @param ordinal
     * @return ordinal-1
     */
    public static final int ordinalAsIndex(final int ordinal) {
        // FRONT gives 0, UNDEFINED gives -1, roof values give 6 to 11.
        return ordinal - BASE_ORDINAL;
    }

    /**
     * Returns a relative orientation as an index into array of orientations.
     *
     * @return ordinal-1
     */
    public final int asIndex() {
        return ordinal() - BASE_ORDINAL;
    }

    /**
     * Find an absolute orientation from this and a given absolute orientation.
     *
     * @param referenceOrdinal
     * @return orientationWithOrdinal(Facing.absoluteOrdinalFromRelative(ordinal(),
     * referenceOrdinal))
     */
    public final AbsoluteOrientation absoluteOrientationWithReferenceOrientationOrdinal(final int referenceOrdinal) {
        return AbsoluteOrientation.orientationWithOrdinal(Facing.absoluteOrdinalFromRelative(ordinal(), referenceOrdinal));
    }

    /**
     * Find an absolute orientation from this and a given absolute orientation.
     *
     * @param orientation
     * @return absoluteOrientationWithReferenceOrientationOrdinal(orientation.ordinal())
     */
    public final AbsoluteOrientation absoluteOrientationWithReferenceOrientation(final AbsoluteOrientation orientation) {
        return absoluteOrientationWithReferenceOrientationOrdinal(orientation.ordinal());
    }

    /**
     * Get the next relative orientation. Forward (rotate=false) goes FRONT,
     * LEFT, REAR, RIGHT, TOP and back to FRONT; reverse (rotate=true) goes the
     * other way.
     *
     * @param rotate
     * @return the appropriately ordered orientation from the current one.
     */
    public final RelativeOrientation nextRelativeOrientation(final boolean rotate) {
        RelativeOrientation result = null;

        // Zero based
        int index = asIndex();

        // Next according to direction
        result = rotate
                ? reverseRelativeOrientations[index]
                : forwardRelativeOrientations[index];

        return result;
    }

    /**
     * Return the BuildingCell Face index for this orientation.
     *
     * @return the face constant referenced by this orientation.
     */
    public final int face() {
        int face = 0;
        int ordinalBase = 0;

        // Base zero offsets
        int ordinalNormalized = ordinal();
        // Base or roof?
        if (ordinalNormalized < ROOF_BASE_ORDINAL) {
            ordinalBase = BASE_ORDINAL;
            face = 0;
        } else {
            ordinalBase = ROOF_BASE_ORDINAL;
            // Roof faces follow the six base faces, so they start at 6.
            face = 6;
        }
        ordinalNormalized -= ordinalBase;
        ordinalNormalized += FACE_RELATIVE_ORIENTATION_MAP_ZERO_OFFSET;
        // Example: ROOF_LEFT is 8, normalized 8-7+1=2, table gives 3, result 9. UNDEFINED reads
        // slot 0 and gives -1.
        face += buildingCellFacesFromRelativeOrientationsMap[ordinalNormalized];

        return face;
    }
}
