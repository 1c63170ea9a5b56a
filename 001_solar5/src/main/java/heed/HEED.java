/*
 * Starts the application. main sets default runtime properties and installs open-file, quit and
 * about handlers through DesktopSupport, then hands a factory to the inherited initialize. The
 * factory builds the HEED instance and picks its data directory: a launch file recorded by the
 * first open-files event wins over the default. Quit requests are decided by doExit and answered
 * on the platform response. An instance can also open URIs and files through the desktop and
 * launch another application with the system open command. Static and instance fields bracket the
 * class with markTime calls to time its loading.
 */
package heed;

import java.awt.Desktop;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import solar5.AppLogger;
import solar5.Log;
import solar5.Solar5App;
import solar5.Solar5Factory;

public class HEED extends Solar5App {

  /**
   * Instance initializers run in textual order after the superclass constructor, so this mark and
   * t9999 bracket the setup of the instance fields.
   */
  private final long t0000 = markTime("Top of HEED");

  /**
   * Captured during class initialization; the static block logs it, and HEED_STATIC_END_TIME is
   * measured against it.
   */
  private static final long HEED_STARTUP_TIME = System.currentTimeMillis();

  static {
    Log.info("HEED_STARTUP_TIME was {0}", AppLogger.timeMillisFormattedForLogging(HEED_STARTUP_TIME));
  }

  // debugging properties

  private static boolean _wantVerboseDebugging   = true;

  private static boolean isVerboseDebugging() {
    return _wantVerboseDebugging;
  }

  private static void setVerboseDebugging(final boolean wanted) {
    _wantVerboseDebugging = wanted;
    return;
  }

  private static boolean wantFastQuit() {
    return true;
  }

  private static Dimension         designScreenSize  = new Dimension(800, 600);
  private static Dimension         virtualScreenSize;

  private static int               resizeCounter;

  private static boolean developmentBuild = false;

  private JMenuItem
    miVerboseDebugging;

  private static DesktopSupport
    staticDesktopSupport;

  /**
   * Passed to the open command after -b, so the target application is chosen by bundle identifier.
   */
  private static final String         CLIMATE_CONSULTANT_BUNDLE_IDENTIFIER = "edu.ucla.aud.energy-design-tools.ClimateConsultant5";
  private static final String         ERROR_LISTENER_THREAD_NAME           = "Process-Error-Listener";
  private static final String         OUTPUT_LISTENER_THREAD_NAME          = "Process-Output-Listener";

  @Override
  public void             addNotify() {

    Log.entering();

    super.addNotify();

    // Calls FullScreenSupport, which only logs, after the superclass has finished its own
    // addNotify.
    FullScreenSupport.setupFullScreenDelegate(this);

    Log.exiting();
  }

  /**
   * Private: in this code, only the factory's createInstance builds an instance.
   */
  private HEED(
    final File
      imageFile) {

    super(imageFile);

    Log.entering("<post-super>");

    Log.finer("HEED_STARTUP_TIME was {0}", AppLogger.timeMillisFormattedForLogging(HEED_STARTUP_TIME));

    FullScreenSupport.setWindowCanFullScreen(this, true);

    Log.exiting();
    return;
  }

  /**
   * Prints each String key whose whole name matches the regular expression filter, together with
   * its value. A null filter prints every String key, and keys of other types are skipped.
   */
  private final static void printUIDefaults(
    final PrintStream
      ps,
    final String
      filter) {

    Log.entering("filter: {0}", filter);

    final UIDefaults
      uiDefaults = UIManager.getDefaults();

    for (Object
           key : uiDefaults.keySet()) {
      if (key instanceof String &&
          (filter == null || ((String) key).matches(filter))) {
        ps.println(key + ": " + uiDefaults.get(key));
      }
    }
    return;
  }

  /**
   * Set at most once, by the first open-files event, and read by the factory's data-directory
   * lookup. Both accessors synchronize on the class, so the factory sees the value the callback
   * wrote.
   */
  private static File staticLaunchDirectory;

  private static synchronized File getLaunchDirectory() {
    Log.entering();

    Log.exiting(staticLaunchDirectory);
    return staticLaunchDirectory;
  }

