package solar5.panels.Basic;

import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;

import solar5.Solar5App;

/**
 * Text field whose value is an Integer, shown with locale grouping separators.
 */
class IntegerFormattedTextField extends JFormattedTextField {

    private static final String VALUE_PROPERTY = "value";

    /**
     * Creates a new IntegerFormattedTextField with an initial value and
     * a number of columns.
     */
    IntegerFormattedTextField(int value, int columns) {
        // The format must come from a static method because it is needed before the superclass
        // constructor completes.
        super(createFormat());

        setValue(new Integer(value));
        
        setColumns(columns);
        
        if (Solar5App.MAC_OS_X_LAF) {
            // Client property asking the Mac look and feel for its small control size.
            putClientProperty("JComponent.sizeVariant", "small");
        }
    }

    private static final NumberFormat createFormat()
    {
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        // Parsing stops at the decimal separator, so "1,234.9" parses as 1234.
        numberFormat.setParseIntegerOnly(true);
        // In a US locale 1234567 is shown as "1,234,567".
        numberFormat.setGroupingUsed(true);
        return numberFormat;
    }

    /**
     * Adds a PropertyChangeListener for the "value" property.
     * 
     * @param listener	  The PropertyChangeListener to be added
     */
    final void addValuePropertyChangeListener(PropertyChangeListener listener) { 
        // Only changes to the "value" property reach the listener, not edits in progress.
        super.addPropertyChangeListener(VALUE_PROPERTY, listener);
    }

    /**
     * Removes a PropertyChangeListener for the "value" property.
     * 
     * @param listener	  The PropertyChangeListener to be removed
     */
    final void removeValuePropertyChangeListener(PropertyChangeListener listener) { 
        super.removePropertyChangeListener(VALUE_PROPERTY, listener);
    }
}
