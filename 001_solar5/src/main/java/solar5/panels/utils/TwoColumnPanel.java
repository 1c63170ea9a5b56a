package solar5.panels.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.forms.OldStyleForm;
import solar5.panels.utils.forms.OldStyleFormPanel;

/* ************************************************************************
* Class:        TwoColumnPanel
*
* Description:  Panel of labeled input lines built from the screen lines in
*               the properties. A line may carry a trailing label after a
*               TAB character ('\t').
**************************************************************************/
public abstract class TwoColumnPanel extends OldStyleFormPanel {
    /**
     * Number of screen lines, set while the components are built; disableAllItems and
     * cancelAllItems loop over it, blank lines included.
     */
    private int rowCount;
    private void setRowCount(int myRowCount) {
        rowCount = myRowCount;
    }
    protected int getRowCount() {
        return rowCount;
    }

    protected static GridBagConstraints gbc = new GridBagConstraints();

    private final int inputCheckCount = 0;

    protected CenterPanel centerPanel;

    /**
     * With a limit of 2, only the first TAB splits a line: "Area\tm2\tx" gives ["Area", "m2\tx"].
     * A cell array therefore has one or two entries.
     */
    private static final int cMaxSplits = 2;

    private TwoColumnForm getTwoColumnFormRef() {
        return (TwoColumnForm)getFormRef();
    }

  /**
     * @param lineNum       the number of the line in the panel starting with 0.
     * @param formatPattern format pattern for the input of the line.
    */
    public void setFormatPattern(int lineNum, String formatPattern) {
        getTwoColumnFormRef().setLineInputFormatPattern(lineNum, formatPattern);
    }

