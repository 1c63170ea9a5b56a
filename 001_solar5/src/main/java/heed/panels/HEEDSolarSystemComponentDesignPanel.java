/*
 * Builds a titled vertical panel of labeled rows: one row per combo-box model, then one row per
 * number-field model. For combo rows, the shw flag chooses between a single drop-down and a
 * manufacturer/model drop-down pair. Every cell and row is wrapped in a same-size container tied
 * to a shared delegate, so matching cells line up across rows. The constructor chain first creates
 * the content box, then builds the controllers (which add their rows to that box as a side
 * effect), then stores them and stacks the title and content in the panel's own box. The first
 * number field gates whether the other number fields are enabled. addNotify and removeNotify
 * re-sync the combo boxes and detach the controllers from their models.
 */
package heed.panels;

import heed.panels.utils.HEEDComboBoxFieldModelFactory;
import heed.panels.utils.HEEDFieldLabel;
import heed.panels.utils.HEEDHorizontalPairContainer;
import heed.panels.utils.HEEDNumberFieldModelFactory;
import heed.panels.utils.HEEDSameSizeContainer;
import heed.panels.utils.HEEDSameSizeDelegate;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solar5.Logger;

/**
 * HEEDSolarSystemComponentDesignPanel Class
 */
public class HEEDSolarSystemComponentDesignPanel extends JPanel {

    /* class shared variables */
    /** The index of the number field model holding the panel count. */
    private static final int PANEL_COUNT_MODEL_INDEX = 0;
    /** The total number of preferred size delegates. */
    public static final int PREFERRED_SIZE_DELEGATE_COUNT = 7;
    /** The index to the choice label delegate. */
    public static final int CHOICE_LABEL_DELEGATE_ID = 0;
    /** The index to the choice drop-down list delegate. */
    public static final int CHOICE_MFR_FIELD_DELEGATE_ID = 1;
    /** The index to the choice mod drop-down list delegate. */
    public static final int CHOICE_MOD_FIELD_DELEGATE_ID = CHOICE_MFR_FIELD_DELEGATE_ID + 1;
    /** The index to the choice mfr mod boxes delegate. */
    public static final int CHOICE_MFR_MOD_FIELD_DELEGATE_ID = CHOICE_MOD_FIELD_DELEGATE_ID + 1;
    /** The index to the  label delegate. */
    public static final int TEXT_LABEL_DELEGATE_ID = CHOICE_MFR_MOD_FIELD_DELEGATE_ID + 1;
    /** The index to the  field delegate. */
    public static final int TEXT_FIELD_DELEGATE_ID = TEXT_LABEL_DELEGATE_ID + 1;
    /** The index to the  label pair delegate. */
    public static final int PAIR_DELEGATE_ID = TEXT_FIELD_DELEGATE_ID + 1;

    /**
     * Indexes into the combo-box model factory: PVComboBoxController fetches the manufacturer list
     * at MFR_INDEX and the model list at MOD_INDEX.
     */
    public static final int MFR_INDEX = 0;
    public static final int MOD_INDEX = MFR_INDEX + 1;

    /* Instance variables */
    private final HEEDSameSizeDelegate[] delegates;
    /**
     * The panel's own vertical box; the title and the content box are stacked in it through
     * addComponent.
     */
    private final Box box;
    /**
     * Both controller arrays are kept so addNotify, removeNotify and the number-field setters can
     * reach them after construction.
     */
    private final ComboBoxController[] comboBoxControllers;
    private final NumberFieldController[] numberFieldControllers;
    private final HEEDFieldLabel titleLabel;

    /** Creates the preferred size delegates. */
    public static final HEEDSameSizeDelegate[] createSameSizeDelegates() {
        // The array length must cover every *_DELEGATE_ID above, which run from 0 to 6; a new id
        // needs PREFERRED_SIZE_DELEGATE_COUNT raised to match.
        HEEDSameSizeDelegate[] delegates = new HEEDSameSizeDelegate[PREFERRED_SIZE_DELEGATE_COUNT];

        for (int i = 0; i < PREFERRED_SIZE_DELEGATE_COUNT; i++) {
            delegates[i] = new HEEDSameSizeDelegate();
        }
        return delegates;
    }

