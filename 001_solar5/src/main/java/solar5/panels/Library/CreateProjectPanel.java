package solar5.panels.Library;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonProjectPanel;
import solar5.panels.utils.Solar5DataIntegrity;

public class CreateProjectPanel extends RadioButtonProjectPanel implements ActionListener
{
	Object titleObj;
	private static javax.swing.Timer timer;
	private static boolean recalcFirst;
	private static int numInits;

	private ButtonGroup copy = new ButtonGroup();		// To set up radio buttons.
	private String [] createprojectmisc;
	private int [] titleList = { 0 };
	private int [] start  = { 2 };
	private int [] stop   = { 10 };
	private static final int MAX = 1;

	public CreateProjectPanel (Solar5App parent, Solar5DataIntegrity sdi) 
	{
		// Property Key is defined as 'createproject'
		super ("createproject", parent, sdi, false, false, true, false);
		sdi.debugPause ("In CreateProjectPanel Constructor");

		if (sdi.getCalcmode() != 0) {
			disableAllItems ();
			// Start recalculation process.
			timer = new javax.swing.Timer (100, this); // Fire after 100 msec.
			timer.start ();
			recalcFirst = true;
		}
		else
		{
			recalcFirst = false;
			createprojectmisc = Properties.getScreenLines ("createprojectmisc");
			if (numInits < MAX)
				timer = new javax.swing.Timer (500, this); // Fire after 500 msec.
			setLargeFont(titleList[0]);
			turnOffItem (titleList[0]);
			for (int i = 0; i<sdi.getNumprojects(); i++)	// off for already defined
			{
				turnOffItem(start[0]+i);
			}

			if (timer != null)
			{
				timer.start(); // Start the idle event.
			}
		}
	}

	public boolean validateInput (int which, JComponent textField)
	{
		return true;
	}

	private void createNewProject(int projectID, String projectname)
	{
		Solar5App parent = getSolar5AppRef();
		Solar5DataIntegrity sdi = this.getSDIRef ();

		sdi.recalcCurrentSchemeIfNecessary ();
		if (projectID != sdi.getProjectID())
		{ // go to that project in memory
			sdi.setProjectID(projectID);
		}
		sdi.addProject(projectname);

		parent.pushWaitCursor ();
		for (int i=0; i<9; i++)
		{
			sdi.resetData(i);
		}
		sdi.clearMasterDir();
		sdi.resetBasecase ();
		sdi.setData ();
		sdi.storeProject ( );
		parent.popWaitCursor ();
		sdi.setMenumode (0);
		sdi.resetRecalcAllCount();		// since a new project leaves everything unknown.
		doClick (140);	
	}

	public boolean buttonPressed()
	{
		return true;	// no recalcs and so forth, but be sure there is first a button on panel...
	}


	public void removeNotify ()
	{
		Logger.entering();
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
		Logger.entering();
		// Can allow any close.
		return true;
	}

	/**
	 * Called when the user presses the Next button.
	 */
	public boolean next ()
	{
		if (timer != null) timer.stop();
		getSolar5AppRef().doBackNoPop ();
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
				if (recalcFirst == true )
				{
					menuCalcAndReturn(254);
					return;
				}
				String name = "NewProject";
				titleObj = null;
				while (titleObj == null)
				{
					titleObj = showInputDialog (createprojectmisc[4],
							createprojectmisc[5], 
							JOptionPane.QUESTION_MESSAGE,
							null, null, getScreenString(name));
					if (titleObj == null)
					{
						return;
					}
					if ( ! sdi.isSchemeNameValid(titleObj))
					{
						titleObj = null;
					}
				}
				createNewProject(sdi.getProjectID(), titleObj.toString ());
			}
		});
	}
}
