/*
 * Stores a mutable 3D point as three volatile float components, using NaN in any component as the
 * uninitialized marker. The static helpers and isUninitialized share that NaN test, equality
 * compares components with ==, and the formatting methods expose the raw values.
 */
package solar5.utils;

/**
 * Simple 3D point {@code S5Point3D} with float components. A point with any
 * NaN component is considered uninitialized.
 */
public final class S5Point3D
{
    /**
     * The x-offset into a vector.
     */
    public static final int VEC_X_OFFSET = 0;

    /**
     * The y-offset into a vector.
     */
    public static final int VEC_Y_OFFSET = 1;

    /**
     * The z-offset into a vector.
     */
    public static final int VEC_Z_OFFSET = 2;

    /**
     * The length of a vector.
     */
    public static final int VEC_LENGTH = 3;

    public static final boolean isUninitializedXYZ (final float x, final float y, final float z )
    {
        return Float.isNaN (x) || Float.isNaN (y) || Float.isNaN (z);
    }

    /**
     * Produces the same state that uninitialize() restores, so isUninitialized() on the result
     * returns true.
     */
    public static final S5Point3D createUninitializedInstance ()
    {
        return new S5Point3D (Float.NaN, Float.NaN, Float.NaN);
    }

    /**
     * The x component of the point.
     */
    private volatile float _x;

    /**
     * The y component of the point.
     */
    private volatile float _y;

    /**
     * The z component of the point.
     */
    private volatile float _z;

    @Deprecated
    public final void setXYZ (final S5Point3D p)
    {
        _x = p._x;
        _y = p._y;
        _z = p._z;
    }

    /**
     * Reads only indices 0 to 2, narrowing each double to float; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Deprecated
    public final void setXYZ (final double vec[])
    {
        _x = (float) vec[0];
        _y = (float) vec[1];
        _z = (float) vec[2];
    }

    /**
     * Lets the same object be reused as an uninitialized point; all three components are set to
     * NaN.
     */
    public final void uninitialize ()
    {
        _x = _y = _z = Float.NaN;
    }

    public final float x ()
    {
        return _x;
    }

    public final float y ()
    {
        return _y;
    }

    public final float z ()
    {
        return _z;
    }

    public final boolean isUninitialized ()
    {
        return S5Point3D.isUninitializedXYZ (x (), y (), z ());
    }

    public float[] toArray ()
    {
        return new float[] { x (), y (), z () };
    }

    public S5Point3D (final float x, final float y, final float z)
    {
        _x = x;
        _y = y;
        _z = z;
    }

    /**
     * Copies the component values, so later changes to other do not affect this point.
     */
    public S5Point3D (final S5Point3D other)
    {
        this (other.x (), other.y (), other.z ());
    }

    @Deprecated
    public S5Point3D ()
    {
        this (0, 0, 0);
    }

    /**
     * Uses float ==, so NaN components never match; an uninitialized point equals only itself,
     * through the identity check in equals.
     */
    protected final boolean fieldsEqual (final S5Point3D other)
    {
        return x () == other.x () && y () == other.y () && z () == other.z ();
    }

    @Override
    public final boolean equals (final Object obj)
    {
        return this == obj || obj instanceof S5Point3D && ((S5Point3D) obj).fieldsEqual (this);
    }

    @Override
    public final int hashCode ()
    {
        // Since ^ binds tighter than |, this is x bits OR (y bits XOR 0x10000000) OR (z bits XOR
        // 0x20000000).
        return Float.floatToRawIntBits (x ()) | Float.floatToRawIntBits (y ()) ^ 0x10000000
                | Float.floatToRawIntBits (z ()) ^ 0x20000000;
    }

    public String toFormattedString ()
    {
        // Prints each component with two decimals after the default Object string, so 1.234f
        // appears as 1.23.
        return String.format ("%s:[%1.2f, %1.2f, %1.2f]", super.toString (),  Float.valueOf (_x),  Float.valueOf (_y),  Float.valueOf (_z));
    }

    protected String paramString ()
    {
        return "x=" + _x + ",y=" + _y + ",z=" + _z;
    }

    @Override
    public String toString ()
    {
        return super.toString () + "[" + paramString () + "]";
    }
}
