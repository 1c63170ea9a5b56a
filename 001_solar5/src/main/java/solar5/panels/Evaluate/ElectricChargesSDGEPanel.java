/*
 * Builds and fills a Swing screen that itemizes electricity charges under a tiered rate schedule.
 * The screen shows a header with the rate zone, two season blocks of four tier rows each, a
 * minimum-charge line and a total, plus optional PV savings and net cost rows. The panel
 * constructor sets the row spacing, builds the nested ElectricChargesSDGE view and loads the month
 * names, then calls loadData. loadData reads every figure from the Solar5DataIntegrity object and
 * passes it down through setter chains to individual labels. When the calc mode is nonzero, a
 * timer calls the application's menuCalcAndReturn once after the panel is built.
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

/**
 * The panel is its own timer listener, so a delayed calculation can start after construction
 * without a separate listener object.
 */
public class ElectricChargesSDGEPanel extends Solar5Panel implements ActionListener
{
  private static final String SCREEN = "ElectricChargesSDGE";
  /**
   * Bottom gap between the stacked rows of the service panel: 5 when the PV rows are shown, 10
   * otherwise. The constructor must set it before the inner view is built, because the view reads
   * it while laying out.
   */
  private int               m_insetBottom;

  /**
   * The default locale is replaced by Locale.US whenever its country is the US, so any language
   * variant for that country gets US number formatting.
   */
  private static Locale     locale = Locale.getDefault();
  static
  {
    if (locale.getCountry().equals(Locale.US.getCountry()))
      locale = Locale.US;
  }

  /**
   * The static strings below are resolved once, when the class is initialized, so the screen
   * properties must already be loaded when this class is first used.
   */
  private static String getString(String key) { return Properties.getScreenString(SCREEN, key); }

  private static final String seasonCharges = getString("SeasonCharges");
  private static final String forMonths     = getString("ForMonths");
  private static final String timesSymbol   = getString("TimesSymbol");
  private static final String perSymbol     = getString("PerSymbol");
  private static final String equalsSymbol  = getString("EqualsSymbol");

  private static final String basic         = getString("Basic");
  private static final String tierI         = getString("TierI");
  private static final String tierII        = getString("TierII");
  private static final String tierIII       = getString("TierIII");
  private static final String tierIV        = getString("TierIV");
    
  private static final String basicQtyUnits = getString("BasicQtyUnits");
  private static final String basicRateUnits= getString("BasicRateUnits");
  private static final String tierQtyUnits  = getString("TierQtyUnits");    
  private static final String tierRateUnits = getString("TierRateUnits");
 
  private static final String star          = getString("Star");
  /**
   * These number patterns are applied through getFormat, and they are also the initial text of the
   * value labels until a set call replaces it.
   */
  private static final String rateFmt       = getString("RateFmt");
  private static final String qtyFmt        = getString("QtyFmt");
  private static final String totalFmt      = getString("TotalFmt");
  private static final String rateSchedule  = getString("RateSchedule");
  private static final String userData      = getString("UserData");
  private static final String For           = getString("For");
  private static final String SDGE          = getString("SDGE");
  private static final String effective     = getString("Effective");
  private static final String totalCost     = getString("TotalCost");
  private static final String notIncludingTaxes
                                            = getString("NotIncludingTaxes");
  private static final String savingsFromPVTitle =
                                              getString("SavingsFromPVTitle");
  private static final String savingsFromPVData =
                                              getString("SavingsFromPVData");

  private static final String pvSystemSize  = getString("PVSystemSize");
  private static final String pvAnnualAvg   = getString("PVAnnualAvg");
  private static final String pv12Day       = getString("PV12Day");
  private static final String pad           = "   ";
  /**
   * Written by the ElectricChargesSDGE constructor and then read by the FootNetCost constructor to
   * choose the label of the net row.
   */
  private String              netCostOrIncome;

  private static final String Coastal       = getString("Coastal");
  private static final String Inland        = getString("Inland");
  private static final String Mountains     = getString("Mountains");
  private static final String Desert        = getString("Desert");

  private static final String OutOfArea     = getString("OutOfArea");
  private static final String Note1         = getString("Note1");

