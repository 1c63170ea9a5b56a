/*
 * Models a box drawn in oblique projection as a six-point outline polygon, plus three four-point
 * polygons for its front, side and top faces. Seven integers define the shape: the origin, a width
 * vector, a depth vector and a height. Each setter that changes a value calls reset, which
 * recomputes the outline and face points, discards cached bounds and fires a geometry property
 * change. Callers that change several values wrap them in setChanging(true) and
 * setChanging(false), so the recomputation and event happen once, when the outermost batch ends.
 * The draw and fill methods render the face polygons as last computed.
 */
package heed.utils;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;

public class Prism2D extends Polygon {

    // Constants
    private static final String GEOMETRY_PROPERTY = "GEOMETRY";
    /**
     * The outline has six corners, indexed 0 to 5 by reset; each face has four, so N_FACE_POINTS
     * is 4.
     */
    private static final int N_POINTS = 6;
    private static final int N_FACE_POINTS = N_POINTS - 2;

    // Private members
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Each face polygon starts with four zeroed points, and reset overwrites its arrays in place,
     * so each keeps its own arrays for the object's life.
     */
    private final Polygon frontPolygon = new Polygon(new int[N_FACE_POINTS], new int[N_FACE_POINTS], N_FACE_POINTS);
    private final Polygon sidePolygon = new Polygon(new int[N_FACE_POINTS], new int[N_FACE_POINTS], N_FACE_POINTS);
    private final Polygon topPolygon = new Polygon(new int[N_FACE_POINTS], new int[N_FACE_POINTS], N_FACE_POINTS);
    /**
     * Nesting depth of setChanging(true) calls; reset only computes when it is zero. Calls must be
     * paired, because each false decrements it.
     */
    private int changing;
    /**
     * Records that a reset was skipped during a batch, so the outermost setChanging(false) can
     * perform it.
     */
    private boolean changed;

    // Geometry
    private int originX;
    private int originY;
    private int widthX;
    private int widthY;
    private int depthX;
    private int depthY;
    private int height;

    // Private methods
    private static final String polygonPointToString(final Polygon polygon, final int index) {
        return "[" + polygon.xpoints[index] + "," + polygon.ypoints[index] + "]";
    }

    /**
     * Formats as "[[x0,y0],[x1,y1],...]", reading only the first npoints entries; an empty polygon
     * gives "[]".
     */
    private static final String polygonPointsToString(final Polygon polygon) {
        // Result
        StringBuilder builder = new StringBuilder("[");

        // Points?
        if (polygon.npoints > 0) {
            builder.append(polygonPointToString(polygon, 0));
            for (int index = 1; index < polygon.npoints; ++index) {
                builder.append(",");
                builder.append(polygonPointToString(polygon, index));
            }
        }

        // What we have
        builder.append("]");
        return builder.toString();
    }

    /**
     * Copies both arrays in full, so the result shares no array with the source but keeps its
     * npoints.
     */
    private Polygon polygonCopy(final Polygon polygon) {
        // Get our points
        int xPoints[] = Arrays.copyOf(polygon.xpoints, polygon.xpoints.length);
        int yPoints[] = Arrays.copyOf(polygon.ypoints, polygon.ypoints.length);

        return new Polygon(xPoints, yPoints, polygon.npoints);
    }

    // Public methods
    public final void setChanging(final boolean changing) {
        // True increments the count and false decrements it. With two nested batches the count
        // goes 1, 2, 1, 0, and only the final step triggers reset, and only if some setter changed
        // a value meanwhile.
        this.changing += changing ? 1 : -1;
        if (this.changing == 0 && this.changed) {
            this.reset();
        }
    }

    public final boolean isChanging() {
        return changing > 0;
    }

    public final void setOriginX(final int originX) {
        // Setting an unchanged value skips reset, so no recomputation or event happens.
        if (this.originX != originX) {
            this.originX = originX;
            this.reset();
        }
    }

    public final void setOriginY(final int originY) {
        if (this.originY != originY) {
            this.originY = originY;
            this.reset();
        }
    }

    public final void setWidthX(final int widthX) {
        if (this.widthX != widthX) {
            this.widthX = widthX;
            this.reset();
        }
    }

    public final void setWidthY(final int widthY) {
        if (this.widthY != widthY) {
            this.widthY = widthY;
            this.reset();
        }
    }

    public final void setDepthX(final int depthX) {
        if (this.depthX != depthX) {
            this.depthX = depthX;
            this.reset();
        }
    }

    public final void setDepthY(final int depthY) {
        if (this.depthY != depthY) {
            this.depthY = depthY;
            this.reset();
        }
    }

    public final void setHeight(final int height) {
        if (this.height != height) {
            this.height = height;
            this.reset();
        }
    }

    public final int getOriginX() {
        return originX;
    }

    public final int getOriginY() {
        return originY;
    }

    public final int getWidthX() {
        return widthX;
    }

