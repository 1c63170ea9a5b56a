package heed.panels.utils;

import java.awt.Dimension;

import solar5.Solar5Action;
import solar5.Solar5App;
import solar5.utils.S5Button;

/**
 * S5Button that takes the appropriate size variant on Mac OS X.
 */
public class HEEDBottomButton
    extends S5Button implements Solar5App.OperatingSystemQueryable {

    /**
     * The preferred height of the small size variant on Mac OS X.
     */
    private static final int        SMALL_OSX_HEIGHT = 26;



    /**
     * On Mac OS these Aqua client properties select the small, textured button style. Elsewhere
     * the button is a plain S5Button.
     */
    public HEEDBottomButton (Solar5Action action) {
        super(action);
        if (MAC_OS) {
            putClientProperty("JComponent.sizeVariant", "small");
            putClientProperty("JButton.buttonType", "textured");
        }
    }



    /**
     * On Mac OS the height is pinned to the small variant's height. The width always keeps the
     * superclass value.
     */
    public Dimension getPreferredSize () {
        Dimension pref = super.getPreferredSize();
        if (MAC_OS) {
            pref.height = SMALL_OSX_HEIGHT;
        }
        return pref;
    }
}
