/*
 * Maps a numeric plot id to a HeatModel that tells a chart which series to draw, in which units,
 * with which comment, and whether a comparison scheme can be shown beside it. Ids of 16 or less
 * get a BasicHeatModel, with 10 and 11 adding a basement check. Each higher id listed gets an
 * anonymous SpecialHeatModel that takes its units and comment keys in the constructor and
 * overrides getPlotDataArray to pull one two-dimensional array from SchemeHet. Some also override
 * the comparability test, the not-comparable reason, or the units or comment lookup, reading
 * scheme settings through Solar5DataIntegrity. Any other id throws.
 */
package solar5.panels.utils;

import solar5.server.SchemeHet;

/**
 * Package-private and final, with only static members. Implementing HeatModelConstants lets the
 * unit, comment and reason keys and the scale constants be used without qualification.
 */
final class HeatModelFactory implements HeatModelConstants {

	/**
	 * Shared comparability test for the fan plot (minimum 1) and the combined furnace and
	 * air-conditioner plot (minimum 2). It reads only the shown scheme's HVAC count and never the
	 * comparison scheme's. For example, a count of 1 against a minimum of 2 returns false and
	 * emits a debug message.
	 */
	private static boolean isHVACUnitCountComparable(int min_units_required, int show_scheme_id,
			Solar5DataIntegrity sdi) {
		// The cast truncates any fractional part of getNhvacs before the comparison.
		int n_hvac_units = (int) sdi.getNhvacs(show_scheme_id);
		boolean comparable = n_hvac_units >= min_units_required;
		// Diagnostics are written only when the check fails.
		if(!comparable)
			sdi.debugPause("canPlotComparisonScheme nHVAC="+n_hvac_units+" < min="+min_units_required);
		return comparable;
	}

	/**
	 * Builds a new model on every call and shares no state between calls. Ids 17 to 24, 126 to
	 * 131, 133 to 139 and 1200 are handled explicitly.
	 */
	final static HeatModel createHeatModel(int plot_id) {
		// This also covers zero and negative ids. All of them fall through to the plain
		// BasicHeatModel unless they are 10 or 11.
		if (plot_id <= 16) {
			switch (plot_id) {

			/*
			 * basic basement temperature plots
			 */
			case 10:
			case 11: {
				// Ids 10 and 11 keep the basic data and units and override only the comparison
				// rules.
				return new BasicHeatModel(plot_id) {

					@Override
					// check both basement or not
					public final boolean isPlotComparable(int show_scheme_id, int comparison_scheme_id, Solar5DataIntegrity sdi) {
						// Comparable when both schemes are basement schemes or neither is. A
						// mismatch in either direction makes the comparison unavailable.
						boolean comparable = sdi.isBasement(show_scheme_id) == sdi.isBasement(comparison_scheme_id);
						return comparable;
					}

					@Override
					final protected String getPlotNotComparableReasonKey(Solar5DataIntegrity sdi) {
						String reason_key;
						// Uses the no-argument isBasement(). When it is true, the reason is
						// REASON_NO_BASEMENT_KEY; otherwise it is REASON_HAS_BASEMENT_KEY.
						if (sdi.isBasement())
							reason_key = REASON_NO_BASEMENT_KEY;
						else
							reason_key = REASON_HAS_BASEMENT_KEY;
						return reason_key;
					}
				};
			}

			/*
			 * basic temperature plots
			 */
			default: {
				// For example, id 5 returns new BasicHeatModel(5) with no overrides.
				return new BasicHeatModel(plot_id);
			}

			}
		}

		// Reached only for ids above 16, so the cases below never overlap the basic range.
		switch (plot_id) {

		case 17: {
			return new SpecialHeatModel(UNITS_DEGREES_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					// Most special plots pass SCALE_KILO to the SchemeHet getter. A few use
					// SCALE_WATT_PER_BTU_H, SCALE_UNITY, or a scale chosen from the scheme.
					return schemeHet.getOutdoortemp(SCALE_KILO);
				}
			};
		}

		case 18: {
			return new SpecialHeatModel(UNITS_KILO_BTU_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getStored();
				}
			};
		}

