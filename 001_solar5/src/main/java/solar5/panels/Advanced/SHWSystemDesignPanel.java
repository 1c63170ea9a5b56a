/*
 * Declares an empty, deprecated package-private class with no members or behaviour.
 */
package solar5.panels.Advanced;

@Deprecated
class SHWSystemDesignPanel {}
