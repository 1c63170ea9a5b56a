/*
 * Draws a pseudo-three-dimensional bar chart of each scheme's energy rating against a percentage
 * grid with labels, side notes and scheme names; a rating of 1.0 is shown as 100% and drawn 120
 * pixels tall. getPreferredSize runs validateLayout, which measures the fonts and fixes the chart
 * origin and the area offsets. paintComponent then lazily builds the gradient paints and prisms
 * and draws background, bars and overlay in chart coordinates. Painting reads the font-metrics map
 * and these offsets, so getPreferredSize must have run before the first paint. Mouse and window
 * listeners find the bar under the pointer with findContainingPrism and show or hide a tool-tip
 * popup for it.
 */
package solar5.panels.Basic;

import heed.logging.Logger;
import heed.utils.Prism2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.UIManager;

import solar5.Properties;

@SuppressWarnings("serial")
class HomeEnergyRatingBarChart extends JComponent {
    
    /**
     * Sizes the font-metrics HashMap so its entries fit without a rehash: four fonts give a
     * capacity of ceil(4 / 0.75) = 6.
     */
    private static final float HASH_MAP_DEFAULT_LOAD_FACTOR = 0.75F;

    /**
     * Evaluated once at class load; paintComponent turns on antialiasing only when this is true.
     */
    private static final boolean HAVE_MAC_OS_X = System.getProperty("os.name").toLowerCase().startsWith("mac os x");

    private static final int PIXELS_PER_GRID_CELL = 12;
    private static final int UNITY_GRID_CELL_COUNT = 10;
    /**
     * Ten cells of 12 pixels, so 120 pixels represent a rating of 1.0, which is 100%.
     */
    private static final int UNITY_PIXEL_COUNT = UNITY_GRID_CELL_COUNT * PIXELS_PER_GRID_CELL;

    private static final int HUNDRED = 100;

    /**
     * 10 * 3 * 10 = 300%; chartAreaPreferredBounds caps the largest rating at this value when
     * reserving room above the grid.
     */
    private static final int MAXIMUM_MAXIMUM_PERCENT = UNITY_GRID_CELL_COUNT * 3 * 10;

    /**
     * -100%; the lowest rating is held at or above this value when reserving room below the grid.
     */
    private static final int MINIMUM_MINIMUM_PERCENT = - UNITY_GRID_CELL_COUNT * 1 * 10;

    /**
     * The gradient images run from 250% at their top row down to -50% at their bottom row, a range
     * of 300%. Ratings outside this range get the solid overflow or underflow colours.
     */
    private static final int MAXIMUM_GRADIENT_PERCENT = 250;
    private static final int MINIMUM_GRADIENT_PERCENT = -50;
    private static final int GRADIENT_PERCENT_RANGE = MAXIMUM_GRADIENT_PERCENT - MINIMUM_GRADIENT_PERCENT;

    /**
     * The grid has 17 cells of 12 pixels: 15 above the baseline (150%, 180 px) and 2 below it
     * (-20%, 24 px).
     */
    private static final int TOTAL_GRID_CELL_COUNT = 17;
    private static final int ABOVE_ORIGIN_GRID_CELL_COUNT = 15;

    private static final int TOTAL_GRID_HEIGHT = TOTAL_GRID_CELL_COUNT * PIXELS_PER_GRID_CELL;
    private static final int ABOVE_ORIGIN_GRID_HEIGHT = ABOVE_ORIGIN_GRID_CELL_COUNT * PIXELS_PER_GRID_CELL;
    private static final int BELOW_ORIGIN_GRID_HEIGHT = TOTAL_GRID_HEIGHT - ABOVE_ORIGIN_GRID_HEIGHT;

    private static final int ANCHOR_RECT_ORIGIN_X = 0;
    /**
     * percentToHeight(-250) is -300 and percentToHeight(300) is 360. The anchor rectangle
     * therefore runs from y = -300 (250%) to y = 60 (-50%) in chart coordinates, matching the
     * gradient range.
     */
    private static final int ANCHOR_RECT_ORIGIN_Y = percentToHeight(-MAXIMUM_GRADIENT_PERCENT);
    private static final int ANCHOR_RECT_WIDTH = 1;
    private static final int ANCHOR_RECT_HEIGHT = percentToHeight(GRADIENT_PERCENT_RANGE);

    /**
     * Width of each bar's front face and also the horizontal step between bars, so adjacent bars
     * abut.
     */
    private static final int WIDTH_X = 18;
    private static final int WIDTH_Y = 0;

    /**
     * Oblique offset of the receding edges: the back wall is drawn 12 pixels right of and 8 pixels
     * above the front.
     */
    private static final int DEPTH_X = 12;
    private static final int DEPTH_Y = 8;

    private static final int GAP_X = -12;

    private static final int OFFSET_X = 18;

    private static final int EXTRA_BASELINE_LENGTH = 18;

    private static final int PERCENT_LABEL_OFFSET = 6;
    private static final int PERCENT_LEADER_LENGTH = 4;

    private static final int TEXT_LABEL_OFFSET = 20;
    private static final int TEXT_LABEL_LEADER_GAP = 4;

    private static final int NOTE_AREA_TOP_MARGIN = DEPTH_Y;
    private static final int NOTE_AREA_BOTTOM_MARGIN = 0;

    private static final int SCHEME_LEADER_INSET = 15;
    private static final int SCHEME_LEADER_LENGTH = 20;
    private static final int SCHEME_LEADER_GAP = 4;
    private static final int SCHEME_LABEL_AREA_TOP_MARGIN = 0;
    private static final int SCHEME_LABEL_AREA_BOTTOM_MARGIN = DEPTH_Y;

    private static final int ARROWHEAD_LENGTH = 6;
    private static final int ARROWHEAD_HALF_WIDTH = 2;
    private static final int ARROWHEAD_INSET = 2;

    private static final int LEADER_WIDTH = 1;
    private static final int LEADER_INSET = 8;

    private static final Stroke LEADER_STROKE = new BasicStroke(LEADER_WIDTH);

    /**
     * Percentages whose values are written in the plain font left of the grid; the bold grid lines
     * get their own bold labels in paintBackground.
     */
    private static final int[] PLAIN_LABEL_GRID_LINE_PERCENT_ARRAY = {

        20,

        70,

        130,
    }; // int[]