  /**
   * This is an inner, non-static class, so its nested panels can read the outer instance's
   * m_insetBottom and netCostOrIncome. It owns every value label and exposes setters that loadData
   * addresses by season and row index.
   */
  class ElectricChargesSDGE extends JPanel
  {
    private Season[] seasons = new Season[2];
    private Head head;
    private Foot foot;
    private FootSavingsPV footSavingsPV;
    private FootNetCost footNetCost;
    /**
     * Must be assigned before any child panel is built, because the child constructors call
     * getFormat, which reads this field.
     */
    private Locale  locale;

    /**
     * Returns a new number format for the locale on each call, so labels never share a format
     * instance. The pattern is applied only when the instance is a DecimalFormat; otherwise the
     * locale's default formatting stays in effect.
     */
    private NumberFormat getFormat(String pattern)
    {
      NumberFormat fmt = NumberFormat.getNumberInstance(locale);
      if (fmt instanceof DecimalFormat)
        ((DecimalFormat)fmt).applyPattern(pattern);

      return fmt;
    }

    /**
     * One season block, stacked as three rows: a title row, the tier table and the basic-charge
     * line. Its setters simply forward to the matching child.
     */
    class Season extends JPanel
    {
      private SeasonHead sh;
      private SeasonBody sb;
      private SeasonCharge sc;

      class SeasonHead extends JPanel
      {
        private JLabel l1, l2;
        public SeasonHead()
        {
          super(new GridBagLayout());

          GridBagConstraints constraints = new GridBagConstraints();
          constraints.gridwidth = 1;

          // The bold season title sits first, followed by a one-space spacer. The month range then
          // takes the rest of the row.
          add(l1 = new BoldJLabelSDGE(), constraints);
          add(new JLabel(" "), constraints);

          constraints.gridwidth = GridBagConstraints.REMAINDER;

          add(l2 = new JLabel(), constraints);
        }
      
        public void set(String season, String fromMonth, String toMonth)
        {
          // The seasonCharges pattern receives the season name as argument 0, and forMonths
          // receives the start and end month names as arguments 0 and 1.
          l1.setText(MessageFormat.format(seasonCharges, season));

          l2.setText(MessageFormat.format(forMonths, fromMonth, toMonth));
        }
      }

      /**
       * A single label that spans its row and shows the basic charge as an equation.
       */
      class SeasonCharge extends JPanel
      {
	  private JLabel l1;
        public SeasonCharge()
        {
	  super(new GridBagLayout());

	  GridBagConstraints constraints = new GridBagConstraints();
	  constraints.gridwidth = 1;

          constraints.gridwidth = GridBagConstraints.REMAINDER;
          add(l1 = new JLabel(""), constraints);
        }

        /**
         * Builds the text "days × rate per unit = total" with a fresh format for each number. For
         * example, 365 days at a rate of 0.17 with a charge of 62.05 shows those three numbers in
         * the qty, rate and total patterns.
         */
        public void set(int days, float minBill, float minCharge)
        { 
          l1.setText(basic + "  " + getFormat(qtyFmt).format(days) + " " + basicQtyUnits + " " + timesSymbol + " "
            + getFormat(rateFmt).format(minBill) + " " + perSymbol + " " + basicRateUnits + " " + equalsSymbol + " "
            + getFormat(totalFmt).format(minCharge));
        }
      }

      class SeasonBody extends JPanel
      {
        /**
         * Five slots are allocated, but the constructor fills only indices 0 to 3, one per tier.
         */
        private static final int BODY_RECORDS = 5;
        /**
         * Binds the three value labels of one tier row to their own formats, so a set call only
         * has to pass raw numbers.
         */
        class SeasonBodyRecord
        {
          private NumberFormat unitsFmt, rateFmt, totalFmt;
          private JLabel        unitsLbl, rateLbl, totalLbl;
        
          public SeasonBodyRecord(
            JLabel  unitsLbl, String unitsFmt,
            JLabel  rateLbl,  String rateFmt, 
            JLabel  totalLbl, String totalFmt)
          {
            this.unitsLbl = unitsLbl;
            this.unitsFmt = getFormat(unitsFmt);

            this.rateLbl  = rateLbl;
            this.rateFmt  = getFormat(rateFmt);

            this.totalLbl = totalLbl;
            this.totalFmt = getFormat(totalFmt);
          }

          /**
           * Formats each value with its own pattern. Labels keep whatever text they last received
           * until the next call.
           */
          protected void set(double units, double rate, double total)
          {
            unitsLbl.setText(unitsFmt.format(units));
            rateLbl. setText(rateFmt. format(rate ));
            totalLbl.setText(totalFmt.format(total));
          }

        };
        SeasonBodyRecord[] srb = new SeasonBodyRecord[BODY_RECORDS];

