package solar5.panels.Basic;

import java.awt.Color;
import java.awt.Graphics;

/**
 * An <code>OldPrism</code> paints a 3D rectangle: a front face with a darker
 * side and optional darker top.
 */
@Deprecated
class OldPrism
{
    // The (x, y) pair represents the corner of the front rectangle.  The
    // width and height represent the width and height of the rectangle in
    // pixels.  The swidth and sheight represent the amount of change in x and
    // y for the side (right side) of the rectangle.  The swidth and sheight
    // may take negative values.
    //
    // Note: In the 2D graphics coordinate system an increase in y moves down.
    // Therefore the constructor stores the negative of the height and side
    // height so that the arguments can be positive.
    private int x, y, width, height, swidth, sheight;

    // The fillColor is the color of the front rectangle.  The drawColor is
    // the color of the outline.  The sColor is the darker side and top color.
    private Color fillColor, drawColor, sColor;

    // The top is painted only if hasTop is set; hasBase is not used for painting.
    private boolean hasTop, hasBase;

    // The x arrays and y arrays define the sides and top polygons.
    private int[] xs = new int[4], ys = new int[4], xt = new int[4],
            yt = new int[4];

    /**
     * With height stored negative, x 10, y 100, width 50, height 30 and an 8 by 8 side give xs 60,
     * 68, 68, 60 and ys 101, 93, 62, 70. That is a quad leaning up and right from the front's
     * right edge.
     */
    private void setSidePolygon()
    {
        // The side is very similar to the fill geometry except side color is darker.
        xs[0] = x + width;
        ys[0] = y + 1;
        xs[1] = xs[0] + swidth;
        ys[1] = ys[0] + sheight;
        xs[2] = xs[1];
        ys[2] = ys[1] + height - 1;
        xs[3] = xs[0];
        ys[3] = ys[0] + height - 1;
    }

    /**
     * With the same numbers, xt is 10, 61, 69, 18 and yt is 70, 70, 62, 62, running along the
     * front's top edge at y + height.
     */
    private void setTopPolygon()
    {
        // The top runs along the front's top edge, shifted by the side offsets.
        xt[0] = x;
        yt[0] = y + height;
        xt[1] = x + width + 1;
        yt[1] = yt[0];
        xt[2] = xt[1] + swidth;
        yt[2] = yt[1] + sheight;
        xt[3] = x + swidth;
        yt[3] = yt[2];
    }

    /**
     * Constructor for the class OldPrism.  Paints a 3 dimensional prism.
     * <blockquote><b>Sample usage:</b><pre>
     *  OldPrism prism = new OldPrism(x, y, width, height, swidth, sheight, 
     *                          Color.RED, Color.BLACK, false, false);
     * </pre></blockquote>
     *
     * @param xvalue  X position
     * @param yvalue Y position
     * @param width Width
     * @param height Height
     * @param swidth Side width
     * @param sheight Side height.
     * @param fillColor Face color
     * @param drawColor Outline color
     * @param hasTop Show the top if true
     * @param hasBase Base flag, not used for painting
    */
    public OldPrism(int xvalue, int yvalue, int width, int height, int swidth,
            int sheight, Color fillColor, Color drawColor,
            boolean hasTop, boolean hasBase)
    {
        x = xvalue;
        y = yvalue;
        this.width = width;
        this.height = -height;
        this.swidth = swidth;
        this.sheight = -sheight;
        this.fillColor = fillColor;
        this.drawColor = drawColor;
        // The side and top color is derived here, so fillColor must not be null.
        sColor = fillColor.darker();
        this.hasTop = hasTop;
        this.hasBase = hasBase;

        setSidePolygon();
        setTopPolygon();
    }

    private void fillFront(Graphics g)
    {
        g.setColor(fillColor);

        // Because height is negative, y + height is the top edge and -height is positive again: y
        // 100 and height 30 fill from 70, 30 pixels tall.
        g.fillRect(x, y + height, width, -height);
    }

    private void drawFront(Graphics g)
    {
        g.setColor(drawColor);
        // drawRect covers one more pixel to the right and bottom than the fill, so the outline
        // frames the filled area.
        g.drawRect(x, y + height, width, -height);
    }

    private void fillSide(Graphics g)
    {
        g.setColor(sColor);
        g.fillPolygon(xs, ys, xs.length);
    }

    private void drawSide(Graphics g)
    {
        g.setColor(drawColor);

        // Draw the outline of the side.
        g.drawLine(xs[0], ys[0], xs[1], ys[1]);
        g.drawLine(xs[1], ys[1] - 1, xs[2], ys[2]);
        g.drawLine(xs[2], ys[2] + 1, xs[3], ys[3] + 1);
    }

    private void fillTop(Graphics g)
    {
        g.setColor(sColor);
        g.fillPolygon(xt, yt, xt.length);
    }

    private void drawTop(Graphics g)
    {
        g.setColor(drawColor);

        g.drawLine(xt[2] - 1, yt[2], xt[3], yt[3]);
        g.drawLine(xt[3], yt[3], xt[0], yt[0]);
    }
    
    // Called by user, paint the prism.
    public void paint(Graphics g)
    {
        fillFront(g);
        fillSide(g);
        if (hasTop) {
            fillTop(g);
            drawTop(g);
        }
        drawSide(g);
        drawFront(g);
    }
    
    // Paint static method.  It creates a new prism on each call, so
    // shouldn't be used in a tight loop.
    public static void paintPrism(Graphics g, int xvalue, int yvalue,
            int width, int height, int swidth, int sheight, Color fillColor,
            Color drawColor, boolean hasTop, boolean hasBase)
    {
        OldPrism p = new OldPrism(xvalue, yvalue, width, height, swidth,
                sheight, fillColor, drawColor, hasTop, hasBase);
        p.paint(g);
    }
}
