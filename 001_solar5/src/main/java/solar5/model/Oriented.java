/*
 * Deprecated package-private class with no members.
 */
package solar5.model;

@Deprecated
class Oriented {

}
