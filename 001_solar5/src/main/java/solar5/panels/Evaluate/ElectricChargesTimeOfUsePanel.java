/*
 * Builds a Swing screen that shows time-of-use electricity charges for a winter and a summer
 * season, followed by the total cost, PV savings and net cost or income. The outer panel creates
 * an inner ElectricChargesTimeOfUse panel whose nested panels lay out labels from screen property
 * strings. loadData then pushes numbers from the Solar5DataIntegrity object down through a chain
 * of set methods into the formatted labels. The static netCostOrIncome must be assigned before
 * FootNetCost is built, and months must be loaded before loadData runs. When calc mode is nonzero,
 * a 100 ms Swing timer fires actionPerformed, which stops the timer and queues menuCalcAndReturn
 * through executeSerially.
 */
package solar5.panels.Evaluate;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;

/**
 * This class creates and manages the JPanel that displays the user's electricity usage charges
 * with a time of use plan.
 *
 * Implements:   {@link java.awt.event.ActionListener}
 * Extends:      {@link solar5.panels.utils.Solar5Panel}
 * Uses:         {@link solar5.Properties}
 */
public class ElectricChargesTimeOfUsePanel extends Solar5Panel implements ActionListener {

    /**
     * Key passed to the superclass and to every getString lookup, so all labels and formats come
     * from this screen's property entries.
     */
    private static final String SCREEN = "ElectricChargesTimeOfUse";
    /**
     * WINTER and SUMMER select which set of hour getters SeasonBody reads; they are not the
     * seasons array indexes, which are 0 for winter and 1 for summer.
     */
    private static final int WINTER = 1; // Season, sdi rate time of use winter index
    private static final int SUMMER = 2; // Season, sdi rate time of use summer index
    private static       Locale locale = Locale.getDefault();

    /**
     * Stays null when calc mode is 0, so removeNotify and actionPerformed check it before use.
     */
    private Timer timer;

// Access to properties file constants:

    static {
        // Use US number formatting for US locales
        if (locale.getCountry().equals(Locale.US.getCountry())) locale = Locale.US;
    }
    /**
     * Each string is looked up once, when the class is initialized, so later changes to the
     * properties are not picked up by these fields.
     */
    private static final String seasonCharges            = getString("SeasonCharges");
    private static final String forMonths                = getString("ForMonths");
    private static final String timesSymbol              = getString("TimesSymbol");
    private static final String perSymbol                = getString("PerSymbol");
    private static final String equalsSymbol             = getString("EqualsSymbol");
    private static final String basicWinter              = getString("BasicWinter");
    private static final String basicSummer              = getString("BasicSummer");
    private static final String titleWinter              = getString("TitleWinter");
    private static final String titleSummer              = getString("TitleSummer");
    private static final String onPeak                   = getString("OnPeak");
    private static final String midPeak                  = getString("MidPeak");
    private static final String offPeak                  = getString("OffPeak");
    private static final String basicQtyUnits            = getString("BasicQtyUnits");
    private static final String basicRateUnits           = getString("BasicRateUnits");
    private static final String tierQtyUnits             = getString("TierQtyUnits");
    private static final String tierRateUnits            = getString("TierRateUnits");
    /**
     * The three Fmt values are DecimalFormat patterns for getFormat; addSeasonBodyRecord also uses
     * them as the initial text of value labels until set replaces it.
     */
    private static final String rateFmt                  = getString("RateFmt");
    private static final String qtyFmt                   = getString("QtyFmt");
    private static final String totalFmt                 = getString("TotalFmt");
    private static final String rateSchedule             = getString("RateSchedule");
    private static final String userData                 = getString("UserData");
    private static final String For                       = getString("For");
    private static final String effective                = getString("Effective");
    private static final String effectivePGE             = getString("EffectivePGE");
    private static final String totalCost                = getString("TotalCost");
    private static final String notIncludingTaxes        = getString("NotIncludingTaxes");
    private static final String savingsFromPVTitle       = getString("SavingsFromPVTitle");
    private static final String savingsFromPVData        = getString("SavingsFromPVData");
    private static final String pvSystemSize             = getString("PVSystemSize");
    private static final String pvAnnualAvg              = getString("PVAnnualAvg");
    private static final String pv12Day                  = getString("PV12Day");
    private static final String Note1                    = getString("Note1");
    /**
     * Appended to the PV size and PV average lines to keep their right-aligned text off the panel
     * edge.
     */
    private static final String pad="   ";
    /**
     * Not final: the ElectricChargesTimeOfUse constructor assigns it from the sign of summary 56
     * just before FootNetCost reads it for its title.
     */
    private static String netCostOrIncome;

