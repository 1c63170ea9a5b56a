package solar5.panels.utils;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.Solar5Constants;
import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingLevel;
import solar5.model.buildingModel3D.ZoneInfoAccumulator;
import solar5.server.MasterDir;
import solar5.server.ProjectCfg;
import solar5.server.Schedule;
import solar5.server.Scheme3D;
import solar5.server.SchemeDat;
import solar5.server.SchemeHet;
import solar5.server.Solar5Server;
import solar5.server.StratDat;
import solar5.server.SummaryDat;
import solar5.utils.S5Point3D;
import solar5.utils.S5ResourceUtils;

/**
 * The model every screen reads and writes: the design data of the current scheme (and of the project)
 * as held by the {@link Solar5Server}, plus the rules that keep the schemes, the floor plan and the
 * recalculation bookkeeping consistent. The current scheme is {@code idnum0} (0-based); the summary
 * file keeps it 1-based (idnum1, the "Fortran" number), the strategy file keeps its own row.
 */
public class Solar5DataIntegrity {

	/** Zip code value that marks a scheme whose climate comes from an EPW file. */
	public static final int EPW_FILE = SchemeDat.EPW_FILE;

	// roof strategies below this value are attic or cathedral (sloped) roofs, the others are flat
	private static final int FIRST_FLAT_ROOF_STRATEGY = 6;
	// SchemeDat flags used by the model
	private static final int NFLAG_12_DAY = 11;
	/**
	 * These are 0-based indexes into the scheme's flags; the doc comments below count from 1, so
	 * NFLAG_SBEED (23) is their flag 24.
	 */
	private static final int NFLAG_SBEED = 23;
	private static final int NFLAG_KERNEL_SUCCESS = 50;
	private static final int NFLAG_GOOD_KERNEL_CALC = 79;
	private static final int NFLAG_ELECTRIC_RATES_USER = 81;
	private static final int NFLAG_GAS_RATES_USER = 82;
	private static final int NFLAG_POLLUTION_USER = 83;
	private static final int NFLAG_RADIANT_BARRIER_REQUIRED = 84;
	private static final int NFLAG_CALIFORNIA_UTILITIES = 86;
	private static final int NFLAG_ORIENTATION_DEFINED = 87;
	// messages
	private static final int MESSAGE_READ_ONLY_SCHEME = 301;
	/**
	 * Each number is looked up as the dialog key "message" plus the number, so 303 reads the text
	 * and title of message303.
	 */
	private static final int MESSAGE_KERNEL_FAILED = 303;
	private static final int MESSAGE_OVERSIZE_SHW = 305;
	private static final int MESSAGE_BUILDING_SHADING_WINDOWS = 307;
	private static final int MESSAGE_VINTAGE_HOME = 309;
	private static final int MESSAGE_RATES_INCOMPLETE = 311;
	private static final int MESSAGE_FLOOR_UNDER_FLOOR = 313;
	// building type (rntype) of single family homes, the vintage before which a home is "vintage"
	private static final int VINTAGE_YEAR = 1978;
	/**
	 * A new door is this area at DEFAULT_DOOR_HEIGHT: 20 / 6.67 gives a width of about 3 feet.
	 */
	private static final float DOOR_AREA = 20.0f;
	/**
	 * A new window is 3 by 4, so it needs 12 square feet of net wall.
	 */
	private static final float DEFAULT_WINDOW_WIDTH = 3.0f, DEFAULT_WINDOW_HEIGHT = 4.0f, DEFAULT_DOOR_HEIGHT = 6.67f;

	private final Solar5App app;
	private final Solar5Server server;
	private final boolean sbeed;
	private final boolean debugPause;

	/**
	 * Volatile, so a new current scheme is seen by any thread that reads it next.
	 */
	private volatile int idnum0 = 0;
	/**
	 * When off, the thermal mass edits below do not mark the scheme for an advanced calculation.
	 */
	private boolean dataintegrity = true;
	private boolean recalcAllSchemes = false;
	/**
	 * Counts how often all schemes were asked to be recalculated since the last reset; setting the
	 * switch to false does not count.
	 */
	private int recalcAllCount = 0;
	private int recalcOrigin = 0;
	private int economicsID = 0;
	/**
	 * While true, setWindowXYZ ignores new positions.
	 */
	private boolean windowSizeChanging = false;
	/**
	 * Which scheme and quantity gEC reads; both start at 0.
	 */
	private int eCostScheme = 0, eCostQuantity = 0;
	private final float[] initialRemainder = new float[MasterDir.ITEMS_SIZE]; // per floor; NaN until first needed
	/**
	 * Copies of a scheme's data; the last one pushed is the first one popped.
	 */
	private final Deque<Object[]> schemeStack = new ArrayDeque<Object[]>();

	public Solar5DataIntegrity(final Solar5App app, final Solar5Server server) {
		Logger.entering();
		// NaN means not yet computed, because 0 is a valid remainder.
		Arrays.fill(initialRemainder, Float.NaN);
		this.app = app;
		this.server = server;
		// Any target other than SBEED, or none, runs the HEED screens.
		this.sbeed = "SBEED".equals(Properties.getConfigString("target"));
		// A missing or unreadable setting turns the pause off.
		this.debugPause = Boolean.parseBoolean(Properties.getConfigString("debugPause"));
		Logger.exiting();
	}

	//=================================================================================
	// the server objects of the current scheme
	//=================================================================================

	private SchemeDat sd(final int scheme) { return server.getSchemeDat(scheme); }
	private SchemeHet sh(final int scheme) { return server.getSchemeHet(scheme); }
	private Schedule sc(final int scheme) { return server.getSchedule(scheme); }
	private Scheme3D s3d(final int scheme) { return server.getScheme3D(scheme); }
	private StratDat st() { return server.getStratDat(); }
	private SummaryDat su() { return server.getSummaryDat(); }
	private MasterDir md() { return server.getMasterDir(); }
	private ProjectCfg pc() { return server.getProjectCfg(); }
	/** Strategy field of the strategies' current row (the current scheme, or the one set by setIdnum1). */
	private float strat(final int field) { return st().getStratfield(st().getIdnum(), field); }

	public SchemeDat getSchemeDat() { return server.getSchemeDat(idnum0); }

	//=================================================================================
	// current scheme
	//=================================================================================

	public int getIdnum0() { return idnum0; }

	/** Makes scheme {@code scheme} (0-based) the current one in the model, the strategies and the summary. */
	public void setIdnum0(final int scheme) {
		// An out-of-range scheme is logged and ignored; the current scheme stays.
		if (scheme < 0 || scheme >= MasterDir.ITEMS_SIZE) {
			Logger.warning("scheme out of range: {0}", scheme);
			return;
		}
		idnum0 = scheme;
		// The strategies take the 0-based number and the summary the 1-based one: scheme 2 is
		// stored as 3 there.
		st().setIdnum1(scheme);
		// The summary is written only when its number differs.
		if (su().getIdnum1() != scheme + 1) su().setIdnum1(scheme + 1);
	}

	/** Takes the current scheme back from the summary file (the one last calculated or selected). */
	public void setIdnum0() {
		// The summary holds the 1-based number, so a stored 3 means scheme 2.
		final int stored = su().getIdnum1() - 1;
		// A stored number out of range, or of a scheme without a name, keeps the current scheme.
		setIdnum0(stored >= 0 && stored < MasterDir.ITEMS_SIZE && isSchemeExisting(stored) ? stored : idnum0);
	}

	/** The scheme the kernel calculates, 1-based: the copy target for a copy, else the current scheme. */
	public int getSchemeCalcIDFortran() {
		final int target = su().getIdnum2();
		// The copy target is already 1-based; otherwise scheme 4 is calculated as 5.
		return getCalcmode() == Solar5Constants.C_COPY && target > 0 ? target : idnum0 + 1;
	}

	/** Puts the model's state into the server objects: the current scheme's rows of the strategies and the summary. */
	public void setData() { setIdnum0(idnum0); }

	public void storeData() { server.store(); }

	public void reload() {
		// The server objects are loaded again, so the current scheme's rows of the strategies and
		// the summary are set again.
		server.storeAndLoadServer();
		setIdnum0(idnum0);
	}

	//=================================================================================
	// debugging and data integrity switches
	//=================================================================================

	public boolean getDebugPause() { return debugPause; }

	public void debugPause(final String message) {
		Logger.finer(message);
		// The message is always logged; the dialog appears only when the debugPause setting is
		// true.
		if (debugPause) app.showInformationMessageDialog(message, "debugPause");
	}

	public boolean getDataintegrity() { return dataintegrity; }
	public void setDataintegrity(final boolean on) { dataintegrity = on; }

	public boolean isHeedGUI() { return !sbeed; }
	public boolean isSbeedGUI() { return sbeed; }

	/** Marks the current scheme as made for HEED or for SBEED (flag 24), as the kernel needs. */
	public void setHEEDOrSBEED() { sd(idnum0).setNflag(NFLAG_SBEED, sbeed); }

	public void setMenumode(final int mode) { app.setMenumode(mode); }

	//=================================================================================
	// messages shown by number (texts: dialogs.message<n>.name / dialogs.message<n>.text)
	//=================================================================================

	private static String messageKey(final int number) { return "message" + number; }
	private static String messageText(final int number) { return Properties.getDialogText(messageKey(number)); }
	private static String messageTitle(final int number) { return Properties.getDialogTitle(messageKey(number)); }

	public void displayWarning(final int number) {
		Logger.finer("warning {0}", number);
		app.showWarningMessageDialog(messageText(number), messageTitle(number));
	}

	public void displayError(final int number) {
		Logger.finer("error {0}", number);
		app.showErrorMessageDialog(messageText(number), messageTitle(number));
	}

	/** Shows the information while the screen that asks for it is still showing. */
	public void displayInformation(final Component screen, final int number) {
		// Without a screen the message is always shown; a screen that is no longer showing gets
		// none.
		if (screen != null && !screen.isShowing()) return;
		app.showInformationMessageDialog(messageText(number), messageTitle(number));
	}

	public boolean displayYesNoQuestion(final int number) {
		return app.showConfirmYesNoDialog(messageText(number), messageTitle(number)) == JOptionPane.YES_OPTION;
	}

	/** Shows the message without blocking and closes it after {@code seconds}. */
	public void displayTimedWait(final Component screen, final int number, final int seconds) {
		// The message and title come from the numbered dialog texts, as for the other dialogs.
		final JDialog dialog = new JOptionPane(messageText(number), JOptionPane.INFORMATION_MESSAGE)
				.createDialog(screen, messageTitle(number));
		// Not modal, so setVisible returns at once and the caller goes on while the message shows.
		dialog.setModal(false);
		// The delay is in milliseconds: 5 seconds gives 5000.
		final Timer timer = new Timer(seconds * 1000, e -> dialog.dispose());
		// Fires once; the dialog is disposed after the delay and never reopened.
		timer.setRepeats(false);
		timer.start();
		dialog.setVisible(true);
	}

	/** Misc texts shared by the screens: strings.misc.<n>. */
	public String getMiscString(final int number) { return Properties.getString("misc." + number, ""); }

	/**
	 * Schemes 0 and 1 are read-only only once at least two schemes exist, so a project with just
	 * its base case can still be edited.
	 */
	public boolean isReadOnlyScheme() { return idnum0 < 2 && numSchemes() >= 2; }

	public void readOnlyMessage() {
		if (isReadOnlyScheme()) displayInformation(null, MESSAGE_READ_ONLY_SCHEME);
	}

	public void checkIfInputAllowed() { readOnlyMessage(); }

	//=================================================================================
	// calculation modes (strategy field 1 of the current scheme)
	//=================================================================================

	public int getCalcmode() { return (int) strat(StratDat.CALCMODE); }
	/**
	 * The mode goes into the strategies' current row, which setIdnum0 keeps equal to the current
	 * scheme.
	 */
	private void setCalcmode(final int mode) { st().setStratfield(st().getIdnum(), StratDat.CALCMODE, mode); }

	public void setCalcnone() { setCalcmode(Solar5Constants.C_NOCALC); }
	public void setCalctitle24B() { setCalcmode(Solar5Constants.C_TITLE24_B); }
	public void setCalcenergyefficient() { setCalcmode(Solar5Constants.C_ENERGY_EFF); }
	public void setCalcbasic() { setCalcmode(Solar5Constants.C_STRATDAT); }
	public void setCalcadvanced() { setCalcmode(Solar5Constants.C_SCHEMEDAT); }
	public void setCalcCopy() { setCalcmode(Solar5Constants.C_COPY); }

	public String calcModeString() {
		switch (getCalcmode()) {
			case Solar5Constants.C_NOCALC: return "none";
			case Solar5Constants.C_TITLE24_B: return "title24B";
			case Solar5Constants.C_ENERGY_EFF: return "energyEfficient";
			case Solar5Constants.C_STRATDAT: return "basic";
			case Solar5Constants.C_SCHEMEDAT: return "advanced";
			case Solar5Constants.C_COPY: return "copy";
			// An unknown mode is shown as its number.
			default: return Integer.toString(getCalcmode());
		}
	}

	/** The calculation a scheme needs when all are recalculated: the base case, the energy efficient one, or a design. */
	public void setRecalcBasedOnIdnum() {
		// Scheme 0 is the base case and scheme 1 the energy efficient one; every other scheme is a
		// design.
		if (idnum0 == 0) setCalctitle24B();
		else if (idnum0 == 1) setCalcenergyefficient();
		else setCalcadvanced();
	}

	//=================================================================================
	// recalculation bookkeeping
	//=================================================================================

	public boolean getRecalcAllSchemes() { return recalcAllSchemes; }
	public void setRecalcAllSchemes(final boolean all) { setRecalcAllSchemes(all, 0); }

	/** @param origin the screen that asked for it (225: recalculate project); 0 when the data asked for it. */
	public void setRecalcAllSchemes(final boolean all, final int origin) {
		// Turning the switch off keeps the last origin and count.
		recalcAllSchemes = all;
		if (all) {
			recalcOrigin = origin;
			// Only a request to recalculate all schemes is counted.
			++recalcAllCount;
		}
	}

	public int getRecalcOrigin() { return recalcOrigin; }
	public int getRecalcAllCount() { return recalcAllCount; }
	public void resetRecalcAllCount() { recalcAllCount = 0; }

	/** All schemes are recalculated when one of them has no good kernel result. */
	public void checkKernelResult() {
		// The first scheme without a good result starts the recalculation; later ones are not
		// looked at.
		for (int i = 0; i < MasterDir.ITEMS_SIZE; ++i)
			if (isSchemeExisting(i) && !sd(i).getNflag(NFLAG_GOOD_KERNEL_CALC)) {
				Logger.finer("scheme {0} has no good kernel result", i);
				setRecalcAllSchemes(true);
				return;
			}
	}

	/** Before a kernel run: the model and the summary point at the scheme to calculate. */
	public void preCalculationSetup() {
		// The strategies' row has to be the current scheme before the calculation mode is read.
		setData();
		// A scheme with no calculation pending still gets the mode its number calls for, so the
		// kernel has something to run.
		if (getCalcmode() == Solar5Constants.C_NOCALC) setRecalcBasedOnIdnum();
		// In copy mode this clears the target's flag; a run that does not set it again leaves the
		// scheme marked as failed.
		sd(getSchemeCalcIDFortran() - 1).setNflag(NFLAG_KERNEL_SUCCESS, false);
	}

	/** After a kernel run: records a good result for the calculated scheme or warns. */
	public void postCalculationResults() {
		// The scheme is found before setIdnum0 resets the strategies' row, since that row decides
		// the calculation mode.
		final int scheme = getSchemeCalcIDFortran() - 1;
		final boolean good = sd(scheme).getNflag(NFLAG_KERNEL_SUCCESS);
		// checkKernelResult reads this flag to decide whether all schemes need recalculating.
		sd(scheme).setNflag(NFLAG_GOOD_KERNEL_CALC, good);
		setIdnum0(idnum0);
		if (!good) displayWarning(MESSAGE_KERNEL_FAILED);
	}

	/** Runs the kernel for the current scheme like the wait panel does. */
	public void recalculate() {
		Logger.entering();
		setData();
		// The zones and surface areas are rebuilt from the floor plan so the kernel reads the
		// current areas and volume.
		forceRebuildZoneInfoAccumulator();
		recalculateSurfaceArea(true);
		// The rows are set again right before the run.
		setData();
		Solar5Panel.runKernel(server, this, true);
		// After the run nothing is pending for the scheme.
		setCalcnone();
		// Clearing the copy target makes getSchemeCalcIDFortran return the current scheme again.
		su().setIdnum2(0);
		Logger.exiting();
	}

