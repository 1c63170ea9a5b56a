/*
 * Starts and runs the desktop program: the static initialize sets up logging, the single-instance
 * lock and a start-up frame, then has the factory build the one instance, which loads user data
 * through the server and builds the menus, tool bar and bottom bar on the event dispatch thread.
 * Every menu item, tool-bar button and bottom-bar button ends in a task queued on the serial
 * executor, so navigation steps run one after another rather than at once. A screen is looked up
 * by its number in the class-name tables, created by reflection with this object and the data
 * integrity object, and recorded on a history stack that Back walks. A navigation counter lets a
 * queued step notice that another navigation began while it waited on the current screen, and then
 * drop its own move. The menu mode decides which menu groups and buttons are enabled.
 */
package solar5;

import heed.jogl.JOGLPackageInfo;
import heed.jogl.OpenGLVersionInfo;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;

import heed.prefs.ColorPreferencesEditor;
import solar5.help.TermHelp;
import solar5.panels.AboutDialog;
import solar5.panels.ExitDialog;
import solar5.panels.SummaryExitDialog;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5ProtoPanel;
import solar5.server.MasterDir;
import solar5.server.SchemeHet;
import solar5.server.Solar5Server;
import solar5.server.SummaryDat;
import solar5.utils.ConfigTarget;
import solar5.utils.CooperativeLock;
import solar5.utils.S5ClassInstancer;

/**
 * The application: the main window with its menus, tool bar, bottom bar and
 * the {@link MainPanel} that shows one numbered screen at a time, the server
 * and data integrity objects every screen works with, and the task, dialog
 * and run-time services the rest of the program calls.
 */
public class Solar5App extends JFrame {

    /**
     * Operating system constants for the classes that need them.
     */
    public interface OperatingSystemQueryable {
        /**
         * The empty default keeps a missing os.name property from throwing; it then simply yields
         * false for both flags.
         */
        public static final boolean MAC_OS = System.getProperty("os.name", "").toLowerCase().startsWith("mac");
        public static final boolean WINDOWS_OS = System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    /** True when the Mac OS X (Aqua) look and feel is in use. */
    public static final boolean MAC_OS_X_LAF = OperatingSystemQueryable.MAC_OS && javax.swing.UIManager.getSystemLookAndFeelClassName().contains("Aqua");

    /**
     * Names of the sub-directories the constructor creates under the data directory; the log one
     * is also created by initialize before the instance exists.
     */
    private static final String TMY_DIRECTORY_NAME = "tmy";
    private static final String UTIL_DIRECTORY_NAME = "util";
    private static final String LOG_DIRECTORY_NAME = "log";
    /**
     * Placed under the user's home directory by getDefaultDataDirectory.
     */
    private static final String DEFAULT_DATA_DIRECTORY_NAME = "HEED";
    /**
     * Base name of the resource bundle whose key config.target holds the ConfigTarget constant
     * name read by getConfigTarget.
     */
    private static final String CONFIG_BUNDLE_NAME = "solar5/config";

    /**
     * Indexed by the s5kMode value: getS5kModeString returns the entry for 0 to 4, so mode 2 gives
     * "S5K.EXE", and falls back to the plain number for anything else, so mode 7 gives "7".
     */
    private static final String[] S5K_MODE_NAMES = {"none", "automatic", "S5K.EXE", "S5KJNI", "S5KW7.EXE"};

    /**
     * Taken when the class is initialised, so markTime reports milliseconds since the program
     * class was first used.
     */
    private static final long START_TIME = System.currentTimeMillis();

    /*
     *****************************************************************************
     *
     *   Screens: number -> class, and the menu groups
     *
     *****************************************************************************
     */

