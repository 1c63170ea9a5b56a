/*
 * Models one building cell topped by a roof split into eight segments around its center, built
 * from a center elevation and four corner elevations kept by the superclass. The constructor reads
 * the corner elevations after the superclass constructor has stored them and derives the eight
 * segment types into segmentTypes; readObject repeats that step after deserialization. Volume,
 * face area, eave perimeter, face orientation and point containment are all derived from those
 * cached types. Static getters lazily build and reuse shared cells for the named roof-edge
 * attribute combinations, and a block of integer constants numbers the roof faces, roof segments
 * and gable segments that the debug-name and orientation methods use.
 */
package solar5.model.buildingModel3D;

import java.io.IOException;
import java.io.ObjectInputStream;

import solar5.utils.S5VectorMath;

/**
 * A cell's elevations are fixed once it is constructed; copyWithZone and copyWithElevations return
 * new cells, so the segment types are always recomputed by the constructor rather than patched.
 */
public class RoofBuildingCell extends SimpleBuildingCell
{
	/**
	 * Pinned so that serialized cells stay readable after compatible changes to the class;
	 * segmentTypes is transient and is not part of the stored form.
	 */
	static final long serialVersionUID = 3001519461121091025L;

	/**
	 * {@code int} value used to indicate any (i.e. all) valid roof faces.
	 */
	public static final int FACE_ROOF_ANY = Integer.MAX_VALUE;

	//
	// Roof faces and segments:
	//
	public static final int ROOF_IDS_BASE = 6;
	//
	/**
	 * The overall front roof face. It has front left and front right roof segments.
	 */
	public static final int FACE_ROOF_FRONT = 6;
	/**
	 * The overall right roof face. It has right left and right right roof segments.
	 */
	public static final int FACE_ROOF_RIGHT = 7;
	/**
	 * The overall back roof face. It has back left and back right roof segments.
	 */
	public static final int FACE_ROOF_BACK = 8;
	/**
	 * The overall left roof face. It has left left and left right roof segments.
	 */
	public static final int FACE_ROOF_LEFT = 9;
	/**
	 * The number of roof faces.
	 */
	public static final int ROOF_FACE_IDS_COUNT = 4;
	//
	public static final int SEGMENT_FRONT_LEFT_ID = 0;
	/**
	 * Segment numbers run front-left, front-right, right-left, right-right, back-left, back-right,
	 * left-left, left-right; FACES_SEGMENTS pairs segments 2i and 2i+1 under face i, for example 4
	 * and 5 under face 2.
	 */
	public static final int SEGMENT_FRONT_RIGHT_ID = 1;
	public static final int SEGMENT_RIGHT_LEFT_ID = 2;
	public static final int SEGMENT_RIGHT_RIGHT_ID = 3;
	public static final int SEGMENT_BACK_LEFT_ID = 4;
	public static final int SEGMENT_BACK_RIGHT_ID = 5;
	public static final int SEGMENT_LEFT_LEFT_ID = 6;
	public static final int SEGMENT_LEFT_RIGHT_ID = 7;
	//
	public static final int FACE_ROOF_FRONT_LEFT =
	                                             ROOF_IDS_BASE + SEGMENT_FRONT_LEFT_ID;
	/**
	 * Roof segment ids are ROOF_IDS_BASE plus the segment number, giving 6 to 13. Ids 6 to 9
	 * coincide numerically with FACE_ROOF_FRONT to FACE_ROOF_LEFT, so the same int is named as a
	 * whole face by getFaceDebugName and as a segment by getSegmentDebugName.
	 */
	public static final int FACE_ROOF_FRONT_RIGHT =
	                                              ROOF_IDS_BASE + SEGMENT_FRONT_RIGHT_ID;
	public static final int FACE_ROOF_RIGHT_LEFT = ROOF_IDS_BASE + SEGMENT_RIGHT_LEFT_ID;
	public static final int FACE_ROOF_RIGHT_RIGHT =
	                                              ROOF_IDS_BASE + SEGMENT_RIGHT_RIGHT_ID;
	public static final int FACE_ROOF_BACK_LEFT = ROOF_IDS_BASE + SEGMENT_BACK_LEFT_ID;
	public static final int FACE_ROOF_BACK_RIGHT = ROOF_IDS_BASE + SEGMENT_BACK_RIGHT_ID;
	public static final int FACE_ROOF_LEFT_LEFT = ROOF_IDS_BASE + SEGMENT_LEFT_LEFT_ID;
	public static final int FACE_ROOF_LEFT_RIGHT = ROOF_IDS_BASE + SEGMENT_LEFT_RIGHT_ID;
	/**
	 * The total number of roof segments.
	 */
	public static final int ROOF_SEGMENT_IDS_COUNT =
	                                               ROOF_FACE_IDS_COUNT + ROOF_FACE_IDS_COUNT;

	//
	// Roof gable segments:
	//
	public static final int GABLE_IDS_BASE = ROOF_IDS_BASE + ROOF_SEGMENT_IDS_COUNT;
	//
	public static final int FACE_GABLE_FRONT_LEFT =
	                                              GABLE_IDS_BASE + SEGMENT_FRONT_LEFT_ID;
	/**
	 * Gable ids start at GABLE_IDS_BASE, which is 6 + 8 = 14, so they take 14 to 21 directly after
	 * the roof segments; createFaceOrientations relies on that layout by filling slots 14 to 21
	 * with gable orientations.
	 */
	public static final int FACE_GABLE_FRONT_RIGHT =
	                                               GABLE_IDS_BASE + SEGMENT_FRONT_RIGHT_ID;
	public static final int FACE_GABLE_RIGHT_LEFT =
	                                              GABLE_IDS_BASE + SEGMENT_RIGHT_LEFT_ID;
	public static final int FACE_GABLE_RIGHT_RIGHT =
	                                               GABLE_IDS_BASE + SEGMENT_RIGHT_RIGHT_ID;
	public static final int FACE_GABLE_BACK_LEFT =
	                                             GABLE_IDS_BASE + SEGMENT_BACK_LEFT_ID;
	public static final int FACE_GABLE_BACK_RIGHT =
	                                              GABLE_IDS_BASE + SEGMENT_BACK_RIGHT_ID;
	public static final int FACE_GABLE_LEFT_LEFT = GABLE_IDS_BASE + SEGMENT_LEFT_LEFT_ID;
	public static final int FACE_GABLE_LEFT_RIGHT =
	                                              GABLE_IDS_BASE + SEGMENT_LEFT_RIGHT_ID;
	/**
	 * The total number of roof gable segments.
	 */
	public static final int GABLE_SEGMENT_IDS_COUNT =
	                                                ROOF_FACE_IDS_COUNT
	                                                                + ROOF_FACE_IDS_COUNT;

	/**
	 * Unchecked error raised by the switch-based helpers for any segment type outside 0 to 3. As a
	 * non-static inner class it can only be created from an instance method of a cell, which is
	 * where every throw site is.
	 */
	public class SegmentTypeException extends RuntimeException
	{

		/**
		 * Package-private; the message carries the offending byte as read, so a negative or large
		 * elevation shows up exactly as it was stored.
		 */
		SegmentTypeException(byte segmentType)
		{
			super("Unknown segment type: " + segmentType);
		}
	}

