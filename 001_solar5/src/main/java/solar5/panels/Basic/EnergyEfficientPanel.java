/*
 * Shows, for each non-empty scheme slot, a stacked bar that splits the scheme's hours into
 * heating, cooling, uncomfortable and remaining hours. A tooltip gives the exact counts, and a
 * legend on the right describes the selected climate zone. The outer panel stores the data source
 * in a static field and adds an inner CenterPanel that scans the slots and paints. It also runs a
 * static timer whose ticks arrive in actionPerformed. CenterPanel's constructor must finish before
 * painting: it fills scheme_index and title, sets the scale and chart offset, and builds the Bar
 * hit boxes that getToolTipText searches. Leaving the screen through removeNotify or next stops
 * the timer and clears the static inEnergyEfficient flag that later ticks check.
 */
package solar5.panels.Basic;

import heed.logging.Logger;
import heed.utils.HEEDToolTipManagerState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.UIManager;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5Panel;
import solar5.utils.S5SwingTimer;
import solar5.utils.ScaleCenterPanel;

/**
 * Summarizes feedback from the simulation(s) performed on the "Inputs"
 * panel. All reporting is in terms of hours that are regarded
 * as uncomfortable because of needed heating or cooling, with broken out
 * of the component numbers justifying those assessments.
 *
 */
