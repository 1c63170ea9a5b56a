/*
 * Runs the heat-balance kernel end to end on the default two-scheme project and checks that its
 * outputs follow from its inputs. Each test writes the project into a temporary directory and
 * changes scheme fields through SchemeDat or SchemeHet. It then calls recalculate, which marks a
 * scheme current in summaryb.dat, runs HEEDKernel on the directory and waits for its finished
 * event. Results are read back from summaryb.dat, the het files and the CSV files, and compared
 * with sums of the hourly data, the user's rates or the climate file.
 */
package solar5.server.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.YearMonth;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import heed.kernel.HEEDKernel;
import heed.kernel.KernelProgress;
import heed.kernel.KernelProgressListener;
import solar5.Properties;
import solar5.io.FileBasedObject;
import solar5.server.MasterDir;
import solar5.server.SchemeDat;
import solar5.server.SchemeHet;
import solar5.server.SummaryDat;

class KernelRunTest {
    private static final String DEFAULTS = "/solar5/resources/defaults/";

    private static <T extends FileBasedObject> T readDefault(T data, String name) {
        // Reads a bundled default into the given object and returns that same object, so a caller
        // can read and write in one expression; the file name is the failure message.
        assertTrue(data.read(new DataInputStream(KernelRunTest.class.getResourceAsStream(DEFAULTS + name))), name);
        return data;
    }

    /** The default project's two schemes with a thermostat (68 to 78 F day and night), the second with walls of half the U-value, written as the server writes them. */
    private static void writeProject(File dir) {
        final MasterDir master = new MasterDir();
        assertTrue(master.read(new InputStreamReader(KernelRunTest.class.getResourceAsStream(DEFAULTS + "master0.dir")), "master0.dir"));
        // Each default is renamed the way the server names a project's files: master0.dir becomes
        // master.dir, sumary0b.dat becomes summaryb.dat, and schem0Nb.dat becomes schemeNb.dat.
        master.write(new File(dir, "master.dir"));
        readDefault(new SummaryDat(), "sumary0b.dat").write(new File(dir, "summaryb.dat"));
        for (int s = 0; s < 2; s++) {
            final SchemeDat sd = readDefault(new SchemeDat(s), "schem0" + (s + 1) + "b.dat");
            sd.setComlow(68);
            sd.setComhi(78);
            sd.setSetbkn(68);
            sd.setSetbku(68);
            sd.setSetupu(78);
            for (int wall = 5; wall <= 8; wall++)
                sd.setUval(wall, sd.getUval(wall) / (s + 1));
            sd.write(new File(dir, "scheme" + (s + 1) + "b.dat"));
        }
    }

    /** The climate files' directory the program ships. */
    private static String tmyDir() throws URISyntaxException {
        // new File(URI) needs a file: URI, so this works only while the resources sit on the file
        // system rather than inside a jar.
        return new File(KernelRunTest.class.getResource("/solar5/resources/tmy/zipcodes.sce").toURI()).getParent();
    }

    /** Recalculates scheme (0-based) as the current one, as the server does; returns the schemes the kernel reported finished. */
    private static Set<Integer> recalculate(File dir, String tmyDir, int scheme) throws InterruptedException {
        final SummaryDat summary = new SummaryDat();
        assertTrue(summary.read(new File(dir, "summaryb.dat")));
        // idnum1 is 1-based, so the 0-based scheme 1 is written as 2. It must be on disk before
        // the run, because the run reads it from the directory.
        summary.setIdnum1(scheme + 1);
        summary.write(new File(dir, "summaryb.dat"));
        // The concurrent set and the latch keep the result correct even if the kernel reports
        // progress from another thread.
        final Set<Integer> finishedSchemes = ConcurrentHashMap.newKeySet();
        final CountDownLatch didRun = new CountDownLatch(1);
        final KernelProgressListener listener = (source, state, s, month, day, hour) -> {
            if (state == KernelProgress.DID_FINISH_SCHEME) finishedSchemes.add(s);
            if (state == KernelProgress.DID_RUN_KERNEL) didRun.countDown();
        };
        HEEDKernel.addKernelProgressListener(listener);
        try {
            // The project directory is passed for both directory arguments. runKernel must return
            // 0, and DID_RUN_KERNEL must arrive within 10 seconds or the test fails.
            assertEquals(0, HEEDKernel.runKernel(dir.getPath(), dir.getPath(), tmyDir, false, KernelProgress.ALL_STATES));
            assertTrue(didRun.await(10, TimeUnit.SECONDS));
        } finally {
            // HEEDKernel holds its listeners statically, so this one is removed to keep it from
            // recording a later run's events.
            HEEDKernel.removeKernelProgressListener(listener);
        }
        return finishedSchemes;
    }

