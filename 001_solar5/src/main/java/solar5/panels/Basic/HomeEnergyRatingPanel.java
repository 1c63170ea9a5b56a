/*
 * Shows the project's schemes as a bar chart, built from a Model over the shared data object and
 * two gradient images, and centres it vertically. The constructor does one of two things: when a
 * calculation mode is set it hands off to the app's calculate-and-return path, and otherwise it
 * pushes panel 264 and starts a timer. Each timer tick runs a serialized task that may show a
 * prompt about the base case or about copying schemes on every tenth tick, and may show one
 * information display after tick twenty. When closing in the two-scheme base case, the user names
 * a design, and scheme 1 is copied into scheme 2 under that name and calculated. The timer is
 * paused around dialogs and tasks.
 */
package solar5.panels.Basic;

import heed.logging.Logger;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;
import solar5.utils.S5SwingTimer;

public class HomeEnergyRatingPanel extends Solar5Panel implements ActionListener {

    static final String SCREEN = "HomeEnergyRating";

    /**
     * Built with 1000 and this panel as its listener, so actionPerformed is the tick handler; the
     * constructor enables it only when no calculation is pending.
     */
    private final S5SwingTimer timer = new S5SwingTimer(1000, this);

    /**
     * These counters and flags are static, so they persist across every instance of the panel; the
     * copy prompt and the tick-twenty display are limited per process, not per screen.
     */
    private static boolean copyMessageHappenedOnce = false;
    private static int copySchemeMessageCount = 0;
    private static volatile int display_cursor_numerics_once = 0;

    /**
     * Indices 0 to 7 supply the tick messages and titles: 1 is the base-case title, 3 is the
     * copy-prompt title, and the rest are message bodies.
     */
    private static final String[] MISC_MSGS = Properties.getScreenLines("HomeEnergyRatingMisc");

    /**
     * Incremented once per processed tick and never reset, so a newly built panel continues the
     * count of the one before it.
     */
    private static volatile int timerCounter = 0;

    private static final String IMAGE_RESOURCES_PATH = "/solar5/resources/images/";

    private static final String ENERGY_RATING_GRADIENT_IMAGE_PATH =
            IMAGE_RESOURCES_PATH + "EnergyRatingGradient.png";
    private static final String ENERGY_RATING_GRADIENT_DARKER_IMAGE_PATH =
            IMAGE_RESOURCES_PATH + "EnergyRatingGradient_Darker.png";

    /**
     * Any IOException is logged and rethrown unchecked, so a missing or unreadable image makes the
     * panel's constructor fail.
     */
    private static BufferedImage getImageResource(String path) {
        BufferedImage img;
        try {
            img = ImageIO.read(HomeEnergyRatingPanel.class.getResource(path));
        } catch (IOException ioex) {
            Logger.logSevere(HomeEnergyRatingPanel.class, "getImageResource", "IOException: {0}", ioex);
            throw new RuntimeException(ioex);
        }
        return img;
    }

    public HomeEnergyRatingPanel(Solar5App app, Solar5DataIntegrity sdi) {
        super(SCREEN, app, sdi);

        // The scheme label format comes from this screen's strings and is passed into the chart's
        // Model.
        final String schemeLabelFormatString = this.getScreenString("schemeLabelFormat");
        final Model model = new Model(sdi, schemeLabelFormatString);

        final BufferedImage gradientImage = getImageResource(ENERGY_RATING_GRADIENT_IMAGE_PATH);
        final BufferedImage gradientImageDarker = getImageResource(ENERGY_RATING_GRADIENT_DARKER_IMAGE_PATH);

        final HomeEnergyRatingBarChart chart = new HomeEnergyRatingBarChart(model, gradientImage, gradientImageDarker);

        // Zero gaps keep the wrapper exactly the size of the chart, so the glue above and below
        // centres the chart itself.
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setHgap(0);
        flowLayout.setVgap(0);

        final JPanel wrapper = new JPanel(flowLayout);
        wrapper.add(chart);

        Box box = new Box(BoxLayout.PAGE_AXIS);
        box.add(Box.createVerticalGlue());
        box.add(wrapper);
        box.add(Box.createVerticalGlue());

        this.add(box);

        if (sdi.getCalcmode() != 0) {
            // A calculation is pending: run it and return.
            app.menuCalcAndReturn();
        } else {
            // Three or more schemes sets menu mode 1, the same mode canClose sets after it creates
            // the design scheme.
            if (sdi.numSchemes() >= 3) {
                sdi.setMenumode(1);
            }
            app.pushPanel(264);

            // The timer runs only in this branch; after the calculate-and-return path no ticks
            // fire.
            timer.setEnabled(true);
        }
    }

