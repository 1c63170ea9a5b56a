/*
 * Builds and drives the advanced schedule screen for one building type at a time. It loads that
 * type's descriptions from a data source into a map sorted by DescriptionType, picks one
 * description, and hands it to the bar, bar-scale, table, control and information views. A shared
 * ValueChangeListener passes every hour-value change on a description to all five views. Switching
 * the description type (combo box or Left/Right) rebuilds the table model and pushes the new
 * description to every view; switching the building type (Alt+Left/Right) first reloads the whole
 * map. In read-only mode, bar presses and column selections show a warning; otherwise bar drags
 * change the selected hours and a single-cell table edit is copied to the other selected columns.
 */
package solar5.panels.Advanced.schedules;

import heed.logging.Logger;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.SortedMap;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.DefaultListSelectionModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import solar5.Properties;
import solar5.model.schedules.Description;
import solar5.model.schedules.Description.ValueChangeListener;
import solar5.model.schedules.KernelConstantMappings;
import solar5.model.schedules.KernelConstants.BuildingType;
import solar5.model.schedules.KernelConstants.DescriptionType;
import solar5.panels.utils.LinearTransform;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;

public final class ScheduleViewController
{
	static final boolean TESTING = true;

	/**
	 * Thrown when the data source has no description types for a building type; it keeps that type
	 * so a caller can report it.
	 */
	public static final class UnsupportedBuildingTypeException extends IllegalArgumentException
	{
		private final BuildingType _buildingType;

		UnsupportedBuildingTypeException( final BuildingType buildingType )
		{
			super( "Unsupported building type: " + buildingType );
			_buildingType = buildingType;
		}

		public final BuildingType getBuildingType()
		{
			return _buildingType;
		}
	}

	private static final String NEXT_DESCRIPTION_TYPE_ACTION = "NEXT_DESCRIPTION_TYPE_ACTION";
	private static final String PREVIOUS_DESCRIPTION_TYPE_ACTION =
	   "PREVIOUS_DESCRIPTION_TYPE_ACTION";
	private static final String NEXT_BUILDING_TYPE_ACTION = "NEXT_BUILDING_TYPE_ACTION";
	private static final String PREVIOUS_BUILDING_TYPE_ACTION =
	   "PREVIOUS_BUILDING_TYPE_ACTION";

