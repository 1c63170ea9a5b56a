package solar5.panels.Library;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonLibraryPanel;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Allows us to have a screen with radio buttons to erase schemes from the 
 * library. It will include check box logic that prevents us from 
 * archiving schemes whose HVAC zones are being used in higher ID schemes.
 */
public class ErasePanel extends RadioButtonLibraryPanel implements ActionListener
{
	int idnum0;
	int idnum0Erase;
	private static int IGNORE = 1; // ignore all labels up to and including the number

	private Timer timer;

	private ButtonGroup copy = new ButtonGroup(); // To set up radio buttons

	private static final String [] erasemisc = Properties.getScreenLines ("erasemisc");
	private static final int [] titleList = { 0 };
	private static final int [] start  = { 2 };
	private static final int [] stop   = { 10 };

	@Override
	protected String[] createScreenLines (String propName, Solar5DataIntegrity sdi)
	{
		String [] screen = super.createScreenLines(propName, sdi);
		int i;
		for (i=0; i < 9; i++) {
			int linenum = start[0]+i;
			int id = i;
			if (sdi.getLstskm(id).length() == 0)
			{
				screen[linenum] = "_BLANK_";
			}
			else
			{
				screen[linenum] = "_DUMMY_";
			}
		} 
		return screen;
	}

	public void setSchemes(Solar5DataIntegrity sdi)
	{
		int id;
		int i;
		int [] HVACCombo = new int [10];
		for (i=0; i < 9; i++) 
		{
			HVACCombo[i] = 0;
		}
		for (i=2; i < 9; i++)
		{
			id = i;  // schemes 2-8
			if (sdi.getLstskmRaw(id).length() != 0)
			{
				sdi.getHVACComboList(id,HVACCombo);
			}
		}
		for (i=0; i < 9; i++)
		{
			int linenum = start[0]+i;
			id = i;
			if (sdi.getLstskm(id).length() == 0)
			{
				setLabeltext(linenum,"");
				hideItem(linenum);
			}
			else
			{
				setLabeltext(linenum,new String(erasemisc[0]+" "+Integer.toString(id+1)+" : "+sdi.getLstskm(id)));
				showItem(linenum);
			}
			if ((i > IGNORE) && (HVACCombo[i] != 1))
			{
				if ((idnum0 == id) && (id > IGNORE))
				{
					setItemSelected (linenum, true);
					idnum0Erase = id;
				}
			}
			else
			{
				greyOutItem(linenum);
			}
		} 
	}

	public ErasePanel (Solar5App parent, Solar5DataIntegrity sdi) 
	{
		// Property Key is defined as 'erase'
		super ("erase", parent, sdi);
		timer = new Timer (100, this);
		if (sdi.getCalcmode() != 0)
		{
			cancelAllItems ();
			timer.start ();
		}
		else
		{
			idnum0 = sdi.getIdnum0(); // do we want to use?
			idnum0Erase = idnum0;
			Logger.debug.println("idnum0="+idnum0);
			addButton(erasemisc[1]);

			setLargeFont(titleList[0]);
			turnOffItem (titleList[0]);

			for (int i=0; i < 9; i++)
			{
				int item = start[0] + i;
				addItemToButtonGroup(item, copy);
			}
			setSchemes(sdi);
		}
	}

	public boolean validateInput (int which, JComponent textField)
	{
		idnum0 = sdi.getIdnum0();
		Logger.debug.println("radio line # = "+which);
		if ((which >= start[0]) && (which <= stop[0]))
		{ 
			idnum0Erase =  ( which - start[0] ); 
		}
		return true;
	}

	// Erases the selected scheme and moves on to the next screen.
	private void eraseJavaWay()
	{
		Solar5DataIntegrity sdi = getSDIRef ();
		idnum0 = sdi.getIdnum0();
		sdi.setIdnum0(idnum0Erase); // idnum0Erase is scheme to remove
		sdi.setLstskm("");  // only removes in inventory, still an option
		sdi.setNcombo(idnum0Erase,0);
		int idnum0New;
		idnum0New = idnum0;
		if (idnum0 == idnum0Erase) // removing current active scheme
		{
			idnum0New = sdi.nextUserscheme();
		}
		sdi.setIdnum0 (idnum0New);
		idnum0 = idnum0New; // just in case we stay here
		sdi.setEconomicsID(idnum0);
		setSchemes(sdi);
		sdi.storeData(); // master.dir without the erased scheme
		sdi.debugPause("sdi.numSchemes() = "+sdi.numSchemes());
		if (sdi.numSchemes() < 3) 
		{
			sdi.debugPause("About to go to Copy panel ...");
			sdi.setIdnum0(1);
			doClick(240);
		}
		else
		{
			doClick(246);
		}
	}

	public boolean buttonPressed()
	{
		Solar5DataIntegrity sdi = getSDIRef ();
		sdi.debugPause("idnum0Erase = " + idnum0Erase + " isItemSelected() = " + isItemSelected(start[0]+idnum0Erase));
		if (! isItemSelected (start[0]+idnum0Erase))
		{
			// Should have an error.
			return false;
		}
		else // At least one scheme is selected.
		{
			if (sdi.minSchemes())
			{
				showMessageDialog (erasemisc[3],
						erasemisc[2],
						JOptionPane.ERROR_MESSAGE);
				return true;
			}
			else
			{
				if ((sdi.numSchemes() < 4) && (showConfirmYesNoDialog(erasemisc[5], erasemisc[4]) != JOptionPane.YES_OPTION)) {
					return true;
				}
			}
		}
		eraseJavaWay();
		return true;
	}

	/**
	 * Invoked every time the timer fires or other events where serial action
	 * would be useful.
	 */
	public void actionPerformed (java.awt.event.ActionEvent evt)
	{
		if (timer != null) timer.stop();

		executeSerially (getClass().getName() + ".actionPerformed", new Runnable()
		{
			public void run()
			{
				Solar5DataIntegrity sdi = getSDIRef();
				if (sdi.getCalcmode() != 0)
				{
					menuCalcAndReturn(246);
					return;
				}
			}
		});
	}

	public void removeNotify ()
	{
		Logger.debug.println (this, ".removeNotify");

		if (timer != null)
		{
			timer.stop();
			timer = null;
		}
		super.removeNotify();
	}

	/**
	 * Called when any attempt is about to be made to close the window.
	 */
	public boolean canClose ()
	{
		Logger.debug.println (this, ".canClose");
		Logger.debug.println ("Item 0 is: " + getItemInputText(0));
		return true;
	}

	/**
	 * Called when the user presses the Next button.
	 */
	public boolean next ()
	{
		doBackNoPop();
		return true;
	}
}