	/** Calculates pending changes of the current scheme and stores the project (before leaving it). */
	public void recalcCurrentSchemeIfNecessary() {
		// Only a pending calculation of an existing scheme is run; the project is stored in either
		// case.
		if (getCalcmode() != Solar5Constants.C_NOCALC && isSchemeExisting(idnum0)) recalculate();
		server.store();
	}

	//=================================================================================
	// projects
	//=================================================================================

	/** Adds a project and makes it current; the data in memory stay, to be stored in its directory. */
	public void addProject(final String name) {
		pc().addProject(name);
		// The data directory is read again for the new project before the schemes take its name.
		server.reloadDatadir();
		nameSchemes();
	}

	/** Every scheme carries the name of its project (idproj, which the screens' headers show). */
	private void nameSchemes() {
		// Every scheme slot is renamed, named or not.
		for (int i = 0; i < MasterDir.ITEMS_SIZE; ++i) sd(i).setIdproj(pc().getProjectname());
	}

	/** Switches to another project: stores the current one, then reads the other one's data. */
	public void setProjectID(final int project) {
		// Choosing the current project again stores and reloads nothing.
		if (project == pc().getProjectID()) return;
		// The current project is stored first, because the reload below replaces the data in
		// memory.
		server.store();
		pc().setProjectID(project);
		server.reloadDatadir();
		server.loadUserData(this);
		nameSchemes();
		// Floor remainders and appliance names were kept per scheme of the old project and are
		// dropped.
		Arrays.fill(initialRemainder, Float.NaN);
		Arrays.fill(applianceNames, null);
		// The current scheme comes from the new project's summary.
		setIdnum0();
	}

	/** Gives scheme {@code scheme} the default data again; what the model kept of it is forgotten. */
	public void resetData(final int scheme) {
		server.resetData(scheme);
		// The remainder is computed again from the reset data on next use.
		initialRemainder[scheme] = Float.NaN;
		applianceNames[scheme] = null;
	}

	/** Erases a project other than the current one, with its directory. */
	public String eraseProject(final int project) {
		// The current project is never erased; the call returns an empty string.
		if (project == pc().getProjectID()) return "";
		return server.eraseProject(project);
	}

	/** Empties the scheme list of a new project. */
	public void clearMasterDir() {
		for (int i = 0; i < MasterDir.ITEMS_SIZE; ++i) {
			// A blank name marks a slot as having no scheme, so every scheme is gone.
			md().setLstskm(i, "");
			md().setLstcom(i, "");
			md().setNcombo(i, 0);
		}
	}

	/** A new project starts at its base case with no inputs of the last project, named after its construction type. */
	public void resetBasecase() {
		// Every scheme's strategies become zeros, keeping each array's length.
		for (int i = 0; i < MasterDir.ITEMS_SIZE; ++i) st().setStrat(i, new float[st().getStrat(i).length]);
		setIdnum0(0);
		// The base case is named after the construction type.
		setLstskm(0, (int) getConstructiontype());
		setCalcnone();
		// Set directly, so the recalculation count does not change.
		recalcAllSchemes = false;
	}

	/** Restores the default base case inputs of scheme {@code scheme}. */
	public void resetBasecaseInput(final int scheme) {
		server.resetData(scheme);
		// The strategies are zeroed after the server's reset.
		st().setStrat(scheme, new float[st().getStrat(scheme).length]);
		setIdnum0(scheme);
	}

	public void gotoBasecase() {
		setIdnum0(0);
		app.menuClick(Solar5Constants.BASECASE);
	}

	//=================================================================================
	// schemes
	//=================================================================================

	public int numSchemes() {
		int n = 0;
		// Counts only slots whose name is not blank.
		for (int i = 0; i < MasterDir.ITEMS_SIZE; ++i) if (isSchemeExisting(i)) ++n;
		return n;
	}

	public int getNumSchemes() { return numSchemes(); }
	public int getNumAvailableSchemes() { return MasterDir.ITEMS_SIZE - numSchemes(); }
	/** Only the base case and the energy efficient scheme are left. */
	public boolean minSchemes() { return numSchemes() <= 2; }

	public boolean isSchemeExisting(final int scheme) {
		// The range check comes first, so any index gives false instead of an exception; a name of
		// only spaces means no scheme.
		return scheme >= 0 && scheme < MasterDir.ITEMS_SIZE && md().getLstskm(scheme).trim().length() != 0;
	}

	public boolean doesSchemeExist(final int scheme) { return isSchemeExisting(scheme); }

	public String getLstskmRaw(final int scheme) { return md().getLstskm(scheme); }

	public void setLstskm(final String name) { md().setLstskm(idnum0, name); }

	/** Names scheme {@code scheme} by default after the construction type. */
	public void setLstskm(final int scheme, final int constructionType) {
		md().setLstskm(scheme, getDefaultSchemeName(scheme, scheme, constructionType));
	}

	/**
	 * Default scheme name (strings.schemeName.new|remodel.0, .1, .design): the base case and the energy
	 * efficient scheme have their own names, a design made from scheme {@code from} is numbered {@code to}+1.
	 */
	public String getDefaultSchemeName(final int from, final int to, final int constructionType) {
		// Construction type 2 and above use the remodel names, lower ones the new-home names.
		final String kind = constructionType >= 2 ? "remodel" : "new";
		// Schemes 0 and 1 have fixed names that do not depend on the scheme copied.
		if (to < 2) return Properties.getString("schemeName." + kind + "." + to, "");
		// The pattern gets {0} = to + 1 and {1} = from + 1; with the default "{0}", a design in
		// slot 4 is named "5".
		return MessageFormat.format(Properties.getString("schemeName." + kind + ".design", "{0}"), to + 1, from + 1);
	}

	/** A name the user may give a scheme: not blank, fits the scheme list's field, no control characters. */
	public boolean isSchemeNameValid(final Object name) {
		if (name == null) return false;
		final String s = name.toString().trim();
		// The length is taken after trimming and may not exceed the scheme list's field
		// (ITEMS_LEN).
		if (s.length() == 0 || s.length() > MasterDir.ITEMS_LEN) return false;
		// Tabs, line breaks and other control characters are rejected.
		for (int i = 0; i < s.length(); ++i) if (Character.isISOControl(s.charAt(i))) return false;
		return true;
	}

	/** The scheme to show after the current one was erased: the first design, else the energy efficient one. */
	public int nextUserscheme() {
		// With no design left the energy efficient scheme is returned without checking that it
		// exists.
		for (int i = 2; i < MasterDir.ITEMS_SIZE; ++i) if (isSchemeExisting(i)) return i;
		return 1;
	}

	/** Copies all data of scheme {@code from} into scheme {@code to}; the caller names it. */
	public void copyScheme(final int from, final int to) {
		Logger.entering("from: {0}, to: {1}", from, to);
		// Copying a scheme onto itself does nothing.
		if (from == to) return;
		sd(to).copySchemeDat(sd(from));
		sh(to).copySchemeHet(sh(from));
		s3d(to).copyScheme3D(s3d(from));
		sc(to).copySchedule(sc(from));
		st().setStrat(to, st().getStrat(from));
		md().setLstcom(to, md().getLstcom(from));
		// The copy is a plain scheme, not a combination, even when its source was one.
		md().setNcombo(to, 0);
		// The floor remainder goes with the floor plan it was taken from.
		initialRemainder[to] = initialRemainder[from];
		Logger.exiting();
	}

	/** Keeps a copy of the current scheme's data (to move it into another project). */
	public void pushScheme() {
		// The data are copied into new objects now, so later edits of the current scheme do not
		// change what is kept.
		final SchemeDat d = new SchemeDat(idnum0);
		d.copySchemeDat(sd(idnum0));
		final SchemeHet h = new SchemeHet();
		h.copySchemeHet(sh(idnum0));
		final Scheme3D m = new Scheme3D(idnum0);
		m.copyScheme3D(s3d(idnum0));
		final Schedule s = new Schedule();
		s.copySchedule(sc(idnum0));
		schemeStack.push(new Object[] { d, h, m, s, st().getStrat(idnum0) });
	}

	/** Puts the data kept by {@link #pushScheme()} into the current scheme. */
	public void popScheme() {
		// An empty stack leaves the current scheme as it is.
		final Object[] kept = schemeStack.poll();
		if (kept == null) return;
		sd(idnum0).copySchemeDat((SchemeDat) kept[0]);
		sh(idnum0).copySchemeHet((SchemeHet) kept[1]);
		s3d(idnum0).copyScheme3D((Scheme3D) kept[2]);
		sc(idnum0).copySchedule((Schedule) kept[3]);
		st().setStrat(idnum0, (float[]) kept[4]);
		// The popped scheme is not a combination in this project.
		md().setNcombo(idnum0, 0);
		sd(idnum0).setIdproj(pc().getProjectname()); // a scheme taken from another project joins this one
	}

	/** A combined scheme's combo value lists the numbers of the schemes it combines (e.g. 34). */
	public boolean isHVACCombo(final int scheme) { return md().getNcombo(scheme) > 9; }

	/** Marks in {@code combined} (by scheme index) the schemes that scheme {@code scheme} combines. */
	public void getHVACComboList(final int scheme, final int[] combined) {
		// Single digits mark no combination, so a plain scheme leaves the array unchanged.
		if (!isHVACCombo(scheme)) return;
		for (int v = md().getNcombo(scheme); v > 0; v /= 10) {
			// Each digit is a 1-based scheme number: 34 marks indexes 3 and 2; a 0 digit or one
			// beyond the array is skipped.
			final int s = v % 10 - 1;
			if (s >= 0 && s < combined.length) combined[s] = 1;
		}
	}

	/** A design can be combined when it has a yearly calculation and its strategies allow it. */
	public boolean canCombineScheme(final int scheme) {
		// Only designs (2 and above) with a yearly calculation and a non-negative combine field
		// qualify.
		return scheme >= 2 && isSchemeExisting(scheme) && !is12Day(scheme)
				&& st().getStratfield(scheme, StratDat.COMBINE_COMPATIBLE) >= 0;
	}

	public void setSummaryNFlagToSchemeNFlag() {
		// All of the current scheme's flags are copied into the summary, in the same order.
		for (int i = 0; i < SchemeDat.nflagSize; ++i) su().setNflag(i, sd(idnum0).getNflag(i));
	}

	/**
	 * A scheme that no longer exists falls back to the base case.
	 */
	public int getEconomicsID() { return isSchemeExisting(economicsID) ? economicsID : 0; }
	public void setEconomicsID(final int scheme) { economicsID = scheme; }

	//=================================================================================
	// results: summary, costs, calculation length
	//=================================================================================

	/** Summary figure {@code i} of the current scheme. */
	public float gS(final int i) { return su().getSummary(idnum0, i); }
	/** Summary figure {@code i} of scheme {@code scheme}. */
	public float gS(final int scheme, final int i) { return su().getSummary(scheme, i); }
	public float getSummary(final int i) { return gS(i); }

	/** Chooses the cost bars that {@link #gEC(int)} reads: scheme, and 0 costs / 1 kBtu / 2 kWh. */
	public void setECostArray(final int scheme, final int quantity) {
		eCostScheme = scheme;
		eCostQuantity = quantity;
	}

	public float gEC(final int entry) { return su().getECost(eCostScheme, eCostQuantity, entry); }

	/** The summary figures of the monthly hour values compared: the heat flows of the current scheme. */
	public void fillSCompareArray(final int month, final int hour, final double[] values) {
		// Only as many values as both sizes allow are filled; the rest of the array is left as it
		// was.
		final int n = Math.min(values.length, SchemeHet.heatSize);
		for (int k = 0; k < n; ++k) values[k] = sh(idnum0).getHeat(k, month, hour);
	}

	/** A divisor that is never zero. */
	public float notZero(final float value) { return value == 0.0f ? 1.0f : value; }

	public boolean fuzzyEquals(final float value, final double target, final double tolerance) {
		// The tolerance is inclusive: a difference equal to it counts as equal.
		return Math.abs(value - target) <= tolerance;
	}

	/** A scheme calculated for 12 typical days (one a month) instead of the whole year. */
	public boolean is12Day(final int scheme) { return sd(scheme).getNflag(NFLAG_12_DAY); }
	public boolean is12Day() { return is12Day(idnum0); }
	public boolean is365Day() { return !is12Day(); }

	public boolean is12DayPresent() {
		for (int i = 0; i < MasterDir.ITEMS_SIZE; ++i) if (isSchemeExisting(i) && is12Day(i)) return true;
		return false;
	}

	public int getTotalDaysInCalculation() { return is12Day() ? 12 : 365; }
	/**
	 * 12 days give 288 hours, a whole year 8760.
	 */
	public int getTotalHoursInCalculation(final int scheme) { return (is12Day(scheme) ? 12 : 365) * 24; }

	/** Months of the gas winter season. */
	public int getWinterMonths() {
		final int begin = getGwinterbeg(), end = getGwinterend();
		// A season across the new year wraps: November (11) to March (3) gives 12 - 11 + 3 + 1 = 5
		// months; 3 to 5 gives 3.
		return end >= begin ? end - begin + 1 : 12 - begin + end + 1;
	}

	//=================================================================================
	// climate, location and rates
	//=================================================================================

	public boolean isEPWData() { return getZipcode() == EPW_FILE; }

	public String getZipcodestring() {
		// Zip codes keep their leading zeros: 2134 is shown as "02134".
		return isEPWData() ? "EPW" : String.format("%05d", (int) getZipcode());
	}

	/**
	 * Zone 1 is "A", 3 is "C"; 0 or below also gives "A".
	 */
	public String getGratezonestring() { return Character.toString((char) ('A' + Math.max(0, getGratezone() - 1))); }

	/** The city of the zip code is kept as its index in the zip code's city list (strategy field 4). */
	public int getCityindexGUI() { return Math.max(1, (int) strat(4)); }

	public void setZipcodeGUI(final int zipCode, final int cityIndex) {
		setZipcode(zipCode);
		// The city index goes into strategy field 4, the field getCityindexGUI reads.
		st().setStratfield(st().getIdnum(), 4, cityIndex);
	}

	/** California climate zones 1 to 16 are known for California locations only. */
	public boolean isCaliforniaClimateLocation() { return !isEPWData() && getCeczone() >= 1 && getCeczone() <= 16; }

	/** Pacific Gas and Electric serves the California rate zones 1 to 5 (no basic charge). */
	public boolean isPGE() { return isCaliforniaClimateLocation() && getEratezone() >= 1 && getEratezone() <= 5; }

	/**
	 * Read from the base case (scheme 0), whatever the current scheme.
	 */
	public boolean wasOriginalCaliforniaUtilities() { return sd(0).getNflag(NFLAG_CALIFORNIA_UTILITIES); }

	/** Remembers which rates came from the data base (California utilities) for a new base case. */
	public void setupInitialEnergyRatesFLags() {
		// Kept for every scheme; only schemes 0 and 1 have their user rate flags cleared.
		sd(idnum0).setNflag(NFLAG_CALIFORNIA_UTILITIES, isCaliforniaClimateLocation());
		if (idnum0 < 2) {
			sd(idnum0).setNflag(NFLAG_ELECTRIC_RATES_USER, false);
			sd(idnum0).setNflag(NFLAG_GAS_RATES_USER, false);
			sd(idnum0).setNflag(NFLAG_POLLUTION_USER, false);
		}
	}

	public boolean areElectricRatesUserModified() { return sd(idnum0).getNflag(NFLAG_ELECTRIC_RATES_USER); }
	public boolean areGasRatesUserModified() { return sd(idnum0).getNflag(NFLAG_GAS_RATES_USER); }
	public boolean arePollutionEmissionsUserModified() { return sd(idnum0).getNflag(NFLAG_POLLUTION_USER); }

	/** After the rates screens: marks the rates as the user's, to be calculated, and warns when a rate is missing. */
	public void testGasElectricRatesData(final boolean userModified) {
		if (userModified) {
			setCalcadvanced();
			sd(idnum0).setNflag(NFLAG_ELECTRIC_RATES_USER, true);
			sd(idnum0).setNflag(NFLAG_GAS_RATES_USER, true);
		}
		// Checked whether or not the user changed the rates: a missing electric base always warns,
		// a missing gas base only when fuel is used.
		if (getElectbase() <= 0.0f || (!isNoFuelUsed() && getGasbase() <= 0.0f)) displayWarning(MESSAGE_RATES_INCOMPLETE);
	}

	/** Electric heating whose basic (baseline) allowance falls short of the heating season. */
	public boolean isElectricBasicHeatingDeficient() {
		// Electric heating only: no fuel used, but a heating system.
		return isNoFuelUsed() && !isNoHeatingSystem() && getWallot() < getSallot();
	}

