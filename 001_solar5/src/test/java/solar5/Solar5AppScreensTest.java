/*
 * Drives the running HEED through screens by number. Every id that has a screen class must show
 * that screen without uncaught exceptions. A recalculation must finish and return to its screen,
 * and Next and Back must move between known screens.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class Solar5AppScreensTest {

    @Test
    void everyScreenOpensByItsNumber() throws Exception {
        final Solar5App app = RunningHEED.start();
        final List<String> failures = new ArrayList<String>();
        int screens = 0;
        // Ids without a class name are skipped. More than 120 must remain, so an empty table
        // cannot pass.
        for (int id = 1; id < Solar5Constants.MAXITEMYS; id++) {
            final String className = Solar5App.getScreenClassName(id);
            if (className == null) {
                continue;
            }
            screens++;
            // Notes how many throwables were already recorded so that only those after this click
            // are charged to this screen.
            final int before = RunningHEED.UNCAUGHT.size();
            RunningHEED.ERR.println("screen " + id + " " + className);
            final Object shown = RunningHEED.click(id);
            // click reports "id className" of the screen showing right after the click. A mismatch
            // means the id opened another screen or none.
            if (!(id + " " + className).equals(shown)) {
                failures.add(id + " " + className + ": showing " + shown);
            }
            for (Throwable t : RunningHEED.UNCAUGHT.subList(before, RunningHEED.UNCAUGHT.size())) {
                failures.add(id + " " + className + ": " + t);
            }
        }
        assertTrue(screens > 120, "screens: " + screens);
        assertEquals(List.of(), failures);
    }

    @Test
    void recalcRunsTheKernelOffTheEventThreadAndComesBackToTheScreen() throws Exception {
        final Solar5App app = RunningHEED.start();
        RunningHEED.click(Solar5Constants.ROOF_CONST);
        final int before = RunningHEED.UNCAUGHT.size();
        // setCalcbasic marks a calculation as pending. The assertion confirms it before doRecalc
        // is expected to bring it back to C_NOCALC.
        app.getSDI().setCalcbasic();
        assertTrue(Solar5App.getCalc() != Solar5Constants.C_NOCALC);

        app.doRecalc();
        // The first drain waits for the recalculation doRecalc queued; the second waits for
        // anything that work queued in turn.
        RunningHEED.drain();
        RunningHEED.drain();

        assertEquals(Solar5Constants.C_NOCALC, Solar5App.getCalc());
        assertEquals(Solar5Constants.ROOF_CONST + " solar5.panels.Basic.RoofPanel", RunningHEED.drain());
        assertEquals(List.of(), RunningHEED.UNCAUGHT.subList(before, RunningHEED.UNCAUGHT.size()));
    }

    @Test
    void backReturnsToTheScreenBeforeAndNextWalksTheBasicScreensInOrder() throws Exception {
        final Solar5App app = RunningHEED.start();
        RunningHEED.click(Solar5Constants.TITLESCREEN);

        app.doNext();
        assertEquals(Solar5Constants.STARTUPSCREEN + " solar5.panels.StartupPanel", settle());
        app.doBack();
        assertEquals(Solar5Constants.TITLESCREEN + " solar5.panels.TitleScreenPanel", settle());

        RunningHEED.click(Solar5Constants.ROOF_CONST);
        app.doNext();
        assertEquals(Solar5Constants.FLOOR_CONST + " solar5.panels.Basic.FloorPanel", settle());
    }

    /** The screen shown once the navigation a Next or Back queues has run too. */
    private static Object settle() throws Exception {
        // The first drain runs the Next or Back itself. Navigation it queues lands behind it, so
        // only the second drain reports the final screen.
        RunningHEED.drain();
        return RunningHEED.drain();
    }
}
