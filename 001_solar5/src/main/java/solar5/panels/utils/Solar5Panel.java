/*
 * Base for application screens that adds three things to the proto panel. The first is a center
 * area: a plain BorderLayout panel, or that panel inside a scroll pane. The second is an optional
 * InputPanelTop in the north slot. The third is a set of static helpers that run the calculation
 * kernel through a server, for one scheme or for every existing scheme. Constructors chain down to
 * one that takes scroll bar policies. The data integrity object is shared state: the constructor
 * calls its setIdnum0() and reads its read-only flag, and the all-schemes helper moves its idnum0
 * and then restores it.
 */
package solar5.panels.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import solar5.Logger;
import solar5.Solar5App;
import solar5.server.Solar5Server;

/**
 * Abstract superclass for standard Solar5 panels. Contains general methods and properties common to Solar 5 standard
 * panels.
 * <p>
 * The constructor records the operating parameters isForSubPanel, vsbPolicy and hsbPolicy, creates the center
 * {@code JPanel} (wrapped in a {@code JScrollPane} if any scrolling is allowed) and, unless suppressed, the top
 * panel. removeNotify() releases the references to the center pane and the top panel.
 * 
 */
public abstract class Solar5Panel extends Solar5ProtoPanel {
  
  /*
   ****************************************************************************
   *
   *   Public static final configuration constant fields
   *
   ****************************************************************************
   */
  
  public static final boolean IS_FOR_SUBPANEL = true;
  /**
   * Named booleans for the constructor arguments, so that calls read as, for example,
   * IS_NOT_FOR_SUB_PANEL instead of a bare false. Each pair is true then false.
   */
  public static final boolean IS_NOT_FOR_SUB_PANEL = false;
  
  public static final boolean DO_SUPPRESS_TOP_PANEL = true;
  public static final boolean DO_NOT_SUPPRESS_TOP_PANEL = false;
  
  public static final boolean CAN_SCROLL = true;
  public static final boolean CAN_NOT_SCROLL = false;
  
  public static final boolean CAN_SCROLL_VERTICALLY = true;
  public static final boolean CAN_NOT_SCROLL_VERTICALLY = false;
  
  public static final boolean CAN_SCROLL_HORIZONTALLY = true;
  public static final boolean CAN_NOT_SCROLL_HORIZONTALLY = false;

  /*
   ****************************************************************************
   *
   *   Private instance (operating parameter fields)
   *
   ****************************************************************************
   */
  
  private boolean __forSubPanel;
  /**
   * JScrollPane policy constants; the boolean constructors convert their flags into these.
   */
  private int __vsbPolicy;
  private int __hsbPolicy;
  
  private InputPanelTop __topPanel;
  /**
   * Holds the inner BorderLayout panel, not the scroll pane that may wrap it. It is set to null in
   * removeNotify.
   */
  private Container __centerPane;
  /**
   * Read once in the constructor; later changes to the scheme are not reflected here.
   */
  private final boolean _readOnly;
  
  /*
   ****************************************************************************
   *
   *   Helper methods
   *
   ****************************************************************************
   */

  private JScrollBar jsbVert;

  /**
   * Records the inner panel as the center pane before deciding on scrolling, so getCenterPaneRef
   * returns it in both cases. The plain panel is returned only when both policies are NEVER; any
   * other combination wraps it in a scroll pane.
   */
  private Container getScrollableCenterPanelInstance(final String screen, final Solar5DataIntegrity sdi, final int vsbPolicy, final int hsbPolicy) {

    final JPanel infoPane = new JPanel(new BorderLayout());
    setCenterPaneRef(infoPane);

    if (vsbPolicy == JScrollPane.VERTICAL_SCROLLBAR_NEVER &&
      hsbPolicy == JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
      return infoPane;
    }

    final JScrollPane retVal = new JScrollPane(infoPane, vsbPolicy, hsbPolicy);
    // Sets scroll steps of 20 pixels vertically and 40 horizontally per unit scroll.
    retVal.getVerticalScrollBar().setUnitIncrement(20);
    retVal.getHorizontalScrollBar().setUnitIncrement(40);

    // Start scrolled to the top.
    retVal.getVerticalScrollBar().setValue(0);
    jsbVert = retVal.getVerticalScrollBar();

    retVal.setBorder(null);  // Don't want etched border.
    return retVal;
  }
  
  /**
   * Only meaningful for panels built with a scroll pane, because jsbVert is assigned only when one
   * is created.
   */
  public void setVScrollValue(int value) {
    jsbVert.setValue(value);
  }

  /*
   ****************************************************************************
   *
   *   Constructors
   *
   ****************************************************************************
   */
  