	/** No fuel (gas, propane, oil) for heating, and an electric (or no) water heater. */
	public boolean isNoFuelUsed() {
		final int waterHeater = getWHtype();
		// A fuel type of 0 or less means no heating fuel; a water heater type of 0 or less counts
		// as none.
		return getFueltype() <= 0.0f && (waterHeater <= 0 || isElectricWaterHeater(waterHeater));
	}

	// San Diego Gas & Electric rates kept in the electric base, electric rate and minimum bill fields
	public float getSdebase() { return sd(idnum0).getBase(); }
	public void setSdebase(final float v) { sd(idnum0).setBase(v); }
	public float getSdedwrbond() { return sd(idnum0).getRate(); }
	public void setSdedwrbond(final float v) { sd(idnum0).setRate(v); }
	public float getSdeminbill() { return getEminimumsf(); }
	public void setSdeminbill(final float v) { setEminimumsf(v); }
	public float getSdgasbase() { return getGasbase(); }
	public float getSdgasaboveb() { return getGabovebase(); }
	public float getSdalloww() { return getWallot(); }
	public float getSsallows() { return getSallot(); }

	//=================================================================================
	// strategies of the basic screens
	//=================================================================================

	public static boolean isSlopedRoofStrategy(final int strategy) { return Math.abs(strategy) < FIRST_FLAT_ROOF_STRATEGY; }

	public boolean isSchemeRoofFlat(final int scheme) {
		// A sloped-roof strategy with no slope is still flat.
		return !isSlopedRoofStrategy((int) st().getStratfield(scheme, StratDat.ROOF)) || sd(scheme).getRSlope() <= 0.0f;
	}

	public boolean isRoofFlat() { return isSchemeRoofFlat(idnum0); }
	public boolean isSlopedRoof() { return !isRoofFlat(); }
	public float getRoofGradient() { return isRoofFlat() ? 0.0f : Solar5Server.gradientFromSlope(getRSlope()); }

	/** Base case roof shape: 0 sloped, 1 flat. */
	public int getRoofTypeBaseCase() { return isSlopedRoofStrategy((int) strat(StratDat.ROOF)) ? 0 : 1; }

	public void setRoofTypeBaseCase(final int type) {
		// Only a change of kind is written, so a particular sloped or flat strategy is kept; a new
		// one is 0 (sloped) or FIRST_FLAT_ROOF_STRATEGY.
		if ((type == 0) != isSlopedRoofStrategy((int) strat(StratDat.ROOF)))
			st().setStratfield(st().getIdnum(), StratDat.ROOF, type == 0 ? 0 : FIRST_FLAT_ROOF_STRATEGY);
	}

	public float getStratRoof() { return strat(StratDat.ROOF); }
	public float getStratWall() { return strat(StratDat.WALL); }
	public float getStratInsulation() { return strat(StratDat.INSULATION); }
	public float getStrategyPV() { return strat(StratDat.PV); }
	public float getStrategySHW() { return strat(StratDat.SHW); }

	private boolean setStrategy(final int field, final int value) {
		// Schemes 0 and 1 refuse the change once they are read-only, and the caller gets false.
		if (isReadOnlyScheme()) {
			readOnlyMessage();
			return false;
		}
		st().setStratfield(st().getIdnum(), field, value);
		return true;
	}

	public boolean setStratWall(final int value) { return setStrategy(StratDat.WALL, value); }
	public boolean setStratInsulation(final int value) { return setStrategy(StratDat.INSULATION, value); }
	public boolean setStrategyPV(final int value) { return setStrategy(StratDat.PV, value); }
	public boolean setStrategySHW(final int value) { return setStrategy(StratDat.SHW, value); }

	/**
	 * A strategy chosen by the user is kept negative until the screen confirms it. A heat pump confirmed leaves the furnace
	 * and air conditioner choices out of the scheme; a furnace or air conditioner confirmed brings both back (the Heating and
	 * Cooling screen turns both groups on) and leaves the heat pump out.
	 */
	public void setPositive(final int field) {
		// Either of furnace or air conditioner confirms both of them and drops the heat pump.
		if (field == StratDat.FURNACE || field == StratDat.AIRCONDITIONER) {
			setSign(StratDat.FURNACE, 1.0f);
			setSign(StratDat.AIRCONDITIONER, 1.0f);
			setSign(StratDat.HEAT_PUMP, -1.0f);
			return;
		}
		// Any other field is confirmed alone.
		setSign(field, 1.0f);
		if (field == StratDat.HEAT_PUMP) {
			setSign(StratDat.FURNACE, -1.0f);
			setSign(StratDat.AIRCONDITIONER, -1.0f);
		}
	}

	/**
	 * Only the sign changes; a field of zero stays zero, while a heat pump field of zero takes the
	 * value derived from copht.
	 */
	private void setSign(final int field, final float sign) { st().setStratfield(st().getIdnum(), field, sign * Math.abs(getStratfieldHeatingCooling(st().getIdnum(), field))); }

	/**
	 * Summary figure 54 counts too, so a calculated PV output shows PV as installed when the
	 * strategy does not.
	 */
	public boolean isPVInstalled() { return getStrategyPV() > 0.0f || gS(54) > 0.0f; }
	public boolean isSHWInstalled() { return getStrategySHW() > 0.0f; }
	// water heater types (as the heat plots number them): 2 electric, 6 electric tankless, 7 electric heat pump
	private static boolean isElectricWaterHeater(final int type) { return type == 2 || type == 6 || type == 7; }

	/**
	 * One water heater on both screens: the Water Heater Design screen's type (WHtype) names the Water Heater Data
	 * screen's fuel (1 gas, 2 electric) and heater type (0 tankless, 1 storage tank) of collector assembly 1, and they it.
	 */
	private void matchWaterHeaterType(final boolean fromType) {
		// Only collector assembly 1 is kept in step with the water heater type.
		final SchemeDat d = sd(idnum0);
		final int type = d.getWHtype();
		// With no type set, neither direction changes anything.
		if (type <= 0) return;
		if (fromType) {
			d.setSAFuelType(1, isElectricWaterHeater(type) ? 2 : 1);
			// Types 5 and 6 are tankless, the others storage tanks.
			d.setSHeaterType(1, type == 5 || type == 6 ? 0 : 1);
		} else {
			final boolean electric = d.getSAFuelType(1) == 2, tankless = d.getSHeaterType(1) == 0;
			// Electric: tankless gives 6, a heat pump (7) stays, else 2; gas: tankless gives 5,
			// types 3 and 4 stay, else 1.
			d.setWHtype(electric ? (tankless ? 6 : type == 7 ? 7 : 2) : tankless ? 5 : type == 3 || type == 4 ? type : 1);
		}
	}

	/** Solar hot water backed up by an electric water heater. */
	public boolean isElecSHWInstalled() { return isSHWInstalled() && isElectricWaterHeater(getSAFuelType(1)); }
	public float getPVValue() { return gS(54); }

	/** Solar collectors (of the solar hot water system, collector assembly 1) larger than the hot water use (1.5 square feet a gallon a day; 20 gallons a person) get a warning. */
	public void checkForOversizeSHW() {
		// With no daily use set each person uses 20 gallons, and at least one person is counted: 4
		// people give 80 gallons a day.
		final float gallonsPerDay = getSGPD(1) > 0.0f ? getSGPD(1) : Math.max(1.0f, getPeople()) * 20.0f;
		// 80 gallons allow 1.5 × 80 = 120 square feet, so two collectors of 64 (128) warn.
		if (isSHWInstalled() && getSAreaC(1) * getSQty(1) > 1.5f * gallonsPerDay) displayWarning(MESSAGE_OVERSIZE_SHW);
	}

	/** The radiant barrier is required by the code (flag 85). */
	public boolean getRbreqd() { return sd(idnum0).getNflag(NFLAG_RADIANT_BARRIER_REQUIRED); }
	/**
	 * Any positive strategy value counts as a barrier.
	 */
	public float getRadiantBarrierGUI() { return strat(StratDat.RADIANTBARRIER) > 0.0f ? 1.0f : 0.0f; }
	public void setRadiantBarrierGUI(final int on) { st().setStratfield(st().getIdnum(), StratDat.RADIANTBARRIER, on > 0 ? 1 : 0); }

	/** A radiant barrier needs an attic (sloped roof); one the code requires is always there. */
	public void enableDisableRadiantBarrier() {
		// A flat roof wins: the barrier is off even when the code requires one.
		if (!isSlopedRoofStrategy((int) getStratRoof())) setRadiantBarrierGUI(0);
		else if (getRbreqd()) setRadiantBarrierGUI(1);
	}

	/** A unit of a multi-family building with a heated unit above it. */
	public float getHeatedunitupstairs() { return getCommonFloorsType() == 1.0f ? 1.0f : 0.0f; }

	public boolean isBasement() { return isBasement(idnum0); }
	public boolean isBasement(final int scheme) {
		// The sign is dropped, so a choice shown as disabled is still judged by its type; a type
		// past the known floor types is no basement.
		final int floor = Math.abs((int) st().getStratfield(scheme, StratDat.FLOOR));
		return floor < StratDat.FloorType.values().length && StratDat.FloorType.isBasement(floor);
	}

	/** Under-floor choices other than the first (none) need a wood or concrete floor above grade. */
	public boolean isFloorUnderFloorCompatible(final int floorType, final int underFloor, final boolean setError) {
		final int floor = Math.abs(floorType);
		// Floor types 2 to 5, 8 and 9 are above grade; signs are ignored.
		final boolean aboveGrade = (floor >= 2 && floor <= 5) || floor == 8 || floor == 9;
		// An under-floor choice of 0 or ±1 fits any floor.
		final boolean ok = Math.abs(underFloor) <= 1 || aboveGrade;
		if (!ok && setError) displayWarning(MESSAGE_FLOOR_UNDER_FLOOR);
		return ok;
	}

	public boolean isFloorUnderFloorCompatible(final boolean setError) {
		return isFloorUnderFloorCompatible((int) strat(StratDat.FLOOR), (int) strat(StratDat.UNDER_FLOOR), setError);
	}

	/**
	 * Heating and cooling strategies (negative while the screen shows them disabled). The heat pump field (200)
	 * lies beyond the strategies of older files: there, a heating efficiency above one means a heat pump.
	 */
	public float getStratfieldHeatingCooling(final int scheme, final int field) {
		final float value = st().getStratfield(scheme, field);
		// Any other field, and a heat pump field already set, is returned as stored.
		if (field != StratDat.HEAT_PUMP || value != 0.0f) return value;
		// An unset heat pump field counts as chosen (1) when copht is above 1, otherwise as
		// disabled (-1).
		return sd(scheme).getCopht() > 1.0f ? 1.0f : -1.0f;
	}

	/**
	 * The scheme's heating and cooling systems as the kernel reads them: copht 0 no furnace, 1 electric resistance, above 1
	 * a heat pump (or one chosen on the Heating and Cooling screen, not yet calculated; none while a furnace or air
	 * conditioner choice is part of the scheme); copac 0 no air conditioner.
	 */
	public boolean isHeatPump() {
		// A confirmed furnace or air conditioner rules out a heat pump, whatever copht says.
		if (strat(StratDat.FURNACE) > 0.0f || strat(StratDat.AIRCONDITIONER) > 0.0f) return false;
		return getStratfieldHeatingCooling(st().getIdnum(), StratDat.HEAT_PUMP) > 0.0f || sd(idnum0).getCopht() > 1.0f;
	}
	public boolean isNoHeatPump() { return !isHeatPump(); }
	public boolean isNoHeatingSystem() { return sd(idnum0).getCopht() <= 0.0f; }
	public boolean isNoCoolingSystem() { return sd(idnum0).getCopac() <= 0.0f; }
	public boolean isNoCoolingAndNoHeating() { return isNoCoolingSystem() && isNoHeatingSystem(); }
	/** An evaporative cooler has an evaporative efficiency. */
	public boolean isEvaporativeCooler() { return !isNoCoolingSystem() && getEvapEff() > 0.0f; }
	/** Furnace efficiency in percent; of a heat pump its heating COP, 1 to 10 as the kernel reads it (the HVAC System screen's line 12 labels both; a COP shown is stored as one). */
	public float getAfue() { final float copht = sd(idnum0).getCopht(); return copht > 1.0f ? copht : isHeatPump() || copht <= 0.0f ? 0.0f : copht * 100.0f; }
	/**
	 * For a heat pump a value of 10 or less is stored as the COP; anything else as a fraction: 80
	 * percent is stored as 0.8.
	 */
	public void setAfue(final float afue) { sd(idnum0).setCopht((isHeatPump() || sd(idnum0).getCopht() > 1.0f) && afue <= 10.0f ? afue : afue / 100.0f); }

	/** The infiltration was changed on the screen: -0.99 tells the kernel to compute the air changes. */
	public void setAirchgsFlag() { sd(idnum0).setAirchgs(-0.99f); }

	/**
	 * 0 means no year given; a home from 1977 is vintage, one from 1978 is not.
	 */
	public boolean isVintageHome() { return getVintageHome() > 0.0f && getVintageHome() < VINTAGE_YEAR; }
	public float getVintageHome() { return strat(StratDat.VINTAGEYEAR); }

	/** A home built before the energy code is calculated as it was built: the user is told so. */
	public void vintageHomeNotice() { if (isVintageHome()) displayInformation(null, MESSAGE_VINTAGE_HOME); }

	public void setOperableShadingStrategy(final float value) { st().setStratfield(st().getIdnum(), StratDat.OPERABLESHADING, value); }
	public float getOperableShadingStrategy() { return strat(StratDat.OPERABLESHADING); }

	/** The operable shading of the windows (0 none): that of the first window with operable shades. */
	public int getOperableShadingStatus() {
		// The first window with operable shades decides; its value is truncated to an int.
		for (int i = 0; i < getNumWindowAssemblies(); ++i) if (getOpshade(i) > 0.0f) return (int) getOpshade(i);
		return 0;
	}

	public void setAllWindowShadingStatus(final int status) {
		// Doors keep their shading; the strategy records the status for all windows.
		for (int i = 0; i < getNumWindowAssemblies(); ++i) if (!isDoorAssembly(i)) setOpshade(i, status);
		setOperableShadingStrategy(status);
	}

	//=================================================================================
	// building model and floor plan
	//=================================================================================

	// wall sides as the screens number them: 1 south, 2 west, 3 north, 4 east, 5 roof (skylights)
	private static final int SIDE_ROOF = 5;
	// SchemeDat area entries: windows of side s at s-1, walls of side s at 4+s, roof 9, floor 10, slab 11
	private static final int AREA_ROOF = 9, AREA_FLOOR = 10, AREA_SLAB = 11;
	private static final double STEPPED_FRACTION = 0.5;
	/**
	 * Feet added under the first floor above a crawl space.
	 */
	private static final float CRAWL_SPACE_HEIGHT = 2.0f;
	private ZoneInfoAccumulator.ZoneInfo zoneInfo;
	/**
	 * -1 means no zones have been built yet.
	 */
	private int zoneInfoScheme = -1;

	/** The scheme's building model; one loaded without levels (as from the defaults) gets the building its data describe. */
	public BuildingModel3D getBuildingModel3DRef() {
		final SchemeDat d = sd(idnum0);
		// The model gets the floors, the floor area, the ceiling height and the difference fltofl
		// - fltoce; 9 and 8 give 1.
		s3d(idnum0).importCellsPanelIfNecessary(idnum0, (int) d.getFloors(), d.getAreat(), d.getFltoce(), d.getFltofl() - d.getFltoce());
		s3d(idnum0).setRoofSloped(isSlopedRoof()); // a loaded model does not hold the scheme's roof choice
		return s3d(idnum0).getBuildingModel3D();
	}

	/** The base case inputs were given: the scheme's building model is laid out anew from its floors and floor area. */
	public void rebuildBuildingModel3D() {
		final SchemeDat d = sd(idnum0);
		// a sloped roof without a slope gets the Roof screen's default (RoofPanel.findDefaultRoofSlope), and the model its roof
		if (isSlopedRoofStrategy((int) strat(StratDat.ROOF)) && d.getRSlope() <= 0.0f) d.setRSlope(Math.min(40.0f, Math.max(10.0f, Math.abs(getSlat()) - 5.0f)));
		s3d(idnum0).rebuildCellsPanel((int) d.getFloors(), d.getAreat(), d.getFltoce(), d.getFltofl() - d.getFltoce());
		s3d(idnum0).setRoofSloped(isSlopedRoof());
		// The remainder is computed again from the new cells on next use.
		initialRemainder[idnum0] = Float.NaN;
	}

	private float cellArea() {
		final BuildingModel3D model = getBuildingModel3DRef();
		// Area of one grid cell of the floor plan.
		return (float) (model.getBuildingGridCellWidth() * model.getBuildingGridCellHeight());
	}

