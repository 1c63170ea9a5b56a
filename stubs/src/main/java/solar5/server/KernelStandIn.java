package solar5.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import heed.kernel.HEEDKernel;
import heed.kernel.KernelProgress;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.zipcode.ZipCode;

/**
 * Stand-in for the HEED simulation kernel (not part of this code base): called by the stand-in library
 * libHEEDKernel (stubs/kernel/HEEDKernel.c) from HEEDKernel.runKernelNative. It reads the project's files
 * with the project's own readers, computes one typical day per month for the scheme to calculate (the
 * summary's current scheme idnum1, or its copy target idnum2 in the copy mode, and then the combined schemes that
 * hold it; every scheme listed in master.dir when that names none) with simple physics, and writes the results back with the project's own
 * writers:
 * - climate: the climate zone of the zip code the screens stored (SchemeHet zipcode; zipcodes.sce in the tmy
 *   directory, where 1 to 16 name the zones themselves; else the scheme's zone xx3) and that zone's plain climate
 *   files there: zoneN.txh (hourly dry-bulb of a typical day of each
 *   month), r000NN.txt (monthly mean daily max/min temperature and global horizontal solar), station.0NN
 *   (latitude, elevation, degree days, design temperatures); without them the scheme's own tmax/tmin with a
 *   cosine daily swing; for an EPW climate (zip code -1) the EPW file climateFileName in the tmy directory (its
 *   degree days and design temperatures from its hours).
 *   The latitude (and design temperatures) come from the station or EPW file only when the zip code differs from
 *   SchemeDat zipcode (the last run's) or none is set, so one typed on the Advanced Climate screen stays (and the
 *   one the Basecase screen asks for a climate zone 1 to 16 typed in place of a zip code).
 *   Written back: SchemeDat zipcode and zone xx3, SchemeHet climzone and ceczone (zipcodes.sce's CEC zone).
 *   Sun: clear-sky position from the latitude, scaled to the month's measured solar;
 * - envelope: U times area times the temperature difference for windows, walls, roof, floor (over a crawl
 *   space: see KernelStrategies.crawlSpace), slab; the sun through each window (its U-value, transmittance and
 *   shading coefficient, KernelStrategies.windowSides) at its facing and tilt, less its overhang's shade;
 *   infiltration 0.018 Btu/ft3F times volume times air changes, less the heat recovery hrveff (%); people, lights
 *   (W/ft2, less the daylight, KernelStrategies.daylight) and equipment (W/ft2, and the equipment heat gains of
 *   KernelStrategies.equipmentGains) through the hourly schedules of the Schedules screen (scheduleN.dat, see
 *   schedules); the indoor temperature floats between the comfort limits comlow/comhi (with the night setback
 *   setbkn from 11 PM to 6 AM, and while the occupancy is below half the unoccupied setback setbku and setup
 *   setupu) with the thermal mass of the mass elements (thickness in inches) and the air; what lies outside the
 *   limits is the HVAC load;
 * - energy: furnace (efficiency copht: 1 electric, a COP above 1 a heat pump), air conditioner (COP copac),
 *   fans, lights, equipment, the appliance table (its design columns: gas 2 in therms a year, electricity 3 in
 *   kWh a year), water heating (the water heater of KernelStrategies.waterHeater); copht or copac 0: no such system; costs and CO2
 *   from the scheme's rates, tariff and pollution; PV production, solar hot water and ventilation cooling
 *   (KernelStrategies);
 * - the Basic screens' strategies become scheme values in the calculation mode basic (KernelStrategies);
 * - a combined scheme (master.dir ncombo, Combine Schemes) is the sum of its parts, each calculated from its own
 *   files (see combine);
 * - in the basecase calculation modes (StratDat calcmode 243, 246) the scheme is first made from its
 *   basecase inputs (floor area, floors, floor to ceiling, dimensions, R-values; 246 the energy-efficient
 *   scheme with doubled R-values, the windows of its glass (glazing database) and half the air changes).
 * Results: SchemeDat heatloss/heatgain, percnt (each surface's share of the envelope area), nhvacs (HVAC units),
 * the PV system's size and average daily peak output PVsysPeak/PVavgPeak,
 * climate and the kernel flags nflag 51, 54, 80; SchemeHet hourly heat,
 * outdoor and indoor temperatures, stored heat, air changes, HVAC load, fans, costs (electricity at the net bill per net
 * kWh, so the hours add up to the bill), equipment and water
 * heating, site energy, CO2, wind, PV and solar hot water and the season totals; SummaryDat summary rows (floor area 0, kWh 24, gas and
 * electricity cost 34/35 and 78/56, kBtu/ft2 37, cost 46/57, days 47, therms 65, heating/cooling hours 66/67,
 * energy rating 77 in percent of the first scheme's site energy per sq. ft, the BEPS rows (see beps) and the Compare rows
 * (see compareRows)) and energy cost bars; StratDat costs;
 * the Compare screens' data in the SchemeHet of every scheme (see compare); schemeN.csv, the hourly results;
 * SchemeN.txt, the scheme's inputs and results for the Code Compliance screen (see compliance).
 * In the copy mode the copy target is calculated before it has a name (Add a Scheme names it afterwards).
 */
public final class KernelStandIn {
    static final float AIR_HEAT = 0.018f, BTU_PER_KWH = 3412f, BTU_PER_THERM = 100000f, OUTSIDE_FILM = 3f;
    static final float SOLAR_CONSTANT = 434f;
    static final int[] DAYS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    static final int BASECASE = 243, ENERGY_EFFICIENT = 246, COPY = 201;
    /** Hours of the night setback: from 11 PM to 6 AM. */
    static final int NIGHT_FROM = 23, NIGHT_TO = 6;

    private KernelStandIn() {
    }

