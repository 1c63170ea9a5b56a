/*
 * Draws the vertical value scale beside a schedule bar chart: tick marks with text labels at
 * regular model-value steps. The geometry comes from the BarViewExtents passed to
 * setBarViewExtents, which supplies the value range and the model-to-view Y transform, and from
 * the content rectangle that doLayout computes. The unit type is read from the Description at
 * construction and in setDescription, and it picks the label step and how values are formatted.
 * paintChildren rotates the Graphics so that one helper, drawTickMark, can place each tick along
 * the rotated x axis; drawAlignedString then offsets each label by one of the alignment enums.
 */
package solar5.panels.Advanced.schedules;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import solar5.model.schedules.Description;
import solar5.model.schedules.KernelConstants;
import solar5.panels.utils.LinearTransform;

/**
 * Fixed-width strip whose height follows the layout; painting fails until both setBarViewExtents
 * and doLayout have run, since both supply fields that paintChildren uses.
 */
@SuppressWarnings("serial")
final class ScheduleBarScaleView
	extends JComponent
	implements ScheduleBarViewConstants, DescriptionView, Description.ValueChangeListener {
	
	//
	// Enumerations
	//
	
	private enum HorizontalAlignment {
		
		//
		// Values
		//
		
		LEFT {
			
			// Subtracts the bounds' x origin so the visible left edge of the string sits exactly
			// on the drawing origin.
			@Override final double offsetForString(String string, FontMetrics fontMetrics, Graphics2D g2) {
				return -fontMetrics.getStringBounds(string, g2).getX();
			}
		},
		
		CENTER {
			
			// Shifts left by the bounds' x plus half the width, so the string's midpoint lands on
			// the origin.
			@Override final double offsetForString(String string, FontMetrics fontMetrics, Graphics2D g2) {
				Rectangle2D bounds = fontMetrics.getStringBounds(string, g2);
				return -(bounds.getX() + bounds.getWidth() / 2);
			}
		},
		
		RIGHT {
			
			// Shifts left by the full right extent of the bounds, so the string ends at the
			// origin.
			@Override final double offsetForString(String string, FontMetrics fontMetrics, Graphics2D g2) {
				Rectangle2D bounds = fontMetrics.getStringBounds(string, g2);
				return -(bounds.getX() + bounds.getWidth());
			}
		};
		
		//
		// Interface
		//
		
		abstract double offsetForString(
			String string,
			FontMetrics fontMetrics,
			Graphics2D g2);
	}
	
	private enum VerticalAlignment {
		
		//
		// Values
		//
		
		BASELINE {
			
			// The origin is used as the baseline unchanged.
			@Override final double offsetForString(String string, FontMetrics fontMetrics, Graphics2D g2) {
				return 0;
			}
		},
		
		CENTER {
			
			// Moves the baseline down by half of ascent plus descent, in integer arithmetic; for
			// example, ascent 11 and descent 3 give 7.
			@Override final double offsetForString(String string, FontMetrics fontMetrics, Graphics2D g2) {
				return (fontMetrics.getAscent() + fontMetrics.getDescent()) / 2;
			}
		},
		
		UPPER_CASE_CENTER {
			
			// Puts the baseline at half the ascent, so a glyph as tall as the ascent (digits,
			// capitals) is centred on the origin; ascent 11 gives 5 after integer division.
			@Override final double offsetForString(String string, FontMetrics fontMetrics, Graphics2D g2) {
				return fontMetrics.getAscent() / 2;
			}
		},
		
		BOTTOM {
			
			// Raises the baseline by the descent, so descenders end at the origin.
			@Override final double offsetForString(String string, FontMetrics fontMetrics, Graphics2D g2) {
				return -fontMetrics.getDescent();
			}
		},
		
		TOP {
			
			// Lowers the baseline by the ascent, so the top of the text touches the origin.
			@Override final double offsetForString(String string, FontMetrics fontMetrics, Graphics2D g2) {
				return fontMetrics.getAscent();
			}
		};
		
		//
		// Interface
		//
		
		abstract double offsetForString(
			String string,
			FontMetrics fontMetrics,
			Graphics2D g2);
	}
	
	//
	// Constants
	//
	
	static final int SCALE_WIDTH = 25;
	
	/**
	 * Four-digit reference string; its pixel width decides whether fine labels have room.
	 */
	private static final String SAMPLE_STRING = "0000";
	
	private static final int FINE_LABEL_INTERVAL = 10;
	/**
	 * Coarse step, used when fine labels would crowd: 20 model units.
	 */
	private static final int COURSE_LABEL_INTERVAL = 2 * FINE_LABEL_INTERVAL;
	private static final int TICK_MARK_LENGTH = 5;
	
	/**
	 * Distance in pixels from the scale's edge to the label centre line, measured after the
	 * rotation in paintChildren.
	 */
	private static final int TEXT_BASELINE = 15;
	
	private static final BasicStroke TICK_MARK_STROKE = BACK_STROKE;
	
	//
	// Class methods
	//
	
	private static void drawAlignedString(
			Graphics2D g2,
			FontMetrics fontMetrics,
			String string,
			HorizontalAlignment horizontalAlignment,
			VerticalAlignment verticalAlignment,
			int x,
			int y) {
		fontMetrics.getStringBounds(string, g2);
		// Both offsets are truncated to whole pixels before drawing, at the current translated
		// origin.
		int dx = (int) horizontalAlignment.offsetForString(string, fontMetrics, g2);
		int dy = (int) verticalAlignment.offsetForString(string, fontMetrics, g2);
		g2.drawString(string, dx, dy);
	}

	private static void drawAlignedString(
			Graphics2D g2,
			FontMetrics fontMetrics,
			String string,
			HorizontalAlignment horizontalAlignment,
			VerticalAlignment verticalAlignment) {
		drawAlignedString(g2, fontMetrics, string, horizontalAlignment, verticalAlignment, 0, 0);
	}
	
	/**
	 * Draws one tick and its label for a model value, then restores the incoming transform, so
	 * successive calls don't accumulate translations.
	 */
	private static void drawTickMark(
		Graphics2D g2,
		FontMetrics fontMetrics,
		Path2D tickMark,
		LinearTransform modelToViewYTransform,
		KernelConstants.DescriptionUnitType descriptionUnitType,
		HorizontalAlignment horizontalAlignment,
		int tickMarkValue) {
		// The model value becomes a distance along the rotated x axis, which runs up the component
		// from the content bottom.
		float transformedTickMarkValue = modelToViewYTransform.transformValue(tickMarkValue);
		AffineTransform currentTransform = g2.getTransform();
		g2.translate(transformedTickMarkValue, 0.0);
		g2.draw(tickMark);
		g2.translate(0, TEXT_BASELINE);
		// Undoes the y flip applied in paintChildren so that glyphs are not mirrored.
		g2.scale(1, -1);
		String tickMarkString = descriptionUnitType.stringForValue(tickMarkValue);
		drawAlignedString(g2, fontMetrics, tickMarkString, horizontalAlignment, VerticalAlignment.UPPER_CASE_CENTER);
		g2.setTransform(currentTransform);
	}
	
	//
	// Instance variables
	//
	
	private final Path2D _tickMark = new Path2D.Float();
	private Description _description;
	private KernelConstants.DescriptionUnitType _descriptionUnitType;
	private Rectangle _contentRectangle;
	private BarViewExtents _barViewExtents;
	
	//
	// Instance methods
	//
	
	private void descriptionChanged(Description description) {
		// Only the unit type is cached; it picks the label step and formats values in
		// paintChildren.
		_descriptionUnitType = description.getDescriptionUnitType();
	}
	
	//
	// Utilities
	//
	
	private Insets contentInsets() {
		Insets i = getInsets();
		// Top inset grows by DEPTH_Y and bottom inset by OTHER_HALF_FRONT_LINE_WIDTH, the same
		// bottom offset ScheduleBarView gives its content rectangle.
		return new Insets(i.top + DEPTH_Y, i.left, i.bottom + OTHER_HALF_FRONT_LINE_WIDTH, i.right);
	}
	
	//
	// Object overrides
	//
	
	@Override protected final String paramString() {
		return
			super.paramString() +
			",description=" + _description +
			",contentRectangle=" + _contentRectangle +
			",barViewExtents=" + _barViewExtents;
	}
	
	//
	// Constructors
	//
	
	ScheduleBarScaleView(Description description) {
		super();
		
		_tickMark.moveTo(0, 0);
		_tickMark.lineTo(0, TICK_MARK_LENGTH);
		
		_description = description;
		descriptionChanged(description);
	}
	
	//
	// Instance methods
	//
	
	final void setBarViewExtents(BarViewExtents barViewExtents) {
		// Null-safe change test: repaints only when the extents actually differ, including a
		// switch from or to null.
		if (_barViewExtents == null ? barViewExtents != null : !_barViewExtents.equals(barViewExtents)) {
			_barViewExtents = barViewExtents;
			repaint();
		}
	}
	
	//
	// JComponent overrides
	//
	
	@Override public final Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		// Width is pinned to SCALE_WIDTH at minimum, maximum and preferred size; height comes from
		// the superclass.
		d.width = SCALE_WIDTH;
		return d;
	}
	
	@Override public final Dimension getMaximumSize() {
		Dimension d = super.getMaximumSize();
		d.width = SCALE_WIDTH;
		return d;
	}
	
	@Override public final Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = SCALE_WIDTH;
		return d;
	}
	
	@Override public void doLayout() {
		Insets contentInsets = contentInsets();
		_contentRectangle =
			new Rectangle(
				contentInsets.left,
				contentInsets.top,
				getWidth() - (contentInsets.left + contentInsets.right),
				getHeight() - (contentInsets.top + contentInsets.bottom));
	}
	
	@Override protected void paintChildren(Graphics g) {
		super.paintChildren(g);
		
		// Configure Graphics2D
		Graphics2D g2 = (Graphics2D) g;
		FontMetrics fontMetrics = g2.getFontMetrics();
		int sampleWidth = fontMetrics.stringWidth(SAMPLE_STRING);
		// Moves the origin to the content bottom and rotates by -90 degrees, so the rotated x axis
		// points up the screen and model positions map along it.
		g2.translate(0, _contentRectangle.y + _contentRectangle.height);
		g2.rotate(-Math.PI / 2);
		// Moves to the content's right edge, then flips y so that tick marks, drawn from 0 to
		// TICK_MARK_LENGTH, extend leftward from that edge.
		g2.translate(0, _contentRectangle.x + _contentRectangle.width);
		g2.scale(1, -1);
		
		int minimumValue = _barViewExtents.getMinimumValue();
		int maximumValue = _barViewExtents.getMaximumValue();
		LinearTransform modelToViewYTransform = _barViewExtents.getModelToViewYTransform();
		
		// Determine label interval
		int labelInterval;
		// YES_OR_NO gets a label at every unit; other unit types throw here.
		switch (_descriptionUnitType) {
			
			case YES_OR_NO:
				labelInterval = 1;
				break;
				
			case PERCENT:
			case TEMPERATURE:
				// Uses the fine step of 10 only when "0000" fits within the view length of 10
				// units. For example, labels 28 px wide with 10 units spanning 30 px give a step
				// of 10, and a 25 px span gives 20.
				if (sampleWidth <= modelToViewYTransform.transformDelta(FINE_LABEL_INTERVAL)) {
					labelInterval = FINE_LABEL_INTERVAL;
				} else {
					selectCourseLabelInterval: {
						labelInterval = COURSE_LABEL_INTERVAL;
					}
				}
				break;
				
			default:
				throw new IllegalArgumentException("Unexpected DescriptionUnitType: " + _descriptionUnitType);
		}
		
		// Draw labels
		g2.setStroke(TICK_MARK_STROKE);
		HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;
		KernelConstants.DescriptionUnitType descriptionUnitType = _descriptionUnitType;
		// First label value is the smallest multiple of the step that is not below the minimum;
		// for example, minimum 15 with step 10 gives ceil(1.5) × 10 = 20.
		int v = (int) Math.ceil(((float) minimumValue) / labelInterval) * labelInterval;
		// The first label is left-aligned so it starts at its tick and does not overhang below the
		// bottom; later labels are centred on their ticks.
		drawTickMark(
			g2, fontMetrics, _tickMark, modelToViewYTransform, descriptionUnitType, HorizontalAlignment.LEFT, v);
		
		// Allows labels slightly past the maximum: a quarter of the step in integer division, so
		// +2 for step 10, +5 for 20 and +0 for step 1.
		int lastLabelValue = maximumValue + labelInterval / 4;
		for (v += labelInterval; v <= lastLabelValue; v += labelInterval) {
			drawTickMark(
				g2, fontMetrics, _tickMark, modelToViewYTransform, descriptionUnitType, HorizontalAlignment.CENTER, v);
		}
	}
	
	//
	// DescriptionView interface
	//
	
	// Instance methods
	
	@Override public final void setDescription(Description description) {
		// Replaces the description and refreshes the cached unit type; no repaint is requested
		// here.
		_description = description;
		descriptionChanged(description);
	}
	
	//
	// Description.ValueChangeListener interface
	//
	
	@Override public final void valueChanged(
			Description description,
			int deltaX,
			int deltaY,
			int timeSlot) {
	}
}