  protected Solar5Panel(
    final String screen,
    final Solar5App theApp,
    final Solar5DataIntegrity sdi) {
    
    // Trace of the defaults: (screen, app, sdi) gives forSubPanel false, then suppress-top false,
    // then CAN_NOT_SCROLL, then both policies NEVER. The result is a plain center panel with a top
    // panel above it.
    this(screen, theApp, sdi, IS_NOT_FOR_SUB_PANEL);
  }
  
  protected Solar5Panel(
    final String screen,
    final Solar5App theApp,
    final Solar5DataIntegrity sdi, 
    final boolean forSubPanel) {
    
    // The subpanel flag doubles as the suppress-top-panel flag, so subpanels get no top panel by
    // default.
    this(screen, theApp, sdi, forSubPanel, forSubPanel);
  }
  
  protected Solar5Panel(
    final String screen,
    final Solar5App theApp,
    final Solar5DataIntegrity sdi, 
    final boolean forSubPanel, 
    final boolean doSuppressTopPanel) {
    
    this(screen, theApp, sdi, forSubPanel, doSuppressTopPanel, CAN_NOT_SCROLL);
  }
  
  protected Solar5Panel(
    final String screen,
    final Solar5App theApp,
    final Solar5DataIntegrity sdi, 
    final boolean forSubPanel, 
    final boolean doSuppressTopPanel, 
    final boolean canScroll) {
    
    // One flag sets both scroll directions.
    this(
      screen, theApp, sdi, forSubPanel, doSuppressTopPanel, canScroll, canScroll);
  }
  