    /** Runs the calculation on the files in projectDir; returns 0 on success. */
    public static int run(String projectDir, String utilDir, String tmyDir, boolean trace, int states) {
        final File dir = new File(projectDir);
        final MasterDir master = new MasterDir();
        final SummaryDat summary = new SummaryDat();
        final StratDat strat = new StratDat();
        final File summaryFile = new File(dir, "summaryb.dat"), stratFile = new File(dir, "stratb.dat");
        if (!master.read(new File(dir, "master.dir")) || !summaryFile.exists() || !summary.read(summaryFile))
            return 1;
        if (stratFile.exists()) strat.read(stratFile);
        final int current = summary.getIdnum1() - 1;
        final int target = current >= 0 && current < MasterDir.ITEMS_SIZE
                && strat.getStratfield(current, StratDat.CALCMODE) == COPY && summary.getIdnum2() > 0
                ? summary.getIdnum2() - 1 : current;
        final boolean one = target >= 0 && target < MasterDir.ITEMS_SIZE
                && (target != current || !master.getLstskm(target).trim().isEmpty()); // a copy target is named after the run
        int failed = 0;
        for (int i = 0; i < MasterDir.ITEMS_SIZE; i++) {
            final int s = one ? (target + i) % MasterDir.ITEMS_SIZE : i; // the target first, then the combined schemes that hold it
            if (one ? s != target && !(master.getNcombo(s) > 9 && ("" + master.getNcombo(s)).indexOf('1' + target) >= 0)
                    : master.getLstskm(s).trim().isEmpty())
                continue;
            final File datFile = new File(dir, "scheme" + (s + 1) + "b.dat"), hetFile = new File(dir, "scheme" + (s + 1) + "b.het");
            final SchemeDat sd = new SchemeDat(s);
            final SchemeHet het = new SchemeHet();
            if (!sd.read(datFile)) {
                failed++;
                continue;
            }
            if (hetFile.exists()) het.read(hetFile);
            progress(states, KernelProgress.WILL_START_SCHEME, s, 0, 0);
            final int calcmode = (int) strat.getStratfield(s, StratDat.CALCMODE);
            if (calcmode == BASECASE || calcmode == ENERGY_EFFICIENT) {
                final float[] inputs = strat.getStrat(s);
                makeScheme(sd, inputs, calcmode == ENERGY_EFFICIENT, new File(utilDir, "schem0" + (s + 1) + "b.dat"));
                strat.setStrat(s, inputs); // with the windows made
                strat.setStratfield(s, StratDat.CALCMODE, 0); // made: later runs calculate it as it stands
            }
            KernelStrategies.apply(sd, strat, s);
            schedules(sd, new File(dir, "schedule" + (s + 1) + ".dat"));
            final float[][] weather = climate(sd, het, new File(tmyDir));
            KernelStrategies.rates(sd, het, strat, s);
            final float[] totals = master.getNcombo(s) > 9 ? combine(dir, master.getNcombo(s), sd, het, strat, new File(tmyDir), s, states)
                    : calculate(sd, het, weather, s, states, strat.getStrat(s));
            if (totals == null) {
                failed++;
                continue;
            }
            if (trace)
                System.err.println("KernelStandIn: scheme " + (s + 1) + " site kBtu " + totals[T_SITE]);
            report(summary, strat, sd, s, totals);
            compareRows(summary.summary[s], sd, het, totals);
            compliance(new File(dir, "Scheme" + (s + 1) + ".txt"), master.getLstskm(s), sd, summary.summary[s]);
            sd.nflag[50] = sd.nflag[53] = sd.nflag[79] = true;
            sd.write(datFile);
            het.write(hetFile);
            csv(new File(dir, "scheme" + (s + 1) + ".csv"), het);
            progress(states, KernelProgress.DID_FINISH_SCHEME, s, 0, 0);
        }
        compare(dir, master, summary, one ? target : -1);
        summary.write(summaryFile);
        strat.write(stratFile);
        return failed;
    }

    private static void progress(int states, int state, int scheme, int month, int day) {
        if ((states & state) != 0)
            HEEDKernel.progress(state, scheme, month, day, 0);
    }

    /**
     * Makes the basecase (or energy-efficient) envelope of a scheme from the basecase inputs of its strat. The
     * windows of each side keep their share of the floor area: the scheme's own, or when its strat lists none
     * (as the basecase comes) those of the default scheme {@code defaults}; they go into the strat's window list
     * as windows 5 ft high (sill 3 ft), about 4 ft wide. The U-values, shading and air changes are improved from
     * those of the default scheme (not once more on each run), the windows' those of the glass of the first window. A scheme the program has laid out for these inputs
     * (from its floor plan: walls with their windows, volume, roof and floor) keeps that geometry.
     */
    static void makeScheme(SchemeDat sd, float[] strat, boolean efficient, File defaults) {
        final boolean listed = strat[StratDat.WINDOWSOFFSET + StratDat.WINQUANTITY] > 0;
        final SchemeDat base = new SchemeDat(sd.getID());
        final boolean read = defaults.exists() && base.read(defaults);
        final SchemeDat old = listed || !read ? sd : base;
        final float oldArea = old.areat > 0 ? old.areat : 1;
        final float[] oldWindows = Arrays.copyOf(old.area, 4);
        final boolean laidOut = sd.volume > 0 && sd.areat == strat[StratDat.FLOORAREA] && sd.floors == strat[StratDat.FLOORS];
        if (read) {
            System.arraycopy(base.u, 0, sd.u, 0, 12);
            System.arraycopy(base.sc, 0, sd.sc, 0, 5);
            sd.airchg = base.airchg;
        }
        if (strat[StratDat.FLOORAREA] > 0) sd.areat = strat[StratDat.FLOORAREA];
        if (strat[StratDat.FLOORS] > 0) sd.floors = strat[StratDat.FLOORS];
        if (strat[StratDat.FLOORTOCEILING] > 0) sd.fltoce = strat[StratDat.FLOORTOCEILING];
        final float floors = Math.max(1, sd.floors), footprint = sd.areat / floors;
        sd.ewdim = strat[StratDat.EWDIM] > 0 ? strat[StratDat.EWDIM] : (float) Math.sqrt(footprint);
        sd.nsdim = strat[StratDat.NSDIM] > 0 ? strat[StratDat.NSDIM] : footprint / sd.ewdim;
        final float height = floors * Math.max(sd.fltoce, sd.fltofl);
        if (!laidOut) sd.volume = sd.areat * sd.fltoce;
        final float[] wallLength = { sd.ewdim, sd.nsdim, sd.ewdim, sd.nsdim };
        for (int f = 0, n = 0; f < 4; f++) {
            final float gross = laidOut ? sd.area[5 + f] + sd.area[f] : wallLength[f] * height;
            sd.area[f] = Math.min(oldWindows[f] * sd.areat / oldArea, gross / 2);
            sd.area[5 + f] = Math.max(0, gross - sd.area[f]);
            if (!listed && sd.area[f] > 0) {
                final int i = n++, w = StratDat.WINDOWSOFFSET + StratDat.WINBLOCK * i, count = Math.max(1, Math.round(sd.area[f] / 20));
                final int user = strat[StratDat.USERORIENT] < 1 || strat[StratDat.USERORIENT] > 4 ? 1 : (int) strat[StratDat.USERORIENT];
                sd.tilt[i] = 90; // standing in the wall of its side, facing out (Solar5DataIntegrity.rebuildWindowAssembly)
                sd.facing[i] = sd.sfaces + 90 * ((f + 1 - user + 4) % 4);
                strat[w + StratDat.WINGLAZING] = 21; // wood or vinyl frame, double pane low-e (Glass Type screen)
                strat[w + StratDat.WINORIENTATION] = f + 1;
                strat[w + StratDat.WINQUANTITY] = count;
                strat[w + StratDat.WINWIDTH] = sd.area[f] / count / 5;
                strat[w + StratDat.WINHEIGHT] = 5;
                strat[w + StratDat.WINSILLHEIGHT] = 3;
            }
        }
        final boolean slab = sd.area[11] > 0 || sd.area[10] == 0;
        if (!laidOut) {
            sd.area[9] = footprint;
            sd.area[10] = slab ? 0 : footprint;
            sd.area[11] = slab ? footprint : 0;
        }
        final float improve = efficient ? 2 : 1;
        setU(sd, 5, 9, strat[StratDat.RVALUE_WALL], improve);
        setU(sd, 9, 10, strat[StratDat.RVALUE_CEILING], improve);
        setU(sd, 10, 12, strat[StratDat.RVALUE_FLOOR], improve);
        // the energy-efficient windows: those of its glass (the first window's, as the Glass Type screen shows it)
        final float[] glass = efficient ? Solar5DataIntegrity.getGlazing((int) strat[StratDat.WINDOWSOFFSET + StratDat.WINGLAZING]) : null;
        for (int w = 0; w < 5; w++) {
            sd.u[w] = glass != null ? glass[0] : sd.u[w] / improve;
            sd.sc[w] = glass != null ? glass[1] / KernelStrategies.WINDOW_SHGC_PER_SC : sd.sc[w] / improve;
        }
        Arrays.fill(sd.uwindo, 0); // its windows take these (KernelStrategies.windowSides)
        sd.airchg /= improve;
    }