    public final int getWidthY() {
        return widthY;
    }

    public final int getDepthX() {
        return depthX;
    }

    public final int getDepthY() {
        return depthY;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Both origin changes happen inside one batch, so listeners get one event rather than two.
     */
    public final void setLocation(final int originX, final int originY) {
        this.setChanging(true);
        this.setOriginX(originX);
        this.setOriginY(originY);
        this.setChanging(false);
    }

    public final void setLocationAndHeight(final int originX, final int originY, final int height) {
        this.setChanging(true);
        this.setOriginX(originX);
        this.setOriginY(originY);
        this.setHeight(height);
        this.setChanging(false);
    }

    public final void setWidth(final int widthX, final int widthY) {
        this.setChanging(true);
        this.setWidthX(widthX);
        this.setWidthY(widthY);
        this.setChanging(false);
    }

    public final void setDepth(final int depthX, final int depthY) {
        this.setChanging(true);
        this.setDepthX(depthX);
        this.setDepthY(depthY);
        this.setChanging(false);
    }

    /**
     * Faces are drawn as last computed, so while a batch is open they may not yet reflect the
     * newest values.
     */
    public final void drawFront(final Graphics2D graphics2d) {
        graphics2d.draw(frontPolygon);
    }

    public final void drawSide(final Graphics2D graphics2d) {
        graphics2d.draw(this.sidePolygon);
    }

    public final void drawTop(final Graphics2D graphics2d) {
        graphics2d.draw(this.topPolygon);
    }

    public final void fillFront(final Graphics2D graphics2d) {
        graphics2d.fill(this.frontPolygon);
    }

    public final void fillSide(final Graphics2D graphics2d) {
        graphics2d.fill(this.sidePolygon);
    }

    public final void fillTop(final Graphics2D graphics2d) {
        graphics2d.fill(this.topPolygon);
    }

    // Constructors
    public Prism2D(final int originX, final int originY,
            final int widthX, final int widthY,
            final int depthX, final int depthY,
            final int height) {
        // Parent x,y arrays should have at least this many locations
        super(new int[N_POINTS], new int[N_POINTS], N_POINTS);
        // The batch makes the constructor compute points once. Fields start at zero, so a zero
        // argument leaves its field untouched. With all seven arguments zero, no reset runs and
        // the arrays stay zero, which already matches that geometry.
        this.setChanging(true);
        this.setOriginX(originX);
        this.setOriginY(originY);
        this.setWidthX(widthX);
        this.setWidthY(widthY);
        this.setDepthX(depthX);
        this.setDepthY(depthY);
        this.setHeight(height);
        this.setChanging(false);
    }

    // Bounding
    @Override
    public Rectangle2D getBounds2D() {
        // Example: origin (10,50), width (20,5), depth (8,4), height 30 gives x 10, y 16, width
        // 28, height 39. The outline's lowest y is point 4 at 16 and its highest is point 1 at 55.
        // For non-negative sizes this matches the outline's extent.
        return new Rectangle2D.Float(this.originX,
                this.originY - this.depthY - this.height,
                this.widthX + this.depthX,
                this.widthY + this.depthY + this.height);
    }

    // Polygon support
    @Override
    public void reset() {
        // If we are still changing then we can not be accurate
        if (this.changing == 0) {
            // Calculate all points
            this.xpoints[0] = (int) Math.floor(this.originX);
            this.ypoints[0] = (int) Math.floor(this.originY);
            // Points are traced from the origin. Point 1 adds the width vector, point 2 adds
            // depthX and subtracts depthY, and point 3 subtracts height. Point 4 is at
            // originX+depthX after removing widthY, and point 5 is straight above the origin. With
            // the example above they are (10,50), (30,55), (38,51), (38,21), (18,16) and (10,20).
            int cornerX = this.originX + this.widthX;
            int cornerY = this.originY + this.widthY;
            this.xpoints[1] = (int) Math.floor(cornerX);
            this.ypoints[1] = (int) Math.floor(cornerY);
            cornerX += this.depthX;
            cornerY -= this.depthY;
            this.xpoints[2] = (int) Math.floor(cornerX);
            this.ypoints[2] = (int) Math.floor(cornerY);
            cornerY -= this.height;
            this.xpoints[3] = (int) Math.floor(cornerX);
            this.ypoints[3] = (int) Math.floor(cornerY);
            cornerX = this.originX + this.depthX;
            cornerY -= this.widthY;
            this.xpoints[4] = (int) Math.floor(cornerX);
            this.ypoints[4] = (int) Math.floor(cornerY);
            cornerX = this.originX;
            cornerY = this.originY - this.height;
            this.xpoints[5] = (int) Math.floor(cornerX);
            this.ypoints[5] = (int) Math.floor(cornerY);
            // Polygon caches its bounds, so after writing the arrays directly the cache must be
            // discarded.
            this.invalidate();

            // Front
            this.frontPolygon.xpoints[0] = this.xpoints[0];
            this.frontPolygon.ypoints[0] = this.ypoints[0];
            this.frontPolygon.xpoints[1] = this.xpoints[1];
            this.frontPolygon.ypoints[1] = this.ypoints[1];
            // Side
            this.sidePolygon.xpoints[0] = this.xpoints[1];
            this.sidePolygon.ypoints[0] = this.ypoints[1];
            this.sidePolygon.xpoints[1] = this.xpoints[2];
            this.sidePolygon.ypoints[1] = this.ypoints[2];
            this.sidePolygon.xpoints[2] = this.xpoints[3];
            this.sidePolygon.ypoints[2] = this.ypoints[3];
            // Top
            this.topPolygon.xpoints[2] = this.xpoints[3];
            this.topPolygon.ypoints[2] = this.ypoints[3];
            this.topPolygon.xpoints[3] = this.xpoints[4];
            this.topPolygon.ypoints[3] = this.ypoints[4];

            // Back to front
            this.topPolygon.xpoints[0] = this.xpoints[5];
            this.topPolygon.ypoints[0] = this.ypoints[5];
            this.frontPolygon.xpoints[3] = this.xpoints[5];
            this.frontPolygon.ypoints[3] = this.ypoints[5];

            // Share last points
            this.frontPolygon.xpoints[2] =
                    this.topPolygon.xpoints[1] =
                    this.sidePolygon.xpoints[3] = this.xpoints[1];
            // One interior corner is not in the outline: (originX+widthX, originY+widthY-height),
            // shared by the front, top and side faces. In the example it is (30,25). That gives
            // front (10,50),(30,55),(30,25),(10,20), side (30,55),(38,51),(38,21),(30,25) and top
            // (10,20),(30,25),(38,21),(18,16).
            this.frontPolygon.ypoints[2] =
                    this.topPolygon.ypoints[1] =
                    this.sidePolygon.ypoints[3] = (int) Math.floor(this.originY + this.widthY - this.height);
            // Invalidate all those we use
            this.frontPolygon.invalidate();
            this.sidePolygon.invalidate();
            this.topPolygon.invalidate();

            // Notify
            this.propertyChangeSupport.firePropertyChange(GEOMETRY_PROPERTY, null, null);

            // The event above is always delivered, because PropertyChangeSupport suppresses an
            // event only when the old and new values are equal and non-null. Clearing the flag
            // stops a later batch end from recomputing needlessly.
            this.changed = false;
        } else {
            // A setter called mid-batch lands here. Its field is already updated, and the points
            // follow once the count drops to zero.
            this.changed = true;
        }
    }

    @Override
    public void translate(final int deltaX, final int deltaY) {
        // Shifts the outline, each face and the origin by the same delta without calling reset.
        // The points stay consistent, but no geometry event is fired.
        super.translate(deltaX, deltaY);
        this.frontPolygon.translate(deltaX, deltaY);
        this.sidePolygon.translate(deltaX, deltaY);
        this.topPolygon.translate(deltaX, deltaY);
        // Adjust origin to match
        this.originX += deltaX;
        this.originY += deltaY;
    }

    // Events
    public void addGeometryPropertyChangeListener(final PropertyChangeListener listener) {
        // Listeners are registered under the geometry property name only, so they receive exactly
        // the events that reset fires.
        this.propertyChangeSupport.addPropertyChangeListener(GEOMETRY_PROPERTY, listener);
    }

    public void removeGeometryPropertyChangeListener(final PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(GEOMETRY_PROPERTY, listener);
    }

    // Utility
    @Override
    public String toString() {
        // Start with parent
        StringBuilder builder = new StringBuilder(super.toString());

        // Some detail
        builder.append("[originX=");
        builder.append(this.originX);
        builder.append(",originY=");
        builder.append(this.originY);
        builder.append(",widthX=");
        builder.append(this.widthX);
        builder.append(",widthY=");
        builder.append(this.widthY);
        builder.append(",depthX=");
        builder.append(this.depthX);
        builder.append(",depthY=");
        builder.append(this.depthY);
        builder.append(",height=");
        builder.append(this.height);

        // Points
        // Just use this directly for the parent points
        builder.append(",<points>=");
        // Passing this prints the six outline points; the face polygons follow in front, side, top
        // order, four points each.
        builder.append(polygonPointsToString(this));

        // More points
        builder.append(",");
        // Front Polygon
        builder.append("frontPolygon<points>=");
        builder.append(polygonPointsToString(this.frontPolygon));

        // More points
        builder.append(",");
        // Side Polygon
        builder.append("sidePolygon<points>=");
        builder.append(polygonPointsToString(this.sidePolygon));

        // More points
        builder.append(",");
        // Top Polygon
        builder.append("topPolygon<points>=");
        builder.append(polygonPointsToString(this.topPolygon));

        // Done
        builder.append("]");

        return builder.toString();
    }
}