    /**
     * Thin back-wall grid lines; BOLD_STROKE_GRID_LINE_PERCENT_ARRAY lists the heavier lines at
     * -20, 0, 50, 100 and 150%.
     */
    private static final int[] PLAIN_STROKE_GRID_LINE_PERCENT_ARRAY = {

        -10,

        10, 20, 30, 40,

        60, 70, 80, 90,

        110, 120, 130, 140,
    }; // int[]

    private static final int[] BOLD_STROKE_GRID_LINE_PERCENT_ARRAY = {

        -20, 0, 50, 100, 150,
    }; // int[]

    /**
     * Percent heights of the grid text labels, matched by index to GRID_LABEL_ARRAY and to the
     * font list built in the constructor. Both of those must have at least as many entries as the
     * label array.
     */
    private static final int[] GRID_LABEL_BASELINE_PERCENT_ARRAY = {

        130,

        HUNDRED,

        85,

        70,

        50,

        0,

        -20,
    }; // int[]

    /**
     * Hover index meaning no bar is under the pointer; findContainingPrism returns it on a miss.
     */
    private static final int SCHEME_INDEX_NONE = -1;

    private static final Stroke BOLD_STROKE = new BasicStroke(2.0F);

    // U+2605 BLACK STAR

    private static final String BLACK_STAR = "\u2605";
    private static final String STAR_SPACE = " ";

    private static final String STAR = BLACK_STAR;
    private static final String FIVE_STARS = STAR_SPACE + STAR + STAR + STAR + STAR + STAR;
    private static final String FOUR_STARS = STAR_SPACE + STAR + STAR + STAR + STAR;
    private static final String THREE_STARS = STAR_SPACE + STAR + STAR + STAR;
    private static final String TWO_STARS = STAR_SPACE + STAR + STAR;
    private static final String ONE_STAR = STAR_SPACE + STAR;
    private static final String NO_STARS = "";

    /**
     * Indexed by star count, 0 to 5. Each non-empty entry begins with a space so it can follow
     * other tool-tip text.
     */
    private static final String[] STAR_STRINGS = {

        NO_STARS,

        ONE_STAR,

        TWO_STARS,

        THREE_STARS,

        FOUR_STARS,

        FIVE_STARS,
    }; // String[]

    private static final String HOME_ENERGY_RATING_TOOL_TIP_FORMAT_ANNUAL =
        Properties.getScreenString(
            "HomeEnergyRating",
            "homeEnergyRatingToolTipFormatAnnual");

    private static final String HOME_ENERGY_RATING_TOOL_TIP_FORMAT_TWELVE_DAY =
        Properties.getScreenString(
            "HomeEnergyRating",
            "homeEnergyRatingToolTipFormatTwelveDay");

    /**
     * Each entry of GRID_LABEL_ARRAY is paired with the percent and the font at the same index.
     */
    private static final String[] GRID_LABEL_ARRAY = Properties.getScreenLines("HomeEnergyRating.gridLabels");
    private static final String[] LEFT_NOTE_ARRAY = Properties.getScreenLines("HomeEnergyRating.leftNotes");
    private static final String[] RIGHT_NOTE_ARRAY = Properties.getScreenLines("HomeEnergyRating.rightNotes");

    private static final float LARGER_BOLD_FONT_SCALE = 1.25F;
    private static final float LARGEST_BOLD_FONT_SCALE = 1.5F;

    private final Model _model;
    private final BufferedImage _gradientBufferedImage;
    private final BufferedImage _darkerGradientBufferedImage;
    /**
     * Set in the constructor: whether the highest rating is at most 250% and the lowest at least
     * -50%, i.e. inside the gradient. paintForeground uses these flags to choose between one pass
     * and clipped multi-pass drawing.
     */
    private final boolean _maxSchemeEnergyRatingInRange;
    private final boolean _minSchemeEnergyRatingInRange;
    /**
     * Solid colours for bar parts below -50% or above 250%; each pair is null when no rating falls
     * on that side.
     */
    private final Paint _underflowFrontPaint;
    private final Paint _underflowSidePaint;
    private final Paint _overflowFrontPaint;
    private final Paint _overflowSidePaint;
    /**
     * Row of the darker gradient image that corresponds to 0%.
     */
    private final int _darkerGradientBufferedImageBaseline;
    /**
     * One prism per scheme, filled lazily by validatePaintsAndPrisms.
     */
    private final Prism2D[] _prisms;
    private final PopupFactory _popupFactory;
    private final JToolTip _toolTip;
    private final boolean _haveStars;

    private final NumberFormat _percentFormat;
    private final Font _plainFont;
    private final Font _boldFont;
    private final Font _largerBoldFont;
    private final Font _largestBoldFont;
    private final GridLabelModel[] _gridLabelModelArray;

    /**
     * Length of the front baseline: one bar width per scheme plus 18 pixels, so 4 schemes give 4 *
     * 18 + 18 = 90.
     */
    private final int _baseLineLength;

    /**
     * Layout offsets set by validateLayout. The two origin fields place the chart origin, the
     * front-left corner of the 0% baseline, inside the component. The other three are in chart
     * coordinates: the left edge of the right-hand text column, the first note baseline, and the
     * top of the component.
     */
    private int _chartAreaOriginX;
    private int _rightAreasOffsetX;
    private int _chartAreaOriginY;
    private int _noteAreasOriginY;
    private int _schemeLabelAreaOriginY;
    private Dimension _preferredSize;
    /**
     * Metrics for the four fonts, rebuilt by every validateLayout and read during painting, so
     * painting before any layout finds this null.
     */
    private Map<Font, FontMetrics> _fontToFontMetricsMap;

    /**
     * Set once the paints and prisms are built. Nothing in this class clears it, so the bars keep
     * the ratings read at first paint.
     */
    private boolean _haveValidPaintsAndPrisms;
    /**
     * Index of the bar the popup describes; changed only through setHoveredSchemeIndex.
     */
    private int _hoveredSchemeIndex = SCHEME_INDEX_NONE;
    private Popup _popup;
    private Paint _frontPaint;
    private Paint _sidePaint;

    /**
     * Pairs text, font and percent by index. The length comes from textArray, so a shorter font or
     * percent array throws ArrayIndexOutOfBoundsException.
     */
    private static GridLabelModel[] createGridLabelModelArray(
        final String[] textArray, final Font[] fontArray, final int[] percentArray) {

        final int length = textArray.length;
        final GridLabelModel[] gridLabelModelArray = new GridLabelModel[length];
        for ( int i = 0; i < length; i++ ) {
            gridLabelModelArray[i] = new GridLabelModel(textArray[i], fontArray[i], percentArray[i]);
        }

        return gridLabelModelArray;
    }

