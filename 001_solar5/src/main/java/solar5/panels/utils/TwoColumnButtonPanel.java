package solar5.panels.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.forms.DefaultFormModel;
import solar5.panels.utils.forms.OldStyleForm;
import solar5.panels.utils.forms.OldStyleFormPanel;
import solar5.utils.S5Button;

/**
 * A form panel whose lines each hold an input field next to its label, with
 * optional buttons appended below the lines.
 */
public abstract class TwoColumnButtonPanel extends OldStyleFormPanel {

    /**
     * The number of rows used in this JPanel.
     */
    private int rowCount;

    private void setRowCount(final int rowCount) {
        this.rowCount = rowCount;
    }

    protected int getRowCount() {
        return rowCount;
    }

    /**
     * The GridBagConstraints used to layout the GUI
     */
    protected static GridBagConstraints gbc = new GridBagConstraints();

    /**
     * Counts the permanent focus gains of the input fields; the check whether
     * input is allowed runs only on the first one.
     */
    private int inputCheckCount = 0;

    private FocusListener fl;

    private TCBPForm getTCBPFormRef() {
        return (TCBPForm) getFormRef();
    }

    public void setFormatPattern(final int lineNumber, final String pattern) {
        getTCBPFormRef().setLineInputFormatPattern(lineNumber, pattern);
    }

    /**
     * Only permanent focus changes count; temporary ones are ignored. The counter is per panel, so
     * the allowed-input check runs once for all fields together, on the first permanent focus
     * gain. Losing focus validates the line, and the result is not acted on.
     */
    private Solar5InputField createInputField(final Solar5TableColumnHeader sch, final InputFieldProperties ifp,
        final int lineNumber, final Solar5DataIntegrity integrityChecker) {
        final Solar5InputField field = new Solar5InputField(sch, ifp, lineNumber, SwingConstants.CENTER);
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent fe) {
                if (!fe.isTemporary()) {
                    final String methodName = ".fl (FocusListener): gained focus";
                    Logger.notice.println(this, methodName);
                    if (inputCheckCount <= 0) {
                        integrityChecker.checkIfInputAllowed();
                    }
                    inputCheckCount++;
                }
            }

