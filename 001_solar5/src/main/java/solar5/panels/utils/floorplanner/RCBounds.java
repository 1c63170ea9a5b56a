/*
 * Declares an empty deprecated class with no fields or methods.
 */
package solar5.panels.utils.floorplanner;

@Deprecated
class RCBounds {
}
