/*
 * Opens the colour preferences dialog, picks the second item toggle, sets a colour in the chooser
 * and reads the garage colour. It then clicks the second non-toggle button and checks that the
 * garage colour is back to its default, then disposes the dialog.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import heed.prefs.ColorPreferences;

class ColorPreferencesTest {

    @Test
    void theColorPreferencesDialogOfTheSchemesMenuSetsAnItemsColorAndRevertsIt() throws Exception {
        RunningHEED.start();
        RunningHEED.click(S5C.COLORPREFERENCES);
        final Color[] seen = new Color[2];
        EventQueue.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                final JColorChooser chooser = window.isShowing() ? RunningHEED.find(window, JColorChooser.class) : null;
                if (chooser != null) {
                    final List<AbstractButton> buttons = RunningHEED.all(window, AbstractButton.class);
                    // The chooser's own buttons are dropped, leaving only the dialog's item and
                    // revert buttons.
                    buttons.removeIf(b -> SwingUtilities.isDescendingFrom(b, chooser));
                    final List<AbstractButton> items = new ArrayList<AbstractButton>();
                    final List<AbstractButton> reverts = new ArrayList<AbstractButton>();
                    // Toggle buttons are items and the others are reverts, each list in window
                    // order, so index 1 of one pairs with index 1 of the other.
                    for (AbstractButton b : buttons) {
                        (b instanceof JToggleButton ? items : reverts).add(b);
                    }
                    items.get(1).doClick();
                    chooser.setColor(new Color(0x123456));
                    seen[0] = ColorPreferences.getGarageColor();
                    reverts.get(1).doClick();
                    seen[1] = ColorPreferences.getGarageColor();
                    window.dispose();
                }
            }
        });
        assertEquals(new Color(0x123456), seen[0], "garage colour chosen");
        assertEquals(ColorPreferences.DEFAULT_GARAGE_COLOR, seen[1], "garage colour reverted");
    }
}