  private static synchronized void setLaunchDirectoryIfNull(final File launchDirectory) {
    Log.entering(launchDirectory);

    if (staticLaunchDirectory == null) {
      staticLaunchDirectory = launchDirectory;
    }

    Log.exiting();
    return;
  }

  private static void initialize(final String[] argv) {

    Log.entering("args: {0}", Arrays.toString(argv));

    Log.info("Starting initialize at {0}", AppLogger.currentTimeMillisFormattedForLogging());

    Log.info("WILL super.initialize.");

    initialize(argv, new Solar5Factory() {

      public final File getDataDirectory() {

        Log.entering();

        // Falls back to getDefaultDataDirectory when no open-files event has recorded a launch
        // file.
        File
          dataDirectory = getLaunchDirectory();
        dataDirectory = (dataDirectory != null) ? dataDirectory : HEED.getDefaultDataDirectory();

        Log.exiting(dataDirectory);
        return dataDirectory;
      }

      public final Solar5App createInstance(final File fileToLoad) {

        Log.entering(fileToLoad);

        // Reads the property again here, so the static flag matches the current system property
        // when the instance is built.
        developmentBuild = AppRuntimeProperties.getBooleanProperty("developmentBuild");
        Log.finer("developmentBuild: {0}", developmentBuild);

        final HEED
          app = new HEED(fileToLoad);

        Log.exiting(app);
        return app;
      }
    });

    Log.info("DID super.initialize.");

    Log.exiting();
    return;
  }

  /**
   * A missing desktop or BROWSE action does not throw: it is logged as severe and the method
   * returns, so callers cannot tell that nothing opened. An IOException from browse itself
   * propagates.
   */
  public static final void browseMacURI(final URI uri) throws IOException {

    Log.entering(uri);

    if (Desktop.isDesktopSupported()) {
      final Desktop
        desktop = Desktop.getDesktop();
      if (desktop.isSupported(Desktop.Action.BROWSE)) {
        desktop.browse(uri);
      }
      else {
        Log.severe("Desktop.Action.BROWSE is not supported.");
      }
    }
    else {
      Log.severe("Desktop is not supported.");
    }
  }

  public static final void openMacFile(final File f) throws IOException {

    Log.entering(f);

    if (Desktop.isDesktopSupported()) {
      final Desktop
        desktop = Desktop.getDesktop();
      if (desktop.isSupported(Desktop.Action.OPEN)) {
        desktop.open(f);
      }
      else {
        Log.severe("Desktop.Action.OPEN is not supported.");
      }
    }
    else {
      Log.severe("Desktop is not supported.");
    }
  }

  public final void browseURI(final URI uri) throws IOException {
    browseMacURI(uri);
  }

  public final void openFile(final File f) throws IOException {
    openMacFile(f);
  }

  /**
   * Runs the system open command, passing the canonical path both as the file to open and after
   * --args -HEED. Returns true only when the command exits with status 0, and false if the wait is
   * interrupted.
   */
  public boolean openClimateConsultant(final File fileToLoad) throws IOException {

    final List<String>
      argumentList = Arrays.asList(new String[] {"/usr/bin/open", "-b", CLIMATE_CONSULTANT_BUNDLE_IDENTIFIER, fileToLoad.getCanonicalPath(), "--args", "-HEED", fileToLoad.getCanonicalPath()});;

    final ProcessBuilder
      processBuilder = new ProcessBuilder(argumentList);
    // Merging stderr into stdout lets one reader thread drain both streams, so the child cannot
    // stall on a full pipe.
    processBuilder.redirectErrorStream(true);

    final Process
      process = processBuilder.start();

      // Drain and log the process output.
    new Thread(
      new Runnable() {
        public final void run() {
          try {
            final LineNumberReader
              reader = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            String
              line = reader.readLine();
            // Blank lines are still counted by the reader but are not logged, so the logged line
            // numbers can skip.
            while (line != null) {
              if (line.length() > 0) {
                Log.finer("line {0}: {1}", reader.getLineNumber(), line);
              }
              line = reader.readLine();
            }
          }
          catch (IOException e) {
            Log.severe(e);
          }
        }
      }, OUTPUT_LISTENER_THREAD_NAME).start();

    try {
      // Blocks the calling thread until the command exits; if interrupted, the process is
      // destroyed and false is returned.
      process.waitFor();
    }
    catch (InterruptedException e) {
      Log.throwing(e);
      process.destroy();
      return false;
    }
    return process.exitValue() == 0;  // Means we got it launched OK.
  }