    @Test
    void recalculatingTwoDesignsGivesResultsThatFollowTheirInputs(@TempDir Path project) throws InterruptedException, URISyntaxException {
        final File dir = project.toFile();
        writeProject(dir);
        final String tmyDir = tmyDir();
        // Each run reports finishing only the scheme made current, first 0 and then 1.
        assertEquals(Set.of(0), recalculate(dir, tmyDir, 0));
        assertEquals(Set.of(1), recalculate(dir, tmyDir, 1));

        final SummaryDat summary = new SummaryDat();
        assertTrue(summary.read(new File(dir, "summaryb.dat")));
        // Summary values are indexed by 0-based scheme and then by row. Row 46 is read here as the
        // cost, and the halved U-values must make scheme 2 the cheaper one.
        final float leakyCost = summary.getSummary(0, 46), tightCost = summary.getSummary(1, 46);
        assertTrue(tightCost > 0 && leakyCost > tightCost, leakyCost + " > " + tightCost);
        assertTrue(summary.getSummary(1, 77) < summary.getSummary(0, 77), "the tighter design rates better");
        final SchemeDat leaky = new SchemeDat(0);
        assertTrue(leaky.read(new File(dir, "scheme1b.dat")));
        assertTrue(leaky.getNflag(50) && leaky.getNflag(53) && leaky.getNflag(79));
        final SchemeHet het = new SchemeHet();
        assertTrue(het.read(new File(dir, "scheme1b.het")));
        // A negative HVAC load in month 0 at hour index 5 is read as heating, and the south wall's
        // negative heat in that hour as a loss.
        assertTrue(het.getHvacld(0, 5) < 0, "January night needs heating");
        assertTrue(het.getHeat(SchemeHet.SOUTH_WALL, 0, 5) < 0);
    }

    @Test
    void aThermalMassElementStoresTheHeatOfItsThicknessInInches(@TempDir Path project) throws InterruptedException, URISyntaxException {
        final File dir = project.toFile();
        writeProject(dir);
        final SchemeDat sd = new SchemeDat(1);
        assertTrue(sd.read(new File(dir, "scheme2b.dat")));
        sd.setLnth(0, 20); // 4 inches of concrete, 20 by 10 ft, as the Thermal Mass screen holds it
        sd.setWdth(0, 10);
        sd.setNelmnt(0, 1);
        sd.setThck(0, 4);
        sd.setDnst(0, 140);
        sd.setSpht(0, 0.2f);
        sd.setCondc(0, 1);
        sd.write(new File(dir, "scheme2b.dat"));
        final String tmyDir = tmyDir();
        recalculate(dir, tmyDir, 1);

        final SchemeHet het = new SchemeHet();
        assertTrue(het.read(new File(dir, "scheme2b.het")));
        // The values come scaled by the argument 1000, so each hourly difference is divided by the
        // same 1000 to give degrees per hour.
        final double[][] indoor = het.getEffTemp(1000);
        // For the concrete: 20 x 10 ft x 4/12 ft = 66.7 cubic feet, times 140 lb per cubic foot =
        // 9333 lb, times 0.2 Btu per lb per degree = 1867 Btu per degree. This is added to the
        // air's 0.018 times the volume.
        final double perDegree = 0.018 * sd.getVolume() + 20 * 10 * 4 / 12.0 * 140 * 0.2; // the air's and the concrete's, Btu/F
        int hours = 0;
        for (int m = 0; m < 12; m++)
            for (int h = 1; h < 24; h++) {
                final double change = (indoor[m][h] - indoor[m][h - 1]) / 1000;
                // Hours whose temperature moves by 0.2 degrees or less are skipped, because
                // dividing the stored heat by a change near zero would swamp the ratio. The
                // remaining hours must match within 5%.
                if (Math.abs(change) > 0.2) {
                    assertEquals(perDegree, het.getStored(m, h) / change, perDegree / 20, "heat stored per degree in month " + (m + 1) + ", hour " + (h + 1));
                    hours++;
                }
            }
        // Without this check, a year of flat temperatures would pass with nothing checked.
        assertTrue(hours > 0, "the indoor temperature floats");
    }

