package solar5.panels.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.forms.DefaultFormModel;
import solar5.panels.utils.forms.OldStyleForm;
import solar5.panels.utils.forms.OldStyleFormPanel;
import solar5.utils.S5Button;

/** Radio Button Panel extension for the project panels. */
public abstract class RadioButtonProjectPanel extends OldStyleFormPanel {

    // for debugging indented button text
    private static final boolean WANT_INDENTED_BUTTON_TEXT = false;

    private CenterPanel centerPanel;

    /** plain text screen lines from the properties */
    private String[] sLabels;

    /** add on: currently at most one button */
    private S5Button button;

    /** Check if input is allowed; currently does nothing */
    private void checkIfInputAllowed(Solar5DataIntegrity data) {
    }

    private JRadioButton createRadioButton(String text, final int line, final Solar5DataIntegrity data) {
        final JRadioButton radioButton = new JRadioButton(text);
        // reduce font size by one (usually) level
        if (Solar5App.MAC_OS_X_LAF) {
            radioButton.putClientProperty("JComponent.sizeVariant", "small");
        }
        // The name handed to executeSerially comes from getClass() inside the anonymous listener,
        // so it names the listener class, not the panel.
        radioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // serialize
                Solar5ProtoPanel.executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
                    @Override
                    public void run() {
                        // check if input is allowed
                        checkIfInputAllowed(data);
                        // line is the row index in the screen lines, so subclasses see property
                        // rows first, then project rows.
                        if (!validateInput(line, radioButton)) {
                            // input for this field was not valid
                            return;
                        }
                    }
                });
            }
        });
        return radioButton;
    }

    /**
     * Each row is split on tabs: column 0 becomes a radio button, or a blank line if blank; column
     * 1 becomes a label. Slots past the second column stay null.
     */
    private Component[][] createComponents(String[] lines, final Solar5DataIntegrity data) {
        Component[][] components = new Component[lines.length][];
        for (int i = 0; i < lines.length; i++) {
            String[] parsed = lines[i].split("\t");
            components[i] = new Component[parsed.length];
            final String label = parsed[0];
            if (isBlank(parsed[0])) {
                components[i][0] = OldStyleForm.createBlankLine();
            } else {
                components[i][0] = createRadioButton(parsed[0], i, data);
            }
            // second column
            if (parsed.length > 1) {
                components[i][1] = new JLabel(parsed[1]);
            }
        }
        return components;
    }

    /** Screen lines from the properties, followed by the project names and one blank line */
    protected String[] createScreenLines(String key, Solar5DataIntegrity data) {
        sLabels = Properties.getScreenLines(key);
        int slc = sLabels.length;
        int pc = data.getNumprojects();
        // one empty line at the bottom
        String[] screenLines = new String[slc + pc + 1];

        for (int i = 0; i < slc; i++) {
            screenLines[i] = sLabels[i];
        }

        for (int i = 0; i < pc; i++) {
            // start after screen line texts
            screenLines[i + slc] = data.getProjectname(i);
        }

        // one empty line at the bottom
        screenLines[slc + pc] =
                RadioButtonProjectPanel.WANT_INDENTED_BUTTON_TEXT ? "         _BLANK_" : "_BLANK_";

        return screenLines;
    }

    // inner class
    @SuppressWarnings("serial")
    class CenterPanel extends OldStyleForm {
        public CenterPanel(String key, final Solar5DataIntegrity data) {
            // createComponents and createScreenLines run on the outer panel, so sLabels is filled
            // only once this CenterPanel is built.
            super(createComponents(createScreenLines(key, data), data));
        }
    }

    /**
     * Call only after the constructor has set the form, since getFormRef is used. Each call
     * appends another row; the field keeps only the newest button.
     */
    public void addButton(String buttonLabel) {
        button = S5Button.createEdisonColorButton(buttonLabel);
        // The boolean result of buttonPressed is ignored here.
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // serialize
                Solar5ProtoPanel.executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
                    @Override
                    public void run() {
                        buttonPressed();
                    }
                });
            }
        });
        // Throws ClassCastException if the form model is not a DefaultFormModel.
        DefaultFormModel formModel = (DefaultFormModel) getFormRef().getFormModel();
        // The append is bracketed by setChanging(true/false) so the model sees the new row and
        // button as one change.
        formModel.setChanging(true);
        formModel.appendLine();
        // getLineCount() - 1 is the row just appended.
        formModel.appendComponent(formModel.getLineCount() - 1, button);
        formModel.setChanging(false);
    }

    /**
     * Sets label of radio button.
     */
    public void setLabeltext(int index, String newLabel) {
        // A missing form is logged rather than thrown, unlike the item methods below, which
        // dereference it directly.
        OldStyleForm oldForm = getOldStyleFormRef();
        if (oldForm != null) {
            oldForm.setLineText(index, newLabel);
            return;
        }
        Logger.err.println(this, ".setLabeltext: index: " + index + ", newLabel: " + newLabel + " (Center panel is null.)");
    }

    public void restoreLabelText(int index) {
        // Valid only for property rows; project rows and the bottom blank row are not in sLabels
        // and go out of bounds.
        setLabeltext(index, sLabels[index]);
    }

    public RadioButtonProjectPanel(String key, Solar5App app, Solar5DataIntegrity data, boolean withhelp,
            boolean withbackgroundcolor, boolean withgrid, boolean withclose) {
        super(key, app, data, withhelp, withbackgroundcolor, withgrid, withclose);
        // set at the end
        setForm(new CenterPanel(key, data));
    }

    public RadioButtonProjectPanel(String key, Solar5App app, Solar5DataIntegrity data) {
        super(key, app, data);
        // set at the end
        setForm(new CenterPanel(key, data));
    }

    @Override
    public void setFormModelChanging(boolean changing) {
        getFormRef().setFormModelChanging(changing);
    }

    @Override
    public boolean isFormModelChanging() {
        return getFormRef().isFormModelChanging();
    }

    public void setItemEnabled(int item, boolean enabled) {
        getOldStyleFormRef().setLineEnabled(item, enabled);
    }

    public void setItemSelected(int item, boolean selected) {
        getOldStyleFormRef().setLineSelected(item, selected);
    }

    public boolean isItemSelected(int item) {
        return getOldStyleFormRef().isLineSelected(item);
    }

    public String getItemInputText(int item) {
        return getOldStyleFormRef().getLineInputText(item);
    }

    public void addItemToButtonGroup(int item, ButtonGroup group) {
        getOldStyleFormRef().addLineToButtonGroup(item, group);
    }

    public void turnOffItem(int item) {
        getOldStyleFormRef().turnOffLine(item);
    }

    public void softTurnOffItem(int item) {
        getOldStyleFormRef().softTurnOffLine(item);
    }

    public void setLargeFont(int item) {
        getOldStyleFormRef().setLargeFont(item);
    }

    /**
     * Convenience method equivalent to setItemEnabled(item, false)
     */
    public void greyOutItem(int item) {
        setItemEnabled(item, false);
    }

    /**
     * Convenience method to grey out all items.
     */
    public void disableAllItems() {
        getOldStyleFormRef().disableAllLines();
    }

    /**
     * Convenience method to hide entire items.
     */
    public void hideItem(int item) {
        OldStyleForm oldForm = getOldStyleFormRef();
        if (oldForm != null) {
            oldForm.hideLine(item);
            return;
        }
        // The exception is thrown and caught only to log a stack trace; the call returns normally.
        try {
            throw new Exception("OldStyleForm is null.");
        } catch (Exception e) {
            Logger.notice.println(this, "RadioButtonLibraryPanel.hideItem: item: " + item + " Error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Convenience method to show entire items.
     */
    public void showItem(int item) {
        getOldStyleFormRef().showLine(item);
    }

    /**
     * Convenience method to remove entire items.
     */
    public void makeRowDisappear(int item) {
        getOldStyleFormRef().makeLineDisappear(item);
    }

    /**
     * Convenience method to remove all screen line items.
     */
    public void cancelAllItems() {
        // Removes only the property screen lines, not project rows, the blank row or added
        // buttons.
        for (int i = 0; i < sLabels.length; i++) {
            makeRowDisappear(i);
        }
    }

    /**
     * Method to be implemented by subclasses that keeps track of input.
     *
     * @return true iff the selected input is valid and allowed
     */
    @Override
    public abstract boolean validateInput(int item, JComponent component);

    /**
     * Method to be implemented by subclasses that defines action when button is pressed.
     */
    public abstract boolean buttonPressed();
}
