/*
 * Immutable float mapping slope * x + intercept, with its inverse, for both values and deltas; the
 * no-argument constructor gives the identity.
 */
package solar5.panels.utils;

@SuppressWarnings("serial")
final public class LinearTransform
{
  private final float _slope;
  private final float _intercept;
  protected final boolean fieldsEqual(LinearTransform that)
  {
    // Compares with ==, so a NaN slope or intercept matches only the same instance.
    return this._slope == that._slope && this._intercept == that._intercept;
  }
  public final boolean equals(Object object)
  {
    return this == object ? true : (object instanceof LinearTransform && ((LinearTransform) object).fieldsEqual(this));
  }
  public final int hashCode()
  {
    return Float.floatToRawIntBits(_slope) * 31 + Float.floatToRawIntBits(_intercept);
  }
  public final String toString()
  {
    return super.toString() + ":[slope=" + _slope + ",intercept=" + _intercept + "]";
  }
  public LinearTransform(float slope, float intercept)
  {
    _slope = slope;
    _intercept = intercept;
  }
  public LinearTransform()
  {
    this(1.0f, 0.0f);
  }
  public final float transformValue(float oldValue)
  {
    return _slope * oldValue + _intercept;
  }
  public final float transformDelta(float oldDelta)
  {
    // Deltas skip the intercept: with slope 2 and intercept 5, value 3 maps to 11 but delta 3 maps
    // to 6.
    return _slope * oldDelta;
  }
  public final float untransformValue(float transformedValue)
  {
    // Divides by the slope, so a zero slope yields infinity or NaN rather than an exception.
    return (transformedValue - _intercept) / _slope;
  }
  public final float untransformDelta(float transformedDelta)
  {
    return transformedDelta / _slope;
  }
}
