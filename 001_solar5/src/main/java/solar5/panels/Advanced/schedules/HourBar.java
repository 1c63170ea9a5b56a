/*
 * A BasicBar tagged with an hour, plus the factory for the renderer that draws such bars.
 * makeTopoBarRenderer picks a colour palette from a Description's unit type and packages it with
 * fixed black edges and two stroke widths into a TopoBarRenderer. Each HourBar keeps its hour and
 * passes its corner coordinates and upper and lower values to BasicBar. paint hands the bar and
 * the topoMode flag to the renderer given at construction, so all drawing logic lives in that
 * renderer.
 */
package solar5.panels.Advanced.schedules;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

import solar5.model.schedules.Description;
import solar5.model.schedules.KernelConstants;
import solar5.panels.utils.BarRenderer;
import solar5.panels.utils.BasicBar;
import solar5.panels.utils.TopoBarRenderer;

final class HourBar extends BasicBar {

    private static final float OUTSIDE_LINE_WIDTH = 1f;

    private static final float INSIDE_LINE_WIDTH = 0.5f;

    private static final BasicStroke OUTSIDE_EDGE_STROKE = new BasicStroke(OUTSIDE_LINE_WIDTH);

    private static final BasicStroke INSIDE_EDGE_STROKE = new BasicStroke(INSIDE_LINE_WIDTH);

    private static final Paint OUTSIDE_EDGE_PAINT = Color.BLACK;

    private static final Paint INSIDE_EDGE_PAINT = Color.BLACK;

    private static final Color TOPO_DARK_BLUE = new Color(0x00, 0x00, 0xA8);

    private static final Color TOPO_LIGHT_BLUE = new Color(0x54, 0x54, 0xFC);

    private static final Color TOPO_GREEN_BLUE = new Color(0x00, 0xA8, 0xA8);

    private static final Color TOPO_LIGHT_VIOLET = new Color(0xFC, 0x54, 0xFC);

    private static final Color TOPO_DARK_VIOLET = new Color(0xA8, 0x00, 0xA8);

    /**
     * Five-colour front palette for percent and temperature descriptions; each matching back
     * colour is computed with darker().
     */
    private static final Color[] FRONT_TOPO_PAINT_ARRAY = {TOPO_DARK_BLUE, TOPO_LIGHT_BLUE, TOPO_GREEN_BLUE, TOPO_LIGHT_VIOLET, TOPO_DARK_VIOLET
    };

    /**
     * Two-colour front palette for yes-or-no descriptions, reusing the first and last colours of
     * the five-colour palette.
     */
    private static final Color[] FRONT_BOOLEAN_PAINT_ARRAY = {TOPO_DARK_BLUE, TOPO_DARK_VIOLET
    };

    static TopoBarRenderer makeTopoBarRenderer(

            final Description description,

            final float minimumValue,
            final float maximumValue
    ) {

        final KernelConstants.DescriptionUnitType descriptionUnitType = description.getDescriptionUnitType();

        final Color[] topoFrontPaintArray;

        // Any unit type other than percent, temperature or yes-or-no throws
        // IllegalArgumentException, so a new unit type needs a case here before its bars can be
        // drawn.
        switch (descriptionUnitType) {

            case PERCENT:
            case TEMPERATURE:

                topoFrontPaintArray = FRONT_TOPO_PAINT_ARRAY;

                break;

            case YES_OR_NO:

                topoFrontPaintArray = FRONT_BOOLEAN_PAINT_ARRAY;

                break;

            default:

                throw new IllegalArgumentException("Unexpected DescriptionUnitType: " + descriptionUnitType);
        }

        final int length = topoFrontPaintArray.length;

        final Color[] topoBackPaintArray = new Color[length];

        // The back palette matches the front one index for index; darker() scales each RGB
        // component by 0.7 and truncates, so 0x54,0x54,0xFC becomes 58,58,176.
        for (int index = 0; index < length; ++index) {

            topoBackPaintArray[index] = topoFrontPaintArray[index].darker();
        }

        return new TopoBarRenderer(
                minimumValue,
                maximumValue,

                topoFrontPaintArray,
                topoBackPaintArray,

                OUTSIDE_EDGE_PAINT,
                INSIDE_EDGE_PAINT,

                OUTSIDE_EDGE_STROKE,
                INSIDE_EDGE_STROKE
        );
    }

    private final int _hour;

    /**
     * Renderer supplied by the creator; paint only forwards to it.
     */
    private final BarRenderer _renderer;

    @Override
    protected String paramString() {

        return super.paramString()
                + ",hour=" + _hour;

    }

    HourBar(

            final int hour,

            final float x01,
            final float y01,
            final float x23,
            final float y23,

            final float upperValue,
            final float lowerValue,

            final BarRenderer renderer
    ) {
        super(
                x01,
                y01,
                x23,
                y23,

                upperValue,
                lowerValue
        );

        _hour = hour;

        _renderer = renderer;
    }

    final int getHour() {
        return _hour;
    }

    final void paint(final Graphics2D graphics2D, final boolean topoMode) {

        _renderer.paintBar(graphics2D, this, topoMode);
    }

    public final String getToolTipText() {

        throw new UnsupportedOperationException();
    }
}
