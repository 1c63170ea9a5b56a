/*
 * Horizontal box of toggle buttons where at most one is selected at a time, because they share one
 * ButtonGroup. A hidden dummy button sits in the same group but is never added to the panel, so
 * selecting it clears the visible selection. setButtonSet swaps the whole set: it clears the
 * selection, detaches the old buttons, attaches the new ones with the shared listeners and current
 * tool tip, and selects the default. The listeners must be assigned before the constructor calls
 * setButtonSet, since addButton uses them.
 */
package solar5.panels.utils.floorplanner;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

class ButtonSetPanel extends Box {

    private final JToggleButton dummyButton;
    private final ButtonGroup buttonGroup;
    private final ActionListener actionListener;
    private final MouseListener mouseListener;

    private ButtonSetButton[] buttonSet;

    private final void addButton(ButtonSetButton button, boolean enabled) {
        add(button);
        buttonGroup.add(button);
        button.addActionListener(actionListener);
        button.addMouseListener(mouseListener);
        button.setEnabled(enabled);
        button.setVisible(true);
        button.setToolTipText(buttonToolTipText);
    }

    private final void removeButton(ButtonSetButton button) {
        button.setVisible(false);
        button.removeMouseListener(mouseListener);
        button.removeActionListener(actionListener);
        // Leaving the group matters, or the old button would still take part in the single
        // selection.
        buttonGroup.remove(button);
        remove(button);
    }

    // Selecting the hidden dummy button clears the visible selection.
    private final void selectButton(ButtonSetButton button) {
        if (button != null) {
            button.setSelected(true);
        }
        else {
            dummyButton.setSelected(true);
        }
    }

    private ButtonSetButton defaultButton;

    void setButtonSet(ButtonSetButton[] buttonSet, ButtonSetButton defaultButton) {
        selectButton(null);

        if(this.buttonSet != null) {
            for(ButtonSetButton button : this.buttonSet) {
                removeButton(button);
            }
        }

        // Copies the array so later changes to the caller's array do not change which buttons are
        // removed next time.
        this.buttonSet = Arrays.copyOf(buttonSet, buttonSet.length);
        this.defaultButton = defaultButton;
        // New buttons start disabled when there is no default or the panel is disabled; for
        // example a null default gives enabled false and no selection.
        final boolean enabled = this.defaultButton != null && isEnabled();

        for(ButtonSetButton button : this.buttonSet) {
            addButton(button, enabled);
        }

        if(enabled) {
            selectButton(this.defaultButton);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling with a null default also clears the selection through the dummy button.
        selectButton(enabled ? defaultButton : null);

        for (ButtonSetButton button : buttonSet) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Kept so that buttons added later by setButtonSet get the same text; it is null until set.
     */
    private String buttonToolTipText;

    final void setButtonToolTipText(String text) {
        buttonToolTipText = text;
        for (ButtonSetButton button : buttonSet) {
            button.setToolTipText(text);
        }
    }

    ButtonSetPanel(
            ActionListener actionListener,
            MouseListener mouseListener,
            ButtonSetButton[] buttonSet,
            ButtonSetButton defaultButton) {
        super(BoxLayout.LINE_AXIS);
        dummyButton = new JToggleButton();
        buttonGroup = new ButtonGroup();
        buttonGroup.add(dummyButton);
        this.actionListener = actionListener;
        this.mouseListener = mouseListener;
        setButtonSet(buttonSet, defaultButton);
        addMouseListener(mouseListener);
    }

    @Override
    protected String paramString() {
        return super.paramString() + ",buttonSet=" + buttonSet;
    }
}
