/*
 * Shows one schedule as a table backed by a ScheduleTableModel, with row and column selection
 * models supplied by the caller. Editors and renderers are chosen per cell: a boolean pair for
 * editable cells whose column class is Boolean, and a centred text pair for every other cell.
 * setValueForHour and resetDefaultValues pass through to the model and then repaint. Selection
 * changes are accepted only on row 0, so the hour and AM/PM rows cannot be selected.
 */
package solar5.panels.Advanced.schedules;

import javax.swing.DefaultCellEditor;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

final class ScheduleTable
        extends AbstractScheduleTable {

    private final ScheduleDefaultTableCellEditor _defaultTableCellEditor;
    private final ScheduleBooleanTableCellEditor _booleanTableCellEditor;
    private final ScheduleDefaultTableCellRenderer _defaultTableCellRenderer;
    private final ScheduleBooleanTableCellRenderer _booleanTableCellRenderer;

    /**
     * The selection models come from the caller and can therefore be shared with other views; the
     * four editor and renderer instances are made once and reused for every cell.
     */
    public ScheduleTable(
            final ScheduleTableModel scheduleTableModel,
            final ListSelectionModel listSelectionModel,
            final ListSelectionModel columnSelectionModel) {
        super(scheduleTableModel);
        setSelectionModel(listSelectionModel);
        getColumnModel().setSelectionModel(columnSelectionModel);
        _defaultTableCellEditor = new ScheduleDefaultTableCellEditor();
        _booleanTableCellEditor = new ScheduleBooleanTableCellEditor();
        _defaultTableCellRenderer = new ScheduleDefaultTableCellRenderer();
        _booleanTableCellRenderer = new ScheduleBooleanTableCellRenderer();
    }

    @Override public final TableColumnModel getColumnModel() {
        return super.getColumnModel();
    }

    @Override public final void setSelectionModel(final ListSelectionModel listSelectionModel) {
        super.setSelectionModel(listSelectionModel);
    }

    /**
     * Hours are 1-based; the model maps hour 1 to column 0 and writes only when the value differs,
     * and the repaint then shows the result.
     */
    final void setValueForHour(
            final int hour,
            final int value) {
        ((ScheduleTableModel) getModel()).setValueForHour(hour, value);
        repaint();
    }

    final void resetDefaultValues() {
        ((ScheduleTableModel) getModel()).resetDefaultValues();
        repaint();
    }

    /**
     * A cell gets the boolean editor only when it is editable and columnClass() reports Boolean;
     * read-only tables and numeric schedules always get the text editor.
     */
    @Override
    public final TableCellEditor getCellEditor(final int row, final int column) {
        final DefaultCellEditor tableCellEditor;
        if (isCellEditable(row, column) && Boolean.class.equals(columnClass()))
            tableCellEditor = _booleanTableCellEditor;
        else
            tableCellEditor = _defaultTableCellEditor;
        return tableCellEditor;
    }

    /**
     * Uses the same test as getCellEditor, so a cell is always painted by the partner of the
     * editor it would get.
     */
    @Override
    public final TableCellRenderer getCellRenderer(final int row, final int column) {
        final DefaultTableCellRenderer tableCellRenderer;
        if (isCellEditable(row, column) && Boolean.class.equals(columnClass()))
            tableCellRenderer = _booleanTableCellRenderer;
        else
            tableCellRenderer = _defaultTableCellRenderer;
        return tableCellRenderer;
    }

    /**
     * Clicks or key moves that target rows 1 and 2 are dropped, so the selection stays on the
     * value row.
     */
    @Override public final void changeSelection(
            final int rowIndex,
            final int columnIndex,
            final boolean toggle,
            final boolean extend) {
        if (rowIndex == 0)
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
    }

}