    // Public -----------------------------------------------------------------

    // See super class for additional documentation

    @Override
    public boolean next() {
        return (false);
    }

    @Override
    public boolean canClose() {
        // setPaused returns whether the timer was running, so a rejected name can restore exactly
        // the earlier state.
        boolean wasRunning = timer.setPaused(true);

        if (!basecaseScenario()) {
            // Nothing to copy: stop the timer and allow closing.
            timer.setEnabled(false);
            return (true);
        }
        sdi.getIdnum0();
        // The suggested name is built from schemes 1 and 2 and the construction type truncated to
        // an int.
        final String sdf1 = sdi.getDefaultSchemeName(1, 2, (int) sdi.getConstructiontype());

        final Object designName = showInputDialog(this.getScreenDialogText("DesignTitle"),
                                                  this.getScreenDialogTitle("DesignTitle"),
                                                  JOptionPane.QUESTION_MESSAGE,
                                                  null,
                                                  null,
                                                  sdf1);
        // When the name fails validation, closing is refused and the timer resumes only if it was
        // running before. On success the timer is left paused.
        if (!sdi.isSchemeNameValid(designName)) {
            if (wasRunning) {
                timer.setPaused(false);
            }
            return (false);
        }
        setupKernelWay(designName);
        sdi.setMenumode(1); // the project has its design scheme now
        return (true);
    }

    @Override
    public void stopTimers() {
        Logger.entering();
        // stopTimers and restartTimers form a pair: the restart resumes the timer only if the stop
        // found it running.
        timer.stopIfRunning();
        Logger.exiting();
    }

    @Override
    public void restartTimers() {
        Logger.entering();
        timer.restartIfWasRunning();
        Logger.exiting();
    }

    /**
     * Copies scheme 1 into scheme 2, names scheme 2 with the user's text, stores the data and runs
     * the kernel while a wait cursor is shown.
     */
    private void setupKernelWay(Object designName) {

        final int COPY_SOURCE_SCHEME_ID = 1;
        final int COPY_DESTINATION_SCHEME_ID = 2;

        // Copy scheme 1 into scheme 2 under the chosen name, store and calculate.
        solar5App.pushWaitCursor();
        sdi.copyScheme(COPY_SOURCE_SCHEME_ID, COPY_DESTINATION_SCHEME_ID);
        sdi.setIdnum0(COPY_SOURCE_SCHEME_ID);
        sdi.setIdnum0(COPY_DESTINATION_SCHEME_ID);
        // The current id ends at the source, 1, for the store and kernel run; it is switched to
        // the destination, 2, only after the calculation flag is cleared.
        sdi.setIdnum0(COPY_SOURCE_SCHEME_ID);
        // The second id is set to 3, one past the destination scheme.
        sdi.setIdnum2(COPY_DESTINATION_SCHEME_ID + 1);
        sdi.setLstskm(COPY_DESTINATION_SCHEME_ID, designName.toString());

        // The copy calculation flag and the data must be set and stored before runKernel, which
        // runs on what was stored.
        sdi.setCalcCopy();
        sdi.setData();
        sdi.storeData();

        runKernel();

        solar5App.popWaitCursor();

        sdi.setCalcnone();
        sdi.setIdnum0(COPY_DESTINATION_SCHEME_ID);
    }