  public static void main(final String[] argv) {

    final long
      startTimeMillis = System.currentTimeMillis();

    Log.entering(Arrays.toString(argv));

    Log.info("Starting main at {0}", AppLogger.timeMillisFormattedForLogging(startTimeMillis));

    try {

      // Each unset flag among debugBuild, useJavaConsole, noPopupHelp and fastStart takes the
      // developmentBuild value, and flags that are already set are kept. Example with the default
      // namespace: heed.developmentBuild=true and heed.fastStart=false make the first three true
      // and leave fastStart false.
      developmentBuild = (AppRuntimeProperties.getBooleanProperty("developmentBuild"));
      final String
        trueFalseString = ((developmentBuild) ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
      if (AppRuntimeProperties.getStringProperty("debugBuild") == null) {
        AppRuntimeProperties.setProperty("debugBuild", trueFalseString);
      }
      if (AppRuntimeProperties.getStringProperty("useJavaConsole") == null) {
        AppRuntimeProperties.setProperty("useJavaConsole", trueFalseString);
      }
      if (AppRuntimeProperties.getStringProperty("noPopupHelp") == null) {
        AppRuntimeProperties.setProperty("noPopupHelp", trueFalseString);
      }
      if (AppRuntimeProperties.getStringProperty("fastStart") == null) {
        AppRuntimeProperties.setProperty("fastStart", trueFalseString);
      }

      // Handlers are installed before initialize is called, so an open-files event delivered in
      // the meantime can record the launch file that getDataDirectory reads.
      staticDesktopSupport = new DesktopSupport();

      staticDesktopSupport.setOpenFilesHandler(new OpenFilesHandler() {
        public final void openFiles(final List<File> files, final String searchTerm) {
          Log.entering("files: {0}, searchTerm: {1}", files, searchTerm);
          // Only the first file is kept, so the list must not be empty.
          setLaunchDirectoryIfNull(files.get(0));        // Take the first one
          Log.exiting();
        }
      });

      staticDesktopSupport.setQuitHandler(new QuitHandler() {
        public final void handleQuitRequestWith(final QuitResponse response) {

          Log.entering();

          // The cast assumes the running application is a HEED, as returned by this class's
          // factory.
          final HEED
            heedApp = (HEED) Solar5App.getApplication();

          executeSerially(new Runnable() {
            public void run() {

              Log.entering("<handleQuitRequest>");

              // Each branch calls exactly one of performQuit or cancelQuit, so every quit request
              // is answered; willTerminate runs before the quit goes ahead.
              if (heedApp.doExit()) {

                Log.finer("WILL terminate.");

                willTerminate();

                Log.finer("WILL performQuit. (WILL NOT return.)");

                response.performQuit();
              }
              else {

                Log.finer("Did not quit.");

                response.cancelQuit();
              }
              Log.exiting("<handleQuitRequest>");
            }
          });

          Log.exiting();
        }
      });

      staticDesktopSupport.setAboutHandler(new AboutHandler() {
        public final void handleAbout() {

          Log.entering();

          final HEED
            heedApp = (HEED) Solar5App.getApplication();

          heedApp.doAbout();

          Log.exiting();
        }
      });

      Log.info("WILL initialize.");

      initialize(argv);

    } catch (Exception e) {

      Log.severe(e);
    }

    final long
      finishedTimeMillis = System.currentTimeMillis();

    Log.info("finished main at {0}", AppLogger.timeMillisFormattedForLogging(finishedTimeMillis));

    Log.exiting();
    return;
  }

  private final long t9999 = markTime("Bottom of HEED");

  /**
   * Static initializers run in textual order, so this end time minus HEED_STARTUP_TIME gives the
   * milliseconds spent initializing the class's statics, which T999 records.
   */
  private static final long HEED_STATIC_END_TIME = System.currentTimeMillis();
  private static final long T999                 = markTime("END of HEED class: Elapsed time since startup: " + (HEED_STATIC_END_TIME - HEED_STARTUP_TIME));
}