	private int countHabitableCells(final int level) {
		int n = 0;
		for (final BuildingLevel buildingLevel : getBuildingModel3DRef().getBuildingLevels()) {
			// A negative level counts the cells of every level.
			if (level >= 0 && buildingLevel.getLevel() != level) continue;
			// Cells are counted by stepping through the iterator.
			for (final java.util.Iterator<?> cells = buildingLevel.buildingCells(BuildingModel3D.HABITABLE_CELL_FILTER); cells.hasNext(); cells.next()) ++n;
		}
		return n;
	}

	/** Habitable cells of all floors of the floor plan. */
	public int findHouseCellCount() { return countHabitableCells(-1); }
	/** Habitable cells of one floor. */
	public int findHouseCellCountForFloor(final int level) { return level < 0 ? 0 : countHabitableCells(level); }

	/** Floor area of {@code cellCount} cells, plus (unless eaves are excluded) the area the cells cannot show. */
	public float getAdjustedSquareFootage(final int cellCount, final boolean excludeEaves) {
		// The remainder is added once per floor here.
		return cellCount * cellArea() + (excludeEaves ? 0.0f : getInitialRemainderBM3DxNumFloors());
	}

	public float getAdjustedSquareFootage() { return getAdjustedSquareFootage(findHouseCellCount(), false); }

	public float getAdjustedSquareFootageForFloor(final int cellCount, final int level, final boolean excludeEaves) {
		// Only one floor's remainder is added.
		return cellCount * cellArea() + (excludeEaves ? 0.0f : initialRemainder());
	}

	public float getSquareFootageForLevel(final int level) { return findHouseCellCountForFloor(level) * cellArea(); }
	public float getFloorPlanArea() { return getAdjustedSquareFootage(); }

	/** The part of a floor's area that the floor plan's cells could not hold when it was laid out (or first used). */
	private float initialRemainder() {
		if (Float.isNaN(initialRemainder[idnum0])) rememberInitialRemainder();
		return initialRemainder[idnum0];
	}

	private void rememberInitialRemainder() {
		// 2000 square feet on 2 floors with 1800 in cells leaves 200 / 2 = 100 a floor; never
		// negative, and fewer than one floor counts as one.
		initialRemainder[idnum0] = Math.max(0.0f, (getAreat() - findHouseCellCount() * cellArea()) / Math.max(1.0f, getFloors()));
	}

	/**
	 * 100 a floor on 2 floors gives back 200.
	 */
	public float getInitialRemainderBM3DxNumFloors() { return initialRemainder() * Math.max(1.0f, getFloors()); }

	/** The whole site grid of the floor planner. */
	public float getMaxSqFtPerFloor() {
		final BuildingModel3D model = getBuildingModel3DRef();
		return model.modelWidth() * model.modelDepth();
	}

	/** Lays the floor plan out from the floor area and keeps what the cells could not hold. */
	public void setInitialFloorplan() {
		// The remainder is taken before the zones are rebuilt, from the cells as now laid out.
		rememberInitialRemainder();
		forceRebuildZoneInfoAccumulator();
		recalculateSurfaceArea(true);
	}

	/** The floor area follows the floor plan. */
	public void recalcAreatBM3D() {
		final float area = getAdjustedSquareFootage();
		// An empty plan (area 0) keeps the floor area the user gave.
		if (area > 0.0f) setAreatAbsolute(area);
	}

	public void setAreatAbsolute() { recalcAreatBM3D(); }
	/**
	 * The strategies and the scheme both hold the floor area; they must not differ.
	 */
	public void setAreatAbsolute(final float area) { sd(idnum0).setAreat(area); st().setAreat(area); }
	public void setAreatAbsolute(final int area) { setAreatAbsolute((float) area); }
	public void setFloorsAbsolute(final float floors) { sd(idnum0).setFloors(floors); st().setFloors(floors); }
	public void setFloorsAbsolute(final int floors) { setFloorsAbsolute((float) floors); }

	private final float[][] data3D = new float[MasterDir.ITEMS_SIZE][4];

	/** Sets entry {@code index} of the floor planner's 3D data of the scheme. */
	public void set3DData(final int index, final float value) {
		// An index outside the four entries is ignored.
		if (index >= 0 && index < data3D[idnum0].length) data3D[idnum0][index] = value;
	}

	/** Buffer {@code i} of the orientation: 0 is the front's facing. */
	public float getBuffer(final int i) { return i == 0 ? getSfaces() : getFacing(i); }

	public boolean getIsOrientationDefined() { return sd(idnum0).getNflag(NFLAG_ORIENTATION_DEFINED); }
	public void setIsOrientationDefined(final boolean defined) { sd(idnum0).setNflag(NFLAG_ORIENTATION_DEFINED, defined); }

	public void forceRebuildZoneInfoAccumulator() {
		zoneInfo = getBuildingModel3DRef().queryZoneZero(STEPPED_FRACTION);
		// Records the scheme the zones belong to, so zoneInfo() rebuilds them after the scheme
		// changes.
		zoneInfoScheme = idnum0;
	}

	private ZoneInfoAccumulator.ZoneInfo zoneInfo() {
		if (zoneInfo == null || zoneInfoScheme != idnum0) forceRebuildZoneInfoAccumulator();
		return zoneInfo;
	}

	/** Area (or perimeter) of a face of the house toward its neighbor zones (outdoors, garage, ground). */
	private double faceTotal(final boolean perimeter, final ZoneInfoAccumulator.Face face) {
		final ZoneInfoAccumulator.ZoneInfo info = zoneInfo();
		double total = 0.0;
		// The house's own zone is skipped, so only faces toward other zones are summed.
		for (final java.util.Map.Entry<? extends Byte, ? extends ZoneInfoAccumulator.ZoneToZoneInfo> e : info.getZoneToZoneInfoMap().entrySet())
			if (e.getKey().byteValue() != info.getZoneID()) total += perimeter ? e.getValue().getFacePerimeter(face) : e.getValue().getFaceArea(face);
		return total;
	}

	/** The model face that faces side {@code side} (1 S, 2 W, 3 N, 4 E) for the building's rotation. */
	private ZoneInfoAccumulator.Face faceOfSide(final int side) {
		final int[] faceOfUnrotatedSide = { 0, 3, 2, 1 }; // front S, left W, rear N, right E
		// 45 degrees rounds to one quarter turn, -90 to -1.
		final int quarterTurns = Math.round(getSfaces() / 90.0f);
		// The double modulo keeps negative turns in 0..3; at 90 degrees side 1 gets face (0 + 4 -
		// 1) % 4 = 3, at -90 degrees face 1.
		return ZoneInfoAccumulator.Face.values()[(faceOfUnrotatedSide[side - 1] + 4 - ((quarterTurns % 4) + 4) % 4) % 4];
	}

	private float grossWallArea(final int side) {
		return side == SIDE_ROOF ? (float) faceTotal(false, ZoneInfoAccumulator.Face.ABOVE) : (float) faceTotal(false, faceOfSide(side));
	}

	/** Wall (or roof) area of a side without its windows. */
	public float getNetSurfaceArea(final int side) { return Math.max(0.0f, grossWallArea(side) - getWindowAreaOrient(side)); }

	/** Length of the walls of a side over all levels. */
	public float getNetWallWidthOfAllLevels(final int side) {
		if (side == SIDE_ROOF) return (float) faceTotal(true, ZoneInfoAccumulator.Face.ABOVE);
		return (float) faceTotal(true, faceOfSide(side));
	}

	/** Recomputes the window, wall, roof and floor areas of the scheme from the floor plan and the windows. */
	public void recalculateSurfaceArea(final boolean rebuild) {
		if (rebuild) forceRebuildZoneInfoAccumulator();
		final SchemeDat d = sd(idnum0);
		for (int side = 1; side <= SIDE_ROOF; ++side) {
			// Windows of side s go to entry s - 1, so skylights (side 5) go to entry 4.
			d.setArea(side - 1, getWindowAreaOrient(side));
			// Walls of sides 1 to 4 go to entries 5 to 8.
			if (side < SIDE_ROOF) d.setArea(4 + side, getNetSurfaceArea(side));
		}
		d.setArea(AREA_ROOF, getNetSurfaceArea(SIDE_ROOF));
		final float below = (float) faceTotal(false, ZoneInfoAccumulator.Face.BELOW);
		final boolean slab = isSlabFloor();
		// The floor area goes to either the floor or the slab entry, never both.
		d.setArea(AREA_FLOOR, slab ? 0.0f : below);
		d.setArea(AREA_SLAB, slab ? below : 0.0f);
		// The volume changes only when the zones were rebuilt.
		if (rebuild) d.setVolume((float) zoneInfo().getVolume());
	}

	public void recalculateSurfaceArea() { recalculateSurfaceArea(false); }

	private boolean isSlabFloor() {
		final int floor = Math.abs((int) strat(StratDat.FLOOR));
		// Floor types 6, 7 and 16 are slabs; signs are ignored.
		return floor == 6 || floor == 7 || floor == 16;
	}

	/** Sets the floor (slab) area of entry {@code index}, keeping floor and slab apart. */
	public void setAreaFloorSlab(final int index, final float value) {
		sd(idnum0).setArea(index, value);
		// Setting one of floor and slab to a positive area clears the other.
		if (index == AREA_FLOOR && value > 0.0f) sd(idnum0).setArea(AREA_SLAB, 0.0f);
		if (index == AREA_SLAB && value > 0.0f) sd(idnum0).setArea(AREA_FLOOR, 0.0f);
		setCalcadvanced();
	}

	/** Envelope area as a percent of the largest the floor area allows (a square plan, all walls exposed). */
	public float getPercentOfMaxEnvelope() {
		final float floors = Math.max(1.0f, getFloors());
		// A square plan: 2000 square feet on 2 floors gives sides of about 31.6.
		final float side = (float) Math.sqrt(getAreat() / floors);
		// With a floor-to-floor height of 9 the walls are 4 × 31.6 × 9 × 2 ≈ 2277, plus roof and
		// floor 2 × 1000, about 4277.
		final float max = 4.0f * side * getFltofl() * floors + 2.0f * getAreat() / floors;
		float env = 0.0f;
		// Entries 0 to 11: the windows, walls, roof, floor and slab.
		for (int i = 0; i <= AREA_SLAB; ++i) env += getArea(i);
		return max <= 0.0f ? 0.0f : env * 100.0f / max;
	}

	public boolean findModelHasCrawlSpace() {
		final int floor = Math.abs((int) strat(StratDat.FLOOR));
		// Floor types 2 to 5 with an under-floor choice beyond ±1.
		return floor >= 2 && floor <= 5 && Math.abs(strat(StratDat.UNDER_FLOOR)) > 1;
	}

	/** Elevation of the lowest floor of the model. */
	public float findModelBaseElevation() { return (float) getBuildingModel3DRef().findFloorElevationForLevel(0); }

	/** Height of a basement's wall above grade (types 10/13: 24 inches, 12/15: half, the others buried). */
	private float basementExposedHeight() {
		final int floor = Math.abs((int) strat(StratDat.FLOOR));
		// Types 10 and 13 show 2 feet, 12 and 15 half the floor-to-floor height (4.5 of 9); the
		// others none.
		return floor == 10 || floor == 13 ? 2.0f : floor == 12 || floor == 15 ? getFltofl() / 2.0f : 0.0f;
	}

	/** Elevation of the ground: a basement lies (partly) below it. */
	public float findModelGradeElevation() {
		// A half-exposed basement with a floor-to-floor height of 9 puts grade 4.5 above the base.
		return findModelBaseElevation() + (isBasement() ? getFltofl() - basementExposedHeight() : 0.0f);
	}

	/** Elevation of the first floor above grade: over a basement or a crawl space. */
	public float findModelBuildingElevation() {
		// A basement lifts the first floor by a full floor height, a crawl space by 2 feet.
		return findModelBaseElevation() + (isBasement() ? getFltofl() : findModelHasCrawlSpace() ? CRAWL_SPACE_HEIGHT : 0.0f);
	}

	/** The sunlight on the windows is computed with OpenGL once the building has neighbors or trees to shade it. */
	public boolean isRunOpenGLShadingCalc() { return !Solar5App.isNo3DBuildings() && getIsOrientationDefined(); }

	//=================================================================================
	// window assemblies (the window blocks of the strategies; the list ends at a zero quantity)
	//=================================================================================

	// window type codes: 1..4 windows facing S, W, N, E, 5 skylights; 11..14 doors facing S, W, N, E
	private static final int DOOR_TYPE_OFFSET = 10;
	// glazing ids: aluminum frames 1..20, wood/vinyl frames 21..40
	private static final int GLAZING_WOOD_OFFSET = 20;
	// glazing ids (aluminum frames) of the Glass Type screen's rows, top to bottom (GlassTypePanel.windowCombo)
	private static final int[] GLASS_TYPE_GLAZINGS = { 5, 1, 2, 3, 9, 4, 6, 7, 10, 8, 11 };

	/** Glass Type screen row of a glazing id: 0-based, the wood or vinyl frame rows after GLAZING_WOOD_OFFSET. */
	public static int getGlassTypeRow(final int glazing) {
		// Ids above 20 are the wood or vinyl frames: 25 is looked up as 5 at row offset 20.
		final int id = Math.abs(glazing), frame = id > GLAZING_WOOD_OFFSET ? GLAZING_WOOD_OFFSET : 0;
		// 25 gives row 20 + 0 = 20, glazing 2 gives row 2.
		for (int row = 0; row < GLASS_TYPE_GLAZINGS.length; ++row) if (GLASS_TYPE_GLAZINGS[row] == id - frame) return frame + row;
		// An id not on the screen gives its own number less one.
		return id - 1;
	}

	// the glazing database: whole window U-factor, SHGC and visible transmittance by glazing id
	private static final String GLAZING_RESOURCE = "/solar5/resources/glazing.txt";
	/**
	 * Ids 0 to 40, read once and kept for all schemes.
	 */
	private static float[][] glazings;

	/** U-factor, SHGC and visible transmittance of a glazing id in the glazing database (the Glass Type rows and the calculation), null when it has none. */
	public static synchronized float[] getGlazing(final int glazing) {
		// Synchronized, so the file is read only once even with callers on several threads.
		if (glazings == null) {
			glazings = new float[GLAZING_WOOD_OFFSET * 2 + 1][];
			try (BufferedReader in = new BufferedReader(new InputStreamReader(S5ResourceUtils.getResourceAsStream(GLAZING_RESOURCE)))) {
				for (String line; (line = in.readLine()) != null; ) {
					final String[] f = line.trim().split("\\s+");
					// Comment lines and lines with fewer than four fields are skipped.
					if (!line.startsWith("#") && f.length >= 4)
						glazings[Integer.parseInt(f[0])] = new float[] { Float.parseFloat(f[1]), Float.parseFloat(f[2]), Float.parseFloat(f[3]) };
				}
			} catch (final IOException e) {
				// After a read error the ids read so far stay and the file is not read again.
				Logger.severe(e);
			}
		}
		final int id = Math.abs(glazing);
		// Signs are ignored; an id past 40, or one without a line, gives null.
		return id < glazings.length ? glazings[id] : null;
	}

	private float windowField(final int window, final int field) {
		// Window w's field f lies at WINDOWSOFFSET + f + WINBLOCK × w of the strategies.
		return st().getStratfield(st().getIdnum(), StratDat.WINDOWSOFFSET + field + StratDat.WINBLOCK * window);
	}

	private void setWindowField(final int window, final int field, final float value) {
		st().setStratfield(st().getIdnum(), StratDat.WINDOWSOFFSET + field + StratDat.WINBLOCK * window, value);
	}

	public int getNumWindowAssemblies() {
		// The list ends at the first window with a quantity of zero or less, or at WINMAX.
		int n = 0;
		while (n < StratDat.WINMAX && windowField(n, StratDat.WINQUANTITY) > 0.0f) ++n;
		return n;
	}

	/** Field {@code field} of a window's type: 1 the type code itself, else its facing (1..5). */
	public float getWindoworientation(final int window, final int field) {
		final float code = windowField(window, StratDat.WINORIENTATION);
		// Field 1 gives the code; any other field gives its facing: a north door (13) faces 3, a
		// skylight (5) faces 5.
		return field == 1 ? code : code % DOOR_TYPE_OFFSET;
	}

	/** Facing of a window assembly: 1 S, 2 W, 3 N, 4 E, 5 roof. */
	public float getWindoworientation(final int window) { return getWindoworientation(window, 0); }

	/**
	 * Codes above 10 are doors; 10 itself is not.
	 */
	public boolean isDoorType(final int type) { return Math.abs(type) > DOOR_TYPE_OFFSET; }
	public boolean isDoorAssembly(final int window) { return isDoorType((int) getWindoworientation(window, 1)); }