    /**
     * Loaded in the panel constructor; loadData indexes it with month numbers from the data object
     * and with 14 and 15 for the season names.
     */
    String[] months;

    private static String getString(final String key) {
        return Properties.getScreenString(SCREEN, key);
    }

    /**
     * Holds every sub-panel of the charges table and exposes the setters that loadData calls; the
     * numbers appear only after those setters run.
     */
    class ElectricChargesTimeOfUse extends JPanel {

        /**
         * Index 0 holds the winter season and index 1 the summer season, matching the first
         * argument of setSeasonHead and setSeasonBody.
         */
        private Season[] seasons = new Season[2];
        private Head head;
        private Foot foot;
        private FootSavingsPV footSavingsPV;
        private FootNetCost footNetCost;
        /**
         * The constructor's US check runs before any sub-panel is built, so every format made by
         * getFormat uses the adjusted locale.
         */
        private Locale locale = Locale.getDefault();

        /**
         * Applies the pattern only when the locale's number format is a DecimalFormat; otherwise
         * the locale's default format is returned unchanged. An invalid pattern makes applyPattern
         * throw IllegalArgumentException.
         */
        private NumberFormat getFormat(String pat) {
            NumberFormat nf = NumberFormat.getNumberInstance(locale);
            if (nf instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat)nf;
                df.applyPattern(pat);
            }
            return nf;
        }

        /**
         * One season block: a heading row above an indented grid of charge rows.
         */
        class Season extends JPanel {

            class SeasonHead extends JPanel {

                private JLabel l1;
                private JLabel l2;

                /**
                 * Bold season label, a one-space spacer, and the months label, which ends the grid
                 * row.
                 */
                public SeasonHead() {
                    super(new GridBagLayout());
                    GridBagConstraints g = new GridBagConstraints();
                    g.gridwidth = 1;
                    add(l1=new BoldJLabelTimeOfUse(), g);
                    add(new JLabel(" "), g);
                    g.gridwidth = GridBagConstraints.REMAINDER;
                    add(l2=new JLabel(), g);
                }

                /**
                 * s fills the season name in seasonCharges; s1 and s2 fill the first and last
                 * months in forMonths.
                 */
                public void set(String s, String s1, String s2) {
                    l1.setText(MessageFormat.format(seasonCharges, s));
                    l2.setText(MessageFormat.format(forMonths, s1, s2));
                }
            }
            class SeasonBody extends JPanel {

                /**
                 * Pairs the three value labels of one row with the formats used to render the
                 * numbers for that row.
                 */
                class SeasonBodyRecord {
                    private JLabel unitsLbl;
                    private NumberFormat unitsFmt;
                    private JLabel rateLbl;
                    private NumberFormat rateFmt;
                    private JLabel totalLbl;
                    private NumberFormat totalFmt;

                    public SeasonBodyRecord(final JLabel unitsLbl, final String unitsPat, final JLabel rateLbl, final String ratePat, final JLabel totalLbl, final String totalPat) {
                        this.unitsLbl=unitsLbl;
                        this.unitsFmt=getFormat(unitsPat);
                        this.rateLbl=rateLbl;
                        this.rateFmt=getFormat(ratePat);
                        this.totalLbl=totalLbl;
                        this.totalFmt=getFormat(totalPat);
                    }

                    /**
                     * q, r and t are the quantity, the rate and the row total, each formatted with
                     * its own pattern.
                     */
                    protected void set(final double q, final double r, final double t) {
                        unitsLbl.setText(unitsFmt.format(q));
                        rateLbl.setText(rateFmt.format(r));
                        totalLbl.setText(totalFmt.format(t));
                    }
                }

                /**
                 * Slot 3 stays null when the season has no mid-peak hours; set skips null slots.
                 */
                private static final int BODY_RECORDS = 6;
                SeasonBodyRecord[] srb = new SeasonBodyRecord[BODY_RECORDS];

