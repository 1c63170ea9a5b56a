/*
 * Draws a round azimuth dial for the sun. setModel copies a model of the current, sunrise and
 * sunset azimuths plus a hemisphere flag, pushes a rounded value, limit and text into the
 * Indicator base, and asks for a repaint. paintIndicator then centers a circle in the component
 * and paints the back, the daylight gauge arc from sunrise to sunset, the front outline, a needle
 * at the current azimuth and the formatted text, in that order. arcAngleForAzimuth maps compass
 * azimuths to Java2D arc angles, so azimuth 0 lies at the top and 90 to the right. A NaN azimuth
 * marks the sun at zenith, which hides the needle and shows "--".
 */
package heed.solarpositionview.util;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.text.NumberFormat;

/**
 * An azimuth indicator.
 */
public final class AzimuthIndicator extends Indicator
{
    private static final int NEEDLE_EXTENT = 4;
    /**
     * An azimuth model.
     */
    public static final class Model
    {
        private static boolean isSunAtZenith( double azimuth )
        {
          // Only NaN counts as the sun at zenith; every other value, infinities included, is
          // treated as a real direction.
          return Double.isNaN( azimuth );
        }
        @Override
        public String toString( )
        {
            return "[" + super.toString() + "],azimuth=" + _azimuth + ",sunriseAzimuth=" + _sunriseAzimuth + ",sunsetAzimuth=" + _sunsetAzimuth + ",southOfEcliptic=" + _southOfEcliptic + ",sunAtZenith=" + _sunAtZenith;
        }
        private Model( double azimuth, double sunriseAzimuth, double sunsetAzimuth, boolean southOfEcliptic, boolean sunAtZenith )
        {
            _azimuth = azimuth;
            _sunriseAzimuth = sunriseAzimuth;
            _sunsetAzimuth = sunsetAzimuth;
            _southOfEcliptic = southOfEcliptic;
            _sunAtZenith = sunAtZenith;
        }
        public Model( double azimuth, double sunriseAzimuth, double sunsetAzimuth, boolean southOfEcliptic )
        {
            // The zenith flag is always derived from the azimuth, so public callers cannot make
            // the two disagree; setModel's copy also goes through here and recomputes it.
            this(azimuth, sunriseAzimuth, sunsetAzimuth, southOfEcliptic, isSunAtZenith( azimuth ) );
        }
        final double getAzimuth( )
        {
            return _azimuth;
        }
        final double getSunriseAzimuth( )
        {
            return _sunriseAzimuth;
        }
        final double getSunsetAzimuth( )
        {
            return _sunsetAzimuth;
        }
        final boolean isSouthOfEcliptic( )
        {
            return _southOfEcliptic;
        }
        final boolean isSunAtZenith( )
        {
            return _sunAtZenith;
        }
        private final double _azimuth, _sunriseAzimuth, _sunsetAzimuth;
        private final boolean _southOfEcliptic;
        private final boolean _sunAtZenith;
    }
    /**
     * The azimuth indicator's number formatter.
     */
    private static final class Formatter
    {
        Formatter( )
        {
            _numberFormat.setMinimumFractionDigits( 1 );
            _numberFormat.setMaximumFractionDigits( 1 );
        }
        final String format( Model model )
        {
            // Zenith wins over every other field, so the hemisphere flag and azimuth are not
            // consulted.
            if( model.isSunAtZenith() ) return SUN_AT_ZENITH_TEXT;
            final double absoluteAzimuth = Math.abs( model.getAzimuth() );
            // The sign is dropped first, so -30 and 30 format alike. South of the ecliptic the
            // magnitude is shown as is; otherwise it is passed through
            // Indicator.supplementaryAngle before formatting to one decimal.
            final double viewedAzimuth = model.isSouthOfEcliptic() ? absoluteAzimuth : Indicator.supplementaryAngle( absoluteAzimuth );
            return _numberFormat.format( viewedAzimuth );
        }
        private final static String SUN_AT_ZENITH_TEXT = "--";
        private final NumberFormat _numberFormat = NumberFormat.getNumberInstance();
    }
    private static double arcAngleForAzimuth( double azimuth )
    {
        // Java2D arcs measure counterclockwise from three o'clock, while azimuth runs clockwise
        // from the top: azimuth 0 gives 90 (top), 90 gives 0 (right), 180 gives -90 (bottom).
        return 90 - azimuth;
    }
    private static double dayAzimuthExtent( double sunriseAzimuth, double sunsetAzimuth, boolean southLatitude )
    {
        // The extent is the sweep from the sunrise arc angle: positive (counterclockwise) for a
        // south latitude, negative (clockwise) otherwise.
        final double entireFoot = reduceToUnsigned360( sunriseAzimuth - sunsetAzimuth );
        // Sunrise equal to sunset after reduction means either no daylight arc (0, so the gauge is
        // skipped) or a full circle (360), chosen by whether the sunrise magnitude is below 90 and
        // the hemisphere flag agree. The initial all-zero model yields 360.
        if( entireFoot == 0 )
            return Math.abs( sunriseAzimuth ) < 90 == southLatitude ? 0 : 360;
        // Example: sunrise 60, sunset 300, north. If the difference -240 reduces to 120, the
        // extent is -240, a clockwise sweep from arc angle 30 that passes azimuth 180.
        return southLatitude ? entireFoot : entireFoot - 360;
    }
    /**
     * @param shape
     * @param size
     * @param width
     * @param strokeWidth
     * @return the shape framed and centered on the origin for the indicator
     */
    static <T extends RectangularShape> T centeredForSizeAndStrokeLineWidth( T shape, double size, double width, double strokeWidth )
    {
        // The stroke straddles the path, so the frame shrinks by one stroke width to keep the
        // outer edge within size. Size 100 with stroke 4 gives a frame from -48 to 48 whose stroke
        // reaches 50.
        final double frameWidth = size - strokeWidth;
        final double frameHeight = width - strokeWidth;
        shape.setFrame( -frameWidth / 2, -frameHeight / 2, frameWidth, frameHeight );
        return shape;
    }
    static <T extends RectangularShape> T centeredForSizeAndStrokeLineWidth( T shape, double size, double strokeWidth )
    {
        return centeredForSizeAndStrokeLineWidth( shape, size, size, strokeWidth );
    }
    /**
     * Paint the filled gauge arc.
     * @param g Azimuth Indicator paint graphic
     * @param ellipse2D
     * @param gaugeAttributes
     * @param gaugeBorderAttributes
     * @param sunriseAzimuth
     * @param sunsetAzimuth
     * @param southLatitude
     * @see Arc2D
     */
    private static void paintGauge ( Graphics2D g, RectangularShape ellipse2D, PaintAttributes gaugeAttributes, PaintAttributes gaugeBorderAttributes, double sunriseAzimuth, double sunsetAzimuth, boolean southLatitude )
    {
        final double dayAzimuthExtent = dayAzimuthExtent( sunriseAzimuth, sunsetAzimuth, southLatitude );
        // A zero extent draws nothing, leaving the graphics paint and stroke untouched.
        if( dayAzimuthExtent == 0 ) return;
        final BasicStroke gaugeStroke = gaugeAttributes.getStroke();
        final BasicStroke gaugeBorderStroke = gaugeBorderAttributes.getStroke();
        final float outlineWidth = gaugeStroke.getLineWidth();
        final double gaugeArcFoot = arcAngleForAzimuth( sunriseAzimuth );
        // The outline starts at the sunrise arc angle and sweeps the signed extent, with its
        // thickness taken from the gauge stroke's line width.
        final OpenArcOutline.Double open = new OpenArcOutline.Double( ellipse2D, outlineWidth, gaugeArcFoot, dayAzimuthExtent );
        Paint gaugeFillPaint = gaugeAttributes.getFillPaint();
        Paint gaugeDrawPaint = gaugeAttributes.getDrawPaint();
        final Paint drawPaint = g.getPaint();
        /* Whether the gauge uses the default paint for its fill or not */
        if( gaugeFillPaint == NEW_USE_DEFAULT_PAINT ) gaugeFillPaint = g.getBackground();
        // A default fill takes the graphics background, which paintIndicator sets to the component
        // background.
        g.setPaint( gaugeFillPaint );
        g.fill( open );
        /* Whether the gauge uses the default paint for its outline or not */
        if( gaugeDrawPaint == NEW_USE_DEFAULT_PAINT ) gaugeDrawPaint = drawPaint;
        // The border stroke set here stays on the graphics after this method; only the paint is
        // put back.
        g.setStroke( gaugeBorderStroke );
        g.setPaint( gaugeDrawPaint );
        g.draw( open );
        /* Restore original drawPaint */
        g.setPaint( drawPaint );
    }
    /**
     * Paint text; optionally change font
     *
     * @param g Azimuth Indicator paint graphic
     * @param text
     * @param attributes
     * @see String
     */
    private static void paintText( Graphics2D g, String text, TextAttributes attributes )
    {
        Font textFont = attributes.getFont();
        final Font oldFont = g.getFont();
        /* Whether the text uses the default font or not */
        final boolean changeFont = textFont != NEW_USE_DEFAULT_FONT;
        Font drawingFont;
        Font originalFont;
        if( changeFont )
        {
            drawingFont = textFont;
            originalFont = oldFont;
        }
        else
        {
            drawingFont = oldFont;
            originalFont = null;
        }
        // Bounds come from the font that will draw the text, measured before it is installed, so
        // the position matches the rendered glyphs.
        final Rectangle2D bounds = drawingFont.getStringBounds( text, g.getFontRenderContext() );
        // bounds.getX() is usually 0, so x is about minus half the width: a 30-pixel string starts
        // at -15.
        final float x = ( float )( bounds.getX() - bounds.getWidth() / 2 );
        // getY() is minus the ascent, so with ascent 12 the baseline sits at 12/2 - 1 = 5 below
        // the origin, roughly centering the text vertically.
        final float y = ( float )-( bounds.getY() / 2 + EXTRA_TEXT_BASELINE );
        /* New font sets new metrics */
        if( changeFont ) g.setFont( drawingFont );
        /* Get the indicator's configured text paint */
        final Paint drawPaint = attributes.getPaint();
        /* Whether the text uses the default paint or not */
        if( drawPaint != NEW_USE_DEFAULT_PAINT )
        {
            final Paint paint = g.getPaint();
            g.setPaint( drawPaint );
            g.drawString( text, x, y );
            g.setPaint( paint );
        }
        /* Default paint: draw text with the current paint */
        else
        {
            g.drawString( text, x, y );
        }
        /* Restore original font if necessary */
        if( changeFont ) g.setFont( originalFont );
    }
    private Formatter getFormatter( )
    {
        return _formatter;
    }
    private Model getModel( )
    {
        return _model;
    }
    /**
     * Only sunrise azimuth sets the base limit, and the copy re-derives the zenith flag; repaint
     * is requested last, after all state is updated.
     */
    public final void setModel( Model newModel )
    {
        /* Keep a copy of the given model */
        _model = new Model( newModel.getAzimuth(), newModel.getSunriseAzimuth(), newModel.getSunsetAzimuth(), newModel.isSouthOfEcliptic() );
        setAzimuth( newModel.getAzimuth() );
        setMinMaxAzimuth( newModel.getSunriseAzimuth() );
        belowEcliptic = newModel.isSouthOfEcliptic();
        this.repaint();
    }
    private Model getTestModel( )
    {
        throw new UnsupportedOperationException( "F-KEY TESTS ARE NOT ENABLED!" );
    }
    private void setTestModel( Model newModel )
    {
        throw new UnsupportedOperationException( "F-KEY TESTS ARE NOT ENABLED!" );
    }
    /**
     * @param newAzimuth model value to set
     */
    private void setAzimuth( final double newAzimuth )
    {
        // NaN is recorded in the undefined field and selects the "--" text.
        final boolean nAN = undefined = Double.isNaN( newAzimuth );
        // The base value is measured from south and folded into the signed 180 range: azimuth 200
        // gives 20, and 160 gives -20.
        final double modelValue = reduceToSigned180( newAzimuth - SOUTH_AZIMUTH );
        /* The generic indicator model value is an integer, so round it */
        setValue( ( int )Math.rint( modelValue ) );
        final double value = Math.abs( modelValue );
        // VALUE_FORMAT rounds to a whole number and appends a literal ".0", so 20.6 shows as "
        // 21.0". The text shows magnitude only.
        this.setText( nAN ? UNDEFINED_TEXT : String.format( VALUE_FORMAT, value  ));
    }
    /**
     * @param newMinMaxAzimuth
     */
    private void setMinMaxAzimuth( final double newMinMaxAzimuth )
    {
       /* The generic indicator limit value is an integer */
        final double modelLimit = reduceToSigned180( newMinMaxAzimuth );
        // The cast truncates toward zero rather than rounding: -45.7 becomes -45.
        this.setLimit( ( int )modelLimit );
    }
    /**
     * @return the indicator limit
     */
    public final double getMinMaxAzimuth( )
    {
        // Returns the integer limit stored by setMinMaxAzimuth, widened to double.
        return getLimit();
    }
    /**
     * @return whether the model is south of the ecliptic
     */
    public final boolean isBelowEcliptic( )
    {
        return belowEcliptic;
    }
    /**
     * @param getText
     */
    private String getTestText( String getText )
    {
        throw new UnsupportedOperationException( "F-KEY TESTS ARE NOT ENABLED!" );
    }
    /**
     * Overrides the base hook and always throws, so any call to it fails.
     */
    @Override
    public final void updateTestModel( )
    {
        throw new UnsupportedOperationException( "F-KEY TESTS ARE NOT ENABLED!" );
    }
    /**
     * Whether the indicator has an undefined model azimuth or not
     */
    private boolean undefined;
    /**
     * Whether the indicator has a model azimuth that is south of the ecliptic or not
     */
    private boolean belowEcliptic;
    /**
     * Azimuth text format.
     */
    private static final String VALUE_FORMAT = "%3.0f.0";
    /**
     * @param indicatorSize
     * @param outlineLineWidth
     * @param indicatorTestFrame
     */
    public AzimuthIndicator( int indicatorSize, float outlineLineWidth, TestRoot indicatorTestFrame )
    {
        super( indicatorSize, outlineLineWidth, indicatorTestFrame );
    }
    private final Formatter _formatter = new Formatter();
    /**
     * Sunrise and sunset both 0 in the north make dayAzimuthExtent return 360, so a full gauge
     * circle shows until the first setModel.
     */
    private Model _model = new Model( 0., 0., 0., false );
    private Model _testModel;
    private Shape outline;
    /**
     * Undefined azimuth text
     */
    private static final String UNDEFINED_TEXT = "--";
    /**
     * Pixel shift of the text baseline, subtracted in paintText's y.
     */
    private static final int EXTRA_TEXT_BASELINE = 1;
    /**
     * [degrees]
     */
    private static final int NORTH_AZIMUTH = 0;
    /**
     * Reference direction for the base value in setAzimuth.
     */
    private static final int SOUTH_AZIMUTH = 180;
    /**
     * @param graphics
     */
    @Override
    void paintIndicator( Graphics graphics )
    {
      // Works on a copy so the translation, hints, stroke and background set below do not leak
      // into the caller's graphics.
      final Graphics2D graphics2D = ( Graphics2D )graphics.create();
      final Model model = this.getModel();
      final int indicatorSize = this.getIndicatorSize();
      /* A circle centered on the origin */
      final Ellipse2D ellipsePositioning = centeredForSizeAndStrokeLineWidth( new Ellipse2D.Float(), indicatorSize, this.getOutlineAttributes().getStroke().getLineWidth() );
      graphics2D.setRenderingHint( RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE );
      // Centers the origin in the component; integer division drops a half pixel on odd sizes.
      graphics2D.translate( this.getWidth() / 2, getHeight() / 2 );
      graphics2D.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      graphics2D.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      graphics2D.setBackground( this.getBackground() );
      // Paint order sets overlap: gauge over back, outline over gauge, then needle and text on
      // top.
      paintBack( graphics2D, ellipsePositioning, this.getOutlineAttributes() );
      final PaintAttributes gaugeAttributes = this.getGaugeAttributes();
      final PaintAttributes gaugeBorderAttributes = this.getGaugeBorderAttributes();
      paintGauge( graphics2D, ellipsePositioning, gaugeAttributes, gaugeBorderAttributes, model.getSunriseAzimuth(), model.getSunsetAzimuth(), model.isSouthOfEcliptic() );
      paintFront( graphics2D, ellipsePositioning, this.getOutlineAttributes() );
      // At zenith no needle is drawn, since the azimuth is NaN.
      if( !model.isSunAtZenith() )
      {
        final PaintAttributes needleAttributes = this.getNeedleAttributes();
        final float gaugeWidth = this.getGaugeAttributes().getStroke().getLineWidth();
        final float outlineWidth = this.getOutlineAttributes().getStroke().getLineWidth();
        final double azimuthArc = arcAngleForAzimuth( model.getAzimuth() );
        this.paintNeedle( graphics2D, ellipsePositioning, needleAttributes, gaugeWidth, outlineWidth, NEEDLE_EXTENT, azimuthArc );
      }
      // Text is centered on the dial's origin, the component center.
      paintText( graphics2D, getFormatter().format( model ), this.getTextAttributes() );
    }
}
