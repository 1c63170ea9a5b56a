package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import solar5.panels.Basic.ExteriorWallsPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.Schedule;
import solar5.server.StratDat;

/** Design choices of a scheme, made through the model as the screens make them, reach the kernel's calculation. */
class StrategiesCalculationTest {
	private static final int SCHEME = 2, ROOF = 9, KWH = 55, THERMS = 72, ELECTRIC_COST = 56, COOLING_HOURS = 67, PV_KWH = 69, USED_KWH = 24;
	private static final int COOLING = 18, LIGHTS = 23, WATER_HEATING = 64, OCCUPANCY = 1;

	/** A design scheme made from the energy efficient one, current. */
	private static Solar5DataIntegrity design(final Solar5App app) {
		final Solar5DataIntegrity sdi = app.getSDI();
		sdi.copyScheme(1, SCHEME);
		sdi.setLstskm(SCHEME, "Design");
		sdi.setIdnum0(SCHEME);
		return sdi;
	}

	private static Solar5DataIntegrity calculate(final Solar5App app) throws Exception {
		app.doRecalc();
		RunningHEED.drain();
		RunningHEED.drain();
		return app.getSDI();
	}

	@Test
	void basicChoicesBecomeTheSchemesValuesAndALaterAdvancedEditWins() throws Exception {
		final Solar5App app = RunningHEED.start();
		Solar5DataIntegrity sdi = design(app);
		sdi.setStratfield(StratDat.ROOF, 1); // sloped roof, R-19
		sdi.setStratfield(StratDat.FURNACE, 2); // gas furnace, low efficiency
		sdi.setStratfield(StratDat.INFILTRATION, 4); // leaky
		sdi.setStratfield(StratDat.NATURAL_VENTILATION, 1); // windows closed
		sdi.setStratfield(StratDat.VENTILATION, 1); // no economizer
		sdi.setCalcbasic();
		sdi = calculate(app);
		final float poorTherms = sdi.getSummary(SCHEME, THERMS), poorKwh = sdi.getSummary(SCHEME, KWH);
		final float poorCost = sdi.getSummary(SCHEME, ELECTRIC_COST), poorCooling = sdi.getSummary(SCHEME, COOLING_HOURS);
		assertEquals(65.0f, sdi.getAfue(), 0.01f);
		assertEquals(0.75f, sdi.getAirchg(), 0.001f);

		sdi.setStratfield(StratDat.ROOF, 5); // sloped roof, R-49, cool roof
		sdi.setStratfield(StratDat.FURNACE, 5); // gas furnace, very high efficiency
		sdi.setStratfield(StratDat.INFILTRATION, 3); // very tight
		sdi.setStratfield(StratDat.NATURAL_VENTILATION, 2); // windows open when it is cooler outside
		sdi.setStratfield(StratDat.VENTILATION, 11); // night ventilation with a whole house fan
		sdi.setStrategyPV(-4); // 4 kW
		sdi.setStrategySHW(1);
		sdi.rebuildWindowAssembly(0, 1, false, false); // a window on side 1 (the Window Layout screen)
		sdi.setAllWindowGlazingsGUI(6, false); // Glass Type: triple pane, low-e, argon filled
		sdi.setEra(6);
		sdi.setCalcbasic();
		sdi = calculate(app);
		assertEquals(4.0f, sdi.getSQty(0) * 0.2f, 0.001f, "PV modules of 200 W");
		assertEquals(sdi.getSummary(SCHEME, USED_KWH) - sdi.getSummary(SCHEME, PV_KWH), sdi.getSummary(SCHEME, KWH), 1.0f, "net kWh after the PV's");
		assertTrue(sdi.getSQty(1) > 0.0f && sdi.getWcfmvent() > 0.0f, "solar collectors, a ventilation fan");
		assertEquals((Float) sdi.getWindowGLazingObjectList(Solar5DataIntegrity.getGlassTypeRow(6))[0], sdi.getUval(0), 0.001f, "the Glass Type row's U-factor");
		assertTrue(sdi.getSummary(SCHEME, KWH) < poorKwh && sdi.getSummary(SCHEME, ELECTRIC_COST) < poorCost
				&& sdi.getSummary(SCHEME, COOLING_HOURS) < poorCooling, "PV and ventilation cooling");
		assertEquals(95.0f, sdi.getAfue(), 0.01f);
		assertEquals(0.25f, sdi.getAirchg(), 0.001f);
		assertTrue(sdi.getUval(ROOF) < 0.025f && sdi.getAbsorb(ROOF) < 0.5f, "R-49 cool roof");
		assertTrue(sdi.getSummary(SCHEME, THERMS) < poorTherms, sdi.getSummary(SCHEME, THERMS) + " < " + poorTherms);

		sdi.setAfue(70.0f); // the HVAC System screen, then another Basic choice
		sdi.setCalcadvanced();
		sdi = calculate(app);
		sdi.setStratfield(StratDat.INFILTRATION, 1);
		sdi.setCalcbasic();
		sdi = calculate(app);
		assertEquals(70.0f, sdi.getAfue(), 0.01f);
		assertEquals(-2.0f, sdi.getStratfield(StratDat.FURNACE), "the nearest furnace choice, not part of the scheme");
		assertEquals(0.5f, sdi.getAirchg(), 0.001f);

		// System Sizing, Compare Schemes and the HVAC graphs: the scheme's heating and cooling systems, as calculated
		sdi.setCopac(4.5f); // the HVAC System screen: a custom COP is still an air conditioner
		sdi.setCalcadvanced();
		sdi = calculate(app);
		assertFalse(sdi.isNoCoolingSystem(), "an air conditioner of COP 4.5");
		sdi.setStratfield(StratDat.AIRCONDITIONER, 1); // Heating and Cooling: no air conditioner
		sdi.setCalcbasic();
		sdi = calculate(app);
		assertTrue(sdi.isNoCoolingSystem() && !sdi.isNoHeatingSystem() && !sdi.isHeatPump(), "a furnace, no air conditioner");
		sdi.setStratfield(StratDat.HEAT_PUMP, 1); // a heat pump, standard efficiency, then its cooling COP on the HVAC System screen
		sdi.setCalcbasic();
		sdi = calculate(app);
		sdi.setCopac(4.0f);
		sdi.setCalcadvanced();
		sdi = calculate(app);
		assertTrue(sdi.isHeatPump() && !sdi.isNoHeatingSystem() && !sdi.isNoCoolingSystem(), "a heat pump heats and cools");
		assertEquals(3.0f, sdi.getAfue(), 0.001f, "HVAC System's line 12: the heat pump's heating COP");
		final float heatPumpKwh = sdi.getSummary(SCHEME, KWH), heatPumpTherms = sdi.getSummary(SCHEME, THERMS);
		sdi.setAfue(3.8f); // typed on that line
		sdi.setCalcadvanced();
		sdi = calculate(app);
		assertTrue(sdi.isHeatPump() && sdi.getAfue() == 3.8f && sdi.getSummary(SCHEME, KWH) < heatPumpKwh, "a heat pump of heating COP " + sdi.getAfue());
		assertEquals(heatPumpTherms, sdi.getSummary(SCHEME, THERMS), 0.01f);
		sdi.setAfue(80.0f); // a furnace's AFUE typed on that line, as its label reads a value above 3.8
		sdi.setCalcadvanced();
		sdi = calculate(app);
		assertTrue(!sdi.isHeatPump() && sdi.getAfue() == 80.0f && sdi.getSummary(SCHEME, THERMS) > heatPumpTherms, "a furnace of AFUE " + sdi.getAfue());
		sdi.setStratfield(StratDat.HEAT_PUMP, 3); // a heat pump, very high efficiency: its cooling COP is that of an air conditioner choice
		sdi.setCalcbasic();
		sdi = calculate(app);
		assertTrue(sdi.getStratfield(StratDat.AIRCONDITIONER) < 0 && sdi.getStratfield(StratDat.FURNACE) < 0, "no air conditioner or furnace choice beside the heat pump");
		sdi.setPositive(StratDat.FURNACE); // the heating choices turned back on, then a heating COP typed where HVAC System shows the heat pump's
		sdi.setAfue(3.2f);
		sdi.setCalcadvanced();
		sdi = calculate(app);
		assertTrue(sdi.isHeatPump() && sdi.getAfue() == 3.2f, "a heat pump of the heating COP typed, not a furnace of AFUE " + sdi.getAfue());
		sdi.setPositive(StratDat.FURNACE); // Heating and Cooling: the heating choices turned back on (the cooling ones with them), a gas furnace clicked
		sdi.setStratfield(StratDat.FURNACE, 2);
		assertTrue(!sdi.isHeatPump() && sdi.getStratfield(StratDat.AIRCONDITIONER) > 0, "the furnace and the air conditioner shown are chosen before the calculation");
		sdi.setStratfield(StratDat.AIRCONDITIONER, 6); // the evaporative cooler clicked
		sdi.setCalcbasic();
		sdi = calculate(app);
		assertTrue(sdi.getAfue() == 65.0f && sdi.isEvaporativeCooler() && sdi.getStratfield(StratDat.HEAT_PUMP) < 0, "a furnace and an evaporative cooler");
		sdi.setPositive(StratDat.HEAT_PUMP); // the heat pump choices turned back on, a heat pump clicked
		sdi.setStratfield(StratDat.HEAT_PUMP, 2);
		assertTrue(sdi.isHeatPump(), "the heat pump shows chosen before the calculation");
		sdi.setCalcbasic();
		sdi = calculate(app);
		assertTrue(sdi.isHeatPump() && !sdi.isEvaporativeCooler(), "a heat pump after the evaporative cooler is no evaporative cooler");
	}

