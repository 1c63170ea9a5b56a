/*
 * Lists the stored projects as radio buttons and erases the one the user picks, then moves to menu
 * screen 252. When a calculation mode is set, the constructor disables the items, and a 100 ms
 * timer calls menuCalcAndReturn instead. Otherwise validateInput turns the clicked line into
 * eraseID, and buttonPressed passes it to eraseExistingProject. Line start[0] and the current
 * project's line are greyed out, and the current project's label gets an extra suffix.
 */
package solar5.panels.Library;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonProjectPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class EraseProjectPanel extends RadioButtonProjectPanel implements ActionListener
{
	Object titleObj;
	int eraseID;
	private javax.swing.Timer timer;
	private ButtonGroup copy = new ButtonGroup();
	private String [] eraseprojectmisc;
	private int [] titleList = { 0 };
	private int [] start  = { 2 };
	private int [] stop   = { 10 };
	private static final int MAX = 1;

	public EraseProjectPanel (Solar5App parent, Solar5DataIntegrity sdi)
	{
		// Property Key is defined as 'eraseproject'
		super ("eraseproject", parent, sdi, false, false, true, false);
		if (sdi.getCalcmode() != 0) {
			disableAllItems ();
			// Start recalculation process.
			timer = new javax.swing.Timer (100, this); // Fire after 100 msec.
			timer.start ();
		}
		else
		{
			eraseprojectmisc = Properties.getScreenLines ("eraseprojectmisc");
			addButton (eraseprojectmisc[1]);
			setLargeFont(titleList[0]);
			turnOffItem (titleList[0]);
			for (int i = 0; i<sdi.getNumprojects(); i++)
			{
				addItemToButtonGroup(start[0]+i, copy);
			}
			greyOutItem(start[0]);
			int projectID = sdi.getProjectID();
			greyOutItem(start[0]+projectID);
			setItemSelected(start[0]+projectID, true);
			// -1 means no pick yet; buttonPressed needs eraseID > 0, so nothing is erased before a
			// click.
			eraseID = -1;
			setLabeltext ((start[0]+sdi.getProjectID()),
					new String(sdi.getProjectname()+" "+eraseprojectmisc[6]));
		}
	}

	public boolean validateInput (int which, JComponent textField)
	{
		Logger.debug.println("radio line # = "+which);
		if ((which >= start[0]+1) && (which <= start[0]+sdi.getNumprojects()))
		{ 
			eraseID = which - start[0]; 
			Logger.debug.println("eraseID = "+eraseID);
		}
		return true;
	}

	private void eraseExistingProject(int projectID)
	{
		Solar5DataIntegrity sdi = this.getSDIRef ();
		// The current project is never erased here; afterwards the current id is re-read and set
		// again before menumode 1 and screen 252.
		if (projectID != sdi.getProjectID())
		{
			sdi.eraseProject(projectID);
			sdi.writeProjectcfg ();
			projectID = sdi.getProjectID();
			sdi.setProjectID (projectID);
			sdi.setMenumode (1);
			doClick (252);
		}
	}

	public boolean buttonPressed()
	{ 
		// This check drops both the initial -1 and project 0; true is returned either way, even
		// when nothing is erased.
		if ((eraseID > 0) && (eraseID < this.getSDIRef().getNumprojects()))
		{
			eraseExistingProject(eraseID);
		}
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
				Solar5DataIntegrity sdi = getSDIRef ();
				if (sdi.getCalcmode() != 0)
				{
					menuCalcAndReturn(252);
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
		return true;
	}

	/**
	 * Called when the user presses the Next button.
	 */
	public boolean next ()
	{
		doBackNoPop ();
		return true;
	}
}