	/**
	 * The face orientation of each segment for each segment type. The primary index is
	 * the segment, the secondary index the segment type.
	 */
	private static final int[][] ROOF_SEGMENT_TYPE_ORIENTATIONS =
	{
			{ FACE_ROOF_FRONT, FACE_ROOF_LEFT, FACE_ROOF_RIGHT, FACE_ROOF_BACK },
			{ FACE_ROOF_FRONT, FACE_ROOF_RIGHT, FACE_ROOF_LEFT, FACE_ROOF_BACK },
			{ FACE_ROOF_RIGHT, FACE_ROOF_FRONT, FACE_ROOF_BACK, FACE_ROOF_LEFT },
			{ FACE_ROOF_RIGHT, FACE_ROOF_BACK, FACE_ROOF_FRONT, FACE_ROOF_LEFT },
			{ FACE_ROOF_BACK, FACE_ROOF_RIGHT, FACE_ROOF_LEFT, FACE_ROOF_FRONT },
			{ FACE_ROOF_BACK, FACE_ROOF_LEFT, FACE_ROOF_RIGHT, FACE_ROOF_FRONT },
			{ FACE_ROOF_LEFT, FACE_ROOF_BACK, FACE_ROOF_FRONT, FACE_ROOF_RIGHT },
			{ FACE_ROOF_LEFT, FACE_ROOF_FRONT, FACE_ROOF_BACK, FACE_ROOF_RIGHT }
	};

	/**
	 * K = sqrt(0.2) ≈ 0.447 and IJ = 2K ≈ 0.894, so a vector with one horizontal component of IJ
	 * and a vertical component of K has length sqrt(0.8 + 0.2) = 1; the horizontal part is twice
	 * the vertical one, which makes each plane change height by 2 per unit of horizontal run.
	 */
	private static final double NORMAL_K = Math.sqrt(0.2);
	private static final double NORMAL_IJ = 2.0 * NORMAL_K;

	/**
	 * One unit normal per roof face, indexed by orientation minus FACE_ROOF_FRONT: row 0 points
	 * toward −y, row 1 toward +x, row 2 toward +y and row 3 toward −x, each tilted upward.
	 * contains depends on this row order matching FACE_ROOF_FRONT to FACE_ROOF_LEFT being 6 to 9.
	 */
	private static final double[][] NORMALIZED_BOX_NORMALS =
	{
			{
					0.0, -NORMAL_IJ, NORMAL_K
			}, // FRONT
			{
					NORMAL_IJ, 0.0, NORMAL_K
			}, // RIGHT
			{
					0.0, NORMAL_IJ, NORMAL_K
			}, // BACK
			{
					-NORMAL_IJ, 0.0, NORMAL_K
			} // LEFT
	};

