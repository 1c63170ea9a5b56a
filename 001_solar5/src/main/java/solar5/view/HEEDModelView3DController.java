/*
 * Turns a BuildingModel3D cell grid into OpenGL geometry through a HEEDBuildingCellGLDelegate, and
 * answers simple geometric queries about that grid. The main loop walks each level's cell neighbor
 * sets from the lowest level up. For each cell it picks a box, roof, tree or canopy shape, and
 * builds a bit mask of the faces that neighbors hide. It stacks levels by their floor-to-floor
 * heights. Separate calls draw the grass base and either a globe or an earth disk. initGL must run
 * before any drawing call, because it creates the delegate's textures and sets the glInitialized
 * flag that every draw method checks; domeColorsChanged makes the next drawing call rebuild those
 * textures.
 */
package solar5.view;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;

import heed.jogl.OpenGLInfo;
import heed.logging.Logger;
import heed.prefs.ColorPreferences;
import heed.utils.HEEDBuildingCellGLDelegate;
import heed.utils.HEEDIteratorWrapper;

import java.awt.Color;
import java.util.Arrays;
import java.util.Iterator;

import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.BuildingCellNeighborSet;
import solar5.model.buildingModel3D.Cellular;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Keeps the grid sizes, the roof slope and the face normals derived from the model and the slope,
 * and hands all drawing to glDelegate.
 */
class HEEDModelView3DController {

    /**
     * Bit positions follow the first six rows of normals (front, right, back, left, bottom, top);
     * a set bit marks that face as obscured in the mask passed to the delegate.
     */
    private static final int FRONT_BIT = 1 << 0;
    private static final int RIGHT_BIT = 1 << 1;
    private static final int BACK_BIT = 1 << 2;
    private static final int LEFT_BIT = 1 << 3;
    private static final int BOTTOM_BIT = 1 << 4;
    private static final int TOP_BIT = 1 << 5;

    private final Solar5DataIntegrity sdi;
    private final BuildingModel3D buildingModel3D;
    private final float roofSlope;
    private final boolean wantTexture;
    private final float cellWidth;
    private final float cellDepth;
    private final float stepHeight;
    /**
     * Ten unit normals from createNormals(double), shared with glDelegate by the constructor.
     */
    private final double[][] normals;

    final HEEDBuildingCellGLDelegate glDelegate;

    /**
     * Volatile so that a flag written on one thread is seen by the thread doing the drawing;
     * glInitialized is set only by initGL.
     */
    private volatile boolean glInitialized;
    private volatile boolean haveValidDomeColors;

    // Face normals in the order front, right, back, left, bottom, top, followed by the four sloped roof faces.
    public static double[][] createNormals(double roofSlope) {
        // u and w give the sloped normals unit length, since w² + u² = u²(s² + 1) = 1; slope 1
        // gives u = w ≈ 0.7071, and slope 0.5 gives hypot ≈ 1.118, u ≈ 0.894, w ≈ 0.447.
        double u = 1.0 / Math.hypot(roofSlope, 1.0);
        double w = roofSlope * u;
        return new double[][] {{0.0, -1.0, 0.0},
                               {1.0, 0.0, 0.0},
                               {0.0, 1.0, 0.0},
                               {-1.0, 0.0, 0.0},
                               {0.0, 0.0, -1.0},
                               {0.0, 0.0, 1.0},
                               {0.0, -w, u},
                               {w, 0.0, u},
                               {0.0, w, u},
                               {-w, 0.0, u}};
    }

    /**
     * Same ten normals as the double overload, computed in double and then narrowed to float.
     */
    public static float[][] createNormals(float roofSlope) {
        double inverseLength = 1.0 / Math.hypot(roofSlope, 1.0);
        float w = (float) (roofSlope * inverseLength);
        float u = (float) inverseLength;
        return new float[][] {{0.0f, -1.0f, 0.0f},
                              {1.0f, 0.0f, 0.0f},
                              {0.0f, 1.0f, 0.0f},
                              {-1.0f, 0.0f, 0.0f},
                              {0.0f, 0.0f, -1.0f},
                              {0.0f, 0.0f, 1.0f},
                              {0.0f, -w, u},
                              {w, 0.0f, u},
                              {0.0f, w, u},
                              {-w, 0.0f, u}};
    }

