/*
 * Shows a panel title and an indented scheme title in a one-column grid. The labels are built in
 * the constructor but added to the panel only in addNotify, and the setters update their text in
 * place.
 */
package solar5.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import solar5.Logger;
import solar5.Properties;

class IconPanel extends EdisonBGPanel {

	private final String _schemeString = Properties.getScreenLine("header__", 5);

	private final JLabel _panelTitle;
	private final JLabel _schemeTitle;

	private String createSchemeTitle(String schemeString, int schemeID, String schemeName) {
		return schemeString + " " + schemeID + " : " + schemeName;
	}

	protected void setSchemeTitle(int id, String name) {
		Logger.entering("schemeID: {0}}, schemeName: {1}", id, name);
		_schemeTitle.setText(createSchemeTitle(_schemeString, id, name));
	}

	protected void setPanelName(String name) {
		_panelTitle.setText(name);
	}

	@Deprecated
	public String getSchemeTitle() {
		return _schemeTitle.getText();
	}

	IconPanel(String screenName, int schemeID, String schemeName) {
		super(new GridBagLayout());
		_panelTitle = new Solar5HeaderLabel(Properties.getScreenTitle(screenName));
		_schemeTitle = new Solar5HeaderLabel(createSchemeTitle(_schemeString, schemeID, schemeName));
	}

	@Override
	public void addNotify() {
		Logger.entering();
		if (InputPanelTop.MAC_OS)
			setOpaque(false);
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		add(_panelTitle, c);
		// The 16-pixel left border indents the scheme line under the panel title.
		_schemeTitle.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
		add(_schemeTitle, c);
		// Children are added before the superclass call so they are already present when it runs.
		super.addNotify();
	}
}
