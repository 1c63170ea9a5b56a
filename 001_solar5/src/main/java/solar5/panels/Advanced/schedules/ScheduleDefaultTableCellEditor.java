/*
 * Edits schedule cells in a plain text field, centring the text and selecting all of it as soon as
 * editing begins.
 */
package solar5.panels.Advanced.schedules;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

final class ScheduleDefaultTableCellEditor
        extends DefaultCellEditor {

    public ScheduleDefaultTableCellEditor() {
        super(new JTextField());
    }

    @Override
    public Component getTableCellEditorComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final int row,
            final int column) {
        // The cast holds because the constructor hands the superclass a JTextField as its editing
        // component.
        final JTextField component =
                (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        component.setHorizontalAlignment(JTextField.CENTER);
        // With everything selected, the first keystroke replaces the whole value instead of
        // inserting into it.
        component.selectAll();
        return component;
    }

}