    public HEEDModelView3DController(Solar5DataIntegrity sdi,
                                    BuildingModel3D buildingModel3D,
                                    float roofSlope,
                                    boolean wantTexture) {
        this.sdi = sdi;
        this.buildingModel3D = buildingModel3D;
        this.roofSlope = roofSlope;
        this.wantTexture = wantTexture;
        this.cellWidth = (float) buildingModel3D.getBuildingGridCellWidth();
        // The grid's cell "height" is its y extent, the one matched to rows (row * cellDepth)
        // throughout this class.
        this.cellDepth = (float) buildingModel3D.getBuildingGridCellHeight();
        // Rise of the roof over half a cell width, for example width 10 and slope 0.5 give 2.5; it
        // is both the height of a roof box and the floor height used for height-stepped cells.
        this.stepHeight = (cellWidth / 2) * roofSlope;
        this.normals = createNormals((double) roofSlope);
        this.glDelegate = new HEEDBuildingCellGLDelegate(normals, wantTexture);
    }

    /**
     * Makes the next validateDomeColors call recreate the textures.
     */
    private void invalidateDomeColors() {
        this.haveValidDomeColors = false;
    }

    /**
     * Creates the textures only when they are marked invalid, so repeated drawing calls reuse
     * them; it needs the GL context that the caller passes in.
     */
    private void validateDomeColors(GL2 drawable) {
        if (!haveValidDomeColors) {
            glDelegate.createTextures(drawable);
            haveValidDomeColors = true;
        }
    }

    /**
     * Must run on the GL drawable before any display method; without it every drawing path throws
     * RuntimeException even after the textures exist.
     */
    void initGL(GL2 drawable) {
        validateDomeColors(drawable);
        glInitialized = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // The only work on collection is a Logger.exiting call after the superclass finalizer.
        super.finalize();
        Logger.exiting();
    }

    @Override
    public String toString() {
        return super.toString() + "[" + "normals=" + Arrays.toString(normals) + "]";
    }

    /**
     * Swaps in the shared outdoor paving instance only for a SimpleBuildingCell with kind 62,
     * attributes 0x03 and center elevation 0, and returns any other cell unchanged. The swapped
     * cell then decides the color and the drawing branch in the main loop.
     */
    private BuildingCell validateCell(BuildingCell cell) {
        BuildingCell result = cell;
        if (cell instanceof SimpleBuildingCell &&
            cell.getKind() == 62 &&
            cell.getAttributes() == 0x03 &&
            cell.getCenterElevation() == 0) {
            result = SimpleBuildingCell.getOutdoorPavingBuildingCellInstance();
        }
        return result;
    }

    /**
     * About 1.1 / 1.4142 ≈ 0.778, so the earth disk's outer radius is about 93.3 divided by the
     * model scale.
     */
    private static final double CR_SCALE = 1.1f / Math.sqrt(2.0);

    private static final float GLOBE_RADIUS = 450.0f;
    private static final Color GLOBE_EARTH_NADIR_COLOR = new Color(0x8CAF80);

    private final static int VERTEX_COMPONENT_COUNT = 3;

    private final static int DEFAULT_FLOOR_DEPTH = 1;

    /**
     * Draws a globe of radius 450 centered on the view's model center, entirely through the
     * delegate.
     */
    private void addModelGlobe(GL2 drawable, ModelView3D modelView, GLU glu, GLUquadric quadric) {
        if (!glInitialized) {
            throw new RuntimeException("GL not initialized");
        }

        glDelegate.glAddGlobe(drawable, modelView.modelCenter(), GLOBE_RADIUS, glu, quadric);
    }

