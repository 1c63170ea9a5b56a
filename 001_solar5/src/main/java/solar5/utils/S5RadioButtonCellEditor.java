package solar5.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import solar5.Solar5App;

/**
 * Cell editor that lets a radio button be used to edit a JTable cell.
 */
public class S5RadioButtonCellEditor
        extends DefaultCellEditor
{
    public S5RadioButtonCellEditor (final JRadioButton radioButton)
    {
        // DefaultCellEditor has no radio button constructor. The check box sets up the boolean
        // delegate, then editorComponent is swapped for the radio button.
        super (new JCheckBox ());
        editorComponent = radioButton;
        radioButton.addActionListener (new ActionListener ()
        {
            @Override
            public void actionPerformed (final ActionEvent ae)
            {
                // Always sets TRUE, so a click in this editor can only select the cell, never
                // clear it.
                delegate.setValue (Boolean.TRUE); // Need to call this to inform
                                                  // the table model
                stopCellEditing (); // Need to call this, we have no other way
                                    // of detecting "stop"
            }
        });
    }

    /**
     * Use this method to insure OS X Aqua 'small' toggle button type is used
     * when rendering the cell.
     */
    @Override
    public Component getTableCellEditorComponent (final JTable table, final Object value, final boolean isSelected,
            final int row, final int column)
    {
        final Component cellEditorComponent = super.getTableCellEditorComponent (table, value, isSelected, row, column);

        // The small size variant is only requested under the Aqua look and feel.
        if (Solar5App.MAC_OS_X_LAF && cellEditorComponent instanceof JComponent)
            ((JComponent) cellEditorComponent).putClientProperty ("JComponent.sizeVariant", "small");

        return cellEditorComponent;
    }
}