	public float getWindowhead(final int window) {
		// The head is the sill height plus the window height.
		return windowField(window, StratDat.WINSILLHEIGHT) + windowField(window, StratDat.WINHEIGHT);
	}

	/** Glazing of the first window, the one the glass type screen shows. */
	public float getWindowglazing() { return windowField(0, StratDat.WINGLAZING); }

	/** Glass Type screen row (1-based, wood or vinyl after GLAZING_WOOD_OFFSET) of the windows' glazing, negative when a window keeps a glazing of its own (not changeable). */
	public int getWindowglazingGUIMapID() {
		// The screen row is 1-based, one more than getGlassTypeRow.
		final int first = (int) Math.abs(getWindowglazing()), row = getGlassTypeRow(first) + 1;
		// Doors are not compared; one window with a different glazing makes the result negative.
		for (int i = 1; i < getNumWindowAssemblies(); ++i)
			if (!isDoorAssembly(i) && (int) Math.abs(windowField(i, StratDat.WINGLAZING)) != first) return -row;
		return row;
	}

	/** Glazing id of a glass type screen value (frame and type). */
	public int getWindowglazingGUIMapID(final int value) {
		final int id = Math.abs(value);
		// Signs are ignored and values past 40 become 40.
		return id > GLAZING_WOOD_OFFSET * 2 ? GLAZING_WOOD_OFFSET * 2 : id;
	}

	/** Gives every window (not the doors) the glazing {@code glazing}. */
	public void setAllWindowGlazingsGUI(final int glazing, final boolean recalc) {
		// Doors keep their glazing.
		for (int i = 0; i < getNumWindowAssemblies(); ++i)
			if (!isDoorAssembly(i)) setWindowField(i, StratDat.WINGLAZING, glazing);
		if (recalc) setCalcbasic();
	}

	/** U-factor and SHGC of a Glass Type screen row (0-based, the wood or vinyl frame rows after GLAZING_WOOD_OFFSET): its glazing's in the glazing database, the glass type labels. */
	public Object[] getWindowGLazingObjectList(final int row) {
		// Rows 20 and up are the wood or vinyl frames: row 21 uses glazing 20 + 1.
		final int frame = row >= GLAZING_WOOD_OFFSET ? GLAZING_WOOD_OFFSET : 0;
		final float[] glass = getGlazing(frame + GLASS_TYPE_GLAZINGS[row - frame]);
		return new Object[] { Float.valueOf(glass[0]), Float.valueOf(glass[1]) };
	}

	private float windowArea(final int window) {
		// Quantity times width times height: 2 windows of 3 by 4 give 24.
		return windowField(window, StratDat.WINQUANTITY) * windowField(window, StratDat.WINWIDTH) * windowField(window, StratDat.WINHEIGHT);
	}

	/** Area of the windows (and doors) that face side {@code side}. */
	public float getWindowAreaOrient(final int side) {
		float area = 0.0f;
		// Doors count too; the facing is truncated to a whole side.
		for (int i = 0; i < getNumWindowAssemblies(); ++i) if ((int) getWindoworientation(i) == side) area += windowArea(i);
		return area;
	}

	public float getWindowWidthOrient(final int side) {
		float width = 0.0f;
		for (int i = 0; i < getNumWindowAssemblies(); ++i)
			if ((int) getWindoworientation(i) == side) width += windowField(i, StratDat.WINQUANTITY) * windowField(i, StratDat.WINWIDTH);
		return width;
	}

	/** Room for one more window (or door) of type {@code type} in the net wall of its side. */
	public boolean isEnoughSpaceForWindow(final int type) {
		// A full list of assemblies leaves no room.
		if (getNumWindowAssemblies() >= StratDat.WINMAX) return false;
		final int side = Math.abs(type) % DOOR_TYPE_OFFSET;
		// A door needs 20 square feet, a window 12.
		final float needed = isDoorType(type) ? DOOR_AREA : DEFAULT_WINDOW_WIDTH * DEFAULT_WINDOW_HEIGHT;
		return side >= 1 && side <= SIDE_ROOF && getNetSurfaceArea(side) >= needed;
	}

	/** Makes window assembly {@code window} a new window (or door) of type {@code type}. */
	public void rebuildWindowAssembly(final int window, final int type, final boolean advanced, final boolean door) {
		setWindowField(window, StratDat.WINORIENTATION, type);
		setWindowField(window, StratDat.WINQUANTITY, 1.0f);
		// About 3 feet wide, so the door's area is 20.
		setWindowField(window, StratDat.WINWIDTH, door ? DOOR_AREA / DEFAULT_DOOR_HEIGHT : DEFAULT_WINDOW_WIDTH);
		setWindowField(window, StratDat.WINHEIGHT, door ? DEFAULT_DOOR_HEIGHT : DEFAULT_WINDOW_HEIGHT);
		// The head sits one foot under the ceiling: a ceiling of 8 gives a sill of 3 and a head of
		// 7.
		setWindowField(window, StratDat.WINSILLHEIGHT, door ? 0.0f : getFltoce() - DEFAULT_WINDOW_HEIGHT - 1.0f);
		// New windows take the first window's glazing; the first window keeps its own.
		if (!door && window > 0) setWindowField(window, StratDat.WINGLAZING, windowField(0, StratDat.WINGLAZING));
		// it stands in the wall of its side, facing out (degrees from south, west positive, as the front's sfaces); a skylight lies in the roof
		sd(idnum0).setTilt(window, Math.abs(type) / DOOR_TYPE_OFFSET == SIDE_ROOF ? 0.0f : 90.0f);
		// 90 degrees per side away from the front: side 2 with the front on side 1 and sfaces 0
		// gives 90.
		sd(idnum0).setFacing(window, getSfaces() + 90.0f * ((Math.abs(type) % DOOR_TYPE_OFFSET - (int) getUserOrientation() + 4) % 4));
		// the values of its glass, the first window's (none yet: the calculation gives it those of its side)
		final SchemeDat d = sd(idnum0);
		// 0 stands for not yet given.
		d.setUwindo(window, door || window == 0 ? 0.0f : d.getUwindo(0));
		d.setTrans(window, door || window == 0 ? 0.0f : d.getTrans(0));
		d.setScoef(window, door || window == 0 ? 0.0f : d.getScoef(0));
		if (advanced) setCalcadvanced(); else setCalcbasic();
	}

	/** Removes a window assembly; the ones after it move up. */
	public void deleteWindowAssembly(final int window) {
		// The count is taken before shifting, so the loop also copies the empty slot after the
		// last window and the list ends one earlier.
		final int n = getNumWindowAssemblies();
		final SchemeDat d = sd(idnum0);
		for (int i = window; i < n; ++i) {
			// The last slot, with nothing after it, is cleared.
			for (int f = 0; f < StratDat.WINBLOCK; ++f) setWindowField(i, f, i + 1 < StratDat.WINMAX ? windowField(i + 1, f) : 0.0f);
			// The scheme's per-window arrays shift the same way, bounded by their own size.
			final boolean next = i + 1 < SchemeDat.facingSize;
			d.setFacing(i, next ? d.getFacing(i + 1) : 0.0f);
			d.setTilt(i, next ? d.getTilt(i + 1) : 0.0f);
			d.setUwindo(i, next ? d.getUwindo(i + 1) : 0.0f);
			d.setTrans(i, next ? d.getTrans(i + 1) : 0.0f);
			d.setScoef(i, next ? d.getScoef(i + 1) : 0.0f);
			d.setOpshade(i, next ? d.getOpshade(i + 1) : 0.0f);
			d.setFinld(i, next ? d.getFinld(i + 1) : 0.0f);
			d.setFinlo(i, next ? d.getFinlo(i + 1) : 0.0f);
			d.setFinrd(i, next ? d.getFinrd(i + 1) : 0.0f);
			d.setFinro(i, next ? d.getFinro(i + 1) : 0.0f);
			d.setRnight(i, next ? d.getRnight(i + 1) : 0.0f);
		}
		// Removing a window always needs a basic calculation.
		setCalcbasic();
	}

	private void swapWindows(final int a, final int b) {
		for (int f = 0; f < StratDat.WINBLOCK; ++f) {
			final float v = windowField(a, f);
			setWindowField(a, f, windowField(b, f));
			setWindowField(b, f, v);
		}
	}

	/** Orders the window assemblies by facing, windows before doors. */
	public void sortWindows() {
		final int n = getNumWindowAssemblies();
		// Insertion sort on the type code: windows (1 to 5) before doors (11 to 14); equal codes
		// keep their order.
		for (int i = 1; i < n; ++i)
			for (int j = i; j > 0 && windowField(j - 1, StratDat.WINORIENTATION) > windowField(j, StratDat.WINORIENTATION); --j) swapWindows(j - 1, j);
	}

	/** A window without a facing faces the front. */
	public void fixWindowOrientationsIfNecessary() {
		// A window of type 0 becomes a south window.
		for (int i = 0; i < getNumWindowAssemblies(); ++i)
			if ((int) windowField(i, StratDat.WINORIENTATION) == 0) setWindowField(i, StratDat.WINORIENTATION, 1.0f);
	}

	/** Facing of a window assembly in degrees, set on the advanced windows screen. */
	public void setFacingAdvanced(final int window, final float degrees) {
		sd(idnum0).setFacing(window, degrees);
		// Any angle maps to a side: 90 gives 2, -90 (270) gives 4, 315 rounds to 4 and wraps to 1.
		final int side = 1 + Math.round(((degrees % 360.0f) + 360.0f) % 360.0f / 90.0f) % 4;
		// Doors and skylights keep their type code.
		if (!isDoorAssembly(window) && (int) getWindoworientation(window) != SIDE_ROOF) setWindowField(window, StratDat.WINORIENTATION, side);
		setCalcadvanced();
	}

	/** Windows larger than their wall, or windows on a side without wall, shade nothing: warn the user. */
	public void checkForBuildingShadingWindows() {
		// Walls only; the roof's skylights are not checked.
		for (int side = 1; side < SIDE_ROOF; ++side)
			if (getWindowAreaOrient(side) > grossWallArea(side)) {
				// One warning, however many sides are over.
				displayWarning(MESSAGE_BUILDING_SHADING_WINDOWS);
				return;
			}
	}

	public boolean noOverhangsPresent() {
		// Any positive overhang depth counts.
		for (int i = 0; i < getNumWindowAssemblies(); ++i) if (windowField(i, StratDat.WINOVERHANGDEPTH) > 0.0f) return false;
		return true;
	}

	public void setWindowSizeChanging(final boolean changing) { windowSizeChanging = changing; }

	public S5Point3D getWindowXYZ(final int kind, final int instance) { return s3d(idnum0).getWindowXYZ(kind, instance); }

	/** Places an instance of a window kind; while its size is being dragged the position waits. */
	public void setWindowXYZ(final int kind, final int instance, final S5Point3D point) {
		// The positions given during a drag are dropped, not kept for later.
		if (!windowSizeChanging) s3d(idnum0).setWindowXYZ(kind, instance, point);
	}

	/** Puts the windows of the 3D model back where the strategies put them (assemblies from {@code first} on). */
	public void resetWindowDataPositions(final int first) {
		// Assemblies before first keep their positions.
		for (int i = first; i < getNumWindowAssemblies(); ++i) s3d(idnum0).resetWindowPositions(i);
	}

	/** Sets the sunlight of the windows to none when the shading calculation is off. */
	public void resetSunlitHM() { sd(idnum0).resetSunlitHM(); }

	//=================================================================================
	// advanced screens
	//=================================================================================

	private final String[][] applianceNames = new String[MasterDir.ITEMS_SIZE][];

	/** Names of the user's appliances (rows of the appliances screen), blank until named. */
	public String getAppliancename(final int i) {
		final String[] names = applianceNames[idnum0];
		// A space, not an empty string, for unnamed rows.
		return names == null || i < 0 || i >= names.length || names[i] == null ? " " : names[i];
	}

	public void setAppliancename(final int i, final String name) {
		// Ten names per scheme; an index outside 0 to 9 is ignored, though the array is still
		// made.
		if (applianceNames[idnum0] == null) applianceNames[idnum0] = new String[10];
		if (i >= 0 && i < 10) applianceNames[idnum0][i] = name;
	}

	/** Built-in appliance loads by column: range gas, range electric, dryer gas, dryer electric, other electric. */
	public float getEquipmentLoad(final int column) {
		switch (column) {
			// Columns outside 0 to 4 have no load.
			case 0: return getRAgasD();
			case 1: return getRAelectD();
			case 2: return getDAgasD();
			case 3: return getDAelectD();
			case 4: return getEAelectD();
			default: return 0.0f;
		}
	}

	/** Code (CEC) requirement {@code i} for the scheme's California climate zone. */
	public float getCECnr(final int i) { return su().getCECResA(getCeczone() - 1, i); }

	/** Building type value {@code i} of the non-residential table for the scheme's building type. */
	public float getDValueNR(final int i) { return sh(idnum0).getDValueNR(i, Math.max(0, getRntype() - 1)); }

	/** Pollution data: entry {@code i} of emission row {@code row}. */
	public float getPdata(final int i, final int row) { return sd(idnum0).getPollute(row, i); }

	/**
	 * Diurnal heat capacity of a thermal mass element (Btu/F): the heat its exposed area (length times width
	 * times number of elements) stores and gives back per degree of a daily (24-hour) swing of the room. A layer
	 * thinner than the depth the daily wave reaches, sqrt(2 conductivity / (density specific heat 2 pi / 24 h)),
	 * stores its whole heat capacity; a thicker one about that of the reached depth over the square root of two.
	 */
	public float getTatdhc(final int element) {
		// Density 140 and specific heat 0.2 give 28.
		final double heatCapacity = getDnst(element) * getSpht(element); // Btu/cu. ft-F
		// Without a heat capacity or conductivity there is no mass, and 0 avoids dividing by zero.
		if (heatCapacity <= 0.0 || getCondc(element) <= 0.0f) return 0.0f;
		// The divisions by 12 change conductivity and thickness from inches to feet: conductivity
		// 12 with 28 gives about 0.52 feet.
		final double depth = Math.sqrt(2.0 * getCondc(element) / 12.0 / heatCapacity / (2.0 * Math.PI / 24.0)); // ft
		// 4 inches at that depth give x ≈ 1.28.
		final double x = 2.0 * getThck(element) / 12.0 / depth;
		// About 8.9 per square foot; a thin layer tends to its whole capacity, 28 × thickness, a
		// thick one to 28 × depth over the square root of two.
		final double perArea = heatCapacity * depth / Math.sqrt(2.0) * Math.hypot(Math.sinh(x), Math.sin(x)) / (Math.cosh(x) + Math.cos(x));
		// A 10 by 10 element gives about 890.
		return (float) (getLnth(element) * getWdth(element) * getNelmnt(element) * perArea);
	}

	/** Changes the material of a thermal mass element; false when it is unchanged. */
	public boolean setMtused(final int element, final String material) {
		// A null or unchanged material marks no calculation.
		if (material == null || material.equals(getMtused(element))) return false;
		sd(idnum0).setMtused(element, material);
		if (dataintegrity) setCalcadvanced();
		return true;
	}

	/** Removes a thermal mass element. */
	public void setThermalMassZero(final int element) {
		final SchemeDat d = sd(idnum0);
		d.setLnth(element, 0.0f);
		d.setWdth(element, 0.0f);
		d.setNelmnt(element, 0.0f);
		d.setThck(element, 0.0f);
		d.setDnst(element, 0.0f);
		d.setSpht(element, 0.0f);
		d.setCondc(element, 0.0f);
		if (dataintegrity) setCalcadvanced();
	}

	/** A new material starts at the default thickness (4 inches) unless the element already has one. */
	public void resetThck(final int element) {
		// A thickness already set is kept.
		if (getThck(element) <= 0.0f) sd(idnum0).setThck(element, 4.0f);
		if (dataintegrity) setCalcadvanced();
	}

	/** Reflectance of the roof: what its absorptance leaves. */
	public float getRoorReflectance() { return 1.0f - getAbsorb(AREA_ROOF); }
	/**
	 * Entry 9 is the roof.
	 */
	public void setRoorReflectance(final float reflectance) { sd(idnum0).setAbsorb(AREA_ROOF, 1.0f - reflectance); }

	/** The scheme can be exported for the California compliance software: California and a yearly calculation. */
	public boolean isEnergyProCompatible() { return isCaliforniaClimateLocation() && !is12Day(); }

