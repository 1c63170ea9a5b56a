/*
 * Builds a modal, always-on-top, fixed-size dialog shown during a calculation. It holds a bold
 * heading that names the current scheme, an optional info line, a line for the 12-day or all-hours
 * mode, a progress bar supplied by the caller, and an optional icon on the west side. Localized
 * strings are read once into static fields. The constructor nests the panes, packs and centres the
 * dialog, then calls setSchemeID, which callers may call again to change the heading and info
 * line. The caller drives the progress bar, and close hides and disposes the dialog.
 */
package solar5.utils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.text.ChoiceFormat;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;

/**
 * Calculate progress modal dialog.
 * <p>
 * It contains a title and a progress bar to keep the user informed of the calculation progress.
 */
public final
    class S5CalculateProgressDialog
        extends JDialog
{
    private static String getScreenString( String key )
        {
        return Properties.getScreenString( SCREEN_ID, key );
        }

    private static final String SCREEN_ID = "CalculateProgress";

    private static ImageIcon getIcon( String key )
        {
        // On macOS the bundle resource is tried first, with the screen image as fallback;
        // elsewhere only the screen image is used.
        ImageIcon icon = Solar5App.isMacOS() ? Properties.getMacOSXBundleResourcesImageIcon( key ) : null;

        if ( icon == null ) icon = Properties.getScreenImage( key );

        return icon;
        }

    private static final String DIALOG_ICON_KEY = "DialogIcon";

    static
        class TextArea
            extends JTextArea
    {
        private final Font font;

        TextArea( String text, Font font )
            {
            super( text );
            this.font = font;
            }

        @Override
        public
            void
            addNotify()
            {
            // These settings are applied each time the area becomes displayable, so they replace
            // any font, rows or wrapping set on it earlier. Two rows fix its preferred height, and
            // word wrapping keeps long localized text inside the dialog width.
            setFont( font );

            setRows( 2 );
            setEditable( false );
            setOpaque( false );
            setEditable( false );
            setLineWrap( true );
            setWrapStyleWord( true );

            super.addNotify();
            }
        }

    static final
        class TwelveDayOrAllHoursTextArea
            extends TextArea
        {
        TwelveDayOrAllHoursTextArea( String text, Font font )
            {
            super( text, font );

            // Adds 8 pixels of space above the mode line and 12 below it, between the info text
            // and the progress bar.
            setBorder( BorderFactory.createEmptyBorder( 8, 0, 12, 0 ) );
            }
        }

    static final
        class TextPane
            extends JPanel
        {
        TextPane( JLabel calculatingLabel, JTextArea textArea, JTextArea twelveDayOrAllHours )
            {
            super( new BorderLayout() );

            add( calculatingLabel, BorderLayout.NORTH );

            add( textArea, BorderLayout.CENTER );

            add( twelveDayOrAllHours, BorderLayout.SOUTH );
            }
        }

    static final
        class ProgressPane
            extends JPanel
        {
        ProgressPane( JProgressBar progressBar )
            {
            super( new BorderLayout() );
            add( progressBar );
            }
        }

    static final
        class MainPane
            extends JPanel
        {
        MainPane( JLabel calculatingLabel, JTextArea textArea, JTextArea twelveDayOrAllHours, JProgressBar progressBar )
            {
            super( new BorderLayout() );

            TextPane textPane = new TextPane( calculatingLabel, textArea, twelveDayOrAllHours );

            ProgressPane progressPane = new ProgressPane( progressBar );

            add( textPane, BorderLayout.CENTER );

            add( progressPane, BorderLayout.SOUTH );
            }
        }

    private static final String CALCULATING_PROTOTYPE = getScreenString( "calculatingPrototype" );

    private static final String CALCULATING = getScreenString( "calculating" );

    private static final String ONE = getScreenString( "one" );

    private static final String TWO = getScreenString( "two" );

    private static final String THREE = getScreenString( "three" );

    private static final String FOUR = getScreenString( "four" );

    private static final String FIVE = getScreenString( "five" );

    private static final String SIX = getScreenString( "six" );

    private static final String SEVEN = getScreenString( "seven" );

    private static final String EIGHT = getScreenString( "eight" );

    private static final String NINE = getScreenString( "nine" );

    private static final String TITLE_24 = getScreenString( "title24" );

    private static final String LESS_EFFICIENT = getScreenString( "lessEfficient" );

    private static final String MORE_EFFICIENT = getScreenString( "moreEfficient" );

    private static final String ALL_HOURS_KEY = "allHours";

    private static final String TWELVE_DAY_KEY = "12Day";

    /**
     * ChoiceFormat picks the name of the highest limit that is not greater than the number, and
     * uses the first name for anything below 1. So 3 gives THREE, 12 gives NINE and 0 gives ONE.
     */
    private static final double[] NUMBER_LIMITS = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };

    /**
     * The nine names must match the nine limits one for one. They are declared after ONE to NINE
     * so static initialization has already filled them.
     */
    private static final String[] NUMBER_NAMES = { ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE };

    private static final ChoiceFormat CHOICE_FORMAT = new ChoiceFormat( NUMBER_LIMITS, NUMBER_NAMES );

    private static final MessageFormat MESSAGE_FORMAT =  new MessageFormat( CALCULATING );

    private static
        String
        formatCalculatingMessage( int schemeID )
        {
        // The scheme number becomes its word, which fills argument 0 of the CALCULATING pattern.
        // For example, scheme 2 puts TWO into the pattern.
        return MESSAGE_FORMAT.format( new Object[]{ CHOICE_FORMAT.format( schemeID ) } );
        }

    private final JProgressBar _progressBar;
    private final JLabel _calculatingLabel;
    private final JTextArea _infoTextArea;

    private
        void
        centerOnOwner( Frame owner )
        {
        // Packing first makes getPreferredSize reflect the laid-out content.
        pack();

        // With no owner, the dialog is centred on the whole screen instead.
        Rectangle parentBounds = ( owner != null )
            ? owner.getBounds()
            : new Rectangle( Toolkit.getDefaultToolkit().getScreenSize() );

        Dimension thisDialogPreferredSize = getPreferredSize();

        // For example, an owner at x = 100 with width 800 and a dialog width of 300 gives 100 +
        // 250 = 350. A dialog wider than its owner gets a negative offset and starts left of the
        // owner's edge.
        int thisCenterX = parentBounds.x + ( parentBounds.width - thisDialogPreferredSize.width ) / 2;

        int thisCenterY = parentBounds.y + ( parentBounds.height - thisDialogPreferredSize.height ) / 2;

        setLocation( thisCenterX, thisCenterY );
        }

    public
        S5CalculateProgressDialog( Frame owner, boolean is12Day, int scheme, int building, JProgressBar progressBar )
        {
        // true makes the dialog modal.
        super( owner, true );

        setAlwaysOnTop( true );

        setResizable( false );

        _progressBar = progressBar;

        // The prototype text, together with TITLE_24 in the info area, sets the size at both pack
        // calls. setSchemeID only changes the text afterwards and does not repack.
        _calculatingLabel = new JLabel( CALCULATING_PROTOTYPE );

        Font defaultFont = _calculatingLabel.getFont();

        // Same font family, bold, at 1.25 times the default size, so 12 pt becomes 15 pt.
        _calculatingLabel.setFont( defaultFont.deriveFont( Font.BOLD, defaultFont.getSize2D() * 1.25F ) );

        _calculatingLabel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 8, 0 ) );

        _infoTextArea = new TextArea( TITLE_24, defaultFont );

        String timeUnitOrSeason = getScreenString( is12Day ? TWELVE_DAY_KEY : ALL_HOURS_KEY );

        TwelveDayOrAllHoursTextArea twelveDayOrAllHoursTextArea = new TwelveDayOrAllHoursTextArea( timeUnitOrSeason, defaultFont );

        MainPane mainPane = new MainPane( _calculatingLabel, _infoTextArea, twelveDayOrAllHoursTextArea, progressBar );

        Container contentPane = getContentPane();

        contentPane.setLayout( new BorderLayout() );

        contentPane.add( mainPane, BorderLayout.CENTER );

        // getContentPane is typed as Container, so the border is set only when it is a JComponent.
        if ( contentPane instanceof JComponent )
            {
            ( (JComponent) contentPane ).setBorder( BorderFactory.createEmptyBorder( 12, 12, 12, 12 ) );
            }

        ImageIcon getIcon = getIcon( DIALOG_ICON_KEY );

        if ( getIcon != null )
            {
            JLabel label = new JLabel( getIcon, JLabel.CENTER );

            label.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 16 ) );

            contentPane.add( label, BorderLayout.WEST );
            }

        // Closing the window does nothing, so the dialog goes away only through close.
        setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

        setResizable( false );

        pack();

        centerOnOwner( owner );

        // Runs after sizing and centring, so the real heading and info text never change the
        // dialog's bounds.
        setSchemeID( scheme, building );
        }

    @Override
    public
        void
        addNotify()
        {
        // setUndecorated is allowed only while the dialog is not yet displayable. It is therefore
        // set just before super.addNotify makes it displayable, which shows the dialog without a
        // title bar on macOS.
        if ( Solar5App.isMacOS() )
            {
            setUndecorated( true );
            }

        super.addNotify();
        }

    public void setSchemeID( int scheme, int building )
        {
        _calculatingLabel.setText( formatCalculatingMessage( scheme ) );

        // Scheme 1 shows TITLE_24. Scheme 2 shows MORE_EFFICIENT when building is 1 and
        // LESS_EFFICIENT otherwise. Any other scheme hides the info area.
        switch ( scheme )
            {
            case 1:
                _infoTextArea.setText( TITLE_24 );
                _infoTextArea.setVisible( true );
                break;

            case 2:
                if ( building == 1 )
                    {
                    _infoTextArea.setText( MORE_EFFICIENT );
                    }
                else
                    {
                    _infoTextArea.setText( LESS_EFFICIENT );
                    }
                _infoTextArea.setVisible( true );
                break;

            default:
                _infoTextArea.setVisible( false );
                break;
            }
        }

    public
        void
        close()
        {
        Logger.entering();

        setVisible( false );

        // Hiding first and then dispose releases the native window resources, so the instance
        // should not be shown again.
        dispose();
        }
    }