	private static final KeyStroke RIGHT_ARROW_KEY_STROKE =
	   KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, 0 );
	private static final KeyStroke LEFT_ARROW_KEY_STROKE =
	   KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, 0 );
	private static final KeyStroke ALT_RIGHT_ARROW_KEY_STROKE =
	   KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK );
	private static final KeyStroke ALT_LEFT_ARROW_KEY_STROKE =
	   KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, InputEvent.ALT_DOWN_MASK );

	private final NavigableSet<BuildingType> _navigableBuildingTypeSet =
	   KernelConstantMappings.navigableBuildingTypeSet();
	/**
	 * Shows the numbered warning through the data-integrity object; used for every edit attempt by
	 * mouse or column selection in read-only mode.
	 */
	private static void displayReadOnlyNotice(
	      final Solar5DataIntegrity solar5DataIntegrity )
	{
		solar5DataIntegrity.displayWarning( 297 );
	}
	/**
	 * Returns null, not an empty map, when the model has no description types, so the caller
	 * decides how to fail; otherwise SDIDescriptionIO reads the model and receives the listener.
	 */
	private static SortedMap<DescriptionType, Description> makeSortedDescriptionMap(
	   final SDIScheduleDataSource dataSource, final BuildingType buildingType,
	   final ValueChangeListener valueChangeListener )
	{
		final SDIDescriptionModel model = new SDIDescriptionModel( dataSource, buildingType );
		return model.getDescriptionTypeSet().isEmpty() ? null : new SDIDescriptionIO(
		         model, valueChangeListener ).getSortedDescriptionMap();
	}
	private final SDIScheduleDataSource _dataSource;
	private final boolean _readOnly;
	private final DefaultListSelectionModel _columnSelectionModel;
	private final TableModelListener _tableModelListener;
	private final ValueChangeListener _valueChangeListener;
	/**
	 * Descriptions for _buildingType keyed by type; replaced as a whole on each building-type
	 * change.
	 */
	private SortedMap<DescriptionType, Description> _sortedDescriptionMap;
	private BuildingType _buildingType;
	private final ScheduleView _view;
	private final ScheduleBarView _barView;
	private final ScheduleBarScaleView _barScaleView;
	private final ScheduleTable _table;
	private final ScheduleTableView _tableView;
	private final ScheduleControlView _controlView;
	private final ScheduleInformationView _informationView;
	/**
	 * The description that every view currently shows; it is expected to be one of the values of
	 * _sortedDescriptionMap.
	 */
	private Description _description;
	private ScheduleTableModel _tableModel;
	/**
	 * Maps model values to bar-view Y; replaced on each bar-extents property change and read by
	 * bar drags to turn pixel deltas into value deltas.
	 */
	private LinearTransform _modelToViewYTransform;
	/**
	 * Throws instead of storing null, so on failure _sortedDescriptionMap keeps the map from
	 * before the call.
	 */
	private void updateSortedDescriptionMap()
	{
		final SortedMap<DescriptionType, Description> sortedDescriptionMap =
		   makeSortedDescriptionMap( _dataSource, _buildingType, _valueChangeListener );
		if (sortedDescriptionMap == null)
			throw new UnsupportedBuildingTypeException( _buildingType );
		_sortedDescriptionMap = sortedDescriptionMap;
	}
	/**
	 * The copy listener is moved from the old table model to the new one so single-cell edits keep
	 * spreading to selected columns; each view then receives the same _description.
	 */
	private void descriptionChanged()
	{
		Logger.entering();
		_tableModel.removeTableModelListener( _tableModelListener );
		_tableModel = new ScheduleTableModel( _description, _readOnly );
		_tableModel.addTableModelListener( _tableModelListener );
		_barView.setDescription( _description );
		_barScaleView.setDescription( _description );
		_table.setModel( _tableModel );
		_controlView.setDescription( _description );
		_informationView.setDescription( _description );
		Logger.exiting();
	}
	/**
	 * Keeps the current description type if the new building type has it, otherwise falls back to
	 * the map's default, then refreshes all views. The cast assumes the view's parent is a
	 * Solar5Panel, whose top panel then shows the building type name in red.
	 */
	private void buildingTypeChanged()
	{
		Logger.entering();
		updateSortedDescriptionMap();
		_controlView.setDescriptionTypeSet( _sortedDescriptionMap.keySet() );
		final DescriptionType descriptionType = _description.getDescriptionType();
		_description = _sortedDescriptionMap.get( descriptionType );
		if (_description == null)
		{
			Logger.warning( "Description is NULL!" );
			_description = KernelConstantMappings.defaultDescription( _sortedDescriptionMap );
		}
		descriptionChanged();
		( (Solar5Panel) _view.getParent() ).getTopPanel().setBuildingType(
		   _buildingType.name(), Color.RED );
	}
	/**
	 * Bindings use the WHEN_IN_FOCUSED_WINDOW map, so they fire while any component in the window
	 * has focus. Left and Right step the description type through the control view; Alt+Left and
	 * Alt+Right cycle the building types.
	 */
	private void setupKeyActions( final JComponent component )
	{
		// Description type actions
		final AbstractAction nextDescriptionTypeAction = new AbstractAction( NEXT_DESCRIPTION_TYPE_ACTION )
		{
			@Override
			public final void actionPerformed( final ActionEvent e )
			{
				_controlView.selectNextDescriptionType();
			}
		};
		final AbstractAction previousDescriptionTypeAction = new AbstractAction(
		   PREVIOUS_DESCRIPTION_TYPE_ACTION )
		{
			@Override
			public final void actionPerformed( final ActionEvent e )
			{
				_controlView.selectPreviousDescriptionType();
			}
		};
		// Building type actions
		final AbstractAction nextBuildingTypeAction = new AbstractAction( NEXT_BUILDING_TYPE_ACTION )
		{
			@Override
			public final void actionPerformed( final ActionEvent e )
			{
				// TODO Do not exception away if no advanced schedules available for building type
				final BuildingType buildingType = _navigableBuildingTypeSet.higher( _buildingType );
				// Wraps around: from the last building type, higher() returns null, so the first
				// type is chosen; the previous action wraps from first to last the same way.
				_buildingType = buildingType == null ? _navigableBuildingTypeSet.first() : buildingType;
				buildingTypeChanged();
			}
		};
		final AbstractAction previousBuildingTypeAction = new AbstractAction(
		   PREVIOUS_BUILDING_TYPE_ACTION )
		{
			@Override
			public final void actionPerformed( final ActionEvent e )
			{
				// TODO Do not exception away if no advanced schedules available for building type
				final BuildingType buildingType = _navigableBuildingTypeSet.lower( _buildingType );
				_buildingType = buildingType == null ? _navigableBuildingTypeSet.last() : buildingType;
				buildingTypeChanged();
			}
		};
		// Description type KeyStrokes
		final InputMap inputMap = component.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
		inputMap.put( RIGHT_ARROW_KEY_STROKE, NEXT_DESCRIPTION_TYPE_ACTION );
		inputMap.put( LEFT_ARROW_KEY_STROKE, PREVIOUS_DESCRIPTION_TYPE_ACTION );
		ActionMap actionMap = component.getActionMap();
		actionMap.put( NEXT_DESCRIPTION_TYPE_ACTION, nextDescriptionTypeAction );
		actionMap.put( PREVIOUS_DESCRIPTION_TYPE_ACTION, previousDescriptionTypeAction );
		// Building type KeyStrokes
		inputMap.put( ALT_RIGHT_ARROW_KEY_STROKE, NEXT_BUILDING_TYPE_ACTION );
		inputMap.put( ALT_LEFT_ARROW_KEY_STROKE, PREVIOUS_BUILDING_TYPE_ACTION );
		actionMap.put( NEXT_BUILDING_TYPE_ACTION, nextBuildingTypeAction );
		actionMap.put( PREVIOUS_BUILDING_TYPE_ACTION, previousBuildingTypeAction );
	}
	/**
	 * Order matters: the description map and default description must exist before the views are
	 * built, since most view constructors take _description. Listeners are attached only once
	 * every view exists.
	 */
	public ScheduleViewController( final Solar5DataIntegrity sdi, final ScheduleView view )
	   throws IOException
	{
		_view = view;
		_dataSource = new SDIScheduleDataSource( sdi );
		_readOnly = _dataSource.isReadOnly();
		_columnSelectionModel = new ColumnSelectionModel();
		// Passes each hour change to all five views in a fixed order: bar, scale, table, control,
		// information.
		_valueChangeListener = new ValueChangeListener()
		{
			@Override
			public final void valueChanged( final Description description, final int hour,
			   final int value, final int ongoingValue )
			{
				_barView.valueChanged( description, hour, value, ongoingValue );
				_barScaleView.valueChanged( description, hour, value, ongoingValue );
				_tableView.valueChanged( description, hour, value, ongoingValue );
				_controlView.valueChanged( description, hour, value, ongoingValue );
				_informationView.valueChanged( description, hour, value, ongoingValue );
			}
		};
		_buildingType = SDIScheduleDataSource.getSDIBuildingType( sdi );
		updateSortedDescriptionMap();
		_description = KernelConstantMappings.defaultDescription( _sortedDescriptionMap );
		// Construct views
		_barView = new ScheduleBarView( _description, _columnSelectionModel );
		_barScaleView = new ScheduleBarScaleView( _description );
		_tableModel = new ScheduleTableModel( _description, _readOnly );
		final RowSelectionModel rowSelectionModel = new RowSelectionModel();
		_table = new ScheduleTable( _tableModel, rowSelectionModel, _columnSelectionModel );
		_tableView = new ScheduleTableView( _table );
		_controlView = new ScheduleControlView( _sortedDescriptionMap, _description );
		_informationView = new ScheduleInformationView();
		// Set initial transform
		_modelToViewYTransform = new LinearTransform();
		// Setup view
		view.setViews( _barView, _barScaleView, _tableView, _controlView, _informationView );
		final MouseAdapter barViewMouseListener;
		final ListSelectionListener columnSelectionModelListSelectionListener;
		// Read-only: the table can take neither focus nor selection and no copy listener exists,
		// so a bar press or a column-selection change only shows the warning; tooltips on both
		// views explain this.
		if (_readOnly)
		{
			_table.setFocusable( false );
			_table.setCellSelectionEnabled( false );
			_tableModelListener = null;
			// Setup mouse listeners
			barViewMouseListener = new MouseAdapter()
			{
				@Override
				public final void mousePressed( final MouseEvent e )
				{
					displayReadOnlyNotice( sdi );
				}
			};
			// Setup listeners
			columnSelectionModelListSelectionListener = new ListSelectionListener()
			{
				@Override
				public final void valueChanged( final ListSelectionEvent e )
				{
					displayReadOnlyNotice( sdi );
				}
			};
			final String toolTipText = Properties.getScreenString( "Schedules", "editing.toolTipText" );
			_barView.setToolTipText( toolTipText );
			_table.setToolTipText( toolTipText );
		} else
		{
			// Commits an active cell edit when the table loses focus permanently; a temporary
			// loss, such as to another window, leaves the editor open.
			_table.addFocusListener( new FocusListener()
			{
				@Override
				public final void focusGained( final FocusEvent e )
				{
				}
				@Override
				public final void focusLost( final FocusEvent e )
				{
					if (!e.isTemporary())
					{
						final ScheduleTable table = (ScheduleTable) e.getComponent();
						if (table.isEditing())
							table.getCellEditor().stopCellEditing();
					}
				}
			} );
			// Copies a single row-0 cell update to every other selected column. For example,
			// editing column 3 while columns 2 to 5 are selected writes the same value into 2, 4
			// and 5. _updating blocks re-entry, because those setValueAt calls fire further UPDATE
			// events on this same listener.
			_tableModelListener = new TableModelListener()
			{
				private boolean _updating;
				@Override
				public final void tableChanged( final TableModelEvent e )
				{
					// Copy an edited value to the other selected columns.
					if (!_updating && e.getFirstRow() == 0 && e.getLastRow() == 0
					   && e.getType() == TableModelEvent.UPDATE)
					{
						_updating = true;
						final int modelColumn = e.getColumn();
						final Object value = _table.getValueAt( 0, modelColumn );
						final int minIndex = _columnSelectionModel.getMinSelectionIndex();
						final int maxIndex = _columnSelectionModel.getMaxSelectionIndex();
						for (int column = minIndex; column <= maxIndex; ++column)
							if (column != modelColumn && _table.isCellSelected( 0, column ))
								_table.setValueAt( value, 0, column );
						_updating = false;
					}
				}
			};
			_tableModel.addTableModelListener( _tableModelListener );
			// Setup mouse listeners
			barViewMouseListener = new MouseAdapter()
			{
				// State of one press-and-drag: the bar view's Y scale, the press Y, and the hour
				// values at press time; a null list means the press missed every bar, so drags do
				// nothing.
				private int _viewToMouseYScale;
				private int _startY;
				private List<Integer> _startValueList;
				@Override
				public void mousePressed( final MouseEvent e )
				{
					// Stop any active cell editing first.
					if (_table.isEditing())
						_table.getCellEditor().stopCellEditing();
					_viewToMouseYScale = _barView.viewToMouseYScale();
					_startY = e.getY();
					// A press that misses every bar clears the selection and resets anchor and
					// lead to -1. Ctrl or Meta toggles the column; Shift extends from the anchor,
					// or from column 0 when there is no anchor. A plain press on an unselected
					// column selects only it; on a selected column it keeps the whole selection so
					// the columns drag together.
					final HourBar bar = _barView.barAt( e.getX(), e.getY() );
					if (bar == null)
					{
						_table.clearSelection();
						_columnSelectionModel.setAnchorSelectionIndex( -1 );
						_columnSelectionModel.moveLeadSelectionIndex( -1 );
						_startValueList = null;
					} else
					{
						final int index = ScheduleTableModel.columnIndexForHour( bar.getHour() );
						final boolean isSelect = e.isShiftDown();
						final boolean isToggle = (e.isControlDown() || e.isMetaDown())
						   && !e.isPopupTrigger();
						final boolean isExtend = isSelect && !isToggle;
						if (isToggle)
						{
							if (_columnSelectionModel.isSelectedIndex( index ))
								_table.removeColumnSelectionInterval( index, index );
							else
								_table.addColumnSelectionInterval( index, index );
						} else if (isExtend)
						{
							if (_columnSelectionModel.getAnchorSelectionIndex() == -1)
								_table.setColumnSelectionInterval( 0, index );
							else
								_columnSelectionModel.setLeadSelectionIndex( index );
						} else if (!_columnSelectionModel.isSelectedIndex( index ))
							_table.setColumnSelectionInterval( index, index );
						// The snapshot is taken after the selection changes, so each drag event
						// sets value = start value + total delta instead of adding deltas event by
						// event.
						_startValueList = new ArrayList<Integer>( _description.getValueList() );
					}
					// Moves keyboard focus to the table; a refusal is only logged.
					if (!_table.requestFocusInWindow())
						Logger.warning( "table.requestFocusInWindow failed." );
				}
				@Override
				public void mouseDragged( final MouseEvent e )
				{
					if (_startValueList != null)
					{
						// Pixels moved since the press are divided by the integer view scale
						// (integer division truncates toward zero), then mapped back to model
						// units. Example: press at y=100, drag to y=130, scale 3 gives 10; that
						// value goes through untransformDelta.
						final int transformedDelta = (e.getY() - _startY) / _viewToMouseYScale;
						final float untransformedDelta = _modelToViewYTransform
						   .untransformDelta( transformedDelta );
						final DefaultListSelectionModel model = _columnSelectionModel;
						if (!model.isSelectionEmpty())
						{
							// The copy listener is detached while the loop writes, so any table
							// events these writes cause are not copied across columns a second
							// time; the loop already covers every selected column.
							_tableModel.removeTableModelListener( _tableModelListener );
							final int minIndex = model.getMinSelectionIndex();
							final int maxIndex = model.getMaxSelectionIndex();
							for (int i = minIndex; i <= maxIndex; ++i)
								if (model.isSelectedIndex( i ))
								{
									// Column index maps to hour, and hour maps to the list index,
									// so the snapshot is read at the position the description
									// uses; the result is rounded with rint.
									final int hour = ScheduleTableModel.hourForColumnIndex( i );
									final int index = Description.indexForHour( hour );
									final int value = _startValueList.get( index );
									_description.setValueForHour( hour,
									   (int) Math.rint( value + untransformedDelta ) );
								}
							_tableModel.addTableModelListener( _tableModelListener );
						}
					}
				}
			};
			// Editable mode: the bar view repaints so it shows the new column selection.
			columnSelectionModelListSelectionListener = new ListSelectionListener()
			{
				@Override
				public final void valueChanged( final ListSelectionEvent e )
				{
					_barView.repaint();
				}
			};
		}
		_barView.addMouseListener( barViewMouseListener );
		_barView.addMouseMotionListener( barViewMouseListener );
		// New bar extents update the transform that drags use, and go to the scale view so the
		// scale stays aligned with the bars.
		_barView.addPropertyChangeListener( "BAR_VIEW_EXTENTS_PROPERTY",
		   new PropertyChangeListener()
		   {
			   @Override
			   public void propertyChange( final PropertyChangeEvent evt )
			   {
				   final BarViewExtents barViewExtents = (BarViewExtents) evt.getNewValue();
				   _modelToViewYTransform = barViewExtents.getModelToViewYTransform();
				   _barScaleView.setBarViewExtents( barViewExtents );
			   }
		   } );
		// The selected combo item is used as a key into _sortedDescriptionMap; the description it
		// maps to becomes current and all views are refreshed.
		_controlView.addDescriptionTypeComboBoxActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				final JComboBox comboBox = (JComboBox) e.getSource();
				final DescriptionType descriptionType = (DescriptionType) comboBox.getSelectedItem();
				_description = _sortedDescriptionMap.get( descriptionType );
				descriptionChanged();
			}
		} );
		// Only the "Restore Original Data" option acts here, resetting the current description's
		// hour values; other options are ignored.
		_controlView.addRevisedComboBoxActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				final JComboBox comboBox = (JComboBox) e.getSource();
				final String option = (String) comboBox.getSelectedItem();
				if ("Restore Original Data".equals( option ))
					_description.resetDefaultHourValues();
			}
		} );
		_columnSelectionModel.addListSelectionListener( columnSelectionModelListSelectionListener );
		// Keys are bound on the ScheduleView itself, after every listener is in place.
		setupKeyActions( view );
	}
}
