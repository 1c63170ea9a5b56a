/*
 * Paints a schedule Description's value list as a row of pseudo-3D bars, each an HourBar, in front
 * of a back plane and horizontal grid lines offset by DEPTH_X and DEPTH_Y. updateRange derives the
 * topo range (which colours the bars), the baseline and the min/max from the description;
 * descriptionChanged reruns it and requests a new layout whenever the description or its values
 * change. doLayout does all geometry: it rounds the range to grid steps, builds a BarViewExtents,
 * bars and paths, then publishes the extents through the BAR_VIEW_EXTENTS_PROPERTY change.
 * paintChildren only strokes those cached shapes in a y-up frame, and barAt hit-tests the cached
 * bars against mouse positions. Both depend on a prior doLayout.
 */
package solar5.panels.Advanced.schedules;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

import solar5.model.schedules.Description;
import solar5.model.schedules.KernelConstants;
import solar5.panels.utils.LinearTransform;
import solar5.panels.utils.TopoBarRenderer;

@SuppressWarnings("serial")
final class ScheduleBarView
	extends JComponent
	implements ScheduleBarViewConstants, DescriptionView, Description.ValueChangeListener {
	
	//
	// Enumerations
	//
	
	private enum TopoRange {
		
		/**
		 * Which model range the bar colouring spans: the description's own values, its type's
		 * limits, or the grid extents.
		 */
		VALUES,
		LIMITS,
		GRID
	}
	
	//
	// Constants
	//
	
	public static final String BAR_VIEW_EXTENTS_PROPERTY = "BAR_VIEW_EXTENTS_PROPERTY";
	
	/**
	 * Fixed choice: colours span the description type's minimum and maximum.
	 */
	private static final TopoRange TOPO_RANGE = TopoRange.LIMITS;
	
	/**
	 * With a ratio of 1, each bar fills its slot unless the slot is narrower than MIN_BAR_WIDTH.
	 */
	private static final float BAR_WIDTH_TO_STEP_WIDTH_RATIO = 1.0f;
	private static final int MIN_BAR_WIDTH = 10;
	private static final int MAX_BAR_WIDTH = Integer.MAX_VALUE;
	private static final int MIN_BAR_HEIGHT = 20;
	private static final int MAX_BAR_HEIGHT = Integer.MAX_VALUE;
	/**
	 * MAX_VALUE sizes make the preferred size grow without bound, so layout managers can stretch
	 * the view; size methods clamp the sums to int.
	 */
	private static final int PREFERRED_BAR_HEIGHT = Integer.MAX_VALUE;
	private static final int MIN_STEP_WIDTH = 10;
	private static final int MAX_STEP_WIDTH = Integer.MAX_VALUE;
	private static final int PREFERRED_STEP_WIDTH = Integer.MAX_VALUE;
	
	//
	// Class methods
	//
	
	private static int hourForBarIndex(int barIndex) {
		// Bar index 0 is hour 1; paintChildren maps the hour back to a table column for selection.
		return barIndex + 1;
	}
	
	//
	// Instance variables
	//
	
	private final ListSelectionModel _selectionModel;
	
	private final Path2D _frontPath2D;
	private final Path2D _backPath2D;
	private final Path2D _majorGridPath2D;
	private final Path2D _minorGridPath2D;
	
	private Description _description;
	
	/**
	 * Model-unit bounds for the bar colour gradient, set by updateTopoRange and overridden for
	 * YES_OR_NO.
	 */
	private int _modelTopoBaseLine;
	private int _modelTopoTopLine;
	/**
	 * Model baseline that bars grow from, and a value the top of the range must reach.
	 */
	private int _modelBaseLine;
	private int _modelTopLine;
	/**
	 * Range to display: the description's values widened to include the baseline and top line.
	 */
	private int _minimumValue;
	private int _maximumValue;
	private Rectangle _contentRectangle;
	private BarViewExtents _barViewExtents;
	
	/**
	 * View y of _modelBaseLine, rounded to a pixel in doLayout.
	 */
	private int _viewBaseLine;
	
	private List<HourBar> _barList;
	
	//
	// Instance methods
	//
	
	private void setBarViewExtents(BarViewExtents barViewExtents) {
		// Fires a property change only when the new extents differ, null-safely, so listeners are
		// not woken on relayouts that change nothing.
		if (_barViewExtents == null ? barViewExtents != null : !_barViewExtents.equals(barViewExtents)) {
			BarViewExtents oldValue = _barViewExtents;
			_barViewExtents = barViewExtents;
			firePropertyChange(BAR_VIEW_EXTENTS_PROPERTY, oldValue, barViewExtents);
		}
	}
	
	private void updateTopoRange() {
		// The GRID case falls back to the description's own range until doLayout has produced
		// extents.
		switch (TOPO_RANGE) {
			
			case VALUES:
				_modelTopoBaseLine = _description.getMinimumValue();
				_modelTopoTopLine = _description.getMaximumValue();
				break;
			
			case LIMITS:
				KernelConstants.DescriptionType descriptionType = _description.getDescriptionType();
				_modelTopoBaseLine = descriptionType.minimumValue();
				_modelTopoTopLine = descriptionType.maximumValue();
				break;
			
			case GRID:
				if (_barViewExtents != null) {
					_modelTopoBaseLine = _barViewExtents.getMinimumValue();
					_modelTopoTopLine = _barViewExtents.getMaximumValue();
				} else {
					_modelTopoBaseLine = _description.getMinimumValue();
					_modelTopoTopLine = _description.getMaximumValue();
				}
				break;
			
			default:
				throw new IllegalArgumentException("Unexpected TopoRange: " + TOPO_RANGE);
		}
	}
	
	/**
	 * Must run after updateTopoRange, because the TEMPERATURE case reads the topo lines and
	 * YES_OR_NO overwrites them.
	 */
	private void updateViewRange() {
		KernelConstants.DescriptionUnitType descriptionUnitType = _description.getDescriptionUnitType();
		switch (descriptionUnitType) {
			
			// Percent bars grow from 0, and a top line of 0 adds nothing beyond the data's own
			// maximum.
			case PERCENT:
				_modelBaseLine = 0;
				_modelTopLine = 0;
				break;
			
			// The baseline is the topo base; the top is at least one major interval above it, so
			// the range never collapses.
			case TEMPERATURE:
				_modelBaseLine = _modelTopoBaseLine;
				_modelTopLine = Math.max(_modelTopoTopLine, _modelBaseLine + MODEL_MAJOR_GRID_INTERVAL);
				break;
			
			// Fixed layout: the baseline is 0, the top is 1 and colouring spans -1 to 1.
			case YES_OR_NO:
				_modelTopoTopLine = 1;
				_modelTopoBaseLine = -1;
				_modelBaseLine = 0;
				_modelTopLine = 1;
				break;
			
			default:
				throw new IllegalArgumentException("Unexpected DescriptionUnitType: " + descriptionUnitType);
		}
	}
	
	private void updateRange() {
		updateTopoRange();
		updateViewRange();
		// Widens the data range to include the baseline and top; for example, percent values
		// 20..80 with baseline 0 give 0..80.
		_minimumValue = Math.min(_description.getMinimumValue(), _modelBaseLine);
		_maximumValue = Math.max(_description.getMaximumValue(), _modelTopLine);
	}
	
	/**
	 * Recomputes the range, then requests layout and repaint; doLayout rebuilds every cached shape
	 * from the new range.
	 */
	private void descriptionChanged() {
		updateRange();
		revalidate();
		repaint();
	}
	
	//
	// Utilities
	//
	
	private Insets contentInsets() {
		// Reserves half the front stroke width (1 px left and top, 2 px bottom and right) so the
		// 3-px front axes are not clipped, plus the depth offsets above and to the right for the
		// back plane.
		Insets i = getInsets();
		return
			new Insets(
				i.top + HALF_FRONT_LINE_WIDTH + DEPTH_Y,
				i.left + HALF_FRONT_LINE_WIDTH,
				i.bottom + OTHER_HALF_FRONT_LINE_WIDTH,
				i.right + OTHER_HALF_FRONT_LINE_WIDTH + DEPTH_X);
	}
	
	/**
	 * Adds one grid line: a diagonal from the front edge up by the depth offsets to the back
	 * plane, then across to the given width.
	 */
	private void addHorizontalGridLine(
			Path2D path2d,
			int value,
			int width,
			boolean horizontalDeltaInSteps,
			LinearTransform modelToViewYTransform) {
		float viewYValueFloat = modelToViewYTransform.transformValue(value);
		// Rounds to a whole pixel so 1-px lines stay crisp.
		int verticalY = (int) Math.rint(viewYValueFloat);
		int horizontalY = verticalY + DEPTH_Y;
		path2d.moveTo(0, verticalY);
		path2d.lineTo(DEPTH_X, horizontalY);
		path2d.lineTo(width, horizontalY);
		// When set, adds a return segment to the content width at the front height; callers here
		// always pass false.
		if (horizontalDeltaInSteps) {
			path2d.lineTo(_contentRectangle.width, verticalY);
		}
	}
	
	//
	// Object overrides
	//
	
	@Override protected final String paramString() {
		return
			super.paramString() +
			",selectionModel=" + _selectionModel +
			",description=" + _description +
			",modelTopoBaseLine=" + _modelTopoBaseLine +
			",modelTopoTopLine=" + _modelTopoTopLine +
			",modelBaseLine=" + _modelBaseLine +
			",modelTopLine=" + _modelTopLine +
			",minimumValue=" + _minimumValue +
			",maximumValue=" + _maximumValue +
			",contentRectangle=" + _contentRectangle +
			",barViewExtents=" + _barViewExtents +
			",viewBaseline=" + _viewBaseLine +
			",barList=" + _barList +
			",frontPath2D=" + _frontPath2D +
			",backPath2D=" + _backPath2D +
			",majorGridPath2D=" + _majorGridPath2D +
			",minorGridPath2D=" + _minorGridPath2D;
	}
	
	//
	// Constructors
	//
	
	ScheduleBarView(Description description, ListSelectionModel selectionModel) {
		super();
		
		_selectionModel = selectionModel;
		
		_frontPath2D = new Path2D.Float();
		_backPath2D = new Path2D.Float();
		_majorGridPath2D = new Path2D.Float();
		_minorGridPath2D = new Path2D.Float();
		
		_description = description;
		
		updateRange();
	}
	
	//
	// Instance methods
	//
	
	final int viewToMouseYScale() {
		// View y grows upward while mouse y grows downward.
		return -1;
	}
	
	final int viewXForMouseX(int mouseX) {
		return mouseX - _contentRectangle.x;
	}
	
	/**
	 * Flips mouse y about the content bottom: with y 21 and height 200, mouse y 121 gives view y
	 * 100.
	 */
	final int viewYForMouseY(int mouseY) {
		return _contentRectangle.y + _contentRectangle.height - mouseY;
	}
	
	/**
	 * Returns the bar under the mouse, or null if there is none; relies on _barList from doLayout.
	 */
	final HourBar barAt(int mouseX, int mouseY) {
		float viewX = viewXForMouseX(mouseX);
		float viewY = viewYForMouseY(mouseY);
		HourBar selectedBar = null;
		// Searches from last to first because later bars are painted on top, so where bars or
		// their depth faces overlap, the visible bar wins.
		for (ListIterator<HourBar> i = _barList.listIterator(_barList.size()); i.hasPrevious();) {
			HourBar bar = i.previous();
			if (bar.contains(viewX, viewY)) {
				selectedBar = bar;
				break;
			}
		}
		return selectedBar;
	}
	
	//
	// JComponent overrides
	//
	
	@Override public final Dimension getMinimumSize() {
		Insets i = contentInsets();
		// Each value needs at least MIN_STEP_WIDTH pixels, plus the content insets.
		int width = i.left + i.right + _description.getValueCount() * MIN_STEP_WIDTH;
		int height = i.top + i.bottom + MIN_BAR_HEIGHT;
		return new Dimension(width, height);
	}
	
	@Override public final Dimension getMaximumSize() {
		Insets i = contentInsets();
		// Sums in long and clamps, since multiplying by MAX_STEP_WIDTH would overflow int for any
		// nonzero value count.
		int width = (int) Math.min(Integer.MAX_VALUE, (long) i.left + i.right + (long) _description.getValueCount() * MAX_STEP_WIDTH);
		int height = (int) Math.min(Integer.MAX_VALUE, (long) i.top + i.bottom + MAX_BAR_HEIGHT);
		return new Dimension(width, height);
	}
	
	@Override public final Dimension getPreferredSize() {
		Insets i = contentInsets();
		int width = (int) Math.min(Integer.MAX_VALUE, (long) i.left + i.right + (long) _description.getValueCount() * PREFERRED_STEP_WIDTH);
		int height = (int) Math.min(Integer.MAX_VALUE, (long) i.top + i.bottom + PREFERRED_BAR_HEIGHT);
		return new Dimension(width, height);
	}
	
	@Override public void doLayout() {
		// Generate content rectangle
		Insets contentInsets = contentInsets();
		// Must be computed first; bar geometry, axes and grid all take their size from this
		// rectangle.
		_contentRectangle =
			new Rectangle(
				contentInsets.left,
				contentInsets.top,
				getWidth() - (contentInsets.left + contentInsets.right),
				getHeight() - (contentInsets.top + contentInsets.bottom));
		
		// Round off model values
		int modelInterval;
		KernelConstants.DescriptionUnitType descriptionUnitType = _description.getDescriptionUnitType();
		// Range is rounded to major steps of MODEL_MAJOR_GRID_INTERVAL for percent and
		// temperature, and to unit steps for YES_OR_NO.
		switch (descriptionUnitType) {
			
			case PERCENT:
			case TEMPERATURE:
				modelInterval = MODEL_MAJOR_GRID_INTERVAL;
				break;
				
			case YES_OR_NO:
				modelInterval = MODEL_UNITY_GRID_INTERVAL;
				break;
				
			default:
				throw new IllegalArgumentException("Unexpected DescriptionUnitType: " + descriptionUnitType);
		}
		// Rounds outward to whole intervals: 3..73 with interval 10 becomes 0..80, and -3 rounds
		// down to -10.
		int minimumValueFloor = (int) Math.floor(((float) _minimumValue) / modelInterval) * modelInterval;
		int maximumValueCeil = (int) Math.ceil(((float) _maximumValue) / modelInterval) * modelInterval;
		LinearTransform modelToViewYTransform;
		int minimumViewValue;
		int maximumViewValue;
		BarViewExtents barViewExtents;
		{
			minimumViewValue = minimumValueFloor;
			// Keeps at least one interval of height, so a flat range such as 0..0 becomes 0..10.
			maximumViewValue = Math.max(maximumValueCeil, minimumViewValue + modelInterval);
			barViewExtents =
				new BarViewExtents(minimumViewValue, maximumViewValue, _contentRectangle.height);
			modelToViewYTransform = barViewExtents.getModelToViewYTransform();
			// View y of the baseline, shared by every bar's start and the front horizontal axis.
			_viewBaseLine = (int) Math.rint(modelToViewYTransform.transformValue(_modelBaseLine));
		}
		
		// Generate content
		List<Integer> valueList = _description.getValueList();
		int barCount = valueList.size();
		_barList = new ArrayList<>(barCount);
		// Slot width is content width divided by value count; for example, 240 px and 24 values
		// give 10 px.
		float slotWidth = ((float) _contentRectangle.width) / barCount;
		// If slotWidth < MIN_BAR_WIDTH, barWidth becomes MIN_BAR_WIDTH and
		// barOrigin becomes negative, so bars stay centered within their slot
		// and may overlap neighbouring bars.
		float barWidth = Math.max(MIN_BAR_WIDTH, Math.min(MAX_BAR_WIDTH, slotWidth * BAR_WIDTH_TO_STEP_WIDTH_RATIO));
		float stepWidth = slotWidth;
		float barOrigin = (stepWidth - barWidth) / 2;
		float deltaX = DEPTH_X;
		float deltaY = DEPTH_Y;
		// The topo bounds are converted to view y once and shared by every bar's renderer.
		float topoBaseLine = modelToViewYTransform.transformValue(_modelTopoBaseLine);
		float topoTopLine = modelToViewYTransform.transformValue(_modelTopoTopLine);
		renderer: {
			TopoBarRenderer r = HourBar.makeTopoBarRenderer(_description, topoBaseLine, topoTopLine);
			int i = 0;
			for (Integer value : valueList) {
				// Bar x is its slot start plus the centring offset, which is negative when bars
				// are wider than slots.
				float barXValue = i * stepWidth + barOrigin;
				float barYValue = modelToViewYTransform.transformValue(value);
				float barY;
				float barHeight;
				// Bars at or above the baseline start at the baseline and rise to their value;
				// bars below start at the value and reach up to the baseline.
				if (value >= _modelBaseLine) {
					barY = _viewBaseLine;
					barHeight = barYValue - _viewBaseLine;
				} else {
					barY = barYValue;
					barHeight = _viewBaseLine - barYValue;
				}
				HourBar bar = new HourBar(hourForBarIndex(i), barXValue, barY, barWidth, barHeight, deltaX, deltaY, r);
				_barList.add(bar);
				++i;
			}
		}
		
		// Generate front axes
		path: {
			// Front axes: a horizontal line at the baseline and the left vertical edge.
			_frontPath2D.reset();
			_frontPath2D.moveTo(0, _viewBaseLine);
			_frontPath2D.lineTo(_contentRectangle.width, _viewBaseLine);
			_frontPath2D.moveTo(0, 0);
			_frontPath2D.lineTo(0, _contentRectangle.height);
		}
		
		// Generate background axes
		int rightX = _contentRectangle.width + DEPTH_X;
		int topY = _contentRectangle.height + DEPTH_Y;
		{
			// Traces the back wall outline, the two left diagonals that join it to the front edge,
			// and its left vertical edge.
			_backPath2D.reset();
			_backPath2D.moveTo(0, _contentRectangle.height);
			_backPath2D.lineTo(DEPTH_X, topY);
			_backPath2D.lineTo(rightX, topY);
			_backPath2D.lineTo(rightX, DEPTH_Y);
			_backPath2D.lineTo(DEPTH_X, DEPTH_Y);
			_backPath2D.lineTo(0, 0);
			_backPath2D.moveTo(DEPTH_X, DEPTH_Y);
			_backPath2D.lineTo(DEPTH_X, topY);
		}
		
		// Generate major gridlines
		{
			_majorGridPath2D.reset();
			// One major line per interval, both ends of the rounded range included.
			for (int value = minimumViewValue; value <= maximumViewValue; value += modelInterval) {
				addHorizontalGridLine(_majorGridPath2D, value, rightX, false, modelToViewYTransform);
			}
		}
		
		// Generate minor gridlines
		_minorGridPath2D.reset();
		// Minor lines only when the major step exceeds 1, which rules out YES_OR_NO.
		if (modelInterval > MODEL_FINE_MINOR_GRID_INTERVAL) {
			int modelMinorGridInterval;
			// Uses a step of 1 only if one unit spans at least
			// VIEW_MINIMUM_FINE_MINOR_GRID_INTERVAL pixels; otherwise uses 5. For example, 200 px
			// for 0..100 is 2 px per unit, so the step is 5.
			if (modelToViewYTransform.transformDelta(MODEL_FINE_MINOR_GRID_INTERVAL) <
					VIEW_MINIMUM_FINE_MINOR_GRID_INTERVAL) {
				modelMinorGridInterval = MODEL_COURSE_MINOR_GRID_INTERVAL;
			} else {
				modelMinorGridInterval = MODEL_FINE_MINOR_GRID_INTERVAL;
			}
	
			for (int minorGridValue = minimumViewValue;
					minorGridValue <= maximumViewValue;
					minorGridValue += modelMinorGridInterval) {
				// Skips values that fall on a major line, which is drawn separately.
				if (minorGridValue % modelInterval != 0) {
					addHorizontalGridLine(
						_minorGridPath2D, minorGridValue, rightX, false, modelToViewYTransform);
				}
			}
		}
		
		// Published last, so listeners get extents that match the grid just built.
		setBarViewExtents(barViewExtents);
	}
	
	@Override public final void paintChildren(Graphics g) {
		super.paintChildren(g);
		
		// Configure Graphics2D
		Graphics2D g2 = (Graphics2D) g;
		// Moves the origin to the content's bottom-left and flips y, so all cached paths and bars,
		// built in y-up units, draw directly.
		g2.translate(_contentRectangle.x, _contentRectangle.y + _contentRectangle.height);
		g2.scale(1, -1);
		
		// Draw minor grid lines
		g2.setPaint(Color.BLACK);
		g2.setStroke(MINOR_GRID_STROKE);
		g2.draw(_minorGridPath2D);
		
		// Draw major grid lines
		g2.setPaint(Color.BLACK);
		g2.setStroke(MAJOR_GRID_STROKE);
		g2.draw(_majorGridPath2D);
		
		// Draw back axes
		g2.setPaint(BACK_PAINT);
		g2.setStroke(BACK_STROKE);
		g2.draw(_backPath2D);
		
		// Draw bars
		for (HourBar bar : _barList) {
			int columnIndex = ScheduleTableModel.columnIndexForHour(bar.getHour());
			// Each bar gets its own Graphics copy so its state changes don't affect the rest; it
			// is highlighted when its hour's table column is selected.
			bar.paint((Graphics2D) g2.create(), _selectionModel.isSelectedIndex(columnIndex));
		}
		
		// Draw front axes
		g2.setPaint(FRONT_PAINT);
		g2.setStroke(FRONT_STROKE);
		g2.draw(_frontPath2D);
	}
	
	//
	// DescriptionView interface
	//
	
	// Instance methods
	
	@Override public final void setDescription(Description description) {
		_description = description;
		descriptionChanged();
	}
	
	//
	// Description.ValueChangeListener interface
	//
	
	@Override public final void valueChanged(
			Description description,
			int deltaX,
			int deltaY,
			int viewMode) {
		// Any value change rebuilds the range and requests a fresh layout.
		descriptionChanged();
	}
}
