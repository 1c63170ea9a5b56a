/*
 * Looks up a display string for a given key.
 */
package solar5.panels.Basic;

interface ScreenStringDelegate
{
	String getScreenString( String key );
}
