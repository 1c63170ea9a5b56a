/*
 * Lays out the schedule screen in a 10-pixel empty border. The bar chart fills the top, with its
 * scale on the left and the hourly table under it, and the control strip sits below them above the
 * information text. The layout is built only when setViews is called.
 */
package solar5.panels.Advanced.schedules;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public final class ScheduleView
        extends JPanel {

    private static final int BORDER_WIDTH = 10;

    public ScheduleView() {
        super(new BorderLayout());
    }

    /**
     * The border is set every time the panel joins a displayable hierarchy, with 10 pixels on each
     * side.
     */
    @Override public final void addNotify() {
        setBorder(BorderFactory.createEmptyBorder(BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH));
        super.addNotify();
    }

    /**
     * Adds each call's panels without removing earlier ones, so it is meant to be called once; the
     * northern group takes the centre and stretches, while the control group sits at the bottom.
     */
    final void setViews(
            final ScheduleBarView barView,
            final ScheduleBarScaleView barScaleView,
            final ScheduleTableView tableView,
            final ScheduleControlView controlView,
            final ScheduleInformationView informationView) {

        final JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(barView);
        northPanel.add(barScaleView, BorderLayout.WEST);
        northPanel.add(tableView, BorderLayout.SOUTH);

        final JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(controlView);
        centerPanel.add(informationView, BorderLayout.SOUTH);

        add(northPanel);
        add(centerPanel, BorderLayout.SOUTH);
    }

}