	@Test
	void aWallChoiceNotPartOfTheSchemeShowsItsOwnLineAndIsKeptWhenTurnedBackOn() throws Exception {
		final Solar5App app = RunningHEED.start();
		final Solar5DataIntegrity sdi = design(app);
		sdi.setStratWall(-8); // wood frame, 2x6 studs (line 3), not part of the scheme
		RunningHEED.click(Solar5Constants.EXTERIOR_WALLS);
		final ExteriorWallsPanel panel = (ExteriorWallsPanel) app.getCurrentPanel();
		assertTrue(panel.isItemSelected(3) && !panel.isItemSelected(9), "the line of the choice the scheme holds");

		EventQueue.invokeAndWait(() -> RunningHEED.button(panel, Properties.getScreenLines("ExteriorWallsEnable")[0]).doClick());
		RunningHEED.drain();
		assertEquals(8.0f, sdi.getStratWall(), "turned back on, the choice it held");
	}

	@Test
	void eachGlassInEachFrameIsTheGlassMarkedAndCalculated() throws Exception {
		final Solar5App app = RunningHEED.start();
		Solar5DataIntegrity sdi = design(app);
		// Glass Type (GlassTypePanel.windowCombo): low-e with heat mirror, spectrally selective; in aluminum, in wood or vinyl frames
		final int[] glazings = { 10, 7, 30, 27 }, rows = { 8, 7, 28, 27 };
		final Set<List<Object>> pairs = new HashSet<>();
		sdi.rebuildWindowAssembly(0, 1, false, false); // a window on side 1 (the Window Layout screen)
		for (int i = 0; i < glazings.length; i++) {
			sdi.setAllWindowGlazingsGUI(sdi.getWindowglazingGUIMapID(glazings[i]), true); // the Glass Type click
			sdi.setEra(6);
			for (int type = 1; type <= 9; type++) // the Window Type labels
				for (int row = 1; row <= 3; row++) sdi.getNrGlazing(sdi.getEra(), row, type);
			assertEquals(rows[i] + 1, sdi.getWindowglazingGUIMapID(), "the row marked when Glass Type reopens");
			final Object[] shown = sdi.getWindowGLazingObjectList(rows[i]);
			pairs.add(Arrays.asList(shown));
			sdi = calculate(app);
			assertEquals((Float) shown[0], sdi.getUval(0), 0.001f, "the U-factor row " + rows[i] + " shows");
			assertEquals((Float) shown[1], sdi.getSchemeDat().getSc(0) * 0.87f, 0.001f, "the SHGC row " + rows[i] + " shows");
		}
		assertEquals(glazings.length, pairs.size(), "each glass in each frame has a U-factor and SHGC of its own: " + pairs);
	}

