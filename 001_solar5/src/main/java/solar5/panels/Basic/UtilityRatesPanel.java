/*
 * Shows radio-button rows for electricity and fuel rates and writes the chosen code back to the
 * data object. The constructor picks a row range from isHeedGUI and hides the other rows. It
 * groups each block's rows and selects the row whose remap value matches the stored field. A
 * negative stored value disables its block and shows a restore title instead. validateInput
 * handles clicks: a title click re-enables its block, and a rate click stores remap[row] through
 * setStratfield.
 */
package solar5.panels.Basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class UtilityRatesPanel extends RadioButtonPanel implements ActionListener
{
	int idnum0;
	private ButtonGroup electricityRates = new ButtonGroup();
	private ButtonGroup fuelRates = new ButtonGroup();
	/**
	 * These are parallel arrays for four blocks. Block i has title row titleList[i], buttons from
	 * start[i] to stop[i], and row vanish[i] hidden. Blocks 0 and 1 lie within heedRange, and
	 * blocks 2 and 3 within sbeedRange.
	 */
	private int[]  titleList     = { 1,  9, 20, 28 };
	private int[]  start         = { 2, 10, 21, 29 };
	private int[]  stop          = { 8, 18, 26, 37 };
	private int[]  vanish        = { 7, 14, 27, 33 };
	private int[]  heedRange     = { 0, 19 };
	private int[]  sbeedRange     = { 20, 38 };
	private int[]  range;
	private int[]  readOnly      = { 2, 3, 4, 5, 11, 12, 13, 21, 22, 23,24,30,31,32 };
	/**
	 * Maps each row to its stored code. For example, row 4 gives 3 and row 22 gives 12. Every
	 * title row maps to 0.
	 */
	private int[]  remap         = { 0,0,1,2,3,4,5,6,7
		,0,0,1,2,3,4,5,6,7,8
		,0,0,11,12,13,14,15,17
		,0,0,10,11,12,13,14,15,16,17,18
		,0
	};
	private int[]  remapMisc = {0,0,1,2,3, 0,0,0,0,0, 4,4,5,6,7};
	private static final int MAX = 4;
	private int    min;
	private int    max;
	private int[]  stratIds = new int[MAX];
	private int[] selected = new int[MAX];
	private String sRestoreLabels[];
	private String sLabels[];
	private String sLabelsMisc[];
	// prevent recursive calls to refreshRadioButtonSetting
	private int INrefreshRadioButtonSetting;
	private boolean ignoreNextValidateInput;
	//======================================================
	private static Timer timer;
	private static int timerCounter = 0;

	public UtilityRatesPanel(Solar5App solar5App, Solar5DataIntegrity sdi)
	{
		super("UtilityRates", solar5App, sdi);
		int i;
		int timerFlag = 0;
		double fValue;
		int iValue;
		int iValueTenths;
		int iMiscIndex = 0;
		final String UtilityRatesPanelIDString= "UtilityRates";
		final String UtilityRatesEnablePanelIDString= "UtilityRatesEnable";
		final String UtilityRatesMiscIDString="UtilityRatesMisc";
		sLabels = Properties.getScreenLines(UtilityRatesPanelIDString);
		sRestoreLabels = Properties.getScreenLines(UtilityRatesEnablePanelIDString);
		sLabelsMisc = Properties.getScreenLines(UtilityRatesMiscIDString);
		for (i = 0; i < sLabels.length; i++)
		{
			localSetLabelText(i, sLabels[i]);
		}
		idnum0 = sdi.getIdnum0();
		stratIds[0]    = 0;
		stratIds[1]    = 2;
		stratIds[2]    = 0;
		stratIds[3]    = 2;
		INrefreshRadioButtonSetting = 0;
		ignoreNextValidateInput = false;
		// A Swing Timer repeats by default, but actionPerformed stops it on the first tick.
		timer = new Timer(1000, this); //1 second delay
		range = new int[2];
		// HEED mode uses blocks 0 and 1 with rows 0 to 19. Otherwise blocks 2 and 3 are used with
		// rows 20 to 38.
		if (sdi.isHeedGUI())
		{
			range[0] = heedRange[0];
			range[1] = heedRange[1];
			min = 0;
			max = 1;
			turnOffItem(19);
			makeRowDisappear(38);
		}
		else
		{
			range[0] = sbeedRange[0];
			range[1] = sbeedRange[1];
			min = 2;
			max = 3;
			makeRowDisappear(19);
			turnOffItem(38);
		}
		for (i = 0; i < sLabels.length; i++)
		{
			if (i < range[0] || i > range[1])
			{
				makeRowDisappear(i);
			}
		}
		for (i = min; i <= max; i++)
		{

			setLargeFont(titleList[i]);
			fValue = sdi.getStratfield(idnum0, stratIds[i]);
			iValue=(int) fValue;
			// The tenths digit is folded into the range 0 to 4 and picks an entry of remapMisc for
			// blocks 0 and 2. For example, 5.3 gives 3, so block 0 uses remapMisc[3]=2 and block 2
			// uses remapMisc[13]=6.
			iValueTenths= Math.abs((int)(Math.round(fValue*10.)%10%5));
			if ( stratIds[i]==0 ) {
				switch(iValue) {
				case 5:
				case 15:
					iMiscIndex = remapMisc[iValueTenths+i*5];
					break;
				}
			}
			sdi.debugPause("i=" + i + " value=" + fValue + " iValueTenths="+iValueTenths + " iMiscIndex="+iMiscIndex);
			// A negative value disables the whole block, yet its absolute value still selects a
			// row: -3 in block 0 selects row 4.
			if (iValue >= 0)
				turnOffItem(titleList[i]);
			else
				localSetLabelText(titleList[i], sRestoreLabels[i]);
			if (iValue < 0 && timerCounter <= 0)
			{
				timerFlag = 1;
			}
			for (int j = start[i]; j <= stop[i]; j++)
			{
				switch(stratIds[i])
				{
					case 0:
						addItemToButtonGroup(j, electricityRates);
						break;
					case 2:
						addItemToButtonGroup(j, fuelRates);
						break;
				}
				final int logical = j - start[i] + 1;
				if (iValue < 0)
				{
					setItemEnabled(j, false);
				}
				if (Math.abs(iValue) == remap[j])
				{
					setItemSelected(j, true);
				}
			}

		} // end for
		// If no block matched, iMiscIndex stays 0. If several matched, the last one wins.
		final Object[] misc = {sLabelsMisc[iMiscIndex]};
		localSetLabelText(6, MessageFormat.format(sLabels[6], misc));
		localSetLabelText(25, MessageFormat.format(sLabels[25], misc));
		for (i = 0; i < vanish.length; i++)
		{
			int j = vanish[i];
			makeRowDisappear(j);
		}
		for (i = 0; i < readOnly.length; i++)
		{
			int whichRow = readOnly[i];
			setItemEnabled(whichRow, false);
		}
		if (timerFlag == 1)
		{
			timer.start();
		}
	}
	public void actionPerformed(ActionEvent e)
	{
		final Solar5DataIntegrity sdi = getSDIRef();
		if (timer != null)
		{
			timer.stop();
			if (timerCounter <= 0)
			{
				timerCounter++;
			}
		}
	}
	void localSetLabelText(int i, String s)
	{
		// The "_BLANK_" marker leaves the current label text in place.
		if (s.compareTo("_BLANK_")==0)
			return;
		if (remap[i]!=0 && sdi.getDebugPause())
		{
			setLabeltext(i, "<html>remap[" + i + "]=" + remap[i] + ":</html>" + s);
		}
		else
		{
			setLabeltext(i, s);
		}
	}
	/**
	 * Unlike the inherited (int, boolean) form, the first argument here is a block number from 0
	 * to 3 indexing selected, not a row.
	 */
	private void setItemSelected(int logical, int actual)
	{
		if (!isItemSelected(actual))
		{
			setItemSelected(actual, true);
			selected[logical] = actual;
		}
	}
	void refreshRadioButtonSetting()
	{
		if (INrefreshRadioButtonSetting >0) return;
		INrefreshRadioButtonSetting++;
		final Solar5DataIntegrity sdi = getSDIRef();
		int iWall;
		// Only block 0's rows are checked against the truncated wall value. For example, 4.9
		// truncates to 4 and selects row 5.
		double wall = sdi.getStratWall();
		iWall = (int) wall;

		for ( int j = start[0]; j <= stop[0]; j++)
		{
			int iRemap = remap[j];
			if (iRemap != 0 && iWall == iRemap)
			{
				System.err.println("refreshRadioButtonSetting:row="+ j +" is logical "+ (j - start[0] + 1)+" maps to "+ iRemap);
				setItemSelected(0, j);
			}
		}
		INrefreshRadioButtonSetting--;
	} // end refreshRadioButtonSetting()

	public boolean validateInput(int item, JComponent c)
	{
		int i, j;
		int itemL = item;			// logical item number
		int itemA;
		idnum0 = sdi.getIdnum0();
		System.err.println(" ");
		System.err.println("radio line # = "+itemL);
		int dValue;
		// A click on a block title is turned into a click on the row holding the stored value. If
		// no row matches, itemL stays on the title row, and the loop below writes nothing.
		for (i = 0; i < titleList.length; i++)
		{
			if (itemL == titleList[i])
			{
				// item is the title line number
				// re-enable the buttons, restore the title, then select the button matching the stored value
				for (j = start[i]; j <= stop[i]; j++)
				{
					setItemEnabled(j, true);
				}
				restoreLabelText(itemL);

				sdi.setPositive(stratIds[i]);
				dValue = (int) sdi.getStratfield(idnum0, stratIds[i]);
				setItemSelected(itemL, false);
				softTurnOffItem(itemL);

				for (j = start[i]; j <= stop[i]; j++)
				{
					if (remap[j] == dValue)
					{
						itemL = j;
						setItemSelected(i, itemL);
						break;
					}
				}
				break;
			} // end if itemL
		} // end for i

		// Finds the active block that contains itemL and writes remap[itemL] unless selected[i]
		// already records that row. setCalcbasic then runs on every call.
		for (i = min; i <= max; i++)
		{
			if (itemL < start[i] || itemL > stop[i])continue;
			itemA = remap[itemL];
			if (selected[i] != (itemL))
			{
				sdi.setStratfield(stratIds[i], itemA);
			}
			break;
		}    // end for i
		sdi.setCalcbasic();
		return true;
	}

	public void removeNotify()
	{
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	public boolean canClose()
	{
		Logger.debug.println(this, ".canClose");
		Logger.debug.println("Item 0 is: " + getItemInputText(0));
		return true;
	}

	public boolean next()
	{
		Logger.debug.println(this, ".next");
		return false;
	}
	public boolean buttonPressed()
	{
		return true;
	}
}