    /**
     * The earth disk sits one floor depth (1 unit) below the model center, divided by the model
     * scale like its radius.
     */
    private static final int ENV_DISK_Z_OFFSET = -DEFAULT_FLOOR_DEPTH;
    // inner radius of the quadric disk
    private static final int ENV_DISK_INNER_RADIUS = 0;
    /**
     * 20 slices, one every 18 degrees, in a single ring.
     */
    private static final int ENV_SLICES = (360 / 18);
    private static final int ENV_LOOPS = 1;
    private static final int ENV_CYL_HEIGHT = 200;
    private void addModelEarth(GL2 drawable, ModelView3D modelView, GLU glu, GLUquadric quadric) {
        if (!glInitialized) {
            throw new RuntimeException("GL not initialized");
        }

        // The color is set before lighting is disabled, and with lighting off it alone sets the
        // disk color; the pushed lighting attributes bring back the caller's lighting state at
        // glPopAttrib.
        drawable.glColor4fv(GLOBE_EARTH_NADIR_COLOR.getRGBComponents(null), 0);
        drawable.glPushAttrib(GL2.GL_LIGHTING_BIT);
        drawable.glDisable(GL2.GL_LIGHTING);
        // Dividing by the model scale makes radius and offset shrink as the scale grows: scale 2
        // gives an outer radius of about 46.7 and a z offset of −0.5.
        float oneover = 1.0f / modelView.modelScale();
        double innerR = 0.0;
        double outerR = 120.00 * CR_SCALE * oneover;

        // The push and pop keep the translation to the disk alone, so the caller's modelview
        // matrix is unchanged afterwards.
        drawable.glPushMatrix();
        final float[] center = modelView.modelCenter();
        drawable.glTranslatef(center[0], center[1], center[2] + (oneover * ENV_DISK_Z_OFFSET));
        glu.gluDisk(quadric, innerR, outerR, ENV_SLICES, ENV_LOOPS);
        drawable.glPopMatrix();
        drawable.glPopAttrib();
    }

    /**
     * Draws one box that covers the whole model footprint from baseElevation up by baseHeight, in
     * the grass color. With textures on, its top gets alpha 0.4; otherwise it is opaque.
     */
    private void addModelBase(GL2 drawable, ModelView3D modelView, boolean picking) {
        if (!glInitialized) {
            throw new RuntimeException("GL not initialized");
        }

        float[] baseColor = ColorPreferences.getGrassColor().getRGBComponents(null);
        float[] verts = new float[] { 0.0f, 0.0f, modelView.baseElevation() };

        float[] baseDims = new float[] { buildingModel3D.modelWidth(),
                                         buildingModel3D.modelDepth(),
                                         modelView.baseHeight() };
        if (wantTexture) {
            glDelegate.glAddTranslucentTopBox(drawable, picking, baseDims, verts, baseColor, 0.4f);
        } else {
            glDelegate.glAddTranslucentTopBox(drawable, picking, baseDims, verts, baseColor, 1.0f);
        }
    }

    /**
     * Returns a copy, so a caller cannot change the shared normals; an index outside 0–9 throws
     * ArrayIndexOutOfBoundsException.
     */
    double[] getNormal(int index) {
        return Arrays.copyOf(normals[index], normals[index].length);
    }

    double findFloorElevationForLevel(int level) {
        return buildingModel3D.findFloorElevationForLevel(level);
    }

    int findFloorLevelForElevation(double zElevation) {
        return buildingModel3D.findFloorLevelForElevation(zElevation);
    }

    BuildingCell findContainingCell(int level, double x, double y) {
        return buildingModel3D.findContainingCell(level, x, y);
    }

    /**
     * toward is a step triple: x and y are multiplied by the cell size, and only the sign of z
     * picks the level above or below. For example {1, 0, -1} at level 2 looks up level 1 one cell
     * width further along x.
     */
    BuildingCell findAdjacentCell(int level, double x, double y, int[] toward) {
        return findContainingCell((toward[2] > 0 ? level+1 : toward[2] < 0 ? level-1 : level),
                                  x + (toward[0]*cellWidth), y + (toward[1]*cellDepth));
    }