    @Test
    void aRunWritesTheRowsOfTheBEPSTheEnergyIndexAndTheCompareData(@TempDir Path project) throws InterruptedException, URISyntaxException {
        final File dir = project.toFile();
        writeProject(dir);
        final String tmyDir = tmyDir();
        recalculate(dir, tmyDir, 0);
        recalculate(dir, tmyDir, 1);

        final SummaryDat summary = new SummaryDat();
        assertTrue(summary.read(new File(dir, "summaryb.dat")));
        // These rows must be positive for the tighter scheme, and row 19 must equal the sum of
        // rows 17 and 18.
        for (int row : new int[] { 17, 18, 19, 20, 21, 22, 23, 38, 55, 60, 64, 72 })
            assertTrue(summary.getSummary(1, row) > 0, "BEPS row " + row);
        assertEquals(summary.getSummary(1, 17) + summary.getSummary(1, 18), summary.getSummary(1, 19), 0.1f);
        // The basecase scores 100. The other scheme's index is its row 38 as a rounded percentage
        // of the basecase's, so 80 over 100 gives 80, and the match may be off by 1.
        assertEquals(100, (int) summary.getSummary(0, 77), "the energy index of the basecase as the Summary shows it");
        final int index = (int) summary.getSummary(1, 77);
        assertEquals(Math.round(100 * summary.getSummary(1, 38) / summary.getSummary(0, 38)), index, 1, "in percent, as the rating screen");
        assertTrue(index > 0 && index < 100, "the tighter design: " + index);
        for (int s = 0; s < 2; s++) {
            final SchemeHet het = new SchemeHet();
            assertTrue(het.read(new File(dir, "scheme" + (s + 1) + "b.het")));
            // Each scheme's het file holds the comparison of both schemes.
            assertEquals(2, het.getGs_numschemes(), "both schemes compared, in the data of scheme " + (s + 1));
            assertTrue(het.getGs_numattrs() > 0);
            assertTrue(new File(dir, "scheme" + (s + 1) + ".csv").length() > 0, "Performance Data's file");
        }

        // each Compare label (attribute a shows summary row a - 1) names what the run writes in its row
        final String[] compare = Properties.getScreenLines("S3DCompareAttr");
        final SchemeHet tight = new SchemeHet();
        assertTrue(tight.read(new File(dir, "scheme2b.het")));
        float heating = 0, fans = 0, lights = 0;
        for (int m = 0; m < 12; m++)
            for (int h = 0; h < 24; h++) {
                // Each month's 24 hourly values are weighted by its day count in a non-leap year,
                // 365 days in all.
                final int days = YearMonth.of(2023, m + 1).lengthOfMonth();
                // Only negative loads count as heating, and they are negated to make them
                // positive.
                heating += Math.max(0, -tight.getHvacld(m, h)) * days / 1000;
                fans += tight.getKwhrfa(m, h) * days;
                // Dividing by 3412, the number of Btu in a kWh, turns the lights' heat into kWh.
                lights += tight.getHeat(SchemeHet.LIGHTS, m, h) * days / 3412;
            }
        // Each yearly sum must match its summary row within 1%, and the Compare label at that
        // index must name the same quantity.
        assertEquals(heating, summary.getSummary(1, 17), heating / 100);
        assertTrue(compare[17].startsWith("Heating load"), compare[17]);
        assertEquals(fans, summary.getSummary(1, 22), fans / 100);
        assertTrue(compare[22].contains("fans"), compare[22]);
        assertEquals(lights, summary.getSummary(1, 23), lights / 100);
        assertTrue(compare[23].contains("lights"), compare[23]);
        // Net electricity is row 24 less row 69, the PV kWh checked in the PV test.
        assertEquals(summary.getSummary(1, 24) - summary.getSummary(1, 69), summary.getSummary(1, 55), 0.1f);
        assertTrue(compare[55].startsWith("Net electricity use"), compare[55]);
        // Rows 32 and 33 are at least 1, so the month and hour of the peak are counted from 1.
        assertTrue(summary.getSummary(1, 31) > 0 && summary.getSummary(1, 32) >= 1 && summary.getSummary(1, 33) >= 1, "peak electric demand, month, hour");

        // NOx, SOx and particulates from the factors of the Pollution screens (lb per kWh, per therm), as the user sets them
        final SchemeDat sd = new SchemeDat(1);
        assertTrue(sd.read(new File(dir, "scheme2b.dat")));
        // Each pollutant's pair is a factor on net kWh and a factor on row 72's quantity.
        // setPollute numbers the pollutants from 1, while this array counts from 0.
        final float[][] factors = { { .001f, .01f }, { .002f, .03f }, { .004f, .05f } };
        for (int p = 0; p < 3; p++) {
            sd.setPollute(p + 1, 0, factors[p][0]);
            sd.setPollute(p + 1, 1, factors[p][1]);
        }
        sd.setNflag(83, true);
        sd.write(new File(dir, "scheme2b.dat"));
        recalculate(dir, tmyDir, 1);
        // The same summary object is read again after the rerun, which replaces its earlier
        // values.
        assertTrue(summary.read(new File(dir, "summaryb.dat")));
        final int[] rows = { 41, 44, 45 };
        for (int p = 0; p < 3; p++) {
            // For the first pollutant, row 41 must equal net kWh x 0.001 + row 72 x 0.01 to within
            // 0.1%; the other two pollutants land in rows 44 and 45.
            final float expected = summary.getSummary(1, 55) * factors[p][0] + summary.getSummary(1, 72) * factors[p][1];
            assertEquals(expected, summary.getSummary(1, rows[p]), expected / 1000, compare[rows[p]]);
        }
    }

