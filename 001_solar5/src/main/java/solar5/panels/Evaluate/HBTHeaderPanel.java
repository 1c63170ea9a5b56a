/*
 * Builds the header row above a HorizontalBarTable. Two bold column titles stack on the left, a
 * third right-aligned title fills the center, and two selection panels on the right each pair a
 * small legend bar with month and hour combo boxes taken from the compare panel. A listener on the
 * compare panel refreshes the third title and rebuilds the table whenever a RefillColumnsEvent
 * arrives.
 */
package solar5.panels.Evaluate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The header that is above the {@link HorizontalBarTable}, and is used for
 * column headers and for the combo boxes that change the value of the columns
 * of numbers.
 * 
 * @see HorizontalBarTable
 */
class HBTHeaderPanel extends JPanel {
	
	HBTHeaderPanel (HorizontalBarTable table, SComparePanel comparePanel) {
		super (new BorderLayout ());

		final JLabel columnTitle0  = new JLabel(comparePanel.getCenterPanelColumnTitle(0));
		final JLabel columnTitle1  = new JLabel(comparePanel.getCenterPanelColumnTitle(1));
		final JLabel columnTitle2 = new JLabel(comparePanel.getCenterPanelColumnTitle(2), SwingConstants.RIGHT);
		
		final Font font = columnTitle0.getFont();
		final Font boldFont = font.deriveFont (font.getStyle() | Font.BOLD);
		columnTitle0.setFont (boldFont);
		columnTitle1.setFont (boldFont);		
		columnTitle2.setFont (boldFont);

		final JPanel titlePanel = new JPanel (new GridLayout (2, 1));
		titlePanel.add (columnTitle0);
		titlePanel.add (columnTitle1);
		
		// Value 1 on the range 0 to 1 gives convertedLength equal to the full width, so each
		// legend bar fills its 8 by 8 box in the same colors the table's bars use.
		final HorizontalBar upperBar = new HorizontalBar (1, 0, 1, HBTBarPairRenderer.upperFillColor, HBTBarPairRenderer.upperDrawColor);
		final HorizontalBar lowerBar = new HorizontalBar (1, 0, 1, HBTBarPairRenderer.lowerFillColor, HBTBarPairRenderer.lowerDrawColor);
		final Dimension dimension = new Dimension (8, 8);
		upperBar.setPreferredSize (dimension);
		lowerBar.setPreferredSize (dimension);

		final JComboBox mon1CenterPanelComboBox  = comparePanel.getMon1CenterPanelComboBox();
		final JComboBox mon2CenterPanelComboBox  = comparePanel.getMon2CenterPanelComboBox();
		final JComboBox hour1CenterPanelComboBox = comparePanel.getHour1CenterPanelComboBox();
		final JComboBox hour2CenterPanelComboBox = comparePanel.getHour2CenterPanelComboBox();
		
		comparePanel.addChangeListener(new ChangeListener() {
			public final void stateChanged (ChangeEvent e) {
				// modelChanged must run before fireTableStructureChanged, since the rebuilt
				// columns create a new bar renderer from the model's freshly computed min and max.
				if (e instanceof RefillColumnsEvent) {
					columnTitle2.setText(comparePanel.getCenterPanelColumnTitle(2));
					final HBTModel model = (HBTModel)table.getModel();
					model.modelChanged();
					model.fireTableStructureChanged();
				}
			}
		});
		
		final SelectPanel upperSelectPanel = new SelectPanel (upperBar, mon1CenterPanelComboBox, hour1CenterPanelComboBox);
		final SelectPanel lowerSelectPanel = new SelectPanel (lowerBar, mon2CenterPanelComboBox, hour2CenterPanelComboBox);

		final JPanel selectPanel = new JPanel (new BorderLayout ());
		selectPanel.add (upperSelectPanel, BorderLayout.WEST);
		selectPanel.add (lowerSelectPanel, BorderLayout.EAST);
		
		add (titlePanel     , BorderLayout.WEST  );
		add (columnTitle2   , BorderLayout.CENTER);
		add (selectPanel    , BorderLayout.EAST  );
		
		// A one-pixel bottom line in the table's grid color separates the header from the first
		// row.
		setBorder (BorderFactory.createMatteBorder (0, 0, 1, 0, table.getGridColor()));

		// These minimums are stored in the table, so they still apply when column structure
		// changes rebuild the columns.
		table.setMinColumnWidth (HBTModel.FIRST_VALUES_COLUMN , upperSelectPanel.getPreferredSize().width );
		table.setMinColumnWidth (HBTModel.SECOND_VALUES_COLUMN, lowerSelectPanel.getPreferredSize().width);
	}
	
} /* class HBTHeaderPanel */
