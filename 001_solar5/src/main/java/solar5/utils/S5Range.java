package solar5.utils;

/**
 * Immutable float range with the span precomputed. A minimum above the maximum is not rejected and
 * gives a negative span.
 */
public class S5Range
{
    /**
     * Minimum value of the range.
     */
    private final float _minimumValue;

    /**
     * Maximum value of the range.
     */
    private final float _maximumValue;

    /**
     * Span of the range.
     */
    private final float _span;

    private static float clamp(final float value, final float min, final float max)
    {
        // NaN fails both comparisons and is returned unchanged.
        return (value < min) ? min : ((value > max) ? max : value);
    }

    private static float clamp(final float value)
    {
        return clamp(value, 0, 1);
    }

    /**
     * Clamps {@code x} to the interval [0, 1] and uses it to linearly
     * interpolate between {@code a} and {@code b}.
     */
    public static final float clampAndInterpolate(final float x, final float a, final float b)
    {
        // Example: a=2, b=6; x=0.25 gives 3, x=1.5 clamps to 1 and gives 6.
        return clamp(x) * (b - a) + a;
    }

    protected boolean fieldsEqual (final S5Range other)
    {
        return getMinimumValue () == other.getMinimumValue () && getMaximumValue () == other.getMaximumValue ();
    }

    @Override
    public boolean equals (final Object obj)
    {
        return this == obj || obj instanceof S5Range && ((S5Range) obj).fieldsEqual (this);
    }

    @Override
    public int hashCode ()
    {
        return Float.floatToRawIntBits (getMinimumValue ()) * 31 + Float.floatToRawIntBits (getMaximumValue ());
    }

    protected String paramString ()
    {
        return "minimumValue=" + _minimumValue + ",maximumValue=" + _maximumValue + ",span=" + _span;
    }

    @Override
    public final String toString ()
    {
        return "[" + super.toString () + "]," + paramString ();
    }

    public S5Range (final float mnV, final float mxV)
    {
        _minimumValue = mnV;
        _maximumValue = mxV;
        _span = mxV - mnV;
    }

    public final float getMinimumValue ()
    {
        return _minimumValue;
    }

    public final float getMaximumValue ()
    {
        return _maximumValue;
    }

    public final float getSpan()
    {
        return _span;
    }

    /**
     * Returns an S5Range that interpolates between this S5Range and the
     * specified S5Range at the specified alpha value.
     *
     * @param otherRange
     * @param alpha
     * @return the new S5Range
     */
    public final S5Range clampAndInterpolate(final float alpha, final S5Range otherRange)
    {
        // Below 0 and above 1 the existing instances are returned, not copies. A NaN alpha falls
        // through to the interpolation.
        if (alpha <= 0)
            return this;
        else if (alpha >= 1)
            return otherRange;
        return new S5Range(
                clampAndInterpolate(alpha, getMinimumValue(), otherRange.getMinimumValue()),
                clampAndInterpolate(alpha, getMaximumValue(), otherRange.getMaximumValue()));
    }

    /**
     * Returns the union of this S5Range with the specified S5Range. The result
     * will contain both this S5Range and the specified S5Range.
     *
     * @param otherRange
     * @return the new S5Range with the union
     */
    public final S5Range union(final S5Range otherRange)
    {
        // Also covers any gap between the two ranges: [0,1] and [3,4] give [0,4].
        return new S5Range(
                Math.min(getMinimumValue(), otherRange.getMinimumValue()),
                Math.max(getMaximumValue(), otherRange.getMaximumValue()));
    }

    /**
     * Normalize the specified {@code thisMinus} value: returns its offset from
     * this range's minimum value divided by this range's span, or {@code 0.0f}
     * if the span is zero.
     *
     * @param thisMinus
     * @return offset of {@code thisMinus} relative to the span of this range.
     */
    public final float normalize(final float thisMinus)
    {
        final float span = getSpan();
        // Example: for range [2,6], 4 gives 0.5. Values outside the range give results below 0 or
        // above 1; nothing is clamped.
        return span == 0 ? 0 : ((thisMinus - getMinimumValue()) / span);
    }

    /**
     * For each of the specified arrays, normalize the values of each of the
     * inner arrays scaled by the {@code scaleValue} and store the result into
     * the inner output array. All outputs are zero if the span is zero.
     *
     * @param outputs
     * @param inputs
     * @param scaleValue
     * @see #normalize(float)
     */
    public final void getNormalizedArray (final float[][] outputs, final float[][] inputs, final float scaleValue)
    {
        // Each outputs[i] must be at least as long as inputs[i]. Outputs may be the input arrays
        // themselves, since each element is read before it is written.
        final int inputsLength = inputs.length;

        final float span = getSpan();
        if (span == 0)
            for (int i = 0; i < inputsLength; ++i)
            {
                final float[] output = outputs[i];
                for (int ii = 0, inputLength = inputs[i].length; ii < inputLength; ++ii)
                    output[ii] = 0;
            }
        else
        {
            final float min = getMinimumValue(),
                    normalizedScaleValue = scaleValue / span;
            for (int i = 0; i < inputsLength; ++i)
            {
                final float[] output = outputs[i], input = inputs[i];
                for (int ii = 0, inputLength = input.length; ii < inputLength; ++ii)
                    output[ii] = (input[ii] - min) * normalizedScaleValue;
            }
        }
    }
}
