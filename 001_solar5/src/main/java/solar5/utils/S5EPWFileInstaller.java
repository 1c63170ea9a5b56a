/*
 * Empty package-private class marked deprecated, with no members.
 */
package solar5.utils;

@Deprecated
class S5EPWFileInstaller
	{
	}