	/** Forgets the window assembly items of the scheme, which the kernel then makes again from the strategies. */
	public void clearItemsArray() {
		final SchemeDat d = sd(idnum0);
		// Every window slot of the scheme is cleared, used or not.
		for (int i = 0; i < SchemeDat.facingSize; ++i) {
			d.setItems(i, 0);
			d.setItemsII(i, 0);
		}
	}

	public int getScheduleDescriptionID(final int building, final int i) { return sc(idnum0).getScheduleField(building, i, Schedule.DESCRIPTION_ID); }
	public int getScheduleDescriptionUnits(final int building, final int i) { return sc(idnum0).getScheduleField(building, i, Schedule.DESCRIPTION_UNITS); }
	public int getScheduleRevised(final int building, final int i) { return sc(idnum0).getScheduleField(building, i, Schedule.DESCRIPTION_REVISED); }

	/** Changes an hour value of a schedule and marks the schedule revised. */
	public void setScheduleField(final int building, final int i, final int field, final int value) {
		final Schedule s = sc(idnum0);
		// Writing an unchanged value marks nothing.
		if (s.getScheduleField(building, i, field) == value) return;
		s.setScheduleField(building, i, field, value);
		// Only the hour values mark the schedule revised.
		if (field >= Schedule.DESCRIPTION_FIRST_VALUE && field < Schedule.DESCRIPTION_REVISED) s.setScheduleField(building, i, Schedule.DESCRIPTION_REVISED, 1);
		setCalcadvanced();
	}

	/** Gives a schedule back the base case's values. */
	public void resetSchedule(final int building, final int i) {
		final Schedule s = sc(idnum0);
		// The base case cannot copy itself; it is only marked not revised.
		if (idnum0 != 0) s.setSchedule(building, i, sc(0).getSchedule(building, i));
		s.setScheduleField(building, i, Schedule.DESCRIPTION_REVISED, 0);
		setCalcadvanced();
	}

	/**
	 * Half months round up: 2.5 gives 3.
	 */
	public int setEwinterbeg(final float month) { return sh(idnum0).setEwinterbeg(Math.round(month)); }
	public int setEwinterend(final float month) { return sh(idnum0).setEwinterend(Math.round(month)); }

	public void displayError(final String text, final String title) {
		Logger.finer("error: {0}", text);
		app.showErrorMessageDialog(text, title);
	}

	//=================================================================================
	// data of the server objects (current scheme, or the scheme passed first)
	//=================================================================================

