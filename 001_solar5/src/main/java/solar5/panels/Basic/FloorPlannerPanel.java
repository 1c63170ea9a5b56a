/*
 * Provides the Swing screen for editing a building's floor plan one level at a time. It assembles
 * level controls, an info view, an optional 3D view and a cell editor with paint palette into
 * split panes. It then keeps them in step with the shared building model through listeners that
 * addNotify attaches and removeNotify detaches. A static flag marks the screen as active.
 * canClose, next and OFF_recalc clear it on the way out after FloorPanelDataSubmit has written the
 * edited house size and area back into the data object. Each edit also compares per-side wall
 * sizes with snapshots and warns when windows take up too much of a wall.
 */
package solar5.panels.Basic;

import heed.prefs.ColorPreferences;
import heed.utils.HEEDIteratorWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellGrid;
import solar5.panels.WaitPanel;
import solar5.panels.utils.FloorPlannerComponent;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5LayeredPalettePane;
import solar5.panels.utils.Solar5Panel;
import solar5.panels.utils.floorplanner.PaintPalette;
import solar5.panels.utils.jogl.JOGLEventListener;
import solar5.panels.utils.jogl.ScalableGLJPanel;
import solar5.utils.S5LAFUtils;

public class FloorPlannerPanel extends Solar5Panel implements ScreenStringDelegate, LevelModelDelegate
{
	/**
	 * Keys for the screen strings used by the warning about placing trees or neighbors while items
	 * are still unplaced.
	 */
	static private final String TREES_AND_NEIGHBOR_BUTTON_MESSAGE = "TreesAndNeighborButtonMessage";
	static private final String TREES_AND_NEIGHBOR_BUTTON_TITLE = "TreesAndNeighborButtonTitle";
	/**
	 * At most three warnings per run, and only when more than zero items are unplaced.
	 */
	static private final int TREES_AND_NEIGHBOR_WARNING_MAX_MESSAGE_COUNT = 3;
	static private final int TREES_AND_NEIGHBOR_WARNING_MAX_UNPLACED_ITEMS = 0;

	static private final String EMPTY_TOP_LEVEL_MESSAGE = "EmptyTopLevelMessage";
	static private final int EMPTY_TOP_LEVEL_WARNING_MAX_MESSAGE_COUNT = 3;
	/**
	 * The empty-top-level reminder fires one minute after the top level becomes or stays empty, up
	 * to three times.
	 */
	static private final int EMPTY_TOP_LEVEL_TIMER_DELAY = 60000; // 1 minute

	static private final Color BACKGROUND_COLOR = new Color(140, 175, 128);
	static private final Dimension CELL_SIZE = new Dimension(7, 7);
	static private final Insets CELL_INSETS = new Insets(1, 1, 0, 0);

	static final String SCREEN_NAME = "FloorPlanner";

	/**
	 * Side values passed to the data object; the per-side arrays below are indexed by position
	 * here, so index 0 holds side 1.
	 */
	static private final int[] SIDES = {1, 2, 3, 4, 5};

	/**
	 * Static, so it is shared by every instance; set true at the end of the outer constructor and
	 * cleared when the screen is left.
	 */
	static private boolean inFloorPlanner = false;

	final class SplitPane extends JSplitPane
	{
		static private final int DIVIDER_SIZE = 4;

		SplitPane(int orientation, Component component1, Component component2)
		{
			super(orientation, true, component1, component2);
			setDividerSize(DIVIDER_SIZE);
		}
	}

	/**
	 * Holds the split pane of controls, info view, optional 3D view and editor, and refreshes the
	 * info view after each model change.
	 */
	class FloorPlanPanel extends JPanel
	{
		private final NewInfoDocument _newInfoDocument;
		private final NewInfoView _newInfoView;
		private final NewControlPanel _newControlPanel;
		private final int _rotationDegrees;
		private final SplitPane _splitPane;
		/**
		 * Starts false and becomes true on the first updateAreaInfo that is not skipped for a
		 * read-only scheme.
		 */
		private boolean cellModified;

		public boolean cellModified()
		{
			return cellModified;
		}