        /**
         * Adds one full grid row: tier name, units, units symbol, ×, rate, per, rate units, star,
         * =, total. The numeric labels are right-aligned and anchored east, so the columns line up
         * across the rows. It returns the record that later fills them.
         */
        private SeasonBodyRecord addSeasonBodyRecord(
           String tier,
           String unitsFmt,
           String unitsUnits,
           String rateFmt,
           String rateUnits,
           String star,
           String totalFmt,
           GridBagConstraints constraints)
        {
          // The shared constraints object still has REMAINDER from the previous row's total.
          // Resetting gridwidth to 1 keeps this row's cells from each starting a new line.
          constraints.gridwidth = 1;
          constraints.anchor = GridBagConstraints.WEST;
          add(new JLabel(tier), constraints);

          constraints.anchor = GridBagConstraints.EAST;
          JLabel unitsLbl = new JLabel(unitsFmt, SwingConstants.RIGHT);
          add(unitsLbl, constraints);

          constraints.anchor = GridBagConstraints.WEST;
          add(new JLabel(unitsUnits), constraints);
          add(new JLabel(timesSymbol), constraints);

          constraints.anchor = GridBagConstraints.EAST;
          JLabel rateLbl = new JLabel(rateFmt, SwingConstants.RIGHT);
          add(rateLbl, constraints);

          constraints.anchor = GridBagConstraints.WEST;
          add(new JLabel(perSymbol), constraints);
          add(new JLabel(rateUnits), constraints);
          add(new JLabel(star), constraints);
          add(new JLabel(equalsSymbol), constraints);

          // Marking the total as REMAINDER ends the grid row, so the next call begins a new line.
          constraints.gridwidth = GridBagConstraints.REMAINDER;
          constraints.anchor = GridBagConstraints.EAST;
          JLabel totalLbl = new JLabel(totalFmt, SwingConstants.RIGHT);
          add(totalLbl, constraints);

          // The pattern strings passed here serve twice: as placeholder label text above and as
          // format patterns inside the record.
          return new SeasonBodyRecord(
            unitsLbl, unitsFmt,
            rateLbl,  rateFmt, 
            totalLbl, totalFmt);
        }

        public SeasonBody()
        {
          super(new GridBagLayout());

          GridBagConstraints constraints = new GridBagConstraints();
          constraints.insets = new Insets(0, 4, m_insetBottom, 0);
          // Every cell gets a 4-pixel left gap and no bottom gap, so the tier rows sit tightly
          // together.
          constraints.insets = new Insets(0, 4, 0, 0);

          srb[0] = addSeasonBodyRecord(tierI,   qtyFmt,
            tierQtyUnits, rateFmt, tierRateUnits, star, totalFmt, constraints);

          srb[1] = addSeasonBodyRecord(tierII,   qtyFmt,
            tierQtyUnits, rateFmt, tierRateUnits, star, totalFmt, constraints);

          srb[2] = addSeasonBodyRecord(tierIII,   qtyFmt,
            tierQtyUnits, rateFmt, tierRateUnits, star, totalFmt, constraints);

          srb[3] = addSeasonBodyRecord(tierIV,   qtyFmt,
            tierQtyUnits, rateFmt, tierRateUnits, star, totalFmt, constraints);
      }

        protected void set(int record, double units, double rate, double total)
        {
          srb[record].set(units,rate,total);
        }
      };


      public Season() 
      {
        super(new GridBagLayout());

        Logger.debug.println("Season.<init>: ");

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        add(sh = new SeasonHead(), constraints);

        constraints.anchor = GridBagConstraints.SOUTHEAST;
        constraints.insets = new Insets(0,36,0,0);
        add(sb = new SeasonBody(), constraints);

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        constraints.insets = new Insets(10,0,0,0);
        add(sc = new SeasonCharge(), constraints);
      }

      protected void setHead(String season, String fromMonth, String toMonth)
      {
        sh.set(season, fromMonth, toMonth);
      }
      
      protected void setCharge(int days, float minBill, float minCharge)
      {
        sc.set(days, minBill, minCharge);
      }

      protected void setBody(int record, double units, double rate, double total)
      {
        sb.set(record, units, rate, total);
      }
    };

    /**
     * The header shows the rate schedule title and then one of two layouts, depending on
     * sdi.getNflag(81).
     */
    class Head extends JPanel
    {
      private JLabel l;

