package solar5.panels.Basic;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.UIManager;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
  Panel to choose the roof / radiant barrier strategy from a list.
  The radio rows are mapped to strategy field values through the remap table.
*/

public class RoofPanel extends RadioButtonPanel implements ActionListener
{
	int idnum0;			// actual idnum0




	private ButtonGroup roof = new ButtonGroup();

	private int[] titleList = {1};
	private int[] start =     {2};				// first index of labels
	private int[] stop =     {10};				// last index of labels
	private int[] comment = {12,13,14,15,16,17,18,19};
	private int indentLabel[]  ={13,15,19};
	// strategy field value for each radio row
	private int[] remap = { 0,0,1,2,4,5,3,6,7,8,9,0,0,0,0,0,0,0,0,0 };
	private static Timer timer;					// internal timer
	/**
	 * Static and raised only on the first tick. After one tick, no later panel starts the timer.
	 */
	private static int timerCounter = 0;
	private static final int MAX = 1;		// MAXIMUM number of data fields
	private int [] stratIds;
	private int [] selected = new int [MAX]; 	// which one is selected
	private String[] sRestoreLabels;
	private String[] sMiscLabels;
	private String[] sLabels;




   /**
	*  Called by the timer: stops it and counts the first tick.
	*/
	public void actionPerformed(ActionEvent e)
	{
		getSDIRef();


		if (timer != null)
		{
			// Stops after one tick. The counter goes from 0 to 1 and never higher.
			timer.stop();
			if (timerCounter <= 0) ++timerCounter;
			return;
		}//end if
	}






  /**
   * This is the constructor for the RoofPanel.
   */
	public RoofPanel(Solar5App a, Solar5DataIntegrity sdir)
	{
		super ("Roof", a, sdir);

		stratIds = new int [MAX];

		idnum0 = sdir.getIdnum0();
		sRestoreLabels = Properties.getScreenLines("RoofEnable");
		sMiscLabels = Properties.getScreenLines("RoofMisc");
		sLabels = Properties.getScreenLines("Roof");

		stratIds[0] = 31;



		timer = new Timer(1000,this);
		boolean startTimer = false;
		for (int k = 0; k < MAX; k++)
		{
		    setLargeFont(titleList[k]);
		    float f = sdir.getStratfield(idnum0,stratIds[k]);
		    // Returns a row, or a negated row for a negative field. Example: field -4 gives -5.
		    int remapInt = getStratFieldRowRemap(sdir, start[k], stop[k] , stratIds[k] );
			if (f > 0)
			{
				turnOffItem(titleList[k]);
			}
		    else
		    {
		    	setLabeltext(titleList[k], sRestoreLabels[k]);
		    }
		    // The timer starts only for a negative field, and only before any tick has been
		    // counted.
		    if ((f<0) && (timerCounter <= 0)) startTimer = true;
			for (int i = start[k]; i < stop[k] + 1; i++)
			{
				// programming for input stuff
				switch (k)
				{
					case 0: addItemToButtonGroup(i, roof); break;
					default: break;
				}

				// A negative row disables all rows and selects its absolute value.
				if (remapInt == i)
				  {
				    setItemSelected(i, true);
				    selected[k] = i;
				  }
				else
		        if(f<0)
				{
				    setItemEnabled(i, false);
				    if(remapInt*-1==i) {setItemSelected(i, true); }
				}
			}

		}

		// mark 1 title and all its comments so that they do not get fixed font size (bold)
		//  but have the regular font size for this screen...
		//(using spare fields...)
		for (int i = 0; i < comment.length; i++){setAsComment(comment[i]);}
        if(!sdir.getRbreqd())
		{
			// Replaces label 14 when getRbreqd is false.
			setLabeltext(14,sMiscLabels[0]);
		}
		//indent these labels
    	for (int i = 0; i < indentLabel.length; i++)
		{
			// sLabels is indexed by item number, so each label keeps its own text plus the indent.
			setLabeltext(indentLabel[i],"        "+sLabels[indentLabel[i]]);
		}


		if (startTimer) timer.start();

	  }


	/**
	  RadioButtonPanel abstract method override:
	  @return boolean always true
	*/

