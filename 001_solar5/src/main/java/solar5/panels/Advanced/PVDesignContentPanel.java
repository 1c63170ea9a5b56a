/*
 * Builds the body of the photovoltaic design screen: three message text areas whose texts come
 * from that screen's properties, plus, on Windows only, a button that opens a fixed web page. A
 * button click is not handled on the event thread. It queues a task through
 * Solar5App.executeSerially, which calls buttonPressed, which calls openFile, which hands the
 * address to the operating system.
 */
package solar5.panels.Advanced;

import heed.panels.HEEDSolarSystemDesignContentPanel;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5Button;

class PVDesignContentPanel extends HEEDSolarSystemDesignContentPanel
{
    private static final String SYSTEM_SIZE_MESSAGE = "SystemSizeMessage";
    private static final String CAUTION_MESSAGE = "CautionMessage";
	private static final String CECPV_MESSAGE = "CECPVMessage";
	private static final String CECPV_MAC_MESSAGE = "CECPVMacMessage";
	private static final String webSite = "http://www.gosolarcalifornia.org/tools/nshpcalculator/index.php";
	private static final int buttonId = 1;
	/**
	 * Kept so that openFile can show its error dialog.
	 */
	private final Solar5App solar5App;
	
	private void openFile(String in)
	{
		// On Windows the target goes to rundll32 with url.dll's FileProtocolHandler, which passes
		// it to the system's default handler. On other systems an "advice not available" dialog is
		// shown instead. Launch failures are only logged.
		if(WINDOWS_OS)
	    {
	        String runIt = "rundll32" + " " + "url.dll,FileProtocolHandler" + " " + in;
	        try
			{
				Runtime.getRuntime().exec(runIt);
			}
			catch(IOException e)
			{
				Logger.err.println("solar5.solar5App.doAdvice: Error opening URL "+in+" with CMD "+runIt+": "+e);
				e.printStackTrace();
			}
       }
       else
       {
			solar5App.showErrorMessageDialog(Properties.getString("adviceNotAvailableDialogMsg"),
				 Properties.getString("adviceNotAvailableDialogTitle"));
       }
	}

  /**
   * Only buttonId (1) has an action, and any other index does nothing. The method returns true in
   * every case.
   */
  private boolean buttonPressed( int buttonIndex)
    {
        switch( buttonIndex)
        {
        case buttonId:
			openFile(webSite);
            break;
        }
		return true;
	}

	PVDesignContentPanel(Solar5App solar5App, Solar5DataIntegrity initialValues, int designindex)
	{
		super(solar5App, initialValues, designindex, (byte) 0);
		this.solar5App = solar5App;

		final Font font = getFont();
		final HEEDTextArea systemSizeMessageTextArea = new HEEDTextArea(Properties.getScreenString(PVSystemDesignPanel.SCREEN_ID,SYSTEM_SIZE_MESSAGE), font);
		final HEEDTextArea cautionMessageTextArea = new HEEDTextArea(Properties.getScreenString(PVSystemDesignPanel.SCREEN_ID,CAUTION_MESSAGE), font);

		// cecpv
		final String key = MAC_OS? CECPV_MAC_MESSAGE : CECPV_MESSAGE;

		final HEEDTextArea cecpvMessageTextArea = new HEEDTextArea(Properties.getScreenString(PVSystemDesignPanel.SCREEN_ID,key), font);
		// One 10-pixel top gap, shared by all three areas, spaces them apart.
		final Border emptyBorder = BorderFactory.createEmptyBorder(10, 0 , 0, 0);
		systemSizeMessageTextArea.setBorder(emptyBorder);
		cautionMessageTextArea.setBorder(emptyBorder);
		cecpvMessageTextArea.setBorder(emptyBorder);

		addInternalComponent(systemSizeMessageTextArea);
		addInternalComponent(cautionMessageTextArea);
		addInternalComponent(cecpvMessageTextArea);

		// The button exists only on Windows, matching openFile, which can launch the page only
		// there.
		if(WINDOWS_OS)
		{
			S5Button button = S5Button.createEdisonColorButton("Download CEC-PV");
			button.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent actionEvent)
				{
					Runnable runn = new Runnable()
					{
						@Override
						public void run() { buttonPressed( buttonId);}
					};
					// getClass() here is the anonymous listener's class, so the task is labelled
					// with that class name plus ".actionPerformed".
					Solar5App.executeSerially(getClass().getName() + ".actionPerformed",runn);
				}
			});
			addInternalComponent(button);
		}
	}
}