    /**
     * Each row is laid out as label | (manufacturer | model). The inner pair gets its own
     * delegate, so the two boxes together match in width across rows. The loop index becomes the
     * controller id.
     */
    private static final ComboBoxController[] createPVComboBoxControllers(HEEDComboBoxFieldModelFactory comboBoxFactory,
                                                                        HEEDSameSizeDelegate[] delegates,
                                                                        JComponent parent) {
        int modelCount = comboBoxFactory.getModelCount();
        ComboBoxController[] controllers = new ComboBoxController[modelCount];

        for (int i = 0; i < modelCount; i++) {
            PVComboBoxController controller = new PVComboBoxController(i, comboBoxFactory.getModelAt(i));
            JLabel choiceLabel = controller.getLabel();
            JComboBox mfrCB = controller.getMfrComboBox();
            JComboBox modCB = controller.getModComboBox();
            HEEDSameSizeContainer choiceLabelContainer = new HEEDSameSizeContainer(delegates[CHOICE_LABEL_DELEGATE_ID], choiceLabel);
            HEEDSameSizeContainer choiceMfrContainer = new HEEDSameSizeContainer(delegates[CHOICE_MFR_FIELD_DELEGATE_ID], mfrCB);
            HEEDSameSizeContainer choiceModContainer = new HEEDSameSizeContainer(delegates[CHOICE_MOD_FIELD_DELEGATE_ID], modCB);
            HEEDHorizontalPairContainer choicePairContainer = new HEEDHorizontalPairContainer(choiceMfrContainer,
                                                                                                choiceModContainer);
            HEEDSameSizeContainer choiceContainer = new HEEDSameSizeContainer(delegates[CHOICE_MFR_MOD_FIELD_DELEGATE_ID],
                                                                                choicePairContainer);
            HEEDHorizontalPairContainer pairContainer = new HEEDHorizontalPairContainer(choiceLabelContainer, choiceContainer);

            // Rows go through the PAIR delegate, the same one addComponent uses, so combo rows,
            // number rows and appended components share one row width.
            parent.add(new HEEDSameSizeContainer(delegates[PAIR_DELEGATE_ID], pairContainer, 1));
            controllers[i] = controller;
        }
        return controllers;
    }

    /**
     * An SHW row has a single drop-down, which takes the manufacturer-field delegate slot. There
     * is no pair wrapper, so CHOICE_MOD and CHOICE_MFR_MOD delegates stay unused here.
     */
    private static final ComboBoxController[] createSHWComboBoxControllers(HEEDComboBoxFieldModelFactory comboBoxFactory,
                                                                        HEEDSameSizeDelegate[] delegates,
                                                                        JComponent parent) {
        int modelCount = comboBoxFactory.getModelCount();

        Logger.notice.println(HEEDSolarSystemComponentDesignPanel.class, ".createSHWComboBoxControllers: modelCount: " + modelCount);

        ComboBoxController[] controllers = new ComboBoxController[modelCount];

        for (int i = 0; i < modelCount; i++) {
            Logger.notice.println(HEEDSolarSystemComponentDesignPanel.class, ".HEEDSolarSystemComponentDesignPanel: index: " + i);    //debug SHW

            SHWComboBoxController controller = new SHWComboBoxController(i, comboBoxFactory.getModelAt(i));
            JLabel choiceLabel = controller.getLabel();
            JComboBox modCB = controller.getComboBox();
            HEEDSameSizeContainer choiceLabelContainer = new HEEDSameSizeContainer(delegates[CHOICE_LABEL_DELEGATE_ID], choiceLabel);
            HEEDSameSizeContainer choiceModContainer = new HEEDSameSizeContainer(delegates[CHOICE_MFR_FIELD_DELEGATE_ID], modCB);
            HEEDHorizontalPairContainer pairContainer = new HEEDHorizontalPairContainer(choiceLabelContainer, choiceModContainer);

            parent.add(new HEEDSameSizeContainer(delegates[PAIR_DELEGATE_ID], pairContainer, 1));
            controllers[i] = controller;
        }
        return controllers;
    }