                /**
                 * Lays out one grid row: title, quantity, units, times sign, rate, per sign, rate
                 * units, equals sign and total. With an empty unitsPat the row holds only the
                 * title and an empty right-aligned label, making it a heading. The returned record
                 * still wraps its three labels, but in that case they are never added to the
                 * panel.
                 */
                private SeasonBodyRecord addSeasonBodyRecord(String title, String unitsPat, String unitsLbl, String ratePat, String rateLbl, String totalPat, GridBagConstraints g) {
                    JLabel unitsLblComp=new JLabel(unitsPat, JLabel.RIGHT);
                    JLabel rateLblComp=new JLabel(ratePat, JLabel.RIGHT);
                    JLabel totalLblComp=new JLabel(totalPat, JLabel.RIGHT);
                    g.gridwidth = 1;
                    g.anchor = GridBagConstraints.WEST;
                    add(new JLabel(title), g);
                    if (unitsPat.compareTo("") != 0) {
                        g.anchor = GridBagConstraints.EAST;
                        add(unitsLblComp, g);
                        g.anchor = GridBagConstraints.WEST;
                        add(new JLabel(unitsLbl), g);
                        add(new JLabel(timesSymbol), g);
                        g.anchor = GridBagConstraints.EAST;
                        add(rateLblComp, g);
                        g.anchor = GridBagConstraints.WEST;
                        add(new JLabel(perSymbol), g);
                        add(new JLabel(rateLbl), g);
                        add(new JLabel(equalsSymbol), g);
                        // REMAINDER ends the grid row, so the next record starts on a new line.
                        g.gridwidth = GridBagConstraints.REMAINDER;
                        g.anchor = GridBagConstraints.EAST;
                        add(totalLblComp, g);
                    } else {
                        g.gridwidth = GridBagConstraints.REMAINDER;
                        g.anchor = GridBagConstraints.EAST;
                        add(new JLabel("",JLabel.RIGHT), g);
                    }
                    return new SeasonBodyRecord(unitsLblComp, unitsPat, rateLblComp, ratePat, totalLblComp, totalPat);
                }

                /**
                 * Reads the season's hour boundaries; any value of i other than WINTER falls back
                 * to the summer getters.
                 */
                public SeasonBody(final int i) {
                    super(new GridBagLayout());
                    int onBeg;
                    int offBeg;
                    int midOrOffBeg;
                    int midOrOnBeg;
                    boolean hasPeaks;
                    GridBagConstraints g = new GridBagConstraints();
                    g.insets = new Insets(0,4,10,0);
                    switch (i) {
                        case WINTER: onBeg = sdi.getTouWOnBeg(); offBeg = sdi.getTouWOffBeg(); midOrOnBeg = sdi.getTouWPMBeg(); midOrOffBeg = sdi.getTouWAMBeg(); break;
                        case SUMMER: onBeg = sdi.getTouSOnBeg(); offBeg = sdi.getTouSOffBeg(); midOrOnBeg = sdi.getTouSPMBeg(); midOrOffBeg = sdi.getTouSAMBeg(); break;
                        default: onBeg = sdi.getTouSOnBeg(); offBeg = sdi.getTouSOffBeg(); midOrOnBeg = sdi.getTouSPMBeg(); midOrOffBeg = sdi.getTouSAMBeg(); break;
                    }
                    hasPeaks = true;
                    // Without mid-peak hours, on-peak runs until off-peak and off-peak until on-peak
                    if (midOrOnBeg <= 0) { midOrOnBeg = offBeg; hasPeaks = false; }
                    if (midOrOffBeg <= 0) { midOrOffBeg = onBeg; hasPeaks = false; }
                    // The basic charge row gets a 10-pixel bottom inset to separate it from the
                    // time-of-use rows; the insets are reset right after.
                    if (i == WINTER) srb[0] = addSeasonBodyRecord(basicWinter, qtyFmt, basicQtyUnits, rateFmt, basicRateUnits, totalFmt, g);
                    else srb[0] = addSeasonBodyRecord(basicSummer, qtyFmt, basicQtyUnits, rateFmt, basicRateUnits, totalFmt, g);
                    g.insets = new Insets(0,4,0,0);
                    // Row 1 is a heading only, because its units pattern is empty.
                    if (i == WINTER) srb[1] = addSeasonBodyRecord(titleWinter, "", basicQtyUnits, rateFmt, tierQtyUnits, totalFmt, g);
                    else srb[1] = addSeasonBodyRecord(titleSummer, "", basicQtyUnits, rateFmt, tierQtyUnits, totalFmt, g);
                    // Example: onBeg 12, midOrOnBeg 18, offBeg 21, midOrOffBeg 8 give on-peak
                    // 12–17, mid-peak 18–20 and 8–11, and off-peak 21–7. With no mid-peak hours,
                    // midOrOnBeg becomes 21 and midOrOffBeg becomes 12, so on-peak reads 12–20 and
                    // off-peak reads 21–11.
                    srb[2] = addSeasonBodyRecord(MessageFormat.format(onPeak, new Object[] {new Integer(onBeg), new Integer(midOrOnBeg - 1)}), qtyFmt, tierQtyUnits, rateFmt, tierRateUnits, totalFmt, g);
                    // The mid-peak row is built only when both mid-peak start hours were positive;
                    // either check alone clears hasPeaks.
                    if (hasPeaks) srb[3] = addSeasonBodyRecord(MessageFormat.format(midPeak, new Object[] {new Integer(midOrOnBeg), new Integer(offBeg - 1), new Integer(midOrOffBeg), new Integer(onBeg - 1)}), qtyFmt, tierQtyUnits, rateFmt, tierRateUnits, totalFmt, g);
                    srb[4] = addSeasonBodyRecord(MessageFormat.format(offPeak, new Object[] {new Integer(offBeg), new Integer(midOrOffBeg - 1)}), qtyFmt, tierQtyUnits, rateFmt, tierRateUnits, totalFmt, g);
                }

