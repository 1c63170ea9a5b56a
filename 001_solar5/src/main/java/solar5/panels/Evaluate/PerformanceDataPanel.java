/*
 * Builds a panel of up to 17 text lines describing a solver's scheme CSV file in the project
 * directory and, where CSV files can be opened, adds a button that opens it in an external
 * application. The constructor derives the display paths from screen-line templates and the SDI's
 * project directory and solver id. It also replaces the static timer. A non-Mac button press
 * launches the file through rundll32 and starts that timer, and the timer's first tick shows a
 * timed wait screen for presses one to three.
 */
package solar5.panels.Evaluate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnButtonPanel;
import solar5.utils.WindowsRegistry;

/**
 * Panel that initiates display of CSV file in fixed form.
 */
public class PerformanceDataPanel extends TwoColumnButtonPanel
implements ActionListener, Solar5App.OperatingSystemQueryable
{
  //
  private static Timer timer;
  /**
   * Counts non-Mac button presses across all instances and is never reset, so only the first three
   * presses lead to the wait screen in actionPerformed.
   */
  private static int timerPleaseWaitCounter = 0;
  //
  /** Number of lines of text in panel */
  private static final int NUMLINES = 17;
  //
  String[] strMisc		= Properties.getScreenLines("PerformanceDataMisc");
  String schemeCsv;
  /**
   * Built from the strMisc[3] template with the project directory and solver id; this is the path
   * opened on non-Mac systems, not csvFile.
   */
  String pathToSchemeCsv;
  
  /** Handle to CSV file to display */
  private final File csvFile;
  
  /**
   * Constructor.
   * @param p     Parent Screen
   * @param sdiRef SDI
   */
  public PerformanceDataPanel(Solar5App p, Solar5DataIntegrity sdiRef)
  {
    this(p, sdiRef, false);
  }
  
  /**
   * On Windows, hands the path to rundll32's FileProtocolHandler so the application associated
   * with the file opens it; a launch failure is only logged. Other systems get an error dialog
   * instead.
   */
  private void openFile(String pathToCsv) {		  
	  String cmdPrefix = "rundll32 url.dll,FileProtocolHandler ";
	  if (WINDOWS_OS) {
	    String cmd = cmdPrefix + pathToCsv;
	    try {
        Runtime.getRuntime().exec(cmd);
	    } catch (IOException e) {
            String em = "solar5.solar5App.doAdvice: Error opening URL ";
            Logger.err.println ( em + pathToCsv + " with CMD " + cmd + ": " + e);
            e.printStackTrace();
	    }

	  } else {
		  String emsg = Properties.getString("adviceNotAvailableDialogMsg");
		  String etitl = Properties.getString("adviceNotAvailableDialogTitle");
		  showErrorMessageDialog(emsg, etitl);
		  
	  }
  }
  
  /**
   * Constructor.
   *
   * @param p     Parent Screen
   * @param sdi   SDI pointer
   * @param temp  unused flag that gives this constructor a distinct signature
   */
  private PerformanceDataPanel(Solar5App p, Solar5DataIntegrity sdi, boolean temp)
  {
    super("PerformanceData", p, sdi);
    //
    String pathToProjectDir = sdi.getProjectDirPath();
    int solverIdnum = sdi.getIdnum1();
    
    // Each construction replaces the shared static timer; it fires after 100 ms and
    // actionPerformed stops it on its first tick.
    timer = new Timer(100,this);
    //
    for ( int i = 0; i < NUMLINES; i ++ )
      turnOffItem ( i );
    //
    schemeCsv = MessageFormat.format(strMisc[2], solverIdnum);
    pathToSchemeCsv = 
    		MessageFormat.
    		format (strMisc[3], new String (pathToProjectDir), solverIdnum);
    //
    setItemLabelParams (3, new Object[] { new String ("    " + pathToProjectDir), new Integer ( solverIdnum ) } );
    // Items 3 and 16 both take the project directory and solver id as format parameters, with item
    // 3's directory indented by four spaces.
    setItemLabelParams (16, new Object[] { new String ( pathToProjectDir ), new Integer ( solverIdnum )} );
    //
    csvFile = 
      new File (pathToProjectDir, String.format("scheme%d.csv", solverIdnum));
    //
    MessageFormat.format(strMisc[1], new String(schemeCsv));
    //
    if  (  MAC_OS  ||  WindowsRegistry.isCSVMappingPresent()  )  {
      addButton ( strMisc[0]   );
      cancelItem ( 15 ); 
      cancelItem ( 16 );
    }
    
  }

  public boolean validateInput ( int item , JComponent inp )
  {
    // no inputs...
    return ( true );
  }

  public void removeNotify ()
  {
    Logger.debug.println(this, ".removeNotify");
    super.removeNotify ();
  }

  public boolean canClose ()
  {
    Logger.debug.println(this, ".canClose");
    Logger.debug.println("Item 0 is: "+getItemValueAsString(0));

    return ( true );
  }

  public boolean next ()
  {
    Logger.debug.println(this, ".next");
    return ( false );
  }

  
  public boolean buttonPressed( int button )
  {
	  if (MAC_OS) {
		  try {
			  // On Mac, csvFile (scheme<id>.csv in the project directory) is opened by the
			  // application, and any failure is logged and rethrown unchecked.
			  solar5App.openFile(csvFile);
			  
		  } catch (Exception e) {
			  Logger.err.println( "PerformanceDataPanel: " + e);
			  throw new RuntimeException(e);
		  }
	  }
	  else {
		  openFile(pathToSchemeCsv);
		  // The count is raised before the timer starts so that the tick sees this press.
		  timerPleaseWaitCounter++;		  
		  timer.start();

	  }
	  // Reports the press as handled whether or not the file opened.
	  return true;
  }

  /**
   * Event handler
   *
   */
  public void actionPerformed(ActionEvent ev) {
      if(timer == null)
          return;

      timer.stop();

      // Cases 1 to 3 fall through to the same wait call, and any later count does nothing.
      switch(timerPleaseWaitCounter)
      {
          case 1:

          case 2:

          case 3:
        	  sdi.displayTimedWait(this, 253, 5);
        	  
        	  break;
          default:
              break;
      }
  }
}