    @Test
    void thePVHoursMakeTheYearsPVAndTheBillLessTheSavingsIsTheNetCost(@TempDir Path project) throws InterruptedException, URISyntaxException {
        final File dir = project.toFile();
        writeProject(dir);
        final SchemeDat sd = new SchemeDat(1);
        assertTrue(sd.read(new File(dir, "scheme2b.dat")));
        sd.setSQty(0, 15); // 3 kW of the stand-in's modules, on a roof of 30 degrees facing south
        sd.setSTilt(0, 30);
        sd.setSFacing(0, 0);
        sd.write(new File(dir, "scheme2b.dat"));
        final String tmyDir = tmyDir();
        recalculate(dir, tmyDir, 1);

        final SummaryDat summary = new SummaryDat();
        assertTrue(summary.read(new File(dir, "summaryb.dat")));
        final SchemeHet het = new SchemeHet();
        assertTrue(het.read(new File(dir, "scheme2b.het")));
        final double[][] pv = het.getPV(1000); // Wh, as the graph reads it
        double year = 0;
        for (int m = 0; m < 12; m++)
            for (int h = 0; h < 24; h++)
                year += pv[m][h] / 1000 * YearMonth.of(2023, m + 1).lengthOfMonth();
        assertTrue(summary.getSummary(1, 69) > 1000, "PV kWh " + summary.getSummary(1, 69));
        assertEquals(summary.getSummary(1, 69), year, summary.getSummary(1, 69) / 100, "the Solar PV Power graph's hours");
        // Row 35 and the het file's total are the charges before PV. Row 56 is that total less the
        // PV savings in row 54.
        assertEquals(het.getEgtotal(), summary.getSummary(1, 35), 0.01f, "Electric Charges' total: the use before the PV");
        assertTrue(summary.getSummary(1, 54) > 0);
        assertEquals(het.getEgtotal() - summary.getSummary(1, 54), summary.getSummary(1, 56), 0.01f, "total less the PV savings");
        assertEquals(het.getEgtotal(), summary.getECost(1, 0, 0), 0.01f, "Energy Costs' electricity: the bill before the PV");
        assertEquals(summary.getSummary(1, 56), hourlyCosts(het), 0.05f, "the hourly costs add up to the net bill");
        assertEquals(summary.getSummary(1, 54), summary.getECost(1, 0, 7), 0.01f, "Energy Costs' PV: its savings");
        assertTrue(sd.read(new File(dir, "scheme2b.dat")));
        // 15 modules make a 3 kW peak, 0.2 kW each, which puts the 100 modules below at 20 kW.
        assertEquals(3, sd.getPVsysPeak(), 0.001f);
        assertTrue(sd.getPVavgPeak() > 0 && sd.getPVavgPeak() < 3, "average daily peak " + sd.getPVavgPeak());

        sd.setSQty(0, 100); // 20 kW: the PV makes more than the house uses
        sd.write(new File(dir, "scheme2b.dat"));
        recalculate(dir, tmyDir, 1);
        assertTrue(summary.read(new File(dir, "summaryb.dat")) && het.read(new File(dir, "scheme2b.het")));
        // With PV above the house's use, net kWh turns negative, yet the hourly costs must still
        // sum to the net bill. Month 6 at hour 12 must cost less than zero, and hour 0 of that
        // month more than zero.
        assertTrue(summary.getSummary(1, 55) < 0, "net kWh " + summary.getSummary(1, 55));
        assertEquals(summary.getSummary(1, 56), hourlyCosts(het), 0.05f, "the hourly costs add up to the net bill");
        assertTrue(het.getCostel(6, 12) < 0 && het.getCostel(6, 0) > 0, "a sunny hour makes more than it uses, a night hour uses");
    }