    /**
     * Measures each distinct font once through the given Graphics and puts its original font back
     * afterwards. Fonts already in the map are skipped, so equal fonts share one entry.
     */
    private static Map<Font, FontMetrics> createFontToFontMetricsMap(
        final Graphics graphics, final Font[] fontArray) {

        final Map<Font, FontMetrics> result = new HashMap<Font, FontMetrics>((int) Math.ceil(fontArray.length / HASH_MAP_DEFAULT_LOAD_FACTOR));

        final Font savedFont = graphics.getFont();

        for ( final Font font : fontArray ) {

            if ( result.containsKey(font)) {
                continue;
            }

            graphics.setFont(font);
            result.put(font, graphics.getFontMetrics(font));
        }

        graphics.setFont(savedFont);

        return result;
    }

    /**
     * Converts a percent to pixels at 120 pixels per 100%, rounded to nearest: 50% gives rint(12 *
     * 10 * 50 / 100) = 60, and -20% gives -24. Positive results measure upward, so callers negate
     * them to get screen y.
     */
    private static int percentToHeight(final float percent) {
        return (int) Math.rint((PIXELS_PER_GRID_CELL * UNITY_GRID_CELL_COUNT * percent) / HUNDRED);
    }

    /**
     * Ratings are fractions, so 0.85 becomes 85%.
     */
    private static float valueToPercent(final float value) {
        return HUNDRED * value;
    }

    /**
     * Labels are stacked one line each and shifted right by one bar width per index, following
     * their leaders. Width is the widest shifted label plus the leader inset, length and gap;
     * height is one bold line per scheme.
     */
    private static Dimension schemeLabelAreaPreferredSize(
        final Graphics2D graphics, final FontMetrics boldFontMetrics, final Model model) {

        int maximumWidth = 0;

        final int schemeCount = model.schemeCount();
        for ( int schemeIndex = 0; schemeIndex < schemeCount; schemeIndex++ ) {
            final int width = schemeIndex * WIDTH_X + boldFontMetrics.stringWidth(model.schemeLabel(schemeIndex));
            if ( maximumWidth < width ) {
                maximumWidth = width;
            }
        }

        return new Dimension(
            SCHEME_LEADER_INSET + SCHEME_LEADER_LENGTH + SCHEME_LEADER_GAP + maximumWidth,
            schemeCount * boldFontMetrics.getHeight());
    }

    /**
     * Returns the width of the widest label and the sum of the line heights, each measured in the
     * label's own font. Every label font must be in the map, or the lookup returns null.
     */
    private static Dimension gridLabelAreaPreferredSize(
        final GridLabelModel[] gridLabelModelArray, final Map<Font, FontMetrics> fontToFontMetricsMap) {

        int maximumWidth = 0;
        int totalHeight = 0;

        for ( final GridLabelModel gridLabelModel : gridLabelModelArray ) {

            final String text = gridLabelModel.getText();
            final FontMetrics fontMetrics = fontToFontMetricsMap.get(gridLabelModel.getFont());

            final int width = fontMetrics.stringWidth(text);
            if ( maximumWidth < width ) {
                maximumWidth = width;
            }

            totalHeight += fontMetrics.getHeight();
        }

        return new Dimension(maximumWidth, totalHeight);
    }

    /**
     * Returns the widest string and one line height per string; an empty array gives 0 by 0.
     */
    private static Dimension stringAreaPreferredSize(
        final Graphics2D graphics, final String[] stringArray, final FontMetrics fontMetrics) {

        int maximumWidth = 0;

        for ( final String string : stringArray ) {

            final int width = fontMetrics.stringWidth(string);
            if ( maximumWidth < width ) {
                maximumWidth = width;
            }
        }

        return new Dimension(maximumWidth, stringArray.length * fontMetrics.getHeight());
    }

    /**
     * Calculate the preferred bounds of the chart area.<p>
     *
     * The result is in chart coordinates.<p>
     *
     * The x and y coordinates of the rectangle are &le; zero.<p>
     *
     * The size of the rectangle is large enough to
     * include all of the chart area, excluding the note areas,
     * i.e. grid, bars, scheme leaders, and grid line leaders.<p>
     *
     */
    private static Rectangle chartAreaPreferredBounds(
        final Graphics2D graphics,
        final FontMetrics boldFontMetrics,
        final int baseLineLength,
        final NumberFormat percentFormat,
        final Model model,
        final int schemeLabelAreaHeight,
        final int noteAreaHeight) {

        // Room on the left for the widest bold percent label plus its offset from the grid.
        int maximumPercentLabelWidth = 0;

        for ( final int percent : BOLD_STROKE_GRID_LINE_PERCENT_ARRAY ) {

            final int width = boldFontMetrics.stringWidth(percentFormat.format(percent));
            if ( maximumPercentLabelWidth < width ) {
                maximumPercentLabelWidth = width;
            }
        }

        final int leftWidth = maximumPercentLabelWidth + PERCENT_LABEL_OFFSET;

        final int width =
            leftWidth
            + baseLineLength
            + TEXT_LABEL_OFFSET;

        // Bold percent labels are centred on their lines by a third of the ascent. A third of the
        // ascent can therefore hang below the bottom line, and two thirds rise above the top one.
        final int twoThirds = (2 * boldFontMetrics.getAscent()) / 3;
        final int oneThird = boldFontMetrics.getAscent() / 3;

        // The largest rating in percent is capped at 300%. The smallest is kept between -100% and
        // 0%, so a chart with only positive ratings reserves no extra space below.
        final int maximumPercent =
            Math.min(MAXIMUM_MAXIMUM_PERCENT, (int) Math.rint(valueToPercent(model.maxSchemeEnergyRating())));
        final int minimumPercent =
            Math.max(MINIMUM_MINIMUM_PERCENT,
                Math.min((int) Math.rint(valueToPercent(model.minSchemeEnergyRating())), 0));

        // Bars reaching beyond the grid may extend into the scheme label and note areas.
        final int overflowHeight = percentToHeight(maximumPercent) - ABOVE_ORIGIN_GRID_HEIGHT;
        // Example: a top rating of 2.0 is 200%, or 240 px, so overflowHeight is 240 - 180 = 60. A
        // bottom rating of -0.5 gives -60 px, so underflowHeight is -(-60 + 24) = 36.
        final int underflowHeight = -(percentToHeight(minimumPercent) + BELOW_ORIGIN_GRID_HEIGHT);

        // Only the part of an overflow that the scheme label or note area cannot absorb adds
        // height. With a 40-pixel label area, 60 pixels of overflow adds 20 pixels, and a negative
        // excess becomes 0.
        final int extraAboveHeight = Math.max(overflowHeight - schemeLabelAreaHeight, 0);
        final int extraBelowHeight = Math.max(underflowHeight - noteAreaHeight, 0);

        final int aboveOriginHeight =
            ABOVE_ORIGIN_GRID_HEIGHT + Math.max(extraAboveHeight + DEPTH_Y, twoThirds);

        final int height =
            aboveOriginHeight + BELOW_ORIGIN_GRID_HEIGHT + Math.max(extraBelowHeight, oneThird);

        // The rectangle is relative to the origin: x is minus the left label width and y minus the
        // height above the baseline. Negating them gives the origin's offset from the top-left
        // corner.
        return new Rectangle(
            -leftWidth,
            -aboveOriginHeight,
            width,
            height);
    }

