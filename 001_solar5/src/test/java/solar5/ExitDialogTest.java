package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import solar5.panels.ExitPanel;
import solar5.panels.SummaryExitPanel;

class ExitDialogTest {

    @Test
    void exitShowsTheTermsOrWithThreeSchemesTheSummaryAndBackKeepsHEEDRunning() throws Exception {
        final Solar5App app = RunningHEED.start();
        final Object[] shown = new Object[1];
        RunningHEED.keepDialogs = true;
        final Thread user = new Thread(() -> {
            while (shown[0] == null) {
                try {
                    Thread.sleep(100);
                    EventQueue.invokeAndWait(() -> {
                        for (Window window : Window.getWindows()) {
                            final JOptionPane pane = window instanceof JDialog && window.isShowing() ? ArchiveDataTest.find(window, JOptionPane.class) : null;
                            final AbstractButton back = pane == null ? null : ArchiveDataTest.findNamed(window, Properties.getActionName("Back"));
                            if (back != null) {
                                shown[0] = pane.getMessage();
                                back.doClick();
                            }
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        });
        user.setDaemon(true);
        user.start();
        try {
            RunningHEED.click(S5C.EXIT);
        } finally {
            RunningHEED.keepDialogs = false;
        }
        assertEquals(app.getSDI().numSchemes() >= 3 ? SummaryExitPanel.class : ExitPanel.class, shown[0].getClass());
        assertTrue(app.isShowing(), "Back keeps HEED running");
    }
}