    private static final Object[][] SCREENS = {
        {S5C.SOUTH_WINDOW, "solar5.panels.WindowLoads.SouthWindowPanel"},
        {S5C.WEST_WINDOW, "solar5.panels.WindowLoads.WestWindowPanel"},
        {S5C.NORTH_WINDOW, "solar5.panels.WindowLoads.NorthWindowPanel"},
        {S5C.EAST_WINDOW, "solar5.panels.WindowLoads.EastWindowPanel"},
        {S5C.SKYLIGHT_PANEL, "solar5.panels.WindowLoads.SkylightsPanel"},
        {S5C.SOUTH_WALL, "solar5.panels.EnvelopeLoads.SouthWallsPanel"},
        {S5C.WEST_WALL, "solar5.panels.EnvelopeLoads.WestWallsPanel"},
        {S5C.NORTH_WALL, "solar5.panels.EnvelopeLoads.NorthWallsPanel"},
        {S5C.EAST_WALL, "solar5.panels.EnvelopeLoads.EastWallsPanel"},
        {S5C.ROOF, "solar5.panels.EnvelopeLoads.RoofsPanel"},
        {S5C.FLOOR, "solar5.panels.EnvelopeLoads.RaisedFloorPanel"},
        {S5C.SLAB_ON_GRADE, "solar5.panels.EnvelopeLoads.SlabOnGradePanel"},
        {S5C.BASEMENT_FLOOR, "solar5.panels.EnvelopeLoads.BasementFloorPanel"},
        {S5C.BASEMENT_WALLS, "solar5.panels.EnvelopeLoads.BasementWallsPanel"},
        {S5C.LIGHTS, "solar5.panels.InternalLoads.LightsPanel"},
        {S5C.PEOPLE, "solar5.panels.InternalLoads.OccupantsPanel"},
        {S5C.EQUIPMENT, "solar5.panels.InternalLoads.EquipmentPanel"},
        {S5C.VENTILATION, "solar5.panels.Evaluate.VentilationPanel"},
        {S5C.TOTALS, "solar5.panels.Evaluate.TotalLoadsPanel"},
        {S5C.OUTDOOR_TEMP, "solar5.panels.Evaluate.OutdoorTempPanel"},
        {S5C.STORED_HEAT, "solar5.panels.Evaluate.StoredHeatPanel"},
        {S5C.AIR_CHANGES, "solar5.panels.Evaluate.AirChangesPanel"},
        {S5C.OUTPUT_HVAC, "solar5.panels.Evaluate.AirConditionerPanel"},
        {S5C.EVAPORATIVE_COOLER, "solar5.panels.Evaluate.EvaporativeCoolerPanel"},
        {S5C.KWHR_FANS, "solar5.panels.Evaluate.KWHRFansPanel"},
        {S5C.GAS_COST, "solar5.panels.EnergyCosts.GasCostsPanel"},
        {S5C.ELECTRICITY, "solar5.panels.EnergyCosts.ElectricityCostsPanel"},
        {S5C.TOTAL_COST, "solar5.panels.EnergyCosts.TotalEnergyCostsPanel"},
        {S5C.FURNACE, "solar5.panels.Evaluate.FurnacePanel"},
        {S5C.FURNACEANDAC, "solar5.panels.Evaluate.FurnaceAndACPanel"},
        {S5C.KWHR_LIGHTS, "solar5.panels.Evaluate.KWHRLightsPanel"},
        {S5C.INDOOR_TEMP, "solar5.panels.Evaluate.IndoorTempPanel"},
        {S5C.SOLAR_PV_POWER, "solar5.panels.Evaluate.SolarPVPowerPanel"},
        {S5C.SOLAR_HOT_WATER, "solar5.panels.Evaluate.SolarHotWaterPanel"},
        {S5C.TOTAL_SITE_ENERGY, "solar5.panels.Evaluate.TotalSiteEnergyPanel"},
        {S5C.TOTAL_CO2, "solar5.panels.Evaluate.TotalCO2Panel"},
        {S5C.APPLIANCE_KWHR, "solar5.panels.Evaluate.AppliancekWhrPanel"},
        {S5C.APPLIANCE_FUEL, "solar5.panels.Evaluate.ApplianceFuelPanel"},
        {S5C.WATER_HEATER, "solar5.panels.Evaluate.WaterHeaterPanel"},
        {S5C.EFFECTIVE_TEMP, "solar5.panels.Evaluate.EffectiveTemperaturePanel"},
        {S5C.WIND_SPEED, "solar5.panels.Evaluate.WindSpeedPanel"},
        {S5C.INDOOR_AIR_SPEED, "solar5.panels.Evaluate.IndoorAirSpeedPanel"},
        {S5C.PERFORMANCE_DATA, "solar5.panels.Evaluate.PerformanceDataPanel"},
        {S5C.SHADOWS_AND_SUNLIGHT, "solar5.panels.Evaluate.ShadowsAndSunlightPanel"},
        {S5C.COMPARE_ENERGY, "solar5.panels.Evaluate.CompareEnergyPanel"},
        {S5C.COMPARE_PEAKS, "solar5.panels.Evaluate.ComparePeaksPanel"},
        {S5C.COMPARE_POLLUTION, "solar5.panels.Evaluate.ComparePollutionPanel"},
        {S5C.COMPARE_PASSIVE, "solar5.panels.Evaluate.ComparePassivePanel"},
        {S5C.COMPARE_ENVELOPE, "solar5.panels.Evaluate.CompareEnvelopePanel"},
        {S5C.COMPARE_ZERO_ENERGY, "solar5.panels.Evaluate.CompareZeroEnergyPanel"},
        {S5C.COMPARE_ZERO_ENERGY_NORMALIZED, "solar5.panels.Evaluate.CompareZeroEnergyNormalizedPanel"},
        {S5C.BARCHART, "solar5.panels.Evaluate.SComparePanel"},
        {S5C.EVALUATE2, "solar5.panels.Evaluate.BarChartPanel"},
        {S5C.SYSTEM_SIZING, "solar5.panels.Evaluate.SystemSizingPanel"},
        {S5C.BEPS, "solar5.panels.Evaluate.BEPSPanel"},
        {S5C.RATE5, "solar5.panels.Evaluate.RateScr5Panel"},
        {S5C.RATES_GAS, "solar5.panels.Evaluate.RatesGasPanel"},
        {S5C.FUEL_CHARGES_SDGE, "solar5.panels.Evaluate.RatesGasPanel"},
        {S5C.ELECTRIC_CHARGES_SMUD, "solar5.panels.Evaluate.ElectricChargesSMUDPanel"},
        {S5C.ELECTRIC_CHARGES_SDGE, "solar5.panels.Evaluate.ElectricChargesSDGEPanel"},
        {S5C.ELECTRIC_CHARGES_TIME_OF_USE, "solar5.panels.Evaluate.ElectricChargesTimeOfUsePanel"},
        {S5C.ELECTRIC_CHARGES_TIME_OF_USE_GENERIC, "solar5.panels.Evaluate.ElectricChargesTimeOfUseGenericPanel"},
        {S5C.BASECASE, "solar5.panels.Basic.BasecasePanel"},
        {S5C.BASECASEINTERIM, "solar5.panels.WaitPanel"},
        {S5C.BASECASEVINTAGE, "solar5.panels.Basic.BasecaseBuildingTypesPanel"},
        {S5C.BASECASEBUILDINGTYPES, "solar5.panels.Basic.BasecaseBuildingTypesPanel"},
        {S5C.ENERGY_COSTS, "solar5.panels.Basic.EnergyCostsPanel"},
        {S5C.FLOOR_PLANNER, "solar5.panels.Basic.FloorPlannerPanel"},
        {S5C.ORIENTATION, "solar5.panels.Basic.SizeOrientationPanel"},
        {S5C.INSULATIONWALLS, "solar5.panels.Basic.InsulationWallsPanel"},
        {S5C.WINDOW_LAYOUT, "solar5.panels.Basic.WindowLayoutPanel"},
        {S5C.GLASS_TYPE, "solar5.panels.Basic.GlassTypePanel"},
        {S5C.WINDOW_TYPE, "solar5.panels.Basic.WindowTypePanel"},
        {S5C.HEATING_COOLING, "solar5.panels.Basic.HeatingCoolingPanel"},
        {S5C.VENTILATIONBASIC, "solar5.panels.Basic.InfiltrationPanel"},
        {S5C.VENTILATIONCOOLING, "solar5.panels.Basic.VentilationCoolingPanel"},
        {S5C.ROOF_CONST, "solar5.panels.Basic.RoofPanel"},
        {S5C.FLOOR_CONST, "solar5.panels.Basic.FloorPanel"},
        {S5C.ENERGY_EFFICIENT, "solar5.panels.Basic.EnergyEfficientPanel"},
        {S5C.HOME_ENERGY_RATING, "solar5.panels.Basic.HomeEnergyRatingPanel"},
        {S5C.WINDOWSBASIC, "solar5.panels.Basic.WindowsBasicPanel"},
        {S5C.APPLIANCES, "solar5.panels.Basic.AppliancesPanel"},
        {S5C.APPLIANCESSBEED, "solar5.panels.Basic.AppliancesSBEEDPanel"},
        {S5C.EXTERIOR_WALLS, "solar5.panels.Basic.ExteriorWallsPanel"},
        {S5C.OPERABLE_SHADING, "solar5.panels.Basic.OperableShadingPanel"},
        {S5C.ECONOMICS, "solar5.panels.Basic.EconomicsPanel"},
        {S5C.SOLARSYSTEMS, "solar5.panels.Basic.SolarSystemsPanel"},
        {S5C.UTILITYRATES, "solar5.panels.Basic.UtilityRatesPanel"},
        {S5C.SCHEMEDAT, "solar5.panels.Basic.SchemeDatPanel"},
        {S5C.SUMMARY, "solar5.panels.Basic.SummaryPanel"},
        {S5C.CLIMATE, "solar5.panels.Advanced.ClimatePanel"},
        {S5C.DESIGN_GUIDELINES, "solar5.panels.Advanced.ClimateSpecificDesignGuidelinesPanel"},
        {S5C.CODE_COMPLIANCE, "solar5.panels.Advanced.CodeCompliancePanel"},
        {S5C.ENVELOPE, "solar5.panels.Advanced.EnvelopePanel"},
        {S5C.INTERNAL_LOADS, "solar5.panels.Advanced.InternalLoadsPanel"},
        {S5C.SCHEDULES, "solar5.panels.Advanced.SchedulesPanel"},
        {S5C.WINDOWSADV, "solar5.panels.Advanced.WindowsAdvPanel"},
        {S5C.SURFACE_AREA, "solar5.panels.Advanced.SurfaceAreaPanel"},
        {S5C.HVAC_SYSTEM, "solar5.panels.Advanced.HVACSystemPanel"},
        {S5C.RATES_ELEC, "solar5.panels.Advanced.ElectricRatesPanel"},
        {S5C.ELECTRIC_RATES, "solar5.panels.Advanced.ElectricRatesPanel"},
        {S5C.ELECTRIC_RATES_SMUD, "solar5.panels.Advanced.ElectricRatesSMUDPanel"},
        {S5C.ELECTRIC_RATES_SDGE, "solar5.panels.Advanced.ElectricRatesSDGEPanel"},
        {S5C.ELECTRIC_RATES_TIME_OF_USE, "solar5.panels.Advanced.ElectricRatesTimeOfUsePanel"},
        {S5C.ELECTRIC_RATES_TIME_OF_USE_GENERIC, "solar5.panels.Advanced.ElectricRatesTimeOfUseGenericPanel"},
        {S5C.FUEL_RATES, "solar5.panels.Advanced.FuelRatesPanel"},
        {S5C.DAYLIGHTING, "solar5.panels.Advanced.DaylightingPanel"},
        {S5C.POLLUTION_ELEC, "solar5.panels.Advanced.PollutionElectricPanel"},
        {S5C.POLLUTION_GAS, "solar5.panels.Advanced.PollutionGasPanel"},
        {S5C.THERMAL_MASS, "solar5.panels.Advanced.ThermalMassPanel"},
        {S5C.PV_SYSTEM_DESIGN, "solar5.panels.Advanced.PVSystemDesignPanel"},
        {S5C.SHW_SYSTEM_DESIGN, "solar5.panels.Advanced.SolarHotWaterSystemDesignPanel"},
        {S5C.SOLAR_COLLECTOR_DATA, "solar5.panels.Advanced.SolarCollectorDataPanel"},
        {S5C.WATER_HEATER_DATA, "solar5.panels.Advanced.WaterHeaterDataPanel"},
        {S5C.WATER_HEATER_DESIGN, "solar5.panels.Advanced.WaterHeaterDesignPanel"},
        {S5C.ADD, "solar5.panels.Library.AddPanel"},
        {S5C.COPY, "solar5.panels.Library.CopyPanel"},
        {S5C.SELECT, "solar5.panels.Library.SelectPanel"},
        {S5C.COMBINE, "solar5.panels.Library.CombinePanel"},
        {S5C.RENAME, "solar5.panels.Library.RenamePanel"},
        {S5C.ERASE, "solar5.panels.Library.ErasePanel"},
        {S5C.PROJECTMENU, "solar5.panels.Library.ProjectMenuPanel"},
        {S5C.COPYPROJECT, "solar5.panels.Library.CopyProjectPanel"},
        {S5C.SELECTPROJECT, "solar5.panels.Library.SelectProjectPanel"},
        {S5C.RECALCULATEPROJECT, "solar5.panels.Library.RecalculateProjectPanel"},
        {S5C.ERASEPROJECT, "solar5.panels.Library.EraseProjectPanel"},
        {S5C.RENAMEPROJECT, "solar5.panels.Library.RenameProjectPanel"},
        {S5C.CREATEPROJECT, "solar5.panels.Library.CreateProjectPanel"},
        {S5C.MERGEPROJECTS, "solar5.panels.Library.MergeProjectsPanel"},
        {S5C.MERGEPROJECTSWAIT, "solar5.panels.Library.MergeProjectsWaitPanel"},
        {S5C.WAIT, "solar5.panels.WaitPanel"},
        {S5C.ABOUT, "solar5.panels.AboutPanel"},
        {S5C.ABOUTSCREEN, "solar5.panels.AboutPanel"},
        {S5C.EXITSCREEN, "solar5.panels.ExitPanel"},
        {S5C.SUMMARYEXIT, "solar5.panels.SummaryExitPanel"},
        {S5C.TITLESCREEN, "solar5.panels.TitleScreenPanel"},
        {S5C.STARTUPSCREEN, "solar5.panels.StartupPanel"},
        {S5C.COPIES_AND_PUBLICATION, "solar5.panels.CopiesAndPublicationPanel"},
        {S5C.ACKNOWLEDGEMENTS, "solar5.panels.AcknowledgementsPanel"},
    };