    private Solar5InputField createInputField(
            final Solar5TableColumnHeader headerColumn,
            final InputFieldProperties data,
            final int line,
            final Solar5DataIntegrity dataIntegrity) {

        // Each field keeps its own line number, so the verifier and the action listener validate
        // that line only.
        final Solar5InputField inputField = new Solar5InputField(headerColumn, data, line, inputCheckCount);

        inputField.setInputVerifier(new InputVerifier() {
            /* Validation happens in shouldYieldFocus. */
            @Override
            public final boolean verify(final JComponent input) {
                return true;
            }
            // Focus may leave a field only if its input validates. While the panel is closing, no
            // validation runs, so a rejected entry cannot block the close.
            @Override
            public final boolean shouldYieldFocus(final JComponent input) {
                Logger.finer("line: {0}, text: {1}, closing: {2}", line, inputField.getText(), closing);
                final boolean result = closing || validateInput(line, inputField);
                Logger.exiting(result);
                return result;
            }
        });

        // Pressing Enter validates the line. The result is ignored, so focus does not move here.
        inputField.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent event) {
                Logger.finer("line: {0}, text: {1}, closing: {2}", line, inputField.getText(), closing);
                if (!closing) {
                    validateInput(line, inputField);
                }
            }
        });

        return inputField;
    }

    /**
     * @param aLineArray     array of text lines; a blank line gets a blank component, otherwise an input field and a label; text after a tab becomes a trailing label
     * @param data           input field properties per line; the first entry is used for lines without their own
     * @param dataIntegrity
     * @param allocateSpaces if true, the input fields are drawn without a border
     * @return 2 dimension Component array
     */
    private Component[][] createComponents(String[] aLineArray, InputFieldProperties[] data, final Solar5DataIntegrity dataIntegrity, boolean allocateSpaces) {
        final Solar5TableColumnHeader headerColumn = new Solar5TableColumnHeader();
        String[] cellArray;
        setRowCount(aLineArray.length);
        // Rows have different lengths. A blank line has one or two components; an input line has
        // two or three.
        final Component[][] outerComponentArray = new Component[aLineArray.length][]; // length is the number of screen lines
        for (int line = 0; line < aLineArray.length; line++) {
            // A positive split limit keeps trailing empty strings. "Area\t" gives ["Area", ""],
            // which still makes an empty trailing label.
            cellArray = aLineArray[line].split("\t", cMaxSplits);
            // A blank first cell gets a blank line and no input field. Its optional trailing label
            // then sits in column 1, not column 2.
            if (isBlank(cellArray[0])) {
                outerComponentArray[line] = new Component[cellArray.length];
                outerComponentArray[line][0] = OldStyleForm.createBlankLine();
                if (cellArray.length > 1)
                    outerComponentArray[line][1] = new TCPLabel(cellArray[1]);
            } else {
                // Lines beyond the end of data share data[0], so data needs at least one entry
                // once any line has input.
                InputFieldProperties dataParam = (data.length > line ? data[line] : data[0]);
                // Layout of an input line: input field, label, then the optional trailing label.
                outerComponentArray[line] = new Component[cellArray.length + 1];
                outerComponentArray[line][0] = createInputField(
                    headerColumn,
                    dataParam,
                    line,
                    dataIntegrity
                );
                if (allocateSpaces)
                    ((JComponent)outerComponentArray[line][0]).setBorder(null);
                outerComponentArray[line][1] = new ParameterizedLabel(cellArray[0]);
                if (cellArray.length > 1)
                    outerComponentArray[line][2] = new TCPLabel(cellArray[1]);
            }
        }
        return outerComponentArray;
    }

    public class CenterPanel extends TwoColumnForm {

        public CenterPanel(String aCaptionLabel, Solar5DataIntegrity aDataIntegrity, boolean allocateSpaces) {
            // createComponents belongs to the enclosing panel, so it can run inside the super
            // call. As a side effect, it sets the row count before the form exists.
            super(createComponents(
                Properties.getScreenLines(aCaptionLabel),
                Properties.getScreenInputFieldProperties(aCaptionLabel),
                aDataIntegrity,
                allocateSpaces
            ));
        }

        // A read-only scheme disables all items once the panel is shown.
        @Override
        public void addNotify() {
            // isEditable is only decided here, each time the panel joins a hierarchy. Until then,
            // enableItem does nothing because the field defaults to false.
            super.addNotify();
            if (getSDIRef().isReadOnlyScheme()) {
                isEditable = false;
                disableAllItems();
            } else {
                isEditable = true;
            }
        }
    }

    /**
     * @param propName host caption label of the current screen
     */
    public TwoColumnPanel(String propName, final Solar5App aApp, final Solar5DataIntegrity aDataIntegrity) {
        this(propName, aApp, aDataIntegrity, false);
    }

    public TwoColumnPanel(String propName, final Solar5App aApp, final Solar5DataIntegrity aDataIntegrity, boolean allocateSpaces) {
        this(propName, aApp, aDataIntegrity, false, false);
    }

    public TwoColumnPanel(String propName, final Solar5App aApp, final Solar5DataIntegrity aDataIntegrity, boolean allocateSpaces, boolean LAOC) {
        super(propName, aApp, aDataIntegrity);
        // The LAOC flag is the one that reaches CenterPanel as allocateSpaces.
        centerPanel = new CenterPanel(propName, aDataIntegrity, LAOC);
        setForm(centerPanel);
    }

    /**
     * The label of the line must be a ParameterizedLabel, otherwise the cast throws
     * ClassCastException.
     */
    public final void setItemLabelParams(final int lineNum, Object[] parameters) {
        ((ParameterizedLabel)getTwoColumnFormRef().getLineLabel(lineNum))
            .setLabelParameters(parameters);
    }

    public final void setColorForNegativeValue(Color newColor) {
        getTwoColumnFormRef().setColorForNegativeValue(newColor);
    }

    /**
     * @param line  number starting with 0
     * @param value real or integer
     */
    public final void setItemValue(final int line, double value) {
        getTwoColumnFormRef().setLineValue(line, value);
    }

    /**
     * @param lineNum number starting with 0
     * @param value   string
     */
    public final void setItemString(int lineNum, String value) {
        getTwoColumnFormRef().setLineValue(lineNum, value);
    }

    /**
     * @param line number starting with 0
     * @return the value of the line as a string
     */
    public final String getItemValueAsString(final int line) {
        Logger.entering(line);
        final String result = getTwoColumnFormRef().getLineValueAsString(line);
        Logger.exiting(result);
        return result;
    }

    /**
     * post: the item is hidden
     *
     * @param line
     */
    public final void hideItem(int line) {
        getOldStyleFormRef().hideLine(line);
    }

    /**
     * post: the line is turned off
     *
     * @param row
     */
    public final void turnOffItem(int row) {
        getOldStyleFormRef().turnOffLine(row);
    }

    /**
     * post: the line is shown
     *
     * @param row
     */
    public final void turnOnItem(int row) {
        getOldStyleFormRef().showLine(row);
    }

    /**
     * post: an input cell border is made invisible
     *
     * @param row
     */
    public final void borderOff(int row) {
        getTwoColumnFormRef().setLineInputBorderOff(row);
    }

    /**
     * @param row post: the line is cancelled
     */
    public final void cancelItem(int row) {
        Logger.notice.println(this, ".cancelItem: " + row);
        getOldStyleFormRef().cancelLine(row);
    }

    /**
     * @param row post: the label is invisible
     */
    public final void hideLabel(int row) {
        getTwoColumnFormRef().setLabelVisible(row, false);
    }

    /**
     * @param row post: the label is visible
     */
    public final void showLabel(int row) {
        getTwoColumnFormRef().setLabelVisible(row, true);
    }

    /**
     * @param row post: the input field is invisible
     */
    public final void cancelInput(int row) {
        getTwoColumnFormRef().setFieldVisible(row, false);
    }

    /**
     * post: the line is drawn in the large font
     *
     * @param row
     */
    public final void setLargeFont(int row) {
        getOldStyleFormRef().setLargeFont(row);
    }

    /**
     * @param row line number starting with 0
     */
    public final void petrifyItem(int row) {
        getTwoColumnFormRef().petrifyLine(row);
    }

    /**
     * post: the item is disabled
     *
     * @param line int
     */
    public final void disableItem(final int line) {
        Logger.notice.println(this, ".disableItem: row=" + line);
        getTwoColumnFormRef().freezeLine(line);
    }

    public final void disableAllItems() {
        for (int row = 0; row < getRowCount(); row++)
            disableItem(row);
    }

    public final void cancelAllItems() {
        for (int row = 0; row < getRowCount(); row++)
            cancelItem(row);
    }

    // Items are only enabled again when the scheme is editable.
    public final void enableItem(final int line) {
        // While the scheme is read-only, this call is silently ignored.
        if (isEditable) {
            getTwoColumnFormRef().thawLine(line);
        }
    }

    /**
     * @param line
     * @param label
     */
    public final void setLabel(final int line, final String label) {
        // Any exception here is logged and swallowed, so a bad line number leaves the label
        // unchanged. getLabel lets the exception through.
        try {
            final TwoColumnForm lineIterator = getTwoColumnFormRef();
            if (lineIterator != null) {
                lineIterator.getLineLabel(line).setText(label);
            }
        } catch (Exception e) {
            Logger.severe(e);
            Logger.err.println("TwoColumnPanel.setLabel: Exception caught: " + e.getMessage());
        }
    }

    /**
     * @param line
     * @return the current label text of the given line
     */
    public String getLabel(final int line) {
        return getTwoColumnFormRef().getLineLabel(line).getText();
    }

    public void prependLabel(int lineNum, String prefix) {
        // Prefix "* " on label "Area" gives "* Area".
        setLabel(lineNum, prefix + getLabel(lineNum));
    }

    /**
     * @param focusOwner
     * @return true if the focus owner may give up the focus
     */
    protected boolean verifyFocusOwner(Component focusOwner) {
        Logger.entering(focusOwner);
        // A missing focus owner, a non-Swing owner or a field without a verifier never blocks
        // closing.
        if (focusOwner == null) {
            Logger.warning("focusOwner is null");
            Logger.exiting(true);
            return true;
        }
        if (!(focusOwner instanceof JComponent)) {
            Logger.warning("focusOwner not instanceof JComponent");
            Logger.exiting(true);
            return true;
        }
        final JComponent focusComponent = (JComponent)focusOwner;
        InputVerifier verifier = focusComponent.getInputVerifier();
        if (verifier == null) {
            Logger.warning("inputVerifier is null");
            Logger.exiting(true);
            return true;
        }
        final boolean result = verifier.shouldYieldFocus(focusComponent);
        Logger.exiting(result);
        return result;
    }

    /*
    * Description: Called when the frame is being closed. The current focus owner
    * is verified first, then the superclass check is applied.
    **/
    @Override
    public boolean canClose() {
        Logger.entering();
        boolean result;
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        if (manager == null)
            Logger.warning("KeyboardFocusManager.getCurrentKeyboardFocusManager returned null");
        // The evaluation short-circuits. If the focus owner refuses to yield, super.canClose is
        // not asked. Without a focus manager, only the superclass check applies.
        result = (manager == null || verifyFocusOwner(manager.getFocusOwner())) && super.canClose();
        // Set after the focus check so that check still validates. Once true, verifiers and Enter
        // skip validation.
        closing = result;
        Logger.exiting(result);
        return result;
    }

    /**
     * Validates the input of the given line.
     *
     * @return true if the input is accepted
     */
    @Override
    public abstract boolean validateInput(int line, JComponent input);

    /**
     * Read by the field verifiers and listeners. Written only in canClose.
     */
    private volatile boolean closing;
    private boolean isEditable;

    }