    /** The year's hourly electricity costs (Energy Costs' Electricity Costs graph and schemeN.csv). */
    private static double hourlyCosts(SchemeHet het) {
        double hourly = 0;
        for (int m = 0; m < 12; m++)
            for (int h = 0; h < 24; h++)
                hourly += het.getCostel(m, h) * YearMonth.of(2023, m + 1).lengthOfMonth();
        return hourly;
    }

    /** Scheme 2 calculated in climate zone zone (typed in place of a zip code) with the utility's rates, then with rates changes makes to them as the user. */
    private static SchemeHet billWithUserRates(File dir, int zone, java.util.function.BiConsumer<SchemeDat, SchemeHet> rates) throws Exception {
        // A het file holding only the zone is written before the first run. That run fills in the
        // zone's own rates, which the callback then sees and changes.
        writeProject(dir);
        final String tmyDir = tmyDir();
        final SchemeHet het = new SchemeHet();
        het.setZipcode(zone);
        het.write(new File(dir, "scheme2b.het"));
        recalculate(dir, tmyDir, 1);
        final SchemeDat sd = new SchemeDat(1);
        assertTrue(sd.read(new File(dir, "scheme2b.dat")) && het.read(new File(dir, "scheme2b.het")));
        rates.accept(sd, het);
        // The flag and the changed rates must both be written before the second run, because that
        // run reads them from disk.
        sd.setNflag(81, true); // the user's electric rates
        sd.write(new File(dir, "scheme2b.dat"));
        het.write(new File(dir, "scheme2b.het"));
        recalculate(dir, tmyDir, 1);
        // het is read again so the caller sees the second run's bills.
        assertTrue(het.read(new File(dir, "scheme2b.het")));
        return het;
    }

