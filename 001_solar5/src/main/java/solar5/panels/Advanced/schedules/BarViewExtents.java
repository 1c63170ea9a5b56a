/*
 * Immutable value that holds an integer value range and the transform scaling that range onto a
 * pixel height. The public constructor derives the transform once from the range and the height.
 * Equality and the hash code cover all three fields.
 */
package solar5.panels.Advanced.schedules;

import solar5.panels.utils.LinearTransform;

final class BarViewExtents {

    private final int _minimumValue;
    private final int _maximumValue;

    private final LinearTransform _modelToViewYTransform;

    private static LinearTransform makeModelToViewTransform(

            final int minimumValue,
            final int maximumValue,

            final int height

    ) {

        final int range = maximumValue - minimumValue;

        // Height is cast to float so the division is not integer division; a zero range gives
        // scale 0 instead of dividing by zero, which flattens every value to the same position.
        final float scalar = (range == 0) ? 0f : ((float) height / range);

        // With the offset set to -minimum*scale, and the transform applied as scale times value
        // plus offset, the minimum lands on 0 and the maximum on height: minimum 20, maximum 120
        // and height 50 give scale 0.5 and offset -10, so 20 maps to 0 and 120 to 50.
        return new LinearTransform(
                scalar,
                -minimumValue * scalar
        );
    }

    protected final boolean fieldsEqual(final BarViewExtents other) {

        return (_minimumValue == other._minimumValue) && (_maximumValue == other._maximumValue) && _modelToViewYTransform.equals(other._modelToViewYTransform);
    }

    @Override
    public final boolean equals(final Object object) {

        return (this == object) || ((object instanceof BarViewExtents) && ((BarViewExtents) object).fieldsEqual(this));
    }

    /**
     * Combines the same fields that equals compares, using the usual 31 multiplier, so equal
     * extents always hash alike.
     */
    @Override
    public final int hashCode() {

        int hash = _minimumValue;

        hash = 31 * hash + _maximumValue;

        hash = 31 * hash + _modelToViewYTransform.hashCode();

        return hash;
    }

    @Override
    public final String toString() {

        return super.toString()
                + ":[minimumGridY="
                + _minimumValue
                + ",maximumValue="
                + _maximumValue
                + ",modelToViewYTransform="
                + _modelToViewYTransform
                + "]";

    }

    private BarViewExtents(

            final int minimumValue,
            final int maximumValue,

            final LinearTransform modelToViewYTransform
    ) {
        _minimumValue = minimumValue;
        _maximumValue = maximumValue;

        _modelToViewYTransform = modelToViewYTransform;
    }

    BarViewExtents(

            final int minimumValue,
            final int maximumValue,

            final int height
    ) {
        this(
                minimumValue,
                maximumValue,

                makeModelToViewTransform(
                        minimumValue,
                        maximumValue,
                        height
                )
        );
    }

    final int getMinimumValue() {
        return _minimumValue;
    }

    final int getMaximumValue() {
        return _maximumValue;
    }

    final LinearTransform getModelToViewYTransform() {
        return _modelToViewYTransform;
    }

}
