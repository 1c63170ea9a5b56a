/*
 * Offers one button that opens Climate Consultant for the current project. The constructor hides
 * all rows and fills format strings from strMisc with the project directory and sdi's idnum1. This
 * yields a link file for Mac OS and a path string for other systems. On Mac OS a press is passed
 * to Solar5App. Otherwise, if the registry mapping exists, the path is opened through rundll32 and
 * a 100 ms Swing timer starts; when it fires, a five-second wait dialog appears, but only for the
 * first three presses.
 */
package solar5.panels.Advanced;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnButtonPanel;
import solar5.utils.WindowsRegistry;

public
class ClimateSpecificDesignGuidelinesPanel extends TwoColumnButtonPanel implements ActionListener,Solar5App.OperatingSystemQueryable {

    /**
     * Both are static, so all instances share them: each constructor replaces the timer with one
     * bound to the newest panel, while the press counter keeps counting across panels.
     */
    private static Timer timer;
    private static int timerPleaseWaitCounter = 0;

/**
 * Misc strings of this screen.
 */

    String strMisc[] = Properties.getScreenLines("ClimateSpecificDesignGuidelinesMisc");

    private static final int NUMLINES = 13;
    /**
        * Register path to CC file.
    */
    String pathToSchemeCclink;

    /**
    * Name of the Climate Consultant link file on Mac OS.
    */
    private final String macSchemeCCLinkName;

    /**
        * Climate Consultant link file in the project directory.
        */
    private final File macSchemeCCLinkFile;

    public
    ClimateSpecificDesignGuidelinesPanel (
            final Solar5App applet,
            final Solar5DataIntegrity sdi)
    {
        this (applet, sdi, false);
    }

    private
    ClimateSpecificDesignGuidelinesPanel (
            final Solar5App applet,
            final Solar5DataIntegrity sdi,
            final boolean retVal)
    {
        super("ClimateSpecificDesignGuidelines", applet, sdi);
        // The project path, prefixed with four spaces, is the first format argument for
        // strMisc[1]; idnum1 is the second.
        final String tmpName = "    " + sdi.getProjectDirPath();
        timer = new Timer (100, this);

        // Turn Off Unwanted Lines

        for (int lineCount = 0; lineCount < NUMLINES; lineCount++) {
            turnOffItem(lineCount);
        }

       // The same idnum1 goes into both the Mac file name and the Windows path, so both refer to
       // the same project.
       final int idNumTwo = sdi.getIdnum1();
       macSchemeCCLinkName =
            MessageFormat.format (strMisc[2], new Integer (idNumTwo));
        macSchemeCCLinkFile = new File (sdi.getProjectDirPath(), macSchemeCCLinkName);

        pathToSchemeCclink =
                MessageFormat.format (strMisc[1],
                                      new String (tmpName),
                                      new Integer (idNumTwo)
                                     );

        // Button id 1 is the only case buttonPressed acts on.
        addButton (strMisc[0], 1);

        for(int i=0; i<NUMLINES-1; i++)
            turnOffItem (i);
    }

    public boolean validateInput(int action, JComponent c) {
      return true;
    }

    public
    void removeNotify ()
    {
        Logger.debug.println(this,".removeNotify");
        super.removeNotify();
    }

    public
    boolean canClose()
    {
        Logger.debug.println(this,".canClose");
        Logger.debug.println("Item 0 is: " + getItemValueAsString(0));
        return true;
    }

    public
    boolean next() {
        Logger.debug.println(this,".next");
        return false;
    }

    /**
     * On Windows, hands the path to rundll32 url.dll,FileProtocolHandler, which opens it with the
     * program associated with it. The process is not waited on, and an IOException is only logged.
     * Other systems get the advice-not-available dialog.
     */
    private
    void openFile (String fileName)
    {
        // Opens the file with its associated Windows program
        if (WINDOWS_OS){
            final String OPEN_FILE =
                "rundll32" + " " +
                "url.dll,FileProtocolHandler" + " " +
                fileName;
            try
            {
                final Runtime run = Runtime.getRuntime();
                @SuppressWarnings ("unused")
                final
                Process ps = run.exec (OPEN_FILE);
            } catch (IOException e)
            {
                Logger.err.println (
                        "solar5.solar5App.doAdvice: " +
                        "Error opening URL " + fileName +
                        " with CMD " + OPEN_FILE + ": " + e);
                e.printStackTrace ();
            }
        }
        else
        {
            showErrorMessageDialog(Properties.getString("adviceNotAvailableDialogMsg"), Properties.getString("adviceNotAvailableDialogTitle"));
        }
    }

    /**
     * Always returns true. Without the CCLINK registry mapping it shows warning 247 and starts no
     * timer.
     */
    public
    boolean buttonPressed (final int buttonId)
    {
        if (MAC_OS)
        {
            switch (buttonId)
            {
                case 1:
                    solar5App.handleOpenClimateConsultant(macSchemeCCLinkFile);
                    break;
            }
        }
        else
        {
            switch (buttonId)
            {
            case 1:
                if (WindowsRegistry.isCCLINKMappingPresent())
                {
                    System.out.println("pathToSchemeCclink=[" + pathToSchemeCclink + "]");
                    openFile (pathToSchemeCclink);
                    // Each launch increments the shared counter; actionPerformed shows the wait
                    // dialog only while it is 1, 2 or 3, so from the fourth launch on no message
                    // appears.
                    timerPleaseWaitCounter++;
                    timer.start();
                } else {
                    sdi.displayWarning(247);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Builds an option pane with no buttons, message misc string 252 and title 251. One thread
     * queues showing the dialog on the event thread; the other sleeps 5000 ms and then queues
     * dispose. That dispose is what closes the dialog, since the user has no button.
     */
    void pleaseWaitForCCToStart ()
    {
        // Shows a wait message for five seconds while Climate Consultant starts.
        final JOptionPane jop =
                new JOptionPane (
                            sdi.getMiscString (251 + 1),
                            JOptionPane.WARNING_MESSAGE,
                            JOptionPane.DEFAULT_OPTION,
                            null,
                            new Object[0]
        );
final JDialog dlg =
               jop.createDialog (sdi.getMiscString(251));

        Thread firstThread =
                new Thread (
                new Runnable ()
                {
                    public
                    void run ()
                    {
                        try
                        {
                            EventQueue.invokeLater(
                                new Runnable()
                                {
                                    public final
                                    void run ()
                                    {
                                        dlg.setVisible (true);
                                    }
                                });
                        } catch (Throwable thr)
                        {
                        }
                    }
                }
                                  );
        Thread secondThread = new Thread (
                new Runnable ()
                {
                    @Override
                    public
                    void run ()
                    {
                        try
                        {
                            Thread.sleep (5000L);
                            EventQueue.invokeLater(
                                new Runnable()
                                {
                                    public final
                                    void run ()
                                    {
                                        dlg.dispose();
                                    }
                                });
                        } catch (Throwable thr)
                        {
                        }
                    }
                });
        firstThread.start();
        secondThread.start();
    }

    /**
     * The timer is stopped on its first firing, so each start yields a single dialog about 100 ms
     * after the launch.
     */
    public
    void actionPerformed (ActionEvent ae)
    {
        if (timer != null)
        {
            timer.stop();
            switch (timerPleaseWaitCounter)
            {
                case 1:
                case 2:
                case 3:
                    pleaseWaitForCCToStart ();
                    break;
            }
        }
    }
}
