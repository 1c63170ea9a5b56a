package heed.solarpositionview.util;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.text.NumberFormat;

/**
 * An altitude indicator.
 */
public class AltitudeIndicator extends Indicator
{
    /**
     * Extent passed to paintNeedle for this indicator; the azimuth indicator passes 4 instead.
     */
    private static final int NEEDLE_EXTENT = 2;
    /**
     * An altitude model.
     */
    public static final class Model
    {
        @Override
        public String toString( )
        {
            return "[" + super.toString() + "],altitude=" + _altitude + ",maxAltitude=" + _maxAltitude;
        }
        /**
         * No range check: the values are stored as given. In paintIndicator, maxAltitude becomes
         * the gauge arc extent and altitude decides whether a needle is drawn.
         */
        public Model( double altitude, double maxAltitude )
        {
            _altitude = altitude;
            _maxAltitude = maxAltitude;
        }
        final double getAltitude( )
        {
            return _altitude;
        }
        final double getMaxAltitude( )
        {
            return _maxAltitude;
        }
        private final double _altitude, _maxAltitude;
    }
    /**
     * The altitude indicator's number formatter.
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
            return _numberFormat.format( model.getAltitude() );
        }
        private final NumberFormat _numberFormat = NumberFormat.getNumberInstance();
    }
    /**
     * @param ellipse2D
     * @param indicatorSize
     * @param indicatorWidth
     * @param outlineLineWidth
     * @return the generic shape for the indicator
     */
    private static <T extends Arc2D> T centeredForSizeAndStrokeLineWidth(
      T ellipse2D,
      double indicatorSize,
      double indicatorWidth,
      double outlineLineWidth
    )
    {
        // Both dimensions are doubled so the frame reaches (size - stroke) from the origin in each
        // direction. A quarter arc from 0 to 90 then has that radius: size 100 and stroke 4 give a
        // 192 by 192 frame from -96 to 96, so the radius is 96.
        final double size = (indicatorSize - outlineLineWidth) * 2.0;
        final double symmetricalWidth = (indicatorWidth - outlineLineWidth) * 2.0;
        ellipse2D.setFrame( -size / 2, -symmetricalWidth / 2, size, symmetricalWidth );
        return ellipse2D;
    }
    private static <T extends Arc2D> T centeredForSizeAndStrokeLineWidth( T ellipse2D, double indicatorSize, double outlineLineWidth )
    {
        return centeredForSizeAndStrokeLineWidth( ellipse2D, indicatorSize, indicatorSize, outlineLineWidth );
    }
    /**
     * Paint the filled gauge arc.
     *
     * @param g Altitude Indicator paint graphic
     * @param ellipse2D
     * @param gaugeAttributes
     * @param gaugeBorderAttributes
     * @param arcExtent
     * @see Arc2D
     */
    private static void paintGauge
    (
      Graphics2D g,
      RectangularShape ellipse2D,
      PaintAttributes gaugeAttributes,
      PaintAttributes gaugeBorderAttributes,
      double arcExtent
    )
    {
        // A negative extent paints no gauge at all. Zero still goes on to fill and draw the
        // outline.
        if( arcExtent < 0.0 ) return;
        final BasicStroke gaugeStroke = gaugeAttributes.getStroke();
        final BasicStroke gaugeBorderStroke = gaugeBorderAttributes.getStroke();
        final float outlineWidth = gaugeStroke.getLineWidth();
        final OpenArcOutline.Double open = new OpenArcOutline.Double( ellipse2D, outlineWidth, 0.0, arcExtent );
        Paint gaugeFillPaint = gaugeAttributes.getFillPaint();
        Paint gaugeDrawPaint = gaugeAttributes.getDrawPaint();
        // Captured before any change, so it can be restored at the end and used as the default
        // outline paint.
        final Paint drawPaint = g.getPaint();
        /* Whether the gauge uses the default paint for its fill or not */
        if( gaugeFillPaint == NEW_USE_DEFAULT_PAINT )
        {
            gaugeFillPaint = g.getBackground();
        }
        g.setPaint( gaugeFillPaint );
        g.fill( open );
        /* Whether the gauge uses the default paint for its outline or not */
        if( gaugeDrawPaint == NEW_USE_DEFAULT_PAINT )
        {
            gaugeDrawPaint = drawPaint;
        }
        // Only the paint is restored afterwards; the stroke stays set to the gauge border stroke.
        g.setStroke( gaugeBorderStroke );
        g.setPaint( gaugeDrawPaint );
        g.draw( open );
        /* Restore original drawPaint */
        g.setPaint( drawPaint );
    }
    /**
     * Paint text; optionally change font
     *
     * @param g Altitude Indicator paint graphic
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
        // Measured with the font that will draw the text, before it is set on g, so the centering
        // matches what is drawn.
        final Rectangle2D bounds = drawingFont.getStringBounds( text, g.getFontRenderContext() );
        // Centers the text box on the origin. With a bounds width of 40 and x 0, drawing starts at
        // -20. With a height of 12 and a bounds y of -10, the baseline is at 4, so the box spans
        // -6 to 6.
        final float x = /* centered at the text x origin */ - ( float )( bounds.getWidth() / 2 + bounds.getX()  );
        final float y = /* centered vertically */  - ( float )( bounds.getHeight() / 2 + bounds.getY() );
        /* New font sets new metrics */
        if( changeFont )
        {
            g.setFont( drawingFont );
        }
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
        if( changeFont )
        {
            // originalFont is non-null only on this path.
            g.setFont( originalFont );
        }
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
     * @param newModel to set
     */
    public final void setModel( Model newModel )
    {
      // Stores a fresh model built from the given values, then pushes the rounded value, limit and
      // text into the base indicator. newModel must not be null.
      _model = new Model( newModel.getAltitude(), newModel.getMaxAltitude() );
      setAltitude( newModel.getAltitude() );
      setMaxAltitude( newModel.getMaxAltitude() );
      this.repaint();
    }
    /**
     * All test-model methods always throw.
     */
    private Model getTestModel( )
    {
        throw new UnsupportedOperationException( "F-KEY TESTS ARE NOT ENABLED!" );
    }
    private void setTestModel( Model newModel )
    {
        throw new UnsupportedOperationException( "F-KEY TESTS ARE NOT ENABLED!" );
    }
    /**
     * @param graphics
     */
    private void setNewOrigin( Graphics2D graphics )
    {
        final Insets insets = this.getInsets();
        // Shifts the origin left and down by half of (size - outline width), so the corner of the
        // quarter arc sits bottom-left. Width and height 120, no insets, size 100 and outline 4
        // give a translation of (12, 108); the arc of radius 96 then spans x 12..108 and y
        // 12..108.
        final float outlineMinusAgauge = ( float )( getIndicatorSize() - this.getOutlineAttributes().getStroke().getLineWidth() );
        graphics.translate( ( this.getWidth() + insets.left - insets.right - outlineMinusAgauge ) / 2,
                            ( this.getHeight() + insets.top - insets.bottom + outlineMinusAgauge ) / 2 );
    }
    /**
     * @param newAltitude model value to set
     */
    private void setAltitude( final double newAltitude )
    {
        /* The generic indicator model value is an integer, so round it */
        this.setValue( ( int )Math.rint( newAltitude ) );
        // The format rounds to a whole number and appends a literal ".0", so 23.46 gives "23.0".
        // The painted text comes from Formatter instead, which keeps a real tenth.
        this.setText( String.format( VALUE_FORMAT, newAltitude ) );
    }
    /**
     * @param newMaxAltitude model value to set
     */
    private void setMaxAltitude( final double newMaxAltitude )
    {
       /* The generic indicator limit value is an integer, so round it */
        this.setLimit( ( int )(Math.rint(newMaxAltitude)) );
    }
    /**
     * @param getText
     * @see #setTestModel(Model newModel)
     */
    private String getTestText( String getText )
    {
        throw new UnsupportedOperationException( "F-KEY TESTS ARE NOT ENABLED!" );
    }
    @Override
    public final void updateTestModel( )
    {
        throw new UnsupportedOperationException( "F-KEY TESTS ARE NOT ENABLED!" );
    }
    /**
     * @uml.property  name="formatter"
     */
    private final Formatter _formatter = new Formatter();
    /**
     * @uml.property  name="model"
     */
    private Model _model = new Model( 0., 0. );
    /**
     * @uml.property  name="testModel"
     */
    private Model _testModel;
    /**
     * @uml.property  name="outline"
     */
    private Shape outline;
    /**
     * @param indicatorSize
     * @param outlineLineWidth
     * @param indicatorTestFrame
     */
    public AltitudeIndicator( int indicatorSize, float outlineLineWidth, TestRoot indicatorTestFrame )
    {
        super( indicatorSize, outlineLineWidth, indicatorTestFrame );
    }
    private static final int EXTRA_TEXT_SPACE = 5;
    /**
     * @param graphics
     * @param iS indicator size
     * @param oW outline width
     */
    private void setOrigin( Graphics2D graphics, int iS, int oW )
    {
        final Insets insets = this.getInsets();
        // Integer arithmetic truncates the halves: width 121, iS 100 and oW 4 give 25 / 2 = 12.
        graphics.translate( ( this.getWidth() + insets.left - insets.right - iS + oW ) / 2,  ( this.getHeight() + insets.top - insets.bottom + iS - oW ) / 2 );
    }
    /**
     * @param graphics
     */
    @Override
    void paintIndicator( Graphics graphics )
    {
      // A copy, so the translations, hints, paint and stroke set below do not reach the caller's
      // Graphics.
      final Graphics2D graphics2D = ( Graphics2D )graphics.create();
      final int indicatorSize = this.getIndicatorSize();
      final Model model = this.getModel();
      final double indicatorWidth = this.getOutlineAttributes().getStroke().getLineWidth();
      /* A quarter pie arc centered on the origin */
      final Arc2D ellipsePositioning = centeredForSizeAndStrokeLineWidth( new Arc2D.Float(  0, 0,  0, 0,  0,  90, Arc2D.Float.PIE ), indicatorSize, indicatorWidth );
      // Set before translating, so every later draw uses pure stroke geometry.
      graphics2D.setRenderingHint( RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE );
      /* Move the origin so the quarter arc fits into the component */
      setNewOrigin( graphics2D );
      graphics2D.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      graphics2D.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      graphics2D.setBackground( this.getBackground() );
      // Order matters: back first, then the gauge, then the front outline drawn over the gauge.
      paintBack( graphics2D, ellipsePositioning, this.getOutlineAttributes() );
      final PaintAttributes gaugeAttributes = this.getGaugeAttributes();
      final PaintAttributes gaugeBorderAttributes = this.getGaugeBorderAttributes();
      paintGauge( graphics2D, ellipsePositioning, gaugeAttributes, gaugeBorderAttributes, model.getMaxAltitude() );
      paintFront( graphics2D, ellipsePositioning, this.getOutlineAttributes() );
      final double altitude = model.getAltitude();
      // Negative altitudes draw no needle. NaN also fails this test.
      if( altitude >= 0 )
      {
        final PaintAttributes needleAttributes = this.getNeedleAttributes();
        final float gaugeWidth = this.getGaugeAttributes().getStroke().getLineWidth();
        this.paintNeedle( graphics2D, ellipsePositioning, needleAttributes, gaugeWidth, indicatorWidth, NEEDLE_EXTENT, altitude );
      }
      /* Move inside the quarter arc to draw the text */
      final float yTranslation = ( this.getIndicatorSize() / 3.f );
      graphics2D.translate( yTranslation, -yTranslation );
      // Text comes from the model through Formatter, with the locale's separator and one fraction
      // digit.
      paintText( graphics2D, getFormatter().format( model ), this.getTextAttributes() );
    }
    /**
     * Altitude text format.
     */
    private static final String VALUE_FORMAT = "%2.0f.0";
}