	public boolean validateInput(int radioLine, JComponent c)
	{
	    idnum0=sdi.getIdnum0();

		Color disabledColor = UIManager.getColor ( "RadioButton.disabledText" );
		System.err.println("myradioButtonDisabledTextColor: " + disabledColor);


		Logger.debug.println("radio line # = "+radioLine);

		for (int k = 0; k < titleList.length; k++)
		{
			if (radioLine == titleList[k])
			{
			   // This is a title item, Restore item options

			   for (int i = start[k]; i < (stop[k] + 1); i++) {setItemEnabled(i, true); }
			   restoreLabelText(radioLine);
			   sdi.setPositive(stratIds[k]);
			   sdi.getStratfield(idnum0,stratIds[k]);
			   // Called after setPositive, so a matching row comes back positive.
			   int remapRow = getStratFieldRowRemap(sdi, start[k], stop[k] , stratIds[k] );
			   setItemSelected(remapRow, true);
			   setItemSelected(radioLine, false);
			   softTurnOffItem(radioLine);
 			   radioLine = remapRow;
			   selected[k] = radioLine;
	       	   break;
			}

		}
		// Execute code based on selection...
		for (int k = 0; k < MAX; k++)
		{
			// Only rows 2 to 10 change the field. Other rows fall through to setCalcbasic.
			if (radioLine < start[k] || radioLine > stop[k]) {continue; }
			if (selected[k] != radioLine)
			{    // if different from the previous selection
				selected[k] = radioLine;
				setStratFieldFromRowPos(sdi,stratIds[k], radioLine);
				// Runs after the field is written, so it sees the new value.
				sdi.enableDisableRadiantBarrier();
			}
			break;  // Radio buttons are mutually exclusive
		}
		sdi.setCalcbasic();
		return true;
	}

      /**
       * Logs and forwards to the superclass.
       */
	public void removeNotify()
	{
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

      /**
       * @return true, the panel can always be closed
       */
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

      /**
       * @return true to display
       */
	public boolean buttonPressed() {return true; }

	/**
       * Finds the radio row whose remapped value matches the strategy field.
       * @return the row, negated when the field is negative; listStart if none matches
       */

	int getStratFieldRowRemap(Solar5DataIntegrity sdir, int listStart, int liststop , int stratFieldIdNum)
	{
	   	int stratField = -1;
		idnum0 = sdir.getIdnum0();
		// The field is truncated to int before matching.
		stratField = (int)sdir.getStratfield(idnum0,stratFieldIdNum);
		for (int i = listStart; i <= liststop ; i++)
	    {
	    	// Positive matches are checked before negative ones. Rows 2 to 10 hold no 0, so a zero
	    	// field falls back to listStart.
	    	if (stratField == remap[i]) return i;
	    	if (stratField == -1 * remap[i]) return -1 * i;
	    }
		return listStart;
	}


	/**
       * @return default roof slope from the absolute latitude minus 5, limited to 10..40
       */
	final float findDefaultRoofSlope()
	{
		// Clamped to 10..40. Latitude 30 gives 25, 10 gives 10 and -50 gives 40. At 15 and 45 the
		// formula meets the clamps.
		float defaultToSlope = Math.abs(sdi.getSlat());
		if (defaultToSlope < 15.0f) return 10.0f;
        else if (defaultToSlope > 45.0f) return 40.0f;
        else return (defaultToSlope - 5.0f);
	}


	/**
	 * Sets a strategy field to the value mapped from the radio row,
	 * giving sloped roof strategies a default slope if none is set.
	 */
	void setStratFieldFromRowPos(Solar5DataIntegrity sdir,int stratFieldIdNum, int rowType)
	{
		idnum0 = sdir.getIdnum0();
		// rowType must be below 20, the length of remap.
		sdir.setStratfield(idnum0,stratFieldIdNum, remap [rowType]);
		if(stratFieldIdNum == 31 && Solar5DataIntegrity.isSlopedRoofStrategy(remap [rowType]))
		{
			// Replaces only a missing or non-positive slope. A slope already set is kept.
			if(sdir.getRSlope() <= 0.0) sdir.setRSlope(this.findDefaultRoofSlope());
		}
	}
}
