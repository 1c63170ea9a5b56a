/*
 * Models the four compass facings with their angles in degrees (SOUTH 0, WEST 90, NORTH 180, EAST
 * 270) and supplies modular angle and ordinal arithmetic. Angles go to ordinals by shifting +45 so
 * that each facing owns the 90-degree sector centred on it. Ordinals are combined modulo COUNT,
 * offset by BASE_ORDINAL so that UNDEFINED (ordinal 0) is never produced.
 */
package heed.utils;

public enum Facing {
	/**
	 * UNDEFINED carries Integer.MAX_VALUE as its angle, and the instance conversion methods would
	 * use that value as-is.
	 */
	UNDEFINED(Integer.MAX_VALUE),
	SOUTH(0),
	WEST(90),
	NORTH(180),
	EAST(270);
	
	
	private static final int COUNT = 4;
	private static final int BASE_ORDINAL = Facing.SOUTH.ordinal();

	
    /**
     * Range checks: unsigned is [0, b) and signed is (-b, b]. Values already in range are returned
     * unchanged.
     */
    private static boolean isReducedToUnsignedModulo(double a, double b) { return 0.0 <= a && a < b; }
    private static boolean isReducedToSignedModulo(double a, double b)   { return (-b) < a && a <= b; }

    private static double uncheckedReduceToUnsignedModulo(double a, double b)
    									     { return a - (Math.floor(a / b) * b); }

    private static double reduceToUnsignedModulo(double a, double modulus)   { return isReducedToUnsignedModulo(a, modulus) ? a : uncheckedReduceToUnsignedModulo(a, modulus); }
    /**
     * Works modulo 2 * modulus. With modulus 180 and a = 270: 180 - 270 = -90, which reduces to
     * 270 modulo 360, and 180 - 270 gives -90.
     */
    private static double reduceToSignedModulo(double a, double modulus)     { return isReducedToSignedModulo(a, modulus) ? a : modulus - uncheckedReduceToUnsignedModulo(modulus - a, modulus * 2.0); }
	public  static double reduceToUnsigned360(double angle)                  { return reduceToUnsignedModulo(angle, 360.0); }
    public  static final double signedNormalize180(double angle) 	         { return reduceToSignedModulo(angle, 180.0); }

    
    /**
     * For example, 300 becomes 345, and 345 / 90 = 3, so the ordinal is 4 (EAST). 316 becomes 361,
     * which reduces to 1, giving ordinal 1 (SOUTH).
     */
    public static final int ordinalFromAngle(double angle) {
		return (((int)reduceToUnsigned360(angle + 45.0)) / 90) + BASE_ORDINAL;
	}
    

	public static final boolean isValidOrdinal(int ordinal) {
		return ordinal > UNDEFINED.ordinal() && ordinal < values().length;
	}


	public static final Facing facingWithOrdinal(int ordinal) {
		return values()[ordinal];
	}

	
	public static final Facing facingWithAngle(double angle) {
		return facingWithOrdinal(ordinalFromAngle(angle));
	}
    public static double absoluteAngleFromRelative(double relativeAngle, int referenceOrdinal) {
    	return facingWithOrdinal(referenceOrdinal).absoluteAngleFromRelative(relativeAngle);
    }
    
    
    /**
     * For example, A = 2 and B = 4 give (2 + 4 - 2) % 4 + 1 = 1 (SOUTH).
     */
    public static final int absoluteOrdinalFromRelative(int ordinalA, int ordinalB) { return ((ordinalA + ordinalB - (2 * BASE_ORDINAL)) % COUNT) + BASE_ORDINAL; }
    /**
     * Adding COUNT keeps the dividend non-negative for ordinals 1 to 4. For example, A = 1 and B =
     * 4 give (1 - 4 + 4) % 4 + 1 = 2.
     */
    public static final int relativeOrdinalFromAbsolute(int ordinalA, int ordinalB) { return ((ordinalA - ordinalB + COUNT) % COUNT) + BASE_ORDINAL; }

    
    public static final int ordinalAsIndex(int ordinal) {
		return (ordinal - BASE_ORDINAL);
	}
    public final int asIndex() { return ordinalAsIndex(ordinal()); }

    
    private final int _angle;
    
    Facing(int angle) { _angle = angle; }
    
    public final int angle() { return _angle; }

    /**
     * For SOUTH, absolute 350 becomes 395, which reduces to 35, and 35 - 0 - 45 = -10. For WEST,
     * absolute 100 gives 145 - 90 - 45 = 10.
     */
    public final double relativeAngleFromAbsolute(double absoluteAngle) { return reduceToUnsigned360(absoluteAngle + 45.0) - _angle - 45.0; }
    /**
     * The result is normalised to (-180, 180]. For WEST, relative 10 gives 100.
     */
    public final double absoluteAngleFromRelative(double relativeAngle) { return signedNormalize180(relativeAngle + _angle); }
}
