/*
 * Checks that the default project files bundled as classpath resources parse with the server's own
 * readers. It also checks that the bundled climate files let a new project's zip code lead to its
 * climate zone's weather and station files. The defaults helper fails with the file's name when a
 * resource is absent, before any reader runs.
 */
package solar5.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import solar5.zipcode.ZipCode;
import solar5.zipcode.ZipCodeDB;

class DefaultResourcesTest
{
    private static DataInputStream defaults(String name)
    {
        InputStream in = DefaultResourcesTest.class.getResourceAsStream("/solar5/resources/defaults/" + name);
        assertNotNull(in, name);
        return new DataInputStream(new BufferedInputStream(in));
    }

    @Test
    void everyDefaultLoadsThroughTheServersReaders()
    {
        MasterDir masterDir = new MasterDir();
        // The master directory is text, so it is read through a Reader; the other defaults are
        // binary and go through a DataInputStream.
        assertTrue(masterDir.read(new InputStreamReader(defaults("master0.dir")), "master0.dir"));
        assertEquals("Meets Energy Code", masterDir.getLstskm(0));
        assertEquals("More Energy Efficient", masterDir.getLstskm(1));
        // The third scheme slot has no name in the defaults.
        assertEquals("", masterDir.getLstskm(2));

        for (int schemeID = 0; schemeID < MasterDir.ITEMS_SIZE; schemeID++)
        {
            SchemeDat schemeDat = new SchemeDat(schemeID);
            // Scheme index 0 reads schem01b.dat, .het and .3d and schedule01.dat, so each file
            // number is the index plus one.
            assertTrue(schemeDat.read(defaults("schem0" + (schemeID + 1) + "b.dat")));
            assertTrue(schemeDat.isLatestVersion());
            assertEquals(2000f, schemeDat.getAreat());
            // Every default scheme is a 2000 square foot design at zip code 90024, the zip code
            // looked up by the climate test below.
            assertEquals(90024f, schemeDat.getZipcode());
            assertTrue(new SchemeHet().read(defaults("schem0" + (schemeID + 1) + "b.het")));
            Scheme3D scheme3D = new Scheme3D(schemeID);
            assertTrue(scheme3D.read(defaults("schem0" + (schemeID + 1) + "b.3d")));
            Schedule schedule = new Schedule();
            assertTrue(schedule.read(defaults("schedule0" + (schemeID + 1) + ".dat")));
            // residential living area (building type 14): heating set point row holds 24 hourly values
            assertEquals(20, schedule.getScheduleField(13, 8, 0));
        }
        assertTrue(new SummaryDat().read(defaults("sumary0b.dat")));
    }

    @Test
    void aNewProjectsZipCodeFindsItsClimateFiles(@TempDir Path tmyDir) throws Exception
    {
        // TMY_FILES is private in the server, so reflection reads the list of climate files it
        // expects. Each of them is copied from the resources into the temporary directory.
        Field field = Solar5Server.class.getDeclaredField("TMY_FILES");
        field.setAccessible(true);
        for (String name : (String[]) field.get(null))
        {
            InputStream in = getClass().getResourceAsStream("/solar5/resources/tmy/" + name);
            assertNotNull(in, name);
            Files.copy(in, tmyDir.resolve(name));
        }

        // Zip code 90024 has two entries. The first gives climate zone 9, which formats to
        // r00009.txt and station.009.
        ZipCode[] zipCodes = ZipCodeDB.getZipCodeDBInstance(tmyDir.toFile()).getZipCodeArray(90024);
        assertEquals(2, zipCodes.length);
        assertEquals("Los Angeles", zipCodes[0].getCity());
        int zone = zipCodes[0].getClimateZone();
        assertEquals(9, zone);
        assertTrue(new File(tmyDir.toFile(), String.format("r%05d.txt", zone)).isFile());
        assertTrue(new File(tmyDir.toFile(), String.format("station.%03d", zone)).isFile());
    }
}