    /**
     * The cell's box starts at (col * cellWidth, row * cellDepth, the level's floor elevation);
     * its height is stepHeight for height-stepped cells and the level's floor-to-floor height
     * otherwise.
     */
    double[] findNormalizedCellCoordinates(BuildingCell cell, int level,
                                           int row, int col, double x, double y, double z) {
        double[] coords = null;
        double floorZ = findFloorElevationForLevel(level);
        double floorHeight = (cell.isHeightStepped() ? stepHeight : buildingModel3D.getFloorToFloorHeightAt(level));
        coords = cell.findNormalizedCoordinates(col * cellWidth, row * cellDepth, floorZ,
                                                cellWidth, cellDepth, floorHeight,
                                                x, y, z);
        return coords;
    }

    boolean cellContains(BuildingCell cell, int level, double x, double y, double z) {
        Logger.entering("cell: {0}, level: {1}, x: {2}, y: {3}, z: {4}", cell, level, x, y, z);
        // Row and column come from truncating division, for example cellWidth 2 and x 5.3 give
        // column 2.
        int row = (int) (y / cellDepth);
        int col = (int) (x / cellWidth);
        Logger.finer("row: {0}, column: {1}", row, col);
        double[] coords = findNormalizedCellCoordinates(cell, level, row, col, x, y, z);
        Logger.finer("coords: {0}", Arrays.toString(coords));
        // The cell tests containment in its own normalized coordinates, so the world point is
        // converted first.
        boolean contains = cell.contains(coords[0], coords[1], coords[2]);
        Logger.exiting(contains);
        return contains;
    }

    private float[] cellBaseColorComponents(SimpleBuildingCell cell) {
        return ColorSimpleBuildingCell.baseColor(cell).getRGBComponents(null);
    }

    /**
     * Rules for a side face: a kind-59 neighbor never hides it; a roof-kind neighbor hides it only
     * when this cell is a roof kind too; a kind-62 neighbor hides it only for a kind-62 cell with
     * the same zone and attributes; any other neighbor hides it only when both kinds match.
     */
    private boolean cellSideObscuredByNeighbor(BuildingCell thisCell, BuildingCell neighborCell) {
        byte neighborKind = neighborCell.getKind();
        if (neighborKind == 59) {
            return false;
        } else if (SimpleBuildingCell.isRoofKind(neighborKind)) {
            return SimpleBuildingCell.isRoofKind(thisCell.getKind());
        } else if (neighborKind == 62) {
            return (thisCell.getKind() == 62
                    && thisCell.getZone() == neighborCell.getZone()
                    && thisCell.getAttributes() == neighborCell.getAttributes());
        } else {
            return (neighborKind == thisCell.getKind());
        }
    }

    /**
     * A bottom is hidden by any neighbor below except kind 59, and by a kind-62 neighbor only when
     * that neighbor has covered attributes.
     */
    private boolean cellBottomObscuredByNeighbor(BuildingCell thisCell, BuildingCell neighborCell) {
        byte neighborKind = neighborCell.getKind();
        return ((neighborKind != 59)
                && ((neighborKind != 62)
                    || SimpleBuildingCell.isOutsideCoveredAttributes(neighborCell.getAttributes())));
    }

    /**
     * A top is hidden by any neighbor above except kind 59, and by a kind-62 neighbor only when
     * that neighbor has with-floor attributes.
     */
    private boolean cellTopObscuredByNeighbor(BuildingCell thisCell, BuildingCell neighborCell) {
        byte neighborKind = neighborCell.getKind();
        return ((neighborKind != 59)
                && ((neighborKind != 62)
                    || SimpleBuildingCell.isOutsideWithFloorAttributes(neighborCell.getAttributes())));
    }