		public void testAvailableFloorAreaAndWidth(Solar5DataIntegrity sdi)
		{
			// Once the screen has been left, later model changes raise no wall warnings.
			if(!FloorPlannerPanel.inFloorPlanner)
			{
				return; // not in floor planner 
			}
			if(netWallWidths == null)
			{
				return; // return if there is no old wall width information
			}
			for (int side = 0; side < SIDES.length; side++)
			{
				float wallWidth = sdi.getNetWallWidthOfAllLevels(SIDES[side]);
				float wallArea = sdi.getNetSurfaceArea(SIDES[side]);

				// Only a side whose net width or area moved since the last snapshot is tested; an
				// unchanged side is skipped even if its windows are large.
				if (netWallWidths[side] - wallWidth != 0 || netWallAreas[side] - wallArea != 0)
				{
					// Area test first. For example, window area 90 on a wall of 100 gives 0.9 >
					// 0.8 and enters this branch.
					if ((wallArea == 0 && windowAreas[side]>0) || (windowAreas[side]/wallArea > 0.8))
					{ 
						// here we test areas to provide warning message differently for different reasons

						String title;
						String message;
						// The ratio over 1 is checked before the other cases. With window area 120
						// on a wall of 100, the ratio is 1.2, so this message is used even if the
						// wall grew.
						if (windowAreas[side]/wallArea > 1)
						{
							title = sdi.getMiscString(74);
							message = sdi.getMiscString(75);
						}
						else if (wallArea == 0) 
						{
							title = sdi.getMiscString(70);
							message = sdi.getMiscString(71);
						}
						else if (wallArea > netWallAreas[side])
						{
							// The wall grew. With old area 80, new 100 and window area 90, the
							// arguments are 80, 100 and 90.0 percent.
							Object args[] = new Object[3];
							args[0] = netWallAreas[side];
							args[1] = wallArea;
							args[2] = (windowAreas[side]/wallArea)*100;
							title = sdi.getMiscString(72);
							message = MessageFormat.format(sdi.getMiscString(73), args);
						}
						else
						{
							// The wall shrank or kept its area while its width changed; the
							// arguments have the same order as above.
							Object args[] = new Object[3];
							args[0] = netWallAreas[side];
							args[1] = wallArea;
							args[2] = (windowAreas[side]/wallArea)*100;
							title = sdi.getMiscString(68);
							message =  MessageFormat.format(sdi.getMiscString(69), args);
						}
						// Shown once per side and call, so a single edit that changes several
						// sides can raise several dialogs in a row.
						FloorPlannerPanel.this.showWarningMessageDialog(message, title);
					}
					else if ((wallWidth == 0 && windowWidths[side] > 0) || (windowWidths[side]/wallWidth > 0.75))
					{ 
						// here we test lengths to provide warning message differently for different reasons

						String title;
						String message;
						// Width test, reached only when the area test did not warn. For example,
						// window width 8 on a wall of 10 gives 0.8 > 0.75.
						if (wallWidth == 0) 
						{
							title = sdi.getMiscString(78);
							message = sdi.getMiscString(79);
						}
						else if (wallWidth > netWallWidths[side])
						{
							// The wall got wider. With old width 9, new 10 and window width 8, the
							// arguments are 9, 10 and 80.0 percent.
							Object args[] = new Object[3];
							args[0] = netWallWidths[side];
							args[1] = wallWidth;
							args[2] = (windowWidths[side]/wallWidth)*100;
							title = sdi.getMiscString(80);
							message = MessageFormat.format(sdi.getMiscString(81), args);
						}
						else
						{
							Object args[] = new Object[3];
							args[0] = netWallWidths[side];
							args[1] = wallWidth;
							args[2] = (windowWidths[side]/wallWidth)*100;
							title = sdi.getMiscString(76);
							message =  MessageFormat.format(sdi.getMiscString(77), args);
						}
						FloorPlannerPanel.this.showWarningMessageDialog(message, title);
					}
					// The snapshot moves to the new values whether or not a warning was shown, so
					// the same change does not warn again. Window areas and widths are filled only
					// in the outer constructor.
					netWallWidths[side] = wallWidth;
					netWallAreas[side] = wallArea;
				}
			}			
		}

		@Override final public Font getFont()
		{
			return super.getFont();
		}

		/**
		 * With graphics off, the left side is the control panel alone. Otherwise the controls sit
		 * above the model view in a vertical split.
		 */
		private JComponent createLeftPanel(JComponent component1, JComponent component2, boolean isNoGraphics)
		{
			if (isNoGraphics)
				return component1;
			else
				return new SplitPane(JSplitPane.VERTICAL_SPLIT, component1, component2);
		}

