/*
 * Looks up per-screen strings for this screen, pairing each key with the fixed GraphPane screen
 * key.
 */
package solar5.panels.utils;

import solar5.Properties;

class GraphPanePropertiesModel {

	private static final String SCREEN_KEY = "GraphPane";

	/*
	 * properties
	 */

	final static String getScreenString(String key) {
		return Properties.getScreenString(SCREEN_KEY, key);
	}

}
