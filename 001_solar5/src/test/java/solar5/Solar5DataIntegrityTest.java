/*
 * Exercises Solar5DataIntegrity against the Solar5Server of the running HEED, reading back through
 * the server what was written through the integrity layer. All tests share one application and its
 * data. Each test therefore selects its scheme with setIdnum0 first and checks only values it
 * wrote itself.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCellGrid;
import solar5.model.buildingModel3D.BuildingLevel;
import solar5.model.buildingModel3D.BuildingLevelCells;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.Solar5Server;
import solar5.server.StratDat;

/** The model's rules over the Solar5Server of HEED as HEED.main starts it, with the default data. */
class Solar5DataIntegrityTest {

	private File home;
	private Solar5Server server;
	private Solar5DataIntegrity sdi;

	/**
	 * Runs before each test. start launches HEED only when no application exists yet, so these
	 * fields point at shared state.
	 */
	@BeforeEach
	void startHEED() throws Exception {
		final Solar5App app = RunningHEED.start();
		home = app.getDataDirectory();
		server = app.getServer();
		sdi = app.getSDI();
	}

	@Test
	void currentSchemeAccessorsReachTheCurrentSchemesData() {
		// After setIdnum0(3), both idnum1 and the calculation id read 4, one above the scheme
		// number the server is indexed by.
		sdi.setIdnum0(3);
		sdi.setSlat(37.5f);
		sdi.setStratfield(StratDat.WALL, 5.0f);
		assertEquals(37.5f, server.getSchemeDat(3).getSlat());
		assertFalse(server.getSchemeDat(0).getSlat() == 37.5f);
		assertEquals(5.0f, server.getStratDat().getStratfield(3, StratDat.WALL));
		assertEquals(4, sdi.getIdnum1());
		assertEquals(4, sdi.getSchemeCalcIDFortran());

		// setIdnum1(6) points strategy reads at scheme 6, whose WALL reads 0 here. setIdnum0(3)
		// points them back at scheme 3's 5.0.
		sdi.setIdnum1(6); // the strategies of another scheme, as the cost screens read them
		assertEquals(0.0f, sdi.getStratfield(StratDat.WALL));
		sdi.setIdnum0(3);
		assertEquals(5.0f, sdi.getStratfield(StratDat.WALL));

		// With copy mode set, the calculation id follows idnum2, here 8, and scheme 3's CALCMODE
		// strategy holds C_COPY.
		sdi.setCalcCopy(); // a copy calculates its target
		sdi.setIdnum2(8);
		assertEquals(8, sdi.getSchemeCalcIDFortran());
		assertEquals(Solar5Constants.C_COPY, (int) server.getStratDat().getStratfield(3, StratDat.CALCMODE));
	}

	@Test
	void copySchemeCopiesTheSourceIntoTheTargetAndNotTheOtherWay() {
		sdi.setIdnum0(2);
		sdi.setAreatAbsolute(1500.0f);
		sdi.setStratfield(StratDat.WALL, 7.0f);
		sdi.setNcombo(2, 34);

		// Copies scheme 2 into 4. Later writes to 2 must not reach 4, and scheme 2 keeps its combo
		// value 34 while 4 gets 0.
		sdi.copyScheme(2, 4);

		assertEquals(1500.0f, server.getSchemeDat(4).getAreat());
		assertEquals(7.0f, server.getStratDat().getStratfield(4, StratDat.WALL));
		assertEquals(0, server.getMasterDir().getNcombo(4)); // a copy is no combined scheme
		sdi.setAreatAbsolute(900.0f);
		assertEquals(1500.0f, server.getSchemeDat(4).getAreat());
		assertEquals(34, server.getMasterDir().getNcombo(2));
	}

	@Test
	void aDeletedWindowsLaterWindowsMoveUpWithTheirOwnFacingAndFins() {
		sdi.copyScheme(1, 2); // a design of the user's own: the basecase schemes are read-only
		sdi.setIdnum0(2);
		final int n = sdi.getNumWindowAssemblies();
		// Adds assemblies at indices n and n+1. Deleting n must move the former n+1 down with its
		// orientation 2, its facing and its 2.5 fin.
		sdi.rebuildWindowAssembly(n, 1, false, false); // a front window, then a right one with a fin (the Windows screen)
		sdi.rebuildWindowAssembly(n + 1, 2, false, false);
		sdi.setFinld(n + 1, 2.5f);
		final float facing = sdi.getFacing(n + 1);

		sdi.deleteWindowAssembly(n);

		assertEquals(n + 1, sdi.getNumWindowAssemblies());
		assertEquals(2.0f, sdi.getWindoworientation(n, 1));
		assertEquals(facing, sdi.getFacing(n));
		assertEquals(2.5f, sdi.getFinld(n));
		// The second delete brings the count back to n for the tests that share this data.
		sdi.deleteWindowAssembly(n);
	}

