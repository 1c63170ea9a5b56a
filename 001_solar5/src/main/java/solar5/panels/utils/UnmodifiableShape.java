/*
 * Wraps another Shape and passes every Shape query straight to it, so callers can use the result
 * as a Shape without reaching the wrapped object. All the query methods and toString are final,
 * and paramString is the only hook a subclass can override.
 */
package solar5.panels.utils;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class UnmodifiableShape implements Shape {
    /**
     * Subclasses override this to add their own fields inside the brackets that toString appends
     * after the default object text.
     */
    protected String paramString() {
        return "";
    }

    public final String toString() {
        return super.toString() + ":[" + paramString() + "]";
    }

    /**
     * Set once in the constructor; every query method reads from it.
     */
    private final Shape _shape;
    public UnmodifiableShape(Shape s) {
        _shape = s;
    }
    public final boolean contains(double x, double y) {
        return _shape.contains(x, y);
    }
    public final boolean contains(double x, double y, double w, double h) {
        return _shape.contains(x, y, w, h);
    }
    public final boolean contains(Point2D p) {
        return _shape.contains(p);
    }
    public final boolean contains(Rectangle2D r) {
        return _shape.contains(r);
    }
    public final Rectangle getBounds() {
        return _shape.getBounds();
    }
    public final Rectangle2D getBounds2D() {
        return _shape.getBounds2D();
    }
    public final PathIterator getPathIterator(AffineTransform at) {
        return _shape.getPathIterator(at);
    }
    public final PathIterator getPathIterator(AffineTransform at, double flatness) {
        return _shape.getPathIterator(at, flatness);
    }
    public final boolean intersects(double x, double y, double w, double h) {
        return _shape.intersects(x, y, w, h);
    }
    public final boolean intersects(Rectangle2D r) {
        return _shape.intersects(r);
    }
}
