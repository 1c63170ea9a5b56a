/*
 * Pairs a value range with a Color and splits an overall range into equal colored bands. Equality
 * and hashing extend the base range's fields with the color.
 */
package solar5.utils;

import heed.utils.EqualsUtils;

import java.awt.Color;

public final class S5TopoRange extends S5Range
{
    private final Color _color;

    @Override
    protected final boolean fieldsEqual (final S5Range obj)
    {
        // The instanceof check keeps equals symmetric with S5Range: a plain S5Range compared with
        // an S5TopoRange calls this method and gets false.
        return obj instanceof S5TopoRange && EqualsUtils.objectsEqual (getColor (), ((S5TopoRange) obj).getColor ())
                && super.fieldsEqual (obj);
    }

    @Override
    public final boolean equals (final Object obj)
    {
        return this == obj || obj instanceof S5TopoRange && ((S5TopoRange) obj).fieldsEqual (this);
    }

    @Override
    public final int hashCode ()
    {
        return super.hashCode () * 31 + getColor ().hashCode ();
    }

    @Override
    protected final String paramString ()
    {
        return super.paramString () + ",color=" + _color;
    }

    public S5TopoRange (final float mnV, final float mxV, final Color color)
    {
        super(mnV, mxV);
        _color = color;
    }

    public final Color getColor ()
    {
        return _color;
    }

    public static final S5TopoRange[] createTopoRanges (final S5Range overallRange, final Color[] colors)
    {
        final float span = overallRange.getSpan ();
        // A zero span yields a single band covering the whole range, with colors[0]; otherwise
        // there is one band per color.
        final int numRanges = span == 0 ? 1 : colors.length;
        final S5TopoRange[] topoRanges = new S5TopoRange[numRanges];

        final float incrementV = span / numRanges;
        final int lastIndex = numRanges - 1;
        float minV = overallRange.getMinimumValue ();
        for (int i = 0; i < lastIndex; ++i)
        {
            final float mxV = minV + incrementV;
            topoRanges[i] = new S5TopoRange(minV, mxV, colors[i]);
            minV = mxV;
        }
        // The last band takes the overall maximum rather than the summed increments, so float
        // rounding leaves no gap: 0..10 with four colors gives 0–2.5, 2.5–5, 5–7.5 and 7.5–10.
        topoRanges[lastIndex] = new S5TopoRange(minV, overallRange.getMaximumValue (), colors[lastIndex]);

        return topoRanges;
    }
}
