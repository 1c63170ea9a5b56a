/*
 * Lays out a three-row header grid in which each row pairs a caption read from the header__ screen
 * lines with a value label. The value labels are kept so the setters can change their text or
 * color later.
 */
package solar5.panels.utils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import solar5.Properties;

class HeaderPanel extends EdisonBGPanel {

	private static final int MAX_LABELS = 3;

	private final Insets leftInsets = new Insets(0, 0, 0, 0);
	private final Insets rightInsets = new Insets(0, 10, 0, 0);
	private final Solar5HeaderLabel[] s5labels = new Solar5HeaderLabel[MAX_LABELS];

	/**
	 * Next row to fill; it indexes s5labels and picks caption line+1, so a fourth addRow would
	 * overrun the three-slot array.
	 */
	private int line = 0;

	private void addRow(String text, GridBagConstraints c) {
		c.gridwidth = 1;
		c.insets = leftInsets;
		add(new Solar5HeaderLabel(Properties.getScreenLine("header__", line + 1)), c);

		c.gridwidth = GridBagConstraints.REMAINDER; // end-of-row
		c.insets = rightInsets;
		s5labels[line] = new Solar5HeaderLabel(text);
		add(s5labels[line], c);

		++line;
	}

	protected void setProjectName(String name) {
		s5labels[0].setText(name);
	}

	protected void setBuildingType(String name) {
		s5labels[1].setText(name);
	}

	protected void setCityLocation(String name) {
		s5labels[2].setText(name);
	}

	protected void setBuildingTypeColor(Color c) {
		s5labels[1].setForeground(c);
	}

	HeaderPanel(String projectName, String buildingType, String cityName) {
		super(new GridBagLayout());
		if (InputPanelTop.MAC_OS)
			setOpaque(false);
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;

		// Row order fixes the setter indexes: 0 is the project, 1 the building type, 2 the city.
		addRow(projectName, c);
		addRow(buildingType, c);
		addRow(cityName, c);
	}
}