            @Override
            public void focusLost(final FocusEvent fe) {
                if (!fe.isTemporary()) {
                    final String methodName = ".fl (FocusListener): lost focus";
                    Logger.notice.println(this, methodName);
                    if (!validateInput(lineNumber, field)) { /* Set Default ? */
                    }
                }
            }
        });

        field.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                Logger.notice.println(this, ".actionPerformed:" + ae);
                // Validation runs through executeSerially rather than directly in the listener.
                // This path asks the field for its row, while focus loss uses the line number
                // fixed at creation.
                Solar5ProtoPanel.executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
                    @Override
                    public void run() {
                        if (!validateInput(field.getRow(), field)) { /* Set Default ? */
                        }
                    }
                });
            }
        });
        return field;
    }

    /**
     * Creates the form's components and returns them as a two-dimensional array
     * for CenterPanel's constructor. Each screen line is split at its first tab:
     * a line with a parameter name gets an input field, its parameterized label
     * and an optional trailing label; a line without one gets a blank line and
     * an optional label.
     */
    private Component[][] createComponents(final String[] screenLines, final InputFieldProperties[] inputFieldPropArray, final Solar5DataIntegrity integrityChecker, final boolean borderless) {
        final Solar5TableColumnHeader sch = new Solar5TableColumnHeader();
        // rowCount counts screen lines only. Buttons appended later are outside it, so
        // disableAllItems and cancelAllItems never reach them.
        setRowCount(screenLines.length);
        final Component[][] componentArray = new Component[screenLines.length][];
        for (int lineNumber = 0; lineNumber < screenLines.length; lineNumber++) {
            final String[] array = screenLines[lineNumber].split("\t", 2);
            if (isBlank(array[0])) {
                componentArray[lineNumber] = new Component[array.length];
                componentArray[lineNumber][0] = OldStyleForm.createBlankLine();
                if (array.length > 1) {
                    componentArray[lineNumber][1] = new TCBPLabel(array[1]);
                }
            } else {
                InputFieldProperties ifp;
                // With fewer property entries than lines, the first entry is reused. An empty
                // property array throws here.
                ifp = inputFieldPropArray.length > lineNumber ? inputFieldPropArray[lineNumber] : inputFieldPropArray[0];
                // Input rows hold field, label and optional trailing label in columns 0, 1 and 2.
                // TwoColumnForm reads the field at 0 and the label at 1. setItemLabelParams casts
                // the label to TCBParameterizedLabel, so it suits input lines only.
                componentArray[lineNumber] = new Component[array.length + 1];
                componentArray[lineNumber][0] = createInputField(sch, ifp, lineNumber, integrityChecker);
                if (borderless) {
                    ((JComponent) componentArray[lineNumber][0]).setBorder(null);
                }
                componentArray[lineNumber][1] = new TCBParameterizedLabel(
                array[0]);
                if (array.length > 1) {
                    componentArray[lineNumber][2] = new TCBPLabel(array[1]);
                }
            }
        }
        return componentArray;
    }

    /**
     * This form which holds a group of single bordered input fields by default.
     */
    public class CenterPanel extends TCBPForm {
        /**
         * createComponents runs inside the super call; as an inner class, the enclosing panel
         * already exists and has set its own fields.
         */
        public CenterPanel(final String screenName, final Solar5DataIntegrity integrityChecker, final boolean borderless) {
            super(TwoColumnButtonPanel.this.createComponents(Properties.getScreenLines(screenName), Properties
                .getScreenInputFieldProperties(screenName), integrityChecker, borderless));
        }

        /**
         * Editability is decided each time the form is added to a container. A read-only scheme
         * disables every line, and isEditable stays false until this runs.
         */
        @Override
        public void addNotify() {
            super.addNotify();
            if (TwoColumnButtonPanel.this.getSDIRef().isReadOnlyScheme()) {
                TwoColumnButtonPanel.this.isEditable = false;
                TwoColumnButtonPanel.this.disableAllItems();
            } else {
                TwoColumnButtonPanel.this.isEditable = true;
            }
        }
    }

    private static final int MAXIMUM_SPLITS = 2;

    /**
     * Whether the scheme may be edited; set when the center panel is added to
     * its parent.
     */
    private boolean isEditable;

    public TwoColumnButtonPanel(String screenName, Solar5App app, final Solar5DataIntegrity integrityChecker) {
        this(screenName, app, integrityChecker, false);
    }

    public TwoColumnButtonPanel(String screenName, Solar5App app, final Solar5DataIntegrity integrityChecker, boolean combo) {
        this(screenName, app, integrityChecker, false, false);
    }

    public TwoColumnButtonPanel(String screenName, Solar5App app, final Solar5DataIntegrity integrityChecker, boolean combo,
        boolean borderless) {
        super(screenName, app, integrityChecker);
        centerPanel = new CenterPanel(screenName, integrityChecker, borderless);
        setForm(centerPanel);
    }

    /**
     * The form holding the panel's input lines.
     */
    protected CenterPanel centerPanel;

    /**
     * Sets the items named parameters.
     * 
     * @param itemNo
     *        The number of the item
     * @param paramArray
     *        The named parameter array
     */
    public void setItemLabelParams(final int itemNo, final Object[] paramArray) {
        // Throws ClassCastException for a line whose label is not a TCBParameterizedLabel, such as
        // a blank line.
        final TCBParameterizedLabel label = (TCBParameterizedLabel) getTCBPFormRef().getLineLabel(itemNo);
        label.setLabelParameters(paramArray);
    }

    /**
     * Used to change the default color which indicates a negative input value.
     * 
     * @param color
     *        The color to be used.
     */
    public void setColorForNegativeValue(final Color color) {
        getTCBPFormRef().setColorForNegativeValue(color);
    }

    /**
     * Sets the JTextField for line[item] to value.
     * 
     * @param item
     *        int that indicates the selected field.
     * @param value
     *        The <code>double</code> to which the field is to be set.
     */
    public void setItemValue(final int item, final double value) {
        getTCBPFormRef().setLineValue(item, value);
    }

    /**
     * Sets the JTextField for line[item] to string.
     * 
     * @param item
     *        int that indicates the selected field.
     * @param string
     *        The <code>String</code> to which the field is to be set.
     */
    public void setItemString(final int item, final String string) {
        getTCBPFormRef().setLineValue(item, string);
    }

    /**
     * Returns the value as a string stored by the JTextField for line[item].
     * 
     * @param item
     *        int that indicates the selected field.
     * 
     * @return String The value stored in the JTextField at line[item]
     */
    public String getItemValueAsString(final int item) {
        return getTCBPFormRef().getLineValueAsString(item);
    }

    /**
     * Hides the line at <code>item</code>.
     * 
     * @param item
     *        The <code>int</code> which indicates the line to hide.
     */
    public void hideItem(final int item) {
        getOldStyleFormRef().hideLine(item);
    }

    /**
     * Turns off the line at <code>item</code>.
     * 
     * @param item
     *        The <code>int</code> which indicates the line to turn off.
     */
    public void turnOffItem(final int item) {
        getOldStyleFormRef().turnOffLine(item);
    }

    /**
     * Shows the line at <code>item</code> again.
     * 
     * @param item
     *        The <code>int</code> which indicates the line to show.
     */
    public void turnOnItem(final int item) {
        getOldStyleFormRef().showLine(item);
    }

    /**
     * Makes the border of the input field at <code>row</code> transparent.
     * 
     * @param row
     *        The ordinal for the component, the first component having an ordinal
     *        of zero.
     */
    public void borderOff(final int row) {
        getTCBPFormRef().setLineInputBorderOff(row);
    }

    /**
     * Cancels the line at <code>row</code>.
     * 
     * @param row
     *        The <code>int</code> which indicates the line to cancel.
     */
    public void cancelItem(final int row) {
        Logger.notice.println(this, ".cancelItem: " + row);
        getOldStyleFormRef().cancelLine(row);
    }

    public void hideLabel(final int row) {
        getTCBPFormRef().setLabelVisible(row, false);
    }

    public void showLabel(final int row) {
        getTCBPFormRef().setLabelVisible(row, true);
    }

    public void cancelInput(final int row) {
        getTCBPFormRef().setFieldVisible(row, false);
    }

    /**
     * Sets the font of the line at <code>row</code> to the large font.
     * 
     * @param row
     *        The <code>int</code> which indicates the line to change.
     */
    public void setLargeFont(final int row) {
        getOldStyleFormRef().setLargeFont(row);
    }

    public void petrifyItem(final int row) {
        getTCBPFormRef().petrifyLine(row);
    }

    /**
     * Disables the <code>{@link Component}</code> at <code>item</code> to
     * prevent users changing the field value.
     * 
     * @param item
     *        The <code>int</code> which indicates the item to disable.
     */
    public void disableItem(final int item) {
        Logger.notice.println(this, ".disableItem: row=" + item);
        getTCBPFormRef().freezeLine(item);
    }

    /**
     * Disables ALL input fields.
     */
    public void disableAllItems() {
        // Covers every screen line, including blank ones.
        for (int i = 0; i < getRowCount(); i++) {
            disableItem(i);
        }
    }

    /**
     * Cancels ALL lines.
     */
    public void cancelAllItems() {
        for (int i = 0; i < getRowCount(); i++) {
            cancelItem(i);
        }
    }

    /**
     * Enables the <code>{@link Component}</code> at <code>item</code> if the
     * scheme is editable.
     * 
     * @param item
     *        The <code>int</code> which indicates the item for which to enable the
     *        contained component object.
     */
    public void enableItem(final int item) {
        // Does nothing until addNotify has found the scheme editable, so calls made before the
        // form is shown are lost.
        if (isEditable) {
            getTCBPFormRef().thawLine(item);
        }
    }

    /**
     * Sets the label text for line[item] to string.
     * 
     * @param item
     *        The <code>int</code> which indicates the item for which to update
     *        this <code>{@link JLabel}</code>'s label.
     * @param string
     *        The <code>String</code> to which to set the label.
     */
    public void setLabel(final int item, String string) {
        // A missing form is skipped, and any other failure is logged and swallowed, so callers get
        // no signal.
        try {
            TCBPForm form = getTCBPFormRef();
            if (form != null) {
                JLabel label = form.getLineLabel(item);
                label.setText(string);
            }
        } catch (final Exception x) {
            Logger.err.println("TwoColumnButtonPanel.setLabel: Exception caught: " + x.getMessage());
            x.printStackTrace();
        }
    }

    /**
     * Gets the current label for the input field.
     * 
     * @param item
     *        The <code>int</code> which indicates the item whose
     *        <code>{@link JLabel}</code> text is returned.
     */
    public String getLabel(final int item) {
        // Unlike setLabel, this throws if the form or label is missing.
        return getTCBPFormRef().getLineLabel(item).getText();
    }

    /**
     * Gets the current label and prefixes some text to it.
     * 
     * @param item
     *        The <code>int</code> which indicates the item whose
     *        <code>{@link JLabel}</code> text is changed.
     * @param string
     *        The <code>String</code> to prefix to the label.
     */
    public void prependLabel(final int item, final String string) {
        // A failing getLabel throws before setLabel's handler can catch it.
        setLabel(item, string + getLabel(item));
    }

    /**
     * This method contains an implementation to verify the contents of the given
     * field.
     * 
     * @param lineNumber
     *        The row number of the input field
     * @param field
     *        The component that needs to be validated
     * @return boolean True if valid, otherwise false
     */
    @Override
    public abstract boolean validateInput(final int lineNumber, final JComponent field);

    /**
     * Called when a button added with addButton is pressed; implemented in the
     * subclass.
     * 
     * @param id
     *        The id the button was added with
     */
    public abstract boolean buttonPressed(final int id);

    /**
     * The most recently added button.
     */
    private S5Button button;

    /**
     * Add a button on a new line at the end of the form, with id -1.
     * 
     * @param label
     *        The text to appear on the button
     */
    public void addButton(String label) {
        // Every button added without an id reports -1, so buttonPressed cannot tell them apart.
        addButton(label, -1);
    }
    
    public void addButton(String label, final int id) {
        final int buttonId = id;
        // Only the latest button is kept in the field; earlier ones remain reachable through the
        // form.
        button = S5Button.createEdisonColorButton(label);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                Solar5ProtoPanel.executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
                    @Override
                    public void run() {
                        buttonPressed(buttonId);
                    }
                });
            }
        });

        /* Append a click button line to the end of the display. */
        final DefaultFormModel formModel = (DefaultFormModel) getFormRef().getFormModel();

        // appendLine must come before appendComponent, which targets getLineCount() - 1, the line
        // just appended. Both changes sit between setChanging(true) and setChanging(false).
        formModel.setChanging(true);
        formModel.appendLine();
        formModel.appendComponent(formModel.getLineCount() - 1, button);
        formModel.setChanging(false);
    }
}