    /** U-values of the parts from..to-1: from the R-value when given, else the scheme's own; divided by improve. */
    private static void setU(SchemeDat sd, int from, int to, float rValue, float improve) {
        for (int i = from; i < to; i++)
            sd.u[i] = (rValue > 0 ? 1 / rValue : sd.u[i]) / improve;
    }

    static final int T_HEAT = 0, T_AC = 1, T_FANS = 2, T_LIGHTS = 3, T_EQUIP = 4, T_HEATPUMP = 5, T_WATER_ELEC = 6,
            T_FURNACE = 7, T_GAS_EQUIP = 8, T_WATER_GAS = 9, T_KWH = 10, T_THERMS = 11, T_ELEC_COST = 12,
            T_GAS_COST = 13, T_SITE = 14, T_HEAT_HOURS = 15, T_COOL_HOURS = 16, T_CO2 = 17, T_WINTER_KWH = 18,
            T_WINTER_THERMS = 19, T_WINTER_ELEC_COST = 20, T_WINTER_GAS_COST = 21, T_COOL = 22, T_PV = 23, T_SOLAR_WATER = 24,
            T_PEAK = 25, T_PV_SAVINGS = 28, T_WINTER_PV = 29, T_PV_DAILY_PEAK = 30, T_PV_KW = 31, T_SIZE = 32;
    // T_PEAK: the largest hourly electricity use (kW), its month and hour; T_PV_SAVINGS: what the PV takes off the bill;
    // T_PV_DAILY_PEAK: the days' largest hourly PV output (kW) summed over the year; T_PV_KW: the PV system's size

    /** Simulates one typical day per month; fills het and the design loads of sd; returns the annual totals. */
    static float[] calculate(SchemeDat sd, SchemeHet het, float[][] climate, int scheme, int states, float[] st) {
        float annualMean = 0;
        for (int m = 0; m < 12; m++)
            annualMean += (sd.tmax[m] + sd.tmin[m]) / 24;
        if (annualMean == 0)
            return null; // no climate
        final double lat = Math.toRadians(sd.slat);
        final float[][] windows = KernelStrategies.windowSides(sd, st);
        final float[] crawl = KernelStrategies.crawlSpace(sd, st);
        float ua = 0, mass = AIR_HEAT * sd.volume, surface = 0;
        for (int i = 0; i < 12; i++) {
            ua += sd.u[i] * sd.area[i] * (i == 10 ? crawl[1] : 1);
            surface += sd.area[i];
        }
        for (int i = 0; i < 12; i++)
            sd.percnt[i] = surface > 0 ? 100 * sd.area[i] / surface : 0;
        final float uaAir = AIR_HEAT * sd.volume * sd.airchg * (1 - Math.max(0, Math.min(100, sd.hrveff)) / 100); // heat recovery
        for (int e = 0; e < sd.lnth.length; e++) // thickness in inches
            mass += sd.lnth[e] * sd.wdth[e] * sd.thck[e] / 12 * sd.dnst[e] * sd.spht[e] * Math.max(1, sd.nelmnt[e]);
        final float heatEff = sd.copht > 10 ? sd.copht / 100 : sd.copht > 0 ? sd.copht : 1;
        final float coolCop = sd.copac > 6 ? sd.copac / 3.412f : sd.copac > 0 ? sd.copac : 1;
        // HVAC units: a furnace (or electric heat) and an air conditioner count both, a heat pump (COP 1 to 10) is one
        sd.nhvacs = sd.copht > 1 && sd.copht <= 10 ? 1 : (sd.copht > 0 ? 1 : 0) + (sd.copac > 0 ? 1 : 0);
        final float[] appliances = KernelStrategies.appliances(sd);
        final float applianceTherms = appliances[0] / 365 / 24, applianceKwh = appliances[1] / 365 / 24;
        final boolean electricWater = sd.sAFuelType[1] == 2 || sd.sAFuelType[1] >= 6; // water heater type, as WaterHeaterType reads it
        final float waterBtu = KernelStrategies.waterHeater(sd, annualMean) / 24;
        final float gains = KernelStrategies.equipmentGains(sd), daylit = KernelStrategies.daylitWindows(windows);
        final float[] t = new float[T_SIZE];
        final float[] c = new float[16];
        t[T_PV_KW] = KernelStrategies.pvKw(sd);
        for (int m = 0; m < 12; m++) {
            float pvPeak = 0;
            progress(states, KernelProgress.WILL_START_MONTH, scheme, m, 0);
            progress(states, KernelProgress.WILL_START_DAY, scheme, m, 0);
            final boolean winter = m + 1 >= het.ewinterbeg && m + 1 <= het.ewinterend || het.ewinterbeg > het.ewinterend
                    && (m + 1 >= het.ewinterbeg || m + 1 <= het.ewinterend);
            final double decl = declination(m);
            final float water = waterBtu * (1 - KernelStrategies.solarWater(sd, lat, decl, climate[m]));
            float ti = (sd.comlow + sd.comhi) / 2;
            for (int pass = 0; pass < 2; pass++)
                for (int h = 0; h < 24; h++) {
                    final float to = climate[m][h];
                    final float[] sun = incident(lat, decl, h, climate[m][24]), solar = new float[5];
                    for (final float[] w : windows) // through each window at its facing and tilt, below its overhang
                        solar[(int) w[0]] += w[1] * w[7] * onWindow(lat, decl, h, climate[m][24], w);
                    final float lighting = (float) (sd.lights * sd.areat * 3.412 * fraction(sd, 1, h)) * (1 - KernelStrategies.daylight(sd, daylit, sun[4]));
                    final float internal = (float) (sd.people * sd.pbtuh * fraction(sd, 0, h)) + lighting;
                    final float plug = (float) (sd.eqpt * sd.areat * 3.412 * fraction(sd, 2, h));
                    final float equipment = plug + gains * (float) fraction(sd, 2, h);
                    // gains at indoor temperature 0 F, linear in the indoor temperature with slope -(ua + uaAir)
                    float k = internal + equipment + uaAir * to;
                    for (int i = 0; i < 12; i++)
                        k += envelope(sd, i, to, annualMean, sun, solar, crawl, 0);
                    final float free = (k + mass * ti) / (ua + uaAir + mass);
                    final float[] limits = thermostat(sd, h);
                    final float inside = limits[1] > limits[0] ? Math.max(limits[0], Math.min(limits[1], free)) : free;
                    final float stored = mass * (inside - ti);
                    final float hvac = inside == free ? 0 : k - (ua + uaAir) * inside - stored;
                    ti = inside;
                    if (pass == 0)
                        continue;
                    for (int i = 0; i < 12; i++)
                        c[i] = envelope(sd, i, to, annualMean, sun, solar, crawl, inside);
                    c[12] = lighting;
                    c[13] = equipment;
                    c[14] = internal - c[12];
                    c[15] = uaAir * (to - inside);
                    float total = 0;
                    for (int i = 0; i < 16; i++)
                        total += het.heat[m][h][i] = c[i];
                    het.heat[m][h][16] = total;
                    final long whole = (long) to;
                    het.oatemp[m][h] = whole + Math.signum(to) * inside / 10000;
                    het.IATemp[m][h] = het.EffTemp[m][h] = inside;
                    het.WindVel[m][h] = climate[m][25];
                    het.stored[m][h] = stored;
                    het.airvol[m][h] = sd.airchg;
                    het.hvacld[m][h] = hvac;
                    final float[] vent = KernelStrategies.ventilation(sd, hvac, to, inside);
                    final float heat = Math.max(0, -hvac), cool = Math.max(0, hvac) - vent[0];
                    final boolean heatPump = sd.copht >= 1;
                    final float fans = (heat + cool) / (1.08f * 20) * 0.5f / 1000 + vent[1];
                    final float lights = c[12] / BTU_PER_KWH, equip = plug / BTU_PER_KWH + applianceKwh;
                    final float pump = heatPump ? heat / heatEff / BTU_PER_KWH : 0, ac = sd.copac > 0 ? cool / coolCop / BTU_PER_KWH : 0;
                    final float waterKwh = electricWater ? water / BTU_PER_KWH : 0;
                    final float furnace = heatPump || sd.copht <= 0 ? 0 : heat / heatEff / BTU_PER_THERM;
                    final float waterTherms = electricWater ? 0 : water / BTU_PER_THERM;
                    final float pv = het.PV[m][h] = KernelStrategies.pv(sd, sun);
                    het.SHW[m][h] = waterBtu - water;
                    pvPeak = Math.max(pvPeak, pv);
                    final float kwh = ac + fans + lights + equip + pump + waterKwh - pv;
                    final float therms = furnace + applianceTherms + waterTherms;
                    if (kwh > t[T_PEAK]) {
                        t[T_PEAK] = kwh;
                        t[T_PEAK + 1] = m + 1;
                        t[T_PEAK + 2] = h + 1;
                    }
                    het.kwhrlt[m][h] = fans;
                    het.costel[m][h] = kwh; // priced after the bill
                    het.costga[m][h] = therms * sd.gas;
                    het.EQkwhr[m][h] = equip;
                    het.EQfuel[m][h] = applianceTherms * BTU_PER_THERM;
                    het.WHener[m][h] = water;
                    het.SitekWhr[m][h] = kwh + therms * BTU_PER_THERM / BTU_PER_KWH;
                    het.TotalCO2[m][h] = kwh * sd.pollute[0][0] + therms * sd.pollute[0][1];
                    final float[] hourly = { heat, ac, fans, lights, equip, pump, waterKwh, furnace, applianceTherms,
                            waterTherms, kwh, therms, kwh * het.electbase, therms * sd.gas,
                            (kwh * BTU_PER_KWH + therms * BTU_PER_THERM) / 1000, heat > 0 ? 1 : 0, cool > 0 ? 1 : 0,
                            het.TotalCO2[m][h] };
                    for (int i = 0; i < hourly.length; i++)
                        t[i] += hourly[i] * DAYS[m];
                    t[T_COOL] += cool * DAYS[m];
                    t[T_PV] += pv * DAYS[m];
                    t[T_SOLAR_WATER] += (waterBtu - water) * DAYS[m];
                    if (winter) {
                        t[T_WINTER_KWH] += kwh * DAYS[m];
                        t[T_WINTER_THERMS] += therms * DAYS[m];
                        t[T_WINTER_PV] += pv * DAYS[m];
                    }
                }
            t[T_PV_DAILY_PEAK] += pvPeak * DAYS[m];
            progress(states, KernelProgress.DID_FINISH_DAY, scheme, m, 0);
            progress(states, KernelProgress.DID_FINISH_MONTH, scheme, m, 0);
        }
        designLoads(sd, uaAir);
        KernelStrategies.bill(sd, het, t, (int) Math.abs(st[StratDat.ELECTRICITY_RATES]));
        // each hour's use at the bill before the PV per kWh used, its PV at the PV savings per PV kWh: the hours add up to the bill
        final float price = usePrice(t), pvPrice = t[T_PV] > 0 ? t[T_PV_SAVINGS] / t[T_PV] : 0;
        for (int m = 0; m < 12; m++)
            for (int h = 0; h < 24; h++)
                het.costel[m][h] = (het.costel[m][h] + het.PV[m][h]) * price - het.PV[m][h] * pvPrice;
        return t;
    }

