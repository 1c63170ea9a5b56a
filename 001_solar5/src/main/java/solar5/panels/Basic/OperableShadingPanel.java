package solar5.panels.Basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
  Panel to collect information on Operable Shading
  Displays warning if any are selected and then sets other windows
  to default values accordingly.
*/

public class OperableShadingPanel extends RadioButtonPanel implements ActionListener {
	
	int idnum0;			// actual idnum0
	private ButtonGroup shading = new ButtonGroup();

	private int[] titleList = {1};
	private int[] start =     {2};				// first index of labels
	private int[] stop =      {13};				// last index of labels
	private int[] comment1 = {15,16,17};

	/**
	 * Static, so every instance shares one timer. Each constructor replaces it, and removeNotify
	 * clears it for all instances.
	 */
	private static Timer timer;					// internal timer	
	private static final int MAX = 1;		// MAXIMUM number of data feilds
	private int [] stratIds;
	/**
	 * Holds radio row indexes, not field values. Option n is row start + n - 1.
	 */
	private int [] selected = new int [MAX]; 	// which one is selected
	private String[] sRestoreLabels;
	private String[] sMiscLabels;

	/**
	 * Set by validateInput and acted on by the next timer tick in actionPerformed.
	 */
	int checkState;			// integer specifying the action
	int prevSelected; 		// previous selection, restored when a choice is rejected
	private static final int STATE_NONE = 0;
	private static final int STATE_CHECK_OPERABLE = 1;
	private static final int STATE_OPTIONS_234 = 2;
	/**
	 * Set after a rejected choice. The next validateInput call then only records the row and
	 * resets to STATE_NONE instead of queuing another check.
	 */
	private static final int STATE_FIXED = 3;

	/**
	 * reset windows strategies to strategy options when operable sidewindows are used
	 */
	private void checkOperableWindowsMix()
	{
		// Reset first, so a later tick with nothing queued does nothing.
		checkState=STATE_NONE;
		Solar5DataIntegrity sdiRef = getSDIRef();
		sdiRef.getStratfield(idnum0,stratIds[0]);
		// Status 1 applies the field to all windows only after the user confirms. Any other status
		// applies it at once.
		switch (sdiRef.getOperableShadingStatus())
		{
		case 1:
			// apply the shading status to all windows only if the dialog does not return 0
			if(showConfirmYesNoDialog(sMiscLabels[1], sMiscLabels[0]) != 0)
			{
				sdiRef.setAllWindowShadingStatus((int)sdiRef.getStratfield(idnum0,stratIds[0]));
			}
			break;

		default:
			sdiRef.setAllWindowShadingStatus((int)sdiRef.getStratfield(idnum0,stratIds[0]));
			break;
		}
	}

	/**
	 * when user clicks strategies option 2, 3 or 4 and no overhangs
	 * show error and restore last selected choice (the first choice
	 * if the last one was also option 2, 3 or 4).
	 **/
	private void checkOptions234()
	{
		checkState = STATE_NONE;
		int i = 0;
		Solar5DataIntegrity sdiRef = getSDIRef();
		if (sdiRef.noOverhangsPresent())
		{
			showErrorMessageDialog(sMiscLabels[3], sMiscLabels[2]);
			// Row to option: row 4 with start 2 is option 3. If the previous choice was itself
			// option 2, 3 or 4, fall back to the first row (option 1).
			if(((prevSelected - start[i]) + 1) >= 2 && ((prevSelected - start[i]) + 1) <= 4) prevSelected = start[i];
			setItemSelected(prevSelected, true);
			// Writes the restored option back, since validateInput had already stored the rejected
			// one.
			sdiRef.setStratfield(idnum0,stratIds[i],(prevSelected - start[i]) + 1);
			selected[i] = prevSelected;
			checkState = STATE_FIXED;
		}
		else
		{
			checkOperableWindowsMix();
		}
	}

	/**
	 * Timer tick. It runs the check queued by validateInput 250 ms after the selection, at most
	 * once per selection.
	 */
	public void actionPerformed (ActionEvent e) {
		String cmd = e.getActionCommand();
        Logger.debug.println("Action command (" + cmd	+ ").");
        Logger.debug.println("Action Mofifiers (" + e.getModifiers() + ").");
		// stop further timer ticks
		if (timer != null) timer.stop();

		switch (checkState) {
		case STATE_CHECK_OPERABLE:
			checkOperableWindowsMix();
			break;

		case STATE_OPTIONS_234:
			checkOptions234();
			break;
		}

		// stop further timer ticks
		if (timer != null) timer.stop();
	}

