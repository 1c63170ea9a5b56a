/*
 * Base panel that holds the application and the data integrity object for a screen, and forwards
 * most work to the application: background and event-thread tasks, message and input dialogs, user
 * data loading and navigation. It also ties the panel to its window's focus. The listener built in
 * the constructor is registered on the top-level window in addNotify and removed from that same
 * window in removeNotify. Each focus event calls windowGainedFocus or windowLostFocus, which
 * subclasses override. back, canClose, recalc and the timer methods have fixed defaults, and each
 * subclass must supply next.
 */
package solar5.panels.utils;

import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.Icon;

import solar5.Logger;
import solar5.Solar5App;

public abstract class Solar5ProtoPanel extends PropertiedPanel {
  
  /*
   *****************************************************************************
   *
   *   Data fields used for delegation
   *
   *****************************************************************************
   */
  
  private final Solar5App _solar5App;
  
  /**
   * The underscored fields and the protected fields receive the same references in the
   * constructor; the accessors return the protected pair.
   */
  private final Solar5DataIntegrity _sdi;
  
  protected final Solar5App solar5App;
  
  protected final Solar5DataIntegrity sdi;
  
  /*
   *****************************************************************************
   *
   *   Public/Protected delegate accessor methods
   *
   *****************************************************************************
   */
  
  protected final Solar5App getSolar5App() {
    return this.solar5App;
  }
  
  protected final Solar5DataIntegrity getSDI() {
    return this.sdi;
  }
  
  /**
   * @deprecated use {@link #getSolar5App()}
   */
  @Deprecated
  protected final Solar5App getSolar5AppRef() {
    return this.getSolar5App();
  }
  
  /**
   * @deprecated use {@link #getSDI()}
   */  
  @Deprecated
  protected final Solar5DataIntegrity getSDIRef() {
    return this.getSDI();
  }
  
  /*
   *****************************************************************************
   *
   *   Public/Protected delegating static task methods
   *
   *****************************************************************************
   */
  
  protected static final void execute(final String name, final Runnable task) {
    // Every task helper is static and passes straight to Solar5App; the named variants pass the
    // name along with the task.
    Solar5App.execute(name, task);
  }
  
  protected static final void execute(final Runnable task) {
    Solar5App.execute(task);
  }
  
  protected static final void executeSerially(final String name, final Runnable task) {
    Solar5App.executeSerially(name, task);
  }
  
  protected static final void executeSerially(final Runnable task) {
    Solar5App.executeSerially(task);
  }
  
  protected static final void invokeOnEventDispatchThread(final String name, final Runnable task) {
    Solar5App.invokeOnEventDispatchThread(name, task);
  }
  
  protected static final void invokeOnEventDispatchThread(final Runnable task) {
    Solar5App.invokeOnEventDispatchThread(task);
  }

  protected final boolean showMessageDialog(final Object dialogBody, final String title, final int messageType) {
    // Dialog helpers forward to the application instance and return its result unchanged.
    return this.getSolar5App().showMessageDialog(dialogBody, title, messageType);
  }

  protected final boolean showMessageDialog(final Object dialogBody) {
    return this.getSolar5App().showMessageDialog(dialogBody);
  }

  protected final boolean showPlainMessageDialog(final Object dialogBody, final String title) {
    return this.getSolar5App().showPlainMessageDialog(dialogBody, title);
  }

  protected final boolean showInformationMessageDialog(final Object dialogBody, final String title) {
    return this.getSolar5App().showInformationMessageDialog(dialogBody, title);
  }

  protected final boolean showWarningMessageDialog(final Object dialogBody, final String title) {
    return this.getSolar5App().showWarningMessageDialog(dialogBody, title);
  }

  protected final boolean showErrorMessageDialog(final Object dialogBody, final String title) {
    return this.getSolar5App().showErrorMessageDialog(dialogBody, title);
  }

  protected final int showConfirmDialog(final Object dialogBody, final String title, final int optionType, final int messageType) {
    return this.getSolar5App().showConfirmDialog(dialogBody, title, optionType, messageType);
  }

  protected final int showConfirmYesNoDialog(final Object dialogBody, final String title) {
    return this.getSolar5App().showConfirmYesNoDialog(dialogBody, title);
  }
  
  protected final Object showInputDialog(final Object dialogBody, String title, int messageType, Icon icon, Object[] array, Object selection) {
    return this.getSolar5App().showInputDialog(dialogBody, title, messageType, icon, array, selection);
  }
  
  /*
   *****************************************************************************
   *
   *   Private window focus listener
   *
   *****************************************************************************
   */
  
  private final WindowFocusListener windowFocusListener;
  
  /*
   *****************************************************************************
   *
   *   Private "top-level ancestor"
   *
   *****************************************************************************
   */
  
  private Window topLevelAncestor;
  
  /*
   *****************************************************************************
   *
   *   Constructor and constructor helpers
   *
   *****************************************************************************
   */
  
  /**
   * Constructs the panel for a screen.
   * <p>
   * Keeps references to the application and the data integrity object and
   * creates the window focus listener that is registered with the top-level
   * ancestor in {@link #addNotify()}.
   * 
   * @param screenName the screen name
   * @param solar5App the application
   * @param sdi the data integrity object
   */
  
