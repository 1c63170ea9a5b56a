/*
 * Holds shared int ids for screens, report items, buttons, menus and calculation modes, along with
 * back/next modes, a colour and millisecond delays. Nothing here is computed. Other classes
 * compare against or index by these values, so changing one changes every such place.
 */
package solar5;

import java.awt.Color;

/**
 * The int fields are compile-time constants, so classes that use them copy the values in at
 * compile time and must be recompiled when a value changes.
 */
public class Solar5Constants {
    /**
     * Ids 101 through 128 form an unbroken run. Some related items, such as EVAPORATIVE_COOLER at
     * 234, take numbers elsewhere, so no code should assume a group's ids are contiguous.
     */
    public static final int SOUTH_WINDOW    = 101;
    public static final int WEST_WINDOW     = 102;
    public static final int NORTH_WINDOW    = 103;
    public static final int EAST_WINDOW     = 104;
    public static final int SKYLIGHT_PANEL  = 105;
    public static final int SOUTH_WALL      = 106;
    public static final int WEST_WALL       = 107;
    public static final int NORTH_WALL      = 108;
    public static final int EAST_WALL       = 109;
    public static final int ROOF            = 110;
    public static final int FLOOR           = 111;
    public static final int SLAB_ON_GRADE   = 112;
    public static final int LIGHTS          = 113;
    public static final int PEOPLE          = 114;
    public static final int EQUIPMENT       = 115;
    public static final int VENTILATION     = 116;
    public static final int TOTALS          = 117;
    public static final int OUTDOOR_TEMP    = 118;
    public static final int STORED_HEAT     = 119;
    public static final int AIR_CHANGES     = 120;
    public static final int OUTPUT_HVAC     = 121;
    public static final int EVAPORATIVE_COOLER     = 234;
    public static final int KWHR_FANS       = 122;
    public static final int GAS_COST        = 123;
    public static final int ELECTRICITY     = 124;
    public static final int TOTAL_COST      = 125;
    public static final int FURNACE         = 126;
    public static final int FURNACEANDAC    = 127;
    public static final int KWHR_LIGHTS     = 128;
    /**
     * 159 to 164 continue after a gap following 128, and 165 and 166 further down extend the run.
     * SHADOWS_AND_SUNLIGHT, WATER_HEATER_DESIGN and CODE_COMPLIANCE take 222 to 224, just after
     * the button-panel range.
     */
    public static final int SOLAR_PV_POWER      = 159;
    public static final int SOLAR_HOT_WATER      = 160;
    public static final int TOTAL_SITE_ENERGY = 161;
    public static final int SHADOWS_AND_SUNLIGHT = 222;
    public static final int TOTAL_CO2   = 162;
    public static final int SOLAR_COLLECTOR_DATA = 163;
    public static final int WATER_HEATER_DATA = 164;
    public static final int WATER_HEATER_DESIGN = 223;
    public static final int CODE_COMPLIANCE     = 224;

    /**
     * INDOOR_TEMP at 130 leaves 129 unused.
     */
    public static final int INDOOR_TEMP     = 130;

    /**
     * The comparison ids 131 to 135 are contiguous, while the two zero-energy comparisons sit far
     * off at 274 and 275.
     */
    public static final int COMPARE_ENERGY      = 131;
    public static final int COMPARE_PEAKS       = 132;
    public static final int COMPARE_POLLUTION   = 133;
    public static final int COMPARE_PASSIVE     = 134;
    public static final int COMPARE_ENVELOPE    = 135;
    public static final int COMPARE_ZERO_ENERGY = 274;
    public static final int COMPARE_ZERO_ENERGY_NORMALIZED = 275;

    public static final int BARCHART        = 136;
    
    /**
     * The base-case ids are scattered: 140 and 142 here, with 232 and 236 elsewhere, and 143 is
     * unused.
     */
    public static final int BASECASE     = 140;
    public static final int BASECASEINTERIM       = 142;
    public static final int BASECASEVINTAGE     = 232;
    public static final int BASECASEBUILDINGTYPES    = 236;

    /**
     * 180 to 191 form an unbroken run across the groups below, ending at FLOOR_CONST. WINDOW_TYPE
     * at 350 and VENTILATIONCOOLING at 226 sit outside it.
     */
    public static final int ENERGY_COSTS        = 180;
    public static final int FLOOR_PLANNER       = 181;
    public static final int ELEVATION_DESIGNER  = 182;
    public static final int ORIENTATION         = 183;
    
    public static final int INSULATIONWALLS     = 184;
    public static final int WINDOW_LAYOUT       = 185;
    public static final int GLASS_TYPE          = 186;
    public static final int WINDOW_TYPE          = 350;

    public static final int HEATING_COOLING     = 187;
    public static final int VENTILATIONBASIC   = 188;
    public static final int VENTILATIONCOOLING = 226;
    
    public static final int ROOF_FLOOR          = 189;
    public static final int ROOF_CONST          = 190;
    public static final int FLOOR_CONST         = 191;
    