    /**
     * The string ends at x. fontMetrics must belong to the font already set on the graphics.
     */
    private static void drawRightJustifiedString(
        final Graphics2D graphics, final String string, final int x, final int y, final FontMetrics fontMetrics) {

        graphics.drawString(string, x - fontMetrics.stringWidth(string), y);
    }

    /**
     * Lower percentages earn more stars. A rating of 45% gives 100 - 45 = 55, index 55 / 20 = 2,
     * so two stars. 0% or less gives five stars and anything above 100% none.
     */
    private static String starRating(final int percentRating) {

        final int rating = HUNDRED - percentRating;

        final int index = rating < 0 ? 0 : rating > HUNDRED ? 5 : rating / 20;

        return STAR_STRINGS[index];
    }

    /**
     * Picks the darker-gradient row for a bar's top face. The fraction 1 - percent / 250 is
     * clamped to [0, 1] and scaled by the 0% row. A rating of 1.0 gives 1 - 100/250 = 0.6, 60% of
     * the way down to the baseline row. 2.5 or more gives row 0, and any negative rating gives the
     * baseline row itself.
     */
    private Color topColor(final float value) {

        final float percent = 1.0F - valueToPercent(value) / MAXIMUM_GRADIENT_PERCENT;

        final float fraction;
        if ( percent < 0.0F ) {
            fraction = 0.0F;
        } else if ( percent > 1.0F ) {
            fraction = 1.0F;
        } else {
            fraction = percent;
        }

        return new Color(_darkerGradientBufferedImage.getRGB(0, (int) Math.rint(fraction * _darkerGradientBufferedImageBaseline)));
    }

    /**
     * Fills side, top and front in that order, then outlines all three in black over the fills.
     * Only the top colour depends on the rating.
     */
    private void drawPrism2D(
        final Graphics2D graphics, final Prism2D prism, final Paint frontPaint, final Paint sidePaint, final float value) {

        graphics.setPaint(sidePaint);
        prism.fillSide(graphics);

        graphics.setPaint(topColor(value));
        prism.fillTop(graphics);

        graphics.setPaint(frontPaint);
        prism.fillFront(graphics);

        graphics.setPaint(Color.BLACK);
        prism.drawTop(graphics);
        prism.drawSide(graphics);
        prism.drawFront(graphics);
    }

    /**
     * Measures fonts through a temporary Graphics, which getGraphics supplies only while the
     * component is displayable. It then computes the preferred size and the offsets that painting
     * reads. Runs on every getPreferredSize call.
     */
    private void validateLayout() {
        Logger.entering();

        final Graphics2D graphics2D = (Graphics2D) getGraphics().create();

        _fontToFontMetricsMap = createFontToFontMetricsMap(graphics2D, new Font[]
            { _plainFont, _boldFont, _largerBoldFont, _largestBoldFont });

        final FontMetrics plainFontMetrics = _fontToFontMetricsMap.get(_plainFont);

        final FontMetrics boldFontMetrics = _fontToFontMetricsMap.get(_boldFont);

        final Dimension schemeLabelAreaPreferredSize = schemeLabelAreaPreferredSize(graphics2D, boldFontMetrics, _model);

        final Dimension gridLabelAreaPreferredSize = gridLabelAreaPreferredSize(_gridLabelModelArray, _fontToFontMetricsMap);

        final Dimension leftNoteAreaPreferredSize = stringAreaPreferredSize(graphics2D, LEFT_NOTE_ARRAY, plainFontMetrics);

        final Dimension rightNoteAreaPreferredSize = stringAreaPreferredSize(graphics2D, RIGHT_NOTE_ARRAY, plainFontMetrics);

        // The scheme label area lies above the chart and the note area below it; bars that
        // overflow the grid may reach into either.
        final int schemeLabelAreaHeight =
            schemeLabelAreaPreferredSize.height
            + SCHEME_LABEL_AREA_TOP_MARGIN
            + SCHEME_LABEL_AREA_BOTTOM_MARGIN;

        final int noteAreaHeight =
            Math.max(leftNoteAreaPreferredSize.height, rightNoteAreaPreferredSize.height)
            + NOTE_AREA_TOP_MARGIN
            + NOTE_AREA_BOTTOM_MARGIN;

        final Rectangle chartAreaPreferredBounds =
            chartAreaPreferredBounds(
                graphics2D,
                boldFontMetrics,
                _baseLineLength,
                _percentFormat,
                _model,
                schemeLabelAreaHeight,
                noteAreaHeight);

        graphics2D.dispose();

        final int schemeLabelAreaWidth = schemeLabelAreaPreferredSize.width;
        // The left column holds the chart or the left notes, whichever is wider, plus a gap before
        // the grid labels and right notes.
        final int leftAreasWidth =
            Math.max(chartAreaPreferredBounds.width, leftNoteAreaPreferredSize.width) + TEXT_LABEL_OFFSET;
        final int rightAreasWidth =
            Math.max(gridLabelAreaPreferredSize.width, rightNoteAreaPreferredSize.width);
        final int chartAreaHeight = chartAreaPreferredBounds.height;

        // Turns the origin-relative bounds into component offsets: bounds x of -40 puts the origin
        // 40 pixels from the left edge.
        _chartAreaOriginX = -chartAreaPreferredBounds.x;
        _rightAreasOffsetX = leftAreasWidth - _chartAreaOriginX;
        // The origin lies below the scheme label area by the chart's height above the baseline.
        _chartAreaOriginY = schemeLabelAreaHeight - chartAreaPreferredBounds.y;
        // The chart's bottom relative to the origin, plus the top margin and the plain ascent,
        // gives the first note's baseline in chart coordinates.
        _noteAreasOriginY =
            schemeLabelAreaHeight + chartAreaHeight - _chartAreaOriginY
            + NOTE_AREA_TOP_MARGIN + plainFontMetrics.getAscent();
        // Top of the component in chart coordinates, where the scheme labels start.
        _schemeLabelAreaOriginY = -_chartAreaOriginY;

        final int preferredSizeWidth = Math.max(schemeLabelAreaWidth, leftAreasWidth + rightAreasWidth);

        final int preferredSizeHeight = schemeLabelAreaHeight + chartAreaHeight + noteAreaHeight;

        _preferredSize = new Dimension(preferredSizeWidth, preferredSizeHeight);

        Logger.exiting();
    }

