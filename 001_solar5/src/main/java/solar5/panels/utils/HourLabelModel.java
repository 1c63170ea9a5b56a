/*
 * Provides axis labels for hours 0 through 24, read from properties once when the class loads.
 * Only slots 6, 12, 18 and 24 get text; every other slot is null.
 */
package solar5.panels.utils;

import solar5.Properties;

final class HourLabelModel {

	/*
	 * hour labels
	 */

	private static final String STR_6AM = Properties.getString("Model3D.6am");

	private static final String STR_NOON = Properties.getString("Model3D.noon");

	private static final String STR_6PM = Properties.getString("Model3D.6pm");

	private static final String STR_MIDNIGHT = Properties.getString("Model3D.midnight");

	private static final String[] HOUR_LABELS = new String[]{
		/* 00 */ null,
		/* 01 */ null,
		/* 02 */ null,
		/* 03 */ null,
		/* 04 */ null,
		/* 05 */ null,
		/* 06 */ STR_6AM,
		/* 07 */ null,
		/* 08 */ null,
		/* 09 */ null,
		/* 10 */ null,
		/* 11 */ null,
		/* 12 */ STR_NOON,
		/* 13 */ null,
		/* 14 */ null,
		/* 15 */ null,
		/* 16 */ null,
		/* 17 */ null,
		/* 18 */ STR_6PM,
		/* 19 */ null,
		/* 20 */ null,
		/* 21 */ null,
		/* 22 */ null,
		/* 23 */ null,
		/* 24 */ STR_MIDNIGHT
	};

	/**
	 * Returns the shared array itself, so a caller writing into it changes the labels that every
	 * later caller sees.
	 */
	static final String[] getHourLabels() {
		return HOUR_LABELS;
	}
}
