/*
 * Builds and fills a read-only Swing report of electric charges under a two-season rate schedule.
 * The report has a header, a winter and a summer block with three rows each (basic charge, tier I,
 * tier II), a total-cost footer, optional PV savings and net-cost lines, and a note. The panel
 * constructor builds the inner ElectricChargesSMUD component and loads the months table, then
 * loadData copies values from Solar5DataIntegrity into it through setHead, setSeasonHead,
 * setSeasonBody and setFoot. Every caption and format pattern is a screen string read once when
 * the class loads. When calcmode is nonzero, a timer runs menuCalcAndReturn 100 ms after
 * construction.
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

public class ElectricChargesSMUDPanel extends Solar5Panel implements ActionListener {

	private static final String SCREEN = "ElectricChargesSMUD";
	private static Locale locale = Locale.getDefault();
	static {
		//	Use Locale.US whenever the default locale is in the US
		if (locale.getCountry().equals(Locale.US.getCountry()))
			locale = Locale.US;
	}
	private Timer timer;

	private static final String seasonCharges = getString("SeasonCharges");
	private static final String forMonths =     getString("ForMonths");
	private static final String timesSymbol =   getString("TimesSymbol");
	private static final String perSymbol =     getString("PerSymbol");
	private static final String equalsSymbol =  getString("EqualsSymbol");
	private static final String basic =         getString("Basic");
	private static final String tierI =         getString("TierI");
	private static final String tierII =        getString("TierII");
	private static final String basicQtyUnits = getString("BasicQtyUnits");
	private static final String basicRateUnits = getString("BasicRateUnits");
	private static final String tierQtyUnits =  getString("TierQtyUnits");
	private static final String tierRateUnits =  getString("TierRateUnits");
	private static final String rateFmt =       getString("RateFmt");
	private static final String qtyFmt =        getString("QtyFmt");
	private static final String totalFmt =      getString("TotalFmt");
	private static final String totalStarFmt = getString("TotalStarFmt");
	private static final String rateSchedule =  getString("RateSchedule");
	private static final String userData = 		getString("UserData");
	private static final String For =			getString("For");
	private static final String SMUD =			getString("SMUD");
	private static final String effective = 	getString("Effective");
	private static final String totalCost = 	getString("TotalCost");
	private static final String notIncludingTaxes = getString("NotIncludingTaxes");
	private static final String noteEnergySurcharge = getString("NoteEnergySurcharge");
	private static final String savingsFromPVTitle = getString("SavingsFromPVTitle");
	private static final String savingsFromPVData = getString("SavingsFromPVData");
	private static final String pvSystemSize = getString("PVSystemSize");
	private static final String pvAnnualAvg = getString("PVAnnualAvg");
	private static final String pv12Day = getString("PV12Day");
	private static final String Note1 = getString("Note1");
	private static final String pad = "   ";
	/**
	 * Static, so every instance shares it; the ElectricChargesSMUD constructor assigns it before
	 * building FootNetCost, which reads it as its bold caption.
	 */
	private static String netCostOrIncome;// computed


	/**
	 * Looks up key s under this screen's name, so every static caption above comes from the
	 * "ElectricChargesSMUD" section of the screen properties.
	 */
	private static String getString(String s) {

		return Properties.getScreenString(SCREEN,s);

	}

	class ElectricChargesSMUD extends JPanel {

		private Season[] seasons;
		private Head head;
		private Foot foot;
        private FootSavingsPV footSavingsPV;
        private FootNetCost footNetCost;
		/**
		 * This instance field shadows the static locale; the constructor narrows it to Locale.US
		 * before any child panel calls getFormat, so every label format uses the adjusted locale.
		 */
		private Locale locale = Locale.getDefault();

		//	Number format for the given pattern in this panel's locale
		private NumberFormat getFormat(String fmt) {
			// If the locale's number format is not a DecimalFormat, fmt is ignored and the
			// locale's default number format is returned instead.
			NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
			if (numberFormat instanceof DecimalFormat)
				((DecimalFormat)numberFormat).applyPattern(fmt);
			return numberFormat;
			}

		class Season extends JPanel {

			private SeasonHead sh;
			private SeasonBody sb;


			class SeasonHead extends JPanel {

				private JLabel l1, l2;

				public SeasonHead() {

					super(new GridBagLayout());

					GridBagConstraints gbc = new GridBagConstraints();

					gbc.gridwidth = 1;

					add(l1 = new BoldJLabelSMUD(),gbc);
					add(new JLabel(" "),gbc);
					add(l2 = new JLabel(),gbc);


				}

				/**
				 * seasonCharges is given the season name as its only argument, and forMonths is
				 * given the start and end month names as its first and second arguments.
				 */
				public void set (String season, String start, String end) {
					l1.setText(MessageFormat.format(seasonCharges, season));
					l2.setText(MessageFormat.format(forMonths, start, end));
				}

			}

			class SeasonBody extends JPanel {

				/**
				 * Rows are indexed 0 = basic, 1 = tier I, 2 = tier II; any other index passed to
				 * set throws ArrayIndexOutOfBoundsException.
				 */
				private static final int BODY_RECORDS = 3;
				SeasonBodyRecord [] srb = new SeasonBodyRecord [BODY_RECORDS];

				class SeasonBodyRecord {

					private JLabel unitsLbl;
					private NumberFormat unitsFmt;
					private JLabel rateLbl;
					private NumberFormat rateFmt;
					private JLabel totalLbl;
					private NumberFormat totalFmt;

					public SeasonBodyRecord (	JLabel unitsLbl,
							String unitsFmt,
							JLabel rateLbl,
							String rateFmt,
							JLabel totalLbl,
							String totalFmt ) {

						// Each label starts out showing its raw pattern text, and set replaces
						// that text with values formatted by the matching NumberFormat.
						this.unitsLbl = unitsLbl;
						this.unitsFmt = getFormat(unitsFmt);
						this.rateLbl = rateLbl;
						this.rateFmt = getFormat(rateFmt);
						this.totalLbl = totalLbl;
						this.totalFmt = getFormat(totalFmt);
					}

					/**
					 * The values are only displayed and are never recomputed here, so total does
					 * not have to equal units times rate.
					 */
					protected void set (double units, double rate, double total) {

						unitsLbl.setText(unitsFmt.format(units));
						rateLbl.setText(rateFmt.format(rate));
						totalLbl.setText(totalFmt.format(total));

					}

				}

				/**
				 * Adds nine cells that form one row: caption, units, units caption, times sign,
				 * rate, per sign, rate units, equals sign and total. gbc is shared and mutated, so
				 * the caller's insets carry into every cell.
				 */
				private SeasonBodyRecord addSeasonBodyRecord
					(	String caption,
						String unitsFmt,
						String unitsUnits,
						String rateFmt,
						String rateUnits,
						String totalFmt,
						GridBagConstraints gbc) {

					gbc.gridwidth = 1;
					gbc.anchor = GridBagConstraints.WEST;
					add(new JLabel(caption),gbc);

					gbc.anchor = GridBagConstraints.EAST;
					JLabel unitsLbl;
					add(unitsLbl = new JLabel(unitsFmt, SwingConstants.RIGHT),gbc);
					gbc.anchor = GridBagConstraints.WEST;
					add(new JLabel(unitsUnits),gbc);
					add(new JLabel(timesSymbol),gbc);
					gbc.anchor = GridBagConstraints.EAST;
					JLabel rateLbl;
					add(rateLbl = new JLabel(rateFmt, SwingConstants.RIGHT),gbc);
					gbc.anchor = GridBagConstraints.WEST;
					add(new JLabel(perSymbol),gbc);
					add(new JLabel(rateUnits),gbc);
					add(new JLabel(equalsSymbol),gbc);

					// REMAINDER on the total cell ends the grid row, so the next call to
					// addSeasonBodyRecord begins on a new line.
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					gbc.anchor = GridBagConstraints.EAST;
					JLabel totalLbl;
					add(totalLbl = new JLabel(totalFmt, SwingConstants.RIGHT),gbc);

					return new SeasonBodyRecord(unitsLbl, unitsFmt, rateLbl, rateFmt, totalLbl, totalFmt);

				}

				public SeasonBody() {


					super(new GridBagLayout());

					GridBagConstraints gbc = new GridBagConstraints();

					// The 10-pixel bottom inset applies only to the basic row and separates it
					// from the tier rows. The tier rows use totalStarFmt instead of totalFmt.
					gbc.insets = new Insets(0,4,10,0);
					srb[0] = addSeasonBodyRecord(basic, qtyFmt, basicQtyUnits, rateFmt, basicRateUnits, totalFmt, gbc);

					gbc.insets = new Insets(0,4,0,0);
					srb[1] = addSeasonBodyRecord(tierI, qtyFmt, tierQtyUnits, rateFmt, tierRateUnits, totalStarFmt, gbc);
					srb[2] = addSeasonBodyRecord(tierII, qtyFmt, tierQtyUnits, rateFmt, tierRateUnits, totalStarFmt, gbc);
				}

				protected void set(int record, double units, double rate, double total) {
					srb[record].set(units,rate,total);
				}

			}

			public Season() {

				super(new GridBagLayout());

				Logger.debug.println("Season.<init>: ");

				GridBagConstraints gbc = new GridBagConstraints();

				// REMAINDER stacks the season head above the body; the 36-pixel left inset indents
				// the body beneath the head.
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				add(sh = new SeasonHead(), gbc);

				gbc.anchor = GridBagConstraints.SOUTHEAST;
				gbc.insets = new Insets(0,36,0,0);
				add(sb = new SeasonBody(), gbc);
			}

			protected void setHead(String season, String start, String end) {
				sh.set(season,start,end);
			}

			protected void setBody(int record, double units, double rate, double total) {
				sb.set(record, units, rate, total);
			}
		}

		class Head extends JPanel {

			private JLabel l;

			public Head(Solar5DataIntegrity sdi) {

				super(new GridBagLayout());

				GridBagConstraints gbc = new GridBagConstraints();

				gbc.anchor = GridBagConstraints.WEST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				// p and p1 keep JPanel's default FlowLayout, which ignores the GridBagConstraints
				// passed with add.
				JPanel p = new JPanel();

				GridBagConstraints gbc2 = new GridBagConstraints();
				gbc2.gridwidth = 1;
				gbc2.anchor = GridBagConstraints.WEST;

				p.add(new BoldJLabelSMUD(rateSchedule,SwingConstants.LEFT),gbc2);

				add(p,gbc);

				gbc.anchor = GridBagConstraints.EAST;

				// Flag 81 selects the layout: when it is set, only the user-data caption is shown;
				// otherwise the "for SMUD" caption is shown next to label l, which set fills in
				// later.
				if (sdi.getNflag(81)) {

					//	User data
					gbc.gridwidth = 3;
					add(new JLabel(userData), gbc);
					add(new JLabel(" "), gbc);
					add(new JLabel(" "), gbc);

				}
				else {

					gbc.gridwidth = 1;
					GridBagConstraints gbc3 = new GridBagConstraints();
					JPanel p1 = new JPanel();
					gbc3.anchor = GridBagConstraints.EAST;
					gbc3.fill = GridBagConstraints.HORIZONTAL;

					p1.add(new JLabel(For), gbc3);
					p1.add(new BoldJLabelSMUD(SMUD,SwingConstants.RIGHT), gbc3);
					p1.add(l = new JLabel(), gbc3);
					add(p1, gbc);

				}

			}

			/**
			 * zipcode and eGategory are not used. l exists only when flag 81 was clear at
			 * construction, so the flag must read the same here as it did then.
			 */
			protected void set(int zipcode, int eGategory, Solar5DataIntegrity sdi) {

				if (!sdi.getNflag(81)) {

					// Fills the effective pattern with the year from getElectyear as its only
					// argument.
					l.setText(MessageFormat.format(effective, new Integer(sdi.getElectyear())));
				}

			}
		}

		class Foot extends JPanel {

			private NumberFormat fmt;
			private JLabel noteEnergySurchargeLbl;
			private JLabel surchargeLbl;
			private JLabel totalCostLbl;

			/**
			 * The surcharge note label starts out showing the raw pattern, and set reformats it
			 * with the offset.
			 */
			public Foot() {

				super(new GridBagLayout());

				fmt = getFormat(totalFmt);

				GridBagConstraints gbc = new GridBagConstraints();

				JPanel p2 = new JPanel();
				p2.add(new JLabel(" "), gbc);
				p2.add(noteEnergySurchargeLbl = new JLabel(noteEnergySurcharge,SwingConstants.RIGHT), gbc);

				GridBagConstraints gbc2 = new GridBagConstraints();
				gbc2.fill = GridBagConstraints.HORIZONTAL;
				gbc2.anchor = GridBagConstraints.EAST;
				gbc2.gridwidth = GridBagConstraints.REMAINDER;
				add(p2, gbc2);

				GridBagConstraints gbc3 = new GridBagConstraints();
				gbc3.fill = GridBagConstraints.HORIZONTAL;
				gbc3.anchor = GridBagConstraints.EAST;
				gbc3.gridwidth = 1;

				// The weightx = 1 spacer soaks up the extra width, which pushes the bold caption,
				// the tax note and the total to the right edge.
				gbc3.weightx = 1;
				add( new JLabel(" "),gbc3);

				gbc3.weightx = 0;
				add( new BoldJLabel(totalCost), gbc3);
				add( new JLabel(" "),gbc3);
				add( new JLabel(notIncludingTaxes), gbc3);
				gbc3.anchor = GridBagConstraints.EAST;
				gbc3.gridwidth = GridBagConstraints.REMAINDER;
				add(totalCostLbl = new JLabel("",SwingConstants.RIGHT), gbc3);

				gbc3.anchor = GridBagConstraints.EAST;
				gbc3.gridwidth = 1;
				gbc3.weightx = 1;
				add(new JLabel(" "), gbc3);
				gbc3.weightx = 0;
				gbc3.gridwidth = 3;
			}

			/**
			 * Unlike set, this updates only the total and leaves the surcharge note showing its
			 * pattern text.
			 */
			protected void OFF_set(double offset, double total) {
				totalCostLbl.setText(fmt.format(total));
			}

			/**
			 * dOffset is narrowed to Float and passed as argument 0 of noteEnergySurcharge; total
			 * is formatted with totalFmt.
			 */
			protected void set(double dOffset, double total) {
				noteEnergySurchargeLbl.setText
				(MessageFormat.format(noteEnergySurcharge, new Float(dOffset)));
				totalCostLbl.setText(fmt.format(total));
			}
		}

		class FootSavingsPV extends JPanel {

			private NumberFormat fmtSavingsPV;
			private JLabel savingsFromPVLbl;

			public FootSavingsPV() {

				super(new GridBagLayout());

				// The label text "123456789" only reserves width until set is called with the
				// savings amount.
				fmtSavingsPV = getFormat(totalFmt);

				savingsFromPVLbl = new JLabel("123456789",SwingConstants.RIGHT);

				GridBagConstraints gbc = new GridBagConstraints();

				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = 1;

				gbc.weightx = 1;
				add( new JLabel(" "),gbc);

				gbc.weightx = 0;
				// Reads the outer panel's sdi field, not the sdi argument passed to
				// ElectricChargesSMUD.
				Solar5DataIntegrity sdi = ElectricChargesSMUDPanel.this.sdi;
				// The detail text is fixed here at construction from summary values 69 and 54, and
				// set changes only the dollar amount.
				float dSavingsFromPVData = sdi.gS(69);

				// Argument 0 is gS(69) and argument 1 is gS(54) divided by notZero(gS(69)); for
				// example, gS(54) = 300 and gS(69) = 1500 give 0.2.
				Object [] parmPVData = new Object[]
				                                 {
						new Float(dSavingsFromPVData),
						new Float(sdi.gS(54)/sdi.notZero(dSavingsFromPVData)),
				                                 };

				String savingsFromPVDetail = MessageFormat.format(savingsFromPVData,parmPVData);

				//	Caption
				add(new BoldJLabel(savingsFromPVTitle), gbc);
				//	pad
				add(new JLabel(" "), gbc);
				//	Calc data
				add(new JLabel(savingsFromPVDetail), gbc);
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				//	Savings dollars
				add(savingsFromPVLbl, gbc);

				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				// The system-size line gets the total number of calculation days as argument 0 and
				// the PV system peak as argument 1; pad adds trailing spaces to keep the line
				// clear of the right edge.
				Object [] parm = new Object []
				                              {
						new Integer(sdi.getTotalDaysInCalculation()),
				 		new Float(sdi.getPVsysPeak())
				                              };
				savingsFromPVDetail = MessageFormat.format(pvSystemSize,parm) + pad;
				JLabel systemSizeLbl = new JLabel(savingsFromPVDetail, SwingConstants.RIGHT);
				gbc.anchor = GridBagConstraints.EAST;
				add(systemSizeLbl, gbc);

				gbc.gridwidth = GridBagConstraints.REMAINDER;
				Object [] parm1 = new Object []
				                               {
						new Integer(sdi.getTotalDaysInCalculation()),
						new Float(sdi.getPVavgPeak())
				                               };
				//	12 day average or annual average line
				savingsFromPVDetail = MessageFormat.format(sdi.is12Day() ? pv12Day : pvAnnualAvg, parm1) + pad;
				JLabel avgSizeLbl = new JLabel(savingsFromPVDetail, SwingConstants.RIGHT);
				gbc.anchor = GridBagConstraints.EAST;
				add(avgSizeLbl, gbc);
				gbc.gridwidth = GridBagConstraints.REMAINDER;
			}

			protected void set(double savings) {
				savingsFromPVLbl.setText(fmtSavingsPV.format(savings));
			}
		}

		class FootNetCost extends JPanel {

			private NumberFormat fmtNetCost;
			private JLabel netCostLbl;

			public FootNetCost() {

				super(new GridBagLayout());

				fmtNetCost = getFormat(totalFmt);

				// The placeholder text sizes the label until setFoot supplies the amount.
				netCostLbl = new JLabel("123456789",SwingConstants.RIGHT);

				GridBagConstraints gbc = new GridBagConstraints();

				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = 1;

				gbc.weightx = 1;
				add( new JLabel(" "),gbc);

				gbc.weightx = 0;
				// Uses the caption chosen just before this panel was built: NetCost when summary
				// 56 is zero or more, NetIncome when it is negative.
				add( new BoldJLabel(netCostOrIncome), gbc);
				add( new JLabel(" "),gbc);
				add( new JLabel(notIncludingTaxes), gbc);
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				add(netCostLbl, gbc);

			}

			/**
			 * Receives a value that setFoot has already made non-negative, so the sign is carried
			 * by the caption rather than by the number.
			 */
			protected void set(double netCost) {
				netCostLbl.setText(fmtNetCost.format(netCost));
			}
		}

		class Notes extends JPanel {

			public Notes() {

				super(new GridBagLayout());

				GridBagConstraints gbc = new GridBagConstraints();

				gbc.anchor = GridBagConstraints.WEST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.insets = new Insets(0,0,0,0);
				add( new JLabel(Note1), gbc);

			}

		}

		/**
		 * Stacks head, a rule, two season blocks, another rule, the footers and the notes
		 * vertically, since every child uses gridwidth REMAINDER.
		 */
		public ElectricChargesSMUD(Solar5DataIntegrity sdi) {

			super(new GridBagLayout());

			//	Use Locale.US whenever the default locale is in the US
			if (locale.getCountry().equals(Locale.US.getCountry()))
				locale = Locale.US;

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(0,0,10,0);

			this.add(head = new Head(sdi),gbc);

			seasons = new Season[2];
			JLabel j;

			// An empty label with a black line border and fill HORIZONTAL acts as a horizontal
			// rule that spans the full width.
			j = new JLabel();
			j.setBorder(BorderFactory.createLineBorder(Color.black));
			add(j,gbc);

			add(seasons[0] = new Season(), gbc);
			add(seasons[1] = new Season(), gbc);

			j = new JLabel();
			j.setBorder(BorderFactory.createLineBorder(Color.black));
			add(j,gbc);

			add( foot = new Foot(), gbc);
			add( footSavingsPV = new FootSavingsPV(), gbc);
			// The caption must be set before FootNetCost is constructed on the next line, because
			// that constructor reads it once into a fixed label.
			if (sdi.getSummary(56) >= 0F)
				netCostOrIncome = getString("NetCost");
			else
				netCostOrIncome = getString("NetIncome");
			add( footNetCost = new FootNetCost(), gbc);
			GridBagConstraints g = new GridBagConstraints();
			g.fill = GridBagConstraints.HORIZONTAL;
			g.anchor = GridBagConstraints.WEST;
			add(new Notes(),g);

		}

		protected void setHead(int zipcode, int eGategory, Solar5DataIntegrity sdi) {

			head.set(zipcode, eGategory, sdi);

		}


		/**
		 * season is 0 for winter and 1 for summer; the seasons array holds only these two.
		 */
		protected void setSeasonHead(int season, String name, String start, String end) {

			seasons[season].setHead(name, start, end);

		}

		protected void setSeasonBody(int season, int record, double units, double rate, double total) {

			seasons[season].setBody(record, units, rate, total);

		}

		/**
		 * Shows the PV lines only when a PV system is installed and savingsFromPV is positive. The
		 * net cost is shown as its magnitude, so -125.5 displays as 125.5 under the NetIncome
		 * caption.
		 */
		protected void setFoot(double offset, double total, boolean pVSysInstalled, double savingsFromPV, double netCost) {

			foot.set(offset, total);
			//	PV Installed and we've savings or a cost
			if (pVSysInstalled && savingsFromPV > 0) {

				//	Setup PV savings line
				footSavingsPV.set(savingsFromPV);
				//	Setup net cost
				if (netCost >= 0)
					footNetCost.set(netCost);
				else
					footNetCost.set(-1.0 * netCost);

			}
			else {

				//	Hide the PV lines
				footSavingsPV.setVisible(false);
				// Hiding both panels removes them from the layout, so the report ends with the
				// total cost and the notes.
				footNetCost.setVisible(false);

			}
		}
	};

	//	Implement 2-season format
	private void loadData(Solar5DataIntegrity sdi, ElectricChargesSMUD eC2) {

		// Both the zip code and the rate zone are passed, but only sdi is used by Head.set.
		eC2.setHead((int)sdi.getZipcode(), sdi.getEratezone(), sdi);

		//	Winter
		eC2.setSeasonHead(0, months[14], months[sdi.getEwinterbeg()], months[sdi.getEwinterend()]);
		// The basic row uses days as units and getEmetersf as the rate in both seasons; each total
		// shown comes straight from sdi and is not computed here.
		eC2.setSeasonBody(0, 0, sdi.getEdaysw(), sdi.getEmetersf(), sdi.getEchargw());
		eC2.setSeasonBody(0, 1, sdi.getKwhrsbasew(), sdi.getElectbasew(), sdi.getEcostw());
		eC2.setSeasonBody(0, 2, sdi.getKwhrswab(), sdi.getEabovebasew(), sdi.getEcostwab());

		//	Summer
		eC2.setSeasonHead(1, months[15], months[sdi.getEwinterend() + 1], months[sdi.getEwinterbeg() - 1]);
		eC2.setSeasonBody(1, 0, sdi.getEdayss(), sdi.getEmetersf(), sdi.getEchargs());
		eC2.setSeasonBody(1, 1, sdi.getKwhrsbases(), sdi.getElectbase(), sdi.getEcosts());
		eC2.setSeasonBody(1, 2, sdi.getKwhrssab(), sdi.getEabovebase(), sdi.getEcostsab());

		float total = sdi.getEgtotal();

		// Summary 54 is the PV savings and summary 56 is the net cost, and the constructor used
		// summary 56 to pick the net-cost caption.
		eC2.setFoot(sdi.getEoffset(),total,sdi.isPVInstalled(),sdi.getSummary(54),sdi.getSummary(56));

	}

	public ElectricChargesSMUDPanel(Solar5App main, Solar5DataIntegrity sdi) {

		super(SCREEN, main, sdi);

		// The component is built before months is assigned, and it does not read months.
		ElectricChargesSMUD eC2 = new ElectricChargesSMUD(sdi);

		// months must be assigned before loadData, which reads it for the season and month names.
		months = Properties.getScreenLines0("months");

		loadData(sdi,eC2);

		getCenterPaneRef().add(eC2);

		// A nonzero calcmode schedules an automatic recalculation; actionPerformed stops the timer
		// on its first event, so it runs once.
		if (sdi.getCalcmode() != 0) {
			timer = new Timer(100,this);
			timer.start();
		}

	}


	/**
	 * Always returns false.
	 */
	public boolean next() {
		Logger.debug.println(this,".next");
		return false;
	}


	public void removeNotify() {
		Logger.debug.println(this,".removeNotify");
		// Stopping and clearing the timer keeps it from firing after the panel leaves the screen;
		// actionPerformed checks for null for the same reason.
		if (null != timer) {
			timer.stop();
			timer = null;
		}
		super.removeNotify();
	}


	public boolean canClose() {
		Logger.debug.println(this,".canClose");
		return true;
	}

	/**
	 * Stops the repeating timer first so that only one event triggers the work.
	 */
	public void actionPerformed(ActionEvent ignore) {
		if (null != timer) {
			timer.stop();
		}
		executeSerially(getClass().getName()+".actionPerformed",new Runnable() {
			public void run() {
				// calcmode is checked again when the task runs, because it may have changed
				// between the timer firing and the serial execution.
				if (getSDIRef().getCalcmode() != 0)
					menuCalcAndReturn();
			}
		});
	}

	/**
	 * Month and season names loaded from the "months" screen lines; loadData uses indexes 14 and
	 * 15 as the winter and summer names.
	 */
	String [] months;
}