    /**
     * Builds paints and prisms only once, after layout. Both paints are anchored to the anchor
     * rectangle so that image rows line up with percentages from 250% down to -50%, whatever a
     * bar's height.
     */
    private void validatePaintsAndPrisms() {

        if ( !_haveValidPaintsAndPrisms ) {

            final Rectangle anchorRect =
                new Rectangle(ANCHOR_RECT_ORIGIN_X, ANCHOR_RECT_ORIGIN_Y, ANCHOR_RECT_WIDTH, ANCHOR_RECT_HEIGHT);

            final AffineTransform affineTransform = new AffineTransform();
            // A zero shear is the identity, so the front texture is not skewed.
            affineTransform.setToShear(0.0, 0.0);

            _frontPaint = new TransformedTexturePaint(_gradientBufferedImage, anchorRect, affineTransform);

            // Shift the side texture past the front face and shear it along the depth edge.
            affineTransform.setToTranslation(WIDTH_X, 0.0);
            // The shear factor -8 / 12 lifts the texture two thirds of a pixel for each pixel to
            // the right, matching the slope of the depth edge.
            affineTransform.shear(0.0, -((float) DEPTH_Y) / DEPTH_X);

            _sidePaint = new TransformedTexturePaint(_darkerGradientBufferedImage, anchorRect, affineTransform);

            for ( int i = 0; i < _prisms.length; i++ ) {
                // Bar height in pixels: a rating of -0.3 gives rint(-36) = -36, so frontHeight is
                // 36 and offsetY 36. Negative bars pass their magnitude as both height and y
                // offset, so Prism2D is never given a negative height.
                final int prismHeight = (int) Math.rint(_model.schemeEnergyRating(i) * UNITY_PIXEL_COUNT);
                final int frontHeight;
                final int offsetY;
                if ( prismHeight >= 0 ) {
                    frontHeight = prismHeight;
                    offsetY = 0;
                } else {
                    frontHeight = -prismHeight;
                    offsetY = frontHeight;
                }

                _prisms[i] =
                    new Prism2D(
                        0, offsetY, WIDTH_X, WIDTH_Y, DEPTH_X, DEPTH_Y, frontHeight);
            }

            _haveValidPaintsAndPrisms = true;
        }
    }

    /**
     * Hit test in chart coordinates, shifting the test by one bar step per index as paintPrisms
     * does. It searches from the last bar because each bar's side overlaps the next bar's front,
     * which is painted later and so is what shows there.
     */
    private int findContainingPrism(final int x, final int y) {

        final int prismX = x - _chartAreaOriginX;
        final int prismY = y - _chartAreaOriginY;

        for ( int i = _prisms.length - 1; i >= 0; i-- ) {
            if ( _prisms[i].contains(prismX - i * WIDTH_X, prismY) ) {
                return i;
            }
        }
        return SCHEME_INDEX_NONE;
    }

    /**
     * Does nothing when no popup is shown.
     */
    private void removePopup() {

        if ( _popup != null ) {
            _popup.hide();
            _popup = null;
        }
    }

    /**
     * Acts only when the index changes, so moves within one bar keep the same popup; any change
     * hides the old popup first.
     */
    private void setHoveredSchemeIndex(final int hoveredSchemeIndex) {

        if ( _hoveredSchemeIndex != hoveredSchemeIndex ) {

            removePopup();

            _hoveredSchemeIndex = hoveredSchemeIndex;

            if ( _hoveredSchemeIndex != SCHEME_INDEX_NONE ) {

                final int percentEnergyRating =
                    (int) Math.rint(valueToPercent(_model.schemeEnergyRating(_hoveredSchemeIndex)));

                // The format is chosen per scheme. Its arguments are the rounded percent, stars
                // when the tool-tip font can show them, the raw rating and the raw EUI.
                final String toolTipFormat =
                    _model._sdi.is12Day(hoveredSchemeIndex)
                    ? HOME_ENERGY_RATING_TOOL_TIP_FORMAT_TWELVE_DAY
                    : HOME_ENERGY_RATING_TOOL_TIP_FORMAT_ANNUAL;

                final String toolTipText = MessageFormat.format(toolTipFormat,
                    _percentFormat.format(percentEnergyRating),
                    _haveStars ? starRating(percentEnergyRating) : "",
                    _model.rawSchemeEnergyRating(hoveredSchemeIndex),
                    _model.rawSchemeEnergyRatingEUI(hoveredSchemeIndex));

                // The popup is placed in screen coordinates: the component's screen location plus
                // the chart origin, the bar's x step and 4 pixels.
                final Point location = getLocationOnScreen();

                // Place the tool tip below the origin for positive bars, above it otherwise.
                final int extraY;
                // A rating of exactly 0 counts as not positive and gets the -26 offset.
                if ( _model.schemeEnergyRating(_hoveredSchemeIndex) > 0.0F ) {
                    extraY = 4;
                } else {
                    extraY = -26;
                }

                _toolTip.setTipText(toolTipText);
                _popup = _popupFactory.getPopup(HomeEnergyRatingBarChart.this,
                    _toolTip,
                    location.x + _chartAreaOriginX + _hoveredSchemeIndex * WIDTH_X + 4,
                    location.y + _chartAreaOriginY + extraY);
                _popup.show();
            }
        }
    }

