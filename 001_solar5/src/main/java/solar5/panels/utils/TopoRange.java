/*
 * Declares an empty, deprecated, package-private class with no members.
 */
package solar5.panels.utils;

@Deprecated
class TopoRange {
}
