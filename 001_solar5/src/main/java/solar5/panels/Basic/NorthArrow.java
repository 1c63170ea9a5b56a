/*
 * Component that draws a compass: a circle, a needle and a filled arrowhead rotated by the
 * orientation, with the north label placed beyond the arrow's tip but kept upright. The shapes are
 * built once in the constructor in coordinates centred on the origin with Y pointing up.
 * paintComponent maps them onto the component's centre, and getPreferredSize reserves room so the
 * label fits at any rotation.
 */
package solar5.panels.Basic;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

final class NorthArrow extends JComponent
{
	private static final int RADIUS = 20;
	private static final int DIAMETER = 2 * RADIUS;
	private static final int CIRCLE_LINE_WIDTH = 1;
	private static final int ARROW_LINE_WIDTH = 1;
	/**
	 * The tip sits one line width inside the circle, at 19, and the base lies 10 below it, at 9.
	 */
	private static final int ARROWHEAD_TOP = RADIUS - ARROW_LINE_WIDTH;
	private static final int ARROWHEAD_HEIGHT = 10;
	private static final int ARROWHEAD_BASELINE = ARROWHEAD_TOP - ARROWHEAD_HEIGHT;
	private static final int ARROWHEAD_HALF_SIDE = 5;
	private static final int TEXT_OFFSET = 1;
	private static final int TEXT_INSET = 2;
	private static final int TEXT_RADIUS = RADIUS + TEXT_OFFSET;
	/**
	 * 2 × (21 + 2) = 46, the span of the text radius plus its inset on both sides.
	 */
	private static final int PS_DIAMETER = 2 * (TEXT_RADIUS + TEXT_INSET);

	private final String _northString;
	private final double _rotationRadians;
	private final Shape _circle;
	private final Shape _line;
	private final Polygon _arrowhead;

	NorthArrow(final String northString, final int orientationDegrees)
	{
		super();
		_northString = northString;
		// In the Y-up space set up in paintComponent, a positive angle turns the arrow
		// counterclockwise on screen; 90 degrees points it left.
		_rotationRadians = Math.toRadians(orientationDegrees);
		_circle = new Ellipse2D.Float(-RADIUS, -RADIUS, DIAMETER, DIAMETER);
		// The needle runs from the arrowhead's base region down through the circle's bottom.
		_line = new Line2D.Float(0.0f, 10.0f, 0.0f, -20.0f);
		_arrowhead = new Polygon();
		_arrowhead.addPoint(0, ARROWHEAD_TOP);
		_arrowhead.addPoint(-ARROWHEAD_HALF_SIDE, ARROWHEAD_BASELINE);
		_arrowhead.addPoint(ARROWHEAD_HALF_SIDE + 1, ARROWHEAD_BASELINE);
	}

    public final void addNotify()
    {
    	// The background does not get painted.
    	setOpaque(false);
    	super.addNotify();
    }
    
	public void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		final Graphics2D g2D = (Graphics2D) g;

		// The hints and the transform are saved so that the shared Graphics is restored exactly as
		// received.
		final RenderingHints oldRenderingHints = g2D.getRenderingHints();
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_PURE);

		final AffineTransform oldTransform = g2D.getTransform();

		// Center the origin, flip the Y axis, rotate by the orientation and
		// draw the circle, needle and arrowhead.  Then move out past the circle
		// by the text radius plus the string's half diagonal, undo the rotation
		// and draw the string centered there.  Finally restore the old transform.
		g2D.translate((getWidth() / 2) + 0.5, (getHeight() / 2) + 0.5);
		g2D.scale(1.0, -1.0);
		g2D.rotate(_rotationRadians);
		g2D.draw(_circle);
		g2D.draw(_line);
		g2D.fillPolygon(_arrowhead);

		final Rectangle2D stringBounds = g.getFontMetrics().getStringBounds(_northString, g);

		final double stringBoxWidth = stringBounds.getWidth();
		final double stringBoxHalfWidth = stringBoxWidth / 2.0;
		final double stringBoxHalfHeight = stringBounds.getHeight() / 2.0;

		// The label box's farthest point from its centre is half its diagonal, so placing the
		// centre this far out keeps the box off the circle at any rotation. Example: a 10 × 12 box
		// gives hypot(5, 6) ≈ 7.8, so the centre sits 28.8 from the origin.
		g2D.translate(0.0, TEXT_RADIUS + Math.hypot(stringBoxHalfWidth, stringBoxHalfHeight));
		g2D.rotate(-_rotationRadians);
		// String bounds are measured from the baseline, with y negative for the ascent. This shift
		// puts the box's centre on the current origin while Y still points up. The following flip
		// makes the text read normally rather than mirrored.
		g2D.translate(-(stringBounds.getX() + stringBoxHalfWidth), stringBounds.getY() + stringBoxHalfHeight);
		g2D.scale(1.0, -1.0);
		g2D.drawString(_northString, 0, 0);

		g2D.setTransform(oldTransform);
		g2D.setRenderingHints(oldRenderingHints);
	}
	
	/**
	 * Requires getGraphics to return a context, which Swing provides only once the component is
	 * displayable. Example: a 10 × 12 label has a diagonal of ≈ 15.6, giving ceil(46 + 15.6 + 10)
	 * = 72 wide and ceil(46 + 15.6 + 12) = 74 high, plus any insets.
	 */
	public Dimension getPreferredSize()
	{
		final Graphics g = getGraphics();
		final FontMetrics fontMetrics = g.getFontMetrics();
		final Rectangle2D stringBounds = fontMetrics.getStringBounds(_northString, g);

		// Room for the circle and text radius, plus the string's diagonal and
		// its width or height.
		final double stringBoxWidth = stringBounds.getWidth();
		final double stringBoxHeight = stringBounds.getHeight();
		final double hypotenuseLength = Math.hypot(stringBoxWidth, stringBoxHeight);

		final Dimension prefSiz = new Dimension((int) Math.ceil(PS_DIAMETER + hypotenuseLength + stringBoxWidth),
				(int) Math.ceil(PS_DIAMETER + hypotenuseLength + stringBoxHeight));
		final Insets insets = getInsets();
		if (insets != null) {
			prefSiz.width += insets.left + insets.right;
			prefSiz.height += insets.top + insets.bottom;
		}
		return prefSiz;
	}
}
