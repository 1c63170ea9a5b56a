package heed.solarpositionview.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.RectangularShape;

import javax.swing.JComponent;

/**
 * A round gauge showing an angle: a ring (the outline), a filled arc of the
 * ring (the gauge), a short needle at the current angle and a text.
 * Subclasses paint it from their own model in <code>paintIndicator</code>.
 */
public abstract class Indicator extends JComponent
{
    /**
     * The root that tells whether an F-key test is on.
     */
    public interface TestRoot
    {
        boolean isTestF1( );
        boolean isTestF2( );
        boolean isTestF3( );
        boolean isTestF4( );
        boolean isTestF5( );
    }
    /**
     * How a part of the indicator is stroked, filled and outlined.
     */
    static final class PaintAttributes
    {
        PaintAttributes( BasicStroke stroke, Paint fillPaint, Paint drawPaint )
        {
            _stroke = stroke;
            _fillPaint = fillPaint;
            _drawPaint = drawPaint;
        }
        final BasicStroke getStroke( )
        {
            return _stroke;
        }
        final Paint getFillPaint( )
        {
            return _fillPaint;
        }
        final Paint getDrawPaint( )
        {
            return _drawPaint;
        }
        private final BasicStroke _stroke;
        private final Paint _fillPaint, _drawPaint;
    }
    /**
     * How the text of the indicator is drawn.
     */
    static final class TextAttributes
    {
        TextAttributes( Font font, Paint paint )
        {
            _font = font;
            _paint = paint;
        }
        final Font getFont( )
        {
            return _font;
        }
        final Paint getPaint( )
        {
            return _paint;
        }
        private final Font _font;
        private final Paint _paint;
    }
    /**
     * Markers (compared by identity) for "use the paint of the graphics" and "use the font of the graphics".
     */
    static final Paint NEW_USE_DEFAULT_PAINT = new Color( 0, 0, 0, 0 );
    /**
     * Only this very instance is the marker. An equal font built elsewhere is used as an ordinary
     * font.
     */
    static final Font NEW_USE_DEFAULT_FONT = new Font( Font.DIALOG, Font.PLAIN, 12 );
    /**
     * Every edge is drawn one pixel wide. The width of a ring part comes from the band shape,
     * never from this stroke.
     */
    private static final BasicStroke BORDER_STROKE = new BasicIndicatorStroke( 1.f );
    private static final Color GAUGE_COLOR = new Color( 255, 204, 0 );
    private static final Color NEEDLE_COLOR = new Color( 204, 0, 0 );
    /**
     * @param angle [degrees]
     * @return the angle reduced to [0, 360)
     */
    static double reduceToUnsigned360( double angle )
    {
        // Java's % keeps the sign of the dividend, so -30 % 360 is -30 and adding 360 gives 330.
        // An input of -360 gives -0.0, which is not below 0 and is returned as it is.
        final double reduced = angle % 360;
        return reduced < 0 ? reduced + 360 : reduced;
    }
    /**
     * @param angle [degrees]
     * @return the angle reduced to [-180, 180)
     */
    static double reduceToSigned180( double angle )
    {
        final double reduced = reduceToUnsigned360( angle );
        // 190 gives -170 and 180 gives -180, so the upper end 180 is never returned.
        return reduced >= 180 ? reduced - 360 : reduced;
    }
    /**
     * @param angle [degrees]
     * @return the angle that adds up with the given one to 180
     */
    static double supplementaryAngle( double angle )
    {
        // The result is not reduced: 200 gives -20.
        return 180 - angle;
    }
    /**
     * @param shape the centre line of the ring
     * @param width
     * @param start [degrees]
     * @param extent [degrees]
     * @return the band of the ring from start over extent
     */
    private static Shape band( RectangularShape shape, float width, double start, double extent )
    {
        // An extent of 360 or more (either sign) gives the whole ring. The start is then ignored.
        return new OpenArcOutline.Double( shape, width, start, extent );
    }
    /**
     * @return the whole band of the ring; a pie or open arc gives the band of its own extent
     */
    private static Shape band( RectangularShape shape, float width )
    {
        // For a pie or an open arc, only its extent is banded. The radial edges of a pie are not
        // drawn.
        if( shape instanceof Arc2D )
        {
            final Arc2D arc = ( Arc2D )shape;
            return band( shape, width, arc.getAngleStart(), arc.getAngleExtent() );
        }
        return band( shape, width, 0, 360 );
    }
    private static void fillAndDraw( Graphics2D g, Shape band, PaintAttributes attributes )
    {
        // Only the paint is restored on leaving. The stroke stays BORDER_STROKE.
        final Paint paint = g.getPaint();
        final Paint fillPaint = attributes.getFillPaint();
        final Paint drawPaint = attributes.getDrawPaint();
        // The default fill is the graphics' background, so the part covers whatever lies beneath
        // it.
        g.setPaint( fillPaint == NEW_USE_DEFAULT_PAINT ? g.getBackground() : fillPaint );
        g.fill( band );
        // The default edge colour is the paint the graphics had on entry.
        g.setPaint( drawPaint == NEW_USE_DEFAULT_PAINT ? paint : drawPaint );
        g.setStroke( BORDER_STROKE );
        g.draw( band );
        g.setPaint( paint );
    }
    /**
     * Fills the ring around the centre line <code>shape</code>.
     */
    final void paintBack( Graphics2D g, RectangularShape shape, PaintAttributes outlineAttributes )
    {
        final Paint paint = g.getPaint();
        final Paint fillPaint = outlineAttributes.getFillPaint();
        g.setPaint( fillPaint == NEW_USE_DEFAULT_PAINT ? g.getBackground() : fillPaint );
        // The ring's width is the outline stroke's line width. That stroke is never set on the
        // graphics.
        g.fill( band( shape, outlineAttributes.getStroke().getLineWidth() ) );
        g.setPaint( paint );
    }
    /**
     * Draws the edges of the ring around the centre line <code>shape</code>.
     */
    final void paintFront( Graphics2D g, RectangularShape shape, PaintAttributes outlineAttributes )
    {
        final Paint paint = g.getPaint();
        final Paint drawPaint = outlineAttributes.getDrawPaint();
        // This leaves the stroke at BORDER_STROKE afterwards, as fillAndDraw does.
        g.setPaint( drawPaint == NEW_USE_DEFAULT_PAINT ? paint : drawPaint );
        g.setStroke( BORDER_STROKE );
        g.draw( band( shape, outlineAttributes.getStroke().getLineWidth() ) );
        g.setPaint( paint );
    }
    /**
     * Paints the needle across the ring, <code>needleExtent</code> degrees wide, centred on <code>angle</code>.
     */
    final void paintNeedle( Graphics2D g, RectangularShape shape, PaintAttributes needleAttributes, float gaugeWidth, double outlineWidth, int needleExtent, double angle )
    {
        // The needle takes the wider of gauge and ring so it crosses both. For example, a gauge of
        // 6 and a ring of 10 give a needle 10 wide.
        final float width = ( float )Math.max( gaugeWidth, outlineWidth );
        // Dividing by 2.0 keeps half degrees: an extent of 5 at 90 spans 87.5 to 92.5.
        fillAndDraw( g, band( shape, width, angle - needleExtent / 2.0, needleExtent ), needleAttributes );
    }
    /**
     * Paints the indicator from the subclass's model.
     */
    abstract void paintIndicator( Graphics graphics );
    /**
     * Updates the model from the F-key tests.
     */
    public abstract void updateTestModel( );
    @Override
    protected void paintComponent( Graphics g )
    {
        super.paintComponent( g );
        paintIndicator( g );
    }
    @Override
    public Dimension getPreferredSize( )
    {
        // An explicit preferred size wins over the computed one.
        if( isPreferredSizeSet() ) return super.getPreferredSize();
        final Insets insets = getInsets();
        // For example, a size of 100 with 5-pixel insets on every side gives 110 x 110.
        return new Dimension( _indicatorSize + insets.left + insets.right, _indicatorSize + insets.top + insets.bottom );
    }
    @Override
    public Dimension getMinimumSize( )
    {
        // Unless it is set explicitly, the minimum is the preferred size, so layouts do not
        // squeeze the gauge.
        return isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
    }
    final int getIndicatorSize( )
    {
        return _indicatorSize;
    }
    final PaintAttributes getOutlineAttributes( )
    {
        return _outlineAttributes;
    }
    final PaintAttributes getGaugeAttributes( )
    {
        return _gaugeAttributes;
    }
    final PaintAttributes getGaugeBorderAttributes( )
    {
        return _gaugeBorderAttributes;
    }
    final PaintAttributes getNeedleAttributes( )
    {
        return _needleAttributes;
    }
    final TextAttributes getTextAttributes( )
    {
        return _textAttributes;
    }
    /**
     * @param value the generic model value (an angle in degrees)
     */
    final void setValue( int value )
    {
        _value = value;
    }
    /**
     * @param limit the generic model limit (an angle in degrees)
     */
    final void setLimit( int limit )
    {
        _limit = limit;
    }
    final int getLimit( )
    {
        return _limit;
    }
    /**
     * @param text the generic model value as text
     */
    final void setText( String text )
    {
        _text = text;
    }
    @Override
    protected String paramString( )
    {
        return super.paramString() + ",value=" + _value + ",limit=" + _limit + ",text=" + _text;
    }
    /**
     * @param indicatorSize [pixels] width and height of the indicator
     * @param outlineLineWidth [pixels] width of the ring
     * @param indicatorTestFrame F-key test root, null while F-key tests are not enabled
     */
    Indicator( int indicatorSize, float outlineLineWidth, TestRoot indicatorTestFrame )
    {
        _indicatorSize = indicatorSize;
        // Ring, gauge and needle share one stroke and so have the same width.
        final BasicStroke ringStroke = new BasicIndicatorStroke( outlineLineWidth );
        // The ring fills with the background and has its edges in the current paint.
        _outlineAttributes = new PaintAttributes( ringStroke, NEW_USE_DEFAULT_PAINT, NEW_USE_DEFAULT_PAINT );
        _gaugeAttributes = new PaintAttributes( ringStroke, GAUGE_COLOR, NEW_USE_DEFAULT_PAINT );
        // The gauge border uses the one-pixel stroke, so its band is only one pixel wide.
        _gaugeBorderAttributes = new PaintAttributes( BORDER_STROKE, NEW_USE_DEFAULT_PAINT, NEW_USE_DEFAULT_PAINT );
        _needleAttributes = new PaintAttributes( ringStroke, NEEDLE_COLOR, NEW_USE_DEFAULT_PAINT );
        // Both text attributes start as the markers, meaning the graphics' own font and paint.
        _textAttributes = new TextAttributes( NEW_USE_DEFAULT_FONT, NEW_USE_DEFAULT_PAINT );
    }
    private final int _indicatorSize;
    private final PaintAttributes _outlineAttributes, _gaugeAttributes, _gaugeBorderAttributes, _needleAttributes;
    private final TextAttributes _textAttributes;
    private int _value, _limit;
    private String _text;
}
