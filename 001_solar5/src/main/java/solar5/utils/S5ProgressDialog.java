package solar5.utils;

import heed.logging.Logger;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import solar5.Solar5App;

/**
 * Progress dialog for long-running operation with indefinite progress.
 *
 */
public class S5ProgressDialog
        extends JDialog
        implements Solar5App.OperatingSystemQueryable
{
    private final JLabel messageLabel;

    private final JProgressBar progressBar;

    private final JPanel mainPanel;

    /**
     * Instantiate a new S5ProgressDialog with the specified {@code title}, an
     * optional {@code iconImage} and an optional {@code message} label.
     *
     * @param title
     *            If the window system provides window decorations for this
     *            dialog then they will show the title.
     * @param iconImage
     *            If not null then the image icon will be drawn to the left of
     *            the message label and progress bar.
     * @param message
     *            If not null then the message label will drawn.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public S5ProgressDialog (final String title, final ImageIcon iconImage, final String message)
    {
        this.setTitle (title);
        // Keeps the dialog above other windows while the operation runs.
        this.setAlwaysOnTop (true);
        this.setResizable (false);
        // When MAC_OS is true the dialog has no decorations, so the title is not shown there.
        if (MAC_OS)
            this.setUndecorated (true);

        messageLabel = message != null ? new JLabel (message, SwingConstants.CENTER) : null;

        progressBar = new JProgressBar ();
        // No progress value is ever set; the bar only animates.
        progressBar.setIndeterminate (true);

        final JPanel centerPanel = new JPanel (new BorderLayout ());

        if (messageLabel != null)
        {
            centerPanel.add (messageLabel, BorderLayout.CENTER);

            // insure message label is more prominent than normal label
            final Font labelFont = messageLabel.getFont ();
            // Example: a 12 pt label font becomes 15 pt bold.
            messageLabel.setFont (labelFont.deriveFont (Font.BOLD, labelFont.getSize () * 1.25f));
            // 12 pixel gap between the message and the progress bar.
            messageLabel.setBorder (BorderFactory.createEmptyBorder (0, 0, 12, 0));
        }

        centerPanel.add (progressBar, BorderLayout.SOUTH);

        mainPanel = new JPanel (new BorderLayout ());
        // The 0 is an index, not a constraint; BorderLayout treats the missing constraint as
        // CENTER.
        mainPanel.add (centerPanel, 0);

        if (iconImage != null)
        {
            final JLabel iconLabel = new JLabel (iconImage, SwingConstants.CENTER);
            // 12 pixel gap to the right of the icon, matching the outer border.
            iconLabel.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 12));

            mainPanel.add (iconLabel, BorderLayout.WEST);
        }

        mainPanel.setBorder (BorderFactory.createEmptyBorder (12, 12, 12, 12));
        this.getContentPane ().add (mainPanel);

        // The close box does nothing, so the caller must hide or dispose the dialog when the
        // operation ends.
        this.setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
    }

    @Override
    protected void finalize ()
            throws Throwable
    {
        super.finalize ();
        Logger.exiting ();
    }

    @Override
    protected String paramString ()
    {
        return super.paramString () + ",messageLabel=" + messageLabel + ",progressBar=" + progressBar + ",mainPanel="
                + mainPanel;
    }
}