    /** The price of the electricity used: the bill before the PV (egtotal) per kWh used. */
    private static float usePrice(float[] t) {
        return t[T_KWH] + t[T_PV] > 0 ? (t[T_ELEC_COST] + t[T_PV_SAVINGS]) / (t[T_KWH] + t[T_PV]) : 0;
    }

    /**
     * Heat gain (Btu/h) through envelope part i (heat index: windows 0-4, walls 5-8, roof 9, floor 10, slab 11)
     * at the indoor temperature inside: conduction against the outdoor air (sol-air for walls and roof, the
     * annual mean for the slab; a raised floor over a crawl space against the air between the outdoor air and the
     * ground, with the crawl space's insulation, see KernelStrategies.crawlSpace) and the sun through the windows of
     * each side (solar, Btu/h).
     */
    private static float envelope(SchemeDat sd, int i, float to, float annualMean, float[] sun, float[] solar, float[] crawl, float inside) {
        final float outside = i == 11 ? annualMean : i == 10 ? to + crawl[0] * (annualMean - to) : i < 5 ? to
                : to + sd.absorb[i] * sun[i == 9 ? 4 : i - 5] / OUTSIDE_FILM;
        return sd.u[i] * sd.area[i] * (i == 10 ? crawl[1] : 1) * (outside - inside) + (i < 5 ? solar[i] : 0);
    }

    /** The heating and cooling set points at hour h: comlow and comhi, with the night setback setbkn from 11 PM to 6 AM and, while the occupancy schedule is below half, the unoccupied setback setbku and setup setupu. */
    private static float[] thermostat(SchemeDat sd, int h) {
        final boolean night = h >= NIGHT_FROM || h < NIGHT_TO, away = fraction(sd, 0, h) < .5;
        float low = sd.comlow, high = sd.comhi;
        if (night && sd.setbkn > 0) low = Math.min(low, sd.setbkn);
        if (away && sd.setbku > 0) low = Math.min(low, sd.setbku);
        if (away && sd.setupu > 0) high = Math.max(high, sd.setupu);
        return new float[] { low, high };
    }

    /**
     * The Schedules screen's occupancy, lights and receptacle (equipment) schedules of the scheme's building type
     * (rntype) in the project's scheduleN.dat become the scheme's hourly schedules (sched rows 0-2, in percent).
     */
    static void schedules(SchemeDat sd, File file) {
        final Schedule schedule = new Schedule();
        if (!file.exists() || !schedule.read(file) || sd.rntype < 0 || sd.rntype >= Schedule.BUILDING_NTYPE_COUNT)
            return;
        for (int d = 0; d < Schedule.DESCRIPTION_COUNT; d++) {
            final int[] values = schedule.getSchedule((int) sd.rntype, d);
            final int id = values[Schedule.DESCRIPTION_ID]; // 1 occupancy, 2 lights, 3 receptacle
            for (int h = 0; id >= 1 && id <= SchemeDat.schedSize && h < 24; h++)
                sd.sched[id - 1][h] = values[Schedule.DESCRIPTION_FIRST_VALUE + h];
        }
    }