	@Test
	void diurnalHeatCapacityOfAThermalMassElementIsWhatItsAreaStoresOverADailySwing() {
		sdi.setIdnum0(4);
		sdi.setLnth(0, 10.0f); // a 10 by 16 ft floor of 4 in. concrete
		sdi.setWdth(0, 16.0f);
		sdi.setNelmnt(0, 1.0f);
		sdi.setThck(0, 4.0f);
		sdi.setDnst(0, 140.0f);
		sdi.setSpht(0, 0.2f);
		sdi.setCondc(0, 12.0f);
		// Area is 10 x 16 = 160 sq ft. The tolerance of 160 x 0.05 = 8 Btu/F allows the expected
		// 8.89 per sq ft to vary by 0.05.
		assertEquals(160.0f * 8.89f, sdi.getTatdhc(0), 160.0f * 0.05f); // about 8.9 Btu/F per sq. ft, a little less than the 9.3 of its whole thickness

		sdi.setThck(0, 0.25f); // a thin layer stores all its heat capacity
		// At 0.25 in., 160 x 140 x 0.2 x 0.25 / 12 = 93.3 Btu/F, the full capacity. Setting nelmnt
		// to 2 doubles it to 186.7.
		assertEquals(160.0f * 140.0f * 0.2f * 0.25f / 12.0f, sdi.getTatdhc(0), 0.5f);
		sdi.setNelmnt(0, 2.0f);
		assertEquals(2 * 160.0f * 140.0f * 0.2f * 0.25f / 12.0f, sdi.getTatdhc(0), 1.0f);
	}

	@Test
	void eraseProjectRemovesAnotherProjectWithItsDirectoryButNeverTheCurrentOne() {
		// storeProject writes the second project's master.dir. setProjectID(0) then makes the
		// first project current.
		sdi.addProject("Second");
		sdi.storeProject();
		final File second = new File(home, server.getProjectCfg().getProjectdir());
		assertTrue(new File(second, "master.dir").exists());
		sdi.setProjectID(0);

		// Erasing the current project 0 returns "" and keeps both. Erasing project 1 returns its
		// directory name and removes that directory.
		assertEquals("", sdi.eraseProject(0));
		assertEquals(2, sdi.getNumprojects());

		assertEquals(second.getName(), sdi.eraseProject(1));
		assertEquals(1, sdi.getNumprojects());
		assertFalse(second.exists());
	}

	@Test
	void houseCellCountCountsTheHabitableCellsOfTheFloorPlan() {
		final BuildingModel3D model = sdi.getBuildingModel3DRef();
		// Adds levels until there are two, each filled with default cells.
		for (int level = model.getBuildingLevelsCount(); level < 2; ++level)
			model.addBuildingLevelAt(level, new BuildingLevel(level, new BuildingLevelCells(new BuildingCellGrid(model.getBuildingGrid(), SimpleBuildingCell.getDefaultBuildingCellInstance())), 9.0, 1.0));
		for (int level = 0; level < model.getBuildingLevelsCount(); ++level) {
			final BuildingCellGrid grid = model.beginBuildingCellGridChanges(level);
			// Each level is first reset to default cells so that cells left by earlier tests do
			// not count.
			grid.setBuildingCellRange(new Rectangle(0, 0, grid.getColumnCount(), grid.getRowCount()), SimpleBuildingCell.getDefaultBuildingCellInstance());
			if (level == 0) {
				// Level 0 has 4 x 3 = 12 indoor cells, and its 2 x 2 garage cells do not count.
				// Level 1 has 2 x 2 = 4, for 16 in all.
				grid.setBuildingCellRange(new Rectangle(2, 3, 4, 3), SimpleBuildingCell.getIndoorFloorBuildingCellInstance());
				grid.setBuildingCellRange(new Rectangle(8, 8, 2, 2), SimpleBuildingCell.getGarageBuildingCellInstance());
			}
			if (level == 1) grid.setBuildingCellRange(new Rectangle(2, 3, 2, 2), SimpleBuildingCell.getIndoorFloorBuildingCellInstance());
			model.commitBuildingCellGridChanges(level, grid);
		}
		final float cellArea = (float) (model.getBuildingGridCellWidth() * model.getBuildingGridCellHeight());

		assertEquals(12, sdi.findHouseCellCountForFloor(0));
		assertEquals(4, sdi.findHouseCellCountForFloor(1));
		assertEquals(16, sdi.findHouseCellCount());
		// Square footage is the cell count times one cell's width times its height, here 12 cells
		// on level 0.
		assertEquals(12 * cellArea, sdi.getSquareFootageForLevel(0));
		assertEquals(16 * cellArea, sdi.getAdjustedSquareFootage(sdi.findHouseCellCount(), true));
	}
}
