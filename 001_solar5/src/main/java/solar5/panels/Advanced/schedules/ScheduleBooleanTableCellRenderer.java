/*
 * Renders a schedule cell as a check box, ticked according to Description.booleanValue applied to
 * the Integer cell value.
 */
package solar5.panels.Advanced.schedules;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import solar5.model.schedules.Description;

final class ScheduleBooleanTableCellRenderer
        extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int column) {
        final JCheckBox checkBox = new JCheckBox();
        // Any value that is not an Integer, null included, leaves the box unticked; a new check
        // box is built for every cell painted, so no state carries between cells.
        if (value instanceof Integer)
            checkBox.setSelected(Description.booleanValue((Integer) value));
        return checkBox;
    }

}
