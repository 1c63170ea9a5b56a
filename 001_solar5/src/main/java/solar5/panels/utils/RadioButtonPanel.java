/*
 * Abstract form panel that turns a screen's lines from Properties into rows of plain radio
 * buttons, blank lines and side labels, for subclasses that supply validateInput and
 * buttonPressed. After a button's action fires, the serial executor runs a one-time input
 * integrity check, then validateInput with the row index. When the center form gets addNotify, a
 * read-only scheme disables every item. Other public methods forward a row index to the
 * OldStyleForm from getOldStyleFormRef. addButton appends an optional bottom button whose press
 * runs buttonPressed.
 */
package solar5.panels.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.forms.DefaultFormModel;
import solar5.panels.utils.forms.OldStyleForm;
import solar5.panels.utils.forms.OldStyleFormPanel;
import solar5.utils.S5Button;

public abstract class RadioButtonPanel extends OldStyleFormPanel {
    @Override
    public abstract boolean validateInput(int iRow, final JComponent jC);
    public abstract boolean buttonPressed();

    /**
     * False for a read-only scheme and true otherwise; recomputed each time the center form's
     * addNotify runs.
     */
    private boolean isEditable;
    
    /**
     * Counts every input event and is never reset, so the integrity check does not repeat for the
     * rest of this panel instance's life.
     */
    private int inputCheckCount = 0;
    
    //Only the first input on this panel triggers the integrity check:
    private void checkIfInputAllowed(final Solar5DataIntegrity sDI) {
        if (inputCheckCount <= 0) sDI.checkIfInputAllowed();
        inputCheckCount++;
    }
    
    private void checkIfEditingAllowed(final Solar5DataIntegrity sDI) {
        // A read-only scheme disables every line through disableAllItems, which reaches the form
        // through getOldStyleFormRef.
        if (sDI.isReadOnlyScheme()) {
            isEditable = false;
            disableAllItems();
        } else {
            isEditable = true;
        }    
    }
    
    private S5Button button;
    
