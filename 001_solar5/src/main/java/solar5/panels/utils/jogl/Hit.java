package solar5.panels.utils.jogl;

import heed.utils.HEEDBuildingCellGLDelegate;

import java.nio.IntBuffer;

import solar5.Logger;
import solar5.model.buildingModel3D.RoofBuildingCell;
import solar5.utils.S5VectorMath;

/**
 * <p>
 * List of names and Z extent for objects that would be hit by a mouse
 * pointer.
 * </p>
 *
 */
class Hit {

    /**
     * <p>
     * Divisor converting raw unsigned <code>z1</code> / <code>z2</code>
     * values to <code>double</code>.
     * </p>
     */
    private static final long Z_FACTOR = 4_294_967_295L;

    /**
     * <p>
     * Number of {@link #names} for the steps of a roof-shaped
     * {@link RoofBuildingCell}.
     * </p>
     */
    private static final int STEPS_COUNT = 9;

    /**
     * Index {@link Hit#getGenus()} in {@link #names}.
     */
    static final int NAMES_GENUS_INDEX = 0;

    /**
     * Index {@link Hit#getSpecies()} in {@link #names}.
     */
    static final int NAMES_SPECIES_INDEX = 1;

    /**
     * Index of the first component of a cell block's dimension in
     * {@link #names}.
     */
    static final int NAMES_CELL_BLOCK_DIMENSON_INDEX = 2;

    /**
     * Index of the first component of a cell block's position in
     * {@link #names}.
     */
    static final int NAMES_CELL_BLOCK_POSITION_INDEX = 5;

    /**
     * Index of a cell block's face in {@link #names}.
     */
    static final int NAMES_CELL_BLOCK_FACE_INDEX = 8;

    /**
     * Index of a cell block's orientation in {@link #names}.
     */
    static final int NAMES_CELL_BLOCK_ORIENTATION_INDEX = 9;

    /**
     * Index of a cell's level in {@link #names}.
     */
    static final int NAMES_CELL_LEVEL_INDEX = 2;

    /**
     * Index of a cell's row in {@link #names}.
     */
    static final int NAMES_CELL_ROW_INDEX = 3;

    /**
     * Index of a cell's column in {@link #names}.
     */
    static final int NAMES_CELL_COLUMN_INDEX = 4;

    /**
     * Index of a cell's kind in {@link #names}.
     */
    static final int NAMES_CELL_KIND_INDEX = 5;

    /**
     * Index of a cell's zone in {@link #names}.
     */
    static final int NAMES_CELL_ZONE_INDEX = 6;

    /**
     * Index of the first component of a cell's dimension in {@link #names}.
     */
    static final int NAMES_CELL_DIMENSION_INDEX = 7;

    /**
     * Index of the first component of a cell's position in {@link #names}.
     */
    static final int NAMES_CELL_POSITION_INDEX = 10;

    /**
     * Index of a cell's sub-species in {@link #names}.
     */
    static final int NAMES_CELL_SUB_SPECIES_INDEX = 13;

    /**
     * Index of a cell's face in {@link #names}.
     */
    static final int NAMES_CELL_FACE_INDEX = 14;

    /**
     * Index of a cell's orientation in {@link #names}.
     */
    static final int NAMES_CELL_ORIENTATION_INDEX = 15;

    /**
     * Index of the first roof step in {@link #names}.
     */
    static final int NAMES_CELL_ROOF_STEPS_INDEX = NAMES_CELL_FACE_INDEX;

    /**
     * Index of the roof part in {@link #names}.
     */
    static final int NAMES_CELL_ROOF_PART_INDEX =
            NAMES_CELL_FACE_INDEX + STEPS_COUNT;

    /**
     * Index of the roof face in {@link #names}.
     */
    static final int NAMES_CELL_ROOF_FACE_INDEX = NAMES_CELL_ROOF_PART_INDEX + 1;

    /**
     * Index of the roof orientation in {@link #names}.
     */
    static final int NAMES_CELL_ROOF_ORIENTATION_INDEX = NAMES_CELL_ROOF_FACE_INDEX + 1;