    /**
     * ORs one bit for each hidden face; for example a hidden front and top give 1 | 32 = 33.
     */
    private int findObscuredFaces(BuildingCellNeighborSet neighborSet) {
        BuildingCell thisCell = neighborSet.getCenterCell();
        int obscuredFaces = 0;
        if (cellSideObscuredByNeighbor(thisCell, neighborSet.getFrontCell())) {
            obscuredFaces |= FRONT_BIT;
        }
        if (cellSideObscuredByNeighbor(thisCell, neighborSet.getRightCell())) {
            obscuredFaces |= RIGHT_BIT;
        }
        if (cellSideObscuredByNeighbor(thisCell, neighborSet.getRearCell())) {
            obscuredFaces |= BACK_BIT;
        }
        if (cellSideObscuredByNeighbor(thisCell, neighborSet.getLeftCell())) {
            obscuredFaces |= LEFT_BIT;
        }
        if (cellBottomObscuredByNeighbor(thisCell, neighborSet.getBelowCell())) {
            obscuredFaces |= BOTTOM_BIT;
        }
        if (cellTopObscuredByNeighbor(thisCell, neighborSet.getAboveCell())) {
            obscuredFaces |= TOP_BIT;
        }
        return obscuredFaces;
    }

    /**
     * False for kinds 59 and 4; a zone −2 cell counts only when its attributes are covered ones,
     * and any other zone counts.
     */
    private boolean isLoadBearingCell(BuildingCell cell) {
        byte kind = cell.getKind();
        return (kind != 59
                && kind != 4
                && (cell.getZone() != -2
                    || SimpleBuildingCell.isOutsideCoveredAttributes(cell.getAttributes())));
    }

