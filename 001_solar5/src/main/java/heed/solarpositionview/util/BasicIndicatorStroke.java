package heed.solarpositionview.util;

import java.awt.BasicStroke;

/**
 * A butt-capped, miter-joined stroke for indicators.
 */
final class BasicIndicatorStroke extends BasicStroke
{

    BasicIndicatorStroke( float strokeWidth )
    {
        // Butt caps end strokes exactly at path ends; miter joins keep corners sharp.
        super( strokeWidth, CAP_BUTT, JOIN_MITER );
    }
}