                /**
                 * i is the row slot: 0 for the basic charge, 2 for on-peak, 3 for mid-peak and 4
                 * for off-peak. A null slot makes the call a no-op.
                 */
                protected void set(int i, double q, double r, double t) {
                    if (srb[i] != null) srb[i].set(q, r, t);
                }
            }
            private SeasonHead sh;
            private SeasonBody sb;

            /**
             * The head is anchored top-left; the body is indented by a 36-pixel left inset.
             */
            public Season(int i) {
                super(new GridBagLayout());
                Logger.debug.println("Season.<init>: ");
                GridBagConstraints g = new GridBagConstraints();
                g.gridwidth = GridBagConstraints.REMAINDER;
                g.anchor = GridBagConstraints.NORTHWEST;
                add(sh=new SeasonHead(), g);
                g.anchor = GridBagConstraints.SOUTHEAST;
                g.insets = new Insets(0,36,0,0);
                add(sb=new SeasonBody(i), g);
            }

            protected void setHead(final String s, final String s1, final String s2) {
                sh.set(s, s1, s2);
            }

            protected void setBody(final int i, final double q, final double r, final double t) {
                sb.set(i, q, r, t);
            }
        }

        /**
         * Title row, then a row with the "For" text, the rate name in bold and the effective label
         * that set fills in.
         */
        class Head extends JPanel {

            private JLabel l;

            public Head() {
                super(new GridBagLayout());
                GridBagConstraints g = new GridBagConstraints();
                add(new BoldJLabelTimeOfUse(rateSchedule), g);
                g.anchor = GridBagConstraints.EAST;
                g.gridwidth = GridBagConstraints.REMAINDER;
                add(new JLabel("",JLabel.RIGHT), g);
                g.anchor = GridBagConstraints.WEST;
                g.gridwidth = 3;
                // The rate name is read once here; set does not update it.
                Solar5DataIntegrity sdiRef = getSDIRef();
                GridBagConstraints gc = new GridBagConstraints();
                // The three labels are placed side by side in p, and p spans three columns of the
                // head grid.
                JPanel p = new JPanel();
                gc.anchor = GridBagConstraints.WEST;
                gc.fill = GridBagConstraints.HORIZONTAL;
                p.add(new JLabel(For), gc);
                p.add(new BoldJLabelTimeOfUse(sdiRef.getTouRateName()), gc);
                p.add(l = new JLabel(), gc);
                add(p, g);
            }
            /**
             * Formats the effective text with the year from the data object and r.
             */
            protected void set(int z, int r) {
                Solar5DataIntegrity sdiRef = getSDIRef();
                l.setText(MessageFormat.format(effective, new Object[] {new Integer(sdiRef.getElectyear()), new Integer(r)}));
            }
        }
        /**
         * Total cost row; the leading spacer with weightx 1 absorbs the extra width, which pushes
         * the text and the amount to the right.
         */
        class Foot extends JPanel {