		/**
		 * Reads its inputs from fields of the outer panel, so the outer constructor must set the
		 * level panels, palette, editor component, model view and story count before building it.
		 */
		public FloorPlanPanel()
		{
			super(new BorderLayout());
			if (Solar5App.isMacOS())
			{
				this.putClientProperty("JComponent.sizeVariant", "small");
			}

			_rotationDegrees = (int) (sdi.getSfaces());
			cellModified = false;
			isOrientationDefined=sdi.getIsOrientationDefined();

			sdi.set3DData(0, 5.0f);
			inputAreaNum=2000;
			int floors=(int) sdi.getFloors();
			double bldgHeight=(sdi.getFltofl())-(sdi.getFltoce());
			houseSize = HouseSize.houseSizeFromBuildingModel3D(FloorPlannerPanel.this._buildingModel3D);
			// Snapshot that sameDimension compares against; only FloorPanelDataSubmit replaces
			// houseSize afterwards.
			houseSizeOld=houseSize;
			inputAreaNum=(int) sdi.getAreat();
			originalArea=inputAreaNum;
			floorNum = (int) sdi.getFloors();
			final Font baseFont = getFont();
			final Font headingFont = Solar5Fonts.createBoldFontVariant(baseFont, RelativeSize.HUGE);
	        final Font textFont = Solar5Fonts.createBoldFontVariant(baseFont, RelativeSize.NORMAL);
			final Font labelFont = textFont;
			
			int basementFlag = sdi.isBasement() ? 1 : 0;
			// Here the fifth argument is the basement flag and the last is false, while
			// updateAreaInfo passes the current level id and true in the same places.
			NewFloorInfoModel nim = new NewFloorInfoModel(sdi,(int)FloorPlannerPanel.this._buildingModel3D.modelWidth(), (int)FloorPlannerPanel.this._buildingModel3D.modelDepth(), 
					FloorPlannerPanel.this._storyCount, basementFlag, houseSize, false);
			int baseArea = (int)sdi.getAreat(0);
			int floorCount = (int)sdi.getFloors(0);
			_newInfoDocument = new NewInfoDocument(FloorPlannerPanel.this, baseFont.getFamily(), baseFont.getSize(), headingFont.getSize(), textFont.getSize(), 4, floorCount, baseArea, nim);
			_newInfoView = new NewInfoView(_newInfoDocument);

			// The front, rear, left and right strings are handed to SitePanel in the order south,
			// north, west, east.
			final String northString = FloorPlannerPanel.this.getScreenString("FRONT");
			final String southString = FloorPlannerPanel.this.getScreenString("REAR");
			final String eastString = FloorPlannerPanel.this.getScreenString("LEFT");
			final String westString = FloorPlannerPanel.this.getScreenString("RIGHT");
			final SitePanel sitePanel = new SitePanel(FloorPlannerPanel.this._floorPlannerComponent, southString, northString, westString, eastString, labelFont, BACKGROUND_COLOR);
			final EditorPanel editorPanel = new EditorPanel(sitePanel, FloorPlannerPanel.this._paintPalette);

			_newControlPanel = new NewControlPanel(FloorPlannerPanel.this._levelPanel, _newInfoView, FloorPlannerPanel.this._levelsPanel);

			final boolean isNoGraphics = Solar5App.isGraphicsOff();
			final JComponent leftComponent = createLeftPanel(_newControlPanel, FloorPlannerPanel.this._modelViewPanel, isNoGraphics);
			if (S5LAFUtils.isAppMayChangeUIColors())
				leftComponent.setBackground(new Color(200, 200, 200));
			
			final NorthArrow northArrow = new NorthArrow(FloorPlannerPanel.this.getScreenString("N"), _rotationDegrees);

			final JPanel northArrowPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));		
			northArrowPanel.add(northArrow);

			Solar5LayeredPalettePane palettePaneLayeredPane = new Solar5LayeredPalettePane(editorPanel, northArrowPanel);