    /**
     * All drawing goes through glDelegate; this method chooses the shape, the colors, the position
     * and the face mask for each cell, level by level from the bottom.
     */
    private void displayBuildingModel3D(GL2 drawable, ModelView3D modelView, boolean picking,
                                        BuildingCellFilter filter,
                                        GLU glu, GLUquadric quadric) {
        if (!glInitialized) {
            throw new RuntimeException("GL not initialized");
        }

        // Running bottom of the current level, starting at 0 for level 0 even when that level is a
        // basement; heights 3 and 3.5 put level 2 at 6.5.
        double floorZ = 0.0;
        Color roofColor = ColorSimpleBuildingCell.findSDIRoofColor(sdi);
        float[] roofColorComps = roofColor.getRGBComponents(null);
        // The darker shade colors cells whose zone, or the zone of the cell below a roof, is −1.
        float[] downwardColorComps = roofColor.darker().getRGBComponents(null);
        float[] buildingColor = ColorPreferences.getBuildingColor().getRGBComponents(null);
        float[] crownColor = ColorPreferences.getTreeCrownColor().getRGBComponents(null);
        float[] trunkColor = ColorPreferences.getTreeTrunkColor().getRGBComponents(null);

        // Pick names nest as −102, then level, then row, column, kind and zone for each cell. Each
        // push is popped at the end of the same scope, so a hit record lists the names in that
        // order.
        if (picking) {
            drawable.glPushName(-102);
        }

        int levelCount = buildingModel3D.getBuildingLevelsCount();
        for (int level = 0; level < levelCount; ++level) {
            boolean hasBasement = modelView.hasBasement();
            // With a basement, level 0 is the basement and level 1 the ground floor; without one,
            // level 0 is the ground floor.
            boolean isGroundFloor = hasBasement ? level == 1 : level == 0;
            boolean isBasement = hasBasement && level == 0;
            float floorHeight = (float) buildingModel3D.getFloorToFloorHeightAt(level);

            if (picking) {
                drawable.glPushName(level);
            }

            // The basement level draws every cell regardless of the caller's filter; other levels
            // use the filter that was passed in.
            BuildingCellFilter levelFilter = isBasement
                ? new BuildingCellFilter() {
                    @Override
                    public final boolean accept(Cellular cellular) {
                        return true;
                    }}
                : filter;
            Iterator<BuildingCellNeighborSet> neighborSets =
                buildingModel3D.buildingCellNeighborSets(level, levelFilter);
            // The wrapper lets the iterator be used in a for-each loop.
            for (BuildingCellNeighborSet neighborSet: new HEEDIteratorWrapper<BuildingCellNeighborSet>(neighborSets)) {
                BuildingCell cell = validateCell(neighborSet.getCenterCell());
                byte kind = cell.getKind();
                float[] baseColor = cellBaseColorComponents((SimpleBuildingCell) cell);
                int row = neighborSet.getRow();
                int column = neighborSet.getColumn();
                boolean roofPaint = false;
                float[][] roofPaintColors = null;
                int obscuredFaces = findObscuredFaces(neighborSet);
                byte centerElevation = cell.getCenterElevation();
                double verticalScale =
                    (centerElevation != 0 ? BuildingCell.toDouble(centerElevation) : 1.0);
                float actualHeight = (float) (verticalScale * floorHeight);
                float[] dims = new float[] {cellWidth, cellDepth, actualHeight};
                // verts holds the cell's lower corner and dims its extent; both are changed or
                // copied by the branches below.
                float[] verts = new float[] {column * cellWidth, row * cellDepth, (float) floorZ};

                if (picking) {
                    drawable.glPushName(row);
                    drawable.glPushName(column);
                    drawable.glPushName(BuildingCell.toInt(kind));
                    drawable.glPushName(BuildingCell.toInt(cell.getZone()));
                }

                // A basement kind-6 cell spans from the building elevation up to z 0; a bottom of
                // −3 gives height 3.
                if (isBasement && kind == 6) {
                    float bottom = modelView.buildingElevation();
                    verts[2] = bottom;
                    dims[2] = -bottom;

                    float[][] sideColors = new float[][] {baseColor, baseColor};
                    glDelegate.glAddBox(drawable, picking, dims,
                                        verts, sideColors, obscuredFaces, -103);

                } else if (isBasement && kind == 62) {
                    float bottom = modelView.buildingElevation();
                    verts[2] = bottom;
                    dims[2] = modelView.gradeElevation() - bottom;

                    float[][] sideColors = new float[][] {baseColor, baseColor};
                    glDelegate.glAddBox(drawable, picking, dims,
                                        verts, sideColors, obscuredFaces, -103);

                } else if (kind == 62) {
                    // Trees are drawn only when not picking, so their names are pushed but no tree
                    // geometry lands in the pick buffer.
                    if (((SimpleBuildingCell) cell).isOutsideTrees()) {
                        if (!picking) {
                            glDelegate.glAddTree(drawable, picking, cell, dims, verts, new float[][] {crownColor, trunkColor},
                                                 modelView.gradeElevation(), glu, quadric);
                        }
                    } else {
                        byte attributes = cell.getAttributes();
                        // A covered cell gets a 1-unit canopy slab at the top of the floor, for
                        // example 2 to 3 on a 3-unit floor at z 0. Its bottom bit is cleared, so
                        // the canopy underside is never marked obscured.
                        if (SimpleBuildingCell.isOutsideCoveredAttributes(attributes)) {
                            float[] canopyDims = new float[] {cellWidth, cellDepth, DEFAULT_FLOOR_DEPTH};
                            float canopyHeight = modelView.gradeElevation() + floorHeight;
                            float[] canopyVerts = new float[] {verts[0], verts[1], verts[2] + floorHeight - DEFAULT_FLOOR_DEPTH};
                            float[][] canopyColors = new float[][] {roofColorComps, buildingColor};
                            glDelegate.beginTintTexture(drawable);
                            glDelegate.setupTintTextureGen(drawable, canopyHeight);
                            glDelegate.glAddBox(drawable, picking, canopyDims,
                                                canopyVerts, canopyColors, obscuredFaces&~BOTTOM_BIT, -103);
                            // For attributes other than 7, a zero-height slab lies at floor level
                            // with every face except the top marked obscured, and the canopy
                            // colors are kept for the roof paint below.
                            if (attributes != 7) {
                                float[] monolithDims = new float[] {cellWidth, cellDepth, 0.0f};
                                float[][] monolithColors = new float[][] {baseColor, baseColor};
                                glDelegate.glAddBox(drawable, picking, monolithDims,
                                                    verts, monolithColors, ~TOP_BIT, -105);
                                roofPaint = true;
                                roofPaintColors = canopyColors;
                            }
                            glDelegate.endTintTexture(drawable);
                        } else {
                            // An uncovered outdoor box is placed at the grade elevation, not at
                            // the level's floorZ.
                            float[] groundFloorVerts = new float[] {verts[0], verts[1], modelView.gradeElevation()};
                            float[][] groundFloorColors = new float[][] {baseColor, baseColor};
                            glDelegate.glAddBox(drawable, picking, dims, groundFloorVerts,
                                                groundFloorColors, obscuredFaces, -103);
                        }
                    }

                } else if ((SimpleBuildingCell.isRoofKind(kind))) {
                    // The side color turns darker when the cell below is in zone −1; the cell
                    // below also supplies the roof's bottom color.
                    BuildingCell cellBelow = neighborSet.getBelowCell();
                    float[] roofSideColorComps
                        = (cellBelow.getZone() == -1
                           ? downwardColorComps : roofColorComps);
                    // Attributes −1 give a flat zero-height slab; any other value gives a sloped
                    // roof of height stepHeight drawn by glAddRoof.
                    if (cell.getAttributes() == -1) {
                        float[] monolithDims = new float[] {cellWidth, cellDepth, 0.0f};
                        float[][] monolithColors = new float[][] {roofSideColorComps, baseColor};
                        glDelegate.glAddBox(drawable, picking, monolithDims,
                                            verts, monolithColors, obscuredFaces, -103);
                    } else {
                        float[] roofDims = new float[] {cellWidth, cellDepth, stepHeight};
                        float[] bottomColorComps = cellBaseColorComponents((SimpleBuildingCell) cellBelow);
                        float[][] roofColors = new float[][] {roofSideColorComps, bottomColorComps};
                        glDelegate.glAddRoof(drawable, picking, cell, roofDims, verts, roofColors, obscuredFaces);
                    }
                    // A kind-5 cell below adds a roof-paint slab in the building color.
                    if (((SimpleBuildingCell) neighborSet.getBelowCell()).getKind() == 5) {
                        roofPaint = true;
                        roofPaintColors = new float[][] {buildingColor, buildingColor};
                    }
                } else {
                    // Every other kind is a full box, tinted from its top elevation (verts[2] +
                    // dims[2]), and always gets the roof-paint slab in the same colors.
                    float[] codiaColorComps
                        = (cell.getZone() == -1
                           ? downwardColorComps : roofColorComps);
                    float[][] codiaColors = new float[][] {codiaColorComps, baseColor};

                    glDelegate.beginTintTexture(drawable);
                    glDelegate.setupTintTextureGen(drawable, verts[2] + dims[2]);
                    glDelegate.glAddBox(drawable, picking, dims,
                                        verts, codiaColors, obscuredFaces, -103);
                    glDelegate.endTintTexture(drawable);
                    roofPaint = true;
                    roofPaintColors = codiaColors;
                }

                // The slab below a cell fills from the grade up to the cell's floor on the ground
                // floor (floorZ 3 and grade 0 give height 3), and is 1 unit thick just beneath the
                // floor elsewhere.
                if (roofPaint) {
                    float monolithHeight;
                    float monolithBase;
                    if (isGroundFloor) {
                        monolithBase = modelView.gradeElevation();
                        monolithHeight = verts[2] - monolithBase;
                    } else {
                        monolithHeight = DEFAULT_FLOOR_DEPTH;
                        monolithBase = verts[2] - monolithHeight;
                    }
                    float[] monolithDims = new float[]{cellWidth,cellDepth,monolithHeight};
                    float[] monolithVerts = new float[]{verts[0],verts[1],monolithBase};
                    glDelegate.beginTintTexture(drawable);
                    glDelegate.setupTintTextureGen(drawable, verts[2]);
                    glDelegate.glAddBox(drawable, picking, monolithDims,
                                        monolithVerts, roofPaintColors, (obscuredFaces&~BOTTOM_BIT|TOP_BIT),
                                        -105);
                    glDelegate.endTintTexture(drawable);
                }

                // Four pops match the row, column, kind and zone pushes.
                if (picking) {
                    drawable.glPopName();
                    drawable.glPopName();
                    drawable.glPopName();
                    drawable.glPopName();
                }
            }
            if (picking) {
                drawable.glPopName();
            }
            // The next level starts where this one ends, whatever was drawn in it.
            floorZ += floorHeight;
        }

        if (picking) {
            drawable.glPopName();
        }

        // Runs once after all levels, undoing the texture generation set up by the tinted boxes.
        glDelegate.cleanupTextureGen(drawable);
    }

