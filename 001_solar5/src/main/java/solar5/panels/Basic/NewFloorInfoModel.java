/*
 * Immutable snapshot of site and house figures for one floor. Every value is computed in the
 * constructor from a Solar5DataIntegrity and afterwards only read through the getters. House
 * square footage comes from the whole house cell count. For a roof level, the floor footage and
 * coverage are zero; otherwise the flag picks how floor footage is measured, and IDNUM0 picks the
 * coverage formula.
 */
package solar5.panels.Basic;

import solar5.panels.utils.Solar5DataIntegrity;

final class NewFloorInfoModel
{
	private final int _siteWidth;
	private final int _siteDepth;
	private final int _floorCount;
	private final int _floor;
	private final HouseSize _houseSize;
	private final float _houseAdjustedSquareFootage;
	private final float _floorAdjustedSquareFootage;
	private final float _coveragePercent;

	public final String toString()
	{
		return "[" + super.toString() + "]" + ",siteWidth=" + _siteWidth + ",siteDepth=" + _siteDepth +
				",floorCount=" + _floorCount + ",floor=" + _floor + ",houseSize=" + _houseSize +
				",houseAdjustedSquareFootage=" + _houseAdjustedSquareFootage +
				",floorAdjustedSquareFootage=" + _floorAdjustedSquareFootage + ",coveragePercent=" +
				_coveragePercent;
	}

	NewFloorInfoModel(final Solar5DataIntegrity solar5DataIntegrity, final int siteWidth, final int siteDepth,
			final int floorCount, final int floor, final HouseSize houseSize,
			final boolean adjustedSquareFootageExcludesEaves)
	{
		_siteWidth = siteWidth;
		_siteDepth = siteDepth;
		_floorCount = floorCount;
		_floor = floor;
		_houseSize = houseSize;

		_houseAdjustedSquareFootage = solar5DataIntegrity.getAdjustedSquareFootage(
				solar5DataIntegrity.findHouseCellCount(), true);
		// Roof levels have no floor area, so both floor values are pinned to zero and the coverage
		// formulas are skipped.
		if (Level.isRoofLevelID(floor)) {
			_floorAdjustedSquareFootage = 0.0f;
			_coveragePercent = 0.0f;
		}
		else {
			final int floorCellCount = solar5DataIntegrity.findHouseCellCountForFloor(floor);

			// True uses the adjusted footage for the floor's cell count; false uses the level's
			// plain square footage.
			if (adjustedSquareFootageExcludesEaves) {
				_floorAdjustedSquareFootage = solar5DataIntegrity.getAdjustedSquareFootageForFloor(floorCellCount,
						floor, true);
			}
			else {
				_floorAdjustedSquareFootage = solar5DataIntegrity.getSquareFootageForLevel(floor);
			}
			
			// Below two IDNUM0, coverage is AREAT relative to the site area times the floor count;
			// otherwise it is the floor area relative to the house area.
			if (solar5DataIntegrity.getIdnum0() < 2) {
				// Site area times the floor count.
				final float footprintArea = solar5DataIntegrity.getNsdim() * solar5DataIntegrity.getEwdim() *
						_floorCount;
				// A zero NS or EW dimension, or a zero floor count, would divide by zero, so
				// coverage is reported as 0. Example: 40 by 50 with 2 floors gives 4000, and AREAT
				// 1200 gives 30.
				if (footprintArea == 0.0f) {
					_coveragePercent = 0.0f;
				}
				else {
					_coveragePercent = solar5DataIntegrity.getAreat() * 100.0f / footprintArea;
				}
			}
			else {
				// Example: a floor footage of 900 over a house area of 1800 gives 50.
				_coveragePercent = _floorAdjustedSquareFootage * 100.0f / houseSize.getArea();
			}
		}
	}

	final int getSiteWidth()
	{
		return _siteWidth;
	}

	final int getSiteDepth()
	{
		return _siteDepth;
	}

	final float getFloorCount()
	{
		return _floorCount;
	}

	final int getFloor()
	{
		return _floor;
	}

	final HouseSize getHouseSize()
	{
		return _houseSize;
	}

	final float getHouseAdjustedSquareFootage()
	{
		return _houseAdjustedSquareFootage;
	}

	final float getFloorAdjustedSquareFootage()
	{
		return _floorAdjustedSquareFootage;
	}

	final float getCoveragePercent()
	{
		return _coveragePercent;
	}
}
