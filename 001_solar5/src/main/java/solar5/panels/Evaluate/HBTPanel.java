package solar5.panels.Evaluate;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import solar5.panels.utils.Solar5DataIntegrity;

/**
 * A compare user interface in which two sets of values are compared. Meant to
 * be inserted within a pure compare user interface.
 * 
 * @see SComparePanel
 */
class HBTPanel extends JPanel {

	/**
	 * The table must exist before the header, because the header reads its grid colour and sets
	 * its column widths.
	 */
	HBTPanel(String title, Solar5DataIntegrity integrity, HBTModel model, SComparePanel comparePanel) {
		super(new BorderLayout());

		final HorizontalBarTable table = new HorizontalBarTable(model);
		final HBTHeaderPanel headerPanel = new HBTHeaderPanel(table, comparePanel);

		add(table, BorderLayout.CENTER);
		add(headerPanel, BorderLayout.NORTH);

		setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
	}

} /* class HBTPanel */