    /**
     * Creates the textures if needed, then draws with a filter that skips the shared default and
     * light-well instances and any cell that is not a SimpleBuildingCell. GL errors are checked
     * before and after the draw.
     */
    void displayBuildingModel3D(GL2 drawable, ModelView3D modelView, boolean picking,
                                GLU glu, GLUquadric quadric) {
        validateDomeColors(drawable);
        if (!glInitialized) {
            throw new RuntimeException("GL not initialized");
        }

        final SimpleBuildingCell defaultBuildingCell = SimpleBuildingCell.getDefaultBuildingCellInstance();
        final SimpleBuildingCell lightWellBuildingCell = SimpleBuildingCell.getOutdoorLightWellBuildingCellInstance();
        BuildingCellFilter filter = new BuildingCellFilter() {
            @Override
            public final boolean accept(Cellular cellular) {
                return (!cellular.equals(defaultBuildingCell)
                        && !cellular.equals(lightWellBuildingCell)
                        && (cellular instanceof SimpleBuildingCell));
            }};

        OpenGLInfo.checkGLErrors(drawable, "WILL displayBuildingModel3D");
        displayBuildingModel3D(drawable, modelView, picking, filter, glu, quadric);
        OpenGLInfo.checkGLErrors(drawable, "DID displayBuildingModel3D");
    }

