/*
 * Base for heat models that supply plot data for a SchemeHet. Subclasses supply the data array and
 * the units, comment and optional not-comparable-reason keys, and the final methods here turn
 * those keys into screen strings through GraphPanePropertiesModel. Three nested enums map an
 * integer index, by ordinal, to a comment key and comparability flag, or to a units key and scale.
 */
package solar5.panels.utils;

import java.text.MessageFormat;

import solar5.server.SchemeHet;

abstract class AbstractHeatModel
implements
	HeatModel,
	HeatModelConstants
{
	/**
	 * The index is the ordinal, so only 0 to 9 are valid, and reordering the constants changes
	 * which key an index gets. UNDEFINED and NONE are the only constants that are not comparable,
	 * and the electric types have their own comment keys.
	 */
	enum FurnaceType {
		UNDEFINED("FurnaceComment",										false),
		NONE("FurnaceComment",											false),
		LOW_EFFICIENCY("FurnaceComment",								true),
		CODE_MINIMUM("FurnaceComment",									true),
		HIGH_EFFICIENCY("FurnaceComment",								true),
		TYPE_5("FurnaceComment",										true),
		ELECTRIC_RESISTANCE("FurnaceCommentElectricResistanceHeat",	true),
		ELECTRIC_HEAT_PUMP_7("FurnaceCommentElectricHeatPump",			true),
		ELECTRIC_HEAT_PUMP_8("FurnaceCommentElectricHeatPump",			true),
		ELECTRIC_HEAT_PUMP_9("FurnaceCommentElectricHeatPump",			true),
		;

		private final String	_commentKey;
		private final boolean	_comparable;

		/**
		 * values()[index] throws ArrayIndexOutOfBoundsException for an index outside the constant
		 * range, and the other two enums behave the same way; there is no fallback.
		 */
		private static FurnaceType getType(final int index) {
			return values()[index];
		}

		static final String getCommentKey(final int index) {
			return getType(index).getCommentKey();
		}
		static final boolean isComparable(final int index) {
			return getType(index).isComparable();
		}

		FurnaceType(final String commentKey, final boolean comparable) {
			_commentKey = commentKey;
			_comparable = comparable;
		}
		private String getCommentKey() {
			return _commentKey;
		}
		private boolean isComparable() {
			return _comparable;
		}
	}

	/**
	 * Subclasses choose these keys from the conditioned-space count and the data, and
	 * getUnitsString and getCommentString resolve them.
	 */
	protected abstract String getUnitsKey(int conditionedSpaces, Solar5DataIntegrity solar5di);
	protected abstract String getCommentKey(int conditionedSpaces, Solar5DataIntegrity solar5di);
	/**
	 * This returns null unless a subclass overrides it, and getPlotNotComparableReasonString
	 * passes the key straight to getScreenString.
	 */
	protected String getPlotNotComparableReasonKey(Solar5DataIntegrity solar5di) {return null;}

	/**
	 * This uses the same ordinal mapping as FurnaceType, with indexes 0 to 9. Only UNDEFINED and
	 * NONE are not comparable, and evaporative cooling has its own comment key.
	 */
	enum AirConditionerType {
		UNDEFINED("HVACComment",						false),
		NONE("HVACComment",								false),
		LOW_EFFICIENCY("HVACComment",					true),
		CODE_MINIMUM("HVACComment",						true),
		TYPE_4("HVACComment",							true),
		TYPE_5("HVACComment",							true),
		EVAPORATIVE_COOLING("HVACEVAPCoolingComment",	true),
		ELECTRIC_HEAT_PUMP_7("HVACComment",				true),
		ELECTRIC_HEAT_PUMP_8("HVACComment",				true),
		ELECTRIC_HEAT_PUMP_9("HVACComment",				true),
		;

		private final String	_commentKey;
		private final boolean	_comparable;

		private static AirConditionerType getType(final int index) {
			return values()[index];
		}

		static final String getCommentKey(final int index) {
			return getType(index).getCommentKey();
		}
		static final boolean isComparable(final int index) {
			return getType(index).isComparable();
		}

		AirConditionerType(final String commentKey, final boolean comparable) {
			_commentKey = commentKey;
			_comparable = comparable;
		}
		private String getCommentKey() {
			return _commentKey;
		}
		private boolean isComparable() {
			return _comparable;
		}
	}

	/**
	 * Indexes 0 to 7 map by ordinal. The three electric types pair the scale 0.29308325 with the
	 * kilowatt units key, and every other type keeps a scale of 1 with kiloBTU per hour.
	 */
	enum WaterHeaterType {
		NONE(1.0F,         "KiloBTUPerHour"),
		GAS(1.0F,          "KiloBTUPerHour"),
		ELECTRIC(0.29308325F,"KilowattsPerHour"),
		PROPANE(1.0F,      "KiloBTUPerHour"),
		OIL(1.0F,          "KiloBTUPerHour"),
		GAS_TANKLESS(1.0F, "KiloBTUPerHour"),
		ELECTRIC_TANKLESS(0.29308325F,"KilowattsPerHour"),
		ELECTRIC_HEAT_PUMP(0.29308325F,"KilowattsPerHour"),
		;

		private final float		_scale;
		private final String	_unitsKey;

		private static WaterHeaterType getType(final int index) {
			return values()[index];
		}

		static final float getScale(final int index) {
			return getType(index).getScale();
		}
		static final String getUnitsKey(final int index) {
			return getType(index).getUnitsKey();
		}

		WaterHeaterType(final float scale, final String unitsKey) {
			_scale = scale;
			_unitsKey = unitsKey;
		}
		private float getScale() {
			return _scale;
		}
		private String getUnitsKey() {
			return _unitsKey;
		}
	}

	abstract public double[][] getPlotDataArray(SchemeHet schemeHet, boolean is12Day, int conditionedSpaces, Solar5DataIntegrity solar5di);
	public final String getUnitsString(final boolean is12Day, final int conditionedSpaces, Solar5DataIntegrity solar5di) {
		final String units = GraphPanePropertiesModel.getScreenString(getUnitsKey(conditionedSpaces, solar5di));
		// For example, in 12-day mode the units string is returned unchanged; otherwise it fills
		// argument {0} of the pattern stored under the Average key.
		return is12Day ? units : MessageFormat.format(GraphPanePropertiesModel.getScreenString("Average"), units);
	}
	public final String getCommentString(final int conditionedSpaces, Solar5DataIntegrity solar5di) {
		return GraphPanePropertiesModel.getScreenString(getCommentKey(conditionedSpaces, solar5di));
	}

	public boolean isPlotComparable(final int plotID, final int conditionedSpaces, Solar5DataIntegrity solar5di) {
		return true;
	}
	public String getPlotNotComparableReasonString(Solar5DataIntegrity solar5di) {
		return GraphPanePropertiesModel.getScreenString (getPlotNotComparableReasonKey(solar5di));
	}
	public boolean isPlotTwelveDayComparable(final boolean is12Day, final int plotID, Solar5DataIntegrity solar5di) {
		// This is true only when the 12-day flag that solar5di holds for the plot matches the
		// requested mode.
		return solar5di.is12Day(plotID) == is12Day;
	}
	public String getPlotNotTwelveDayComparableReasonString(final boolean is12Day) {
		final String key = is12Day ? "No365DayRightHandPlot" : "No12DayRightHandPlot";
		return GraphPanePropertiesModel.getScreenString(key);
	}
}