  protected Solar5Panel(
    final String screen,
    final Solar5App theApp,
    final Solar5DataIntegrity sdi, 
    final boolean forSubPanel, 
    final boolean doSuppressTopPanel, 
    final boolean canScrollVertically, 
    final boolean canScrollHorizontally) {
    
    // For each direction, true maps to AS_NEEDED and false maps to NEVER.
    this(
      screen, theApp, sdi, forSubPanel, doSuppressTopPanel, 
      (canScrollVertically? JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED: JScrollPane.VERTICAL_SCROLLBAR_NEVER), 
      (canScrollHorizontally? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED: JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
  }
  
  @SuppressWarnings("LeakingThisInConstructor")
  protected Solar5Panel(
      final String screen,
      final Solar5App theApp,
      final Solar5DataIntegrity sdi, 
      final boolean forSubPanel, 
      final boolean doSuppressTopPanel, 
      final int vsbPolicy, 
      final int hsbPolicy) {
    
    // The proto panel stores the app and sdi and installs the BorderLayout that the CENTER and
    // NORTH slots below rely on.
    super(new BorderLayout(), screen, theApp, sdi);

    this.setForSubPanel(forSubPanel);
    this.setVSBPolicy(vsbPolicy);
    this.setHSBPolicy(hsbPolicy);
    
    sdi.setIdnum0();
    _readOnly = sdi.isReadOnlyScheme();
    
    Logger.finer("In Solar5Panel Constructor, screen = {0}", screen);
    
    final Container scrollableCenterPanel = this.getScrollableCenterPanelInstance(screen, sdi, vsbPolicy, hsbPolicy);
    this.add(scrollableCenterPanel, BorderLayout.CENTER);
    
    // The top panel is built for the same screen and sdi, and is reachable later through
    // getTopPanel.
    if (!doSuppressTopPanel) {
      final InputPanelTop topPanel = new InputPanelTop(screen, sdi);
      this.add(topPanel, BorderLayout.NORTH);
      this.setTopPanel(topPanel);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    Logger.exiting();
  }
  
  /*
   ****************************************************************************
   *
   *   Property access methods (algorithmic operating parameters)
   *
   ****************************************************************************
   */
  
  protected final boolean isForSubPanel() {
    return this.__forSubPanel;
  }
  
  private final void setForSubPanel(final boolean forSubPanel) {
    this.__forSubPanel = forSubPanel;
  }
  
  protected final int getVSBPolicy() {
    return this.__vsbPolicy;
  }
  
  private final void setVSBPolicy(final int vsbPolicy) {
    this.__vsbPolicy = vsbPolicy;
  }
  
  protected final int getHSBPolicy() {
    return this.__hsbPolicy;
  }
  
  private final void setHSBPolicy(final int hsbPolicy) {
    this.__hsbPolicy = hsbPolicy;
  }
  
  public final InputPanelTop getTopPanel() {
    return this.__topPanel;
  }
  
  public final void setTopPanel(final InputPanelTop topPanel) {
    this.__topPanel = topPanel;
  }
  
  /**
   * Returns the inner center panel, or null after removeNotify.
   */
  protected final Container getCenterPaneRef() {
    return this.__centerPane;
  }
  
  private void setCenterPaneRef(final Container scrollableCenterPaneRef) {
    this.__centerPane = scrollableCenterPaneRef;
  }
  
  /*
   ****************************************************************************
   *
   *   Property access methods (provider of user display)
   *
   ****************************************************************************
   */

  protected final Component createInfoPane(
    final Solar5App theApp, final Solar5DataIntegrity sdi) {
    
    final Component retVal = null;
    
    return retVal;
  }
  
  protected final Component createContentPane(
    final Solar5App theApp, final Solar5DataIntegrity sdi) {
    
    final Component retVal = null;
    
    return retVal;
  }
  
  protected final JScrollPane createContentScrollPane(
    final Solar5App theApp, final Solar5DataIntegrity sdi) {
    
    final JScrollPane retVal = null;
    
    return retVal;
  }
  
  @Override
  public void addNotify() {
    
    // Each pane is added only when it is non-null and takes over that BorderLayout slot.
    // super.addNotify runs last, so the proto panel registers its window focus listener after
    // these additions.
    final Component centerPane = this.createContentPane(this.getSolar5AppRef(), this.getSDIRef());
    if (centerPane != null) {
      this.add(centerPane, BorderLayout.CENTER);
    }
    
    final Component northPane = this.createInfoPane(this.getSolar5AppRef(), this.getSDIRef());
    if (northPane != null) {
      this.add(northPane, BorderLayout.NORTH);
    }
    
    super.addNotify();
  }

  @Override
  public void removeNotify() {
    
    // The references are cleared after the superclass detaches the panel. A later addNotify does
    // not recreate them, so getTopPanel and getCenterPaneRef return null from then on unless
    // setTopPanel is called.
    super.removeNotify();
  
    this.setCenterPaneRef(null);
    this.setTopPanel(null);
  }

  /*
   ****************************************************************************
   *
   *   Input specification assessment, setup and calculation
   *
   ****************************************************************************
   */
  
  private static void runKernelForAllSchemes(final Solar5Server server, final Solar5DataIntegrity sdi, final boolean checkPostCalcResults) {

    // The current scheme index is saved here and restored at the end, so callers find sdi on the
    // same scheme afterwards.
    final int idnum0 = sdi.getIdnum0();
    
    if (sdi.getRecalcOrigin() != 225) {
      sdi.displayWarning(235);
    }

    // This flag is cleared before the loop; because runKernel checks it, a later call takes the
    // one-scheme path unless the flag is set again.
    sdi.setRecalcAllSchemes(false);
    
    // Scheme indices 0 to 8 are tried, and those that don't exist are skipped. For example, with
    // schemes 0 and 3 present and idnum0 at 3, the kernel runs for 0 and then for 3, and idnum0
    // ends at 3 again.
    for (int theScheme = 0; theScheme < 9; theScheme++) {
      if (sdi.isSchemeExisting(theScheme)) {
        sdi.setIdnum0(theScheme);
        sdi.setRecalcBasedOnIdnum();
        runKernelForOneScheme(server, sdi, checkPostCalcResults);
      }
    }
    
    sdi.setIdnum0(idnum0);
  }
  
  private static void runKernelForOneScheme(
    final Solar5Server server, final Solar5DataIntegrity sdi, final boolean checkPostCalcResults) {
    
    // Setup, the kernel run and the optional post-calculation step run in this order on the same
    // sdi.
    sdi.preCalculationSetup();
    server.runKernel(sdi);
    
    if (checkPostCalcResults) {
      sdi.postCalculationResults();
    }
  }

  public static void runKernel(final Solar5Server server, final Solar5DataIntegrity sdi, final boolean checkPostCalcResults) {
    
    // On the all-schemes path, post-calculation results are checked whatever checkPostCalcResults
    // says; only the one-scheme path honours the flag.
    if (sdi.getRecalcAllSchemes()) {
      sdi.debugPause("runKernel(): checkResults=" + checkPostCalcResults);
      runKernelForAllSchemes(server, sdi, true);
    }
    else {
      runKernelForOneScheme(server, sdi, checkPostCalcResults);
    }
    
  }
  
  /**
   * Defaults checkPostCalcResults to true.
   */
  public static void runKernel(final Solar5Server server, final Solar5DataIntegrity sdi) {
    
    runKernel(server, sdi, true);
  }
  
  public void runKernel(final boolean checkPostCalcResults) {
    
    // Uses this panel's application server and sdi.
    runKernel(this.solar5App.getServer(), this.getSDIRef(), checkPostCalcResults);
  }
  
  public void runKernel() {
    
    runKernel(true);
  }

  public final boolean isReadOnly() {
    return _readOnly;
  }

  @Override
  public void windowEnteringFullScreen(Window window) {
    super.windowEnteringFullScreen(window);
  }

  @Override
  public void windowEnteredFullScreen(Window window) {
    super.windowEnteredFullScreen(window);
  }

  @Override
  public void windowExitingFullScreen(Window window) {
    super.windowExitingFullScreen(window);
  }

  @Override
  public void windowExitedFullScreen(Window window) {
    super.windowExitedFullScreen(window);
  }
}