    /**
     * Number rows put the field before its label, the reverse of combo rows. The factory must
     * supply at least one model, because controllers[0] is indexed after the loop.
     */
    private static final NumberFieldController[] createNumberFieldControllers(HEEDNumberFieldModelFactory numberFactory, HEEDSameSizeDelegate[] delegates,
                                                                        JComponent parent) {
        int modelCount = numberFactory.getModelCount();
        NumberFieldController[] controllers = new NumberFieldController[modelCount];

        for (int i = 0; i < modelCount; i++) {
            NumberFieldController controller = new NumberFieldController(numberFactory.getModelAt(i));
            JFormattedTextField field = controller.getField();
            JLabel textLabel = controller.getLabel();
            HEEDSameSizeContainer fieldContainer = new HEEDSameSizeContainer(delegates[TEXT_FIELD_DELEGATE_ID], field);
            HEEDSameSizeContainer labelContainer = new HEEDSameSizeContainer(delegates[TEXT_LABEL_DELEGATE_ID], textLabel);
            HEEDHorizontalPairContainer pairContainer = new HEEDHorizontalPairContainer(fieldContainer, labelContainer);

            parent.add(new HEEDSameSizeContainer(delegates[PAIR_DELEGATE_ID], pairContainer, 1));
            controllers[i] = controller;
        }
        /* The remaining fields are enabled only while the panel count is between 1 and 79. */
        controllers[PANEL_COUNT_MODEL_INDEX].addValuePropertyChangeListener(new PropertyChangeListener() {
            public final void propertyChange(PropertyChangeEvent pce) {
                // The new value must be a Number. For example, 5 gives enabled, while 0 or 80 give
                // disabled.
                boolean enabled = (((Number)pce.getNewValue()).intValue() > 0 && ((Number)pce.getNewValue()).intValue() < 80);

                Logger.notice.println(this,
                                      ".propertyChange: oldValue: " + pce.getOldValue() +
                                                       ", newValue: " + pce.getNewValue() +
                                                       ", enabled: " + enabled);  //debug

                // The loop starts at 1 so the panel-count field itself stays editable. The
                // listener only reacts to changes, so the initial enabled state has to be set
                // elsewhere.
                for (int i = 1; i < modelCount; i++) {
                    controllers[i].setEnabled(enabled);
                }
            }
            // Only logs when the listener is collected; it releases nothing.
            protected final void finalize() throws Throwable {
                super.finalize();
                Logger.notice.println(this, ".finalize<controllers>");  //debug
            }
        });
        return controllers;
    }

    /**
     * Toggles only the field, not its label. An index outside the controller array is silently
     * ignored.
     */
    public void setNumberFieldEnabled(int i, boolean enabled){

        if (i >= 0 && i < numberFieldControllers.length) { 
            numberFieldControllers[i].getField().setEnabled(enabled);
        }
    } 

    /**
     * Shows or hides both the field and its label. Out-of-range indexes are ignored.
     */
    public void setNumberFieldVisible(int i, boolean enabled){

        if (i >= 0 && i < numberFieldControllers.length) { 
            numberFieldControllers[i].getField().setVisible(enabled);
            numberFieldControllers[i].getLabel().setVisible(enabled);
        }
    } 

    /**
     * Replaces the number row's label text at index i; out-of-range indexes are ignored.
     */
    public void setLabelText(int i, String s){

        if (i >= 0 && i < numberFieldControllers.length) { 
            numberFieldControllers[i].getLabel().setText(s);
        }
    } 
    
