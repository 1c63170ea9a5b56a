package heed.solarpositionview.view;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Container to give a left-right row.
 */
final class CPButtonGridPanel extends JPanel {

	/**
	 * One row and any number of columns, all the same width.
	 */
	CPButtonGridPanel() {
        super(new GridLayout(1, 0));
    }
}