public class EnergyEfficientPanel extends Solar5Panel
    implements ActionListener {
    private final static String SCREEN = "EnergyEfficient";
    /**
     * Static, so every instance shares one timer, and the most recent constructor replaces it;
     * removeNotify sets it to null, and actionPerformed checks for null before using it.
     */
    private static S5SwingTimer timer = null;
    /**
     * Counts ticks across all instances; nothing in this class resets it, so the 20-tick threshold
     * in actionPerformed is measured from the first tick ever handled, not from the latest visit.
     */
    private static int timerCounter = 0;
    /**
     * Once this reaches 1, the timed message in actionPerformed is not shown again, since nothing
     * here lowers it.
     */
    private static int display_cursor_numerics_once = 0;
    /**
     * Incremented once per constructor call.
     */
    private static int numInits = 0;
    /**
     * Set true by the constructor and false by removeNotify and next; a tick arriving while it is
     * false returns without restarting the timer.
     */
    private static boolean inEnergyEfficient = false;
    private String[] miscmsgs;
    /**
     * Reset to true each time a CenterPanel is built and set false when any scheme has strategy
     * field 17 or 19 equal to 1 or -1; while false, paintComponent draws the four note lines that
     * explain the (*) mark.
     */
    private static boolean suppressNote = true;
    // Chart colors.
    private static final Color ColorE_AC = Color.blue;
    /**
     * Fill for the rest-of-year segment; also used for the note lines.
     */
    private static final Color Color_AllYear = Color.green;
    private static final Color ColorE_Fans = new Color(90, 90, 255);
    private static final Color ColorE_Lights = new Color(110, 110, 255);
    private static final Color ColorE_Equip = new Color(140, 140, 255);
    private static final Color ColorE_HPump = new Color(255, 64, 255);
    private static final Color ColorG = Color.red;

    /**
     * Segment fills: darkGray for uncomfortable hours, red for heating and blue for cooling; every
     * segment is outlined in Color_barFrame.
     */
    private static final Color Color_Discomfort = Color.darkGray;
    private static final Color Color_Heating = Color.red;
    private static final Color Color_Cooling = Color.blue;
    private static final Color Color_barFrame = Color.black;
    private static final Color Color_Title = Color.black;

    /**
     * Static and overwritten by every constructor, so kwhrToDollars and CenterPanel.paintComponent
     * both read the data source of the most recently built panel.
     */
    private static Solar5DataIntegrity sdi;
    /**
     * Read once at construction; paintComponent uses it to choose between the California zone
     * texts and the not-in-California heading.
     */
    private boolean isCaliforniaClimateLocation;

    /**
     * Pixel height of a full-year bar; hours become pixels as BARSIZE * hours / 8760, so 876 hours
     * become 16 pixels.
     */
    private static final int BARSIZE = 160;
    /**
     * Bar height used for 12-day schemes, both for the hit box and for the total height of the
     * stacked bar.
     */
    private static final int BARSIZE_12DAY = 6;
    /**
     * Upper limit for maxBar * barScale in setUpCustomBarData.
     */
    private static final int BARMAX = 200;
    /**
     * Y coordinate of the bar bottom; the hit boxes and the heating, cooling and rest segments are
     * placed by subtracting their heights from it.
     */
    private static final int BARMAXSIZE = 359;

    private static final int NUMELECTRICCOSTS = 5;

    private static final int HOURSINYEAR = 8760;

    /**
     * Scales summary entry sumId by its share of summary 24 and multiplies by strategy field 44.
     * For example, kwhr 500 against a total of 2000 with ratio 300 gives 300 * 0.25 = 75.
     */
    @Deprecated
    private double kwhrToDollars( int skmId, int sumId ) {
    	
    	double kwhr =
    		sdi.getSummary( skmId, sumId );
    	double ratio =
    		sdi.getStratfield( skmId, 44 );
    	double total =
    		sdi.getSummary( skmId, 24 );
    	// A total at or below zero becomes 1.0e-4 so the division has a nonzero divisor; any
    	// positive kwhr then yields a very large answer.
    	if ( total <= 0.0 ) total = 1.0e-4;
    	double answer = ratio * ( kwhr / total );

    	// Prints the inputs and result to standard error, each truncated to int, with both ids
    	// shown counted from 1.
    	System.err.println( "SkmId=Fx" + ( skmId + 1 ) + " SumId=Fx" + ( sumId + 1 ) + " kwhr=" + ((int) kwhr) +
    			" ratio=" + ((int) ratio) + " total=" + ((int) total) + " ANSWER=" + ((int) answer) );
    	return answer;
    	
    }
    
    /**
     * Sets the static sdi before adding CenterPanel, because CenterPanel.paintComponent reads that
     * field rather than its own constructor argument.
     */
    public EnergyEfficientPanel( Solar5App app, Solar5DataIntegrity sdi ) {
        super( SCREEN, app, sdi );
        
        EnergyEfficientPanel.sdi = sdi;
        this.isCaliforniaClimateLocation = sdi.isCaliforniaClimateLocation();
        getCenterPaneRef().add(new CenterPanel(SCREEN, sdi));

        // make a timer
        timer = new S5SwingTimer( 1000, this );
        ++numInits;

        // Must be true before the first tick, or actionPerformed returns at once and the timer
        // chain ends.
        inEnergyEfficient = true;

        String screenName = "EnergyEfficientMisc";
        miscmsgs = Properties.getScreenLines( screenName );

        app.pushPanel( 262 );
        // Started only after every field above is set and the panel has been pushed.
        timer.start();
    }

    /**
     * Logs the exit after the superclass finalizer runs when the object is collected.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.exiting();
    }

    /**
     * Each tick stops the timer first and starts it again only when no message is shown, so the
     * timer runs as a chain of single ticks. After 20 ticks, with fewer than five schemes and the
     * message not yet shown, it calls displayInformation with 175 once and leaves the timer
     * stopped.
     */
    public void actionPerformed( ActionEvent aev ) {
        // This local, taken from the base class, shadows the static sdi field for the rest of the
        // method.
        Solar5DataIntegrity sdi = getSDIRef();
        solar5.Logger.debug.println( "IN EnergyEfficientPanel, actionPerformed" );
        if( timer != null ) {
            timer.stop();
            if( !inEnergyEfficient ) // preliminary: no longer in EnergyEfficient panel
                return;

            timerCounter++;
            // With 3 schemes the message appears on the 20th tick; with 5 or more schemes it never
            // appears, and the timer keeps restarting until the panel is left.
            if( timerCounter >= 20
                    && sdi.numSchemes() < 5
                    && display_cursor_numerics_once < 1 ) {
                display_cursor_numerics_once++;
                sdi.displayInformation( this, 175 );
            } else {
                if( timer != null ) {
                    timer.start();
                }
            }
        }
    }

    /**
     * Per-bar arrays are indexed by bar position 0 to number_of_bar - 1, and scheme_index maps
     * each position back to its slot 0 to 8 in the data source.
     */
    class CenterPanel extends JPanel {
        private final HEEDToolTipManagerState toolTipManagerState =
                new HEEDToolTipManagerState();
        private final MouseAdapter mouseAdapter =
                new MouseAdapter() {
                    // While the pointer is over the chart, tooltips are kept up; leaving the chart
                    // returns the manager to its normal state through reset.
                    public void mouseEntered( MouseEvent evt ) {
                        toolTipManagerState.makePersistent();
                    }

                    public void mouseExited( MouseEvent evt ) {
                        toolTipManagerState.reset();
                    }
                };

        /**
         * Taken from numSchemes; when it is below 1, the constructor returns early, paintComponent
         * draws nothing and getToolTipText loops zero times.
         */
        int number_of_bar;

        int[] scheme_index;

        /**
         * Slot name, plus misc string 106 for 12-day schemes, plus " (*)" when a strategy field is
         * flagged.
         */
        String[] title;

        Color[] barColor;

        String sMeasure;

        String[] units;

        double max_cost_per_sqft;

        /**
         * Scaled top value handed to paintXYAxes; computed only in setUpCustomBarData.
         */
        int maxPos;

        double max_total_cost;

        /**
         * Fraction of a year per hour, 1/8760; paintComponent copies it into a local of the same
         * name.
         */
        double barScale;

        double[] elec;

        double[] total;

        int[] yposition;

        /**
         * Hit boxes built by setUpCustomToolTip, one per bar, in the same order as scheme_index.
         */
        Bar[] eeBars;

        /**
         * Bar width and also the step between bars, so bars touch: bar j starts at x 41 + 18 * j.
         */
        private final int barWidth = 18;

        /**
         * Equals 88 plus 18 per bar; sets the x-axis length and the x position of the legend.
         */
        private int _chartOffset;

        private final int chartOriginX = 41;

        private final int chartOffsetBase = 88;

        private final int barArrowIndentX = 15;

        private final int barArrowWidth = 10;

        private final int barLabelIndentX = 15;

        String toolTipTip;

        /**
         * The axes meet at (40, 360), and the x axis stops 10 pixels short of the chart offset.
         */
        private static final int spaceBeteenCharts = 10;
        private static final int xAxisBaseline = 40;
        private static final int yAxisBaseline = 360;

        public CenterPanel( String panelName, Solar5DataIntegrity sdi ) {

            // Added before the early return, so the removal in removeNotify always has a matching
            // add.
            addMouseListener( mouseAdapter );
            number_of_bar = sdi.numSchemes();
            if( number_of_bar < 1 )
                return;
            title = new String[number_of_bar];
            // Both arrays are sized by numSchemes, so the scan below relies on no more than that
            // many slots having names.
            scheme_index = new int[number_of_bar];
            suppressNote = true;
            int nBar = 0;
            int j = 0;
            int j0 = 1;
            // Saves idnum0 so it can be restored after the scan, since the loop changes the data
            // source's selection; the initial 1 is overwritten.
            j0 = sdi.getIdnum0();
            nBar = 0;
            // scan the nine scheme slots, skipping empty ones
            for( j = 0; j < 9; ++j ) {
                String lstskm = sdi.getLstskm( j );
                // Requires a non-null name for every slot, because length() is called on it before
                // the emptiness test.
                System.err.println( "schemeName=[" + lstskm + "] length=" + lstskm.length() );
                if( lstskm.length() != 0 ) {
                    scheme_index[nBar] = j;
                    // Set for each named slot just before the getStratfield reads, which name no
                    // slot themselves.
                    sdi.setIdnum1( j );
                    if( sdi.is12Day( j ) ) {
                        title[nBar] = sdi.getLstskm( j )
                                + " " + sdi.getMiscString( 106 );
                    } else {
                        title[nBar] = sdi.getLstskm( j );
                    }
                    int f17 =
                            (int) sdi.getStratfield( 17 );
                    int f19 =
                            (int) sdi.getStratfield( 19 );
                    // jf drops to 0 when field 17 or 19 equals exactly 1 or -1 after truncation to
                    // int, so a stored 1.7 counts as 1 and -0.5 counts as 0. With f17 = 1 the
                    // title becomes "Name (*)" and the note is turned on; with 0 or 2 in both
                    // fields the title stays unmarked.
                    int jf = 1;
                    if( f17 == 1 )
                        jf = 0;
                    if( f17 == -1 )
                        jf = 0;
                    if( f19 == 1 )
                        jf = 0;
                    if( f19 == -1 )
                        jf = 0;
                    if( jf == 0 ) {
                        suppressNote = false;
                        title[nBar] = title[nBar] + " (*)";
                    }
                    ++nBar;
                }
            }
            // Restores the selection saved before the loop, so callers after construction see the
            // same idnum0 as before.
            sdi.setIdnum0( j0 );

            Dimension pSize = new Dimension( 750, 390 );
            setPreferredSize( pSize );
            int width = 750;
            int height = 400;
            pSize = getPreferredSize();

            yposition = new int[4]; // segment heights of the stacked bar

            // Must run before setUpCustomToolTip and any painting, because it sets units, maxPos
            // and barScale.
            setUpCustomBarData( 0 );

            // For three bars this gives 88 + 54 = 142.
            _chartOffset = chartOffsetBase + barWidth * number_of_bar;

            setUpCustomToolTip( 0, sdi );

            toolTipTip = EnergyEfficientPanel.this.getScreenString("toolTipTip");

        }

        /* (non-Javadoc)
         * @see javax.swing.JComponent#removeNotify()
         */
        public void removeNotify() {
            // Removes the constructor's listener and resets the tooltip manager, even if the
            // pointer was over the chart when the panel went away.
            super.removeNotify();
            removeMouseListener( mouseAdapter );
            toolTipManagerState.reset();
        }

        /**
         * Resets the scale fields and fixes the axis labels at 0, 2500, 5000, 7500 and 10000
         * whatever the argument is; only rescaling 0 recomputes maxPos.
         */
        public void setUpCustomBarData( int rescaling ) {
            sMeasure = new String();
            units = new String[5];

            max_cost_per_sqft = 0.0;

            maxPos = 0;

            max_total_cost = 0.0;

            barScale = 1.0;

            barScale = 1.0 / 8760.0;
            units[0] = EEPUtilities.format( 0.0 );
            units[1] = EEPUtilities.format( 2500.0 );
            units[2] = EEPUtilities.format( 5000.0 );
            units[3] = EEPUtilities.format( 7500.0 );
            units[4] = EEPUtilities.format( 10000.0 );
            if( rescaling == 0 ) {
                sMeasure = "($)";
                barScale = 1.0 / 8760.0;
                int maxBar = 1;

                solar5.Logger.debug.println( "Max cost is" + max_total_cost );

                // Raises maxBar to the first power of ten above max_total_cost; for example, 3500
                // gives 10000.
                while( max_total_cost >= maxBar ) {
                    maxBar *= 10;
                }
                double decrement = ( 0.2 * maxBar );
                // Steps down by a fifth of that value until maxBar * barScale fits BARMAX; 10000 /
                // 8760 truncates to 1, which is already within 200, so it stays 10000.
                while( (int) ( maxBar * barScale ) > EnergyEfficientPanel.BARMAX ) {
                    maxBar -= (int) ( decrement );
                }
                // If the steps go to zero or below, half a step is used instead.
                if( maxBar <= 0 ) {
                    maxBar = ( (int) ( decrement ) ) / 2;
                }
                // With max_total_cost just reset to 0.0 above, maxBar stays 1, so maxPos becomes
                // (int)(1/8760) = 0, which is the value paint passes to paintXYAxes.
                maxPos = (int) ( maxBar * barScale );
            }
        }

        /**
         * Builds one Bar per scheme at the same x as its painted bar, with its top at 359 minus
         * 160 (or 6 for 12-day schemes), so the hit box spans the bar's full height.
         */
        public void setUpCustomToolTip( int rescaling, Solar5DataIntegrity sdi ) {
            eeBars = new Bar[number_of_bar];
            for( int j = 0; j < number_of_bar; j++ ) {
                int xPos = chartOriginX + ( barWidth * ( j ) );
                int barSize = 0;
                if( sdi.is12Day( scheme_index[j] ) ) {
                    barSize = BARSIZE_12DAY;
                } else {
                    barSize = BARSIZE;
                }

                // Fills EETotals with four whole-hour counts: the remainder (total hours in the
                // calculation minus summaries 67, 66 and 68), then 67, 66 and 68. For example,
                // 8760 total with 1752, 876 and 438 gives 5694, 1752, 876 and 438.
                String sP =
                        MessageFormat.format(
                                getScreenString( "EETotals" ),
                                new Object[] {
                                        new Integer(
                                                (int) ( ( sdi.getTotalHoursInCalculation( scheme_index[j] ) - sdi
                                                        .getSummary(
                                                                scheme_index[j],
                                                                67 ) ) - sdi.getSummary(
                                                        scheme_index[j],
                                                        66 ) - sdi.getSummary(
                                                        scheme_index[j],
                                                        68 ) ) ),
                                        new Integer(
                                                (int) ( sdi.getSummary(
                                                        scheme_index[j],
                                                        67 ) ) ),
                                        new Integer(
                                                (int) ( sdi.getSummary(
                                                        scheme_index[j],
                                                        66 ) ) ),
                                        new Integer(
                                                (int) ( sdi.getSummary(
                                                        scheme_index[j],
                                                        68 ) ) ) } );
                eeBars[j] =
                        new Bar(
                                xPos,
                                ( BARMAXSIZE - barSize ),
                                barWidth,
                                barSize,
                                sP );
            }
            // A non-null tooltip text registers the panel with Swing's ToolTipManager, which then
            // asks getToolTipText(MouseEvent) for the text at each pointer position.
            setToolTipText( getScreenString( "tooltip" ) );
        }

        /**
         * Checks every bar and keeps the last one whose box contains the point; it returns null
         * outside all bars, so no tooltip shows there.
         */
        public String getToolTipText( MouseEvent mev ) {
            int mouseX = mev.getX();
            int mouseY = mev.getY();
            String s = null;
            for( int j = 0; j < number_of_bar; j++ ) {
                if( eeBars[j].selectBar( mouseX, mouseY ) ) {
                    s = eeBars[j].barComment();
                }
            }
            return s;
        }

        /**
         * Overwritten with 182 on every paint before the axes are drawn.
         */
        private int yAxisLength = 200;
        private static final int lineSpace = 2;
        /**
         * Draws the axes, then for each bar its four segments, a leader line and a label, then the
         * title and the climate-zone legend. Data comes from the static outer sdi.
         */
        public void paintComponent( Graphics g ) {
            super.paintComponent( g );

            final int barChartOriginXExtra = 23;
            final int barChartOriginYYExtra = 12;

            final int yAxisLabelHeight = 180;

            if( number_of_bar < 1 ) {
                return;
            }

            // Rebuilt from the current size on each paint and handed to EEPUtilities before any of
            // its drawing calls; panel.x and panel.y map chart coordinates for the direct drawLine
            // and drawString calls.
            ScaleCenterPanel panel = new ScaleCenterPanel( this.getSize() );
            EEPUtilities.SetScaleCenterPanel( panel );
            Font regularFont = Solar5Fonts.createFontVariantRescale( getFont(),
                    panel.fontScale() );
            Font italicBoldFont =
                    Solar5Fonts.createBoldFontVariant( getFont(),
                            RelativeSize.NORMAL,
                            panel.fontScale() );
            Font regularHugeBoldFont = Solar5Fonts.createBoldFontVariant( getFont(),
                    RelativeSize.LARGE,
                    panel.fontScale() );
            Font regularNormalBoldFont = Solar5Fonts.createBoldFontVariant( getFont(),
                    RelativeSize.NORMAL,
                    panel.fontScale() );
            Font regularSmallBoldFont = Solar5Fonts.createBoldFontVariant( getFont(),
                    RelativeSize.SMALL,
                    panel.fontScale() );

            Font f;

            // The axis spans the bars: 88 + 18n - 40 - 10 = 38 + 18n, for example 92 pixels for
            // three bars.
            int xAxisLength = _chartOffset - xAxisBaseline - spaceBeteenCharts;

            g.setColor( Color.black );

            final int yAxisOriginYExtra = yAxisLabelHeight + lineSpace;
            // With rj fixed at 0, the x-axis origin is always xAxisBaseline, 40.
            final int rj = 0;
            int xAxisOriginXX;
            int xAxisOriginYY;
            xAxisOriginXX = xAxisBaseline + rj * _chartOffset;
            xAxisOriginYY = yAxisBaseline;
            g.setFont( regularFont );

            FontMetrics fm;

            fm = g.getFontMetrics();
            yAxisLength = yAxisOriginYExtra;

            EEPUtilities.paintXYAxes(
                    g,
                    xAxisOriginXX,
                    xAxisOriginYY,
                    xAxisLength,
                    yAxisLength,
                    true,
                    maxPos,
                    units,
                    fm );
            // The title sits one font height plus 4 pixels below the x axis.
            int titleY = xAxisOriginYY + lineSpace + g.getFontMetrics().getHeight() + lineSpace;
            int xValOffset = 0;
            xValOffset = xAxisLength / 2;

            int xPos;

            g.setFont( Solar5Fonts.createBoldFontVariant( getFont(),
                    RelativeSize.HUGE,
                    panel.fontScale() ) );
            // Shadows the field; it is reassigned from this.barScale inside the loop.
            double barScale;
            for( int j = 0; j < number_of_bar; j++ ) {
                xPos = chartOriginX + ( barWidth * ( j ) );

                // summary slots: 66 heating hours, 67 cooling hours, 68 uncomfortable hours
                int[] yposition = this.yposition;
                barScale = this.barScale;
                // Worked through for a full-year scheme with 876 heating, 1752 cooling and 438
                // uncomfortable hours: yposition[0] = 16, yposition[1] = 16 + 32 = 48,
                // yposition[2] = 160 and yposition[3] = 8. Each term is truncated to int
                // separately.
                yposition[0] =
                        (int) ( EnergyEfficientPanel.BARSIZE * ( barScale * sdi.getSummary(
                                scheme_index[j],
                                66 ) ) );

                // Cumulative height of heating plus cooling, so the cooling segment's own height
                // is yposition[1] - yposition[0].
                yposition[1] =
                        yposition[0]
                                + (int) ( EnergyEfficientPanel.BARSIZE * ( barScale * sdi.getSummary(
                                scheme_index[j],
                                67 ) ) );
                // Total bar height, fixed rather than derived from hours: 6 for 12-day schemes and
                // 160 otherwise.
                if( sdi.is12Day( scheme_index[j] ) ) {
                    yposition[2] = EnergyEfficientPanel.BARSIZE_12DAY;
                } else {
                    yposition[2] = EnergyEfficientPanel.BARSIZE;
                }
                // With the example values, heating spans y 343 to 359, cooling spans 311 to 343,
                // and rest-of-year starts at 359 - 160 + 8 = 207 with height 160 - (48 + 8) = 104.
                // The three segments therefore tile y 207 to 359, and their heights add up to
                // yposition[2] minus yposition[3].
                yposition[3] =
                        (int) ( EnergyEfficientPanel.BARSIZE * ( barScale * sdi.getSummary(
                                scheme_index[j],
                                68 ) ) );

                // Drawn at the axis line, 360, one pixel taller than its scaled height, and only
                // when the uncomfortable hours scale to at least one pixel; with the example
                // values its height is 9.
                if( yposition[3] > 0 ) {
                    EEPUtilities.paintBarChartSegment(
                            g,
                            xPos,
                            xAxisOriginYY,
                            barWidth,
                            yposition[3] + 1,
                            EnergyEfficientPanel.Color_Discomfort,
                            EnergyEfficientPanel.Color_barFrame,
                            true,
                            true );
                }
                /**
                 * Always plot the heating segment using the Color_Heating color
                 */

                EEPUtilities.paintBarChartSegment(
                        g,
                        xPos,
                        EnergyEfficientPanel.BARMAXSIZE - yposition[0],
                        barWidth,
                        yposition[0],
                        EnergyEfficientPanel.Color_Heating,
                        EnergyEfficientPanel.Color_barFrame,
                        true,
                        true );
                /**
                 * Always plot the cooling segment using the Color_Cooling color
                 */
                EEPUtilities.paintBarChartSegment(
                        g,
                        xPos,
                        EnergyEfficientPanel.BARMAXSIZE - yposition[1],
                        barWidth,
                        yposition[1] - yposition[0],
                        EnergyEfficientPanel.Color_Cooling,
                        EnergyEfficientPanel.Color_barFrame,
                        true,
                        true );
                /**
                 * Always plot the rest-of-year segment using the Color_AllYear color
                 */
                EEPUtilities.paintBarChartSegment(
                        g,
                        xPos,
                        EnergyEfficientPanel.BARMAXSIZE - yposition[2]
                                + yposition[3],
                        barWidth,
                        yposition[2] - ( yposition[1] + yposition[3] ),
                        EnergyEfficientPanel.Color_AllYear,
                        EnergyEfficientPanel.Color_barFrame,
                        true,
                        true );

                int yPos;
                // Label rows: 20 pixels apart in the huge font for up to four bars, and 15 apart
                // in the normal font for five or more. For example, bar 2 of 3 has its label row
                // at y 70.
                if( number_of_bar < 5 ) {
                    yPos = 30 + j * 20;
                    f = Solar5Fonts.createBoldFontVariant( getFont(),
                            RelativeSize.HUGE, panel.fontScale() );
                } else {
                    yPos = 30 + j * 15;
                    f = Solar5Fonts.createBoldFontVariant( getFont(),
                            RelativeSize.NORMAL, panel.fontScale() );
                }

                // The leader line runs from y 195 up to the label row, 15 pixels in from the bar's
                // left edge, then turns 10 pixels right toward the label.
                g.setColor( EnergyEfficientPanel.ColorE_AC );
                g.drawLine( panel.x( xPos + barArrowIndentX ), panel.y( 195 ),
                        panel.x( xPos + barArrowIndentX ), panel.y( yPos ) );
                g.drawLine( panel.x( xPos + barArrowIndentX ), panel.y( yPos ),
                        panel.x( xPos + barArrowIndentX + barArrowWidth ),
                        panel.y( yPos ) );

                // Legend anchors: x is the chart offset minus 2 per bar (136 for three bars), the
                // base y is 359 - 23 = 336, rows within a group are 12 apart and groups are 46
                // apart. None of these depend on j, so each pass of the bar loop repaints the same
                // legend in the same place.
                int xx0 = _chartOffset - 2 * number_of_bar;
                int yy0 = 359 - barChartOriginXExtra;
                int jdy = barChartOriginYYExtra;
                int dy = barChartOriginXExtra;
                /// Discomfort
                g.setFont( regularSmallBoldFont );
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_Discomfort,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "UncomfortableHours3" ),
                        xx0,
                        yy0,
                        true );
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_Discomfort,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "UncomfortableHours2" ),
                        xx0,
                        yy0 - 1 * jdy,
                        true );
                EEPUtilities.paintLegendItem( g,
                        EnergyEfficientPanel.Color_Discomfort,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "UncomfortableHours1" ), xx0,
                        yy0 - 2 * jdy );
                /// Heating
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_Heating,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "HeatingHours3" ), xx0,
                        yy0 - 2 * dy, true );
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_Heating,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "HeatingHours2" ), xx0,
                        yy0 - 2 * dy - 1 * jdy, true );
                EEPUtilities.paintLegendItem( g,
                        EnergyEfficientPanel.Color_Heating,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "HeatingHours1" ), xx0,
                        yy0 - 2 * dy - 2 * jdy );
                /// Cooling
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_Cooling,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "CoolingHours3" ), xx0,
                        yy0 - 4 * dy, true );
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_Cooling,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "CoolingHours2" ), xx0,
                        yy0 - 4 * dy - 1 * jdy, true );
                EEPUtilities.paintLegendItem( g,
                        EnergyEfficientPanel.Color_Cooling,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "CoolingHours1" ), xx0,
                        yy0 - 4 * dy - 2 * jdy );
                /// Rest of year
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_AllYear,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "RestOfYear4" ), xx0,
                        yy0 - 6 * dy, true );
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_AllYear,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "RestOfYear3" ), xx0,
                        yy0 - 6 * dy - 1 * jdy, true );
                EEPUtilities.paintLegendString( g,
                        EnergyEfficientPanel.Color_AllYear,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "RestOfYear2" ), xx0,
                        yy0 - 6 * dy - 2 * jdy, true );
                EEPUtilities.paintLegendItem( g,
                        EnergyEfficientPanel.Color_AllYear,
                        EnergyEfficientPanel.Color_barFrame,
                        getScreenString( "RestOfYear1" ), xx0,
                        yy0 - 6 * dy - 3 * jdy );
                // The note lines sit below the legend base at 336 + 69 - 12k for k from 1 to 4, so
                // Note1, prefixed with (*), is the top line at 357 and Note4 the bottom line at
                // 393.
                if( !suppressNote ) {
                    EEPUtilities.paintLegendString( g,
                            EnergyEfficientPanel.Color_AllYear,
                            EnergyEfficientPanel.Color_barFrame,
                            getScreenString( "Note4" ), xx0,
                            yy0 + 3 * dy - 1 * jdy );
                    EEPUtilities.paintLegendString( g,
                            EnergyEfficientPanel.Color_AllYear,
                            EnergyEfficientPanel.Color_barFrame,
                            getScreenString( "Note3" ), xx0,
                            yy0 + 3 * dy - 2 * jdy );
                    EEPUtilities.paintLegendString( g,
                            EnergyEfficientPanel.Color_AllYear,
                            EnergyEfficientPanel.Color_barFrame,
                            getScreenString( "Note2" ), xx0,
                            yy0 + 3 * dy - 3 * jdy );
                    EEPUtilities.paintLegendString( g,
                            EnergyEfficientPanel.Color_AllYear,
                            EnergyEfficientPanel.Color_barFrame,
                            "(*) " + getScreenString( "Note1" ), xx0,
                            yy0 + 3 * dy - 4 * jdy );
                }

                // Switches back to this bar's label font, because the legend calls above changed
                // it to the small bold font.
                g.setFont( f );
                g.setColor( Color.black );

                // Numbers the slot from 1, so slot 0 reads "1. " followed by its title, placed 30
                // pixels right of the bar's left edge.
                g.drawString( ( ( scheme_index[j] + 1 ) ) + ". " + title[j],
                        panel.x( xPos + barArrowIndentX + barLabelIndentX ),
                        panel.y( yPos + 2 ) );
            }

            // Title, drawn over a background-colored shadow
            EEPUtilities
                    .paintTitle( g,
                            getScreenString( "HoursDuringYear" ),
                            chartOriginX + 0,
                            titleY + 0,
                            UIManager
                                    .getColor( "Panel.background" ) );
            EEPUtilities
                    .paintTitle( g,
                            getScreenString( "HoursDuringYear" ),
                            chartOriginX - 1,
                            titleY + 1,
                            UIManager
                                    .getColor( "Panel.background" ) );
            EEPUtilities
                    .paintTitle( g,
                            getScreenString( "HoursDuringYear" ),
                            chartOriginX + 0,
                            titleY + 1,
                            UIManager
                                    .getColor( "Panel.background" ) );
            // The final pass draws in Color_Title at offset (-1, 0), over the three
            // background-colored passes at (0, 0), (-1, 1) and (0, 1).
            EEPUtilities
                    .paintTitle( g,
                            getScreenString( "HoursDuringYear" ),
                            chartOriginX - 1,
                            titleY + 0,
                            Color_Title );
            String[] s;
            // The zone value is truncated to int; zones 1 to 16 select their own text, and any
            // other value falls back on the California flag.
            switch( (int) sdi.getCeczone() ) {
                case 1:
                    s = Properties.getScreenLines( "ClimateZone01" );
                    break;
                case 2:
                    s = Properties.getScreenLines( "ClimateZone02" );
                    break;
                case 3:
                    s = Properties.getScreenLines( "ClimateZone03" );
                    break;
                case 4:
                    s = Properties.getScreenLines( "ClimateZone04" );
                    break;
                case 5:
                    s = Properties.getScreenLines( "ClimateZone05" );
                    break;
                case 6:
                    s = Properties.getScreenLines( "ClimateZone06" );
                    break;
                case 7:
                    s = Properties.getScreenLines( "ClimateZone07" );
                    break;
                case 8:
                    s = Properties.getScreenLines( "ClimateZone08" );
                    break;
                case 9:
                    s = Properties.getScreenLines( "ClimateZone09" );
                    break;
                case 10:
                    s = Properties.getScreenLines( "ClimateZone10" );
                    break;
                case 11:
                    s = Properties.getScreenLines( "ClimateZone11" );
                    break;
                case 12:
                    s = Properties.getScreenLines( "ClimateZone12" );
                    break;
                case 13:
                    s = Properties.getScreenLines( "ClimateZone13" );
                    break;
                case 14:
                    s = Properties.getScreenLines( "ClimateZone14" );
                    break;
                case 15:
                    s = Properties.getScreenLines( "ClimateZone15" );
                    break;
                case 16:
                    s = Properties.getScreenLines( "ClimateZone16" );
                    break;
                default:
                    if( isCaliforniaClimateLocation ) {
                        s = Properties.getScreenLines( "ClimateZoneXX" );
                    } else {
                        s = Properties.getScreenLines( "ClimateZoneNotCA" );
                    }
                    break;
            }
            // Outside California, the first two lines (the heading and subheading painted below)
            // are replaced by the not-in-California text whatever zone the switch picked. Every
            // zone text therefore needs at least two lines, since s[0] and s[1] are read below in
            // all cases.
            if( !isCaliforniaClimateLocation ) {
                s[0] = Properties.getScreenLines( "ClimateZoneNotCA" )[0];
                s[1] = Properties.getScreenLines( "ClimateZoneNotCA" )[1];
            }
            int xc = _chartOffset + 130;
            int yc = 10;
            xc = 30;
            int dx = 20;
            String legend;
            int[] legendWidth = new int[s.length];
            int legendMaximumWidth = 0;

            FontMetrics regularHugeBoldFontMetrics = g.getFontMetrics( regularHugeBoldFont );
            if( s.length > 0 ) {
                legend = s[0];
                legendWidth[0] = regularHugeBoldFontMetrics.stringWidth( legend );
            }

            FontMetrics regularNormalBoldFontMetrics = g.getFontMetrics( regularNormalBoldFont );
            if( s.length > 1 ) {
                legend = s[1];
                legendWidth[1] = regularNormalBoldFontMetrics.stringWidth( legend );
            }

            FontMetrics regularSmallBoldFontMetrics = g.getFontMetrics( regularSmallBoldFont );

            // The index column width is measured on the line count plus ".", which is at least as
            // wide as any item number drawn, plus 5; for example, 12 lines measure "12.".
            String legendIndexString = Integer.toString( s.length ) + ".";
            int indexWidth = regularSmallBoldFontMetrics.stringWidth( legendIndexString ) + 5;

            // Item lines are measured from x 30 plus the index column, so their widths include
            // that indent.
            int itemWidth = xc + indexWidth;

            for( int j = 2; j < s.length; j++ ) {
                legend = s[j];
                legendWidth[j] = itemWidth + regularSmallBoldFontMetrics.stringWidth( legend );
            }
            for( int j = 0; j < legendWidth.length; j++ ) {
                if( legendWidth[j] > legendMaximumWidth )
                    legendMaximumWidth = legendWidth[j];
            }

            // Right-aligns the legend block so that its widest line ends 60 pixels from the right
            // edge; for a 750-wide panel whose widest line is 400 pixels, it starts at x 290.
            xc = getWidth() - legendMaximumWidth - dx - 40;
            yc = 10;
            legend = s[0];
            g.setFont( regularHugeBoldFont );
            EEPUtilities.paintLegendString( g, Color.black,
                    EnergyEfficientPanel.Color_barFrame, legend, xc, yc );
            int gap = 30;
            legend = s[1];
            g.setFont( regularNormalBoldFont );
            EEPUtilities.paintLegendString( g, Color.black,
                    EnergyEfficientPanel.Color_barFrame, legend, xc, yc + 17 );
            // Item lines start at y 50, 40 below the heading, and 30 pixels to the right of it.
            yc += 2 * dx;
            int ng = 0;
            xc += gap;
            int xcm = xc + indexWidth;
            int dn = 1;
            int dyc2 = 13;
            g.setFont( regularSmallBoldFont );
            // A "_X_" line draws the next item number in the index column and moves down only 2,
            // so the number shares a row with the text line that follows; any other line is drawn
            // in the text column and advances 13. For example, "_X_", "a", "b", "_X_", "c" puts
            // "1." beside "a" at y 52, "b" at 65, and "2." beside "c" at 80.
            for( int j = 2; j < s.length; j++ ) {
                legend = s[j];
                if( legend.equals( "_X_" ) ) {
                    yc += 2;
                    legend = Integer.toString( ng + dn ) + ".";
                    EEPUtilities.paintLegendString( g, Color.black,
                            EnergyEfficientPanel.Color_barFrame,
                            legend, xc, yc );
                    ++ng;
                } else {
                    EEPUtilities.paintLegendString( g, Color.black,
                            EnergyEfficientPanel.Color_barFrame,
                            legend, xcm, yc );
                    yc += dyc2;
                }
            }

        }

    }

    /* (non-Javadoc)
     * @see solar5.panels.utils.Solar5Panel#removeNotify()
     */

    public void removeNotify() {
        solar5.Logger.debug.println( this, ".removeNotify" );
        // Stops and drops the static timer and clears inEnergyEfficient, so a tick already queued
        // returns at the null check in actionPerformed.
        if( timer != null ) {
            timer.stop();
            timer = null;
        }

        inEnergyEfficient = false;
        super.removeNotify();
    }

    /* (non-Javadoc)
     * @see solar5.panels.utils.Solar5Panel#canClose()
     */

    public boolean canClose() {
        solar5.Logger.debug.println( this, ".canClose" );
        // Returns true in every case, so leaving this screen is never blocked here.
        return true;
    }

    /* (non-Javadoc)
     * @see solar5.panels.utils.Solar5Panel#next()
     */

    public boolean next() {
        solar5.Logger.debug.println( this, ".next" );
        // Stops the timer but keeps the reference, so restartTimers can still reach it; the method
        // returns false in every case.
        if( timer != null ) {
            timer.stop();
        }
        inEnergyEfficient = false;
        return false;
    }

    /* (non-Javadoc)
     * @see solar5.panels.utils.Solar5Panel#stopTimers()
     */

    public void stopTimers() {
        Logger.entering();
        // Pairs with restartTimers: stopIfRunning here and restartIfWasRunning there. Both calls
        // need the static timer, which removeNotify sets to null.
        timer.stopIfRunning();
        Logger.exiting();
    }

    /* (non-Javadoc)
     * @see solar5.panels.utils.Solar5Panel#restartTimers()
     */

    public void restartTimers() {
        Logger.entering();
        timer.restartIfWasRunning();
        Logger.exiting();
    }

}
