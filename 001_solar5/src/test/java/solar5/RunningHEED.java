package solar5;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import heed.HEED;

/**
 * Starts HEED once per test JVM through HEED.main, with a fresh data directory
 * under a temporary user.home, and records what goes wrong on any thread.
 */
final class RunningHEED {

    /**
     * Filled by the default uncaught-exception handler from any thread. Tests note the size before
     * an action and read only the sublist after it.
     */
    static final List<Throwable> UNCAUGHT = new CopyOnWriteArrayList<Throwable>();
    /** The error stream of the test, before HEED sends System.err to its log directory. */
    static final PrintStream ERR = System.err;

    /**
     * Title and message of every dialog closeDialogs closed, in order. The list is never cleared,
     * so tests compare only what was added since their own start.
     */
    static final List<String> DIALOGS = new CopyOnWriteArrayList<String>();
    /** True while a test answers the dialogs itself. */
    static volatile boolean keepDialogs;

    private static File home;

    /** The screen and the lines of the log files that name an exception, once HEED had started. */
    static Object startScreen;
    static final List<String> START_LOG_EXCEPTIONS = new CopyOnWriteArrayList<String>();

    /**
     * Synchronized with the null check, so HEED.main runs once per JVM. Later calls only wait for
     * the same app and return it.
     */
    static synchronized Solar5App start() throws Exception {
        if (Solar5App.getApplication() == null) {
            home = Files.createTempDirectory("heed-home").toFile();
            // Set before HEED.main, so the data directory and the log directory read below lie
            // under the temporary home.
            System.setProperty("user.home", home.getPath());
            System.setProperty("heed.debugBuild", "true"); // a missing bundle key throws, as in a debug build
            HEED.main(new String[0]);
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                UNCAUGHT.add(throwable);
                throwable.printStackTrace(ERR);
            });
            // A daemon thread, so the endless closer never keeps the JVM alive after the tests.
            final Thread closer = new Thread(RunningHEED::closeDialogs, "test-dialog-closer");
            closer.setDaemon(true);
            closer.start();
        }
        final Solar5App app = Solar5App.getApplication();
        // Waits up to 600 × 100 ms, 60 s, for the window to show with a screen.
        for (int i = 0; i < 600 && !(app != null && app.isShowing() && app.getCurrentPanel() != null); i++) {
            Thread.sleep(100);
        }
        drain();
        // Only the first start records these, so they describe start-up whatever test ran first.
        if (startScreen == null) {
            startScreen = app.getCurrentPanel();
            for (File log : new File(new File(home, "HEED"), "log").listFiles((dir, name) -> name.endsWith(".log"))) {
                for (String line : Files.readAllLines(log.toPath())) {
                    if (line.contains("Exception")) {
                        START_LOG_EXCEPTIONS.add(log.getName() + ": " + line);
                    }
                }
            }
        }
        return app;
    }

    /**
     * Shows the screen with the given number through Solar5App.menuClick.
     *
     * @return the screen shown when the click has run, before any navigation the screen queued itself
     */
    static Object click(final int id) throws Exception {
        // The blocking task holds the serial executor until drain has queued its own task behind
        // whatever menuClick queued. The screen read is therefore the one the click showed, before
        // anything that screen queues afterwards.
        final CountDownLatch gate = new CountDownLatch(1);
        Solar5App.executeSerially(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Solar5App.getApplication().menuClick(id);
        return drain(gate);
    }

    /**
     * Shows the screen with the given number while the test answers its dialogs itself: answer runs on the event
     * thread every 100 ms until done says so.
     */
    static void clickAnswering(final int id, final BooleanSupplier done, final Runnable answer) throws Exception {
        answering(() -> click(id), done, answer);
    }

    /** Does what the user does in step while the test answers the dialogs itself, as clickAnswering. */
    static void answering(final Callable<?> step, final BooleanSupplier done, final Runnable answer) throws Exception {
        // Stops closeDialogs from closing dialogs while step runs. It is reset in finally even if
        // step throws.
        keepDialogs = true;
        // Polls every 100 ms until done is true, running answer on the event thread. Any
        // exception, an interrupt included, ends the thread.
        final Thread user = new Thread(() -> {
            while (!done.getAsBoolean()) {
                try {
                    Thread.sleep(100);
                    EventQueue.invokeAndWait(answer);
                } catch (Exception e) {
                    return;
                }
            }
        });
        // A daemon thread, so a done that never turns true cannot keep the JVM alive.
        user.setDaemon(true);
        user.start();
        try {
            step.call();
        } finally {
            keepDialogs = false;
        }
    }

    /** The components of the given type in the tree of c, c included, in tree order. */
    static <T> List<T> all(final Component c, final Class<T> type) {
        final List<T> found = new ArrayList<T>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** The first component of the given type in the tree of c, or null. */
    static <T> T find(final Component c, final Class<T> type) {
        final List<T> found = all(c, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The showing button with the given text in the tree of c, or null. */
    static AbstractButton button(final Component c, final String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText()) && b.isShowing()) {
                return b;
            }
        }
        return null;
    }

    static Object drain() throws Exception {
        return drain(new CountDownLatch(0));
    }

    /** A new project as the user starts one: the start-up screen, schemes 1 and 2 only, Next to the Basecase screen. */
    static void openNewProjectBasecase(final Solar5App app) throws Exception {
        click(Solar5Constants.STARTUPSCREEN);
        // Clears scheme list entries 2 through 8 before Next leaves the start-up screen.
        for (int i = 2; i < 9; i++) app.getSDI().setLstskm(i, "");
        app.doNext();
        // Up to 100 × 100 ms, 10 s, for the Basecase screen.
        for (int i = 0; i < 100 && app.getCurrentItem() != Solar5Constants.BASECASE; i++) Thread.sleep(100);
        drain();
    }

    /** Waits (up to 2 minutes) until the screen with the given number shows, then as drain. */
    static void waitFor(final Solar5App app, final int id) throws Exception {
        for (int i = 0; i < 1200 && app.getCurrentItem() != id; i++) Thread.sleep(100);
        drain();
    }

    /**
     * Waits until the serial executor has run what is queued now, a recalculation has ended and the event queue is
     * idle.
     *
     * @return the screen shown when the serial executor got to this call
     */
    private static Object drain(final CountDownLatch gate) throws Exception {
        final Solar5App app = Solar5App.getApplication();
        final Object[] shown = new Object[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // Queued behind everything already on the serial executor, including click's blocking
        // task.
        Solar5App.executeSerially(() -> {
            final Object panel = app.getCurrentPanel();
            shown[0] = app.getCurrentItem() + " " + (panel == null ? null : panel.getClass().getName());
            latch.countDown();
        });
        // Releases click's blocking task. With drain()'s zero-count latch this does nothing.
        gate.countDown();
        if (!latch.await(120, TimeUnit.SECONDS)) {
            throw new AssertionError("serial executor did not finish in 120 s");
        }
        // An empty invokeAndWait returns only once every event posted before it has been handled.
        EventQueue.invokeAndWait(() -> { });
        // Then waits up to 1200 × 100 ms for WaitPanel's work, and flushes again for the events
        // that work posted.
        for (int i = 0; i < 1200 && solar5.panels.WaitPanel.isDoingStuffInToolkit(); i++) {
            Thread.sleep(100);
        }
        EventQueue.invokeAndWait(() -> { });
        return shown[0];
    }

    /** Closes the message dialogs the screens open (nobody is there to press OK), noting their text. */
    private static void closeDialogs() {
        while (true) {
            try {
                Thread.sleep(300);
                EventQueue.invokeAndWait(() -> {
                    for (Window window : Window.getWindows()) {
                        if (!keepDialogs && window instanceof JDialog && window.isShowing()
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                            final JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                            DIALOGS.add(((JDialog) window).getTitle() + ": " + pane.getMessage());
                            ERR.println("closing dialog " + ((JDialog) window).getTitle() + ": " + pane.getMessage());
                            // Closes the dialog as its title-bar close button would, so the call
                            // that showed the option pane returns.
                            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                        }
                    }
                });
            } catch (Exception e) {
                return;
            }
        }
    }

    private RunningHEED() {
    }
}
