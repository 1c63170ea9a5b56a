package solar5.panels.Basic;

import heed.utils.HEEDToolTipManagerState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5Panel;
import solar5.utils.S5SwingTimer;
import solar5.utils.ScaleCenterPanel;

/**
 * Owns the render-mode combo box, the tick timer and the CenterPanel. The constructor enables the
 * timer only when the calculation mode is zero, and the window-focus, popup and removeNotify hooks
 * pause or disable it around other activity.
 */
public class EnergyCostsPanel extends Solar5Panel
		implements ActionListener {

	/**
	 * Column positions within each row of cost_of_gas_detail: updatePrisms feeds column 0 to the
	 * furnace prism, column 1 to the equipment prism and column 2 to the water-heater prism, and
	 * the dollar tooltips pass them in that same order.
	 */
	private static final int GAS_FURNACE = 0;
	private static final int GAS_EQUIP = 1;
	private static final int GAS_W_HEAT = 2;

	/**
	 * Column positions within each row of cost_of_elec_detail. updatePrisms stacks columns 0 to 5
	 * as air conditioning, fans, lights, equipment, heat pump and water heat, while column 6 only
	 * appears as a late field of the site-energy electric tooltips.
	 */
	private static final int ELEC_AIR_COND = 0;
	private static final int ELEC_FANS = 1;
	private static final int ELEC_LIGHTS = 2;
	private static final int ELEC_EQUIP = 3;
	private static final int ELEC_H_PUMP = 4;
	private static final int ELEC_W_HEAT = 5;
	private static final int ELEC_ANNUAL_NET = 6;

	/**
	 * Second dimension of the PV and solar-hot-water detail arrays; each scheme carries a single
	 * value for each.
	 */
	private static final int PV_COUNT = 1;
	private static final int SHW_COUNT = 1;

	/**
	 * Fully transparent fill for the zero-baseline prisms, which are part of allPrisms and so
	 * still take part in painting order and tooltip hit-testing.
	 */
	private static final Color CLEAR_COLOR = new Color(0, 0, 0, 0);

	/**
	 * Static, so once the copy-scheme question has been asked, no instance asks it again; it is
	 * set whatever the user answers.
	 */
	private static boolean copyMessageHappenedOnce = false;

	private static final String SCREEN = "EnergyCosts";

	/**
	 * Render modes. Each value is the index of the matching combo box entry, because ChangeRender
	 * stores getSelectedIndex() straight into render_mode, so reordering the renderMode screen
	 * choices changes which branch each entry selects.
	 */
	private static final int DOLLARS_ENERGY_COST = 0;
	private static final int DOLLARS_SQUARE_FOOT = 1;
	private static final int SITE_ENERGY_KBTU = 2;
	private static final int SITE_ENERGY_KBTU_SQFT = 3;
	private static final int SITE_ENERGY_KWH = 4;
	private static final int SITE_ENERGY_KWH_SQFT = 5;
	private static final int CO2_PRODUCTION = 6;
	private static final int CO2_PRODUCTION_SQFT = 7;

	/**
	 * Pixel height given to the largest value: every barScale is BARSIZE divided by the mode's
	 * maximum, so a maximum of 2000 dollars gives 0.08 pixels per dollar.
	 */
	private static final int BARSIZE = 160;
	/**
	 * Upper limit, in unscaled pixels, for the axis top: the axis loops shrink their rounded
	 * maximum until rank times barScale no longer exceeds it. It is also the y-axis length
	 * CenterPanel draws.
	 */
	private static final int BARMAX = 200;
	/**
	 * Unscaled y of the bar baseline, one pixel above the chart's yAxisBaseline of 360;
	 * updatePrisms starts every stack from here.
	 */
	private static final int BARMAXSIZE = 359;

	/**
	 * Widths of the electric and gas cost breakdown rows; they must match the 7 and 3 values the
	 * CenterPanel constructor copies per scheme.
	 */
	private static final int NUMELECTRICCOSTS = 7;
	private static final int NUMGASCOSTS = 3;

	/**
	 * Replaces a zero divisor in getDivisor. It is also the threshold above which the gas
	 * solar-hot-water text is added to the dollar tooltip.
	 */
	private static final double almostZero = (double) 0.0000001;

	/**
	 * Message lines for the tick dialogs; actionPerformed reads entries 0 to 7, so the
	 * EnergyCostsMisc screen needs at least eight lines.
	 */
	private static final String[] miscmsgs = Properties.getScreenLines("EnergyCostsMisc");

	/**
	 * Static counter that lets the copy offer for three or four schemes be used up only once, even
	 * when the existing-scheme check then suppresses the dialog.
	 */
	private static int copySchemeMessageCount = 0;
	/**
	 * Static one-shot guard for the information display in actionPerformed; after the first
	 * display it stays at 1 for all later ticks and instances.
	 */
	private static volatile int display_cursor_numerics_once = 0;
	/**
	 * Static tick count shared across instances and not reset by this class, so the schedule keyed
	 * on it continues from where an earlier panel left off.
	 */
	private static volatile int timerCounter = 0;

	/**
	 * One-second tick timer whose listener is this panel's actionPerformed.
	 */
	private final S5SwingTimer m_timer =
			new S5SwingTimer(1000, (ActionListener) this);

	// Repaints the graph once the center panel has a usable size.
	private final S5SwingTimer m_timerRepaint;

	/**
	 * Render-mode selector; ChangeRender uses its selected index directly as render_mode.
	 */
	private final JComboBox m_choiceBox = new JComboBox(getScreenChoices("renderMode"));

	/**
	 * Kept in a field so removeNotify can detach the same listener instance from the combo box.
	 */
	private final PopupMenuListener m_popupMenuListener;

	/**
	 * Chart component added to the center pane; it reads all scheme data when it is constructed.
	 */
	private final CenterPanel m_centerPanel;

	/**
	 * Scratch value that the CenterPanel constructor overwrites before each use.
	 */
	private double divisor;

	/**
	 * Returns almostZero instead of an exact zero so that divisions stay finite: 5 / getDivisor(0)
	 * is 5 / 1e-7 = 5e7 rather than Infinity. Negative and tiny non-zero values are returned
	 * unchanged.
	 */
	private double getDivisor(double divisor) {
		if (divisor == 0) {
			return almostZero;
		} else {
			return divisor;
		}
	}

	/**
	 * True only when windowLostFocus actually switched the timer off, so regaining focus does not
	 * turn on a timer that was already disabled.
	 */
	private boolean timerDisabledWhenWindowLostFocus;

	/**
	 * Scales a cost field by the share a summary entry holds of a summary total: with part 250,
	 * cost 100 and total 1000 it returns 100 * (250 / 1000) = 25. A zero total goes through
	 * getDivisor.
	 */
	private double kwhrToDollars(int whichColumn, int kwhr, int cost, int total) {
		double frackwhr = sdi.gS(whichColumn, kwhr);
		double cost_p_kwhr = sdi.getStratfield(whichColumn, cost);
		double annual_cost = sdi.gS(whichColumn, total);
		double monthly_cost = cost_p_kwhr * (frackwhr / getDivisor(annual_cost));
		// The trace prints one-based indices and truncates each value to int, so fractional
		// results print rounded toward zero.
		System.err.println("kwhr=SUM(" + (kwhr + 1) + "," + (whichColumn + 1) + ")="
				+ ((int) frackwhr)
				+ " ratio=STRA(" + (cost + 1) + "," + (whichColumn + 1) + ")=" + ((int) cost_p_kwhr)
				+ " total=SUM(" + (total + 1) + "," + (whichColumn + 1) + ")=" + ((int) annual_cost)
				+ " ANSWER=" + ((int) monthly_cost));
		return monthly_cost;
	}

	/**
	 * Fixes the cost field and summary total used for the electric form of kwhrToDollars; row
	 * selects the summary entry being converted.
	 */
	private double ElecKwhrToDollars(int whichColumn, int row) {
		return kwhrToDollars(whichColumn, row, 44, 24);
	}

	/**
	 * Same conversion, with the cost field and summary total used for gas.
	 */
	private double GasKwhrToDollars(int whichColumn, int row) {
		return kwhrToDollars(whichColumn, row, 43, 65);
	}


	/**
	 * Wires the popup listener and builds the chart. It then either hands off through
	 * menuCalcAndReturn when a calculation mode is active or starts the tick timer, and finally
	 * starts the repaint retry timer.
	 */
	public EnergyCostsPanel(Solar5App mainApp, Solar5DataIntegrity kernelWay) {
		super(SCREEN, mainApp, kernelWay);

		// Requests the smaller combo box variant under the Mac OS X look and feel.
		if (Solar5App.MAC_OS_X_LAF) {
			m_choiceBox.putClientProperty("JComponent.sizeVariant", "small");
		}

		// Pauses the tick timer while the combo box list is open, so no tick runs until the list
		// closes.
		m_popupMenuListener = new PopupMenuListener() {

			// Records whether this listener's own setPaused(true) call did the pausing. Only then
			// does closing the list resume the timer, so a pause made elsewhere stays in place.
			private boolean didPauseTimer;

			@Override
			public void popupMenuCanceled(PopupMenuEvent event) { /* Do nothing. */ }

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
				if (didPauseTimer) {
					m_timer.setPaused(false);
					didPauseTimer = false;
				}
			}

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
				// Stores setPaused's result rather than assuming success;
				// popupMenuWillBecomeInvisible checks it.
				didPauseTimer = m_timer.setPaused(true);
			}
		};
		m_choiceBox.addPopupMenuListener(m_popupMenuListener);

		// Must come before the calculation-mode branch below: the CenterPanel constructor reads
		// every scheme through kernelWay and registers its listener on the combo box.
		m_centerPanel = new CenterPanel(SCREEN, kernelWay);
		getCenterPaneRef().add(m_centerPanel);

		// A non-zero calculation mode calls menuCalcAndReturn and does not enable the timer. In
		// the zero case the constructor sets menu mode 1 when there are three or more schemes,
		// pushes panel 180 and enables the timer.
		int calcMode = kernelWay.getCalcmode();
		if (calcMode != 0) {
			Logger.finer("calcMode: {0}", calcMode);
			Logger.finer("WILL invoke menuCalcAndReturn.");
			Logger.printStackTrace();
			menuCalcAndReturn();
			Logger.finer("DID invoke menuCalcAndReturn.");
		} else {

			if (kernelWay.numSchemes() >= 3) {
				kernelWay.setMenumode(1);
			}

			mainApp.pushPanel(180);

			m_timer.setEnabled(true);
		}


		// Keep retrying the repaint until the center panel has a usable size.
		ActionListener repaintTask
				= new ActionListener() {
			@Override
			public final void actionPerformed(final ActionEvent e) {
				// Stopped before each size check so at most one retry is pending; restart re-arms
				// it for another 100 ms.
				m_timerRepaint.stop();

				ScaleCenterPanel scaleCenterPanel
						= new ScaleCenterPanel(m_centerPanel.getSize());
				// Repaints only once the size is good, because updatePrisms skips layout for a bad
				// dimension.
				if (scaleCenterPanel.isGoodDimension()) {
					m_centerPanel.repaint();
				} else {
					m_timerRepaint.restart();
				}
			}
		};
		// Assigned after the listener is built; the listener reads this field only when it fires,
		// by which time the field is set.
		m_timerRepaint = new S5SwingTimer(100, repaintTask);
		m_timerRepaint.start();
	}


	@Override
	@SuppressWarnings("FinalizeNotProtected")
	protected void finalize()
			throws Throwable {
		super.finalize();
		Logger.exiting();
	}

	@Override
	protected void windowLostFocus() {
		// Stores setEnabled(false)'s result, which windowGainedFocus uses to decide whether to
		// re-enable the timer.
		timerDisabledWhenWindowLostFocus = m_timer.setEnabled(false);
	}

	@Override
	protected void windowGainedFocus() {
		// Re-enables the timer only when windowLostFocus reported that it had disabled it.
		if (timerDisabledWhenWindowLostFocus) {
			m_timer.setEnabled(true);
		}
	}

	/**
	 * Handles each tick. It pauses the timer and runs the tick body through executeSerially, and
	 * the finally block resumes the timer even after an early return or an exception.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {

		// Ticks are expected on the event dispatch thread; on any other thread the method only
		// logs a stack trace, and the tick still runs.
		if (!EventQueue.isDispatchThread()) {
			Logger.printStackTrace();
		}

		// A tick that cannot pause the timer is skipped entirely, so no body runs without the
		// matching resume in the finally block.
		if (!m_timer.setPaused(true)) {
			Logger.finer("UNABLE TO PAUSE TIMER: " + m_timer);
			return;
		}
		executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {

			@Override
			public void run() {
				try {
					// The schedule below keys off this count: multiples of 10 for dialogs,
					// remainder 1 for the solar hot water check, and 20 or more for the one-shot
					// display.
					timerCounter++;

					/* Every tenth tick, either tell the user about the base case
					 * or offer to copy a scheme.
					 */
					if ((timerCounter % 10) == 0) {
						// In a base-case scenario, every tenth tick shows the notice and returns.
						// The copy offer and the one-shot display are therefore skipped on those
						// ticks, while the finally block still resumes the timer.
						if (basecaseScenario()) {

							String message;
							// With two or fewer schemes, the message is 7 or 6 depending on
							// construction type (2.0 and above picks 7); with more schemes it is
							// message 0.
							if (sdi.numSchemes() <= 2) {
								if (sdi.getConstructiontype() >= 2.0f) {
									message = miscmsgs[7];
								} else {
									message = miscmsgs[6];
								}
							} else {
								message = miscmsgs[0];
							}

							showInformationMessageDialog(message, miscmsgs[1]);
							return;
						}

						// The copy offer needs fewer than five schemes and is made at most once,
						// because copyMessageHappenedOnce is static and is set after the dialog.
						if ((sdi.numSchemes() < 5)) {

							if (copyMessageHappenedOnce) {
								return;
							}

							String message = null;
							// With one or two schemes, the offer comes on the first tenth tick
							// that gets here, using message 5 or 4 depending on construction type.
							if (sdi.numSchemes() <= 2) {
								if (sdi.getConstructiontype() >= 2.0f) {
									message = miscmsgs[5];
								} else {
									message = miscmsgs[4];
								}

							} else {
								// With three or four schemes, the offer waits until tick 90, only
								// while getNumSchemes is at most 5, and then only on multiples of
								// 30: tick 90 first, then 120, 150 and so on.
								if (timerCounter < 90 || (sdi.getNumSchemes() > 5)) {
									return;
								}
								if (timerCounter % 30 != 0) {
									return;
								}

								// The counter is raised before the scheme-existence checks below,
								// so a tick that finds any of schemes 4 to 8 present still uses up
								// the single offer.
								if (copySchemeMessageCount > 0) {
									return; // Only ask once
								}
								copySchemeMessageCount++;

								message = miscmsgs[2];

								// Don't offer the copy if any of schemes 4 to 8 already exists.
								if (sdi.doesSchemeExist(4)) {
									return;
								} else if (sdi.doesSchemeExist(5)) {
									return;
								} else if (sdi.doesSchemeExist(6)) {
									return;
								} else if (sdi.doesSchemeExist(7)) {
									return;
								} else if (sdi.doesSchemeExist(8)) {
									return;
								}

							}

							String title = miscmsgs[3];

							// Any answer, No included, marks the offer as made; only result 0 goes
							// on to the click.
							int result = showConfirmYesNoDialog(message, title);

							copyMessageHappenedOnce = true;
							if (result != 0) // not YES
							{
								return;
							}
							Logger.notice.println(this, ".actionPerformed: WILL doClick()");
							// doClick(240) runs only after a Yes answer, and the notice log lines
							// bracket it.
							doClick(240);
							Logger.notice.println(this, ".actionPerformed: DID doClick()");
						}
					}

					// Runs the oversized solar-hot-water check on ticks 1, 11, 21 and so on, one
					// tick after each dialog tick.
					if ((timerCounter % 10) == 1) {
						sdi.checkForOversizeSHW();
					}


					// One-shot information display after 20 ticks.
					if (timerCounter >= 20
							&& (sdi.numSchemes() < 5)
							&& (display_cursor_numerics_once < 1)) {
						// Raised before the display call, so the one-shot guard is already set for
						// every later tick and instance.
						display_cursor_numerics_once++;

						sdi.displayInformation(EnergyCostsPanel.this, 175);
					}
				} finally {
					// Resumes the timer paused at the top of actionPerformed, including after the
					// early returns above.
					m_timer.setPaused(false);
				}
			}
		});
	}

	/**
	 * A Boolean routine so that we can determine if we are doing a singular Basecase scenario.
	 *
	 * @return true if only schemes 1 and 2 exist and the second scheme is selected
	 */
	boolean basecaseScenario() {
		// When idnum1 is 2, the method scans all nine title slots: slots 0 and 1 must be non-empty
		// and slots 2 to 8 empty, and the first mismatch returns false. Any other idnum1 reads no
		// slot and yields false.
		int idnum1v = sdi.getIdnum1();
		boolean singular = true;

		if (idnum1v == 2) {
			for (int i = 0; i < 9; i++) {

				String temptitle = sdi.getLstskm(i);
				switch (i) {
					case 0:
					case 1:
						if (temptitle.length() == 0) {
							return false;
						}
						break;

					default:
						if (temptitle.length() != 0) {
							return false;
						}
						break;

				}
			}
		} else {
			singular = false;
		}
		return singular;
	}

	/**
	 * Selects the Mac text-metric layout for the legend and notes under the Mac OS X look and
	 * feel; otherwise fixed Windows positions are used.
	 */
	private static final boolean USE_MAC_METRICS = Solar5App.MAC_OS_X_LAF;


	/**
	 * Bar colours. Water heating uses Color_WHeat in both the electric and gas stacks, and both
	 * solar hot water prisms use Color_SHW.
	 */
	private static final Color ColorE_AC = Color.blue;
	private static final Color ColorE_Fans = new Color(90, 90, 255);
	private static final Color ColorE_Lights = new Color(110, 110, 255);
	private static final Color ColorE_Equip = new Color(140, 140, 255);
	private static final Color ColorE_HPump = new Color(255, 64, 255);
	private static final Color ColorE_PV = Color.green;

	private static final Color Color_SHW = new Color(192, 192, 0);
	private static final Color Color_FurnaceFuel = Color.red;
	private static final Color Color_ApplianceFuel = new Color(192, 0, 192);
	private static final Color Color_WHeat = new Color(128, 0, 128);

	/**
	 * Legend swatch colours. paintLegend pairs entry i with legendItemStrings[i] and asserts equal
	 * lengths, so both arrays must stay in the same order.
	 */
	private static final Color[] legendItemColors = new Color[]{
		EnergyCostsPanel.ColorE_AC,
		EnergyCostsPanel.ColorE_Fans,
		EnergyCostsPanel.ColorE_Lights,
		EnergyCostsPanel.ColorE_Equip,
		EnergyCostsPanel.ColorE_HPump,
		EnergyCostsPanel.Color_FurnaceFuel,
		EnergyCostsPanel.Color_ApplianceFuel,
		EnergyCostsPanel.Color_WHeat,
		EnergyCostsPanel.ColorE_PV,
		EnergyCostsPanel.Color_SHW};

	/**
	 * Used as the colour of the total chart's title.
	 */
	private static final Color barFrame = Color.black;

	/**
	 * The chart component. It holds every scheme's figures, the prisms drawn for them and the
	 * derived scale, and paints the three charts. Its arrays are sized once from the scheme count
	 * at construction, so a change in the number of schemes needs a new instance.
	 */
	class CenterPanel
			extends JPanel {

		/**
		 * Unscaled layout constants: 40 and 360 are the left edge and bottom of the first chart's
		 * axes, and each further chart sits chartOffset to the right.
		 */
		private static final int spaceBeteenCharts = 20;
		private static final int xAxisBaseline = 40;

		private static final int yAxisBaseline = 360;

		/**
		 * The axis height equals BARMAX, so the rounded axis maximum never rises above the drawn
		 * axis.
		 */
		private static final int yAxisLength = BARMAX;


		private static final int lineSpace = 2;
		private static final int yLegendOffset = 20;

		/**
		 * Helper whose makePersistent is called on mouse entry and whose reset is called on exit
		 * and on removal.
		 */
		private final HEEDToolTipManagerState toolTipManagerState;

		/**
		 * Scheme count read once at construction; every per-scheme array has this length.
		 */
		private final int number_of_bar;


		/**
		 * Exactly two schemes turn on the help and legend-info text, leaders on all three charts
		 * and the two-scheme legend position.
		 */
		private final boolean onlyTwoSchemes;

		/**
		 * When this is true and more than two schemes exist, paintExtras draws the two twelve-day
		 * message lines.
		 */
		private final boolean twelveDayPresent;


		private final String[] commentStrings;
		private final String[] legendItemStrings;
		private final String[] legendInfoStrings;
		private final String[] helpStrings;
		private final String[] twelveDayXStrings;

		private Font m_defaultFont;
		private Font m_defaultFontScaled;
		private Font m_legendFont;
		private Font m_legendInfoFont;
		private Font m_commentFont;
		private Font m_helpItemFont;
		private Font m_twelveDayXItemFont;


		/**
		 * Per-scheme transparent prisms at each chart's baseline. updatePrisms sets them to always
		 * paint when that chart has nothing else to show for the scheme.
		 */
		private final Prism[] zeroGasPrisms;
		private final Prism[] zeroElectricPrisms;
		private final Prism[] zeroTotalsPrisms;

		/**
		 * Gas chart boxes: solar hot water below the baseline, then water heat, equipment and
		 * furnace stacked upward.
		 */
		private final Prism[] solarHotWaterPrisms;
		private final Prism[] gasFurnacePrisms;
		private final Prism[] gasEquipmentPrisms;
		private final Prism[] gasWaterHeatPrisms;

		/**
		 * Electric chart boxes: solar hot water and PV below the baseline, then six consumption
		 * boxes stacked upward.
		 */
		private final Prism[] electricShwPrisms;
		private final Prism[] photoVoltaicPrisms;
		private final Prism[] electricAirCondPrisms;
		private final Prism[] electricFansPrisms;
		private final Prism[] electricLightsPrisms;
		private final Prism[] electricEquipmentPrisms;
		private final Prism[] electricHeatPumpPrisms;
		private final Prism[] electricWaterHeatPrisms;

		/**
		 * Totals chart boxes, which repeat the gas and electric components in one stack.
		 */
		private final Prism[] totalSolarHotWaterPrisms;
		private final Prism[] totalElectricShwPrisms;
		private final Prism[] totalGasFurnacePrisms;
		private final Prism[] totalGasEquipmentPrisms;
		private final Prism[] totalGasWaterHeatPrisms;
		private final Prism[] totalPhotoVoltaicPrisms;
		private final Prism[] totalElectricAirCondPrisms;
		private final Prism[] totalElectricFansPrisms;
		private final Prism[] totalElectricLightsPrisms;
		private final Prism[] totalElectricEquipmentPrisms;
		private final Prism[] totalElectricHeatPumpPrisms;
		private final Prism[] totalElectricWaterHeatPrisms;

		/**
		 * Stacking orders per chart. In electricPrisms and gasPrisms the credit boxes come first
		 * (0 and 1 for electric, 0 for gas) and the rest stack upward in array order. totalsPrisms
		 * holds three credits at 0 to 2, gas at 3 to 5 and electric at 6 to 11; updatePrisms
		 * depends on this through its k + 2 and z + 4 offsets.
		 */
		private final Prism[][] electricPrisms;
		private final Prism[][] gasPrisms;
		private final Prism[][] totalsPrisms;
		/**
		 * Painting and hit-testing order. paintComponent draws entries first to last, so later
		 * ones land over earlier ones, and getToolTipText searches last to first to return the one
		 * on top. This is the only group that includes the zero prisms.
		 */
		private final Prism[][] allPrisms;

		/**
		 * Unscaled y of each scheme's stack top on each chart, less LEADER_CENTER_OFSET_Y.
		 * updatePrisms fills them, and each leader line starts there.
		 */
		private final int[] electricLeaderY;
		private final int[] gasLeaderY;
		private final int[] totalsLeaderY;


		/**
		 * Per-scheme annual figures in dollars, read in the constructor; the gain arrays hold the
		 * solar hot water and PV credits.
		 */
		private final double cost_of_gas[];

		private final double gain_of_shw[];

		private final double cost_of_elec[];

		private final double gain_of_elec_shw[];
		private final double gain_of_pv[];
		private final double net_total_cost[];

		/**
		 * Site energy per scheme in kBTU and kWh, read from the second and third value sets.
		 */
		private final double se_total_kbtu[];
		private final double se_gas_kbtu[];
		private final double se_shw_kbtu[];
		private final double se_elec_kbtu[];
		private final double se_elec_shw_kbtu[];
		private final double se_pv_kbtu[];
		private final double se_total_kwh[];
		private final double se_gas_kwh[];
		private final double se_shw_kwh[];
		private final double se_elec_kwh[];
		private final double se_elec_shw_kwh[];
		private final double se_pv_kwh[];
		private final double se_percent[];

		/**
		 * Pounds of CO2 per scheme, with the savings from solar hot water and PV.
		 */
		private final double co2_usage_total[];
		private final double co2_usage_gas[];
		private final double co2_save_shw[];
		private final double co2_usage_elec[];
		private final double co2_save_elec_shw[];
		private final double co2_save_pv[];

		/**
		 * Scratch space for the energy breakdown in setUpCustomToolTip; only the first seven slots
		 * are used, and they are overwritten for each tooltip.
		 */
		private final double buffer_array[];

		/**
		 * Per-scheme component breakdowns in dollars; the tooltips also use their proportions to
		 * split energy and CO2 values.
		 */
		private final double cost_of_elec_detail[][];
		private final double gain_of_elec_shw_detail[][];
		private final double gain_of_pv_detail[][];
		private final double cost_of_gas_detail[][];
		private final double gain_of_shw_detail[][];

		/**
		 * Slot number (0 to 8) of each displayed scheme; the leader labels show it one-based.
		 */
		private final int scheme_index[];

		private final String title[];
		/**
		 * Per-scheme percentages of the first displayed scheme's gas, electric and total costs;
		 * the dollar tooltips use them as fractions.
		 */
		private final double percentage_of_gas[];
		private final double percentage_of_shw[];
		private final double percentage_of_elec[];
		private final double percentage_of_elec_shw[];
		private final double percentage_of_pv[];
		private final double percentage_of_total[];
		private final double percentage_of_net_total[];
		private final double percentage_of_net_elec[];
		private final double percentage_of_net_gas[];

		private final double percentage_of_gas_si[];
		private final double percentage_of_shw_si[];
		private final double percentage_of_elec_si[];
		private final double percentage_of_elec_shw_si[];
		private final double percentage_of_pv_si[];
		private final double percentage_of_total_si[];


		/**
		 * Derived state that setUpCustomBarData sets for the current mode: the axis unit name, the
		 * largest cost per square foot and total cost, maxPos as the pixel height of the top axis
		 * label, and barScale in pixels per unit.
		 */
		private String measure;
		private final String[] units;
		private double max_cost_per_sqft;
		private int maxPos;
		private double max_total_cost;
		private double barScale;

		/**
		 * Display values for the current mode. setUpCustomBarData reallocates them on each run and
		 * updatePrisms reads them.
		 */
		private double[] gas;
		private double[] shw;
		private double[] elec;
		private double[] elec_shw;
		private double[] pv;
		private double[] total;

		/**
		 * Index of the current render mode, matching the combo box index.
		 */
		private int render_mode;

		/**
		 * Floor area per scheme; every division by it goes through getDivisor.
		 */
		private double[] sqft_of_floor;


		/**
		 * Stores the mode only; to change what is drawn, callers must also run setUpCustomBarData
		 * and setUpCustomToolTip.
		 */
		void setRenderMode(int newMode) {
			render_mode = newMode;
		}


		private static final int barWidth = 18;

		/**
		 * Horizontal distance between the three charts: 88 plus one 18-pixel bar width per scheme.
		 * Four schemes give 160, with charts starting at x 41, 201 and 361.
		 */
		private final int chartOffset;
		private static final int chartOriginX = xAxisBaseline + 1;
		private static final int chartOffsetBase = 88;
		/**
		 * Unscaled offsets within a bar at which leader lines and their labels attach.
		 */
		private static final int barArrowIndentX = barWidth - 3;
		private static final int barArrowWidth = 10;
		private static final int barLabelIndentX = barWidth - 3;

		private static final int TOP_MARGIN = 30; // Margin above the top-most component.
		private static final int RIGHT_MARGIN = 40; // Margin to the right of the right-most component.
		private static final int BOTTOM_MARGIN = 40; // Margin below the bottom-most component.

		private static final int LEGEND_COLOR_WIDTH = 30; // The width of the color-swatches used in the legend.
		private static final int LEGEND_PREFERRED_COLOR_HEIGHT = 15; // The DESIRED height of the color-swatches used in the legend.
		private static final int LEGEND_PREFERRED_COLOR_GAP = 5; // The DESIRED vertical gap between consecutive color-swatches used in the legend.
		private static final int LEGEND_TEXT_GAP = 10; // The GAP between the color-swatches and the text in the legend.

		private static final int WINDOWS_N_BAR_LEGEND_LEFT = 550; // The horizontal positioning of the legend on Windows when there are more than 2 schemes.

		private static final int MAC_N_BAR_LEGEND_TOP = 35; // The vertical positioning of the legend text on Mac OS X when there are more than 2 schemes.
		private static final int WINDOWS_N_BAR_LEGEND_TOP = 15; // The vertical positioning of the legend text on Windows when there are more than 2 schemes.

		private static final int MAC_2_BAR_LEGEND_TOP = 175; // The vertical positioning of the legend text on Mac OS X when there are only 2 schemes.
		private static final int WINDOWS_2_BAR_LEGEND_TOP = 175; // The vertical positioning of the legend text on Windows when there are only 2 schemes.

		private static final int LEADER_CENTER_OFSET_X = barWidth - 3; // The position at which the leader lines are attached.
		private static final int LEADER_CENTER_OFSET_Y = 4; // The position at which the leader lines are attached.

		private static final int LEADER_CHART_VERTICAL_OFFSET = 40; // The vertical distance between the leader origins of consecutive charts.
		private static final int LEADER_BAR_VERTICAL_OFFSET = 20; // The vertical spacing of the leader lines when there are fewer than 5 schemes.
		private static final int LEADER_BAR_SMALL_VERTICAL_OFFSET = 15; // The vertical spacing of the leader lines when there are 5 or more schemes.
		private static final int LEADER_ORIGIN_X = chartOriginX + LEADER_CENTER_OFSET_X;


		/**
		 * Number of charts that get leaders: all three with two schemes, otherwise only the
		 * electric chart.
		 */
		private static final int ALL_CHARTS = 3;
		private static final int ONE_CHART = 1;

		/**
		 * Builds strings, prisms and per-scheme arrays. Only when the calculation mode is zero and
		 * at least one scheme exists does it then read each scheme's figures, compute percentages
		 * against the first scheme, and set up bar data and tooltips for dollar mode. The sdi
		 * parameter hides the outer field here, so every read in this constructor uses the object
		 * passed in.
		 */
		public CenterPanel(String screenName, Solar5DataIntegrity sdi) {
			super();
			Logger.entering(screenName);
			// Placeholder axis labels until setUnits runs; they remain if the constructor returns
			// early.
			units = new String[]{"?", "?", "?", "?"};
			toolTipManagerState = new HEEDToolTipManagerState();

			// Read once. scheme_index, the titles and every per-scheme array depend on it matching
			// the number of non-empty titles found below.
			number_of_bar = sdi.numSchemes();
			onlyTwoSchemes = (number_of_bar == 2);
			twelveDayPresent = sdi.is12DayPresent();
			commentStrings = new String[number_of_bar];
			legendItemStrings = new String[]{
				getScreenString("AirConditioner"),
					getScreenString("FansAndHVACBlowers"),
					getScreenString("Lights"),
					getScreenString("EquipmentAndAppliances"),
					getScreenString("ElectricHeat"),
					getScreenString("Furnace"),
					getScreenString("ApplianceFuel"),
					getScreenString("WaterHeater"),
					getScreenString("PVGeneratedOnSite"),
					getScreenString("SHWGeneratedOnSite")};

			// Help and legend-info text exist only for two schemes; otherwise both are null, and
			// paintExtras reads them only in its two-scheme branch.
			if (onlyTwoSchemes) {
				helpStrings = new String[]{
					getScreenString("MoveYourCursorOntoTheBarsThen"),
							getScreenString("YouCanSeeTheExactAmountOfEachBar")};

				legendInfoStrings = new String[]{
					getScreenString("TheHeightOfTheBarsShowsEither"),
							getScreenString("DollarsPerYear"),
							getScreenString("PercentComparedToScheme1"),
							getScreenString("DollarsPerSquareFootOfFloorPerYear")};
			} else {
				helpStrings = null;
				legendInfoStrings = null;
			}

			// Likewise null unless a twelve-day scheme is present, and read only when
			// twelveDayPresent is true.
			twelveDayXStrings = twelveDayPresent ? new String[]{
				getScreenString("12DayMessage1"),
						getScreenString("12DayMessage2")} : null;

			// Built before the panel has a size; paintComponent rebuilds the fonts on each paint
			// for the current size.
			buildFonts();


			// On entry, calls makePersistent on the tooltip state and, outside the Mac look and
			// feel, switches to heavyweight tooltip popups; on exit, resets the saved state.
			addMouseListener(new MouseAdapter() {

				@Override
				public void mouseEntered(final MouseEvent e) {
					toolTipManagerState.makePersistent();
					if (!Solar5App.MAC_OS_X_LAF) {
						ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
					}
				}

				@Override
				public void mouseExited(final MouseEvent e) {
					toolTipManagerState.reset();
				}
			});


			// Listener on the outer combo box; removeNotify detaches it.
			changeRender = new ChangeRender();
			m_choiceBox.addActionListener(changeRender);

			zeroGasPrisms = new Prism[number_of_bar];
			zeroElectricPrisms = new Prism[number_of_bar];
			zeroTotalsPrisms = new Prism[number_of_bar];

			solarHotWaterPrisms = new Prism[number_of_bar];
			gasFurnacePrisms = new Prism[number_of_bar];
			gasEquipmentPrisms = new Prism[number_of_bar];
			gasWaterHeatPrisms = new Prism[number_of_bar];

			electricShwPrisms = new Prism[number_of_bar];
			photoVoltaicPrisms = new Prism[number_of_bar];
			electricWaterHeatPrisms = new Prism[number_of_bar];
			electricHeatPumpPrisms = new Prism[number_of_bar];
			electricEquipmentPrisms = new Prism[number_of_bar];
			electricLightsPrisms = new Prism[number_of_bar];
			electricFansPrisms = new Prism[number_of_bar];
			electricAirCondPrisms = new Prism[number_of_bar];

			totalSolarHotWaterPrisms = new Prism[number_of_bar];
			totalElectricShwPrisms = new Prism[number_of_bar];
			totalGasFurnacePrisms = new Prism[number_of_bar];
			totalGasEquipmentPrisms = new Prism[number_of_bar];
			totalGasWaterHeatPrisms = new Prism[number_of_bar];

			totalPhotoVoltaicPrisms = new Prism[number_of_bar];
			totalElectricWaterHeatPrisms = new Prism[number_of_bar];
			totalElectricHeatPumpPrisms = new Prism[number_of_bar];
			totalElectricEquipmentPrisms = new Prism[number_of_bar];
			totalElectricLightsPrisms = new Prism[number_of_bar];
			totalElectricFansPrisms = new Prism[number_of_bar];
			totalElectricAirCondPrisms = new Prism[number_of_bar];

			electricPrisms = new Prism[][]{

				electricShwPrisms,
				photoVoltaicPrisms,
				electricWaterHeatPrisms,
				electricHeatPumpPrisms,

				electricEquipmentPrisms,
				electricLightsPrisms,
				electricFansPrisms,
				electricAirCondPrisms};

			gasPrisms = new Prism[][]{

				solarHotWaterPrisms,
				gasWaterHeatPrisms,
				gasEquipmentPrisms,
				gasFurnacePrisms};

			totalsPrisms = new Prism[][]{

				totalSolarHotWaterPrisms,
				totalElectricShwPrisms,
				totalPhotoVoltaicPrisms,

				totalGasWaterHeatPrisms,
				totalGasEquipmentPrisms,
				totalGasFurnacePrisms,

				totalElectricWaterHeatPrisms,
				totalElectricHeatPumpPrisms,
				totalElectricEquipmentPrisms,
				totalElectricLightsPrisms,
				totalElectricFansPrisms,
				totalElectricAirCondPrisms};


			allPrisms = new Prism[][]{

				electricShwPrisms,
				photoVoltaicPrisms,
				zeroElectricPrisms,

				electricWaterHeatPrisms,
				electricHeatPumpPrisms,
				electricEquipmentPrisms,
				electricLightsPrisms,
				electricFansPrisms,
				electricAirCondPrisms,

				solarHotWaterPrisms,
				zeroGasPrisms,
				gasWaterHeatPrisms,
				gasEquipmentPrisms,
				gasFurnacePrisms,

				totalSolarHotWaterPrisms,
				totalElectricShwPrisms,
				totalPhotoVoltaicPrisms,
				zeroTotalsPrisms,

				totalGasWaterHeatPrisms,
				totalGasEquipmentPrisms,
				totalGasFurnacePrisms,

				totalElectricWaterHeatPrisms,
				totalElectricHeatPumpPrisms,
				totalElectricEquipmentPrisms,
				totalElectricLightsPrisms,
				totalElectricFansPrisms,
				totalElectricAirCondPrisms};

			electricLeaderY = new int[number_of_bar];
			gasLeaderY = new int[number_of_bar];
			totalsLeaderY = new int[number_of_bar];

			chartOffset = chartOffsetBase + barWidth * number_of_bar;

			cost_of_gas = new double[number_of_bar];
			gain_of_shw = new double[number_of_bar];
			cost_of_elec = new double[number_of_bar];
			gain_of_elec_shw = new double[number_of_bar];
			gain_of_pv = new double[number_of_bar];

			net_total_cost = new double[number_of_bar];
			title = new String[number_of_bar];
			sqft_of_floor = new double[number_of_bar];


			scheme_index = new int[number_of_bar];
			se_total_kbtu = new double[number_of_bar];
			se_gas_kbtu = new double[number_of_bar];
			se_shw_kbtu = new double[number_of_bar];
			se_elec_kbtu = new double[number_of_bar];
			se_elec_shw_kbtu = new double[number_of_bar];
			se_pv_kbtu = new double[number_of_bar];
			se_total_kwh = new double[number_of_bar];
			se_gas_kwh = new double[number_of_bar];
			se_shw_kwh = new double[number_of_bar];
			se_elec_kwh = new double[number_of_bar];
			se_elec_shw_kwh = new double[number_of_bar];
			se_pv_kwh = new double[number_of_bar];
			se_percent = new double[number_of_bar];

			co2_usage_total = new double[number_of_bar];
			co2_usage_gas = new double[number_of_bar];
			co2_save_shw = new double[number_of_bar];
			co2_usage_elec = new double[number_of_bar];
			co2_save_elec_shw = new double[number_of_bar];
			co2_save_pv = new double[number_of_bar];

			buffer_array = new double[16];

			// Row widths must match the copy loops below: 7 electric values, 1 PV value, 3 gas
			// values and 1 each for the two solar hot water values.
			cost_of_elec_detail = new double[number_of_bar][NUMELECTRICCOSTS];
			gain_of_pv_detail = new double[number_of_bar][PV_COUNT];
			cost_of_gas_detail = new double[number_of_bar][NUMGASCOSTS];
			gain_of_shw_detail = new double[number_of_bar][SHW_COUNT];
			gain_of_elec_shw_detail = new double[number_of_bar][SHW_COUNT];

			percentage_of_gas = new double[number_of_bar];
			percentage_of_shw = new double[number_of_bar];
			percentage_of_elec = new double[number_of_bar];
			percentage_of_elec_shw = new double[number_of_bar];
			percentage_of_pv = new double[number_of_bar];

			percentage_of_total = new double[number_of_bar];
			percentage_of_net_total = new double[number_of_bar];
			percentage_of_net_elec = new double[number_of_bar];
			percentage_of_net_gas = new double[number_of_bar];
			percentage_of_gas_si = new double[number_of_bar];
			percentage_of_shw_si = new double[number_of_bar];
			percentage_of_elec_si = new double[number_of_bar];
			percentage_of_elec_shw_si = new double[number_of_bar];
			percentage_of_pv_si = new double[number_of_bar];
			percentage_of_total_si = new double[number_of_bar];


			// With a calculation pending, or with no schemes, the constructor stops here. The
			// arrays exist, but the prisms, the combo box placement and the bar data are left
			// unset.
			int calcmode = sdi.getCalcmode();
			if (calcmode != 0) {
				return;
			}

			if (number_of_bar < 1) {
				return;
			}

			// idnum0 is saved here and restored after the loop. The loop also changes idnum1 and
			// the value-set selection for each scheme, and those are not restored.
			int original_item_number = sdi.getIdnum0();
			int i = 0;

			// The slot index runs over nine fixed slots, while i advances only for non-empty
			// titles, packing the found schemes into positions 0 to number_of_bar - 1.
			for (int index = 0; index < 9; index++) {
				String lstskm = sdi.getLstskm(index);

				if (lstskm.length() != 0) {
					scheme_index[i] = index;

					// set values for cost display
					sdi.setIdnum1(index);
					// The second argument picks the value set that gEC reads from until the next
					// call, so each group of reads has to follow its own setECostArray call.
					sdi.setECostArray(index, 0);

					gain_of_shw[i] = sdi.gEC(15);
					cost_of_gas[i] = sdi.gEC(11);
					cost_of_elec[i] = sdi.gEC(0);
					gain_of_elec_shw[i] = sdi.gEC(8);
					gain_of_pv[i] = sdi.gEC(7);
					net_total_cost[i] = sdi.gEC(18);

					// set values for KBTU display
					sdi.setECostArray(index, 1);

					se_total_kbtu[i] = sdi.gEC(18);
					se_elec_kbtu[i] = sdi.gEC(0);
					se_pv_kbtu[i] = sdi.gEC(7);
					se_gas_kbtu[i] = sdi.gEC(11);
					se_shw_kbtu[i] = sdi.gEC(15);
					se_elec_shw_kbtu[i] = sdi.gEC(8);

					// set values for KWH display
					sdi.setECostArray(index, 2);

					se_total_kwh[i] = sdi.gEC(18);
					se_elec_kwh[i] = sdi.gEC(0);
					se_pv_kwh[i] = sdi.gEC(7);
					se_gas_kwh[i] = sdi.gEC(11);
					se_shw_kwh[i] = sdi.gEC(15);
					se_elec_shw_kwh[i] = sdi.gEC(8);

					// set values for CO2 display
					sdi.setECostArray(index, 3);

					co2_usage_total[i] = sdi.gEC(18);
					co2_usage_elec[i] = sdi.gEC(0);
					// The CO2 set reads PV savings and gas usage from positions 21 and 20, not the
					// 7 and 11 used by the other sets.
					co2_save_pv[i] = sdi.gEC(21);
					co2_usage_gas[i] = sdi.gEC(20);
					co2_save_shw[i] = sdi.gEC(15);
					co2_save_elec_shw[i] = sdi.gEC(8);

					// set values for percents to use in tooltips
					sdi.setECostArray(index, 1);
					divisor = getDivisor(sdi.gEC(18) * sdi.gS(0, 0));

					se_percent[i] = 100.0f * sdi.gEC(18) * sdi.gS(0) / divisor;

					divisor = getDivisor(sdi.gS(0, 46));

					if (cost_of_elec[i] + cost_of_gas[i] == 0) {
						double zeroCostFallback = 0.0001f;
					}

					// get info that goes in detail
					float[] detail = new float[7];
					float[] pvDetail = new float[1];
					float[] gas_of_cost_detail = new float[3];
					float[] shwDetail = new float[1];
					float[] elecShwDetail = new float[1];
					// The detail values are read from the cost set, so the breakdowns are always
					// in dollars whatever the mode.
					sdi.setECostArray(index, 0);

					detail[0] = sdi.gEC(1);
					detail[1] = sdi.gEC(2);
					detail[2] = sdi.gEC(3);
					detail[3] = sdi.gEC(4);
					detail[4] = sdi.gEC(5);

					pvDetail[0] = sdi.gEC(7);

					gas_of_cost_detail[0] = sdi.gEC(12);
					gas_of_cost_detail[1] = sdi.gEC(13);

					shwDetail[0] = sdi.gEC(15);

					elecShwDetail[0] = sdi.gEC(8);

					detail[5] = sdi.gEC(6);
					detail[6] = sdi.gEC(9);

					gas_of_cost_detail[2] = sdi.gEC(14);

					for (int k = 0; k < 7; k++) {
						cost_of_elec_detail[i][k] = detail[k];
					}

					gain_of_pv_detail[i][0] = pvDetail[0];

					for (int k = 0; k < 3; k++) {
						cost_of_gas_detail[i][k] = gas_of_cost_detail[k];
					}

					gain_of_shw_detail[i][0] = shwDetail[0];

					gain_of_elec_shw_detail[i][0] = elecShwDetail[0];
					// Debug trace at the finest level, with indices shown one-based.
					Logger.finest("The following are in FORTRAN Indexing (+1)");
					StringBuilder fortran = new StringBuilder();
					fortran.append("SUMARY(" + (index + 1) + ",22)=" + sdi.gS(index, 21));
					fortran.append(";(" + (index + 1) + ",23)=" + sdi.gS(index, 22));
					fortran.append(";(" + (index + 1) + ",24)=" + sdi.gS(index, 23));
					fortran.append(";(" + (index + 1) + ",25)=" + sdi.gS(index, 24));
					Logger.finest(fortran.toString());
					Logger.finest(";({0},{1})={2}", (index + 1), 70, sdi.gS(index, 69));

					// Floor area is read by slot index, not by the packed position i.
					sqft_of_floor[i] = sdi.gS(index, 0);
					// Twelve-day schemes get misc string 106 appended to their title.
					if (sdi.is12Day(index)) {
						title[i] = sdi.getLstskm(index) + " " + sdi.getMiscString(106);
					} else {
						title[i] = sdi.getLstskm(index);
					}
					Logger.finest("cost_of_gas[{0}] = {1}", i, cost_of_gas[i]);
					Logger.finest("cost_of_elec[{0}] = {1}", i, cost_of_elec[i]);
					i++;
				}
			}
			sdi.setIdnum0(original_item_number);

			setPreferredSize(new Dimension(750, 390));
			int width = 750;
			int height = 400;

			Dimension pref = getPreferredSize();

			// Builds one label and one set of prisms per scheme, plus the percentages relative to
			// position 0, which is the first scheme found.
			for (int j = 0; j < number_of_bar; j++) {
				// Leader label with the one-based slot number: slot 2 titled Base gives "3. Base".
				commentStrings[j] = String.format("%d. %s",
						scheme_index[j] + 1, title[j]);

				zeroGasPrisms[j] = new Prism(CLEAR_COLOR);
				zeroElectricPrisms[j] = new Prism(CLEAR_COLOR);
				zeroTotalsPrisms[j] = new Prism(CLEAR_COLOR);

				solarHotWaterPrisms[j] = new Prism(Color_SHW);
				gasFurnacePrisms[j] = new Prism(Color_FurnaceFuel);
				gasEquipmentPrisms[j] = new Prism(Color_ApplianceFuel);
				gasWaterHeatPrisms[j] = new Prism(Color_WHeat);


				photoVoltaicPrisms[j] = new Prism(ColorE_PV);
				electricShwPrisms[j] = new Prism(Color_SHW);
				electricWaterHeatPrisms[j] = new Prism(Color_WHeat);
				electricHeatPumpPrisms[j] = new Prism(ColorE_HPump);
				electricEquipmentPrisms[j] = new Prism(ColorE_Equip);
				electricLightsPrisms[j] = new Prism(ColorE_Lights);
				electricFansPrisms[j] = new Prism(ColorE_Fans);
				electricAirCondPrisms[j] = new Prism(ColorE_AC);

				totalSolarHotWaterPrisms[j] = new Prism(Color_SHW);
				totalElectricShwPrisms[j] = new Prism(Color_SHW);
				totalPhotoVoltaicPrisms[j] = new Prism(ColorE_PV);

				totalGasFurnacePrisms[j] = new Prism(Color_FurnaceFuel);
				totalGasEquipmentPrisms[j] = new Prism(Color_ApplianceFuel);
				totalGasWaterHeatPrisms[j] = new Prism(Color_WHeat);

				totalElectricWaterHeatPrisms[j] = new Prism(Color_WHeat);
				totalElectricHeatPumpPrisms[j] = new Prism(ColorE_HPump);
				totalElectricEquipmentPrisms[j] = new Prism(ColorE_Equip);
				totalElectricLightsPrisms[j] = new Prism(ColorE_Lights);
				totalElectricFansPrisms[j] = new Prism(ColorE_Fans);
				totalElectricAirCondPrisms[j] = new Prism(ColorE_AC);


				// If the first scheme has no gas cost or no electric cost, every percentage
				// becomes 100 and a warning is logged, because all the ratios divide by its costs.
				if (cost_of_gas[0] == 0.0 || cost_of_elec[0] == 0.0) {
					// UNUSUAL CASE
					percentage_of_gas[j] = 100.0;
					percentage_of_shw[j] = 100.0;
					percentage_of_elec[j] = 100.0;
					percentage_of_elec_shw[j] = 100.0;
					percentage_of_pv[j] = 100.0;
					percentage_of_total[j] = 100.0;
					percentage_of_net_total[j] = 100.0;

					percentage_of_net_elec[j] = 100.0;
					percentage_of_net_gas[j] = 100.0;

					percentage_of_gas_si[j] = 100.0;
					percentage_of_shw_si[j] = 100.0;
					percentage_of_elec_si[j] = 100.0;
					percentage_of_elec_shw_si[j] = 100.0;
					percentage_of_pv_si[j] = 100.0;
					percentage_of_total_si[j] = 100.0;

					Logger.warning("Illegal Input Data for Gas and Elec");

				} else {

					// Example: first-scheme gas of 800 and this scheme's gas of 600 give 100 * 600
					// / 800 = 75.
					percentage_of_gas[j] = 100.00 * cost_of_gas[j] / getDivisor(cost_of_gas[0]);

					percentage_of_shw[j] = 100.00 * gain_of_shw[j] / getDivisor(cost_of_gas[0]);
					percentage_of_elec[j] = 100.00 * cost_of_elec[j] / getDivisor(cost_of_elec[0]);
					percentage_of_elec_shw[j] = 0;

					percentage_of_pv[j] = 100.00 * gain_of_pv[j] / getDivisor(cost_of_elec[0]);

					percentage_of_total[j] = 100.00 * (cost_of_gas[j] + cost_of_elec[j]) / getDivisor(cost_of_gas[0] + cost_of_elec[0]);
					// The net percentage removes PV and both solar hot water gains before dividing
					// by the first scheme's gross total: gas 600, electric 1000, PV 200 and solar
					// 100 against a first-scheme total of 2000 give 100 * 1300 / 2000 = 65.
					percentage_of_net_total[j] = 100.00 * (cost_of_gas[j] + cost_of_elec[j] - (gain_of_pv[j] + gain_of_shw[j] +
							gain_of_elec_shw[j])) / getDivisor(cost_of_gas[0] + cost_of_elec[0]);

					percentage_of_net_elec[j] = 100.00 * (cost_of_elec[j] - (gain_of_pv[j] + gain_of_elec_shw[j])) / getDivisor(cost_of_elec[0]);
					percentage_of_net_gas[j] = 100.00 * (cost_of_gas[j] - gain_of_shw[j]) / getDivisor(cost_of_gas[0]);

					// Splits se_percent between gas and electricity by their shares of this
					// scheme's cost: gas 600 of 1600 with se_percent 90 gives a gas part of 600 /
					// 1600 * 90 = 33.75.
					divisor = getDivisor(cost_of_gas[j] + cost_of_elec[j]);

					percentage_of_gas_si[j] = cost_of_gas[j] / divisor * se_percent[j];
					percentage_of_shw_si[j] = 9999.0;
					percentage_of_elec_si[j] = cost_of_elec[j] / divisor * se_percent[j];
					percentage_of_elec_shw_si[j] = 9999.0;
					percentage_of_pv_si[j] = 9999.0;
					percentage_of_total_si[j] = percentage_of_gas_si[j] + percentage_of_elec_si[j];
				}
			}

			// Starts in dollar mode, which is index 0 in the combo box.
			render_mode = 0;

			add(m_choiceBox, "North");

			// Bar data must be set before the tooltips and before the first paint, because the
			// paint calls updatePrisms on the arrays this fills.
			setUpCustomBarData(render_mode);
			setUpCustomToolTip(render_mode);
			Logger.exiting();
		}

		/**
		 * Removes the render listener from the outer combo box, so this panel stops reacting once
		 * it leaves the hierarchy, and resets the tooltip settings.
		 */
		@Override
		public void removeNotify() {
			super.removeNotify();
			Logger.entering();
			m_choiceBox.removeActionListener(changeRender);
			toolTipManagerState.reset();
		}

		private final ChangeRender changeRender;


		/**
		 * Reacts to a new combo box selection by recomputing bar data and tooltips for the chosen
		 * mode and then repainting, all serialized through executeSerially.
		 */
		class ChangeRender
				implements ActionListener {

			/**
			 * Called if a new render mode has been selected from the choicebox.
			 *
			 * @param event ActionEvent object which comes from the choicebox
			 */
			@Override
			public void actionPerformed(final ActionEvent event) {
				executeSerially(getClass().getName() + ".actionPerformed", new Runnable() {

					@Override
					public void run() {
						// While a calculation is pending, the selection is not applied:
						// menuCalcAndReturn is called instead and render_mode keeps its old value.
						int calcmode = sdi.getCalcmode();
						if (calcmode != 0) {

							// Do not allow changes to the internals of the data and/or graphs.
							menuCalcAndReturn();
							return;
						}

						// Order matters here: the tooltips and the next paint depend on the arrays
						// and scale that setUpCustomBarData sets.
						render_mode = m_choiceBox.getSelectedIndex();
						setUpCustomBarData(render_mode);
						setUpCustomToolTip(render_mode);
						repaint();
					}
				});
			}
		}


		/**
		 * Asks the user whether to recalculate all schemes. No (response 1) returns false; any
		 * other response requests the calculation chosen by idnum0, sets the recalc-all flag and
		 * returns true.
		 */
		private boolean recalculateAllSchemes() {

			final int response = showConfirmYesNoDialog(EnergyCostsPanel.this.sdi.getMiscString(223 + 1),//      message
					EnergyCostsPanel.this.sdi.getMiscString(223));//  title

			if (response == 1) {
				return false; // NO
			}

			// Recalculate Scheme regardless of Whether they have changed.
			switch (EnergyCostsPanel.this.sdi.getIdnum0()) {
				// idnum0 values 0 and 1 each choose their own calculation; every other value falls
				// through to the advanced one.
				case 0:
					EnergyCostsPanel.this.sdi.setCalctitle24B();
					break;
				case 1:
					EnergyCostsPanel.this.sdi.setCalcenergyefficient();
					break;
				default:
					EnergyCostsPanel.this.sdi.setCalcadvanced();
					break;
			}

			EnergyCostsPanel.this.sdi.setRecalcAllSchemes(true);
			return true;
		}


		/**
		 * Returns false for a finite value. For NaN or infinity it returns true only when no
		 * recalc-all has been counted yet and the user agrees to recalculate; otherwise it throws,
		 * and setUpCustomBarData turns that into an unrecoverable error. Callers return at once on
		 * true.
		 */
		private final boolean isValueCorrupt(double d, String fieldName)
				throws InvalidNumberException {
			if (Double.isInfinite(d) || Double.isNaN(d)) {
				if (sdi.getRecalcAllCount() > 0 ||
						!recalculateAllSchemes()) {
					throw new InvalidNumberException(d, fieldName);
				} else {
					return true; // A new calculation has been started.
				}
			} else {
				return false; // The data is fine.
			}
		}


		/**
		 * Float form, following the same rules as the double version.
		 */
		private final boolean isValueCorrupt(float f, String fieldName)
				throws InvalidNumberException {
			if (Float.isInfinite(f) || Float.isNaN(f)) {
				if (sdi.getRecalcAllCount() > 0 ||
						!recalculateAllSchemes()) {
					throw new InvalidNumberException(f, fieldName);
				} else {
					return true; // A new calculation has been started.
				}
			} else {
				return false; // The data is fine.
			}
		}


		/**
		 * Rounds to the given number of decimals with Math.round: RoundNumber(2, 3.14159) scales
		 * to 314.159, rounds to 314 and returns 3.14, and RoundNumber(0, 37.6) returns 38.0.
		 */
		double RoundNumber(int decimal_places, double this_number) {
			double base = Math.pow((double) 10.0, (double) decimal_places);
			return (double) (java.lang.Math.round(this_number * base)) / base;
		}

		/**
		 * Lays out every prism for the current size from the display arrays and barScale that
		 * setUpCustomBarData set, so that method must run first. For each scheme it computes box
		 * heights, places the credit boxes below the baseline, stacks the consumption boxes
		 * upward, records the leader tops and sets widths and depths. Positions are unscaled and
		 * mapped through scaleCenterPanel.
		 */
		public final void updatePrisms(ScaleCenterPanel scaleCenterPanel) {

			// Leaves the prisms where they were when the panel has no usable size.
			if (!scaleCenterPanel.isGoodDimension()) {
				return;
			}

			for (int i = 0; i < number_of_bar; i++) {
				// Gas data in prism order: solar hot water first, then gas detail columns 2, 1 and
				// 0 to match water heat, equipment and furnace.
				double[] gasDataArray = new double[]{
					gain_of_shw_detail[i][0],
							cost_of_gas_detail[i][2],
							cost_of_gas_detail[i][1],
							cost_of_gas_detail[i][0]
				};
				// Electric data in prism order: the two credits, then detail columns 5 down to 0.
				double[] electricDataArray = new double[]{
					gain_of_elec_shw_detail[i][0],
							gain_of_pv_detail[i][0],
							cost_of_elec_detail[i][5],
							cost_of_elec_detail[i][4],
							cost_of_elec_detail[i][3],
							cost_of_elec_detail[i][2],
							cost_of_elec_detail[i][1],
							cost_of_elec_detail[i][0]};

				int[] gasHeightArray = new int[gasDataArray.length];
				int[] electricHeightArray = new int[electricDataArray.length];


				// Credit heights are the mode's display values times barScale, rounded up. They
				// stay 0 unless the value is positive, so negative credits draw nothing.
				double pv_this_time = pv[i];
				double shw_this_time = shw[i];
				double elec_shw_this_time = elec_shw[i];

				if (elec_shw_this_time > 0) {
					electricHeightArray[0] = (int) Math.ceil(elec_shw_this_time * barScale);
				}

				if (pv_this_time > 0) {
					electricHeightArray[1] = (int) Math.ceil(pv_this_time * barScale);
				}

				if (shw_this_time > 0) {
					gasHeightArray[0] = (int) Math.ceil(shw_this_time * barScale);
				}

				int this_time_sw_shw = electricHeightArray[0];
				int this_time_sw_pv = electricHeightArray[1];
				int this_time_sw_gas = gasHeightArray[0];

				int this_time_g_h = electricPrisms.length;
				int this_time_e_h = gasPrisms.length;

				// Scale the cost breakdown to the height of the displayed bar.
				double gas_value_for_scheme = cost_of_gas[i];
				// Component heights scale the cost breakdown to the mode's displayed total, with
				// multiplier = barScale * display / cost. In kWh mode with an electric display of
				// 10000, a cost of 1200 and barScale 0.008, a 310-dollar item gets ceil(20.67) =
				// 21 pixels, its 25.8% share of the 80-pixel bar. A zero or negative cost leaves
				// these heights at 0.
				if (gas_value_for_scheme > 0) {

					double cost_arraygas = gas[i];

					double multiplier = barScale * cost_arraygas / gas_value_for_scheme;

					// Starts at 1 because slot 0 is the solar credit set above.
					for (int v = 1; v < gasHeightArray.length; v++) {
						gasHeightArray[v] = (int) Math.ceil(gasDataArray[v] * multiplier);
					}
				}

				double electric_value_for_scheme = cost_of_elec[i];
				if (electric_value_for_scheme > 0) {
					double cost_arrayelec = elec[i];
					double multiplier = barScale * cost_arrayelec / electric_value_for_scheme;

					// Starts at 2 because slots 0 and 1 are the credits. Each part is rounded up,
					// so a stack can stand taller than its exact value by up to one pixel per
					// part.
					for (int v = 2; v < electricHeightArray.length; v++) {
						electricHeightArray[v] = (int) Math.ceil(electricDataArray[v] * multiplier);
					}
				}


				// Bar i sits 18 pixels to the right of bar i - 1; the gas and total charts repeat
				// this one and two chartOffsets further right.
				int startElectricPixel = chartOriginX + i * barWidth;

				int startGasPixel = startElectricPixel + chartOffset;

				int startTotalsPixel = startGasPixel + chartOffset;


				// Separate running baselines, all starting at 359, move up the screen as boxes are
				// stacked on each chart.
				int zeroBaseline = BARMAXSIZE;

				int gasBaseline = BARMAXSIZE;

				int baseline = BARMAXSIZE;

				int sumBaseline = BARMAXSIZE;


				zeroGasPrisms[i].setLocation(
						scaleCenterPanel.x(startGasPixel), scaleCenterPanel.y(zeroBaseline));
				// The gas zero prism is painted only when its solar height and the gas cost are
				// both zero. The electric one checks PV height and electric cost, and the totals
				// one checks all four.
				zeroGasPrisms[i].setAlwaysPaint((this_time_sw_gas == 0) && (gas_value_for_scheme == 0.0));

				zeroElectricPrisms[i].setLocation(
						scaleCenterPanel.x(startElectricPixel), scaleCenterPanel.y(zeroBaseline));
				zeroElectricPrisms[i].setAlwaysPaint((this_time_sw_pv == 0) && (electric_value_for_scheme == 0.0));

				zeroTotalsPrisms[i].setLocation(
						scaleCenterPanel.x(startTotalsPixel), scaleCenterPanel.y(zeroBaseline));

				zeroTotalsPrisms[i].setAlwaysPaint((this_time_sw_gas == 0) && (this_time_sw_pv == 0) &&
						(gas_value_for_scheme == 0.0) && (electric_value_for_scheme == 0.0));


				// SOLAR HOT WATER
				gasPrisms[0][i].setLocationAndHeight(
						scaleCenterPanel.x(startGasPixel), scaleCenterPanel.y(gasBaseline + this_time_sw_gas), scaleCenterPanel.y(this_time_sw_gas));

				// ELEC SOLAR HOT WATER and PV
				electricPrisms[0][i].setLocationAndHeight(
						scaleCenterPanel.x(startElectricPixel), scaleCenterPanel.y(baseline + this_time_sw_pv + this_time_sw_shw), scaleCenterPanel.y(this_time_sw_shw));
				// Credit boxes get y values of baseline plus their heights, the same edge
				// convention the upward stack uses. PV therefore lies just below the baseline,
				// with electric solar hot water below PV.
				electricPrisms[1][i].setLocationAndHeight(
						scaleCenterPanel.x(startElectricPixel), scaleCenterPanel.y(baseline + this_time_sw_pv), scaleCenterPanel.y(this_time_sw_pv));

				// In the totals chart the three credits stack downward: PV nearest the baseline,
				// then electric solar hot water, then gas solar hot water.
				totalsPrisms[0][i].setLocationAndHeight(
						scaleCenterPanel.x(startTotalsPixel), scaleCenterPanel.y(sumBaseline + this_time_sw_pv + this_time_sw_shw + this_time_sw_gas), scaleCenterPanel.y(this_time_sw_gas));

				totalsPrisms[1][i].setLocationAndHeight(
						scaleCenterPanel.x(startTotalsPixel), scaleCenterPanel.y(sumBaseline + this_time_sw_pv + this_time_sw_shw), scaleCenterPanel.y(this_time_sw_shw));
				totalsPrisms[2][i].setLocationAndHeight(
						scaleCenterPanel.x(startTotalsPixel), scaleCenterPanel.y(sumBaseline + this_time_sw_pv), scaleCenterPanel.y(this_time_sw_pv));

				// GAS: stack the remaining boxes upward from the baseline
				for (int k = 1; k < this_time_e_h; k++) {

					int this_time_i_e_h = gasHeightArray[k];

					gasPrisms[k][i].setLocationAndHeight(
							scaleCenterPanel.x(startGasPixel), scaleCenterPanel.y(gasBaseline), scaleCenterPanel.y(this_time_i_e_h));

					// Totals boxes 3 to 5 mirror gas boxes 1 to 3 on the totals baseline.
					totalsPrisms[k + 2][i].setLocationAndHeight(
							scaleCenterPanel.x(startTotalsPixel), scaleCenterPanel.y(sumBaseline), scaleCenterPanel.y(this_time_i_e_h));

					// Moving the baseline up by each height makes the next box start on top of
					// this one.
					gasBaseline -= this_time_i_e_h;
					sumBaseline -= this_time_i_e_h;
				}

				// Electric boxes 2 to 7 continue the totals stack at positions 6 to 11, above the
				// gas parts, because sumBaseline carries on from the gas loop.
				for (int z = 2; z < this_time_g_h; z++) {

					int this_index_electric_height = electricHeightArray[z];

					electricPrisms[z][i].setLocationAndHeight(
							scaleCenterPanel.x(startElectricPixel), scaleCenterPanel.y(baseline), scaleCenterPanel.y(this_index_electric_height));

					// Totals continue stacking on top of the gas boxes.
					totalsPrisms[z + this_time_e_h][i].setLocationAndHeight(
							scaleCenterPanel.x(startTotalsPixel), scaleCenterPanel.y(sumBaseline), scaleCenterPanel.y(this_index_electric_height));

					baseline -= this_index_electric_height;
					sumBaseline -= this_index_electric_height;
				}

				// Leader tops sit 4 pixels above each finished stack; a stack with no boxes starts
				// its leader at 355.
				gasLeaderY[i] = gasBaseline - LEADER_CENTER_OFSET_Y;
				electricLeaderY[i] = baseline - LEADER_CENTER_OFSET_Y;
				totalsLeaderY[i] = sumBaseline - LEADER_CENTER_OFSET_Y;

				Prism examplePrism = electricPrisms[0][i];

				// Width and depth come from fixed unscaled sizes (18, 0, 12 and 8), so every prism
				// has the same shape at a given panel size.
				int odd_depth = scaleCenterPanel.x(12);
				int even_depth = scaleCenterPanel.y(8);

				int wide_width = scaleCenterPanel.x(18);
				int thin_width = scaleCenterPanel.y(0);

				for (int f = 0; f < electricPrisms.length; f++) {
					electricPrisms[f][i].setWidthDepth(
							wide_width, thin_width, odd_depth, even_depth);
				}
				for (int c = 0; c < gasPrisms.length; c++) {

					gasPrisms[c][i].setWidthDepth(
							wide_width, thin_width, odd_depth, even_depth);
				}
				for (int g = 0; g < totalsPrisms.length; g++) {

					totalsPrisms[g][i].setWidthDepth(
							wide_width, thin_width, odd_depth, even_depth);
				}

				// allPrisms repeats the prisms sized above and adds the three zero prisms, so this
				// loop is what sizes the zero prisms.
				for (int r = 0; r < allPrisms.length; r++) {

					allPrisms[r][i].setWidthDepth(
							wide_width, thin_width, odd_depth, even_depth);
				}
			}
		}


		/**
		 * Copies the first four labels into units, which paintXYAxes draws; the argument must hold
		 * at least four entries.
		 */
		private void setUnits(String[] unitLabels) {
			Logger.entering(Arrays.toString(unitLabels));

			for (int v = 0; v < 4; v++) {
				units[v] = unitLabels[v];
			}

		}

		/**
		 * For render_mode, finds the largest totals, rejects non-finite figures, and picks
		 * barScale so that the largest value is BARSIZE pixels. It then rounds the axis maximum,
		 * sets the axis labels and fills the display arrays from the mode's source data. A
		 * non-finite value ends the method early once a recalculation is accepted; a refused or
		 * repeated recalculation ends in showUnrecoverableError.
		 */
		private void setUpCustomBarData(int render_mode) {
			Logger.entering(render_mode);

			// The energy and CO2 maxima start at 1.0, so an all-zero mode still gives a finite
			// scale; the cost maxima start at 0 below.
			double max_se_total_kbtu = 1.0;
			double max_se_total_kwh = 1.0;
			double max_se_sf_kbtu = 1.0;
			double max_se_sf_kwh = 1.0;
			double max_co2_usage = 1.0;

			Logger.finer("units: {0}", Arrays.toString(units));

			ScaleCenterPanel scaleCenterPanel = new ScaleCenterPanel(getSize());

			try {

				// Reset before the checks, so an early return leaves zero-filled display arrays, a
				// scale of 1 and maxPos 0 rather than values from the previous mode.
				measure = new String();
				max_cost_per_sqft = 0.0;
				maxPos = 0;
				max_total_cost = 0.0;
				barScale = 1.0;

				gas = new double[number_of_bar];
				shw = new double[number_of_bar];
				elec = new double[number_of_bar];
				elec_shw = new double[number_of_bar];
				pv = new double[number_of_bar];
				total = new double[number_of_bar];

				for (int i = 0; i < number_of_bar; i++) {

					// Cost per square foot uses this scheme's own floor area.
					double temp_per_sqft = (cost_of_gas[i] + cost_of_elec[i]) / getDivisor(sqft_of_floor[i]);


					if (isValueCorrupt(cost_of_gas[i], "cost_of_gas[" + i + "]")) {
						return;
					} else if (isValueCorrupt(cost_of_elec[i], "cost_of_elec[" + i + "]")) {
						return;
					} else if (isValueCorrupt(temp_per_sqft, "temp_per_sqft")) {
						return;
					}


					double temp_total_cost = cost_of_gas[i] + cost_of_elec[i];

					if (isValueCorrupt(temp_total_cost, "temp_total_cost")) {
						return;
					}

					if (temp_total_cost >= max_total_cost) {
						max_total_cost = temp_total_cost;
					}

					if (temp_per_sqft >= max_cost_per_sqft) {
						max_cost_per_sqft = temp_per_sqft;
					}

					if (se_total_kbtu[i] > max_se_total_kbtu) {
						max_se_total_kbtu = se_total_kbtu[i];
					}
					// The per-square-foot energy maxima divide the running largest total by the
					// floor area of the scheme at position 0, recomputed on each pass.
					max_se_sf_kbtu = max_se_total_kbtu / getDivisor(sqft_of_floor[0]);

					if (se_total_kwh[i] > max_se_total_kwh) {
						max_se_total_kwh = se_total_kwh[i];
					}
					max_se_sf_kwh = max_se_total_kwh / getDivisor(sqft_of_floor[0]);

					if (co2_usage_total[i] > max_co2_usage) {
						max_co2_usage = co2_usage_total[i];
					}

				}

				if (isValueCorrupt(max_total_cost, "max_total_cost")) {
					return;
				} else if (isValueCorrupt(max_cost_per_sqft, "max_cost_per_sqft")) {
					return;
				}

				/* The axis maximum is the next power of ten above the largest
				 * value, reduced in steps until the axis fits within BARMAX pixels.
				 */
				String[] unitLabels;
				switch (render_mode) {
					case DOLLARS_SQUARE_FOOT: {
						measure = getScreenString("DollarsPerSquareFoot");
						// An all-zero maximum cost per square foot makes this infinite, which
						// isValueCorrupt catches.
						barScale = BARSIZE / max_cost_per_sqft;

						if (isValueCorrupt(barScale, "barScale")) {
							return;
						}

						double rank = 1.0;
						// Starting from 1.0, rank becomes the first power of ten above the maximum
						// and is then reduced in steps of one fifth of that power until it fits
						// BARMAX. A maximum of 3.2 gives rank 10 and barScale 50; heights of 500,
						// 400 and 300 are too tall, and rank 4 gives 200, labelled 0, 2 and 4.
						if (max_cost_per_sqft >= 1.0) {
							for (; max_cost_per_sqft >= rank; rank *= 10.0) {
							}

							double step = rank / 5.0;
							for (; rank * barScale > BARMAX; rank -= step) {
							}

							maxPos = (int) (rank * barScale);
							unitLabels =
									new String[]{
										ECPUtilities.format(0.0),
												ECPUtilities.format(rank / 2.0),
												ECPUtilities.format(rank),
												""};
						} else {
							// Below 1.0, lower drops from 10 by tenths until it is at or below the
							// maximum, and upper is ten times lower. A maximum of 0.35 gives lower
							// 0.1, upper 1.0 and barScale about 457, and upper shrinks by 0.2 down
							// to 0.4 at 182 pixels, labelled 0, 0.2 and 0.4.
							double lower;
							for (lower = rank * 10.0; max_cost_per_sqft < lower; lower /= 10.0) {
							}

							double upper = lower * 10.0;
							double step = upper * 0.2;
							for (; upper * barScale > BARMAX; upper -= step) {
							}

							maxPos = (int) (upper * barScale);
							// Truncates to four decimals so the labels drop the binary error of
							// the repeated subtraction: 1.0 minus three steps of 0.2 is
							// 0.4000000000000001 and prints as 0.4.
							double rounded = (int) (upper * 10000.0) / 10000.0;
							Logger.finest("Rank4={0}", rounded);
							unitLabels =
									new String[]{
										"0",
												Double.toString(rounded / 2.0),
												Double.toString(rounded),
												""};
						}

						// Each bar divides by its own scheme's floor area.
						for (int i = 0; i < number_of_bar; i++) {
							gas[i] = cost_of_gas[i] / getDivisor(sqft_of_floor[i]);
							shw[i] = gain_of_shw[i] / getDivisor(sqft_of_floor[i]);
							elec_shw[i] = gain_of_elec_shw[i] / getDivisor(sqft_of_floor[i]);
							elec[i] = cost_of_elec[i] / getDivisor(sqft_of_floor[i]);
							total[i] = (cost_of_gas[i] + cost_of_elec[i]) / getDivisor(sqft_of_floor[i]);
							pv[i] = gain_of_pv[i] / getDivisor(sqft_of_floor[i]);
						}
						break;
					}
					case SITE_ENERGY_KBTU:
					case SITE_ENERGY_KWH: {
						double max_se_total;
						switch (render_mode) {
							case SITE_ENERGY_KWH:
								measure = getScreenString("KWH");
								max_se_total = max_se_total_kwh;
								break;
							default:
								measure = getScreenString("KBTU");
								max_se_total = max_se_total_kbtu;
								break;
						}
						// The maximum starts at 1.0, so getDivisor never sees zero here; a kWh
						// maximum of 20000 gives a scale of 0.008.
						barScale = BARSIZE / getDivisor(max_se_total);

						if (isValueCorrupt(barScale, "barScale")) {
							return;
						}

						double rank = 1.0;
						Logger.finest("Max cost is {0}", max_total_cost);

						// Same power-of-ten search, but the step is truncated to an integer before
						// it is subtracted. For a maximum of 20000, rank starts at 100000 with
						// step 20000 and barScale 0.008; heights of 800, 640, 480 and 320 are too
						// tall, and rank 20000 gives 160, labelled 0, 10000 and 20000.
						for (; max_se_total >= rank; rank *= 10.0) {
						}

						double step = rank * 0.20;
						for (; (int) (rank * barScale) > BARMAX; rank -= (int) step) {
						}

						// Hack, sometimes we get no bars because the maximum value of
						// the bargraph is zero.
						if (rank <= 0.0) {
							rank = (int) step / 2;
						}

						maxPos = (int) (rank * barScale);
						int decinal_places;
						// Axis tops below 25 keep two decimals in their labels; larger tops are
						// rounded to whole numbers.
						if (rank < 25) {
							decinal_places = 2;
						} else {
							decinal_places = 0;
						}

						unitLabels =
								new String[]{
									ECPUtilities.format(0.0),
											ECPUtilities.format(RoundNumber(decinal_places, rank / 2.0)),
											ECPUtilities.format(RoundNumber(decinal_places, rank)),
											""};

						// Chooses which unit's site energy fills the display arrays, with kBTU as
						// the fallback.
						switch (render_mode) {
							case SITE_ENERGY_KWH:
								for (int i = 0; i < number_of_bar; i++) {
									gas[i] = se_gas_kwh[i];
									shw[i] = se_shw_kwh[i];
									elec_shw[i] = se_elec_shw_kwh[i];
									elec[i] = se_elec_kwh[i];
									total[i] = se_total_kwh[i];
									pv[i] = se_pv_kwh[i];
								}
								break;

							default:
								for (int i = 0; i < number_of_bar; i++) {
									gas[i] = se_gas_kbtu[i];
									shw[i] = se_shw_kbtu[i];
									elec_shw[i] = se_elec_shw_kbtu[i];
									elec[i] = se_elec_kbtu[i];
									total[i] = se_total_kbtu[i];
									pv[i] = se_pv_kbtu[i];
								}
								break;
						}
						break;
					}
					case SITE_ENERGY_KBTU_SQFT:
					case SITE_ENERGY_KWH_SQFT: {
						double max_se_sf_kbtuhr;
						switch (render_mode) {
							case SITE_ENERGY_KWH_SQFT:
								measure = getScreenString("KWHPerSquareFoot");
								max_se_sf_kbtuhr = max_se_sf_kwh;
								break;
							default:
								measure = getScreenString("KBTUPerSquareFoot");
								max_se_sf_kbtuhr = max_se_sf_kbtu;
								break;
						}
						// The scale comes from the per-square-foot maxima, which are computed with
						// the first scheme's floor area.
						barScale = BARSIZE / getDivisor(max_se_sf_kbtuhr);

						if (isValueCorrupt(barScale, "barScale")) {
							return;
						}

						double rank = 1.0;
						Logger.finest("max_se_sf={0}", max_se_sf_kbtuhr);

						for (; max_se_sf_kbtuhr >= rank; rank *= 10.0) {
						}

						double step = rank * 0.20;
						// Here the step is not truncated, so fractional per-square-foot axes
						// shrink by exact fifths.
						for (; (int) (rank * barScale) > BARMAX; rank -= step) {
						}

						// Hack, sometimes we get no bars because the maximum value of
						// the bargraph is zero.
						if (rank <= 0.0) {
							rank = (int) step / 2;
						}

						maxPos = (int) (rank * barScale);


						int decimal_places_yy;
						if (rank < 25) {
							decimal_places_yy = 2;
						} else {
							decimal_places_yy = 0;
						}

						unitLabels =
								new String[]{
									ECPUtilities.format(0.0),
											ECPUtilities.format(RoundNumber(decimal_places_yy, rank / 2.0)),
											ECPUtilities.format(RoundNumber(decimal_places_yy, rank)),
											""};

						switch (render_mode) {
							case SITE_ENERGY_KWH_SQFT:
								for (int i = 0; i < number_of_bar; i++) {
									double square_footage = getDivisor(sqft_of_floor[i]);
									gas[i] = se_gas_kwh[i] / square_footage;
									shw[i] = se_shw_kwh[i] / square_footage;
									elec_shw[i] = se_elec_shw_kwh[i] / square_footage;
									elec[i] = se_elec_kwh[i] / square_footage;
									total[i] = se_total_kwh[i] / square_footage;
									pv[i] = se_pv_kwh[i] / square_footage;
								}
								break;
							default:
								for (int i = 0; i < number_of_bar; i++) {
									double square_footage = getDivisor(sqft_of_floor[i]);
									gas[i] = se_gas_kbtu[i] / square_footage;
									shw[i] = se_shw_kbtu[i] / square_footage;
									elec_shw[i] = se_elec_shw_kbtu[i] / square_footage;
									elec[i] = se_elec_kbtu[i] / square_footage;
									total[i] = se_total_kbtu[i] / square_footage;
									pv[i] = se_pv_kbtu[i] / square_footage;
								}
								break;
						}
						break;
					}
					case CO2_PRODUCTION: {
						measure = getScreenString("PoundsCO2");
						// Divides without getDivisor, but max_co2_usage starts at 1.0, so the
						// scale stays finite.
						barScale = BARSIZE / max_co2_usage;
						if (isValueCorrupt(barScale, "barScale")) {
							return;
						}

						double rank = 1.0;
						Logger.finest("Max cost is {0}", max_total_cost);
						sdi.debugPause("CO2_PRODUCTION barScale=" + barScale + " max_co2_usage=" + max_co2_usage);

						for (; max_co2_usage >= rank; rank *= 10.0) {
						}

						double step = rank * 0.20;
						for (; (int) (rank * barScale) > BARMAX; rank -= (int) step) {
						}

						// Hack, sometimes we get no bars because the maximum value of
						// the bargraph is zero.
						if (rank <= 0.0) {
							rank = (int) step / 2;
						}

						maxPos = (int) (rank * barScale);
						sdi.debugPause("CO2_PRODUCTION barScale=" + barScale + " max_co2_usage=" + max_co2_usage + " rank=" + rank);

						unitLabels =
								new String[]{
									ECPUtilities.format(0.0),
											ECPUtilities.format(rank / 2.0),
											ECPUtilities.format(rank),
											""};

						for (int j = 0; j < number_of_bar; j++) {
							gas[j] = co2_usage_gas[j];
							shw[j] = co2_save_shw[j];
							elec_shw[j] = co2_save_elec_shw[j];
							elec[j] = co2_usage_elec[j];
							total[j] = co2_usage_total[j];
							pv[j] = co2_save_pv[j];
						}

						break;
					}
					case CO2_PRODUCTION_SQFT: {    // Pounds of CO2 per square foot
						measure = getScreenString("PoundsCO2PerSquareFoot");
						// The CO2 per square foot scale uses the largest CO2 total over the first
						// scheme's floor area.
						double max_co2_usage_sqft = max_co2_usage / getDivisor(sqft_of_floor[0]);
						barScale = BARSIZE / getDivisor(max_co2_usage_sqft);

						if (isValueCorrupt(barScale, "barScale")) {
							return;
						}

						double rank = 1.0;
						Logger.finest("Max cost is {0}", max_total_cost);

						for (; max_co2_usage_sqft >= rank; rank *= 10.0) {
						}

						double step = rank * 0.20;
						for (; (int) (rank * barScale) > BARMAX; rank -= step) {
						}

						// Hack, sometimes we get no bars because the maximum value of
						// the bargraph is zero.
						if (rank <= 0.0) {
							rank = (int) step / 2;
						}

						maxPos = (int) (rank * barScale);


						unitLabels =
								new String[]{
									ECPUtilities.format(0.0),
											ECPUtilities.format(rank / 2.0),
											ECPUtilities.format(rank),
											""};

						for (int i = 0; i < number_of_bar; i++) {
							gas[i] = co2_usage_gas[i] / getDivisor(sqft_of_floor[i]);
							shw[i] = co2_save_shw[i] / getDivisor(sqft_of_floor[i]);
							elec_shw[i] = co2_save_elec_shw[i] / getDivisor(sqft_of_floor[i]);
							elec[i] = co2_usage_elec[i] / getDivisor(sqft_of_floor[i]);
							total[i] = co2_usage_total[i] / getDivisor(sqft_of_floor[i]);
							pv[i] = co2_save_pv[i] / getDivisor(sqft_of_floor[i]);
						}
						break;
					}
					case DOLLARS_ENERGY_COST:
					default: {
						measure = getScreenString("Dollars");
						// When every scheme costs zero, max_total_cost is 0 and the scale is
						// infinite, which isValueCorrupt reports; a maximum of 2000 dollars gives
						// 0.08 pixels per dollar.
						barScale = BARSIZE / max_total_cost;
						if (isValueCorrupt(barScale, "barScale")) {
							return;
						}

						double rank = 1.0;
						Logger.finest("Max cost is {0}", max_total_cost);
						// For a maximum of 2000, rank starts at 10000 with step 2000. Heights of
						// 800, 640, 480 and 320 pixels are too tall, so rank ends at 2000 with
						// maxPos 160 and labels 0, 1000 and 2000.
						for (; max_total_cost >= rank; rank *= 10.0) {
						}

						double step = rank * 0.20;
						for (; (int) (rank * barScale) > BARMAX; rank -= step) {
						}

						// Hack, sometimes we get no bars because the maximum value of
						// the bargraph is zero.
						if (rank <= 0.0) {
							rank = (int) step / 2;
						}

						maxPos = (int) (rank * barScale);

						unitLabels =
								new String[]{
									ECPUtilities.format(0.0),
											ECPUtilities.format(rank / 2.0),
											ECPUtilities.format(rank),
											""};

						// Dollar mode shows the raw annual figures; total is the gross cost before
						// credits.
						for (int j = 0; j < number_of_bar; j++) {
							gas[j] = cost_of_gas[j];
							shw[j] = gain_of_shw[j];
							elec_shw[j] = gain_of_elec_shw[j];
							elec[j] = cost_of_elec[j];
							total[j] = cost_of_gas[j] + cost_of_elec[j];
							pv[j] = gain_of_pv[j];
						}

						break;
					}
				}

				// Skipped by any early return or exception, either of which leaves the previous
				// unit labels in place.
				setUnits(unitLabels);

			} catch (InvalidNumberException ine) {
				// A refused or repeated recalculation for a non-finite value ends here.
				solar5App.showUnrecoverableError(ine);
			}


			Logger.exiting();
		}

		String OFF_addIfPV(double value, String title, String space) {
			return title;
		}

		String OFF_addIfPV(double value, String title) {
			return OFF_addIfPV(value, title, "");
		}

		/**
		 * Builds three texts per scheme for the chosen mode, one each for the gas, electric and
		 * totals charts, and gives each text to every prism of that chart for the scheme, zero
		 * prisms included. Relative fields compare this scheme with the scheme at position 0, per
		 * square foot where the mode is per square foot.
		 */
		public void setUpCustomToolTip(int new_mode_number) {
			String unitName = " ";
			for (int xscheme_for = 0; xscheme_for < number_of_bar; xscheme_for++) {

				String gasShwText = "";
				String elecShwText = "";
				String PV_Safe = "PV : " + "TASK_1306d";

				int base_x = chartOriginX + xscheme_for * barWidth + chartOffset + chartOffset;

				// This scheme's floor area and the first scheme's; the absolute modes replace both
				// with 1, so their relative figures compare plain totals.
				double square_footage = getDivisor(sqft_of_floor[xscheme_for]);
				double max_se_sf = getDivisor(sqft_of_floor[0]);

				String tooltipLine1a;
				String tooltipLine1e;
				String tooltipLine2;

				switch (new_mode_number) {
					case DOLLARS_SQUARE_FOOT: {
						// A relative per-square-foot figure is (value / area) / (first value /
						// first area): electric 1000 over 2000 sq ft against 1200 over 1500 gives
						// 0.5 / 0.8 = 0.625.
						double elecBase = getDivisor(cost_of_elec[0]);
						// The electric solar hot water text is filled in only when summary entry
						// 73 is positive; otherwise an empty string fills that field.
						if (sdi.getSummary(xscheme_for, 73) > 0.0) {
							elecShwText = MessageFormat.format(getScreenString("SolarHotWaterDollars"),
									new Double(gain_of_elec_shw_detail[xscheme_for][0] / square_footage));
						}
						if (gain_of_shw_detail[xscheme_for][0] > almostZero) {
							MessageFormat.format(getScreenString("SolarHotWaterDollars"),
									new Double(gain_of_shw_detail[xscheme_for][0] / square_footage));
						}
						tooltipLine1e = MessageFormat.format(getScreenString("ElecCostSqFt"),
								new Double(cost_of_elec[xscheme_for] / square_footage),
								new Double(cost_of_elec[xscheme_for] / square_footage / (elecBase / max_se_sf)),
								new Double(cost_of_elec_detail[xscheme_for][0] / square_footage),
								new Double(cost_of_elec_detail[xscheme_for][1] / square_footage),
								new Double(cost_of_elec_detail[xscheme_for][2] / square_footage),
								new Double(cost_of_elec_detail[xscheme_for][3] / square_footage),
								new Double(cost_of_elec_detail[xscheme_for][4] / square_footage),
								new Double(cost_of_elec_detail[xscheme_for][5] / square_footage),
								new Double(gain_of_pv_detail[xscheme_for][0] / square_footage),
								elecShwText,
								new Double((cost_of_elec[xscheme_for] - (gain_of_pv[xscheme_for] + gain_of_elec_shw[xscheme_for])) / square_footage),
								new Double((cost_of_elec[xscheme_for] - (gain_of_pv[xscheme_for] + gain_of_elec_shw[xscheme_for])) / square_footage
										/ (elecBase / max_se_sf)));
						double gasBase = getDivisor(cost_of_gas[0]);
						tooltipLine1a = MessageFormat.format(getScreenString("GasCostSqFt"),
								new Double(cost_of_gas[xscheme_for] / square_footage),
								new Double(cost_of_gas[xscheme_for] / square_footage / (gasBase / max_se_sf)),
								new Double(cost_of_gas_detail[xscheme_for][0] / square_footage),
								new Double(cost_of_gas_detail[xscheme_for][1] / square_footage),
								new Double(cost_of_gas_detail[xscheme_for][2] / square_footage),
								new Double(gain_of_shw_detail[xscheme_for][0] / square_footage),
								new Double((cost_of_gas[xscheme_for] - gain_of_shw[xscheme_for]) / square_footage),
								new Double((cost_of_gas[xscheme_for] - gain_of_shw[xscheme_for]) / square_footage / (gasBase / max_se_sf)));
						double totalCost = cost_of_gas[xscheme_for] + cost_of_elec[xscheme_for];
						double netCost = totalCost - (gain_of_pv[xscheme_for] + gain_of_shw[xscheme_for] + gain_of_elec_shw[xscheme_for]);
						// The totals text gives gross cost, the split by fuel, the credits and the
						// net cost; its last relative field uses the stored net_total_cost rather
						// than the netCost computed here.
						tooltipLine2 = MessageFormat.format(getScreenString("TotalCostSqFtPV"),
								new Double(totalCost / square_footage),
								new Double(totalCost / square_footage / ((gasBase + elecBase) / max_se_sf)),
								new Double(cost_of_elec[xscheme_for] / square_footage),
								new Double(cost_of_gas[xscheme_for] / square_footage),
								new Double(gain_of_pv[xscheme_for] / square_footage),
								new Double((gain_of_shw[xscheme_for] + gain_of_elec_shw[xscheme_for]) / square_footage),
								new Double(netCost / square_footage),
								new Double(net_total_cost[xscheme_for] / square_footage / ((gasBase + elecBase) / max_se_sf)));
						break;
					}
					case SITE_ENERGY_KBTU:
					case SITE_ENERGY_KBTU_SQFT: {
						switch (new_mode_number) {
							case SITE_ENERGY_KBTU:
								square_footage = 1;
								max_se_sf = 1;
								unitName = "kBTU";
								break;
							case SITE_ENERGY_KBTU_SQFT:
								unitName = "kBTU/sq.ft";
								break;
							default:
								break;
						}
						// The total is electric plus gas; the net subtracts PV and both solar hot
						// water values.
						double elecValue = se_elec_kbtu[xscheme_for] / square_footage;
						double pvValue = se_pv_kbtu[xscheme_for] / square_footage;
						double shwValue = se_shw_kbtu[xscheme_for] / square_footage;
						double gasValue = se_gas_kbtu[xscheme_for] / square_footage;
						double totalValue = elecValue + gasValue;
						double elecShwValue = se_elec_shw_kbtu[xscheme_for] / square_footage;
						double netValue = totalValue - (pvValue + shwValue + elecShwValue);
						if (sdi.getSummary(xscheme_for, 73) > 0.0) {
							elecShwText = MessageFormat.format(getScreenString("SolarHotWater"),
									new Double(elecShwValue));
						} else {
							MessageFormat.format(getScreenString("SolarHotWater"),
									new Double(elecShwValue));
						}
						// Split the energy in proportion to the cost breakdown.
						for (int k = 0; k < 3; k++) {
							buffer_array[k] = gasValue * cost_of_gas_detail[xscheme_for][k]
									/ getDivisor(cost_of_gas[xscheme_for]);
						}
						// Each gas component's energy is its share of gas cost times the gas
						// energy: 50000 kBTU of gas, a gas cost of 800 and a furnace cost of 600
						// give 37500.
						tooltipLine1a = MessageFormat.format(getScreenString("GasSiteEnergy"),
								new Double(gasValue), new String(unitName),
								new Double(gasValue / getDivisor(se_gas_kbtu[0] / max_se_sf)),
								new Double(buffer_array[0]), new Double(buffer_array[1]),
								new Double(buffer_array[2]), new Double(shwValue), new Double(gasValue - shwValue),
								new String(unitName),
								new Double((gasValue - shwValue) / getDivisor(se_gas_kbtu[0] / max_se_sf)));
						// The same split for all seven electric columns; the seventh value appears
						// near the end of the text.
						for (int k = 0; k < 7; k++) {
							buffer_array[k] = elecValue * cost_of_elec_detail[xscheme_for][k]
									/ getDivisor(cost_of_elec[xscheme_for]);
						}
						tooltipLine1e = MessageFormat.format(getScreenString("ElecSiteEnergy"),
								new Double(elecValue), new String(unitName),
								new Double(elecValue / getDivisor(se_elec_kbtu[0] / max_se_sf)),
								new Double(buffer_array[0]), new Double(buffer_array[1]),
								new Double(buffer_array[2]), new Double(buffer_array[3]),
								new Double(buffer_array[4]), new Double(buffer_array[5]), new Double(pvValue), elecShwText,
								new Double(buffer_array[6]), new String(unitName),
								new Double((elecValue - pvValue) / getDivisor(se_elec_kbtu[0] / max_se_sf)));
						tooltipLine2 = MessageFormat.format(getScreenString("TotalSiteEnergyPV"),
								new Double(totalValue), new String(unitName),
								new Double(totalValue / getDivisor(se_total_kbtu[0] / max_se_sf)),
								new Double(elecValue), new Double(gasValue), new Double(pvValue),
								new Double(shwValue + elecShwValue), new Double(netValue),
								new String(unitName),
								new Double(netValue / getDivisor(se_total_kbtu[0] / max_se_sf)));
						break;
					}
					case SITE_ENERGY_KWH:
					case SITE_ENERGY_KWH_SQFT: {
						switch (new_mode_number) {
							case SITE_ENERGY_KWH:
								square_footage = 1;
								max_se_sf = 1;
								unitName = "kWh";
								break;
							case SITE_ENERGY_KWH_SQFT:
								unitName = "kWh/sq.ft";
								break;
							default:
								break;
						}
						// Same layout as the kBTU branch, reading the kWh arrays.
						double elecValue = se_elec_kwh[xscheme_for] / square_footage;
						double pvValue = se_pv_kwh[xscheme_for] / square_footage;
						double shwValue = se_shw_kwh[xscheme_for] / square_footage;
						double gasValue = se_gas_kwh[xscheme_for] / square_footage;
						double totalValue = elecValue + gasValue;
						double elecShwValue = se_elec_shw_kwh[xscheme_for] / square_footage;
						double netValue = totalValue - (pvValue + shwValue + elecShwValue);
						if (sdi.getSummary(xscheme_for, 73) > 0.0) {
							elecShwText = MessageFormat.format(getScreenString("SolarHotWater"),
									new Double(elecShwValue));
						} else {
							MessageFormat.format(getScreenString("SolarHotWater"),
									new Double(elecShwValue));
						}
						for (int k = 0; k < 3; k++) {
							buffer_array[k] = gasValue * cost_of_gas_detail[xscheme_for][k]
									/ getDivisor(cost_of_gas[xscheme_for]);
						}
						tooltipLine1a = MessageFormat.format(getScreenString("GasSiteEnergy"),
								new Double(gasValue), new String(unitName),
								new Double(gasValue / getDivisor(se_gas_kwh[0] / max_se_sf)),
								new Double(buffer_array[0]), new Double(buffer_array[1]),
								new Double(buffer_array[2]), new Double(shwValue), new Double(gasValue - shwValue),
								new String(unitName),
								new Double((gasValue - shwValue) / getDivisor(se_gas_kwh[0] / max_se_sf)));
						for (int k = 0; k < 7; k++) {
							buffer_array[k] = elecValue * cost_of_elec_detail[xscheme_for][k]
									/ getDivisor(cost_of_elec[xscheme_for]);
						}
						tooltipLine1e = MessageFormat.format(getScreenString("ElecSiteEnergy"),
								new Double(elecValue), new String(unitName),
								new Double(elecValue / getDivisor(se_elec_kwh[0] / max_se_sf)),
								new Double(buffer_array[0]), new Double(buffer_array[1]),
								new Double(buffer_array[2]), new Double(buffer_array[3]),
								new Double(buffer_array[4]), new Double(buffer_array[5]), new Double(pvValue), elecShwText,
								new Double(buffer_array[6]), new String(unitName),
								new Double((elecValue - pvValue) / getDivisor(se_elec_kwh[0] / max_se_sf)));
						tooltipLine2 = MessageFormat.format(getScreenString("TotalSiteEnergyPV"),
								new Double(totalValue), new String(unitName),
								new Double(totalValue / getDivisor(se_total_kwh[0] / max_se_sf)),
								new Double(elecValue), new Double(gasValue), new Double(pvValue),
								new Double(shwValue + elecShwValue), new Double(netValue),
								new String(unitName),
								new Double(netValue / getDivisor(se_total_kwh[0] / max_se_sf)));
						break;
					}
					case CO2_PRODUCTION:
					case CO2_PRODUCTION_SQFT: {
						// The CO2 total comes from the stored total rather than from electric plus
						// gas.
						if (new_mode_number == CO2_PRODUCTION) {
							square_footage = 1;
							max_se_sf = 1;
							unitName = "lbs";
						} else {
							unitName = "lbs per SqFt of Floor";
						}
						double elecValue = co2_usage_elec[xscheme_for] / square_footage;
						double pvValue = co2_save_pv[xscheme_for] / square_footage;
						double gasValue = co2_usage_gas[xscheme_for] / square_footage;
						double shwValue = co2_save_shw[xscheme_for] / square_footage;
						double totalValue = co2_usage_total[xscheme_for] / square_footage;
						double elecShwValue = co2_save_elec_shw[xscheme_for] / square_footage;
						double netValue = totalValue - (pvValue + shwValue + elecShwValue);
						if (sdi.getSummary(xscheme_for, 73) > 0.0) {
							elecShwText = MessageFormat.format(getScreenString("SolarHotWater"),
									new Double(elecShwValue));
						}
						if (elecShwValue > 0.0) {
							MessageFormat.format(getScreenString("SolarHotWater"),
									new Double(elecShwValue));
						}
						for (int k = 0; k < 3; k++) {
							buffer_array[k] = gasValue * cost_of_gas_detail[xscheme_for][k]
									/ getDivisor(cost_of_gas[xscheme_for]);
						}
						tooltipLine1a = MessageFormat.format(getScreenString("GasCO2"), new Double(gasValue),
								new String(unitName),
								new Double(gasValue / getDivisor(co2_usage_gas[0] / max_se_sf)),
								new Double(buffer_array[0]), new Double(buffer_array[1]),
								new Double(buffer_array[2]), new Double(shwValue), new Double(gasValue - shwValue),
								new String(unitName),
								new Double((gasValue - shwValue) / getDivisor(co2_usage_gas[0] / max_se_sf)));
						for (int k = 0; k < 7; k++) {
							buffer_array[k] = elecValue * cost_of_elec_detail[xscheme_for][k]
									/ getDivisor(cost_of_elec[xscheme_for]);
						}
						// The CO2 electric net subtracts solar hot water as well as PV, while the
						// site-energy electric texts subtract PV alone.
						tooltipLine1e = MessageFormat.format(getScreenString("ElecCO2"), new Double(elecValue),
								new String(unitName),
								new Double(elecValue / getDivisor(co2_usage_elec[0] / max_se_sf)),
								new Double(buffer_array[0]), new Double(buffer_array[1]),
								new Double(buffer_array[2]), new Double(buffer_array[3]),
								new Double(buffer_array[4]), new Double(buffer_array[5]), new Double(pvValue), elecShwText,
								new Double(elecValue - (pvValue + elecShwValue)), new String(unitName),
								new Double((elecValue - (pvValue + elecShwValue))
										/ getDivisor(co2_usage_elec[0] / max_se_sf)));
						tooltipLine2 = MessageFormat.format(getScreenString("TotalCO2"), new Double(totalValue),
								new String(unitName),
								new Double(totalValue / getDivisor(co2_usage_total[0] / max_se_sf)),
								new Double(elecValue), new Double(gasValue), new Double(pvValue),
								new Double(shwValue + elecShwValue), new Double(netValue),
								new String(unitName),
								new Double(netValue / getDivisor(co2_usage_total[0] / max_se_sf)));
						break;
					}
					case DOLLARS_ENERGY_COST:
					default: {
						// The dollar texts pass the stored percentages divided by 100 as
						// fractions, so 75 percent is passed as 0.75.
						if (sdi.getSummary(xscheme_for, 73) > 0.0) {
							elecShwText = MessageFormat.format(getScreenString("SolarHotWaterDollars"),
									new Double(gain_of_elec_shw_detail[xscheme_for][0]));
						}
						if (gain_of_shw_detail[xscheme_for][0] > almostZero) {
							gasShwText = MessageFormat.format(getScreenString("SolarHotWaterDollars"),
									new Double(gain_of_shw_detail[xscheme_for][0]));
						}
						tooltipLine1a = MessageFormat.format(getScreenString("GasCost"),
								new Double(cost_of_gas[xscheme_for]),
								new Double(percentage_of_gas[xscheme_for] / 100.0),
								new Double(cost_of_gas_detail[xscheme_for][0]),
								new Double(cost_of_gas_detail[xscheme_for][1]),
								new Double(cost_of_gas_detail[xscheme_for][2]),
								gasShwText,
								new Double(cost_of_gas[xscheme_for] - gain_of_shw[xscheme_for]),
								new Double(percentage_of_net_gas[xscheme_for] / 100.0)
						);

						tooltipLine1e = MessageFormat.format(getScreenString("ElecCost"),
								new Double(cost_of_elec[xscheme_for]),
								new Double(percentage_of_elec[xscheme_for] / 100.0),
								new Double(cost_of_elec_detail[xscheme_for][0]),
								new Double(cost_of_elec_detail[xscheme_for][1]),
								new Double(cost_of_elec_detail[xscheme_for][2]),
								new Double(cost_of_elec_detail[xscheme_for][3]),
								new Double(cost_of_elec_detail[xscheme_for][4]),
								new Double(cost_of_elec_detail[xscheme_for][5]),
								new Double(gain_of_pv_detail[xscheme_for][0]),
								elecShwText,
								new Double(cost_of_elec[xscheme_for] - (gain_of_pv[xscheme_for] + gain_of_elec_shw[xscheme_for])),
								new Double(percentage_of_net_elec[xscheme_for] / 100.0)
						);

						double totalCost = cost_of_gas[xscheme_for] + cost_of_elec[xscheme_for];
						double netCost = totalCost - (gain_of_pv[xscheme_for] + gain_of_shw[xscheme_for] + gain_of_elec_shw[xscheme_for]);
						tooltipLine2 = MessageFormat.format(getScreenString("TotalCostPV"),
								new Double(totalCost),
								new Double(percentage_of_total[xscheme_for] / 100.0),
								new Double(cost_of_elec[xscheme_for]),
								new Double(cost_of_gas[xscheme_for]),
								new Double(gain_of_pv[xscheme_for]),
								new Double(gain_of_shw[xscheme_for] + gain_of_elec_shw[xscheme_for]),
								new Double(netCost),
								new Double(percentage_of_net_total[xscheme_for] / 100.0)
						);

						break;
					}
				}

				// Zero prisms carry the same text as their chart, so an empty chart can still show
				// its tooltip.
				zeroGasPrisms[xscheme_for].setToolTipText(tooltipLine1a);
				zeroElectricPrisms[xscheme_for].setToolTipText(tooltipLine1e);
				zeroTotalsPrisms[xscheme_for].setToolTipText(tooltipLine2);

				for (Prism[] prisms : gasPrisms) {
					prisms[xscheme_for].setToolTipText(tooltipLine1a);
				}
				for (Prism[] prisms : electricPrisms) {
					prisms[xscheme_for].setToolTipText(tooltipLine1e);
				}
				for (Prism[] prisms : totalsPrisms) {
					prisms[xscheme_for].setToolTipText(tooltipLine2);
				}
			}

			// Setting a panel tooltip registers the panel with Swing's ToolTipManager, which then
			// asks getToolTipText(MouseEvent) for the text at each point.
			setToolTipText(getScreenString("tooltip"));
		}

		// Returns the tooltip of the top-most prism under the mouse.
		@Override
		public String getToolTipText(MouseEvent event) {
			// Scans schemes from last to first and, within each, allPrisms from last to first. It
			// returns null when the point hits no prism, and Swing then shows no tooltip.
			final int x = event.getX();
			final int y = event.getY();

			String result = null;
			for (int i = number_of_bar - 1; i >= 0; i--) {

				for (int j = allPrisms.length - 1; j >= 0; j--) {

					Prism currentPrism = allPrisms[j][i];

					if (currentPrism.contains(x, y)) {
						result = currentPrism.getToolTipText();
						break;
					}
				}
				if (result != null) {
					break;
				}
			}
			return result;
		}

		/**
		 * Widest string in pixels under the given metrics, or 0 for an empty array.
		 */
		private final int maxStringWidth(String[] strings, FontMetrics fm) {
			int maxWidth = 0;
			for (String s : strings) {
				int w = fm.stringWidth(s);
				if (maxWidth < w) {
					maxWidth = w;
				}
			}
			return maxWidth;
		}

		/**
		 * Union of the visual bounds of every string laid out in the font. The union starts from
		 * an empty rectangle at the origin, which Rectangle2D.add keeps inside the result, so the
		 * text baseline is always covered. The elapsed time is logged.
		 */
		private final Rectangle2D.Float maxTextLayoutBounds(String[] strings, Font font, FontRenderContext frc) {

			long elapsedTime = -System.nanoTime();

			Rectangle2D.Float r = new Rectangle2D.Float();
			for (String s : strings) {
				TextLayout tl = new TextLayout(s, font, frc);
				r.add(tl.getBounds());
			}

			elapsedTime += System.nanoTime();
			Logger.notice.println(this, ".maxTextLayoutBounds: Elapsed time: " + elapsedTime + " nanos.");

			return r;
		}



		/**
		 * Derives every font from the component font and the current size. The comment, help and
		 * twelve-day text share one bold font, HUGE below five schemes and NORMAL otherwise.
		 */
		private void buildFonts() {
			final ScaleCenterPanel scaleCenterPanel = new ScaleCenterPanel(getSize());

			m_defaultFont = getFont();
			m_defaultFontScaled = Solar5Fonts.createFontVariantRescale(m_defaultFont, scaleCenterPanel.fontScale());

			m_legendFont = Solar5Fonts.createBoldFontVariant(m_defaultFont, RelativeSize.NORMAL, scaleCenterPanel.fontScale());
			m_legendInfoFont = m_legendFont;

			if (number_of_bar < 5) {
				m_commentFont = Solar5Fonts.createBoldFontVariant(m_defaultFont, RelativeSize.HUGE, scaleCenterPanel.fontScale());
			} else {
				m_commentFont = Solar5Fonts.createBoldFontVariant(m_defaultFont, RelativeSize.NORMAL, scaleCenterPanel.fontScale());
			}

			m_helpItemFont = m_commentFont;

			m_twelveDayXItemFont = m_commentFont;
		}

		/**
		 * Draws the ten colour swatches with their labels, one row per vgap. With Mac metrics the
		 * legend sits against the right margin and rows are sized from measured text; otherwise
		 * fixed positions are used.
		 */
		private void paintLegend(final Graphics g) {

			assert (legendItemColors.length == legendItemStrings.length);

			Graphics2D g2 = (Graphics2D) g;

			final ScaleCenterPanel scaleCenterPanel = new ScaleCenterPanel(getSize());

			int x; // horizontal position of the legend
			int y; // vertical position of the legend
			int w = LEGEND_COLOR_WIDTH; // width of a legend color patch
			int h; // height of a legend color patch
			int ty; // vertical offset of the text baseline within a row
			int vgap; // vertical distance between consecutive rows

			g2.setFont(m_legendFont);
			if (USE_MAC_METRICS) {

				Rectangle2D.Float maxBounds = maxTextLayoutBounds(legendItemStrings, m_legendFont, g2.getFontRenderContext());
				// Right-aligns the legend: the panel width less the widest label, the swatch
				// width, the text gap and the right margin.
				x = this.getWidth() - ((int) Math.ceil(maxBounds.getWidth()) + LEGEND_COLOR_WIDTH + LEGEND_TEXT_GAP + RIGHT_MARGIN);

				y = onlyTwoSchemes ? MAC_2_BAR_LEGEND_TOP : MAC_N_BAR_LEGEND_TOP;

				double textOriginY = maxBounds.getY();
				// The bounds' y is negative above the baseline. With y -11 and height 14, the text
				// rises 11 and spans 14, so the swatch is max(14, 15) = 15 and the baseline sits
				// at 11 + (15 - 14) / 2 = 11; with a leading of 1 the row pitch is max(5 + 15, 15)
				// = 20.
				int textAbove = -(int) Math.floor(textOriginY);
				int textBelow = textAbove + (int) Math.ceil(maxBounds.getHeight() + textOriginY);
				int textHeight = textBelow + g2.getFontMetrics().getLeading();
				h = textBelow > LEGEND_PREFERRED_COLOR_HEIGHT ? textBelow : LEGEND_PREFERRED_COLOR_HEIGHT;
				ty = textAbove + (h - textBelow) / 2;
				vgap = LEGEND_PREFERRED_COLOR_GAP + h > textHeight ? LEGEND_PREFERRED_COLOR_GAP + h :
						textHeight;
			} else {

				if (onlyTwoSchemes) {
					x = chartOffset * 3 + 100;
					y = WINDOWS_2_BAR_LEGEND_TOP;
				} else {
					x = WINDOWS_N_BAR_LEGEND_LEFT;
					y = WINDOWS_N_BAR_LEGEND_TOP;
				}
				h = LEGEND_PREFERRED_COLOR_HEIGHT;

				FontMetrics fm = g2.getFontMetrics();
				// Centres the text in the swatch from font metrics: a swatch of 15, ascent 12 and
				// descent 3 give 15 - (15 - 12 + 3) / 2 = 12.
				ty = h - ((h - fm.getAscent() + fm.getDescent()) / 2);

				vgap = 20;
			}

			// The swatch is built at the origin; each row is reached by translating the graphics.
			Rectangle2D.Float colorSwatch = new Rectangle2D.Float(0, 0, scaleCenterPanel.x(w), scaleCenterPanel.y(h));

			AffineTransform aT = g2.getTransform();
			g2.translate(scaleCenterPanel.x(x), scaleCenterPanel.y(y));


			for (int i = 0; i < legendItemColors.length; i++) {

				g2.setColor(legendItemColors[i]);
				g2.fill(colorSwatch);

				g2.setColor(Color.BLACK);
				g2.draw(colorSwatch);
				g2.drawString(legendItemStrings[i],
						scaleCenterPanel.x(w + LEGEND_TEXT_GAP),
						scaleCenterPanel.y(ty));

				g2.translate(0, scaleCenterPanel.y(vgap));

			}

			// Restores the saved transform, so the row translations do not shift later painting.
			g2.setTransform(aT);
		}

		/**
		 * Draws a leader from (x, y1) straight to y2, then 10 units to the right, all in unscaled
		 * coordinates mapped through the current size.
		 */
		private final void paintLeader(final Graphics g, final Color color, final int x, final int y1, final int y2) {

			final int x2 = x + barArrowWidth;
			final ScaleCenterPanel scaleCenterPanel = new ScaleCenterPanel(getSize());

			g.setColor(color);
			g.drawLine(
					scaleCenterPanel.x(x), scaleCenterPanel.y(y1),
					scaleCenterPanel.x(x), scaleCenterPanel.y(y2));
			g.drawLine(
					scaleCenterPanel.x(x), scaleCenterPanel.y(y2),
					scaleCenterPanel.x(x2), scaleCenterPanel.y(y2));
		}

		/**
		 * Draws a leader and a numbered label for each scheme. Label rows for chart r start at
		 * TOP_MARGIN + 40 r and step by 20 (15 from five schemes up), so with three schemes the
		 * electric labels sit at 30, 50 and 70.
		 */
		private void paintLeaders(final Graphics g) {

			g.setFont(m_commentFont);
			FontMetrics fm = g.getFontMetrics();

			final ScaleCenterPanel scaleCenterPanel = new ScaleCenterPanel(getSize());

			// Offset that puts the label's visual middle on the leader's end: half of ascent minus
			// descent.
			int baseline = (fm.getAscent() - fm.getDescent()) / 2;
			int dataY = 0;

			final Color[] colors = new Color[]{

				ColorE_AC,
				Color_FurnaceFuel,
				Color.BLACK
			};
			int[][] arrays = new int[][]{

				electricLeaderY,
				gasLeaderY,
				totalsLeaderY
			};

			// Only with exactly two schemes do all three charts get leaders; otherwise only the
			// electric chart does.
			int rLimit = onlyTwoSchemes ? ALL_CHARTS : ONE_CHART;
			int barDelta = number_of_bar < 5 ? LEADER_BAR_VERTICAL_OFFSET : LEADER_BAR_SMALL_VERTICAL_OFFSET;

			for (int r = 0; r < rLimit; r++) {

				int dataX = LEADER_ORIGIN_X + chartOffset * r;
				dataY = TOP_MARGIN + LEADER_CHART_VERTICAL_OFFSET * r;

				for (int i = 0; i < number_of_bar; i++) {

					int destX = dataX + i * barWidth;
					int destY = dataY + barDelta * i;

					paintLeader(g, colors[r], destX, arrays[r][i], destY);

					g.setColor(Color.black);
					// The label starts 15 units right of the leader's x, past the 10-unit arrow.
					g.drawString(commentStrings[i], scaleCenterPanel.x(destX + barLabelIndentX), scaleCenterPanel.y(destY + baseline));
				}
			}
		}

		/**
		 * Adds text notes. With two schemes it draws the help lines near the bottom and the
		 * legend-info lines near the top; with more, it draws the twelve-day lines when present.
		 * Mac metrics align the notes to the right margin; otherwise fixed positions are used.
		 */
		private void paintExtras(final Graphics g) {


			final ScaleCenterPanel scaleCenterPanel = new ScaleCenterPanel(getSize());

			if (onlyTwoSchemes) {
				g.setFont(m_helpItemFont);

				FontMetrics fm = null;
				int y;
				int x;
				int maxWidth = 0;
				int lineGap = 0;

				if (USE_MAC_METRICS) {
					fm = g.getFontMetrics();
					maxWidth = maxStringWidth(helpStrings, fm);
					lineGap = fm.getHeight();
					x = this.getWidth() - RIGHT_MARGIN - maxWidth;
					// Places the last help line on the bottom margin by starting (line count - 1)
					// gaps above it.
					y = this.getHeight() - BOTTOM_MARGIN - (helpStrings.length - 1) * lineGap;
				} else {
					lineGap = 20;
					x = chartOffset * 3 + 50;
					y = 400;
				}

				for (String s : helpStrings) {
					g.drawString(s, scaleCenterPanel.x(x), scaleCenterPanel.y(y));
					y += lineGap;
				}

				g.setFont(m_legendInfoFont);

				if (USE_MAC_METRICS) {

					fm = g.getFontMetrics();
					maxWidth = maxStringWidth(legendInfoStrings, fm);
					lineGap = fm.getHeight();
					x = this.getWidth() - RIGHT_MARGIN - maxWidth;
					y = TOP_MARGIN + lineGap;
				} else {
					lineGap = 20;
					x = 490;
					y = yLegendOffset;
				}

				for (String s : legendInfoStrings) {

					g.drawString(s, scaleCenterPanel.x(x), scaleCenterPanel.y(y));
					y += lineGap;
				}
			} else {

				if (twelveDayPresent) {

					g.setFont(m_twelveDayXItemFont);
					FontMetrics fm = g.getFontMetrics();

					int maxWidth = maxStringWidth(twelveDayXStrings, fm);

					int lineGap = -1;
					int x = -1;
					int y = -1;

					if (USE_MAC_METRICS) {

						lineGap = fm.getHeight();
						x = this.getWidth() - RIGHT_MARGIN - maxWidth;
						y = this.getHeight() - BOTTOM_MARGIN - (twelveDayXStrings.length - 1) * lineGap;
					} else {
						lineGap = 15;
						x = 310;
						y = 40;

					}

					for (int i = 0; i < twelveDayXStrings.length; i++) {
						g.drawString(twelveDayXStrings[i], scaleCenterPanel.x(x), scaleCenterPanel.y(y + i * lineGap));
					}
				}
			}
		}



		/**
		 * Paints in layers: back axes for all three charts, prisms laid out by updatePrisms, unit
		 * names under each axis, chart titles, legend, leaders, notes, and front axes last so they
		 * appear over the bars.
		 */
		@Override
		public void paintComponent(final Graphics g) {
			Logger.entering();

			super.paintComponent(g);

			// With no schemes, only the background is painted.
			if (number_of_bar < 1) {
				return;
			}

			final ScaleCenterPanel scaleCenterPanel = new ScaleCenterPanel(getSize());

			// The panel may have been resized since the last paint.
			buildFonts();

			// The chart width leaves 20 units between charts: chartOffset less the axis start and
			// the gap, so 160 - 40 - 20 = 100 with four schemes.
			int chartWidth = chartOffset - xAxisBaseline - spaceBeteenCharts;

			g.setColor(Color.black);
			// These metrics come from the graphics' current font before any font is set here, and
			// they position both the axes and the unit names.
			FontMetrics fm = g.getFontMetrics();

			for (int xAxisOffset = 0; xAxisOffset < ALL_CHARTS; xAxisOffset++) {

				int x0 = xAxisBaseline + xAxisOffset * chartOffset;

				g.setFont(m_defaultFontScaled);
				ECPUtilities.paintXYAxes(g, x0, yAxisBaseline, chartWidth, yAxisLength, (render_mode == DOLLARS_SQUARE_FOOT), maxPos, units, 1, fm, scaleCenterPanel);
			}

			// Layout runs on every paint, so prism positions follow the current size.
			updatePrisms(scaleCenterPanel);

			// Paints scheme by scheme, then in allPrisms order, which sets the overlap
			// getToolTipText relies on.
			for (int q = 0; q < number_of_bar; q++) {

				for (Prism[] prisms : allPrisms) {
					prisms[q].paint(g);
				}
			}

			// Unit names sit one ascent plus 2 below the axis; the chart titles go one line lower.
			int commonBaseline = yAxisBaseline + lineSpace + fm.getAscent();
			for (int xAxisOffset = 0; xAxisOffset < ALL_CHARTS; xAxisOffset++) {
				g.drawString(measure,
						scaleCenterPanel.x(xAxisBaseline - spaceBeteenCharts + xAxisOffset * chartOffset),
						scaleCenterPanel.y(commonBaseline));
			}

			commonBaseline = yAxisBaseline + lineSpace + fm.getHeight() + lineSpace;
			int x0 = xAxisBaseline + (chartWidth / 2);

			g.setFont(m_defaultFontScaled);
			// The electric chart is leftmost, gas is in the middle and the total is on the right.
			ECPUtilities.paintTitleCenteredHorizontally(g, getScreenString("GAS"), scaleCenterPanel.x(x0 + chartOffset), scaleCenterPanel.y(commonBaseline), Color_FurnaceFuel);
			ECPUtilities.paintTitleCenteredHorizontally(g, getScreenString("ELECTRICITY"), scaleCenterPanel.x(x0), scaleCenterPanel.y(commonBaseline), ColorE_AC);
			ECPUtilities.paintTitleCenteredHorizontally(g, getScreenString("TOTAL_YEARLY_COST"), scaleCenterPanel.x(x0 + 2 * chartOffset), scaleCenterPanel.y(commonBaseline), barFrame);

			paintLegend(g);

			paintLeaders(g);

			paintExtras(g);

			for (int xAxisOffset = 0; xAxisOffset < ALL_CHARTS; xAxisOffset++) {

				x0 = xAxisBaseline + xAxisOffset * chartOffset;

				ECPUtilities.paintXYFrontAxes(g, x0, yAxisBaseline, chartWidth,
						yAxisLength, maxPos, 1, scaleCenterPanel);
			}

			Logger.exiting();
		}
	}

	/**
	 * Turns off a timer still enabled at removal, logging it, and detaches the popup listener
	 * registered in the constructor.
	 */
	@Override
	public void removeNotify() {
		heed.logging.Logger.logEntering(this, "removeNotify");
		super.removeNotify();
		if (m_timer.isEnabled()) {
			m_timer.setEnabled(false);
			heed.logging.Logger.warning("ERROR: Timer WAS still enabled in removeNotify.");
			heed.logging.Logger.printStackTrace();
		}
		m_choiceBox.removePopupMenuListener(m_popupMenuListener);
	}

	/**
	 * Outside a base case, closing is allowed. In a base case, it asks for a name for a copied
	 * scheme, with a default built from the construction type; cancelling refuses the close, and
	 * otherwise the copy runs through setupKernelWay.
	 */
	@Deprecated
	private boolean canClose0() {
		if (!basecaseScenario()) {
			return true;
		}
		sdi.getIdnum0();
		// The default name comes from schemes 1 and 2 and the construction type truncated to int.
		String defaultSchemeName = sdi.getDefaultSchemeName(1, 2, (int) sdi.getConstructiontype());
		Object schemeName = showInputDialog(getScreenDialogText("DesignTitle"), getScreenDialogTitle("DesignTitle"), 3, null,
				null, defaultSchemeName);
		if (schemeName == null) {
			return false;
		}
		setupKernelWay(schemeName);
		return true;
	}

	/**
	 * Pauses the timer around the name prompt. If closing is allowed it disables the timer;
	 * otherwise it resumes the timer only if this call paused it.
	 */
	@Deprecated
	public boolean OFFcanClose() {
		boolean didPause = m_timer.setPaused(true);
		boolean canClose = canClose0();
		if (canClose) {
			m_timer.setEnabled(false);
		} else if (didPause) {
			m_timer.setPaused(false);
		}
		return canClose;
	}

	/**
	 * Closing is always allowed.
	 */
	@Override
	public boolean canClose() {
		return true;
	}

	/**
	 * Stops the tick timer if it is running, for restartTimers to resume later.
	 */
	@Override
	public void stopTimers() {
		heed.logging.Logger.entering();
		m_timer.stopIfRunning();
		heed.logging.Logger.exiting();
	}

	/**
	 * Restarts the tick timer only if stopTimers found it running.
	 */
	@Override
	public void restartTimers() {
		heed.logging.Logger.entering();
		m_timer.restartIfWasRunning();
		heed.logging.Logger.exiting();
	}

	/**
	 * Always returns false after logging the calling thread.
	 */
	@Override
	public boolean next() {
		Logger.notice.println(this, ".next: Running on Thread: " + Thread.currentThread());
		return false;
	}

	// Copies scheme 1 into scheme 2 under the given name and runs the calculation.
	private void setupKernelWay(Object schemeName) {
		int fromScheme = 1;
		int toScheme = 2;
		// Runs the copy under a wait cursor: copy scheme 1 to 2, set the selection indices, name
		// scheme 2, mark a copy calculation, store the data and run the kernel, then clear the
		// calculation mode and select scheme 2.
		solar5App.pushWaitCursor();
		sdi.copyScheme(fromScheme, toScheme);
		// idnum0 is switched to scheme 1, then 2, then back to 1 around reading the construction
		// type; scheme 2 is only selected after the kernel run.
		sdi.setIdnum0(fromScheme);
		int constructionType = (int) sdi.getConstructiontype();
		sdi.setIdnum0(toScheme);
		sdi.setIdnum0(fromScheme);
		sdi.setIdnum2(toScheme + 1);
		sdi.setLstskm(toScheme, schemeName.toString());
		sdi.setCalcCopy();
		sdi.setData();
		sdi.storeData();
		runKernel();
		solar5App.popWaitCursor();
		sdi.setCalcnone();
		sdi.setIdnum0(toScheme);
	}
}
