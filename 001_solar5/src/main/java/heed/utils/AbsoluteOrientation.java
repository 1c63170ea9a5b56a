/*
 * Enumerates six orientations plus UNDEFINED and gives static helpers that move between ordinals,
 * indices, angles and enum constants. Angle and relative-orientation arithmetic is delegated to
 * Facing, whose ordinals 1 to 4 line up with SOUTH to EAST here because both enums declare
 * UNDEFINED first and then the same four compass constants. Conversions to and from
 * RelativeOrientation go through ordinals computed by Facing.
 */
package heed.utils;

public enum AbsoluteOrientation {
	UNDEFINED,
	SOUTH,
	WEST,
	NORTH,
	EAST,
	ZENITH,
	NADIR;
	
	
	private static final boolean DEBUGGING = false;
	
	
	public  static final int UNDEFINED_ORDINAL = UNDEFINED.ordinal();
	public  static final int SOUTH_ORDINAL = SOUTH.ordinal();
	public  static final int WEST_ORDINAL = WEST.ordinal();
	public  static final int NORTH_ORDINAL = NORTH.ordinal();
	public  static final int EAST_ORDINAL = EAST.ordinal();
	public  static final int ZENITH_ORDINAL = ZENITH.ordinal();
	public  static final int NADIR_ORDINAL = NADIR.ordinal();
	
	/**
	 * SOUTH has ordinal 1, so index 0 corresponds to SOUTH.
	 */
	public  static final int BASE_ORDINAL = SOUTH_ORDINAL;
	/**
	 * Equals 7, one past NADIR; it is the exclusive upper bound for valid ordinals.
	 */
	public  static final int LIMIT_ORDINAL = values().length;

	

	/**
	 * Always yields a compass ordinal from 1 to 4. For example, angle 100 becomes 145 after
	 * Facing's +45 shift, and 145 / 90 + 1 = 2, which is WEST.
	 */
	public static final int ordinalFromAngle(double angle) {
		return Facing.ordinalFromAngle(angle);
	}
	
	
	/**
	 * An ordinal outside 0 to 6 makes values() throw ArrayIndexOutOfBoundsException.
	 */
	public static final AbsoluteOrientation orientationWithOrdinal(int ordinal) {
		return values()[ordinal];
	}

	
	public static final AbsoluteOrientation orientationWithAngle(double angle) {
		return orientationWithOrdinal(ordinalFromAngle(angle));
	}
	

	/**
	 * Accepts 1 to 6, so UNDEFINED (0) is rejected while ZENITH and NADIR pass.
	 */
	public static final boolean isValidOrdinal(int ordinal) {
		return ordinal > UNDEFINED_ORDINAL && ordinal < LIMIT_ORDINAL;
	}


	public static final boolean isCompassOrdinal(int ordinal) {
		return ordinal >= SOUTH_ORDINAL && ordinal <= EAST_ORDINAL;
	}


	/**
	 * An invalid ordinal is returned boxed as an Integer, so callers must check the runtime type.
	 */
	public static final Object orientationOrOrdinalAsObjectFromOrdinal(int ordinal) {
		return isValidOrdinal(ordinal) ? orientationWithOrdinal(ordinal) : new Integer(ordinal);
	}


	/**
	 * SOUTH maps to 0 and NADIR to 5. UNDEFINED would give -1.
	 */
	public static final int ordinalAsIndex(int ordinal) {
		return (ordinal - BASE_ORDINAL);
	}
	public final int asIndex() { return ordinalAsIndex(ordinal()); }
	
	
	/**
	 * Facing computes the ordinal modulo 4. For example, this EAST (4) with reference WEST (2)
	 * gives ((4 - 2 + 4) % 4) + 1 = 3.
	 */
	public final RelativeOrientation relativeOrientationWithReferenceOrientationOrdinal(int referenceOrientationOrdinal) {		
		return RelativeOrientation.orientationWithOrdinal(Facing.relativeOrdinalFromAbsolute(ordinal(), referenceOrientationOrdinal));
	}
	public final RelativeOrientation relativeOrientationWithReferenceOrientation(AbsoluteOrientation referenceOrientation) {		
		return relativeOrientationWithReferenceOrientationOrdinal(referenceOrientation.ordinal());
	}


	/**
	 * Converts this orientation into one relative to the reference, steps to the neighbouring
	 * relative orientation on the side chosen by the flag, then converts back to an absolute
	 * orientation using the same reference.
	 */
	public final AbsoluteOrientation nextCompassOrientation(AbsoluteOrientation referenceOrientation, boolean rightSideOfSightSector) {
		RelativeOrientation relativeOrientation = relativeOrientationWithReferenceOrientation(referenceOrientation);
		
		RelativeOrientation nextRelativeOrientation = relativeOrientation.nextRelativeOrientation(rightSideOfSightSector);
		
		AbsoluteOrientation result = nextRelativeOrientation.absoluteOrientationWithReferenceOrientation(referenceOrientation);
		
		return result;
	}


	/**
	 * The face number comes entirely from the relative orientation against the reference, so the
	 * same absolute orientation can give different faces for different references.
	 */
	public final int faceWithReferenceOrientation(AbsoluteOrientation referenceOrientation) {
		RelativeOrientation relativeOrientation = relativeOrientationWithReferenceOrientation(referenceOrientation);
		
		int face = relativeOrientation.face();
		
		return face;
	}
}
