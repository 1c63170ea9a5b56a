/*
 * Checkbox cell editor for schedule cells that store Integer flags: it sets the checkbox state
 * from the integer through Description.booleanValue.
 */
package solar5.panels.Advanced.schedules;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import solar5.model.schedules.Description;

@SuppressWarnings("serial")
final class ScheduleBooleanTableCellEditor
	extends DefaultCellEditor {
	
	//
	// Constructors
	//
	
	public ScheduleBooleanTableCellEditor() {
		super(new JCheckBox());
	}
	
	//
	// DefaultCellEditor overrides
	//
	
	@Override public Component getTableCellEditorComponent(
			JTable table,
			Object value,
			boolean isSelected,
			int rowIndex,
			int columnIndex) {
		JCheckBox editorComponent =
			(JCheckBox) super.getTableCellEditorComponent(
				table, value, isSelected, rowIndex, columnIndex);
		// Other value types keep the checkbox state set by DefaultCellEditor.
		if (value instanceof Integer) {
			editorComponent.setSelected(Description.booleanValue(((Integer) value)));
		}
		return editorComponent;
	}
}
