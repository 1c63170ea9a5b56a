/*
 * Deprecated, empty package-private class; it declares no members.
 */
package solar5.utils;

@Deprecated
class LAFSavieScrollPane
{

}