	/**
	  Panel constructor
	*/
	public OperableShadingPanel(Solar5App a, Solar5DataIntegrity sdir) 
	{
		super("OperableShading", a, sdir);

		stratIds = new int [MAX];
		idnum0 = sdir.getIdnum0();
		checkState = STATE_NONE;
		sRestoreLabels = Properties.getScreenLines("OperableShadingEnable");
		sMiscLabels = Properties.getScreenLines("OperableShadingMisc");

		stratIds[0] = 35;
		
		for (int j = 0; j < MAX; j++) 
		{
			setLargeFont(titleList[j]);
			// Positive field: that option is selected. Negative: all rows are disabled and the
			// option at its absolute value is shown selected. Example: -3 disables rows 2..13 and
			// selects row 4. Zero selects no row.
			float fi=sdir.getStratfield(idnum0,stratIds[j]);   
			
			//if the value is real
		    if (fi>0.0f) {turnOffItem(titleList[j]); }
		    else {setLabeltext(titleList[j], sRestoreLabels[j]); }
		    
			for (int i = start[j]; i < (stop[j]+1) ; i++) 
			{
				switch (j) 
				{
				case 0: addItemToButtonGroup(i, shading); break;
				default: break;
				}

				// Exact float comparison. A fractional field value selects no row.
				if (fi == i-start[j]+1) 
				{
					setItemSelected(i, true);
					selected[j] = i;
				}
				else if (fi<0.0f)
				{  
					setItemEnabled(i, false);
					if (fi*(-1.0f) == i-start[j]+1)  setItemSelected(i, true);		
				}
			}

		}


		// mark 1 title and all its comments so that they do not get fixed font size (bold)
		//  but have the regular font size for this screen...
		//(using spare fields...)
		for (int i = 0; i < comment1.length; i++)
		 {setAsComment(comment1[i]);}

		setLabeltext(comment1[1], "   "+sMiscLabels[4]);
		setLabeltext(comment1[2], "   "+sMiscLabels[5]);

		// Row 3 is option 2 and rows 4 and 5 are options 3 and 4. One is disabled and two are
		// hidden.
		setItemEnabled(3, false);
		hideItem(4);
		hideItem(5);

		// Created stopped. validateInput starts it when a changed option needs a check.
		timer = new Timer(250, this);
	}

	/**
	  RadioButtonPanel abstract method override:
	  @return boolean always true
	*/

	public boolean validateInput(int radioLine, JComponent c) 
	{
		idnum0 = sdi.getIdnum0();
		Logger.debug.println("radio line # = "+radioLine);
		for (int j = 0; j < titleList.length; j++) 
		{
			if (radioLine == titleList[j]) 
			{
				// This is a title item, Restore item options
				for (int i = start[j]; i < (stop[j]+1) ; i++) 
				{
					setItemEnabled(i, true);
				}

				restoreLabelText(radioLine);
				sdi.setPositive(stratIds[j]);
				// setPositive runs first, so sf maps straight to a row. Example: sf 3 gives row 4.
				int sf = (int)sdi.getStratfield(idnum0,stratIds[j]);
				setItemSelected(sf + start[j] - 1, true);
				setItemSelected(radioLine, false);
				softTurnOffItem(radioLine);
				radioLine = sf + start[j] - 1;
				selected[j] = radioLine;
				break;
			}
		}

		// determine if the checkOptions234() method should be invoked...
		if (checkState != STATE_FIXED) 
		{
			for (int j = 0; j < MAX; j++) 
		      {
			    if (radioLine >= start[j] && radioLine <= stop[j]) 
			    {
				 if (selected[j] != radioLine) 
					{ // if different from the previous selection
						// if one of the choices that requires checking is selected,
						checkState = STATE_CHECK_OPERABLE;
						prevSelected = selected[j];
						selected[j] = radioLine;
						// Stored immediately. The check on the next tick may still put the
						// previous option back.
						sdi.setStratfield(idnum0,stratIds[j],radioLine - start[j] + 1);
						// Options 2 to 4 also need the overhang check in checkOptions234. All
						// others only get the window mix check.
						switch(radioLine - start[j] + 1)
						{
						case 2:
						case 3:
						case 4:
							checkState = STATE_OPTIONS_234;
						}
						if (timer != null) timer.start();
				}

			    break;	// Radio buttons are mutually exclusive
		       } // end if
		    } // end for
		} // end if
		else
		{
			prevSelected = radioLine;
			checkState = STATE_NONE;
		}
		// Runs on every call, including title clicks and unchanged rows.
		sdi.setCalcbasic();
		return true;
	}

      /**
       * Stops and releases the timer when the panel is removed.
       */
	public void removeNotify() 
	{
		Logger.debug.println(this, ".removeNotify");
		if (timer != null) {timer.stop();timer = null;}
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

      /**
       * Stops the timer.
       */
	public boolean next() 
	{
		Logger.debug.println(this, ".next");

		if (timer != null) timer.stop();

		return false;
	}

      /**
       * @return true to display
       */
	public boolean buttonPressed() {return true; }
}
