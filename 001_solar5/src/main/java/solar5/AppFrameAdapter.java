/*
 * Links the main frame into the dialog-adapter chain. The frame hides when the app loses focus and
 * comes back on focus gain only if wasVisible shows it was on screen.
 */
package solar5;

import javax.swing.JFrame;

class AppFrameAdapter extends AppDialogAdapter
{
	public static final boolean  APP_FOCUS_LOSS_HIDES_MODELESS_DIALOGS  =  true;


	//-------------------------------------------------------------------------

	
    private boolean wasVisible;

	
	//-------------------------------------------------------------------------

	 
	AppFrameAdapter(final JFrame dialog, AppDialogAdapter nextAdapter)
	{
		// Frames always get a timeout of -1 and canPersist true.
		super(dialog, nextAdapter, -1, true);
	}
	
	
	//-------------------------------------------------------------------------
   

	@Override protected void  appGainingFocusNotify()
	{
		if (wasVisible)
			dialog.setVisible(true);  // re-display frame.
	}
	

	@Override protected void  appLosingFocusNotify()
	{
		// Recorded before hiding, since after hiding the frame would always read as not visible.
		wasVisible = dialog.isVisible();
		
		dialog.setVisible(false);  // Hide frame when application loses focus.
	}
	

	@Override protected void  windowOpenedNotify()  {   wasVisible = true;  }  // Mark frame as 'on-screen' when it's opened.
	@Override protected void  windowClosedNotify()  {   wasVisible = false; }  // Mark frame as 'not on-screen' when it's closed.
	
	//-------------------------------------------------------------------------
	

	protected String  paramString()
	{
	    return super.paramString()
	    	   +
	    	   ",[wasVisible=" + wasVisible + "]";
	}
}