            private NumberFormat fmtTotal;
            private JLabel totalCostLbl;

            public Foot() {
                super(new GridBagLayout());
                fmtTotal = getFormat(totalFmt);
                // The placeholder text stays visible until set is called.
                totalCostLbl = new JLabel("123456789", JLabel.RIGHT);
                GridBagConstraints g = new GridBagConstraints();
                g.fill = GridBagConstraints.HORIZONTAL;
                g.anchor = GridBagConstraints.EAST;
                g.gridwidth = 1;
                g.weightx = 1;
                add(new JLabel(" "), g);
                g.weightx = 0;
                add(new BoldJLabelTimeOfUse(totalCost), g);
                add(new JLabel(" "), g);
                add(new JLabel(notIncludingTaxes), g);
                g.anchor = GridBagConstraints.EAST;
                g.gridwidth = GridBagConstraints.REMAINDER;
                add(totalCostLbl, g);
            }

            /**
             * Formats tot with the totalFmt pattern.
             */
            protected void set(final double tot) {
                totalCostLbl.setText(fmtTotal.format(tot));
            }
        }
        /**
         * The PV savings row is followed by right-aligned PV size and average-peak lines.
         */
        class FootSavingsPV extends JPanel {

            private NumberFormat fmtSavingsPV;
            private JLabel savingsFromPVLbl;

            public FootSavingsPV() {
                super(new GridBagLayout());
                fmtSavingsPV = getFormat(totalFmt);
                savingsFromPVLbl = new JLabel("123456789", JLabel.RIGHT);
                GridBagConstraints g = new GridBagConstraints();
                g.fill = GridBagConstraints.HORIZONTAL;
                g.anchor = GridBagConstraints.EAST;
                g.gridwidth = 1;
                g.weightx = 1;
                add(new JLabel(" "), g);
                g.weightx = 0;
                // The descriptive text is built once from summary values 69 and 54, with 54
                // divided through sdi.notZero(base); set later updates only the amount label.
                float base = sdi.gS(69);
                Object[] o = new Object[]{new Float(base), new Float(sdi.gS(54)/sdi.notZero(base))};
                String txt = MessageFormat.format(savingsFromPVData, o);
                add(new BoldJLabelTimeOfUse(savingsFromPVTitle), g);
                add(new JLabel(" "), g);
                add(new JLabel(txt), g);
                g.anchor = GridBagConstraints.EAST;
                g.gridwidth = GridBagConstraints.REMAINDER;
                add(savingsFromPVLbl, g);

                // PV system size line
                g.anchor = GridBagConstraints.EAST;
                g.gridwidth = GridBagConstraints.REMAINDER;
                String txtps;
                // Uses the number of days in the calculation and the PV system peak.
                Object[] ops = new Object[]{new Integer(sdi.getTotalDaysInCalculation()), new Float(sdi.getPVsysPeak())};
                txtps=MessageFormat.format(pvSystemSize, ops) + pad;

                g.anchor = GridBagConstraints.EAST;
                add(new JLabel(txtps, JLabel.RIGHT),g);
                g.gridwidth = GridBagConstraints.REMAINDER;

                // PV average peak line, 12-day or annual
                String txta;
                Object[] opa = new Object[]{new Integer(sdi.getTotalDaysInCalculation()), new Float(sdi.getPVavgPeak())};
                // is12Day picks the 12-day pattern instead of the annual-average one; both receive
                // the same two values.
                txta =  MessageFormat.format(sdi.is12Day()?pv12Day:pvAnnualAvg, opa);
                txta += pad;

                g.anchor = GridBagConstraints.EAST;
                add(new JLabel(txta, JLabel.RIGHT),g);
                g.gridwidth = GridBagConstraints.REMAINDER;

            }

            /**
             * Only the savings amount is updated; the descriptive lines keep their
             * construction-time text.
             */
            protected void set(double x) {
                savingsFromPVLbl.setText(fmtSavingsPV.format(x));
            }
        }