    /** The SBEED variants of screens, used when the configuration target is SBEED. */
    private static final Object[][] SBEED_SCREENS = {
        {S5C.BASECASE, "solar5.panels.Basic.BasecaseSBEEDPanel"},
        {S5C.INSULATIONWALLS, "solar5.panels.Basic.InsulationWallsSBEEDPanel"},
        {S5C.ROOF_CONST, "solar5.panels.Basic.RoofSBEEDPanel"},
        {S5C.FLOOR_CONST, "solar5.panels.Basic.FloorSBEEDPanel"},
        {S5C.APPLIANCES, "solar5.panels.Basic.AppliancesSBEEDPanel"},
        {S5C.FUEL_RATES, "solar5.panels.Advanced.FuelRatesSBEEDPanel"},
    };

    /** Menu items that are not screens, or that go to the screen of the project's tariff: their action names. */
    private static final Object[][] COMMANDS = {
        {S5C.ELECTRIC_CHARGES_SMUD, "ElectricCharges"},
        {S5C.ARCHIVEDATA, "ArchiveData"},
        {S5C.COLORPREFERENCES, "ColorPreferences"},
        {S5C.ABOUT_DIALOG, "About"},
        {S5C.TERMS_OF_USE, "TermsOfUse"},
        {S5C.MANUAL, "Tutorial"},
        {S5C.HELP, "Terms"},
        {S5C.EXIT, "Exit"},
    };

    /**
     * Group names serve three roles: the menu and tool-bar group key, the prefix of each action
     * name (as in "Basic.FloorPlanner"), and the value setMenumode compares against to decide
     * which groups stay enabled.
     */
    private static final String LIBRARY = "Library";
    private static final String BASIC = "Basic";
    private static final String ADVANCED = "Advanced";
    private static final String EVALUATE = "Evaluate";
    private static final String HELP = "Help";

    /**
     * An item number equal to this value is turned into a separator by addItems, so no real item
     * may use the number 0 in these lists.
     */
    private static final int SEPARATOR = 0;

    /**
     * Library group items in menu order; the last two are commands from COMMANDS rather than
     * screens.
     */
    private static final int[] LIBRARY_ITEMS = {
        S5C.CREATEPROJECT, S5C.SELECTPROJECT, S5C.COPYPROJECT, S5C.RENAMEPROJECT, S5C.ERASEPROJECT,
        S5C.MERGEPROJECTS, S5C.RECALCULATEPROJECT, SEPARATOR,
        S5C.SELECT, S5C.COPY, S5C.RENAME, S5C.ERASE, S5C.ADD, S5C.COMBINE, SEPARATOR,
        S5C.ARCHIVEDATA, S5C.COLORPREFERENCES};

    /** The basic screens in the order Next walks through them. */
    private static final int[] BASIC_ITEMS = {
        S5C.FLOOR_PLANNER, S5C.ORIENTATION, S5C.EXTERIOR_WALLS, S5C.INSULATIONWALLS, S5C.ROOF_CONST,
        S5C.FLOOR_CONST, S5C.WINDOWSBASIC, S5C.GLASS_TYPE, S5C.WINDOW_TYPE, S5C.WINDOW_LAYOUT,
        S5C.OPERABLE_SHADING, S5C.HEATING_COOLING, S5C.VENTILATIONCOOLING, S5C.VENTILATIONBASIC,
        S5C.APPLIANCES, S5C.SOLARSYSTEMS, S5C.UTILITYRATES, S5C.ECONOMICS, S5C.SCHEMEDAT};

    /** The advanced screens in the order Next walks through them. */
    private static final int[] ADVANCED_ITEMS = {
        S5C.CLIMATE, S5C.DESIGN_GUIDELINES, S5C.CODE_COMPLIANCE, S5C.ENVELOPE, S5C.SURFACE_AREA,
        S5C.THERMAL_MASS, S5C.INTERNAL_LOADS, S5C.SCHEDULES, S5C.WINDOWSADV, S5C.HVAC_SYSTEM,
        S5C.DAYLIGHTING, S5C.ELECTRIC_RATES, S5C.FUEL_RATES, S5C.POLLUTION_ELEC, S5C.POLLUTION_GAS,
        S5C.PV_SYSTEM_DESIGN, S5C.SHW_SYSTEM_DESIGN, S5C.WATER_HEATER_DESIGN, S5C.SOLAR_COLLECTOR_DATA,
        S5C.WATER_HEATER_DATA};

    /**
     * The Evaluate group's own items; its sub-menus follow after a separator added in
     * createMainWindow.
     */
    private static final int[] EVALUATE_ITEMS = {
        S5C.ENERGY_COSTS, S5C.HOME_ENERGY_RATING, S5C.ENERGY_EFFICIENT, S5C.SUMMARY, S5C.BEPS, SEPARATOR,
        S5C.COMPARE_ENERGY, S5C.COMPARE_PEAKS, S5C.COMPARE_POLLUTION, S5C.COMPARE_PASSIVE, S5C.COMPARE_ENVELOPE,
        S5C.COMPARE_ZERO_ENERGY, S5C.COMPARE_ZERO_ENERGY_NORMALIZED, S5C.BARCHART, S5C.EVALUATE2, SEPARATOR,
        S5C.SYSTEM_SIZING, S5C.ELECTRIC_CHARGES_SMUD, S5C.RATES_GAS, S5C.PERFORMANCE_DATA, S5C.SHADOWS_AND_SUNLIGHT};

    /**
     * Parallel to EVALUATE_SUBMENU_ITEMS: the name at index i labels the sub-menu built from row
     * i, so both arrays must keep the same length and order.
     */
    private static final String[] EVALUATE_SUBMENUS = {"EnvelopeLoads", "WindowLoads", "InternalLoads", "EnergyCosts", "Graphs"};

    /**
     * Rows of sub-menu items, matched by index to EVALUATE_SUBMENUS.
     */
    private static final int[][] EVALUATE_SUBMENU_ITEMS = {
        {S5C.SOUTH_WALL, S5C.WEST_WALL, S5C.NORTH_WALL, S5C.EAST_WALL, S5C.ROOF, S5C.FLOOR, S5C.SLAB_ON_GRADE,
         S5C.BASEMENT_FLOOR, S5C.BASEMENT_WALLS},
        {S5C.SOUTH_WINDOW, S5C.WEST_WINDOW, S5C.NORTH_WINDOW, S5C.EAST_WINDOW, S5C.SKYLIGHT_PANEL},
        {S5C.LIGHTS, S5C.PEOPLE, S5C.EQUIPMENT},
        {S5C.GAS_COST, S5C.ELECTRICITY, S5C.TOTAL_COST},
        {S5C.TOTALS, S5C.VENTILATION, S5C.OUTDOOR_TEMP, S5C.INDOOR_TEMP, S5C.EFFECTIVE_TEMP, S5C.WIND_SPEED,
         S5C.INDOOR_AIR_SPEED, S5C.STORED_HEAT, S5C.AIR_CHANGES, S5C.OUTPUT_HVAC, S5C.FURNACE, S5C.FURNACEANDAC,
         S5C.KWHR_FANS, S5C.KWHR_LIGHTS, S5C.APPLIANCE_KWHR, S5C.APPLIANCE_FUEL, S5C.WATER_HEATER,
         S5C.SOLAR_PV_POWER, S5C.SOLAR_HOT_WATER, S5C.TOTAL_SITE_ENERGY, S5C.TOTAL_CO2}};

    /**
     * Help group items; the Exit action created here is also the one the tool bar shows at its
     * end.
     */
    private static final int[] HELP_ITEMS = {
        S5C.HELP, SEPARATOR, S5C.ABOUT_DIALOG, S5C.ACKNOWLEDGEMENTS, S5C.COPIES_AND_PUBLICATION, S5C.TERMS_OF_USE, S5C.MANUAL, SEPARATOR,
        S5C.EXIT};

    /** Electric rates and charges screens by electric tariff (strategy field 0). */
    private static final int[][] TARIFF_SCREENS = {
        {S5C.ELECTRIC_RATES, S5C.RATE5},
        {S5C.ELECTRIC_RATES, S5C.RATE5},
        {S5C.ELECTRIC_RATES_SMUD, S5C.ELECTRIC_CHARGES_SMUD},
        {S5C.ELECTRIC_RATES_SDGE, S5C.ELECTRIC_CHARGES_SDGE},
        {S5C.ELECTRIC_RATES_TIME_OF_USE, S5C.ELECTRIC_CHARGES_TIME_OF_USE},
        {S5C.ELECTRIC_RATES, S5C.RATE5},
        {S5C.ELECTRIC_RATES_TIME_OF_USE_GENERIC, S5C.ELECTRIC_CHARGES_TIME_OF_USE_GENERIC},
        {S5C.ELECTRIC_RATES, S5C.RATE5}};

    /*
     *****************************************************************************
     *
     *   Static state: the application, executors, dialogs and run-time flags
     *
     *****************************************************************************
     */

    private static volatile Solar5App application;

    /**
     * Filled lazily by getConfigTarget and kept for the rest of the run.
     */
    private static ConfigTarget configTarget;

    /**
     * Three executors and one message controller shared by the whole program: serial for
     * navigation steps, worker for background jobs, concurrent for batches of callables.
     */
    private static final SerialExecutor SERIAL_EXECUTOR = new SerialExecutor();
    private static final ConcurrentExecutor CONCURRENT_EXECUTOR = new ConcurrentExecutor();
    private static final WorkerExecutor WORKER_EXECUTOR = new WorkerExecutor();
    private static final MessageQueueController MESSAGE_QUEUE_CONTROLLER = new MessageQueueController();

