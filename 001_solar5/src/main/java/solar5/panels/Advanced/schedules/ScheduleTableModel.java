/*
 * Maps one Description onto a three-row table: a row of hourly values, with an hour-of-clock row
 * and an AM/PM row beneath it. There is one column per value, column 0 holds hour 1, and the label
 * rows restart every 12 columns. Only the value row can be edited, and only when the model is not
 * read-only. An edit is converted according to the description's unit type, written back to the
 * Description, and announced with a cell-update event. setValueForHour and resetDefaultValues feed
 * outside values in through setValueAt, but only for cells that actually differ.
 */
package solar5.panels.Advanced.schedules;

import heed.logging.Logger;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import solar5.model.schedules.Description;
import solar5.model.schedules.KernelConstants;

final class ScheduleTableModel
        extends AbstractTableModel {

    /**
     * The hour-label row counts 1 to 12 and then starts again, so column 12 reads 1.
     */
    private static final int HOURS_PER_CLOCK_REVOLUTION = 12;

    enum ScheduleTableRow {

        VALUE(0, true), HOUR(1, false), MERIDIAN(2, false);

        private static final float HASH_MAP_DEFAULT_LOAD_FACTOR = 0.75F;

        /**
         * Sizes the map so it never rehashes: 3 rows / 0.75 = 4, rounded up to 4.
         */
        private static int hashMapCapacityForSize(final int size) {
            return (int) Math.ceil(size / HASH_MAP_DEFAULT_LOAD_FACTOR);
        }

        private static Map<Integer, ScheduleTableRow> makeReverseLookupMap() {
            final ScheduleTableRow[] values = ScheduleTableRow.values();
            final Map<Integer, ScheduleTableRow> map =
                    new HashMap<Integer, ScheduleTableRow>(hashMapCapacityForSize(values.length));
            for (final ScheduleTableRow value : values)
                map.put(value._rowIndex, value);
            return map;
        }

        /**
         * Declared after the constants so that values() already holds all three rows when the map
         * is built.
         */
        private static final Map<Integer, ScheduleTableRow> REVERSE_LOOKUP_MAP = makeReverseLookupMap();

        /**
         * Returns null for any index outside 0 to 2.
         */
        static ScheduleTableRow valueForRowIndex(final int index) {
            return REVERSE_LOOKUP_MAP.get(index);
        }

        static final int ROW_COUNT = values().length;

        private final int _rowIndex;
        private final boolean _editable;

        ScheduleTableRow(
                final int rowIndex,
                final boolean editable) {
            _rowIndex = rowIndex;
            _editable = editable;
        }

        int rowIndex() {
            return _rowIndex;
        }

        boolean editable() {
            return _editable;
        }

    }

    /**
     * Columns are 0-based and hours are 1-based: column 0 is hour 1 and column 23 is hour 24.
     */
    static final int hourForColumnIndex(final int columnIndex) {
        return columnIndex + 1;
    }
    static final int columnIndexForHour(final int hour) {
        return hour - 1;
    }

    /**
     * An integer-only parser for the default locale that reads a leading number: "12.7" yields 12,
     * and "42x" yields 42.
     */
    private final NumberFormat _format = NumberFormat.getIntegerInstance();
    private final Description _description;
    private final KernelConstants.DescriptionUnitType _descriptionUnitType;
    private final boolean _readOnly;

    ScheduleTableModel(
            final Description description,
            final boolean readOnly) {
        _description = description;
        // The unit type is captured once here, and it alone decides how setValueAt converts input.
        _descriptionUnitType = description.getDescriptionUnitType();
        _readOnly = readOnly;
    }

    final KernelConstants.DescriptionUnitType getDescriptionUnitType() {
        return _descriptionUnitType;
    }

    /**
     * Writes only when the shown value differs, so identical pushes fire no event. In a read-only
     * model, a differing value reaches setValueAt and throws UnsupportedOperationException.
     */
    final void setValueForHour(
            final int hour,
            final Object value) {
        final int rowIndex = ScheduleTableRow.VALUE.rowIndex();
        final int columnIndex = columnIndexForHour(hour);
        if (!getValueAt(rowIndex, columnIndex).equals(value))
            setValueAt(value, rowIndex, columnIndex);
    }

    /**
     * Walks the description's value list in order and pairs the first value with hour 1, the
     * second with hour 2, and so on.
     */
    final void resetDefaultValues() {
        int hour = 1;
        for (final int value : _description.getValueList())
            setValueForHour(hour++, value);
    }

    @Override
    public int getRowCount() {
        return ScheduleTableRow.ROW_COUNT;
    }

    @Override
    public int getColumnCount() {
        // Column count follows the description's value count, so 24 values make 24 columns.
        return _description.getValueCount();
    }

    @Override
    public Object getValueAt(
            final int rowIndex,
            final int columnIndex) {

        final Object value;
        switch (ScheduleTableRow.valueForRowIndex(rowIndex)) {
            case VALUE:
                value = _description.getValueForHour(hourForColumnIndex(columnIndex));
                break;
            // Column 13 gives hourForColumnIndex(13 % 12) = 2.
            case HOUR:
                value = hourForColumnIndex(columnIndex % HOURS_PER_CLOCK_REVOLUTION);
                break;
            // Only the first column of each 12-column block carries text: "AM" at column 0, and
            // "PM" at columns 12, 24 and any later multiples.
            case MERIDIAN:
                final boolean firstColumn = columnIndex % HOURS_PER_CLOCK_REVOLUTION == 0;
                value = firstColumn ? (columnIndex == 0 ? "AM" : "PM") : "";
                break;
            default:
                throw new IllegalArgumentException(
                        "Unexpected scheduleTableRow: "
                                + ScheduleTableRow.valueForRowIndex(rowIndex));
        }
        return value;
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // Only the VALUE row is marked editable, and the read-only flag overrides it.
        return !_readOnly && ScheduleTableRow.valueForRowIndex(rowIndex).editable();
    }

    @Override
    public void setValueAt(
            final Object aValue,
            final int rowIndex,
            final int columnIndex) {

        if (_readOnly)
            throw new UnsupportedOperationException("Table is read-only.");

        // Only the value row accepts writes; the label rows are computed and have nothing to
        // store.
        final ScheduleTableRow scheduleTableRow = ScheduleTableRow.valueForRowIndex(rowIndex);
        if (scheduleTableRow != ScheduleTableRow.VALUE)
            throw new IllegalArgumentException("Unexpected scheduleTableRow: " + scheduleTableRow);

        // Keeps the current value if the input cannot be converted.
        int value = _description.getValueForHour(hourForColumnIndex(columnIndex));
        // Yes/no schedules expect a Boolean from the check-box editor. Temperature and percent
        // schedules accept any Number, truncated by intValue, or else text parsed by _format.
        switch (_descriptionUnitType) {
            case YES_OR_NO:
                try {
                    value = Description.intValue((Boolean) aValue);
                }
                catch (final ClassCastException e) {
                    Logger.throwing(e);
                }
                break;
            case TEMPERATURE:
            case PERCENT:
                if (aValue instanceof Number)
                    value = ((Number) aValue).intValue();
                else {
                    try {
                        value = _format.parse(aValue.toString()).intValue();
                    }
                    catch (final ParseException e) {
                        Logger.throwing(e);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException(
                        "Unexpected DescriptionUnitType: "
                                + _descriptionUnitType);
        }

        // Even when conversion fails, the kept old value is written back and the update event
        // still fires.
        _description.setValueForHour(hourForColumnIndex(columnIndex), value);

        fireTableCellUpdated(rowIndex, columnIndex);
    }

}
