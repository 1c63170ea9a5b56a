/*
 * Builds a Swing report screen for a time-of-use electric bill: a heading with the rate name and
 * effective year, one season block whose rows read quantity × rate = total, a total-cost line, and
 * optional PV savings, SHW savings and net cost or income lines. The panel constructor first sets
 * the energy wording and the savings threshold, then builds the nested
 * ElectricChargesTimeOfUseGeneric panel, loads month names, and lets loadData push values from the
 * Solar5DataIntegrity object into that panel's setters before adding it to the center pane. When
 * the calculation mode is nonzero, the first Timer tick stops the timer and queues
 * menuCalcAndReturn through executeSerially.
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
import javax.swing.SwingConstants;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Panel;

@SuppressWarnings("serial")
public class ElectricChargesTimeOfUseGenericPanel extends Solar5Panel implements ActionListener {
    /**
     * Key used for every Properties string lookup and also passed to the Solar5Panel superclass.
     */
    private static final String SCREEN = "ElectricChargesTimeOfUseGeneric";

    /**
     * Season codes passed to the Season constructor; only WINTER is built in this panel.
     */
    private static final int WINTER = 1;
    private static final int SUMMER = 2;
    private static Locale locale = Locale.getDefault();

    static {
        if (locale.getCountry().equals(Locale.US.getCountry())) {
            locale = Locale.US;
        }
    }

    /*
     * Following fields are used to allow for de minimis contributions of PV to
     * utility's electrical demand.
     */
    public static double m_almostZero;

    /**
     * Created only when calc mode is nonzero, so it may be null; it is stopped on its first tick
     * and cleared in removeNotify.
     */
    private Timer timer;

    /*
     * Text strings
     */
    private static final String seasonCharges = getString("SeasonCharges");
    private static final String forMonths = getString("ForMonths");
    private static final String timesSymbol = getString("TimesSymbol");
    private static final String perSymbol = getString("PerSymbol");
    private static final String equalsSymbol = getString("EqualsSymbol");
    private static final String m_basicCharges = getString("BasicCharges");
    /**
     * Label for the energy row; set per instance in the panel constructor before the nested panel
     * is built, because SeasonBody reads it while laying out its rows.
     */
    private String m_energy;
    private static final String basicQtyUnits = getString("BasicQtyUnits");
    private static final String basicRateUnits = getString("BasicRateUnits");
    private static final String tierQtyUnits = getString("TierQtyUnits");
    private static final String tierRateUnits = getString("TierRateUnits");
    /**
     * Number patterns for the rate, quantity and total columns; each one is also the first text of
     * its label until set overwrites it.
     */
    private static final String rateFmt = getString("RateFmt");
    private static final String qtyFmt = getString("QtyFmt");
    private static final String totalFmt = getString("TotalFmt");
    private static final String rateSchedule = getString("RateSchedule");
    private static final String For = getString("For");
    private static final String m_HEEDTitle = getString("HEEDTitle");
    private static final String m_effective = getString("Effective");
    private static final String m_totalCost = getString("TotalCost");
    private static final String notIncludingTaxes = getString("NotIncludingTaxes");
    private static final String savingsFromPVTitle = getString("SavingsFromPVTitle");
    private static final String savingsFromPVData = getString("SavingsFromPVData");
    private static final String savingsFromSHWTitle = getString("SavingsFromSHWTitle");
    private static final String savingsFromSHWData = getString("SavingsFromSHWData");
    private static final String pvSystemSize = getString("PVSystemSize");
    private static final String pvAnnualAvg = getString("PVAnnualAvg");
    private static final String pv12Day = getString("PV12Day");
    private static final String Note1 = getString("Note1");
    /**
     * Appended to the PV size and average texts.
     */
    private static final String pad = "   ";
    /**
     * Chosen in ElectricChargesTimeOfUseGeneric's constructor from the sign of summary 56 and read
     * by FootNetCost's constructor, so it must be assigned first; being static, a newly built
     * panel overwrites the choice for all.
     */
    private static String netCostOrIncome;

    /**
     * Every string resource resolves under the SCREEN key; the static fields above call this
     * during class initialization.
     */
    private static String getString(final String key) {
        return Properties.getScreenString(SCREEN, key);
    }

    /**
     * Holds the whole report layout and exposes the setters that loadData calls; each child is
     * added with gridwidth REMAINDER, so they stack one per grid row.
     */
    class ElectricChargesTimeOfUseGeneric extends JPanel {
        private Season[] seasons = new Season[2];
        private Head head;
        private Foot foot;
        private FootSavingsPV footSavingsPV;
        private FootSavingsSHW footSavingsSHW;
        private FootNetCost footNetCost;
        private Locale locale = Locale.getDefault(); // Overridden if not default

        /**
         * Builds a formatter for this panel's locale; the pattern is applied only when the factory
         * returns a DecimalFormat, otherwise the locale's default number format is used unchanged.
         * Each call returns a new instance, so every label keeps its own formatter.
         */
        private NumberFormat getFormat(final String pattern) {
            NumberFormat fmt = NumberFormat.getNumberInstance(locale);
            if (fmt instanceof DecimalFormat)
                ((DecimalFormat) fmt).applyPattern(pattern);
            return fmt;
        }

        /**
         * One season block: a heading line over a body of charge rows, with the body indented 36
         * pixels.
         */
        class Season extends JPanel {
            private SeasonHead sh;
            private SeasonBody sb;

            class SeasonHead extends JPanel {
                private JLabel l1;
                private JLabel l2;

                /**
                 * Places the bold season title, a single-space spacer and the month range on one
                 * grid row.
                 */
                public SeasonHead() {
                    super(new GridBagLayout());
                    GridBagConstraints gbc = new GridBagConstraints();

                    gbc.gridwidth = 1;
                    add(l1 = new BoldJLabelTimeOfUseGeneric(), gbc);
                    add(new JLabel(" "), gbc); // padding
                    gbc.gridwidth = GridBagConstraints.REMAINDER;
                    add(l2 = new JLabel(), gbc);
                }

                /**
                 * seasonName fills {0} of the seasonCharges text; begin and end fill {0} and {1}
                 * of the forMonths text.
                 */
                public void set(String seasonName, String begin, String end) {
                    l1.setText(MessageFormat.format(seasonCharges, seasonName));
                    l2.setText(MessageFormat.format(forMonths, begin, end));
                }
            }

            class SeasonBody extends JPanel {
                /**
                 * Array capacity; the constructor fills only slots 0 and 1, so set on indexes 2 to
                 * 5 does nothing and 6 or more throws ArrayIndexOutOfBoundsException.
                 */
                private static final int BODY_RECORDS = 6; // maximum # of records displayed in Body

                SeasonBodyRecord[] srb = new SeasonBodyRecord[BODY_RECORDS];

                /**
                 * Binds the three number labels of one row to their formatters, so set can refresh
                 * the numbers after the layout is built.
                 */
                class SeasonBodyRecord {
                    private JLabel unitsLbl;
                    private NumberFormat unitsFmt;

                    private JLabel rateLbl;
                    private NumberFormat rateFmt;

                    private JLabel totalLbl;
                    private NumberFormat totalFmt;

                    public SeasonBodyRecord(JLabel u, String uf, JLabel r, String rf, JLabel t, String tf) {
                        unitsLbl = u;
                        unitsFmt = ElectricChargesTimeOfUseGeneric.this.getFormat(uf);

                        rateLbl = r;
                        rateFmt = ElectricChargesTimeOfUseGeneric.this.getFormat(rf);

                        totalLbl = t;
                        totalFmt = ElectricChargesTimeOfUseGeneric.this.getFormat(tf);
                    }

                    /**
                     * Each value goes through its own formatter; for example, if the total pattern
                     * were #,##0.00, a total of 1234.5 would show as 1,234.50 in the US locale.
                     */
                    protected void set(double units, double rate, double total) {
                        unitsLbl.setText(unitsFmt.format(units));
                        rateLbl.setText(rateFmt.format(rate));
                        totalLbl.setText(totalFmt.format(total));
                    }
                }

                /**
                 * Appends one grid row: label, units number, units text, times sign, rate number,
                 * per sign, rate text, equals sign, and total, which closes the row. When unitsFmt
                 * is empty, only the label and an empty right-aligned cell are added, and the
                 * returned record points at labels that are not in the panel. The shared gbc keeps
                 * the caller's insets and is left with gridwidth REMAINDER, which the next call
                 * resets to 1.
                 */
                private SeasonBodyRecord addSeasonBodyRecord(final String label, final String unitsFmt,
                        final String units, final String rateFmt, final String rate, final String totalFmt,
                        GridBagConstraints gbc)

                {
                    JLabel unitsLbl = new JLabel(unitsFmt, SwingConstants.RIGHT);
                    JLabel rateLbl = new JLabel(rateFmt, SwingConstants.RIGHT);
                    JLabel totalLbl = new JLabel(totalFmt, SwingConstants.RIGHT);
                    gbc.gridwidth = 1;
                    gbc.anchor = GridBagConstraints.WEST;
                    add(new JLabel(label), gbc); // first column
                    // compareTo with the empty string returns zero only for an empty pattern,
                    // which selects the label-only branch.
                    if (unitsFmt.compareTo("") != 0) // second column
                    {
                        gbc.anchor = GridBagConstraints.EAST;
                        add(unitsLbl, gbc); // number
                        gbc.anchor = GridBagConstraints.WEST;
                        add(new JLabel(units), gbc); // string
                        add(new JLabel(timesSymbol), gbc); // "x"
                        gbc.anchor = GridBagConstraints.EAST;
                        add(rateLbl, gbc); // number
                        gbc.anchor = GridBagConstraints.WEST;
                        add(new JLabel(perSymbol), gbc); // "/"
                        add(new JLabel(rate), gbc); // string
                        add(new JLabel(equalsSymbol), gbc); // "="

                        // REMAINDER closes the row, so the next record starts on a new line.
                        gbc.gridwidth = GridBagConstraints.REMAINDER;
                        gbc.anchor = GridBagConstraints.EAST;
                        add(totalLbl, gbc);
                    } else {
                        gbc.gridwidth = GridBagConstraints.REMAINDER;
                        gbc.anchor = GridBagConstraints.EAST;
                        add(new JLabel("", SwingConstants.RIGHT), gbc); // number
                    }
                    return new SeasonBodyRecord(unitsLbl, unitsFmt, rateLbl, rateFmt, totalLbl, totalFmt);
                }

                /**
                 * Builds exactly two rows, basic charges and energy; m_energy belongs to the outer
                 * panel instance, so it must already hold its text when this constructor runs.
                 */
                public SeasonBody(int index) // constructor
                {
                    super(new GridBagLayout());
                    GridBagConstraints gbc = new GridBagConstraints();
                    gbc.insets = new Insets(0, 4, 10, 0);
                    srb[0] = addSeasonBodyRecord(ElectricChargesTimeOfUseGenericPanel.m_basicCharges,
                            ElectricChargesTimeOfUseGenericPanel.qtyFmt,
                            ElectricChargesTimeOfUseGenericPanel.basicQtyUnits,
                            ElectricChargesTimeOfUseGenericPanel.rateFmt, ElectricChargesTimeOfUseGenericPanel.basicRateUnits,
                            ElectricChargesTimeOfUseGenericPanel.totalFmt, gbc);

                    srb[1] = addSeasonBodyRecord(m_energy,
                            ElectricChargesTimeOfUseGenericPanel.qtyFmt, ElectricChargesTimeOfUseGenericPanel.tierQtyUnits,
                            ElectricChargesTimeOfUseGenericPanel.rateFmt, ElectricChargesTimeOfUseGenericPanel.tierRateUnits,
                            ElectricChargesTimeOfUseGenericPanel.totalFmt, gbc);
                }

                protected void set(int index, double units, double rate, double total) {
                    if (srb[index] != null)
                        srb[index].set(units, rate, total);
                }
            }

            /**
             * The heading sits on its own row anchored top-left; the body goes below it with a
             * 36-pixel left inset.
             */
            public Season(int season) // constructor
            {
                super(new GridBagLayout());

                Logger.debug.println("Season.<init>: ");
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.anchor = GridBagConstraints.NORTHWEST;
                add(sh = new SeasonHead(), gbc);
                gbc.anchor = GridBagConstraints.SOUTHEAST;
                gbc.insets = new Insets(0, 36, 0, 0);
                add(sb = new SeasonBody(season), gbc);
            }

            protected void setHead(String seasonName, String begin, String end) {
                sh.set(seasonName, begin, end);
            }

            protected void setBody(int record, double units, double rate, double total) {
                sb.set(record, units, rate, total);
            }
        }

        /**
         * Top heading: a bold rate-schedule title only in the SBEED GUI (an empty bold label
         * otherwise), then a sub-panel that lays out, left to right in add order, the For text or
         * the bold HEED title, the bold TOU rate name and the effective-date label.
         */
        class Head extends JPanel {
            private JLabel l;

            public Head() // constructor
            {
                super(new GridBagLayout());
                GridBagConstraints gbc = new GridBagConstraints();

                // check for "SBEED"
                if (ElectricChargesTimeOfUseGenericPanel.this.sdi.isSbeedGUI()) {
                    add(new BoldJLabelTimeOfUseGeneric(rateSchedule), gbc);
                } else {
                    add(new BoldJLabelTimeOfUseGeneric(""), gbc);
                }
                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                add(new JLabel("", SwingConstants.RIGHT), gbc);
                gbc.anchor = GridBagConstraints.WEST;
                gbc.gridwidth = 3;

                Solar5DataIntegrity sdi = getSDIRef();
                GridBagConstraints gbc1 = new GridBagConstraints();
                JPanel sub = new JPanel();
                gbc1.anchor = GridBagConstraints.WEST;
                gbc1.fill = GridBagConstraints.HORIZONTAL;
                if (sdi.isSbeedGUI()) {
                    sub.add(new JLabel(For), gbc1);
                } else {
                    sub.add(new BoldJLabelTimeOfUseGeneric(m_HEEDTitle), gbc1);
                }
                sub.add(new BoldJLabelTimeOfUseGeneric(sdi.getTouRateName()), gbc1);

                // Stays empty until set is called from loadData.
                sub.add(l = new JLabel(), gbc1);
                add(sub, gbc);
            }

            /**
             * Fills {0} of the effective text with the electricity year read from the data object
             * and {1} with rateZone.
             */
            protected void set(int zipcode, int rateZone) {
                Solar5DataIntegrity sdi = getSDIRef();
                l.setText(MessageFormat.format(m_effective, new Integer(sdi.getElectyear()), // year of rate schedule
                        new Integer(rateZone))); // rate zone
            }
        }

        /**
         * Total-cost line: a blank cell with weightx 1 takes all spare width, which pushes the
         * bold title, the tax note and the amount to the right edge.
         */
        class Foot extends JPanel {
            private NumberFormat fmtTotal;
            private JLabel totalCostLbl;

            public Foot() {
                super(new GridBagLayout());
                fmtTotal = ElectricChargesTimeOfUseGeneric.this.getFormat(ElectricChargesTimeOfUseGenericPanel.totalFmt);
                totalCostLbl = new JLabel("123456789", SwingConstants.RIGHT);
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = 1;
                gbc.weightx = 1.0;
                add(new JLabel(" "), gbc);
                // Only the first blank cell takes extra width, so the cells after it stay packed
                // on the right.
                gbc.weightx = 0.0;
                add(new BoldJLabelTimeOfUseGeneric(m_totalCost), gbc);
                add(new JLabel(" "), gbc);
                add(new JLabel(ElectricChargesTimeOfUseGenericPanel.notIncludingTaxes), gbc);

                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                add(totalCostLbl, gbc);
            }

            protected void set(double totalCost) {
                totalCostLbl.setText(fmtTotal.format(totalCost));
            }
        }

        /**
         * PV savings line, followed by two right-aligned rows: the system size text and then
         * either the 12-day or the annual-average peak text, chosen by is12Day. Every text except
         * the amount is formatted once here from the data object, so later data changes do not
         * reach it.
         */
        class FootSavingsPV extends JPanel {
            private NumberFormat fmtSavingsPV;
            private JLabel savingsFromPVLbl;

            public FootSavingsPV() {
                super(new GridBagLayout());

                fmtSavingsPV = ElectricChargesTimeOfUseGeneric.this.getFormat(ElectricChargesTimeOfUseGenericPanel.totalFmt);
                savingsFromPVLbl = new JLabel("123456789", SwingConstants.RIGHT);
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = 1;
                gbc.weightx = 1.0;
                add(new JLabel(" "), gbc);
                gbc.weightx = 0.0;
                // Summary 69 and the PV value fill {0} and {1} of the savings description, both
                // boxed as Float.
                Object[] savingsArgs = { new Float(ElectricChargesTimeOfUseGenericPanel.this.sdi.gS(69)),
                        new Float(ElectricChargesTimeOfUseGenericPanel.this.sdi.getPVValue()) };
                String savingsFromPVText = MessageFormat.format(savingsFromPVData, savingsArgs);
                add(new BoldJLabelTimeOfUseGeneric(savingsFromPVTitle), gbc);
                add(new JLabel(" "), gbc);
                add(new JLabel(savingsFromPVText), gbc);

                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                add(savingsFromPVLbl, gbc);

                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = GridBagConstraints.REMAINDER;

                // Days in the calculation and the system peak fill {0} and {1} of pvSystemSize;
                // the average row below uses the same day count with the average peak.
                Object[] gridArgs = { new Integer(ElectricChargesTimeOfUseGenericPanel.this.sdi.getTotalDaysInCalculation()),
                        new Float(ElectricChargesTimeOfUseGenericPanel.this.sdi.getPVsysPeak()) };
                String pvGridPeak = MessageFormat.format(pvSystemSize, gridArgs);
                pvGridPeak += pad;

                gbc.anchor = GridBagConstraints.EAST;
                add(new JLabel(pvGridPeak, SwingConstants.RIGHT), gbc);

                gbc.gridwidth = GridBagConstraints.REMAINDER;

                Object[] annualArgs = { new Integer(ElectricChargesTimeOfUseGenericPanel.this.sdi.getTotalDaysInCalculation()),
                        new Float(ElectricChargesTimeOfUseGenericPanel.this.sdi.getPVavgPeak()) };
                String pvAvgGridPeak = MessageFormat.format(
                        ElectricChargesTimeOfUseGenericPanel.this.sdi.is12Day() ? pv12Day : pvAnnualAvg, annualArgs);
                pvAvgGridPeak += pad;

                gbc.anchor = GridBagConstraints.EAST;
                add(new JLabel(pvAvgGridPeak, SwingConstants.RIGHT), gbc);

                gbc.gridwidth = GridBagConstraints.REMAINDER;
            }

            protected void set(double savingsPV) {
                savingsFromPVLbl.setText(fmtSavingsPV.format(savingsPV));
            }
        }

        /**
         * SHW savings line; its description embeds summary 73 truncated toward zero to an int, so
         * 12.9 shows as 12.
         */
        class FootSavingsSHW extends JPanel {
            private NumberFormat fmtSavingsSHW;
            private JLabel savingsFromSHWLbl;

            public FootSavingsSHW() {
                super(new GridBagLayout());
                fmtSavingsSHW = ElectricChargesTimeOfUseGeneric.this.getFormat(ElectricChargesTimeOfUseGenericPanel.totalFmt);
                savingsFromSHWLbl = new JLabel("123456789", SwingConstants.RIGHT);
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = 1;
                gbc.weightx = 1.0;
                add(new JLabel(" "), gbc);
                gbc.weightx = 0.0;
                Object[] savingsArgs = { new Integer((int) ElectricChargesTimeOfUseGenericPanel.this.sdi.gS(73)) };
                String savingsFromSHWText = MessageFormat.format(savingsFromSHWData, savingsArgs);
                add(new BoldJLabel(savingsFromSHWTitle), gbc);
                add(new JLabel(" "), gbc);
                add(new JLabel(savingsFromSHWText), gbc);

                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                add(savingsFromSHWLbl, gbc);
            }

            protected void set(double savingsSHW) {
                savingsFromSHWLbl.setText(fmtSavingsSHW.format(savingsSHW));
            }
        }

        /**
         * Net line whose bold title is the static netCostOrIncome read at construction; setFoot
         * passes the amount here already made non-negative.
         */
        class FootNetCost extends JPanel {
            private NumberFormat fmtNetCost;
            private JLabel netCostLbl;

            public FootNetCost() {
                super(new GridBagLayout());
                fmtNetCost = ElectricChargesTimeOfUseGeneric.this.getFormat(ElectricChargesTimeOfUseGenericPanel.totalFmt);
                netCostLbl = new JLabel("123456789", SwingConstants.RIGHT);
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.anchor = GridBagConstraints.EAST;
                gbc.gridwidth = 1;
                gbc.weightx = 1.0;
                add(new JLabel(" "), gbc);
                gbc.weightx = 0.0;
                add(new BoldJLabelTimeOfUseGeneric(netCostOrIncome), gbc);
                add(new JLabel(" "), gbc);
                add(new JLabel(ElectricChargesTimeOfUseGenericPanel.notIncludingTaxes), gbc);

                gbc.gridwidth = GridBagConstraints.REMAINDER;
                add(netCostLbl, gbc);
            }

            protected void set(double netCost) {
                netCostLbl.setText(fmtNetCost.format(netCost));
            }
        }

        class Notes extends JPanel {
            public Notes() // constructor
            {
                super(new GridBagLayout());
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.anchor = GridBagConstraints.WEST;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.insets = new Insets(0, 0, 0, 0);
                add(new JLabel(Note1), gbc);
            }
        }

        /**
         * Rows are added top to bottom: head, line separator, the winter season, separator, total,
         * PV savings, SHW savings and net cost, each on its own row with a 10-pixel bottom inset.
         * The sdi parameter is used here only to choose the net label.
         */
        public ElectricChargesTimeOfUseGeneric(Solar5DataIntegrity sdi) // constructor
        {
            super(new GridBagLayout());
            // Any default locale whose country is the US, such as es_US, is replaced by en_US
            // before the child panels below create their formatters.
            if (locale.getCountry().equals(Locale.US.getCountry()))
                locale = Locale.US;

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets = new Insets(0, 0, 10, 0);

            add(head = new Head(), gbc);

            JLabel lS = new JLabel();
            // An empty label with a black line border, stretched by fill HORIZONTAL, draws as a
            // horizontal rule.
            lS.setBorder(BorderFactory.createLineBorder(Color.black));
            add(lS, gbc); // line separator

            // Only seasons[0] is created, so setSeasonHead and setSeasonBody must be called with
            // index 0; index 1 would hit a null entry.
            add(seasons[0] = new Season(WINTER), gbc);
            JLabel lSeasons = new JLabel();
            lSeasons.setBorder(BorderFactory.createLineBorder(Color.black));
            add(lSeasons, gbc); // line separator

            add(foot = new Foot(), gbc);
            add(footSavingsPV = new FootSavingsPV(), gbc);
            add(footSavingsSHW = new FootSavingsSHW(), gbc);

            // Net cost / income determined by the sign of the summary value
            if (sdi.getSummary(56) >= 0.0F) {
                // A value of exactly zero counts as a cost.
                netCostOrIncome = getString("NetCost");
            } else {
                netCostOrIncome = getString("NetIncome");
            }
            // Built only after netCostOrIncome is assigned, because FootNetCost reads it in its
            // constructor.
            add(footNetCost = new FootNetCost(), gbc);
        }

        protected void setHead(int zipcode, int rateZone) {
            head.set(zipcode, rateZone);
        }

        protected void setSeasonHead(int index, String name, String begin, String end) {
            seasons[index].setHead(name, begin, end);
        }

        protected void setSeasonBody(int index, int record, double units, double rate, double total) {
            seasons[index].setBody(record, units, rate, total);
        }

        /**
         * Decides which footer rows show. SHW counts as absent when its savings are at or below
         * m_almostZero. The PV and net rows hide when neither PV nor SHW exists or when the summed
         * savings do not exceed m_almostZero, and the SHW row hides whenever SHW is absent.
         * Nothing here makes a hidden row visible again.
         */
        protected void setFoot(double totalCost, boolean pvGridPeakExist, boolean existRaw, double savingsFromPVdolrs,
                double savingsFromSHWdolrs, double netCost) {
            foot.set(totalCost);

            // SHW savings too small to show are treated as no SHW
            if (savingsFromSHWdolrs <= m_almostZero)
                existRaw = false;

            // Example: PV present with PV savings 0.00000005 and SHW savings 0 means SHW drops
            // out, and the sum 5e-8 is not above 1e-7, so the PV and net rows hide.
            if (!(pvGridPeakExist || existRaw)
                    || !(savingsFromPVdolrs + savingsFromSHWdolrs > m_almostZero)) {
                // Electric w/o PV or SHW
                footSavingsPV.setVisible(false);
                footNetCost.setVisible(false);
            } else {
                // Electric w/ PV/SHW
                footSavingsPV.set(savingsFromPVdolrs);

                // The sign is dropped because the title already says cost or income; -250.0
                // displays as 250 in the total format.
                if (netCost >= 0.) {
                    footNetCost.set(netCost);
                } else {
                    footNetCost.set(-1.0 * netCost);
                }
            }

            if (!existRaw) {
                // Electric w/o SHW
                footSavingsSHW.setVisible(false);
            } else {
                // Electric w/ SHW
                footSavingsSHW.set(savingsFromSHWdolrs);
            }

        }
    }

    /**
     * Copies data into the panel in header, season, footer order. months must already be loaded:
     * element 14 supplies the season name, and the winter begin and end indexes pick month names
     * from the same array. The HEED GUI fills row 1 from summary 24, the base rate and the winter
     * cost; otherwise both rows use the TOU meter charge and the TouWOn values.
     */
    private void loadData(Solar5DataIntegrity sdi, ElectricChargesTimeOfUseGeneric panel) {
        panel.setHead((int) sdi.getZipcode(), sdi.getEratezone());
        panel.setSeasonHead(0, months[14],
                months[sdi.getEwinterbeg()], months[sdi.getEwinterend()]);

        if (sdi.isHeedGUI()) {
            panel.setSeasonBody(0, 0, sdi.getEdaysw(), sdi.getEmetersf(), sdi.getEchargw());
            panel.setSeasonBody(0, 1, sdi.gS(24), sdi.getElectbase(),
                    sdi.getEcostw());
        } else {
            panel.setSeasonBody(0, 0, sdi.getEdaysw(), sdi.getTouMeterChg(), sdi.getEchargw());
            panel.setSeasonBody(0, 1, sdi.getTouWOnKWH(), sdi.getTouWOn(), sdi.getTouWOnCharg());
        }

        // Footer arguments in order: summary 35 as total cost, PV installed, electric SHW
        // installed, summary 54 as PV savings, summary 76 as SHW savings, and summary 56 as net
        // cost.
        panel.setFoot(sdi.gS(35), sdi.isPVInstalled(), sdi.isElecSHWInstalled(),
                sdi.gS(54), sdi.gS(76),
                sdi.gS(56));
    }

    /**
     * Month names from the screen's months resource, indexed by the month numbers the data object
     * returns.
     */
    String months[];

    /**
     * Order matters: m_almostZero and m_energy are set before the nested panel is built and
     * filled, because its rows and setFoot read them, and months is loaded before loadData indexes
     * it.
     */
    public ElectricChargesTimeOfUseGenericPanel(Solar5App app, Solar5DataIntegrity sdi) {
        super(SCREEN, app, sdi);

        // Threshold at or below which savings count as zero; the field is static, so every
        // instance shares this value.
        m_almostZero = 1.0e-07;
        if (sdi.isHeedGUI()) {
            m_energy = ElectricChargesTimeOfUseGenericPanel.getString("EnergyHEED");
        } else {
            m_energy = ElectricChargesTimeOfUseGenericPanel.getString("Energy");
        }

        ElectricChargesTimeOfUseGeneric panel = new ElectricChargesTimeOfUseGeneric(sdi);
        months = Properties.getScreenLines0("months");
        loadData(getSDIRef(), panel);
        getCenterPaneRef().add(panel);

        // The first tick, 100 ms later, stops the timer and starts the calculation.
        if (sdi.getCalcmode() != 0) {
            timer = new Timer(100, this);
            timer.start();
        }
    }

    @Override
    public boolean next() {
        Logger.debug.println(this, ".next");
        return false;
    }

    @Override
    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        super.removeNotify();
    }

    @Override
    public boolean canClose() {
        Logger.debug.println(this, ".canClose");
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (timer != null) {
            timer.stop();
        }
        executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {
            @Override
            public void run() {
                if (getSDIRef().getCalcmode() != 0) {
                    menuCalcAndReturn();
                }
            }
        });
    }
}