      public Head(Solar5DataIntegrity sdi)
      {
          super(new GridBagLayout());
          GridBagConstraints constraints = new GridBagConstraints();
	  JPanel inner_panel = null;

        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
	inner_panel = new JPanel();
	GridBagConstraints jgb = new GridBagConstraints();
	jgb.gridwidth = 1;
	jgb.anchor = GridBagConstraints.WEST;
	inner_panel.add(new BoldJLabelSDGE(rateSchedule,
          SwingConstants.LEFT), jgb);
        add(inner_panel, constraints);
        constraints.anchor = GridBagConstraints.EAST;
        // When the flag is set, only a plain userData label and two spacers are added, and the
        // label l is never created.
        if (sdi.getNflag(81))
        {
          constraints.gridwidth = 3;
          add(new JLabel(userData), constraints);
            add(new JLabel(" "), constraints);
            add(new JLabel(" "), constraints);
        }
        else
        {
          constraints.gridwidth = 1;
	  GridBagConstraints hgb = new GridBagConstraints();
	  inner_panel = new JPanel();
	  hgb.anchor = GridBagConstraints.EAST;
	  hgb.fill = GridBagConstraints.HORIZONTAL;
	  inner_panel.add(new JLabel(For), hgb);
	  inner_panel.add(new BoldJLabelSDGE(SDGE,
            SwingConstants.RIGHT), hgb);
	  inner_panel.add(l = new JLabel(), hgb);
    add(inner_panel, constraints);
      }
      }

      /**
       * The text comes entirely from sdi: the year, the zone number and a zone description. The
       * zipCode and zone arguments are not read here.
       */
      protected void set(int zipCode, int zone, Solar5DataIntegrity sdi)
      {
        // This guard is required because l exists only when flag 81 was false at construction.
        if (!sdi.getNflag(81))
        {
          String describe;
          switch(sdi.getEratezone())
          {
            case 1:
              describe = Coastal;
              break;
            case 2:
              describe = Inland;
              break;
            case 3:
              describe = Mountains;
              break;
            case 4:
              describe = Desert;
              break;
            // Any zone other than 1 to 4, including 0 or a negative value, is described as
            // OutOfArea. For example, zone 2 maps to Inland and zone 7 to OutOfArea.
            default:
              describe = OutOfArea;
              break;
          }

          // The effective pattern receives the year as argument 0, the zone number as argument 1
          // and the description as argument 2.
          l.setText(
            MessageFormat.format(effective,
              new Integer(sdi.getElectyear()),
              new Integer(sdi.getEratezone()),
              describe));
        }
      }
    };

    /**
     * Total row: a stretching spacer pushes the bold title, the taxes note and the right-aligned
     * amount to the right edge.
     */
    class Foot extends JPanel
    {
      private NumberFormat fmt;
      private JLabel       totalCostLbl; 

      public Foot()
      {
        super(new GridBagLayout());

        fmt = getFormat(totalFmt);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridwidth = 1;
        // Weight 1.0 lets only this blank label absorb the extra width. The weight is set back to
        // 0 for the following cells.
        constraints.weightx = 1.0;
        add(new JLabel(" "), constraints);

        constraints.weightx = 0.0;
        add(new BoldJLabel(totalCost), constraints);
        add(new JLabel(" "), constraints);
        add(new JLabel(notIncludingTaxes), constraints);

        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        totalCostLbl = new JLabel("", SwingConstants.RIGHT);
        add(totalCostLbl, constraints);
      }

      protected void set(double total)
      {
        totalCostLbl.setText(fmt.format(total));
      }
    };


    /**
     * PV savings block: a summary line with the savings amount, followed by two right-aligned
     * lines describing the system size and the average output used.
     */
    class FootSavingsPV extends JPanel
    {
      private NumberFormat fmtSavingsPV;
      private JLabel       savingsFromPVLbl; 