    /**
     * Same as the normal display, but the filter also drops the outdoor paving instance, and
     * picking is always off, so no names are pushed.
     */
    void displayBuildingModel3DForShadowMap(GL2 drawable, ModelView3D modelView,
                                            GLU glu, GLUquadric quadric) {
        validateDomeColors(drawable);
        if (!glInitialized) {
            throw new RuntimeException("GL not initialized");
        }

        final SimpleBuildingCell defaultBuildingCell = SimpleBuildingCell.getDefaultBuildingCellInstance();
        final SimpleBuildingCell outdoorPavingBuildingCell = SimpleBuildingCell.getOutdoorPavingBuildingCellInstance();
        final SimpleBuildingCell lightWellBuildingCell = SimpleBuildingCell.getOutdoorLightWellBuildingCellInstance();
        BuildingCellFilter filter = new BuildingCellFilter() {
            @Override
            public final boolean accept(Cellular cellular) {
                return (!cellular.equals(defaultBuildingCell)
                        && !cellular.equals(outdoorPavingBuildingCell)
                        && !cellular.equals(lightWellBuildingCell)
                        && (cellular instanceof SimpleBuildingCell));
            }};

        OpenGLInfo.checkGLErrors(drawable, "WILL displayBuildingModel3D");
        displayBuildingModel3D(drawable, modelView, false, filter, glu, quadric);
        OpenGLInfo.checkGLErrors(drawable, "DID displayBuildingModel3D");
    }

    /**
     * The earth disk or globe is drawn only in non-picking, textured mode. The grass base is drawn
     * when picking or when the view has no basement, under pick name −101.
     */
    void displayBase(GL2 drawable, ModelView3D modelView, boolean picking, boolean isEarth,
                     GLU glu, GLUquadric quadric) {
        validateDomeColors(drawable);
        if (!glInitialized) {
            throw new RuntimeException("GL not initialized");
        }

        if (!picking && wantTexture) {
            if (isEarth) {
                addModelEarth(drawable, modelView, glu, quadric);
            } else {
                addModelGlobe(drawable, modelView, glu, quadric);
            }
        }
        if ((picking || !modelView.hasBasement())) {
            if (picking) {
                drawable.glPushName(-101);
            }
            addModelBase(drawable, modelView, picking);
            if (picking) {
                drawable.glPopName();
            }
        }
    }

    /**
     * The key is ignored: any color change marks the textures invalid, and the next
     * validateDomeColors call rebuilds them.
     */
    void domeColorsChanged(String key) {
        invalidateDomeColors();
    }

}
