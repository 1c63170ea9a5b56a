/*
 * Checks what HEED.main leaves behind: its frame showing with five menus, the title screen first,
 * the server and data model created, tmy, util and log directories in the data directory, and no
 * start-up log line naming an exception.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import solar5.panels.TitleScreenPanel;

class Solar5AppStartTest {

    @Test
    void heedMainOpensTheMainWindowOnTheTitleScreenWithNoExceptionLogged() throws Exception {
        final Solar5App app = RunningHEED.start();

        boolean found = false;
        for (Frame frame : Frame.getFrames()) {
            // The |= over all frames passes if any one of them is the application itself, showing,
            // with five menus.
            found |= frame == app && frame.isShowing() && app.getJMenuBar().getMenuCount() == 5;
        }
        assertTrue(found, "HEED's main window with its five menus is showing");
        assertTrue(RunningHEED.startScreen instanceof TitleScreenPanel, "first screen: " + RunningHEED.startScreen);
        assertTrue(app.getServer() != null && app.getSDI() != null);
        for (String dir : new String[] {"tmy", "util", "log"}) {
            assertTrue(new File(app.getDataDirectory(), dir).isDirectory(), dir);
        }
        assertEquals(List.of(), RunningHEED.START_LOG_EXCEPTIONS);
    }
}
