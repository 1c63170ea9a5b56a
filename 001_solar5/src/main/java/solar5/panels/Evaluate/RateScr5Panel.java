/*
 * Shows the electricity rate schedule: a header naming the provider, a winter and a summer table
 * of basic-charge and tier rows (quantity × rate = cost), the total cost, and the PV, SHW and
 * net-cost lines. The constructor stores strategy field 0 in m_electricRate, builds the RateScr5
 * panel (its sub-panels read the data object while they are built), loads the month names, and
 * then loadData pushes every figure in through setHead, setSeasonHead, setSeasonBody and setFoot.
 * The order matters: Head reads m_electricRate, FootNetCost reads netCostOrIncome, and loadData
 * indexes months, so each must be set first. When calc mode is non-zero, a 100 ms Swing timer's
 * first tick stops the timer and runs menuCalcAndReturn through executeSerially.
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

// The screen shows the electricity rate schedule and the resulting costs.
public class RateScr5Panel extends Solar5Panel implements ActionListener {
	/***************************
	 * Variables               *
	 ***************************/	
	private static final String SCREEN = "RateScr5";
	/**
	 * Resolved once at class load; the static block swaps any US-country default for Locale.US, so
	 * a default of Spanish/US becomes English/US for number formatting.
	 */
	private static Locale locale = Locale.getDefault();
	static {
		// Use the US locale for any locale whose country is the US.
		if (locale.getCountry().equals(Locale.US.getCountry()))
			locale = Locale.US;
	}
	/**
	 * Created only when calc mode is non-zero, so it stays null otherwise; removeNotify and
	 * actionPerformed both check for null before stopping it.
	 */
	private Timer	        timer;
	/**
	 * Integer copy of strategy field 0, set before RateScr5 is built. In Head, 5 selects the
	 * generic four-tier label, 7 the single flat rate label, and any other value the SCE label.
	 * Rates 5 and 7 also leave the effective-date line empty.
	 */
	private int		m_electricRate;

	/**
	 * Threshold for treating a saving as none in setFoot. Every constructor call sets it to
	 * 0.0000001. Until the first construction it holds the default 0.
	 */
	public static double	m_almostZero;

	/***************************
	 * Localized strings       *
	 ***************************/
	private static final String seasonCharges = getString("SeasonCharges");
	/**
	 * seasonCharges and forMonths go to MessageFormat in SeasonHead.set: {0} is the season name,
	 * and for forMonths {0} and {1} are the first and last month names.
	 */
	private static final String forMonths     = getString("ForMonths");
	private static final String timesSymbol   = getString("TimesSymbol");
	private static final String perSymbol     = getString("PerSymbol");
	private static final String equalsSymbol  = getString("EqualsSymbol");
	// Row labels.
	private static final String basic         = getString("Basic");
	private static final String tierI         = getString("TierI");
	private static final String tierII        = getString("TierII");
	private static final String tierIII       = getString("TierIII");
	private static final String tierIV        = getString("TierIV");
	private static final String tierV         = getString("TierV");
	// Column labels.
	private static final String basicQtyUnits  = getString("BasicQtyUnits");
	private static final String basicRateUnits = getString("BasicRateUnits");
	private static final String tierQtyUnits   = getString("TierQtyUnits");
	private static final String tierRateUnits  = getString("TierRateUnits");
	/**
	 * These three are DecimalFormat patterns applied through getFormat. They are also the initial
	 * text of the value labels, so each label starts out as wide as its pattern.
	 */
	private static final String rateFmt        = getString("RateFmt");
	private static final String qtyFmt         = getString("QtyFmt");
	private static final String totalFmt       = getString("TotalFmt");
	// Misc strings.
	private static final String rateSchedule = getString("RateSchedule");
	private static final String userData     = getString("UserData");
	/**
	 * For, the provider names and the two effective patterns are used only by Head; effective gets
	 * the year and the numeric zone, effectivePGE the year and a zone string.
	 */
	private static final String For          = getString("For");
	private static final String SCE          = getString("SCE");
	private static final String PGE          = getString("PGE");
	private static final String effective    = getString("Effective");
	private static final String effectivePGE = getString("EffectivePGE");
	private static final String genericFourTier  = getString("GenericFourTier");
	private static final String singleFlatRate   = getString("SingleFlatRate");
	private static final String totalCost        = getString("TotalCost");
	private static final String notIncludingTaxes= getString("NotIncludingTaxes");
	private static final String savingsFromPVTitle = getString("SavingsFromPVTitle");
	/**
	 * Formatted with two floats: gS(69), then gS(54) divided by gS(69) passed through notZero.
	 */
	private static final String savingsFromPVData  = getString("SavingsFromPVData");
	private static final String savingsFromSHWTitle= getString("SavingsFromSHWTitle");
	/**
	 * Formatted with one integer, gS(73) truncated toward zero.
	 */
	private static final String savingsFromSHWData = getString("SavingsFromSHWData");
	private static final String pvSystemSize= getString("PVSystemSize");
	/**
	 * pvSystemSize and the two average patterns get the day count and a peak value. is12Day picks
	 * pv12Day over pvAnnualAvg.
	 */
	private static final String pvAnnualAvg = getString("PVAnnualAvg");
	private static final String pv12Day     = getString("PV12Day");
	private static final String Note1		= getString("Note1");
	/**
	 * Appended to the right-aligned PV size and average lines so their text ends three spaces in
	 * from the right edge.
	 */
	private static final String pad			= "   ";
	/**
	 * Not final: the RateScr5 constructor assigns it from the sign of summary 56 just before it
	 * creates FootNetCost, whose constructor reads it. Creating FootNetCost earlier would show the
	 * value from a previous screen, or null.
	 */
	private static String netCostOrIncome;

	/**
	 * Looks up a key under this screen's name; all the static labels above are fetched once, when
	 * the class loads.
	 */
	private static String getString(String key) {
		return Properties.getScreenString(SCREEN, key);
	}

	/**
	 * Filled in the constructor before loadData runs. loadData reads entries 14 and 15 as season
	 * names and indexes the rest by month number, so it expects winter begin ≥ 1 and winter end +
	 * 1 inside the array.
	 */
	String[] months;
	
	/***************************
	 * Panel to display the rate information.
	 ***************************/
	class RateScr5 extends JPanel {
		/**
		 * Index 0 is filled with winter figures and index 1 with summer figures by loadData.
		 */
		private Season[] seasons = new Season[2];
		private Head head;
		private Foot foot;
		private FootSavingsPV footSavingsPV;
		private FootSavingsSHW footSavingsSHW;
		private FootNetCost footNetCost;
		/**
		 * Shadows the outer static locale. The constructor applies the same US rule to it before
		 * any sub-panel calls getFormat, so every format uses the adjusted locale.
		 */
		private Locale locale = Locale.getDefault();

		/**
		 * Returns a locale number format. The pattern is applied only when the locale hands back a
		 * DecimalFormat; otherwise the locale's default formatting is kept and the pattern is
		 * ignored.
		 */
		private NumberFormat getFormat(String pattern) {
			NumberFormat fmt = NumberFormat.getNumberInstance(locale);
			if (fmt instanceof DecimalFormat)
				((DecimalFormat)fmt).applyPattern(pattern);
			return fmt;
		}

		/***************************
		 * Panel to display data specific to either the summer or the winter.
		 ***************************/
		class Season extends JPanel {
			private SeasonHead sh;
			private SeasonBody sb;
			
			/*
			 * Panel to display the season specific text.
			 */
			class SeasonHead extends JPanel {
				/**
				 * l1 (bold season charges) and l2 (month range) share one row with a spacer
				 * between; REMAINDER on l2 ends the row.
				 */
				private JLabel l1, l2;

				public SeasonHead() {
					super(new GridBagLayout());
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridwidth = 1;
					add(l1 = new BoldJLabel(), gbc);
					add(new JLabel(" "), gbc);
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					add(l2 = new JLabel(), gbc);
				}
				
				public void set( String name, String from, String to ) {
					l1.setText(MessageFormat.format(seasonCharges, name));
					l2.setText(MessageFormat.format(forMonths, from, to));
				}
			}

			/*
			 * Panel to display the season specific data.
			 */
			class SeasonBody extends JPanel {
				/*
				 * Simple "struct" to hold information for an individual record in the SeasonBody.
				 */
				private static final int BODY_RECORDS = 6;
				/**
				 * Six rows: index 0 is the basic charge and indices 1 to 5 are the tiers. Index 0
				 * stays null for PG&E, and set skips it.
				 */
				SeasonBodyRecord srb[] = new SeasonBodyRecord[BODY_RECORDS];
				/**
				 * Keeps the three value labels of one row with their own formats so set can
				 * rewrite only those cells.
				 */
				class SeasonBodyRecord {
					private JLabel unitsLbl;
					private NumberFormat unitsFmt;
					private JLabel rateLbl;
					private NumberFormat rateFmt;
					private JLabel totalLbl;
					private NumberFormat totalFmt;

					public SeasonBodyRecord(
						JLabel unitsLbl, String unitsFmt,
						JLabel rateLbl, String rateFmt,
						JLabel totalLbl, String totalFmt
					) {
						this.unitsLbl = unitsLbl;
						this.unitsFmt = RateScr5.this.getFormat(unitsFmt);
						this.rateLbl = rateLbl;
						this.rateFmt = RateScr5.this.getFormat(rateFmt);
						this.totalLbl = totalLbl;
						this.totalFmt = RateScr5.this.getFormat(totalFmt);
					}

					protected void set(double units, double rate, double total) {
						unitsLbl.setText(unitsFmt.format(units));
						rateLbl.setText(rateFmt.format(rate));
						totalLbl.setText(totalFmt.format(total));
					}
				}
				
				/**
				 * Adds nine cells on one GridBag row: name, quantity value, quantity units, ×,
				 * rate value, per, rate units, =, total. The shared gbc is changed in place.
				 * gridwidth is reset to 1 first because the previous call left it at REMAINDER.
				 * The caller's insets carry over to every cell.
				 */
				private SeasonBodyRecord addSeasonBodyRecord(
					String label, String unitsFmt, String unitsLbl,
					String rateFmt, String rateLbl,
					String totalFmt, GridBagConstraints gbc
				) {
					gbc.gridwidth = 1;
					gbc.anchor = GridBagConstraints.WEST;
					add(new JLabel(label), gbc);
					
					gbc.anchor = GridBagConstraints.EAST;
					
					JLabel unitsJLbl = new JLabel(unitsFmt, SwingConstants.RIGHT);
					add(unitsJLbl, gbc);
					
					gbc.anchor = GridBagConstraints.WEST;
					add(new JLabel(unitsLbl), gbc);
					add(new JLabel(timesSymbol), gbc);
					
					gbc.anchor = GridBagConstraints.EAST;
					JLabel rateJLbl = new JLabel(rateFmt, SwingConstants.RIGHT);
					add(rateJLbl, gbc);
					
					gbc.anchor = GridBagConstraints.WEST;
					add(new JLabel(perSymbol), gbc);
					add(new JLabel(rateLbl), gbc);
					add(new JLabel(equalsSymbol), gbc);
					
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					gbc.anchor = GridBagConstraints.EAST;
					JLabel totalJLbl = new JLabel(totalFmt, SwingConstants.RIGHT);
					add(totalJLbl, gbc);

					return new SeasonBodyRecord(unitsJLbl, unitsFmt, rateJLbl, rateFmt, totalJLbl, totalFmt);
				}
				
				public SeasonBody() {
					super(new GridBagLayout());
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.insets = new Insets(0, 4, 10, 0);
					// PG&E rates have no basic charge row.
					if (!RateScr5Panel.this.getSDIRef().isPGE())
						srb[0] = addSeasonBodyRecord(
							basic,
							qtyFmt, basicQtyUnits,
							rateFmt, basicRateUnits,
							totalFmt,
							gbc
						);
					else
						srb[0] = null;
					gbc.insets = new Insets(0, 4, 0, 0);
					srb[1] = addSeasonBodyRecord(
						tierI,
						qtyFmt, tierQtyUnits,
						rateFmt, tierRateUnits,
						totalFmt,
						gbc
					);
					srb[2] = addSeasonBodyRecord(
						tierII,
						qtyFmt, tierQtyUnits,
						rateFmt, tierRateUnits,
						totalFmt,
						gbc
					);
					srb[3] = addSeasonBodyRecord(
						tierIII,
						qtyFmt, tierQtyUnits,
						rateFmt, tierRateUnits,
						totalFmt,
						gbc
					);
					srb[4] = addSeasonBodyRecord(
						tierIV,
						qtyFmt, tierQtyUnits,
						rateFmt, tierRateUnits,
						totalFmt,
						gbc
					);
					srb[5] = addSeasonBodyRecord(
						tierV,
						qtyFmt, tierQtyUnits,
						rateFmt, tierRateUnits,
						totalFmt,
						gbc
					);
				}

				/**
				 * Writes are ignored for a null row, so loadData's row-0 figures are dropped on
				 * PG&E schedules.
				 */
				protected void set(int i, double units, double rate, double total) {
					if(srb[i] != null)
						srb[i].set(units, rate, total);
				}
			}

			public Season() {
				super(new GridBagLayout());
				Logger.debug.println("Season.<init>: ");
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				// The head sits at the top left on its own row; the body follows below, indented
				// 36 pixels and anchored to the lower right.
				gbc.anchor = GridBagConstraints.NORTHWEST;
				add(sh = new SeasonHead(), gbc);
				gbc.anchor = GridBagConstraints.SOUTHEAST;
				gbc.insets = new Insets(0, 36, 0, 0);
				add(sb = new SeasonBody(), gbc);
			}

			protected void setHead( String name, String from, String to ) {
				sh.set(name, from, to);
			}
			
			protected void setBody(int i, double units, double rate, double total) {
				sb.set(i, units, rate, total);
			}
		}

		/*
		 * Panel to display the top text.
		 */
		class Head extends JPanel {
			/**
			 * Created only in the non-user-data branch. set returns early under the same flag 81,
			 * so it never reaches a null l.
			 */
			private JLabel l;
			
			public Head() {
				super(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				
				add(new BoldJLabel(rateSchedule), gbc);
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				// An empty right-aligned label closes the title row, so the provider line below
				// starts a new row.
				add(new JLabel("", SwingConstants.RIGHT), gbc);
				gbc.anchor = GridBagConstraints.WEST;
				gbc.gridwidth = 3;
				Solar5DataIntegrity sdi = RateScr5Panel.this.getSDIRef();
				// Flag 81 picks a plain user-data label, padded with two blank cells, over the
				// provider line.
				if(sdi.getNflag(81)) {
					add(new JLabel(userData), gbc);
					add(new JLabel(" "), gbc);
					add(new JLabel(" "), gbc);
				} else {
					GridBagConstraints jgbc = new GridBagConstraints();
					JPanel p = new JPanel();
					jgbc.anchor = GridBagConstraints.WEST;
					jgbc.fill = GridBagConstraints.HORIZONTAL;
					p.add(new JLabel(For), jgbc);
					// PG&E wins over m_electricRate; otherwise the switch picks the generic
					// four-tier label, the single flat rate label, or SCE.
					if (sdi.isPGE())
						p.add(new BoldJLabelSMUD(PGE), jgbc);
					else
						switch (m_electricRate)	{
						case 5:
							p.add(new BoldJLabelSMUD(genericFourTier), jgbc);
							break;
						case 7:
							p.add(new BoldJLabelSMUD(singleFlatRate), jgbc);
							break;
						default:
							p.add(new BoldJLabelSMUD(SCE), jgbc);
						}
					p.add(l = new JLabel(), jgbc);
					add(p, gbc);
				}
			}

			/**
			 * First passes zip, strategy field 0 and the zone to debugPause. It then does nothing
			 * under flag 81. Otherwise it fills l with the year and zone: a PG&E letter form, the
			 * numeric form, or nothing for rates 5 and 7.
			 */
			protected void set(int zip, int eRateZone) {
				Solar5DataIntegrity sdi = RateScr5Panel.this.getSDIRef();
				sdi.debugPause(
					"zip="+zip+
					", Strategy(ELECTRICITY_RATES=>1)="+
					sdi.getStratfield(0)+
					", eRateZone="+eRateZone
				);
				if(sdi.getNflag(81))
					return;
				if (sdi.isPGE())
				{
					String z;
					// Negative zones map to lettered PG&E territories.
					switch(eRateZone) {
					case -20: z = "Z"; break;
					case -19: z = "Y"; break;
					case -18: z = "X"; break;
					case -17: z = "W"; break;
					case -16: z = "V"; break;
					case -15: z = "T"; break;
					case -14: z = "S"; break;
					case -13: z = "R"; break;
					case -12: z = "Q"; break;
					case -11: z = "P"; break;
					// Any other zone is shown as its number, so 4 gives "4" and -10 gives "-10".
					default: z = new Integer(eRateZone).toString(); break;
					}
					l.setText(MessageFormat.format(effectivePGE, new Integer(sdi.getElectyear()), new String(z)));
				}
				else
					switch(m_electricRate) {
					case 5:
					case 7:
						break;
					default:
						l.setText(MessageFormat.format(effective, new Integer(sdi.getElectyear()), new Integer(eRateZone)));
					}
			}
		}

		/*
		 * Panel to display the bottom text.
		 */
		class Foot extends JPanel {
			private NumberFormat fmtTotal;
			private JLabel totalCostLbl;

			public Foot() {
				super(new GridBagLayout());
				fmtTotal = getFormat(totalFmt);
				// The digit string is placeholder text that sizes the label until set replaces it
				// with the formatted total.
				totalCostLbl = new JLabel("123456789", SwingConstants.RIGHT);
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = 1;
				// Only the leading blank cell takes extra width, which pushes the caption and the
				// amount to the right edge.
				gbc.weightx = 1;
				add(new JLabel(" "), gbc);
				gbc.weightx = 0;
				add(new BoldJLabel(totalCost), gbc);
				add(new JLabel(" "), gbc);
				add(new JLabel(notIncludingTaxes), gbc);
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				add(totalCostLbl, gbc);
			}

			protected void set(double totalCost) {
				totalCostLbl.setText(fmtTotal.format(totalCost));
			}
		}

		/*
		 * Panel to display the bottom text.
		 */
		class FootSavingsPV extends JPanel {
			private NumberFormat fmtSavingsPV;
			private JLabel savingsFromPVLbl;

			public FootSavingsPV() {
				super(new GridBagLayout());
				fmtSavingsPV = getFormat(totalFmt);
				savingsFromPVLbl = new JLabel("123456789", SwingConstants.RIGHT);
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = 1;
				gbc.weightx = 1;
				add(new JLabel(" "), gbc);
				gbc.weightx = 0;
				// notZero guards the division; the same p is shown as the first value of the
				// message.
				float p = sdi.gS(69);
				String message = MessageFormat.format(savingsFromPVData, new Object[] { new Float(p), new Float(sdi.gS(54)/sdi.notZero(p)) });
				add(new BoldJLabel(savingsFromPVTitle), gbc);
				add(new JLabel(" "), gbc);
				add(new JLabel(message), gbc);
				
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				add(savingsFromPVLbl, gbc);
				
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				// The size and average lines each take a full row below the savings amount,
				// right-aligned.
				message = MessageFormat.format(pvSystemSize, new Object[] {
					new Integer(sdi.getTotalDaysInCalculation()), 
					new Float(sdi.getPVsysPeak())
				});
				message += pad;
				gbc.anchor = GridBagConstraints.EAST;
				add(new JLabel(message, SwingConstants.RIGHT), gbc);
				
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				message = MessageFormat.format(sdi.is12Day() ? pv12Day : pvAnnualAvg, new Object[] {
					new Integer(sdi.getTotalDaysInCalculation()), 
					new Float(sdi.getPVavgPeak())
				});
				message += pad;
				gbc.anchor = GridBagConstraints.EAST;
				add(new JLabel(message, SwingConstants.RIGHT), gbc);
				gbc.gridwidth = GridBagConstraints.REMAINDER;
			}

			protected void set(double cost) {
				savingsFromPVLbl.setText(fmtSavingsPV.format(cost));
			}			
		}

		/*
		 * Panel to display the bottom text.
		 */
		class FootSavingsSHW extends JPanel {
			private NumberFormat fmtSavingsSHW;
			private JLabel savingsFromSHWLbl;

			public FootSavingsSHW() {
				super(new GridBagLayout());
				fmtSavingsSHW = getFormat(totalFmt);
				savingsFromSHWLbl = new JLabel("123456789", SwingConstants.RIGHT);
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = 1;
				gbc.weightx = 1;
				add(new JLabel(" "), gbc);
				gbc.weightx = 0;
				// gS(73) is truncated to int before formatting, so 7.9 shows as 7.
				String message = MessageFormat.format(savingsFromSHWData, new Object[] { new Integer(((int)sdi.gS(73))) });
				add(new BoldJLabel(savingsFromSHWTitle), gbc);
				add(new JLabel(" "), gbc);
				add(new JLabel(message), gbc);
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				add(savingsFromSHWLbl, gbc);
			}

			protected void set(double cost) {
				savingsFromSHWLbl.setText(fmtSavingsSHW.format(cost));
			}			
		}

		/*
		 * Panel to display the bottom text.
		 */
		class FootNetCost extends JPanel {
			private NumberFormat fmtNetCost;
			private JLabel netCostLbl;

			public FootNetCost() {
				super(new GridBagLayout());
				fmtNetCost = getFormat(totalFmt);
				netCostLbl = new JLabel("123456789", SwingConstants.RIGHT);
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.gridwidth = 1;
				gbc.weightx = 1;
				add(new JLabel(" "), gbc);
				gbc.weightx = 0;
				add(new BoldJLabel(netCostOrIncome), gbc);
				add(new JLabel(" "), gbc);
				add(new JLabel(notIncludingTaxes), gbc);
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				add(netCostLbl, gbc);
			}

			protected void set(double cost) {
				netCostLbl.setText(fmtNetCost.format(cost));
			}			
		}

		/*
		 * Panel to display the bottom text.
		 */
		class Notes extends JPanel {
			public Notes() {
				super(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.anchor = GridBagConstraints.WEST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.insets = new Insets(0, 0, 0, 0);
				add(new JLabel(Note1), gbc);
			}
		}

		/*
		 * This single panel consolidates all of the sub panels.
		 */
		public RateScr5(Solar5DataIntegrity sdi) {
			super(new GridBagLayout());
			// Runs before any sub-panel is built, because their constructors call getFormat with
			// this locale.
			if (locale.getCountry().equals(Locale.US.getCountry()))
				locale = Locale.US;
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(0, 0, 10, 0);

			add(head = new Head(), gbc);

        	JLabel tempLbl = new JLabel();
	        tempLbl.setBorder(BorderFactory.createLineBorder(Color.black));
    	    add(tempLbl, gbc);

			add(seasons[0] = new Season(), gbc);
			add(seasons[1] = new Season(), gbc);
			
        	tempLbl = new JLabel();
	        tempLbl.setBorder(BorderFactory.createLineBorder(Color.black));
    	    add(tempLbl, gbc);

			add(foot = new Foot(), gbc);
			add(footSavingsPV = new FootSavingsPV(), gbc);
			add(footSavingsSHW = new FootSavingsSHW(), gbc);

			// A negative summary 56 chooses the NetIncome caption. setFoot then shows the amount
			// without its sign, so -120.5 appears as 120.5 beside "NetIncome".
			if (sdi.getSummary(56) >= 0) 
				netCostOrIncome = getString("NetCost");
			else
				netCostOrIncome = getString("NetIncome");
			add(footNetCost = new FootNetCost(), gbc);

			GridBagConstraints gbc0 = new GridBagConstraints();
			gbc0.fill = GridBagConstraints.HORIZONTAL;
			gbc0.anchor = GridBagConstraints.WEST;
			// The note is added when neither PV nor SHW is installed, when this is not the HEED
			// GUI, or when neither gS(54) nor gS(76) is positive. gbc0 has default width, unlike
			// the full-width rows above.
			if(
				(!sdi.isPVInstalled() && !sdi.isSHWInstalled()) ||
				!sdi.isHeedGUI() ||
				(!(sdi.gS(54) > 0) && !(sdi.gS(76) > 0))
			)
				add(new Notes(), gbc0);
		}
		
		protected void setHead(int zip, int eRateZone) {
			head.set(zip, eRateZone);
		}
		
		protected void setSeasonHead(int i, String name, String from, String to) {
			seasons[i].setHead(name, from, to);
		}
		
		protected void setSeasonBody(int i, int j, double units, double rate, double total) {
			seasons[i].setBody(j, units, rate, total);
		}
		
		/**
		 * The total is always shown. A saving at or below m_almostZero clears its installed flag
		 * and its row is hidden. The net line is hidden when both flags are off or the summed
		 * savings are not above the threshold. For example, PV 250, SHW 0 and net -40 show the PV
		 * row, hide SHW, and show 40.
		 */
		protected void setFoot(double total, 
		                       boolean pvInst, 
		                       boolean shwInst, 
		                       double savingsPV, 
		                       double savingsSHW, 
		                       double netCost) {
				                               
			foot.set(total);
			if(savingsPV <= m_almostZero)
				pvInst = false;
			if(savingsSHW <= m_almostZero)
				shwInst = false;
			if(!pvInst)
				footSavingsPV.setVisible(false);
			else
				footSavingsPV.set(savingsPV);
			if(!shwInst)
				footSavingsSHW.setVisible(false);
			else
				footSavingsSHW.set(savingsSHW);
			// Written as a negated comparison so a NaN sum also hides the net line.
			if((!pvInst && !shwInst) || !((savingsPV + savingsSHW) > m_almostZero))
				footNetCost.setVisible(false);
			else if(netCost >= 0)
				footNetCost.set(netCost);
			else
				// Show the amount without its sign.
				footNetCost.set(-1 * netCost);
		}
	}

	/**
	 * Winter gets months[14] and runs from winter begin to winter end. Summer gets months[15] and
	 * runs from winter end + 1 to winter begin - 1, so a winter of 11 to 4 gives a summer of 5 to
	 * 10. Row 0 pairs days with the meter rate. Both seasons share the same rate values; only
	 * quantities and costs differ.
	 */
	private void loadData(Solar5DataIntegrity sdi, RateScr5 panel) {
		panel.setHead((int)sdi.getZipcode(), sdi.getEratezone());
		panel.setSeasonHead(0, months[14], months[sdi.getEwinterbeg()], months[sdi.getEwinterend()]);
		panel.setSeasonBody(0, 0, sdi.getEdaysw(), sdi.getEmetersf(), sdi.getEchargw());
		panel.setSeasonBody(0, 1, sdi.getKwhrsbasew(), sdi.getElectbase(), sdi.getEcostw());
		panel.setSeasonBody(0, 2, sdi.getKwhrswab(), sdi.getEabovebase(), sdi.getEcostwab());
		panel.setSeasonBody(0, 3, sdi.getKwhrswt3(), sdi.getEtier3(), sdi.getEcostwt3());
		panel.setSeasonBody(0, 4, sdi.getKwhrswt4(), sdi.getEtier4(), sdi.getEcostwt4());
		panel.setSeasonBody(0, 5, sdi.getKwhrswt5(), sdi.getEtier5(), sdi.getEcostwt5());
		panel.setSeasonHead(1, months[15], months[sdi.getEwinterend()+1], months[sdi.getEwinterbeg()-1]);
		panel.setSeasonBody(1, 0, sdi.getEdayss(), sdi.getEmetersf(), sdi.getEchargs());
		panel.setSeasonBody(1, 1, sdi.getKwhrsbases(), sdi.getElectbase(), sdi.getEcosts());
		panel.setSeasonBody(1, 2, sdi.getKwhrssab(), sdi.getEabovebase(), sdi.getEcostsab());
		panel.setSeasonBody(1, 3, sdi.getKwhrsst3(), sdi.getEtier3(), sdi.getEcostst3());
		panel.setSeasonBody(1, 4, sdi.getKwhrsst4(), sdi.getEtier4(), sdi.getEcostst4());
		panel.setSeasonBody(1, 5, sdi.getKwhrsst5(), sdi.getEtier5(), sdi.getEcostst5());
		// Summary 56 serves as the net cost here and also chose the caption in the RateScr5
		// constructor, so caption and amount agree.
		panel.setFoot(sdi.getEgtotal(), sdi.isPVInstalled(), sdi.isElecSHWInstalled(),
			sdi.getSummary(54), sdi.getSummary(76), sdi.getSummary(56));
	}

	/***************************
	 * Constructor             *
	 ***************************/	
	public RateScr5Panel(Solar5App parent, Solar5DataIntegrity integrity) {
		super(SCREEN, parent, integrity);
		m_almostZero = 0.0000001;
		// Set before RateScr5 is built, because Head's constructor switches on it.
		m_electricRate = (int)integrity.getStratfield(0);
		
		RateScr5 p = new RateScr5(integrity);
		// Loaded after the panel is built but before loadData, which indexes it.
		months = Properties.getScreenLines0("months");
		loadData(getSDIRef(), p);
		getCenterPaneRef().add(p);
		// The timer fires on the Swing event thread after 100 ms, after the panel has been added
		// to the center pane.
		if(integrity.getCalcmode() != 0)	{
			timer = new Timer(100, this);
			timer.start();
		}	
	}

	/***************************
	 * Event relayers          *
	 ***************************/	
	public boolean next() {
		Logger.debug.println(this, ".next");
		return false;
	}

	/**
	 * Stops and drops the timer when the panel leaves its container, so no tick can start a
	 * calculation afterwards.
	 */
	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		super.removeNotify();
	}
	
	public boolean canClose() {
		Logger.debug.println(this, ".canClose");
		return true;
	}

	/**
	 * Stopping on the first tick makes the repeating Swing timer fire once. Calc mode is checked
	 * again inside the serial task before menuCalcAndReturn runs.
	 */
	public void actionPerformed(ActionEvent e) {
		if (timer != null)
			timer.stop();
		executeSerially(
			this.getClass().getName() + ".actionPerformed",
			new Runnable() {
				public void run() {
					if (getSDIRef().getCalcmode() != 0) {
						menuCalcAndReturn();
						return;
					}
				}
			}
		);
	}
}