	/**
	 * A segment type is a value from 0 to 3 that splits into a corner part (type & 2) and a
	 * midpoint part ((type + 1) >> 1): type 0 gives (0, 0), 1 gives (0, 1), 2 gives (2, 1) and 3
	 * gives (2, 2).
	 */
	public static final byte ROOF_SEGMENT_TYPE_0 = 0;
	public static final byte ROOF_SEGMENT_TYPE_1 = 1;
	public static final byte ROOF_SEGMENT_TYPE_2 = 2;
	public static final byte ROOF_SEGMENT_TYPE_3 = 3;
	/**
	 * Each roof edge is described by a 2-bit field holding one of these values;
	 * ROOF_EDGE_BITS_MASK extracts one field after shifting it down.
	 */
	public static final byte ROOF_EDGE_AUTOMATIC_BITS = 0;
	public static final byte ROOF_EDGE_FREE_BITS = 1;
	public static final byte ROOF_EDGE_FIXED_BITS = 2;
	public static final byte ROOF_EDGE_BITS_MASK = 3;
	/**
	 * The shifts pack the four fields into one byte: right in bits 0–1, back in bits 2–3, left in
	 * bits 4–5 and front in bits 6–7.
	 */
	public static final int ROOF_RIGHT_EDGE_BITS_SHIFT = 0;
	public static final int ROOF_BACK_EDGE_BITS_SHIFT = 2;
	public static final int ROOF_LEFT_EDGE_BITS_SHIFT = 4;
	public static final int ROOF_FRONT_EDGE_BITS_SHIFT = 6;
	/**
	 * ROOF_EDGE_AUTOMATIC_BITS is 0, so every *_AUTO mask is 0 and contributes nothing when OR-ed
	 * in; a field reads as automatic simply because no other bits are set there.
	 */
	public static final int ROOF_RIGHT_EDGE_AUTO =
	                                             ROOF_EDGE_AUTOMATIC_BITS << ROOF_RIGHT_EDGE_BITS_SHIFT;
	public static final int ROOF_BACK_EDGE_AUTO =
	                                            ROOF_EDGE_AUTOMATIC_BITS << ROOF_BACK_EDGE_BITS_SHIFT;
	public static final int ROOF_LEFT_EDGE_AUTO =
	                                            ROOF_EDGE_AUTOMATIC_BITS << ROOF_LEFT_EDGE_BITS_SHIFT;
	public static final int ROOF_FRONT_EDGE_AUTO =
	                                             ROOF_EDGE_AUTOMATIC_BITS << ROOF_FRONT_EDGE_BITS_SHIFT;
	public static final int ROOF_RIGHT_EDGE_FIXED =
	                                              ROOF_EDGE_FIXED_BITS << ROOF_RIGHT_EDGE_BITS_SHIFT;
	public static final int ROOF_BACK_EDGE_FIXED =
	                                             ROOF_EDGE_FIXED_BITS << ROOF_BACK_EDGE_BITS_SHIFT;
	public static final int ROOF_LEFT_EDGE_FIXED =
	                                             ROOF_EDGE_FIXED_BITS << ROOF_LEFT_EDGE_BITS_SHIFT;
	public static final int ROOF_FRONT_EDGE_FIXED =
	                                              ROOF_EDGE_FIXED_BITS << ROOF_FRONT_EDGE_BITS_SHIFT;
	public static final int ROOF_RIGHT_EDGE_FREE =
	                                             ROOF_EDGE_FREE_BITS << ROOF_RIGHT_EDGE_BITS_SHIFT;
	public static final int ROOF_BACK_EDGE_FREE =
	                                            ROOF_EDGE_FREE_BITS << ROOF_BACK_EDGE_BITS_SHIFT;
	public static final int ROOF_LEFT_EDGE_FREE =
	                                            ROOF_EDGE_FREE_BITS << ROOF_LEFT_EDGE_BITS_SHIFT;
	public static final int ROOF_FRONT_EDGE_FREE =
	                                             ROOF_EDGE_FREE_BITS << ROOF_FRONT_EDGE_BITS_SHIFT;
	/**
	 * −1 sets all eight bits, so every edge field reads 3, a value that matches none of the
	 * automatic, free or fixed settings; this keeps a flat roof distinct from every edge
	 * combination below.
	 */
	public static final byte ATTR_ROOF_FLAT_ROOF = -1;
	/**
	 * All four fields are 0, so the whole attribute byte is 0.
	 */
	public static final byte ATTR_ROOF_AUTOMATIC_EDGES =
	                                                    (byte) ((ROOF_RIGHT_EDGE_AUTO | ROOF_BACK_EDGE_AUTO)
	                                                                            | (ROOF_LEFT_EDGE_AUTO
	                                                                                               | ROOF_FRONT_EDGE_AUTO));
	/**
	 * Front, left and back free with right automatic: 64 + 16 + 4 + 0 = 84. The next three
	 * constants follow the same pattern: back automatic gives 81, left automatic gives 69 and
	 * front automatic gives 21.
	 */
	public static final byte ATTR_ROOF_RIGHT_EDGE_AUTO =
	                                                   (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FREE)
	                                                                           | (ROOF_BACK_EDGE_FREE | ROOF_RIGHT_EDGE_AUTO));
	public static final byte ATTR_ROOF_BACK_EDGE_AUTO =
	                                                  (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FREE)
	                                                                          | (ROOF_RIGHT_EDGE_FREE | ROOF_BACK_EDGE_AUTO));
	public static final byte ATTR_ROOF_LEFT_EDGE_AUTO =
	                                                  (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_BACK_EDGE_FREE)
	                                                                          | (ROOF_RIGHT_EDGE_FREE | ROOF_LEFT_EDGE_AUTO));
	public static final byte ATTR_ROOF_FRONT_EDGE_AUTO =
	                                                   (byte) ((ROOF_BACK_EDGE_FREE | ROOF_LEFT_EDGE_FREE)
	                                                                           | (ROOF_RIGHT_EDGE_FREE | ROOF_FRONT_EDGE_AUTO));
	/**
	 * OR-ing the four single-automatic values sets the free bit in every field (84 | 81 | 69 | 21
	 * = 85), so the result has all edges free and no field automatic or fixed.
	 */
	public static final byte ATTR_ROOF_NO_EDGES_FIXED =
	                                                  (byte) ((ATTR_ROOF_RIGHT_EDGE_AUTO | ATTR_ROOF_BACK_EDGE_AUTO)
	                                                                          | (ATTR_ROOF_LEFT_EDGE_AUTO
	                                                                                             | ATTR_ROOF_FRONT_EDGE_AUTO));
	/**
	 * 2 + 8 + 32 + 128 = 170, which the byte cast turns into −86. Any attribute whose front field
	 * is fixed has bit 7 set and is therefore negative as a byte, so fields must be read by shift
	 * and mask, not by comparing signed values.
	 */
	public static final byte ATTR_ROOF_ALL_EDGES_FIXED =
	                                                   (byte) ((ROOF_RIGHT_EDGE_FIXED | ROOF_BACK_EDGE_FIXED)
	                                                                           | (ROOF_LEFT_EDGE_FIXED | ROOF_FRONT_EDGE_FIXED));
	public static final byte ATTR_ROOF_RIGHT_EDGE_FIXED =
	                                                    (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FREE)
	                                                                            | (ROOF_BACK_EDGE_FREE | ROOF_RIGHT_EDGE_FIXED));
	public static final byte ATTR_ROOF_BACK_EDGE_FIXED =
	                                                   (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FREE)
	                                                                           | (ROOF_BACK_EDGE_FIXED | ROOF_RIGHT_EDGE_FREE));
	public static final byte ATTR_ROOF_LEFT_EDGE_FIXED =
	                                                   (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FIXED)
	                                                                           | (ROOF_BACK_EDGE_FREE | ROOF_RIGHT_EDGE_FREE));
	/**
	 * 128 + 16 + 4 + 1 = 149, stored as −107 after the byte cast.
	 */
	public static final byte ATTR_ROOF_FRONT_EDGE_FIXED =
	                                                    (byte) ((ROOF_FRONT_EDGE_FIXED | ROOF_LEFT_EDGE_FREE)
	                                                                            | (ROOF_BACK_EDGE_FREE | ROOF_RIGHT_EDGE_FREE));
	/**
	 * From here each constant marks the named edges fixed and the remaining ones free; for example
	 * right and back fixed with front and left free gives 64 + 16 + 8 + 2 = 90.
	 */
	public static final byte ATTR_ROOF_RIGHT_AND_BACK_EDGES_FIXED =
	                                                              (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FREE) | (ROOF_BACK_EDGE_FIXED | ROOF_RIGHT_EDGE_FIXED));
	public static final byte ATTR_ROOF_BACK_AND_LEFT_EDGES_FIXED =
	                                                             (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FIXED) | (ROOF_BACK_EDGE_FIXED | ROOF_RIGHT_EDGE_FREE));
	public static final byte ATTR_ROOF_LEFT_AND_FRONT_EDGES_FIXED =
	                                                              (byte) ((ROOF_FRONT_EDGE_FIXED | ROOF_LEFT_EDGE_FIXED) | (ROOF_BACK_EDGE_FREE | ROOF_RIGHT_EDGE_FREE));
	public static final byte ATTR_ROOF_FRONT_AND_RIGHT_EDGES_FIXED =
	                                                               (byte) ((ROOF_FRONT_EDGE_FIXED | ROOF_LEFT_EDGE_FREE) | (ROOF_BACK_EDGE_FREE | ROOF_RIGHT_EDGE_FIXED));
	public static final byte ATTR_ROOF_RIGHT_AND_LEFT_EDGES_FIXED =
	                                                              (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FIXED) | (ROOF_BACK_EDGE_FREE | ROOF_RIGHT_EDGE_FIXED));
	public static final byte ATTR_ROOF_RIGHT_BACK_AND_LEFT_EDGES_FIXED =
	                                                                   (byte) ((ROOF_FRONT_EDGE_FREE | ROOF_LEFT_EDGE_FIXED) | (ROOF_BACK_EDGE_FIXED | ROOF_RIGHT_EDGE_FIXED));
	/**
	 * Right, left and front fixed with back free: 128 + 32 + 4 + 2 = 166, stored as −90.
	 */
	public static final byte ATTR_ROOF_RIGHT_LEFT_AND_FRONT_EDGES_FIXED =
	                                                                    (byte) ((ROOF_FRONT_EDGE_FIXED | ROOF_LEFT_EDGE_FIXED) | (ROOF_BACK_EDGE_FREE | ROOF_RIGHT_EDGE_FIXED));
	public static final byte ATTR_ROOF_BACK_AND_FRONT_EDGES_FIXED =
	                                                              (byte) ((ROOF_FRONT_EDGE_FIXED | ROOF_LEFT_EDGE_FREE) | (ROOF_BACK_EDGE_FIXED | ROOF_RIGHT_EDGE_FREE));
	public static final byte ATTR_ROOF_RIGHT_BACK_AND_FRONT_EDGES_FIXED =
	                                                                    (byte) ((ROOF_FRONT_EDGE_FIXED | ROOF_LEFT_EDGE_FREE) | (ROOF_BACK_EDGE_FIXED | ROOF_RIGHT_EDGE_FIXED));
	public static final byte ATTR_ROOF_BACK_LEFT_AND_FRONT_EDGES_FIXED =
	                                                                   (byte) ((ROOF_FRONT_EDGE_FIXED | ROOF_LEFT_EDGE_FIXED) | (ROOF_BACK_EDGE_FIXED | ROOF_RIGHT_EDGE_FREE));
	private static RoofBuildingCell roofFlatRoofBuildingCell;
	private static RoofBuildingCell roofAutomaticEdgesBuildingCell;
	private static RoofBuildingCell roofNoEdgesFixedBuildingCell;
	private static RoofBuildingCell roofUnderEavesAutomaticEdgesBuildingCell;
	private static RoofBuildingCell roofRightEdgeAutoBuildingCell;
	private static RoofBuildingCell roofBackEdgeAutoBuildingCell;
	private static RoofBuildingCell roofLeftEdgeAutoBuildingCell;
	private static RoofBuildingCell roofFrontEdgeAutoBuildingCell;
	private static RoofBuildingCell roofRightEdgeFixedBuildingCell;
	private static RoofBuildingCell roofBackEdgeFixedBuildingCell;
	private static RoofBuildingCell roofLeftEdgeFixedBuildingCell;
	private static RoofBuildingCell roofFrontEdgeFixedBuildingCell;
	private static RoofBuildingCell roofRightAndBackEdgesFixedBuildingCell;
	private static RoofBuildingCell roofBackAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell roofLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell roofFrontAndRightEdgesFixedBuildingCell;
	private static RoofBuildingCell roofRightAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell roofRightBackAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell roofRightLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell roofBackAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell roofRightBackAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell roofBackLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell roofAllEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofFlatRoofBuildingCell;
	private static RoofBuildingCell nullRoofAutomaticEdgesBuildingCell;
	private static RoofBuildingCell nullRoofNoEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofRightEdgeAutoBuildingCell;
	private static RoofBuildingCell nullRoofBackEdgeAutoBuildingCell;
	private static RoofBuildingCell nullRoofLeftEdgeAutoBuildingCell;
	private static RoofBuildingCell nullRoofFrontEdgeAutoBuildingCell;
	private static RoofBuildingCell nullRoofRightEdgeFixedBuildingCell;
	private static RoofBuildingCell nullRoofBackEdgeFixedBuildingCell;
	private static RoofBuildingCell nullRoofLeftEdgeFixedBuildingCell;
	private static RoofBuildingCell nullRoofFrontEdgeFixedBuildingCell;
	private static RoofBuildingCell nullRoofRightAndBackEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofBackAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofFrontAndRightEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofRightAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofRightBackAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofRightLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofBackAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofRightBackAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofBackLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell nullRoofAllEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofFlatRoofBuildingCell;
	private static RoofBuildingCell garageRoofAutomaticEdgesBuildingCell;
	private static RoofBuildingCell garageRoofNoEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofRightEdgeAutoBuildingCell;
	private static RoofBuildingCell garageRoofBackEdgeAutoBuildingCell;
	private static RoofBuildingCell garageRoofLeftEdgeAutoBuildingCell;
	private static RoofBuildingCell garageRoofFrontEdgeAutoBuildingCell;
	private static RoofBuildingCell garageRoofRightEdgeFixedBuildingCell;
	private static RoofBuildingCell garageRoofBackEdgeFixedBuildingCell;
	private static RoofBuildingCell garageRoofLeftEdgeFixedBuildingCell;
	private static RoofBuildingCell garageRoofFrontEdgeFixedBuildingCell;
	private static RoofBuildingCell garageRoofRightAndBackEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofBackAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofFrontAndRightEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofRightAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofRightBackAndLeftEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofRightLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofBackAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofRightBackAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofBackLeftAndFrontEdgesFixedBuildingCell;
	private static RoofBuildingCell garageRoofAllEdgesFixedBuildingCell;
	/**
	 * One center slot followed by one corner slot and one midpoint slot for each of the four
	 * corners: 1 + 4 × 2 = 9.
	 */
	public static final int ROOF_STEPS_COUNT = 9;
	/**
	 * Each segment type contributes between 1 and 5 units to the volume sum, and eight segments
	 * are summed, so dividing by 24 adds between 8/24 = 1/3 and 40/24 = 5/3 of a storey to the
	 * center height.
	 */
	private static final double TETRAHEDRA_SCALE = 1.0 / 24.0;
	/**
	 * Each face adds between 0 and 8 triangle units (two segments, 0 to 4 each), so dividing by 4
	 * adds between 0 and 2 to a face's area factor.
	 */
	private static final double TRIANGLES_SCALE = 1.0 / 4.0;

	// cached roof BuildingCells:
	public static final RoofBuildingCell getRoofFlatRoofBuildingCellInstance()
	{
		// Built on first call and returned from then on. The three-argument call (byte, byte,
		// String) resolves to the zone/attributes/debugID constructor, so the cell gets kind 4,
		// zone −8 and all elevations 0; with zero corners every derived segment type is also 0.
		return roofFlatRoofBuildingCell == null
		                                       ? (roofFlatRoofBuildingCell = new RoofBuildingCell(
		                                                               (byte) -8, ATTR_ROOF_FLAT_ROOF,
		                                                               "RoofFlatRoof"))
		                                       : roofFlatRoofBuildingCell;
	}

	public static final RoofBuildingCell getRoofAutomaticEdgesBuildingCellInstance()
	{
		return roofAutomaticEdgesBuildingCell == null
		                                              ? (roofAutomaticEdgesBuildingCell = new RoofBuildingCell(
		                                                                      (byte) -8,
		                                                                      ATTR_ROOF_AUTOMATIC_EDGES, "RoofAutomaticEdges")
		                                              )
		                                              : roofAutomaticEdgesBuildingCell;
	}

	public static final RoofBuildingCell getRoofUnderEavesAutomaticEdgesBuildingCellInstance()
	{
		// Unlike the other getters, this one passes four arguments, which selects the
		// kind/zone/attributes/debugID constructor, so its cell has kind 5 instead of 4; it still
		// uses zone −8 and all-zero elevations.
		return roofUnderEavesAutomaticEdgesBuildingCell == null
		                                                       ? (roofUnderEavesAutomaticEdgesBuildingCell = new RoofBuildingCell(
		                                                                               (byte) 5, (byte) -8,
		                                                                               ATTR_ROOF_AUTOMATIC_EDGES,
		                                                                               "RoofUnderEavesAutomaticEdges"))
		                                                       : roofUnderEavesAutomaticEdgesBuildingCell;
	}

	public static final RoofBuildingCell getRoofNoEdgesFixedBuildingCellInstance()
	{
		// Uses ATTR_ROOF_NO_EDGES_FIXED, whose every edge field is free.
		return roofNoEdgesFixedBuildingCell == null
		                                            ? (roofNoEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                    (byte) -8,
		                                                                    ATTR_ROOF_NO_EDGES_FIXED, "RoofNoEdgesFixed"))
		                                            : roofNoEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofRightEdgeAutoBuildingCellInstance()
	{
		return roofRightEdgeAutoBuildingCell == null
		                                             ? (roofRightEdgeAutoBuildingCell = new RoofBuildingCell(
		                                                                     (byte) -8,
		                                                                     ATTR_ROOF_RIGHT_EDGE_AUTO, "RoofRightEdgeAuto")
		                                             )
		                                             : roofRightEdgeAutoBuildingCell;
	}

	public static final RoofBuildingCell getRoofBackEdgeAutoBuildingCellInstance()
	{
		return roofBackEdgeAutoBuildingCell == null
		                                            ? (roofBackEdgeAutoBuildingCell = new RoofBuildingCell(
		                                                                    (byte) -8,
		                                                                    ATTR_ROOF_BACK_EDGE_AUTO, "RoofBackEdgeAuto"))
		                                            : roofBackEdgeAutoBuildingCell;
	}

	public static final RoofBuildingCell getRoofLeftEdgeAutoBuildingCellInstance()
	{
		return roofLeftEdgeAutoBuildingCell == null
		                                            ? (roofLeftEdgeAutoBuildingCell = new RoofBuildingCell(
		                                                                    (byte) -8,
		                                                                    ATTR_ROOF_LEFT_EDGE_AUTO, "RoofLeftEdgeAuto"))
		                                            : roofLeftEdgeAutoBuildingCell;
	}

	public static final RoofBuildingCell getRoofFrontEdgeAutoBuildingCellInstance()
	{
		return roofFrontEdgeAutoBuildingCell == null
		                                             ? (roofFrontEdgeAutoBuildingCell = new RoofBuildingCell(
		                                                                     (byte) -8,
		                                                                     ATTR_ROOF_FRONT_EDGE_AUTO, "RoofFrontEdgeAuto")
		                                             )
		                                             : roofFrontEdgeAutoBuildingCell;
	}

	public static final RoofBuildingCell getRoofRightEdgeFixedBuildingCellInstance()
	{
		return roofRightEdgeFixedBuildingCell == null
		                                              ? (roofRightEdgeFixedBuildingCell = new RoofBuildingCell(
		                                                                      (byte) -8,
		                                                                      ATTR_ROOF_RIGHT_EDGE_FIXED, "RoofRightEdgeFixed")
		                                              )
		                                              : roofRightEdgeFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofBackEdgeFixedBuildingCellInstance()
	{
		return roofBackEdgeFixedBuildingCell == null
		                                             ? (roofBackEdgeFixedBuildingCell = new RoofBuildingCell(
		                                                                     (byte) -8,
		                                                                     ATTR_ROOF_BACK_EDGE_FIXED, "RoofBackEdgeFixed")
		                                             )
		                                             : roofBackEdgeFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofLeftEdgeFixedBuildingCellInstance()
	{
		return roofLeftEdgeFixedBuildingCell == null
		                                             ? (roofLeftEdgeFixedBuildingCell = new RoofBuildingCell(
		                                                                     (byte) -8,
		                                                                     ATTR_ROOF_LEFT_EDGE_FIXED, "RoofLeftEdgeFixed")
		                                             )
		                                             : roofLeftEdgeFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofFrontEdgeFixedBuildingCellInstance()
	{
		return roofFrontEdgeFixedBuildingCell == null
		                                              ? (roofFrontEdgeFixedBuildingCell = new RoofBuildingCell(
		                                                                      (byte) -8,
		                                                                      ATTR_ROOF_FRONT_EDGE_FIXED, "RoofFrontEdgeFixed")
		                                              )
		                                              : roofFrontEdgeFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofRightAndBackEdgesFixedBuildingCellInstance()
	{
		return roofRightAndBackEdgesFixedBuildingCell == null
		                                                     ? (roofRightAndBackEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                             (byte) -8,
		                                                                             ATTR_ROOF_RIGHT_AND_BACK_EDGES_FIXED,
		                                                                             "RoofRightAndBackEdgesFixed"))
		                                                     : roofRightAndBackEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofBackAndLeftEdgesFixedBuildingCellInstance()
	{
		return roofBackAndLeftEdgesFixedBuildingCell == null
		                                                    ? (roofBackAndLeftEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                            (byte) -8,
		                                                                            ATTR_ROOF_BACK_AND_LEFT_EDGES_FIXED,
		                                                                            "RoofBackAndLeftEdgesFixed"))
		                                                    : roofBackAndLeftEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofLeftAndFrontEdgesFixedBuildingCellInstance()
	{
		return roofLeftAndFrontEdgesFixedBuildingCell == null
		                                                     ? (roofLeftAndFrontEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                             (byte) -8,
		                                                                             ATTR_ROOF_LEFT_AND_FRONT_EDGES_FIXED,
		                                                                             "RoofLeftAndFrontEdgesFixed"))
		                                                     : roofLeftAndFrontEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofFrontAndRightEdgesFixedBuildingCellInstance()
	{
		return roofFrontAndRightEdgesFixedBuildingCell == null
		                                                      ? (roofFrontAndRightEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                              (byte) -8,
		                                                                              ATTR_ROOF_FRONT_AND_RIGHT_EDGES_FIXED,
		                                                                              "RoofFrontAndRightEdgesFixed"))
		                                                      : roofFrontAndRightEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofRightAndLeftEdgesFixedBuildingCellInstance()
	{
		return roofRightAndLeftEdgesFixedBuildingCell == null
		                                                     ? (roofRightAndLeftEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                             (byte) -8,
		                                                                             ATTR_ROOF_RIGHT_AND_LEFT_EDGES_FIXED,
		                                                                             "RoofRightAndLeftEdgesFixed"))
		                                                     : roofRightAndLeftEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofRightBackAndLeftEdgesFixedBuildingCellInstance()
	{
		return roofRightBackAndLeftEdgesFixedBuildingCell == null
		                                                         ? (roofRightBackAndLeftEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                                 (byte) -8,
		                                                                                 ATTR_ROOF_RIGHT_BACK_AND_LEFT_EDGES_FIXED,
		                                                                                 "RoofRightBackAndLeftEdgesFixed"))
		                                                         : roofRightBackAndLeftEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofRightLeftAndFrontEdgesFixedBuildingCellInstance()
	{
		return roofRightLeftAndFrontEdgesFixedBuildingCell == null
		                                                          ? (roofRightLeftAndFrontEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                                  (byte) -8,
		                                                                                  ATTR_ROOF_RIGHT_LEFT_AND_FRONT_EDGES_FIXED,
		                                                                                  "RoofRightLeftAndFrontEdgesFixed"))
		                                                          : roofRightLeftAndFrontEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofBackAndFrontEdgesFixedBuildingCellInstance()
	{
		return roofBackAndFrontEdgesFixedBuildingCell == null
		                                                     ? (roofBackAndFrontEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                             (byte) -8,
		                                                                             ATTR_ROOF_BACK_AND_FRONT_EDGES_FIXED,
		                                                                             "RoofBackAndFrontEdgesFixed"))
		                                                     : roofBackAndFrontEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofRightBackAndFrontEdgesFixedBuildingCellInstance()
	{
		return roofRightBackAndFrontEdgesFixedBuildingCell == null
		                                                          ? (roofRightBackAndFrontEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                                  (byte) -8,
		                                                                                  ATTR_ROOF_RIGHT_BACK_AND_FRONT_EDGES_FIXED,
		                                                                                  "RoofRightBackAndFrontEdgesFixed"))
		                                                          : roofRightBackAndFrontEdgesFixedBuildingCell;
	}

	public static final RoofBuildingCell getRoofBackLeftAndFrontEdgesFixedBuildingCellInstance()
	{
		return roofBackLeftAndFrontEdgesFixedBuildingCell == null
		                                                         ? (roofBackLeftAndFrontEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                                 (byte) -8,
		                                                                                 ATTR_ROOF_BACK_LEFT_AND_FRONT_EDGES_FIXED,
		                                                                                 "RoofBackLeftAndFrontEdgesFixed"))
		                                                         : roofBackLeftAndFrontEdgesFixedBuildingCell;
	}

	/**
	 * Uses ATTR_ROOF_ALL_EDGES_FIXED, the byte −86 with every field set to fixed.
	 */
	public static final RoofBuildingCell getRoofAllEdgesFixedBuildingCellInstance()
	{
		return roofAllEdgesFixedBuildingCell == null
		                                             ? (roofAllEdgesFixedBuildingCell = new RoofBuildingCell(
		                                                                     (byte) -8,
		                                                                     ATTR_ROOF_ALL_EDGES_FIXED, "RoofAllEdgesFixed"))
		                                             : roofAllEdgesFixedBuildingCell;
	}

	/**
	 * Keeps kind, attributes, every elevation and the debug id and replaces only the zone; the new
	 * cell recomputes its own segment types in the constructor.
	 */
	public RoofBuildingCell copyWithZone(byte zone)
	{
		return new RoofBuildingCell(getKind(), zone, getAttributes(), getCenterElevation(),
		                getFrontLeftElevation(), getFrontRightElevation(), getRearLeftElevation(),
		                getRearRightElevation(), getDebugID());
	}

	/**
	 * Keeps kind, zone, attributes and debug id; because segment types are derived from the corner
	 * elevations, the copy can have entirely different segment types, volume and face
	 * orientations.
	 */
	public RoofBuildingCell copyWithElevations(byte centerElevation, byte frontLeftElevation,
	                byte frontRightElevation, byte rearLeftElevation, byte rearRightElevation)
	{
		return new RoofBuildingCell(getKind(), getZone(), getAttributes(), centerElevation,
		                frontLeftElevation, frontRightElevation, rearLeftElevation, rearRightElevation,
		                getDebugID());
	}

	// roof/gable face debug utilities:
	public static String getFaceDebugName(int face)
	{
		// Only the four whole-face ids 6 to 9 are named here. Every other value, including the
		// segment ids 10 to 21, goes to BuildingCell.getFaceDebugName.
		switch (face)
		{
			case FACE_ROOF_FRONT:
			{
				return "ROOF FRONT (" + face + ')';
			}
			case FACE_ROOF_RIGHT:
			{
				return "ROOF RIGHT (" + face + ')';
			}
			case FACE_ROOF_BACK:
			{
				return "ROOF BACK (" + face + ')';
			}
			case FACE_ROOF_LEFT:
			{
				return "ROOF LEFT (" + face + ')';
			}
			default:
			{
				return BuildingCell.getFaceDebugName(face);
			}
		}
	}

	/**
	 * Names the sixteen ids 6 to 21 as roof or gable segments; because 6 to 9 are also face ids, a
	 * value there is named as a segment here but as a whole face by getFaceDebugName. Ids 0 to 5
	 * and anything above 21 are handed to BuildingCell.getFaceDebugName.
	 */
	public static String getSegmentDebugName(int segment)
	{
		switch (segment)
		{
			// Front:
			case FACE_ROOF_FRONT_LEFT:
			{
				return "ROOF FRONT LEFT (" + segment + ')';
			}
			case FACE_ROOF_FRONT_RIGHT:
			{
				return "ROOF FRONT RIGHT (" + segment + ')';
			}
			case FACE_GABLE_FRONT_LEFT:
			{
				return "GABLE FRONT LEFT (" + segment + ')';
			}
			case FACE_GABLE_FRONT_RIGHT:
			{
				return "GABLE FRONT RIGHT (" + segment + ')';
			}
			// Right:
			case FACE_ROOF_RIGHT_LEFT:
			{
				return "ROOF RIGHT LEFT (" + segment + ')';
			}
			case FACE_ROOF_RIGHT_RIGHT:
			{
				return "ROOF RIGHT RIGHT (" + segment + ')';
			}
			case FACE_GABLE_RIGHT_LEFT:
			{
				return "GABLE RIGHT LEFT (" + segment + ')';
			}
			case FACE_GABLE_RIGHT_RIGHT:
			{
				return "GABLE RIGHT RIGHT (" + segment + ')';
			}
			// Back:
			case FACE_ROOF_BACK_LEFT:
			{
				return "ROOF BACK LEFT (" + segment + ')';
			}
			case FACE_ROOF_BACK_RIGHT:
			{
				return "ROOF BACK RIGHT (" + segment + ')';
			}
			case FACE_GABLE_BACK_LEFT:
			{
				return "GABLE BACK LEFT (" + segment + ')';
			}
			case FACE_GABLE_BACK_RIGHT:
			{
				return "GABLE BACK RIGHT (" + segment + ')';
			}
			// Left:
			case FACE_ROOF_LEFT_LEFT:
			{
				return "ROOF LEFT LEFT (" + segment + ')';
			}
			case FACE_ROOF_LEFT_RIGHT:
			{
				return "ROOF LEFT RIGHT (" + segment + ')';
			}
			case FACE_GABLE_LEFT_LEFT:
			{
				return "GABLE LEFT LEFT (" + segment + ')';
			}
			case FACE_GABLE_LEFT_RIGHT:
			{
				return "GABLE LEFT RIGHT (" + segment + ')';
			}
			default:
			{
				return BuildingCell.getFaceDebugName(segment);
			}
		}
	}

	/**
	 * Returns 22 entries indexed by face or segment id. Slots 6 to 13 look up each roof segment's
	 * facing in ROOF_SEGMENT_TYPE_ORIENTATIONS using that segment's own type: a type-0 segment
	 * faces its own side, so segment 0 gives FACE_ROOF_FRONT, while a type-1 segment 0 gives
	 * FACE_ROOF_LEFT. Slots 14 to 21 use 0 to 3 rather than the roof ids 6 to 9. A segment type
	 * outside 0 to 3 makes the lookup throw ArrayIndexOutOfBoundsException.
	 */
	public static int[] createFaceOrientations(BuildingCell buildingCell)
	{
		return new int[]
		{
				// Faces 0 to 5 keep their own orientation:
				0, 1, 2, 3, 4, 5,
				// Roof segment orientation:
				ROOF_SEGMENT_TYPE_ORIENTATIONS[0][buildingCell.getSegmentType(0)],
				ROOF_SEGMENT_TYPE_ORIENTATIONS[1][buildingCell.getSegmentType(1)],
				ROOF_SEGMENT_TYPE_ORIENTATIONS[2][buildingCell.getSegmentType(2)],
				ROOF_SEGMENT_TYPE_ORIENTATIONS[3][buildingCell.getSegmentType(3)],
				ROOF_SEGMENT_TYPE_ORIENTATIONS[4][buildingCell.getSegmentType(4)],
				ROOF_SEGMENT_TYPE_ORIENTATIONS[5][buildingCell.getSegmentType(5)],
				ROOF_SEGMENT_TYPE_ORIENTATIONS[6][buildingCell.getSegmentType(6)],
				ROOF_SEGMENT_TYPE_ORIENTATIONS[7][buildingCell.getSegmentType(7)],
				// Gable orientations:
				/* front gables */0, 0, /* right gables */1,
				1, /* back gables */2, 2, /* left gables */3,
				3
		};
	}

	/**
	 * Creates the steps array for the parametric buildingModel.
	 * 
	 * @param buildingCell
	 * @return The steps.
	 */
	public static int[] createRoofSteps(BuildingCell buildingCell)
	{
		// Slot 0 holds the center elevation; the odd slots first hold the corner elevations
		// front-left, front-right, back-right and back-left, which the loop then reads as segment
		// types and replaces.
		var steps = new int[RoofBuildingCell.ROOF_STEPS_COUNT];

		// base:
		steps[0] = buildingCell.getCenterElevation();
		// corners:
		steps[1] = buildingCell.getFrontLeftElevation();
		steps[3] = buildingCell.getFrontRightElevation();
		steps[5] = buildingCell.getBackRightElevation();
		steps[7] = buildingCell.getBackLeftElevation();
		// roof:
		final int minimumSegmentElevation = steps[0] - 1;
		// Each pass reads an odd slot and writes that slot and the following even slot. The even
		// slots are never read as input, so writing slot + 1 cannot overwrite a corner that a
		// later pass still needs.
		for (int slot = 1; slot < steps.length; slot += 2)
		{
			// The corner elevation is read back as a segment type; only values 0 to 3 give results
			// inside the center ± 1 range described below.
			final byte segmentType = (byte)steps[slot];
			// The corner part is 0 or 2 and the midpoint part 0 to 2, so with the base at center −
			// 1 every step lies between center − 1 and center + 1. For example, with center 3 and
			// a type-2 corner, the corner value is 2 + 2 = 4 and the midpoint is 1 + 2 = 3.
			final int cornerValue = findSegmentCornerValue(segmentType) + minimumSegmentElevation;
			final int midpointValue = findSegmentMidpointValue(segmentType) + minimumSegmentElevation;
			steps[slot] = cornerValue;
			steps[slot + 1] = midpointValue;
		}
		return steps;
	}

	/**
	 * True for face 5 and for the four whole roof faces 6 to 9. Segment ids 10 to 13 and the gable
	 * ids 14 to 21 return false.
	 */
	public static final boolean isRoofOrientation(int orientation)
	{
		return orientation == 5
		               || (orientation >= ROOF_IDS_BASE && orientation < ROOF_IDS_BASE + 4);
	}

	//
	// Roof segment logical utilities:
	//
	/**
	 * Returns the midpoint value of a segment type: half the type, rounded up.
	 */
	private static byte findSegmentMidpointValue(byte adjacentElevations)
	{
		// Maps types 0, 1, 2, 3 to 0, 1, 1, 2. The shift is arithmetic, so a negative input stays
		// at or below zero rather than wrapping.
		return (byte)((adjacentElevations + 1) >> 1);
	}

	/**
	 * Returns the corner value of a segment type: its {@link #CORNER_VALUE_MASK} bit.
	 */
	private static byte findSegmentCornerValue(byte adjacentElevations)
	{
		// Maps types 0, 1, 2, 3 to 0, 0, 2, 2.
		return (byte)(adjacentElevations & CORNER_VALUE_MASK);
	}

	/**
	 * Returns the segment type made of a midpoint value and a corner value.
	 * 
	 * <pre>
	 * return typeMidpoint + cornerValue / 2;
	 * </pre>
	 */
	public static byte findSegmentTypeFromMidpointAndCornerValues(byte typeMidpoint,
	                byte cornerValue)
	{
		// The corner value is 0 or 2, so halving it adds 0 or 1; for example, midpoint 2 and
		// corner 2 give 2 + 1 = 3. Integer division truncates toward zero, so an odd corner value
		// would lose its remainder.
		return (byte)(typeMidpoint + (cornerValue / 2));
	}

	/**
	 * Returns the type of the segment between two corner segments, from the midpoint value
	 * of the first and the corner value of the second.
	 */
	private static byte findSegmentTypeFromAdjacentTypes(byte segmentType, byte adjacentSegmentType)
	{
		// For inputs 0 to 3 the result stays in 0 to 3: the largest case, 3 followed by 3, gives 2
		// + 2 / 2 = 3. For example, front-left 3 and front-right 1 give midpoint 2 plus corner 0 /
		// 2, which is segment type 2.
		final byte midpointValue = findSegmentMidpointValue(segmentType);
		final byte cornerValue = findSegmentCornerValue(adjacentSegmentType);
		final byte result =
		                findSegmentTypeFromMidpointAndCornerValues(midpointValue, cornerValue);
		return result;
	}

	/**
	 * Face i owns segments 2i and 2i + 1; a face index outside 0 to 3 makes every method that uses
	 * this table throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[][] FACES_SEGMENTS = { { 0, 1 }, { 2, 3 }, { 4, 5 }, { 6, 7 } };

	private static final int[] TRIANGLE_PAIRS_STEPS = { +0, +1, +2, -1, +2 };

	/**
	 * Used by the static helpers above; as a compile-time constant it is available to them even
	 * though it is declared later in the class.
	 */
	private static final byte CORNER_VALUE_MASK = 2;

	/**
	 * Eight segment types in the order built by findSegmentTypes. It is transient, so it is
	 * rebuilt both by the constructor and by readObject, and it is null until one of them has run.
	 */
	private transient byte[] segmentTypes;

	/**
	 * The side length is the hypotenuse of width and twice the length; for example width 2 and
	 * length 1.5 give 2 × hypot(2, 3) ≈ 2 × 3.606 ≈ 7.21.
	 */
	public double findRoofArea(double width, double length)
	{
		return width * Math.hypot(width, length * 2);
	}

	/**
	 * Volume weight for a segment type: 1, 2, 4 or 5 units, later scaled by TETRAHEDRA_SCALE. Any
	 * other type throws SegmentTypeException.
	 */
	private int findTetrahedraCount(byte segmentType)
	{
		switch (segmentType)
		{
			case ROOF_SEGMENT_TYPE_0:
			{
				return 1;
			}
			case ROOF_SEGMENT_TYPE_1:
			{
				return 2;
			}
			case ROOF_SEGMENT_TYPE_2:
			{
				return 4;
			}
			case ROOF_SEGMENT_TYPE_3:
			{
				return 5;
			}
			default:
			{
				throw new SegmentTypeException(segmentType);
			}
		}
	}

	/**
	 * Area weight for a segment type: 0, 1, 3 or 4 units, later scaled by TRIANGLES_SCALE. Any
	 * other type throws SegmentTypeException.
	 */
	private int findTriangleCount(byte segmentType)
	{
		switch (segmentType)
		{
			case ROOF_SEGMENT_TYPE_0:
			{
				return 0;
			}
			case ROOF_SEGMENT_TYPE_1:
			{
				return 1;
			}
			case ROOF_SEGMENT_TYPE_2:
			{
				return 3;
			}
			case ROOF_SEGMENT_TYPE_3:
			{
				return 4;
			}
			default:
			{
				throw new SegmentTypeException(segmentType);
			}
		}
	}

	/**
	 * Area factor for one face built from its two segment types, using this cell's own center
	 * elevation even when the types come from another array.
	 */
	private double findArea(double width, double length, byte segmentType0, byte segmentType1)
	{
		final int triangleCount = findTriangleCount(segmentType0) + findTriangleCount(segmentType1);
		// With center 2 and types 3 and 1 the triangle count is 4 + 1 = 5, so the factor is 2 − 1
		// + 5 / 4 = 2.25, multiplied by width × length.
		return (toInt(getCenterElevation()) - 1 + triangleCount * TRIANGLES_SCALE) * width * length;
	}

	/**
	 * Finds and returns the area of the face {@code faceIndex} for the given
	 * {@code segmentTypes} within the {@code width} and {@code length} dimensions.
	 *
	 * @param width
	 *            the dX dimension.
	 * @param length
	 *            the dY dimension.
	 * @param faceIndex
	 *            a face index in the range {@code [0, 3]}.
	 * @param segmentTypes
	 *            the types of the eight roof segments.
	 * @return the area of the face.
	 */
	public double findArea(double width, double length, int faceIndex, byte[] segmentTypes)
	{
		// Takes the segment types from the caller's array rather than the cell's cached ones, but
		// still uses this cell's center elevation; the array needs at least eight entries, and a
		// face index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return findArea(width, length, segmentTypes[FACES_SEGMENTS[faceIndex][0]],
		                segmentTypes[FACES_SEGMENTS[faceIndex][1]]);
	}

	/**
	 * Reads from the cached array built at construction or deserialization; a segment number
	 * outside 0 to 7 throws ArrayIndexOutOfBoundsException, and the byte widens to int with its
	 * sign kept.
	 */
	@Override
	public int getSegmentType(int segmentNumber)
	{
		return segmentTypes[segmentNumber];
	}

	/**
	 * Always false for this cell type, whatever its elevations.
	 */
	@Override
	public boolean isHidesNeighbor()
	{
		return false;
	}

	/**
	 * Always true for this cell type, whatever its elevations.
	 */
	@Override
	public boolean isHeightStepped()
	{
		return true;
	}

	/**
	 * Sums the volume weight of all eight cached segment types. With every type 0 the sum is 8,
	 * adding 8 / 24 = 1/3 to center − 1; with every type 3 it is 40, adding 5/3.
	 */
	@Override
	public double findVolume(double width, double length)
	{
		double tetrahedraSum = 0.0;
		for (byte segmentType : segmentTypes)
		{
			tetrahedraSum += findTetrahedraCount(segmentType);
		}

		// Like the face area factor, the result grows linearly with the center elevation and
		// scales with width × length.
		return (toInt(getCenterElevation()) - 1 + tetrahedraSum * TETRAHEDRA_SCALE) * width * length;
	}

	/**
	 * Faces 0 to 3 use the cell's own segment types; face 4 is width × width, face 5 is the sloped
	 * roof area from findRoofArea, and any other index throws a RuntimeException that names the
	 * face.
	 */
	@Override
	public double findArea(double width, double length, int faceIndex)
	{
		switch (faceIndex)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			{
				return findArea(width, length,
				                segmentTypes[FACES_SEGMENTS[faceIndex][0]],
				                segmentTypes[FACES_SEGMENTS[faceIndex][1]]);
			}
			case 4:
			{
				return width * width;
			}
			case 5:
			{
				return findRoofArea(width, length);
			}
			default:
			{
				throw new RuntimeException(getClass().getName()
				                + ".findArea: Unexpected Argument Value: face: " + faceIndex);
			}
		}
	}

	/**
	 * Adds the eave lengths of the two segments belonging to one face.
	 */
	private double findEavePerimeter(byte segmentType0, byte segmentType1, double width,
	                double length)
	{
		return findEavePerimeter(segmentType0, width, length) //
		                + findEavePerimeter(segmentType1, width, length);
	}

	/**
	 * Types 0 and 3 contribute the width and types 1 and 2 contribute the length passed in; any
	 * other type throws SegmentTypeException.
	 */
	private double findEavePerimeter(byte segmentType, double width, double length)
	{
		switch (segmentType)
		{
			case ROOF_SEGMENT_TYPE_0:
			{
				return width;
			}
			case ROOF_SEGMENT_TYPE_1:
			{
				return length;
			}
			case ROOF_SEGMENT_TYPE_2:
			{
				return length;
			}
			case ROOF_SEGMENT_TYPE_3:
			{
				return width;
			}
			default:
			{
				throw new SegmentTypeException(segmentType);
			}
		}
	}

	/**
	 * Uses the caller's segment array; a face index outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public double findEavePerimeter(byte[] segmentTypes, int faceIndex, double width, double length)
	{
		return findEavePerimeter(segmentTypes[FACES_SEGMENTS[faceIndex][0]],
		                segmentTypes[FACES_SEGMENTS[faceIndex][1]], width, length);
	}

	/**
	 * Same as the overload above, except that the length is replaced by hypot(width / 2, length);
	 * for example width 4 and length 1.5 give hypot(2, 1.5) = 2.5, so a face with types 1 and 2
	 * measures 2.5 + 2.5 = 5.
	 */
	public double findEavePerimeter(double width, double length, byte[] segmentTypes, int faceIndex)
	{
		return findEavePerimeter(segmentTypes, faceIndex, width, Math.hypot(width / 2, length));
	}

	/**
	 * Maps a horizontal point to a segment from 0 to 7 by angle alone, so distance from the center
	 * does not matter. Examples: (0, −1) gives −2 + 11 = 9, then segment 1; (1, 0) gives 11, then
	 * segment 3; (−1, −1) gives −3 + 11 = 8, then segment 0. Points exactly on a boundary go to
	 * the higher segment.
	 */
	public static int findSegment(double x, double y)
	{
		// The angle of the point in eighths of a turn, shifted to be positive, gives the segment.
		final double azimuth =
		                (4 * Math.atan2(y, x) / Math.PI) + (ROOF_SEGMENT_IDS_COUNT + 3);
		// atan2 lies in [−π, π], so the azimuth lies in [7, 15]; because it is never negative, the
		// int cast acts as a floor and the modulo never yields a negative index.
		int segmentIndex = ((int)azimuth) % ROOF_SEGMENT_IDS_COUNT;
		return segmentIndex;
	}

	/**
	 * Looks up the face this segment slopes toward from its own segment type; see
	 * createFaceOrientations for the same table used on an arbitrary cell.
	 */
	public int findSegmentFaceOrientation(int segment)
	{
		int segmentType = getSegmentType(segment);
		return ROOF_SEGMENT_TYPE_ORIENTATIONS[segment][segmentType];
	}

	/**
	 * Picks the roof segment under (x, y), then the plane of the face that segment slopes toward,
	 * passing through (0, 0, center elevation) with that face's unit normal; the point counts as
	 * inside when the signed distance returned is zero or negative.
	 */
	@Override
	public boolean contains(double x, double y, double z)
	{
		// Only the direction of (x, y) chooses the segment, so x and y are read in the frame whose
		// origin lies under the plane's anchor point.
		final int segment = findSegment(x, y);
		final int orientation = findSegmentFaceOrientation(segment);

		// The orientation is 6 to 9, so subtracting FACE_ROOF_FRONT selects normal rows 0 to 3.
		final var plane = S5VectorMath.planeEquation(NORMALIZED_BOX_NORMALS[orientation - FACE_ROOF_FRONT],
		                new double[]
		                { 0.0d, 0.0d, toInt(getCenterElevation()) });
		// The result is a signed distance, and its sign decides membership.
		final double distance = S5VectorMath.planeToPointDistance(plane, new double[] { x, y, z });

		// Points lying exactly on the plane are included.
		return (distance <= 0);
	}

	/**
	 * Main constructor, which every other constructor reaches. The segment types can only be
	 * derived after super(...) has stored the elevations, since findSegmentTypes reads them
	 * through the getters.
	 */
	protected RoofBuildingCell(
	                byte kind,
	                byte zone,
	                byte attributes,
	                byte centerElevation,
	                byte frontLeftElevation,
	                byte frontRightElevation,
	                byte rearLeftElevation,
	                byte rearRightElevation,
	                Object debugID)
	{
		// The superclass takes the rear elevations in left-then-right order, the same order the
		// copy methods pass them in.
		super(kind, zone, attributes, centerElevation, frontLeftElevation, frontRightElevation,
		                rearLeftElevation, rearRightElevation, debugID);
		// Any corner elevation outside 0 to 3 becomes a segment type here, and later volume, area
		// or perimeter calls then throw SegmentTypeException.
		segmentTypes = findSegmentTypes();
	}

	/**
	 * Same as the main constructor with the debug id "Roof".
	 */
	protected RoofBuildingCell(
	                byte kind,
	                byte zone,
	                byte attributes,
	                byte centerElevation,
	                byte frontLeftElevation,
	                byte frontRightElevation,
	                byte rearLeftElevation,
	                byte rearRightElevation)
	{
		this(kind, zone, attributes, centerElevation, frontLeftElevation, frontRightElevation,
		                rearLeftElevation, rearRightElevation, "Roof");
	}

	/**
	 * The only public constructor; it fixes the kind at 4 and uses the debug id "Roof".
	 */
	public RoofBuildingCell(
	                byte zone,
	                byte attributes,
	                byte centerElevation,
	                byte frontLeftElevation,
	                byte frontRightElevation,
	                byte rearLeftElevation,
	                byte rearRightElevation)
	{
		this((byte) 4, zone, attributes, centerElevation, frontLeftElevation,
		                frontRightElevation, rearLeftElevation, rearRightElevation);
	}

	/**
	 * Creates a cell with the center and all four corners at elevation 0, so every segment type is
	 * 0.
	 */
	protected RoofBuildingCell(
	                byte kind,
	                byte zone,
	                byte attributes,
	                Object debugID)
	{
		this(kind, zone, attributes, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, debugID);
	}

	/**
	 * With three byte arguments this overload is chosen over the zone/attributes/debugID one, so
	 * its first argument is the kind.
	 */
	protected RoofBuildingCell(
	                byte kind,
	                byte zone,
	                byte attributes)
	{
		this(kind, zone, attributes, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, "Roof");
	}

	/**
	 * Chosen when the third argument is not a byte, as with the String names passed by the static
	 * getters; the kind is fixed at 4 and all elevations are 0.
	 */
	protected RoofBuildingCell(
	                byte zone,
	                byte attributes,
	                Object debugID)
	{
		this((byte) 4, zone, attributes, debugID);
	}

	/**
	 * Even slots copy the corner elevations front-left, front-right, rear-right, rear-left, and
	 * each odd slot combines the corner before it with the corner after it, wrapping from
	 * rear-left back to front-left.
	 */
	private byte[] findSegmentTypes()
	{
		// With front-left 3, front-right 1, rear-right 0 and rear-left 2 the result is {3, 2, 1,
		// 0, 0, 1, 2, 2}: for example, slot 7 takes midpoint(2) = 1 plus corner(3) / 2 = 1.
		var types = new byte[]
		{
				getFrontLeftElevation(),
				findSegmentTypeFromAdjacentTypes(getFrontLeftElevation(), getFrontRightElevation()),
				getFrontRightElevation(),
				findSegmentTypeFromAdjacentTypes(getFrontRightElevation(), getRearRightElevation()),
				getRearRightElevation(),
				findSegmentTypeFromAdjacentTypes(getRearRightElevation(), getRearLeftElevation()),
				getRearLeftElevation(),
				findSegmentTypeFromAdjacentTypes(getRearLeftElevation(), getFrontLeftElevation())
		};
		return types;
	}

	/**
	 * Appends the segment types to the superclass summary under the key ST.
	 */
	@Override
	protected String briefParamString()
	{
		// segmentTypes is still null while the superclass constructor runs and after default
		// deserialization before readObject assigns it, so the check prints null instead of
		// throwing.
		String segmentTypes = this.segmentTypes != null ? S5VectorMath.toString(this.segmentTypes)
		                : null;
		return super.briefParamString() + ",ST=" + segmentTypes;
	}

	/**
	 * Appends the segment types to the full parameter string under the key segmentTypes, using the
	 * same null guard as briefParamString.
	 */
	@Override
	protected String paramString()
	{
		String segmentTypes = this.segmentTypes != null ? S5VectorMath.toString(this.segmentTypes)
		                : null;
		return super.paramString() + ",segmentTypes=" + segmentTypes;
	}

	/**
	 * Called by Java serialization when a cell is read back; the default read leaves the transient
	 * segmentTypes null.
	 */
	private void readObject(ObjectInputStream inputStream)
	                throws IOException,
	                ClassNotFoundException
	{
		// Restores the non-transient fields before the segment types are derived from the restored
		// elevations.
		inputStream.defaultReadObject();
		// segmentTypes is transient, so it is rebuilt here.
		segmentTypes = findSegmentTypes();
	}
}