    @Test
    void aSMUDWinterRateAndTheRateAdjustmentPriceTheWinter(@TempDir Path project) throws Exception {
        final SchemeHet het = billWithUserRates(project.toFile(), 12, (sd, zone) -> { // Sacramento: SMUD
            // Before any change, the zone's winter base rate equals its base rate.
            assertEquals(zone.getElectbase(), zone.getElectbasew(), 0.0001f, "the zone's winter base rate");
            zone.setElectbasew(0.30f); // the SMUD Electric Rates screen
            zone.setEabovebasew(0.35f);
            zone.setEoffset(0.01f);
        });
        assertTrue(het.getKwhrsbasew() > 0 && het.getKwhrswab() > 0);
        // The 0.01 offset is added to each rate: the winter base becomes 0.30 + 0.01 = 0.31, the
        // above-base rate 0.35 + 0.01 = 0.36, and the summer base the zone's own rate + 0.01.
        assertEquals(het.getKwhrsbasew() * 0.31f, het.getEcostw(), 0.01f, "winter base use at the winter base rate and the adjustment");
        assertEquals(het.getKwhrswab() * 0.36f, het.getEcostwab(), 0.01f, "winter use above the allocation");
        assertEquals(het.getKwhrsbases() * (het.getElectbase() + 0.01f), het.getEcosts(), 0.01f, "summer at the summer base rate");
        // The six winter, summer and charge lines must add up to the total.
        assertEquals(het.getEcostw() + het.getEcostwab() + het.getEcosts() + het.getEcostsab() + het.getEchargw() + het.getEchargs(), het.getEgtotal(), 0.01f);
    }

    @Test
    void anSDGEBillIsItsTiersAtTheirCostsAndTheMinimumBillADay(@TempDir Path project) throws Exception {
        final SchemeHet het = billWithUserRates(project.toFile(), 7, (sd, zone) -> { // San Diego: SDG&E
            // The zone's own tier costs, the rate and the daily minimum must all be positive
            // before the user's changes.
            assertTrue(zone.getEseecc1() > 0 && zone.getEweecc4() > 0 && sd.getRate() > 0 && zone.getEminimumsf() > 0, "the zone's SDG&E rates");
            zone.setEallocs(2); // the SDG&E Electric Rates screen
            zone.setEallocw(2);
            zone.setEseecc3(0.5f);
            sd.setRate(0.02f); // DWR bond charge
            zone.setEminimumsf(0.1f);
        });
        assertTrue(het.getKwhrsst3() > 0 && het.getKwhrsst4() > 0 && het.getKwhrswt4() > 0, "use in each tier");
        // Tier III costs the above-base rate plus the 0.5 adder set for it and the 0.02 rate.
        assertEquals(het.getKwhrsst3() * (het.getEabovebase() + 0.5f + 0.02f), het.getEcostst3(), 0.01f, "summer tier III");
        // Over 365 days, the 0.1 daily minimum comes to 36.5.
        assertEquals(365 * 0.1f, het.getEchargw() + het.getEchargs(), 0.01f, "the basic charge line: the minimum bill a day");
        assertEquals(sdgeLines(het), het.getEgtotal(), 0.01f, "SDG&E Electric Charges' lines add up to its total");

        // Combine Schemes: scheme 3 the sum of scheme 1, at the zone's SDG&E rates, and scheme 2
        final File dir = project.toFile();
        // A het file holding only zone 7 is written for scheme 1, and scheme 1's inputs are copied
        // to scheme 3, so both are priced at that zone's rates.
        final SchemeHet first = new SchemeHet();
        first.setZipcode(7);
        first.write(new File(dir, "scheme1b.het"));
        Files.copy(new File(dir, "scheme1b.dat").toPath(), new File(dir, "scheme3b.dat").toPath());
        final MasterDir master = new MasterDir();
        assertTrue(master.read(new File(dir, "master.dir")));
        // With slot 2 named and its ncombo entry set, recalculating scheme 0 must report both
        // scheme 0 and scheme 2 finished.
        master.setLstskm(2, "Combined");
        master.setNcombo(2, 12);
        master.write(new File(dir, "master.dir"));
        assertEquals(Set.of(0, 2), recalculate(dir, tmyDir(), 0));
        final SchemeHet combined = new SchemeHet();
        assertTrue(combined.read(new File(dir, "scheme3b.het")));
        assertEquals(sdgeLines(combined), combined.getEgtotal(), 0.01f, "the combined scheme's lines add up to its total");
    }

