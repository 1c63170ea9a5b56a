/*
 * Places the schedule table in a horizontal box between fixed side gaps and keeps it in step with
 * value changes from the Description.
 */
package solar5.panels.Advanced.schedules;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;

import solar5.model.schedules.Description;

final class ScheduleTableView
        extends Box
        implements Description.ValueChangeListener {

    private final ScheduleTable _table;

    ScheduleTableView(final ScheduleTable table) {
        super(BoxLayout.LINE_AXIS);
        _table = table;
        // Fixed gaps of 25 pixels before the table and 20 pixels after it.
        add(createHorizontalStrut(25));
        add(_table);
        add(createHorizontalStrut(20));
    }

    @Override public final Component add(final Component component) {
        return super.add(component);
    }

    /**
     * For a single hour, only that column is rewritten with newValue; oldValue is not used.
     */
    @Override
    public final void valueChanged(
            final Description description,
            final int hour,
            final int oldValue,
            final int newValue) {
        // An hour of -1 means every hour has changed.
        if (hour == -1)
            _table.resetDefaultValues();
        else
            _table.setValueForHour(hour, newValue);
    }

}
