/*
 * Stacks a month combo above an hour combo in a two-row grid and places the given horizontal bar
 * beneath them.
 */
package solar5.panels.Evaluate;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

@SuppressWarnings("serial")
class SelectPanel
extends JPanel {
  SelectPanel(final HorizontalBar bar
                 ,final JComboBox mon
                 ,final JComboBox hour) {
    super(new BorderLayout());

    final JPanel monthNHour = new JPanel(new GridLayout(2,1));
    monthNHour.add(mon);
    monthNHour.add(hour);
    add(bar, BorderLayout.SOUTH);
    add(monthNHour, BorderLayout.CENTER);
  } // end SelectPanel/3

} // end class SelectPanel