    /**
     * Index of a draggable kind's ID in {@link #names}.
     */
    static final int NAMES_DRAGGABLE_KIND_ID_INDEX = 2;

    /**
     * Index of the first component of a draggable kind's position in
     * {@link #names}.
     */
    static final int NAMES_DRAGGABLE_KIND_POSITION_INDEX = 3;

    /**
     * Index of a draggable kind's face in {@link #names}.
     */
    static final int NAMES_DRAGGABLE_KIND_FACE_INDEX =
            NAMES_DRAGGABLE_KIND_POSITION_INDEX + 3/* dimensions */;

    /**
     * Convert an unsigned integer in the range 0 <b>&le;</b> x
     * <b>&le;</b> 2^^32 - 1 to a double in the range 0 <b>&le;</b> z
     * <b>&le;</b> 1.
     *
     * @param aZ an unsigned integer in the range 0 <b>&le;</b> x <b>&le;</b>
     *           2^^32 - 1.
     * @return the (non-linear) position on a ray from the eye through
     *         the near and far clipping plane.
     */
    static final double rawZToDouble(final int aZ) {
        // The int widens to a sign-extended long, and the mask keeps the low 32 bits as an
        // unsigned value. Examples: 0 gives 0.0, -1 gives 4294967295 / 4294967295 = 1.0, and
        // Integer.MIN_VALUE gives about 0.5.
        return (double) (aZ & Z_FACTOR) / (double) Z_FACTOR;
    }

    /**
     * <p>
     * Index of this hit.
     * </p>
     */
    private final int index;

    /**
     * <p>
     * Number of names in {@link #names}.
     * </p>
     */
    private final int nameCount;

    /**
     * Position between 0 and 1 on a ray from the eye through the near and
     * far clipping plane.
     */
    private final double z1;

    /**
     * Position between 0 and 1 on a ray from the eye through the near and
     * far clipping plane.
     */
    private final double z2;

    /**
     * <p>
     * The GL name stack of this hit. The first name is the genus, the second
     * the species, the rest depends on both.
     * </p>
     */
    private final int[] names;

    /**
     * The last of the {@link #names}, taken as the orientation of the hit
     * face, or <code>-1</code> if there are no names.
     */
    private final int orientation;

    /**
     * The {@link #orientation}'s normal.
     */
    private final double[] normal;

    /**
     * Minimum depth of the hit, from 0.0 at the near plane to 1.0 at the far plane.
     */
    final double getZ1() {
        return this.z1;
    }

    /**
     * Maximum depth of the hit, on the same 0.0 to 1.0 scale as getZ1.
     */
    final double getZ2() {
        return this.z2;
    }

    final int getOrientation() {
        return this.orientation;
    }

