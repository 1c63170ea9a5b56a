/*
 * Content of the startup dialog: a loading image, fetched in the background, in the centre and a
 * padded progress bar along the bottom edge. A SwingWorker fetches the image; when it arrives on
 * the event dispatch thread it is added and the enclosing window is centred again, as its size may
 * have changed. Progress and stop calls go on to the WaitFrameProgressBar, and progress only while
 * the panel is showing.
 */
package solar5;

final class WaitFramePanel extends solar5.panels.utils.PropertiedPanel {

    private static final String PANEL_NAME = "WaitFrame";
    private static final String KEY_LOADING = "loading";
    private static final int BORDER_V = 12;
    private static final int BORDER_H = 32;
    private final WaitFrameProgressBar waitFrameProgressBar;
    private final javax.swing.JPanel waitFrameProgressBarPanel;

    WaitFramePanel(final int MAX) {
        super(new java.awt.BorderLayout(), PANEL_NAME);
        Logger.entering("<post-super>");

        // Loading the image off the event dispatch thread lets the dialog appear before the
        // picture is ready.
        new javax.swing.SwingWorker<javax.swing.ImageIcon, Object>() {

            @Override
            public final javax.swing.ImageIcon doInBackground() {
                Logger.entering();
                final javax.swing.ImageIcon maybeImageIcon;
                // On macOS the icon is tried first from the application bundle resources; if that
                // gives null, or on other systems, the panel's screen image is used.
                if (WaitFrame.MAC_OS) {
                    maybeImageIcon = Properties.getMacOSXBundleResourcesImageIcon(KEY_LOADING);
                } else {
                    maybeImageIcon = null;
                }
                final javax.swing.ImageIcon result = maybeImageIcon != null ? maybeImageIcon : getScreenImage();
                Logger.exiting(result);
                return result;
            }

            @SuppressWarnings("synthetic-access")
            @Override
            protected final void done() {
                Logger.entering();
                try {
                    final javax.swing.ImageIcon imageIcon = get();
                    // done runs on the event dispatch thread, so adding the label here is allowed;
                    // with BorderLayout and no constraint it goes to the centre.
                    add(new javax.swing.JLabel(imageIcon));
                    final java.awt.Container topLevelAncestor;
                    topLevelAncestor = getTopLevelAncestor();
                    // The panel may not yet be inside a window when the image arrives; in that
                    // case centring is skipped.
                    if (topLevelAncestor instanceof java.awt.Window) {
                        Solar5App.centerOnScreen((java.awt.Window) topLevelAncestor, true);
                    }
                } catch (final InterruptedException interruptedException) {
                    Logger.warning(interruptedException);
                    // Get the interrupt, too.
                    Thread.currentThread().interrupt();
                } catch (final java.util.concurrent.ExecutionException executionException) {
                    Logger.severe(executionException);
                }
                Logger.exiting();
            }
        }.execute();

        // The bar's text comes from this panel's "loading" screen string, and MAX sets how many
        // steps it has.
        final String loading = getScreenString("loading");
        waitFrameProgressBar = new WaitFrameProgressBar(loading, MAX);

        waitFrameProgressBarPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
        waitFrameProgressBarPanel.add(waitFrameProgressBar);

        final javax.swing.border.Border emptyBorder = javax.swing.BorderFactory.createEmptyBorder(BORDER_V, BORDER_H, BORDER_V, BORDER_H);
        waitFrameProgressBarPanel.setBorder(emptyBorder);
        Logger.exiting();
    }

    @Override
    public void addNotify() {
        Logger.entering();
        // The bar panel is attached to the south edge only when this panel joins a displayable
        // hierarchy, not in the constructor.
        add(waitFrameProgressBarPanel, java.awt.BorderLayout.SOUTH);
        super.addNotify();
        Logger.exiting();
    }

    @Override
    public void removeNotify() {
        Logger.entering();
        super.removeNotify();
        Logger.exiting();
    }

    @Override
    public final void add(final java.awt.Component component, final Object constraints) {
        super.add(component, constraints);
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    void showProgress(final String progressID) {
        // Steps reported while the panel is not showing are logged and dropped, so they do not
        // count toward the bar.
        if (isShowing()) {
            waitFrameProgressBar.showProgress(progressID);
        } else {
            Logger.finer("Not showing: {0}", progressID);
        }
    }

    @SuppressWarnings("SynchronizeOnNonFinalField")
    void stopProgress() {
        // The final text comes from the "loaded" screen string.
        final String loaded = getScreenString("loaded");
        waitFrameProgressBar.stopProgress(loaded);
    }
}
