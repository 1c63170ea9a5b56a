package heed.solarpositionview.util;

import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.RectangularShape;

/**
 * The outline of an open arc stroked with a given width: a band of a ring
 * whose centre line is the arc of a frame from a start angle over an extent,
 * bounded by the arcs half the width outside and inside it and, unless it
 * goes all the way round, by the radial ends.
 */
public abstract class OpenArcOutline extends Area
{
    /**
     * An open arc outline specified in double precision.
     */
    public static final class Double extends OpenArcOutline
    {
        /**
         * @param frame the framing rectangle of the centre line's ellipse
         * @param width the width of the band
         * @param start [degrees] start angle of the arc
         * @param extent [degrees] angular extent of the arc
         */
        public Double( RectangularShape frame, float width, double start, double extent )
        {
            // The band must be built in a static method because the super call has to come first.
            super( band( frame, width, start, extent ) );
        }
    }
    private static Path2D band( RectangularShape frame, double width, double start, double extent )
    {
        // The outer and inner edges lie half the width out and in. For example, a frame 100 wide
        // with width 10 gives ellipses 110 and 90 wide.
        final double x = frame.getX(), y = frame.getY(), w = frame.getWidth(), h = frame.getHeight(), half = width / 2;
        // With the even-odd rule, the inner ellipse of a full turn is a hole.
        final Path2D.Double path = new Path2D.Double( Path2D.WIND_EVEN_ODD );
        if( Math.abs( extent ) >= 360 )
        {
            path.append( new Ellipse2D.Double( x - half, y - half, w + width, h + width ), false );
            path.append( new Ellipse2D.Double( x + half, y + half, w - width, h - width ), false );
        }
        else
        {
            path.append( new Arc2D.Double( x - half, y - half, w + width, h + width, start, extent, Arc2D.OPEN ), false );
            // The inner arc runs backwards and is joined to the outer one, so the outline goes
            // out, across one radial end, back, and closes over the other.
            path.append( new Arc2D.Double( x + half, y + half, w - width, h - width, start + extent, -extent, Arc2D.OPEN ), true );
            path.closePath();
        }
        return path;
    }
    OpenArcOutline( Path2D band )
    {
        super( band );
    }
}