    /**
     * Draws in chart coordinates, where y grows downward, so levels above the baseline have
     * negative y. Back-wall lines sit DEPTH_X right of and DEPTH_Y above the front.
     */
    private void paintBackground(final Graphics2D graphics, final int schemeCount) {

        final int bottomX = DEPTH_X + _baseLineLength;

        // Draw left Z axis.

        graphics.drawLine(
            ANCHOR_RECT_ORIGIN_X,
            -ABOVE_ORIGIN_GRID_HEIGHT,
            ANCHOR_RECT_ORIGIN_X + DEPTH_X,
            -(ABOVE_ORIGIN_GRID_HEIGHT + DEPTH_Y));

        // Draw left Y axis.

        graphics.drawLine(
            ANCHOR_RECT_ORIGIN_X + DEPTH_X,
            -(ABOVE_ORIGIN_GRID_HEIGHT + DEPTH_Y),
            ANCHOR_RECT_ORIGIN_X + DEPTH_X,
            BELOW_ORIGIN_GRID_HEIGHT - DEPTH_Y);

        // Draw back X axis.

        graphics.drawLine(
            ANCHOR_RECT_ORIGIN_X + DEPTH_X,
            -DEPTH_Y,
            bottomX,
            -DEPTH_Y);

        // Draw right Y axis.

        graphics.drawLine(
            bottomX,
            -(ABOVE_ORIGIN_GRID_HEIGHT + DEPTH_Y),
            bottomX,
            BELOW_ORIGIN_GRID_HEIGHT - DEPTH_Y);

        // Draw intermediate X and Z axes.

        for ( final int percent : PLAIN_STROKE_GRID_LINE_PERCENT_ARRAY ) {

            // Each thin grid line is drawn along the back wall, plus a 4-pixel tick left of the
            // front edge and a diagonal joining the two.
            final int gridLineY = -percentToHeight(percent);
            final int gridLineZ = gridLineY - DEPTH_Y;

            graphics.drawLine(ANCHOR_RECT_ORIGIN_X + DEPTH_X, gridLineZ, ANCHOR_RECT_ORIGIN_X + DEPTH_X + _baseLineLength, gridLineZ);
            graphics.drawLine(ANCHOR_RECT_ORIGIN_X - PERCENT_LEADER_LENGTH, gridLineY, ANCHOR_RECT_ORIGIN_X, gridLineY);
            graphics.drawLine(ANCHOR_RECT_ORIGIN_X, gridLineY, ANCHOR_RECT_ORIGIN_X + DEPTH_X, gridLineZ);
        }

        // Label front and left Y axes with plain font.

        setFont(_plainFont);

        final FontMetrics plainFontMetrics = _fontToFontMetricsMap.get(_plainFont);
        // Moving the baseline down by a third of the ascent roughly centres the digits on their
        // grid line.
        final int percentLabelDY = plainFontMetrics.getAscent() / 3;

        for ( final int percent : PLAIN_LABEL_GRID_LINE_PERCENT_ARRAY ) {
            final int gridLineY = percentLabelDY - percentToHeight(percent);

            drawRightJustifiedString(graphics,
                _percentFormat.format(percent),
                -PERCENT_LABEL_OFFSET,
                gridLineY,
                plainFontMetrics);
        }

        // Draw grid text labels and their leaders.

        graphics.setStroke(LEADER_STROKE);

        // The leader runs from the right end of the back wall to TEXT_LABEL_LEADER_GAP short of
        // the label column.
        final int leaderWidth = (_rightAreasOffsetX - bottomX) - TEXT_LABEL_LEADER_GAP;
        final ArrowheadPath path = new ArrowheadPath(ARROWHEAD_LENGTH, ARROWHEAD_HALF_WIDTH);
        final AffineTransform affineTransform = new AffineTransform();

        for ( final GridLabelModel gridLabelModel : _gridLabelModelArray ) {

            // Labels sit at back-wall level, DEPTH_Y above the front-face height of their percent.
            final int gridLineY = -(DEPTH_Y + percentToHeight(gridLabelModel.getPercent()));

            graphics.setFont(gridLabelModel.getFont());

            graphics.drawString(gridLabelModel.getText(), _rightAreasOffsetX, gridLineY + percentLabelDY);

            graphics.drawLine(bottomX + LEADER_INSET, gridLineY, bottomX + leaderWidth, gridLineY);

            // Moves the arrowhead to the leader's start and half a stroke width down. The
            // transform is reset after each label because translate accumulates.
            affineTransform.translate(bottomX + ARROWHEAD_INSET, gridLineY + LEADER_WIDTH / 2.0F);

            graphics.fill(path.createTransformedShape(affineTransform));

            affineTransform.setToIdentity();
        }

        // Draw scheme label leaders.

        graphics.setFont(_boldFont);
        final FontMetrics boldFontMetrics = _fontToFontMetricsMap.get(_boldFont);
        final int boldPercentLabelDY = boldFontMetrics.getAscent() / 3;

        // The saved paint is restored afterwards, so only the scheme leaders are blue.
        final Paint savedPaint = graphics.getPaint();
        graphics.setPaint(Color.BLUE);

        final int boldLabelHeight = boldFontMetrics.getHeight();
        final int twoThirds = (2 * boldFontMetrics.getAscent()) / 3;

        // Each leader rises from the baseline 15 pixels into its bar, then turns right about a
        // third of the ascent above its label's baseline. It ends 4 pixels before the label that
        // paintOverlay draws.
        for ( int schemeIndex = 0, leaderBaseX = SCHEME_LEADER_INSET; schemeIndex < schemeCount; schemeIndex++, leaderBaseX += WIDTH_X ) {
            final int leaderEndY = twoThirds + schemeIndex * boldLabelHeight + _schemeLabelAreaOriginY;

            graphics.drawLine(leaderBaseX, 0, leaderBaseX, leaderEndY);

            graphics.drawLine(leaderBaseX,
                leaderEndY,
                leaderBaseX + SCHEME_LEADER_LENGTH,
                leaderEndY);
        }

        graphics.setPaint(savedPaint);

        // Draw and label bold grid lines.

        graphics.setStroke(BOLD_STROKE);

        // Bold lines repeat the thin-line geometry with a heavier stroke, and each one gets a bold
        // percent label.
        for ( final int percent : BOLD_STROKE_GRID_LINE_PERCENT_ARRAY ) {

            final int gridLineY = -percentToHeight(percent);
            final int gridLineZ = gridLineY - DEPTH_Y;

            graphics.drawLine(ANCHOR_RECT_ORIGIN_X + DEPTH_X, gridLineZ, ANCHOR_RECT_ORIGIN_X + DEPTH_X + _baseLineLength, gridLineZ);
            graphics.drawLine(ANCHOR_RECT_ORIGIN_X - PERCENT_LEADER_LENGTH, gridLineY, ANCHOR_RECT_ORIGIN_X, gridLineY);
            graphics.drawLine(ANCHOR_RECT_ORIGIN_X, gridLineY, ANCHOR_RECT_ORIGIN_X + DEPTH_X, gridLineZ);

            drawRightJustifiedString(graphics,
                _percentFormat.format(percent),
                -(PERCENT_LABEL_OFFSET),
                gridLineY + boldPercentLabelDY,
                boldFontMetrics);
        }
    }

