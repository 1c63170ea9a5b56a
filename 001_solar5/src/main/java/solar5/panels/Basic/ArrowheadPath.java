package solar5.panels.Basic;

import java.awt.geom.Path2D;

@SuppressWarnings("serial")
final class ArrowheadPath extends Path2D.Float 
{
    /**
     * The arrowhead is an isosceles triangle with its apex at the origin and
     * its base perpendicular to the Cartesian X axis.
     * 
     * @param width the horizontal distance between the apex and the base
     * @param depth half the length of the base
     */
    ArrowheadPath(float width, float depth) 
    {
        // With width 10 and depth 4, the points are (0,0), (10,4) and (10,-4), so the head points
        // toward negative X.
        moveTo(0, 0); // apex
        lineTo(width, depth); // upper
        lineTo(width, -depth); // lower
        closePath(); // -> apex
    }
}