    // Events -----------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (!EventQueue.isDispatchThread()) {
        }

        // A tick is skipped when the timer was already paused, for example while a dialog from
        // canClose or an earlier tick's task is still open.
        if (!timer.setPaused(true)) {
            return;
        }

        executeSerially(this.getClass().getName() + ".actionPerformed", new Runnable() {
            @Override
            public void run() {
                // The finally block unpauses the timer even if a dialog or data call throws, so
                // later ticks are not blocked.
                try {
                    String msg;
                    String title;
                    timerCounter++;
                    // Every path ends in break, so this loop runs exactly once; break skips the
                    // rest of the tick's checks.
                    for (; ; ) {
                        // Prompts are considered only on ticks 10, 20, 30 and so on.
                        if (timerCounter % 10 == 0) {
                            // In the base case this information message repeats on every tenth
                            // tick. The break also skips the tick-twenty display.
                            if (basecaseScenario()) {
                                if (sdi.numSchemes() <= 2) {
                                    if (sdi.getConstructiontype() >= 2.0F) {
                                        msg = MISC_MSGS[7];
                                    } else {
                                        msg = MISC_MSGS[6];
                                    }
                                } else {
                                    msg = MISC_MSGS[0];
                                }
                                title = MISC_MSGS[1];
                                showInformationMessageDialog(msg, title);
                                break;
                            }
                            // Fewer than five schemes allows at most one yes/no copy prompt per
                            // process, guarded by copyMessageHappenedOnce.
                            if (sdi.numSchemes() < 5) {
                                if (copyMessageHappenedOnce) {
                                    break;
                                }
                                if (sdi.numSchemes() <= 2) {
                                    if (sdi.getConstructiontype() >= 2.0F) {
                                        msg = MISC_MSGS[5];
                                    } else {
                                        msg = MISC_MSGS[4];
                                    }
                                } else {
                                    // With three or four schemes the prompt needs tick 90 or later
                                    // on a multiple of 30, and a count still at zero. At tick 90
                                    // the count becomes 1, so tick 120 already breaks. The count
                                    // is raised before the checks on schemes 4 to 8, so if any of
                                    // them exists the prompt never appears.
                                    if (timerCounter < 90) {
                                        break;
                                    }
                                    if (sdi.getNumSchemes() > 5) {
                                        break;
                                    }
                                    if (timerCounter % 30 != 0) {
                                        break;
                                    }
                                    if (copySchemeMessageCount > 0) {
                                        break;
                                    }
                                    copySchemeMessageCount++;
                                    msg = MISC_MSGS[2];
                                    if (sdi.doesSchemeExist(4)) {
                                        break;
                                    }
                                    if (sdi.doesSchemeExist(5)) {
                                        break;
                                    }
                                    if (sdi.doesSchemeExist(6)) {
                                        break;
                                    }
                                    if (sdi.doesSchemeExist(7)) {
                                        break;
                                    }
                                    if (sdi.doesSchemeExist(8)) {
                                        break;
                                    }
                                }
                                title = MISC_MSGS[3];
                                int response = showConfirmYesNoDialog(msg, title);
                                // The flag is set whatever the answer; only Yes goes on to doClick
                                // with 240.
                                copyMessageHappenedOnce = true;
                                if (response != JOptionPane.YES_OPTION) {
                                    break;
                                }
                                doClick(240);
                            }
                        }
                        // Reached on ticks that are not a multiple of ten, or on tenth ticks that
                        // no branch ended. From tick 20, with fewer than five schemes, the display
                        // with 175 is shown once per process.
                        if ((timerCounter >= 20) && (sdi.numSchemes() < 5)) {
                            if (display_cursor_numerics_once < 1) {
                                display_cursor_numerics_once++;
                                sdi.displayInformation(HomeEnergyRatingPanel.this, 175);
                            }
                        }
                        break;
                    }
                } finally {
                    timer.setPaused(false);
                }
            }
        });
    }

    // Private ----------------------------------------------------------------

    private boolean basecaseScenario() {

        // True when only the first two scheme names are filled in.
        if (sdi.getIdnum1() == 2) {
            // True only when the second id is 2, labels 0 and 1 are non-empty and labels 2 through
            // 8 are empty. For example, names in slots 0, 1 and 3 return false at i = 3.
            for (int i = 0; i < 9; i++) {
                final String label = sdi.getLstskm(i);
                switch (i) {
                    case 0:
                    case 1:
                        if (label.length() == 0) {
                            return (false);
                        }
                        break;
                    default:
                        if (label.length() != 0) {
                            return (false);
                        }
                }
            }
            return (true);
        }
        return (false);
    }

    // Final, since it is called from the constructor.
    @Override
    public final Component add(Component component) {
        return super.add(component);
    }
}