    /**
     * <p>
     * Instantiate a hit from the data in a hit buffer.
     * </p>
     *
     * @param when  Select state providing the orientation normals.
     * @param index Index of this hit.
     * @param buf   Buffer holding the hit data.
     */
    Hit(SelectState when, final int index, final IntBuffer buf) {
        super();
        this.index = index;
        // Reads one OpenGL selection-buffer record in its fixed order: name count, minimum depth,
        // maximum depth, then the names. The buffer position advances past this record, so
        // successive constructions read successive hits.
        this.nameCount = buf.get();
        this.z1 = rawZToDouble(buf.get());
        this.z2 = rawZToDouble(buf.get());
        this.names = new int[this.nameCount];
        buf.get(this.names);
        // With an empty name stack the orientation is -1, and getNormal is still called with -1.
        this.orientation =
                this.nameCount > 0
                ? this.names[this.nameCount - 1]
                : -1;
        this.normal = when.getNormal(this.orientation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.exiting();
    }

    /**
     * <p>
     * Checks whether the given genus and species specify a droppable
     * element, i.e. a building cell or, if allowed, the model base.
     * </p>
     *
     * @param aGenus         A GL name stack genus.
     * @param aSpecies       A GL name stack species.
     * @param checkForActive If <code>true</code>, the model base is accepted
     *                       as well as building cells.
     * @return True if the given genus and species signify a droppable
     * element.
     */
    final boolean isDroppable(final int aGenus, final int aSpecies,
            final boolean checkForActive) {
        // Genus -100 with species -102 is a building cell, and species -101 is the model base,
        // matching isBuildingCell and isModelBase.
        return aGenus == -100
                && (aSpecies == -102
                || (checkForActive
                && aSpecies == -101));
    }

    /**
     * <p>
     * <i>Getter</i> for the hit's level-1 name.
     * </p>
     *
     * @return The hit's level-1 name if it contains one, or
     *         <code>0</code> if {@link Hit#names the hit's names} are empty.
     */
    final int getGenus() {
        // Returns 0 when the name stack is too short; no genus tested here is 0, so short stacks
        // match no element.
        return this.nameCount > NAMES_GENUS_INDEX
                ? this.names[NAMES_GENUS_INDEX]
                : 0;
    }

    /**
     * <p>
     * <i>Getter</i> for the hit's level-2 name ("kind").
     * </p>
     *
     * @return The hit's level-2 name if it contains one, or <code>0</code>
     *         otherwise.
     */
    final int getSpecies() {
        return this.nameCount > NAMES_SPECIES_INDEX
                ? this.names[NAMES_SPECIES_INDEX]
                : 0;
    }

    /**
     * <p>
     * <i>Getter</i> for the hit's level-3 name, the draggable kind ID.
     * </p>
     *
     * @return The hit's level-3 name if it contains one, or <code>0</code>
     * otherwise.
     */
    final int getDraggableKindID() {
        // The guard value 2 is NAMES_DRAGGABLE_KIND_ID_INDEX, so an ID is read only when that slot
        // exists.
        return this.nameCount > 2
                ? this.names[NAMES_DRAGGABLE_KIND_ID_INDEX]
                : 0;
    }

    /**
     * <p>
     * Checks whether this instance specifies a building cell.
     * </p>
     *
     * @return <code>true</code> if this instance contains a building cell's
     * components, <code>false</code> otherwise.
     */
    final boolean isBuildingCell() {
        return this.getGenus() == -100
                && this.getSpecies() == -102;
    }

    /**
     * <p>
     * Checks whether this instance specifies a model base.
     * </p>
     *
     * @return <code>true</code> if this instance contains a model base's
     * components, <code>false</code> otherwise.
     */
    final boolean isModelBase() {
        return this.getGenus() == -100
                && this.getSpecies() == -101;
    }

    /**
     * <p>
     * Checks whether this instance specifies a draggable kind.
     * </p>
     *
     * @return <code>true</code> if this instance contains a
     * draggable kind's components, <code>false</code> otherwise.
     */
    final boolean isDraggableKind() {
        return this.getGenus() == -200;
    }

    /**
     * <p>
     * Checks whether this instance specifies a droppable element, i.e.
     * a building cell or, if allowed, the model base.
     * </p>
     *
     * @return True if this hit's genus and species signify a droppable
     * element.
     */
    final boolean isDroppable(final boolean checkForActive) {
        return this.isDroppable(this.getGenus(), this.getSpecies(), checkForActive);
    }

    /**
     * <p>
     * Getter for a hit {@link #isBuildingCell() building cell's}
     * kind if this instance is for a building cell, <code>-1</code>
     * otherwise.
     * </p>
     *
     * @return A cell's kind if one is contained in this hit, <code>-1</code>
     * otherwise.
     */
    final int getKind() {
        // Checks only genus and species. A cell hit must carry the full cell layout, or reading
        // index 5 throws ArrayIndexOutOfBoundsException.
        return this.isBuildingCell()
                ? this.names[NAMES_CELL_KIND_INDEX]
                : -1;
    }

    /**
     * <p>
     * Getter for a hit {@link #isBuildingCell() building cell's}
     * zone if this instance is for a building cell, <code>-1</code>
     * otherwise.
     * </p>
     *
     * @return A cell's zone if one is contained in this hit, <code>-1</code>
     * otherwise.
     */
    final int getZone() {
        return this.isBuildingCell()
                ? this.names[NAMES_CELL_ZONE_INDEX]
                : -1;
    }

    /**
     * <p>
     * Getter for a string describing a roof cell hit's step names.
     * </p>
     *
     * @return The hit's roof steps, part, face and orientation as a string.
     */
    private String getBuildingCellRoofHitAsString() {
        // Steps fill indices 14 to 22 (STEPS_COUNT = 9), the part is at 23, and face and
        // orientation are at 24 and 25. A roof hit therefore needs at least 26 names.
        final int[] mySteps = new int[]{
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX],
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX + 1],
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX + 2],
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX + 3],
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX + 4],
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX + 5],
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX + 6],
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX + 7],
                        this.names[NAMES_CELL_ROOF_STEPS_INDEX + 8]
                };
        final int myPart = this.names[NAMES_CELL_ROOF_PART_INDEX];
        final String myResult =
                ",steps=" + S5VectorMath.toString(mySteps)
                        + ",part=" + JOGLEventListener.formatNameDebugName(myPart);
        // Parts -110 to -108 add face and orientation. Any other part returns the full toString
        // without the steps prefix built above.
        switch (myPart) {
            case -110:
            case -109:
            case -108:
                return myResult
                        + ",face=" + RoofBuildingCell.getSegmentDebugName(
                        this.names[NAMES_CELL_ROOF_FACE_INDEX])
                        + ",orientation=" + RoofBuildingCell.getFaceDebugName(
                        this.names[NAMES_CELL_ROOF_ORIENTATION_INDEX]);
            default:
                return this.toString();
        }
    }

    /**
     * <p>
     * Getter for a string describing the names common to all building cell
     * hits.
     * </p>
     *
     * @return The cell's level, row, column, kind, zone, dimension, position
     *         and sub-species as a string.
     */
    private String getBuildingCellHitCommonAsString() {
        return ",level=" + this.names[NAMES_CELL_LEVEL_INDEX] + ","
                + "row=" + this.names[NAMES_CELL_ROW_INDEX] + ","
                + "column=" + this.names[NAMES_CELL_COLUMN_INDEX] + ","
                + "cellKind=" + this.names[NAMES_CELL_KIND_INDEX] + ","
                + "cellZone=" + this.names[NAMES_CELL_ZONE_INDEX] + ","
                + "dimension=" + S5VectorMath.toString(
                        this.getFloatVec3FromNamesAsDoubleVec3(
                                NAMES_CELL_DIMENSION_INDEX), "%1.4f") + ","
                + "position=" + S5VectorMath.toString(
                        this.getFloatVec3FromNamesAsDoubleVec3(
                                NAMES_CELL_POSITION_INDEX), "%1.4f") + ","
                + "subSpecies=" + JOGLEventListener.formatNameDebugName(
                this.names[NAMES_CELL_SUB_SPECIES_INDEX]);
    }

    /**
     * <p>
     * Getter for a string describing building cell names depending on the
     * {@link #NAMES_CELL_SUB_SPECIES_INDEX sub-species}.
     * </p>
     *
     * @return The building cell hit and its associated components as
     *         a string.
     */
    private String getBuildingCellHitAsString() {
        // Sub-species -107 is a roof cell with the extended layout. -106, -105 and -103 use face
        // and orientation at indices 14 and 15.
        switch (this.names[NAMES_CELL_SUB_SPECIES_INDEX]) {
            case -107:
                return this.getBuildingCellHitCommonAsString()
                        + getBuildingCellRoofHitAsString();
            case -106:
            case -105:
            case -103:
                return this.getBuildingCellHitCommonAsString()
                        + ",face=" + RoofBuildingCell.getFaceDebugName(
                        this.names[NAMES_CELL_FACE_INDEX])
                        + ",orientation=" + RoofBuildingCell.getFaceDebugName(
                        this.names[NAMES_CELL_ORIENTATION_INDEX]);
            default:
                return this.toString();
        }
    }

    /**
     * <p>
     * Getter for a string describing a cell block's names.
     * </p>
     *
     * @return The block hit and its components as a string.
     */
    private String getBuildingCellBlockHitAsString() {
        return ",dimension=" + S5VectorMath.toString(
                this.getFloatVec3FromNamesAsDoubleVec3(
                        NAMES_CELL_BLOCK_DIMENSON_INDEX), "%1.4f") + ","
                + "position=" + S5VectorMath.toString(
                this.getFloatVec3FromNamesAsDoubleVec3(
                        NAMES_CELL_BLOCK_POSITION_INDEX), "%1.4f") + ","
                + "face=" + RoofBuildingCell.getSegmentDebugName(
                this.names[NAMES_CELL_BLOCK_FACE_INDEX]) + ","
                + "orienation=" + RoofBuildingCell.getFaceDebugName(
                this.names[NAMES_CELL_BLOCK_ORIENTATION_INDEX]);
    }

    /**
     * <p>
     * Getter for a string describing building hit names as a function of
     * the species, which is either a building cell or a cell block.
     * </p>
     *
     * @param aSubSpecies The hit's species.
     * @return The hit's building components as a string.
     */
    private String toFormattedBuildingCellString(final int aSubSpecies) {
        // The value passed in is the species at index 1: -102 is a cell and -101 is a block (model
        // base).
        switch (aSubSpecies) {
            case -102:
                return this.getBuildingCellHitAsString();
            case -101:
                return this.getBuildingCellBlockHitAsString();
            default:
                return this.toString();
        }
    }

    /**
     * <p>
     * Getter for a string describing a draggable kind hit.
     * </p>
     *
     * @return The hit's draggable kind and its associated components as a
     *         string.
     */
    private String toFormattedDraggableKindString(final int aSpecies) {
        if (aSpecies == 0) {
            /* No species: the names hold no draggable kind data. */
            return this.toString();
        }
        // Index 2 is NAMES_DRAGGABLE_KIND_ID_INDEX. The position is at 3 to 5 and the face at 6.
        return ",id=" + this.names[2] + ","
                + "position=" + S5VectorMath.toString(
                this.getFloatVec3FromNamesAsDoubleVec3(
                        NAMES_DRAGGABLE_KIND_POSITION_INDEX), "%1.4f") + ","
                + "face=" + RoofBuildingCell.getFaceDebugName(
                this.names[NAMES_DRAGGABLE_KIND_FACE_INDEX]);
    }

    /**
     * <p>
     * Getter for a string describing hit names as a function of
     * a genus and a species (if species are required).
     * </p>
     *
     * @return The hit's genus and its associated components
     *         as a string.
     */
    private String toFormattedString(final int aGenus) {
        // getSpecies yields 0 for stacks shorter than two names, and the draggable-kind formatter
        // then falls back to toString.
        final int aSpecies = this.getSpecies();
        final String mySpeciesText =
                ",species=" + JOGLEventListener.formatNameDebugName(aSpecies);
        switch (aGenus) {
            case -200:
                return mySpeciesText + this.toFormattedDraggableKindString(aSpecies);
            case -100:
                return mySpeciesText + this.toFormattedBuildingCellString(aSpecies);
            default:
                return this.toString();
        }
    }

    final String format() {
        final int myGenus = this.getGenus();
        return "[genus=" + JOGLEventListener.formatNameDebugName(myGenus)
                + this.toFormattedString(myGenus)
                + "]";
    }

    /**
     * <p>
     * Getter for a single float[3] from three
     * consecutive ints in names, considered consecutive coordinates of
     * a vector in 3D space.
     * </p>
     *
     * @param anIndex Index of the first of the three floats in names.
     * @return The float[3] retrieved from names, expressed as a
     * double[3].
     */
    private double[] getFloatVec3FromNamesAsDoubleVec3(
            final int anIndex) {
        // Names hold IEEE-754 float bit patterns, which intBitsToFloat decodes. Example:
        // 0x3F800000 becomes 1.0.
        return new double[]{
                Float.intBitsToFloat(this.names[anIndex]),
                Float.intBitsToFloat(this.names[anIndex + 1]),
                Float.intBitsToFloat(this.names[anIndex + 2])};
    }

    /**
     * <p>
     * Create a plane equation for a roof step.
     * </p>
     * <p>
     * The plane goes through the position, offset by half the x and y size
     * and by the z size multiplied with the step, and is orthogonal to
     * {@link #normal}.
     * </p>
     *
     * @param dimension Dimension of the cell.
     * @param position  Position of the cell; modified.
     * @param step      Multiplier for the z size.
     * @return The plane equation for the roof step.
     */
    private double[] findRoofOrientationPlane(
            final double[] dimension, final double[] position,
            final int step) {
        // The position array is changed in place. Callers pass a fresh array from
        // getFloatVec3FromNamesAsDoubleVec3, so no stored state changes. Example: dimension (4, 6,
        // 1), position (0, 0, 3) and step 2 give the point (2, 3, 5).
        position[0] += dimension[0] / 2.0;
        position[1] += dimension[1] / 2.0;
        position[2] = position[2] + dimension[2] * step;
        return S5VectorMath.planeEquation(
                this.normal, position);
    }

    /**
     * <p>
     * Create a plane equation for a box-shaped element.
     * </p>
     * <p>
     * The plane goes through the position, or through the position offset
     * by the dimension if the {@link #orientation} is positive, and is
     * orthogonal to {@link #normal}.
     * </p>
     *
     * @param dimension Dimension of the box.
     * @param position  Position of the box; modified.
     * @return The plane equation for the box.
     */
    private double[] findBoxOrientationPlane(
            final double[] dimension, final double[] position) {
        // A positive orientation moves the point to the opposite box corner. Example: dimension
        // (4, 6, 1) and position (0, 0, 0) give (4, 6, 1); otherwise the plane passes through the
        // position itself.
        if (HEEDBuildingCellGLDelegate.isBoxOrientationPositive(this.orientation)) {
            position[0] += dimension[0];
            position[1] += dimension[1];
            position[2] += dimension[2];
        }
        return S5VectorMath.planeEquation(
                this.normal, position);
    }

    /**
     * <p>
     * Find a {@link RoofBuildingCell}'s basis plane.
     * </p>
     *
     * @return A {@link RoofBuildingCell}'s basis plane.
     */
    private double[] findRoofBuildingCellPlane() {
        final double[] myDimension = this.getFloatVec3FromNamesAsDoubleVec3(
                NAMES_CELL_DIMENSION_INDEX);
        final double[] myPosition = this.getFloatVec3FromNamesAsDoubleVec3(
                NAMES_CELL_POSITION_INDEX);
        final int myStep = this.names[NAMES_CELL_ROOF_STEPS_INDEX];
        // Only part -108 uses the stepped roof plane; every other roof part is treated as a box.
        if (this.names[NAMES_CELL_ROOF_PART_INDEX] == -108) {
            return this.findRoofOrientationPlane(
                    myDimension, myPosition, myStep);
        } else {
            return this.findBoxOrientationPlane(
                    myDimension, myPosition);
        }
    }

    /**
     * <p>
     * Find a non-roof building cell's basis plane.
     * </p>
     *
     * @return A non-{@link RoofBuildingCell}'s basis plane.
     */
    private double[] findSimpleBuildingCellPlane() {
        return this.findBoxOrientationPlane(
                this.getFloatVec3FromNamesAsDoubleVec3(
                        NAMES_CELL_DIMENSION_INDEX),
                this.getFloatVec3FromNamesAsDoubleVec3(
                        NAMES_CELL_POSITION_INDEX));
    }

    /**
     * <p>
     * Find a building cell's basis plane.
     * </p>
     *
     * @return A building cell's basis plane, or <code>null</code>.
     */
    private double[] findBuildingCellPlane() {
        // Stacks shorter than 14 names switch on 0 and end in the null default.
        switch (this.nameCount > NAMES_CELL_SUB_SPECIES_INDEX
                ? this.names[NAMES_CELL_SUB_SPECIES_INDEX]
                : 0) {
            case -107:
                /* Roof cell. */
                return this.findRoofBuildingCellPlane();
            case -106:
            case -105:
            case -104:
            case -103:
                /* Simple cell. */
                return findSimpleBuildingCellPlane();
            default:
                /* Other.. */
                Logger.finer("(returning null): this: {0}", this.toString());
                return null;
        }
    }

    /**
     * <p>
     * Find the model base's basis plane.
     * </p>
     *
     * @return The model base's basis plane.
     */
    private double[] findModelBasePlane() {
        return this.findBoxOrientationPlane(
                this.getFloatVec3FromNamesAsDoubleVec3(
                        NAMES_CELL_BLOCK_DIMENSON_INDEX),
                this.getFloatVec3FromNamesAsDoubleVec3(
                        NAMES_CELL_BLOCK_POSITION_INDEX));
    }

    /**
     * <p>
     * Find a building cell's or the model base's basis plane.
     * </p>
     *
     * @return The basis plane, or <code>null</code>.
     */
    private double[] findBuildingPlane() {
        // A stack with fewer than two names switches on 0 and returns null.
        switch (this.nameCount > NAMES_SPECIES_INDEX
                ? this.names[NAMES_SPECIES_INDEX]
                : 0) {
            case -102:
                /* Building cell. */
                return this.findBuildingCellPlane();
            case -101:
                /* Model base. */
                return this.findModelBasePlane();
            default:
                /* Other.. */
                Logger.finer("(returning null): this: {0}", this.toString());
                return null;
        }
    }

    /**
     * <p>
     * Find a draggable kind's basis plane through its position.
     * </p>
     *
     * @return A draggable kind's basis plane.
     */
    private double[] findDraggableKindPlane0() {
        final double[] myPosition = this.getFloatVec3FromNamesAsDoubleVec3(
                NAMES_DRAGGABLE_KIND_POSITION_INDEX);
        return S5VectorMath.planeEquation(
                this.normal, myPosition);
    }

    /**
     * <p>
     * Find a draggable kind's plane.
     * </p>
     *
     * @return A draggable kind's basis plane, or <code>null</code>.
     */
    private double[] findDraggableKindPlane() {
        // Species -201 to -206 all use a plane through the stored position with this hit's normal.
        switch (this.getSpecies()) {
            case -206:
            case -205:
            case -204:
            case -203:
            case -202:
            case -201:
                /* Roof shape. */
                return S5VectorMath.planeEquation(
                        this.normal, this.getFloatVec3FromNamesAsDoubleVec3(
                                NAMES_DRAGGABLE_KIND_POSITION_INDEX));
            default:
                /* Other.. */
                Logger.finer("(returning null): this: {0}", this.toString());
                return null;
        }
    }

    /**
     * <p>
     * Find the basis plane of the element encoded in the name stack.
     * </p>
     * <p>
     * Currently this is either the model base ({@link #findModelBasePlane()}),
     * a building cell ({@link #findBuildingCellPlane()}), or a draggable kind
     * ({@link #findDraggableKindPlane()}).
     * </p>
     *
     * @return The element's basis plane, or <code>null</code>.
     */
    double[] findPlane() {
        // Unknown genera, including 0 for an empty stack, yield null, and callers must handle a
        // null plane.
        switch (this.getGenus()) {
            case -100:
                /* Building. */
                return this.findBuildingPlane();
            case -200:
                /* Selectable draggable kind. */
                return this.findDraggableKindPlane();
            default:
                /* Other.. */
                Logger.finer("(returning null): this: {0}", this.toString());
                return null;
        }
    }

    protected String paramString() {
        return "index=" + this.index + ","
                + "nameCount=" + this.nameCount + ","
                + "z1=" + this.z1 + ","
                + "z2=" + this.z2 + ","
                + "names=" + S5VectorMath.toString(this.names) + ","
                + "orientation=" + RoofBuildingCell.getFaceDebugName(this.orientation) + ","
                + "normal=" + S5VectorMath.toString(this.normal, "%1.4f");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return super.toString() + ":[" + this.paramString() + "]";
    }

}
