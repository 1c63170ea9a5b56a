package solar5;

/**
 * The <code>S5C</code> variant makes it more convenient to use a set of
 * constant definitions.
 *
 */
final class S5C
  extends Solar5Constants
{
}
