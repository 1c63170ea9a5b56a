/*
 * Empty deprecated interface that declares no members.
 */
package heed;

@Deprecated
interface FullScreenSupportInterface  {
}