    /**
     * Head of a chain of modal dialog adapters linked through getNextAdapter; read and changed
     * only in the synchronized static methods below.
     */
    private static AppDialogAdapter topModalAppDialogAdapter;
    /**
     * Whether the application is in the background; changed only by setInBackground, which tells
     * the top modal adapter about each change.
     */
    private static boolean inBackground;
    /**
     * Only read in this class, by isPrinting; volatile so a change made on any thread is seen by
     * readers.
     */
    private static volatile boolean printing;

    /**
     * Lock on the data directory that stops a second copy from running; released in willTerminate.
     */
    private static CooperativeLock appLock;
    /**
     * Installed in initialize and removed in willTerminate; also handed to the archiver so logs
     * can be included.
     */
    private static AppLogger appLogger;
    /**
     * At most one of these two start-up frames is created, chosen by the fastStart property; the
     * other stays null.
     */
    private static WaitFrame waitFrame;
    private static FirstLightFrame firstLightFrame;
    /**
     * Cached by getOpenGLVersionInfo once the collector reports it.
     */
    private static OpenGLVersionInfo openGLVersionInfo;
    /**
     * Set by the first willTerminate call so later calls return at once.
     */
    private static boolean terminating;

    /*
     *****************************************************************************
     *
     *   Instance state
     *
     *****************************************************************************
     */

    private final File dataDirectory;
    /**
     * Sub-directories of the data directory, each created by the constructor if it does not exist.
     */
    private final File tmyDirectory;
    private final File utilDirectory;
    private final File logDirectory;

    /**
     * Created in the constructor; sdi is built with the server and then passed back to it for
     * loading user data.
     */
    private Solar5Server server;
    private Solar5DataIntegrity sdi;

    /**
     * Menu actions keyed by item number, filled by createAction; setMenumode, setHVACTitle and the
     * tool bar look actions up here.
     */
    private final Map<Integer, Solar5Action> actions = new HashMap<Integer, Solar5Action>();
    /**
     * These three lists grow together in addGroup, so index i names one group's menu, its name and
     * its tool-bar popup; setMenumode relies on that alignment.
     */
    private final List<Solar5Menu> menus = new ArrayList<Solar5Menu>();
    private final List<String> menuGroups = new ArrayList<String>();
    private final List<Solar5PopupMenu> popupMenus = new ArrayList<Solar5PopupMenu>();

    /**
     * Holds the screen shown now; navigation asks it through contentNext, contentBack,
     * contentRecalc and contentClose before moving.
     */
    private MainPanel mainPanel;
    private Solar5BottomBar bottomBar;
    private JLabel commentLabel;
    private WaitCursor waitCursor;

    /**
     * Screen history, newest last, touched through the synchronized push and pop methods.
     */
    private final ArrayList<Integer> panelStack = new ArrayList<Integer>();
    /**
     * Written on the serial executor and read from other threads, hence volatile.
     */
    private volatile Solar5ProtoPanel currentPanel;
    /**
     * The number of the screen shown now; UNDEFINED until the first screen appears.
     */
    private volatile int currentItem = S5C.UNDEFINED;
    /**
     * The mode last passed to setMenumode; resetExitCondition reads it.
     */
    private volatile int menumode;
    /**
     * The screen a recalculation returns to, set by menuCalcAndReturn.
     */
    private volatile int calcAndReturnPanel;
    /**
     * Bumped by every menuClick and menuSelect; a queued step records it and, if it changed while
     * the current screen was asked to close, knows another navigation started and does nothing.
     */
    private volatile int navigationCount;
    /**
     * Screens the electric rates and charges menu items really open; these defaults hold until
     * setSCEorSMUDorSDGE chooses them from the project's tariff.
     */
    private int electricRatesItem = S5C.ELECTRIC_RATES;
    private int electricChargesItem = S5C.RATE5;

    /*
     *****************************************************************************
     *
     *   Run-time properties
     *
     *****************************************************************************
     */

    public static ConfigTarget getConfigTarget() {
        // Read once: a missing bundle, a missing key or a name that is no ConfigTarget constant
        // leaves the HEED default and prints why; the value is trimmed first, so "SBEED " still
        // matches SBEED.
        if (configTarget == null) {
            ConfigTarget target = ConfigTarget.HEED;
            try {
                target = ConfigTarget.valueOf(ResourceBundle.getBundle(CONFIG_BUNDLE_NAME).getString("config.target").trim());
            } catch (MissingResourceException | IllegalArgumentException e) {
                System.err.println("Solar5App.getConfigTarget: " + e + "; using " + target);
            }
            configTarget = target;
        }
        return configTarget;
    }

    /**
     * The getters below read named flags and numbers from AppRuntimeProperties on each call, so
     * nothing about them is cached here.
     */
    public static boolean isDebugBuild() {
        return AppRuntimeProperties.getBoolean("debugBuild");
    }

    public static boolean isUseJavaConsole() {
        return AppRuntimeProperties.getBoolean("useJavaConsole");
    }

    private static boolean isFastStart() {
        return AppRuntimeProperties.getBoolean("fastStart");
    }

    public static boolean isNo3DBuildings() {
        return AppRuntimeProperties.getBoolean("no3DBuildings");
    }

    public static boolean isNo3DCharts() {
        return AppRuntimeProperties.getBoolean("no3DCharts");
    }

    public static boolean isTraceGL() {
        return AppRuntimeProperties.getBoolean("traceGL");
    }

    public static boolean isGraphicsOff() {
        return AppRuntimeProperties.getBoolean("graphicsOff");
    }

    public static boolean isReflectOnReads() {
        return AppRuntimeProperties.getBoolean("reflectOnReads");
    }

    public static boolean getStoreBeforeData() {
        return AppRuntimeProperties.getBoolean("storeBeforeData");
    }

    /**
     * Defaults to 0 when the property is not given.
     */
    public static int getNoShadingState() {
        return AppRuntimeProperties.getInteger("noShadingState", 0);
    }

    /**
     * Defaults to 1, which getS5kModeString names "automatic".
     */
    public static int getS5kMode() {
        return AppRuntimeProperties.getInteger("s5kMode", 1);
    }

    /**
     * Range-checked so any int is accepted: values 0 to 4 give the name, others their decimal
     * text.
     */
    public static String getS5kModeString(final int mode) {
        return (mode >= 0 && mode < S5K_MODE_NAMES.length) ? S5K_MODE_NAMES[mode] : Integer.toString(mode);
    }

    public static String getS5kModeString() {
        return getS5kModeString(getS5kMode());
    }

    public static boolean isNoS5KJNI() {
        return AppRuntimeProperties.getBoolean("noS5KJNI");
    }

    public boolean getS5kTrace() {
        return AppRuntimeProperties.getBoolean("s5kTrace");
    }

    public static boolean isPrinting() {
        return printing;
    }

    public static boolean isMacOS() {
        return OperatingSystemQueryable.MAC_OS;
    }

    public static boolean isWindowsOS() {
        return OperatingSystemQueryable.WINDOWS_OS;
    }

    public static String getOperatingSystemName() {
        return System.getProperty("os.name");
    }

    public static String getOperatingSystem() {
        return getOperatingSystemName() + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")";
    }

    public static String getJavaVersion() {
        return System.getProperty("java.version");
    }

    public static JOGLPackageInfo getJOGLPackageInfo() {
        return new JOGLPackageInfo();
    }

    /**
     * Synchronized so the collector is started by one caller at a time; the delegate stores the
     * result, and if collecting throws, the error is logged and null returned, and the next call
     * tries again because the field is still null.
     */
    public static synchronized OpenGLVersionInfo getOpenGLVersionInfo() {
        if (openGLVersionInfo == null) {
            try {
                OpenGLVersionInfo.collectProfileInfo(new OpenGLVersionInfo.Delegate() {
                    @Override
                    public void notify(final OpenGLVersionInfo info) {
                        openGLVersionInfo = info;
                    }
                });
            } catch (RuntimeException | LinkageError e) {
                Logger.severe("Could not collect the OpenGL version.", e);
            }
        }
        // Returns what the delegate has stored by now, which is null if it has not been called.
        return openGLVersionInfo;
    }

    /**
     * OpenGL can hold several error flags and glGetError returns one per call, so the loop drains
     * them all and logs each one with its text.
     */
    public static void checkGLErrors(final GL2 gl, final String where) {
        for (int error = gl.glGetError(); error != GL.GL_NO_ERROR; error = gl.glGetError()) {
            Logger.severe("OpenGL error at {0}: {1} ({2})", where, new GLU().gluErrorString(error), error);
        }
    }

    /**
     * Logs the time since the start of the program.
     *
     * @return the current time in milliseconds
     */
    public static long markTime(final String what) {
        // Logged at finer level only; the returned time lets callers measure a span of their own.
        final long now = System.currentTimeMillis();
        Logger.finer("{0}: {1} ms since start", what, now - START_TIME);
        return now;
    }

    /*
     *****************************************************************************
     *
     *   Application, directories and logs
     *
     *****************************************************************************
     */

    public static Solar5App getApplication() {
        return application;
    }

    /**
     * Built fresh on each call from the user.home property; it is not created here.
     */
    public static File getDefaultDataDirectory() {
        return new File(System.getProperty("user.home"), DEFAULT_DATA_DIRECTORY_NAME);
    }

    public File getDataDirectory() {
        return dataDirectory;
    }

    public File getTMYDirectory() {
        return tmyDirectory;
    }

    public File getUtilDirectory() {
        return utilDirectory;
    }

    public File getLogDirectory() {
        return logDirectory;
    }

