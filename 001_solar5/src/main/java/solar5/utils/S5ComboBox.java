package solar5.utils;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import solar5.Solar5App;

/**
 * Combo box with some additional convenience methods.
 * <p>
 * In <code>Mac OS X</code> LAF sets the <code>JComponent</code> <code>sizeVariant</code> client
 * property to <code>small</code>.
 */
public
    class S5ComboBox
        extends JComboBox
{
    public static final
        TableCellRenderer
        createComboBoxCellRenderer( S5ComboBox comboBox )
        {
        // The same combo box is returned for every cell with its selection set to the cell value.
        // A null value leaves the previous cell's selection showing because setSelectedItem
        // ignores null.
        return new TableCellRenderer()
            {
            @Override
            public
                Component
                getTableCellRendererComponent(
                        JTable table,
                        Object value,
                        boolean isSelected,
                        boolean hasFocus,
                        int row,
                        int column
                        )
                {
                comboBox.setSelectedItem( value );
                return comboBox;
                }
            };
        }

    public static final
        TableCellEditor
        createComboBoxCellEditor( S5ComboBox comboBox )
        {
        // The editor cancels a changed value whenever validateEdit on this combo box returns
        // false.
        return new S5CellEditor( comboBox );
        }

    private
        void
        initializeRenderer()
        {
        // Wraps the look and feel renderer so null and blank items are drawn as separators.
        setRenderer( new S5ComboBoxRenderer( getRenderer() ) );

        setOpaque( true );

        if ( Solar5App.MAC_OS_X_LAF ) putClientProperty( "JComponent.sizeVariant", "small" );
        }

    public S5ComboBox()
        {
        initializeRenderer();
        }

    public S5ComboBox( ComboBoxModel aModel )
        {
        super( aModel );
        initializeRenderer();
        }

    public S5ComboBox( String[] items )
        {
        super( items );
        initializeRenderer();
        }

    public S5ComboBox( Object[] items )
        {
        super( items );
        initializeRenderer();
        }

    /**
     * Appends a <code>null</code> item to the end of the item list; it is rendered as a separator.
     * <p>
     * This convenience method is useful for creating generalized combo box editors with multiple
     * sections of static items.
     */
    public
        void
        addSeparator()
        {
        addItem( null );
        }

    @Override
    public
        void
        setSelectedItem( Object object )
        {
        // A null argument keeps the current selection, so setSelectedItem(null) can never clear it
        // or select a separator item.
        super.setSelectedItem( ( object != null ) ? object : getSelectedItem() );
        }

    /**
     * Validates old and new values before committing edit in cell editor.
     * <p>
     * Override to forward to business logic validation.
     *
     * @param oldValue old value
     * @param newValue new value
     * @return always <code>true</code>.
     */
    protected
        boolean
        validateEdit( Object oldValue, Object newValue )
        {
        // Returning false makes the cell editor cancel the edit and keep the old value.
        return true;
        }
    }
