/*
 * Describes one plot kind: where its data grid comes from, which units and comment text go with
 * it, and whether a comparison scheme can be shown beside it, with the reason text when it can't.
 */
package solar5.panels.utils;

import solar5.server.SchemeHet;

interface HeatModel {

	double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
			Solar5DataIntegrity sdi);

	String getUnitsString(boolean left_hand_integration, int show_scheme_id, Solar5DataIntegrity sdi);

	// comparison methods

	String getCommentString(int show_scheme_id, Solar5DataIntegrity sdi);

	boolean isPlotComparable(int show_scheme_id, int comparison_scheme_id, Solar5DataIntegrity sdi);
	String getPlotNotComparableReasonString(Solar5DataIntegrity sdi);

	boolean isPlotTwelveDayComparable(boolean left_hand_integration, int show_scheme_id, Solar5DataIntegrity sdi);
	String getPlotNotTwelveDayComparableReasonString(boolean left_hand_integration);

}