    /**
     * Draws bars left to right, translating the graphics by WIDTH_X after each. The translation
     * stays on the passed graphics, so callers pass a copy or discard it afterwards.
     */
    private void paintPrisms(final Graphics2D graphics, final Paint frontPaint, final Paint sidePaint) {

        int schemeIndex = 0;
        for ( final Prism2D prism : _prisms ) {

            drawPrism2D(graphics, prism, frontPaint, sidePaint, _model.schemeEnergyRating(schemeIndex++));

            graphics.translate(WIDTH_X, 0);
        }
    }

    private void paintForeground(final Graphics2D graphics) {

        // When every rating fits the gradient, one pass is enough. Otherwise bars are painted in
        // solid underflow colours clipped below the baseline and in solid overflow colours clipped
        // above it. They are then painted again with the gradient, clipped to y from -300 to 52,
        // so solid colours show only beyond that band.
        if ( _maxSchemeEnergyRatingInRange && _minSchemeEnergyRatingInRange ) {

            paintPrisms(graphics, _frontPaint, _sidePaint);

        } else {

            if ( !_minSchemeEnergyRatingInRange ) {
                // Each extra pass uses its own copy, because clipRect only narrows the existing
                // clip.
                final Graphics2D g = (Graphics2D) graphics.create();
                final int height = getHeight() - _chartAreaOriginY;
                g.clipRect(-_chartAreaOriginX, 0, getWidth(), height);
                paintPrisms(g, _underflowFrontPaint, _underflowSidePaint);
                g.dispose();
            }

            if ( !_maxSchemeEnergyRatingInRange ) {
                final Graphics2D g = (Graphics2D) graphics.create();
                g.clipRect(-_chartAreaOriginX, -_chartAreaOriginY, getWidth(), _chartAreaOriginY);
                paintPrisms(g, _overflowFrontPaint, _overflowSidePaint);
                g.dispose();
            }

            graphics.clipRect(-_chartAreaOriginX, -percentToHeight(MAXIMUM_GRADIENT_PERCENT),
                getWidth(), ANCHOR_RECT_HEIGHT - LEADER_INSET);

            paintPrisms(graphics, _frontPaint, _sidePaint);
        }
    }

    /**
     * Drawn after the bars so the baseline, left edge and labels lie on top of them.
     */
    private void paintOverlay(final Graphics2D graphics, final int schemeCount) {

        final FontMetrics plainFontMetrics = _fontToFontMetricsMap.get(_plainFont);

        final FontMetrics boldFontMetrics = _fontToFontMetricsMap.get(_boldFont);

        /*
         * Draw bottom, left end, and right end of grid.
         */

        graphics.setStroke(BOLD_STROKE);

        // Draws the front baseline, the full left edge from -20% to 150%, and the right end's
        // diagonal to the back wall.
        graphics.drawLine(0, 0, _baseLineLength, 0);
        graphics.drawLine(0, BELOW_ORIGIN_GRID_HEIGHT, 0, -ABOVE_ORIGIN_GRID_HEIGHT);
        graphics.drawLine(_baseLineLength, 0, _baseLineLength + DEPTH_X, -DEPTH_Y);

        /*
         * Draw left and right notes.
         */

        final int plainLabelHeight = plainFontMetrics.getHeight();
        // Notes start at _noteAreasOriginY and step down one plain line height each. Left notes
        // align with the component's left edge, right notes with the grid-label column.
        for ( int i = 0, baseLineY = 0; i < LEFT_NOTE_ARRAY.length; i++, baseLineY += plainLabelHeight ) {
            graphics.drawString(LEFT_NOTE_ARRAY[i], -_chartAreaOriginX, _noteAreasOriginY + baseLineY);
        }

        for ( int i = 0, baseLineY = 0; i < RIGHT_NOTE_ARRAY.length; i++, baseLineY += plainFontMetrics.getHeight()) {
            graphics.drawString(RIGHT_NOTE_ARRAY[i], _rightAreasOffsetX, _noteAreasOriginY + baseLineY);
        }

        /*
         * Draw scheme labels.
         */

        graphics.setFont(_boldFont);

        final int boldLabelHeight = boldFontMetrics.getHeight();
        final int schemeLabelHeight = 0 + boldFontMetrics.getAscent();
        // Scheme label i starts after its leader, shifted one bar width right and one bold line
        // down per index, as schemeLabelAreaPreferredSize assumes.
        for ( int i = 0, baseLineY = schemeLabelHeight, baseLineX = SCHEME_LEADER_INSET + SCHEME_LEADER_LENGTH + SCHEME_LEADER_GAP;
                i < schemeCount;
                i++, baseLineX += WIDTH_X, baseLineY += boldLabelHeight) {
            graphics.drawString(_model.schemeLabel(i), baseLineX, _schemeLabelAreaOriginY + baseLineY);
        }
    }

