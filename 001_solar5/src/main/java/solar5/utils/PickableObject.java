/*
 * Declares no methods, so it only marks types as pickable.
 */
package solar5.utils;

public interface PickableObject {
}
