/*
 * Paints text cells of the schedule table, treating the single value row differently from the two
 * label rows below it. Value cells keep the table's selection and focus state; focus shows as the
 * text-field selection colour and selection as a thin black border. Hour and AM/PM cells are drawn
 * bold and never highlighted. All cells are centred and use the table's own foreground, so the
 * usual selection colours never appear.
 */
package solar5.panels.Advanced.schedules;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

final class ScheduleDefaultTableCellRenderer
        extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int rowIndex,
            final int columnIndex) {

        final boolean selected;
        final boolean focused;
        final boolean bold;

        // An index that has no row maps to null, and switching on null throws NullPointerException
        // before the default branch is reached.
        switch (ScheduleTableModel.ScheduleTableRow.valueForRowIndex(rowIndex)) {
            case VALUE:
                bold = false;
                selected = isSelected;
                focused = hasFocus;
                break;
            case HOUR:
            case MERIDIAN:
                bold = true;
                selected = false;
                focused = false;
                break;
            default:
                throw new IllegalArgumentException(
                        "Unexpected scheduleTableRow: "
                                + ScheduleTableModel.ScheduleTableRow.valueForRowIndex(rowIndex));
        }

        // The adjusted flags, not the raw ones, go to the superclass, so label rows get no
        // selection or focus styling.
        final Component component =
                super.getTableCellRendererComponent(table, value, selected, focused, rowIndex, columnIndex);

        // The superclass resets the font from the table on each call, so deriving bold here does
        // not build up across cells.
        if (bold)
            component.setFont(component.getFont().deriveFont(Font.BOLD));

        // The renderer component is reused for every cell, so the background is reset each time;
        // otherwise one focused cell's colour would leak into the next cell painted.
        component.setBackground(table.getBackground());
        if (focused)
            component.setBackground(UIManager.getColor("TextField.selectionBackground"));

        if (selected && component instanceof JComponent)
            ((JComponent) component).setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));

        component.setForeground(table.getForeground());

        if (component instanceof JLabel)
            ((JLabel) component).setHorizontalAlignment(JLabel.CENTER);

        // Applies to the shared renderer itself, switching request-focus on only while row 0, the
        // value row, is being painted.
        setRequestFocusEnabled(rowIndex == 0);

        return component;
    }

}