    /**
     * Reads model values once, here: the range flags, overflow colours, prism count and baseline
     * length.
     */
    HomeEnergyRatingBarChart(
        final Model model, final BufferedImage gradientBufferedImage, final BufferedImage darkerGradientBufferedImage) {

        Logger.entering();

        _model = model;

        _gradientBufferedImage = gradientBufferedImage;
        _darkerGradientBufferedImage = darkerGradientBufferedImage;

        _minSchemeEnergyRatingInRange =
            valueToPercent(_model.minSchemeEnergyRating()) >= MINIMUM_GRADIENT_PERCENT;

        _maxSchemeEnergyRatingInRange =
            valueToPercent(_model.maxSchemeEnergyRating()) <= MAXIMUM_GRADIENT_PERCENT;

        if ( _minSchemeEnergyRatingInRange ) {
            _underflowFrontPaint = null;
            _underflowSidePaint = null;
        } else {
            // The bottom row of each gradient image is the -50% end; the top row is the 250% end.
            _underflowFrontPaint = new Color(gradientBufferedImage.getRGB(0, gradientBufferedImage.getHeight() - 1));
            _underflowSidePaint = new Color(darkerGradientBufferedImage.getRGB(0, darkerGradientBufferedImage.getHeight() - 1));
        }

        if ( _maxSchemeEnergyRatingInRange ) {
            _overflowFrontPaint = null;
            _overflowSidePaint = null;
        } else {
            _overflowFrontPaint = new Color(gradientBufferedImage.getRGB(0, 0));
            _overflowSidePaint = new Color(darkerGradientBufferedImage.getRGB(0, 0));
        }

        // Row for 0%: a 300-row image gives 300 * 250 / 300 = 250, using integer division.
        _darkerGradientBufferedImageBaseline =
            (darkerGradientBufferedImage.getHeight() * MAXIMUM_GRADIENT_PERCENT) / GRADIENT_PERCENT_RANGE;

        _prisms = new Prism2D[_model.schemeCount()];

        _popupFactory = PopupFactory.getSharedInstance();
        _toolTip = createToolTip();

        // canDisplayUpTo returns -1 only when the font can show the whole string, so tool tips
        // include stars only then.
        _haveStars = _toolTip.getFont().canDisplayUpTo(STAR) == -1;

        _percentFormat = NumberFormat.getIntegerInstance();

        _plainFont = UIManager.getFont("Label.font");

        _boldFont = _plainFont.deriveFont(Font.BOLD);

        final float plainFontSize = _plainFont.getSize();

        _largerBoldFont = _boldFont.deriveFont(plainFontSize * LARGER_BOLD_FONT_SCALE);
        _largestBoldFont = _boldFont.deriveFont(plainFontSize * LARGEST_BOLD_FONT_SCALE);

        // Label fonts by index: the 100% label uses the 1.25x bold font and the 0% label the 1.5x
        // bold font; the rest use the plain font.
        _gridLabelModelArray =
            createGridLabelModelArray(
                GRID_LABEL_ARRAY,
                new Font[]
                    {
                        _plainFont,
                        _largerBoldFont,
                        _plainFont,
                        _plainFont,
                        _plainFont,
                        _largestBoldFont,
                        _plainFont
                    },
                GRID_LABEL_BASELINE_PERCENT_ARRAY);

        _baseLineLength = _model.schemeCount() * WIDTH_X + EXTRA_BASELINE_LENGTH;

        // Entering, moving or releasing over the chart shows the popup for the bar under the
        // pointer; pressing or leaving hides it.
        final MouseAdapter mouseListener = new MouseAdapter() {

            @Override
            public final void mouseEntered(final MouseEvent e) {
                setHoveredSchemeIndex(findContainingPrism(e.getX(), e.getY()));
            }

            @Override
            public final void mouseExited(final MouseEvent e) {
                setHoveredSchemeIndex(SCHEME_INDEX_NONE);
            }

            @Override
            public final void mousePressed(final MouseEvent e) {
                setHoveredSchemeIndex(SCHEME_INDEX_NONE);
            }

            @Override
            public final void mouseReleased(final MouseEvent e) {
                setHoveredSchemeIndex(findContainingPrism(e.getX(), e.getY()));
            }
        };

        final MouseMotionAdapter mouseMotionListener = new MouseMotionAdapter() {

            @Override
            public final void mouseMoved(final MouseEvent e) {
                setHoveredSchemeIndex(findContainingPrism(e.getX(), e.getY()));
            }
        };

        addMouseListener(mouseListener);
        addMouseMotionListener(mouseMotionListener);

        Logger.exiting();
    }

    /**
     * getPreferredSize must already have set the layout fields. The graphics is translated so
     * (0,0) is the front-left of the 0% baseline. Background and bars get their own copies because
     * they change stroke, clip and transform, and the overlay is drawn last, on top.
     */
    @Override
    protected final void paintComponent(final Graphics graphics) {
        Logger.entering();

        super.paintComponent(graphics);

        validatePaintsAndPrisms();

        final Graphics2D graphics2D = (Graphics2D) graphics.create();

        if ( HAVE_MAC_OS_X ) {
            graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        final int schemeCount = _model.schemeCount();

        graphics2D.translate(_chartAreaOriginX, _chartAreaOriginY);

        /* Background */

        final Graphics2D backgroundGraphics2D = (Graphics2D) graphics2D.create();
        paintBackground(backgroundGraphics2D, schemeCount);
        backgroundGraphics2D.dispose();

        /* Foreground */

        final Graphics2D foregroundGraphics2D = (Graphics2D) graphics2D.create();
        paintForeground(foregroundGraphics2D);
        foregroundGraphics2D.dispose();

        paintOverlay(graphics2D, schemeCount);

        graphics2D.dispose();

        Logger.exiting();
    }

    /**
     * Casts the top-level ancestor to Window and listens to it. The popup is hidden when the
     * window is deactivated and shown again on activation if the pointer is over a bar;
     * getMousePosition is null when the pointer is outside the component.
     */
    @Override
    public final void addNotify() {

        super.addNotify();

        final Window window = (Window) getTopLevelAncestor();
        final WindowAdapter windowListener = new WindowAdapter() {

            @Override
            public final void windowActivated(final WindowEvent event) {

                final Point p = getMousePosition();
                if ( p != null ) {
                    setHoveredSchemeIndex(findContainingPrism(p.x, p.y));
                }
            }

            @Override
            public final void windowDeactivated(final WindowEvent event) {
                removePopup();
            }
        };

        window.addWindowListener(windowListener);
    }

    /**
     * Hides any popup when the chart leaves its hierarchy.
     */
    @Override
    public final void removeNotify() {

        super.removeNotify();
        removePopup();
    }

    /**
     * Recomputes the layout on every call instead of caching it.
     */
    @Override
    public final Dimension getPreferredSize() {
        Logger.entering();

        validateLayout();
        Logger.exiting(_preferredSize);
        return _preferredSize;
    }

    /**
     * Logs the finalization after the superclass has run.
     */
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        Logger.logExiting(this, "finalize");
    }

    /**
     * The constructor calls createToolTip, addMouseListener and addMouseMotionListener; declaring
     * them final ensures those calls always reach the JComponent code.
     */
    @Override
    public final JToolTip createToolTip() {
        return super.createToolTip();
    }

    @Override
    public final synchronized void addMouseListener(final MouseListener l) {
        super.addMouseListener(l);
    }

    @Override
    public final synchronized void addMouseMotionListener(final MouseMotionListener l) {
        super.addMouseMotionListener(l);
    }
}
