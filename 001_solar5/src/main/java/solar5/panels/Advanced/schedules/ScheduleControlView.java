/*
 * Shows a control strip with three parts: a combo box of description types labelled as the work
 * day schedule, a label naming the current units, and a combo box for the user-revised flag.
 * Callers attach action listeners to the two combos and push state in through setDescription or
 * valueChanged, and both of these refresh all three widgets from a Description. The units text is
 * read from the held _description, so that field must be current before a refresh. The type combo
 * can also be stepped forward or back with wrap-around, and it asks for keyboard focus whenever
 * the view is added to a displayable hierarchy.
 */
package solar5.panels.Advanced.schedules;

import heed.logging.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.SortedMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solar5.model.schedules.Description;
import solar5.model.schedules.KernelConstants;

final class ScheduleControlView
        extends JComponent
        implements DescriptionView, Description.ValueChangeListener {

    private static final String WORK_DAY_SCHEDULE_STRING = "Work Day Schedule:";
    private static final String UNITS_STRING = "Units:";
    private static final String REVISED_STRING = "Revised by User:";

    private final DescriptionTypeComboBox _descriptionTypeComboBox;
    private final RevisedComboBox _revisedComboBox;
    private final JLabel _unitsNameLabel;

    private Description _description;

    /**
     * Refreshes every widget at once. The units label comes from the _description field, not from
     * the argument, so setDescription assigns the field before calling here.
     */
    private void descriptionChanged(final Description description) {
        _descriptionTypeComboBox.setSelectedItem(description);
        _revisedComboBox.setRevised(description.isRevised());
        _unitsNameLabel.setText(_description.getDescriptionUnitType().title());
    }

    /**
     * The type combo lists the map's key set, and the revised combo starts from the initial
     * description's flag.
     */
    ScheduleControlView(
            final SortedMap<KernelConstants.DescriptionType, Description> descriptionForTypeMap,
            final Description description) {

        super();
        setLayout(new GridBagLayout());

        _description = description;

        final DescriptionTypeComboBoxModel descriptionTypeComboBoxModel =
                new DescriptionTypeComboBoxModel(descriptionForTypeMap.keySet());
        final RevisedComboBoxModel revisedComboBoxModel =
                new RevisedComboBoxModel(description.isRevised());

        _descriptionTypeComboBox = new DescriptionTypeComboBox(descriptionTypeComboBoxModel);
        _revisedComboBox = new RevisedComboBox(revisedComboBoxModel);
        _unitsNameLabel = new JLabel(_description.getDescriptionUnitType().title());

        // One constraints object serves all three panels. GridBagLayout keeps its own copy on each
        // add, so the later changes to weightx and anchor only affect the panels added after them.
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;

        final JPanel workDayPanel = new JPanel();
        final JLabel workDayLabel = new JLabel(WORK_DAY_SCHEDULE_STRING);
        workDayLabel.setLabelFor(_descriptionTypeComboBox);
        workDayPanel.add(workDayLabel);
        workDayPanel.add(_descriptionTypeComboBox);
        add(workDayPanel, gridBagConstraints);

        // Giving only the units panel a weight of 1 lets it absorb all extra width, which holds
        // the type panel at the leading edge and the revised panel at the trailing edge.
        gridBagConstraints.weightx = 1;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE;

        final JPanel unitsPanel = new JPanel();
        final JLabel unitsLabel = new JLabel(UNITS_STRING);
        unitsLabel.setLabelFor(_unitsNameLabel);
        unitsPanel.add(unitsLabel);
        unitsPanel.add(_unitsNameLabel);
        add(unitsPanel, gridBagConstraints);

        gridBagConstraints.weightx = 0;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_TRAILING;

        final JPanel revisedPanel = new JPanel();
        final JLabel revisedLabel = new JLabel(REVISED_STRING);
        revisedLabel.setLabelFor(_revisedComboBox);
        revisedPanel.add(revisedLabel);
        revisedPanel.add(_revisedComboBox);
        add(revisedPanel, gridBagConstraints);

    }

    final void addDescriptionTypeComboBoxActionListener(final ActionListener listener) {
        _descriptionTypeComboBox.addActionListener(listener);
    }
    final void removeDescriptionTypeComboBoxActionListener(final ActionListener listener) {
        _descriptionTypeComboBox.removeActionListener(listener);
    }

    /**
     * Swaps in a whole new model instead of editing the old one, so the previous selection is not
     * carried over.
     */
    final void setDescriptionTypeSet(final Set<KernelConstants.DescriptionType> descriptionTypeSet) {
        _descriptionTypeComboBox.setModel(new DescriptionTypeComboBoxModel(descriptionTypeSet));
    }

    final void addRevisedComboBoxActionListener(final ActionListener listener) {
        _revisedComboBox.addActionListener(listener);
    }
    final void removeRevisedComboBoxActionListener(final ActionListener listener) {
        _revisedComboBox.removeActionListener(listener);
    }

    private void setDescriptionType(final KernelConstants.DescriptionType descriptionType) {
    }

    /**
     * Wraps past the end: with 5 items and index 4 the new index is (4+1)%5 = 0; with no selection
     * (-1) it becomes 0. An empty combo makes count 0, and the modulo then throws
     * ArithmeticException.
     */
    final void selectNextDescriptionType() {
        final int count = _descriptionTypeComboBox.getItemCount();
        final int index = _descriptionTypeComboBox.getSelectedIndex();
        _descriptionTypeComboBox.setSelectedIndex((index + 1) % count);
    }
    /**
     * Adding count keeps the left operand non-negative, because Java's % keeps the dividend's
     * sign: index 0 of 5 gives (0+5-1)%5 = 4 rather than -1.
     */
    final void selectPreviousDescriptionType() {
        final int count = _descriptionTypeComboBox.getItemCount();
        final int index = _descriptionTypeComboBox.getSelectedIndex();
        _descriptionTypeComboBox.setSelectedIndex((index + count - 1) % count);
    }

    @Override public final void add(
            final Component component,
            final Object constraints) {
        super.add(component, constraints);
    }

    @Override public final void setRequestFocusEnabled(final boolean requestFocusEnabled) {
        super.setRequestFocusEnabled(requestFocusEnabled);
    }

    @Override public final void setLayout(final LayoutManager layoutManager) {
        super.setLayout(layoutManager);
    }

    /**
     * Focus can only be requested once the component is displayable, which is why this happens
     * after super.addNotify(); a refusal is only logged.
     */
    @Override public final void addNotify() {
        super.addNotify();
        if (!_descriptionTypeComboBox.requestFocusInWindow())
            Logger.warning("descriptionTypeComboBox.requestFocusInWindow failed.");
    }

    @Override
    public final void setDescription(final Description description) {
        _description = description;
        descriptionChanged(description);
    }

    /**
     * The hour and the other two int arguments are ignored; any value change refreshes the whole
     * strip.
     */
    @Override
    public final void valueChanged(
            final Description description,
            final int changedHour,
            final int reservedA,
            final int reservedB) {
        descriptionChanged(description);
    }

}