    public static final int ENERGY_EFFICIENT    = 262;
    public static final int HOME_ENERGY_RATING  = 264;

    public static final int CLIMATE            = 141;
    public static final int DESIGN_GUIDELINES  = 233;
    public static final int ENVELOPE           = 144;
    public static final int INTERNAL_LOADS     = 145;
    public static final int SCHEDULES     = 349;
    
    /**
     * 146 to 158 run without gaps, following 141, 144 and 145 above.
     */
    public static final int WINDOWSADV          = 146;
    public static final int WINDOWSGLAZING      = 147;
    public static final int SURFACE_AREA        = 148;
    public static final int WINDOWSBASIC        = 149;
    public static final int WINDOWSADVOLD       = 150;
    public static final int HVAC_SYSTEM         = 151;
    public static final int RATES_ELEC          = 152;
    public static final int RATES_GAS           = 153;
    public static final int DAYLIGHTING         = 154;
    public static final int POLLUTION_ELEC      = 155;
    public static final int THERMAL_MASS        = 156;
    public static final int SYSTEM_SIZING       = 157;
    public static final int SOLAR_SYSTEM_DESIGN = 158;
    public static final int PV_SYSTEM_DESIGN    = 165;
    public static final int SHW_SYSTEM_DESIGN   = 166;
    public static final int POLLUTION_GAS       = 177;
    public static final int RATE5               = 178;
    public static final int APPLIANCES          = 179;
    public static final int APPLIANCESSBEED     = 351;
    
    /**
     * 192 to 200 continue straight on from FLOOR_CONST at 191. ECONOMICS at 198 and the two ids at
     * 199 and 200 close the run just before NEXT at 201.
     */
    public static final int FUEL_RATES          = 192;
    public static final int ELECTRIC_RATES      = 193;
    public static final int EXTERIOR_WALLS      = 194;
    public static final int OPERABLE_SHADING    = 195;
    public static final int ELECTRIC_RATES_SMUD = 196;
    public static final int ELECTRIC_CHARGES_SMUD = 197;
    public static final int ECONOMICS           = 198;
    public static final int SOLARSYSTEMS           = 235;
    public static final int UTILITYRATES           = 237;

    public static final int ELECTRIC_RATES_SDGE = 199;
    public static final int ELECTRIC_CHARGES_SDGE = 200;

    public static final int EFFECTIVE_TEMP      = 228;
    public static final int WIND_SPEED    = 229;
    public static final int INDOOR_AIR_SPEED    = 230;
    public static final int PERFORMANCE_DATA = 231;

    /**
     * 342 to 352 are contiguous once SCHEDULES at 349, WINDOW_TYPE at 350 and APPLIANCESSBEED at
     * 351 are counted with them.
     */
    public static final int ELECTRIC_RATES_TIME_OF_USE = 342;
    public static final int ELECTRIC_CHARGES_TIME_OF_USE = 343;
    public static final int ELECTRIC_RATES_TIME_OF_USE_GENERIC = 344;
    public static final int ELECTRIC_CHARGES_TIME_OF_USE_GENERIC = 345;
    public static final int COPIES_AND_PUBLICATION = 346;

    // popup dialogs
    public static final int ABOUT_DIALOG            = 347;
    /**
     * The dialog ids 347, 348 and 352 share that 342-to-352 run with the ids from other groups.
     */
    public static final int TERMS_OF_USE            = 348;
    public static final int ACKNOWLEDGEMENTS        = 352;

    // Button panel
    public static final int NEXT                = 201;
    /**
     * Button-panel ids cover 201 to 221 with 217 skipped. EVALUATE2 lies outside at 227, and PRINT
     * here at 211 is separate from the menu bar's PRINT_REPORT at 247.
     */
    public static final int BACK                = 202;
    public static final int EXIT                = 203;
    public static final int WAIT                = 204;
    public static final int ADVICE                = 205;
    public static final int ABOUT                = 206;
    public static final int BASIC                = 207;
    public static final int ADVANCED                = 208;
    public static final int EVALUATE                = 209;
    public static final int EVALUATE2               = 227;
    public static final int LIBRARY                = 210;
    public static final int PRINT                = 211;
    public static final int HELP                = 212;
    public static final int MANUAL              = 221;
    public static final int TITLESCREEN                = 213;
    public static final int STARTUPSCREEN                = 218;
    public static final int EXITSCREEN                = 214;
    public static final int ABOUTSCREEN                = 215;
    public static final int SUMMARY                = 216;
    public static final int SUMMARYEXIT                = 219;
    public static final int BEPS                = 220;

    // Menu bar
    public static final int ADD                 = 239;
    /**
     * The menu bar ids 239 to 248 are contiguous. Several of these numbers are reused by C_
     * constants below.
     */
    public static final int COPY                  = 240;
    public static final int SELECT                = 241;
    public static final int EDIT                  = 242;
    public static final int COMBINE               = 243;
    public static final int SUBTRACT              = 244;
    public static final int RENAME                = 245;
    public static final int ERASE                 = 246;
    public static final int PRINT_REPORT               = 247;
    public static final int MORPH                 = 248;