    /** Solar declination in the middle of month m. */
    private static double declination(int m) {
        final int dayOfYear = 15 + Arrays.stream(DAYS, 0, m).sum();
        return Math.toRadians(23.45 * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365));
    }

    /**
     * Reads the climate of the scheme's zone (see the header) into the scheme (tmax, tmin, elev, hdd; the design
     * temperatures when the zip code changed or when not set: desmin 99, desmax -1; slat when 0 or when the zip code
     * changed to one that is no zone number), writes back its zip code, zone (xx3, climzone) and ceczone, and returns [month][hour]
     * outdoor temperatures with the month's clearness (measured over clear-sky solar) in column 24 and its mean wind speed in column 25.
     */
    static float[][] climate(SchemeDat sd, SchemeHet het, File tmy) {
        final float zipcode = het.zipcode != 0 ? het.zipcode : sd.zipcode; // the screens store it in het
        final boolean moved = zipcode != sd.zipcode; // sd has the last run's zip code
        final boolean latitude = moved && (zipcode < 1 || zipcode > 16) || sd.slat == 0; // a zone 1-16 comes with one typed
        int zone = (int) sd.xx3, ceczone = het.ceczone;
        for (String line : lines(new File(tmy, "zipcodes.sce")))
            try {
                final ZipCode zip = new ZipCode(line);
                if (zip.getID() == (int) zipcode && zip.getClimateZone() > 0) {
                    zone = zip.getClimateZone();
                    ceczone = zip.getCecZone();
                    break;
                }
            } catch (IOException e) {
                // not a zip code line
            }
        final File epw = new File(tmy, sd.climateFileName == null ? "" : sd.climateFileName.trim());
        final boolean useEpw = zipcode == SchemeDat.EPW_FILE && epw.isFile();
        final List<float[]> monthly = useEpw ? new ArrayList<>() : rows(new File(tmy, String.format("r%05d.txt", zone)), 4);
        final List<float[]> hourly = useEpw ? new ArrayList<>() : rows(new File(tmy, "zone" + zone + ".txh"), 25);
        final Properties station = new Properties();
        if (useEpw)
            readEpw(epw, monthly, hourly, station);
        try (FileReader reader = useEpw ? null : new FileReader(new File(tmy, String.format("station.%03d", zone)))) {
            if (reader != null) station.load(reader);
            if (latitude) sd.slat = Float.parseFloat(station.getProperty("latitude", "" + sd.slat));
            sd.elev = Float.parseFloat(station.getProperty("elevation", "" + sd.elev));
            sd.hdd = Float.parseFloat(station.getProperty("hdd65", "" + sd.hdd));
            if (moved || sd.desmin >= 99 || sd.desmin == 0) sd.desmin = Float.parseFloat(station.getProperty("winter_design", "99"));
            if (moved || sd.desmax <= 0) sd.desmax = Float.parseFloat(station.getProperty("summer_design", "-1"));
        } catch (IOException | NumberFormatException e) {
            // no station data: the scheme's own
        }
        sd.zipcode = zipcode;
        sd.xx3 = het.climzone = zone;
        het.ceczone = ceczone;
        final float[][] result = new float[12][26];
        final double lat = Math.toRadians(sd.slat);
        for (int m = 0; m < 12; m++) {
            if (monthly.size() == 12) {
                sd.tmax[m] = monthly.get(m)[1];
                sd.tmin[m] = monthly.get(m)[2];
            }
            for (int h = 0; h < 24; h++)
                result[m][h] = hourly.size() == 12 ? hourly.get(m)[h + 1]
                        : sd.tmin[m] + (sd.tmax[m] - sd.tmin[m]) * (float) (1 + Math.cos(2 * Math.PI * (h - 15) / 24)) / 2;
            float clearSky = 0;
            for (int h = 0; h < 24; h++)
                clearSky += incident(lat, declination(m), h, 1)[4];
            result[m][24] = monthly.size() == 12 && clearSky > 0 ? Math.min(1.2f, monthly.get(m)[3] / clearSky) : 1;
            result[m][25] = monthly.size() == 12 && monthly.get(m).length > 4 ? monthly.get(m)[4] : 0;
        }
        return result;
    }

    /**
     * Reads an EPW weather file (the climate picked instead of a zip code) into the rows of the plain climate
     * files: monthly (month, mean daily max and min F, daily global horizontal Btu/ft2, wind mph) and the
     * typical day of each month (month, 24 hourly means); and into the station data: its latitude, elevation (ft),
     * heating degree days (base 65 F, of the daily means) and design temperatures (the hourly temperatures that
     * 99% of the hours lie above and below).
     */
    private static void readEpw(File epw, List<float[]> monthly, List<float[]> hourly, Properties station) {
        final float[][] sums = new float[12][30]; // 0-23 hourly temperatures, 24 days, 25/26 daily max/min, 27 solar, 28 wind
        final List<Float> temperatures = new ArrayList<>();
        float dayMax = -999, dayMin = 999, daySum = 0, hdd = 0;
        for (String line : lines(epw)) {
            final String[] f = line.split(",");
            if (f[0].equals("LOCATION") && f.length > 9) {
                station.setProperty("latitude", f[6].trim());
                station.setProperty("elevation", "" + Float.parseFloat(f[9].trim()) * 3.281f);
            }
            if (f.length < 22 || !f[0].trim().matches("\\d+"))
                continue;
            final int m = Integer.parseInt(f[1].trim()) - 1, h = Integer.parseInt(f[3].trim()) - 1;
            final float t = Float.parseFloat(f[6]) * 1.8f + 32;
            sums[m][h] += t;
            temperatures.add(t);
            daySum = (h == 0 ? 0 : daySum) + t;
            dayMax = Math.max(h == 0 ? -999 : dayMax, t);
            dayMin = Math.min(h == 0 ? 999 : dayMin, t);
            sums[m][27] += Float.parseFloat(f[13]) * 0.317f;
            sums[m][28] += Float.parseFloat(f[21]) * 2.237f;
            if (h == 23) {
                sums[m][24]++;
                sums[m][25] += dayMax;
                sums[m][26] += dayMin;
                hdd += Math.max(0, 65 - daySum / 24);
            }
        }
        if (!temperatures.isEmpty()) {
            Collections.sort(temperatures);
            station.setProperty("hdd65", "" + hdd);
            station.setProperty("winter_design", "" + temperatures.get(temperatures.size() / 100));
            station.setProperty("summer_design", "" + temperatures.get(temperatures.size() - 1 - temperatures.size() / 100));
        }
        for (int m = 0; m < 12; m++) {
            final float days = Math.max(1, sums[m][24]);
            final float[] day = new float[25];
            day[0] = m + 1;
            for (int h = 0; h < 24; h++)
                day[h + 1] = sums[m][h] / days;
            hourly.add(day);
            monthly.add(new float[] { m + 1, sums[m][25] / days, sums[m][26] / days, sums[m][27] / days, sums[m][28] / days / 24 });
        }
    }

    private static List<String> lines(File file) {
        final List<String> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; )
                result.add(line);
        } catch (IOException e) {
            // no file: no lines
        }
        return result;
    }

    /** The rows of at least n numbers of a plain climate file ('#' comments). */
    private static List<float[]> rows(File file, int n) {
        final List<float[]> result = new ArrayList<>();
        for (String line : lines(file)) {
            final String[] fields = line.trim().split("\\s+");
            if (line.startsWith("#") || fields.length < n)
                continue;
            final float[] row = new float[fields.length];
            for (int i = 0; i < row.length; i++)
                row[i] = Float.parseFloat(fields[i]);
            result.add(row);
        }
        return result;
    }

    /** Fraction (0..1) of the schedule row at hour h; schedules in percent are scaled down. */
    private static double fraction(SchemeDat sd, int row, int h) {
        float max = 0;
        for (float v : sd.sched[row])
            max = Math.max(max, v);
        return max > 1 ? sd.sched[row][h] / 100.0 : sd.sched[row][h];
    }

    /** Clear-sky solar on the south, west, north, east walls and on the horizontal, Btu/h ft2, at hour h (solar time). */
    static float[] incident(double lat, double decl, int h, float clear) {
        final float[] result = new float[5];
        final double[] p = position(lat, decl, h);
        if (p == null)
            return result;
        final double sinAlt = p[0], cosAlt = p[1], azimuth = p[2];
        final double direct = clear * SOLAR_CONSTANT * Math.pow(0.7, 1 / sinAlt), diffuse = 0.1 * direct;
        for (int f = 0; f < 4; f++)
            result[f] = (float) (direct * Math.max(0, cosAlt * Math.cos(azimuth - Math.toRadians(90 * f))) + diffuse / 2);
        result[4] = (float) (direct * sinAlt + diffuse);
        return result;
    }

    /** Sine and cosine of the sun's altitude and its azimuth (from south, west positive) at hour h (solar time); null below the horizon. */
    private static double[] position(double lat, double decl, int h) {
        final double omega = Math.toRadians(15 * (h + 0.5 - 12));
        final double sinAlt = Math.sin(lat) * Math.sin(decl) + Math.cos(lat) * Math.cos(decl) * Math.cos(omega);
        if (sinAlt <= 0.02)
            return null;
        final double cosAlt = Math.sqrt(1 - sinAlt * sinAlt);
        return new double[] { sinAlt, cosAlt, Math.atan2(Math.cos(decl) * Math.sin(omega) / cosAlt,
                (sinAlt * Math.sin(lat) - Math.sin(decl)) / (cosAlt * Math.cos(lat))) };
    }

    /**
     * Sun (Btu/h ft2) at hour h on window w (see KernelStrategies.windowSides) at its facing (degrees from south, west
     * positive) and tilt (from horizontal): the direct sun on the part of its height its overhang (depth, offset above
     * its head) leaves sunlit, and the diffuse sun.
     */
    private static float onWindow(double lat, double decl, int h, float clear, float[] w) {
        final double[] p = position(lat, decl, h);
        if (p == null)
            return 0;
        final double sinAlt = p[0], cosAlt = p[1], gamma = p[2] - Math.toRadians(w[2]), tilt = Math.toRadians(w[3]);
        final double direct = clear * SOLAR_CONSTANT * Math.pow(0.7, 1 / sinAlt), diffuse = 0.1 * direct;
        final double cosIncidence = sinAlt * Math.cos(tilt) + cosAlt * Math.sin(tilt) * Math.cos(gamma);
        final double shaded = w[4] <= 0 || w[6] <= 0 || cosIncidence <= 0 || Math.cos(gamma) <= 0 ? 0
                : Math.max(0, Math.min(1, (w[4] * sinAlt / (cosAlt * Math.cos(gamma)) - w[5]) / w[6]));
        return (float) (direct * Math.max(0, cosIncidence) * (1 - shaded) + diffuse * (1 + Math.cos(tilt)) / 2);
    }

    /** Design heat loss and heat gain (Btu/h) of each envelope part, infiltration (18) and the totals (26). */
    private static void designLoads(SchemeDat sd, float uaAir) {
        float loss = 0, gain = 0;
        for (int i = 0; i < 19; i++) {
            final float ua = i == 18 ? uaAir : i < 12 ? sd.u[i] * sd.area[i] : 0;
            loss += sd.heatloss[i] = ua * (sd.comlow - sd.desmin);
            gain += sd.heatgain[i] = ua * (sd.desmax - sd.comhi);
        }
        sd.heatloss[26] = loss;
        sd.heatgain[26] = gain + sd.people * sd.pbtuh + (sd.lights + sd.eqpt) * sd.areat * 3.412f;
    }

    /**
     * Calculates a combined scheme s (Combine Schemes; master.dir's ncombo lists its parts, e.g. 36: schemes 3 and 6),
     * parts of one house that each have their own heating and cooling system: each part as its files hold it. The
     * combined scheme's floor area, hourly results, season bills, charges a day and annual totals are the sums of its parts' (the peak
     * demand at the month and hour of the largest part's); its average gas price follows from them. Returns the totals, or null when a part cannot be calculated.
     */
    static float[] combine(File dir, int combo, SchemeDat sd, SchemeHet het, StratDat strat, File tmy, int s, int states) {
        final float[] t = new float[T_SIZE];
        float largest = 0;
        sd.areat = 0;
        final String parts = Integer.toString(combo);
        for (int n = 0; n < parts.length(); n++) {
            final int p = parts.charAt(n) - '1';
            final SchemeDat part = new SchemeDat(p);
            final SchemeHet partHet = new SchemeHet();
            if (!part.read(new File(dir, "scheme" + (p + 1) + "b.dat")) || !partHet.read(new File(dir, "scheme" + (p + 1) + "b.het")))
                return null;
            KernelStrategies.apply(part, strat, p);
            schedules(part, new File(dir, "schedule" + (p + 1) + ".dat"));
            final float[][] weather = climate(part, partHet, tmy);
            KernelStrategies.rates(part, partHet, strat, p);
            final float[] partTotals = calculate(part, partHet, weather, s, states, strat.getStrat(p));
            if (partTotals == null)
                return null;
            for (int i = 0; i < T_SIZE; i++)
                t[i] += partTotals[i];
            if (partTotals[T_PEAK] >= largest) { // the peak demand's month and hour: those of the largest part's peak
                largest = partTotals[T_PEAK];
                System.arraycopy(partTotals, T_PEAK + 1, t, T_PEAK + 1, 2);
            }
            sd.areat += part.areat;
            if (n == 0)
                het.copySchemeHet(partHet); // the first part: its temperatures and rates too
            else
                add(het, partHet);
        }
        if (t[T_THERMS] > 0) sd.gas = t[T_GAS_COST] / t[T_THERMS];
        return t;
    }

    /** Adds the hourly loads, energy, costs and CO2 and the season bills of a part to those of its combined scheme. */
    private static void add(SchemeHet het, SchemeHet part) {
        final float[][][] sums = { het.stored, het.hvacld, het.kwhrlt, het.costel, het.costga, het.EQkwhr, het.EQfuel, het.WHener,
                het.SitekWhr, het.TotalCO2, het.PV, het.SHW };
        final float[][][] parts = { part.stored, part.hvacld, part.kwhrlt, part.costel, part.costga, part.EQkwhr, part.EQfuel,
                part.WHener, part.SitekWhr, part.TotalCO2, part.PV, part.SHW };
        for (int m = 0; m < 12; m++)
            for (int h = 0; h < 24; h++) {
                for (int i = 0; i < SchemeHet.heatSize; i++)
                    het.heat[m][h][i] += part.heat[m][h][i];
                for (int a = 0; a < sums.length; a++)
                    sums[a][m][h] += parts[a][m][h];
            }
        het.emetersf += part.emetersf; // the charges a day of both meters, as the Electric Charges lines show them
        het.eminimumsf += part.eminimumsf;
        het.echargw += part.echargw;
        het.echargs += part.echargs;
        het.kwhrsbasew += part.kwhrsbasew;
        het.kwhrswab += part.kwhrswab;
        het.ecostw += part.ecostw;
        het.ecostwab += part.ecostwab;
        het.kwhrsbases += part.kwhrsbases;
        het.kwhrssab += part.kwhrssab;
        het.ecosts += part.ecosts;
        het.ecostsab += part.ecostsab;
        het.kwhrswt3 += part.kwhrswt3;
        het.kwhrswt4 += part.kwhrswt4;
        het.ecostwt3 += part.ecostwt3;
        het.ecostwt4 += part.ecostwt4;
        het.kwhrsst3 += part.kwhrsst3;
        het.kwhrsst4 += part.kwhrsst4;
        het.ecostst3 += part.ecostst3;
        het.ecostst4 += part.ecostst4;
        het.egtotal += part.egtotal;
        het.gchargw += part.gchargw;
        het.gchargs += part.gchargs;
        het.thermsbasew += part.thermsbasew;
        het.thermswab += part.thermswab;
        het.gcostw += part.gcostw;
        het.gcostwab += part.gcostwab;
        het.thermsbases += part.thermsbases;
        het.thermssab += part.thermssab;
        het.gcosts += part.gcosts;
        het.gcostsab += part.gcostsab;
        het.gtotal += part.gtotal;
    }

    /** Writes the annual results of scheme s into the summary rows, the energy cost bars and the strat costs. */
    static void report(SummaryDat summary, StratDat strat, SchemeDat sd, int s, float[] t) {
        final float area = sd.areat > 0 ? sd.areat : 1;
        final float[] row = summary.summary[s];
        final float referenceEnergy = s == 0 || summary.summary[0][37] <= 0 ? t[T_SITE] : summary.summary[0][37] * area; // of this size
        row[0] = sd.areat;
        row[7] = t[T_HEAT] / 1000 / area;
        row[8] = t[T_COOL] / 1000 / area;
        row[24] = t[T_KWH];
        row[34] = t[T_GAS_COST];
        row[35] = t[T_ELEC_COST];
        row[37] = t[T_SITE] / area;
        row[46] = t[T_GAS_COST] + t[T_ELEC_COST];
        row[47] = 365;
        row[56] = t[T_ELEC_COST];
        row[57] = row[46];
        row[65] = t[T_THERMS];
        row[66] = t[T_HEAT_HOURS];
        row[67] = t[T_COOL_HOURS];
        row[77] = 100 * t[T_SITE] / referenceEnergy; // energy index: percent of the first scheme's site energy per sq. ft
        row[78] = t[T_GAS_COST];
        sd.PVsysPeak = t[T_PV_KW];
        sd.PVavgPeak = t[T_PV_DAILY_PEAK] / 365;
        beps(row, sd, t);
        final float[][] bars = summary.eCost[s];
        final int[] entry = { -1, 1, 2, 3, 4, 5, 6, 12, 13, 14 };
        // electricity at the price of the bill before the PV (egtotal) per kWh used, the PV at its savings
        final float price = usePrice(t);
        for (int b = 0; b < bars.length; b++)
            Arrays.fill(bars[b], 0);
        for (int i = T_AC; i <= T_WATER_GAS; i++) {
            final boolean electric = i <= T_WATER_ELEC;
            final float energy = t[i];
            bars[0][entry[i]] = electric ? energy * price : energy * sd.gas;
            bars[1][entry[i]] = electric ? energy * BTU_PER_KWH / 1000 : energy * BTU_PER_THERM / 1000;
            bars[2][entry[i]] = electric ? energy : energy * BTU_PER_THERM / BTU_PER_KWH;
            bars[3][entry[i]] = electric ? energy * sd.pollute[0][0] : energy * sd.pollute[0][1];
        }
        final float[] pv = { t[T_PV_SAVINGS], t[T_PV] * BTU_PER_KWH / 1000, t[T_PV], t[T_PV] * sd.pollute[0][0] };
        for (int b = 0; b < bars.length; b++) {
            for (int i = 1; i <= 6; i++)
                bars[b][0] += bars[b][i];
            for (int i = 12; i <= 14; i++)
                bars[b][11] += bars[b][i];
            bars[b][b == 3 ? 21 : 7] = pv[b]; // generated on site (the CO2 it saves)
            bars[b][18] = bars[b][0] + bars[b][11] - pv[b];
        }
        bars[3][20] = bars[3][11];
        strat.setStratfield(s, StratDat.COSTGAS, t[T_GAS_COST]);
        strat.setStratfield(s, StratDat.COSTELECTRICITY, t[T_ELEC_COST]);
        strat.setStratfield(s, StratDat.COSTTOTAL, t[T_GAS_COST] + t[T_ELEC_COST]);
    }

    /**
     * The summary rows of the Building Energy Performance Summary: loads in kBtu (heating per sq. ft and degree
     * day in Btu), electricity by use in kWh, water heating in kWh (gas as its electricity equivalent), site
     * energy in kBtu and CO2 in lbs; the PV's kWh and the gas the solar water heating saves (a gas water heater's),
     * with their savings (the bill's, the gas at the scheme's average price): the uses and costs before them, the net ones after.
     */
    private static void beps(float[] row, SchemeDat sd, float[] t) {
        final float appliances = KernelStrategies.appliances(sd)[1];
        final boolean gasWater = t[T_WATER_GAS] > 0;
        row[16] = sd.hdd > 0 ? t[T_HEAT] / (sd.areat > 0 ? sd.areat : 1) / sd.hdd : 9999999;
        row[17] = t[T_HEAT] / 1000;
        row[18] = t[T_COOL] / 1000;
        row[19] = row[17] + row[18];
        row[20] = t[T_AC];
        row[21] = t[T_EQUIP] - appliances;
        row[22] = t[T_FANS];
        row[23] = t[T_LIGHTS];
        row[38] = t[T_SITE];
        row[69] = t[T_PV];
        row[54] = t[T_PV_SAVINGS];
        row[24] = t[T_KWH] + t[T_PV];
        row[35] = t[T_ELEC_COST] + row[54];
        row[55] = t[T_KWH];
        row[60] = t[T_CO2];
        row[62] = t[T_HEATPUMP];
        row[63] = gasWater ? t[T_SOLAR_WATER] / BTU_PER_THERM : 0;
        row[75] = row[63] * sd.gas;
        row[34] = t[T_GAS_COST] + row[75];
        row[65] = t[T_THERMS] + row[63];
        row[64] = t[T_WATER_ELEC] + t[T_WATER_GAS] * BTU_PER_THERM / BTU_PER_KWH;
        row[70] = 0;
        row[71] = appliances;
        row[72] = t[T_THERMS];
        row[73] = row[74] = row[76] = 0;
    }

    /**
     * The summary rows the Compare screens read besides those: window (south, all), mass and wall areas, the
     * envelope and air conductances (Btu/h F), the annual heat loss through windows, walls, roof and floor (kBtu),
     * the system sizes (design loads), the peak heating and cooling loads (Btu/h) and electric demand (kW) with
     * their month and hour, the energy index, CO2 and the NOx, SOx and particulates (lbs) of the pollution factors.
     */
    private static void compareRows(float[] row, SchemeDat sd, SchemeHet het, float[] t) {
        row[1] = sd.area[0];
        row[2] = 0;
        for (int e = 0; e < sd.lnth.length; e++)
            row[2] += sd.lnth[e] * sd.wdth[e] * Math.max(1, sd.nelmnt[e]);
        row[3] = sd.area[0] + sd.area[1] + sd.area[2] + sd.area[3] + sd.area[4];
        row[4] = sd.area[5] + sd.area[6] + sd.area[7] + sd.area[8];
        row[5] = 0;
        for (int i = 0; i < 12; i++)
            row[5] += sd.u[i] * sd.area[i];
        row[6] = AIR_HEAT * sd.volume * sd.airchg;
        Arrays.fill(row, 9, 13, 0);
        Arrays.fill(row, 25, 31, 0);
        for (int m = 0; m < 12; m++)
            for (int h = 0; h < 24; h++) {
                for (int i = 0; i < 12; i++)
                    row[i < 5 ? 9 : i < 9 ? 10 : i == 9 ? 11 : 12] -= Math.min(0, het.heat[m][h][i]) * DAYS[m] / 1000;
                final float load = het.hvacld[m][h];
                final int peak = load < 0 ? 25 : 28;
                if (Math.abs(load) > row[peak]) {
                    row[peak] = Math.abs(load);
                    row[peak + 1] = m + 1;
                    row[peak + 2] = h + 1;
                }
            }
        row[13] = sd.heatloss[26];
        row[14] = sd.heatgain[26];
        System.arraycopy(t, T_PEAK, row, 31, 3);
        row[39] = row[77];
        row[40] = t[T_CO2];
        for (int p = 1; p <= 3; p++) // NOx 41, SOx 44, particulates 45: lb per kWh and per therm
            row[p == 1 ? 41 : 42 + p] = t[T_KWH] * sd.pollute[p][0] + t[T_THERMS] * sd.pollute[p][1];
    }

    /** Profiles of the Compare screens: the summary attributes (row + 1) each compares, as S3DComparePanel lists them. */
    static final int[][] COMPARE = { { 40, 66, 22, 23, 24, 25, 35, 36, 58 }, { 1, 66, 25, 14, 15, 26, 29, 32, 58 },
            { 70, 56, 64, 66, 41, 42, 45, 46, 61 }, { 1, 2, 3, 8, 18, 19, 20, 40, 78 }, { 1, 6, 7, 8, 10, 11, 12, 13, 58 },
            { 50, 64, 66, 70, 56, 38, 71, 47, 72 }, { 50, 64, 66, 70, 56, 38, 71, 47, 72 } };

    /**
     * Writes the compare data into the SchemeHet of every compared scheme (the named ones and the calculated copy
     * target): the number of schemes and attributes, the scheme numbers and colours, the attributes of each
     * profile and the summary values of the first profile's attributes.
     */
    static void compare(File dir, MasterDir master, SummaryDat summary, int target) {
        final int[] schemes = new int[MasterDir.ITEMS_SIZE];
        int n = 0;
        for (int s = 0; s < MasterDir.ITEMS_SIZE; s++)
            if (s == target || !master.getLstskm(s).trim().isEmpty())
                schemes[n++] = s;
        for (int i = 0; i < n; i++) {
            final File hetFile = new File(dir, "scheme" + (schemes[i] + 1) + "b.het");
            final SchemeHet het = new SchemeHet();
            if (!hetFile.exists() || !het.read(hetFile))
                continue;
            het.gs_numschemes = n;
            het.gs_numattrs = COMPARE[0].length;
            for (int j = 0; j < n; j++) {
                het.gs_schemesid[j] = schemes[j] + 1;
                het.gs_schclr[j] = j + 1;
                for (int a = 0; a < COMPARE[0].length; a++)
                    het.gs_array[j][a] = summary.summary[schemes[j]][COMPARE[0][a] - 1];
            }
            for (int a = 0; a < COMPARE[0].length; a++) {
                het.gs_attribsid[a] = COMPARE[0][a];
                for (int p = 0; p < COMPARE.length; p++)
                    het.proattrs[a][p] = COMPARE[p][a];
            }
            het.write(hetFile);
        }
    }

    static final String[] PARTS = { "South windows", "West windows", "North windows", "East windows", "Skylights", "South wall",
            "West wall", "North wall", "East wall", "Roof", "Raised floor", "Slab floor" };

    /**
     * Writes the scheme's inputs and results to the project's SchemeN.txt, the file the Code Compliance screen names
     * (plain text of the stand-in's own): climate, size, each envelope part's area and U-value, air changes, heating and
     * cooling systems, thermostat, and the annual loads, energy, cost, CO2 and energy index of its summary row.
     */
    static void compliance(File file, String name, SchemeDat sd, float[] row) {
        try (java.io.PrintWriter out = new java.io.PrintWriter(file)) {
            out.printf(java.util.Locale.US, "HEED scheme %d: %s%nClimate: zip code %.0f, climate zone %.0f, latitude %.2f, "
                    + "heating degree days %.0f, design temperatures %.0f F winter, %.0f F summer%n", sd.getID() + 1, name.trim(),
                    sd.zipcode, sd.xx3, sd.slat, sd.hdd, sd.desmin, sd.desmax);
            out.printf(java.util.Locale.US, "Floor area %.0f sq. ft, %.0f floors, volume %.0f cu. ft, front facing %.0f degrees%n",
                    sd.areat, sd.floors, sd.volume, sd.sfaces);
            for (int i = 0; i < PARTS.length; i++)
                if (sd.area[i] > 0)
                    out.printf(java.util.Locale.US, "%s: %.0f sq. ft, U-value %.3f Btu/h sq. ft F%n", PARTS[i], sd.area[i], sd.u[i]);
            out.printf(java.util.Locale.US, "Air changes %.2f per hour, heat recovery %.0f%%; heating efficiency %.2f, cooling COP %.2f; "
                    + "thermostat %.0f to %.0f F%n", sd.airchg, sd.hrveff, sd.copht, sd.copac, sd.comlow, sd.comhi);
            out.printf(java.util.Locale.US, "Heating load %.0f kBtu/yr, cooling load %.0f kBtu/yr, electricity %.0f kWh/yr (net %.0f), "
                    + "gas %.0f therms/yr, energy cost $%.2f/yr, site energy %.0f kBtu/yr, CO2 %.0f lbs/yr, energy index %.0f%%%n",
                    row[17], row[18], row[24], row[55], row[65], row[46], row[38], row[60], row[77]);
        } catch (IOException e) {
            // no file: the Code Compliance screen's button finds none
        }
    }

    /**
     * Writes the hourly results of a scheme to the project's schemeN.csv: one row for each hour of the year (each
     * day of a month repeats the month's typical day) with the outdoor and indoor temperatures, wind, the heating
     * and cooling loads, fans, water heating, appliances and equipment, site energy, costs and CO2.
     */
    static void csv(File file, SchemeHet het) {
        try (java.io.PrintWriter out = new java.io.PrintWriter(file)) {
            out.println("Month,Day,Hour,Outdoor temperature (F),Indoor temperature (F),Wind speed (mph),Heating (Btu),Cooling (Btu),"
                    + "Fans (kWh),Water heating (Btu),Appliances and equipment (kWh),Site energy (kWh),Electricity cost ($),Gas cost ($),CO2 (lbs)");
            for (int m = 0; m < 12; m++)
                for (int d = 1; d <= DAYS[m]; d++)
                    for (int h = 0; h < 24; h++)
                        out.printf(java.util.Locale.US, "%d,%d,%d,%d,%.1f,%.1f,%.0f,%.0f,%.3f,%.0f,%.3f,%.3f,%.4f,%.4f,%.3f%n", m + 1, d, h + 1,
                                (long) het.oatemp[m][h], het.IATemp[m][h], het.WindVel[m][h], Math.max(0, -het.hvacld[m][h]),
                                Math.max(0, het.hvacld[m][h]), het.kwhrlt[m][h], het.WHener[m][h], het.EQkwhr[m][h],
                                het.SitekWhr[m][h], het.costel[m][h], het.costga[m][h], het.TotalCO2[m][h]);
        } catch (IOException e) {
            // no file: the Performance Data screen says where it would be
        }
    }
}