        /**
         * The title is read from netCostOrIncome when the panel is built, so it reflects the sign
         * that was known at that moment.
         */
        class FootNetCost extends JPanel {

            private NumberFormat fmtNetCost;
            private JLabel netCostLbl;

            public FootNetCost() {
                super(new GridBagLayout());
                fmtNetCost = getFormat(totalFmt);
                netCostLbl = new JLabel("123456789", JLabel.RIGHT);
                GridBagConstraints g = new GridBagConstraints();
                g.fill = GridBagConstraints.HORIZONTAL;
                g.anchor = GridBagConstraints.EAST;
                g.gridwidth = 1;
                g.weightx = 1;
                add(new JLabel(" "), g);
                g.weightx = 0;
                add(new BoldJLabelTimeOfUse(netCostOrIncome), g);
                add(new JLabel(" "), g);
                add(new JLabel(notIncludingTaxes), g);
                g.gridwidth = GridBagConstraints.REMAINDER;
                add(netCostLbl, g);
            }

            protected void set(double x) {
                netCostLbl.setText(fmtNetCost.format(x));
            }
        }
        /**
         * One-row panel holding the Note1 text.
         */
        class Notes extends JPanel {
            public Notes() {
                super(new GridBagLayout());
                GridBagConstraints g = new GridBagConstraints();
                g.anchor = GridBagConstraints.WEST;
                g.gridwidth = GridBagConstraints.REMAINDER;
                g.insets = new Insets(0,0,0,0);
                add(new JLabel(Note1), g);
            }
        }

        /**
         * sdiRef is used here only to choose the net cost or net income title.
         */
        public ElectricChargesTimeOfUse(Solar5DataIntegrity sdiRef) {
            super(new GridBagLayout());
            // Use US number formatting for US locales
            if (locale.getCountry().equals(Locale.US.getCountry())) locale = Locale.US;
            GridBagConstraints g = new GridBagConstraints();
            g.fill = GridBagConstraints.HORIZONTAL;
            g.anchor = GridBagConstraints.WEST;
            g.gridwidth = GridBagConstraints.REMAINDER;
            g.insets = new Insets(0,0,10,0);
            add(head=new Head(), g);
            // An empty label with a black line border, stretched by the horizontal fill, draws a
            // divider line.
            JLabel l = new JLabel(); l.setBorder(BorderFactory.createLineBorder(Color.black));
            add(l,g);
            add(seasons[0] = new Season(WINTER), g);
            add(seasons[1] = new Season(SUMMER), g);
            l = new JLabel(); l.setBorder(BorderFactory.createLineBorder(Color.black));
            add(l,g);
            add(foot=new Foot(), g);
            add(footSavingsPV=new FootSavingsPV(), g);
            // Zero counts as a net cost. This must run before FootNetCost is constructed on the
            // next add.
            if (sdiRef.getSummary(56) >= 0) netCostOrIncome = getString("NetCost");
            else netCostOrIncome = getString("NetIncome");
            add(footNetCost=new FootNetCost(), g);
        }
        /**
         * Forwards to Head.set.
         */
        protected void setHead(int zip, int erate) {
            head.set(zip, erate);
        }
        /**
         * i is 0 for winter and 1 for summer.
         */
        protected void setSeasonHead(final int i, final String s, final String s1, final String s2) {
            seasons[i].setHead(s, s1, s2);
        }
        /**
         * i is the season index; i1 is the body row slot as described in SeasonBody.set.
         */
        protected void setSeasonBody(final int i, final int i1, final double q, final double r, final double t) {
            seasons[i].setBody(i1, q, r, t);
        }
        /**
         * The PV savings and net rows are hidden unless there is a two-way meter and a positive
         * electBeforePG. netCost is shown as a magnitude because the title already says cost or
         * income; for example, -150 is displayed as 150.
         */
        protected void setFoot(final double elec, final boolean twoWayMeter, final double electBeforePG, final double netCost) {
            foot.set(elec);
            if (!(twoWayMeter && electBeforePG > 0)) {
                footSavingsPV.setVisible(false);
                footNetCost.setVisible(false);
            } else {
                footSavingsPV.set(electBeforePG);
                if (netCost >= 0) footNetCost.set(netCost);
                else footNetCost.set(-1.D * netCost);
            }
        }
    }

