package solar5.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solar5.Solar5Constants;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Part of the stand-in for the HEED simulation kernel (see KernelStandIn): the Basic screens' strategies and the
 * utility rates and pollution of a scheme.
 * - In the calculation mode "basic" (StratDat calcmode C_STRATDAT) the positive strategies of the scheme's strat
 *   become scheme values: walls (WALL type and INSULATION R-value: wall U), roof (ROOF: roof U and absorptance),
 *   heating and cooling (FURNACE, AIRCONDITIONER, HEAT_PUMP: copht, copac, EvapEff; of a heat pump and a furnace
 *   the one just chosen wins), infiltration (INFILTRATION: air changes, heat recovery), indoor air speed
 *   (INDOOR_AIR_VELOCITY: the comfort limit comhi), operable shading (OPERABLESHADING: opshade and the windows'
 *   shading coefficient), glass and window type (the window blocks' glazing, era, wtype/Stype: each window's U-value,
 *   transmittance and shading coefficient from the U-factor, SHGC and visible transmittance of its glazing in the
 *   glazing database (Solar5DataIntegrity.getGlazing) as the Glass Type screen shows them in era 6, else of the
 *   scheme's glazing table nrGlazing as the Window Type screen shows them), natural ventilation (NATURAL_VENTILATION: summer air changes AirChgS above the
 *   winter ones AirChgW of the HVAC System screen), fan ventilation (VENTILATION: ventilation fan power wcfmvent and airflow cfmmax, of the HVAC
 *   System screen), PV and solar hot water (PV, SHW: collector assemblies 0 and 1 of the PV and Solar Hot Water
 *   System Design screens, see solar). In the mode "advanced" (C_SCHEMEDAT) the scheme's values stay as they are.
 * - For the calculation: the PV production of an hour (see pv), the part of the water heating the solar collectors
 *   give (solarWater), the cooling the ventilation air gives before the air conditioner (ventilation), the
 *   appliance use (the Appliances screen's design columns, see appliances), the windows and the sides' window
 *   values (windowSides), the water heater's energy (waterHeater), the equipment heat gains (equipmentGains), the
 *   lighting the daylight saves (daylight) and the crawl space under a raised floor (crawlSpace, CRAWL).
 * - Then each table strategy shows the choice the scheme holds: the first choice whose values the scheme has,
 *   positive (a custom choice holds any values); without one the nearest, negative (not part of this scheme; so
 *   are the furnace and air conditioner choices of a heat pump's scheme).
 * - Rates and pollution: unless the user changed them (nflag 81 electric rates, 82 gas rates, 83 pollution) they
 *   are those of the zip code's utility, by the scheme's climate zone (ZONES below, the stand-in's own table of
 *   round typical values, not a utility's tariff), and the rate strategies (ELECTRICITY_RATES, FUEL_RATES) name
 *   the tariff; gas used means a gas tariff. The bills (see bill) price electricity and natural gas by season
 *   with the baseline allowance at the base rate and the rest above it (gas in summer: gbasez1, gbasez2),
 *   propane and oil by the gallon, plus the daily charges; CO2, NOx, SOx and particulates come from the
 *   pollution rows 0 to 3 (pollute[row][0] lb/kWh, [row][1] lb/therm).
 */
final class KernelStrategies {
    /** R-value by the INSULATION value the Wall Insulation screen stores (1, 4, 5, 9, 10, 6, 7 for R-11, 13, 15, 19, 21, 13+5, 21+5; 0: none). */
    static final float[] WALL_R = { 11, 0, 0, 13, 15, 18, 26, 0, 19, 21 };
    /** By the WALL value of the Exterior Walls screen (1-14): R-value without an insulation choice, and the part of it the framing leaves. */
    static final float[][] WALL_TYPE = { { 13, .85f }, { 19, .92f }, { 10, .95f }, { 10, .95f }, { 0, 0 }, { 4, 1 }, { 30, 1 },
            { 19, .88f }, { 13, .55f }, { 24, 1 }, { 8, .8f }, { 10, 1 }, { 0, 0 }, { 22, 1 } };
    static final float N = Float.NaN; // a custom choice: any value
    /** Choice tables: strategy field, then per choice (value 1, 2, ...) the scheme values it sets (see QUANTITIES). */
    static final int FIRST_FLAT_ROOF = 6;
    static final float NO = -1; // no such choice
    /** Natural ventilation (NATURAL_VENTILATION 2, windows open): summer air changes above the winter ones. */
    static final float OPEN_WINDOW_AIR_CHANGES = 5;
    static final int ROOF = 0, FURNACE = 1, AIRCONDITIONER = 2, HEAT_PUMP = 3, INFILTRATION = 4, AIR_SPEED = 5, NATURAL = 6, FAN = 7;
    static final int[] FIELDS = { StratDat.ROOF, StratDat.FURNACE, StratDat.AIRCONDITIONER, StratDat.HEAT_PUMP,
            StratDat.INFILTRATION, StratDat.INDOOR_AIR_VELOCITY, StratDat.NATURAL_VENTILATION, StratDat.VENTILATION };
    static final float[][][] CHOICES = {
        // roof U, roof absorptance: sloped cool, R-30, R-38 cool, R-49 cool; flat; custom
        { { .049f, .75f }, { .035f, .3f }, { .035f, .75f }, { .027f, .3f }, { .021f, .3f }, { .049f, .75f }, { .035f, .75f },
            { .027f, .75f }, { N, N } },
        // copht: no furnace, gas furnace low, code minimum, high, very high efficiency, electric resistance
        { { 0 }, { .65f }, { .8f }, { .9f }, { .95f }, { 1 } },
        // copac (COP), EvapEff (%): none, low, code minimum, high, very high efficiency, evaporative cooler
        { { 0, 0 }, { 2.6f, 0 }, { 3.2f, 0 }, { 3.8f, 0 }, { 4.7f, 0 }, { 6, 80 } },
        // copht, copac of a heat pump: standard, high, very high efficiency
        { { 3, 3.5f }, { 3.4f, 4.1f }, { 3.8f, 4.7f } },
        // airchg, hrveff: standard, tight, very tight, leaky, -, very leaky, tight and ventilated, very tight with
        // heat recovery, custom
        { { .5f, 0 }, { .35f, 0 }, { .25f, 0 }, { .75f, 0 }, { NO, NO }, { 1, 0 }, { .35f, 0 }, { .25f, 70 }, { N, N } },
        // comhi: still, gentle, fast indoor air
        { { 78 }, { 80 }, { 82 } },
        // AirChgS above AirChgW: windows closed, open when it is cooler outside
        { { 0 }, { OPEN_WINDOW_AIR_CHANGES } },
        // wcfmvent (W/cfm), cfmmax (cfm per sq. ft): no economizer, -, -, -, economizer with the air handler, with a
        // separate fan, evaporative precooling, -, -, smart ventilation control, night ventilation with a whole house fan
        { { 0, N }, { NO, NO }, { NO, NO }, { NO, NO }, { .6f, N }, { .3f, 1 }, { .35f, 1 }, { NO, NO }, { NO, NO }, { .25f, 1 },
            { .1f, 2 } } };
    /** Shading coefficient factor of the OPERABLESHADING values 1-11 (12: custom). */
    static final float[] SHADE = { 1, .5f, .6f, .55f, .8f, .45f, .6f, .5f, .3f, .7f, .75f };
    /** The era of windows with the glass chosen on the Glass Type screen. */
    static final int GLASS_TYPE_ERA = 6;
    static final float WINDOW_SHGC_PER_SC = .87f;
    /** PV (collector assembly 0): the stand-in's module (the PV System Design screen's default module), W, sq. ft, ft; derate; sun of 1 kW/m2 in Btu/h ft2. */
    static final float PV_MODULE_WATTS = 200, PV_MODULE_AREA = 20, PV_MODULE_WIDTH = 3.3f, PV_DERATE = .8f, FULL_SUN = 317;
    /** Solar hot water (collector assembly 1): collector area (sq. ft) and width (ft), FR(ta), FR(UL) (Btu/h sq. ft F, negative as the screen wants), tank (gal), energy factor, input rate, thermal efficiency (%), set and maximum temperature (F); most of the water heating it can give. */
    static final float SHW_AREA = 40, SHW_WIDTH = 4, SHW_FRTA = .7f, SHW_FRUL = -.8f, SHW_TANK = 80, SHW_EF = .6f, SHW_INPUT = 40000, SHW_THERMAL = 80, SHW_SET = 120, SHW_MAX = 160, SHW_MOST = .9f;
    static final int PV = 0, SHW = 1, PV_LARGEST = 8;
    /** Water heating: Btu to heat a gallon 1 F; the water heater rating test's hot water heat (Btu a day) and tank to surroundings difference (F); the first WHtype rated by its energy factor alone (5, 6 tankless, 7 heat pump). */
    static final float BTU_PER_GALLON_F = 8.34f, RATING_BTU = 41094, RATING_DT = 67.5f;
    static final int TANKLESS_GAS = 5;
    /** Daylighting: the visible sky angle (degrees) of Lynes' daylight factor; footcandles per Btu/h sq. ft of daylight. */
    static final float SKY_ANGLE = 65, FOOTCANDLES_PER_BTU = 32;
    /**
     * Crawl space (UNDER_FLOOR 1-6: none, vented, vented and insulated, sealed, sealed and insulated, sealed and heated):
     * the part of the way from the outdoor air to the ground (the annual mean temperature) the air under a raised floor
     * lies, and the R-value its insulation adds to the floor.
     */
    static final float[][] CRAWL = { { 0, 0 }, { .3f, 0 }, { .3f, 19 }, { .7f, 0 }, { .7f, 10 }, { 1, 0 } };
    /**
     * Utilities by California climate zone 1-16 (index 0: elsewhere): electric tariff (ELECTRICITY_RATES 1 PG&E or
     * SCE tiered, 2 SMUD, 3 SDG&E, 7 single flat rate), baseline zone, electric base rate and rate above the
     * baseline ($/kWh), meter charge ($/day), summer and winter baseline allowance (kWh/day), gas base rate and
     * rate above the baseline ($/therm), gas rate zone, propane and oil ($/gallon).
     */
    static final float[][] ZONES = {
        { 7, 0, .17f, .17f, 0, 0, 0, 1.4f, 1.4f, 0, 2.8f, 3.9f },
        { 1, 1, .32f, .41f, 0, 11.1f, 12.3f, 2.1f, 2.6f, 1, 3.2f, 4.3f },
        { 1, 2, .32f, .41f, 0, 15.8f, 11.2f, 2.1f, 2.6f, 2, 3.2f, 4.3f },
        { 1, 3, .32f, .41f, 0, 10.9f, 10.4f, 2.1f, 2.6f, 3, 3.2f, 4.3f },
        { 1, 4, .32f, .41f, 0, 13.0f, 10.9f, 2.1f, 2.6f, 4, 3.2f, 4.3f },
        { 1, 5, .32f, .41f, 0, 10.1f, 10.9f, 2.1f, 2.6f, 5, 3.2f, 4.3f },
        { 1, 6, .29f, .37f, .031f, 10.2f, 11.6f, 1.6f, 2.0f, 6, 3.2f, 4.3f },
        { 3, 7, .24f, .28f, .033f, 10.3f, 10.4f, 1.9f, 2.3f, 7, 3.2f, 4.3f },
        { 1, 8, .29f, .37f, .031f, 12.9f, 11.6f, 1.6f, 2.0f, 8, 3.2f, 4.3f },
        { 1, 9, .29f, .37f, .031f, 14.2f, 11.7f, 1.6f, 2.0f, 9, 3.2f, 4.3f },
        { 1, 10, .29f, .37f, .031f, 16.7f, 11.8f, 1.6f, 2.0f, 10, 3.2f, 4.3f },
        { 1, 4, .32f, .41f, 0, 16.0f, 12.4f, 2.1f, 2.6f, 11, 3.2f, 4.3f },
        { 2, 12, .15f, .21f, .75f, 14.0f, 12.0f, 2.1f, 2.6f, 12, 3.2f, 4.3f },
        { 1, 3, .32f, .41f, 0, 17.5f, 12.3f, 2.1f, 2.6f, 13, 3.2f, 4.3f },
        { 1, 14, .29f, .37f, .031f, 18.6f, 12.7f, 1.6f, 2.0f, 14, 3.2f, 4.3f },
        { 1, 15, .29f, .37f, .031f, 46.4f, 10.6f, 1.6f, 2.0f, 15, 3.2f, 4.3f },
        { 1, 16, .29f, .37f, .031f, 10.6f, 17.6f, 1.6f, 2.0f, 16, 3.2f, 4.3f } };
    /**
     * SDG&E (ELECTRICITY_RATES 3): the stand-in's own round commodity costs of tiers 1 to 4 ($/kWh; summer, winter) and
     * DWR bond charge ($/kWh); the zone's base and above-base rates are the distribution rates, its meter charge the
     * minimum bill a day. TIERS: the upper ends of the tiers but the last in multiples of the base allocation.
     */
    static final float[][] SDGE_COMMODITY = { { .10f, .12f, .16f, .20f }, { .08f, .10f, .13f, .16f } };
    static final float SDGE_DWR_BOND = .005f;
    static final float[] TIERS = { 1, 1.3f, 2 };
    static final int RATE_YEAR = 2024, WINTER_FIRST = 11, WINTER_LAST = 4;
    static final float GAS_WINTER_ALLOWANCE = 1.6f, GAS_SUMMER_ALLOWANCE = .5f;
    /** Pollution (lb per kWh of electricity, lb per therm of gas): CO2, NOx, SOx, particulates; rows of SchemeDat pollute. */
    static final float[][] POLLUTION = { { .5f, 11.7f }, { .0002f, .0092f }, { .0001f, .0006f }, { .00005f, .0007f } };
    static final float THERMS_PER_GALLON_PROPANE = .916f, THERMS_PER_GALLON_OIL = 1.385f;
    static final int PROPANE = 7, OIL = 8, FLAT_RATE = 7, CUSTOM_RATE = 5, SMUD_RATE = 2, SDGE_RATE = 3, NO_GAS = 0, STANDARD_GAS = 1;

    private KernelStrategies() {
    }

    /** The scheme values of choice table t. */
    private static float[] values(SchemeDat sd, int t) {
        switch (t) {
            case ROOF: return new float[] { sd.u[9], sd.absorb[9] };
            case FURNACE: return new float[] { sd.copht };
            case AIRCONDITIONER: return new float[] { sd.copac, sd.EvapEff };
            case HEAT_PUMP: return new float[] { sd.copht, sd.copac };
            case INFILTRATION: return new float[] { sd.airchg, sd.hrveff };
            case NATURAL: return new float[] { sd.AirChgS - sd.AirChgW };
            case FAN: return new float[] { sd.wcfmvent, sd.cfmmax / Math.max(1, sd.areat) };
            default: return new float[] { sd.comhi };
        }
    }

    /** Sets the scheme values of choice c (1, 2, ...) of table t; NaN leaves a value. */
    private static void set(SchemeDat sd, int t, int c) {
        if (c < 1 || c > CHOICES[t].length || CHOICES[t][c - 1][0] == NO)
            return;
        final float[] v = CHOICES[t][c - 1];
        switch (t) {
            case ROOF:
                if (!Float.isNaN(v[0])) { sd.u[9] = v[0]; sd.absorb[9] = v[1]; }
                break;
            case FURNACE: sd.copht = v[0]; break;
            case AIRCONDITIONER: sd.copac = v[0]; sd.EvapEff = v[1]; break;
            case HEAT_PUMP: sd.copht = v[0]; sd.copac = v[1]; sd.EvapEff = 0; break;
            case INFILTRATION:
                if (!Float.isNaN(v[0])) { sd.airchg = sd.AirChgW = sd.AirChgS = v[0]; sd.hrveff = v[1]; }
                break;
            case NATURAL: sd.AirChgS = sd.AirChgW + v[0]; break;
            case FAN:
                sd.wcfmvent = v[0];
                if (!Float.isNaN(v[1])) sd.cfmmax = v[1] * sd.areat;
                break;
            default: sd.comhi = v[0];
        }
    }

    /** How far the scheme's values lie from choice c of table t: 0 when it holds them (a custom choice holds any). */
    private static float distance(SchemeDat sd, int t, int c) {
        if (c < 1 || c > CHOICES[t].length || CHOICES[t][c - 1][0] == NO)
            return Float.MAX_VALUE;
        final float[] have = values(sd, t), want = CHOICES[t][c - 1];
        float d = 0;
        for (int i = 0; i < have.length; i++)
            if (!Float.isNaN(want[i]) && Math.abs(have[i] - want[i]) > 1e-4f * Math.max(1, Math.abs(want[i])))
                d += Math.abs(have[i] - want[i]) / Math.max(.01f, Math.abs(want[i]));
        return d;
    }

    /**
     * Turns the positive strategies of scheme s into its values in the calculation mode basic (see the header),
     * then sets each table strategy to the choice the scheme holds.
     */
    static void apply(SchemeDat sd, StratDat strat, int s) {
        final float[] st = strat.getStrat(s);
        if ((int) st[StratDat.CALCMODE] == Solar5Constants.C_STRATDAT) {
            walls(sd, st);
            set(sd, ROOF, (int) st[StratDat.ROOF]);
            set(sd, INFILTRATION, (int) st[StratDat.INFILTRATION]);
            set(sd, AIR_SPEED, (int) st[StratDat.INDOOR_AIR_VELOCITY]);
            set(sd, NATURAL, (int) st[StratDat.NATURAL_VENTILATION]);
            set(sd, FAN, (int) st[StratDat.VENTILATION]);
            solar(sd, (int) st[StratDat.PV], (int) st[StratDat.SHW]);
            final int heatPump = (int) st[StratDat.HEAT_PUMP], furnace = (int) st[StratDat.FURNACE], ac = (int) st[StratDat.AIRCONDITIONER];
            final boolean systemChosen = furnace > 0 && distance(sd, FURNACE, furnace) > 0 || ac > 0 && distance(sd, AIRCONDITIONER, ac) > 0;
            if (heatPump > 0 && (distance(sd, HEAT_PUMP, heatPump) > 0 || !systemChosen)) {
                set(sd, HEAT_PUMP, heatPump);
            } else {
                set(sd, FURNACE, furnace);
                set(sd, AIRCONDITIONER, ac);
            }
            windows(sd, strat, s, (int) st[StratDat.OPERABLESHADING]);
        }
        for (int t = 0; t < FIELDS.length; t++) {
            final int value = (int) st[FIELDS[t]];
            final boolean ofHeatPump = sd.copht > 1 && (t == FURNACE || t == AIRCONDITIONER);
            if (value > 0 && distance(sd, t, value) == 0 && !ofHeatPump)
                continue;
            // a roof choice keeps the roof shape: sloped 1-5, flat 6-8 and custom 9 (as Solar5DataIntegrity reads it)
            final boolean sloped = Math.abs(value) < FIRST_FLAT_ROOF || Math.abs(value) == CHOICES[ROOF].length && sd.RSlope > 0;
            final int first = t != ROOF || sloped ? 1 : FIRST_FLAT_ROOF, last = t == ROOF && sloped ? FIRST_FLAT_ROOF - 1 : CHOICES[t].length;
            int nearest = first;
            for (int c = first + 1; c <= last; c++)
                if (distance(sd, t, c) < distance(sd, t, nearest))
                    nearest = c;
            strat.setStratfield(s, FIELDS[t], distance(sd, t, nearest) == 0 && !ofHeatPump ? nearest : -nearest);
        }
        // the solar choices in use (PV 0 or -kW, solar hot water 0 or 1; the other sign: not part of the scheme)
        final float kw = pvKw(sd), near = Math.min(PV_LARGEST, Math.round(kw));
        if (st[StratDat.PV] >= -PV_LARGEST)
            strat.setStratfield(s, StratDat.PV, kw != near ? Math.max(1, near) : near > 0 ? -near : 0);
        if (st[StratDat.SHW] >= 0)
            strat.setStratfield(s, StratDat.SHW, sd.SQty[SHW] > 0 ? 1 : 0);
    }

    /**
     * The Solar Systems screen's choices (as it stores them): PV 0 none, -1 to -8 a system of that many kW (below:
     * a solar ready roof, no system), positive not part of the scheme: modules of the PV System Design screen
     * (collector assembly 0); solar hot water 1 a system, 0 none, negative not part: collectors and tank of the
     * Solar Hot Water System Design screen (assembly 1), their other values filled where the scheme has none (tilt: the roof slope, on a flat roof the latitude).
     */
    private static void solar(SchemeDat sd, int pv, int shw) {
        if (pv <= 0) {
            sd.SQty[PV] = sd.SString[PV] = pv >= -PV_LARGEST ? -pv * 1000 / PV_MODULE_WATTS : 0;
            if (sd.sAreaC[PV] <= 0) sd.sAreaC[PV] = PV_MODULE_AREA;
            if (sd.SWidth[PV] <= 0) sd.SWidth[PV] = PV_MODULE_WIDTH;
            if (sd.STilt[PV] <= 0) sd.STilt[PV] = sd.RSlope > 0 ? sd.RSlope : sd.slat;
        }
        if (shw >= 0) {
            if (shw == 0 || sd.SQty[SHW] <= 0) sd.SQty[SHW] = shw;
            if (sd.sAreaC[SHW] <= 0) sd.sAreaC[SHW] = sd.sSRCCAreaC[SHW] = SHW_AREA;
            if (sd.sFrTa[SHW] <= 0) sd.sFrTa[SHW] = SHW_FRTA;
            if (sd.sFrUL[SHW] >= 0) sd.sFrUL[SHW] = SHW_FRUL;
            if (sd.STilt[SHW] <= 0) sd.STilt[SHW] = sd.RSlope > 0 ? sd.RSlope : sd.slat;
            if (sd.sNTank[SHW] <= 0) sd.sNTank[SHW] = 1;
            if (sd.ssVTank[SHW] <= 0) sd.ssVTank[SHW] = SHW_TANK;
            if (sd.ssEF[SHW] <= 0) sd.ssEF[SHW] = sd.sEF[SHW] > 0 ? sd.sEF[SHW] : SHW_EF; // the water heater's
            if (sd.ssInputRate[SHW] <= 0) sd.ssInputRate[SHW] = sd.sInputRate[SHW] > 0 ? sd.sInputRate[SHW] : SHW_INPUT;
            if (sd.ssThermEff[SHW] <= 0) sd.ssThermEff[SHW] = sd.sThermEff[SHW] > 0 ? sd.sThermEff[SHW] * (sd.sThermEff[SHW] <= 1 ? 100 : 1) : SHW_THERMAL;
            if (sd.SWidth[SHW] <= 0) sd.SWidth[SHW] = SHW_WIDTH;
            if (sd.sTSet[SHW] <= 0) sd.sTSet[SHW] = SHW_SET;
            if (sd.sTMax[SHW] <= 0) sd.sTMax[SHW] = SHW_MAX;
        }
    }

    /** Sun (Btu/h sq. ft) on collector assembly a (tilt, facing from south, west positive) from KernelStandIn.incident's south, west, east and horizontal sun. */
    private static float onCollector(SchemeDat sd, int a, float[] sun) {
        final double tilt = Math.toRadians(sd.STilt[a]), facing = Math.toRadians(sd.SFacing[a]);
        return (float) (sun[4] * Math.cos(tilt) + Math.sin(tilt) * (sun[0] * Math.max(0, Math.cos(facing))
                + sun[facing > 0 ? 1 : 3] * Math.abs(Math.sin(facing))));
    }

    /** The PV system's size (kW peak): its modules' watts. */
    static float pvKw(SchemeDat sd) {
        return sd.SQty[PV] * PV_MODULE_WATTS / 1000;
    }

    /** PV production (kWh) in an hour of sun: kW times the sun on the modules over full sun, derated. */
    static float pv(SchemeDat sd, float[] sun) {
        return pvKw(sd) * onCollector(sd, PV, sun) / FULL_SUN * PV_DERATE;
    }

    /** Part of the day's water heating (TotalDayBtu) the solar collectors give on a day of the climate (hourly outdoor temperatures) and sun. */
    static float solarWater(SchemeDat sd, double lat, double decl, float[] day) {
        float heat = 0;
        for (int h = 0; sd.SQty[SHW] > 0 && h < 24; h++)
            heat += Math.max(0, sd.SQty[SHW] * sd.sAreaC[SHW] * (sd.sFrTa[SHW] * onCollector(sd, SHW, KernelStandIn.incident(lat, decl, h, day[24]))
                    + sd.sFrUL[SHW] * (sd.sTSet[SHW] - day[h])));
        return sd.TotalDayBtu > 0 ? Math.min(SHW_MOST, heat / sd.TotalDayBtu) : 0;
    }

    /** Cooling (Btu/h) the ventilation air gives when the house needs cooling (hvac above 0) and the outdoor air is cooler: open windows (AirChgS above AirChgW), then the ventilation fan (wcfmvent, cfmmax); [1] the fan's kWh. */
    static float[] ventilation(SchemeDat sd, float hvac, float to, float inside) {
        final float natural = Math.max(0, sd.AirChgS - sd.AirChgW) * sd.volume / 60, fan = sd.wcfmvent > 0 ? sd.cfmmax : 0;
        final float perCfm = 1.08f * (inside - to), need = Math.max(0, hvac);
        if (perCfm <= 0 || need <= 0)
            return new float[2];
        final float byFan = Math.min(fan, Math.max(0, need / perCfm - natural));
        return new float[] { Math.min(need, (natural + byFan) * perCfm), byFan * sd.wcfmvent / 1000 };
    }

    /**
     * The daily energy (Btu) of the water heater of the Water Heater Design and Data screens (WHtype 0 none, 5 and 6
     * tankless, 7 heat pump; the values of collector assembly 1): its hot water use sGPD heated from the mains (at the
     * annual mean temperature) to the set temperature sTSet, times the distribution multiplier WHdistr, is the day's
     * hot water heat TotalDayBtu (kept when there is no use); a storage water heater uses that heat over its thermal
     * efficiency sThermEff plus the standby loss to the tank's surroundings sTankEnv, its loss coefficient from the
     * energy factor sEF, thermal efficiency and input rate sInputRate as in the Water Heater Analysis Model (WHAM,
     * the rating test's 41,094 Btu a day and 67.5 F); a tankless or heat pump water heater the heat over its energy factor.
     */
    static float waterHeater(SchemeDat sd, float mains) {
        if (sd.sGPD[SHW] > 0 && sd.sTSet[SHW] > mains)
            sd.TotalDayBtu = sd.sGPD[SHW] * BTU_PER_GALLON_F * (sd.sTSet[SHW] - mains) * (sd.WHdistr > 0 ? sd.WHdistr : 1);
        final float ef = sd.sEF[SHW] > 0 ? sd.sEF[SHW] : sd.WHeFactor > 0 ? sd.WHeFactor : 1;
        final float re = sd.sThermEff[SHW] > 1 ? sd.sThermEff[SHW] / 100 : sd.sThermEff[SHW], rate = sd.sInputRate[SHW];
        if (sd.WHtype == 0)
            return 0;
        if (sd.WHtype >= TANKLESS_GAS || re <= ef || rate <= 0)
            return sd.TotalDayBtu / ef;
        final float ua = (1 / ef - 1 / re) / (RATING_DT * (24 / RATING_BTU - 1 / (re * rate)));
        final float standby = Math.max(0, ua * (sd.sTSet[SHW] - sd.sTankEnv[SHW]));
        return sd.TotalDayBtu / re * (1 - standby / rate) + 24 * standby;
    }

    /**
     * Heat (Btu/h, at the full equipment schedule) the Internal Loads screen's equipment gives the rooms: the gas
     * appliances' (DGheatPhr) and the electric appliances' of the basecase (REheatPhr), or of the energy efficient
     * appliances (EEheatPhr) when the scheme's design appliances use nearer the energy efficient ones' electricity (the
     * Appliances screen's column 4) than the reference ones' (column 1).
     */
    static float equipmentGains(SchemeDat sd) {
        float reference = sd.RAelectD, efficient = sd.EAelectD;
        for (final float[] a : sd.Appliance) {
            reference += a[1];
            efficient += a[4];
        }
        final float design = appliances(sd)[1];
        return sd.DGheatPhr + (Math.abs(design - efficient) < Math.abs(design - reference) ? sd.EEheatPhr : sd.REheatPhr);
    }

    /**
     * Part of the lighting the daylight saves in an hour with horizontal sun (Btu/h sq. ft, 32 footcandles each): in the
     * daylit part of the floor (percentdl) the lights dim by what the daylight through the windows (aperture, their area
     * times transmittance) gives of the design illuminance dillum (footcandles), its daylight factor after Lynes: the
     * aperture times a sky angle of 65 degrees over the room's surfaces (three times the daylit floor) times one less
     * the square of the wall reflectance wallr (%).
     */
    static float daylight(SchemeDat sd, float aperture, float horizontal) {
        final float part = Math.min(100, sd.percentdl) / 100, floor = sd.areat * part, r = Math.max(0, Math.min(95, sd.wallr)) / 100;
        if (floor <= 0 || horizontal <= 0)
            return 0;
        final float illuminance = aperture * SKY_ANGLE / (3 * floor * (1 - r * r)) / 100 * horizontal * FOOTCANDLES_PER_BTU;
        return part * (sd.dillum > 0 ? Math.min(1, illuminance / sd.dillum) : 1);
    }

    /** The under-floor choice (UNDER_FLOOR 1-6 of the Floor screen) for a raised floor: see CRAWL; {share, U-value factor}. */
    static float[] crawlSpace(SchemeDat sd, float[] st) {
        final int c = (int) st[StratDat.UNDER_FLOOR];
        final float[] v = c >= 1 && c <= CRAWL.length ? CRAWL[c - 1] : CRAWL[0];
        return new float[] { v[0], sd.u[10] > 0 ? 1 / (1 + sd.u[10] * v[1]) : 1 };
    }

    /** The scheme's appliance use a year (therms, kWh): the Appliances screen's design columns (This scheme: gas 2, electricity 3) and its design appliances row. */
    static float[] appliances(SchemeDat sd) {
        float therms = sd.DAgasD, kwh = sd.DAelectD;
        for (final float[] a : sd.Appliance) {
            therms += a[2];
            kwh += a[3];
        }
        return new float[] { therms, kwh };
    }

    /**
     * Wall U from the insulation R-value (or the wall type's own) and the framing of the wall type. The insulation
     * choices fill the cavities of framed or furred walls (framing below 1); walls without framing (SIP, ICF, rammed
     * earth, straw bale, log) keep their own R-value.
     */
    private static void walls(SchemeDat sd, float[] st) {
        final int type = (int) st[StratDat.WALL], insulation = (int) st[StratDat.INSULATION];
        final float[] wall = type > 0 && type <= WALL_TYPE.length ? WALL_TYPE[type - 1] : new float[] { 0, 1 };
        final boolean cavity = type <= 0 || wall[1] < 1;
        final float r = cavity && insulation > 0 && insulation <= WALL_R.length && WALL_R[insulation - 1] > 0 ? WALL_R[insulation - 1]
                : type > 0 ? wall[0] : 0;
        if (r > 0 && wall[1] > 0 && (insulation > 0 || type > 0))
            for (int i = 5; i < 9; i++)
                sd.u[i] = 1 / (r * wall[1]);
    }

    /**
     * Each window's U-value, transmittance and shading coefficient (uwindo, trans, scoef, as the Advanced Windows screen
     * shows them) from its glazing, the window type and the operable shading; the sides' values follow in windowSides.
     */
    private static void windows(SchemeDat sd, StratDat strat, int s, int shading) {
        for (int w = 0; w < StratDat.WINMAX; w++) {
            final float[] block = Arrays.copyOfRange(strat.getStrat(s), StratDat.WINDOWSOFFSET + w * StratDat.WINBLOCK,
                    StratDat.WINDOWSOFFSET + (w + 1) * StratDat.WINBLOCK);
            final int side = (int) Math.abs(block[StratDat.WINORIENTATION]);
            if (block[StratDat.WINQUANTITY] <= 0)
                break;
            if (side < 1 || side > 5)
                continue; // a door
            final float oldShade = shadeFactor(sd.opshade[w] > 0 ? (int) sd.opshade[w] : 1);
            if (shading > 0 && shading <= SHADE.length)
                sd.opshade[w] = shading;
            final float newShade = shadeFactor(sd.opshade[w] > 0 ? (int) sd.opshade[w] : 1);
            // U-factor, SHGC and visible transmittance of the window's glazing in the glazing database as the Glass Type
            // screen shows them (the Window Type era 6), else of the scheme's glazing table (nrGlazing) as the Window
            // Type screen shows them; else the window's own (its side's, transmittance 0.87, when it has none)
            final int glazing = (int) Math.abs(block[StratDat.WINGLAZING]), era = Math.min(sd.era, SchemeDat.sizeEra - 1);
            final int type = (sd.m_Stype >= 5 ? sd.m_Stype : Math.max(1, sd.wtype)) - 1;
            final float[] glass = sd.era == GLASS_TYPE_ERA ? Solar5DataIntegrity.getGlazing(glazing) : null;
            final boolean own = sd.uwindo[w] > 0;
            float u = own ? sd.uwindo[w] : sd.u[side - 1], trans = own ? sd.trans[w] : WINDOW_SHGC_PER_SC;
            float shgc = (own ? sd.trans[w] * sd.scoef[w] : sd.sc[side - 1] * WINDOW_SHGC_PER_SC) / oldShade;
            if (glass != null) {
                u = glass[0];
                shgc = glass[1];
                trans = glass[2];
            } else if (era > 0 && sd.nrGlazing[era][0][type] > 0) {
                u = sd.nrGlazing[era][0][type];
                shgc = sd.nrGlazing[era][1][type];
                if (sd.nrGlazing[era][2][type] > 0) trans = sd.nrGlazing[era][2][type];
            }
            sd.uwindo[w] = u;
            sd.trans[w] = trans;
            sd.scoef[w] = trans > 0 ? shgc / trans * newShade : 0;
        }
    }

    /**
     * The windows (and doors) of strat st for the calculation. One without values of its own (uwindo 0) takes the
     * U-value and shading coefficient of its side, transmittance 0.87; then each side's U-value and shading coefficient
     * (u and sc 0-4) are the area weighted ones of its windows (a side with an area but no window listed: one window of
     * its values). Returns per window: side (0-4), area (sq. ft), facing (degrees from south, west positive) and tilt
     * (a wall's window without a tilt: upright, facing its side, from the front's facing sfaces), overhang depth and
     * offset above its head, height (ft), transmittance times shading coefficient (the part of the sun it lets in) and
     * transmittance.
     */
    static float[][] windowSides(SchemeDat sd, float[] st) {
        final List<float[]> result = new ArrayList<>();
        final float[] area = new float[5], ua = new float[5], gain = new float[5];
        final int user = st[StratDat.USERORIENT] < 1 || st[StratDat.USERORIENT] > 4 ? 1 : (int) st[StratDat.USERORIENT];
        for (int w = 0; w < StratDat.WINMAX; w++) {
            final int b = StratDat.WINDOWSOFFSET + StratDat.WINBLOCK * w, side = (int) Math.abs(st[b + StratDat.WINORIENTATION]) % 10 - 1;
            if (st[b + StratDat.WINQUANTITY] <= 0)
                break;
            if (side < 0 || side > 4)
                continue;
            if (sd.uwindo[w] <= 0) {
                sd.uwindo[w] = sd.u[side];
                sd.trans[w] = WINDOW_SHGC_PER_SC;
                sd.scoef[w] = sd.sc[side];
            }
            final float a = st[b + StratDat.WINQUANTITY] * st[b + StratDat.WINWIDTH] * st[b + StratDat.WINHEIGHT];
            area[side] += a;
            ua[side] += a * sd.uwindo[w];
            gain[side] += a * sd.trans[w] * sd.scoef[w];
            final boolean upright = side < 4 && sd.tilt[w] == 0;
            result.add(new float[] { side, a, upright ? sd.sfaces + 90 * ((side + 1 - user + 4) % 4) : sd.facing[w], upright ? 90 : sd.tilt[w],
                st[b + StratDat.WINOVERHANGDEPTH], st[b + StratDat.WINOVERHANGOFFSET], st[b + StratDat.WINHEIGHT], sd.trans[w] * sd.scoef[w], sd.trans[w] });
        }
        for (int i = 0; i < 5; i++)
            if (area[i] > 0) {
                sd.u[i] = ua[i] / area[i];
                sd.sc[i] = gain[i] / area[i] / WINDOW_SHGC_PER_SC;
            } else if (sd.area[i] > 0) {
                result.add(new float[] { i, sd.area[i], sd.sfaces + 90 * ((i + 1 - user + 4) % 4), i < 4 ? 90 : 0, 0, 0, 0,
                    sd.sc[i] * WINDOW_SHGC_PER_SC, WINDOW_SHGC_PER_SC });
            }
        return result.toArray(new float[0][]);
    }

    /** The daylight aperture of the windows: their area (sq. ft) times transmittance. */
    static float daylitWindows(float[][] windows) {
        float sum = 0;
        for (final float[] w : windows)
            sum += w[1] * w[8];
        return sum;
    }

    private static float shadeFactor(int shading) {
        return shading > 0 && shading <= SHADE.length ? SHADE[shading - 1] : 1;
    }

    /**
     * Fills the rates and pollution the user has not changed for the utility of the scheme's climate zone (run
     * after the climate), makes the rate strategies name the tariff, and sets the prices the calculation uses.
     */
    static void rates(SchemeDat sd, SchemeHet het, StratDat strat, int s) {
        final int zone = (int) sd.xx3;
        final float[] z = ZONES[sd.zipcode != SchemeDat.EPW_FILE && zone >= 1 && zone < ZONES.length ? zone : 0];
        int electric = (int) Math.abs(strat.getStratfield(s, StratDat.ELECTRICITY_RATES));
        int fuel = (int) Math.abs(strat.getStratfield(s, StratDat.FUEL_RATES));
        if (!sd.nflag[81]) {
            if (electric != FLAT_RATE && electric != CUSTOM_RATE)
                electric = (int) z[0];
            het.electyear = RATE_YEAR;
            het.eratezone = (int) z[1];
            het.electbase = electric == FLAT_RATE ? (z[2] + z[3]) / 2 : z[2];
            het.eabovebase = electric == FLAT_RATE ? het.electbase : z[3];
            het.electbasew = het.electbase;
            het.eabovebasew = het.eabovebase;
            if (electric == SDGE_RATE) {
                het.eseecc1 = SDGE_COMMODITY[0][0]; het.eweecc1 = SDGE_COMMODITY[1][0];
                het.eseecc2 = SDGE_COMMODITY[0][1]; het.eweecc2 = SDGE_COMMODITY[1][1];
                het.eseecc3 = SDGE_COMMODITY[0][2]; het.eweecc3 = SDGE_COMMODITY[1][2];
                het.eseecc4 = SDGE_COMMODITY[0][3]; het.eweecc4 = SDGE_COMMODITY[1][3];
                sd.rate = SDGE_DWR_BOND; // the DWR bond charge of the SDG&E Electric Rates screen
                het.eminimumsf = z[4];
            }
            het.ewinterbeg = het.gwinterbeg = WINTER_FIRST;
            het.ewinterend = het.gwinterend = WINTER_LAST;
            het.emetersf = z[4];
            het.eallocs = electric == FLAT_RATE ? 0 : z[5];
            het.eallocw = electric == FLAT_RATE ? 0 : z[6];
        }
        final boolean gasUsed = sd.copht > 0 && sd.copht < 1 || !(sd.sAFuelType[1] == 2 || sd.sAFuelType[1] >= 6)
                || appliances(sd)[0] > 0;
        if (gasUsed && fuel == NO_GAS)
            fuel = STANDARD_GAS;
        if (!sd.nflag[82]) {
            het.gasyear = RATE_YEAR;
            het.gasbase = het.gbasez1 = z[7];
            het.gabovebase = het.gbasez2 = z[8];
            het.gratezone = (int) z[9];
            het.wallot = GAS_WINTER_ALLOWANCE;
            het.sallot = GAS_SUMMER_ALLOWANCE;
            if (sd.propanechg <= 0) sd.propanechg = z[10];
            if (sd.oilchg <= 0) sd.oilchg = z[11];
        }
        if (!sd.nflag[83])
            for (int row = 0; row < POLLUTION.length; row++) {
                sd.pollute[row][0] = POLLUTION[row][0];
                sd.pollute[row][1] = POLLUTION[row][1];
            }
        strat.setStratfield(s, StratDat.ELECTRICITY_RATES, Math.copySign(electric, strat.getStratfield(s, StratDat.ELECTRICITY_RATES) < 0 ? -1 : 1));
        strat.setStratfield(s, StratDat.FUEL_RATES, Math.copySign(fuel, strat.getStratfield(s, StratDat.FUEL_RATES) < 0 ? -1 : 1));
        sd.fueltype = fuel == PROPANE ? 2 : fuel == OIL ? 3 : 1;
        sd.gas = fuel == PROPANE ? sd.propanechg / THERMS_PER_GALLON_PROPANE : fuel == OIL ? sd.oilchg / THERMS_PER_GALLON_OIL : het.gasbase;
    }

    /**
     * The bills of the annual totals t (KernelStandIn T_ indices) on the scheme's tariff, after KernelStandIn's
     * season totals: the baseline allowance (kWh or therms a day of each season) at the base rate, the rest at the
     * rate above it, propane and oil at their price, plus the meter and customer charges a day. SMUD (tariff 2) bills
     * the winter at its winter rates, each rate with the rate adjustment eoffset; SDG&E (3) bills four tiers (see TIERS),
     * each at its distribution rate, the season's commodity cost of the tier and the DWR bond charge (SchemeDat rate), and
     * the minimum bill a day (eminimumsf) in place of the meter charge. The costs go into t and the season bills of
     * SchemeHet (days, charges, use and cost of each tier), the average gas price into SchemeDat gas. The electricity bills
     * are those of the use before the PV (egtotal); the cost is the bill of the net use, what the PV takes off the bill its
     * savings.
     */
    static void bill(SchemeDat sd, SchemeHet het, float[] t, int tariff) {
        int winterDays = 0;
        for (int m = 0; m < 12; m++)
            if (m + 1 >= het.ewinterbeg && m + 1 <= het.ewinterend || het.ewinterbeg > het.ewinterend
                    && (m + 1 >= het.ewinterbeg || m + 1 <= het.ewinterend))
                winterDays += KernelStandIn.DAYS[m];
        final int summerDays = 365 - winterDays;
        final float winterKwh = t[KernelStandIn.T_WINTER_KWH], summerKwh = t[KernelStandIn.T_KWH] - winterKwh;
        final float winterTherms = t[KernelStandIn.T_WINTER_THERMS], summerTherms = t[KernelStandIn.T_THERMS] - winterTherms;
        final boolean naturalGas = sd.fueltype <= 1, smud = tariff == SMUD_RATE, sdge = tariff == SDGE_RATE;
        final float winterPv = t[KernelStandIn.T_WINTER_PV], summerPv = t[KernelStandIn.T_PV] - winterPv;
        final float adjust = smud ? het.eoffset : 0, daily = sdge ? het.eminimumsf : het.emetersf;
        final float[] summer = sdge ? sdgeTiers(het, sd.rate, het.eseecc1, het.eseecc2, het.eseecc3, het.eseecc4)
                : new float[] { het.electbase + adjust, het.eabovebase + adjust };
        final float[] winter = sdge ? sdgeTiers(het, sd.rate, het.eweecc1, het.eweecc2, het.eweecc3, het.eweecc4)
                : smud ? new float[] { het.electbasew + adjust, het.eabovebasew + adjust } : summer;
        final float[] w = season(winterKwh + winterPv, het.eallocw * winterDays, winter, daily * winterDays);
        final float[] s = season(summerKwh + summerPv, het.eallocs * summerDays, summer, daily * summerDays);
        final float[] wNet = season(winterKwh, het.eallocw * winterDays, winter, daily * winterDays);
        final float[] sNet = season(summerKwh, het.eallocs * summerDays, summer, daily * summerDays);
        final float charge = t[KernelStandIn.T_THERMS] > 0 && naturalGas ? het.gcustomchg : 0;
        final float[] gw = naturalGas ? season(winterTherms, het.wallot * winterDays, new float[] { het.gasbase, het.gabovebase }, charge * winterDays)
                : season(winterTherms, 0, new float[] { sd.gas }, 0);
        final float[] gs = naturalGas ? season(summerTherms, het.sallot * summerDays, new float[] { het.gbasez1, het.gbasez2 }, charge * summerDays)
                : season(summerTherms, 0, new float[] { sd.gas }, 0);
        het.edaysw = het.gdaysw = winterDays;
        het.edayss = het.gdayss = summerDays;
        het.echargw = daily * winterDays;
        het.echargs = daily * summerDays;
        het.kwhrsbasew = w[0];
        het.kwhrswab = w[1];
        het.kwhrswt3 = w[2];
        het.kwhrswt4 = w[3];
        het.ecostw = w[4];
        het.ecostwab = w[5];
        het.ecostwt3 = w[6];
        het.ecostwt4 = w[7];
        het.kwhrsbases = s[0];
        het.kwhrssab = s[1];
        het.kwhrsst3 = s[2];
        het.kwhrsst4 = s[3];
        het.ecosts = s[4];
        het.ecostsab = s[5];
        het.ecostst3 = s[6];
        het.ecostst4 = s[7];
        het.gchargw = charge * winterDays;
        het.gchargs = charge * summerDays;
        het.thermsbasew = gw[0];
        het.thermswab = gw[1];
        het.gcostw = gw[4];
        het.gcostwab = gw[5];
        het.thermsbases = gs[0];
        het.thermssab = gs[1];
        het.gcosts = gs[4];
        het.gcostsab = gs[5];
        het.egtotal = total(w) + total(s);
        t[KernelStandIn.T_WINTER_ELEC_COST] = total(wNet);
        t[KernelStandIn.T_ELEC_COST] = t[KernelStandIn.T_WINTER_ELEC_COST] + total(sNet);
        t[KernelStandIn.T_PV_SAVINGS] = het.egtotal - t[KernelStandIn.T_ELEC_COST];
        t[KernelStandIn.T_WINTER_GAS_COST] = total(gw);
        t[KernelStandIn.T_GAS_COST] = het.gtotal = t[KernelStandIn.T_WINTER_GAS_COST] + total(gs);
        if (t[KernelStandIn.T_THERMS] > 0) sd.gas = t[KernelStandIn.T_GAS_COST] / t[KernelStandIn.T_THERMS];
    }

    /** SDG&E's tier rates: the distribution base rate, then the rate above it, each with the tier's commodity cost and the DWR bond charge. */
    private static float[] sdgeTiers(SchemeHet het, float bond, float... commodity) {
        final float[] rates = new float[commodity.length];
        for (int i = 0; i < rates.length; i++)
            rates[i] = (i == 0 ? het.electbase : het.eabovebase) + commodity[i] + bond;
        return rates;
    }

    /**
     * A season's use in each tier at its rate (one rate: all of it; then within the allowance, up to the further TIERS,
     * the rest in the last; no allowance: all at the first rate; a rate of 0: the first) and the fixed charge: the use of
     * tiers 1 to 4, their costs, the fixed charge.
     */
    private static float[] season(float use, float allowance, float[] rates, float fixed) {
        final float[] result = new float[9];
        float below = 0;
        for (int i = 0; i < rates.length; i++) {
            final float upTo = i == rates.length - 1 || allowance <= 0 ? use : Math.min(use, allowance * TIERS[i]);
            result[i] = Math.max(0, upTo - below);
            below += result[i];
            result[4 + i] = result[i] * (rates[i] > 0 ? rates[i] : rates[0]);
        }
        result[8] = fixed;
        return result;
    }

    /** What a season of season() costs: its tiers and the fixed charge. */
    private static float total(float[] season) {
        return season[4] + season[5] + season[6] + season[7] + season[8];
    }
}
