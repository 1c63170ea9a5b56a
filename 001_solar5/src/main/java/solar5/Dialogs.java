/*
 * Shows modal JOptionPane dialogs that each carry a timeout, as wrappers around the Swing
 * showXXXDialog family. Each helper funnels into one of two workers, showOptionDialogWithTimeout
 * or showInputDialogWithTimeout. A worker builds the pane and dialog inside a Callable, registers
 * an AppOptionPaneAdapter as the app's top modal adapter, blocks on setVisible, and then disposes
 * the dialog. The Callable runs inline when already on the event dispatch thread, and otherwise
 * through ThreadUtilities.invokeAndWait. Most helpers use MODAL_DIALOG_DEFAULT_TIMEOUT; a
 * timed-out option dialog reports TIMER_FIRED_VALUE, which the confirm and message helpers turn
 * into TIMER_FIRED_INT_VALUE or false.
 */
package solar5;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class Dialogs implements Solar5App.OperatingSystemQueryable {

    /**
     * Timeout handed to the dialog adapter by every helper that takes no timeout argument.
     */
    private static final int MODAL_DIALOG_DEFAULT_TIMEOUT = 10000;

    /**
     * Same number as CLOSED_OPTION (-1), but it is only ever compared with findOptionIndex
     * results.
     */
    private static final int OPTION_NOT_FOUND = -1;

    // Option int value reported when the dialog's timer fired.
    static final int TIMER_FIRED_INT_VALUE = Integer.MIN_VALUE;

    // Option value reported when the dialog's timer fired.
    static final String TIMER_FIRED_VALUE = "TIMER_FIRED_VALUE";

    /**
     * Builds a readable label for an option int. TIMER_FIRED is tested first. OK_OPTION and
     * YES_OPTION share the value 0, so they get one label. Custom button indices 1 and 2 print as
     * NO_OPTION and CANCEL_OPTION because the numbers coincide, and 3 prints "3".
     */
    private static String debugOptionIntValueAsString(final int value) {
        return (value == TIMER_FIRED_INT_VALUE) ? "TIMER_FIRED"
                : (value == javax.swing.JOptionPane.CLOSED_OPTION) ? "CLOSED_OPTION"
                : ((value == javax.swing.JOptionPane.OK_OPTION) || (value == javax.swing.JOptionPane.YES_OPTION)) ? "OK_OPTION/YES_OPTION"
                        : (value == javax.swing.JOptionPane.NO_OPTION) ? "NO_OPTION" : (value == javax.swing.JOptionPane.CANCEL_OPTION) ? "CANCEL_OPTION"
                                : Integer.toString(value);
    }

    // Searches the dialog options for the given option.
    //
    private static int findOptionIndex(Object optionObject, Object[] optionsArray) {
        // Scans with equals, so with duplicate options the first one found wins. Each element must
        // be non-null, because equals is called on it. A null array gives OPTION_NOT_FOUND.
        int index = OPTION_NOT_FOUND;

        if (optionsArray != null) {

            for (int i = 0; i < optionsArray.length; i++) {

                if (optionsArray[i].equals(optionObject)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Converts a raw dialog value to JOptionPane's int convention. The timer constant gives
     * TIMER_FIRED_INT_VALUE and null gives CLOSED_OPTION; these cases are handled as follows.
     */
    private static int optionIntValue(Object optionObject, Object[] optionsArray) {

        int optionIntValue;

        // Compared by identity with the constant, not with equals.
        if (optionObject == TIMER_FIRED_VALUE) {
            optionIntValue = TIMER_FIRED_INT_VALUE;
        } else if (optionObject == null) {
            optionIntValue = JOptionPane.CLOSED_OPTION; // == -1
        } else {
            // Check for the options().
            int optionIndex = findOptionIndex(optionObject, optionsArray);

            // A value found among the options becomes its index; for example, options {"Save",
            // "Discard"} with value "Discard" gives 1. Any other value must be an Integer, as the
            // standard buttons report, or the cast throws ClassCastException.
            if (optionIndex != OPTION_NOT_FOUND) {
                // Button in options().
                optionIntValue = optionIndex;
            } else {
                // Otherwise the option value is an int.
                optionIntValue = (Integer) optionObject;
            }
        }

        return optionIntValue;
    }

    /**
     * Runs one option dialog to completion and returns its raw value. That value is a chosen
     * option, an Integer button code, null on close, TIMER_FIRED_VALUE on timeout, or boxed
     * CLOSED_OPTION if the waiting thread was interrupted.
     */
    private static Object showOptionDialogWithTimeout(
            /* As per Swing showXXXDialog API. */
            final Component parentComponent,
            final Object message,
            final String title,
            final int optionType,
            final int messageType,
            final Icon icon,
            final Object[] options,
            final Object initialValue,

            final int timeout) {
        Logger.entering("title: {0}, timeout: {1}", title, timeout);

        String taskName = Solar5App.class + ".showOptionDialogWithTimeout: title: " + title + ", timeout: " + timeout;

        Callable<Object> callable = new Callable<Object>() {

            @Override
            public Object call() {

                // The pane is built directly, rather than through showOptionDialog, so the JDialog
                // is available to the adapter before setVisible blocks.
                JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);

                // Debug builds fail fast on a null parent. Other builds log a warning and let
                // createDialog use JOptionPane's default root frame.
                if (parentComponent == null) {

                    if (Solar5App.isDebugBuild()) {
                        throw new RuntimeException("Null parent");
                    } else {
                        Logger.warning("Will invoke JOptionPane.createDialog with null parent");
                    }
                }

                JDialog dialog = pane.createDialog(parentComponent, title);

                // True only for plain message dialogs, that is DEFAULT_OPTION with no custom
                // options, which is what showMessageDialogWithTimeout passes.
                boolean privateDialog = (optionType == JOptionPane.DEFAULT_OPTION) && (options == null);

                // The new adapter receives the current top adapter and the timeout, then replaces
                // it as top. This has to happen before setVisible, which blocks until the dialog
                // closes.
                AppDialogAdapter appDialogAdapter = new AppOptionPaneAdapter(dialog, Solar5App.getTopModalAppDialogAdapter(), timeout, privateDialog,
                        pane);

                // Set the top modal dialog adapter
                Solar5App.setTopModalAppDialogAdapter(appDialogAdapter);

                // Modal, so this call returns only after the user answers, closes the dialog or
                // the timeout ends it.
                dialog.setVisible(true);

                dialog.dispose();

                // A fired timer overrides whatever the pane holds, so a timeout is always reported
                // as TIMER_FIRED_VALUE.
                Object value = appDialogAdapter.isTimerFired() ? TIMER_FIRED_VALUE : pane.getValue();

                // The int value is computed but the raw value is returned.
                optionIntValue(value, options);

                Logger.exiting(value);

                return value;
            }
        };

        // Stays boxed CLOSED_OPTION (-1) when the waiting thread is interrupted.
        Object value = JOptionPane.CLOSED_OPTION;

        // Waiting on the event queue from the dispatch thread itself cannot work, so the callable
        // runs inline here; the modal setVisible still keeps events flowing.
        if (EventQueue.isDispatchThread()) {
            Logger.warning("Expected to be running on worker thread but runnng on event dispatch thread!");

            try {
                value = callable.call();
            } catch (Exception e) {
                Logger.severe(e);
                throw new RuntimeException(e);
            }

        } else {
            try {
                value = ThreadUtilities.invokeAndWait(taskName, callable);

            } catch (InterruptedException e) {
                Logger.warning(e);
                // Restores the interrupt flag for the caller. The dialog's answer is lost, and
                // CLOSED_OPTION is returned.
                Thread.currentThread().interrupt();

            } catch (ExecutionException e) {
                Logger.severe(e);
                // A failure inside the dialog task, such as the debug null-parent check, is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        Logger.exiting(value);
        return value;
    }

    /**
     * Uses the same threading and adapter steps as the option worker. The pane here is an
     * OK/Cancel input pane over selectionValues, and the method returns the entered or selected
     * value rather than a button. The adapter is never private, and the timer state is not
     * checked.
     */
    private static Object showInputDialogWithTimeout(
            /* As per Swing showXXXDialog API. */
            final Component parentComponent,
            final Object message,
            final String title,
            final int messageType,
            final Icon icon,
            final Object[] selectionValues,
            final Object initialSelectionValue,

            final int timeout) {

        String taskName = Solar5App.class + ".showInputDialogWithTimeout: title: " + title + ", timeout: " + timeout;

        Callable<Object> callable = new Callable<Object>() {

            @Override
            public Object call() {

                JOptionPane pane = new JOptionPane(message, messageType, JOptionPane.OK_CANCEL_OPTION, icon, /*options*/null, /*initialValue*/null);

                pane.setWantsInput(true);
                pane.setSelectionValues(selectionValues);
                pane.setInitialSelectionValue(initialSelectionValue);

                if (parentComponent == null) {

                    if (Solar5App.isDebugBuild()) {
                        throw new RuntimeException("Null parent");
                    } else {
                        Logger.warning("Will invoke JOptionPane.createDialog with null parent");
                    }
                }

                JDialog dialog = pane.createDialog(parentComponent, title);

                // Called after createDialog so that the initial value's field or list is the one
                // that receives focus.
                pane.selectInitialValue();

                // Set the top modal dialog adapter
                Solar5App.setTopModalAppDialogAdapter(new AppOptionPaneAdapter(dialog, Solar5App.getTopModalAppDialogAdapter(), timeout,
                        /*privateDialog*/false, pane));

                Logger.notice.println(this, ".run: Will display dialog: title: " + title);

                dialog.setVisible(true);

                dialog.dispose();

                Object value = pane.getInputValue();

                Logger.finer("Did display dialog: value: {0}", value);

                // UNINITIALIZED_VALUE means nothing was committed, for example after Cancel or a
                // close. It is reported as null, matching JOptionPane.showInputDialog.
                if (value == JOptionPane.UNINITIALIZED_VALUE) {
                    value = null;
                }

                Logger.exiting(value);
                return value;
            }

        };

        Object value = JOptionPane.CLOSED_OPTION;

        if (EventQueue.isDispatchThread()) {
            Logger.warning("Expected to be running on worker thread but runnng on event dispatch thread!");

            try {
                value = callable.call();
            } catch (Exception e) {
                Logger.severe(e);
                throw new RuntimeException(e);
            }

        } else {

            try {
                value = ThreadUtilities.invokeAndWait(taskName, callable);

            } catch (InterruptedException e) {
                Logger.warning(e);
                Thread.currentThread().interrupt();

            } catch (ExecutionException e) {
                Logger.severe(e);
                throw new RuntimeException(e);
            }
        }

        return value;
    }

    private static int showConfirmDialogWithTimeout(
            /* As per Swing showConfirmDialog API. */
            final Component parentComponent, final Object message, final String title, final int optionType, final int messageType,
            final int timeout) {
        // With options null, a timeout maps to TIMER_FIRED_INT_VALUE and a close to -1. Anything
        // else must be the Integer button code, such as YES_OPTION 0 or NO_OPTION 1.
        int value = optionIntValue(showOptionDialogWithTimeout(parentComponent, message, title, optionType, messageType,
                /*icon*/null, /*options*/null, /*initialValue*/null, timeout),
                null);
        return value;
    }

    /**
     * Gives an error dialog with no parent a visible, centered, empty frame to own it; the caller
     * must dispose the frame.
     */
    static final JFrame createDummyFrame() {
        JFrame frame = new JFrame("Error Message");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(/*Component*/null);
        frame.setVisible(true);
        return frame;
    }

    /**
     * Brings up an option dialog with the default timeout.
     *
     * @return the chosen option value, or TIMER_FIRED_VALUE if the dialog timed out
     */
    static final Object showOptionDialog(
            /* As per Swing showOptionDialog API. */
            final Component parentComponent, final Object message, final String title, final int optionType, final int messageType, final Icon icon,
            final Object[] options, final Object initialValue) {

        Object value = JOptionPane.CLOSED_OPTION;

        int timeout = MODAL_DIALOG_DEFAULT_TIMEOUT;

        value = showOptionDialogWithTimeout(parentComponent, message, title, optionType, messageType, icon, options, initialValue, timeout);

        Logger.exiting(value);
        return value;
    }

    static final Object showInputDialog(
            /* As per Swing showInputDialog API. */
            Component parentComponent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) {

        Object value = JOptionPane.CLOSED_OPTION;

        int timeout = MODAL_DIALOG_DEFAULT_TIMEOUT;

        value = showInputDialogWithTimeout(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue, timeout);

        Logger.exiting(value);
        return value;
    }

    static final int showConfirmDialog(final Component parentComponent, final Object message, final String title, final int optionType,
            final int messageType) {

        int value = JOptionPane.CLOSED_OPTION;

        int timeout = MODAL_DIALOG_DEFAULT_TIMEOUT;

        value = showConfirmDialogWithTimeout(parentComponent, message, title, optionType, messageType, timeout);

        Logger.exiting(value);

        return value;
    }

    /**
     * False only when the timer fired; both OK and a window close count as true.
     */
    static final boolean showMessageDialogWithTimeout(final Component parentComponent, final Object message, final String title, final int messageType,
            final int timeout) {

        Object value = showOptionDialogWithTimeout(parentComponent, message, title, JOptionPane.DEFAULT_OPTION,
                messageType, /*icon*/null, /*options*/null, /*initialValue*/null, timeout);

        boolean isNotTimerFired = value != TIMER_FIRED_VALUE;

        return isNotTimerFired;
    }

    private static boolean showMessageDialogWithTimeout(final Component parentComponent, final Object message, final int messageType, final int timeout) {

        // A null title leaves the dialog without title text.
        String title = null;

        boolean isNotTimerFired = showMessageDialogWithTimeout(parentComponent, message, title, messageType, timeout);

        return isNotTimerFired;
    }

    /**
     * Brings up a message dialog of the given type with the default timeout.
     *
     * @return false if the dialog timed out
     */
    static final boolean showMessageDialog(Component parentComponent, Object message, String title, int messageType) {

        int timeout = MODAL_DIALOG_DEFAULT_TIMEOUT;

        boolean isNotTimerFired = showMessageDialogWithTimeout(parentComponent, message, title, messageType, timeout);

        Logger.exiting(isNotTimerFired);

        return isNotTimerFired;
    }

    static final boolean showMessageDialog(Component parentComponent, Object message, int messageType) {

        int timeout = MODAL_DIALOG_DEFAULT_TIMEOUT;

        boolean isNotTimerFired = showMessageDialogWithTimeout(parentComponent, message, messageType, timeout);

        Logger.exiting(isNotTimerFired);

        return isNotTimerFired;
    }

    /**
     * Brings up an information-message dialog without a title.
     *
     * @return false if the dialog timed out
     */
    static final boolean showMessageDialog(Component parentComponent, Object message) {

        boolean isNotTimerFired = showMessageDialog(parentComponent, message, null, JOptionPane.INFORMATION_MESSAGE);

        return isNotTimerFired;
    }

    static final boolean showPlainMessageDialog(Component parentComponent, Object message, String title) {

        return showMessageDialog(parentComponent, message, title, JOptionPane.PLAIN_MESSAGE);
    }

    static final boolean showInformationMessageDialog(Component parentComponent, Object message, String title) {

        return showMessageDialog(parentComponent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    static final boolean showWarningMessageDialog(Component parentComponent, Object message, String title) {

        return showMessageDialog(parentComponent, message, title, JOptionPane.WARNING_MESSAGE);
    }

    static final boolean showErrorMessageDialog(Component parentComponent, Object message, String title) {

        return showMessageDialog(parentComponent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    // Uses a dummy frame as the dialog's parent.
    static final boolean showErrorMessageDialog(Object message, String title) {

        // Create a frame to use as the dialog's parent.
        JFrame frame = Dialogs.createDummyFrame();

        boolean isNotTimerFired = showMessageDialog(frame, message, title, /*message type*/JOptionPane.ERROR_MESSAGE);

        // The frame is disposed only after the modal dialog has returned, whether it was answered
        // or timed out.
        frame.dispose();

        return isNotTimerFired;
    }

    /**
     * Brings up a question dialog with the options <i>Yes</i> and <i>No</i>.
     *
     * @return an integer indicating the option chosen by the user
     */
    static final int showConfirmYesNoDialog(Component parentComponent, Object message, String title) {

        // The result is YES_OPTION 0, NO_OPTION 1, CLOSED_OPTION -1 or TIMER_FIRED_INT_VALUE.
        int messageType = JOptionPane.QUESTION_MESSAGE;

        int optionType = JOptionPane.YES_NO_OPTION;

        return showConfirmDialog(parentComponent, message, title, optionType, messageType);
    }
}