/**
 * Method to load user's data to be displayed onto electricChargesTimeOfUsePanel
 */
    private void loadData(final Solar5DataIntegrity sdiRef, final ElectricChargesTimeOfUse ec) {
        // Season heads use months[14] and months[15] as the season names. Summer runs from the
        // month after winter ends to the month before winter begins.
        ec.setHead((int)sdiRef.getZipcode(), sdiRef.getEratezone());

// Winter:
        ec.setSeasonHead(0, months[14], months[sdiRef.getEwinterbeg()], months[sdiRef.getEwinterend()]);
        // Winter rows: row 0 is days times the meter charge; rows 2 to 4 are kWh times the rate
        // for each period. Row 1 is a heading and is not set.
        ec.setSeasonBody(0, 0, sdiRef.getEdaysw(), sdiRef.getTouMeterChg(), sdiRef.getEchargw());
        ec.setSeasonBody(0, 2, sdiRef.getTouWOnKWH(), sdiRef.getTouWOn(), sdiRef.getTouWOnCharg());
        ec.setSeasonBody(0, 3, sdiRef.getTouWMidKWH(), sdiRef.getTouWMid(), sdiRef.getTouWMidCharg());
        ec.setSeasonBody(0, 4, sdiRef.getTouWOffKWH(), sdiRef.getTouWOff(), sdiRef.getTouWOffCharg());
// Summer:
        ec.setSeasonHead(1, months[15], months[sdiRef.getEwinterend() + 1], months[sdiRef.getEwinterbeg()-1]);
        // Summer rows follow the same slot layout as winter.
        ec.setSeasonBody(1, 0, sdiRef.getEdayss(), sdiRef.getTouMeterChg(), sdiRef.getEchargs());
        ec.setSeasonBody(1, 2, sdiRef.getTouSOnKWH(), sdiRef.getTouSOn(), sdiRef.getTouSOnCharg());
        ec.setSeasonBody(1, 3, sdiRef.getTouSMidKWH(), sdiRef.getTouSMid(), sdiRef.getTouSMidCharg());
        ec.setSeasonBody(1, 4, sdiRef.getTouSOffKWH(), sdiRef.getTouSOff(), sdiRef.getTouSOffCharg());
        // Total cost, PV savings and net cost summary values
        ec.setFoot(sdiRef.gS(35), sdiRef.isPVInstalled(), sdiRef.gS(54), sdiRef.gS(56));
    }

// ===============================================================
//                  Public Methods
// ===============================================================

/**
 * Constructor
 *
 * @param   sdiRef   reference to solar5DataIntegrity data
 */
    public ElectricChargesTimeOfUsePanel(Solar5App sAppRef, Solar5DataIntegrity sdiRef) {
        // Registers the panel under SCREEN with the application and data references.
        super(SCREEN, sAppRef, sdiRef);
        ElectricChargesTimeOfUse ec = new ElectricChargesTimeOfUse(sdiRef);
        // Must be loaded before loadData, which indexes months.
        months = Properties.getScreenLines0("months");
        loadData(sdiRef, ec);
        getCenterPaneRef().add(ec);
        // In calc mode 0 no timer is created, so no recalculation is triggered.
        if (sdiRef.getCalcmode() == 0) return;
        // A Swing Timer repeats by default; actionPerformed stops it on the first tick, so the
        // recalculation is queued once.
        timer = new Timer(100, this);
        timer.start();
    }

    /**
     * Always returns false.
     */
    public boolean next() {
        Logger.debug.println(this, ".next");
        return false;
    }

    /**
     * Stopping and clearing the timer keeps it from firing after the panel leaves the component
     * hierarchy.
     */
    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        if (timer != null) { timer.stop(); timer = null; }
        super.removeNotify();
    }
    /**
     * Always allows the panel to close.
     */
    public boolean canClose() { Logger.debug.println(this, ".canClose"); return true; }
    /**
     * The calc mode is read again when the queued task runs, so menuCalcAndReturn is skipped if
     * the mode has become 0 by then.
     */
    public void actionPerformed(ActionEvent e) {
        if (timer != null) timer.stop();
        executeSerially(getClass().getName()+".actionPerformed",
            new Runnable() {
                public void run() {
                    if (getSDIRef().getCalcmode() != 0)
                        menuCalcAndReturn();
                }
            }
        );
    }
}