	public float getAbsorb(final int a0) { return sd(idnum0).getAbsorb(a0); }
	public float getAirchg() { return sd(idnum0).getAirchg(); }
	public float getAirchgw() { return sd(idnum0).getAirchgw(); }
	public float getAppliance(final int a0, final int a1) { return sd(idnum0).getAppliance(a0, a1); }
	public float getArea(final int a0) { return sd(idnum0).getArea(a0); }
	public float getAreat() { return sd(idnum0).getAreat(); }
	public float getAreat(final int a0) { return sd(a0).getAreat(); }
	public float getCECResA(final int a0, final int a1) { return su().getCECResA(a0, a1); }
	public int getCeczone() { return sh(idnum0).getCeczone(); }
	public float getCfmmax() { return sd(idnum0).getCfmmax(); }
	public String getClimatefilename() { return sd(idnum0).getClimatefilename(); }
	public float getComhi() { return sd(idnum0).getComhi(); }
	public float getComlow() { return sd(idnum0).getComlow(); }
	public float getCommonFloorsType() { return st().getCommonFloorsType(); }
	public float getCommonWallsType() { return st().getCommonWallsType(); }
	public float getCondc(final int a0) { return sd(idnum0).getCondc(a0); }
	public float getCondotype() { return st().getCondotype(); }
	public float getConstructiontype() { return st().getConstructiontype(); }
	public float getConstructiontype(final int a0) { return st().getConstructiontype(a0); }
	public float getCopac() { return sd(idnum0).getCopac(); }
	public float getCosttotal() { return st().getCosttotal(); }
	public float getDAelectD() { return sd(idnum0).getDAelectD(); }
	public float getDAgasD() { return sd(idnum0).getDAgasD(); }
	public float getDGheatPhr() { return sd(idnum0).getDGheatPhr(); }
	public float getDValueNR(final int a0, final int a1) { return sh(idnum0).getDValueNR(a0, a1); }
	public float getDecr(final int a0) { return sd(idnum0).getDecr(a0); }
	public float getDesmax() { return sd(idnum0).getDesmax(); }
	public float getDesmin() { return sd(idnum0).getDesmin(); }
	public float getDillum() { return sd(idnum0).getDillum(); }
	public float getDnst(final int a0) { return sd(idnum0).getDnst(a0); }
	public int getDtype() { return sd(idnum0).getDtype(); }
	public float getDuctinsul() { return sd(idnum0).getDuctinsul(); }
	public float getDuctleakpct() { return sd(idnum0).getDuctleakpct(); }
	public float getEAelectD() { return sd(idnum0).getEAelectD(); }
	public float getEEheatPhr() { return sd(idnum0).getEEheatPhr(); }
	public float getEabovebase() { return sh(idnum0).getEabovebase(); }
	public float getEabovebasew() { return sh(idnum0).getEabovebasew(); }
	public float getEallocs() { return sh(idnum0).getEallocs(); }
	public float getEallocs2() { return sh(idnum0).getEallocs2(); }
	public float getEallocw() { return sh(idnum0).getEallocw(); }
	public float getEallocw2() { return sh(idnum0).getEallocw2(); }
	public float getEchargs() { return sh(idnum0).getEchargs(); }
	public float getEchargw() { return sh(idnum0).getEchargw(); }
	public float getEcosts() { return sh(idnum0).getEcosts(); }
	public float getEcostsab() { return sh(idnum0).getEcostsab(); }
	public float getEcostst3() { return sh(idnum0).getEcostst3(); }
	public float getEcostst4() { return sh(idnum0).getEcostst4(); }
	public float getEcostst5() { return sh(idnum0).getEcostst5(); }
	public float getEcostw() { return sh(idnum0).getEcostw(); }
	public float getEcostwab() { return sh(idnum0).getEcostwab(); }
	public float getEcostwt3() { return sh(idnum0).getEcostwt3(); }
	public float getEcostwt4() { return sh(idnum0).getEcostwt4(); }
	public float getEcostwt5() { return sh(idnum0).getEcostwt5(); }
	public int getEdayss() { return sh(idnum0).getEdayss(); }
	public int getEdaysw() { return sh(idnum0).getEdaysw(); }
	public float getEgtotal() { return sh(idnum0).getEgtotal(); }
	public float getEhoodLD() { return sd(idnum0).getEhoodLD(); }
	public float getEhoodLPhr() { return sd(idnum0).getEhoodLPhr(); }
	public float getEhoodSD() { return sd(idnum0).getEhoodSD(); }
	public float getEhoodSPhr() { return sd(idnum0).getEhoodSPhr(); }
	public float getElectbase() { return sh(idnum0).getElectbase(); }
	public float getElectbasew() { return sh(idnum0).getElectbasew(); }
	public int getElectyear() { return sh(idnum0).getElectyear(); }
	public String getElemnt(final int a0) { return sd(idnum0).getElemnt(a0); }
	public float getElevD() { return sd(idnum0).getElevD(); }
	public float getElevPhr() { return sd(idnum0).getElevPhr(); }
	public float getEmetersf() { return sh(idnum0).getEmetersf(); }
	public float getEminimumsf() { return sh(idnum0).getEminimumsf(); }
	public float getEoffset() { return sh(idnum0).getEoffset(); }
	public int getEra() { return sd(idnum0).getEra(); }
	public int getEratezone() { return sh(idnum0).getEratezone(); }
	public float getEseecc1() { return sh(idnum0).getEseecc1(); }
	public float getEseecc2() { return sh(idnum0).getEseecc2(); }
	public float getEseecc3() { return sh(idnum0).getEseecc3(); }
	public float getEseecc4() { return sh(idnum0).getEseecc4(); }
	public float getEseecc5() { return sh(idnum0).getEseecc5(); }
	public float getEstimatedCostsContracted(final int a0) { return su().getEstimatedCostsContracted(a0); }
	public float getEstimatedCostsDIY(final int a0) { return su().getEstimatedCostsDIY(a0); }
	public float getEtier3() { return sh(idnum0).getEtier3(); }
	public float getEtier3w() { return sh(idnum0).getEtier3w(); }
	public float getEtier4() { return sh(idnum0).getEtier4(); }
	public float getEtier5() { return sh(idnum0).getEtier5(); }
	public float getEvapEff() { return sd(idnum0).getEvapEff(); }
	public float getEwdim() { return sd(idnum0).getEwdim(); }
	public float getEweecc1() { return sh(idnum0).getEweecc1(); }
	public float getEweecc2() { return sh(idnum0).getEweecc2(); }
	public float getEweecc3() { return sh(idnum0).getEweecc3(); }
	public float getEweecc4() { return sh(idnum0).getEweecc4(); }
	public float getEweecc5() { return sh(idnum0).getEweecc5(); }
	public int getEwinterbeg() { return sh(idnum0).getEwinterbeg(); }
	public int getEwinterend() { return sh(idnum0).getEwinterend(); }
	public float getFacing(final int a0) { return sd(idnum0).getFacing(a0); }
	public float getFinld(final int a0) { return sd(idnum0).getFinld(a0); }
	public float getFinlo(final int a0) { return sd(idnum0).getFinlo(a0); }
	public float getFinrd(final int a0) { return sd(idnum0).getFinrd(a0); }
	public float getFinro(final int a0) { return sd(idnum0).getFinro(a0); }
	public float getFloors() { return sd(idnum0).getFloors(); }
	public float getFloors(final int a0) { return sd(a0).getFloors(); }
	public float getFltoce() { return sd(idnum0).getFltoce(); }
	public float getFltofl() { return sd(idnum0).getFltofl(); }
	public float getFueltype() { return sd(idnum0).getFueltype(); }
	public float getFueltype(final int a0) { return sd(a0).getFueltype(); }
	public float getGabovebase() { return sh(idnum0).getGabovebase(); }
	public float getGarage() { return st().getGarage(); }
	public float getGasbase() { return sh(idnum0).getGasbase(); }
	public int getGasyear() { return sh(idnum0).getGasyear(); }
	public float getGbasez1() { return sh(idnum0).getGbasez1(); }
	public float getGbasez2() { return sh(idnum0).getGbasez2(); }
	public float getGchargs() { return sh(idnum0).getGchargs(); }
	public float getGchargw() { return sh(idnum0).getGchargw(); }
	public float getGcosts() { return sh(idnum0).getGcosts(); }
	public float getGcostsab() { return sh(idnum0).getGcostsab(); }
	public float getGcostw() { return sh(idnum0).getGcostw(); }
	public float getGcostwab() { return sh(idnum0).getGcostwab(); }
	public float getGcustomchg() { return sh(idnum0).getGcustomchg(); }
	public int getGdayss() { return sh(idnum0).getGdayss(); }
	public int getGdaysw() { return sh(idnum0).getGdaysw(); }
	public int getGratezone() { return sh(idnum0).getGratezone(); }
	public int getGs_numattrs() { return sh(idnum0).getGs_numattrs(); }
	public int getGs_numschemes() { return sh(idnum0).getGs_numschemes(); }
	public int getGwinterbeg() { return sh(idnum0).getGwinterbeg(); }
	public int getGwinterend() { return sh(idnum0).getGwinterend(); }
	public float getHdd() { return sd(idnum0).getHdd(); }
	public float getHeatgain(final int a0) { return sd(idnum0).getHeatgain(a0); }
	public float getHeatloss(final int a0) { return sd(idnum0).getHeatloss(a0); }
	public float getHousetype() { return st().getHousetype(); }
	public float getHrveff() { return sd(idnum0).getHrveff(); }
	public int getIdnum1() { return su().getIdnum1(); }
	public String getIdproj() { return sd(idnum0).getIdproj(); }
	public String getIdtype() { return sd(idnum0).getIdtype(); }
	public float getKwhrsbases() { return sh(idnum0).getKwhrsbases(); }
	public float getKwhrsbasew() { return sh(idnum0).getKwhrsbasew(); }
	public float getKwhrssab() { return sh(idnum0).getKwhrssab(); }
	public float getKwhrsst3() { return sh(idnum0).getKwhrsst3(); }
	public float getKwhrsst4() { return sh(idnum0).getKwhrsst4(); }
	public float getKwhrsst5() { return sh(idnum0).getKwhrsst5(); }
	public float getKwhrswab() { return sh(idnum0).getKwhrswab(); }
	public float getKwhrswt3() { return sh(idnum0).getKwhrswt3(); }
	public float getKwhrswt4() { return sh(idnum0).getKwhrswt4(); }
	public float getKwhrswt5() { return sh(idnum0).getKwhrswt5(); }
	public float getLatent() { return sd(idnum0).getLatent(); }
	public float getLights() { return sd(idnum0).getLights(); }
	public float getLnth(final int a0) { return sd(idnum0).getLnth(a0); }
	public String getLstskm(final int a0) { return md().getLstskm(a0); }
	public String getMtused(final int a0) { return sd(idnum0).getMtused(a0); }
	public int getNMulti() { return sd(idnum0).getNMulti(); }
	public String getName() { return sd(idnum0).getName(); }
	public float getNelmnt(final int a0) { return sd(idnum0).getNelmnt(a0); }
	public boolean getNflag(final int a0) { return sd(idnum0).getNflag(a0); }
	public float getNhvacs() { return sd(idnum0).getNhvacs(); }
	public float getNhvacs(final int a0) { return sd(a0).getNhvacs(); }
	/** The window type screen counts the glazing rows and window types from 1, as the kernel does. */
	public float getNrGlazing(final int era, final int row, final int type) { return sd(idnum0).getNrGlazing(Math.max(0, Math.min(SchemeDat.sizeEra - 1, era)), row - 1, type - 1); }
	public int getNrowe() { return sd(idnum0).getNrowe(); }
	public int getNrowf() { return sd(idnum0).getNrowf(); }
	public float getNsdim() { return sd(idnum0).getNsdim(); }
	public int getNumprojects() { return pc().getNumprojects(); }
	public float getOilchg() { return sd(idnum0).getOilchg(); }
	public float getOpshade(final int a0) { return sd(idnum0).getOpshade(a0); }
	public float getPVavgPeak() { return sd(idnum0).getPVavgPeak(); }
	public float getPVsysPeak() { return sd(idnum0).getPVsysPeak(); }
	public float getPbtuh() { return sd(idnum0).getPbtuh(); }
	public float getPbtuhl() { return sd(idnum0).getPbtuhl(); }
	public float getPeople() { return sd(idnum0).getPeople(); }
	public float getPercentdl() { return sd(idnum0).getPercentdl(); }
	public float getPercnt(final int a0) { return sd(idnum0).getPercnt(a0); }
	public float getPollute(final int a0, final int a1) { return sd(idnum0).getPollute(a0, a1); }
	public int getProattrs(final int a0) { return sh(idnum0).getProattrs(a0); }
	public int getProfilid() { return sh(idnum0).getProfilid(); }
	public String getProjectDirPath() { return server.getProjectDirPath(); }
	public int getProjectID() { return pc().getProjectID(); }
	public String getProjectname() { return pc().getProjectname(); }
	public String getProjectname(final int a0) { return pc().getProjectname(a0); }
	public float getPropanechg() { return sd(idnum0).getPropanechg(); }
	public float getRAelectD() { return sd(idnum0).getRAelectD(); }
	public float getRAgasD() { return sd(idnum0).getRAgasD(); }
	public float getREheatPhr() { return sd(idnum0).getREheatPhr(); }
	public float getRSlope() { return sd(idnum0).getRSlope(); }
	public float getRa() { return sd(idnum0).getRa(); }
	public float getRadiantBarrier() { return st().getRadiantBarrier(); }
	public float getRemitt() { return sd(idnum0).getRemitt(); }
	public float getRf() { return sd(idnum0).getRf(); }
	public float getRnight(final int a0) { return sd(idnum0).getRnight(a0); }
	public int getRntype() { return sd(idnum0).getRntype(); }
	public int getSAFuelType(final int a0) { return sd(idnum0).getSAFuelType(a0); }
	public int getSAFuelType(final int a0, final int a1) { return sd(a0).getSAFuelType(a1); }
	public float getSAVTank(final int a0) { return sd(idnum0).getSAVTank(a0); }
	public float getSAreaC(final int a0) { return sd(idnum0).getSAreaC(a0); }
	public String getSBrandName(final int a0) { return sd(idnum0).getSBrandName(a0); }
	public int getSControl(final int a0) { return sd(idnum0).getSControl(a0); }
	public float getSEF(final int a0) { return sd(idnum0).getSEF(a0); }
	public float getSFacing(final int a0) { return sd(idnum0).getSFacing(a0); }
	public int getSFluid(final int a0) { return sd(idnum0).getSFluid(a0); }
	public float getSFrTa(final int a0) { return sd(idnum0).getSFrTa(a0); }
	public float getSFrUL(final int a0) { return sd(idnum0).getSFrUL(a0); }
	public float getSGPD(final int a0) { return sd(idnum0).getSGPD(a0); }
	public int getSHeaterType(final int a0) { return sd(idnum0).getSHeaterType(a0); }
	/** Height of a collector (PV module, solar hot water collector): its area over its width unless one is set. */
	public float getSHeight(final int a0) {
		final SchemeDat d = sd(idnum0);
		// A height given wins; with none given and a width, area 20 over width 4 gives 5; with no
		// width the stored height is returned.
		return d.getSHeight(a0) > 0.0f || d.getSWidth(a0) <= 0.0f ? d.getSHeight(a0) : d.getSAreaC(a0) / d.getSWidth(a0);
	}
	public float getSInputRate(final int a0) { return sd(idnum0).getSInputRate(a0); }
	public String getSMfgrName(final int a0) { return sd(idnum0).getSMfgrName(a0); }
	public String getSModelNo(final int a0) { return sd(idnum0).getSModelNo(a0); }
	public int getSNTank(final int a0) { return sd(idnum0).getSNTank(a0); }
	public int getSPanel(final int a0) { return sd(idnum0).getSPanel(a0); }
	public float getSQty(final int a0) { return sd(idnum0).getSQty(a0); }
	public String getSRCCBrand(final int a0) { return sd(idnum0).getSRCCBrand(a0); }
	public String getSRCCMfgr(final int a0) { return sd(idnum0).getSRCCMfgr(a0); }
	public String getSRCCModel(final int a0) { return sd(idnum0).getSRCCModel(a0); }
	public String getSRCCrefNo(final int a0) { return sd(idnum0).getSRCCrefNo(a0); }
	public float getSRatedGPM(final int a0) { return sd(idnum0).getSRatedGPM(a0); }
	public String getSRefNo(final int a0) { return sd(idnum0).getSRefNo(a0); }
	public float getSSRCCAreaC(final int a0) { return sd(idnum0).getSSRCCAreaC(a0); }
	public float getSSill(final int a0) { return sd(idnum0).getSSill(a0); }
	public float getSStand(final int a0) { return sd(idnum0).getSStand(a0); }
	public float getSString(final int a0) { return sd(idnum0).getSString(a0); }
	public float getSTMax(final int a0) { return sd(idnum0).getSTMax(a0); }
	public float getSTSet(final int a0) { return sd(idnum0).getSTSet(a0); }
	public float getSTankEnv(final int a0) { return sd(idnum0).getSTankEnv(a0); }
	public float getSThermEff(final int a0) { return sd(idnum0).getSThermEff(a0); }
	public float getSTilt(final int a0) { return sd(idnum0).getSTilt(a0); }
	public float getSVtank(final int a0) { return sd(idnum0).getSVtank(a0); }
	public float getSWidth(final int a0) { return sd(idnum0).getSWidth(a0); }
	public float getSallot() { return sh(idnum0).getSallot(); }
	public int[] getSchedule(final int a0, final int a1) { return sc(idnum0).getSchedule(a0, a1); }
	public float getScoef(final int a0) { return sd(idnum0).getScoef(a0); }
	public float getSetbkn() { return sd(idnum0).getSetbkn(); }
	public float getSetbku() { return sd(idnum0).getSetbku(); }
	public float getSetupu() { return sd(idnum0).getSetupu(); }
	public float getSfaces() { return sd(idnum0).getSfaces(); }
	public float getShutOffTemp() { return sd(idnum0).getShutOffTemp(); }
	public float getSill(final int a0) { return sd(idnum0).getSill(a0); }
	public float getSkyfloor() { return sd(idnum0).getSkyfloor(); }
	public float getSla() { return sd(idnum0).getSla(); }
	public float getSlat() { return sd(idnum0).getSlat(); }
	public float getSpht(final int a0) { return sd(idnum0).getSpht(a0); }
	public float getSsEF(final int a0) { return sd(idnum0).getSsEF(a0); }
	public float getSsInputRate(final int a0) { return sd(idnum0).getSsInputRate(a0); }
	public float getSsThermEff(final int a0) { return sd(idnum0).getSsThermEff(a0); }
	public float getSsVTank(final int a0) { return sd(idnum0).getSsVTank(a0); }
	public float[] getStrat(final int a0) { return st().getStrat(a0); }
	public float getStratfield(final int a0) { return st().getStratfield(st().getIdnum(), a0); }
	public float getStratfield(final int a0, final int a1) { return st().getStratfield(a0, a1); }
	public int getStype() { return sd(idnum0).getStype(); }
	public float getSummary(final int a0, final int a1) { return su().getSummary(a0, a1); }
	public int getTday(final int a0, final int a1) { return sd(a0).getTday(a1); }
	public float getThck(final int a0) { return sd(idnum0).getThck(a0); }
	public float getThermsbases() { return sh(idnum0).getThermsbases(); }
	public float getThermsbasew() { return sh(idnum0).getThermsbasew(); }
	public float getThermssab() { return sh(idnum0).getThermssab(); }
	public float getThermswab() { return sh(idnum0).getThermswab(); }
	public float getTilt(final int a0) { return sd(idnum0).getTilt(a0); }
	public float getTmlag(final int a0) { return sd(idnum0).getTmlag(a0); }
	public int getTmon(final int a0, final int a1) { return sd(a0).getTmon(a1); }
	public int getTmyday() { return sd(idnum0).getTmyday(); }
	public int getTmymon() { return sd(idnum0).getTmymon(); }
	public int getTouEWBegin() { return sd(idnum0).getTouEWBegin(); }
	public int getTouEWEnd() { return sd(idnum0).getTouEWEnd(); }
	public float getTouMeterChg() { return sd(idnum0).getTouMeterChg(); }
	public String getTouRateName() { return sd(idnum0).getTouRateName(); }
	public int getTouSAMBeg() { return sd(idnum0).getTouSAMBeg(); }
	public float getTouSMid() { return sd(idnum0).getTouSMid(); }
	public float getTouSMidCharg() { return sh(idnum0).getTouSMidCharg(); }
	public float getTouSMidKWH() { return sh(idnum0).getTouSMidKWH(); }
	public float getTouSOff() { return sd(idnum0).getTouSOff(); }
	public int getTouSOffBeg() { return sd(idnum0).getTouSOffBeg(); }
	public float getTouSOffCharg() { return sh(idnum0).getTouSOffCharg(); }
	public float getTouSOffKWH() { return sh(idnum0).getTouSOffKWH(); }
	public float getTouSOn() { return sd(idnum0).getTouSOn(); }
	public int getTouSOnBeg() { return sd(idnum0).getTouSOnBeg(); }
	public float getTouSOnCharg() { return sh(idnum0).getTouSOnCharg(); }
	public float getTouSOnKWH() { return sh(idnum0).getTouSOnKWH(); }
	public int getTouSPMBeg() { return sd(idnum0).getTouSPMBeg(); }
	public int getTouWAMBeg() { return sd(idnum0).getTouWAMBeg(); }
	public float getTouWMid() { return sd(idnum0).getTouWMid(); }
	public float getTouWMidCharg() { return sh(idnum0).getTouWMidCharg(); }
	public float getTouWMidKWH() { return sh(idnum0).getTouWMidKWH(); }
	public float getTouWOff() { return sd(idnum0).getTouWOff(); }
	public int getTouWOffBeg() { return sd(idnum0).getTouWOffBeg(); }
	public float getTouWOffCharg() { return sh(idnum0).getTouWOffCharg(); }
	public float getTouWOffKWH() { return sh(idnum0).getTouWOffKWH(); }
	public float getTouWOn() { return sd(idnum0).getTouWOn(); }
	public int getTouWOnBeg() { return sd(idnum0).getTouWOnBeg(); }
	public float getTouWOnCharg() { return sh(idnum0).getTouWOnCharg(); }
	public float getTouWOnKWH() { return sh(idnum0).getTouWOnKWH(); }
	public int getTouWPMBeg() { return sd(idnum0).getTouWPMBeg(); }
	public int getTouYear() { return sd(idnum0).getTouYear(); }
	public float getTrans(final int a0) { return sd(idnum0).getTrans(a0); }
	/** The compass direction of the front; unset (0, as in a new project) the front faces south, as WindowsBasicPanel takes it. */
	public float getUserOrientation() {
		final float orientation = st().getUserOrientation();
		// Any value outside 1 to 4 counts as 1.
		return orientation < 1 || orientation > 4 ? 1 : orientation;
	}
	public float getUval(final int a0) { return sd(idnum0).getUval(a0); }
	public float getUwindo(final int a0) { return sd(idnum0).getUwindo(a0); }
	public float getVolume() { return sd(idnum0).getVolume(); }
	public float getWCFMceil() { return sd(idnum0).getWCFMceil(); }
	public float getWHdistr() { return sd(idnum0).getWHdistr(); }
	public int getWHtype() { return sd(idnum0).getWHtype(); }
	public int getWHtype(final int a0) { return sd(a0).getWHtype(); }
	public float getWallot() { return sh(idnum0).getWallot(); }
	public float getWallr() { return sd(idnum0).getWallr(); }
	public float getWcfmhvac() { return sd(idnum0).getWcfmhvac(); }
	public float getWcfmiaq() { return sd(idnum0).getWcfmiaq(); }
	public float getWcfmvent() { return sd(idnum0).getWcfmvent(); }
	public float getWdth(final int a0) { return sd(idnum0).getWdth(a0); }
	public float getWidthdl() { return sd(idnum0).getWidthdl(); }
	public float getWindowheight(final int a0) { return st().getWindowheight(a0); }
	public float getWindowoverhangdepth(final int a0) { return st().getWindowoverhangdepth(a0); }
	public float getWindowoverhangoffset(final int a0) { return st().getWindowoverhangoffset(a0); }
	public float getWindowquantity(final int a0) { return st().getWindowquantity(a0); }
	public float getWindowwidth(final int a0) { return st().getWindowwidth(a0); }
	public int getWtype() { return sd(idnum0).getWtype(); }
	public float getZipcode() { return sh(idnum0).getZipcode(); }
	public boolean isUseCustomSHWCollector() { return sd(idnum0).isUseCustomSHWCollector(); }
	public boolean isUseCustomSHWHeater() { return sd(idnum0).isUseCustomSHWHeater(); }
	public void setAbsorb(final int a0, final float a1) { sd(idnum0).setAbsorb(a0, a1); }
	public void setAirchgw(final float a0) { sd(idnum0).setAirchgw(a0); }
	public void setAppliance(final int a0, final int a1, final float a2) { sd(idnum0).setAppliance(a0, a1, a2); }
	public void setBangle(final float a0) { sd(idnum0).setBangle(a0); }
	public void setCfmmax(final float a0) { sd(idnum0).setCfmmax(a0); }
	public void setClimatefilename(final String a0) { sd(idnum0).setClimatefilename(a0); }
	public void setComhi(final float a0) { sd(idnum0).setComhi(a0); }
	public void setComlow(final float a0) { sd(idnum0).setComlow(a0); }
	public float setCommonFloorsType(final float a0) { return st().setCommonFloorsType(a0); }
	public float setCommonWallsType(final float a0) { return st().setCommonWallsType(a0); }
	public void setCondc(final int a0, final float a1) { sd(idnum0).setCondc(a0, a1); }
	public float setCondotype(final float a0) { return st().setCondotype(a0); }
	public float setConstructiontype(final float a0) { return st().setConstructiontype(a0); }
	public void setCopac(final float a0) { sd(idnum0).setCopac(a0); }
	public void setCopht(final float a0) { sd(idnum0).setCopht(a0); }
	public void setDGheatPhr(final float a0) { sd(idnum0).setDGheatPhr(a0); }
	public void setDecr(final int a0, final float a1) { sd(idnum0).setDecr(a0, a1); }
	public void setDesmax(final float a0) { sd(idnum0).setDesmax(a0); }
	public void setDesmin(final float a0) { sd(idnum0).setDesmin(a0); }
	public void setDillum(final float a0) { sd(idnum0).setDillum(a0); }
	public void setDnst(final int a0, final float a1) { sd(idnum0).setDnst(a0, a1); }
	public void setDtype(final int a0) { sd(idnum0).setDtype(a0); }
	public void setDuctinsul(final float a0) { sd(idnum0).setDuctinsul(a0); }
	public void setDuctleakpct(final float a0) { sd(idnum0).setDuctleakpct(a0); }
	public void setEEheatPhr(final float a0) { sd(idnum0).setEEheatPhr(a0); }
	public float setEabovebase(final float a0) { return sh(idnum0).setEabovebase(a0); }
	public void setEabovebasew(final float a0) { sh(idnum0).setEabovebasew(a0); }
	public float setEallocs(final float a0) { return sh(idnum0).setEallocs(a0); }
	public void setEallocs2(final float a0) { sh(idnum0).setEallocs2(a0); }
	public float setEallocw(final float a0) { return sh(idnum0).setEallocw(a0); }
	public void setEallocw2(final float a0) { sh(idnum0).setEallocw2(a0); }
	public void setEhoodLPhr(final float a0) { sd(idnum0).setEhoodLPhr(a0); }
	public void setEhoodSPhr(final float a0) { sd(idnum0).setEhoodSPhr(a0); }
	public float setElectbase(final float a0) { return sh(idnum0).setElectbase(a0); }
	public void setElectbasew(final float a0) { sh(idnum0).setElectbasew(a0); }
	public void setElectyear(final int a0) { sh(idnum0).setElectyear(a0); }
	public void setElemnt(final int a0, final String a1) { sd(idnum0).setElemnt(a0, a1); }
	public void setElevPhr(final float a0) { sd(idnum0).setElevPhr(a0); }
	public float setEmetersf(final float a0) { return sh(idnum0).setEmetersf(a0); }
	public float setEminimumsf(final float a0) { return sh(idnum0).setEminimumsf(a0); }
	public void setEoffset(final float a0) { sh(idnum0).setEoffset(a0); }
	public void setEra(final int a0) { sd(idnum0).setEra(a0); }
	public void setEseecc1(final float a0) { sh(idnum0).setEseecc1(a0); }
	public void setEseecc2(final float a0) { sh(idnum0).setEseecc2(a0); }
	public void setEseecc3(final float a0) { sh(idnum0).setEseecc3(a0); }
	public void setEseecc4(final float a0) { sh(idnum0).setEseecc4(a0); }
	public void setEseecc5(final float a0) { sh(idnum0).setEseecc5(a0); }
	public float setEstimatedCostsContracted(final int a0, final float a1) { return su().setEstimatedCostsContracted(a0, a1); }
	public float setEstimatedCostsDIY(final int a0, final float a1) { return su().setEstimatedCostsDIY(a0, a1); }
	public float setEtier3(final float a0) { return sh(idnum0).setEtier3(a0); }
	public void setEtier3w(final float a0) { sh(idnum0).setEtier3w(a0); }
	public float setEtier4(final float a0) { return sh(idnum0).setEtier4(a0); }
	public float setEtier5(final float a0) { return sh(idnum0).setEtier5(a0); }
	public void setEvapEff(final float a0) { sd(idnum0).setEvapEff(a0); }
	public void setEwdim(final float a0) { st().setEwdim(a0); sd(idnum0).setEwdim(a0); }
	public void setEweecc1(final float a0) { sh(idnum0).setEweecc1(a0); }
	public void setEweecc2(final float a0) { sh(idnum0).setEweecc2(a0); }
	public void setEweecc3(final float a0) { sh(idnum0).setEweecc3(a0); }
	public void setEweecc4(final float a0) { sh(idnum0).setEweecc4(a0); }
	public void setEweecc5(final float a0) { sh(idnum0).setEweecc5(a0); }
	public int setEwinterbeg(final int a0) { return sh(idnum0).setEwinterbeg(a0); }
	public int setEwinterend(final int a0) { return sh(idnum0).setEwinterend(a0); }
	public void setFinld(final int a0, final float a1) { sd(idnum0).setFinld(a0, a1); }
	public void setFinlo(final int a0, final float a1) { sd(idnum0).setFinlo(a0, a1); }
	public void setFinrd(final int a0, final float a1) { sd(idnum0).setFinrd(a0, a1); }
	public void setFinro(final int a0, final float a1) { sd(idnum0).setFinro(a0, a1); }
	public void setFltoce(final float a0) { sd(idnum0).setFltoce(a0); }
	public void setFltofl(final float a0) { sd(idnum0).setFltofl(a0); }
	public void setFueltype(final float a0) { sh(idnum0).setFueltype(a0); sd(idnum0).setFueltype(a0); }
	public float setGabovebase(final float a0) { return sh(idnum0).setGabovebase(a0); }
	public float setGarage(final float a0) { return st().setGarage(a0); }
	public float setGasbase(final float a0) { return sh(idnum0).setGasbase(a0); }
	public int setGasyear(final int a0) { return sh(idnum0).setGasyear(a0); }
	public float setGbasez1(final float a0) { return sh(idnum0).setGbasez1(a0); }
	public float setGbasez2(final float a0) { return sh(idnum0).setGbasez2(a0); }
	public float setGcustomchg(final float a0) { return sh(idnum0).setGcustomchg(a0); }
	public int setGwinterbeg(final int a0) { return sh(idnum0).setGwinterbeg(a0); }
	public int setGwinterend(final int a0) { return sh(idnum0).setGwinterend(a0); }
	public void setHdd(final float a0) { sd(idnum0).setHdd(a0); }
	/** The kind of home, 1 to 3 as the Basecase screen offers them; in HEED the scheme's building type name (idtype, which the headers show) is that choice. */
	public float setHousetype(final float a0) {
		// The Basecase screen's choices, in the order it offers them.
		final String[] kinds = Properties.getScreenChoices("Basecase", "WhatKindOfHomeWillItBe");
		// In HEED, type 2 names the scheme after the second choice; SBEED and values out of range
		// leave the name as it is.
		if (!sbeed && a0 >= 1 && a0 <= kinds.length) sd(idnum0).setIdtype(kinds[(int) a0 - 1]);
		// The strategy is set in every case.
		return st().setHousetype(a0);
	}
	public void setHrveff(final float a0) { sd(idnum0).setHrveff(a0); }
	public int setIdnum1(final int a0) { return st().setIdnum1(a0); }
	public void setIdnum2(final int a0) { su().setIdnum2(a0); }
	public void setIdproj(final String a0) { sd(idnum0).setIdproj(a0); }
	public void setLatent(final float a0) { sd(idnum0).setLatent(a0); }
	public void setLights(final float a0) { sd(idnum0).setLights(a0); }
	public void setLnth(final int a0, final float a1) { sd(idnum0).setLnth(a0, a1); }
	public void setLstskm(final int a0, final String a1) { md().setLstskm(a0, a1); }
	public void setNMulti(final int a0) { sd(idnum0).setNMulti(a0); }
	public void setName(final String a0) { sd(idnum0).setName(a0); }
	public void setNcombo(final int a0, final int a1) { md().setNcombo(a0, a1); }
	public void setNelmnt(final int a0, final float a1) { sd(idnum0).setNelmnt(a0, a1); }
	public void setNflag(final int a0, final boolean a1) { sd(idnum0).setNflag(a0, a1); }
	public void setNsdim(final float a0) { st().setNsdim(a0); sd(idnum0).setNsdim(a0); }
	public void setOilchg(final float a0) { sh(idnum0).setOilchg(a0); sd(idnum0).setOilchg(a0); }
	public void setOpshade(final int a0, final float a1) { sd(idnum0).setOpshade(a0, a1); }
	public void setPbtuh(final float a0) { sd(idnum0).setPbtuh(a0); }
	public void setPbtuhl(final float a0) { sd(idnum0).setPbtuhl(a0); }
	public void setPeople(final float a0) { sd(idnum0).setPeople(a0); }
	public void setPercentdl(final float a0) { sd(idnum0).setPercentdl(a0); }
	public void setPercnt(final int a0, final float a1) { sd(idnum0).setPercnt(a0, a1); }
	/**
	 * Any edit of pollution data marks the emissions as the user's.
	 */
	public void setPollute(final int a0, final int a1, final float a2) { sd(idnum0).setPollute(a0, a1, a2); sd(idnum0).setNflag(NFLAG_POLLUTION_USER, true); }
	public int setProfilid(final int a0) { return sh(idnum0).setProfilid(a0); }
	/**
	 * Renaming the project renames every scheme, since each carries the project's name.
	 */
	public void setProjectname(final String a0) { pc().setProjectname(a0); nameSchemes(); }
	public void setPropanechg(final float a0) { sh(idnum0).setPropanechg(a0); sd(idnum0).setPropanechg(a0); }
	public void setREheatPhr(final float a0) { sd(idnum0).setREheatPhr(a0); }
	public void setRSlope(final float a0) { sd(idnum0).setRSlope(a0); }
	public void setRa(final float a0) { sd(idnum0).setRa(a0); }
	public void setRemitt(final float a0) { sd(idnum0).setRemitt(a0); }
	public void setRf(final float a0) { sd(idnum0).setRf(a0); }
	public void setRnight(final int a0, final float a1) { sd(idnum0).setRnight(a0, a1); }
	public void setRntype(final float a0) { sd(idnum0).setRntype(a0); }
	/**
	 * Changing assembly 1's fuel sets the water heater type to match.
	 */
	public void setSAFuelType(final int a0, final int a1) { sd(idnum0).setSAFuelType(a0, a1); if (a0 == 1) matchWaterHeaterType(false); }
	public void setSAVTank(final int a0, final float a1) { sd(idnum0).setSAVTank(a0, a1); }
	public void setSAreaC(final int a0, final float a1) { sd(idnum0).setSAreaC(a0, a1); }
	public void setSBrandName(final int a0, final String a1) { sd(idnum0).setSBrandName(a0, a1); }
	public void setSControl(final int a0, final int a1) { sd(idnum0).setSControl(a0, a1); }
	/**
	 * Assembly 1's value is also written to the solar hot water copy, which setSsEF writes back.
	 */
	public void setSEF(final int a0, final float a1) { sd(idnum0).setSEF(a0, a1); if (a0 == 1) sd(idnum0).setSsEF(a0, a1); }
	public void setSFacing(final int a0, final float a1) { sd(idnum0).setSFacing(a0, a1); }
	public void setSFluid(final int a0, final int a1) { sd(idnum0).setSFluid(a0, a1); }
	public void setSFrTa(final int a0, final float a1) { sd(idnum0).setSFrTa(a0, a1); }
	public void setSFrUL(final int a0, final float a1) { sd(idnum0).setSFrUL(a0, a1); }
	public void setSGPD(final int a0, final float a1) { sd(idnum0).setSGPD(a0, a1); }
	public void setSHeaterType(final int a0, final int a1) { sd(idnum0).setSHeaterType(a0, a1); if (a0 == 1) matchWaterHeaterType(false); }
	public void setSInputRate(final int a0, final float a1) { sd(idnum0).setSInputRate(a0, a1); if (a0 == 1) sd(idnum0).setSsInputRate(a0, a1); }
	public void setSMfgrName(final int a0, final String a1) { sd(idnum0).setSMfgrName(a0, a1); }
	public void setSModelNo(final int a0, final String a1) { sd(idnum0).setSModelNo(a0, a1); }
	public void setSNTank(final int a0, final int a1) { sd(idnum0).setSNTank(a0, a1); }
	public void setSPanel(final int a0, final int a1) { sd(idnum0).setSPanel(a0, a1); }
	public void setSQty(final int a0, final float a1) { sd(idnum0).setSQty(a0, a1); }
	public void setSRCCBrand(final int a0, final String a1) { sd(idnum0).setSRCCBrand(a0, a1); }
	public void setSRCCMfgr(final int a0, final String a1) { sd(idnum0).setSRCCMfgr(a0, a1); }
	public void setSRCCModel(final int a0, final String a1) { sd(idnum0).setSRCCModel(a0, a1); }
	public void setSRCCrefNo(final int a0, final String a1) { sd(idnum0).setSRCCrefNo(a0, a1); }
	public void setSRatedGPM(final int a0, final float a1) { sd(idnum0).setSRatedGPM(a0, a1); }
	public void setSRefNo(final int a0, final String a1) { sd(idnum0).setSRefNo(a0, a1); }
	public void setSSRCCAreaC(final int a0, final float a1) { sd(idnum0).setSSRCCAreaC(a0, a1); }
	public void setSString(final int a0, final float a1) { sd(idnum0).setSString(a0, a1); }
	public void setSTMax(final int a0, final float a1) { sd(idnum0).setSTMax(a0, a1); }
	public void setSTSet(final int a0, final float a1) { sd(idnum0).setSTSet(a0, a1); }
	public void setSTankEnv(final int a0, final float a1) { sd(idnum0).setSTankEnv(a0, a1); }
	/**
	 * A fraction goes to the solar copy as a percent: 0.8 becomes 80; values above 1 go unchanged.
	 */
	public void setSThermEff(final int a0, final float a1) { sd(idnum0).setSThermEff(a0, a1); if (a0 == 1) sd(idnum0).setSsThermEff(a0, a1 <= 1.0f ? a1 * 100.0f : a1); }
	public void setSTilt(final int a0, final float a1) { sd(idnum0).setSTilt(a0, a1); }
	public void setSVtank(final int a0, final float a1) { sd(idnum0).setSVtank(a0, a1); }
	public void setSWidth(final int a0, final float a1) { sd(idnum0).setSWidth(a0, a1); }
	public void setSallot(final float a0) { sh(idnum0).setSallot(a0); }
	public void setScoef(final int a0, final float a1) { sd(idnum0).setScoef(a0, a1); }
	public void setSetbkn(final float a0) { sd(idnum0).setSetbkn(a0); }
	public void setSetbku(final float a0) { sd(idnum0).setSetbku(a0); }
	public void setSetupu(final float a0) { sd(idnum0).setSetupu(a0); }
	/** Turns the building; its windows turn with it. */
	public void setSfaces(final float a0) {
		// Each window turns by the difference, read before the new value is stored: from 0 to 90,
		// a window at 90 goes to 180.
		for (int i = 0; i < getNumWindowAssemblies(); ++i) sd(idnum0).setFacing(i, sd(idnum0).getFacing(i) + a0 - getSfaces());
		sd(idnum0).setSfaces(a0);
	}
	public void setShutOffTemp(final float a0) { sd(idnum0).setShutOffTemp(a0); }
	public void setSkyfloor(final float a0) { sd(idnum0).setSkyfloor(a0); }
	public void setSla(final float a0) { sd(idnum0).setSla(a0); }
	public void setSlat(final float a0) { sd(idnum0).setSlat(a0); }
	public void setSpht(final int a0, final float a1) { sd(idnum0).setSpht(a0, a1); }
	// the Solar Hot Water System Design screen's water heater is that of the water heater screens (collector assembly 1; its thermal efficiency in percent)
	public void setSsEF(final int a0, final float a1) { sd(idnum0).setSsEF(a0, a1); if (a0 == 1) sd(idnum0).setSEF(a0, a1); }
	public void setSsInputRate(final int a0, final float a1) { sd(idnum0).setSsInputRate(a0, a1); if (a0 == 1) sd(idnum0).setSInputRate(a0, a1); }
	/**
	 * A percent goes back as a fraction: 80 becomes 0.8, while 1 or less stays.
	 */
	public void setSsThermEff(final int a0, final float a1) { sd(idnum0).setSsThermEff(a0, a1); if (a0 == 1) sd(idnum0).setSThermEff(a0, a1 > 1.0f ? a1 / 100.0f : a1); }
	public void setSsVTank(final int a0, final float a1) { sd(idnum0).setSsVTank(a0, a1); }
	public void setStrat(final int a0, final float[] a1) { st().setStrat(a0, a1); }
	public void setStratfield(final int a0, final float a1) { st().setStratfield(st().getIdnum(), a0, a1); }
	public void setStratfield(final int a0, final int a1, final float a2) { st().setStratfield(a0, a1, a2); }
	public void setStype(final int a0) { sd(idnum0).setStype(a0); }
	public void setSunlitCHM(final float[][][] a0) { sd(idnum0).setSunlitCHM(a0); }
	public void setSunlitHM(final float[][][] a0) { sd(idnum0).setSunlitHM(a0); }
	public void setThck(final int a0, final float a1) { sd(idnum0).setThck(a0, a1); }
	public void setTilt(final int a0, final float a1) { sd(idnum0).setTilt(a0, a1); }
	public void setTmlag(final int a0, final float a1) { sd(idnum0).setTmlag(a0, a1); }
	public void setTmyday(final int a0) { sd(idnum0).setTmyday(a0); }
	public void setTmymon(final int a0) { sd(idnum0).setTmymon(a0); }
	public void setTouEWBegin(final int a0) { sd(idnum0).setTouEWBegin(a0); }
	public void setTouEWEnd(final int a0) { sd(idnum0).setTouEWEnd(a0); }
	public void setTouMeterChg(final float a0) { sd(idnum0).setTouMeterChg(a0); }
	public void setTouSAMBeg(final int a0) { sd(idnum0).setTouSAMBeg(a0); }
	public void setTouSMid(final float a0) { sd(idnum0).setTouSMid(a0); }
	public void setTouSOff(final float a0) { sd(idnum0).setTouSOff(a0); }
	public void setTouSOffBeg(final int a0) { sd(idnum0).setTouSOffBeg(a0); }
	public void setTouSOn(final float a0) { sd(idnum0).setTouSOn(a0); }
	public void setTouSOnBeg(final int a0) { sd(idnum0).setTouSOnBeg(a0); }
	public void setTouSPMBeg(final int a0) { sd(idnum0).setTouSPMBeg(a0); }
	public void setTouWAMBeg(final int a0) { sd(idnum0).setTouWAMBeg(a0); }
	public void setTouWMid(final float a0) { sd(idnum0).setTouWMid(a0); }
	public void setTouWOff(final float a0) { sd(idnum0).setTouWOff(a0); }
	public void setTouWOffBeg(final int a0) { sd(idnum0).setTouWOffBeg(a0); }
	public void setTouWOn(final float a0) { sd(idnum0).setTouWOn(a0); }
	public void setTouWOnBeg(final int a0) { sd(idnum0).setTouWOnBeg(a0); }
	public void setTouWPMBeg(final int a0) { sd(idnum0).setTouWPMBeg(a0); }
	public void setTouYear(final int a0) { sd(idnum0).setTouYear(a0); }
	public void setTrans(final int a0, final float a1) { sd(idnum0).setTrans(a0, a1); }
	public void setTrblind(final float a0) { sd(idnum0).setTrblind(a0); }
	public void setUseCustomSHWCollector(final boolean a0) { sd(idnum0).setUseCustomSHWCollector(a0); }
	public void setUseCustomSHWHeater(final boolean a0) { sd(idnum0).setUseCustomSHWHeater(a0); }
	public void setUval(final int a0, final float a1) { sd(idnum0).setUval(a0, a1); }
	public void setUwindo(final int a0, final float a1) { sd(idnum0).setUwindo(a0, a1); }
	public void setVolume(final float a0) { sd(idnum0).setVolume(a0); }
	public void setWCFMceil(final float a0) { sd(idnum0).setWCFMceil(a0); }
	public void setWHdistr(final float a0) { sd(idnum0).setWHdistr(a0); }
	/**
	 * The new type sets assembly 1's fuel and heater type.
	 */
	public void setWHtype(final int a0) { sd(idnum0).setWHtype(a0); matchWaterHeaterType(true); }
	public void setWallot(final float a0) { sh(idnum0).setWallot(a0); }
	public void setWallr(final float a0) { sd(idnum0).setWallr(a0); }
	public void setWcfmhvac(final float a0) { sd(idnum0).setWcfmhvac(a0); }
	public void setWcfmiaq(final float a0) { sd(idnum0).setWcfmiaq(a0); }
	public void setWcfmvent(final float a0) { sd(idnum0).setWcfmvent(a0); }
	public void setWdth(final int a0, final float a1) { sd(idnum0).setWdth(a0, a1); }
	public void setWidthdl(final float a0) { sd(idnum0).setWidthdl(a0); }
	public float setWindowheight(final int a0, final float a1) { return st().setWindowheight(a0, a1); }
	public float setWindowoverhangdepth(final int a0, final float a1) { return st().setWindowoverhangdepth(a0, a1); }
	public float setWindowoverhangoffset(final int a0, final float a1) { return st().setWindowoverhangoffset(a0, a1); }
	public float setWindowquantity(final int a0, final float a1) { return st().setWindowquantity(a0, a1); }
	public float setWindowwidth(final int a0, final float a1) { return st().setWindowwidth(a0, a1); }
	public void setWtype(final int a0) { sd(idnum0).setWtype(a0); }
	/**
	 * The strategies and the SchemeHet both hold the zip code; the SchemeHet's result is returned.
	 */
	public float setZipcode(final float a0) { st().setZipcode(a0); return sh(idnum0).setZipcode(a0); }
	public void storeProject() { server.storeProject(); }
	public void writeProjectcfg() { server.writeProjectcfg(); }
}