    /** What the lines of SDG&E Electric Charges add up to: the tiers of each season and the basic charge line. */
    private static float sdgeLines(SchemeHet het) {
        // The sum is the eight tier cost lines plus the daily minimum times the winter and summer
        // day counts. At 0.1 a day over 365 days, that last term is 36.5.
        return het.getEcostw() + het.getEcostwab() + het.getEcostwt3() + het.getEcostwt4() + het.getEcosts() + het.getEcostsab()
                + het.getEcostst3() + het.getEcostst4() + (het.getEdaysw() + het.getEdayss()) * het.getEminimumsf();
    }

    @Test
    void anEPWClimateGivesItsOwnDegreeDaysAndDesignTemperatures(@TempDir Path project, @TempDir Path tmy) throws Exception {
        final File dir = project.toFile();
        writeProject(dir);
        // After the city and four empty fields, the LOCATION line gives latitude 45, longitude
        // -93, time zone -6 and elevation 300.
        final StringBuilder epw = new StringBuilder("LOCATION,Cold,,,,,45.0,-93.0,-6,300\n");
        for (int m = 1; m <= 12; m++) // 0 C all year, colder by night
            for (int d = 1; d <= YearMonth.of(2023, m).lengthOfMonth(); d++)
                for (int h = 1; h <= 24; h++)
                    epw.append("2023," + m + "," + d + "," + h + ",0,x," + (h < 13 ? -1 : 1) + ",-5,80,100,0,0,0,200,100,50,0,0,0,0,180,3,5,5\n");
        Files.writeString(tmy.resolve("cold.epw"), epw);
        final SchemeDat sd = new SchemeDat(0);
        assertTrue(sd.read(new File(dir, "scheme1b.dat")));
        sd.setClimatefilename("cold.epw");
        sd.write(new File(dir, "scheme1b.dat"));
        final SchemeHet het = new SchemeHet();
        // EPW_FILE in the zip code field makes the run use the climate file named in the scheme.
        // That file is written to the directory passed to recalculate as the climate directory.
        het.setZipcode(SchemeDat.EPW_FILE);
        het.write(new File(dir, "scheme1b.het"));
        recalculate(dir, tmy.toString(), 0);

        assertTrue(sd.read(new File(dir, "scheme1b.dat")));
        // A daily mean of 0 C is 32 F, so 365 days x (65 - 32) gives 12045 degree days. The design
        // temperatures are -1 C = 30.2 F and 1 C = 33.8 F, and the latitude comes from the
        // LOCATION line.
        assertEquals(365 * (65 - 32), sd.getHdd(), 1, "degree days of a year at 32 F");
        assertEquals(30.2, sd.getDesmin(), 0.01, "winter design: the 1% coldest hours");
        assertEquals(33.8, sd.getDesmax(), 0.01, "summer design");
        assertEquals(45, sd.getSlat(), 0.01);
    }
}
