/*
 * A JButton whose background colour goes through one gate, setColor, which ignores every request
 * when MAC_OS is true so the look and feel keeps its own button colours. setBackground, the colour
 * constructor, setEdisonColor and resetColor all route through that gate. createEdisonColorButton
 * and setEdisonColor apply Solar5Constants.EDISON_COLOR.
 */
package solar5.utils;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

import solar5.Solar5App;
import solar5.Solar5Constants;

/**
 * Custom button.
 * <p>
 * Overrides default behavior in <code>Mac OS X</code> LAF not to use the Edison colors.
 * <p>
 * Additional convenience static method to create a button with the Edison colors.
 */
public
    class S5Button
        extends
            JButton
        implements
            Solar5App.OperatingSystemQueryable
{
    public static final
        S5Button
        createEdisonColorButton( String text )
        {
        return new S5Button( text, Solar5Constants.EDISON_COLOR );
        }

    public S5Button( Icon icon )
        {
        super( icon );
        }

    public S5Button( String text )
        {
        super( text );
        }

    /**
     * The colour is applied after super(text) and through setColor, so on macOS it is dropped like
     * any other colour change.
     */
    public S5Button( String text, Color color )
        {
        super( text );

        setColor( color );
        }

    public S5Button( Action action )
        {
        super( action );
        }

    public S5Button( String text, Icon icon )
        {
        super( text, icon );
        }

    @Override
    @Deprecated
    public
        void
        setBackground( Color color )
        {
        // Redirects to setColor rather than super.setBackground, so the MAC_OS check also covers
        // code that calls the standard setter.
        setColor( color );
        }

    public
        void
        setEdisonColor()
        {
        setColor( Solar5Constants.EDISON_COLOR );
        }

    public final
        void
        setColor( Color color )
        {
        // On macOS the call does nothing, so getColor keeps returning the look-and-feel
        // background, not the colour last passed in.
        if ( ! MAC_OS )
            {
            super.setBackground( color );
            }
        }

    public final
        Color
        getColor()
        {
        return getBackground();
        }

    public
        void
        resetColor()
        {
        // If UIManager has no "button" entry this passes null, and a null Component background
        // means the parent's background is used.
        setColor( UIManager.getColor( "button" ) );
        }
    }