    /**
     * Accepts a path that is already a directory; otherwise creates it with any missing parents
     * and throws IllegalStateException if that fails, including when a plain file has the same
     * name.
     */
    private static File makeDirectory(final File directory) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IllegalStateException("Could not create " + directory);
        }
        return directory;
    }

    /**
     * Creates (or overwrites) a log file of the given name in the log directory.
     */
    public PrintWriter createLogFile(final String name) throws IOException {
        // FileWriter without the append flag replaces any earlier file of that name; the caller
        // must close the writer.
        return new PrintWriter(new FileWriter(new File(logDirectory, name)));
    }

    public static CooperativeLock getAppLock() {
        return appLock;
    }

    /*
     *****************************************************************************
     *
     *   Tasks
     *
     *****************************************************************************
     */

    public static void execute(final Runnable task) {
        // The execute overloads hand work to the worker executor and the executeSerially overloads
        // to the serial executor; the name, where given, is passed along with the task.
        WORKER_EXECUTOR.execute(task);
    }

    public static void execute(final String name, final Runnable task) {
        WORKER_EXECUTOR.execute(name, task);
    }

    public static void executeSerially(final Runnable task) {
        SERIAL_EXECUTOR.execute(task);
    }

    public static void executeSerially(final String name, final Runnable task) {
        SERIAL_EXECUTOR.execute(name, task);
    }

    /**
     * Blocks the calling thread until the concurrent executor returns the futures, and may be
     * interrupted.
     */
    public static <T> List<Future<T>> executeConcurrently(final Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return CONCURRENT_EXECUTOR.executeConcurrently(tasks);
    }

    public static int getConcurrentExecutorAvailableProcessors() {
        return ConcurrentExecutor.AVAILABLE_PROCESSORS;
    }

    /**
     * Both overloads only forward to ThreadUtilities.
     */
    public static void invokeOnEventDispatchThread(final Runnable task) {
        ThreadUtilities.invokeOnEventDispatchThread(task);
    }

    public static void invokeOnEventDispatchThread(final String name, final Runnable task) {
        ThreadUtilities.invokeOnEventDispatchThread(name, task);
    }

    /**
     * Non-critical messages go through the controller, which setHoldNonCriticalMessages can tell
     * to hold them back for a while.
     */
    public static void submitNonCriticalMessageRunnable(final Runnable message) {
        MESSAGE_QUEUE_CONTROLLER.submitNonCriticalMessageRunnable(message);
    }

    public static void setHoldNonCriticalMessages(final boolean hold) {
        MESSAGE_QUEUE_CONTROLLER.setHoldNonCriticalMessages(hold);
    }

    /*
     *****************************************************************************
     *
     *   Start and end
     *
     *****************************************************************************
     */

    /**
     * Starts the program: logging, the single-instance lock, the start-up
     * progress frame, the application the factory creates, and its first screen.
     */
    public static void initialize(final String[] argv, final Solar5Factory factory) {
        // Log directory is created before Logger.initialize because the logger writes there; any
        // IOException during logging or lock setup stops start-up with IllegalStateException.
        markTime("initialize");
        // Installed before anything else so errors on any thread during start-up are handled too.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());
        final File dataDirectory = makeDirectory(factory.getDataDirectory());
        final File logDirectory = makeDirectory(new File(dataDirectory, LOG_DIRECTORY_NAME));
        try {
            Logger.initialize(logDirectory);
            appLogger = new StartupLogger(getConfigTarget(), logDirectory);
            appLogger.install();
            appLock = new CooperativeLock(dataDirectory);
            // A second copy finds the lock taken, shows the error and exits with status 1 before
            // creating any window.
            if (!appLock.getLock()) {
                Dialogs.showErrorMessageDialog(Properties.getDialogText("AlreadyRunning"), Properties.getDialogTitle("AlreadyRunning"));
                System.exit(1);
            }
            // Marks the lock as starting up; it is cleared again once the factory has built the
            // instance.
            appLock.setInStartup(true);
        } catch (IOException e) {
            Logger.severe(e);
            throw new IllegalStateException(e);
        }
        Logger.info("Data directory: {0}, arguments: {1}", dataDirectory, java.util.Arrays.toString(argv));
        try {
            // The start-up frame is created on the event dispatch thread, and this thread waits
            // until it exists so progress can be shown during construction.
            ThreadUtilities.invokeAndWait(new Callable<Void>() {
                @Override
                public Void call() {
                    if (isFastStart()) {
                        firstLightFrame = new MyFirstLightFrame();
                    } else {
                        waitFrame = new WaitFrame();
                        centerOnScreen(waitFrame, true);
                    }
                    return null;
                }
            });
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes on without the frame.
            Thread.currentThread().interrupt();
        } catch (java.util.concurrent.ExecutionException e) {
            Logger.severe(e);
        }
        // The factory's instance runs the constructor, which loads user data and builds the
        // window; this is the slow part the progress frame covers.
        final Solar5App app = factory.createInstance(dataDirectory);
        try {
            appLock.setInStartup(false);
        } catch (IOException e) {
            Logger.warning(e);
        }
        // Only one of the two frames exists, so each is stopped only if it was created.
        if (waitFrame != null) {
            waitFrame.stopProgress();
        }
        if (firstLightFrame != null) {
            firstLightFrame.stop();
        }
        // The window is shown on the event dispatch thread, while the title screen request goes to
        // the serial executor; menuClick returns at once.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                app.setVisible(true);
            }
        });
        app.menuClick(S5C.TITLESCREEN);
        markTime("initialize done");
    }

    /**
     * Releases what the program holds before it ends.
     */
    public static synchronized void willTerminate() {
        // Idempotent: after the first call it returns at once, so exit paths may call it more than
        // once.
        if (terminating) {
            return;
        }
        terminating = true;
        Logger.info("Terminating.");
        // Either may still be null if start-up ended before it was created.
        if (appLock != null) {
            appLock.releaseLock();
        }
        if (appLogger != null) {
            appLogger.remove();
        }
    }

    public static void terminate(final int status) {
        // Releases the lock and the logger first, then ends the virtual machine with the given
        // status.
        willTerminate();
        System.exit(status);
    }

    /*
     *****************************************************************************
     *
     *   Construction
     *
     *****************************************************************************
     */

    protected Solar5App(final File dataDirectory) {
        // The window title is the configuration target's constant name.
        super(getConfigTarget().name());
        Logger.entering(dataDirectory);
        // Published before the server is built so code running during data loading can reach the
        // application through getApplication.
        application = this;
        this.dataDirectory = dataDirectory;
        // All three sub-directories exist after construction, or construction fails with
        // IllegalStateException.
        tmyDirectory = makeDirectory(new File(dataDirectory, TMY_DIRECTORY_NAME));
        utilDirectory = makeDirectory(new File(dataDirectory, UTIL_DIRECTORY_NAME));
        logDirectory = makeDirectory(new File(dataDirectory, LOG_DIRECTORY_NAME));
        if (isDebugBuild()) {
            OpenGLProfileTester.checkProfile(com.jogamp.opengl.GLProfile.getDefault());
        }
        // The order matters: sdi needs the server, and loadUserData then needs sdi.
        server = new Solar5Server(this);
        sdi = new Solar5DataIntegrity(this, server);
        server.loadUserData(sdi);
        try {
            // Swing components are built on the event dispatch thread while the constructing
            // thread waits, so the window is complete when the constructor returns.
            ThreadUtilities.invokeAndWait(new Callable<Void>() {
                @Override
                public Void call() {
                    createMainWindow();
                    return null;
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (java.util.concurrent.ExecutionException e) {
            Logger.severe(e);
            // A failure building the window stops construction and passes on the original cause.
            throw new IllegalStateException(e.getCause());
        }
        Logger.exiting();
    }

    private void createMainWindow() {
        // Closing the window does nothing by itself: the listener queues doExit on the serial
        // executor and ends the program only if the user confirms.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new AppWindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent event) {
                super.windowClosing(event);
                executeSerially(new Runnable() {
                    @Override
                    public void run() {
                        if (doExit()) {
                            terminate(0);
                        }
                    }
                });
            }
        });
        waitCursor = new WaitCursor(this);
        commentLabel = new JLabel(" ");
        // Comment line shared by menus, tool bar and popups; it starts with a space and is reset
        // to one by notifyMainPanelContentRemoved.
        commentLabel.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 8));

        final JMenuBar menuBar = new JMenuBar();
        final Solar5ToolBar toolBar = new Solar5ToolBar(this, commentLabel);
        // Each group is added to the menu bar and as a tool-bar popup, with the same actions in
        // both.
        addGroup(menuBar, toolBar, LIBRARY, S5C.LIBRARY, LIBRARY_ITEMS);
        // The Basic group starts with the base case and a separator; the design screens are then
        // added to that menu and to the popup just created, which is the last one in popupMenus.
        final Solar5Menu basic = addGroup(menuBar, toolBar, BASIC, S5C.BASIC, new int[] {S5C.BASECASE, SEPARATOR});
        addItems(basic, popupMenus.get(popupMenus.size() - 1), BASIC, BASIC_ITEMS);
        addGroup(menuBar, toolBar, ADVANCED, S5C.ADVANCED, ADVANCED_ITEMS);
        final Solar5Menu evaluate = addGroup(menuBar, toolBar, EVALUATE, S5C.EVALUATE, EVALUATE_ITEMS);
        evaluate.addSeparator();
        // Sub-menus are built with a null popup, so they appear only in the Evaluate menu, not in
        // its tool-bar popup.
        for (int i = 0; i < EVALUATE_SUBMENUS.length; i++) {
            final Solar5Menu submenu = new Solar5Menu(this, EVALUATE + "." + EVALUATE_SUBMENUS[i], commentLabel, true);
            addItems(submenu, null, EVALUATE, EVALUATE_SUBMENU_ITEMS[i]);
            evaluate.add(submenu);
        }
        addGroup(menuBar, toolBar, HELP, S5C.HELP, HELP_ITEMS);
        setJMenuBar(menuBar);

        // Runs after the Help group, because the Exit action is created there and looked up by
        // number here.
        toolBar.addSeparator();
        toolBar.add(S5C.EXIT, actions.get(S5C.EXIT));

        // Each bottom-bar button only calls the matching do method, which does its work on the
        // serial executor.
        bottomBar = new Solar5BottomBar(
            new Solar5Action("Recalc") {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    doRecalc();
                }
            },
            new Solar5Action("Back") {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    doBack();
                }
            },
            new Solar5Action("Next") {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    doNext();
                }
            });

        mainPanel = new MainPanel(this);
        final JPanel south = new JPanel(new BorderLayout());
        south.add(commentLabel, BorderLayout.NORTH);
        south.add(bottomBar, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        ScreenCenterer.setDefaultPositionOnScreen(this);
        // Mode 5 enables only the Help menu and leaves Recalc disabled until another mode is set.
        setMenumode(5);
    }

    /**
     * Adds the group to menus, menuGroups and popupMenus in that same step so the three lists stay
     * aligned by index.
     */
    private Solar5Menu addGroup(final JMenuBar menuBar, final Solar5ToolBar toolBar, final String group, final int commentID, final int[] items) {
        final Solar5Menu menu = new Solar5Menu(this, group, commentLabel, true);
        final Solar5PopupMenu popupMenu = toolBar.add(group, commentID, true);
        addItems(menu, popupMenu, group, items);
        menuBar.add(menu);
        menus.add(menu);
        menuGroups.add(group);
        popupMenus.add(popupMenu);
        return menu;
    }

    /**
     * A null popupMenu means the items go only to the menu, as for the Evaluate sub-menus.
     */
    private void addItems(final Solar5Menu menu, final Solar5PopupMenu popupMenu, final String group, final int[] items) {
        for (final int id : items) {
            if (id == SEPARATOR) {
                menu.addSeparator();
                if (popupMenu != null) {
                    popupMenu.addSeparator();
                }
                continue;
            }
            // One action serves both the menu and the popup, so enabling or disabling it changes
            // both.
            final Solar5Action action = createAction(group, id);
            menu.add(action, true);
            if (popupMenu != null) {
                popupMenu.add(action, true);
            }
        }
    }

    /**
     * Commands take their name from COMMANDS; other items use the screen class's simple name
     * without its Panel suffix, so "solar5.panels.Basic.FloorPlannerPanel" in group Basic gives
     * "Basic.FloorPlanner"; an id in neither table has no class name and fails here.
     */
    private Solar5Action createAction(final String group, final int id) {
        String name = lookup(COMMANDS, id);
        if (name == null) {
            final String className = lookup(SCREENS, id);
            name = className.substring(className.lastIndexOf('.') + 1).replaceFirst("Panel$", "");
        }
        final Solar5Action action = new Solar5Action(group + "." + name) {
            @Override
            public void actionPerformed(final ActionEvent event) {
                // The rates and charges items are mapped when clicked, not when built, so a later
                // setSCEorSMUDorSDGE changes which screen they open without rebuilding the menus.
                menuSelect(id == S5C.ELECTRIC_RATES ? electricRatesItem : id == S5C.ELECTRIC_CHARGES_SMUD ? electricChargesItem : id);
            }
        };
        // Keyed by the item number, so a later action made for the same number would replace this
        // one in the map.
        actions.put(id, action);
        return action;
    }

    /**
     * Linear search; the first row whose number matches wins, and null means the number is not in
     * the table.
     */
    private static String lookup(final Object[][] table, final int id) {
        for (final Object[] entry : table) {
            if (((Integer) entry[0]).intValue() == id) {
                return (String) entry[1];
            }
        }
        return null;
    }

    /*
     *****************************************************************************
     *
     *   Server and data
     *
     *****************************************************************************
     */

    public Solar5Server getServer() {
        return server;
    }

    public Solar5DataIntegrity getSDI() {
        return sdi;
    }

    public SummaryDat getSummaryDat() {
        return server.getSummaryDat();
    }

    public MasterDir getMasterDir() {
        return server.getMasterDir();
    }

    public SchemeHet getSchemeHet(final int schemeID) {
        return server.getSchemeHet(schemeID);
    }

    /*
     *****************************************************************************
     *
     *   Screens and navigation
     *
     *****************************************************************************
     */

    /** The class name of the screen with the given number, or null. */
    static String getScreenClassName(final int id) {
        // With the SBEED target, a screen listed in SBEED_SCREENS uses that class, and every other
        // number falls back to SCREENS.
        final String sbeed = getConfigTarget().isSBEED() ? lookup(SBEED_SCREENS, id) : null;
        return sbeed != null ? sbeed : lookup(SCREENS, id);
    }

    public Solar5ProtoPanel getCurrentPanel() {
        return currentPanel;
    }

    int getCurrentItem() {
        return currentItem;
    }

    /** Records the screen item in the summary data, which keeps it with the project. */
    public void setItemy(final int item) {
        // Does nothing while the server is not yet set.
        if (server != null) {
            server.getSummaryDat().setItemy(item);
        }
    }

    /**
     * Sets which menus and buttons are enabled: 1 is the normal state with a
     * project and its schemes, 0 and 6 a project that has no schemes yet, and
     * every other mode (calculating, title, exit and summary screens) leaves
     * only the help menu enabled.
     *
     * @return the previous mode
     */
    public int setMenumode(final int mode) {
        // Records the mode at once, but enables the widgets on the event dispatch thread, so their
        // state may lag behind the returned value.
        final int oldMode = menumode;
        menumode = mode;
        invokeOnEventDispatchThread(new Runnable() {
            @Override
            public void run() {
                // Mode 1 enables all; modes 0 and 6 leave Library, Basic and Help; any other mode
                // leaves Help alone.
                final boolean all = mode == 1;
                final boolean library = all || mode == 0 || mode == 6;
                for (int i = 0; i < menus.size(); i++) {
                    final String group = menuGroups.get(i);
                    final boolean enabled = all || HELP.equals(group) || (library && (LIBRARY.equals(group) || BASIC.equals(group)));
                    menus.get(i).setEnabled(enabled);
                    popupMenus.get(i).setEnabled(enabled);
                }
                // In modes 0 and 6 the design screens of Basic are disabled while the menu stays
                // enabled, leaving only the base case; in other modes these actions are enabled,
                // though outside mode 1 their menu may still be off.
                for (final int id : BASIC_ITEMS) {
                    if (actions.containsKey(id)) {
                        actions.get(id).setEnabled(all || !library);
                    }
                }
                // Recalc works only in mode 1.
                if (bottomBar != null) {
                    bottomBar.setRecalcEnabled(all);
                }
            }
        });
        return oldMode;
    }

    /**
     * Shows the screen (or runs the command) with the given number. The work
     * is queued on the serial executor, after whatever it is doing now.
     */
    public void menuClick(final int id) {
        // The counter is raised before the task is queued, so a step already waiting on the
        // current screen sees the change and drops its own move.
        Logger.entering("id: {0}", id);
        navigationCount++;
        executeSerially("menuClick " + id, new Runnable() {
            @Override
            public void run() {
                showItem(id);
            }
        });
    }

    /**
     * A menu or tool-bar item: the screen shown first closes, as with Next (its
     * canClose() stores its values), and stays when it refuses or has moved on by
     * itself; commands and dialogs, which leave it shown, go straight on.
     */
    private void menuSelect(final int id) {
        // Commands and dialogs have no screen class and skip the close step, leaving the shown
        // screen in place.
        if (getScreenClassName(id) == null) {
            menuClick(id);
            return;
        }
        navigationCount++;
        executeSerially("menuSelect " + id, new Runnable() {
            @Override
            public void run() {
                // The count is taken when the task runs, so only navigations started while
                // contentClose runs, for example by the screen itself, count as a change.
                final int count = navigationCount;
                if (mainPanel.contentClose() && count == navigationCount) {
                    showItem(id);
                }
            }
        });
    }

    /** Acts as a click on the menu item of the given number. */
    public void doClick(final int id) {
        // Same as menuClick, so it also raises the navigation counter.
        menuClick(id);
    }

    /**
     * Runs on the serial executor; the listed command numbers are handled here, and every other
     * number goes to showScreen.
     */
    private void showItem(final int id) {
        Logger.entering("id: {0}", id);
        switch (id) {
            case S5C.NEXT:
                showPrevious();
                return;
            case S5C.BACK:
                back();
                return;
            case S5C.EXIT:
                // A confirmed exit ends the program here; a refusal leaves the current screen
                // shown.
                if (doExit()) {
                    terminate(0);
                }
                return;
            case S5C.ABOUT_DIALOG:
                AboutDialog.displayDialog(this);
                return;
            case S5C.TERMS_OF_USE:
                ExitDialog.displayDialogAsTermsOfUse(this);
                return;
            case S5C.ARCHIVEDATA:
                archiveData();
                return;
            case S5C.COLORPREFERENCES:
                // Dialogs and editors are opened on the event dispatch thread; the serial task
                // returns without waiting for them.
                invokeOnEventDispatchThread(new Runnable() {
                    @Override
                    public void run() {
                        ColorPreferencesEditor.showDialog(Solar5App.this);
                    }
                });
                return;
            case S5C.MANUAL:
                invokeOnEventDispatchThread(new Runnable() {
                    @Override
                    public void run() {
                        new Tutorial(getBounds()).setVisible(true);
                    }
                });
                return;
            case S5C.HELP:
                invokeOnEventDispatchThread(new Runnable() {
                    @Override
                    public void run() {
                        // The help opens on the topic of the screen shown when the request runs.
                        final TermHelp help = new TermHelp(getBounds());
                        help.setTopic(getCurrentPanel().getScreen());
                        help.setVisible(true);
                    }
                });
                return;
            default:
                showScreen(id);
        }
    }

    /**
     * A number with no screen class is logged and ignored, leaving history and current screen
     * unchanged.
     */
    private void showScreen(final int id) {
        final String className = getScreenClassName(id);
        if (className == null) {
            Logger.warning("No screen has the number {0}.", id);
            return;
        }
        final Solar5ProtoPanel current = getCurrentPanel();
        if (current != null) {
            // Timers of the screen being left stop first; they restart only if the new screen
            // cannot be created.
            current.stopTimers();
        }
        final int previousItem = currentItem;
        // currentItem must already hold the new number when popCurrent undoes the push below,
        // because popCurrent only removes a top entry equal to currentItem; that is why it is
        // restored after popCurrent.
        currentItem = id;
        pushPanel(id);
        // Each visit creates a new panel object, passing this application and the data integrity
        // object to its constructor.
        final Solar5ProtoPanel panel = (Solar5ProtoPanel) S5ClassInstancer.newInstance(this, className,
            new Class[] {Solar5App.class, Solar5DataIntegrity.class}, new Object[] {this, sdi});
        if (panel == null) {
            popCurrent();
            currentItem = previousItem;
            if (current != null) {
                current.restartTimers();
            }
            return;
        }
        // Set before the content is replaced so getCurrentPanel reports the new screen from then
        // on.
        currentPanel = panel;
        mainPanel.replaceContentWith(panel);
        invokeOnEventDispatchThread(new Runnable() {
            @Override
            public void run() {
                // Back is enabled only when the history holds a screen below the current one.
                bottomBar.setBackEnabled(panelStack.size() > 1);
                mainPanel.repaint();
            }
        });
        Logger.exiting(className);
    }

    /** Records the screen as the one now shown, on top of the screens it came from. */
    public synchronized void pushPanel(final int id) {
        // A repeat of the top screen is not stored again, so the stack [A, B] stays [A, B] when B
        // is shown again, and Back never lands on the screen already shown.
        if (panelStack.isEmpty() || panelStack.get(panelStack.size() - 1).intValue() != id) {
            panelStack.add(id);
        }
    }

    /**
     * Removes the top screen of the history.
     *
     * @return the screen now on top, or UNDEFINED when none is left
     */
    public synchronized int popPanel() {
        // For [A, B, C] this leaves [A, B] and returns B; on an empty stack it just returns
        // UNDEFINED.
        if (!panelStack.isEmpty()) {
            panelStack.remove(panelStack.size() - 1);
        }
        return panelStack.isEmpty() ? S5C.UNDEFINED : panelStack.get(panelStack.size() - 1).intValue();
    }

    /**
     * Removes the screen now shown from the history.
     *
     * @return the screen now on top, or UNDEFINED when none is left
     */
    public synchronized int popCurrent() {
        // Pops only when the top entry is the screen shown now; otherwise the stack is left alone
        // and its top, or UNDEFINED, is returned.
        if (!panelStack.isEmpty() && panelStack.get(panelStack.size() - 1).intValue() == currentItem) {
            return popPanel();
        }
        return panelStack.isEmpty() ? S5C.UNDEFINED : panelStack.get(panelStack.size() - 1).intValue();
    }

    /**
     * With history [A, B] and B shown, popCurrent leaves [A] and returns A, popPanel empties the
     * stack, and showScreen pushes A again, giving [A]; with only B in the history nothing is
     * shown.
     */
    private void showPrevious() {
        final int previous = popCurrent();
        if (previous != S5C.UNDEFINED) {
            popPanel();
            showScreen(previous);
        }
    }

    private void back() {
        // A screen that handles Back itself, for instance by moving between its own pages, returns
        // true and the history is not touched.
        if (!mainPanel.contentBack()) {
            showPrevious();
        }
    }

    /** Goes back to the previous screen without asking the current one. */
    public void doBackNoPop() {
        // Queued like the other steps, but goes straight to the previous screen without calling
        // contentBack.
        executeSerially(new Runnable() {
            @Override
            public void run() {
                showPrevious();
            }
        });
    }

    public void doBack() {
        executeSerially(new Runnable() {
            @Override
            public void run() {
                back();
            }
        });
    }

    /**
     * The Next button: the screen's own next(); when it has not moved on by
     * itself, the next screen of its group, and after the last one the
     * results with a recalculation.
     */
    public void doNext() {
        executeSerially(new Runnable() {
            @Override
            public void run() {
                // Count, item and scheme count are taken before the screen is asked, so the checks
                // below can tell what contentNext and contentClose changed.
                final int count = navigationCount;
                final int item = currentItem;
                final int schemes = sdi.numSchemes();
                // Short-circuit order: contentClose is only asked when contentNext did not move on
                // and no other navigation started.
                if (mainPanel.contentNext() || count != navigationCount || !mainPanel.contentClose()) {
                    return; // the screen moved on, or keeps the user (the rating screen first names a design)
                }
                // once the rating screen has named the first design, Next leads into the design screens
                final int[] sequence = contains(BASIC_ITEMS, item) || schemes < sdi.numSchemes() ? BASIC_ITEMS : contains(ADVANCED_ITEMS, item) ? ADVANCED_ITEMS : null;
                if (sequence == null) {
                    showPrevious();
                    return;
                }
                // With WINDOW_TYPE at index 8 of BASIC_ITEMS the next screen is WINDOW_LAYOUT;
                // after SCHEMEDAT, the last of 19, a recalculation leads to HOME_ENERGY_RATING; a
                // screen outside the list whose step added a scheme gets index -1 and so goes to
                // FLOOR_PLANNER.
                final int index = indexOf(sequence, item);
                if (index + 1 < sequence.length) {
                    // Calls showScreen directly inside this task, so the navigation counter is not
                    // raised.
                    showScreen(sequence[index + 1]);
                } else {
                    // This queues a further serial task that runs after the current one ends.
                    menuCalcAndReturn(S5C.HOME_ENERGY_RATING);
                }
            }
        });
    }

    /**
     * Returns -1 when the number is absent, which doNext turns into the first screen of the list.
     */
    private static int indexOf(final int[] items, final int id) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == id) {
                return i;
            }
        }
        return -1;
    }

    private static boolean contains(final int[] items, final int id) {
        return indexOf(items, id) >= 0;
    }

    /** Called by the main panel when its content is removed. */
    public void notifyMainPanelContentRemoved() {
        // A space rather than an empty string keeps the label one line high.
        commentLabel.setText(" ");
    }

    /** Ends a pending exit request, so the exit screens give way to the screen before them. */
    public void resetExitCondition() {
        // Only modes 3 and 4 are changed back to 1; every other mode is left as it is.
        if (menumode == 3 || menumode == 4) {
            setMenumode(1);
        }
    }

    /*
     *****************************************************************************
     *
     *   Calculation
     *
     *****************************************************************************
     */

    /** The calculation the data integrity object asks for (0 when none). */
    public static int getCalc() {
        // Returns C_NOCALC while the application or its data integrity object does not exist yet.
        final Solar5App app = getApplication();
        return app != null && app.sdi != null ? (int) app.sdi.getCalcmode() : S5C.C_NOCALC;
    }

    /** The screen a recalculation returns to. */
    public int getCalcAndReturnPanelValue() {
        return calcAndReturnPanel;
    }

    /** Recalculates and comes back to the screen shown now. */
    public void menuCalcAndReturn() {
        // Uses the screen shown when called, not when the queued step runs.
        menuCalcAndReturn(currentItem);
    }

    /** Recalculates through the wait screen, then shows the given screen. */
    public void menuCalcAndReturn(final int returnPanel) {
        Logger.entering("returnPanel: {0}", returnPanel);
        // Stored before menuClick so the value is already in place when the queued screen reads it
        // through getCalcAndReturnPanelValue.
        calcAndReturnPanel = returnPanel;
        // The wait screen is shown only when a calculation is pending; otherwise the return screen
        // is shown straight away.
        menuClick(getCalc() != S5C.C_NOCALC ? S5C.WAIT : returnPanel);
    }

    /** The Recalc button. */
    public void doRecalc() {
        executeSerially(new Runnable() {
            @Override
            public void run() {
                // Taken when the task runs, as in menuSelect, so the recalculation is dropped if
                // contentClose itself starts another navigation.
                final int count = navigationCount;
                // the screen stores its values first, as with Next, and keeps the user when it refuses
                if (!mainPanel.contentRecalc() && mainPanel.contentClose() && count == navigationCount) {
                    menuCalcAndReturn();
                }
            }
        });
    }

    /**
     * Points the electric rates and charges items at the screens of the
     * project's electric tariff.
     */
    public void setSCEorSMUDorSDGE() {
        // When isPGE holds, the tariff is forced to 0; otherwise strategy field 0 is truncated to
        // an int.
        final int tariff = sdi.isPGE() ? 0 : (int) sdi.getStratfield(0);
        // Numbers outside the table use row 0, so a tariff of 3 gives the SDGE rates and charges
        // screens while 9 gives ELECTRIC_RATES and RATE5.
        final int[] screens = TARIFF_SCREENS[(tariff >= 0 && tariff < TARIFF_SCREENS.length) ? tariff : 0];
        electricRatesItem = screens[0];
        electricChargesItem = screens[1];
        Logger.finer("tariff: {0}, rates: {1}, charges: {2}", tariff, electricRatesItem, electricChargesItem);
    }

    /**
     * Enables the heating and cooling results that the scheme's HVAC system has.
     */
    public void setHVACTitle() {
        // The scheme's systems are read on the calling thread, and only the results are passed to
        // the event dispatch thread.
        final boolean evaporative = sdi.isEvaporativeCooler();
        final boolean heating = !sdi.isNoHeatingSystem();
        final boolean cooling = !sdi.isNoCoolingSystem();
        invokeOnEventDispatchThread(new Runnable() {
            @Override
            public void run() {
                // With heating only, FURNACE is enabled and the other two disabled; an evaporative
                // cooler keeps OUTPUT_HVAC disabled even when cooling is present.
                actions.get(S5C.FURNACE).setEnabled(heating);
                actions.get(S5C.FURNACEANDAC).setEnabled(heating && cooling);
                actions.get(S5C.OUTPUT_HVAC).setEnabled(cooling && !evaporative);
            }
        });
    }

    /*
     *****************************************************************************
     *
     *   Exit, about, archive
     *
     *****************************************************************************
     */

    /**
     * Asks the user whether to exit.
     *
     * @return true when the program may end
     */
    public boolean doExit() {
        Logger.entering();
        // a screen that will not close (Copy a Scheme before there are three schemes) still exits, without the summary
        final boolean exit = mainPanel.contentClose() && sdi.numSchemes() >= 3 ? SummaryExitDialog.displayDialog(this, sdi) : ExitDialog.displayDialog(this, sdi);
        // Stores only after a confirmed exit; a cancelled exit leaves the data as it was.
        if (exit) server.store(); // what the user made (scheme names, added schemes, values) is there after a restart
        Logger.exiting(exit);
        return exit;
    }

    public void doAbout() {
        // Queued on the serial executor so the dialog opens after any navigation already waiting.
        executeSerially(new Runnable() {
            @Override
            public void run() {
                AboutDialog.displayDialog(Solar5App.this);
            }
        });
    }

    private void archiveData() {
        final HEEDDataArchiver archiver = new HEEDDataArchiver(this, new File(System.getProperty("user.home")));
        // An options value of 0 means the user chose nothing, and nothing is archived.
        final int options = archiver.getUserArchiveOptionsChoice();
        if (options != 0) {
            archiver.archiveHeedData(dataDirectory, options, server.getProjectDirName(), appLogger);
        }
    }

    /*
     *****************************************************************************
     *
     *   Outside programs
     *
     *****************************************************************************
     */

    public void browseURI(final URI uri) throws IOException {
        // Both methods hand the work to java.awt.Desktop and let its IOException reach the caller.
        Desktop.getDesktop().browse(uri);
    }

    public void openFile(final File file) throws IOException {
        Desktop.getDesktop().open(file);
    }

    public boolean openClimateConsultant(final File file) throws IOException {
        // As written here it either returns true or throws, so a false result can only come from
        // an override.
        openFile(file);
        return true;
    }

    /** Opens the file in Climate Consultant, with a status dialog the user can cancel. */
    public void handleOpenClimateConsultant(final File file) {
        // The status dialog is shown from the calling thread before the open runs on the worker
        // executor.
        final LaunchClimateConsultantStatusDialogController controller = new LaunchClimateConsultantStatusDialogController(this);
        controller.displayStatusDialog();
        execute(new Runnable() {
            @Override
            public void run() {
                boolean opened = false;
                try {
                    opened = openClimateConsultant(file);
                } catch (IOException e) {
                    Logger.warning(e);
                }
                // The status dialog is closed whether or not the open worked; the error is shown
                // only when it failed and the user had not cancelled.
                controller.closeStatusDialog();
                if (!opened && !controller.isCanceled()) {
                    showErrorMessageDialog(Properties.getString("cclink.errorDialog.messageText"), Properties.getString("cclink.errorDialog.titleText"));
                }
            }
        });
    }

    /*
     *****************************************************************************
     *
     *   Progress, cursor, centering
     *
     *****************************************************************************
     */

    public void showProgress(final String progressID) {
        // The static frame is copied to a local first so the null check and the call use the same
        // object.
        final WaitFrame frame = waitFrame;
        if (frame != null) {
            frame.showProgress(Properties.getProgressString(progressID));
        }
        Logger.finer("progress: {0}", progressID);
    }

    public void showProgress(final String progressID, final int schemeID) {
        final WaitFrame frame = waitFrame;
        if (frame != null) {
            // The scheme number is shown one-based, so schemeID 0 is formatted as 1.
            frame.showProgress(MessageFormat.format(Properties.getProgressString(progressID), schemeID + 1));
        }
        Logger.finer("progress: {0} {1}", progressID, schemeID);
    }

    /**
     * Each push should be matched by a popWaitCursor.
     */
    public void pushWaitCursor() {
        waitCursor.push();
    }

    public void popWaitCursor() {
        waitCursor.pop();
    }

    public static void centerOnScreen(final Window window, final boolean makeVisible) {
        ScreenCenterer.centerOnScreen(window, makeVisible);
    }

    /*
     *****************************************************************************
     *
     *   Dialogs
     *
     *****************************************************************************
     */

    static synchronized AppDialogAdapter getTopModalAppDialogAdapter() {
        return topModalAppDialogAdapter;
    }

    static synchronized void setTopModalAppDialogAdapter(final AppDialogAdapter adapter) {
        topModalAppDialogAdapter = adapter;
    }

    /** Drops the closed dialogs that cannot come back from the top of the modal stack. */
    static synchronized void purgeModalAppDialogAdapters() {
        // Walks down the chain from the top and stops at the first adapter whose dialog is still
        // displayable or that may persist; an adapter with both checks failing below that one is
        // kept.
        while (topModalAppDialogAdapter != null && !topModalAppDialogAdapter.dialog.isDisplayable()
            && !topModalAppDialogAdapter.isCanPersist()) {
            topModalAppDialogAdapter = topModalAppDialogAdapter.getNextAdapter();
        }
    }

    static synchronized boolean isInBackground() {
        return inBackground;
    }

    static synchronized void setInBackground(final boolean background) {
        // Only a real change is passed on, and only to the top modal adapter.
        if (inBackground != background) {
            inBackground = background;
            if (topModalAppDialogAdapter != null) {
                if (background) {
                    topModalAppDialogAdapter.appLosingFocus();
                } else {
                    topModalAppDialogAdapter.appGainingFocus();
                }
            }
        }
    }

    /**
     * Each dialog wrapper from here on passes this frame as the parent to the matching Dialogs
     * method.
     */
    public boolean showMessageDialog(final Object message, final String title, final int messageType) {
        return Dialogs.showMessageDialog(this, message, title, messageType);
    }

    public boolean showMessageDialog(final Object message, final int messageType) {
        return Dialogs.showMessageDialog(this, message, messageType);
    }

    public boolean showMessageDialog(final Object message) {
        return Dialogs.showMessageDialog(this, message);
    }

    public boolean showPlainMessageDialog(final Object message, final String title) {
        return Dialogs.showPlainMessageDialog(this, message, title);
    }

    public boolean showInformationMessageDialog(final Object message, final String title) {
        return Dialogs.showInformationMessageDialog(this, message, title);
    }

    public boolean showWarningMessageDialog(final Object message, final String title) {
        return Dialogs.showWarningMessageDialog(this, message, title);
    }

    public boolean showErrorMessageDialog(final Object message, final String title) {
        return Dialogs.showErrorMessageDialog(this, message, title);
    }

    public int showConfirmDialog(final Object message, final String title, final int optionType, final int messageType) {
        return Dialogs.showConfirmDialog(this, message, title, optionType, messageType);
    }

    public int showConfirmYesNoDialog(final Object message, final String title) {
        return Dialogs.showConfirmYesNoDialog(this, message, title);
    }

    public Object showInputDialog(final Object message, final String title, final int messageType, final Icon icon,
        final Object[] selectionValues, final Object initialSelectionValue) {
        return Dialogs.showInputDialog(this, message, title, messageType, icon, selectionValues, initialSelectionValue);
    }

    public Object showOptionDialog(final Object message, final String title, final int optionType, final int messageType,
        final Icon icon, final Object[] options, final Object initialValue) {
        return Dialogs.showOptionDialog(this, message, title, optionType, messageType, icon, options, initialValue);
    }

    /**
     * Reports an error the program cannot go on from, and ends it.
     */
    public void showUnrecoverableError(final Throwable throwable) {
        // Logs the throwable with its stack, shows its text to the user, then ends the program
        // with status 1 through terminate.
        Logger.severe("Unrecoverable error.", throwable);
        Dialogs.showMessageDialog(this, throwable.toString(), Properties.getErrorString("unrecoverable"), JOptionPane.ERROR_MESSAGE);
        terminate(1);
    }
}
