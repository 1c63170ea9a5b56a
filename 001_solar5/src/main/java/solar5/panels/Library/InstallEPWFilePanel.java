/*
 * Empty package-private class marked deprecated; it holds no members.
 */
package solar5.panels.Library;

@Deprecated
class InstallEPWFilePanel
{

}
