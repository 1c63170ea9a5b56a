package heed.solarpositionview.util;

import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.RectangularShape;

/**
 * The outline of an open arc stroked with a given width: a band of a ring
 * whose centre line is the arc of a frame from a start angle over an extent.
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
            super( new Arc2D.Double( frame.getFrame(), start, extent, Arc2D.OPEN ), width );
        }
    }
    OpenArcOutline( Arc2D arc, float width )
    {
        super( new BasicIndicatorStroke( width ).createStrokedShape( arc ) );
    }
}
