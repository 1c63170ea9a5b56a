/*
 * Watches one dialog window and auto-hides it through a DialogTimer that runs while the dialog is
 * inactive. Deactivation restarts the timer, activation stops it, and the constructor starts it at
 * once if the app is already in the background. Adapters form a chain through nextAdapter, and app
 * focus changes travel along that chain, each adapter calling an empty hook that subclasses
 * override. Activation from, or deactivation to, a null opposite window updates the app's
 * in-background flag. actionPerformed hides the dialog and clears canPersist, and a close stops
 * the timer and has the app purge its modal adapters.
 */
package solar5;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

class AppDialogAdapter extends NoseyWindowAdapter implements ActionListener
{
	/**
	 * Values for when dialog timers run, and TIMERS_RUN_POLICY below picks one of them.
	 */
	public static final int  TIMERS_RUN_NEVER              =  0;
	public static final int  TIMERS_RUN_WHILE_ACTIVE       =  1;
	public static final int  TIMERS_RUN_WHILE_INACTIVE     =  2;
	public static final int  TIMERS_RUN_WHILE_OPEN         =  3;

	/**
	 * Values for what happens to dialogs when the app loses focus, and APP_FOCUS_LOSS_POLICY picks
	 * one of them.
	 */
	public static final int  APP_FOCUS_LOSS_ACTION_NONE                 =  0;
	public static final int  APP_FOCUS_LOSS_ACTION_HIDE_PERSISTENT_DIALOGS  =  1;
	public static final int  APP_FOCUS_LOSS_ACTION_CLOSE_ALL_MODAL_DIALOGS  =  2;

	public static final int  TIMERS_RUN_POLICY         = AppDialogAdapter.TIMERS_RUN_WHILE_INACTIVE;
	public static final int  APP_FOCUS_LOSS_POLICY     = AppDialogAdapter.APP_FOCUS_LOSS_ACTION_NONE;

	//-------------------------------------------------------------------------
	
	public static final boolean  TIMEOUTS_REMOVE_MODAL_DIALOG_PERSISTENCE   =  true;
	
	//-------------------------------------------------------------------------
	
	
	protected final Window 			dialog;
	protected final AppDialogAdapter	nextAdapter;
	protected final DialogTimer	timer;

	/**
	 * Whether the dialog may be shown again; actionPerformed clears it after auto-hiding, and
	 * subclasses read and set it.
	 */
	private boolean  canPersist;
		

	final AppDialogAdapter  getNextAdapter()  {   return nextAdapter;   }
	final boolean  isTimerFired()  {  return timer.isFired();  }
	
	final void  setCanPersist(final boolean canPersist)
	{
		Logger.notice.println(this, ".setCanPersist: " + canPersist);
		
		this.canPersist = canPersist;
	}

	final boolean  isCanPersist()  {  return canPersist;  }


	//-------------------------------------------------------------------------

	protected boolean  timerFired()  {  return timer.isFired();  } 
	

	//-------------------------------------------------------------------------

	
	AppDialogAdapter(final Window dialog, AppDialogAdapter nextAdapter, final int timeoutMillis, final boolean canPersist)
	{
		this.dialog = dialog;

		this.nextAdapter = nextAdapter;

		timer = new DialogTimer(timeoutMillis, this);
		setCanPersist(canPersist);
		
		dialog.addWindowListener(this);
		dialog.addWindowFocusListener(this);

		// Start the timer right away if the app is already in the background.
		
		if (Solar5App.isInBackground())
			timer.start();
	}


	//-------------------------------------------------------------------------
	

	// Derived class notification methods.
	
	protected void  appGainingFocusNotify()  {  }  // App is gaining focus.
	protected void  appLosingFocusNotify()   {  }  // App is losing focus.
	protected void  windowOpenedNotify()     {  }  // Window has opened.
	protected void  windowClosedNotify()     {  }  // Window has closed.
	protected void  actionPerformedNotify()  {  }  // Timer has fired.


	//-------------------------------------------------------------------------
	
	final void  appGainingFocus()
	{
		Logger.notice.println(this, ".appGainingFocus: " + this);

		// The rest of the chain is told first and this adapter last, the reverse of
		// appLosingFocus, so the adapter nearest the head reacts last when focus returns and first
		// when it leaves.
		if (nextAdapter != null)
			nextAdapter.appGainingFocus();

		appGainingFocusNotify();
	}


	final void  appLosingFocus()
	{
		Logger.notice.println(this, ".appLosingFocus: " + this);
	
		appLosingFocusNotify();
		
		if (nextAdapter != null)
			nextAdapter.appLosingFocus();
	}  
	
	//-------------------------------------------------------------------------
	

	@Override public void  actionPerformed(final ActionEvent event)
	{
		// The dialog is hidden before the subclass hook runs, and canPersist is cleared only after
		// it, so actionPerformedNotify still sees the value from before the timeout.
		dialog.setVisible(false);

		Logger.notice.println(this, ".actionPerformed: Auto-closed dialog after " + timer.getInitialDelay() + " milliseconds.");
		Logger.notice.println(this, ".actionPerformed: adapter: " + this);

		actionPerformedNotify();
		
		setCanPersist(false);
	}


	//-------------------------------------------------------------------------
		
	
	@Override public void  windowActivated(final WindowEvent event)
	{
		// Stopping here means the timer only counts down while the dialog is not the active
		// window.
		if (timer != null)
		{
			timer.stop();
		}
		
		super.windowActivated(event);
		
		// A null opposite window means activation came from outside the app, so the app is no
		// longer in the background.
		if (event.getOppositeWindow() == null)
		{
			Solar5App.setInBackground(false);
		}
	}


	@Override public void  windowDeactivated(final WindowEvent event)
	{
		super.windowDeactivated(event);

		if (event.getOppositeWindow() == null)
		{
			Solar5App.setInBackground(true);
		}
		
		if (timer != null)
		{
			// Every deactivation restarts the timer, after the background flag has been updated.
			timer.restart();
		}
	}
	
	
	//-------------------------------------------------------------------------
	

	@Override public void  windowOpened(final WindowEvent event)
	{
		super.windowOpened(event);

		windowOpenedNotify();
	}
	

	@Override public void  windowClosed(final WindowEvent event)
	{
		// The timer is stopped before the close is handled, so a closed dialog's countdown does
		// not go on.
		timer.stop();

		super.windowClosed(event);

		windowClosedNotify();
		
		// Runs last, after the subclass has seen the close.
		Solar5App.purgeModalAppDialogAdapters();
	}


	//-------------------------------------------------------------------------


	protected String  paramString()
	{
	    return "dialog=" + dialog
	    	   +
	    	   ",nextAdapter=" + nextAdapter
	    	   +
	    	   ",canPersist=" + canPersist
	    	   +
	    	   ",timer=" + timer;
	}

	
	@Override  public String  toString()
	{
	    return super.toString()
	    	   +
	    	   "[" + paramString() + "]";
	}
}
