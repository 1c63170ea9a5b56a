package solar5.utils;

import heed.utils.EqualsUtils;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * A default cell editor for Solar 5 objects: combo box.
 * <p>
 * Tracks the cell value at {@link #getTableCellEditorComponent} and cancels editing when the
 * combo box rejects a changed value.
 */
class
    S5CellEditor
        extends DefaultCellEditor
{
    private final S5ComboBox comboBox;

    /**
     * The value of the cell when the current edit began, compared with the edited value on stop.
     */
    private Object __oldValue;

    private
        void
        setOldValue( Object oldValue )
        {
        __oldValue = oldValue;
        }

    private
        Object
        getOldValue()
        {
        return __oldValue;
        }

    S5CellEditor( S5ComboBox comboBox )
        {
        super( comboBox );
        this.comboBox = comboBox;
        }

    @Override
    public
        Component
        getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
        {
        // Recorded before delegating so every edit session compares against its own starting
        // value.
        setOldValue( value );
        return super.getTableCellEditorComponent( table, value, isSelected, row, column );
        }

    @Override
    public
        boolean
        stopCellEditing()
        {
        Object oldValue = getOldValue();

        Object newValue = getCellEditorValue();

        // An unchanged value stops without asking the combo box; only a real change goes to
        // validateEdit.
        boolean allowStop = EqualsUtils.objectsEqual( newValue, oldValue ) || comboBox.validateEdit( oldValue,
                newValue );

        // A rejected change is cancelled, so the cell keeps its old value and false is returned.
        if ( ! allowStop ) cancelCellEditing();

        // Short-circuit: super.stopCellEditing runs only when the stop is allowed.
        return allowStop && super.stopCellEditing();
        }
    }
