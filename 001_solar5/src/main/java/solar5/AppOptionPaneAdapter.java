/*
 * Links a window showing a JOptionPane into the adapter chain. When the app regains focus and the
 * pane may persist but is hidden, the window is shown again. A close that the timer did not cause
 * clears persistence.
 */
package solar5;

import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JOptionPane;

class AppOptionPaneAdapter extends AppDialogAdapter
{
	protected final JOptionPane optionPane;
	
	AppOptionPaneAdapter(final Window optionPaneWindow, AppDialogAdapter nextAdapter, final int timerDelayMillis, final boolean canPersist, final JOptionPane optionPane)
	{
		super(optionPaneWindow, nextAdapter, timerDelayMillis, canPersist);
		
		this.optionPane = optionPane;
	}
	
	
	//-------------------------------------------------------------------------
   

	@Override protected void  appGainingFocusNotify()  
	{
		if (isCanPersist())
		{
			if (!dialog.isVisible())
			{
				// Deferred to the event queue, and dispose runs only once setVisible(true) has
				// returned.
				EventQueue.invokeLater(new Runnable() {  public void run()  {
				
				dialog.setVisible(true);
				dialog.dispose();
				
				// Inside the Runnable, this refers to the Runnable and not to the adapter.
				Logger.notice.println(this, ".appGainingFocusNotifyRunnable: Did re-display dialog: value: " + optionPane.getValue());
				} });
			}
		}
	} 


	@Override protected void  appLosingFocusNotify()   
	{
		// Do nothing.
	}  

	
	@Override protected void  windowClosedNotify()  
	{
		Logger.notice.println(this, ".windowClosedNotify: value: " + optionPane.getValue() + ", this: " + this);
		
		// A close the timer did not cause ends persistence, so the pane is not shown again on
		// focus gain.
		if (!timerFired())
		{
			setCanPersist(false);
		}
	}
	

	//-------------------------------------------------------------------------
	

	@Override protected void actionPerformedNotify()
	{
		Logger.notice.println(this, ".actionPerformedNotify: value: " + optionPane.getValue());
	}


	//-------------------------------------------------------------------------
	
	
	protected String  paramString()
	{
	    return super.paramString()
	    	   +
	    	   ",[optionPane=" + optionPane + "]";
	}
}
