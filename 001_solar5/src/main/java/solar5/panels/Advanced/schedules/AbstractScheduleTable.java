/*
 * Base JTable for schedule grids. The constructor passes the model to JTable, then turns off grid
 * lines and cell spacing, sets the label background colour and enables single-cell selection. The
 * four setters it calls are final, so a subclass cannot change what runs during that construction.
 */
package solar5.panels.Advanced.schedules;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;

abstract class AbstractScheduleTable extends JTable {

    /**
     * Requires the model to be a ScheduleTableModel; after a setModel call with any other model
     * type, the cast throws ClassCastException.
     */
    Class<?> columnClass() {

        return ((ScheduleTableModel) getModel()).getDescriptionUnitType().tableColumnClass();
    }

    AbstractScheduleTable(final ScheduleTableModel binderTableModel) {

        super(binderTableModel);

        setShowGrid(false);

        setIntercellSpacing(new Dimension(0, 0));

        setBackground(UIManager.getColor("Label.background"));

        setCellSelectionEnabled(true);
    }

    @Override
    public final void setShowGrid(final boolean showGrid) {

        super.setShowGrid(showGrid);
    }

    @Override
    public final void setIntercellSpacing(final Dimension intercellSpacing) {

        super.setIntercellSpacing(intercellSpacing);
    }

    @Override
    public final void setBackground(final Color background) {

        super.setBackground(background);
    }

    @Override
    public final void setCellSelectionEnabled(final boolean cellSelectionEnabled) {

        super.setCellSelectionEnabled(cellSelectionEnabled);
    }

}