      public FootSavingsPV()
      {
        super(new GridBagLayout());

        fmtSavingsPV = getFormat(totalFmt);

        // The label starts with nine digits as its text until set replaces it with the formatted
        // savings.
        savingsFromPVLbl = new JLabel("123456789", SwingConstants.RIGHT);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0;
        add(new JLabel(" "), constraints);

        constraints.weightx = 0.0;
        // The second argument is sdi.gS(54) divided by sdi.notZero(pvSummary), formatted together
        // with pvSummary through the savingsFromPVData pattern.
        float pvSummary = sdi.gS(69);
        String str = MessageFormat.format(savingsFromPVData,
          new Object[] { 
            new Float(pvSummary),
            new Float(sdi.gS(54)/
                                sdi.notZero(pvSummary))
          });

        add(new BoldJLabel(savingsFromPVTitle), constraints);
        add(new JLabel(" "), constraints);
        add(new JLabel(str), constraints);

        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        add(savingsFromPVLbl, constraints);

        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;

        // Both detail lines take the day count as argument 0 and a peak value as argument 1, with
        // three trailing spaces added to the text.
        String str1 = MessageFormat.format(pvSystemSize,
          new Object[] { 
            new Integer(sdi.getTotalDaysInCalculation()),
            new Float(sdi.getPVsysPeak())
          }) + pad;

        constraints.anchor = GridBagConstraints.EAST;
        add(new JLabel(str1, SwingConstants.RIGHT), constraints);

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        
        // The pattern is chosen by sdi.is12Day(): pv12Day when it is true, pvAnnualAvg otherwise.
        String str2 = MessageFormat.format(
            (sdi.is12Day() ? pv12Day:pvAnnualAvg),
          new Object[] { 
            new Integer(sdi.getTotalDaysInCalculation()),
            new Float(sdi.getPVavgPeak())
          }) + pad;
        constraints.anchor = GridBagConstraints.EAST;
        add(new JLabel(str2, SwingConstants.RIGHT), constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
      }


      protected void set(double savingsFromPV)
      {
        savingsFromPVLbl.setText(fmtSavingsPV.format(savingsFromPV));
      }
    };

    /**
     * Net cost row, laid out like Foot. Its title is whichever string netCostOrIncome held when
     * this constructor ran.
     */
    class FootNetCost extends JPanel
    {
      private NumberFormat fmtNetCost;
      private JLabel       netCostLbl;

      public FootNetCost()
      {
        super(new GridBagLayout());

        fmtNetCost = getFormat(totalFmt);

        netCostLbl = new JLabel("123456789", SwingConstants.RIGHT);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0;
        add(new JLabel(" "), constraints);

        constraints.weightx = 0.0;
        // Reads the outer field, so that field must already be set when this panel is constructed.
        add(new BoldJLabel(netCostOrIncome), constraints);
        add(new JLabel(" "), constraints);
        add(new JLabel(notIncludingTaxes), constraints);

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        add(netCostLbl, constraints);
      }

      protected void set(double netCost)
      {
        netCostLbl.setText(fmtNetCost.format(netCost));
      }
    };

    class Notes extends JPanel
    {
      public Notes()
      {
        super(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,0,0,0);

        add(new JLabel(Note1), constraints);
      }
    }

    /**
     * Assembles the header, a rule, the two seasons, another rule, the total, the PV savings and
     * the net cost into one column, with the notes below it.
     */
    public ElectricChargesSDGE(Solar5DataIntegrity sdi)
    {
      super(new GridBagLayout());

      JPanel serviceStat = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor    = GridBagConstraints.NORTH;
      constraints.gridwidth = GridBagConstraints.REMAINDER;

      // The locale is set first, because every child constructor below formats numbers through it.
      locale = Locale.getDefault();
      if (locale.getCountry().equals(Locale.US.getCountry()))
        locale = Locale.US;

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	// The bottom inset between the stacked rows is m_insetBottom, so the outer constructor must
	// assign it before building this panel.
	gbc.insets = new Insets(0, 0, m_insetBottom, 0);

	serviceStat.add(head = new Head(sdi), gbc);

	// An empty label with a black line border, stretched by HORIZONTAL fill, draws a horizontal
	// rule.
	JLabel hr = new JLabel();
	hr.setBorder(BorderFactory.createLineBorder(Color.black));
	serviceStat.add(hr, gbc);

	// Index 0 is the first season block and index 1 the second. The setters address them by these
	// indices.
	serviceStat.add(seasons[0] = new Season(), gbc);
	serviceStat.add(seasons[1] = new Season(), gbc);

	hr        = new JLabel();
	hr.setBorder(BorderFactory.createLineBorder(Color.black));
	serviceStat.add(hr, gbc);

	serviceStat.add(foot = new Foot(), gbc);
	serviceStat.add(footSavingsPV = new FootSavingsPV(), gbc);
      // The label is chosen from the sign of getSummary(56) before FootNetCost is built. A
      // negative value selects NetIncome, and setFoot then shows its absolute amount.
      if (sdi.getSummary(56) >= 0)
	netCostOrIncome = getString("NetCost");
      else
	netCostOrIncome = getString("NetIncome");

	serviceStat.add(footNetCost = new FootNetCost(), gbc);
      add(serviceStat, constraints);

      JPanel notes = new JPanel();
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.anchor    = GridBagConstraints.SOUTHWEST;
      GridBagConstraints gbc1 = new GridBagConstraints();
      gbc1.fill = GridBagConstraints.HORIZONTAL;
      gbc1.anchor = GridBagConstraints.WEST;
      notes.add(new Notes(), gbc1);
      add(notes, constraints1);
  }