			_splitPane = new SplitPane(JSplitPane.HORIZONTAL_SPLIT, leftComponent, palettePaneLayeredPane);
			_splitPane.setResizeWeight(1.0); // the plan keeps its preferred width, the left side takes the rest
		}

		/**
		 * The split pane is added only when the panel joins a displayed hierarchy, so layout
		 * happens with real sizes.
		 */
		@Override final public void addNotify()
		{
			add(_splitPane);
			super.addNotify();
			// once laid out, the text on the left has wrapped to its width: the left split gives the controls their height
			_splitPane.getLeftComponent().addComponentListener(new ComponentAdapter()
			{
				@Override public final void componentResized(final ComponentEvent event)
				{
					// The listener removes itself, so only the first resize resets the dividers;
					// later manual divider moves are kept.
					event.getComponent().removeComponentListener(this);
					if (event.getComponent() instanceof JSplitPane)
						((JSplitPane) event.getComponent()).resetToPreferredSizes();
				}
			});
		}
		
		/**
		 * Called from updateControlPanel after every model, level or story change. Read-only
		 * schemes skip it, so their info view keeps the values built in the constructor.
		 */
		void updateAreaInfo()
		{
			if(!sdi.isReadOnlyScheme())
			{
				int curLevelIndex = _levelModel.currentLevelIndex();
				// Cell counts for the current floor and for the whole house are refreshed before
				// the info model reads them.
				sdi.findHouseCellCountForFloor(curLevelIndex);
				sdi.findHouseCellCount();

				int currentLevelID = _levelModel.currentLevel().id();
				// This local shadows the houseSize field. sameDimension below still compares the
				// field as last set by the constructor or FloorPanelDataSubmit.
				HouseSize houseSize = HouseSize.houseSizeFromBuildingModel3D(FloorPlannerPanel.this._buildingModel3D);
				NewFloorInfoModel nim = new NewFloorInfoModel(sdi,(int)FloorPlannerPanel.this._buildingModel3D.modelWidth(), (int)FloorPlannerPanel.this._buildingModel3D.modelDepth(), 
						FloorPlannerPanel.this._storyCount, currentLevelID, houseSize, true);
				_newInfoDocument.setNewFloorInfoModel(nim);
				_newInfoDocument.willRender();
				_newInfoView.repaint();
				cellModified = true;
				testAvailableFloorAreaAndWidth(sdi);// test if height and width makes sense
				if(!sameDimension())// only recalculate form factor when there is change in dimension of building geometry
				{// initial dimension is same as default, which does not change after process and update. 
					sdi.setCalcbasic();// set calcbasic if dimension changes
				}
				
			}
		}
	}

	/**
	 * Static lookup of a string under this screen's name, usable without an instance.
	 */
	static final String screenStringWithKey(String key)
	{
		return Properties.getScreenString(SCREEN_NAME, key);
	}

	/**
	 * Static counters shared by every instance, so the caps of three apply across reopened
	 * screens, not per screen.
	 */
	private static int _treesAndNeighborMessageCount = 0;
	private static int _emptyTopLevelMessageCount = 0;

	private final boolean _readOnlyScheme;
	private final LevelModel _levelModel;
	private final LevelPanel _levelPanel;
	private final LevelsPanel _levelsPanel;
	private final ModelViewPanel _modelViewPanel;
	private final FloorPlanPanel _floorPlanPanel;
	private final PaintPalette _paintPalette;
	private final FloorPlannerComponent _floorPlannerComponent;
	private final BuildingModel3D _buildingModel3D;
	private final Timer _emptyTopLevelMessageTimer;
	private final FloorPlanMouseInputAdapter _floorPlanMouseInputAdapter;
	private final JOGLEventListener _joglEventListener;
	private final ChangeListener _buildingModel3DChangeListener;
	private final ActionListener _levelPanelUpButtonActionListener;
	private final ActionListener _levelPanelDownButtonActionListener;
	private final ActionListener _levelsPanelAddLevelButtonActionListener;
	private final ActionListener _levelsPanelRemoveLevelButtonActionListener;
	private final ActionListener _treesAndNeighborActionListener;
	private final PreferenceChangeListener _preferenceChangeListener;

	private int _storyCount;


	private final float original_floorPlanArea;
	/**
	 * Per-side snapshots taken in the constructor. Wall widths and areas are refreshed by
	 * testAvailableFloorAreaAndWidth, while window areas and widths are not.
	 */
	private final float[] netWallAreas, netWallWidths, windowAreas, windowWidths;

	// data fields for floorplanner
	private boolean isOrientationDefined;
	private int floorNum;
	/**
	 * The area when the screen opened; FloorPanelDataSubmit and sameDimension always compare
	 * against it.
	 */
	private final float areaOld; 
	private float areaNew;
	private HouseSize houseSize;
	private HouseSize houseSizeOld;
	private int inputAreaNum;
	private int originalArea;

	/**
	 * Refreshes the level label and buttons, then the info view. The order of the enable rules
	 * matters: adding needs a non-empty top level, and removing needs an empty top level with at
	 * least one level above the ground floor.
	 */
	private void updateControlPanel()
	{
		_levelPanel.setLevelLabelText(this._levelModel.currentLevel().name());

		_levelPanel.setUpButtonEnabled(_levelModel.isCurrentLevelAscendable());

		_levelPanel.setDownButtonEnabled(_levelModel.isCurrentLevelDescendable());

		final boolean isTopLevelEmpty = _buildingModel3D.isTopBuildingLevelEmpty();

		_levelsPanel.setAddLevelButtonEnabled(!isTopLevelEmpty);

		// Example: a single-story house with an empty top level can add nothing and remove
		// nothing.
		_levelsPanel.setRemoveLevelButtonEnabled(_levelModel.isHaveLevelsAboveGroundFloorLevel() && isTopLevelEmpty);
		
		_floorPlanPanel.updateAreaInfo();
	}

	/**
	 * Stopping first makes every model change restart the one-minute countdown, so the reminder
	 * comes only after a minute with no edits.
	 */
	private void buildingModel3DChanged()
	{
		_emptyTopLevelMessageTimer.stop();
		updateControlPanel();
		if (_emptyTopLevelMessageCount < EMPTY_TOP_LEVEL_WARNING_MAX_MESSAGE_COUNT && this._buildingModel3D.isTopBuildingLevelEmpty())
			_emptyTopLevelMessageTimer.restart();
	}

	private void currentLevelChanged(Level level)
	{
		// The editor switches to the new level index before the palette shows that level's
		// buttons, enabled or not.
		_floorPlannerComponent.setEditLevel(_levelModel.currentLevelIndex());
		_paintPalette.setButtonSet(level.buttonSetID(), level.isEnabled());
		updateControlPanel();
	}

	private void addLevelUnderRoof()
	{		
		// The building model gains its level before the level model, so a follow-up from the level
		// model already sees the new level.
		this._buildingModel3D.addEmptyTopBuildingLevel();
		_levelModel.addLevelUnderRoof();
	}

	private void removeLevelUnderRoof()
	{
		// Mirrors addLevelUnderRoof: the empty model level goes first, then the level entry.
		this._buildingModel3D.removeEmptyTopBuildingLevel();
		_levelModel.removeLevelUnderRoof();
	}

	// NOT ALLOW FLOORPLAN CHANGE FOR BASEMENT IF AREA IS ZERO.
	final boolean isFloorPlanChangeValid(int levelIndex, BuildingCellGrid tempCellGrid)
	{
		// Only level 0 of a house with a basement is checked; every other case returns true
		// without counting cells.
		boolean result = true;

		if (levelIndex == 0 && sdi.isBasement())
		{
			int currentCellCount = 0;
			// Counts habitable cells in the grid passed in; the other grid is fetched only when
			// this count is zero.
			for (BuildingCell cell : new HEEDIteratorWrapper<BuildingCell>(tempCellGrid.buildingCells(BuildingModel3D.HABITABLE_CELL_FILTER)))
				currentCellCount++;
			if (currentCellCount == 0) // if there is no floor cells
			{
				final BuildingCellGrid newGrid = _buildingModel3D.beginBuildingCellGridChanges(levelIndex);
				int newCellCount = 0;
				for (BuildingCell cell : new HEEDIteratorWrapper<BuildingCell>(newGrid.buildingCells(BuildingModel3D.HABITABLE_CELL_FILTER)))
					newCellCount++;
				if (newCellCount != 0) // They are setting area to non-zero
				{
					// Example: 0 habitable cells in the passed grid and 4 in the grid from
					// beginBuildingCellGridChanges show the error and return false.
					this.showErrorMessageDialog(getScreenDialogText("BasementAreaIsZero"), getScreenDialogTitle("BasementAreaIsZero"));

					result = false;
				}					
			}
		}

		return result;
	}
	
	/**
	 * Leaves the screen whatever happens. A successful submit goes through WaitPanel, while a
	 * refused one (read-only or area too small) runs the app's recalc directly.
	 */
	public boolean OFF_recalc()
	{
		Logger.entering();  
		inFloorPlanner = false;
		if (FloorPanelDataSubmit()==true)
		{
			WaitPanel.doStuffInToolkit(solar5App, sdi); 
		}
		else
		{
			solar5App.doRecalc();  
		}
		return true; 					// it's safe to replace this screen
	}

	@Override public boolean canClose()
	{
		boolean retval;
		// Once the screen has been left, it no longer blocks closing.
		if (inFloorPlanner == false)
			return true;

		// a read-only scheme may always be closed
		if(sdi.isReadOnlyScheme())
		{ 
			inFloorPlanner = false;
			return true; 
		}
		
		// The area is recalculated before the submit so the square-footage check below sees the
		// current plan.
		sdi.recalcAreatBM3D();

		Logger.finer("WILL FloorPanelDataSubmit");			
		FloorPanelDataSubmit();
		// The same comparison inside FloorPanelDataSubmit has already shown the area error, so
		// returning false keeps the screen and leaves the flag set.
		if (sdi.getAdjustedSquareFootage() <= sdi.getInitialRemainderBM3DxNumFloors())
		{
			retval = false;
		}
		else
		{
			inFloorPlanner = false;
			retval = true; 					// it's safe to replace this screen
		}
		
		return retval;
	}

	/**
	 * Returns true only while the adjusted area is at or below the initial remainder times the
	 * floor count; every other path clears the flag first, except the early return when the screen
	 * is already left.
	 */
	@Override public boolean next()
	{
		if (!inFloorPlanner)
			return false;

		Logger.entering();  
		sdi.debugPause("FloorPlanner next");
		// Runs before the read-only test, but FloorPanelDataSubmit itself returns at once for
		// read-only schemes.
		FloorPanelDataSubmit();
		if(sdi.isReadOnlyScheme())
		{
			inFloorPlanner = false;
			return false; 
		}
		
		if (sdi.getAdjustedSquareFootage() <= sdi.getInitialRemainderBM3DxNumFloors())
			return true;
		inFloorPlanner = false;
		return false;
	}

	/**
	 * Each add here has a matching remove in removeListeners, so addNotify and removeNotify must
	 * stay paired.
	 */
	private void addListeners()
	{
		_floorPlannerComponent.addMouseListener(_floorPlanMouseInputAdapter);
		_floorPlannerComponent.addMouseMotionListener(_floorPlanMouseInputAdapter);
		if (_joglEventListener != null)
			_joglEventListener.addListeners();		
		_buildingModel3D.addBuildingModel3DChangeListener(_buildingModel3DChangeListener);
		_levelPanel.addUpButtonActionListener(_levelPanelUpButtonActionListener);		
		_levelPanel.addDownButtonActionListener(_levelPanelDownButtonActionListener);
		_levelsPanel.addLevelAddButtonActionListener(_levelsPanelAddLevelButtonActionListener);
		_levelsPanel.addLevelRemoveButtonActionListener(_levelsPanelRemoveLevelButtonActionListener);
		_paintPalette.addTreesButtonActionListener(_treesAndNeighborActionListener);
		_paintPalette.addNeighborButtonActionListener(_treesAndNeighborActionListener);
		ColorPreferences.addPreferenceChangeListener(_preferenceChangeListener);
	}

	private void removeListeners()
	{
		_floorPlannerComponent.removeMouseListener(_floorPlanMouseInputAdapter);
		_floorPlannerComponent.removeMouseMotionListener(_floorPlanMouseInputAdapter);
		if (_joglEventListener != null)
		{
			_joglEventListener.removeListeners();
			// The JOGL listener is also destructed here, not just detached.
			_joglEventListener.destruct();
		}

		_buildingModel3D.removeBuildingModel3DChangeListener(_buildingModel3DChangeListener);
		_levelPanel.removeUpButtonActionListener(_levelPanelUpButtonActionListener);		
		_levelPanel.removeDownButtonActionListener(_levelPanelDownButtonActionListener);
		_levelsPanel.removeLevelAddButtonActionListener(_levelsPanelAddLevelButtonActionListener);
		_levelsPanel.removeLevelRemoveButtonActionListener(_levelsPanelRemoveLevelButtonActionListener);
		_paintPalette.removeTreesButtonActionListener(_treesAndNeighborActionListener);
		_paintPalette.removeNeighborButtonActionListener(_treesAndNeighborActionListener);
		ColorPreferences.removePreferenceChangeListener(_preferenceChangeListener);
	}
	/**
	 * The order matters: the fields read by FloorPlanPanel's constructor come first, and
	 * updateControlPanel runs last, after the flag and areaOld are set.
	 */
	public FloorPlannerPanel(Solar5App solar5App, Solar5DataIntegrity sdi)
	{
		super(SCREEN_NAME, solar5App, sdi);
		this.original_floorPlanArea = sdi.getFloorPlanArea(); // unused now
		
		_readOnlyScheme = sdi.isReadOnlyScheme();
		_buildingModel3D = sdi.getBuildingModel3DRef(); 
		final int modelLevelCount = _buildingModel3D.getBuildingLevelsCount();
		final boolean isBasement = sdi.isBasement();
		final boolean isRoofNotFlat = !sdi.isRoofFlat();
		_levelModel = new LevelModel(modelLevelCount, isBasement, isRoofNotFlat, FloorPlannerPanel.this);
		_storyCount = _levelModel.storyCount();
		_levelPanel = new LevelPanel(_levelModel);
		_levelsPanel = new LevelsPanel();
		_paintPalette = new PaintPalette(solar5App, sdi, _levelModel.currentLevel().buttonSetID());
		_floorPlannerComponent = new FloorPlannerComponent(sdi, _buildingModel3D, CELL_SIZE, CELL_INSETS, _levelModel.groundFloorLevelIndex());
		_floorPlanMouseInputAdapter = new FloorPlanMouseInputAdapter(this, _floorPlannerComponent, _buildingModel3D, _paintPalette);

		// Arrays sized by SIDES, five entries each, filled from the data object for each side
		// value.
		netWallAreas = new float[SIDES.length];
		netWallWidths = new float[SIDES.length];
		windowAreas = new float[SIDES.length];
		windowWidths = new float[SIDES.length];

		for (int side = 0; side < SIDES.length; side++)
		{
			netWallAreas[side] = sdi.getNetSurfaceArea(SIDES[side]);
			netWallWidths[side] = sdi.getNetWallWidthOfAllLevels(SIDES[side]);
			windowAreas[side] = sdi.getWindowAreaOrient(SIDES[side]);
			windowWidths[side] = sdi.getWindowWidthOrient(SIDES[side]);
		}

		final ModelViewPanelModel model = new ModelViewPanelModel(solar5App, sdi);
		final ScalableGLJPanel canvas;

		// With 3D buildings off there is no canvas and no JOGL listener; each later use checks for
		// null.
		if (Solar5App.isNo3DBuildings())
		{
			canvas = null;
			_joglEventListener = null;
		}
		else
		{
			canvas = new ScalableGLJPanel(true);
			_joglEventListener = new JOGLEventListener(solar5App, sdi, canvas, model.getProjection(), model.getViewRotation(), model.getViewOffset(), model.getBuildingRotation(), false, model.windowsModel3D(), true);
		}
		_modelViewPanel = new ModelViewPanel(solar5App, canvas);	
		_floorPlanPanel = new FloorPlanPanel();

		// Each firing counts one reminder. For example, the third firing brings the count to 3, so
		// it is shown without a restart and no more reminders follow in this run.
		final ActionListener emptyTopLevelAction = new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				_emptyTopLevelMessageTimer.stop();
				_emptyTopLevelMessageCount++;
				showInformationMessageDialog(getScreenDialogText(EMPTY_TOP_LEVEL_MESSAGE), getScreenDialogTitle(EMPTY_TOP_LEVEL_MESSAGE));
				if (_emptyTopLevelMessageCount < EMPTY_TOP_LEVEL_WARNING_MAX_MESSAGE_COUNT)
					_emptyTopLevelMessageTimer.restart();
			}
		};

		_emptyTopLevelMessageTimer = new Timer(EMPTY_TOP_LEVEL_TIMER_DELAY, emptyTopLevelAction);

		_buildingModel3DChangeListener = new ChangeListener()
		{
			public final void stateChanged(ChangeEvent e)
			{
				buildingModel3DChanged();
			}
		};

		_levelPanelUpButtonActionListener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				_levelModel.ascendFromCurrentLevel();
			}
		};

		_levelPanelDownButtonActionListener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				_levelModel.descendFromCurrentLevel();
			}
		};

		_levelsPanelAddLevelButtonActionListener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				addLevelUnderRoof();
			}
		};

		_levelsPanelRemoveLevelButtonActionListener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				removeLevelUnderRoof();
			}
		};

		// Warns only while fewer than three warnings have been shown, the OpenGL shading
		// calculation is on and more than zero items are unplaced; the counter rises only when the
		// dialog appears.
		_treesAndNeighborActionListener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				if (_treesAndNeighborMessageCount < TREES_AND_NEIGHBOR_WARNING_MAX_MESSAGE_COUNT && sdi.isRunOpenGLShadingCalc())  
				{
					if (model.windowsModel3D().unplacedItemCount() > TREES_AND_NEIGHBOR_WARNING_MAX_UNPLACED_ITEMS)
					{
						final String message = getScreenString(TREES_AND_NEIGHBOR_BUTTON_MESSAGE);
						final String title = getScreenString(TREES_AND_NEIGHBOR_BUTTON_TITLE);
						solar5App.showWarningMessageDialog(message, title);
						_treesAndNeighborMessageCount++;
					}
				}
			}			
		};

		// The 3D listener gets every changed key, but the floor plan repaints only for keys that
		// are not roof, fenestration, panel or dome colors.
		_preferenceChangeListener = new PreferenceChangeListener()
		{
			public final void preferenceChange(PreferenceChangeEvent event)
			{
				final String key = event.getKey();
				if (_joglEventListener != null)
					_joglEventListener.colorsChanged(key);
				if (!(ColorPreferences.isRoofKey(key)||ColorPreferences.isFenestrationKey(key)||ColorPreferences.isPanelKey(key)||ColorPreferences.isDomeKey(key)))
					_floorPlanPanel.repaint();
				if (canvas != null) canvas.repaint();
			}			
		};

		//Add component to content display area
		this.getCenterPaneRef().add(_floorPlanPanel);

		// Set before updateControlPanel, so the first info refresh also runs the wall test against
		// the fresh snapshots.
		FloorPlannerPanel.inFloorPlanner = true;
		// Must be set before updateControlPanel, whose updateAreaInfo reaches sameDimension, which
		// reads this value.
		areaOld=sdi.getAreat();
		updateControlPanel();
	}
	/**
	 * Listeners are attached only while the panel is displayed.
	 */
	@Override public final void addNotify()
	{
		super.addNotify();
		this.addListeners();
		if (_buildingModel3D.isInvalidRoof())
		{
			// Show the message later on the EDT
			EventQueue.invokeLater(new Runnable()
			{
				public final void run()
				{
					_buildingModel3D.displayInvalidRoofMessage(solar5App);
				}
			});
		}
		// A screen opened with an empty top level starts its reminder here rather than waiting for
		// a model change.
		if (_emptyTopLevelMessageCount < EMPTY_TOP_LEVEL_WARNING_MAX_MESSAGE_COUNT && this._buildingModel3D.isTopBuildingLevelEmpty())
			_emptyTopLevelMessageTimer.start();
	}

	@Override public void removeNotify()
	{
		// The timer stops before listeners go, so no reminder fires for a screen that is no longer
		// shown.
		_emptyTopLevelMessageTimer.stop();
		this.removeListeners();
		super.removeNotify();
	}

	/**
	 * Uses equals on the house size and an exact float compare on the area. areaNew keeps its
	 * default 0 until the first FloorPanelDataSubmit, so before then the result is true only when
	 * areaOld is also 0.
	 */
	public boolean sameDimension()
	{
		if((houseSize.equals(houseSizeOld))&&(areaNew==areaOld))
		{
			return true;
		}
		return false;
	}

	public boolean FloorPanelDataSubmit()
	{
		// Read-only schemes write nothing and report failure, so OFF_recalc takes the direct
		// recalc path.
		if(sdi.isReadOnlyScheme())
		{
			return false;
		} 

		if (sdi.getAdjustedSquareFootage() <= sdi.getInitialRemainderBM3DxNumFloors())
		{
			this.showErrorMessageDialog(getScreenDialogText("AreaIsZero"), getScreenDialogTitle("AreaIsZero"));
			return false;
		}

		// With fewer than five schemes, an area differing from the one at screen open shows a
		// notice. A difference above 16 adds a second one, so 1500 to 1520 shows both and 1500 to
		// 1510 only the first.
		if (sdi.numSchemes() < 5)
		{
			if (sdi.getAdjustedSquareFootage() != areaOld)
				this.showInformationMessageDialog(getScreenDialogText("ModificationVerify"), getScreenDialogTitle("ModificationVerify"));

			if (Math.abs(sdi.getAdjustedSquareFootage() - areaOld) > 16.0f) 
			{
				this.showInformationMessageDialog(getScreenDialogText("InternalLoadsWarning"), getScreenDialogTitle("InternalLoadsWarning"));
			}
		}	

		sdi.setData();
		// The integrity flag is saved, turned off while dimensions and areas are written, then
		// restored to its saved value, not forced to true.
		boolean dataintegrity = sdi.getDataintegrity();
		// From here on sameDimension compares the house size just submitted against the one taken
		// when FloorPlanPanel was built.
		houseSize = HouseSize.houseSizeFromBuildingModel3D(_buildingModel3D);
		sdi.setDataintegrity(false);
		sdi.setEwdim(houseSize.getWidth());
		sdi.setNsdim(houseSize.getDepth());
		sdi.forceRebuildZoneInfoAccumulator();
		// Set floor area to the absolute floor area.
		sdi.setAreatAbsolute();
		sdi.recalculateSurfaceArea(true);
		if(!sameDimension())//only change calcbasic if the house dimension changes during edittin
		{// initial dimension is same as default, which does not change after process and update. 
			sdi.setCalcbasic();// set calcbasic if dimension changes
		}
		sdi.setDataintegrity(dataintegrity);
		// Records the submitted area and rounds it down into the integer input fields.
		areaNew=sdi.getAreat();
		inputAreaNum=(int) areaNew;
		originalArea=inputAreaNum;
		return true;
	}

	@Override public final void didChangeCurrentLevel(Level level)
	{
		this.currentLevelChanged(level);
	}

	/**
	 * The story count goes up before the refresh, so the info model built in updateAreaInfo sees
	 * the new count.
	 */
	@Override public final void didAddLevel(Level level)
	{
		_storyCount++;
		updateControlPanel();
	}

	/**
	 * Lowered before the level is removed, so the refresh already uses the smaller story count.
	 */
	@Override public final void willRemoveLevel(Level level)
	{
		_storyCount--;
		updateControlPanel();
	}
}
