/*
 * Holds the string keys that plot models return for units, comments and not-comparable reasons,
 * plus the scale factors they pass to the data getters.
 */
package solar5.panels.utils;

interface HeatModelConstants {

	String UNITS_AVERAGE_KEY = "Average";
	String UNITS_KILO_BTU_PER_HOUR_KEY = "KiloBTUPerHour";
	String UNITS_KILOWATTS_PER_HOUR_KEY = "KilowattsPerHour";
	String UNITS_DOLLARS_PER_HOUR_KEY = "DollarsPerHour";
	String UNITS_DEGREES_KEY = "Degrees";
	String UNITS_VELOCITY_KEY = "Speed";
	String UNITS_AIR_CHANGES_KEY = "AirChanges";
	String UNITS_POUNDS_KEY = "Pounds";
	/**
	 * Shares the value TBD with COMMENT_TBD_KEY, so the two keys can't be told apart by value.
	 */
	String UNITS_TBD_KEY = "TBD";

	String COMMENT_FURNACE_KEY = "FurnaceComment";
	String COMMENT_FURNACE_AND_AC_KEY = "FurnaceAndACComment";
	String COMMENT_FURNACE_ELECTRIC_HEAT_PUMP_KEY = "FurnaceCommentElectricHeatPump";
	String COMMENT_FURNACE_ELECTRIC_RESISTANCE_HEAT_KEY = "FurnaceCommentElectricResistanceHeat";
	String COMMENT_HVAC_KEY = "HVACComment";
	String COMMENT_HVAC_EVAP_COOLING_KEY = "HVACEVAPCoolingComment";
	String COMMENT_FANS_KEY = "FansComment";
	String COMMENT_EMPTY_KEY = "EmptyComment";
	String COMMENT_TBD_KEY = "TBD";

	boolean COMPARABLE_FALSE = false;
	boolean COMPARABLE_TRUE = true;

	String REASON_NO_FURNACE_KEY = "NoFurnace";
	String REASON_NO_FURNACE_AC_KEY = "NoFurnaceAC";
	String REASON_NO_AC_KEY = "NoAC";
	String REASON_NO_FANS_KEY = "NoFans";
	String REASON_NO_PLOT_KEY = "NoPlot";
	String REASON_NO_BASEMENT_KEY = "NoBasement";
	String REASON_HAS_BASEMENT_KEY = "HasBasement";
	String REASON_NO_12_DAY_RIGHT_HAND_PLOT_KEY = "No12DayRightHandPlot";
	String REASON_NO_365_DAY_RIGHT_HAND_PLOT_KEY = "No365DayRightHandPlot";

	float SCALE_UNITY = 1.F;
	float SCALE_KILO = 1000.F;
	/**
	 * One BTU per hour is about 0.293 watts, so multiplying a BTU/h value by this gives watts;
	 * e.g. 1000 BTU/h becomes about 293 W.
	 */
	float SCALE_WATT_PER_BTU_H = 0.29308325F; // 1/WbyBtu

}