	@Test
	void advancedScreenInputsMoveTheResults() throws Exception {
		final Solar5App app = RunningHEED.start();
		Solar5DataIntegrity sdi = design(app);
		sdi.rebuildWindowAssembly(0, 1, true, false); // a south window (the Windows screen)
		sdi.recalculateSurfaceArea();
		sdi = calculate(app);
		assertTrue(sdi.getUwindo(0) > 0.0f && sdi.getTrans(0) > 0.0f && sdi.getScoef(0) > 0.0f, "the window shows the values of its glass");
		float cooling = sdi.getSummary(SCHEME, COOLING);

		sdi.setScoef(0, 2.0f * sdi.getScoef(0)); // Windows (Advanced): the window's shading coefficient
		sdi.setCalcadvanced();
		sdi = calculate(app);
		assertTrue(sdi.getSummary(SCHEME, COOLING) > cooling, "more sun through the window: " + sdi.getSummary(SCHEME, COOLING) + " > " + cooling);
		cooling = sdi.getSummary(SCHEME, COOLING);

		int occupancy = 0;
		while (sdi.getScheduleDescriptionID(sdi.getRntype(), occupancy) != OCCUPANCY) occupancy++;
		for (int hour = 9; hour <= 17; hour++) // Schedules: occupied from 9 AM to 5 PM, so no setup of the thermostat
			sdi.setScheduleField(sdi.getRntype(), occupancy, Schedule.DESCRIPTION_FIRST_VALUE + hour - 1, 90);
		sdi = calculate(app);
		assertTrue(sdi.getSummary(SCHEME, COOLING) > cooling, "cooled while occupied: " + sdi.getSummary(SCHEME, COOLING) + " > " + cooling);
		cooling = sdi.getSummary(SCHEME, COOLING);

		sdi.setREheatPhr(3000.0f); // Internal Loads: heat the electric appliances give the rooms
		sdi.setEEheatPhr(3000.0f);
		sdi.setCalcadvanced();
		sdi = calculate(app);
		assertTrue(sdi.getSummary(SCHEME, COOLING) > cooling, "appliance heat to cool: " + sdi.getSummary(SCHEME, COOLING) + " > " + cooling);

		final float water = sdi.getSummary(SCHEME, WATER_HEATING), lights = sdi.getSummary(SCHEME, LIGHTS);
		sdi.setSEF(1, sdi.getSEF(1) + 0.2f); // Water Heater Design: a better energy factor
		sdi.setPercentdl(50.0f); // Daylighting: half the floor daylit
		sdi.setCalcadvanced();
		sdi = calculate(app);
		assertTrue(sdi.getSummary(SCHEME, WATER_HEATING) < water, "water heating " + sdi.getSummary(SCHEME, WATER_HEATING) + " < " + water);
		assertTrue(sdi.getSummary(SCHEME, LIGHTS) < lights, "lighting " + sdi.getSummary(SCHEME, LIGHTS) + " < " + lights);
	}

	@Test
	void anElectricRateEditChangesTheCost() throws Exception {
		final Solar5App app = RunningHEED.start();
		Solar5DataIntegrity sdi = design(app);
		sdi.setCalcadvanced();
		sdi = calculate(app);
		final float cost = sdi.getSummary(SCHEME, ELECTRIC_COST);
		assertTrue(sdi.getElectbase() > 0.0f, "the utility's base rate is filled in");

		sdi.setElectbase(2.0f * sdi.getElectbase()); // a rate screen, as the SMUD and SDG&E screens: the rate, then the check that marks it to calculate
		sdi.setEabovebase(2.0f * sdi.getEabovebase());
		sdi.testGasElectricRatesData(true);
		sdi = calculate(app);
		assertTrue(sdi.getSummary(SCHEME, ELECTRIC_COST) > 1.9f * cost, sdi.getSummary(SCHEME, ELECTRIC_COST) + " vs " + cost);
	}
}