    /**
     * By this point the content box already holds all rows. delegates and box must be assigned
     * before the two addComponent calls, since addComponent reads both.
     */
    private HEEDSolarSystemComponentDesignPanel(String titleLabelText,
                                                HEEDSameSizeDelegate[] delegates,
                                                JComponent content,
                                                ComboBoxController[] comboBoxControllers,
                                                NumberFieldController[] numberFieldControllers) {
        super();

        this.delegates = delegates;
        this.titleLabel = new HEEDFieldLabel(titleLabelText);
        this.comboBoxControllers = comboBoxControllers;
        this.numberFieldControllers = numberFieldControllers;
        box = Box.createVerticalBox();

        add(box);
        addComponent(titleLabel);
        addComponent(content);
    }

    private HEEDSolarSystemComponentDesignPanel(String titleLabelText,
                                                HEEDSameSizeDelegate[] delegates,
                                                JComponent content,
                                                HEEDComboBoxFieldModelFactory comboBoxFactory,
                                                HEEDNumberFieldModelFactory numberFactory, boolean shw) {
        // Java evaluates arguments left to right, so combo rows are added to the content before
        // number rows and appear above them.
        this(titleLabelText,
                delegates,
                content,
                (shw ? createSHWComboBoxControllers(comboBoxFactory, delegates, content) : createPVComboBoxControllers(comboBoxFactory, delegates, content)),
             createNumberFieldControllers(numberFactory, delegates, content));
    }

    public HEEDSolarSystemComponentDesignPanel(String titleLabelText,
                                                HEEDSameSizeDelegate[] delegates,
                                                HEEDComboBoxFieldModelFactory comboBoxFactory,
                                                HEEDNumberFieldModelFactory numberFactory, boolean shw) {
        // A fresh vertical box becomes the content that the controller factories fill.
        this(titleLabelText, delegates, Box.createVerticalBox(), comboBoxFactory, numberFactory, shw);
    }

    public HEEDSolarSystemComponentDesignPanel(String titleLabelText, HEEDSameSizeDelegate[] delegates, HEEDComboBoxFieldModelFactory comboBoxFactory, HEEDNumberFieldModelFactory numberFactory) {
        // Defaults to PV rows (manufacturer/model pairs).
        this(titleLabelText, delegates, comboBoxFactory, numberFactory, false);
    }

    /* Instance Methods */
    /** Adds a panel/component to panel. */
    public final void addComponent(JComponent component) {
        // Wrapping in the PAIR delegate makes any added component match the width of the existing
        // rows; the title label goes through here too.
        box.add(new HEEDSameSizeContainer(delegates[PAIR_DELEGATE_ID], component, 1));
    }

    /* Overrides JComponent methods */
    public void addNotify() {
        super.addNotify();

        Font font = titleLabel.getFont();
        // The new font is derived from the label's current font at each call. For example, a
        // 12-point font becomes 13-point bold.
        titleLabel.setFont(font.deriveFont(Font.BOLD, font.getSize()+1));

        /*
         * Reset the combo boxes to the selected values stored in their
         * controllers.
         */
        for (ComboBoxController cec : comboBoxControllers) {
            // Re-selects the stored manufacturer and model, since the widgets may have drifted
            // while the panel was not displayed.
            cec.updateComboBoxes();
        }
    }

    /* Overrides JComponent methods */
    public void removeNotify() {
        // Detaches every controller from its model. Nothing in this class reattaches them, so
        // later model changes no longer reach these widgets.
        super.removeNotify();

        /*
         * Disconnect all ComboBoxController to ComboBox corresponding models.
         */
        for (ComboBoxController cec : comboBoxControllers) {
            cec.destruct();
        }
        /*
         * Disconnect all NumberFieldController to NumberField corresponding models.
         */
        for (NumberFieldController nec : numberFieldControllers) {
            nec.destruct();
        }
    }
}
