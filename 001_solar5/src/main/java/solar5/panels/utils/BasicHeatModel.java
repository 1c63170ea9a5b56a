/*
 * Heat model for one fixed plot ID: its data comes straight from schemeHet.getHeat, its units are
 * always kiloBTU per hour and its comment key is always EmptyComment.
 */
package solar5.panels.utils;

import solar5.server.SchemeHet;

class BasicHeatModel
extends
	AbstractHeatModel
{
	private final int _plotID;

	BasicHeatModel(final int plotID) {
		_plotID = plotID;
	}

	@Override
	public final double[][] getPlotDataArray(
									final SchemeHet				schemeHet,
									final boolean				is12Day,
									final int					conditionedSpaces,
									final Solar5DataIntegrity	solar5di)
	{
		// The mode and the other arguments are ignored, so both modes get the same array.
		return schemeHet.getHeat(_plotID);
	}

	@Override
	protected String getUnitsKey(
								final int 					conditionedSpaces,
								final Solar5DataIntegrity	solar5dataintegrity)
	{
		return "KiloBTUPerHour";
	}
	@Override
	protected String getCommentKey(
								final int 					conditionedSpaces,
								final Solar5DataIntegrity	solar5dataintegrity)
	{
		return "EmptyComment";
	}
}