		/*
		 * natural ventilation air changes
		 */
		case 19: {
			return new SpecialHeatModel(UNITS_AIR_CHANGES_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getAirvol(SCALE_KILO);
				}
			};
		}

		/*
		 * air-conditioner load
		 */
		case 20: {
			return new SpecialHeatModel(UNITS_KILO_BTU_PER_HOUR_KEY, COMMENT_TBD_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					double[][] plot_data_array;
					// With left-hand integration the signed series is returned unchanged.
					// Otherwise the positive-or-zero variant is used. The furnace plot at id 126
					// uses the negative-or-zero variant of the same data.
					if (left_hand_integration)
						plot_data_array = schemeHet.getHvacld();
					else
						plot_data_array = schemeHet.getHvacldPosOrZero();
					return plot_data_array;
				}

				@Override
				final protected String getCommentKey(int show_scheme_id, Solar5DataIntegrity sdi) {
					// Reads strategy field 19 of the shown scheme and truncates it to int.
					int heat_strategy_index = (int) sdi.getStratfield(show_scheme_id, 19);
					// Math.abs drops the sign, so indexes -3 and 3 give the same comment key.
					String comment_key = AirConditionerType.getCommentKey(Math.abs(heat_strategy_index));
					return comment_key;
				}

				@Override
				public final boolean isPlotComparable(int show_scheme_id, int comparison_scheme_id, Solar5DataIntegrity sdi) {
					// Unlike the comment lookup, this check reads strategy field 19 of the
					// comparison scheme.
					int heat_strategy_index = (int) sdi.getStratfield(comparison_scheme_id, 19);
					// Logs the index before the sign is dropped.
					sdi.debugPause("canPlotComparisonScheme comparisonSchemeID=" + comparison_scheme_id + " strategyAC=" + heat_strategy_index);
					boolean comparable = AirConditionerType.isComparable(Math.abs(heat_strategy_index));
					return comparable;
				}

				@Override
				final protected String getPlotNotComparableReasonKey(Solar5DataIntegrity sdi) {
					return REASON_NO_AC_KEY;
				}

			};
		}

		/*
		 * fan electricity
		 */
		case 21: {
			return new SpecialHeatModel(UNITS_KILOWATTS_PER_HOUR_KEY, COMMENT_FANS_KEY) {
				// Declared per anonymous class, so the fan plot and the combined plot can each
				// pass their own minimum to the shared helper.
				static final int MINIMUM_HVAC_UNIT_COUNT = 1;

				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getKwhrfa(SCALE_KILO);
				}

				@Override
				public final boolean isPlotComparable(int show_scheme_id, int comparison_scheme_id, Solar5DataIntegrity sdi) {
					// The comparison scheme id is accepted but not used. Only the shown scheme's
					// HVAC count decides.
					return isHVACUnitCountComparable(MINIMUM_HVAC_UNIT_COUNT, show_scheme_id, sdi);
				}

				@Override
				final protected String getPlotNotComparableReasonKey(Solar5DataIntegrity sdi) {
					return REASON_NO_FANS_KEY;
				}
			};
		}

		case 22: {
			return new SpecialHeatModel(UNITS_DOLLARS_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getCostga(SCALE_KILO);
				}
			};
		}

		case 23: {
			return new SpecialHeatModel(UNITS_TBD_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getCostel(SCALE_KILO);
				}

				// FIXME: can we check this method?
				@Override
				final protected String getUnitsKey(int show_scheme_id, Solar5DataIntegrity sdi) {
					String units_key;
					// When the single-argument strategy field 25 equals exactly 1.0F, the units
					// are kilowatts per hour. Any other value gives dollars per hour.
					if (sdi.getStratfield(25) == 1.0F)
						units_key = UNITS_KILOWATTS_PER_HOUR_KEY;
					else
						units_key = UNITS_DOLLARS_PER_HOUR_KEY;
					return units_key;
				}

			};
		}

		case 24: {
			return new SpecialHeatModel(UNITS_DOLLARS_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getTotalcost(SCALE_KILO);
				}
			};
		}

		/*
		 * furnace load
		 */
		case 126: {
			return new SpecialHeatModel(UNITS_KILO_BTU_PER_HOUR_KEY, COMMENT_TBD_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					double[][] plot_data_array;
					if (left_hand_integration)
						plot_data_array = schemeHet.getHvacld();
					else
						plot_data_array = schemeHet.getHvacldNegOrZero();
					return plot_data_array;
				}

				@Override
				protected final String getCommentKey(int show_scheme_id, Solar5DataIntegrity sdi) {
					// Reads strategy field 17 of the shown scheme and drops its sign, mirroring
					// the air-conditioner comment lookup.
					int heat_strategy_index = (int) sdi.getStratfield(show_scheme_id, 17);
					String comment_key = FurnaceType.getCommentKey(Math.abs(heat_strategy_index));
					return comment_key;
				}

				@Override
				public final boolean isPlotComparable(int show_scheme_id, int comparison_scheme_id, Solar5DataIntegrity sdi) {
					// This comparability check also reads field 17 of the shown scheme, so
					// comparison_scheme_id does not affect the result.
					int heat_strategy_index = (int) sdi.getStratfield(show_scheme_id, 17);
					boolean comparable = FurnaceType.isComparable(Math.abs(heat_strategy_index));
					return comparable;
				}

				@Override
				final protected String getPlotNotComparableReasonKey(Solar5DataIntegrity sdi) {
					return REASON_NO_FURNACE_KEY;
				}

			};
		}

		/*
		 * furnace load & air-conditioner load
		 */
		case 127: {
			return new SpecialHeatModel(UNITS_KILO_BTU_PER_HOUR_KEY, COMMENT_FURNACE_AND_AC_KEY) {
				// With a minimum of 2, a scheme with a single HVAC unit cannot show this
				// comparison and gets REASON_NO_FURNACE_AC_KEY.
				static final int MINIMUM_HVAC_UNIT_COUNT = 2;

				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					// Returns the full signed load regardless of left_hand_integration.
					return schemeHet.getHvacld();
				}

				@Override
				public final boolean isPlotComparable(int show_scheme_id, int comparison_scheme_id, Solar5DataIntegrity sdi) {
					return isHVACUnitCountComparable(MINIMUM_HVAC_UNIT_COUNT, show_scheme_id, sdi);
				}

				@Override
				final protected String getPlotNotComparableReasonKey(Solar5DataIntegrity sdi) {
					return REASON_NO_FURNACE_AC_KEY;
				}
			};
		}

		case 128: {
			return new SpecialHeatModel(UNITS_KILOWATTS_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getEQkwhr(SCALE_KILO);
				}
			};
		}

		case 129: {
			return new SpecialHeatModel(UNITS_KILO_BTU_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getEQfuel(SCALE_WATT_PER_BTU_H);
				}
			};
		}

		case 130: {
			return new SpecialHeatModel(UNITS_DEGREES_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getIATemp(SCALE_KILO);
				}
			};
		}

		/*
		 * water heater
		 */
		case 131: {
			return new SpecialHeatModel(UNITS_TBD_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					// The scale depends on the shown scheme's water-heater type, so the same
					// getter can be scaled differently from one scheme to the next.
					return schemeHet.getWHener(WaterHeaterType.getScale(sdi.getWHtype(show_scheme_id)));
				}

				// FIXME: can we check this method?
				@Override
				final protected String getUnitsKey(int show_scheme_id, Solar5DataIntegrity sdi) {
					// Fuel type slot 1 is queried twice, once for the debug message and once for
					// the units lookup.
					sdi.debugPause("sdi.getSAFuelType(" + show_scheme_id + ",1)=" + sdi.getSAFuelType(show_scheme_id, 1));
					// Units come from the fuel type rather than the fixed UNITS_TBD_KEY passed to
					// the constructor.
					String units_key = WaterHeaterType.getUnitsKey(sdi.getSAFuelType(show_scheme_id, 1));
					return units_key;
				}

			};
		}

		/*
		 * photovoltaic array electricity
		 */
		case 133: {
			return new SpecialHeatModel(UNITS_KILOWATTS_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getPV(SCALE_KILO);
				}
			};
		}

		/*
		 * solar hot water
		 */
		case 134: {
			return new SpecialHeatModel(UNITS_KILO_BTU_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getSHW(SCALE_UNITY);
				}
			};
		}

		/*
		 * total site electricity
		 */
		case 135: {
			return new SpecialHeatModel(UNITS_KILOWATTS_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getSitekWhr(SCALE_KILO);
				}
			};
		}

		/*
		 * CO2
		 */
		case 136: {
			return new SpecialHeatModel(UNITS_POUNDS_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getTotalCO2(SCALE_KILO);
				}
			};
		}

		/*
		 * effective temperature
		 */
		case 137: {
			return new SpecialHeatModel(UNITS_DEGREES_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getEffTemp(SCALE_KILO);
				}
			};
		}

		/*
		 * wind speed
		 */
		case 138: {
			return new SpecialHeatModel(UNITS_VELOCITY_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getWindVel(SCALE_KILO);
				}
			};
		}

		case 139: {
			return new SpecialHeatModel(UNITS_VELOCITY_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					return schemeHet.getIAvel(SCALE_KILO);
				}
			};
		}

		case 1200: {
			return new SpecialHeatModel(UNITS_KILOWATTS_PER_HOUR_KEY, COMMENT_EMPTY_KEY) {
				@Override
				public final double[][] getPlotDataArray(SchemeHet schemeHet, boolean left_hand_integration, int show_scheme_id,
						Solar5DataIntegrity sdi) {
					// The only case that passes an index argument to its SchemeHet getter.
					return schemeHet.getHeat(12, SCALE_WATT_PER_BTU_H);
				}
			};
		}

		default: {
			// Any id above 16 not listed above, such as 25, 132 or 140, ends here as an unchecked
			// exception rather than a null model.
			throw new RuntimeException("Unknown Plot ID: " + plot_id);
		}

		}
	}
}
