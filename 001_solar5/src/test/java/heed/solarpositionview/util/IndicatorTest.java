/*
 * Tests AzimuthIndicator in two ways: the reduction of the sunrise azimuth, and the pixels it
 * paints into a 70-pixel image that starts out white.
 */
package heed.solarpositionview.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class IndicatorTest
{
    private static final int SIZE = 70;

    private static AzimuthIndicator azimuthIndicator( double azimuth, double sunrise, double sunset, boolean south )
    {
        final AzimuthIndicator indicator = new AzimuthIndicator( SIZE, 14f, null );
        indicator.setModel( new AzimuthIndicator.Model( azimuth, sunrise, sunset, south ) );
        return indicator;
    }

    @Test
    void sunriseAzimuthIsReducedToTheSignedHalfTurn( )
    {
        // The expected values show the reduction to [-180, 180): 600 becomes -120, -190 becomes
        // 170, and 180 becomes -180.
        assertEquals( 60, azimuthIndicator( 180, 60, 300, false ).getMinMaxAzimuth() );
        assertEquals( -120, azimuthIndicator( 180, 240, 120, true ).getMinMaxAzimuth() );
        assertEquals( -120, azimuthIndicator( 180, 600, 120, true ).getMinMaxAzimuth() );
        assertEquals( 170, azimuthIndicator( 180, -190, 120, true ).getMinMaxAzimuth() );
        assertEquals( -180, azimuthIndicator( 180, 180, 120, true ).getMinMaxAzimuth() );
    }

    private static BufferedImage paint( Indicator indicator )
    {
        // TYPE_INT_RGB reports every pixel as fully opaque, so an untouched pixel equals
        // Color.white.getRGB().
        final BufferedImage image = new BufferedImage( SIZE, SIZE, BufferedImage.TYPE_INT_RGB );
        indicator.setBackground( Color.white );
        indicator.setSize( SIZE, SIZE );
        final Graphics2D g = image.createGraphics();
        // The image is filled white first, so any pixel that is not white was painted by the
        // indicator.
        g.setColor( Color.white );
        g.fillRect( 0, 0, SIZE, SIZE );
        g.setColor( Color.black );
        indicator.paint( g );
        g.dispose();
        return image;
    }

    @Test
    void theDayGaugeCoversTheRingFromSunriseToSunsetOnly( )
    {
        // Sun rising in the east-north-east and setting in the west-north-west, north of the
        // ecliptic: the day runs through the south, the bottom of the ring; the needle points east.
        final BufferedImage image = paint( azimuthIndicator( 90, 60, 300, false ) );
        // Ring radius (70 - 14) / 2 = 28 and centre 35, so the bottom of the ring is sampled at
        // (35, 63) and the top at (35, 7).
        final int ringRadius = ( SIZE - 14 ) / 2, centre = SIZE / 2;
        final int bottom = image.getRGB( centre, centre + ringRadius ), top = image.getRGB( centre, centre - ringRadius );
        assertNotEquals( Color.white.getRGB(), bottom );
        assertEquals( Color.white.getRGB(), top );
        // the needle at the east end of the ring has another colour than the gauge
        assertNotEquals( bottom, image.getRGB( centre + ringRadius, centre ) );
    }
}