    protected void setHead(int zipCode, int zone, Solar5DataIntegrity sdi)
    {
      head.set(zipCode, zone, sdi);
    }

    /**
     * seasonNumber must be 0 or 1, the only two entries in seasons.
     */
    protected void setSeasonHead(
      int seasonNumber,
      String season, String fromMonth, String toMonth)
    {
      seasons[seasonNumber].setHead(season, fromMonth, toMonth);
    }

    protected void setMinimumCharge( int seasonNumber,
     int days, float minBill, float minCharge)
    {
      seasons[seasonNumber].setCharge(days, minBill, minCharge);
    }

    protected void setSeasonBody(
      int season,
      int record,
      double units,
      double rate,
      double total)
    {
      seasons[season].setBody(record, units, rate, total);
    }

    /**
     * The total is always set. The PV and net rows stay visible only when PV is installed and the
     * savings are positive; otherwise both rows are hidden.
     */
    protected void setFoot(double total, boolean isPVInstalled,
				double savingsFromPV, double netCostOrIncome)
    {
      foot.set(total);
	if (!(isPVInstalled && savingsFromPV > 0.0)) {
	  footSavingsPV.setVisible(false);
	  footNetCost.setVisible(false);
	} else {
	 footSavingsPV.set(savingsFromPV);
	 if (netCostOrIncome >= 0.0) {
	  footNetCost.set (netCostOrIncome);
	 } else {
	  // Only the magnitude is shown, because the row's label already says cost or income. For
	  // example, -42.5 is displayed as 42.5 in the total format.
	  footNetCost.set(-1.0 * netCostOrIncome);
	 }
	}
    }
  };

  private Timer                timer;

  /**
   * Division returns 0 instead of Infinity or NaN when the divisor is 0. For example,
   * getDiv(12.5f, 50f) is 0.25, and getDiv(12.5f, 0f) is 0.
   */
  private float getDiv(float n, float d)
  {
    return (d == 0.0) ? 0.0f : n / d;
  }

