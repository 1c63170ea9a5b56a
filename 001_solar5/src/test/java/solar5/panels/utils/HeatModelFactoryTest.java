package solar5.panels.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import solar5.server.SchemeHet;

/** The Evaluate graphs plot the hourly values of the calculation that their names give. */
class HeatModelFactoryTest {
	private static final int AIR_CONDITIONER = 20, FURNACE = 126;

	@Test
	void theAirConditionerAndFurnaceGraphsPlotTheCoolingAndHeatingPartsOfTheHVACLoad() {
		final SchemeHet het = new SchemeHet();
		het.setHvacld(6, 15, 12.0f); // cooling on a July afternoon
		het.setHvacld(0, 6, -20.0f); // heating on a January morning
		het.setStored(6, 15, -4.0f);
		het.setStored(0, 6, 3.0f);

		final double[][] cooling = HeatModelFactory.createHeatModel(AIR_CONDITIONER).getPlotDataArray(het, false, 0, null);
		final double[][] heating = HeatModelFactory.createHeatModel(FURNACE).getPlotDataArray(het, false, 0, null);
		assertEquals(12.0, cooling[6][15]);
		assertEquals(0.0, cooling[0][6]);
		assertEquals(-20.0, heating[0][6]);
		assertEquals(0.0, heating[6][15]);
	}
}
