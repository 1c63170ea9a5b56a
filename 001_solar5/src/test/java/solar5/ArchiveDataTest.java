/*
 * Runs Archive Data and checks what ends up in the zip. The answering lambda handles whichever
 * dialog is showing: a file chooser gets the temp zip path, otherwise an OK button is clicked.
 * Each kind of dialog is counted. The zip's entries are then reduced to their top-level names
 * under HEEDData/HEED, and only the expected ones may remain.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

class ArchiveDataTest {

    /** The showing button with the given text, or null. */
    private static AbstractButton button(final String text) {
        for (Window window : Window.getWindows()) {
            final AbstractButton found = window.isShowing() ? RunningHEED.button(window, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void archiveDataAsksWhatToArchiveThenZipsTheLogsProjectFileAndCommonFilesButNotTheClimates() throws Exception {
        final Solar5App app = RunningHEED.start();
        final File zip = new File(Files.createTempDirectory("archive").toFile(), "data.zip");
        // Index 0 counts OK answers, index 1 counts file choosers.
        final int[] dialogs = new int[2];
        RunningHEED.clickAnswering(S5C.ARCHIVEDATA, zip::exists, () -> {
            for (Window window : Window.getWindows()) {
                final JFileChooser chooser = window.isShowing() ? RunningHEED.find(window, JFileChooser.class) : null;
                // A chooser is answered first, and the method returns, so each call answers one
                // dialog.
                if (chooser != null) {
                    dialogs[1]++;
                    chooser.setSelectedFile(zip);
                    chooser.approveSelection();
                    return;
                }
            }
            final AbstractButton ok = button("OK");
            if (ok != null) {
                dialogs[0]++;
                ok.doClick();
            }
        });
        assertEquals(1, dialogs[0], "one question what to archive");
        assertEquals(1, dialogs[1], "one save dialog");
        final Set<String> tops = new TreeSet<String>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            // Each entry becomes its first path part under HEEDData/HEED;
            // "HEEDData/HEED/log/a.txt" gives "log". A name that does not match stays whole.
            zipFile.stream().forEach(e -> tops.add(e.getName().replaceFirst("^HEEDData/HEED/([^/]*).*", "$1")));
        }
        assertTrue(tops.contains("log") && tops.contains("util"), tops.toString());
        // project.cfg must be archived exactly when it exists in the data directory.
        assertEquals(new File(app.getDataDirectory(), "project.cfg").exists(), tops.contains("project.cfg"));
        tops.removeAll(Set.of("log", "util", "project.cfg", app.getServer().getProjectDirName()));
        // Removes numbered log archives such as log3.zip; anything still left fails the next
        // check.
        tops.removeIf(name -> name.matches("log\\d\\.zip"));
        assertEquals(Set.of(), tops, "no climates (tmy) nor other projects");
    }
}
