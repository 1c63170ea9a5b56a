package heed.panels.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.UIManager;

import solar5.Solar5App;

/**
 * The default dimensions of this component are determined based upon whether
 * or not the OS is Mac OS.
 * The default Paint of this is determined based on whether or not the OS is
 * Mac OS.
 * The default border color is determined based upon whether or not the OS is
 * Mac OS.
 */
public final class HEEDDivider
    extends JComponent implements Solar5App.OperatingSystemQueryable {



    // The colors of the GradientPaint that is used to define the background of
    // this HEEDDivider on Mac OS X.
    private final static Color          DEFAULT_OSX_GRADIENT_PAINT_COLOR_1;
    /**
     * These two colours are also the end colours of DEFAULT_FIELD_PAINT on Mac OS.
     */
    private final static Color          DEFAULT_OSX_GRADIENT_PAINT_COLOR_2;
    static {
        DEFAULT_OSX_GRADIENT_PAINT_COLOR_1 = new Color(236, 236, 236);
        DEFAULT_OSX_GRADIENT_PAINT_COLOR_2 = new Color(216, 216, 216);
    }



    ////////////////////////////////////////////////////////////////////////////
    //
    //                     PRIMARY PUBLIC CONSTANTS
    // The public contants available to clients of HEEDDivider objects.

    /**
     * The divider will be SIZE_THIN pixels across.
     */
    public final static int         THIN            = 0;

    /**
     * The divider will be SIZE_MEDIUM pixels across.
     */
    public final static int         MEDIUM          = -3;

    /**
     * The divider will be SIZE_THICK pixels across.
     */
    public final static int         THICK           = -6;

    /**
     * When used in constructor or method, the divider is vertically oriented.
     */
    public final static boolean     VERTICAL        = true;

    /**
     * When used in constructor or method, the divider is horizontally oriented.
     */
    public final static boolean     HORIZONTAL      = false;

    /**
     * The default background of this HEEDDivider.
     */
    public final static Paint       DEFAULT_FIELD_PAINT =
        (MAC_OS)
        ? new GradientPaint(
            0, 0, DEFAULT_OSX_GRADIENT_PAINT_COLOR_1,
            0, 0, DEFAULT_OSX_GRADIENT_PAINT_COLOR_2)
        : UIManager.getColor("Panel.background");

    /**
     * The default borderColour of this HEEDDivider.
     */
    public final static Color       DEFAULT_BORDER_COLOR =
        (MAC_OS)
        ? new Color(184, 184, 184)
        : ((Color)DEFAULT_FIELD_PAINT).darker();

    /**
     * Pixel sizes behind THIN, MEDIUM and THICK. Off Mac OS, THIN is 0, which gives a zero-size
     * divider.
     */
    public final static int         SIZE_THIN       = (MAC_OS) ? 2 : 0;
    public final static int         SIZE_MEDIUM     = (MAC_OS) ? 5 : 3;
    public final static int         SIZE_THICK      = (MAC_OS) ? 8 : 6;



    // Positive thicknesses are pixel sizes; THIN, MEDIUM and THICK map to the
    // platform sizes; any other value is taken as a negated pixel size.
    private static int findSize (int thickness) {
        // Examples: 7 gives 7 pixels. MEDIUM (-3) gives 5 on Mac OS or 3 elsewhere. -4 gives 4.
        // Because -3 and -6 are taken as codes, sizes 3 and 6 must be passed as positive values.
        if (thickness > 0) { return thickness; } else {
        switch (thickness) {
            case THIN:
                return SIZE_THIN;
            case MEDIUM:
                return SIZE_MEDIUM;
            case THICK:
                return SIZE_THICK;
            default:
                return -thickness;
        }}
    }



    ////////////////////////////////////////////////////////////////////////////
    //
    // POST: Returns whether this HEEDDivider is horizontally or vertically
    // oriented.
    // True means vertical, false means horizontal
    private final boolean       _vertical;
    /**
     * True means VERTICAL, false means HORIZONTAL.
     */
    public boolean isVertical () {
        return _vertical;
    }



    ////////////////////////////////////////////////////////////////////////////
    //
    // The thickness of this HEEDDivider, one of THIN, MEDIUM, THICK or a size.
    private final int           _thickness;
    public int getThickness () {
        return _thickness;
    }



    /**
     * The Paint used to fill this HEEDDivider.
     */
    private final Paint         _fieldPaint;
    public Paint getFieldPaint () {
        return _fieldPaint;
    }



    /**
     * The border Color of this HEEDDivider.
     */
    private final Color         _borderColor;
    public Color getBorderColor () {
        return _borderColor;
    }



    /**
     * Declaring the divider opaque lets Swing skip painting whatever lies beneath it, so
     * paintComponent must cover the inner area.
     */
    public boolean isOpaque () {
            return true;
    }




    ////////////////////////////////////////////////////////////////////////////
    //
    // PRE: _orientation must be one of VERTICAL and HORIZONTAL.
    // PRE: _fieldPaint must be non-null.
    // PRE: _borderColor must be non-null.
    // POST: Creates a new instance of the given thickness, filled with the
    // specified Paint, oriented in the specified direction.
    public HEEDDivider (
        boolean _orientation, int _thickness,
        Paint _fieldPaint, Color _borderColor) {
        // _orientation is stored directly: VERTICAL (true) or HORIZONTAL (false).
        _vertical = _orientation;
        this._thickness = _thickness;
        this._fieldPaint = _fieldPaint;
        this._borderColor = _borderColor;
    }



    /**
     * Uses the platform default paint and border colour.
     */
    public HEEDDivider (boolean _orientation, int _thickness) {
        this(_orientation, _thickness, DEFAULT_FIELD_PAINT, DEFAULT_BORDER_COLOR);
    }



    public HEEDDivider (boolean _orientation) {
        this(_orientation, THIN);
    }



    /**
     * A horizontal THIN divider.
     */
    public HEEDDivider () {
        this(HORIZONTAL, THIN);
    }



    ////////////////////////////////////////////////////////////////////////////
    //
    public Dimension getMinimumSize () {
        // Minimum equals preferred, so layouts cannot squeeze the divider below its thickness.
        return getPreferredSize();
    }



    ////////////////////////////////////////////////////////////////////////////
    //
    public Dimension getPreferredSize () {
        // The thickness is used for both sides. The long side comes from the layout stretching the
        // component.
        int size = findSize(_thickness);
        return new Dimension(size, size);
    }



    ////////////////////////////////////////////////////////////////////////////
    //
    protected void paintComponent (Graphics _g) {
        super.paintComponent(_g);
        Graphics2D g2d = (Graphics2D)_g;
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;

        Paint fieldPaint = getFieldPaint();
        // The default gradient has both end points at 0,0, so a non-cyclic gradient is rebuilt
        // from the component's real size. Cyclic gradients are used as given.
        if (fieldPaint instanceof GradientPaint) {
            GradientPaint paint = (GradientPaint)fieldPaint;
            if (!paint.isCyclic()) {
                // Stretch the gradient across the divider's thickness.
                float x, y;
                // A vertical divider shades across its width and a horizontal one down its height.
                // For example, in a 5-pixel-high horizontal divider, colour 1 is at the top and
                // colour 2 at y=5.
                if (isVertical()) {
                    x = width; y = 0;
                } else {
                    x = 0; y = height;
                }
                fieldPaint = new GradientPaint(
                    insets.left, insets.top, paint.getColor1(), x, y, paint.getColor2());
            }
        }

        // Fill it with desired Paint.
        g2d.setPaint(fieldPaint);
        // Fills only the area inside the insets; any border is left to the border painter.
        g2d.fillRect(
            insets.left, insets.top,
            width, height);
    }



    protected String paramString () {
        return super.paramString() +
            ",vertical=" + _vertical + ",thickness=" + _thickness +
            ",fieldPaint=" + _fieldPaint + ",borderColor=" + _borderColor;
    }
}