    //Create the single radio button:
    public JRadioButton createRadioButton(final String sLabel, final int i, final Solar5DataIntegrity sDI) {
        JRadioButton rB = new JRadioButton(sLabel);

        // A plain JRadioButton sets no size variant of its own, so it is requested here under the
        // Mac OS X look and feel.
        if (Solar5App.MAC_OS_X_LAF)
            rB.putClientProperty("JComponent.sizeVariant", "small");

        rB.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
                // getClass() is called on the anonymous listener, so that class's name tags the
                // task; the integrity check runs before validateInput.
                Solar5ProtoPanel.executeSerially(getClass().getName()+".actionPerformed", new Runnable() { public void run() {
                    checkIfInputAllowed(sDI);
                    // The row index counts blank lines too: for lines "A", "", "B", button B
                    // reports row 2.
                    if (validateInput(i, rB) == false)
                        ;
                }});
            }
        });

        return rB;
    }

    //One row per screen line: a radio button (or blank line) and an optional tab-separated label:
    private Component[][] createComponents(final String[] sLabels, final Solar5DataIntegrity sDI) {
        Component[][] components = new Component[sLabels.length][];
        for (int i = 0; i < sLabels.length; i++) {
            // Trailing empty fields are dropped by split, so "Yes\t" yields no label, while
            // "Yes\tBest" yields button "Yes" and label "Best".
            String[] row = sLabels[i].split("\t");
            components[i] = new Component[row.length];
            if (isBlank(row[0])) {
                components[i][0] = OldStyleForm.createBlankLine();
            } else {
                components[i][0] = createRadioButton(row[0], i, sDI);
            } if (row.length > 1) {
                // RBPLabel picks its size variant from Solar5App.isMacOS(), not from MAC_OS_X_LAF.
                components[i][1] = new RBPLabel(row[1]);
            }
        } return components;
    }
    /**
     * Raw screen lines with tabs intact; null until CenterPanel's constructor has called
     * createScreenLines.
     */
    private String[] sLabels;

    protected String[] createScreenLines(final String screen, final Solar5DataIntegrity sDI) {
        // This assignment is what getNumButtons and restoreLabelText read; an override that skips
        // it leaves sLabels null.
        sLabels = Properties.getScreenLines(screen);
        return sLabels;
    }
    
    class CenterPanel extends OldStyleForm
    {
        public CenterPanel(final String screen, final Solar5DataIntegrity sDI) {
            // The screen lines are read and the components built before OldStyleForm's constructor
            // body runs, which an inner class can do by calling outer methods in the super(...)
            // argument.
            super(createComponents(createScreenLines(screen, sDI), sDI));
        }
        
    @Override
    public void addNotify() {
        // Runs on each addNotify, after the superclass has done its part, so adding the form to a
        // displayable parent again repeats the read-only check.
        super.addNotify();
        checkIfEditingAllowed(getSDIRef());
    }
    }
    

    //This method is intended for use by extending classes.
    //This method adds a button on a new line at the bottom of the form; pressing it calls buttonPressed().
    public void addButton(final String sLabel) {
        // Pressing it runs buttonPressed through executeSerially; its boolean result is not used.
        button = S5Button.createEdisonColorButton(sLabel);
        button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
                Solar5ProtoPanel.executeSerially(getClass().getName() + ".actionPerformed", new Runnable() { public void run() {
                    buttonPressed();
                }});
            }
        });
        // The cast requires a DefaultFormModel; the changing flag brackets appendLine and
        // appendComponent.
        DefaultFormModel formModel = (DefaultFormModel)getFormRef().getFormModel();
        formModel.setChanging(true);
        formModel.appendLine();
        int buttonLine = formModel.getLineCount() - 1; //(last numbered line is exactly one less than count)
        formModel.appendComponent(buttonLine, button);
        formModel.setChanging(false);
    }
    
    public int getNumButtons() {
        // Counts all screen lines, blank ones included, but not the line added by addButton.
        return sLabels.length;
    }
    
    //Usage example: rBP.setLabeltext(2, "Supercalafragilisticexpialidocious");
    public void setLabeltext(final int iRadioButton, final String sLabel) {
        // When no form is set, the call only logs to Logger.err.
        OldStyleForm cP = getOldStyleFormRef();
        if (cP != null) {
            cP.setLineText(iRadioButton, sLabel);
        } else {
            Logger.err.println(this, ".setLabeltext: index: " + iRadioButton + ", newLabel: " + sLabel + " (Center panel is null.)");
        }
    }

    //Usage example: rBP.restoreLabelText(2);
    public void restoreLabelText(int iRadioButton) {
        // Restores the whole raw line, so "Yes\tBest" comes back with its tab and label part.
        setLabeltext(iRadioButton, sLabels[iRadioButton]);
    }
    
    /**
     * super must run first; CenterPanel's build then fills sLabels.
     */
    public RadioButtonPanel(final String screen, final Solar5App app, final Solar5DataIntegrity sDI) {
        super(screen, app, sDI);
        setForm(new CenterPanel(screen, sDI));
    }
    
    @Override
    public void setFormModelChanging(boolean b) {
        getFormRef().setFormModelChanging(b);
    }

    @Override
    public boolean isFormModelChanging() {
        return getFormRef().isFormModelChanging();
    }
    
    /**
     * Row indexes are screen-line indexes; these delegates assume the constructor has set the form
     * and do no null check.
     */
    public void setItemEnabled(int iRadioButton, boolean b) {
        getOldStyleFormRef().setLineEnabled(iRadioButton, b);
    }
    
    public void setItemSelected(int iRadioButton, boolean b) {
        getOldStyleFormRef().setLineSelected(iRadioButton, b);
    }
    public boolean isItemSelected(int iRadioButton) {
        return getOldStyleFormRef().isLineSelected(iRadioButton);
    }
    public String getItemInputText(int iRadioButton) {
        return getOldStyleFormRef().getLineInputText(iRadioButton);
    }
    public Component addItemToButtonGroup(int iRadioButton, final ButtonGroup grp) {
        // Returns whatever the form's addLineToButtonGroup gives back for that line.
        return getOldStyleFormRef().addLineToButtonGroup(iRadioButton, grp);
    }
    public void turnOffItem(int iRadioButton) {
        getOldStyleFormRef().turnOffLine(iRadioButton);
    }
    public void softTurnOffItem(int iRadioButton) {
        getOldStyleFormRef().softTurnOffLine(iRadioButton);
    }
    public void setLargeFont(int iRadioButton) {
        getOldStyleFormRef().setLargeFont(iRadioButton);
    }
    public void setSmallFont(int iRadioButton) {
        getOldStyleFormRef().setSmallFont(iRadioButton);
    }
    
    public void greyOutItem(int iRadioButton) {
        // Same effect as setItemEnabled(iRadioButton, false).
        setItemEnabled(iRadioButton, false);
    }
    public void disableAllItems()
    {
        getOldStyleFormRef().disableAllLines();
    }

    public void hideItem(int iRadioButton) {
        getOldStyleFormRef().hideLine(iRadioButton);
    }
    public void makeRowDisappear(int iRadioButton) {
        getOldStyleFormRef().makeLineDisappear(iRadioButton);
    }
    public void makeRowReappear(int iRadioButton) {
        getOldStyleFormRef().showLine(iRadioButton);
    }
    public void setAsComment(int iRadioButton) {
        getOldStyleFormRef().setAsComment(iRadioButton);
    }

    public void cancelItem(int iRadioButton) {
        getOldStyleFormRef().cancelLine(iRadioButton);
    }
}