  /**
   * Fills every label from sdi. Each tier's rate is its cost divided by its kWh, computed through
   * getDiv so that a zero-usage tier shows a rate of 0.
   */
  private void loadData(ElectricChargesSDGE electricChargesSDGE,
                        Solar5DataIntegrity sdi)
  {
    electricChargesSDGE.setHead(
      (int)sdi.getZipcode(),
      sdi.getEratezone(),
      sdi);

    // Season 0 takes months[14] as its name and runs from months[ewinterbeg] to
    // months[ewinterend].
    electricChargesSDGE.setSeasonHead(0, months[14],
        months[sdi.getEwinterbeg()], months[sdi.getEwinterend()]);
    electricChargesSDGE.setSeasonBody(0, 0,
      sdi.getKwhrsbasew(), getDiv(sdi.getEcostw(), sdi.getKwhrsbasew()), 
      sdi.getEcostw());
    electricChargesSDGE.setSeasonBody(0, 1, 
      sdi.getKwhrswab(), getDiv(sdi.getEcostwab(), sdi.getKwhrswab()), 
      sdi.getEcostwab());
    electricChargesSDGE.setSeasonBody(0, 2, 
      sdi.getKwhrswt3(), getDiv(sdi.getEcostwt3(), sdi.getKwhrswt3()), 
      sdi.getEcostwt3());
    electricChargesSDGE.setSeasonBody(0, 3, 
      sdi.getKwhrswt4(), getDiv(sdi.getEcostwt4(), sdi.getKwhrswt4()), 
      sdi.getEcostwt4());

    // Season 1 takes months[15] as its name and spans the remaining months: from the month after
    // ewinterend to the month before ewinterbeg.
    electricChargesSDGE.setSeasonHead(1, months[15], 
      months[sdi.getEwinterend()+1], months[sdi.getEwinterbeg()-1]);
    electricChargesSDGE.setSeasonBody(1, 0, 
      sdi.getKwhrsbases(), getDiv(sdi.getEcosts(), sdi.getKwhrsbases()),
      sdi.getEcosts());
    electricChargesSDGE.setSeasonBody(1, 1, 
      sdi.getKwhrssab(), getDiv(sdi.getEcostsab(), sdi.getKwhrssab()),
      sdi.getEcostsab());
    electricChargesSDGE.setSeasonBody(1, 2, 
      sdi.getKwhrsst3(), getDiv(sdi.getEcostst3(), sdi.getKwhrsst3()),
      sdi.getEcostst3());
    electricChargesSDGE.setSeasonBody(1, 3, 
      sdi.getKwhrsst4(), getDiv(sdi.getEcostst4(), sdi.getKwhrsst4()),
      sdi.getEcostst4());

    // Only season 1's charge line is filled. It uses the combined day count of both seasons; for
    // example, 180 plus 185 days at 0.17 gives 365 × 0.17 = 62.05.
    electricChargesSDGE.setMinimumCharge(1, sdi.getEdayss() + sdi.getEdaysw(),
                                     sdi.getSdeminbill(),
                                     (sdi.getEdayss() + sdi.getEdaysw())
                                       * sdi.getSdeminbill());

    // The same getSummary(56) value that chose the net label in the constructor is passed here as
    // the net amount.
    electricChargesSDGE.setFoot(sdi.getEgtotal(),
      sdi.isPVInstalled(), sdi.getSummary(54),
      sdi.getSummary(56));
  }

  /**
   * Loaded by the constructor before loadData runs. loadData reads the season names from entries
   * 14 and 15 and the month names by index from sdi.
   */
  String[]            months;

  public ElectricChargesSDGEPanel(Solar5App app, Solar5DataIntegrity sdi)
  {
    super(SCREEN, app, sdi);

    // PV counts as installed only when sdi says so and sdi.gS(54) is positive. This choice sets
    // the row spacing.
    boolean isPVInstalled = sdi.isPVInstalled() &&
                                 sdi.gS(54)
                                   > 0.0;
    if (isPVInstalled)
      m_insetBottom = 5;
    else
      m_insetBottom = 10;

    // m_insetBottom is already set at this point, and the inner view reads it while building its
    // rows.
    ElectricChargesSDGE electricChargesSDGE = new ElectricChargesSDGE(sdi);

    // The months must be loaded before loadData, which indexes into this array.
    months = Properties.getScreenLines0("months");
    loadData(electricChargesSDGE, sdi);

    java.awt.Container centerPane = getCenterPaneRef();

    centerPane.add(electricChargesSDGE);


    // for any calc mode other than 0, run the calculation
    // without user intervention once the panel is up
    if (sdi.getCalcmode() != 0)
    {
       // A Swing Timer repeats by default. actionPerformed stops it on the first tick, so the
       // calculation is requested once, about 100 ms after construction.
       timer = new Timer(100, this);
       timer.start();
    }
  }

  /**
   * @return false
   */
  public boolean next()
  {
    Logger.debug.println(this, ".next");

    return false;

  }

  /**
   * Stopping the timer here keeps it from firing after the panel has been removed from its
   * container.
   */
  public void removeNotify()
  {
    Logger.debug.println(this, ".removeNotify");
    if (timer != null)
    {
      timer.stop();
      timer = null;
    }

    super.removeNotify();
  }
  
  /**
   * @return true
   */
  public boolean canClose()
  {
    Logger.debug.println(this, ".canClose");

    return true;
  }

  /**
   * Called when the timer fires; runs the calculation if the calc mode
   * is not 0.
   */
  public void actionPerformed(ActionEvent actionEvent)
  {
    // Stopping the timer first keeps the repeating timer from running the action again.
    if (timer != null)
      timer.stop();

    // The work is handed to executeSerially, and the calc mode is checked again at run time, since
    // it may have changed after the timer started.
    executeSerially(getClass().getName()+".actionPerformed",
      new Runnable() {
        public void run() {
          if (getSDIRef().getCalcmode() != 0)
          {
            getSolar5AppRef().menuCalcAndReturn();
          }
        }
      });
  }
}
