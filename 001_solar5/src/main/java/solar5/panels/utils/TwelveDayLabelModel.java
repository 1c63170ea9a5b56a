/*
 * Builds four "month day" label strings for one scheme, reading month and day numbers for indices
 * 3, 6, 9 and 0, in that order, from either a data-integrity object or a scheme data object. Both
 * public entry points feed parallel month and day arrays into one private formatter.
 */
package solar5.panels.utils;

import java.text.MessageFormat;

import solar5.Properties;
import solar5.server.SchemeDat;

final class TwelveDayLabelModel {

	private static final int DAY_0 = 0;
	private static final int DAY_3 = 3;
	private static final int DAY_6 = 6;
	private static final int DAY_9 = 9;

	private static final int MONTH_DEC = 0;

	private static final int MONTH_MAR = 3;
	private static final int MONTH_JUN = 6;
	private static final int MONTH_SEP = 9;

	/**
	 * The month name is placed first, then the day as a plain integer with no grouping; for
	 * example, day 21 of the first month gives "<first name> 21".
	 */
	private static final String DAY_MNTH_FMT = "{0} {1,number,#0}";

	/**
	 * Loaded once, when the class is initialised, from the screen choices; every label shares this
	 * array.
	 */
	private static final String[] MONTH_NAMES_FOR_DAY_LABELS = Properties
			.getScreenChoices("S3DCompare", "Months");

	// create labels
	private static String[] createLabels(final int[] months, final int[] days) {
		final String[] result = new String[months.length];
		final int lim = result.length;
		for (int i = 0; i < lim; i++) {
			// Months are taken as 1-based, so month 1 selects element 0. A month of 0, or one
			// above the array length, throws ArrayIndexOutOfBoundsException.
			final int monthOrdinal = months[i] - 1;
			final Object[] s = { MONTH_NAMES_FOR_DAY_LABELS[monthOrdinal], days[i] };
			result[i] = MessageFormat.format(DAY_MNTH_FMT, s);
		}
		return result;
	}

	static final String[] createLabels(final Solar5DataIntegrity integrity, final int schemeNumber) {
		// Index 0 is queried last, so its label ends up at position 3 of the result.
		return createLabels(
			new int[] {
					integrity.getTmon(schemeNumber, DAY_3), 
					integrity.getTmon(schemeNumber, DAY_6), 
					integrity.getTmon(schemeNumber, DAY_9), 
					integrity.getTmon(schemeNumber, DAY_0) 
			}, 
			new int[] {
					integrity.getTday(schemeNumber, DAY_3), 
					integrity.getTday(schemeNumber, DAY_6), 
					integrity.getTday(schemeNumber, DAY_9), 
					integrity.getTday(schemeNumber, DAY_0) 
			});
	}

	static final String[] createLabels(final SchemeDat dat) {
		return createLabels(
		new int[] {
				dat.getTmon(DAY_3),
				dat.getTmon(DAY_6),
				dat.getTmon(DAY_9),
				dat.getTmon(DAY_0)
		},
		new int[] {
				dat.getTday(DAY_3),
				dat.getTday(DAY_6),
				dat.getTday(DAY_9),
				dat.getTday(DAY_0)
		});
	}

}