    // Menu
    public static final int PROJECT                = 249;
    /**
     * Project ids cover 249 to 255, except RECALCULATEPROJECT at 225. MERGEPROJECTS and
     * MERGEPROJECTSWAIT take 261 and 263.
     */
    public static final int COPYPROJECT          = 250;
    public static final int SELECTPROJECT        = 251;
    public static final int RECALCULATEPROJECT   = 225;
    public static final int ERASEPROJECT         = 252;
    public static final int RENAMEPROJECT        = 253;
    public static final int CREATEPROJECT        = 254;

    public static final int PROJECTMENU        = 255;
    public static final int MERGEPROJECTS        = 261;
    public static final int MERGEPROJECTSWAIT        = 263;
    
    /**
     * Together, the archive, EPW-file, preference and print-output ids fill 288 to 298 with no
     * gaps.
     */
    public static final int ARCHIVEMENU          = 298;
    public static final int ARCHIVEDATA          = 297;
    
    public static final int EPWFILESMENU         = 296;
    public static final int INSTALLEPWFILE       = 295;
    
    public static final int PREFERENCESMENU      = 293;
    public static final int COLORPREFERENCES     = 294;
    
    public static final int PRINT_TO_CLIPBOARD   = 288;
    public static final int PRINT_TO_PNG_FILE    = 289;
    public static final int PRINT_TO_BMP_FILE    = 290;
    public static final int PAGE_SETUP           = 291;
    public static final int PRINT_SCREEN         = 292;
    

    // menu speciality
    public static final int NOPLOT               = 256;

    public static final int FUEL_CHARGES_SDGE   = 257;
    /**
     * SCHEMEDAT is 258, a different value from C_SCHEMEDAT at 341.
     */
    public static final int SCHEMEDAT           = 258;
    public static final int BASEMENT_FLOOR      = 259;
    public static final int BASEMENT_WALLS      = 260;
    
    public static final int APPLIANCE_KWHR      = 271;
    public static final int APPLIANCE_FUEL      = 272;
    public static final int WATER_HEATER        = 273;
    /**
     * At 399, UNDEFINED is the largest id in the class and the last index below MAXITEMYS. An
     * array of MAXITEMYS slots can therefore take any screen, button or menu id here as an index.
     * Solar5Menu passes it for menu items tied to no screen.
     */
    public static final int UNDEFINED           = 399;

  // max number of screen item to be stored
    public static final int MAXITEMYS = 400;

  // defined constants for calculations
    public static final int C_NOCALC = 0;
    /**
     * The C_ calculation modes are a set of their own. Their numbers coincide with other ids:
     * C_COPY and NEXT are both 201, C_COMBINE and WAIT both 204, C_TITLE24_B and COMBINE both 243.
     * Like-named menu ids also differ, such as COPY at 240. A value only means something together
     * with the set it came from.
     */
    public static final int C_TITLE24_B = 243;
    public static final int C_TITLE24_A = 244;
    public static final int C_TITLE24_C = 245;
    public static final int C_ENERGY_EFF = 246;
    public static final int C_STRATDAT = 340;
    public static final int C_SCHEMEDAT = 341;
    public static final int C_COPY = 201;
    public static final int C_SUBTRACT = 203;
    public static final int C_COMBINE = 204;
    public static final int C_ERASE = 205;
    public static final int C_SELECT = 206;
    public static final int C_RENAME = 208;
    public static final int C_EDIT = 209;
    public static final int C_PROJECT= 213;
    public static final int C_MORPH= 217;

    /**
     * 0 marks the undefined back/next mode, just as C_NOCALC uses 0 in its own set.
     */
    public static final int BACKNEXTUNDEFINED = 0;
    public static final int BACKNEXTBASIC     = 1;
    public static final int BACKNEXTADVANCED  = 2;

    /**
     * Red 0, green 144, blue 144. As an object rather than an int it is not copied into other
     * classes at compile time.
     */
    public static final Color EDISON_COLOR = new Color(0, 144, 144);
    
    /**
     * Delays are in milliseconds, as ONE_SECOND = 1000 shows; FIVE_SECONDS is 5 × 1000 = 5000.
     */
    public static final int ONE_HUNDREDTH_SECOND = 10;
    
    public static final int ONE_TENTH_SECOND     = 100;
    
    public static final int TWO_TENTHS_SECOND    = 200;
    
    public static final int ONE_SECOND           = 1000;
    
    public static final int TWO_SECONDS          = 2000;
    
    public static final int FIVE_SECONDS         = 5000;
    
    public static final int TEN_SECONDS          = 10000;
    
    public static final int TWENTY_SECONDS       = 20000;
    
    public static final int THIRTY_SECONDS       = 30000;

}
