/*
 * Clicks Copy a Scheme, then Exit, and answers the exit dialog with Back while keeping the message
 * it showed. The message's class must be the summary panel when there are three or more schemes,
 * and the plain exit panel otherwise. The app must still be showing afterwards.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import solar5.panels.ExitPanel;
import solar5.panels.SummaryExitPanel;

class ExitDialogTest {

    @Test
    void exitShowsTheTermsOrWithThreeSchemesTheSummaryEvenFromCopyASchemeAndBackKeepsHEEDRunning() throws Exception {
        final Solar5App app = RunningHEED.start();
        RunningHEED.click(S5C.COPY); // which keeps the user while there are fewer than three schemes
        final Object[] shown = new Object[1];
        RunningHEED.clickAnswering(S5C.EXIT, () -> shown[0] != null, () -> {
            for (Window window : Window.getWindows()) {
                final JOptionPane pane = window instanceof JDialog && window.isShowing() ? RunningHEED.find(window, JOptionPane.class) : null;
                // Only a showing dialog holding a JOptionPane is searched for its Back button.
                final AbstractButton back = pane == null ? null : RunningHEED.button(window, Properties.getActionName("Back"));
                if (back != null) {
                    shown[0] = pane.getMessage();
                    back.doClick();
                }
            }
        });
        // The expected class depends on the scheme count at the time of the check.
        assertEquals(app.getSDI().numSchemes() >= 3 ? SummaryExitPanel.class : ExitPanel.class, shown[0].getClass());
        assertTrue(app.isShowing(), "Back keeps HEED running");
    }
}