  public Solar5ProtoPanel(final String screenName, final Solar5App solar5App, final Solar5DataIntegrity sdi) {
    
    // The listener below takes screenName from the constructor argument for its log lines, not
    // from a field.
    super(screenName);
    
    _solar5App = solar5App;
    _sdi = sdi;
    
    this.solar5App = solar5App;
    this.sdi = sdi;
    
    // Each handler logs the screen, the other window involved and the old and new window states at
    // finest level, then calls the overridable hook on this panel.
    this.windowFocusListener = new WindowFocusListener() {
      
      @Override
      public void windowGainedFocus(final WindowEvent windowEvent) {
        Logger.finest("screen: " + screenName);
        Logger.finest("oppositeWindow: " + windowEvent.getOppositeWindow());
        Logger.finest("oldState: " + windowEvent.getOldState() + ", newState: " + windowEvent.getNewState());
        Solar5ProtoPanel.this.windowGainedFocus();
      }

      @Override
      public void windowLostFocus(final WindowEvent windowEvent) {
        Logger.finest("screen: " + screenName);
        Logger.finest("oppositeWindow: " + windowEvent.getOppositeWindow());
        Logger.finest("oldState: " + windowEvent.getOldState() + ", newState: " + windowEvent.getNewState());
        Solar5ProtoPanel.this.windowLostFocus();
      }
    };
    
  }
  
  /**
   * Sets the layout after the main constructor, so it replaces whatever layout the superclass
   * constructor installed.
   */
  protected Solar5ProtoPanel(final LayoutManager layoutManager, final String screenName, final Solar5App solar5App, final Solar5DataIntegrity sdi) {
    
    this(screenName, solar5App, sdi);
    
    this.setLayout(layoutManager);
    Logger.finer("-------------------------- Solar5ProtoPanel() [" + screenName + "]");
    
  }
  
  /**
   * Because it is final, no subclass code runs through it while a constructor calls it.
   */
  @Override
  public final void setLayout(final LayoutManager layout) {
    super.setLayout(layout);
  }
  
  @Override
  public void addNotify() {
    // super.addNotify runs first so the panel is attached before its top-level ancestor is looked
    // up. The panel must sit inside a Window when shown, since the ancestor is cast to Window.
    super.addNotify();
    // Kept in a field so that removeNotify removes the listener from the same window it was added
    // to.
    this.topLevelAncestor = (Window) this.getTopLevelAncestor();
    this.topLevelAncestor.addWindowFocusListener(this.windowFocusListener);
  }

  @Override
  public void removeNotify() {
    super.removeNotify();
    // Each addNotify adds the listener once and each removeNotify removes it once, so repeated
    // show and hide cycles do not stack listeners on one window.
    this.topLevelAncestor.removeWindowFocusListener(this.windowFocusListener);
  }

  /**
   * Empty by default; it is called on every focus gain of the panel's window, not only when the
   * panel itself holds focus.
   */
  protected void windowGainedFocus() {
    // override to perform focus gain handling
  }

  protected void windowLostFocus() {
    // override to perform focus loss handling
  }
  
  /*
   *****************************************************************************
   *
   *   User session data maintenance methods
   *
   *****************************************************************************
   */
  
  /**
   * Loads the user data through the application's server.
   * <p>
   * @param sdi the {@code Solar5DataIntegrity} object
   */
  public final void loadUserData(final Solar5DataIntegrity sdi) {
    // Passes on the given sdi, which may differ from the one this panel holds.
    this.getSolar5App().getServer().loadUserData(sdi);
  }
  
  /*
   *****************************************************************************
   *
   *   Navigation and other control methods
   *
   *****************************************************************************
   */
  
  protected final void doClick(final int recalcOrigin) {
    // Navigation helpers forward to the application instance unchanged.
    this.getSolar5App().doClick(recalcOrigin);
  }
  
  protected final void doBackNoPop() {
    this.getSolar5App().doBackNoPop();
  }
  
  protected final void menuClick(final int targetPanel) {
    this.getSolar5App().menuClick(targetPanel);
  }
  
  protected final void menuCalcAndReturn() {
    this.getSolar5App().menuCalcAndReturn();
  }
  
  protected final void menuCalcAndReturn(final int targetPanel) {
    this.getSolar5App().menuCalcAndReturn(targetPanel);
  }
  
  protected final void resetExitCondition() {
    this.getSolar5App().resetExitCondition();
  }
  
  /**
   * Always returns false, and being final it cannot be replaced by subclasses.
   */
  public final boolean recalc() {
    return false;
  }

  /**
   * By default back returns false and canClose returns true; subclasses may override both.
   */
  public boolean back() {
    return false;
  }

  public boolean canClose() {
    return true;
  }

  /**
   * Every concrete panel must supply next.
   */
  public abstract boolean next();

  /**
   * The timer hooks do nothing unless a subclass overrides them.
   */
  public void stopTimers() {}

  public void restartTimers() {}

  /**
   * The full-screen callbacks are empty here; Solar5Panel overrides them only to call these.
   */
  @Deprecated
  public void windowEnteringFullScreen(Window window) {}

  @Deprecated
  public void windowEnteredFullScreen(Window window) {}

  @Deprecated
  public void windowExitingFullScreen(Window window) {}

  @Deprecated
  public void windowExitedFullScreen(Window window) {}

}
