/*
 * Shows a fixed block of help text under the schedule, taken from the screen strings under
 * "Schedules". It takes part in description and value notifications but ignores both, so the text
 * never follows the selected schedule.
 */
package solar5.panels.Advanced.schedules;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

import solar5.Properties;
import solar5.model.schedules.Description;

final class ScheduleInformationView
        extends JTextArea
        implements DescriptionView, Description.ValueChangeListener {

    private static final String INFORMATION_VIEW_TEXT_KEY = "informationViewText";

    ScheduleInformationView() {
    }

    /**
     * Styling and text are applied every time the view joins a displayable hierarchy: it is
     * transparent, unfocusable and read-only, with a font at 85% of the panel font, so a 12-point
     * panel font gives 10.2 points.
     */
    @Override public final void addNotify() {
        setOpaque(false);
        setRequestFocusEnabled(false);
        setEditable(false);
        final Font panelFont = UIManager.getFont("Panel.font");
        setFont(panelFont.deriveFont(panelFont.getSize() * 0.85f));
        setText(Properties.getScreenString("Schedules", INFORMATION_VIEW_TEXT_KEY));
        super.addNotify();
    }

    /**
     * Both listener methods are empty, so changes to the description never alter the text.
     */
    @Override
    public final void setDescription(final Description description) {
    }

    @Override
    public final void valueChanged(
            final Description description,
            final int reservedA,
            final int reservedB,
            final int reservedC) {
    }

}
