/*
 * Edits the solar hot water system design for record 1 as a two-column form and warns about
 * inconsistent data. The constructor marks the display-only, disabled and heading items, fills the
 * form through loadData, runs CheckForBadSolarHotWaterData, and starts a timer that runs the
 * oversize check once. validateInput parses an edited line as a float, stores it by line number in
 * the shared data object, then reloads the form. loadData also disables the dependent inputs
 * whenever the collector quantity is zero, so setting the quantity to 0 greys them out on the same
 * edit.
 */
package solar5.panels.Advanced;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;
import solar5.utils.S5SwingTimer;

public class SolarHotWaterSystemDesignPanel extends TwoColumnPanel {

	private static final int ID = 1;

	private int[] inputTitle = new int[]   {0,9};
	private int[] turnOffItemList = new int[] {10,12,13,20,21}; //those values have to be visible and uneditable.
	/**
	 * Item 16 is disabled here and is not in enableDisable, so loadData never re-enables it.
	 */
	private int[] disableItemList = new int[] {16};
	/**
	 * Items toggled by loadData: all disabled when the quantity is 0, all enabled otherwise.
	 */
	private int[] enableDisable = new int[] {2,3,4,5,6,7,11,14,15,17,18,19};

	private final S5SwingTimer m_timerWarningSHW;
	String[] miscStrings;

	/**
	 * Raises error 231 only when at least one collector is present and any required value is out
	 * of range: non-positive area, volume, factor, efficiency or temperature, a tank count of -1
	 * or less, or a non-negative FrUL. For example, quantity 2 with FrUL 0.0 triggers it.
	 */
	void CheckForBadSolarHotWaterData() {
	   if ((sdi.getSQty( 1) > 0.0)  &&
		   (    (sdi.getSAreaC( 1) <=0.0)
		     || (sdi.getSNTank( 1) <=-1)
		     || (sdi.getSsEF( 1) <=0.0)
		     || (sdi.getSsVTank( 1) <=0.0)
		     || (sdi.getSFrTa( 1) <=0.0)
		     || (sdi.getSFrUL( 1) >=0.0)
		     || (sdi.getSsThermEff( 1) <=0.0)
		     || (sdi.getSTSet( 1) <=0.0)
		     || (sdi.getSTMax( 1) <=0.0)  )
		  ) {
		   // Solar hot water data incomplete
		   sdi.displayError(231);
	   }
	}

	public SolarHotWaterSystemDesignPanel(final Solar5App ui, final Solar5DataIntegrity sdi) {
		super("SolarHotWaterSystemDesign", ui, sdi);

		for (int i=0; i<turnOffItemList.length; i++) {
			turnOffItem(turnOffItemList[i]);
		}

		for (int i=0; i<disableItemList.length; i++) {
			disableItem(disableItemList[i]);
		}

		miscStrings = Properties.getScreenLines("SolarHotWaterSystemDesignMisc");

		// The listener stops the timer on its first firing, before the oversize check, so the
		// check runs once after the 1000 delay.
		m_timerWarningSHW = new S5SwingTimer(1000, new ActionListener() {
			public final void actionPerformed(final ActionEvent p1) {
				m_timerWarningSHW.stop();
				m_timerWarningSHW.setEnabled(false);  // FIXME: test this
				sdi.checkForOversizeSHW();
			}
		});

		for (int i = 0; i < inputTitle.length; i++) {
			setLargeFont(inputTitle[i]);
			cancelInput(inputTitle[i]);
		}

		// Item 10 is enlarged too; because it is in turnOffItemList, it stays visible but cannot
		// be edited.
		setLargeFont(10);

		// Item 2's label is formatted with the site latitude and the roof slope as its parameters.
		setItemLabelParams(2, new Object[] {new Float(sdi.getSlat()), new Float(sdi.getRSlope())});

		// Start loading data:
		loadData(sdi);
		// Checked once at construction, after the form has been filled.
		CheckForBadSolarHotWaterData();

		m_timerWarningSHW.setEnabled(true);  // FIXME: test this
		m_timerWarningSHW.start();
	}

	private void loadData(final Solar5DataIntegrity sdi) {
		setItemValue( 1, sdi.getSQty( 1));
		setItemValue( 2, sdi.getSTilt( 1));
		setItemValue( 3, sdi.getSFacing( 1));
		setItemValue( 4, sdi.getSSRCCAreaC( 1));
		setItemValue( 5, sdi.getSWidth( 1));
		setItemValue( 6, sdi.getSFrTa( 1));
		setItemValue( 7, sdi.getSFrUL( 1));
		// item 10 = text labels only
		setItemValue(11, sdi.getSNTank( 1));
		// item 12 = text labels only
		// item 13 = text labels only
		setItemValue(14, sdi.getSsVTank( 1));
		setItemValue(15, sdi.getSsEF( 1));
		setItemValue(16, sdi.getSsInputRate( 1));
		setItemValue(17, sdi.getSsThermEff( 1));
		setItemValue(18, sdi.getSTSet( 1));
		setItemValue(19, sdi.getSTMax( 1));
		// item 20 = text values
		// item 21 = text label only
		if (sdi.getSQty( 1) == 0.0f) {
			for (int i=0; i<enableDisable.length; i++) disableItem(enableDisable[i]);
		} else {
			for (int i=0; i<enableDisable.length; i++) enableItem(enableDisable[i]);
		}
	}

	/**
	 ** Validate the input here.
	 */
	public boolean validateInput(int line, JComponent jp) {
		Float f;

		Logger.debug.println(this, ".validateInput: Validating line " + line + ".");
		Logger.debug.println(this, ".validateInput: Data is " + getItemValueAsString(line) + ".");

		try {
			// Every editable line is numeric; unparseable text is rejected and the stored values
			// are reloaded over it.
			f = new Float(getItemValueAsString(line));
		} catch (Exception ex) {
			Logger.err.println(solar5.Properties.getErrorString("badInput"));
			loadData(sdi); // resets the value
			return false;
		}

		float x = f.floatValue();

		sdi.setIdnum0();
		sdi.setCalcadvanced();

		switch(line) {

			case 1:
				sdi.setSQty( 1, x);
				break;
			case 2:
				sdi.setSTilt( 1, x);
				break;
			case 3:
				sdi.setSFacing( 1, x);
				break;
			case 4:
				sdi.setSSRCCAreaC( 1, x);
				break;
			case 5:
				sdi.setSWidth( 1, x);
				break;
			case 6:
				sdi.setSFrTa( 1, x);
				break;
			case 7:
				sdi.setSFrUL( 1, x);
				break;
			case 11:
				// The tank count is truncated toward zero, so 1.7 is stored as 1.
				sdi.setSNTank( 1, (int)x);
				break;
			case 14:
				sdi.setSsVTank( 1, x);
				break;
			case 15:
				sdi.setSsEF( 1, x);
				break;
			case 16:
				sdi.setSsInputRate( 1, x);
				break;
			case 17:
				sdi.setSsThermEff( 1, x);
				break;
			case 18:
				sdi.setSTSet( 1, x);
				break;
			case 19:
				sdi.setSTMax( 1, x);
				break;
			default:
				Logger.debug.println("Unknown index!");
				break;
		}

		// Reload so the enable states follow the new quantity and every item shows its stored
		// value.
		loadData(sdi);

		return true;
	}

	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	public boolean next() {
		Logger.debug.println(this, ".next");
		return false;
	}
}
