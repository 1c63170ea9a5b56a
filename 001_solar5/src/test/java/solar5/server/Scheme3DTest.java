/*
 * Round-trips a scheme's 3D data through the server's file format. A scheme writes its windows to
 * a .3d file and its building model to a .bm3d file, and a fresh scheme reads both back. A second
 * test writes a .3d file in the older version5050 layout by hand to check how its unplaced windows
 * are read.
 */
package solar5.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.utils.S5Point3D;

class Scheme3DTest
{
    /**
     * JUnit injects a fresh temporary directory for each test.
     */
    @TempDir
    Path dir;

    @Test
    void aSchemeWrittenWithItsWritersReadsBackTheSameBuildingModelAndWindows() throws Exception
    {
	// Scheme index 2 matches the schem03b file names used below.
	Scheme3D written = new Scheme3D(2);
	// 2000 sq ft on two floors: up to 250 cells of 2 x 2 ft per floor
	written.importCellsPanelIfNecessary(2, 2, 2000.0f, 8.0f, 1.0f);
	written.setWindowXYZ(1, 2, new S5Point3D(12.5f, 40.0f, 3.0f));
	File file3d = dir.resolve("schem03b.3d").toFile();
	File fileBm3d = dir.resolve("schem03b.bm3d").toFile();
	assertTrue(written.write(file3d));
	written.writeBm3d(fileBm3d);

	Scheme3D read = new Scheme3D(2);
	assertTrue(read.read(file3d));
	assertTrue(read.readBm3d(2, fileBm3d));

	BuildingModel3D model = read.getBuildingModel3D();
	// The model read back must be a new object, so the equal grid and levels below come from the
	// file and not from a shared reference.
	assertNotSame(written.getBuildingModel3D(), model);
	// (BuildingModel3D.equals also compares its cell hashes by identity of their entries)
	assertEquals(written.getBuildingModel3D().getBuildingGrid(), model.getBuildingGrid());
	assertEquals(written.getBuildingModel3D().getBuildingLevels(), model.getBuildingLevels());
	assertEquals(2, model.getBuildingLevelsCount());
	assertEquals(9.0, model.getFloorToFloorHeightAt(1));
	int floorCells = 0;
	for (int row = 0; row < model.getBuildingGridRowCount(); ++row)
	    for (int column = 0; column < model.getBuildingGridColumnCount(); ++column)
		if (SimpleBuildingCell.getIndoorFloorBuildingCellInstance().equals(model.getBuildingCellAt(1, row, column)))
		    ++floorCells;
	// The lower bound of 235 allows up to 15 fewer indoor floor cells on level 1 than the upper
	// bound of 250.
	assertTrue(floorCells <= 250 && floorCells > 234, "floor cells: " + floorCells);
	S5Point3D window = read.getWindowXYZ(1, 2);
	assertEquals(12.5f, window.x());
	assertEquals(40.0f, window.y());
	assertEquals(3.0f, window.z());
	assertTrue(Float.isNaN(read.getWindowXYZ(1, 0).x()), "a window never placed stays unplaced");
    }

    @Test
    void windowsUnplacedInFilesOfOldReadAsUnplaced() throws Exception
    {
	File file3d = dir.resolve("schem01b.3d").toFile();
	try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file3d))) {
	    // An int packed from four characters comes first, followed by the format version.
	    out.writeInt(('5' << 24) | ('L' << 16) | ('O' << 8) | 'S');
	    out.writeInt(Scheme3D.version5050);
	    // The length that follows counts the payload in bytes: two ints and two windows of three
	    // floats, 2 * 4 + 2 * 3 * 4 = 32.
	    out.writeInt(2 * 4 + 2 * 3 * 4);
	    out.writeInt(1);	// one window type
	    out.writeInt(2);	// two windows
	    // A window at -1 in both x and y is expected back as unplaced, with NaN in x. The second
	    // window, with x at 5 and only y at -1, keeps its -1.
	    out.writeFloat(-1.0f); out.writeFloat(-1.0f); out.writeFloat(0.0f);
	    out.writeFloat(5.0f); out.writeFloat(-1.0f); out.writeFloat(0.0f);
	}

	Scheme3D read = new Scheme3D(0);
	assertTrue(read.read(file3d));
	assertTrue(Float.isNaN(read.getWindowXYZ(0, 0).x()));
	assertEquals(-1.0f, read.getWindowXYZ(0, 1).y());
    }
}
