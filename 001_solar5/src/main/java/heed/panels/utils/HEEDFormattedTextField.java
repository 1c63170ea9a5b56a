package heed.panels.utils;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JFormattedTextField;

import solar5.Solar5App;

class HEEDFormattedTextField
    extends JFormattedTextField
    implements HEEDOSXSizeVariantClientProperty, Solar5App.OperatingSystemQueryable {



    /**
     * 0 means keep the superclass height; see getPreferredSize.
     */
    private final static int            REGULAR_OSX_HEIGHT = 0;
    private final static int            SMALL_OSX_HEIGHT = 18;
    private final static int            MINI_OSX_HEIGHT = 15;



    // window refers to the Window that has this HEEDFormattedTextField as a descendant.
    private Window window;



    private void setWindow (Window window) {
        this.window = window;
    }



    private Window getWindow () {
        return window;
    }



    // osxSizeVariant refers to one of REGULAR, SMALL or MINI.
    private int osxSizeVariant;



    // osxHeight refers to the height in pixels for the current size variant;
    // 0 means the default height is kept.
    private int osxHeight;



    public void setOSXSizeVariant (int osxSizeVariant) {
        // Set the size variant in the JComponent client properties map.
        HEEDOSXSizeVariantClientPropertySupport.setOSXSizeVariant(this, osxSizeVariant);

        // The client property is set before the height lookup. An out-of-range variant therefore
        // leaves the property set and then throws ArrayIndexOutOfBoundsException.
        this.osxSizeVariant = osxSizeVariant;

        // Heights in pixels, indexed by size variant.
        final int heights[] = new int [] { REGULAR_OSX_HEIGHT, SMALL_OSX_HEIGHT, MINI_OSX_HEIGHT };
        // Indexed by REGULAR=0, SMALL=1, MINI=2, so the array order must match those constants.
        // For example, SMALL gives 18 pixels.
        this.osxHeight = heights[osxSizeVariant];
    }



    public int getOSXSizeVariant () {
        return osxSizeVariant;
    }



    public int getOSXHeight () {
        return osxHeight;
    }



    // Adjusts the size variant of this field according to its Window.
    public boolean adjustOSXSizeVariant () {
        return HEEDOSXSizeVariantClientPropertySupport.adjustOSXSizeVariant(this, getWindow());
    }



    public HEEDFormattedTextField (NumberFormatFormatter formatter) {
        super(formatter);
    }



    public Dimension getPreferredSize () {
        Dimension pref = super.getPreferredSize();
        if (MAC_OS) {
            // Set the OS X height.
            int osxHeight = getOSXHeight();
            // Only a positive height overrides. REGULAR keeps the look and feel's own height.
            if (osxHeight > 0) {
                pref.height = osxHeight;
            }
        }
        return pref;
    }



    /**
     * The top-level ancestor exists only once the field is in a displayable hierarchy. The Window
     * is captured here so that the size variant can follow its size.
     */
    public void addNotify () {
        super.addNotify();
        if (MAC_OS) {
            setWindow((Window)getTopLevelAncestor());
            adjustOSXSizeVariant();
        }
    }



    protected String paramString () {
        return super.paramString() +
            ",window=" + window +
            ",osxSizeVariant=" + osxSizeVariant + ",osxHeight=" + osxHeight;
    }
}
