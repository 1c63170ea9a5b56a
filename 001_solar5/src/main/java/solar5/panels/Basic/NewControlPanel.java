/*
 * Vertical Box that stacks the level panel, the info view and the levels panel from top to bottom,
 * adding them only when the box gets its peer, and is left transparent.
 */
package solar5.panels.Basic;

import javax.swing.Box;
import javax.swing.BoxLayout;

final class NewControlPanel extends Box
{
	private final LevelPanel _levelPanel;
	private final NewInfoView _newInfoView;
	private final LevelsPanel _levelsPanel;

	NewControlPanel(final LevelPanel levelPanel, final NewInfoView newInfoView, final LevelsPanel levelsPanel)
	{
		super(BoxLayout.PAGE_AXIS);
		_levelPanel = levelPanel;
		_newInfoView = newInfoView;
		_levelsPanel = levelsPanel;
	}
	
	public final void addNotify()
	{
		add(_levelPanel);
		add(_newInfoView);
		add(_levelsPanel);
		setOpaque(false);
		
		super.addNotify();
	}
}
