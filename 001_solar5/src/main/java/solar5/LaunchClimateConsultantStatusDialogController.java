/*
 * Drives a modeless status dialog with a single Cancel button. displayStatusDialog shows it on the
 * event dispatch thread. When the window opens, a one-shot timer starts and closes the dialog
 * after the timeout. Pressing Cancel sets the canceled flag and closes the dialog, and callers can
 * poll isCanceled or attach their own cancel listeners. closeStatusDialog may be reached from the
 * timer, from Cancel and from callers, but an atomic flag limits the timer stop and the dispose to
 * one run.
 */
package solar5;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

class LaunchClimateConsultantStatusDialogController {

    private final Timer timer;

    /**
     * getAndSet(true) returns false to exactly one caller, so the timer stop and dispose happen
     * once even when the timeout and Cancel race.
     */
    private final AtomicBoolean closed;

    private final JButton cancelButton;

    private final JDialog dialog;

    /**
     * Set only by the Cancel button; volatile so that readers on other threads see it.
     */
    private volatile boolean canceled;

    final void displayStatusDialog() {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public final void run() {
                dialog.setVisible(true);
            }
        });
    }

    final void closeStatusDialog() {
        // Later calls find the flag already set and do nothing.
        if (!closed.getAndSet(/*newValue*/true)) {
            timer.stop();

            EventQueue.invokeLater(new Runnable() {

                @Override
                public final void run() {
                    dialog.setVisible(false);
                    dialog.dispose();
                }
            });
        }
    }

    final boolean isCanceled() {
        return canceled;
    }

    /**
     * Listeners added here run alongside the built-in one that sets canceled and closes the
     * dialog.
     */
    final void addCancelActionListener(ActionListener actionListener) {
        cancelButton.addActionListener(actionListener);
    }

    final void removeCancelActionListener(ActionListener actionListener) {
        cancelButton.removeActionListener(actionListener);
    }

    @SuppressWarnings("boxing")
    LaunchClimateConsultantStatusDialogController(final Component parentComponent) {

        // Load message and button labels from properties.
        String message = Properties.getString("cclink.statusDialog.messageText");
        String buttonText = Properties.getString("cclink.statusDialog.cancelButtonText");
        String title = Properties.getString("cclink.statusDialog.titleText");

        // A Swing Timer delay in milliseconds, so the dialog closes itself 10 seconds after it
        // opens.
        int timeout = 10000;
        timer = new Timer(timeout, new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent actionEvent) {

                // Close the dialog when the timeout expires.
                closeStatusDialog();
            }
        });
        timer.setRepeats(false);

        closed = new AtomicBoolean();

        cancelButton = new JButton(buttonText);
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent actionEvent) {

                canceled = true;

                closeStatusDialog();
            }
        });

        int messageType = JOptionPane.INFORMATION_MESSAGE;
        int optionType = JOptionPane.YES_NO_OPTION;
        JButton[] options = new JButton[] { cancelButton };

        final JOptionPane optionPane = new JOptionPane(message, messageType, optionType, /*icon*/null, options, /*default initial value*/null);

        dialog = optionPane.createDialog(parentComponent, title);

        // The title-bar close does nothing, so only Cancel or the timeout ends the dialog.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        // Modeless, so the caller is not blocked while the dialog is shown.
        dialog.setModal(false);

        dialog.setResizable(false);

        dialog.addWindowListener(new WindowAdapter() {

            // The countdown starts when the window actually opens, not when this object is
            // constructed.
            public final void windowOpened(WindowEvent windowEvent) {
                timer.start();
            }
        });
    }
}
